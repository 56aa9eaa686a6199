/*
 * Loads the native "secrets" library on first use of the object and exposes getSecret from it.
 */
package com.zaltanor.app.util

import android.util.Log

object Secrets {
    init {
        try {
            System.loadLibrary("secrets")
        } catch (e: UnsatisfiedLinkError) {
            Log.d("ERROR", "Native library not loaded: ${e.message}")
        }
    }

    external fun getSecret(): String
}
