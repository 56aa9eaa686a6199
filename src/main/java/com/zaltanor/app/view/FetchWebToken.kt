package com.zaltanor.app.view

/**
 * Requests a web token from the download repository.
 */
suspend fun MainViewModel.fetchWebToken() = download.requestWebToken()
