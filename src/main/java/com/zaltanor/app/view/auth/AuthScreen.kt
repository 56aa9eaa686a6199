/*
 * Renders the sign-in flow, choosing between a phone layout and a TV layout and sending every user
 * action back as an AuthIntent. AuthScreen connects the Hilt view model to the layout and turns
 * Back into an exit intent. AuthLayout checks once whether the device is a TV and, if so, requests
 * a TV registration code on first composition and shows a QR image beside the TV column; otherwise
 * it shows AuthColumn. AuthColumn uses state.mode to pick the header and form, state.showLog to
 * open a log dialog, and the keyboard height to size the form area.
 */
package com.zaltanor.app.view.auth

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.activity.compose.BackHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.tv.material3.Text
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.RsvTabSelector
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.util.LogViewer
import com.zaltanor.app.util.isRunningOnTv

@Stable
class AuthScreen(navigationCommand: NavigationCommand) :
    BaseScreen<AuthIntent, AuthState, AuthViewModel>(navigationCommand) {

    /**
     * hiltViewModel(owner) scopes the view model to the given owner, so recompositions reuse the
     * same instance for as long as that owner lives.
     */
    @Composable
    override fun provideViewModel(owner: ViewModelStoreOwner): AuthViewModel = hiltViewModel(owner)

    @Composable
    override fun UpdateState(state: AuthState, viewModel: AuthViewModel) {
        // The auth screen is the root while signed out, so Back leaves the app.
        BackHandler { viewModel.pushIntent(AuthIntent.Exit) }
        // Passing the bound reference viewModel::pushIntent gives every child the view model's
        // single intent entry point instead of separate callbacks.
        AuthLayout(state, viewModel::pushIntent)
    }
}

/**
 * Phone layout, stacked top to bottom: a logo area that takes the leftover height, then a tab
 * selector or recovery header, then a fixed-height form box. Tapping empty space hides the soft
 * keyboard.
 */
@Composable
fun AuthColumn(
    interactionSource: MutableInteractionSource,
    state: AuthState,
    userAction: (AuthIntent) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        // Starts at 60% of the available height and, on screens taller than 800 dp, is later
        // reduced by half the keyboard height. For example, a maxHeight of 900 dp gives 540 dp,
        // and a 300 dp keyboard brings it to 390 dp.
        var contentHeight = maxHeight * 0.6f

        // The clickable has no indication, so a background tap hides the keyboard without a
        // ripple; imePadding lifts the content above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        // close keyboard
                        keyboardController?.hide()
                    }
                )
                .fillMaxSize()
                .imePadding()
                .background(AppTheme.colors.background.generalNew),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) lets the logo area absorb whatever height the header and form box leave,
            // and canFocus = false keeps D-pad focus out of it.
            Box(
                modifier = Modifier.weight(1f).focusProperties { canFocus = false },
                contentAlignment = Alignment.Center
            ) {
                // Tapping the logo sends LogoClicked, with no ripple because indication is null.
                Image(
                    painter = painterResource(R.drawable.rsv_logo_fresh_shadowed),
                    contentDescription = "",
                    modifier = Modifier
                        .focusable(false)
                        .fillMaxHeight(0.5f)
                        .then(Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { userAction(AuthIntent.LogoClicked) }
                        )),
                    contentScale = ContentScale.FillHeight
                )
            }

            // Only AUTH and REGISTER show the sign-in/sign-up tabs; every other mode shows a text
            // header instead.
            if (state.mode == AuthMode.AUTH || state.mode == AuthMode.REGISTER) {
                RsvTabSelector(Modifier.height(56.dp).fillMaxWidth().padding(horizontal = 32.dp),
                    false,
                    state.mode,
                    onSignInClicked = { userAction(AuthIntent.SignInTabClicked) },
                    onSignUpClicked = { userAction(AuthIntent.SignUpTabClicked) })
            } else {
                Text(
                    text = stringResource(
                        if (state.mode == AuthMode.RECOVER) {
                            R.string.recovery_header
                        } else {
                            R.string.recovery_success_header
                        }
                    ),
                    color = AppTheme.colors.text.tabEnabled,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // Only tall screens shrink the form box; on shorter ones it keeps its 60% height and
            // imePadding alone moves the content.
            if (this@BoxWithConstraints.maxHeight > 800.dp) {
                // shrink content height if keyboard is enabled
                contentHeight -= keyboardHeightInDp() / 2
            }

            // Fixed height with top-start alignment, so forms of different lengths all begin at
            // the same place under the header.
            Box(
                modifier = Modifier.fillMaxWidth().height(contentHeight),
                contentAlignment = Alignment.TopStart
            ) {

                // The sign-in and sign-up forms fade in over 500 ms but vanish immediately on
                // exit, so a tab switch never shows both forms at once.
                androidx.compose.animation.AnimatedVisibility(
                    visible = state.mode == AuthMode.AUTH,
                    enter = fadeIn(animationSpec = tween(500)),
                    exit = ExitTransition.None
                ) {
                    SignInScreen(state, userAction)
                }

                androidx.compose.animation.AnimatedVisibility(
                    visible = state.mode == AuthMode.REGISTER,
                    enter = fadeIn(animationSpec = tween(500)),
                    exit = ExitTransition.None
                ) {
                    SignUpScreen(state, userAction)
                }

                // The recovery screens appear without animation; AUTH and REGISTER are already
                // handled above, so the else branch adds nothing.
                when (state.mode) {
                    AuthMode.RECOVER -> {
                        RecoveryScreen(state, userAction)
                    }
                    AuthMode.RECOVER_SUCCESS -> {
                        RecoverySuccessScreen(userAction)
                    }
                    else -> {}
                }
            }

            // Sending and dismissing both emit DismissLog, so the dialog closes either way.
            if (state.showLog) {
                Dialog(onDismissRequest = { userAction(AuthIntent.DismissLog) }) {
                    LogViewer(
                        logLines = state.logLines,
                        backgroundColor = Color.Transparent,
                        onSend = { userAction(AuthIntent.DismissLog) },
                        dismissAction = { userAction(AuthIntent.DismissLog) })
                }
            }
        }
    }
}

@Composable
@Preview(device = "spec:width=720px,height=1560px,dpi=300")
fun AuthPreview() {
    MaterialTheme {

    }
}

/**
 * Shared entry for both layouts; one remembered interaction source is passed down so every
 * no-indication clickable uses the same source.
 */
@Composable
internal fun AuthLayout(state: AuthState, userAction: (AuthIntent) -> Unit) {
    val context = LocalContext.current
    val source = remember { MutableInteractionSource() }

    // remember makes the TV check run once while this layout stays in composition, not on every
    // recomposition.
    val runOnTv = remember { context.isRunningOnTv() }

    // Keyed on Unit, this effect runs once when the layout enters composition, so the TV code is
    // requested only once rather than on every state change.
    LaunchedEffect (Unit) {
        if (runOnTv) {
            userAction(AuthIntent.LoadRegisterTvCode)
        }
    }

    if (runOnTv) {
        // On TV, the QR image and the TV form column sit side by side with space spread around
        // them.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            QRImageView(context, state)

            AuthTvColumn(source, state, userAction)
        }
    } else {
        AuthColumn(source, state, userAction)
    }
}

/**
 * Reads the bottom IME inset in pixels and converts it to dp with the current density; it returns
 * 0 dp while the keyboard is hidden. For example, 900 px at density 3 gives 300 dp, which
 * AuthColumn halves to 150 dp.
 */
@Composable
fun keyboardHeightInDp() : Dp {
    val height = WindowInsets.ime.getBottom(LocalDensity.current)
    return with(LocalDensity.current) {
        height.toDp()
    }
}
