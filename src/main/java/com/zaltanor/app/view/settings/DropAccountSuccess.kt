/*
 * Asks the repository to drop the account and returns its Boolean result.
 */
package com.zaltanor.app.view.settings

suspend fun SettingsTvViewModel.dropAccountSuccess(): Boolean {
    return repository.dropAccount()
}
