/*
 * Implements PackageRepository mostly by passing package-set and package-mode reads and writes
 * straight to PackageSetDao. Its one piece of logic is lazy seeding. When getPackageMode finds no
 * current mode stored, it writes four modes with ids 0 to 3, selects id 0, and returns a freshly
 * built copy of mode 0 instead of reading it back. The flow observers read directly from the DAO
 * and add no logic of their own.
 */
package com.zaltanor.app.network.repository

import com.zaltanor.app.R
import com.zaltanor.app.db.dao.PackageSetDao
import com.zaltanor.app.db.model.PackageMode
import com.zaltanor.app.db.model.PackageSet
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class PackageRepositoryImpl @Inject constructor(
    private val packageSetDao: PackageSetDao
) : PackageRepository {

    /**
     * Seeds the four modes. Only id 0 gets true as its third argument. The modes are written
     * before selectPackageMode(0), so the row with id 0 has been inserted by the time it is
     * selected.
     */
    private suspend fun createPackageModes() {
        val packageModes = listOf(
            PackageMode(
                0,
                R.string.packages_picker_item_default,
                true
            ),
            PackageMode(
                1,
                R.string.packages_picker_item_custom,
                false
            ),
            PackageMode(
                2,
                R.string.packages_picker_item_except,
                false
            ),
            PackageMode(
                3,
                R.string.packages_picker_item_sets,
                false
            )
        )
        writePackageModes(packageModes)
        selectPackageMode(0)
    }

    /**
     * Must match the id 0 entry built in createPackageModes, because getPackageMode returns this
     * copy right after seeding.
     */
    private fun defaultPackageMode(): PackageMode {
        return PackageMode(
            0,
            R.string.packages_picker_item_default,
            true
        )
    }

    override suspend fun addPackageSet(set: PackageSet) {
        packageSetDao.write(set)
    }

    override suspend fun deleteSet(packageSet: PackageSet) {
        packageSetDao.delete(packageSet.name)
    }

    override suspend fun getActivePackageSet(): PackageSet? {
        return packageSetDao.readActiveSet()
    }

    override suspend fun getPackageMode(): PackageMode {
        val packageMode = packageSetDao.getCurrentPackageMode()
        return if (packageMode != null) {
            packageMode
        } else {
            // On first run no mode is stored, so this branch seeds the table and then returns mode
            // 0 without a second DAO read.
            createPackageModes()
            defaultPackageMode()
        }
    }

    override fun observePackageMode(): Flow<PackageMode> {
        return packageSetDao.observePackageMode()
    }

    override fun observePackageSets(): Flow<List<PackageSet>> {
        return packageSetDao.observePackageSets()
    }

    override suspend fun readAllowedPackageSet(): PackageSet? {
        // Default sets are found by these fixed names, so rows saved under any other name are not
        // returned here.
        return packageSetDao.readDefaultSet("default_allowed_rsv")
    }

    override suspend fun readDisallowedPackageSet(): PackageSet? {
        return packageSetDao.readDefaultSet("default_disallowed_rsv")
    }

    override suspend fun selectPackageMode(id: Int) {
        packageSetDao.selectPackageMode(id)
    }

    override suspend fun selectPackageSet(selectedName: String) {
        packageSetDao.updateSelection(selectedName)
    }

    override suspend fun updatePackageSet(packageSet: PackageSet) {
        // The package list goes to the DAO as one comma-joined string. For example, packages a and
        // b are passed as "a,b".
        packageSetDao.updatePackageSet(
            packageSet.name, packageSet.type,
            packageSet.packages.joinToString(",")
        )
    }

    override suspend fun writePackageModes(list: List<PackageMode>) {
        packageSetDao.insertPackageModes(list)
    }

}
