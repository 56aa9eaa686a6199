/*
 * A plain Exception with a fixed message reporting that a required process is not running.
 */
package com.zaltanor.app.network.model.exceptions

class NoShadowProcessException : Exception("No Redlink Shadow TLS process running in the system!")
