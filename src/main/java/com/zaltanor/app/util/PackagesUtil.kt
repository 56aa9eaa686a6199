/*
 * Reads installed apps from the package manager and stored package sets from the database, and
 * turns a user's ticked list back into a package set. readDevicePackages builds the displayed
 * list, headed by a "show_system_apps" pseudo entry that works as a toggle. convertToPackageSet
 * reads that toggle and the ticks to build a read-only set. The read methods load the default or
 * active set, or the current mode, on the IO dispatcher. They drop the pseudo entry and log what
 * they load.
 */
package com.zaltanor.app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.db.RsvDatabase
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.di.IoDispatcher
import com.zaltanor.app.view.packages.DisplayedPackage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A utility class that provides functionality for working with packages and package sets.
 */
@Singleton
class PackagesUtil @Inject constructor(
    private val database: RsvDatabase,
    @ApplicationContext private val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val resourceManager: ResourceManager,
    private val logUtil: LogUtil
) {

    companion object {
        /**
         * These packages are listed even without the INTERNET permission, and they are never
         * marked as system apps.
         */
        private val SPECIAL_USER_PACKAGES = setOf(
            "com.google.android.projection.gearhead", // Android Auto
            "com.google.android.apps.bard" // Gemini
        )

        /**
         * The Google search package and geminiPkg are handled as a pair by convertToPackageSet.
         */
        val googlePkg = "com.google.android.googlequicksearchbox"
        private val androidAutoPkg = "com.google.android.projection.gearhead"
        val geminiPkg = "com.google.android.apps.bard"
    }

    /** Checks whether the package has internet permission. */
    private fun String.hasInternetPermission() =
        context.packageManager.checkPermission(Manifest.permission.INTERNET, this) ==
                PackageManager.PERMISSION_GRANTED

    /** Checks whether the package is launchable, i.e. has an activity with
     * intent.CATEGORY_LAUNCHER or intent.CATEGORY_LEANBACK_LAUNCHER. */
    private fun String.isLaunchable() =
        context.packageManager.getLaunchIntentForPackage(this) != null
                || context.packageManager.getLeanbackLaunchIntentForPackage(this) != null

    /**
     * Creates a PackageSet for the given packages.
     *
     * @param list The list of packages to include in the set
     * @param name The name of the set
     * @param type The type of the set
     * @return A new PackageSet with the given packages
     */
    fun convertToPackageSet(list: List<DisplayedPackage>, name: String, type: Int): PackageSet {
        // True when either package of the Google/Gemini pair is ticked.
        val containsGoogle = list.any {
            (it.packageName == googlePkg || it.packageName == geminiPkg) && it.checked
        }

        // The pseudo toggle entry from readDevicePackages; if it is absent, enableSystem is null
        // and the filter below acts as if it were unticked.
        val enableSystem = list.find {
            it.packageName == "show_system_apps"
        }

        val packages = list
            .filter {
                // With the toggle ticked, every ticked entry is kept, system or not, including the
                // toggle entry itself. This is why the read methods filter "show_system_apps" out
                // again.
                if (enableSystem?.checked == true) {
                    it.checked
                } else {
                    // With the toggle off, ticked system entries are dropped, so they never reach
                    // the stored set.
                    !it.isSystem && it.checked
                }
            }
            .map { it.packageName }
            .toMutableSet()

        // Ticking one of the pair stores both. For example, with Google ticked and Gemini
        // unticked, both package names end up in the set.
        if (containsGoogle) {
            packages.add(googlePkg)
            packages.add(geminiPkg)
        } else if (packages.containsAll(listOf(googlePkg, geminiPkg))) {
            packages.remove(googlePkg)
            packages.remove(geminiPkg)
        }

        return PackageSet(
            name = name,
            type = type,
            packages = packages.toList(),
            isDefault = false,
            isReadOnly = true
        )
    }

    /**
     * Reads the installed packages of the device and returns a list of
     * [DisplayedPackage] items, headed by the "show system apps" item.
     */
    suspend fun readDevicePackages(): List<DisplayedPackage> =
        withContext(ioDispatcher) {
            val start = SystemClock.elapsedRealtime()

            val packageManager = context.packageManager
            val ourPackage = context.packageName

            val showSystemApk = DisplayedPackage(
                displayName = resourceManager.getString(R.string.packages_show_system_apps),
                packageName = "show_system_apps",
                null,
                isSystem = false
            )

            // GET_META_DATA asks for each app's metadata. Our own package is always left out of
            // the list.
            val apks = packageManager
                .getInstalledApplications(PackageManager.GET_META_DATA)
                .asSequence()
                .filter { it.packageName != ourPackage }
                .filter {
                    // An app is kept if the INTERNET permission is granted to it or it is in
                    // SPECIAL_USER_PACKAGES.
                    it.packageName.hasInternetPermission() ||
                            SPECIAL_USER_PACKAGES.contains(it.packageName)
                }
                .map {
                    val isSpecial = SPECIAL_USER_PACKAGES.contains(it.packageName)
                    val isLaunchable = it.packageName.isLaunchable()
                    // isSystem is true for an app that has no launcher or leanback launcher intent
                    // and is not special. Such apps are hidden unless the toggle is ticked.
                    val isUserApk = (!isSpecial && !isLaunchable)
                    DisplayedPackage(
                        displayName = it.loadLabel(packageManager).toString(),
                        packageName = it.packageName,
                        null,
                        isSystem = isUserApk
                    )
                }
                .toList()

            val took = SystemClock.elapsedRealtime() - start
            logUtil.setLog("Loaded ${apks.size} packages in ${took}ms")

            // The toggle entry always comes first, followed by the apps in the order the package
            // manager returned them.
            sequenceOf(showSystemApk)
                .plus(apks)
                .toList()
        }

    suspend fun readAllowedPackages(): Set<String>? {
        return withContext(ioDispatcher) {
            // Looks up the default set by this fixed key; if no such set is stored, the method
            // returns null rather than an empty set.
            val set = database.packageSetDao.readDefaultSet("default_allowed_rsv")
            val packages = set?.packages
                ?.filterNot {
                    it == "show_system_apps"
                }
                ?.toHashSet()
            logUtil.setLog("===== Allowed packages [count=${packages?.size}] =====")
            logPackageItems(packages)
            packages
        }
    }

    suspend fun readDisallowedPackages(): Set<String>? {
        return withContext(ioDispatcher) {
            // Works the same as readAllowedPackages, but uses the disallowed default set's key.
            val set = database.packageSetDao.readDefaultSet("default_disallowed_rsv")
            val packages = set?.packages
                ?.filterNot {
                    it == "show_system_apps"
                }
                ?.toHashSet()
            logUtil.setLog("===== Disallowed packages [count=${packages?.size}] =====")
            logPackageItems(packages)
            packages
        }
    }

    suspend fun readCurrentSetPackages(): CurrentPackageSet? {
        return withContext(ioDispatcher) {
            // The active set is read without a key; if none is active, the method returns null.
            val set = database.packageSetDao.readActiveSet()
            if (set != null) {
                val packages = set.packages
                    .filterNot { it == "show_system_apps" }
                logUtil.setLog("===== Set \"${set.name}\" packages [count=${packages.size}] =====")
                packages.forEach(logUtil::setLog)
                logUtil.setLog("============================")
                // Keeps the set's type with the list, so callers get both the type and the
                // packages.
                return@withContext CurrentPackageSet(set.type, packages)
            } else {
                return@withContext null
            }
        }
    }

    suspend fun readCurrentPackageMode(): SplitTunnelMode {
        return withContext(ioDispatcher) {
            val mode = database.packageSetDao.getCurrentPackageMode()
            // If no mode is stored, the id falls back to 0 before it is mapped to a
            // SplitTunnelMode.
            SplitTunnelMode.fromId(mode?.id ?: 0)
        }
    }

    private fun logPackageItems(items: HashSet<String>?) {
        // If items is null, nothing is listed, but the closing separator is still logged.
        items?.filter { it != "show_system_apps" }?.forEach(logUtil::setLog)
        logUtil.setLog("============================")
    }
}
