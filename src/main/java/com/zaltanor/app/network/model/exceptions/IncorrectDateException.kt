/*
 * A plain Exception with a fixed message about converting a date to milliseconds.
 */
package com.zaltanor.app.network.model.exceptions

class IncorrectDateException : Exception("Error while converting date to milliseconds")
