/*
 * Defines the sealed set of events the promo screen sends to its view model; only
 * ReferralCodeClicked also carries the NoReduceState marker.
 */
package com.zaltanor.app.view.promo

import com.zaltanor.app.navigation.NoReduceState

sealed class PromoIntent {
  object ReferralCodeClicked : PromoIntent(), NoReduceState

  data object MessageDismissed : PromoIntent()

  data class ViewCreated(
    val isReferral: Boolean
  ) : PromoIntent()

  data class SendPromo(
    val code: String
  ) : PromoIntent()

  data class ReceivedPaymentData(
    val message: String
  ) : PromoIntent()

  data class OnError(
    val message: String
  ) : PromoIntent()
}
