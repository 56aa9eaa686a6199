package com.zaltanor.app.view.base

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zaltanor.app.util.PrefsManager
import java.util.Locale
import javax.inject.Inject

/**
 * Base of the app's activities. Its own field is injected by the subclass's Hilt base, through
 * BaseActivity_MembersInjector.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var prefsManager: PrefsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has run inside super.onCreate, so the saved language can be applied here.
        updateLanguage()
    }

    /**
     * Points this activity's resources at the language saved in preferences, so texts read from
     * resources from now on are in that language.
     */
    fun updateLanguage() {
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(Locale(prefsManager.getLocale()))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
