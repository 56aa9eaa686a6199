/*
 * Writes timestamped, domain-masked log lines to Logcat and to a rotating pair of text files, and
 * reads or zips them back. Every write goes through setLog, which formats and masks the text and
 * passes it to the synchronized appendLog. logRequest, logRequestResult and setHeader are thin
 * wrappers around setLog. The header saved by setHeader is shared state that clearLog writes back
 * as the first line of the fresh log. buildLog and compressToZip handle the older file before the
 * current one, so output stays in chronological order.
 */
package com.zaltanor.app.util

import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class LogUtil @Inject constructor(
    @Named("filesDir") private val logDirectory: File,
    private val prefsManager: PrefsManager,
    private val domainMasker: DomainMasker
) {
    private val mainLogFile: File = File(logDirectory, "logs.txt")
    /**
     * Holds the previous contents of mainLogFile after a rotation; only one older generation is
     * kept.
     */
    private val secondaryLogFile: File = File(logDirectory, "logs.txt.1")
    private val archiveFile: File = File(logDirectory, "logs.zip")

    /**
     * Written by setHeader and read by clearLog, possibly on different threads; while it is null,
     * clearLog leaves the new log empty.
     */
    @Volatile
    private var header: String? = null

    // utility — не относится к функции логирования.
    // Это просто лог отладки приложения.
    fun debug(text: String) {
        // Goes only to Logcat at error level under its own tag; it is never masked or written to
        // the log files.
        Log.e("DEBUGRSV", text)
    }

    @Synchronized
    private fun appendLog(text: String) {
        // Rotation is checked before each append, so the main file can pass 2,000,000 bytes by at
        // most one line before the next call deletes the old backup and turns the main file into
        // the backup.
        if (mainLogFile.exists() && mainLogFile.length() > 2 * 1000 * 1000) {
            if (secondaryLogFile.exists()) {
                secondaryLogFile.delete()
            }
            mainLogFile.renameTo(secondaryLogFile)
        }
        // After a rotation the main file is gone and is recreated here; creation errors are
        // printed and not rethrown.
        if (!mainLogFile.exists()) {
            try {
                mainLogFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        mainLogFile.appendText(text + "\n")
    }

    fun logRequest(lastRequest: String, isRequestAllowed: Boolean) {
        if (isRequestAllowed) {
            setLog("Update $lastRequest")
            return
        }

        val dateFormat =
            SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.ENGLISH)
        val currentTimeStr = "[" + dateFormat.format(Date()) + "]"
        // The second timestamp comes from prefs under the key lastRequest; with no stored value it
        // shows the epoch start (0L) in local time.
        val lastRequestTime = prefsManager.getLong(lastRequest, 0L)
        val lastRequestTimeStr = "[" + dateFormat.format(Date(lastRequestTime)) + "]"

        setLog("Update $lastRequest is not allowed: $currentTimeStr less $lastRequestTimeStr")
    }

    fun logRequestResult(request: String, isDownloaded: Boolean) {
        setLog("Request \"$request\" ${if (isDownloaded) "successfully executed." else "ERROR"}")
    }

    /**
     * Concatenates the backup lines and then the main lines on the IO dispatcher. A file that is
     * missing or unreadable adds nothing, and a read that fails partway keeps the lines read
     * before the error.
     */
    private suspend fun readDefaultLogFromFile(lineCount: Int): List<String> =
        withContext(Dispatchers.IO) {
            val resultLine: LinkedList<String> = LinkedList<String>()
            if (secondaryLogFile.exists() && secondaryLogFile.canRead()) {
                try {
                    BufferedReader(
                        InputStreamReader(secondaryLogFile.inputStream(), Charsets.UTF_8), 8192
                    ).use { reader ->
                        resultLine.addAll(reader.lineSequence())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (mainLogFile.exists() && mainLogFile.canRead()) {
                try {
                    BufferedReader(
                        InputStreamReader(mainLogFile.inputStream(), Charsets.UTF_8), 8192
                    ).use { reader ->
                        resultLine.addAll(reader.lineSequence())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Example: 3000 backup lines plus 4000 main lines give 7000; with lineCount 5000, the
            // last 1000 backup lines and all main lines are returned.
            return@withContext if (resultLine.size > lineCount) {
                resultLine.takeLast(lineCount)
            } else {
                resultLine
            }
        }

    suspend fun buildLog(): List<String> {
        // Caps the report at 5000 lines and puts a section marker, which contains its own
        // newlines, before the log lines.
        val defaultLog = readDefaultLogFromFile(5000)
        val sb = LinkedList<String>()
        sb.add("\n\n======== Default log ========\n\n")
        sb.addAll(defaultLog)
        return sb
    }

    @Synchronized
    fun clearLog() {
        try {
            mainLogFile.delete()
            secondaryLogFile.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The lock is still held here, so other appends wait and the re-logged header, with a new
        // timestamp, becomes the first line.
        header?.let { setLog(it) }
    }

    suspend fun compressToZip(): File {
        return withContext(Dispatchers.IO) {
            // Overwrites any earlier logs.zip and adds up to two entries, backup first, named
            // after the source files; if neither exists, an empty archive is still returned.
            ZipOutputStream(archiveFile.outputStream()).use { zipOut ->
                if (secondaryLogFile.exists()) {
                    zipOut.putNextEntry(ZipEntry(secondaryLogFile.name))
                    secondaryLogFile.inputStream().use { inputStream -> inputStream.copyTo(zipOut) }
                    zipOut.closeEntry()
                }
                if (mainLogFile.exists()) {
                    zipOut.putNextEntry(ZipEntry(mainLogFile.name))
                    mainLogFile.inputStream().use { inputStream -> inputStream.copyTo(zipOut) }
                    zipOut.closeEntry()
                }
            }
            archiveFile
        }
    }

    fun setHeader(text: String) {
        header = text
        setLog(text)
    }

    fun setLog(text: String) {
        val time = System.currentTimeMillis()
        // Builds a new formatter on each call using the locale value from prefs; only the message
        // text is masked, before it reaches either Logcat or the file.
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", Locale(prefsManager.getLocale()))
        val tsDate = sdf.format(Date(time))
        val maskedText = domainMasker.mask(text)
        val fullText = "[$tsDate] $maskedText"

        Log.v("ZaltaNor", fullText)
        appendLog(fullText)
    }
}
