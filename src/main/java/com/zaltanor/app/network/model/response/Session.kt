/*
 * Describes one session as decoded by kotlinx.serialization, pairing raw platform text with a
 * coded Platform whose entries each carry a drawable icon for display.
 */
package com.zaltanor.app.network.model.response

import com.zaltanor.app.R
import com.zaltanor.app.data.datastore.PlatformSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Session(
    val id: String,
    val platform: String,
    @Serializable(PlatformSerializer::class) @SerialName("platform_code")
    val platformCode: Platform,
    @SerialName("last_activity")
    val lastActivity: Long,
    val name: String?
) {
    @Serializable
    enum class Platform(val icon: Int) {
        @SerialName("T_ANDROID")
        ANDROID(R.drawable.ic_android),

        @SerialName("T_IOS")
        IOS(R.drawable.ic_apple),

        @SerialName("T_WIN")
        WINDOWS(R.drawable.ic_windows),

        @SerialName("T_MAC")
        MAC_OS(R.drawable.ic_macos),

        @SerialName("T_LINUX")
        LINUX(R.drawable.ic_linux),

        @SerialName("T_APPLE_TV")
        APPLE_TV(R.drawable.ic_apple),

        @SerialName("T_ANDROID_TV")
        ANDROID_TV(R.drawable.ic_android),

        @SerialName("T_PLUGIN")
        PLUGIN(R.drawable.ic_puzzle),

        /**
         * These two wire names are lowercase, unlike the T_ codes; several entries share icons, so
         * an icon cannot identify the platform.
         */
        @SerialName("wg")
        WG(R.drawable.ic_router),

        @SerialName("unknown")
        UNKNOWN(R.drawable.ic_router);
    }
}
