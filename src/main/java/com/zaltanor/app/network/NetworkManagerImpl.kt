/*
 * Runs each request through the injected HttpTransport, rejects statuses outside 200..299 with
 * ServerException and decodes the body as UTF-8. request uses appJson for classes annotated
 * UseKtxSerialization and Gson otherwise; requestRaw returns the text, and downloadFile delegates
 * to the transport.
 */
package com.zaltanor.app.network

import com.google.gson.Gson
import com.zaltanor.app.data.datastore.UseKtxSerialization
import com.zaltanor.app.network.builder.ServerResponse
import com.zaltanor.app.network.model.exceptions.ServerException

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import kotlinx.serialization.json.Json

import kotlin.text.Charsets

class NetworkManagerImpl @Inject constructor(
    private val gson: Gson,
    private val transport: HttpTransport,
    private val appJson: Json
) : NetworkManager {

    override suspend fun downloadFile(url: String, destination: String): Flow<Int>{
       return transport.download(url = url, dest =destination)
    }

    override fun <T> request(request: ApiRequest, clazz: Class<out T>): ServerResponse<T> {
        val response = transport.execute(request)
        // Inclusive range: 204 passes while 300 throws; e.g. a 404 becomes ServerException with
        // code 404 before any decoding.
        if (response.statusCode !in 200..299) {
            throw ServerException(message = response.message, code = response.statusCode)
        }

        val bodyString = response.body.toString(Charsets.UTF_8)

        if (clazz.isAnnotationPresent(UseKtxSerialization::class.java)) {
            @OptIn(InternalSerializationApi::class)
            val serializer = (clazz as Class<*>).kotlin.serializer()
            @Suppress("UNCHECKED_CAST")
            val result = appJson.decodeFromString(serializer as DeserializationStrategy<Any>, bodyString)
            @Suppress("UNCHECKED_CAST")
            return ServerResponse(code = response.statusCode, body = result as T?)
        } else {
            return ServerResponse(code = response.statusCode, body = gson.fromJson(bodyString, clazz))
        }
    }

    @Throws(ServerException::class)
    override fun requestRaw(request: ApiRequest): String {
        val response = transport.execute(request)
        if (response.statusCode !in 200..299) {
            throw ServerException(message = response.message, code = response.statusCode)
        }
        return response.body.toString(Charsets.UTF_8)
    }
}
