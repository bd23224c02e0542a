/*
 * Stores and reads search history rows in table t_history through Room, with one RoomDatabase in
 * __db shared by every operation. insertOne and deleteOne each run an entity adapter inside a
 * transaction. deleteAll reuses one shared prepared statement, and queryAll maps every row into a
 * SearchHistoryBean. Each write begins, marks successful and ends its own transaction, so an
 * exception thrown before setTransactionSuccessful rolls the write back. Every method first calls
 * assertNotSuspendingTransaction, so none may run inside a suspending transaction.
 */
package top.lanlerix.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.lanlerix.app.bean.SearchHistoryBean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SearchHistoryBean> __insertionAdapterOfSearchHistoryBean;

    private final EntityDeletionOrUpdateAdapter<SearchHistoryBean> __deletionAdapterOfSearchHistoryBean;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public HistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistoryBean = new EntityInsertionAdapter<SearchHistoryBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL in place of an id of 0, so a bean that was never saved
                // is inserted without a key of its own. A nonzero id lets OR REPLACE overwrite the
                // row that already holds that id. For example, id 0 adds a row, while id 5
                // replaces row 5.
                return "INSERT OR REPLACE INTO `t_history` (`id`,`keyword`,`time`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryBean value) {
                // Bind positions 1 to 3 follow the column order of the INSERT, and a null keyword
                // is bound explicitly as NULL.
                stmt.bindLong(1, value.getId());
                if (value.getKeyword() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKeyword());
                }
                stmt.bindLong(3, value.getTime());
            }
        };
        this.__deletionAdapterOfSearchHistoryBean = new EntityDeletionOrUpdateAdapter<SearchHistoryBean>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on id alone, so the keyword and time of the bean play no part
                // in which row is deleted.
                return "DELETE FROM `t_history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryBean value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // One statement object is prepared here and reused by every deleteAll call through acquire
        // and release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from t_history";
                return _query;
            }
        };
    }

    @Override
    public long insertOne(SearchHistoryBean bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id that SQLite reports for the inserted or replaced row.
            long _result = __insertionAdapterOfSearchHistoryBean.insertAndReturnId(bean);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteOne(SearchHistoryBean bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the bean's id and runs the DELETE, and the affected row count is
            // discarded.
            __deletionAdapterOfSearchHistoryBean.handle(bean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins, and the finally block releases
        // it after the transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release sits in finally so the shared statement can be handed out again even when
            // execution throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<SearchHistoryBean> queryAll() {
        final String _sql = "select * from t_history";
        // The query takes zero bind arguments, and the pooled statement is released in the finally
        // block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name before the loop, and the lookup throws if
            // a column is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // The list is sized from the row count, so an empty table yields an empty list, never
            // null.
            final List<SearchHistoryBean> _result = new ArrayList<SearchHistoryBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchHistoryBean _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpKeyword;
                // A NULL keyword stays null in the bean, which mirrors the bindNull path used on
                // insert.
                if (_cursor.isNull(_cursorIndexOfKeyword)) {
                    _tmpKeyword = null;
                } else {
                    _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                }
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item = new SearchHistoryBean(_tmpId,_tmpKeyword,_tmpTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, so both happen even if a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed because every column maps to a long or a String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
