/*
 * Room database holding the search history and recent-play tables, reached through one lazily
 * built process-wide instance. Callers use the three wrapper methods, each of which runs the
 * matching private companion helper on a background thread through ThreadUtils. The query and
 * delete-all helpers then post either the result or an error back to the main thread through the
 * supplied callback. The single-entry delete has no callback and swallows failures. Opening a file
 * at schema version 1 runs a migration that drops an old table before Room checks the new schema.
 */
package top.lanlerix.app.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import thread.ThreadUtils
import callback.ResultCallback
import top.lanlerix.app.bean.PlayRecent
import top.lanlerix.app.bean.SearchHistoryBean
import top.lanlerix.app.db.dao.HistoryDao

@Database(entities = [SearchHistoryBean::class, PlayRecent::class], version = 2)
abstract class MovieDatabase : RoomDatabase() {

    abstract fun historyDao(): HistoryDao

    fun queryHistory(callback: ResultCallback<List<SearchHistoryBean>>) {
        ThreadUtils.runOnBackground { queryAllAndNotify(this, callback) }
    }

    fun deleteHistory(bean: SearchHistoryBean) {
        ThreadUtils.runOnBackground { deleteOneInternal(this, bean) }
    }

    fun deleteAllHistory(callback: ResultCallback<Boolean>) {
        ThreadUtils.runOnBackground { deleteAllAndNotify(this, callback) }
    }

    companion object {

        @Volatile
        private var instance: MovieDatabase? = null

        fun getInstance(context: Context): MovieDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        /**
         * Uses the application context so the singleton does not hold on to an Activity passed in
         * by a caller.
         */
        private fun buildDatabase(context: Context): MovieDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                MovieDatabase::class.java, "athena.db"
            )
                    .addMigrations(MIGRATION_1_2)
                    .build()
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE t_record")
            }
        }

        private fun queryAllAndNotify(
            database: MovieDatabase,
            callback: ResultCallback<List<SearchHistoryBean>>
        ) {
            try {
                val beans = database.historyDao().queryAll()
                // The DAO call runs on the background thread and only the callback hop goes to
                // main, so callbacks may touch views. The error path always reports code -1 with
                // the exception's text.
                ThreadUtils.runOnMain { notifyQuerySuccess(callback, beans) }
            } catch (ex: Exception) {
                ThreadUtils.runOnMain { notifyQueryError(callback, ex) }
            }
        }

        private fun deleteOneInternal(database: MovieDatabase, bean: SearchHistoryBean) {
            try {
                database.historyDao().deleteOne(bean)
            } catch (ignore: Exception) {
                // failures while deleting a single entry are ignored
            }
        }

        private fun deleteAllAndNotify(
            database: MovieDatabase,
            callback: ResultCallback<Boolean>
        ) {
            try {
                database.historyDao().deleteAll()
                ThreadUtils.runOnMain { notifyDeleteSuccess(callback) }
            } catch (ex: Exception) {
                ThreadUtils.runOnMain { notifyDeleteError(callback, ex) }
            }
        }

        private fun notifyQuerySuccess(
            callback: ResultCallback<List<SearchHistoryBean>>,
            results: List<SearchHistoryBean>
        ) {
            callback.onResult(results)
        }

        private fun notifyQueryError(
            callback: ResultCallback<List<SearchHistoryBean>>,
            ex: Exception
        ) {
            callback.onError(-1, ex.toString())
        }

        private fun notifyDeleteSuccess(callback: ResultCallback<Boolean>) {
            callback.onResult(true)
        }

        private fun notifyDeleteError(callback: ResultCallback<Boolean>, ex: Exception) {
            callback.onError(-1, ex.toString())
        }
    }
}
