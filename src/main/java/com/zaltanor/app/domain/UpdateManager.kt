/*
 * Checks for, downloads, verifies and hands off app updates along two routes: store builds use the
 * Play in-app update API, and APK builds download an APK into one fixed file, then check its
 * signer against a stored hash before opening the installer. Outcomes reach the UI only through
 * updateEventFlow and progressFlow, which are hot flows without replay, so collectors must be
 * subscribed before checks start. prepareUpdateManager must run before any store-flavor call,
 * since until then every in-app update call is skipped. downloadJob and the update file are shared
 * by download, cancellation, signature checking and installing.
 */
package com.zaltanor.app.domain

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.DownloadRepository
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.util.HashUtil
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.isApkFlavor
import com.zaltanor.app.util.isStoreFlavor
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

@Singleton
class UpdateManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val downloadRepository: DownloadRepository,
    private val generalRepository: GeneralRepository,
    private val authRepository: AuthRepository,
    private val logUtil: LogUtil,
    private val prefsManager: PrefsManager
) {

    enum class UpdateEvent { MANUAL_DOWNLOAD_COMPLETE, DOWNLOAD_IN_PROGRESS, GMS_DOWNLOAD_COMPLETE, MANUAL_DOWNLOAD_AVAILABLE, RESET, ERROR }

    companion object {
        /**
         * Each signer certificate's char string is passed through HashUtil.decodeMd5 and compared
         * with this value; one match among the signers is enough to pass.
         */
        private const val VALID_CERT_SHA256 = "c3ab3a0d9ed3c8b060c183dd79c4db1e"
    }

    /**
     * Single fixed location for the manual-update APK; its mere existence is what
     * hasUpdateFileDownloaded treats as an earlier completed download.
     */
    private val updateFile = File(context.getExternalFilesDir(null), "/rsv_update.apk")

    /**
     * No replay and no buffer, so emit suspends until every current subscriber takes the event,
     * and an event emitted while nobody collects is lost.
     */
    private val _updateEventFlow = MutableSharedFlow<UpdateEvent>()
    val updateEventFlow: SharedFlow<UpdateEvent> = _updateEventFlow.asSharedFlow()

    private val _progressFlow = MutableSharedFlow<Int>()
    /**
     * Duplicate consecutive percentages are filtered per collector, on top of the filtering
     * already done in startManualUpdateDownload.
     */
    val progressFlow: Flow<Int> = _progressFlow.asSharedFlow().distinctUntilChanged()

    /**
     * At most one manual download is tracked; starting another cancels this one, and
     * cancelDownload clears it.
     */
    private var downloadJob: Job? = null

    /**
     * Stays null until prepareUpdateManager; every in-app update call goes through ?. and silently
     * does nothing before then.
     */
    private var updateManager: AppUpdateManager? = null

    /**
     * Supplied by the activity and invoked with the manager, the fetched info and the listener, to
     * launch the flexible update flow.
     */
    private var startUpdateFlowCallback: ((AppUpdateManager, AppUpdateInfo, InstallStateUpdatedListener) -> Unit)? = null

    private val installStateUpdatedListener = InstallStateUpdatedListener { state ->
        logUtil.setLog("Update status (listener): ${state.installStatus()}")
        when(state.installStatus()) {
            // Only the DOWNLOADED status is acted on; runBlocking bridges this non-suspending
            // callback to the suspending emit, so the callback's thread waits for all subscribers.
            InstallStatus.DOWNLOADED -> runBlocking { _updateEventFlow.emit(UpdateEvent.GMS_DOWNLOAD_COMPLETE) }
            else -> {}
        }
    }

    /**
     * Returns false instead of throwing: a missing archive, unreadable signatures or any exception
     * all count as a failed check.
     */
    private fun checkSignature(): Boolean {
        try {
            val packageManager = context.packageManager

            // The absolute path of the downloaded file is what getPackageArchiveInfo parses, since
            // the APK is not installed.
            val packageName = updateFile.absolutePath

            val signatures = getSignatures(packageManager, packageName)
            if (signatures == null) {
                logUtil.setLog("Signatures not found in the package")
                return false
            }

            logUtil.setLog("Signatures for the package found: ${signatures.count()}")

            val certSHA256 = signatures.map { HashUtil.decodeMd5(it.toCharsString()) }

            return certSHA256.any { it == VALID_CERT_SHA256 }

        } catch (e: Throwable) {
            logUtil.setLog("Error checking signature: ${e.message}")
            return false
        }
    }

    private fun getSignatures(pm: PackageManager, path: String): Array<out Signature>? {
        // On API 28 and up the signing-certificates query is tried first; when it yields null, or
        // on older APIs, the legacy GET_SIGNATURES query fills in.
        var result = if (Build.VERSION.SDK_INT >= 28) {
            pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNING_CERTIFICATES)?.signingInfo?.apkContentsSigners
        } else {
            null
        }

        if (result == null) {
            result = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES)?.signatures
        }

        return result
    }

    private fun hasUpdateFileDownloaded(): Boolean {
        return updateFile.exists()
    }

    /**
     * With neither the store flavor nor an authorized APK flavor, nothing happens and
     * noUpdateCallback is never called. The auth check blocks the calling thread; the rest runs on
     * Dispatchers.Default, so noUpdateCallback runs off the main thread.
     */
    private fun checkUpdate(noUpdateCallback: () -> Unit = {}) {
        if (isStoreFlavor()) {
            configureInAppUpdate()
            return
        }

        if (isApkFlavor() && runBlocking { authRepository.isAuthorized() }) {
            CoroutineScope(Dispatchers.Default).launch {
                val betaEnabled = prefsManager.getBoolean("beta_updates_enabled", false)

                val updateVersion = if (betaEnabled) prefsManager.getString("update_version_beta")
                                    else prefsManager.getString("update_version")

                logUtil.setLog("Beta version enabled: $betaEnabled")
                // The beta or release version string, as chosen by the preference, must parse as
                // an Int above 1896: "1900" gives 1900 > 1896 and configures a manual update,
                // while "" or "1896" reports no update. A non-numeric string makes toInt throw
                // inside the coroutine.
                if (updateVersion.isNotEmpty() && updateVersion.toInt() > 1896) {
                    logUtil.setLog("Version updating to: $updateVersion")
                    configureManualUpdate()
                } else {
                    logUtil.setLog("No update available")
                    noUpdateCallback()
                }
            }
        }
    }

    private fun configureInAppUpdate() {
        updateManager?.appUpdateInfo?.addOnSuccessListener { info ->
            logUtil.setLog("Update status (onCreate): ${info.installStatus()}")
            // Branches are tried in order: an available flexible update starts the flow; otherwise
            // a finished download is announced; otherwise an ongoing download gets the listener so
            // its later DOWNLOADED status still emits an event.
            when {
                (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {

                    // Registered before the flow is launched so the DOWNLOADED transition cannot
                    // be missed.
                    updateManager?.registerListener(installStateUpdatedListener)

                    updateManager?.let { startUpdateFlowCallback?.invoke(it, info, installStateUpdatedListener) }
                }
                info.installStatus() == InstallStatus.DOWNLOADED -> runBlocking { _updateEventFlow.emit(UpdateEvent.GMS_DOWNLOAD_COMPLETE) }
                info.installStatus() == InstallStatus.DOWNLOADING -> updateManager?.registerListener(installStateUpdatedListener)
            }
        }
    }

    /**
     * A file already on disk is reused only if its signer matches; otherwise it is deleted and a
     * fresh download is offered.
     */
    private fun configureManualUpdate() {
        when {
            hasUpdateFileDownloaded() -> {
                logUtil.setLog("Update file is already downloaded, checking signature")
                if (checkSignature()) {
                    logUtil.setLog("Signature is OK")
                    showManualDownloadCompleteDialog()
                } else {
                    logUtil.setLog("Signature is corrupted, delete file")
                    deleteUpdateFile()
                    showManualDownloadAvailableDialog()
                }
            }
            else -> {
                logUtil.setLog("Update is available, showing dialog to user")
                showManualDownloadAvailableDialog()
            }
        }
    }

    private fun resetUpdateStateAndCheck(noUpdateCallback: () -> Unit = {}) {
        // Zeroes the timestamp that a failed download writes, then emits RESET so collectors clear
        // prior state before new events from checkUpdate arrive.
        prefsManager.setLong("updates_cancel_ts", 0L)
        runBlocking { _updateEventFlow.emit(UpdateEvent.RESET) }
        checkUpdate(noUpdateCallback)
    }

    private fun showManualDownloadAvailableDialog() {
        runBlocking { _updateEventFlow.emit(UpdateEvent.MANUAL_DOWNLOAD_AVAILABLE) }
    }

    private fun showManualDownloadCompleteDialog() {
        runBlocking { _updateEventFlow.emit(UpdateEvent.MANUAL_DOWNLOAD_COMPLETE) }
    }

    private fun startManualUpdateDownload(url: String) {
        try {
            // Removes any earlier or partial APK so the new download starts from an empty path; a
            // failure here is logged and the download proceeds anyway.
            deleteUpdateFile()
        } catch (e: Throwable) {
            logUtil.setLog("Start manual update download error: ${e.message}")
            e.printStackTrace()
        }

        logUtil.setLog("Building download request")
        downloadJob?.cancel()
        // The handler sees only real failures, not cancellation: it records the failure time,
        // removes the partial file and emits ERROR.
        downloadJob = CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, throwable ->
            prefsManager.setLong("updates_cancel_ts", System.currentTimeMillis())
            logUtil.setLog("Update download failed. Reason: ${throwable.message}")
            deleteUpdateFile()
            runBlocking { _updateEventFlow.emit(UpdateEvent.ERROR) }
        }) {

            val outputPath = updateFile.absolutePath
            val flow = downloadRepository.downloadFile(url, outputPath)
                flow.distinctUntilChanged()
                    .collect { progress ->
                        _progressFlow.emit(progress)
                    }

                // Emitted only after the progress flow completes without throwing, so a cancelled
                // or failed download never reports completion.
                _updateEventFlow.emit(UpdateEvent.MANUAL_DOWNLOAD_COMPLETE)

            logUtil.setLog("Update downloaded successfully!")
        }
    }

    /**
     * Also deletes the update file when no download is running, so a completed, not yet installed
     * APK is removed too, including through onDestroy and onBetaModeChanged.
     */
    fun cancelDownload() {
        if (downloadJob?.isActive == true) {
            logUtil.setLog("Active download process cancelled.")
            downloadJob?.cancel()
        }
        downloadJob = null
        deleteUpdateFile()
    }

    fun checkUpdateOnAppStart() {
        resetUpdateStateAndCheck()
    }

    /**
     * Returns null when prepareUpdateManager has not been called.
     */
    fun completeGmsUpdate(): Task<Void>? {
        return updateManager?.completeUpdate()
    }

    fun deleteUpdateFile() {
        if (updateFile.exists()) {
            logUtil.setLog("Deleting update file")
            val result = updateFile.delete()

            logUtil.setLog("Update file deleted: $result")
        }
    }

    /**
     * While a download is active it only emits DOWNLOAD_IN_PROGRESS, and noUpdateCallback is not
     * called.
     */
    fun forceCheckForUpdate(noUpdateCallback: () -> Unit) {
        if (downloadJob?.isActive == true) {
            runBlocking { _updateEventFlow.emit(UpdateEvent.DOWNLOAD_IN_PROGRESS) }
            return
        }

        resetUpdateStateAndCheck(noUpdateCallback)
    }

    /**
     * Drops any download or file fetched under the previous channel setting, then re-checks
     * against the newly selected version preference.
     */
    fun onBetaModeChanged() {
        cancelDownload()
        resetUpdateStateAndCheck()
    }

    fun onDestroy() {
        cancelDownload()
        updateManager?.unregisterListener(installStateUpdatedListener)
    }

    fun openUpdateApk() {
        // The signature is checked again at install time, because the file may have changed since
        // it was downloaded.
        if (checkSignature()) {
            logUtil.setLog("Opening update APK file")
            val intent = Intent(Intent.ACTION_VIEW)
            // The authority string must match a FileProvider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            val contentUri = FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.fileprovider", updateFile)

            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            context.startActivity(intent)
        } else {
            deleteUpdateFile()
            runBlocking { _updateEventFlow.emit(UpdateEvent.ERROR) }
            logUtil.setLog("Signature check has failed!")
        }
    }

    /**
     * Must be called with the hosting activity before checkUpdateOnAppStart or forceCheckForUpdate
     * for the store flavor to do anything.
     */
    fun prepareUpdateManager(activity: AppCompatActivity, startUpdateFlowCallback : (AppUpdateManager, AppUpdateInfo, InstallStateUpdatedListener) -> Unit) {
        updateManager = AppUpdateManagerFactory.create(activity)
        this.startUpdateFlowCallback = startUpdateFlowCallback
    }

    fun startManualUpdate() {
        // An empty update_domain becomes null, so startManualUpdate then returns without
        // downloading or emitting any event.
        val domain = prefsManager.getString("update_domain").ifEmpty { null }

        domain?.let {
            val betaEnabled = prefsManager.getBoolean("beta_updates_enabled", false)

            if (betaEnabled) {
                logUtil.setLog("Starting downloading beta version")
                // For a domain value D the URL is D/android/rsv_beta.apk, or
                // D/android/rsv_latest.apk when beta updates are off.
                startManualUpdateDownload("$it/android/rsv_beta.apk")
            } else {
                logUtil.setLog("Starting downloading release version")
                startManualUpdateDownload("$it/android/rsv_latest.apk")
            }
        }
    }

}
