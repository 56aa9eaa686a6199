package com.zaltanor.app.network.dnsResolve

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.random.Random

object DnsMessageCodec {

    /**
     * qtype defaults to 16 (TXT). The output is header, then one question, with no answer section.
     */
    fun createDnsQuery(domain: String, qtype: Short=16): ByteArray {
        val buffer = ByteBuffer.allocate(512)

        // The ID is drawn from 0 until 32767, so its top bit is never set.
        buffer.putShort(Random.nextInt(0, Short.MAX_VALUE.toInt()).toShort())
        // 0x0100 sets only the recursion-desired flag. The next line sets one question, and the
        // three counts after it are zero.
        buffer.putShort(0x0100)
        buffer.putShort(1)
        buffer.putShort(0)
        buffer.putShort(0)
        buffer.putShort(0)

        val labels = domain.split('.')
        for (label in labels) {
            // Each label gets a length byte, then ASCII. For example, "a.bc" becomes 01 'a' 02 'b'
            // 'c' 00.
            buffer.put(label.length.toByte())
            buffer.put(label.toByteArray(Charsets.US_ASCII))
        }
        buffer.put(0x00.toByte())
        buffer.putShort(qtype)
        buffer.putShort(1)

        // Only the bytes written are returned, not the whole 512-byte buffer.
        return buffer.array().copyOfRange(0, buffer.position())
    }

    fun parseDnsResponse(data: ByteArray): List<String> {
        val buffer = ByteBuffer.wrap(data)
        // ANCOUNT sits at offset 6, after ID, flags and QDCOUNT.
        buffer.position(6)
        val anCount = buffer.short

        // Skipping one name plus QTYPE/QCLASS assumes exactly one question.
        buffer.position(12)
        skipDomainName(buffer)
        buffer.position(buffer.position() + 4)

        val txtRecords = mutableListOf<String>()
        for (i in 0 until anCount) {
            skipDomainName(buffer)
            val type = buffer.short
            // Class and TTL are read only to advance the position.
            buffer.short
            buffer.int
            val rdLength = buffer.short

            if (type == 16.toShort()) {
                // TXT rdata is a sequence of length-prefixed strings, joined into one record
                val rdataEnd = buffer.position() + rdLength
                val stream = ByteArrayOutputStream()
                while (buffer.position() < rdataEnd) {
                    val txtLen = buffer.get().toInt() and 0xFF
                    if (txtLen > rdataEnd - buffer.position()) {
                        throw IllegalStateException("Invalid TXT record length: $txtLen")
                    }
                    val txtData = ByteArray(txtLen)
                    buffer.get(txtData)
                    stream.write(txtData)
                }
                txtRecords.add(String(stream.toByteArray(), Charsets.UTF_8))
            } else {
                buffer.position(buffer.position() + rdLength)
            }
        }
        return txtRecords
    }

    /**
     * A name ends at a zero byte or a two-byte compression pointer. The pointer is not followed,
     * since only the position matters. The loop is capped at 255 labels.
     */
    private fun skipDomainName(buffer: ByteBuffer) {
        var attempts = 0
        while (attempts < 255) {
            if (buffer.remaining() < 1) throw IllegalStateException("Buffer underflow while parsing domain name")
            val len = buffer.get().toInt() and 0xFF
            if (len == 0) return
            if ((len and 0xC0) == 0xC0) {
                if (buffer.remaining() < 1) throw IllegalStateException("Buffer underflow on compression pointer")
                buffer.get()
                return
            }
            if (buffer.remaining() < len) throw IllegalStateException("Buffer underflow: need ${len} bytes, have ${buffer.remaining()}")
            buffer.position(buffer.position() + len)
            attempts++
        }
        throw IllegalStateException("Domain name parsing exceeded maximum iterations")
    }
}
