/*
 * Stores package sets and package modes through Room, with an enabled flag in each table marking
 * the current row. The select queries rewrite that flag across the whole table, so the enabled=1
 * reads return the row chosen last. The flows re-run whenever their table changes.
 */
package com.zaltanor.app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert

import com.zaltanor.app.db.model.PackageMode
import com.zaltanor.app.db.model.PackageSet

import kotlinx.coroutines.flow.Flow

@Dao
interface PackageSetDao {

    @Query("SELECT * FROM PackageSet")
    fun observePackageSets(): Flow<List<PackageSet>>

    /**
     * Returns null when no set is enabled.
     */
    @Query("SELECT * FROM PackageSet WHERE enabled=1 LIMIT 1")
    suspend fun readActiveSet(): PackageSet?

    @Query("SELECT * FROM PackageSet WHERE name=:defaultName")
    suspend fun readDefaultSet(defaultName: String): PackageSet?

    @Query("UPDATE PackageSet SET enabled = CASE WHEN name=:name THEN 1 ELSE 0 END")
    suspend fun updateSelection(name: String)

    @Query("DELETE FROM PackageSet WHERE name=:name")
    suspend fun delete(name: String)

    @Query("DELETE FROM PackageSet")
    suspend fun deleteAll()

    /**
     * Inserts the set, or updates the existing row with the same name.
     */
    @Upsert
    suspend fun write(packageSet: PackageSet)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPackageModes(modes: List<PackageMode>)

    @Upsert
    suspend fun write(packageSets: List<PackageSet>)

    @Query("SELECT * FROM PackageMode WHERE enabled=1 LIMIT 1")
    suspend fun getCurrentPackageMode(): PackageMode?

    @Query("SELECT * FROM PackageMode WHERE enabled=1 LIMIT 1")
    fun observePackageMode(): Flow<PackageMode>

    /**
     * Only the matching id stays enabled. With an unknown id, no mode is enabled, and
     * observePackageMode then errors because it expects a row.
     */
    @Query("UPDATE PackageMode SET enabled = CASE WHEN id=:id THEN 1 ELSE 0 END")
    suspend fun selectPackageMode(id: Int)

    @Query("DELETE FROM PackageMode")
    suspend fun deleteAllPackageModes()

    /**
     * Changes only type and packages, and takes packages as stored text. An unmatched name changes
     * nothing.
     */
    @Query("UPDATE PackageSet SET type = :type, packages = :packages WHERE name=:name")
    suspend fun updatePackageSet(name: String, type: Int, packages: String)
}
