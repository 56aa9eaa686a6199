package com.zaltanor.app.view

import android.app.Application
import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.db.model.Location
import com.zaltanor.app.model.UiState
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.MenuRoute
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.model.exceptions.UnauthorizedException
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.ThemeManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class MainViewModel @Inject constructor(
    application: Application,
    private val resourceManager: ResourceManager,
    private val authRepository: AuthRepository,
    private val themeManager: ThemeManager,
    private val ioDispatcher: CoroutineDispatcher
) : BaseScreenViewModel<MainViewModel.MainViewIntent, MainViewModel.MainViewState>(application) {
    private var runningOnTv = false

    private val refreshConfigsMutex = Mutex()
    private var scheduledConfigRefreshJob: Job? = null

    private suspend fun downloadRemainingConfigsAfterLogin() {
        // Holding the mutex keeps two downloads from overlapping. Inside it, both config sets load
        // at once, and coroutineScope returns only after both finish; a failure in either cancels
        // the other and is rethrown.
        refreshConfigsMutex.withLock {
            coroutineScope {
                val f1 = async { loadFirstConfigSet(); }
                val f2 = async { loadSecondConfigSet(); }
                awaitAll(f1, f2)
            }
        }
    }

    private fun getCommand(route: MenuRoute): NavigationCommand = when (route) {
        MenuRoute.SETTINGS -> NavigationCommand.Settings
        MenuRoute.PROMO -> NavigationCommand.Promo(isFreeVpn = false)
        MenuRoute.FREEVPN -> NavigationCommand.Promo(isFreeVpn = true)
        MenuRoute.ABOUT -> NavigationCommand.About
        MenuRoute.SUPPORT -> NavigationCommand.Chat
        else -> NavigationCommand.Home
    }

    private fun handleVpnStateChange(state: UiState) {
        if (state == UiState.CONNECTED) {
            // Cancelling the earlier job first means repeated CONNECTED states restart the 30 s
            // wait instead of queuing several refreshes.
            scheduledConfigRefreshJob?.cancel()

            scheduledConfigRefreshJob = launch(ioDispatcher) {
                logUtil.setLog("VPN Connected. Scheduling refresh all in 30s...")

                // 30000 ms is 30 s. Any state other than CONNECTED during this wait cancels the
                // job, so no refresh runs.
                delay(30000L)

                if (authRepository.isAuthorized()) {
                    logUtil.setLog("30s passed after connection. Refreshing...")
                    try {
                        refreshAllVpnConfigs()
                    } catch (e: Exception) {
                        logUtil.setLog("Failed to refresh data after connection: ${e.message}")
                    }
                }

            }
        } else {
            // Every state other than CONNECTED cancels a refresh that is still pending. A finished
            // job is left as it is.
            if (scheduledConfigRefreshJob?.isActive == true) {
                logUtil.setLog("VPN disconnected or changed state. Cancelling scheduled refresh.")
                scheduledConfigRefreshJob?.cancel()
                scheduledConfigRefreshJob = null
            }
        }
    }

    private fun isWlOrRb(location: Location?): Boolean {
        // The code is compared case-insensitively. A null location gives false.
        return location?.wl == true || location?.code?.uppercase() == "RB"
    }

    private fun openAccount() {
        val token = prefsManager.getString("web_token")
        val accountUrl = prefsManager.getString("lk_url")
        val webUrl = accountUrl + "?token=" + token + "&platform=android" + themeManager.getThemeQueryParam()
        pushIntent(MainViewIntent.OpenUrl(webUrl, R.string.menu_item_account))
    }

    private fun openDevices() {
        val token = prefsManager.getString("web_token")
        val accountUrl = prefsManager.getString("lk_url")
        // "#devices" is a fragment, so it has to stay after all query parameters.
        val webUrl = "$accountUrl/profile?token=" + token + themeManager.getThemeQueryParam() + "#devices"
        pushIntent(MainViewIntent.OpenUrl(webUrl, R.string.menu_item_devices))
    }

    private fun openFaq() {
        val url = (resourceManager.getString(R.string.faq_url) + themeManager.getThemeQueryParam())
            .replace("DOMAIN", prefsManager.getString("site_url"))
            .replace("&", "?")
        pushIntent(MainViewIntent.OpenUrl(url, R.string.menu_item_faq))
    }

    private fun openGiftVPN() {
        val token = prefsManager.getString("web_token")
        val accountUrl = prefsManager.getString("lk_url")
        val giftUrl = "$accountUrl/gift?token=" + token + themeManager.getThemeQueryParam()
        pushIntent(MainViewIntent.OpenUrl(giftUrl, R.string.menu_item_gift))
    }

    private fun openSubscriptions() {
        // runBlocking holds the calling thread until the token arrives.
        val token = runBlocking { authRepository.getToken() }
        val payDomain = prefsManager.getString("pay_domain", "payments.example")
        val locale = prefsManager.getString("locale")

        val builder = StringBuilder()
            .append(String.format("https://%s/subscribe", payDomain))
            .append("?token=$token")
            .append("&platform=android")
            .append("&lang=$locale")
        // On TV, the URL always gets the dark theme and opens in the in-app TV browser. The early
        // return skips the theme parameter and the external link.
        if (runningOnTv) {
            builder.append("&theme=dark")
            navigator.navigate(
                NavigationCommand.TvBrowser(builder.toString(), R.string.menu_item_subscription)
            )
            return
        }
        builder.append(themeManager.getThemeQueryParam())
        globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.OpenLink(builder.toString()))
    }

    companion object {

        private fun openChatFromSideAction(model: MainViewModel) {
            model.navigator.navigate(NavigationCommand.Chat)
        }

        private fun openSubscriptionsFromSideAction(model: MainViewModel) {
            model.pushIntent(MainViewIntent.OpenSubscriptions)
        }

        private fun handleRefreshFailureFromSideAction(model: MainViewModel, error: Throwable) {
            // Only an UnauthorizedException triggers an automatic logout. Other errors are just
            // logged.
            if (error is UnauthorizedException) {
                model.logUtil.setLog("Unauthorized detected in onResume")
                model.logout(manual = false)
            } else {
                model.logUtil.setLog("Failed to refresh configs in onResume: ${error.message}")
            }
        }

        private fun onLogoutCompleted(model: MainViewModel, it: Throwable) {
            // The event always reports success, whatever the throwable is.
            model.globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.LogoutComplete(success = true))
        }
    }
}
