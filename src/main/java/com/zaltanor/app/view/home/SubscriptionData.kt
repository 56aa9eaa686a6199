package com.zaltanor.app.view.home

/**
 * The subscription line on Home. paidTill is the text shown on the footer button: the formatted
 * paid-till date for a paid account, the no-subscription text otherwise. Defaults give the state
 * before the first parameters arrive: not loaded, unpaid, no text.
 */
data class SubscriptionData(
    val isSubscriptionDataLoaded: Boolean = false,
    val isPaid: Boolean = false,
    val paidTill: String = ""
)
