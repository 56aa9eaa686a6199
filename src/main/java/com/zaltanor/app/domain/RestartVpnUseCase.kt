/*
 * Restarts the VPN: each call launches a new coroutine on the IO dispatcher that calls the
 * disconnect use case, then the connect use case with the given background flag.
 */
package com.zaltanor.app.domain

import com.zaltanor.app.util.LogUtil
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RestartVpnUseCase @Inject constructor(
    private val connectVpnUseCase: ConnectVpnUseCase,
    private val disconnectVpnUseCase: DisconnectVpnUseCase,
    private val logUtil: LogUtil,
) {
    /**
     * The returned Job lets a caller join or cancel the restart.
     */
    operator fun invoke(isBackground: Boolean = false): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            logUtil.setLog("RestartVpnUseCase has started (isBackground: $isBackground)")
            disconnectVpnUseCase()
            logUtil.setLog("Connect after disconnect has started.")
            connectVpnUseCase(isBackground)
        }
    }
}
