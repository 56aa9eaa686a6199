/*
 * Performs one DNS-over-TLS TXT lookup: opens a TLS socket to the given server, checks its
 * certificate against a host name, sends a length-prefixed query built by DnsMessageCodec, then
 * reads the length-prefixed reply and returns its first TXT record. Any exception or an empty
 * answer becomes Result.failure, and the socket is closed in finally.
 */
package com.zaltanor.app.network.dnsResolve

import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import javax.inject.Inject
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DotClient @Inject constructor() {

    suspend fun queryTxt(domain: String, dnsHost: DnsServerProvider): Result<String> = withContext(Dispatchers.IO) {
        var socket: SSLSocket? = null
        try {
            val factory = SSLSocketFactory.getDefault()
            val sslSocket = (factory.createSocket() as SSLSocket).apply {
                connect(InetSocketAddress(dnsHost.hostName, dnsHost.port), TIMEOUT)
                // Stored before the handshake so that a handshake failure still reaches the close
                // in finally.
                socket = this
                soTimeout = TIMEOUT
                startHandshake()
            }

            // A set sslVerificationHost replaces hostName for the certificate check only.
            val sessionHost = dnsHost.sslVerificationHost ?: dnsHost.hostName

            val verifier = HttpsURLConnection.getDefaultHostnameVerifier()
            if (!verifier.verify(sessionHost, sslSocket.session)) {
                throw SSLPeerUnverifiedException("Hostname #${dnsHost.ordinal + 1} not verified in DoT session")
            }

            // DNS over TLS: each message is prefixed with its two-byte length
            val query = DnsMessageCodec.createDnsQuery(domain)
            // The prefix is big-endian, so a 300-byte query is sent as 0x01 0x2C.
            val lengthPrefix = ByteBuffer.allocate(2).putShort(query.size.toShort()).array()

            sslSocket.outputStream.write(lengthPrefix)
            sslSocket.outputStream.write(query)

            val responseLengthBuffer = ByteArray(2)
            var read = 0

            // A read may return fewer bytes than asked for, so it loops until both length bytes
            // arrive.
            while (read < 2) {
                val r = sslSocket.inputStream.read(responseLengthBuffer, read, 2 - read)
                if (r == -1) throw IOException("Connection closed while reading length")
                read += r
            }
            // The mask keeps lengths above 32767 positive, so bytes 0x80 0x00 give 32768, not
            // -32768.
            val responseLength = ByteBuffer.wrap(responseLengthBuffer).short.toInt() and 0xFFFF

            // Bounding the length before allocating keeps a bad prefix from sizing the buffer.
            if (responseLength <= 0 || responseLength > 4096) {
                throw IllegalStateException("Invalid DNS response length: $responseLength")
            }

            val rawResponse = ByteArray(responseLength)
            var totalRead = 0
            while (totalRead < responseLength) {
                val r = sslSocket.inputStream.read(rawResponse, totalRead, responseLength - totalRead)
                if (r == -1) throw IOException("Connection closed while reading response body")
                totalRead += r
            }

            val txtRecords = DnsMessageCodec.parseDnsResponse(rawResponse)

            if (txtRecords.isNotEmpty()) {
                // Only the first TXT record is returned and any others are dropped.
                Result.success(txtRecords.first())
            } else {
                Result.failure(Exception("No TXT records found in DoT response"))
            }

        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            socket?.close()
        }
    }

    companion object {
        /**
         * In milliseconds, used for the connect and for each blocking read.
         */
        private const val TIMEOUT = 5000
    }
}
