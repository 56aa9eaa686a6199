/*
 * Exposes each DAO of the single RsvDatabase for injection, so a class can depend on one DAO
 * without touching the database. The providers are unscoped, so each injection reads the DAO
 * property again from the shared database instance.
 */
package com.zaltanor.app.di

import com.zaltanor.app.db.RsvDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Provides
    fun provideLocationDao(database: RsvDatabase) = database.locationDao

    @Provides
    fun providePackagesDao(database: RsvDatabase) = database.packageSetDao

    @Provides
    fun provideParametersDao(database: RsvDatabase) = database.parametersDao

    @Provides
    fun provideMessagesDao(database: RsvDatabase) = database.messagesDao

    @Provides
    fun providePortsDao(database: RsvDatabase) = database.portsDao

    @Provides
    fun provideLatencyDao(database: RsvDatabase) = database.latencyDao
}
