/*
 * Room access to t_record: fetch one row by movie id, list the rows of one type newest first by
 * updateTime, insert with replace on key conflict, and delete by entity or by id.
 */
package top.lanlerix.app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import top.lanlerix.app.bean.RecordBean

@Dao
interface RecordDao {

    @Query("select * from t_record where movieId=:movieId")
    fun queryOneRecord(movieId: Long): RecordBean?

    @Query("select * from t_record where type=:type order by updateTime desc")
    fun queryRecords(type: Int): List<RecordBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(bean: RecordBean): Long

    @Delete
    fun deleteOne(bean: RecordBean)

    @Query("delete from t_record where id=:id")
    fun deleteOneById(id: Int)
}
