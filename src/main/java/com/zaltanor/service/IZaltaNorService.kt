package com.zaltanor.service

import android.content.Intent
import android.net.Network
import android.net.VpnService
import android.os.ParcelFileDescriptor

import com.zaltanor.app.model.UiState

/**
 * AdvancedWireguardDelegate.connect throws when currentSettings returns null, so implementations
 * must supply a snapshot on every connect attempt.
 */
interface IZaltaNorService {
    fun notify(uiState: UiState, locationName: String)
    fun builder(): VpnService.Builder
    fun prepare(): Intent?
    fun updateState(newState: UiState)
    fun underlyingNetworks(nets: Array<Network>?)
    fun protectSocket(socket: Int): Boolean
    /**
     * Stores the TUN interface descriptor so it can later be read through [tunPfd].
     */
    fun storeTunPfd(pfd: ParcelFileDescriptor)

    /** The TUN pfd stored by [storeTunPfd]. Null when none is stored. */
    val tunPfd: ParcelFileDescriptor?

    /**
     * Returns the [WorkerSettingsSnapshot] of the current connect attempt,
     * or null when none is available.
     */
    fun currentSettings(): WorkerSettingsSnapshot?
}
