/*
 * Reads rows of the muban table and maps each into a MubanData, filling the id and seven nullable
 * string columns through setters. Two queries return a Flow that Room re-runs whenever the muban
 * table changes. One runs on the calling thread and returns a plain list. The Flow queries keep
 * their bound statement across reruns and release it only when the Callable is finalized. The
 * blocking query releases its statement right after reading.
 */
package com.zaltabex.module_host.wendang.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zaltabex.module_host.wendang.db.dbsheet.MubanData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class MubanDataDao_Impl implements MubanDataDao {
  /**
   * All three queries run against this database, and none of them opens or closes it.
   */
  private final RoomDatabase __db;

  public MubanDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * No type converters are needed, because every mapped column is read directly as int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flow<List<MubanData>> loadAllMubanData() {
    // The query has no bind arguments, hence acquire with 0. The statement is created once per
    // call and reused on every rerun of the flow.
    final String _sql = "SELECT * FROM muban";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the query outside a transaction. The table array names muban as the only
    // table whose changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"muban"}, new Callable<List<MubanData>>() {
      @Override
      @NonNull
      public List<MubanData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once per run, before the loop, and
          // getColumnIndexOrThrow fails the query if a column is missing. Mapping: kind_fst feeds
          // setSortTag, lianjie feeds setFileUrl, mingzi feeds setFileName and oss_file feeds
          // setThumbnailUrl.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSortTag = CursorUtil.getColumnIndexOrThrow(_cursor, "kind_fst");
          final int _cursorIndexOfKindScd = CursorUtil.getColumnIndexOrThrow(_cursor, "kind_scd");
          final int _cursorIndexOfLeibie = CursorUtil.getColumnIndexOrThrow(_cursor, "leibie");
          final int _cursorIndexOfLianjie = CursorUtil.getColumnIndexOrThrow(_cursor, "lianjie");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mingzi");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "oss_file");
          // Sized to the row count up front. An empty table yields an empty list, never null.
          final List<MubanData> _result = new ArrayList<MubanData>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits every row and ends at once
          // on an empty result.
          while (_cursor.moveToNext()) {
            final MubanData _item;
            _item = new MubanData();
            final int _tmpId;
            // id is read as a primitive int with no null check, unlike the string columns below.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSortTag;
            // Each string column is checked for SQL NULL first, so a NULL cell becomes a null
            // field rather than depending on what getString returns for NULL.
            if (_cursor.isNull(_cursorIndexOfSortTag)) {
              _tmpSortTag = null;
            } else {
              _tmpSortTag = _cursor.getString(_cursorIndexOfSortTag);
            }
            _item.setSortTag(_tmpSortTag);
            final String _tmpKind_scd;
            if (_cursor.isNull(_cursorIndexOfKindScd)) {
              _tmpKind_scd = null;
            } else {
              _tmpKind_scd = _cursor.getString(_cursorIndexOfKindScd);
            }
            _item.setKind_scd(_tmpKind_scd);
            final String _tmpLeibie;
            if (_cursor.isNull(_cursorIndexOfLeibie)) {
              _tmpLeibie = null;
            } else {
              _tmpLeibie = _cursor.getString(_cursorIndexOfLeibie);
            }
            _item.setLeibie(_tmpLeibie);
            final String _tmpFileUrl;
            if (_cursor.isNull(_cursorIndexOfLianjie)) {
              _tmpFileUrl = null;
            } else {
              _tmpFileUrl = _cursor.getString(_cursorIndexOfLianjie);
            }
            _item.setFileUrl(_tmpFileUrl);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            _item.setFileName(_tmpFileName);
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _item.setThumbnailUrl(_tmpThumbnailUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a column lookup throws. The statement is
          // not released here because the flow will execute it again.
          _cursor.close();
        }
      }

      // Releasing in finalize ties the statement's lifetime to this Callable, which the flow keeps
      // while it may rerun the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MubanData> loadMubanDatasBySortTag(final String sortTag) {
    // Returns a plain list, so this method blocks until all rows are read.
    final String _sql = "SELECT * FROM muban where kind_fst =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sortTag is bound as NULL. In SQL, kind_fst = NULL is never true, so a null tag
    // returns an empty list rather than rows whose kind_fst is NULL.
    if (sortTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortTag);
    }
    // Throws if the caller is inside a suspending transaction, because this read blocks instead of
    // suspending.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSortTag = CursorUtil.getColumnIndexOrThrow(_cursor, "kind_fst");
      final int _cursorIndexOfKindScd = CursorUtil.getColumnIndexOrThrow(_cursor, "kind_scd");
      final int _cursorIndexOfLeibie = CursorUtil.getColumnIndexOrThrow(_cursor, "leibie");
      final int _cursorIndexOfLianjie = CursorUtil.getColumnIndexOrThrow(_cursor, "lianjie");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mingzi");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "oss_file");
      final List<MubanData> _result = new ArrayList<MubanData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MubanData _item;
        _item = new MubanData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSortTag;
        if (_cursor.isNull(_cursorIndexOfSortTag)) {
          _tmpSortTag = null;
        } else {
          _tmpSortTag = _cursor.getString(_cursorIndexOfSortTag);
        }
        _item.setSortTag(_tmpSortTag);
        final String _tmpKind_scd;
        if (_cursor.isNull(_cursorIndexOfKindScd)) {
          _tmpKind_scd = null;
        } else {
          _tmpKind_scd = _cursor.getString(_cursorIndexOfKindScd);
        }
        _item.setKind_scd(_tmpKind_scd);
        final String _tmpLeibie;
        if (_cursor.isNull(_cursorIndexOfLeibie)) {
          _tmpLeibie = null;
        } else {
          _tmpLeibie = _cursor.getString(_cursorIndexOfLeibie);
        }
        _item.setLeibie(_tmpLeibie);
        final String _tmpFileUrl;
        if (_cursor.isNull(_cursorIndexOfLianjie)) {
          _tmpFileUrl = null;
        } else {
          _tmpFileUrl = _cursor.getString(_cursorIndexOfLianjie);
        }
        _item.setFileUrl(_tmpFileUrl);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<MubanData>> loadMubanDatasByRandomNum(final int num, final String sortTag) {
    // random() reorders the rows on every execution. Each emission of the flow, including those
    // triggered by later table changes, can therefore return a different sample of up to num rows
    // matching sortTag.
    final String _sql = "SELECT * FROM muban where kind_fst =? order by random() limit ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sortTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortTag);
    }
    // num is bound as the LIMIT value. For example, num 5 with ten matching rows yields five
    // random ones, and num 0 yields an empty list.
    _argIndex = 2;
    _statement.bindLong(_argIndex, num);
    // The statement and both bound values are fixed when the flow is created, so a different num
    // or sortTag needs a new call.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"muban"}, new Callable<List<MubanData>>() {
      @Override
      @NonNull
      public List<MubanData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSortTag = CursorUtil.getColumnIndexOrThrow(_cursor, "kind_fst");
          final int _cursorIndexOfKindScd = CursorUtil.getColumnIndexOrThrow(_cursor, "kind_scd");
          final int _cursorIndexOfLeibie = CursorUtil.getColumnIndexOrThrow(_cursor, "leibie");
          final int _cursorIndexOfLianjie = CursorUtil.getColumnIndexOrThrow(_cursor, "lianjie");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mingzi");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "oss_file");
          final List<MubanData> _result = new ArrayList<MubanData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MubanData _item;
            _item = new MubanData();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSortTag;
            if (_cursor.isNull(_cursorIndexOfSortTag)) {
              _tmpSortTag = null;
            } else {
              _tmpSortTag = _cursor.getString(_cursorIndexOfSortTag);
            }
            _item.setSortTag(_tmpSortTag);
            final String _tmpKind_scd;
            if (_cursor.isNull(_cursorIndexOfKindScd)) {
              _tmpKind_scd = null;
            } else {
              _tmpKind_scd = _cursor.getString(_cursorIndexOfKindScd);
            }
            _item.setKind_scd(_tmpKind_scd);
            final String _tmpLeibie;
            if (_cursor.isNull(_cursorIndexOfLeibie)) {
              _tmpLeibie = null;
            } else {
              _tmpLeibie = _cursor.getString(_cursorIndexOfLeibie);
            }
            _item.setLeibie(_tmpLeibie);
            final String _tmpFileUrl;
            if (_cursor.isNull(_cursorIndexOfLianjie)) {
              _tmpFileUrl = null;
            } else {
              _tmpFileUrl = _cursor.getString(_cursorIndexOfLianjie);
            }
            _item.setFileUrl(_tmpFileUrl);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            _item.setFileName(_tmpFileName);
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _item.setThumbnailUrl(_tmpThumbnailUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor closes here. The statement stays bound for the next rerun and is
          // released in finalize below.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
