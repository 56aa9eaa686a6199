package com.zaltanor.app.view

/**
 * Requests translations from the general repository.
 */
suspend fun MainViewModel.requestTranslations() = generalRepository.requestTranslations()
