/*
 * Holds the state of a screen that lists the device's apps and lets the user pick a mode and tick
 * apps for an allowed or disallowed package set, which is stored through PackageRepository. Every
 * event enters as a PackageIntent through pushIntent. PackagesReducer builds the next
 * PackageViewState from it one field at a time, while processSideActions starts the coroutines
 * that load, save, navigate and show notices. The set list is observed from construction on, while
 * the mode and app list load only after obtainScreenArguments pushes ViewCreated. Tick saves are
 * debounced through the shared saveJob.
 */
package com.zaltanor.app.view.packages

import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.PackageRepository
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.PackagesUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

@HiltViewModel
class PackageViewModel @Inject constructor(
    private val packageRepository: PackageRepository,
    private val resourceManager: ResourceManager,
    private val hapticManager: HapticManager,
    private val inAppNotificationManager: InAppNotificationManager,
    private val packagesUtil: PackagesUtil,
    private val connectionCheckUtil: ConnectionCheckUtil,
) : BaseScreenViewModel<PackageIntent, PackageViewState>(PackageViewState()) {

    /**
     * The ordinals 0 to 3 are the indices that fromIndex maps and that selectPackageMode and
     * reduceLoading compare against, so reordering the entries changes which stored id means which
     * mode.
     */
    enum class Mode {
        ALL, INCLUDE, EXCLUDE, CUSTOM;

        companion object {
            /**
             * Any index outside 1 to 3, such as 0, -1 or 7, falls back to ALL.
             */
            fun fromIndex(index: Int): Mode = when (index) {
                1 -> INCLUDE
                2 -> EXCLUDE
                3 -> CUSTOM
                else -> ALL
            }
        }
    }

    /**
     * The pending debounced save; it is cancelled and replaced on each TickChangesDetected.
     */
    private var saveJob: Job? = null

    override val reducer = PackagesReducer()

    init {
        // Starts at construction, so sets reach the state even before ViewCreated arrives.
        observePackageSet()
    }

    /**
     * The defaults (type 2, not default) are what CreateNewSet uses for user sets. The two default
     * sets pass type 0 or 1 and isDefault true. A new set always starts with no packages, and
     * insertion runs in its own coroutine that callers do not wait for.
     */
    fun createNewSet(
        name: String,
        type: Int = 2,
        isDefault: Boolean = false
    ) = launch {
        withContext(Dispatchers.IO) {
            packageRepository.addPackageSet(
                PackageSet(
                    name,
                    type,
                    emptyList(),
                    false,
                    isDefault
                )
            )
        }
    }

    private fun observePackageSet() {
        launch {
            // Equal consecutive emissions are dropped, and default sets are removed, so only user
            // sets reach the state; for example [default_allowed_rsv (default), Work] becomes
            // [Work].
            packageRepository.observePackageSets().distinctUntilChanged().collect { sets ->
                pushIntent(PackageIntent.SetsLoaded(sets.filter { !it.isDefault }))
            }
        }
    }

    private fun loadInitialMode() = launch {
        val modeId = withContext(Dispatchers.IO) {
            packageRepository.getPackageMode().id
        }
        // A stored id the enum does not know is shown as ALL.
        val mode = Mode.fromIndex(modeId)
        pushIntent(PackageIntent.InitialModeLoaded(mode))
        // The list load is chained after the mode is pushed, so the list always matches that mode.
        loadPackageList(mode)
    }

    private fun selectPackageMode(id: Int) = launch {
        withContext(Dispatchers.IO) {
            packageRepository.selectPackageMode(id)
            // Only INCLUDE and EXCLUDE need a backing default set, which is created the first time
            // that mode is chosen; ALL and CUSTOM create nothing.
            when (id) {
                Mode.INCLUDE.ordinal ->
                    if (packageRepository.readAllowedPackageSet() == null) {
                        createNewSet("default_allowed_rsv", 0, true)
                    }
                Mode.EXCLUDE.ordinal ->
                    if (packageRepository.readDisallowedPackageSet() == null) {
                        createNewSet("default_disallowed_rsv", 1, true)
                    }
            }
        }
    }

    /**
     * ALL and CUSTOM read no stored set, so their list has nothing checked and hides system apps.
     */
    fun loadPackageList(mode: Mode) = launch {
        val devicePackages = withContext(Dispatchers.Default) {
            packagesUtil.readDevicePackages().sortedBy { it.displayName }
        }

        val packageSet = withContext(Dispatchers.IO) {
            when (mode) {
                Mode.INCLUDE -> packageRepository.readAllowedPackageSet()
                Mode.EXCLUDE -> packageRepository.readDisallowedPackageSet()
                else -> null
            }?.packages.orEmpty()
        }.toSet()

        // The "show_system_apps" entry is a marker stored among package names, not an app. For
        // example {"show_system_apps", "a.b"} lists system apps and checks a.b.
        val showSystemApps = packageSet.contains("show_system_apps")

        val packages = devicePackages.filter { it.isSystem.not() || showSystemApps }
            .map { packageInfo ->
                val isChecked = packageSet.contains(packageInfo.packageName)
                // Only matches are copied; other entries keep whatever checked value
                // readDevicePackages gave them.
                if (isChecked) {
                    packageInfo.copy(checked = true)
                } else {
                    packageInfo
                }
            }
        // The list was already sorted by name and sortedWith is stable, so within each group of
        // the comparator the name order remains.
        pushIntent(
            PackageIntent
                .PackagesLoaded(
                    packages
                        .sortedWith(DisplayedPackage.sortByToggleFirstThenChecked)
                )
        )
    }

    /**
     * Persists the ticked state for INCLUDE or EXCLUDE only; any other mode returns without
     * saving.
     */
    private fun savePackageList(state: PackageViewState, tickedPackageName: String) =
        launch {
            try {
                val defaultName = when (state.mode) {
                    Mode.INCLUDE -> "default_allowed_rsv"
                    Mode.EXCLUDE -> "default_disallowed_rsv"
                    else -> return@launch
                }

                // The old contents are read before the update, with the marker removed, so that
                // only real package changes are compared.
                val oldPackages = withContext(Dispatchers.IO) {
                    when (state.mode) {
                        Mode.INCLUDE -> packageRepository.readAllowedPackageSet()
                        Mode.EXCLUDE -> packageRepository.readDisallowedPackageSet()
                        else -> null
                    }
                }?.packages
                    ?.filterNot { it == "show_system_apps" }
                    ?.toSet()
                    .orEmpty()

                // Builds the stored set from the displayed ticks under the mode's default name,
                // passing the mode ordinal as its type.
                val newPackageSet = packagesUtil
                    .convertToPackageSet(state.packages, defaultName, state.mode.ordinal)

                val newPackages = newPackageSet.packages
                    .filterNot { it == "show_system_apps" }
                    .toSet()

                withContext(Dispatchers.Default) {
                    packageRepository.updatePackageSet(newPackageSet)
                    // Ticking the marker changes which apps are listed, so the list is reloaded
                    // after the write; other ticks are already reflected by the reducer.
                    if (tickedPackageName == "show_system_apps") {
                        loadPackageList(state.mode)
                    }
                }

                // For example old {a} and new {a, b} show the notice, while toggling only the
                // marker leaves {a} equal to {a} and shows nothing.
                if (oldPackages != newPackages) {
                    showConnectionRestartMessageIfNeeded(state)
                }
            } catch (ex: Throwable) {
                // Any failure is routed through OnError, which both clears loading and shows the
                // message.
                pushIntent(PackageIntent.OnError(ex.message))
            }
        }

    /**
     * An empty name is passed here when a set is unticked.
     */
    private fun saveSetSelection(state: PackageViewState, name: String) = launch {
        withContext(Dispatchers.IO) {
            packageRepository.selectPackageSet(name)
        }

        showConnectionRestartMessageIfNeeded(state)
    }

    fun showConnectionRestartMessageIfNeeded(state: PackageViewState) {
        val isConnectionActive = connectionCheckUtil.checkVpnIsActiveBySystem()
        // The flag is read from the passed snapshot; pushing ShowConnectionRestartMessage sets it,
        // so later calls with the newer state skip the notice.
        if (isConnectionActive && !state.isConnectionRestartMessageShown) {
            inAppNotificationManager.showInAppNotification(
                resourceManager.getString(R.string.packages_success)
            )
            pushIntent(PackageIntent.ShowConnectionRestartMessage)
        }
    }

    override fun processSideActions(
        intent: PackageIntent,
        state: PackageViewState
    ) {
        when (intent) {
            is PackageIntent.ViewCreated -> {
                // Resets the notice flag so the notice can appear again each time the screen is
                // created, and then starts the initial load.
                pushIntent(PackageIntent.ConnectionRestartMessageShown)
                loadInitialMode()
            }

            is PackageIntent.NewModeSelected -> {
                hapticManager.positiveFeedback()
                showConnectionRestartMessageIfNeeded(state)
                // Persisting the mode and loading the list run as separate coroutines; the list
                // uses the index directly rather than waiting for the write.
                selectPackageMode(intent.index)
                loadPackageList(Mode.fromIndex(intent.index))
            }

            is PackageIntent.TickChangesDetected -> {
                hapticManager.positiveFeedback()

                // Debounce rapid toggles so only the last change is saved
                saveJob?.cancel()
                // Each tick cancels the previous wait, so saving starts only after 500 ms without
                // a new tick; ticks at 0, 200 and 400 ms give one save at about 900 ms, with the
                // state and name passed by the last tick.
                saveJob = launch {
                    delay(500)
                    savePackageList(state, intent.packageName)
                }
            }

            is PackageIntent.SetClicked -> {
                navigator.navigate(NavigationCommand.EditSet(intent.set))
            }

            is PackageIntent.CreateNewSet -> {
                createNewSet(intent.name)
            }

            is PackageIntent.SetSelectionToggled -> {
                // Ticking selects the set by name; unticking sends an empty name.
                saveSetSelection(state, if (intent.checked) intent.set.name else "")
            }

            is PackageIntent.OnError -> {
                inAppNotificationManager.showInAppNotification(
                    intent.message ?: "Unknown error occurred."
                )
            }

            else -> {}
        }
    }

    inner class PackagesReducer : Reducer() {
        /**
         * Each field is derived independently from the same intent and previous state; any intent
         * a field does not handle keeps its previous value.
         */
        override suspend fun generateUiState(
            intent: PackageIntent,
            previousState: PackageViewState
        ): PackageViewState {
            return PackageViewState(
                loading = reduceLoading(intent, previousState),
                packages = reducePackages(intent, previousState),
                mode = reduceMode(intent, previousState),
                showModeDialog = reduceModeDialog(intent, previousState),
                sets = reduceSets(intent, previousState),
                setInChooseActionMode = reduceSetInChooseActionMode(intent, previousState),
                isConnectionRestartMessageShown = reduceConnectionRestartMessageShown(
                    intent,
                    previousState
                )
            )
        }

        private fun reduceConnectionRestartMessageShown(
            intent: PackageIntent,
            previousState: PackageViewState
        ): Boolean {
            return when (intent) {
                is PackageIntent.ConnectionRestartMessageShown -> false
                is PackageIntent.ShowConnectionRestartMessage -> true
                else -> previousState.isConnectionRestartMessageShown
            }
        }

        private fun reduceLoading(
            intent: PackageIntent,
            previousState: PackageViewState
        ): Boolean {
            // Loading is set for every mode except ALL, which loads no stored set: index 0 gives
            // false and index 3 gives true. PackagesLoaded or OnError clears it.
            return when (intent) {
                is PackageIntent.NewModeSelected -> intent.index != Mode.ALL.ordinal
                is PackageIntent.PackagesLoaded -> false
                is PackageIntent.OnError -> false
                else -> previousState.loading
            }
        }

        private fun reduceMode(
            intent: PackageIntent,
            previousState: PackageViewState
        ): Mode {
            return when (intent) {
                is PackageIntent.InitialModeLoaded -> intent.mode
                is PackageIntent.NewModeSelected -> Mode.fromIndex(intent.index)
                else -> previousState.mode
            }
        }

        private fun reduceModeDialog(
            intent: PackageIntent,
            previousState: PackageViewState
        ): Boolean {
            // Choosing a mode also closes the dialog.
            return when (intent) {
                is PackageIntent.ShowModeDialog -> true
                is PackageIntent.DismissModeDialog -> false
                is PackageIntent.NewModeSelected -> false
                else -> previousState.showModeDialog
            }
        }

        private fun reducePackages(
            intent: PackageIntent,
            previousState: PackageViewState
        ): List<DisplayedPackage> {

            return when (intent) {
                is PackageIntent.PackagesLoaded -> intent.packages
                is PackageIntent.TickChangesDetected -> {
                    // The packages googlePkg and geminiPkg are linked: ticking either sets both to
                    // the same checked value, while any other tick changes only the named package.
                    val isGoogleGroupPackage =
                        listOf(PackagesUtil.googlePkg, PackagesUtil.geminiPkg)
                            .contains(intent.packageName)
                    previousState.packages.map { packageInfo ->
                        if (packageInfo.packageName == intent.packageName) {
                            packageInfo.copy(checked = intent.checked)
                        } else if (isGoogleGroupPackage) {
                            if (packageInfo.packageName == PackagesUtil.geminiPkg
                                || packageInfo.packageName == PackagesUtil.googlePkg
                            ) {
                                packageInfo.copy(checked = intent.checked)
                            } else {
                                packageInfo
                            }
                        } else {
                            packageInfo
                        }
                    }
                }
                else -> previousState.packages
            }
        }

        private fun reduceSetInChooseActionMode(
            intent: PackageIntent,
            previousState: PackageViewState
        ): PackageSet? {
            // The set whose action dialog is open; clicking, toggling or dismissing closes it.
            return when (intent) {
                is PackageIntent.ShowTvDialog -> intent.set
                is PackageIntent.SetClicked, is PackageIntent.SetSelectionToggled, is PackageIntent.DismissTvDialog -> null
                else -> previousState.setInChooseActionMode
            }
        }

        private fun reduceSets(
            intent: PackageIntent,
            previousState: PackageViewState
        ): List<PackageSet> {
            // A load replaces the whole list.
            return when (intent) {
                is PackageIntent.SetsLoaded -> intent.sets
                else -> previousState.sets
            }
        }

    }

    /**
     * The arguments are ignored; this call only starts the screen through ViewCreated.
     */
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        pushIntent(PackageIntent.ViewCreated)
    }
}
