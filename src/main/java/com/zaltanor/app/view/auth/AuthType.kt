package com.zaltanor.app.view.auth

/**
 * The kind of auth request; AuthRepositoryImpl picks the endpoint by it.
 */
enum class AuthType {
    AUTH,
    REGISTER,
    RECOVER,
}
