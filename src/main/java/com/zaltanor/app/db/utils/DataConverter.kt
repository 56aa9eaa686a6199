/*
 * Converts lists, enums and three model types to and from strings so Room can store each one in a
 * single column. Each method pairs with its inverse: lists are comma-joined, enums are stored by
 * constant name, and the model types go through one shared JSON instance. Room calls one side on
 * write and the other on read, so any change to one side must be matched on the other.
 */
package com.zaltanor.app.db.utils

import androidx.room.TypeConverter
import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class DataConverter{

    /**
     * ignoreUnknownKeys lets stored JSON with fields the model no longer has still decode, and
     * encodeDefaults writes default-valued properties too, so every field is stored.
     */
    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    @TypeConverter
    fun listToString(list: List<String>): String =
        list.joinToString( separator = "," )

    @TypeConverter
    fun stringToList(string: String): List<String> =
        if (string.isEmpty()) emptyList()
        else string.split(',')

    @TypeConverter
    fun stateToString(data: UiState): String =
        data.name

    @TypeConverter
    fun stringToState(jsonString: String): UiState =
        UiState.valueOf(jsonString)

    @TypeConverter
    fun protocolToString(protocol: VpnProtocolNew): String =
        protocol.name

    @TypeConverter
    fun stringToProtocol(jsonString: String): VpnProtocolNew =
        VpnProtocolNew.valueOf(jsonString)

    @TypeConverter
    fun additionalToString(data: Parameters.Additional): String =
        json.encodeToString(
            serializer(),
            data
        )

    @TypeConverter
    fun stringToAdditional(jsonString: String): Parameters.Additional =
        json.decodeFromString(
            deserializer = json.serializersModule.serializer(),
            string = jsonString,
        )

    @TypeConverter
    fun displayedLocationToString(data: DisplayedLocation): String =
        json.encodeToString(
            serializer(),
            data
        )

    @TypeConverter
    fun stringToDisplayedLocation(jsonString: String): DisplayedLocation =
        json.decodeFromString(
            deserializer = json.serializersModule.serializer(),
            string = jsonString
        )

    @TypeConverter
    fun portToString(port: Port): String =
        json.encodeToString(
            serializer(),
            port,
        )

    @TypeConverter
    fun stringToPort(jsonString: String): Port =
        json.decodeFromString(
            deserializer = json.serializersModule.serializer(),
            string = jsonString
        )

}
