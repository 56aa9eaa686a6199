package com.zaltanor.app.view

/**
 * Refreshes locations by re-downloading the location data from the locations repository.
 */
suspend fun MainViewModel.refreshLocations() = locationsRepository.downloadLocations()
