package com.zaltanor.app.view.packages

import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.PackageRepository
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.PackagesUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The reducer builds each new screen state from an intent, and processSideActions runs the
 * loading, saving and deleting work for the same intents. Results of that work come back as
 * further intents such as PackagesLoaded or OnError.
 */
@HiltViewModel
class EditPackageSetViewModel @Inject constructor(
    val packageRepository: PackageRepository,
    private val resourceManager: ResourceManager,
    private val inAppNotificationManager: InAppNotificationManager,
    val packagesUtil: PackagesUtil,
    private val connectionCheckUtil: ConnectionCheckUtil,
) : BaseScreenViewModel<EditPackageSetIntent, EditPackageSetViewState>(EditPackageSetViewState()) {

    /**
     * The ordinal is saved as the set type, and reduceMode maps type 0 to INCLUDE, 1 to EXCLUDE
     * and any other value to ALL. Reordering these constants would change what stored sets mean.
     */
    enum class Mode { INCLUDE, EXCLUDE, ALL }

    /**
     * Held per view model instance, so the reconnect notice appears at most once while this screen
     * lives, however many saves or deletes follow.
     */
    private var restartConnectionMessageShown = false

    /**
     * Only an EditSet command with a non-null set starts the screen. Any other argument, or null,
     * leaves the default state with no packages loaded.
     */
    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        val editSetCommand = args as? NavigationCommand.EditSet
        val editSet = editSetCommand?.set
        if (editSet != null) {
            pushIntent(EditPackageSetIntent.ViewCreated(editSet))
        }
    }

    /**
     * Reads the state it is given, so the set, packages and mode used for saving come from that
     * state unless the intent supplies them.
     */
    override fun processSideActions(intent: EditPackageSetIntent, state: EditPackageSetViewState) {
        when (intent) {
            is EditPackageSetIntent.ViewCreated -> {
                globalEventBus.sendEvent(
                    GlobalEventBus.GlobalEvent.SetScreenTitle(
                        intent.set.name
                    )
                )
                loadPackageList(intent.set)
            }
            is EditPackageSetIntent.DeleteSet -> {
                // Does nothing until ViewCreated has filled packageSet, since only that intent
                // sets it.
                state.packageSet?.let {
                    deleteSet(it)
                }
            }
            is EditPackageSetIntent.TickChangesDetected -> {
                state.packageSet?.let {
                    // Passes the ticked package name so savePackageList can rebuild the list when
                    // the system-apps marker is toggled.
                    savePackageList(state.packages, state.mode, it, intent.packageName)
                }
            }
            is EditPackageSetIntent.NewModeSelected -> {
                state.packageSet?.let {
                    // Takes the mode from the intent itself, so the save uses the new selection
                    // whatever state.mode holds.
                    savePackageList(state.packages, intent.mode, it)
                }
            }
            is EditPackageSetIntent.OnError -> {
                // Falls back to a fixed English text when the failure carried no message.
                inAppNotificationManager.showInAppNotification(intent.message ?: "Unknown error occurred.")
            }
            else -> {}
        }
    }

    /**
     * The delete runs on the IO dispatcher. The notice and back navigation come only after it
     * returns.
     */
    private fun deleteSet(set: PackageSet) = launch {
        withContext(Dispatchers.IO) {
            packageRepository.deleteSet(set)
        }
        showReconnectToApplyMessageIfNeeded()
        backPress()
    }

    /**
     * Reads the device packages, sorts them by package name, filters them and marks which are
     * checked, then hands the list to the reducer through PackagesLoaded.
     */
    fun loadPackageList(currentSet: PackageSet) = launch {

        val list = withContext(Dispatchers.Default) {
            packagesUtil.readDevicePackages()
                .sortedBy { it.packageName }
        }

        // "show_system_apps" is a marker entry kept in the set's package list, not a device
        // package. When it is present, system packages stay in the list.
        val includeAll = currentSet.packages.contains("show_system_apps")

        // With set packages [a, b] and no marker, a system package c is dropped, and a and b show
        // as checked if they are on the device. Set entries that are not on the device are not
        // shown at all.
        val listWithFilter = list.filter { includeAll || !it.isSystem }
            .map { item ->
                val withChangedChecked = if (currentSet.packages.contains(item.packageName)) {
                    item.copy(checked = true)
                } else {
                    item
                }
                withChangedChecked
            }
            .sortedWith(DisplayedPackage.sortByToggleFirstThenChecked)

        pushIntent(EditPackageSetIntent.PackagesLoaded(listWithFilter))
    }

    private fun savePackageList(
        packageList: List<DisplayedPackage>,
        mode: Mode,
        set: PackageSet,
        tickedPackageName: String? = null
    ) = launch {
        kotlin.runCatching {
            // The new set keeps the name and the enabled and isDefault flags of the set passed in;
            // the package list and type come from the displayed list and the mode.
            val updatedSet = packagesUtil
                .convertToPackageSet(packageList, set.name, mode.ordinal)
                .copy(
                    enabled = set.enabled,
                    isDefault = set.isDefault,
                )
            // The reload runs through loadPackageList's own launch, so it is not awaited here.
            withContext(Dispatchers.Default) {
                packageRepository.updatePackageSet(updatedSet)

                // Toggling the marker changes which packages are visible, so the list is rebuilt
                // from the updated set.
                if (tickedPackageName == "show_system_apps") {
                    loadPackageList(updatedSet)
                }
            }

            // The marker is removed from both sides so that toggling system-app visibility alone
            // never triggers the notice. For example, old {a, show_system_apps} and new {a}
            // compare equal.
            val oldSetPackagesExceptServiceApps = set.packages.filter { name ->
                name != "show_system_apps"
            }.toSet()

            val newSetPackagesExceptServiceApps = updatedSet.packages.filter { name ->
                name != "show_system_apps"
            }.toSet()

            if (oldSetPackagesExceptServiceApps != newSetPackagesExceptServiceApps) {
                showReconnectToApplyMessageIfNeeded()
            }
        }.onFailure {
            pushIntent(EditPackageSetIntent.OnError(it.message))
        }
    }

    private fun showReconnectToApplyMessageIfNeeded() {
        // Show reconnect currently active connection message only if connection is active.
        if (connectionCheckUtil.checkVpnIsActiveBySystem() &&
            !restartConnectionMessageShown
        ) {
            inAppNotificationManager.showInAppNotification(
                resourceManager.getString(R.string.packages_success)
            )
            restartConnectionMessageShown = true
        }
    }

    override val reducer: EditSetReducer = EditSetReducer()

    /**
     * Every field is rebuilt on every intent. An intent that none of the reduce functions handles
     * therefore copies the previous state unchanged.
     */
    inner class EditSetReducer : Reducer() {

        override suspend fun generateUiState(
            intent: EditPackageSetIntent,
            state: EditPackageSetViewState,
        ): EditPackageSetViewState {

            val loading = reduceLoading(intent, state)
            val packages = reducePackages(intent, state)
            val mode = reduceMode(intent, state)
            val set = reduceSet(intent, state)
            val showModeDialog = reduceModeDialog(intent, state)
            val showDeleteDialog = reduceDeleteDialog(intent, state)

            return EditPackageSetViewState(
                loading = loading,
                packageSet = set,
                packages = packages,
                mode = mode,
                showModeDialog = showModeDialog,
                showDeleteDialog = showDeleteDialog,
            )
        }

        // DeleteSet closes the dialog as well as DismissDeleteDialog.
        private fun reduceDeleteDialog(
            intent: EditPackageSetIntent,
            state: EditPackageSetViewState
        ): Boolean {
            return when (intent) {
                is EditPackageSetIntent.ShowDeleteDialog -> {
                    true
                }
                is EditPackageSetIntent.DismissDeleteDialog,
                is EditPackageSetIntent.DeleteSet -> {
                    false
                }
                else -> state.showDeleteDialog
            }
        }

        // Loading turns true on ViewCreated and stays true until PackagesLoaded or OnError
        // arrives.
        private fun reduceLoading(
            intent: EditPackageSetIntent,
            state: EditPackageSetViewState
        ): Boolean {
            return when (intent) {
                is EditPackageSetIntent.ViewCreated -> {
                    true
                }
                is EditPackageSetIntent.PackagesLoaded,
                is EditPackageSetIntent.OnError -> {
                    false
                }
                else -> state.loading
            }
        }

        private fun reduceMode(
            intent: EditPackageSetIntent,
            state: EditPackageSetViewState
        ): Mode {
            return when (intent) {
                is EditPackageSetIntent.ViewCreated -> {
                    // Reads the stored type only once, on ViewCreated; after that the mode changes
                    // only through NewModeSelected.
                    when (intent.set.type) {
                        0 -> Mode.INCLUDE
                        1 -> Mode.EXCLUDE
                        else -> Mode.ALL
                    }
                }
                is EditPackageSetIntent.NewModeSelected -> {
                    intent.mode
                }
                else -> {
                    state.mode
                }
            }
        }

        private fun reduceModeDialog(
            intent: EditPackageSetIntent,
            state: EditPackageSetViewState
        ): Boolean {
            return when (intent) {
                is EditPackageSetIntent.ShowModeDialog -> {
                    true
                }
                is EditPackageSetIntent.DismissModeDialog,
                is EditPackageSetIntent.NewModeSelected -> {
                    false
                }
                else -> state.showModeDialog
            }
        }

        private fun reducePackages(
            intent: EditPackageSetIntent,
            state: EditPackageSetViewState
        ): List<DisplayedPackage> {
            return when (intent) {
                is EditPackageSetIntent.PackagesLoaded -> {
                    intent.packages
                }
                is EditPackageSetIntent.TickChangesDetected -> {
                    // googlePkg and geminiPkg are linked, so ticking either one gives both the
                    // same checked value. For example, unchecking geminiPkg also unchecks
                    // googlePkg.
                    val googleApps = listOf(
                        PackagesUtil.googlePkg,
                        PackagesUtil.geminiPkg,
                    )
                    val googleAppsChanged = intent.packageName in googleApps
                    state.packages.map { displayedPackage ->
                        when {
                            // A ticked name that is not in the list leaves every entry unchanged,
                            // unless it is one of the linked apps.
                            displayedPackage.packageName == intent.packageName -> {
                                displayedPackage.copy(checked = intent.checked)
                            }
                            googleAppsChanged &&
                                    (displayedPackage.packageName == PackagesUtil.geminiPkg ||
                                            displayedPackage.packageName == PackagesUtil.googlePkg) -> {
                                displayedPackage.copy(checked = intent.checked)
                            }
                            else -> displayedPackage
                        }
                    }
                }
                else -> state.packages
            }
        }

        // Only ViewCreated replaces the set, so later saves compare against, and copy flags from,
        // the set received at that point.
        private fun reduceSet(
            intent: EditPackageSetIntent,
            state: EditPackageSetViewState
        ): PackageSet? {
            if (intent is EditPackageSetIntent.ViewCreated) {
                return intent.set
            }
            return state.packageSet
        }
    }
}
