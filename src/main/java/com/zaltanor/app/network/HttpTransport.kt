/*
 * Contract for executing ApiRequests and for downloading a URL into a path.
 */
package com.zaltanor.app.network

import kotlinx.coroutines.flow.Flow

interface HttpTransport {
    fun execute(req: ApiRequest): ApiResponse
    suspend fun download(url: String, dest: String): Flow<Int>
}
