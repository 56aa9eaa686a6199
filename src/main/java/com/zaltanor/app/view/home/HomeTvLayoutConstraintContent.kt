// CompositionSource and RawConstraintSet are internal to constraintlayout-compose; this class is a
// piece of its inline ConstraintLayout code and reaches them the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zaltanor.app.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.CustomTvButton
import com.zaltanor.app.compose.CustomTvSwitch
import com.zaltanor.app.compose.SubscribeTvButton
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.view.settings.CheckboxTvItem
import kotlinx.coroutines.channels.Channel

/**
 * A composable lambda object that rebuilds the home TV screen's constraint layout every time it is
 * invoked. It reads the focus flags, the HomeState and userAction to build its children. After
 * composing, it hands the scope, the start/end state holders and the channel to
 * ConstraintSetSnapshot inside a SideEffect.
 */
private class HomeTvLayoutConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val userAction: (Any) -> Unit,
    private val state: HomeState,
    private val isFocusedLocation: MutableState<Boolean>,
    private val isFocusedSubscription: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes contentTracker on every composition, so code that reads that state sees a write
        // each time the content runs; whether that counts as a change depends on the equality
        // policy the state was created with.
        contentTracker.value = Unit
        // compositionSource is switched only from Unknown to Content. A value that is already set
        // to something else is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // This local copy of the field makes the scope that is reset, destructured and later
        // passed to ConstraintSetSnapshot the same single instance.
        val scope = this@HomeTvLayoutConstraintContent.scope
        // The scope is reset before createRefs is called. This makes each recomposition hand out
        // refs and constraint entries from a clean start rather than on top of the previous pass.
        scope.reset()
        with(scope) {
            // Four refs are taken on every pass, even when the split block is hidden. The
            // subscription constraint can then always name refSplitTunneling's slot, and the order
            // of the refs stays fixed.
            val (refLocationButton, refControlInfo, refSplitTunneling, refSubscriptionButton) = scope.createRefs()
            // Focus turns on a 12 dp shadow. For example, isFocusedLocation true gives Dp(12f) and
            // false gives Dp(0f), so the shadow disappears when focus leaves the button.
            val locationElevation = Dp(if (isFocusedLocation.value) 12f else 0f)
            val locationShadowColor = Color.Black
            // The focus listener is remembered with no keys, so it keeps the isFocusedLocation
            // instance it was given on the first composition.
            val locationModifier = Modifier
                .shadow(
                    elevation = locationElevation,
                    shape = RoundedCornerShape(Dp(8f)),
                    ambientColor = locationShadowColor,
                    spotColor = locationShadowColor,
                )
                .onFocusChanged(remember { LocationFocusListener(isFocusedLocation) })
            // The constraint lambda is rebuilt only when refControlInfo changes, and the click
            // handler only when userAction changes. Other recompositions reuse the remembered
            // objects.
            CustomTvButton(
                modifier = locationModifier.constrainAs(refLocationButton, remember(refControlInfo) { buttonConstraint(refControlInfo) }),
                color = AppTheme.colors.background.location,
                pressedColor = AppTheme.colors.menu.selected,
                shape = RoundedCornerShape(Dp(8f)),
                onClick = remember(userAction) { buttonClick(userAction) },
                contentPadding = PaddingValues(Dp(20f), Dp(12f)),
                content = { FlagAndTitle(state) },
            )
            // columnConstraint is remembered once without keys, so later recompositions never swap
            // it.
            Column(
                modifier = Modifier.constrainAs(refControlInfo, remember { columnConstraint }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 1f * 0.5f evaluates to 0.5, so the switch takes half the column's width. It is
                // also the element marked for initial focus.
                CustomTvSwitch(
                    modifier = Modifier
                        .fillMaxWidth(1f * 0.5f)
                        .initialFocus(),
                    state = state.vpnState,
                    onSwitch = remember(userAction) { SwitchToggleAction(userAction) },
                )
                // The spacer keeps a fixed 32 dp gap between the switch and the status text.
                Spacer(Modifier.height(Dp(32f)))
                Text(
                    text = state.statusText,
                    color = AppTheme.colors.newText.status,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            // The split-tunneling box is composed only while splitVisible is true. Its constraint
            // depends on both the control column and the subscription button, so it is remembered
            // with those two refs as keys.
            if (state.splitVisible) {
                Column(
                    modifier = Modifier
                        .constrainAs(refSplitTunneling, remember(refControlInfo, refSubscriptionButton) { SwitchFooterConstraint(refControlInfo, refSubscriptionButton) })
                        .clip(RoundedCornerShape(Dp(8f)))
                        .border(
                            BorderStroke(Dp(1f), AppTheme.colors.border.outlined),
                            RoundedCornerShape(Dp(8f)),
                        )
                        .width(Dp(300f))
                        .background(AppTheme.colors.background.general),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The toggle action is keyed on userAction and state. Each new HomeState
                    // builds a fresh action, so the action does not keep an old splitEnabled
                    // value.
                    CheckboxTvItem(
                        text = state.splitTitleText,
                        checked = state.splitEnabled,
                        height = Dp(45f),
                        fontSize = 18.sp,
                        onCheckedChange = remember(userAction, state) { SplitTunnelToggleAction(userAction, state) },
                    )
                }
            }
            // Both branches place their button at refSubscriptionButton and share
            // isFocusedSubscription. They differ in the composable used, the colours, the content
            // and the constraint object.
            if (state.subscriptionData.isPaid) {
                // Each branch has its own remember call site. Moving between paid and unpaid
                // therefore drops one listener and creates the other, and both write to the same
                // focus state.
                val callbackInputs = remember { SubscriptionFocusListener(isFocusedSubscription) }
                val shadowElevation = if (isFocusedSubscription.value) Dp(12f) else Dp(0f)
                // RoundedCornerShape(50) means 50 percent corners. On a 52 dp tall button this
                // gives fully rounded pill ends.
                val shadowShape = RoundedCornerShape(50)
                val shadowColor = Color.Black
                val shadowColorCopy = Color.Black
                // The modifier chain goes shadow, then focus listener, then constraint, then a
                // fixed 52 dp height, then 75 percent of the available width.
                CustomTvButton(
                    modifier = Modifier
                        .shadow(
                            elevation = shadowElevation,
                            shape = shadowShape,
                            ambientColor = shadowColor,
                            spotColor = shadowColorCopy,
                        )
                        .onFocusChanged(callbackInputs)
                        .constrainAs(refSubscriptionButton, remember { subscriptionConstraint })
                        .height(Dp(52f))
                        .fillMaxWidth(1f * 0.75f),
                    color = AppTheme.colors.button.primary,
                    pressedColor = AppTheme.colors.button.primaryPressed,
                    shape = RoundedCornerShape(50),
                    onClick = remember(userAction) { OpenSubscriptionsAction(userAction) },
                    content = { PaidContent(state) },
                )
            } else {
                // This mirrors the paid branch's focus and shadow setup so that the unpaid button
                // looks the same when it is focused.
                val callbackInputs = remember { SubscriptionFocusListener(isFocusedSubscription) }
                val shadowElevation = if (isFocusedSubscription.value) Dp(12f) else Dp(0f)
                val shadowShape = RoundedCornerShape(50)
                val shadowColor = Color.Black
                val shadowColorCopy = Color.Black
                // Here constrainAs comes last in the chain, after height and fillMaxWidth(0.75f).
                // The paid branch applies it before those two modifiers.
                SubscribeTvButton(
                    modifier = Modifier
                        .shadow(
                            elevation = shadowElevation,
                            shape = shadowShape,
                            ambientColor = shadowColor,
                            spotColor = shadowColorCopy,
                        )
                        .onFocusChanged(callbackInputs)
                        .height(Dp(52f))
                        .fillMaxWidth(1f * 0.75f)
                        .constrainAs(refSubscriptionButton, remember { unpaidConstraint }),
                    brush = AppTheme.colors.background.unpaid,
                    pressedBrush = AppTheme.colors.background.unpaidPressed,
                    shape = RoundedCornerShape(50),
                    onClick = remember(userAction) { SubscribeOpenAction(userAction) },
                    content = { UnpaidContent(state) },
                )
            }
        }
        // Pushes the updated constraint set to the layout after each composition
        SideEffect(remember(scope, channel) { ConstraintSetSnapshot(scope, start, end, channel) })
    }
}
