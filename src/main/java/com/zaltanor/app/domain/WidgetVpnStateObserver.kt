/*
 * Keeps the home-screen widgets in step with the VPN state and counts connections. startObserve
 * collects the repository's VPN state flow on the Default dispatcher. Each emission refreshes all
 * four widget types on the main thread. Only when the state differs from the previous one does it
 * update the stored connection count and possibly send the in-app review event. lastState carries
 * the previous state between emissions.
 */
package com.zaltanor.app.domain

import android.content.Context
import androidx.glance.appwidget.updateAll
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.ThemeManager
import com.zaltanor.app.view.widget.RsvLargeWidget
import com.zaltanor.app.view.widget.RsvMediumWidget
import com.zaltanor.app.view.widget.RsvSmallWidget
import com.zaltanor.app.view.widget.RsvTinyWidget
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class WidgetVpnStateObserver @Inject constructor(
	@param:ApplicationContext private val context: Context,
	private val globalEventBus: GlobalEventBus,
	private val parametersRepository: ParametersRepository,
	private val prefsManager: PrefsManager,
	private val themeManager: ThemeManager,
) {
	/**
	 * Starts as null, so the first emission always counts as a change.
	 */
	private var lastState: UiState? = null

	/**
	 * Each call starts another collector in its own scope, so a second call would double widget
	 * refreshes and connection counts.
	 */
	fun startObserve() {
		CoroutineScope(Dispatchers.Default).launch {
			parametersRepository.observeVpnState().collect { state ->
				withContext(Dispatchers.Main.immediate) {
					RsvSmallWidget(parametersRepository, themeManager).updateAll(context.applicationContext)
					RsvMediumWidget(parametersRepository, themeManager, prefsManager).updateAll(context.applicationContext)
					RsvTinyWidget(parametersRepository, themeManager).updateAll(context.applicationContext)
					RsvLargeWidget(parametersRepository, themeManager, prefsManager).updateAll(context.applicationContext)
				}
				if (lastState != state) {
					if (state == UiState.CONNECTED) {
						// Counts successful connections; the in-app review is requested once the counter reaches 2
						val connectionsAmount = prefsManager.getInt("connection_success_stat", -1) + 1
						prefsManager.setInt("connection_success_stat", connectionsAmount)
						// With nothing stored, the default -1 makes the first connection store 0.
						// This matches on the third CONNECTED transition, and only then, since
						// later counts exceed 2.
						if (connectionsAmount == 2) {
							globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.LaunchInAppReview)
						}
					}
					lastState = state
				}
			}
		}
	}

}
