/*
 * Lists menu and screen entries, each with a title string resource, an optional icon and a route.
 * The route is the entry's enum name when the constructor flag is true and empty otherwise. name()
 * resolves the title inside composition.
 */
package com.zaltanor.app.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaltanor.app.R

enum class MenuRoute(
    @StringRes val title: Int,
    @DrawableRes val icon: Int? = null,
    hasRoute: Boolean = false
) {
    NONE(0, null),
    AUTH(0, null, true),
    SESSIONS(R.string.sessions_title, null, true),
    /**
     * For example, HOME gets the route "HOME", while SUBSCRIPTION, which passes no flag, gets "".
     */
    HOME(R.string.menu_item_main, R.drawable.ic_menu_main, true),
    SUBSCRIPTION(R.string.menu_item_subscription, R.drawable.ic_menu_payment),
    ABOUT(R.string.menu_item_about, R.drawable.ic_menu_about, true),
    SETTINGS(R.string.menu_item_settings, R.drawable.ic_menu_settings, true),
    FREEVPN(R.string.menu_item_freevpn, R.drawable.ic_menu_freevpn, true),
    GIFT(R.string.menu_item_gift, R.drawable.ic_menu_gift),
    PROMO(R.string.menu_item_promo, R.drawable.ic_menu_promo, true),
    ACCOUNT(R.string.menu_item_account, R.drawable.ic_menu_account),
    DEVICES(R.string.menu_item_devices, R.drawable.ic_menu_devices),
    SUPPORT(R.string.menu_item_support, R.drawable.ic_menu_support, true),
    FAQ(R.string.menu_item_faq, R.drawable.ic_menu_faq),
    EXIT(R.string.menu_item_exit, R.drawable.ic_menu_exit),
    DEVELOPER(R.string.settings_developer_mode, null, true),
    PACKAGES(R.string.settings_packages, null, true),
    LOCATIONS(R.string.locations_title, null, true),
    OTHER_SETTINGS(R.string.settings_other_title, null, true),
    LANGUAGE(R.string.settings_language, null, true),
    PROTOCOLS(R.string.settings_preferable_title, null, true),
    PACKAGE_SET(0, null, true),
    ADBLOCK(R.string.block_screen_title, null, true),
    SHADOW_SHARING(R.string.settings_shadow_sharing, null, true),
    TV_BROWSER(0, null, true);

    // Entries without a route get an empty one
    val route: String = if (hasRoute) name else ""

    /**
     * A composable function, separate from the enum's name property. It looks up title through
     * stringResource, so it can only be called from composition.
     */
    @Composable
    fun name(): String = stringResource(title)
}
