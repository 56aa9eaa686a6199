package com.zaltanor.app.navigation

import androidx.annotation.StringRes
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.model.screenData.SessionsScreenData

/**
 * Every screen the Navigator can open. Objects carry no arguments; the classes carry the
 * arguments their screen's view model reads in obtainScreenArguments.
 */
sealed class NavigationCommand {
    object Home : NavigationCommand()
    object Auth : NavigationCommand()
    object Chat : NavigationCommand()
    object Developers : NavigationCommand()
    object Locations : NavigationCommand()
    object Settings : NavigationCommand()
    object Protocols : NavigationCommand()
    object Packages : NavigationCommand()
    object About : NavigationCommand()
    object AdBlock : NavigationCommand()
    object OtherSettings : NavigationCommand()
    object ShadowSharing : NavigationCommand()

    data class EditSet(val set: PackageSet) : NavigationCommand()

    // true opens the screen in free-VPN (referral) mode, false in promo-code mode.
    data class Promo(val isReferral: Boolean) : NavigationCommand()

    data class Sessions(val data: SessionsScreenData) : NavigationCommand()

    // name is the title's string resource; 0 means no title.
    data class TvBrowser(val url: String, @StringRes val name: Int) : NavigationCommand()
}
