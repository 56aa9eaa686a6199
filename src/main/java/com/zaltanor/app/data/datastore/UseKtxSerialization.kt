/*
 * A parameterless class annotation, retained at runtime so reflection can detect it.
 */
package com.zaltanor.app.data.datastore

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class UseKtxSerialization
