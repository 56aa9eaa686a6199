/*
 * Wraps the stored Parameters record from parametersDao, exposing suspend getters, flows and
 * updates over it. Most getters read the record once through getParameters on the IO dispatcher
 * and derive one field, with a default when nothing is stored. The state and widget flows are
 * built on observeParameters, so they inherit its deduplication. Changing the protocol also
 * re-derives the port from the port selected for that protocol, and both writes run in one
 * database transaction.
 */
package com.zaltanor.app.network.repository

import androidx.room.withTransaction
import com.zaltanor.app.db.RsvDatabase
import com.zaltanor.app.db.dao.LocationDao
import com.zaltanor.app.db.dao.ParametersDao
import com.zaltanor.app.db.dao.PortsDao
import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Location
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.view.widget.WidgetData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import javax.inject.Inject

class ParametersRepositoryImpl @Inject constructor(
    private val parametersDao: ParametersDao,
    private val authRepository: AuthRepository,
    private val portsDao: PortsDao,
    private val locationDao: LocationDao,
    private val logUtil: LogUtil,
    private val database: RsvDatabase,
) : ParametersRepository {

    override suspend fun getLocation(): DisplayedLocation? = getParameters()?.location

    override suspend fun getParameters(): Parameters? = withContext(Dispatchers.IO) { parametersDao.getParameters() }

    override suspend fun getPort(): Port? = getParameters()?.port

    /**
     * With no stored record the protocol falls back to AUTO, so getProtocolName and updatePort
     * always have a protocol to work with.
     */
    override suspend fun getProtocol(): VpnProtocolNew = getParameters()?.protocol ?: VpnProtocolNew.AUTO

    override suspend fun getProtocolName(): String = getProtocol().displayName

    /**
     * Reads the DAO directly on the caller's dispatcher, not through getParameters. A missing
     * record yields NOT_CONNECTED. Any exception while reading the state is caught, logged with
     * the record and also mapped to NOT_CONNECTED.
     */
    override suspend fun getVpnState(): UiState {
        val params = parametersDao.getParameters()
        val parsedState = runCatching { params?.state ?: UiState.NOT_CONNECTED }.getOrElse {
            logUtil.debug("params: $params")
            UiState.NOT_CONNECTED
        }
        return parsedState
    }

    override suspend fun initialInsert(data: Parameters) {
        logUtil.setLog("Initial Parameters insert")
        parametersDao.initialInsert(data)
    }

    override fun observeLastConnectedLocations(): Flow<List<DisplayedLocation>> = locationDao.observeLastConnectedLocations()

    override fun observeParameters(): Flow<Parameters?> = parametersDao.observeParameters().distinctUntilChanged()

    override fun observeProtocol(): Flow<VpnProtocolNew> = parametersDao.observeProtocol()

    /**
     * filterNotNull drops emissions while no record exists, so collectors receive nothing until
     * initialInsert has run.
     */
    override fun observeVpnState(): Flow<UiState> = observeParameters()
        .filterNotNull()
        .map { it.state }

    /**
     * Authorization is queried once per parameters emission rather than observed, so a change in
     * auth alone emits no new WidgetData.
     */
    override fun observeWidgetParams(): Flow<WidgetData> = observeParameters().map { params ->
        val authorized = authRepository.isAuthorized()

        WidgetData(
            state = params?.state,
            location = params?.location,
            isPaid = System.currentTimeMillis() < (params?.paidTill ?: 0L),
            isAuthorized = authorized
        )
    }

    override suspend fun updateCredentials(
        email: String,
        appId: String,
    ) = parametersDao.updateCredentials(email, appId)

    /**
     * Does nothing when no record is stored. additionalParams is rebuilt entirely from the
     * location, so any earlier values are replaced.
     */
    override suspend fun updateLocation(location: Location) {
        val params = getParameters() ?: return
        val displayedLocation = location.toDisplayedLocation()

        parametersDao.update(
            params.copy(
                location = displayedLocation,
                hosts = location.hosts,
                additionalParams = Parameters.Additional(
                    trojanIP = location.trojanIP,
                    forcedWgPort = location.forcedWgPort,
                    forcedShadowPort = location.forcedShadowPort,
                    forcedOpenVpnPort = location.forcedOpenVpnPort,
                    forcedAwgPort = location.forcedAwgPort,
                    xrayPort = location.xrayPort,
                    xraySni = location.xraySni,
                    awgIp = location.awgIp,
                    xrayIp = location.xrayIp
                )
            )
        )
    }

    /**
     * A non-null port is stored as given. Null means the port is derived from the port selected
     * for the current protocol.
     */
    override suspend fun updatePort(port: Port?) {
        if (port != null) {
            parametersDao.updatePort(port)
            return
        }

        val protocol = getProtocol()
        val selectedPort = portsDao.readSelectedByType(protocol)
        // The error is logged only for protocols that use ports, but the null port is written in
        // every case.
        if (selectedPort == null && protocol.isProtocolWithPorts()) {
            logUtil.setLog("[ERROR] No selected port for $protocol, setting to null")
        }
        parametersDao.updatePort(selectedPort)
    }

    override suspend fun updateProtocol(protocol: VpnProtocolNew) {
        // The protocol is written first because updatePort(null) reads it back through getProtocol
        // to choose the port. The transaction commits the protocol and its matching port together.
        database.withTransaction {
            parametersDao.updateProtocol(protocol)
            updatePort(null)
        }
    }

    override suspend fun updateSubscription(paidTill: Long) = parametersDao.updatePaidTill(paidTill)

    override suspend fun updateVpnState(state: UiState) = parametersDao.updateVpnState(state)
}
