/*
 * A plain Exception with no message, and not a RedShieldException subtype.
 */
package com.zaltanor.app.network.model.exceptions

class UnauthorizedException : Exception()
