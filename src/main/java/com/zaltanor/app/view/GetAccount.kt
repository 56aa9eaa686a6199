package com.zaltanor.app.view

/**
 * Downloads account data from the general repository.
 */
suspend fun MainViewModel.getAccount() = generalRepository.getAccount()
