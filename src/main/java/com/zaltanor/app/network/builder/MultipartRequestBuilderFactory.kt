/*
 * Produces multipart/form-data POST requests. The Builder stores form fields and files in a list
 * in call order. Build first appends a "subdomain" field, then writes every part between boundary
 * lines into an in-memory buffer, with each file read fully into it. The token and stored build
 * version go into headers, not the body.
 */
package com.zaltanor.app.network.builder

import com.zaltanor.app.network.ApiRequest
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.SubdomainCreator
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds multipart/form-data POST requests. Includes the "subdomain" field,
 * X-RSV-Build / X-RSV-Platform / X-RSV-Token headers, and 60s timeout.
 */
@Singleton
class MultipartRequestBuilderFactory @Inject constructor(
    private val prefsManager: PrefsManager,
    private val subdomainCreator: SubdomainCreator
) {

    fun newBuilder(): Builder = Builder(prefsManager, subdomainCreator)

    class Builder(
        private val prefsManager: PrefsManager,
        private val subdomainCreator: SubdomainCreator
    ) {
        // Sealed, so the when in build covers both part kinds without an else branch.
        private sealed interface Part
        private data class FormField(val name: String, val value: String) : Part
        private data class FilePart(
            val name: String,
            val filename: String,
            val file: File,
            val contentType: String
        ) : Part

        private var url: String = ""
        private var token: String = ""
        // Parts are written in insertion order, and build adds the subdomain field to this list
        // each time it runs.
        private val parts = mutableListOf<Part>()

        fun token(token: String): Builder {
            this.token = token
            return this
        }

        fun path(path: String): Builder {
            url = prefsManager.buildPath(path)
            return this
        }

        fun parameter(name: String, value: Any?): Builder {
            // Non-null values become text through toString, so 5 is sent as "5" and true as
            // "true".
            if (value != null) parts.add(FormField(name, value.toString()))
            return this
        }

        fun file(name: String, file: File): Builder {
            // The filename is the file's own name, and the content type is always
            // application/octet-stream.
            parts.add(FilePart(name, file.name, file, "application/octet-stream"))
            return this
        }

        fun build(): ApiRequest {
            parts.add(FormField("subdomain", subdomainCreator.getCurrentSubdomain()))

            // The random UUID makes it unlikely that the boundary text also appears inside field
            // values or file bytes.
            val boundary = "----RsvBoundary${UUID.randomUUID()}"
            val body = ByteArrayOutputStream()

            fun write(text: String) {
                body.write(text.toByteArray(Charsets.UTF_8))
            }

            for (part in parts) {
                // Each part starts with "--" plus the boundary on its own line, and a blank line
                // separates its headers from its content.
                write("--$boundary\r\n")
                when (part) {
                    is FormField -> {
                        write("Content-Disposition: form-data; name=\"${name(part.name)}\"\r\n\r\n")
                        write("${part.value}\r\n")
                    }
                    is FilePart -> {
                        write(
                            "Content-Disposition: form-data; name=\"${name(part.name)}\"; " +
                                    "filename=\"${name(part.filename)}\"\r\n"
                        )
                        write("Content-Type: ${part.contentType}\r\n\r\n")
                        // The whole file is copied into the buffer, and use closes the stream
                        // afterwards. A read error propagates out of build.
                        part.file.inputStream().use { it.copyTo(body) }
                        write("\r\n")
                    }
                }
            }
            // The closing delimiter adds a trailing "--" after the boundary.
            write("--$boundary--\r\n")

            return ApiRequest(
                url = url,
                method = "POST",
                headers = mapOf(
                    "Content-Type" to "multipart/form-data; boundary=$boundary",
                    "X-RSV-Build" to prefsManager.getInt("version", 0).toString(),
                    "X-RSV-Platform" to "android",
                    "X-RSV-Token" to token
                ),
                body = body.toByteArray(),
                timeoutSec = 60
            )
        }

        // Escapes quotes and line breaks for use inside a Content-Disposition header value
        private fun name(value: String): String =
            value.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A")
    }
}
