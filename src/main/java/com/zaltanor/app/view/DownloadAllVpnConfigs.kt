package com.zaltanor.app.view

/**
 * Downloads all available VPN configuration files through the download repository.
 */
suspend fun MainViewModel.downloadAllVpnConfigs() = download.downloadAllVpnConfigs()
