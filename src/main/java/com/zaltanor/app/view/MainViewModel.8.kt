package com.zaltanor.app.view

import com.zaltanor.app.model.ManualUpdateDialog
import com.zaltanor.app.model.Notification
import com.zaltanor.app.model.UpdateStage
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.MenuRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The all-default MainViewState is the starting state: not authorized, on the home route, drawer
 * enabled but collapsed, no update running at 0 percent, and no dialogs shown.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
) : BaseScreenViewModel<MainViewModel.MainViewIntent, MainViewModel.MainViewState>(MainViewState()){
    /**
     * Stays false until assigned, so any read before then treats the device as not a TV.
     */
    private var runningOnTv: Boolean = false

    sealed class MainViewIntent {
        /**
         * Omitting the flags means QR sign-in off and API domain resolution allowed.
         */
        data class ViewCreated(
            val runningOnTv: Boolean,
            val isAuthByQr: Boolean = false,
            val isResolveApiDomainAllowed: Boolean = true,
        ) : MainViewIntent()

        data class UpdateWifiState(val isActive: Boolean): MainViewIntent()

        data object UpdateLocale : MainViewIntent()
        data object VpnPermissionGranted : MainViewIntent()
    }
    data class MainViewState(
        val header: Header? = null,
        val loading: Boolean = false,
        val updateVisible: Boolean = false,
        val notifications: List<Notification> = emptyList(),
        val drawerEnabled: Boolean = true,
        val currentRoute: MenuRoute = MenuRoute.HOME,
        val drawerCollapsed: Boolean = true,
        val manualUpdateStage: UpdateStage = UpdateStage.NONE,
        val updatePercent: Int = 0,
        val manualUpdateDialog: ManualUpdateDialog? = null,
        val isAuthorized: Boolean = false,
        val showLogoutDialog: Boolean = false,
        val showPermissionDialog: Boolean = false,
        val showSupportBlockedDialog: Boolean = false,
        val supportBlockedText: String = "",
    )
}
