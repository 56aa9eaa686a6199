/*
 * On each resume, launches a coroutine in the lifecycle scope that logs, runs the injected
 * disconnect use case, logs again and then closes itself.
 */
package com.zaltanor.app.view.vpn

import androidx.lifecycle.lifecycleScope
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.util.LogUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DisconnectVPN: Hilt_DisconnectVPN() {

    @Inject
    lateinit var disconnectVpnUseCase: DisconnectVpnUseCase

    @Inject
    lateinit var logUtil: LogUtil

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            logUtil.setLog("Disconnect from notification has started")
            disconnectVpnUseCase()
            logUtil.setLog("Disconnect from notification has finished")
            // Runs only after the use case returns; if the scope is cancelled first, this and the
            // final log are skipped.
            this@DisconnectVPN.finish()
        }
    }
}
