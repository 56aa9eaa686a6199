/*
 * Renders the promo and referral screen. PromoScreen gets its view model through Hilt, and
 * UpdateState wraps PromoLayout in BaseScreen so that every user action reaches
 * viewModel.pushIntent. PromoLayout keeps the typed code in local remembered state. It shows a
 * dialog while state.message is set and a dashed referral-code box only in referral mode. It also
 * shows an input field and an Apply button, both of which submit through sendPromo, and a spinner
 * whose visibility follows state.loading. sendPromo is the single gate that turns the typed text
 * into a SendPromo intent.
 */
package com.zaltanor.app.view.promo

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.view.CustomEditText

/**
 * Equality and hashing of this data class rest only on command, its single constructor property.
 */
data class PromoScreen(
  private val command: NavigationCommand
) : BaseScreen<PromoIntent, PromoViewState, PromoViewModel>(navigationCommand = command) {
  @Composable
  override fun provideViewModel(store: ViewModelStoreOwner): PromoViewModel =
      hiltViewModel(store)

  @Composable
  override fun UpdateState(
    state: PromoViewState,
    viewModel: PromoViewModel
  ) {
    // The title follows the mode: referral state shows menu_item_freevpn, any other state shows
    // menu_item_promo.
    BaseScreen(state, viewModel = viewModel,
      titleRes = if (state.isReferral) R.string.menu_item_freevpn else R.string.menu_item_promo) {
      // A method reference bound to this viewModel, so each intent emitted by the layout lands in
      // pushIntent unchanged.
      val updateState = viewModel::pushIntent
      PromoLayout(state) { updateState(it) }
    }
  }
}

@Composable
fun PromoLayout(
    state: PromoViewState,
    userAction: (PromoIntent) -> Unit,
) {

    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    // The typed code lives only in this composition, not in PromoViewState. remember keeps it
    // across recompositions, and the view model sees it only when sendPromo wraps it in SendPromo.
    var promoState by remember { mutableStateOf("") }

    Box(
        modifier = Modifier
            .initialFocus()
            .fillMaxSize()
            .background(AppTheme.colors.background.general),
        contentAlignment = Alignment.Center
    ) {
        // The dialog is shown whenever message is non-null. Both the Close button and any dismiss
        // request send MessageDismissed, so the dialog goes away only when a later state arrives
        // with message cleared.
        if (state.message != null) {
            // Message dialog
            AlertDialog(
                modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
                confirmButton = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Button(
                            onClick = {
                                userAction.invoke(PromoIntent.MessageDismissed)
                            },
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
                        ) {
                            Text(
                                text = context.getString(R.string.common_close),
                                color = AppTheme.colors.background.accent
                            )
                        }
                    }
                },
                onDismissRequest = { userAction.invoke(PromoIntent.MessageDismissed) },
                title = {
                    Text(
                        text = state.message,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        color = AppTheme.colors.text.dark
                    )
                },
            )
        }

        // The column takes 80% of the parent width, and fractions inside it are of the column. For
        // example, the referral box at 0.8 ends up at 0.8 × 0.8 = 64% of the screen width.
        Column(
            modifier = Modifier.fillMaxWidth(0.8f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Text
            Text(
                text = context.getString(if (state.isReferral) R.string.free_description else R.string.promo_description),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                color = AppTheme.colors.text.hint1,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))

            if (state.isReferral) {
                // Referral code
                val stroke = Stroke(
                    width = 2f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(20f, 20f), 0f)
                )

                // The whole 56 dp box is the tap target for ReferralCodeClicked, not just the code
                // text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(56.dp)
                        .clickable { userAction(PromoIntent.ReferralCodeClicked) },
                    contentAlignment = Alignment.Center
                ) {
                    // The colour is resolved here, during composition, so the Canvas draw lambda
                    // only captures a plain value.
                    val borderColor = AppTheme.colors.text.accent
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        // With no size or cornerRadius given, the rectangle fills the whole canvas
                        // with the default zero corner radius, so the dashed outline has square
                        // corners.
                        drawRoundRect(
                            color = borderColor,
                            style = stroke,
                        )
                    }

                    // A null referralCode shows as empty text, but the dashed box and its click
                    // handler remain.
                    Text(
                        text = state.referralCode ?: "",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        color = AppTheme.colors.text.accent,
                        textAlign = TextAlign.Center
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = context.getString(R.string.free_referral),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    color = AppTheme.colors.text.hint1,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(24.dp))
            }

            // Text input
            CustomEditText(
                modifier = Modifier.fillMaxWidth(0.7f),
                value = promoState,
                textStyle = TextStyle(fontSize = 16.sp),
                onValueChange = {
                    // Strip leading and trailing control characters and spaces
                    promoState = it.trim { char -> char <= ' ' }
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = AppTheme.colors.text.dark,
                    backgroundColor = Color.Transparent,
                    cursorColor = AppTheme.colors.text.accent,
                    focusedIndicatorColor = AppTheme.colors.text.accent,
                    placeholderColor = AppTheme.colors.text.hint1,
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    sendPromo(state, promoState, keyboard, userAction)
                }),
                placeholder = {
                    Text(
                        text = context.getString(if (state.isReferral) R.string.free_input_hint else R.string.promo_input_hint),
                        fontSize = 16.sp,
                    )
                },
            )

            // The field above trims on every edit. For example, typing "  AB C\n" stores "AB C",
            // because only characters up to the space code are stripped and only at the ends.
            Spacer(modifier = Modifier.height(24.dp))

            // Button
            OutlinedButton(
                border = BorderStroke(2.dp, AppTheme.colors.text.accent),
                shape = RoundedCornerShape(4.dp),
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .padding(vertical = 4.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = AppTheme.colors.text.accent
                ),
                onClick = {
                    sendPromo(state, promoState, keyboard, userAction)
                }
            ) {
                // uppercase() uses the invariant locale, so the label's casing does not follow the
                // device language's own case rules.
                Text(
                    text = context.getString(R.string.common_apply).uppercase(),
                    fontSize = 16.sp,
                )
            }

            // The spinner is always composed and only its alpha changes, so its space stays
            // reserved and the layout does not jump when loading toggles.
            Spacer(modifier = Modifier.height(24.dp))

            // Progress
            CircularProgressIndicator(
                color = AppTheme.colors.background.accent,
                strokeWidth = 4.dp,
                modifier = Modifier.alpha(if (state.loading) 1f else 0f)
            )
        }
    }
}

/**
 * This is the shared submit path for the keyboard Done action and the Apply button. The text it
 * receives has already been trimmed by the field, so input made only of spaces arrives here empty.
 */
private fun sendPromo(
    state: PromoViewState,
    promoState: String,
    keyboard: SoftwareKeyboardController?,
    userAction: (PromoIntent) -> Unit
) {
    // Submission is dropped while loading is true, which blocks repeated taps during a request,
    // and also when the text is empty. For example, loading=false with "AB" sends, while
    // loading=true with "AB" does nothing.
    if (!state.loading && promoState.isNotEmpty()) {
        // The controller can be null, in which case only the intent is sent. The keyboard is
        // hidden only for an accepted submission.
        keyboard?.hide()
        // promoState is not cleared here, so the field keeps showing the submitted code after
        // sending.
        userAction.invoke(PromoIntent.SendPromo(promoState))
    }
}

/**
 * The preview renders the layout with a default-constructed state inside MaterialTheme and ignores
 * every intent.
 */
@Preview
@Composable
fun PromoPreview() {
    MaterialTheme {
        PromoLayout(
            state = PromoViewState(),
            userAction = {},
        )
    }
}
