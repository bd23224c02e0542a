/*
 * Builds the open helper that creates, validates and drops the two tables, registers them for
 * change tracking and hands out one HistoryDao. createOpenHelper wraps a RoomOpenHelper delegate
 * for schema version 2 in the helper made by the configured SQLite factory; Room calls
 * createAllTables for a new file, onValidateSchema after migrating and onOpen each time the file
 * opens. RoomOpenHelper checks the hash stored in room_master_table against IDENTITY_HASH, so a
 * file holding another schema is caught. clearAllTables empties both tables in one transaction.
 */
package top.lanlerix.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import top.lanlerix.app.db.dao.HistoryDao;
import top.lanlerix.app.db.dao.HistoryDao_Impl;

/**
 * Room database for t_history (SearchHistoryBean) and t_recent (PlayRecent), schema version 2.
 * Room.databaseBuilder finds this class by the name MovieDatabase + "_Impl".
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MovieDatabase_Impl extends MovieDatabase {
    // MD5 of the two CREATE TABLE statements below with the table name left as ${TABLE_NAME}.
    private static final String IDENTITY_HASH = "3566699bbc8656ccc8c2ecdb01a5b0fb";

    // volatile so that the unlocked first check in historyDao sees a DAO another thread has fully
    // built.
    private volatile HistoryDao _historyDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 2 passed to Delegate is the schema version that the file's stored version is
        // compared with to choose between creating, migrating or just opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column types and NOT NULL follow the Kotlin fields: Long is INTEGER, String TEXT,
                // and no field of either entity is nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT NOT NULL, `time` INTEGER NOT NULL)");
                // Unlike t_history, t_recent's id has no AUTOINCREMENT; the primary key still
                // keeps one row per id value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_recent` (`id` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `title` TEXT NOT NULL, `postImg` TEXT NOT NULL, `seasonId` INTEGER NOT NULL, `seasonNum` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `episodeNum` INTEGER NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single hash row, even when
                // createAllTables runs again after the tables are dropped.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The tables are dropped before the callbacks' onDestructiveMigration runs, so the
                // callbacks see the file with neither table.
                db.execSQL("DROP TABLE IF EXISTS `t_history`");
                db.execSQL("DROP TABLE IF EXISTS `t_recent`");
                // mCallbacks is read into a local once, so the null check and the loop use the
                // same list.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is set up and the callbacks run, so both can
                // use the open connection.
                mDatabase = db;
                // Prepares the invalidation tracker on this connection so that writes to either
                // table can be reported to observers.
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before the migration steps; DBUtil drops any FTS sync triggers found in the
                // file.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Runs after a migration: each table read from the file must match its entity.
                final HashMap<String, TableInfo.Column> _columnsTHistory = new HashMap<String, TableInfo.Column>(3);
                // The arguments are the column name, its type, whether it is NOT NULL, its
                // position in the primary key (1 for id, 0 for a column outside the key) and no
                // default value.
                _columnsTHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoTHistory = new TableInfo("t_history", _columnsTHistory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read describes the table as the file holds it; any difference in a
                // column's type, nullability or key position makes equals false, and the result
                // carries both descriptions.
                final TableInfo _existingTHistory = TableInfo.read(db, "t_history");
                if (!_infoTHistory.equals(_existingTHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_history(top.lanlerix.app.bean.SearchHistoryBean).\n"
                            + " Expected:\n" + _infoTHistory + "\n"
                            + " Found:\n" + _existingTHistory);
                }
                // Ten columns, one for each column of t_recent's CREATE TABLE statement.
                final HashMap<String, TableInfo.Column> _columnsTRecent = new HashMap<String, TableInfo.Column>(10);
                _columnsTRecent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTRecent.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTRecent.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTRecent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTRecent.put("postImg", new TableInfo.Column("postImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTRecent.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTRecent.put("seasonNum", new TableInfo.Column("seasonNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTRecent.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTRecent.put("episodeNum", new TableInfo.Column("episodeNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTRecent.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoTRecent = new TableInfo("t_recent", _columnsTRecent, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingTRecent = TableInfo.read(db, "t_recent");
                if (!_infoTRecent.equals(_existingTRecent)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_recent(top.lanlerix.app.bean.PlayRecent).\n"
                            + " Expected:\n" + _infoTRecent + "\n"
                            + " Found:\n" + _existingTRecent);
                }
                // Reached only when both tables match their entities.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from config.name; the callback built above drives creation,
        // migration and opening.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these two table names are tracked; an observer of either one is told when that
        // table changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_history", "t_recent");
    }

    @Override
    public void clearAllTables() {
        // Unless the builder allows main-thread queries, a call on the main thread throws here,
        // before any row is deleted.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction, so both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `t_history`");
            _db.execSQL("DELETE FROM `t_recent`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends: the full checkpoint writes the write-ahead log back
            // into the database file, and the cursor is closed at once because only that side
            // effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Keys HistoryDao to the converter classes that HistoryDao_Impl reports it needs.
        _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // The database declares no auto-migrations; 1 to 2 is the builder's MIGRATION_1_2.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public HistoryDao historyDao() {
        // The fast path reads the volatile field without a lock; the lock is taken only while the
        // field is still null.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            // One DAO per database, made on first use.
            synchronized (this) {
                // Checked again under the lock, so two threads that both pass the first check
                // build only one DAO.
                if (_historyDao == null) {
                    _historyDao = new HistoryDao_Impl(this);
                }
                return _historyDao;
            }
        }
    }
}
