package com.zaltanor.app.util

/**
 * Пакеты, для которых устанавливаем правила маршрутизации.
 */
data class CurrentPackageSet(
    val type: Int,
    val packages: List<String>
)
