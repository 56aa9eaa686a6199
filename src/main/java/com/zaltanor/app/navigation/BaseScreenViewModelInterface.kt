/*
 * Declares what screens call on a view model: state observation, argument delivery, and back and
 * home handling.
 */
package com.zaltanor.app.navigation

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

interface BaseScreenViewModelInterface<Intent: Any, State: Any> {
    fun <T : NavigationCommand> obtainScreenArguments(args: T?)
    fun observeState(): StateFlow<State>
    fun openHome(context: Context)
    fun backPress()
}
