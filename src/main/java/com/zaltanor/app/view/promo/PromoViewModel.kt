/*
 * Drives the promo-code screen as an intent-driven view model. Screen arguments, user actions and
 * request outcomes arrive as PromoIntent values through pushIntent. The inner reducer builds a new
 * PromoViewState from each intent and the previous state, and processSideActions runs haptics,
 * notifications, sharing and the network call. Redeeming a code posts it to the repository off the
 * main thread, stores the new expiry and broadcasts a subscription alert. It then pushes a success
 * or error intent back into the same loop, which clears loading and sets the message.
 */
package com.zaltanor.app.view.promo

import com.zaltanor.app.R
import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.navigation.BaseScreenViewModel
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.HapticManager
import com.zaltanor.app.util.SubscriptionFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

@HiltViewModel
class PromoViewModel @Inject constructor(
    private val repository: GeneralRepository,
    private val resourceManager: ResourceManager,
    private val hapticManager: HapticManager,
    private val inAppNotificationManager: InAppNotificationManager,
    private val parametersRepository: ParametersRepository,
    private val subscriptionFormatter: SubscriptionFormatter
) : BaseScreenViewModel<PromoIntent, PromoViewState>(
    PromoViewState()
) {
    override val reducer = PromoReducer()

    inner class PromoReducer : BaseScreenViewModel<PromoIntent, PromoViewState>.Reducer() {
        override suspend fun generateUiState(
            intent: PromoIntent,
            state: PromoViewState
        ): PromoViewState {
            // Each field is reduced on its own from the same intent and the previous state, so no
            // reducer sees another field's new value.
            return PromoViewState(
                loading = reduceLoading(intent, state),
                referralCode = reduceReferralCode(intent, state),
                message = reduceMessage(intent, state),
                isReferral = reduceReferral(intent, state)
            )
        }

        private fun reduceLoading(
            intent: PromoIntent,
            currentState: PromoViewState
        ): Boolean {
            // Loading turns on at SendPromo and stays on until one of the two outcome intents
            // arrives; every other intent keeps the previous value.
            return when (intent) {
                is PromoIntent.SendPromo -> {
                    true
                }

                is PromoIntent.OnError,
                is PromoIntent.ReceivedPaymentData,
                -> {
                    false
                }

                else -> {
                    currentState.loading
                }
            }
        }

        private fun reduceMessage(
            intent: PromoIntent,
            currentState: PromoViewState
        ): String? {
            // Both outcomes set the message, and only MessageDismissed clears it, so a message
            // persists across unrelated intents until dismissed.
            return when (intent) {

                is PromoIntent.ReceivedPaymentData -> {
                    intent.message
                }

                is PromoIntent.OnError -> {
                    intent.message
                }

                is PromoIntent.MessageDismissed -> {
                    null
                }

                else -> currentState.message

            }
        }

        private fun reduceReferral(
            intent: PromoIntent,
            currentState: PromoViewState
        ): Boolean {
            // The referral flag changes only on ViewCreated, which obtainScreenArguments pushes
            // from the Promo navigation argument.
            return when (intent) {
                is PromoIntent.ViewCreated -> intent.isReferral
                else -> currentState.isReferral
            }
        }

        private fun reduceReferralCode(
            intent: PromoIntent,
            currentState: PromoViewState
        ): String? {
            // On ViewCreated the stored "refcode" is read, with an empty string when it is absent.
            return when (intent) {
                is PromoIntent.ViewCreated -> prefsManager.getString("refcode", "")
                else -> currentState.referralCode
            }
        }

    }

    override fun processSideActions(
        intent: PromoIntent,
        state: PromoViewState
    ) {
        when (intent) {
            is PromoIntent.SendPromo -> {
                // Feedback fires before the request starts, so it also fires for codes that later
                // fail.
                hapticManager.positiveFeedback()
                sendPromo(intent.code)
            }

            is PromoIntent.OnError -> {
                inAppNotificationManager.showInAppNotification(intent.message)
            }

            is PromoIntent.ReceivedPaymentData -> {
                // The notification uses a fixed resource string, while the response's own message
                // goes into state through the reducer.
                inAppNotificationManager.showInAppNotification(resourceManager.getString(R.string.promo_success))
            }

            is PromoIntent.ReferralCodeClicked -> {
                referralCodeClicked(state.referralCode)
            }

            else -> {}
        }
    }

    private fun referralCodeClicked(referralCode: String?) {
        // The format arguments are consumed in order: referral code, stored "lk_url", then the
        // referral code again.
        val shareText = String.format(
            resourceManager.getString(R.string.free_message),
            referralCode,
            prefsManager.getString("lk_url"),
            referralCode
        )
        globalEventBus.sendEvent(
            GlobalEventBus.GlobalEvent.ShareText(
                shareText
            )
        )
    }

    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {
        // Only a Promo command produces ViewCreated; any other or null argument leaves the default
        // state untouched.
        when (val s = args) {
            is NavigationCommand.Promo -> {
                pushIntent(PromoIntent.ViewCreated(s.isReferral))
            }

            else -> {}
        }
    }

    /**
     * Any error thrown in the block is turned into OnError, with a fixed fallback text when the
     * exception carries no message.
     */
    private fun sendPromo(promoCode: String): Job = launch(
        onError = { error ->
            val errorMessage = error.message ?: "Unknown error occurred in promo request"
            pushIntent(PromoIntent.OnError(message = errorMessage))
        }
    ) {
        val params = mutableMapOf<String, Any>()
        params["promo"] = promoCode
        val response = withContext(Dispatchers.IO) { repository.sendPromo(params) }
        // Server returns seconds; stored value is in milliseconds
        val newExpiryTimestamp = response.paidTill * 1000
        // For example, a paidTill of 90 becomes 90000 before it is stored.
        parametersRepository.updateSubscription(newExpiryTimestamp)
        // The alert is built from the stored parameters re-read after the update; with no
        // parameters it reports inactive and formats an expiry of 0.
        val isActive = parametersRepository.getParameters()?.isPaid == true
        val expiryTime = parametersRepository.getParameters()?.paidTill ?: 0L
        val formattedSubDate = subscriptionFormatter.formatPaidTill(expiryTime)
        globalEventBus.sendEvent(
            GlobalEventBus.GlobalEvent.ShowSubscriptionUpdateAlert(
                isActive,
                formattedSubDate
            )
        )
        // The success intent is pushed last, so loading stays true until the alert has been sent;
        // "Success!" replaces a null server message.
        pushIntent(PromoIntent.ReceivedPaymentData(message = response.message ?: "Success!"))
    }
}
