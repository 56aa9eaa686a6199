package com.zaltanor.app.db.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A named list of package names used for split tunnelling; packages is stored comma-joined
 * (DataConverter). isReadOnly is not stored.
 */
@Entity
data class PackageSet(
    @PrimaryKey
    val name: String,
    val type: Int,
    val packages: List<String>,
    val enabled: Boolean = false,
    val isDefault: Boolean,
    @Ignore
    val isReadOnly: Boolean = false,
)
