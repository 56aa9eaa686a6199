/*
 * Supplies each region's CIDR lines, reading a downloaded file under filesDir/cidrs first and
 * falling back to the bundled asset when that file is missing, empty or unreadable. cidrsFor goes
 * through read, which times the load and logs the count and source. Deleting the downloaded files
 * makes later reads use the assets.
 */
package com.zaltanor.app.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Singleton

// Loads CIDR lists per region, preferring a downloaded file over the bundled asset.
@Singleton
class GeoBypassManager @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val logUtil: LogUtil,
) {

    // Region with the name of its downloaded CIDR file and of its bundled asset.
    enum class Region(internal val fileName: String, internal val assetName: String) {
        RU("ru.cidr", "ru_cidrs.txt"),
        CN("cn.cidr", "cn_cidrs.txt")
    }

    private fun loadFromFile(region: Region): List<String>? {
        val dataFile = fileFor(region)
        // A zero-length file counts as absent, so an empty download falls through to the asset
        // instead of yielding an empty list.
        if (!dataFile.exists() || dataFile.length() == 0L) return null

        return try {
            // Lines are trimmed and blank ones dropped; line contents are not checked.
            dataFile.bufferedReader(Charsets.UTF_8).useLines { sequence ->
                sequence.map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .toList()
            }
        } catch (e: Exception) {
            logUtil.setLog("[subnet-split] read failed for ${region.name} cidr file: ${e.message}")
            // Returning null on a read error sends read on to the asset as well.
            null
        }
    }

    private fun loadFromAssets(region: Region): List<String> {
        return try {
            context.assets.open(region.assetName).use { stream ->
                BufferedReader(InputStreamReader(stream)).useLines { sequence ->
                    sequence.map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .toList()
                }
            }
        } catch (e: Exception) {
            logUtil.setLog("[subnet-split] read failed for ${region.name} bundled asset: ${e.message}")
            // The asset is the last source, so a failure here reaches callers as an empty list
            // rather than null.
            emptyList()
        }
    }

    private fun read(region: Region): List<String> {
        val time = System.nanoTime()

        loadFromFile(region)?.let { list ->
            val ms = (System.nanoTime() - time) / 1_000_000
            logUtil.setLog("[subnet-split] cidrs read: kind=${region.name} loader=${ms}ms count=${list.size} source=file")
            return list
        }

        val list = loadFromAssets(region)
        // The timer started before the file attempt, so this figure includes any time spent on a
        // failed or empty file.
        val ms = (System.nanoTime() - time) / 1_000_000
        logUtil.setLog("[subnet-split] cidrs read: kind=${region.name} loader=${ms}ms count=${list.size} source=asset")
        return list
    }

    fun cidrsFor(region: Region): List<String> = read(region)

    fun clearDownloadedCidrs() {
        for (region in Region.entries) {
            val dir = File(context.filesDir, "cidrs")
            // Every region uses the same directory, so one missing directory ends the whole loop.
            if (!dir.exists()) break

            val file = File(dir, region.fileName)
            if (file.exists()) {
                if (file.delete()) {
                    logUtil.setLog("[subnet-split] downloaded ${region.name}-cidr file deleted.")
                } else {
                    logUtil.setLog("[subnet-split] failed to delete cidr file for ${region.name}")
                }
            }
        }
    }

    fun fileFor(region: Region): File {
        val dir = File(context.filesDir, "cidrs")
        // loadFromFile calls this too, so merely reading can create the directory.
        if (!dir.exists()) dir.mkdirs()
        return File(dir, region.fileName)
    }
}
