/*
 * Runs a Quick Settings tile that turns the VPN on or off and shows its current state.
 * Dependencies come from a Hilt entry point in onCreate, before the tile callbacks run. While the
 * tile is listening, a coroutine collects parameter updates and redraws the tile through
 * updateState. A click either disconnects an active VPN or goes through authorization, payment and
 * VPN-permission checks, opening the main activity when one fails, and then resolves the API
 * domain and connects.
 */
package com.zaltanor.app.service

import android.content.Intent
import android.graphics.drawable.Icon
import android.net.VpnService
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService

import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.di.QuickTileServiceEntryPoint
import com.zaltanor.app.domain.ConnectVpnUseCase
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ResolveDnsRepository
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.view.MainActivity

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuickTileService : TileService() {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others, and
     * Dispatchers.Main keeps tile updates on the main thread.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds the collector started in onStartListening so that onStopListening can cancel it.
     */
    private var job: Job? = null
    /**
     * Wall-clock millis of the last accepted click. It starts at 0, so the first click always
     * passes the one-second check.
     */
    private var lastUserHit = 0L

    internal lateinit var parametersRepository: ParametersRepository
    private lateinit var connectVpnUseCase: ConnectVpnUseCase
    private lateinit var disconnectVpnUseCase: DisconnectVpnUseCase
    private lateinit var logUtil: LogUtil
    private lateinit var resourceManager: ResourceManager
    private lateinit var connectionCheckUtil: ConnectionCheckUtil
    private lateinit var prefsManager: PrefsManager
    private lateinit var authRepository: AuthRepository
    internal lateinit var resolveDnsRepository: ResolveDnsRepository

    private fun createMainIntent(): Intent {
        return Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    /**
     * Intent для перехода в раздел оплаты.
     */
    private fun createPaymentsIntent(): Intent {
        return Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Same target as createMainIntent, but it also carries the "event" extra with the
            // value "open_payments".
            putExtra("event", "open_payments")
        }
    }

    private suspend fun getTextWithLocation(text: String): String {
        // The location is read on the IO dispatcher. The label becomes the text, a space, the tail
        // string, a space and the location name.
        val location = withContext(Dispatchers.IO) { parametersRepository.getLocation() }

        return buildString {
            append(text)
            append(" ")
            append(resourceManager.getString(R.string.status_notification_tail))
            append(" ${location?.name}")
        }
    }

    private fun hasSystemVPNConnection(): Boolean {
        return connectionCheckUtil.checkConnectionIsActive()
    }

    override fun onCreate() {
        // Runs before super.onCreate so the lateinit fields are set before any later callback uses
        // them.
        resolveDependencies()
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope also stops any click coroutine that is still running.
        serviceScope.cancel()
    }

    /**
     * Разрешение зависимостей из Hilt.
     */
    private fun resolveDependencies() {
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            QuickTileServiceEntryPoint::class.java
        )

        resolveDnsRepository = entryPoint.resolveDnsRepository()
        authRepository = entryPoint.authRepository()
        parametersRepository = entryPoint.parametersRepository()
        connectVpnUseCase = entryPoint.connectVpnUseCase()
        disconnectVpnUseCase = entryPoint.disconnectVpnUseCase()
        logUtil = entryPoint.logUtil()
        resourceManager = entryPoint.resourceManager()
        connectionCheckUtil = entryPoint.connectionCheckUtil()
        prefsManager = entryPoint.prefsManager()
    }

    override fun onStartListening() {
        // A null parameters value is shown as NOT_CONNECTED, so the tile falls back to its idle
        // look.
        job = serviceScope.launch {
            parametersRepository.run {
                observeParameters().collect { parametersDto ->
                    if (parametersDto != null) {
                        updateState(parametersDto.state)
                    } else {
                        updateState(UiState.NOT_CONNECTED)
                    }
                }
            }
        }
    }

    override fun onStopListening() {
        job?.cancel()
        job = null
    }

    override fun onTileAdded() {
        // Records whether the tile is placed, under the key "quick_tile_is_added"; onTileRemoved
        // clears it.
        prefsManager.setBoolean("quick_tile_is_added", true)
        // qsTile can be null, and then the icon step is skipped.
        qsTile?.apply {
            icon = Icon.createWithResource(this@QuickTileService, R.drawable.ic_status_on)
            updateTile()
        }
        super.onTileAdded()
    }

    override fun onTileRemoved() {
        prefsManager.setBoolean("quick_tile_is_added", false)
        super.onTileRemoved()
    }

    override fun onClick() {
        // Rejected clicks do not move lastUserHit, so the window counts from the last accepted
        // click. With an accepted click at 4200 ms, a click at 5000 ms (delta 800) is ignored and
        // one at 5300 ms (delta 1100) is accepted.
        val delta = System.currentTimeMillis() - lastUserHit
        if (delta <= 1000L) {
            logUtil.setLog("too much QuickTile clicks in 1 second")
            return
        }
        lastUserHit = System.currentTimeMillis()

        serviceScope.launch {
            // The branch depends on whether a VPN connection is active on the device.
            if (hasSystemVPNConnection()) {
                disconnectVpnUseCase()
            } else {
                if (!authRepository.isAuthorized()) {
                    startActivity(createMainIntent())
                    return@launch
                }

                // Missing parameters count as unpaid, because null == true is false.
                val isPaid = withContext(Dispatchers.IO) {
                    parametersRepository.getParameters()?.isPaid == true
                }
                if (!isPaid) {
                    startActivity(createPaymentsIntent())
                    return@launch
                }

                // prepare returns an intent when the user must still grant VPN consent; null means
                // consent is already given.
                val permissionIntent = VpnService.prepare(applicationContext)
                if (permissionIntent != null) {
                    startActivity(createMainIntent())
                    return@launch
                }

                // This finishes before connectVpnUseCase runs. If there is no email, an empty
                // string is passed.
                withContext(Dispatchers.IO) {
                    val email = parametersRepository.getParameters()?.email.orEmpty()
                    resolveDnsRepository.resolveApiDomain(email)
                }

                connectVpnUseCase()
            }
        }
    }

    /**
     * Обновление внешнего вида Quick Tile в зависимости от состояния VPN.
     */
    suspend fun updateState(state: UiState) {
        // Without a tile there is nothing to draw, so the method returns without side effects.
        val tile = qsTile ?: return

        // A logged-out user always sees the login label, whatever the VPN state is.
        if (!authRepository.isAuthorized()) {
            tile.state = Tile.STATE_INACTIVE
            tile.label = getString(R.string.common_login)
        } else {
            when (state) {
                UiState.NOT_CONNECTED -> {
                    tile.state = Tile.STATE_INACTIVE
                    tile.label = getString(R.string.app_name)
                }

                UiState.CONNECTING, UiState.DOWNLOADING -> {
                    // Connecting and downloading both show the tile as unavailable, with the
                    // connecting label.
                    tile.state = Tile.STATE_UNAVAILABLE
                    tile.label = getString(R.string.status_connecting)
                }

                UiState.CONNECTED -> {
                    tile.state = Tile.STATE_ACTIVE
                    val text = getString(R.string.state_connected)
                    tile.label = getTextWithLocation(text)
                }
            }
        }

        // Changes to state and label only show on screen after updateTile.
        tile.updateTile()
    }
}
