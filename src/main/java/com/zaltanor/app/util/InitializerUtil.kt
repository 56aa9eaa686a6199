package com.zaltanor.app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Tells which of the app's processes is running, by the process names the manifest gives: the
 * application id for the main process and "<application id>:singbox_process" for the VPN one.
 */
object InitializerUtil {

    private const val SINGBOX_PROCESS_SUFFIX = ":singbox_process"

    fun isMainProcess(context: Context): Boolean =
        currentProcessName(context) == context.packageName

    fun isSingboxProcess(context: Context): Boolean =
        currentProcessName(context) == context.packageName + SINGBOX_PROCESS_SUFFIX

    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        // Before API 28 the name is looked up among the running processes by this process's pid.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        return activityManager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
