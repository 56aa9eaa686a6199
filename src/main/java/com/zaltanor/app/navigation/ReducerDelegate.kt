package com.zaltanor.app.navigation

/**
 * Turns an intent and the current state into the next state.
 */
interface ReducerDelegate<Intent, State> {
    suspend fun generateUiState(intent: Intent, state: State): State
}
