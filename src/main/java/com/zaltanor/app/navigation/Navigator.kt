/*
 * Keeps the app's one current screen and a back stack of visited screens, and draws whichever
 * screen is current. navigate builds a Node from a NavigationCommand, publishes it through a state
 * flow, and may also record it on the stack. popBackStack publishes the node the stack yields, or
 * a new start node. Content and observeScreenChange read that same flow, so every change made here
 * reaches both the UI and outside observers. Screens that leave the stack or the display have
 * clearVm called on them.
 */
package com.zaltanor.app.navigation

import android.util.Log
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.Stack
import com.zaltanor.app.view.about.AboutScreen
import com.zaltanor.app.view.adblock.AdBlockScreen
import com.zaltanor.app.view.auth.AuthScreen
import com.zaltanor.app.view.chat.ChatScreen
import com.zaltanor.app.view.devmode.DeveloperScreen
import com.zaltanor.app.view.home.HomeScreen
import com.zaltanor.app.view.locations.LocationScreen
import com.zaltanor.app.view.locations.LocationTvScreen
import com.zaltanor.app.view.packages.EditPackageSetScreen
import com.zaltanor.app.view.packages.PackageScreen
import com.zaltanor.app.view.promo.PromoScreen
import com.zaltanor.app.view.protocol.ProtocolsScreen
import com.zaltanor.app.view.sessions.SessionsScreen
import com.zaltanor.app.view.settings.OtherSettingsScreen
import com.zaltanor.app.view.settings.SettingsScreen
import com.zaltanor.app.view.settings.SettingsTvScreen
import com.zaltanor.app.view.sharing.SharingScreen
import com.zaltanor.app.view.tv.TvWebScreen
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class Navigator @Inject constructor(
    private val authRepository: AuthRepository,
    private val globalEventBus: GlobalEventBus
) {

    /**
     * The app starts on Home or Auth, depending on authorization when the navigator is built. This
     * first node is never pushed onto backStack, so going back from it reaches the empty-stack
     * path in popBackStack.
     */
    private val currentNode: MutableStateFlow<Node> =
        MutableStateFlow(createNode(initialScreen()))

    /**
     * navigate pushes the node it shows, so with default arguments the current node is also the
     * top entry.
     */
    private val backStack = Stack<Node>()

    /**
     * This is also the fallback in popBackStack, so authorization is checked again whenever the
     * stack yields nothing.
     */
    private fun initialScreen(): NavigationCommand {
        return if (authRepository.isAuthorized()) {
            NavigationCommand.Home
        } else {
            NavigationCommand.Auth
        }
    }

    @Composable
    fun Content() {
        // This starts as null, so the first composition draws nothing until the effect below has
        // collected the current node.
        var screen by remember { mutableStateOf<BaseScreen<*, *, *>?>(null) }
        // Because the key is Unit, collection starts once and runs for as long as this composable
        // stays in composition.
        LaunchedEffect(Unit) {
            currentNode.collect { node ->
                screen = node.screen
            }
        }
        val state = screen ?: return

        // The zero-length tween makes the swap instant, with no visible fade.
        Crossfade(
            targetState = state,
            animationSpec = tween(0),
            label = "change screen"
        ) {
            it.Content()
        }
    }

    fun isEmptyBackStack(): Boolean {
        return backStack.isEmpty
    }

    fun navigate(
        command: NavigationCommand,
        addToBackStack: Boolean = true,
        clearBackStack: Boolean = false,
        runningOnTv: Boolean = false,
    ) {
        // Navigating again to the command already shown is ignored, so the screen is not rebuilt
        // and the stack gets no duplicate entry.
        if (currentNode.value.command == command) {
            Log.d("DEBUG", "Navigate command $command unchanged.")
            return
        }
        val node: Node = createNode(command, runningOnTv)
        // tryEmit on a MutableStateFlow always succeeds and replaces the current value.
        currentNode.tryEmit(node)
        if (clearBackStack) {
            // Screens dropped from the stack release their view models. The node just emitted is
            // pushed after the clear, so it stays on the stack.
            backStack.forEach { it.screen.clearVm() }
            backStack.clear()
        }
        if (addToBackStack) {
            backStack.push(node)
        }
    }

    /**
     * runningOnTv matters only for Locations and Settings, which have separate TV screens. The
     * when has no else branch, so every new NavigationCommand needs its own branch here.
     */
    private fun createNode(command: NavigationCommand, runningOnTv: Boolean = false): Node {
        val screen = when (command) {
            NavigationCommand.Home -> HomeScreen(command)
            NavigationCommand.Locations -> if (runningOnTv) LocationTvScreen(command) else LocationScreen(command)
            NavigationCommand.Settings -> if (runningOnTv) SettingsTvScreen(command) else SettingsScreen(command)
            NavigationCommand.Protocols -> ProtocolsScreen(command)
            NavigationCommand.Packages -> PackageScreen(command)
            NavigationCommand.Chat -> ChatScreen(command)
            NavigationCommand.About -> AboutScreen(command)
            is NavigationCommand.Promo -> PromoScreen(command)
            is NavigationCommand.EditSet -> EditPackageSetScreen(command)
            NavigationCommand.Auth -> AuthScreen(command)
            is NavigationCommand.Sessions -> SessionsScreen(command)
            NavigationCommand.AdBlock -> AdBlockScreen(command)
            NavigationCommand.OtherSettings -> OtherSettingsScreen(command)
            NavigationCommand.Developers -> DeveloperScreen(command)
            NavigationCommand.ShadowSharing -> SharingScreen(command)
            is NavigationCommand.TvBrowser -> TvWebScreen(command)
        }
        val node: Node = Node(command, screen)
        return node
    }

    /**
     * The underlying state flow replays its latest node, so a new collector sees the current
     * screen at once.
     */
    fun observeScreenChange(): SharedFlow<Node> {
        return currentNode.asSharedFlow()
    }

    fun popBackStack() {
        // The Finish event is sent when nothing is stacked, but the method still goes on to emit a
        // node below.
        if (isEmptyBackStack()) {
            globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.Finish)
        }
        val previousScreen = currentNode.value.screen
        // When the stack yields nothing, a new Home or Auth node is built, chosen by the current
        // authorization.
        val nextNode = backStack.popAndPeek() ?: createNode(initialScreen())
        currentNode.tryEmit(nextNode)
        // The view model of the screen being left is cleared only after the next node has been
        // emitted.
        previousScreen.clearVm()
        // This check reads the node just emitted, so listeners can mark Home as selected when back
        // navigation lands there.
        if (currentNode.value.screen.navigationCommand == NavigationCommand.Home) {
            globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.SelectHome)
        }
    }
}
