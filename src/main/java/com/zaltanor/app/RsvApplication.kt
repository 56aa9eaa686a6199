/*
 * Application entry point that runs in more than one process and chooses its startup work by which
 * process it is in. Firebase is configured before Hilt injects the fields. The VPN process then
 * loads the Go-based sing-box library through Libbox. The main process clears saved route state,
 * starts an asynchronous init, writes log headers, creates notification channels, and starts the
 * retry coordinator and widget observer. Logging, preferences and auth state are shared through
 * the injected singletons.
 */
package com.zaltanor.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.zaltanor.app.R
import com.zaltanor.app.db.RsvDatabase
import com.zaltanor.app.domain.PushRegistrationManager
import com.zaltanor.app.domain.UpdateManager
import com.zaltanor.app.domain.WidgetVpnStateObserver
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ProtocolsRepository
import com.zaltanor.app.util.ApiDomainProvider
import com.zaltanor.app.util.InitializerUtil
import com.zaltanor.app.util.IpMasker
import com.zaltanor.app.util.LogSinkImpl
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.service.RetryCoordinator
import dagger.hilt.android.HiltAndroidApp
import go.Seq
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.SetupOptions
import io.nekohasekai.logging.Logging
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp
class RsvApplication : Hilt_RsvApplication() {

    /**
     * Hilt fills this during super.onCreate, so initFirebase and anything else that runs before
     * that call must not use it.
     */
    @Inject
    lateinit var logUtil: LogUtil

    @Inject
    lateinit var prefsManager: PrefsManager

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var widgetVpnStateObserver: WidgetVpnStateObserver

    @Inject
    lateinit var appInit: AppInit

    @Inject
    lateinit var retryCoordinator: RetryCoordinator

    @Inject
    lateinit var pushRegistrationManager: PushRegistrationManager

    @Inject
    lateinit var repository: GeneralRepository

    @Inject
    lateinit var parametersRepository: ParametersRepository

    @Inject
    lateinit var protocolsRepository: ProtocolsRepository

    @Inject
    lateinit var updateManager: UpdateManager

    @Inject
    lateinit var database: RsvDatabase

    /**
     * SupervisorJob keeps one failing coroutine launched here from cancelling the others, and the
     * work runs on the IO dispatcher.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        // Runs before super.onCreate, where Hilt injects fields, so Firebase already exists before
        // any injected object is built.
        initFirebase()
        super.onCreate()
        when {
            InitializerUtil.isSingboxProcess(this) -> {
                try {
                    logUtil.setLog("Initializing for VPN process (sing-box + amneziawg-go)...")
                    initializeSingbox()
                } catch (e: Throwable) {
                    logUtil.setLog("!!! FATAL VPN PROCESS INIT FAILED: ${e.message}")
                    // A VPN process that failed to set up the native library ends itself rather
                    // than run half-initialized.
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            }
        }

        // ── Main-process-only initialization ──────────────────────────────────
        when {
            InitializerUtil.isMainProcess(this) -> {
                // Clear the last saved route.
                prefsManager.setString("last_route", "")
                // Runs in the background, and runInit and retryCoordinator.start below do not wait
                // for it to finish.
                applicationScope.launch {
                    appInit.initialize()
                }
                runInit()
                retryCoordinator.start()
            }
        }
    }

    /**
     * Registers two channels: a low-importance one with lights and vibration off, and a
     * high-importance one for push messages. Both use the same user-visible name string. On
     * Android, re-creating a channel with an existing ID does not reset the importance the user
     * has chosen.
     */
    private fun createNotificationChannel() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Background channel
        val bgName = getString(R.string.channel_name_background)
        val bgChannel = NotificationChannel("vpn_bg", bgName, NotificationManager.IMPORTANCE_LOW).apply {
            enableLights(false)
            enableVibration(false)
            lightColor = Color.RED
        }

        // Push notification channel
        val mainChannel = NotificationChannel(
            "rsv_push_notification_channel", bgName, NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableLights(true)
            enableVibration(true)
            lightColor = Color.RED
        }

        notificationManager.createNotificationChannels(listOf(mainChannel, bgChannel))
    }

    private fun initFirebase() {
        // FirebaseApp.initializeApp throws if the default app already exists, so a repeated call
        // returns here instead.
        if (FirebaseApp.getApps(this).isNotEmpty()) return

        val options = FirebaseOptions.Builder()
            .setApiKey(ApiDomainProvider.apiKey())
            .setApplicationId(ApiDomainProvider.applicationId())
            .setProjectId(ApiDomainProvider.projectId())
            .setDatabaseUrl(ApiDomainProvider.databaseUrl())
            .build()

        FirebaseApp.initializeApp(this, options)
    }

    private fun initializeSingbox() {
        // Route Go log output through the app log.
        try {
            // Registered first so that Go log output from the setup steps below reaches the app
            // log.
            Logging.setSink(LogSinkImpl(logUtil))
            logUtil.setLog("Go log sink registered (singbox process)")
        } catch (e: Throwable) {
            // Non-fatal: a failed sink registration must not block VPN startup.
        }

        // Gives the gomobile runtime its Android context, and this must happen before any Libbox
        // call.
        Seq.setContext(this)
        // Turns a BCP 47 tag such as "en-US" into "en_US".
        val locale = Locale.getDefault().toLanguageTag().replace("-", "_")
        Libbox.setLocale(locale)

        // Check version
        val version = Libbox.version()
        logUtil.setLog("Redlink version: $version")

        val baseDir = filesDir
        // mkdirs returns false when the directory already exists, and the result is ignored
        // because only the directory's existence matters.
        baseDir.mkdirs()
        val workingDir = File(baseDir, "working")
        workingDir.mkdirs()
        val cacheDir = cacheDir
        cacheDir.mkdirs()

        val setupOptions = SetupOptions().apply {
            basePath = baseDir.path
            workingPath = workingDir.path
            tempPath = cacheDir.path
            fixAndroidStack = PrefsManager.fixAndroidStack
        }

        // Uses the three paths set above and the fixAndroidStack flag as PrefsManager holds it at
        // this moment.
        Libbox.setup(setupOptions)

        // Redirect Go-level stderr to a log file in the working directory.
        Libbox.redirectStderr(File(workingDir, "stderr.log").path)
    }

    private fun runInit() {
        val os = Build.VERSION.SDK_INT
        val device = "${Build.BRAND} ${Build.MODEL}"
        // For example, on SDK 34 with brand "Google" and model "Pixel 7", the device part reads
        // "Google Pixel 7".
        logUtil.setHeader("Version - v4.4.3, build - 1896, sub - apk, OS - $os, Device - $device")

        // Do not write the raw IP address to the log; mask the last two octets.
        val resIp = prefsManager.getResolvedIp()
            ?.let { IpMasker.maskLastTwoOctets(it) } ?: "absent"
        // Logs "absent" when no resolved IP has been saved.
        logUtil.setLog("[ResolvedIP] saved: $resIp")

        val hasJWT = authRepository.isAuthorized()
        if (hasJWT) {
            logUtil.setLog("User is authorized")
        } else {
            // While the user is logged out, the stored firebase_token preference is overwritten on
            // every main-process start.
            prefsManager.setString("firebase_token", "")
            logUtil.setLog("User is not authorized")
        }

        // Initialize notification channels
        createNotificationChannel()

        // Register the VPN state observer only in the main process.
        if (InitializerUtil.isMainProcess(this)) {
            // Called after the channels are created, and only from the main process.
            widgetVpnStateObserver.startObserve()
        }

    }

}
