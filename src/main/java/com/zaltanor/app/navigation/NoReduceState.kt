package com.zaltanor.app.navigation

/**
 * Marks an intent that skips the reducer; BaseScreenViewModel only runs its side actions.
 */
interface NoReduceState
