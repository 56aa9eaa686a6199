/*
 * Gives app code resource strings, colors, the package name, the power manager and the version
 * label through ResourceManager, backed by the application context. String lookups copy the
 * current configuration, set the locale stored in PrefsManager, and read from a context built from
 * that copy. That makes text follow the app's chosen language, not the device's. Colors read the
 * base resources directly.
 */
package com.zaltanor.app.data

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.PowerManager
import androidx.core.content.res.ResourcesCompat
import com.zaltanor.app.util.PrefsManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class ResourceManagerImpl @Inject constructor(@ApplicationContext  val context: Context, private val prefsManager: PrefsManager):ResourceManager {

    override fun getPackageName(): String {
        return context.packageName
    }

    override fun getPowerManager(): PowerManager {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager
    }

    override fun getString(id: Int): String {
        // Working on a copy leaves the shared application resources unchanged; the locale affects
        // only the derived context.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(prefsManager.getLocale()))
        // Преобразуем configuration в context
        val                configurationContext= context.createConfigurationContext(configuration)
        return configurationContext.getString(id)
    }

    override fun getStringArray(id: Int): Array<String> {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(prefsManager.getLocale()))
        val configurationContext = context.createConfigurationContext(configuration)

        return configurationContext.resources.getStringArray(id)
    }

    override fun getColor(id: Int): Int {
        // A null theme means theme-dependent color attributes are not resolved, and the locale
        // override is not applied here.
        return ResourcesCompat.getColor(context.resources,id,null)
    }

    override fun getVersion(): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val version = packageInfo.versionName ?: ""
        // For example, versionName "1.2" with code 15 gives "1.2 (15)" on API 28 and later, and
        // just "1.2" before that; a missing versionName becomes an empty string.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val code = packageInfo.longVersionCode
            "$version ($code)"
        } else version
    }
}
