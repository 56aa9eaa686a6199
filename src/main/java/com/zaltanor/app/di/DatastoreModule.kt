/*
 * Provides the app's private SharedPreferences file and its internal files and cache directories
 * as singletons. The two File bindings share a type, so only @Named tells them apart, and each
 * injection site must use the matching name.
 */
package com.zaltanor.app.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatastoreModule {
    /**
     * Name of the preferences file, opened in MODE_PRIVATE so only this app can read it.
     */
    private const val PREF_FILE = "appPreference"

    @Singleton
    @Provides
    fun provideSharedPreferences(
        @ApplicationContext context: Context
    ): SharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)

    @Provides
    @Singleton
    @Named("filesDir")
    fun provideFilesDir(
        @ApplicationContext context: Context
    ): File = context.filesDir

    @Provides
    @Singleton
    @Named("cacheDir")
    fun provideCacheDir(
        @ApplicationContext context: Context
    ): File = context.cacheDir

}
