/*
 * Logs a protocol choice and stores the new protocol. When the previous value is AUTO, the log
 * also shows the protocol detected for it.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.db.model.VpnProtocolNew
import kotlin.jvm.internal.Ref

internal suspend fun pickProtocol(
    oldProtocol: Ref.ObjectRef<VpnProtocolNew>,
    viewModel: SettingsTvViewModel,
    newProtocol: VpnProtocolNew,
) {
    if (oldProtocol.element != VpnProtocolNew.AUTO) {
        viewModel.logUtil.setLog("set new protocol: $newProtocol")
    } else {
        val detectedProtocol = viewModel.determineVpnProtocolUseCase(false)
        viewModel.logUtil.setLog("set new protocol: ${VpnProtocolNew.AUTO}($detectedProtocol)")
        // Writes the detected protocol back through the shared ref, so the caller sees it in place
        // of AUTO.
        oldProtocol.element = detectedProtocol
    }
    viewModel.parametersRepository.updateProtocol(newProtocol)
}
