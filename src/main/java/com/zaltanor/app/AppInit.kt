/*
 * Runs the app's one-time startup work and reports when it is done through the isInitialized
 * StateFlow. initialize() sets up the device code, deletes any update file, and compares the
 * stored version with the current one. It then writes the protocol list, fetches parameters and
 * applies any pending "ts" value before migrating preferences. The flag is set only after all of
 * these steps return, so a call that throws earlier leaves it false and a later call repeats every
 * step.
 */
package com.zaltanor.app

import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.domain.UpdateManager
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ProtocolsRepository
import com.zaltanor.app.util.DeviceCodeGenerator
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class AppInit @Inject constructor(
    private val protocolsRepository: ProtocolsRepository,
    private var parametersRepository: ParametersRepository,
    private val updateManager: UpdateManager,
    private val authRepository: AuthRepository,
    private val logUtil: LogUtil,
    private val prefsManager: PrefsManager,
    private val deviceCodeGenerator: DeviceCodeGenerator
) {
    /**
     * Becomes true only at the end of initialize(); callers observe it via the read-only
     * isInitialized.
     */
    private val _isInitialized = MutableStateFlow(false)
    val isInitialized: StateFlow<Boolean> = _isInitialized

    suspend fun initialize() {
        // Once a call has completed, later calls return at once without redoing any step.
        if (_isInitialized.value) return

        logUtil.setLog("app initialize")

        // Generate device code
        deviceCodeGenerator.initDeviceCode()
        updateManager.deleteUpdateFile()

        // Version check — force translations refresh after app update
        val currentVersion = 1896
        // The default 0 means no version was ever stored, as on a first install.
        val savedVersion = prefsManager.getInt("version", 0)
        if (savedVersion != currentVersion) {
            prefsManager.setInt("version", currentVersion)
            // Example: saved 1890 and current 1896 stores 1896 and removes
            // last_request_translations; saved 0 only stores 1896.
            if (savedVersion != 0) {
                // App updated (not first install) → force translations reload
                prefsManager.removeKey("last_request_translations")
                logUtil.setLog("App updated $savedVersion -> $currentVersion, forcing translations refresh")
            }
        }

        updateVpnProtocols()

        val parameters = parametersRepository.getParameters()
        // Logs out only when getParameters() returned null while the user is authorized.
        if (parameters == null && authRepository.isAuthorized()) {
            authRepository.logout()
        }

        val ts = prefsManager.getLong("ts", 0L)
        // The key is removed only after updateSubscription returns, so a failing call leaves the
        // value for the next start.
        if (ts > 0L) {
            parametersRepository.updateSubscription(ts)
            prefsManager.removeKey("ts")
        }

        prefsManager.migrateToTranslationsIfNeeded()

        _isInitialized.value = true
    }

    private suspend fun updateVpnProtocols() {
        val protocols = listOf(
            VpnProtocolNew.AUTO,
            VpnProtocolNew.XRAY,
            VpnProtocolNew.AWG
        )
        protocolsRepository.writeProtocols(protocols)
    }

}
