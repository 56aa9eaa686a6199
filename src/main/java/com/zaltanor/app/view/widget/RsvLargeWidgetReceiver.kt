/*
 * Hosts RsvLargeWidget as a Hilt-injected widget receiver. It falls back to RsvDummyWidget when
 * the injected fields are not set, and ignores broadcasts entirely on devices where
 * areWidgetsSupported returns false.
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
class RsvLargeWidgetReceiver : Hilt_RsvLargeWidgetReceiver() {
	@Inject
	lateinit var parametersRepository: ParametersRepository

	@Inject
	lateinit var themeManager: ThemeManager

	@Inject
	lateinit var prefsManager: PrefsManager

	/**
	 * The isInitialized checks stop the getter from throwing UninitializedPropertyAccessException
	 * if it is read before injection. Every read builds a new widget instance.
	 */
	override val glanceAppWidget: GlanceAppWidget
		get() = if (::parametersRepository.isInitialized && ::themeManager.isInitialized && ::prefsManager.isInitialized) RsvLargeWidget(
			parametersRepository,
			themeManager,
			prefsManager
		) else RsvDummyWidget()

	/**
	 * When widgets are unsupported, super.onReceive is skipped, so neither the base receiver's
	 * handling nor any widget update runs for that broadcast.
	 */
	override fun onReceive(context: Context, intent: Intent) {
		if (context.areWidgetsSupported()) {
			super.onReceive(context, intent)
		}
	}
}
