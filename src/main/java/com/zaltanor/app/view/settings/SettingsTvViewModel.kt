/*
 * Runs the TV settings screen as an intent-and-state loop. Each intent goes to SettingsReducer,
 * which builds a new SettingsTvViewState by copying the old one, and to processSideActions, which
 * handles haptics, preference writes, navigation and background loading. Loading starts when
 * obtainScreenArguments pushes ViewCreated. loadInitialData then gathers the split-tunneling mode,
 * packages, protocols, ports and preference toggles into one InitialDataLoaded intent, and ends by
 * calling refreshData for the sharing block. Two collectors started in init, one on Wi-Fi state
 * and one on VPN state, keep protocol, port and package data current afterwards. Background work
 * in this class reports back by pushing intents rather than writing state directly.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.domain.DetermineVpnProtocolUseCase
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.domain.UpdateManager
import com.zaltanor.app.model.UiState
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.network.repository.PackageRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ProtocolsRepository
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.NetworkUtil
import com.zaltanor.app.util.PackagesUtil
import com.zaltanor.app.util.ThemeManager
import com.zaltanor.app.util.parseBold
import com.zaltanor.app.view.packages.DisplayedPackage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Dependencies marked internal, unlike the private ones, are visible to other code in the module,
 * such as the helper calls below that receive this instance as viewModel or model.
 */
@HiltViewModel
class SettingsTvViewModel @Inject constructor(
    private val resourceManager: ResourceManager,
    internal val packageRepository: PackageRepository,
    internal val protocolsRepository: ProtocolsRepository,
    private val hapticManager: HapticManager,
    private val updateManager: UpdateManager,
    private val inAppNotificationManager: InAppNotificationManager,
    internal val parametersRepository: ParametersRepository,
    internal val repository: GeneralRepository,
    internal val packagesUtil: PackagesUtil,
    private val networkUtil: NetworkUtil,
    private val connectionCheckUtil: ConnectionCheckUtil,
    private val themeManager: ThemeManager,
    internal val disconnectVpnUseCase: DisconnectVpnUseCase,
    internal val determineVpnProtocolUseCase: DetermineVpnProtocolUseCase
) : BaseScreenViewModel<SettingsTvIntent, SettingsTvViewState>(
    SettingsTvViewState()
) {

    /**
     * SettingsReducer is an inner class, so it can read prefsManager from the outer instance,
     * which it does for OtherSettingsClicked.
     */
    override val reducer = SettingsReducer()
    /**
     * Holds the pending debounced save started by TickChangesDetected. Each tick cancels and
     * replaces it, so at most one save is waiting at a time.
     */
    private var savePackageJob: Job? = null

    /**
     * Both observers start when the view model is built, before ViewCreated arrives, so their
     * intents can interleave with those pushed by loadInitialData.
     */
    init {
        observeVpnAndWifiState()

        /* When any set of defined apps would be changed. */
        observePackageSets()
    }

    /**
     * Performs the effects for each intent, while the state changes themselves stay in
     * SettingsReducer. Intents without a branch here, such as the dialog and tab intents, change
     * state only through the reducer.
     */
    override fun processSideActions(
        intent: SettingsTvIntent,
        state: SettingsTvViewState
    ) {
        when (intent) {
            is SettingsTvIntent.ViewCreated -> {
                loadInitialData()
            }

            is SettingsTvIntent.NewModeSelected -> {
                hapticManager.positiveFeedback()
                selectPackageMode(intent.index)
            }

            is SettingsTvIntent.TickChangesDetected -> {
                hapticManager.positiveFeedback()

                /* Debouncing the save while items are being toggled. */
                savePackageJob?.cancel()
                // Example: ticks at 0, 200 and 400 ms cancel the first two jobs during their
                // delay. Only the third job saves, at about 900 ms, using the state and package
                // name captured by that last tick.
                savePackageJob = launch {
                    delay(timeMillis = 500)
                    savePackageList(state, intent.packageName)
                }
            }

            is SettingsTvIntent.CheckUpdatesClicked -> {
                // Clears the stored cancel timestamp before forcing a check. The lambda handed to
                // forceCheckForUpdate pushes ShowNoUpdatesDialog and plays positive haptics.
                prefsManager.setLong("updates_cancel_ts", 0)
                updateManager.forceCheckForUpdate {
                    pushIntent(SettingsTvIntent.ShowNoUpdatesDialog)
                    hapticManager.positiveFeedback()
                }
            }

            is SettingsTvIntent.LocalAccessClicked -> {
                // The old preference value and the state value are both read only for the log
                // line. The preference is then overwritten with the value from state.
                val newState = state.localAccessEnabled

                val isAlreadyAllowed = prefsManager
                    .getBoolean("local_network_access_wg", false)

                logUtil.setLog("Local network access(TV): $isAlreadyAllowed -> $newState")

                prefsManager.setBoolean(
                    key = "local_network_access_wg",
                    value = state.localAccessEnabled
                )
                hapticManager.positiveFeedback()
            }

            is SettingsTvIntent.BetaUpdatesClicked -> {
                // Comparing with true turns the nullable flag into a Boolean, so a null state
                // value is stored as false. The three block toggles below use the same pattern.
                prefsManager.setBoolean("beta_updates_enabled", state.betaUpdatesEnabled == true)
                updateManager.onBetaModeChanged()
                hapticManager.positiveFeedback()
            }

            is SettingsTvIntent.ShowAlwaysOnMessage -> {
                // Only shows a notice with negative haptics; this intent changes no state and
                // writes no preference.
                inAppNotificationManager.showInAppNotification(
                    text = resourceManager.getString(R.string.message_always_on_enabled)
                )
                hapticManager.negativeFeedback()
            }

            is SettingsTvIntent.NewThemeSelected -> {
                // The theme write runs in its own coroutine, and nothing in this branch waits for
                // it to finish.
                launch {
                    themeManager.updateThemeMode(intent.newMode)
                }
            }

            is SettingsTvIntent.ApplyLocale -> {
                // The locale is saved before UpdateLocale is broadcast, so listeners of that event
                // can already read the new value. The screen then leaves for Home.
                prefsManager.setString("locale", intent.locale)
                globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.UpdateLocale)
                navigator.navigate(NavigationCommand.Home)
            }

            is SettingsTvIntent.ProtocolPicked -> {
                hapticManager.positiveFeedback()
                protocolPicked(state, intent.protocol)
            }

            is SettingsTvIntent.PortPicked -> {
                hapticManager.positiveFeedback()
                portPicked(state, intent.port)
            }

            is SettingsTvIntent.TrackersClicked -> {
                hapticManager.positiveFeedback()
                // Each block toggle stores its flag and then passes the same state to
                // showReconnectNotificationIfNeeded, which shows its notice at most once per
                // screen load.
                prefsManager.setBoolean("block_trackers_enabled", state.trackersEnabled == true)
                showReconnectNotificationIfNeeded(state)
            }

            is SettingsTvIntent.AdsClicked -> {
                hapticManager.positiveFeedback()
                prefsManager.setBoolean("block_ads_enabled", state.adsEnabled == true)
                showReconnectNotificationIfNeeded(state)
            }

            is SettingsTvIntent.MalwareClicked -> {
                hapticManager.positiveFeedback()
                prefsManager.setBoolean("block_malware_enabled", state.malwareEnabled == true)
                showReconnectNotificationIfNeeded(state)
            }

            is SettingsTvIntent.SetSelectionToggled -> {
                // Checking stores the set's name as the selection. Unchecking passes an empty
                // string in place of a name.
                saveSetSelection(state, if (intent.checked) intent.set.name else "")
            }

            is SettingsTvIntent.ModeChangeClicked -> {
                /* Toggling shadow sharing mode. */
                launch {
                    logUtil.setLog("Sharing: mode change clicked")
                    // switchEnabled comes from DataParsed's isClickable: the shadow protocol is
                    // selected and the VPN state was CONNECTED or NOT_CONNECTED. Otherwise only a
                    // warning is shown and nothing is written.
                    if (!state.switchEnabled) {
                        logUtil.setLog("Sharing: shadow is not active, show warning")
                        hapticManager.negativeFeedback()
                        inAppNotificationManager.showInAppNotification(
                            text = resourceManager
                                .getString(R.string.settings_choose_shadow_warning)
                        )
                        return@launch
                    }

                    logUtil.setLog("Sharing: set sharing state to ${state.sharingModeEnabled?.not()}")

                    // A true value writes false. A false or null value writes true, so an unknown
                    // state turns sharing on.
                    if (state.sharingModeEnabled == true) {
                        prefsManager.setBoolean("sharing_shadow_enabled", false)
                    } else {
                        prefsManager.setBoolean("sharing_shadow_enabled", true)
                    }

                    // The reconnect notice appears only while checkConnectionIsActive reports an
                    // active connection.
                    if (connectionCheckUtil.checkConnectionIsActive()) {
                        inAppNotificationManager.showInAppNotification(
                            text = resourceManager.getString(
                                R.string.settings_shadow_sharing_reconnect_needed
                            )
                        )
                    }
                    // refreshData reads back the preference written above, so sharingModeEnabled,
                    // the text and the switch are rebuilt from storage rather than set in this
                    // handler.
                    refreshData()
                }
            }

            is SettingsTvIntent.OpenDevelopersScreen -> {
                navigator.navigate(NavigationCommand.Developers)
            }

            is SettingsTvIntent.DeleteAccountConfirmed -> {
                hapticManager.positiveFeedback()
                // The dialog is closed, or an error is shown, by the intents that dropAccount
                // pushes when it finishes.
                dropAccount()
            }

            is SettingsTvIntent.RequestBatteryOptimization -> {
                hapticManager.positiveFeedback()
                globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.RequestBatteryOptimization)
            }

            is SettingsTvIntent.SetClicked -> {
                navigator.navigate(NavigationCommand.EditSet(intent.set))
            }

            is SettingsTvIntent.CreateNewSet -> {
                createNewSet(intent.name)
            }

            is SettingsTvIntent.OnError -> {
                // A null message falls back to fixed text. The reducer also stores the message,
                // which may be null, in error and clears loading.
                inAppNotificationManager.showInAppNotification(
                    text = intent.message ?: "Unknown error occurred."
                )
            }

            else -> {
                // No action needed for other intents
            }
        }
    }

    /**
     * The arguments are ignored. Every call pushes ViewCreated, which sets loading in the reducer
     * and starts loadInitialData, so each delivery reloads the whole screen.
     */
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        pushIntent(SettingsTvIntent.ViewCreated)
    }

    //
    // Private + extensions.
    private fun loadInitialData() = launch {
        // Resets isConnectionRestartMessageShown to false on every load, so
        // showReconnectNotificationIfNeeded can show its notice once again during this visit.
        pushIntent(SettingsTvIntent.ConnectionRestartMessageShown)

        val modeId = withContext(Dispatchers.IO) {
            modeId()
        }

        // modeId yields an index, and fromIndex maps any index other than 1 or 2 to ALL.
        val mode = SplitTunnelingMode.fromIndex(modeId)

        // The text and the description both follow the same three-way split, with ALL taking the
        // else branch.
        val packagesText = when (mode) {
            SplitTunnelingMode.INCLUDE -> resourceManager
                .getString(R.string.packages_picker_item_custom)
            SplitTunnelingMode.EXCLUDE -> resourceManager
                .getString(R.string.packages_picker_item_except)
            else -> resourceManager
                .getString(R.string.packages_picker_item_default)
        }

        val packagesDescription = when(mode) {
            SplitTunnelingMode.INCLUDE -> resourceManager
                .getString(R.string.packages_custom_mode_description)
            SplitTunnelingMode.EXCLUDE -> resourceManager
                .getString(R.string.packages_except_mode_description)
            else -> resourceManager
                .getString(R.string.packages_default_mode_description)
        }

        // This call suspends until packages are read, so the async protocol and port work below
        // starts only after the package list is ready.
        val allPackages = getInitialPackages(mode = mode)
        val deferredProtocols = async(Dispatchers.IO) {
            protocols()
        }
        val deferredSelectedProtocol = async(Dispatchers.IO) {
            selectedProtocol()
        }
        // ports awaits deferredSelectedProtocol inside its own coroutine, so the port list belongs
        // to the protocol shown as selected. Awaiting the same deferred again below returns the
        // same result.
        val deferredPorts = async(Dispatchers.IO) {
            ports(selectedProtocol = deferredSelectedProtocol)
        }

        val selectedProtocol = deferredSelectedProtocol.await()
        // At initial load, port visibility comes from isProtocolWithPorts. The observers below
        // instead set it from ports.isNotEmpty().
        val portsVisibility = selectedProtocol.isProtocolWithPorts()

        val localAccessEnabled = prefsManager.getBoolean("local_network_access_wg", false)
        val betaUpdatesEnabled = prefsManager.getBoolean("beta_updates_enabled", false)

        /* Block options. */
        val adsEnabled = prefsManager.getBoolean("block_ads_enabled", false)
        val trackersEnabled = prefsManager.getBoolean("block_trackers_enabled", false)
        val malwareEnabled = prefsManager.getBoolean("block_malware_enabled", false)

        /* List of enabled block options (only active). */
        val enabledOptions = mutableListOf<String>()
        if (adsEnabled) {
            enabledOptions.add(resourceManager.getString(R.string.block_ads_title))
        }
        if (trackersEnabled) {
            enabledOptions.add(resourceManager.getString(R.string.block_trackers_title))
        }
        if (malwareEnabled) {
            enabledOptions.add(resourceManager.getString(R.string.block_malware_title))
        }

        val currentLanguage = prefsManager.getLocale()

        // The two remaining deferreds are awaited inside the intent's arguments, so the push waits
        // until protocols and ports are both ready.
        pushIntent(
            SettingsTvIntent.InitialDataLoaded(
                packagesText = packagesText,
                packagesDescription = packagesDescription,
                currentLanguage = currentLanguage,
                protocols = deferredProtocols.await(),
                selectedProtocol = selectedProtocol,
                ports = deferredPorts.await(),
                portsVisibility = portsVisibility,
                localAccessEnabled = localAccessEnabled,
                betaUpdatesEnabled = betaUpdatesEnabled,
                adsEnabled = adsEnabled,
                trackersEnabled = trackersEnabled,
                malwareEnabled = malwareEnabled,
                mode = mode,
                packages = allPackages
            )
        )

        // The sharing section is refreshed last, with the default NOT_CONNECTED, so its switch
        // here depends only on whether shadow is selected.
        refreshData()
    }

    /**
     * Any exception thrown in the body reaches onError, which turns the throwable's message, or a
     * fallback, into an OnError intent.
     */
    private fun dropAccount() = launch(
        onError = { throwable ->
            val message = throwable.message ?: "Unknown error"
            pushIntent(SettingsTvIntent.OnError(message))
        }
    ) {
        val response = withContext(Dispatchers.IO) {
            dropAccountSuccess()
        }

        // On true, the dialog is dismissed and LogoutStart(false) goes out on the global event
        // bus. On false, a fixed error message is pushed instead.
        if (response) {
            pushIntent(SettingsTvIntent.DismissDeleteAccountDialog)
            globalEventBus.sendEvent(
                GlobalEventBus.GlobalEvent.LogoutStart(false)
            )
        } else {
            pushIntent(
                SettingsTvIntent.OnError("Unable to delete account")
            )
        }
    }

    /**
     * Reads device packages, hides system apps unless enabled, marks the selected ones
     * and returns the sorted list.
     */
    private suspend fun getInitialPackages(
        mode: SplitTunnelingMode
    ): List<DisplayedPackage> {
        // The list is sorted by packageName first. sortedWith below is a stable sort, so packages
        // that the comparator ranks equal stay in name order.
        val allPackages = withContext(Dispatchers.Default) {
            packagesUtil.readDevicePackages().sortedBy { it.packageName }
        }

        val selectedNames = withContext(Dispatchers.IO) {
            selectedPackageNames(splitTunnelingMode = mode)
        }

        val selectedNameSet = selectedNames.toSet()
        // The stored names can include the entry show_system_apps, which acts as a switch rather
        // than a package name. When it is present, system apps stay in the list.
        val showSystemApps = selectedNames.contains("show_system_apps")

        // Example: stored names {a, show_system_apps} and device packages a (system) and b keep
        // both, with a checked and b unchecked. Without the switch entry, a would be dropped.
        val finalList = allPackages
            .filter { showSystemApps || !it.isSystem }
            .map { packageItem ->
                if (selectedNameSet.contains(packageItem.packageName)) {
                    packageItem.copy(checked = true)
                } else {
                    packageItem
                }
            }
            .sortedWith(DisplayedPackage.sortByToggleFirstThenChecked)

        return finalList
    }

    /**
     * The named argument packageSetName resolves to a different createNewSet overload, not to this
     * function. This function pushes no intent after the call.
     */
    private fun createNewSet(name: String) = launch {
        withContext(context = Dispatchers.IO) {
            createNewSet(packageSetName = name)
        }
    }

    /**
     * Reloads the package list for the given mode. It reports through PackagesLoaded, which also
     * clears the loading flag that NewModeSelected sets.
     */
    internal fun loadPackageList(mode: SplitTunnelingMode) = launch {
        val apps = getInitialPackages(mode)
        pushIntent(SettingsTvIntent.PackagesLoaded(apps))
    }

    private fun observePackageSets() {
        launch {
            // distinctUntilChanged drops any emission equal to the one before it, so
            // PackageSetsCollector runs only when the sets actually change.
            packageRepository.observePackageSets().distinctUntilChanged()
                .collect(PackageSetsCollector(this@SettingsTvViewModel))
        }
    }

    private fun observeVpnAndWifiState() {
        /* Refreshing protocols when wi-fi state changes. */
        launch {
            // On each Wi-Fi event: re-read the stored protocol and its ports, reload packages for
            // the current mode, then refresh the sharing block.
            globalEventBus.wifiStateObserver.collect {
                val selectedProtocol: VpnProtocolNew? = withContext(Dispatchers.IO) {
                    parametersRepository.getProtocol()
                }
                // With no stored protocol, ports are empty, which also makes newPortsVisibility
                // false.
                val ports = selectedProtocol?.let { protocolsRepository.getPorts(it) }.orEmpty()

                pushIntent(
                    SettingsTvIntent.ProtocolDataUpdated(
                        newSelectedProtocol = selectedProtocol,
                        newPorts = ports,
                        newPortsVisibility = ports.isNotEmpty()
                    )
                )

                // Before InitialDataLoaded sets a mode, mode is null and packages load as ALL.
                val mode = observeState().value.mode ?: SplitTunnelingMode.ALL
                val apps = getInitialPackages(mode)
                pushIntent(SettingsTvIntent.PackagesLoaded(apps))

                refreshData()
            }
        }

        /* Refreshing protocols when VPN state changes. */
        launch {
            parametersRepository.observeVpnState().collect {
                when (it) {
                    // Only the settled states reload data. They pass their state to refreshData,
                    // which makes the sharing switch clickable when shadow is selected.
                    UiState.CONNECTED, UiState.NOT_CONNECTED -> {
                        val currentProtocols: List<VpnProtocolNew> = withContext(Dispatchers.IO) {
                            protocolsRepository.getProtocols()
                        }

                        val chosenProtocol: VpnProtocolNew? = withContext(Dispatchers.IO) {
                            // This branch takes the protocol from determineVpnProtocolUseCase,
                            // whereas the Wi-Fi branch reads the stored protocol from
                            // parametersRepository.
                            determineVpnProtocolUseCase()
                        }
                        val ports = chosenProtocol?.let { protocolsRepository.getPorts(it) }.orEmpty()

                        pushIntent(
                            SettingsTvIntent.ProtocolDataUpdated(
                                newSelectedProtocol = chosenProtocol,
                                newPorts = ports,
                                newPortsVisibility = ports.isNotEmpty()
                            )
                        )

                        val mode = observeState().value.mode ?: SplitTunnelingMode.ALL
                        val apps = getInitialPackages(mode)
                        pushIntent(SettingsTvIntent.PackagesLoaded(apps))

                        refreshData(currentVpnState = it)
                    }

                    // The intent carries the current selected protocol, ports and visibility back
                    // unchanged, so protocol data in state keeps its values.
                    UiState.CONNECTING, UiState.DOWNLOADING -> {
                        /* Sending LOADING state just for ports component. */
                        pushIntent(
                            SettingsTvIntent.ProtocolDataUpdated(
                                newSelectedProtocol = observeState().value.selected,
                                newPorts = observeState().value.ports,
                                newPortsVisibility = observeState().value.portsVisibility
                            )
                        )
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun portPicked(
        state: SettingsTvViewState,
        pickedPort: Port
    ) = launch {
        // The helper receives the state captured when the intent was handled, together with this
        // view model.
        pickPort(state = state, pickedPort = pickedPort, viewModel = this@SettingsTvViewModel)
    }

    private fun protocolPicked(
        state: SettingsTvViewState,
        newProtocol: VpnProtocolNew
    ) = launch {
        protocolPickedCoroutine(state = state, newProtocol = newProtocol, model = this@SettingsTvViewModel)
    }

    /**
     * Rebuilds the sharing block. Callers that pass no VPN state get NOT_CONNECTED, which counts
     * as clickable.
     */
    internal fun refreshData(currentVpnState: UiState = UiState.NOT_CONNECTED) = launch {
        val isEnabled = prefsManager.getBoolean("sharing_shadow_enabled", false)
        // With no stored port, a random port from 20000..20999 is used. It is saved below only
        // while sharing is enabled, so with sharing off each refresh can show a different port.
        val port = prefsManager.getInt("sharing_shadow_port", (20000..20999).random())
        val isShadowActive = repository.isShadowSelected()
        val ipAddress = networkUtil.refreshIpAddress()

        val vpnIsActive = connectionCheckUtil.checkConnectionIsActive()
        logUtil.setLog(
            "port - $port, isShadowActive - $isShadowActive, " +
                    "ipAddress - $ipAddress, vpnIsActive - $vpnIsActive"
        )

        val currentTranslation = prefsManager.getCurrentTranslation()
        val parsedText = when {
            // All four conditions must hold. Placeholders are replaced case-sensitively: <IP> and
            // <socks_port> with bold values, and <http_port> with a fixed bold 443.
            isEnabled && isShadowActive && ipAddress != null && vpnIsActive -> {
                logUtil.setLog("Sharing conditions success")

                val text = currentTranslation?.sharingEnabled
                    .orEmpty()
                    .replace("<IP>", "<b>$ipAddress</b>", ignoreCase = false)
                    .replace("<socks_port>", "<b>$port</b>", ignoreCase = false)
                    .replace("<http_port>", "<b>443</b>", ignoreCase = false)

                text.parseBold()
            }

            else -> {
                logUtil.setLog("Sharing conditions failed")
                // A missing translation or text becomes an empty string before parseBold.
                currentTranslation
                    ?.sharingDisabled
                    .orEmpty()
                    .parseBold()
            }
        }

        /* Calculate if the whole sharing mode is clickable */
        val isClickable = currentVpnState == UiState.NOT_CONNECTED ||
                currentVpnState == UiState.CONNECTED

        // Example: sharing preference on but shadow not selected gives modeEnabled false and
        // isClickable false, so ModeChangeClicked only shows the warning.
        pushIntent(
            SettingsTvIntent.DataParsed(
                modeEnabled = isEnabled && isShadowActive,
                text = parsedText,
                isClickable = isShadowActive && isClickable
            )
        )

        /* Keeping the used port while sharing is enabled. */
        if (isEnabled) {
            // Storing the port that was just used keeps the same port across refreshes until
            // sharing is turned off.
            prefsManager.setInt("sharing_shadow_port", port)
        }
    }

    private fun savePackageList(
        state: SettingsTvViewState,
        packageName: String
    ) = launch {
        savePackageListCoroutine(
            state = state,
            model = this@SettingsTvViewModel,
            tickedPackageName = packageName
        )
    }

    private fun saveSetSelection(
        state: SettingsTvViewState,
        name: String
    ) = launch {
        withContext(Dispatchers.IO) {
            saveSetSelectionCoroutine(
                model = this@SettingsTvViewModel,
                name = name
            )
        }
        showReconnectNotificationIfNeeded(state = state)
    }

    private fun selectPackageMode(id: Int) = launch {
        selectPackageMode(viewModel = this@SettingsTvViewModel, id = id)
    }

    internal fun showReconnectNotificationIfNeeded(state: SettingsTvViewState) {
        // Requires a VPN that the system reports as active. After the notice,
        // ShowConnectionRestartMessage sets the flag, so later calls stay silent until
        // loadInitialData resets it.
        if (connectionCheckUtil.checkVpnIsActiveBySystem() && !state.isConnectionRestartMessageShown) {
            inAppNotificationManager.showInAppNotification(
                text = resourceManager.getString(R.string.packages_success)
            )
            pushIntent(SettingsTvIntent.ShowConnectionRestartMessage)
        }
    }

    //
    // Reducer.
    inner class SettingsReducer : Reducer() {

        /**
         * Builds each new state by copying the old one. Only OtherSettingsClicked reads outside
         * data, the developer_mode preference.
         */
        override suspend fun generateUiState(
            intent: SettingsTvIntent,
            state: SettingsTvViewState
        ): SettingsTvViewState {
            return when (intent) {
                is SettingsTvIntent.ViewCreated -> {
                    state.copy(loading = true)
                }

                is SettingsTvIntent.InitialDataLoaded -> {
                    state.copy(
                        loading = false,
                        packagesText = intent.packagesText,
                        packagesDescription = intent.packagesDescription,
                        currentLanguage = intent.currentLanguage,
                        localAccessEnabled = intent.localAccessEnabled,
                        betaUpdatesEnabled = intent.betaUpdatesEnabled,
                        adsEnabled = intent.adsEnabled,
                        trackersEnabled = intent.trackersEnabled,
                        malwareEnabled = intent.malwareEnabled,
                        protocols = intent.protocols,
                        selected = intent.selectedProtocol,
                        ports = intent.ports,
                        portsVisibility = intent.portsVisibility,
                        mode = intent.mode,
                        packages = intent.packages
                    )
                }

                is SettingsTvIntent.PackagesLoaded -> {
                    state.copy(
                        loading = false,
                        packages = intent.packages
                    )
                }

                is SettingsTvIntent.SetsLoaded -> {
                    state.copy(sets = intent.sets)
                }

                is SettingsTvIntent.NewModeSelected -> {
                    // loading stays true until PackagesLoaded, InitialDataLoaded or OnError
                    // arrives.
                    state.copy(
                        loading = true,
                        mode = SplitTunnelingMode.fromIndex(intent.index)
                    )
                }

                is SettingsTvIntent.TickChangesDetected -> {
                    // Only the package with the matching name changes its checked value, and the
                    // list order stays the same. An unknown name leaves the list as it was.
                    val newPackages = state.packages.map { displayedPackage ->
                        if (displayedPackage.packageName == intent.packageName) {
                            displayedPackage.copy(checked = intent.checked)
                        } else {
                            displayedPackage
                        }
                    }

                    state.copy(packages = newPackages)
                }

                is SettingsTvIntent.ConnectionRestartMessageShown -> {
                    // Clears the flag. loadInitialData pushes this intent at the start of each
                    // load.
                    state.copy(isConnectionRestartMessageShown = false)
                }

                is SettingsTvIntent.ShowConnectionRestartMessage -> {
                    state.copy(isConnectionRestartMessageShown = true)
                }

                is SettingsTvIntent.LocalAccessClicked -> {
                    // localAccessEnabled is non-null, so it is flipped directly.
                    state.copy(localAccessEnabled = !state.localAccessEnabled)
                }

                is SettingsTvIntent.BetaUpdatesClicked -> {
                    // ?.not() flips true and false but leaves null as null. The ad, tracker and
                    // malware toggles work the same way.
                    state.copy(betaUpdatesEnabled = state.betaUpdatesEnabled?.not())
                }

                is SettingsTvIntent.AdsClicked -> {
                    state.copy(adsEnabled = state.adsEnabled?.not())
                }

                is SettingsTvIntent.TrackersClicked -> {
                    state.copy(trackersEnabled = state.trackersEnabled?.not())
                }

                is SettingsTvIntent.MalwareClicked -> {
                    state.copy(malwareEnabled = state.malwareEnabled?.not())
                }

                is SettingsTvIntent.ShowNoUpdatesDialog -> {
                    state.copy(showNoUpdatesDialog = true)
                }

                is SettingsTvIntent.DismissNoUpdatesDialog -> {
                    state.copy(showNoUpdatesDialog = false)
                }

                is SettingsTvIntent.ShowModeDialog -> {
                    state.copy(showModeDialog = true)
                }

                is SettingsTvIntent.DismissModeDialog -> {
                    state.copy(showModeDialog = false)
                }

                is SettingsTvIntent.OnError -> {
                    // Clears loading so a failed load or mode change does not leave the screen
                    // loading.
                    state.copy(
                        loading = false,
                        error = intent.message
                    )
                }

                is SettingsTvIntent.LanguageClicked -> {
                    // selectedTabIndex goes from 0 to 6, one value per section. The view must use
                    // the same numbers.
                    state.copy(
                        selectedTabIndex = 0
                    )
                }

                is SettingsTvIntent.ProtocolsClicked -> {
                    state.copy(
                        selectedTabIndex = 1
                    )
                }

                is SettingsTvIntent.PackagesClicked -> {
                    state.copy(
                        selectedTabIndex = 2
                    )
                }

                is SettingsTvIntent.ShadowSharingClicked -> {
                    state.copy(
                        selectedTabIndex = 3
                    )
                }

                is SettingsTvIntent.AdBlockClicked -> {
                    state.copy(
                        selectedTabIndex = 4
                    )
                }

                is SettingsTvIntent.SharingClicked -> {
                    state.copy(
                        selectedTabIndex = 5
                    )
                }

                is SettingsTvIntent.OtherSettingsClicked -> {
                    // The developer entry shows only once developer mode is on, as on the phone.
                    state.copy(
                        selectedTabIndex = 6,
                        developerVisibility = prefsManager.getBoolean("developer_mode", false)
                    )
                }

                is SettingsTvIntent.DataParsed -> {
                    // switchEnabled takes isClickable from refreshData, which is the value that
                    // ModeChangeClicked checks before writing anything.
                    state.copy(
                        mainText = intent.text,
                        sharingModeEnabled = intent.modeEnabled,
                        switchEnabled = intent.isClickable
                    )
                }

                is SettingsTvIntent.ProtocolDataUpdated -> {
                    state.copy(
                        selected = intent.newSelectedProtocol,
                        ports = intent.newPorts,
                        portsVisibility = intent.newPortsVisibility
                    )
                }

                is SettingsTvIntent.PortPicked -> {
                    // Only ports of the picked port's type change. Example: A1 (type t, selected),
                    // A2 (type t) and B1 (type u), picking A2, gives A1 unselected, A2 selected
                    // and B1 unchanged.
                    val newPorts = state.ports.map { oldPort ->
                        if (oldPort.type == intent.port.type) {
                            val isSelected = oldPort.id == intent.port.id
                            oldPort.copy(selected = isSelected)
                        } else {
                            oldPort
                        }
                    }

                    state.copy(ports = newPorts)
                }

                is SettingsTvIntent.ShowDeleteAccountDialog -> {
                    state.copy(
                        loading = false,
                        showDeleteAccountDialog = true
                    )
                }

                is SettingsTvIntent.DeleteAccountConfirmed -> {
                    state.copy(showDeleteAccountDialog = true)
                }

                is SettingsTvIntent.DismissDeleteAccountDialog -> {
                    state.copy(showDeleteAccountDialog = false)
                }

                else -> state
            }
        }
    }

    /**
     * The declaration order gives ordinals 0, 1 and 2, which match the indexes fromIndex maps.
     */
    enum class SplitTunnelingMode {
        ALL,
        INCLUDE,
        EXCLUDE;

        companion object {
            /**
             * Example: 1 gives INCLUDE and 2 gives EXCLUDE. 0, negative numbers and anything above
             * 2 give ALL.
             */
            fun fromIndex(index: Int): SplitTunnelingMode {
                return when (index) {
                    1 -> INCLUDE
                    2 -> EXCLUDE
                    else -> ALL
                }
            }
        }
    }
}
