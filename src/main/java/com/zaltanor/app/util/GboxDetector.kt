package com.zaltanor.app.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Detects whether the process is running inside a virtual container by looking
 * at the code files mapped into the process (`/proc/self/maps`): code whose path
 * refers to our package but which lives in another package's data directory
 * means the app was loaded by a host app.
 *
 * Detection runs once and is cached.
 */
@Singleton
class GboxDetector @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logUtil: LogUtil
) {
    /**
     * Lazy, so /proc/self/maps is read once per instance and later calls return that first result.
     */
    private val cached: Boolean by lazy { detect() }

    fun isRunningInVirtualContainer(): Boolean = cached

    private fun detect(): Boolean {
        val myPackage = context.packageName
        // An unreadable maps file becomes an empty list, so detection reports false.
        val maps = runCatching { File("/proc/self/maps").readLines() }.getOrDefault(emptyList())
        val detected = evaluate(maps, myPackage)
        logUtil.setLog("[gbox] container=" + detected)
        return detected
    }

    companion object {
        /** Code artifacts that are loaded into the process as executable/linked code. */
        private val CODE_SUFFIXES = listOf(".apk", ".dex", ".so")

        /**
         * Decision over the process's mapped-file list: true when a mapped code
         * file whose path contains our package name sits in the data directory
         * of a different package.
         */
        fun evaluate(mapsLines: List<String>, myPackage: String): Boolean {
            for (line in mapsLines) {
                val slash = line.indexOf('/')
                // Lines with no '/' are skipped; the path starts at the first slash.
                val path = if (slash >= 0) line.substring(slash) else continue
                if (!CODE_SUFFIXES.any { path.endsWith(it) }) continue
                val correlatesWithUs =
                    path.contains("/$myPackage/") || path.contains("/$myPackage-")
                if (!correlatesWithUs) continue
                // A matching file outside any data directory has no owner and is ignored; scanning
                // goes on.
                val owner = ownerPackageOf(path) ?: continue
                if (owner != myPackage) return true
            }
            return false
        }

        /**
         * The package that owns a code artifact, read from its data directory
         * (`/data/data/<pkg>` or `/data/user/<n>/<pkg>`); null for any other path.
         */
        private fun ownerPackageOf(path: String): String? {
            dataDirOwner(path, "/data/data/")?.let { return it }
            val userDir = substringAfterMarker(path, "/data/user/") ?: return null
            // Skips the user number: "0/com.host/files" gives "com.host". A path with no further
            // '/' gives no owner.
            val owner = userDir.substringAfter('/', missingDelimiterValue = "").substringBefore('/')
            return owner.ifEmpty { null }
        }

        private fun dataDirOwner(path: String, marker: String): String? {
            val rest = substringAfterMarker(path, marker) ?: return null
            val owner = rest.substringBefore('/')
            return owner.ifEmpty { null }
        }

        private fun substringAfterMarker(path: String, marker: String): String? {
            val index = path.indexOf(marker)
            if (index < 0) return null
            return path.substring(index + marker.length)
        }
    }
}
