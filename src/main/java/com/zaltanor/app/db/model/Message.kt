package com.zaltanor.app.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A support chat message, as the server's "history" list sends it and as it is cached. ts is in
 * seconds.
 */
@Entity
data class Message(
    @PrimaryKey
    val id: Long,
    val text: String,
    val author: String,
    val ts: Long,
    val log: String?,
)
