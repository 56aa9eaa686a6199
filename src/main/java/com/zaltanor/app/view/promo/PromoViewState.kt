package com.zaltanor.app.view.promo

/**
 * Defaults describe the promo form before ViewCreated: promo mode, no dialog message, no referral
 * code, nothing loading.
 */
data class PromoViewState(
    val isReferral: Boolean = false,
    val message: String? = null,
    val referralCode: String? = null,
    val loading: Boolean = false,
    val promoCode: String = "",
)
