/*
 * Decides whether the VPN connection is up by requiring two independent signals. The system must
 * report a VPN transport on the active network, and a process named RSV_SINGBOX_PROCESS must be
 * running. Both system services are fetched once from the application context and reused by every
 * check. Each check logs its own result and turns any exception into false, so callers always get
 * a plain boolean.
 */
package com.zaltanor.app.service

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Process
import com.zaltanor.app.util.LogUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectionCheckUtil @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logUtil: LogUtil
) {
    private val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Главная функция проверки
    fun checkConnectionIsActive(): Boolean {
        // The && short-circuits, so the process list is queried only when the system already
        // reports a VPN, and both checks must be true.
        val isVpnActive = checkVpnIsActiveBySystem() && checkVpnHasActiveProcess()
        logUtil.setLog("checkConnectionIsActive: $isVpnActive")
        return isVpnActive
    }

    // Проверяет факт запущенного процесса VPN по process name
    fun checkVpnHasActiveProcess(): Boolean {
        var isRunning = false
        try {
            // Получаем список запущенных процессов
            val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo> =
                activityManager.runningAppProcesses
            // Если список пустой — VPN точно не работает
            isRunning = runningAppProcesses.any { it.processName == RSV_SINGBOX_PROCESS }
        } catch (e: Exception) {
            logUtil.setLog("checkVpnHasActiveProcess error: ${e.localizedMessage}")
        }
        logUtil.setLog("checkVpnHasActiveProcess: $isRunning")
        return isRunning
    }

    // Проверяет, включён ли VPN-интерфейс в системе Android
    fun checkVpnIsActiveBySystem(): Boolean {
        return try {
            // With no active network this returns false straight out of the try, before anything
            // is logged.
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val caps = connectivityManager.getNetworkCapabilities(activeNetwork)
            val isVpn = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            logUtil.setLog("checkVpnIsActiveBySystem: $isVpn")
            if (isVpn) {
                // ownerUid needs API 30; the owner and own UID are only written to the log and do
                // not change the returned value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val currentUid = caps.ownerUid
                    val myUid = Process.myUid()

                    logUtil.setLog("VPN Owner UID: $currentUid, My UID: $myUid")
                }
            }
            isVpn
        } catch (e: Exception) {
            logUtil.setLog("checkVpnIsActiveBySystem error: ${e.localizedMessage}")
            false
        }
    }

    companion object {
        private const val RSV_SINGBOX_PROCESS =
            "com.zaltanor.app.standalone:singbox_process"
    }
}
