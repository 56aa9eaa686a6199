/*
 * Glance receiver for the medium widget, with its three dependencies field-injected by Hilt; each
 * read of glanceAppWidget builds a new RsvMediumWidget from them, or the placeholder before
 * injection.
 */
package com.zaltanor.app.view.widget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.ThemeManager
import com.zaltanor.app.util.areWidgetsSupported
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RsvMediumWidgetReceiver : Hilt_RsvMediumWidgetReceiver() {
	@Inject
	lateinit var parametersRepository: ParametersRepository

	@Inject
	lateinit var themeManager: ThemeManager

	@Inject
	lateinit var prefsManager: PrefsManager

	/**
	 * Until all three are injected this returns the empty placeholder.
	 */
	override val glanceAppWidget: GlanceAppWidget
		get() = if (::parametersRepository.isInitialized && ::themeManager.isInitialized && ::prefsManager.isInitialized) RsvMediumWidget(
			parametersRepository,
			themeManager,
			prefsManager
		) else RsvDummyWidget()

	/**
	 * When the device does not support widgets, the broadcast is dropped without calling super, so
	 * Glance never handles it.
	 */
	override fun onReceive(context: Context, intent: Intent) {
		if (context.areWidgetsSupported()) {
			super.onReceive(context, intent)
		}
	}
}
