/*
 * Implements CollectDao on Room. Inserts go through an EntityInsertionAdapter, deletes go through
 * a shared prepared statement, and both reads use one query helper that maps cursor rows to
 * DataBean. Each write runs in a transaction that is marked successful only after its statement
 * completes, so an exception rolls it back. Every acquired statement and cursor is released in a
 * finally block.
 */
package com.rallalio.farsi.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallalio.farsi.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * CollectDao over the Bengali table, written as Room 2.2 generates it: every value is bound as a
 * statement parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectDao_Impl implements CollectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataBean> __insertionAdapterOfDataBean;

  private final SharedSQLiteStatement __preparedStmtOfUnCollectByAudioRes;

  public CollectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataBean = new EntityInsertionAdapter<DataBean>(__db) {
      @Override
      public String createQuery() {
        // nullif binds NULL in place of a uuid of 0. OR ABORT makes a constraint conflict fail the
        // statement and throw.
        return "INSERT OR ABORT INTO `Bengali` (`uuid`,`chineseTitle`,`audioName`,`foreignName`,`fayinText`,`isPlaying`,`isCollect`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataBean value) {
        stmt.bindLong(1, value.uuid);
        bindString(stmt, 2, value.getChineseTitle());
        bindString(stmt, 3, value.getAudioName());
        bindString(stmt, 4, value.getForeignName());
        bindString(stmt, 5, value.getFayinText());
        // Booleans are stored as 1 or 0; query maps any non-zero value back to true.
        stmt.bindLong(6, value.isPlaying() ? 1 : 0);
        stmt.bindLong(7, value.isCollect() ? 1 : 0);
      }
    };
    this.__preparedStmtOfUnCollectByAudioRes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with that audio name, whatever its isCollect value.
        return "DELETE FROM Bengali WHERE audioName = ? ";
      }
    };
  }

  // Null strings go through bindNull because bindString does not accept null.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void collect(final DataBean data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataBean.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void unCollectByAudioRes(final String audioName) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so the next
    // call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnCollectByAudioRes.acquire();
    bindString(_stmt, 1, audioName);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnCollectByAudioRes.release(_stmt);
    }
  }

  @Override
  public List<DataBean> getCollectList() {
    // Returns only rows with isCollect = 1; an empty table gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Bengali WHERE isCollect = 1", 0);
    return query(_statement);
  }

  @Override
  public DataBean getCollectByAudioRes(final String audioName) {
    // Matches on audio name alone, whatever the isCollect value. LIMIT 1 keeps the first match,
    // and no match returns null, which SessionDetailActivity reads as not collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Bengali WHERE audioName = ? LIMIT 1", 1);
    if (audioName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, audioName);
    }
    final List<DataBean> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  private List<DataBean> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor's row count, so the list does not need to grow.
      final List<DataBean> _result = new ArrayList<DataBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The four text columns go through the constructor, and uuid and the two flags are set
        // afterwards. Every column is looked up by name, so a missing column throws.
        final DataBean _item = new DataBean(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "chineseTitle")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "audioName")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "foreignName")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fayinText")));
        _item.uuid = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "uuid"));
        _item.setPlaying(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying")) != 0);
        _item.setCollect(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isCollect")) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
