/*
 * Qualifier that selects the main-thread dispatcher binding for CoroutineDispatcher injection.
 */
package com.zaltanor.app.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
