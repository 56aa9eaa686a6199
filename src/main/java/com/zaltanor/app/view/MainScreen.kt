/*
 * Builds the app's root screen. MainScreen collects the view model's state, checks once whether it
 * runs on a TV, sends a ViewCreated intent and passes the state plus one intent callback to
 * MainLayout. MainLayout picks a TV or phone drawer shell, puts the navigator's content and a
 * notification overlay inside it, then adds the manual update dialog and three confirmation
 * dialogs, each shown when its state field asks for it. Every user action goes back to the view
 * model as a MainViewIntent through that single callback, so the layout keeps no state of its own.
 */
package com.zaltanor.app.view

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.DrawerLayout
import com.zaltanor.app.compose.DrawerTvLayout
import com.zaltanor.app.compose.MenuLayout
import com.zaltanor.app.compose.MenuTvLayout
import com.zaltanor.app.compose.ToastNotification
import com.zaltanor.app.compose.ToastTvNotification
import com.zaltanor.app.model.ManualUpdateInfo
import com.zaltanor.app.model.Notification
import com.zaltanor.app.navigation.Navigator
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.isRunningOnTv
import com.zaltanor.app.view.MainViewModel.MainViewIntent
import com.zaltanor.app.view.MainViewModel.MainViewState
import com.zaltanor.app.view.settings.ConfirmationDialog

/**
 * Renders purely from the given state. Each drawer, menu and dialog callback becomes an intent for
 * userAction, so behaviour changes belong in the view model, not here.
 */
@Composable
fun MainLayout(
    userAction: (MainViewIntent) -> Unit,
    state: MainViewState,
    navigator: Navigator,
    isTv: Boolean
) {
    val systemUiController = rememberSystemUiController()
    val statusBarColor = AppTheme.colors.background.home
    // SideEffect runs after every successful composition, so the bar colours are applied again
    // whenever the theme's home background changes. The status bar stays transparent and the
    // navigation bar matches that background.
    SideEffect {
        systemUiController.setStatusBarColor(Color.Transparent)
        systemUiController.setNavigationBarColor(statusBarColor)
    }
    // On TV the root itself paints the home colour and the world drawable, scaled to fill the
    // height. On a phone it only fills the screen and leaves the background to the drawer content.
    val rootModifier = if (isTv) {
        Modifier
            .fillMaxSize()
            .background(statusBarColor)
            .paint(painterResource(R.drawable.ic_world_dark), contentScale = ContentScale.FillHeight)
    } else {
        Modifier.fillMaxSize()
    }
    Box(
        modifier = rootModifier,
        contentAlignment = Alignment.TopCenter
    ) {
        if (isTv) {
            // TV shows the menu column only once the user is authorized, and the menu follows the
            // drawer's collapsed state.
            DrawerTvLayout(
                contentVisible = state.isAuthorized,
                drawerCollapsed = state.drawerCollapsed,
                drawerEnabled = state.drawerEnabled,
                drawerContent = { _ ->
                    MenuTvLayout(
                        menuClicked = { userAction(MainViewIntent.MenuItemSelected(it)) },
                        menuUpdateClicked = { userAction(MainViewIntent.MenuUpdateClicked) },
                        onFocusChanged = { userAction(MainViewIntent.DrawerClicked(it)) },
                        currentRoute = state.currentRoute,
                        manualUpdateInfo = ManualUpdateInfo(
                            state.manualUpdateStage,
                            state.updatePercent
                        ),
                        header = state.header,
                        compact = state.drawerCollapsed
                    )
                },
                content = {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        // Drawn first so that the notification overlay, the next child of the same
                        // Box, is placed above the screen content.
                        navigator.Content()
                        NotificationsOverlay(
                            notifications = state.notifications,
                            isTv = true,
                            onDismiss = { userAction(MainViewIntent.DismissMessage(it)) }
                        )
                    }
                }
            )
        } else {
            // On a phone, hidden follows drawerCollapsed and each swipe value is reported as
            // DrawerClicked. Menu taps are sent as ClickAndSelected rather than the
            // MenuItemSelected used on TV, and the menu is always drawn expanded.
            DrawerLayout(
                hidden = state.drawerCollapsed,
                swipeEnabled = state.drawerEnabled,
                onSwipe = { userAction(MainViewIntent.DrawerClicked(it)) },
                drawer = { _ ->
                    MenuLayout(
                        menuClicked = { userAction(MainViewIntent.ClickAndSelected(it)) },
                        menuUpdateClicked = { userAction(MainViewIntent.MenuUpdateClicked) },
                        currentRoute = state.currentRoute,
                        manualUpdateInfo = ManualUpdateInfo(
                            state.manualUpdateStage,
                            state.updatePercent
                        ),
                        header = state.header,
                        isCollapsed = false
                    )
                },
                content = {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        // Same ordering as the TV branch: the content goes below and the toasts go
                        // above it.
                        navigator.Content()
                        NotificationsOverlay(
                            notifications = state.notifications,
                            isTv = false,
                            onDismiss = { userAction(MainViewIntent.DismissMessage(it)) }
                        )
                    }
                }
            )
        }

        // Placed inside the root Box after the drawer, so when the state holds a dialog it draws
        // above the drawer and screen. A null value draws nothing.
        state.manualUpdateDialog?.Content()
    }
    // These dialogs sit outside the root Box and are independent. If several flags are true at
    // once, every matching dialog is composed.
    if (state.showLogoutDialog) {
        ConfirmationDialog(
            isLoading = state.loading,
            cancel = { userAction(MainViewIntent.DismissLogoutDialog) },
            action = { userAction(MainViewIntent.LogoutConfirmed) },
            title = stringResource(id = R.string.common_logout_title),
            text = stringResource(id = R.string.menu_item_exit_confirm),
            actionText = stringResource(id = R.string.common_logout_text_confirm)
        )
    }
    // Confirming does not open settings here. It asks the view model to emit the global event that
    // opens the system VPN settings, and the dialog closes only through the dismiss intent.
    if (state.showPermissionDialog) {
        ConfirmationDialog(
            isLoading = state.loading,
            cancel = { userAction(MainViewIntent.DismissPermissionDialog) },
            action = {
                userAction(MainViewIntent.EmitGlobalEvent(GlobalEventBus.GlobalEvent.OpenSystemVpnSettings))
            },
            title = stringResource(id = R.string.permission_required_title),
            text = stringResource(id = R.string.permission_required_message),
            actionText = stringResource(id = R.string.permission_manual_settings)
        )
    }
    // This dialog never shows a loading state and has no cancel button, so the FAQ action is the
    // only button. Its text comes from the state rather than from a string resource.
    if (state.showSupportBlockedDialog) {
        ConfirmationDialog(
            isLoading = false,
            cancel = { userAction(MainViewIntent.DismissSupportBlocked) },
            action = { userAction(MainViewIntent.SupportBlockedFaqSelected) },
            title = stringResource(id = R.string.menu_item_support),
            text = state.supportBlockedText,
            showCancelButton = false,
            actionText = stringResource(id = R.string.support_faq_button)
        )
    }
}

@Composable
fun MainScreen(
    model: MainViewModel = hiltViewModel(),
    navigator: Navigator
) {
    // MainViewState() is shown until the flow emits its first value.
    val state by model.observeState().collectAsState(MainViewState())
    val context = LocalContext.current
    // remember without keys runs the TV check once while MainScreen stays in composition. Later
    // recompositions reuse the first result.
    val isTv = remember {
        context.isRunningOnTv()
    }
    // The Unit key makes this run once when MainScreen enters composition, not on recomposition.
    // Leaving and re-entering composition sends ViewCreated again.
    LaunchedEffect(Unit) {
        model.pushIntent(MainViewIntent.ViewCreated(isTv))
    }
    MainLayout(
        userAction = { intent -> model.pushIntent(intent) },
        state = state,
        navigator = navigator,
        isTv = isTv
    )
}

/**
 * Stacks the current notifications at the top centre, below the status bar, in list order.
 */
@Composable
private fun NotificationsOverlay(
    notifications: List<Notification>,
    isTv: Boolean,
    onDismiss: (Long) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        notifications.forEach { toast ->
            key(toast.id) {
                if (isTv) {
                    // TV toasts get no dismiss callback here; only the phone toast reports its id
                    // through onDismiss.
                    ToastTvNotification(toast)
                } else {
                    ToastNotification(
                        notification = toast,
                        onDismiss = { onDismiss(toast.id) }
                    )
                }
            }
        }
    }
}
