package com.zaltanor.app.di

import com.zaltanor.app.network.repository.ParametersRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets code without injection of its own reach the application's ParametersRepository. It returns
 * the same instance that is injected elsewhere.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ApplicationEntryPoint {
    fun provideParametersRepository(): ParametersRepository
}
