/*
 * Qualifier that separates the binding tagged DefaultDispatcher from other bindings of the same
 * type.
 */
package com.zaltanor.app.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
