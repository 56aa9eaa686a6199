/*
 * Qualifier that lets Dagger tell bindings tagged ApplicationScope apart from untagged bindings of
 * the same type.
 */
package com.zaltanor.app.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
