/*
 * Backs the screen where the user picks a VPN protocol and a port for it. Once app initialization
 * reports true, it loads the protocol list, the saved protocol and that protocol's ports, and
 * pushes them as one intent. A protocol or port pick gives haptic feedback and then runs a
 * coroutine that saves the choice on the IO dispatcher. That coroutine also disconnects the VPN
 * when its state is anything other than NOT_CONNECTED. The nested reducer turns each intent into a
 * new view state with copy, so every state change goes through pushIntent and the reducer.
 */
package com.zaltanor.app.view.protocol

import com.zaltanor.app.AppInit
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.domain.DetermineVpnProtocolUseCase
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.model.UiState
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ProtocolsRepository
import com.zaltanor.app.util.HapticManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

@HiltViewModel
class ProtocolsViewModel @Inject constructor(
    private val appInit: AppInit,
    private val hapticManager: HapticManager,
    private val parametersRepository: ParametersRepository,
    private val protocolsRepository: ProtocolsRepository,
    private val disconnectVpnUseCase: DisconnectVpnUseCase,
    private val determineVpnProtocolUseCase: DetermineVpnProtocolUseCase
) : BaseScreenViewModel<ProtocolsIntent, ProtocolsViewState>(ProtocolsViewState()) {

    override val reducer: ProtocolsReducer = ProtocolsReducer()

    init {
        observeProtocolsInitialization()
    }

    override fun processSideActions(intent: ProtocolsIntent, state: ProtocolsViewState) {
        when (intent) {
            is ProtocolsIntent.ProtocolPicked -> {
                hapticManager.positiveFeedback()
                protocolPicked(state, intent.protocol)
            }

            is ProtocolsIntent.PortPicked -> {
                hapticManager.positiveFeedback()
                portPicked(state, intent.port)
            }

            else -> {}
        }
    }

    /**
     * The protocol list and the saved protocol load concurrently. The ports request awaits the
     * saved protocol first, because it needs that protocol as its argument.
     */
    private fun loadInitialData() = launch {
        val protocolsDeferred = async(Dispatchers.IO) { protocolsRepository.getProtocols() }
        val selectedProtocolDeferred = async(Dispatchers.IO) { parametersRepository.getProtocol() }
        val portsDeferred = async(Dispatchers.IO) { protocolsRepository.getPorts(selectedProtocolDeferred.await()) }
        val portsVisibility = selectedProtocolDeferred.await().isProtocolWithPorts()

        pushIntent(
            ProtocolsIntent.InitialDataLoaded(
                protocolsDeferred.await(),
                selectedProtocolDeferred.await(),
                portsDeferred.await(),
                portsVisibility
            )
        )
    }

    private fun observeProtocolsInitialization() = launch {
        // Suspends until isInitialized emits true, so loading starts only after app
        // initialization. It runs once, because first stops collecting after the first match.
        appInit.isInitialized.first { it }
        loadInitialData()
    }

    private fun portPicked(state: ProtocolsViewState, pickedPort: Port) = launch {
        // Assumes at least one port in the state is selected; first throws NoSuchElementException
        // otherwise. Picking the port that is already selected returns early, with nothing written
        // and no disconnect.
        if (state.ports.first { it.selected } == pickedPort) {
            return@launch
        }
        // A port value of 0 is logged as "Auto".
        val portValue = if (pickedPort.port == 0L) {
            "Auto"
        } else {
            pickedPort.port
        }
        val selectedProtocol = state.selected
        logUtil.setLog("set new port: $portValue for protocol $selectedProtocol")
        // Marks exactly the picked id as selected. For example, with ids 1, 2, 3 and a pick of 2,
        // the flags become false, true, false.
        val updatedPorts = state.ports.map { port ->
            port.copy(selected = port.id == pickedPort.id)
        }
        withContext(Dispatchers.IO) {
            // The port list is written to the store that matches the picked port's type. Other
            // types write no list, but updatePort still runs.
            when (pickedPort.type) {
                VpnProtocolNew.WIREGUARD -> protocolsRepository.writeWireguardPorts(updatedPorts)
                VpnProtocolNew.AWG -> protocolsRepository.writeAwgPorts(updatedPorts)
                VpnProtocolNew.XRAY -> protocolsRepository.writeXrayPorts(updatedPorts)
                else -> {}
            }
            parametersRepository.updatePort(pickedPort)
        }
        // The disconnect is given the protocol that was selected in the state when the pick
        // happened.
        val vpnState = parametersRepository.getVpnState()
        if (vpnState != UiState.NOT_CONNECTED) {
            disconnectVpnUseCase.invoke(selectedProtocol)
        }
    }

    private fun protocolPicked(state: ProtocolsViewState, newProtocol: VpnProtocolNew) = launch {
        // This is a var because, when leaving AUTO, it is replaced by the protocol AUTO had
        // resolved to. The disconnect then targets a concrete protocol rather than AUTO.
        var selectedProtocol = state.selected
        if (selectedProtocol == newProtocol) {
            return@launch
        }
        withContext(Dispatchers.IO) {
            if (selectedProtocol != VpnProtocolNew.AUTO) {
                logUtil.setLog("set new protocol: $newProtocol")
            } else {
                val option = determineVpnProtocolUseCase.invoke(false)
                logUtil.setLog("set new protocol: ${VpnProtocolNew.AUTO}($option)")
                selectedProtocol = option
            }
            parametersRepository.updateProtocol(newProtocol)
        }
        // Reads the ports of the newly chosen protocol so the screen can show them.
        var ports = withContext(Dispatchers.IO) { protocolsRepository.getPorts(newProtocol) }
        // If no port is selected, the first one is marked and saved. For example, [a, b, c] with
        // none selected becomes a selected. An empty list passes through unchanged.
        if (ports.any { it.selected }) {
            // a port is already selected, keep the list as it is
        } else if (ports.isNotEmpty()) {
            ports = ports.mapIndexed { index, port ->
                if (index == 0) {
                    port.copy(selected = true)
                } else {
                    port
                }
            }
            withContext(Dispatchers.IO) {
                when (newProtocol) {
                    VpnProtocolNew.WIREGUARD -> protocolsRepository.writeWireguardPorts(ports)
                    VpnProtocolNew.AWG -> protocolsRepository.writeAwgPorts(ports)
                    VpnProtocolNew.XRAY -> protocolsRepository.writeXrayPorts(ports)
                    else -> {}
                }
            }
        }

        // The UI update is pushed before the VPN state check, so the screen shows the new protocol
        // even while a disconnect runs.
        pushIntent(
            ProtocolsIntent.ProtocolDataUpdated(
                newProtocol,
                ports,
                newProtocol.isProtocolWithPorts()
            )
        )
        val vpnState = parametersRepository.getVpnState()
        if (vpnState != UiState.NOT_CONNECTED) {
            disconnectVpnUseCase(selectedProtocol)
        }
    }

    inner class ProtocolsReducer : Reducer() {
        override suspend fun generateUiState(
            intent: ProtocolsIntent,
            state: ProtocolsViewState
        ): ProtocolsViewState {
            return when (intent) {
                is ProtocolsIntent.InitialDataLoaded -> {
                    // Replaces all four fields with the freshly loaded data.
                    state.copy(
                        ports = intent.ports,
                        protocols = intent.protocols,
                        selected = intent.selectedProtocol,
                        portsVisibility = intent.portsVisibility
                    )
                }

                is ProtocolsIntent.ProtocolDataUpdated -> {
                    // Keeps the existing protocol list and replaces only the ports, the selection
                    // and the ports visibility.
                    state.copy(
                        ports = intent.newPorts,
                        selected = intent.newSelectedProtocol,
                        portsVisibility = intent.newPortsVisibility
                    )
                }

                is ProtocolsIntent.PortPicked -> {
                    // Uses the same id-based marking as portPicked, so the screen shows the pick
                    // immediately while the side action saves it.
                    val ports = state.ports.map {
                        it.copy(selected = it.id == intent.port.id)
                    }
                    state.copy(
                        ports = ports
                    )
                }

                else -> {
                    // Any other intent leaves the state as it is.
                    state
                }
            }
        }
    }
}
