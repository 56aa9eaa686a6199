/*
 * Hooks the tiny widget into Android's app-widget broadcasts. Hilt injects the repository and
 * theme manager it needs, and each widget request builds a fresh RsvTinyWidget from them.
 */
package com.zaltanor.app.view.widget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.ThemeManager
import com.zaltanor.app.util.areWidgetsSupported
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RsvTinyWidgetReceiver: Hilt_RsvTinyWidgetReceiver() {

    @Inject lateinit var parametersRepository: ParametersRepository
    @Inject lateinit var themeManager: ThemeManager

    override val glanceAppWidget: GlanceAppWidget
        get() = // Falls back to a dummy widget while the dependencies are not injected yet.
            if (::parametersRepository.isInitialized && ::themeManager.isInitialized)
                RsvTinyWidget(parametersRepository, themeManager)
            else RsvDummyWidget()

    override fun onReceive(context: Context, intent: Intent) {
        // When areWidgetsSupported reports false, every widget broadcast is dropped without
        // reaching the Glance receiver.
        if (context.areWidgetsSupported())
            super.onReceive(context, intent)
    }
}
