/*
 * Declares Room queries for locations and for recently connected DisplayedLocation rows, including
 * a transactional swap of the whole location list.
 */
package com.zaltanor.app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Location

import kotlinx.coroutines.flow.Flow

@Dao
interface LocationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(locations: List<Location>)

    @Query("DELETE FROM location")
    suspend fun deleteAll()

    /**
     * Deleting and inserting inside one transaction means a failed insert rolls back the delete,
     * so the old list stays instead of an empty table.
     */
    @Transaction
    suspend fun updateLocations(locations: List<Location>) {
        deleteAll()
        insertAll(locations)
    }

    @Query("SELECT * FROM location WHERE code=:locationCode")
    suspend fun readLocation(locationCode: String): Location

    @Query("SELECT * FROM Location")
    suspend fun readAll(): List<Location>

    @Query("SELECT COUNT(*) FROM Location")
    suspend fun getLocationsSize(): Int

    @Query("SELECT * FROM DisplayedLocation")
    suspend fun readLastConnectedLocations(): List<DisplayedLocation>

    /**
     * Uses the same query as readLastConnectedLocations, but as a Flow that Room re-emits whenever
     * the DisplayedLocation table changes.
     */
    @Query("SELECT * FROM DisplayedLocation")
    fun observeLastConnectedLocations(): Flow<List<DisplayedLocation>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun writeLastConnectedLocations(locations: List<DisplayedLocation>)

}
