/*
 * Turns a decrypted text string into a checked TxtPayload, or returns null when the string cannot
 * be used. parsePayload trims the input, requires a leading brace, decodes it with a Json instance
 * that skips unknown keys, and rejects an empty h. sanitize then logs a masked summary of what
 * arrived and clears values that fail its checks. It passes the raw and kept values to
 * logAnomaliesIfAny, which writes one line naming every field that was dropped.
 */
package com.zaltanor.app.network.dnsResolve

import com.zaltanor.app.util.IpMasker
import com.zaltanor.app.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

@Singleton
class TxtPayloadParser @Inject constructor(
    private val logUtil: LogUtil
) {
    private companion object {
        /**
         * A missing h or a value of the wrong type still throws a SerializationException, which
         * parsePayload turns into null.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }

    /** 로그용 요약 문자열 (h 는 앞 5자만, ip 는 마스킹해서 노출) */
    private fun describe(p: TxtPayload) = buildString {
        // Shows at most the first five characters of h, followed by a fixed mask.
        append("h=${p.h.take(5)}*****")
        append(" p=${p.p ?: "-"}")
        append(" e=${p.e ?: "-"}")
        append(" f=${p.f ?: "-"}")
        append(" fp=${p.fp ?: "-"}")
        append(" fd=${p.fd ?: "-"}")
        append(" to=${p.to ?: "-"}")
        append(" ip=${p.ip?.let { IpMasker.maskLastTwoOctets(it) } ?: "-"}")
    }

    private fun isValidIpv4(s: String): Boolean {
        val parts = s.split(".")
        if (parts.size != 4) return false
        return parts.all { part ->
            if (part.isEmpty() || part.length > 3 || part.any { !it.isDigit() }) return false
            val n = part.toInt()
            n in 0..255
        }
    }

    /**
     * raw → 안전한 값만 남김.
     *
     * 불변식:
     * - f == 1 인 경우에만 fp/fd 를 사용할 수 있다.
     * - f != 1 에서는 fp/fd 는 존재하더라도 무시한다.
     */
    private fun sanitize(raw: TxtPayload, resolverId: String?): TxtPayload {
        // The same suffix is appended to both the received line and the ignored-fields line.
        val prefix = if (resolverId != null) " (#$resolverId)" else ""
        logUtil.setLog("[TxtPayloadParser] received: ${describe(raw)}$prefix")

        // Only f exactly equal to 1 enables fp and fd, so null or any other number disables both.
        val fOn = raw.f == 1

        // p 값: 비어 있으면 null
        val safeLabel: String? = raw.p?.takeIf { it.isNotEmpty() }

        // fp/fd: f != 1 이면 무조건 무시
        val safeFp: Int? =
            raw.fp?.takeIf { fOn && it in 1..5 }

        // With f=1, fd=20 becomes null because it is below 30. With f=0, fd=100 also becomes null.
        val safeFd: Int? =
            raw.fd?.takeIf { fOn && it in 30..500 }

        // ip: IPv4 전체 포맷 유효성 검증
        val safeIp: String? = raw.ip?.takeIf { isValidIpv4(it) }

        // 어떤 값이 버려졌는지 단일 로그로 요약
        logAnomaliesIfAny(
            raw = raw,
            fragmentationOn = fOn,
            safeFp = safeFp,
            safeFd = safeFd,
            safeIp = safeIp,
            resolverSuffix = prefix
        )

        // h, e, f and to pass through unchanged.
        return raw.copy(
            p = safeLabel,
            fp = safeFp,
            fd = safeFd,
            ip = safeIp
        )
    }

    /**
     * A rejection is inferred whenever a raw value is non-null and its kept value is null.
     */
    private fun logAnomaliesIfAny(
        raw: TxtPayload,
        fragmentationOn: Boolean,
        safeFp: Int?,
        safeFd: Int?,
        safeIp: String?,
        resolverSuffix: String
    ) {
        val ignored = mutableListOf<String>()

        raw.fp?.let { fpRaw ->
            when {
                // The f check comes first, so fp=9 with f=0 is logged as f!=1 rather than out of
                // range.
                !fragmentationOn ->
                    ignored += "fp=$fpRaw (f!=1)"
                safeFp == null ->
                    ignored += "fp=$fpRaw (out of range)"
            }
        }

        raw.fd?.let { fdRaw ->
            when {
                !fragmentationOn ->
                    ignored += "fd=$fdRaw (f!=1)"
                safeFd == null ->
                    ignored += "fd=$fdRaw (out of range)"
            }
        }

        raw.ip?.let { ipRaw ->
            if (safeIp == null) {
                ignored += "ip=${IpMasker.maskLastTwoOctets(ipRaw)} (invalid)"
            }
        }

        // Nothing is logged when no field was dropped.
        if (ignored.isNotEmpty()) {
            logUtil.setLog(
                "[TxtPayloadParser] ignored fields: " +
                        ignored.joinToString(", ") +
                        resolverSuffix
            )
        }
    }

    /**
     * JSON 디코드 + 검증을 한 번에 수행.
     */
    fun parsePayload(decrypted: String, resolverId: String? = null): TxtPayload? {
        val trimmed = decrypted.trim()
        // Input that is not a JSON object returns null without attempting a decode.
        if (!trimmed.startsWith("{")) return null
        val raw: TxtPayload = try {
            json.decodeFromString(trimmed)
        } catch (_: SerializationException) {
            return null
        }
        // An empty h is rejected like a failed decode, so sanitize never receives one.
        if (raw.h.isEmpty()) return null
        return sanitize(raw, resolverId)
    }
}
