/*
 * Declares the Room queries for the Parameters row with id 1. Reads run either once as a suspend
 * call or as Flows that emit again when the table changes. Writes either replace the whole row or
 * change one column: state, protocol, credentials, paid-till or port.
 */
package com.zaltanor.app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState
import kotlinx.coroutines.flow.Flow

@Dao
interface ParametersDao {

    /**
     * The default conflict strategy applies, so inserting a second row with an existing id fails
     * instead of overwriting it.
     */
    @Insert
    suspend fun initialInsert(parameters: Parameters)

    /**
     * Получить весь объект Parameters ОДНИМ запросом.
     */
    @Query("SELECT * FROM Parameters where id = 1")
    suspend fun getParameters(): Parameters?
    
    @Query("SELECT * FROM Parameters where id = 1")
    fun observeParameters(): Flow<Parameters?>
    
    @Query("SELECT protocol FROM Parameters where id = 1")
    fun observeProtocol(): Flow<VpnProtocolNew>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(params: Parameters)

    /**
     * This and the other single-column updates below have no WHERE clause, so each one writes to
     * every row of Parameters, not only id 1.
     */
    @Query("UPDATE Parameters SET state = :state")
    suspend fun updateVpnState(state: UiState)

    @Query("UPDATE Parameters SET protocol = :protocol")
    suspend fun updateProtocol(protocol: VpnProtocolNew?)

    @Query("UPDATE Parameters SET email = :email, userId = :appId")
    suspend fun updateCredentials(email: String, appId: String)

    @Query("UPDATE Parameters SET paidTill = :paidTill")
    suspend fun updatePaidTill(paidTill: Long)

    @Query("UPDATE Parameters SET port = :port")
    suspend fun updatePort(port: Port?)
}
