package com.zaltanor.app.view.promo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.zaltanor.app.compose.AppTheme

internal object ComposableSingletonsPromoScreenKt {
  /**
   * RowScope receiver, so this accent "OK" text can only be placed inside a row-scoped slot.
   */
  val lambda1045583794: @Composable RowScope.() -> Unit = {
    Text("OK", color = AppTheme.colors.text.accent)
  }
  // Preview content with a sample promo code and a no-op intent handler
  val lambda_138048320: @Composable () -> Unit = {
    val state = PromoViewState(promoCode = "dfgd54gdf4hfg4h4fg46h")
    PromoLayout(state) {}
  }
}
