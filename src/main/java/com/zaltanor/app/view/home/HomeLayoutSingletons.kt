/*
 * Supplies a Compose lambda that renders HomeLayout with a fixed connected state, a loaded
 * paid-till line, a Russia location and status text, passing an empty trailing lambda.
 */
package com.zaltanor.app.view.home

import androidx.compose.runtime.Composable

import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.model.UiState

public object HomeLayoutSingletons {
  public val homeLayoutPreview: @Composable () -> Unit = {
    HomeLayout(
      state = HomeState(
        vpnState = UiState.CONNECTED,
        subscriptionData = SubscriptionData(
          isSubscriptionDataLoaded = true,
          paidTill = "Оплачено до 31.05.2024 22:00",
        ),
        location = DisplayedLocation(
          flag = "🇷🇺",
          name = "Russia",
        ),
        statusText = "Подключено",
      ),
    ) { }
  }
}
