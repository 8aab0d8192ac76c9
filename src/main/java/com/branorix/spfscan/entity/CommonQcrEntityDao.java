/*
 * Maps CommonQcrEntity objects to rows of the COMMON_QCR_ENTITY table for greenDAO. The column
 * order fixed in Properties (_id, DESC, IMG64, TYPE) is reused in three places: the CREATE TABLE
 * text, the 1-based bind indexes in bindValues and the 0-based cursor offsets in readEntity. All
 * four must change together. The key is a nullable Long; when it is unset, SQLite picks the row id
 * on insert, and updateKeyAfterInsert writes it back into the entity.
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
 * DAO for table "COMMON_QCR_ENTITY" (written in the form greenDAO's generator gives).
 */
public class CommonQcrEntityDao extends AbstractDao<CommonQcrEntity, Long> {

    public static final String TABLENAME = "COMMON_QCR_ENTITY";

    /**
     * Properties of entity CommonQcrEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity uses as a cursor offset. Only
         * this property is flagged as the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Desc = new Property(1, String.class, "desc", false, "DESC");
        public final static Property Img64 = new Property(2, String.class, "img64", false, "IMG64");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }


    public CommonQcrEntityDao(DaoConfig config) {
        super(config);
    }

    public CommonQcrEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call can run on a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the number of a
        // deleted highest row when no id is given. TYPE is NOT NULL because the int field can
        // never be null.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_QCR_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DESC\" TEXT," + // 1: desc
                "\"IMG64\" TEXT," + // 2: img64
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_QCR_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters run from 1 to 4, one above each Property ordinal. clearBindings comes
     * first so that a null field leaves its parameter NULL rather than a value kept from the
     * entity last bound to this reused statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonQcrEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }

        String img64 = entity.getImg64();
        if (img64 != null) {
            stmt.bindString(3, img64);
        }
        // type is a primitive, so it is always bound; an entity built with the empty constructor
        // stores 0.
        stmt.bindLong(4, entity.getType());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the plain Android statement type; the
     * two must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonQcrEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }

        String img64 = entity.getImg64();
        if (img64 != null) {
            stmt.bindString(3, img64);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index where this entity's columns begin in the cursor row, so the key is
        // read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row. NULL text columns stay null instead of becoming empty
     * strings.
     */
    @Override
    public CommonQcrEntity readEntity(Cursor cursor, int offset) {
        CommonQcrEntity entity = new CommonQcrEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // desc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // img64
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }

    /**
     * Refills an existing entity in place, using the same offsets and null handling as the
     * constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, CommonQcrEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImg64(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }

    /**
     * Because an INTEGER PRIMARY KEY column aliases SQLite's rowid, the rowid returned by the
     * insert is the _id. Storing it here lets later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(CommonQcrEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonQcrEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose id is null counts as not yet stored.
     */
    @Override
    public boolean hasKey(CommonQcrEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows update calls for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
