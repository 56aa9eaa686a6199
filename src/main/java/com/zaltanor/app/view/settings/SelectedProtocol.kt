/*
 * Returns the protocol currently stored in the parameters repository.
 */
package com.zaltanor.app.view.settings

suspend fun SettingsTvViewModel.selectedProtocol() = parametersRepository.getProtocol()
