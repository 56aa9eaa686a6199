package com.zaltanor.app.view

import android.os.Bundle
import androidx.annotation.StringRes
import com.zaltanor.app.model.Notification
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.MenuRoute
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class MainViewModel : BaseScreenViewModel<MainViewModel.MainViewIntent, MainViewModel.MainViewState>() {

    /**
     * Every intent MainViewModel accepts is one of these subclasses, so a when over them can be
     * exhaustive without an else branch; adding one forces every such when to handle it.
     */
    sealed class MainViewIntent {
        data object ShowLogoutDialog : MainViewIntent()
        data object RecentlyLoggedIn : MainViewIntent()
        data object ShowPermissionDialog : MainViewIntent()
        data object ShowUpdateSnackbar : MainViewIntent()
        data object ShowSupportBlocked : MainViewIntent()
        data object StartManualDownload : MainViewIntent()
        data object ResetManualUpdateProcess : MainViewIntent()
        data object SupportBlockedFaqSelected : MainViewIntent()
        data class SupportBlockedLoaded(val text: String) : MainViewIntent()
        /**
         * name must be a string resource id, not display text.
         */
        data class OpenUrl(val url: String, @StringRes val name: Int) : MainViewIntent()
        data class ProgressUpdate(val progress: Int) : MainViewIntent()
        data class SetDrawerVisibility(val hidden: Boolean) : MainViewIntent()
        data class SetTitle(val title: String) : MainViewIntent()
        data class SetHeader(val header: Header) : MainViewIntent()
        data class ParseArguments(val data: Bundle) : MainViewIntent()
        data class ScreenChanged(val route: MenuRoute) : MainViewIntent()
        /**
         * Star projections let any BaseScreen be passed whatever its type arguments.
         */
        data class ScreenCommandChanged(val screen: BaseScreen<*, *, *>) : MainViewIntent()
        data class ShowMessage(val notification: Notification) : MainViewIntent()
    }
}
