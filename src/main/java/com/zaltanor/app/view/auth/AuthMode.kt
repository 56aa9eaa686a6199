package com.zaltanor.app.view.auth

import androidx.annotation.StringRes

import com.zaltanor.app.R

/**
 * Which form the auth screen shows. stringRes is the tab or header title of that form.
 */
enum class AuthMode(@StringRes val stringRes: Int) {
    AUTH(R.string.login_sign_in),
    REGISTER(R.string.login_sign_up),
    RECOVER(R.string.recovery_header),
    RECOVER_SUCCESS(R.string.recovery_success_header),
}
