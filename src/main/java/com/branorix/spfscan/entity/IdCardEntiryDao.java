/*
 * Maps IdCardEntiry objects to rows of the ID_CARD_ENTIRY table for greenDAO. The twelve columns
 * keep one order everywhere: the Property ordinals, the CREATE TABLE text, the bind indexes
 * (ordinal plus one) and the cursor offsets (offset plus ordinal). A change to one place has to be
 * repeated in all of them. The key column is IDS, taken from the ids field; the column named ID is
 * only a text field holding the card number, so lookups by key go through Properties.Ids. On
 * insert without a key, SQLite assigns one, and updateKeyAfterInsert copies it back.
 */
package com.branorix.spfscan.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ID_CARD_ENTIRY" (written in the form greenDAO's generator gives).
 */
public class IdCardEntiryDao extends AbstractDao<IdCardEntiry, Long> {

    public static final String TABLENAME = "ID_CARD_ENTIRY";

    /**
     * Properties of entity IdCardEntiry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is flagged as the primary key; its column is IDS rather than
         * greenDAO's usual _id.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "IDS");
        /**
         * Declared as primitive long, which is why the column is NOT NULL and why bindValues and
         * readEntity skip the null check for it.
         */
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Birth = new Property(4, String.class, "birth", false, "BIRTH");
        /**
         * Despite its name, this is an ordinary TEXT column with no key or uniqueness constraint,
         * so two records may share a card number.
         */
        public final static Property Id = new Property(5, String.class, "id", false, "ID");
        public final static Property Nation = new Property(6, String.class, "nation", false, "NATION");
        public final static Property Sex = new Property(7, String.class, "sex", false, "SEX");
        public final static Property Frontimage = new Property(8, String.class, "frontimage", false, "FRONTIMAGE");
        public final static Property Backimage = new Property(9, String.class, "backimage", false, "BACKIMAGE");
        public final static Property Valid_date = new Property(10, String.class, "valid_date", false, "VALID_DATE");
        /**
         * Ordinal 11 is the last column, so the table has twelve columns, numbered 0 to 11.
         */
        public final static Property Authority = new Property(11, String.class, "authority", false, "AUTHORITY");
    }


    public IdCardEntiryDao(DaoConfig config) {
        super(config);
    }

    public IdCardEntiryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table on a database that already has it does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IDS is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite takes keys from a stored counter and
        // does not reuse a deleted key. Only CREATE_TIME is NOT NULL; every text column accepts
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ID_CARD_ENTIRY\" (" + //
                "\"IDS\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: ids
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 1: createTime
                "\"NAME\" TEXT," + // 2: name
                "\"ADDRESS\" TEXT," + // 3: address
                "\"BIRTH\" TEXT," + // 4: birth
                "\"ID\" TEXT," + // 5: id
                "\"NATION\" TEXT," + // 6: nation
                "\"SEX\" TEXT," + // 7: sex
                "\"FRONTIMAGE\" TEXT," + // 8: frontimage
                "\"BACKIMAGE\" TEXT," + // 9: backimage
                "\"VALID_DATE\" TEXT," + // 10: valid_date
                "\"AUTHORITY\" TEXT );"); // 11: authority
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ID_CARD_ENTIRY\"";
        db.execSQL(sql);
    }

    /**
     * Fills statement parameters 1 to 12 in column order. clearBindings first makes every null
     * field, including a null ids on insert, go in as NULL instead of a value left from the
     * previous entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IdCardEntiry entity) {
        stmt.clearBindings();

        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        // Always bound, even when it is 0, because the field is primitive and the column is NOT
        // NULL.
        stmt.bindLong(2, entity.getCreateTime());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(5, birth);
        }

        // The card-number text goes to parameter 6, the ID column; it is unrelated to the ids key
        // bound at parameter 1.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }

        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(7, nation);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }

        String frontimage = entity.getFrontimage();
        if (frontimage != null) {
            stmt.bindString(9, frontimage);
        }

        String backimage = entity.getBackimage();
        if (backimage != null) {
            stmt.bindString(10, backimage);
        }

        String valid_date = entity.getValid_date();
        if (valid_date != null) {
            stmt.bindString(11, valid_date);
        }

        String authority = entity.getAuthority();
        if (authority != null) {
            stmt.bindString(12, authority);
        }
    }

    /**
     * Same binding for the plain Android statement type; any change to one overload must be made
     * in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IdCardEntiry entity) {
        stmt.clearBindings();

        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getCreateTime());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(5, birth);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }

        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(7, nation);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }

        String frontimage = entity.getFrontimage();
        if (frontimage != null) {
            stmt.bindString(9, frontimage);
        }

        String backimage = entity.getBackimage();
        if (backimage != null) {
            stmt.bindString(10, backimage);
        }

        String valid_date = entity.getValid_date();
        if (valid_date != null) {
            stmt.bindString(11, valid_date);
        }

        String authority = entity.getAuthority();
        if (authority != null) {
            stmt.bindString(12, authority);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at the first column of this entity's block in the row; a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IdCardEntiry readEntity(Cursor cursor, int offset) {
        // NULL text columns become null fields, while CREATE_TIME is read straight as a long
        // because it cannot be NULL.
        IdCardEntiry entity = new IdCardEntiry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birth
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // frontimage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // backimage
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // valid_date
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // authority
        );
        return entity;
    }

    /**
     * Refills an existing entity in place with the same offsets and null rules, overwriting every
     * field, including the key.
     */
    @Override
    public void readEntity(Cursor cursor, IdCardEntiry entity, int offset) {
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBirth(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFrontimage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackimage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setValid_date(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAuthority(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /**
     * The rowid returned by the insert equals IDS, because an INTEGER PRIMARY KEY column aliases
     * SQLite's rowid.
     */
    @Override
    protected final Long updateKeyAfterInsert(IdCardEntiry entity, long rowId) {
        entity.setIds(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(IdCardEntiry entity) {
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    /**
     * An entity with a null ids counts as not yet stored, so a save inserts it rather than
     * updating it.
     */
    @Override
    public boolean hasKey(IdCardEntiry entity) {
        return entity.getIds() != null;
    }

    /**
     * Returning true allows update calls for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
