/*
 * Declares storage of package sets and package modes. Sets can be read, observed as a Flow, added,
 * updated, deleted and selected by name, and modes can be written, observed, read and selected by
 * id.
 */
package com.zaltanor.app.network.repository

import com.zaltanor.app.db.model.PackageMode
import com.zaltanor.app.db.model.PackageSet
import kotlinx.coroutines.flow.Flow

interface PackageRepository {
    suspend fun readAllowedPackageSet(): PackageSet?
    suspend fun readDisallowedPackageSet(): PackageSet?
    suspend fun getActivePackageSet(): PackageSet?
    fun observePackageSets(): Flow<List<PackageSet>>
    suspend fun addPackageSet(set: PackageSet)
    suspend fun selectPackageSet(selectedName: String)
    suspend fun deleteSet(packageSet: PackageSet)
    suspend fun updatePackageSet(packageSet: PackageSet)
    suspend fun writePackageModes(list: List<PackageMode>)
    fun observePackageMode(): Flow<PackageMode>
    suspend fun getPackageMode(): PackageMode
    /**
     * Modes are selected by an Int id, while package sets are selected by name.
     */
    suspend fun selectPackageMode(id: Int)
}
