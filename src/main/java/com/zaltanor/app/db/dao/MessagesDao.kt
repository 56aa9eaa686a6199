/*
 * Room queries for the cached support chat messages; both inserts overwrite a row whose id already
 * exists, and the two reads select by timestamp or by id.
 */
package com.zaltanor.app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zaltanor.app.db.model.Message

@Dao
interface MessagesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: Message)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: List<Message>)

    @Query("DELETE FROM message")
    suspend fun deleteAll()

    /**
     * The comparison is strict: with firstLoadedTs 100, a message at ts 100 is left out.
     */
    @Query("SELECT * FROM message WHERE ts<:firstLoadedTs")
    suspend fun loadMoreMessages(firstLoadedTs: Long): List<Message>

    /**
     * Oldest first; the row with id 0 is left out.
     */
    @Query("SELECT * FROM message WHERE id!=0 ORDER BY ts ASC")
    suspend fun readAll(): List<Message>
}
