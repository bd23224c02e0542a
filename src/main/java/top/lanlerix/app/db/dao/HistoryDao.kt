/*
 * Room access to the t_history table: read all rows, insert with REPLACE so a row with a clashing
 * key overwrites the old one, and delete one row or all rows.
 */
package top.lanlerix.app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import top.lanlerix.app.bean.SearchHistoryBean

@Dao
interface HistoryDao {

    @Query("select * from t_history")
    fun queryAll(): List<SearchHistoryBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(bean: SearchHistoryBean): Long

    @Delete
    fun deleteOne(bean: SearchHistoryBean)

    @Query("delete from t_history")
    fun deleteAll()
}
