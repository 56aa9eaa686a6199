/*
 * Forwards every UiState emitted into this collector to the view model's handleVpnStateChange, one
 * call per value.
 */
package com.zaltanor.app.view

import com.zaltanor.app.model.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] to handle [UiState]s.
 */
class UiStateCollector(private val model: MainViewModel) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        model.handleVpnStateChange(value)
    }
}
