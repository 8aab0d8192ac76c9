/*
 * Implements ShuiyinDao over a Room database with explicit SQL on the Shuiyin table. Inserts go
 * through one EntityInsertionAdapter inside a transaction. Each query acquires a RoomSQLiteQuery,
 * binds its arguments, copies the six columns of each cursor row into a new Shuiyin, and then
 * closes the cursor and releases the statement in a finally block. Returned objects hold only the
 * raw columns; init must be called on them before mainParam, items or bitmap can be used.
 */
package com.torsavel.tupianlib.data.source.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torsavel.tupianlib.data.entity.Shuiyin;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ShuiyinDao_Impl implements ShuiyinDao {

	private final RoomDatabase __db;

	/**
	 * Built once in the constructor and reused by both insert overloads.
	 */
	private final EntityInsertionAdapter __insertionAdapterOfShuiyin;

	public ShuiyinDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfShuiyin = new EntityInsertionAdapter<Shuiyin>(__db) {
			@Override
			public String createQuery() {
				// INSERT OR REPLACE overwrites a row with the same key instead of failing.
				// nullif(?, 0) sends NULL in place of 0, so an object whose id was never set is
				// not stored under id 0.
				return "INSERT OR REPLACE INTO `Shuiyin`(`id`,`name`,`category`,`json`,`isDIY`,`isFree`) VALUES (nullif(?, 0),?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Shuiyin value) {
				// Bind indices follow the column order in createQuery. Null string fields are
				// bound explicitly as SQL NULL.
				stmt.bindLong(1, value.id);
				if (value.name == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.name);
				}
				if (value.category == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.category);
				}
				if (value.json == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.json);
				}
				stmt.bindLong(5, value.isDIY);
				stmt.bindLong(6, value.isFree);
			}
		};
	}

	@Override
	public void insert(Shuiyin... shuiyins) {
		// The whole batch goes in one transaction. If any insert throws, setTransactionSuccessful
		// is skipped and endTransaction rolls everything back.
		__db.beginTransaction();
		try {
			__insertionAdapterOfShuiyin.insert(shuiyins);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void insert(List<Shuiyin> shuiyins) {
		// Same transaction handling as the varargs form, for a List.
		__db.beginTransaction();
		try {
			__insertionAdapterOfShuiyin.insert(shuiyins);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public List<Shuiyin> querySystemAll() {
		// System entries are the rows with isDIY = 0, in ascending id order.
		final String _sql = "SELECT * FROM Shuiyin WHERE isDIY = 0 ORDER BY id ASC";
		// The second argument is the number of bind parameters, zero here.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			// Column indices are looked up by name once, before the loop. Each lookup throws if
			// the result lacks that column.
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
			final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
			final int _cursorIndexOfIsDIY = _cursor.getColumnIndexOrThrow("isDIY");
			final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("isFree");
			// getCount only presizes the list. No rows gives an empty list, not null.
			final List<Shuiyin> _result = new ArrayList<Shuiyin>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Shuiyin _item;
				_item = new Shuiyin();
				_item.id = _cursor.getInt(_cursorIndexOfId);
				// getString returns null for SQL NULL, so name, category and json may be null.
				_item.name = _cursor.getString(_cursorIndexOfName);
				_item.category = _cursor.getString(_cursorIndexOfCategory);
				_item.json = _cursor.getString(_cursorIndexOfJson);
				_item.isDIY = _cursor.getInt(_cursorIndexOfIsDIY);
				_item.isFree = _cursor.getInt(_cursorIndexOfIsFree);
				_result.add(_item);
			}
			return _result;
		} finally {
			// Runs even when mapping throws, so the cursor is always closed and the pooled
			// statement released.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<Shuiyin> querySystemWithCategory(String category) {
		final String _sql = "SELECT * FROM Shuiyin WHERE isDIY = 0 AND category = ? ORDER BY id ASC";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// A null category binds NULL. Because category = NULL is never true in SQL, that call
		// returns an empty list.
		if (category == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, category);
		}
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
			final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
			final int _cursorIndexOfIsDIY = _cursor.getColumnIndexOrThrow("isDIY");
			final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("isFree");
			final List<Shuiyin> _result = new ArrayList<Shuiyin>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Shuiyin _item;
				_item = new Shuiyin();
				_item.id = _cursor.getInt(_cursorIndexOfId);
				_item.name = _cursor.getString(_cursorIndexOfName);
				_item.category = _cursor.getString(_cursorIndexOfCategory);
				_item.json = _cursor.getString(_cursorIndexOfJson);
				_item.isDIY = _cursor.getInt(_cursorIndexOfIsDIY);
				_item.isFree = _cursor.getInt(_cursorIndexOfIsFree);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<Shuiyin> queryDIYAll() {
		// DIY entries come highest id first, the reverse of the system lists.
		final String _sql = "SELECT * FROM Shuiyin WHERE isDIY = 1 ORDER BY id DESC";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
			final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
			final int _cursorIndexOfIsDIY = _cursor.getColumnIndexOrThrow("isDIY");
			final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("isFree");
			final List<Shuiyin> _result = new ArrayList<Shuiyin>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Shuiyin _item;
				_item = new Shuiyin();
				_item.id = _cursor.getInt(_cursorIndexOfId);
				_item.name = _cursor.getString(_cursorIndexOfName);
				_item.category = _cursor.getString(_cursorIndexOfCategory);
				_item.json = _cursor.getString(_cursorIndexOfJson);
				_item.isDIY = _cursor.getInt(_cursorIndexOfIsDIY);
				_item.isFree = _cursor.getInt(_cursorIndexOfIsFree);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<String> queryCategoryAll() {
		// Not filtered by isDIY, so categories from both groups appear. A NULL category comes back
		// as one null element.
		final String _sql = "SELECT DISTINCT category FROM Shuiyin";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			final List<String> _result = new ArrayList<String>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final String _item;
				// Column 0 is the only column selected.
				_item = _cursor.getString(0);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public Shuiyin queryById(int id) {
		final String _sql = "SELECT * FROM Shuiyin WHERE id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
			final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
			final int _cursorIndexOfIsDIY = _cursor.getColumnIndexOrThrow("isDIY");
			final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("isFree");
			final Shuiyin _result;
			// Only the first row is read. With no match the method returns null rather than
			// throwing.
			if (_cursor.moveToFirst()) {
				_result = new Shuiyin();
				_result.id = _cursor.getInt(_cursorIndexOfId);
				_result.name = _cursor.getString(_cursorIndexOfName);
				_result.category = _cursor.getString(_cursorIndexOfCategory);
				_result.json = _cursor.getString(_cursorIndexOfJson);
				_result.isDIY = _cursor.getInt(_cursorIndexOfIsDIY);
				_result.isFree = _cursor.getInt(_cursorIndexOfIsFree);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
