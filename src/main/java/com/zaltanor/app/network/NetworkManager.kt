/*
 * Contract over HTTP calls: request yields a typed ServerResponse, requestRaw the body as text,
 * downloadFile a Flow of Int.
 */
package com.zaltanor.app.network

import com.zaltanor.app.network.builder.ServerResponse
import com.zaltanor.app.network.model.exceptions.ServerException

import kotlinx.coroutines.flow.Flow

interface NetworkManager {
    fun <T> request(request: ApiRequest, clazz: Class<out T>): ServerResponse<T>
    @Throws(ServerException::class)
    fun requestRaw(request: ApiRequest): String
    suspend fun downloadFile(url: String, destination: String): Flow<Int>
}
