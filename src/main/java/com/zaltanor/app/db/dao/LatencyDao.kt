/*
 * Declares the Room access contract for the Latency table: suspending insert, update, full delete
 * and full read.
 */
package com.zaltanor.app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.zaltanor.app.db.model.Latency

@Dao
interface LatencyDao {
    /**
     * REPLACE lets a repeated insert overwrite the existing row instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(latency: Latency)

    @Update
    suspend fun update(latency: Latency)

    @Query("DELETE FROM Latency")
    suspend fun deleteAll()

    @Query("SELECT * FROM Latency")
    suspend fun getAllLatencies(): List<Latency>
}
