package com.zaltanor.app.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Last measured ping of a location, in milliseconds, keyed by location code.
 */
@Entity
data class Latency(
    @PrimaryKey
    var code: String = "",
    var ping: Long = 0L,
)
