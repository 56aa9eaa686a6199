package com.zaltanor.app.util

/**
 * Маскировка IP-адресов последнего уровня вида: *.*.X.Y
 * Пример: "203.0.113.42" -> "*.*.113.42"
 */
object IpMasker {
    fun maskLastTwoOctets(ip: String): String {
        val parts = ip.split(".")
        // Any input that is not exactly four dot-separated parts, such as IPv6, becomes "*****".
        if (parts.size != 4) return "*****" // на всякий случай
        return "*.*.${parts[2]}.${parts[3]}"
    }
}
