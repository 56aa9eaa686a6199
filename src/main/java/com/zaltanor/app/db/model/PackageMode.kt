package com.zaltanor.app.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A split-tunnelling mode; nameResource is the string resource of its title and is stored in the
 * INTEGER column "name". At most one mode is enabled.
 */
@Entity
data class PackageMode(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "name")
    val nameResource: Int,
    val enabled: Boolean,
)
