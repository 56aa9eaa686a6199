package io.github.alrerel.igniter

import java.io.File
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Paths of the files the proxy cores read, all under the app's files directory.
 */
@Singleton
class PathProvider @Inject constructor(
    @Named("filesDir") private val filesDir: File,
) {
    /** The Trojan CA certificate that DownloadRepository stores from `obfs/cert`. */
    fun getCertPath(): String = File(filesDir, "ca.pem").absolutePath
}
