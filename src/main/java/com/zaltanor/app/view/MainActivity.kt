/*
 * Hosts the app's Compose screen and connects app-wide events to Android system features. onCreate
 * chooses the theme (always dark on TV, otherwise following the theme flow) and sets the content.
 * It then registers a Wi-Fi callback, asks for notification permission and starts a flexible
 * update check. Finally it starts three coroutines that turn event-bus, drawer and navigator
 * emissions into MainViewModel intents or direct actions such as dialogs, share sheets, settings
 * screens and browser tabs. Activity-result launchers are fields so they exist before the activity
 * starts, and the Wi-Fi callback is kept so onDestroy can unregister it.
 */
package com.zaltanor.app.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.UiModeManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.NetworkRequest.Builder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.androidbrowserhelper.trusted.TwaLauncher
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.domain.UpdateManager
import com.zaltanor.app.model.ThemeMode
import com.zaltanor.app.navigation.MenuRoute
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.navigation.Navigator
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var globalEventBus: GlobalEventBus

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var logUtil: LogUtil

    @Inject
    lateinit var inAppNotificationManager: InAppNotificationManager

    @Inject
    lateinit var updateManager: UpdateManager

    @Inject
    lateinit var themeManager : ThemeManager

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and survives
     * configuration changes, while the collectors in onCreate are started again on each creation.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Set once in onCreate. It decides the forced dark theme, is passed in ViewCreated, and picks
     * ClickAndSelected instead of MenuItemSelected when selecting Home.
     */
    private var runningOnTv: Boolean = false

    /**
     * Stays null until registerWifiListener runs, and is reset to null in onDestroy after
     * unregistering.
     */
    private var wifiCallback: NetworkCallback? = null

    @SuppressLint("SwitchIntDef")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the current UI mode type once. On a television device it equals
        // UI_MODE_TYPE_TELEVISION, so runningOnTv becomes true for the life of this instance.
        runningOnTv = (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

        installSplashScreen()

        setContent {
            // Because it sits inside setContent, this write happens again whenever the composition
            // runs, not only once per onCreate.
            prefsManager.setBoolean("system_dark_theme", isSystemInDarkTheme()) // update system's dark theme if it has changed

            // The TV branch ignores themeFlow and renders with the dark theme.
            if (runningOnTv) {
                AppTheme (true) {
                    MainScreen(navigator = navigator)
                }
            } else {
                // collectAsState recomposes when themeFlow emits a new mode, so the theme changes
                // without recreating the activity.
                val theme by themeManager.themeFlow.collectAsState()
                val darkTheme = when (theme) {
                    // SYSTEM follows the device night mode as seen during composition. LIGHT and
                    // DARK fix the value regardless of the device.
                    ThemeMode.SYSTEM -> isSystemInDarkTheme()
                    ThemeMode.LIGHT -> false
                    ThemeMode.DARK -> true
                }
                AppTheme (darkTheme) {
                    MainScreen(navigator = navigator)
                }
            }
        }

        // Only disables decor fitting, so content is laid out edge-to-edge behind the system bars.
        hideSystemUI()
        // Reset to false on every onCreate, including recreation after a configuration change.
        prefsManager.setBoolean("first_location_change", false)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(null)


        // Extras of the launching intent are forwarded for parsing. A launch without extras skips
        // this step.
        intent.extras?.let {
            viewModel.pushIntent(MainViewModel.MainViewIntent.ParseArguments(it))
        }

        registerWifiListener()

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request. The result goes to an empty callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // A launch with ACTION_VIEW also asks the view model to open Home, after any extras were
        // queued for parsing.
        if (intent.action == Intent.ACTION_VIEW) {
            viewModel.pushIntent(MainViewModel.MainViewIntent.OpenHome)
        }

        // The install listener is registered before the flow starts so progress of the FLEXIBLE
        // update can be reported while the user keeps using the app. The flow result reaches
        // updateResultLauncher, which ignores it.
        updateManager.prepareUpdateManager(this) { appUpdateManager, info, installListener ->
            appUpdateManager.registerListener(installListener)

            val options = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
            appUpdateManager.startUpdateFlowForResult(info, updateResultLauncher, options)
        }

        // Collection is tied to lifecycleScope, so it runs on the main thread and stops when the
        // activity is destroyed.
        lifecycleScope.launch {
            globalEventBus.eventObserver.collect {
                when (it) {
                    GlobalEventBus.GlobalEvent.Finish -> {
                        finish()
                    }
                    is GlobalEventBus.GlobalEvent.OpenLink -> {
                        openWebLink(it.url)
                    }
                    GlobalEventBus.GlobalEvent.UpdateLocale -> {
                        updateLanguage()
                    }
                    is GlobalEventBus.GlobalEvent.RequestVpnPermission -> {
                        requestVpnPermission(it.intent)
                    }
                    is GlobalEventBus.GlobalEvent.ShareText -> {
                        shareReferralText(it.text)
                    }
                    is GlobalEventBus.GlobalEvent.OpenSystemVpnSettings -> {
                        openVpnSystemSettings()
                    }
                    GlobalEventBus.GlobalEvent.RequestBatteryOptimization -> {
                        requestBatteryOptimization()
                    }
                    is GlobalEventBus.GlobalEvent.ShowSubscriptionUpdateAlert -> {
                        updateSubscription(it.paid, it.text)
                    }

                    GlobalEventBus.GlobalEvent.LaunchInAppReview -> {
                        requestReviewFlow()
                    }

                    is GlobalEventBus.GlobalEvent.LogoutStart -> {
                        viewModel.pushIntent(MainViewModel.MainViewIntent.Logout)
                        viewModel.logout(it.manual)
                    }
                    GlobalEventBus.GlobalEvent.UpdateHeader -> {
                        viewModel.updateCredentialsInfo()
                    }
                    GlobalEventBus.GlobalEvent.UserLaunchedConnection -> {
                        viewModel.userLaunchedConnection()
                    }
                    is GlobalEventBus.GlobalEvent.LogoutComplete -> {
                        // On error only LogoutFailure is pushed. On success the back stack is
                        // cleared while navigating to Auth, so Back cannot return to signed-in
                        // screens.
                        if(it.error) {
                            viewModel.pushIntent(MainViewModel.MainViewIntent.LogoutFailure)
                        } else {
                            viewModel.pushIntent(MainViewModel.MainViewIntent.Logout)
                            navigator.navigate(NavigationCommand.Auth, clearBackStack = true)
                        }
                    }
                    GlobalEventBus.GlobalEvent.OpenFaqScreen -> {
                        viewModel.pushIntent(MainViewModel.MainViewIntent.MenuItemSelected(MenuRoute.FAQ))
                    }
                    GlobalEventBus.GlobalEvent.OpenSubscriptionsScreen -> {
                        viewModel.pushIntent(MainViewModel.MainViewIntent.OpenSubscriptions)
                    }
                    is GlobalEventBus.GlobalEvent.SetScreenTitle -> {
                        viewModel.pushIntent(MainViewModel.MainViewIntent.SetTitle(it.title))
                    }
                    is GlobalEventBus.GlobalEvent.AuthorizedByQR -> {
                        // QR login passes isAuthByQr = true. Password login below instead passes
                        // isResolveApiDomainAllowed = false. Both then mark a recent login and
                        // reset navigation to Home.
                        viewModel.pushIntent(MainViewModel.MainViewIntent.ViewCreated(runningOnTv, isAuthByQr = true))
                        viewModel.pushIntent(MainViewModel.MainViewIntent.RecentlyLoggedIn)
                        navigateToHome()
                    }
                    is GlobalEventBus.GlobalEvent.AuthorizedByLogin -> {
                        viewModel.pushIntent(MainViewModel.MainViewIntent.ViewCreated(runningOnTv, isResolveApiDomainAllowed = false))
                        viewModel.pushIntent(MainViewModel.MainViewIntent.RecentlyLoggedIn)
                        navigateToHome()
                    }
                    is GlobalEventBus.GlobalEvent.SelectHome -> {
                        // TV builds use ClickAndSelected, while other devices use MenuItemSelected
                        // for the same HOME route.
                        if (runningOnTv) {
                            viewModel.pushIntent(MainViewModel.MainViewIntent.ClickAndSelected(menuRoute = MenuRoute.HOME))
                        } else {
                            viewModel.pushIntent(MainViewModel.MainViewIntent.MenuItemSelected(menuRoute = MenuRoute.HOME))
                        }
                    }
                    GlobalEventBus.GlobalEvent.ShowSupportBlocked -> {
                        logUtil.setLog("[support-blocked] MainActivity: received event")
                        viewModel.pushIntent(MainViewModel.MainViewIntent.ShowSupportBlocked)
                    }
                    // ShowPopup has no handler here.
                    else -> Unit
                }
            }
        }

        lifecycleScope.launch {
            globalEventBus.drawerObserver.collect {
                // The emitted value is negated, so an emission of true sets drawer visibility to
                // false.
                viewModel.pushIntent(MainViewModel.MainViewIntent.SetDrawerVisibility(!it))
            }
        }

        lifecycleScope.launch {
            navigator.observeScreenChange().collect {
                // Every screen change reported by the navigator is forwarded, so the view model
                // tracks the current screen.
                viewModel.pushIntent(MainViewModel.MainViewIntent.ScreenCommandChanged(it.screen))
            }
        }
    }

    override fun onDestroy() {
        // The view model is told first, then the update manager. The Wi-Fi callback is
        // unregistered only if registration happened, and all of this runs before super.onDestroy.
        viewModel.pushIntent(MainViewModel.MainViewIntent.OnDestroy)
        updateManager.onDestroy()
        wifiCallback?.let {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        wifiCallback = null
        super.onDestroy()
    }

    /**
     * Launchers are created during field initialization because the Activity Result API needs
     * registration before the activity reaches STARTED.
     */
    private val permissionsResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _ -> }

    private val updateResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    )
    { _ -> }

    /**
     * Inserts dateString into the paid-till string resource and shows a dialog whose OK button
     * only dismisses it.
     */
    private fun showSubscriptionAlert(dateString : String) {
        AlertDialog.Builder(this)
            .setMessage(String.format(getString(R.string.subscription_status_paid_till), dateString))
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setIcon(R.drawable.ic_status_on)
            .setTitle(R.string.subscription_title)
            .show()
    }

    private fun hideSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }


    /**
     * addToBackStack = false together with clearBackStack = true makes Home the root screen.
     */
    private fun navigateToHome() {
        logUtil.setLog("Navigate Home")
        navigator.navigate(
            command = NavigationCommand.Home,
            addToBackStack = false,
            clearBackStack = true
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent.extras?.let {
            // Builds a log line such as " a=1, b=2". Values that are not strings log as null
            // because Bundle.getString returns null for them.
            val text = it.keySet().map { key -> " $key=${it.getString(key)}" }.joinToString(",")
            logUtil.setLog("Received new intent $text")

            viewModel.pushIntent(MainViewModel.MainViewIntent.ParseArguments(it))
        }
    }

    override fun onResume() {
        super.onResume()

        // Clears every user notification, not just support ones, each time the activity returns to
        // the foreground.
        viewModel.pushIntent(MainViewModel.MainViewIntent.ClearUserNotifications(onlySupport = false))
        viewModel.pushIntent(MainViewModel.MainViewIntent.OnResume)
    }

    private fun updateSubscription(isPaid: Boolean, dateString: String) {
        runOnUiThread {
            // Checks the intent that created the activity, since onNewIntent does not replace it.
            // The dialog appears only if that intent carried "show_alert".
            if (intent.hasExtra("show_alert"))
                showSubscriptionAlert(dateString)
        }
    }

    private fun shareReferralText(text: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"
        // A null title still makes Android show the chooser, so the user picks the target app each
        // time.
        startActivity(Intent.createChooser(sendIntent, null))
    }

    private fun openVpnSystemSettings() {
        val intent = Intent("android.net.vpn.SETTINGS")
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    @SuppressLint("BatteryLife")
    private fun requestBatteryOptimization() {
        // The package: URI names this app, so the system dialog asks to exempt only this package
        // from battery optimization.
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, "package:$packageName".toUri())
        startActivity(intent)
    }

    /**
     * The request and launch steps are asynchronous. The try block covers only exceptions thrown
     * while creating the manager and starting the request, not failures reported later in the
     * listeners.
     */
    private fun requestReviewFlow() {
        try {
            val manager = ReviewManagerFactory.create(this)

            logUtil.setLog("In-App Review: Requesting review flow")
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(this, reviewInfo)
                    // This listener fires whether or not a review dialog was actually shown, so it
                    // only logs completion.
                    flow.addOnCompleteListener { 
                        logUtil.setLog("In-App Review: Flow completed (shown or skipped)")
                    }
                } else {
                    val exception = task.exception
                    logUtil.setLog("In-App Review: Request failed. ${exception?.message}")
                }
            }

        } catch (e: Throwable) {
            // Never crash the app if the review API fails
            logUtil.setLog("Error building in-app review: ${e.message}")
        }
    }
    
    private fun isDarkMode(): Boolean {
        return themeManager.isCurrentlyDarkMode()
    }

    /** Registers listener for keeping track of Wi-Fi connection changes */
    private fun registerWifiListener() {
        // Network callbacks arrive on a connectivity thread, so each handler posts its view-model
        // intent with runOnUiThread.
        val networkCallback: NetworkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                runOnUiThread {
                    viewModel.pushIntent(MainViewModel.MainViewIntent.UpdateWifiState(true))
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                runOnUiThread {
                    viewModel.pushIntent(MainViewModel.MainViewIntent.UpdateWifiState(false))
                }
            }

            // Treated the same as a lost network and reports Wi-Fi as off.
            override fun onUnavailable() {
                super.onUnavailable()
                runOnUiThread {
                    viewModel.pushIntent(MainViewModel.MainViewIntent.UpdateWifiState(false))
                }
            }
        }

        // Matches any network with Wi-Fi transport. Each matching network triggers its own
        // onAvailable and onLost calls.
        val networkRequest: NetworkRequest = Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        wifiCallback = networkCallback
    }

    private fun openWebLink(link: String) {
        // An empty link returns at once without launching anything.
        if (link.isEmpty()) return
        // The toolbar color follows the theme manager's current dark state, not the TV flag.
        val color = ContextCompat.getColor(this, if (isDarkMode()) R.color.colorMiddleViolet else R.color.colorAccent)
        val params = CustomTabColorSchemeParams.Builder().setToolbarColor(color).build()

        val uri: Uri = link.toUri()

        val twaIntentBuilder = TrustedWebActivityIntentBuilder(uri).setDefaultColorSchemeParams(params)

        val twaLauncher = TwaLauncher(this)
        // Launches the built intent with no completion action.
        twaLauncher.launch(twaIntentBuilder, null) {}
    }

    // VPN permission result
    private val getResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // RESULT_OK means the user accepted the system VPN consent screen. Any other code,
            // including back navigation, is handled as a refusal.
            if (it.resultCode == RESULT_OK) {
                logUtil.setLog("VPN permission granted. User pressed \"OK\".")
                viewModel.pushIntent(MainViewModel.MainViewIntent.VpnPermissionGranted)

            } else {
                logUtil.setLog("No VPN permission granted. User pressed \"Cancel\".")
                viewModel.pushIntent(MainViewModel.MainViewIntent.ShowPermissionDialog)
            }
        }

    private fun requestVpnPermission(intent: Intent) {
        try {
            logUtil.setLog("Request vpn permission started.")
            // The intent comes from the RequestVpnPermission event, and the result is handled by
            // getResult.
            getResult.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // If no activity can handle the consent intent, the view model shows its permission
            // dialog. Other exceptions below are only logged.
            viewModel.pushIntent(MainViewModel.MainViewIntent.ShowPermissionDialog)
        } catch (e: Exception) {
            logUtil.setLog("Vpn request permission error: ${e.message}")
        }
    }
}
