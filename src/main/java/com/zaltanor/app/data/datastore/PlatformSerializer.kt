/*
 * Converts Session.Platform values to and from fixed wire strings for kotlinx.serialization,
 * encoded as one primitive string. The serialize and deserialize tables mirror each other, so
 * every constant round-trips, and adding a constant means updating both tables.
 */
package com.zaltanor.app.data.datastore

import com.zaltanor.app.network.model.response.Session
import com.zaltanor.app.network.model.response.Session.Platform.*
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PlatformSerializer: KSerializer<Session.Platform> {
    /**
     * The STRING kind makes formats treat a platform as a plain string value, not a structured
     * object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Platform", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Session.Platform) {
        // This when is exhaustive over the enum, so a new constant fails compilation until it gets
        // a string here.
        val text = when (value) {
            ANDROID -> "T_ANDROID"
            IOS -> "T_IOS"
            WINDOWS -> "T_WIN"
            MAC_OS -> "T_MAC"
            LINUX -> "T_LINUX"
            APPLE_TV -> "T_APPLE_TV"
            ANDROID_TV -> "T_ANDROID_TV"
            PLUGIN -> "T_PLUGIN"
            WG -> "wg"
            UNKNOWN -> "unknown"
        }
        encoder.encodeString(text)
    }

    override fun deserialize(decoder: Decoder): Session.Platform {
        // Any other string, including "unknown" or different casing such as "t_android", decodes
        // to UNKNOWN, so decoding never fails on unexpected input.
        return when (decoder.decodeString()) {
            "T_ANDROID" -> ANDROID
            "T_IOS" -> IOS
            "T_WIN" -> WINDOWS
            "T_MAC" -> MAC_OS
            "T_LINUX" -> LINUX
            "T_APPLE_TV" -> APPLE_TV
            "T_ANDROID_TV" -> ANDROID_TV
            "T_PLUGIN" -> PLUGIN
            "wg" -> WG
            else -> UNKNOWN
        }
    }
}
