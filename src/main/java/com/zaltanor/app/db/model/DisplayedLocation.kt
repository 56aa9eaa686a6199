package com.zaltanor.app.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * A location as shown to the user: one row per recently connected location, and stored as JSON
 * (DataConverter) in Parameters.location. Every field has a default, so DisplayedLocation() is an
 * empty location.
 */
@Serializable
@Entity
data class DisplayedLocation(
    val flag: String = "",
    val name: String = "",
    val nameRu: String = "",
    @PrimaryKey
    val code: String = "",
)
