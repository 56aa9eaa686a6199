/*
 * Declares downloads of VPN configs and files and a web token request, with hosts completion
 * signalled through a SharedFlow of Unit.
 */
package com.zaltanor.app.network.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface DownloadRepository {
    fun getHostsCompletionObserver(): SharedFlow<Unit>

    suspend fun downloadAllVpnConfigs()
    suspend fun requestWebToken()
    suspend fun downloadFile(url: String, dest: String): Flow<Int>
}
