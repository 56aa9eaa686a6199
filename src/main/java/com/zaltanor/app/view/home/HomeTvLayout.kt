/*
 * Builds the TV home screen as a 400dp-wide constraint layout centered on the screen. From top to
 * bottom it holds a location button, the VPN switch with its status text, an optional
 * split-tunneling box and a subscription button. The location button and the split box are placed
 * relative to the status column, which sits in the middle. User actions are passed up as
 * HomeIntent values through userAction. The only local state is two focus flags, and each one
 * drives a shadow elevation.
 */
package com.zaltanor.app.view.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.CustomTvSwitch
import com.zaltanor.app.compose.CustomTvButton
import com.zaltanor.app.compose.SubscribeTvButton
import com.zaltanor.app.util.initialFocus
import com.zaltanor.app.view.settings.CheckboxTvItem

@Composable
fun HomeTvLayout(
    state: HomeState,
    userAction: (HomeIntent) -> Unit,
) {
    // Tracks focus on the location button so its shadow can follow it, and remember keeps the flag
    // across recompositions.
    var isFocused by remember { mutableStateOf(false) }
    // Both subscription branches share this flag, which works because only one of them is composed
    // at a time.
    var isFocusedSubscription by remember { mutableStateOf(false) }

    // Main container occupying the full screen and centering content
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Constraint layout container with a fixed width, filling the height
        ConstraintLayout(
            modifier = Modifier
                .width(400.dp)
                .fillMaxHeight()
        ) {
            // Define references for constraint layout IDs
            val (refBtnLocation,
                refCtrlStatus,
                refSplit,
                refSubscription,
            ) = createRefs()

            // Raises the button to 12dp while it has focus, which makes the focused item stand out
            // during D-pad navigation, and drops it to 0dp otherwise.
            val elevation = if (isFocused) 12.dp else 0.dp
            CustomTvButton(
                modifier = Modifier
                    .shadow(elevation, RoundedCornerShape(8.dp), ambientColor = Color.Black, spotColor = Color.Black)
                    .onFocusChanged { isFocused = it.isFocused }
                    .constrainAs(refBtnLocation) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        // Linking the bottom to the status column's top centers the button in the
                        // gap above the column, not in the full height.
                        bottom.linkTo(refCtrlStatus.top)
                    },
                color = AppTheme.colors.background.location,
                pressedColor = AppTheme.colors.menu.selected,
                shape = RoundedCornerShape(8.dp),
                onClick = { userAction(HomeIntent.OpenLocations(runningOnTv = true)) },
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                content = {
                    FlagAndTitle(state)
                }
            )

            // The column is linked to both the parent's top and bottom with wrap-content height,
            // so it is vertically centered, and matchParent makes it 400dp wide.
            Column(
                modifier = Modifier.constrainAs(refCtrlStatus) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.matchParent
                    height = Dimension.wrapContent
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // fillMaxWidth(0.5f) of the 400dp column gives a 200dp switch, and the switch
                // itself centers it horizontally.
                CustomTvSwitch(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .initialFocus(),
                    state = state.vpnState,
                    onSwitch = { userAction(HomeIntent.SwitchButtonClicked) },
                )

                // Adds a fixed 32dp gap between the switch and the status text.
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    state.statusText,
                    color = AppTheme.colors.newText.status,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Normal,
                )
            }

            // Split tunneling status box
            if (state.splitVisible) {
                // The same shape is used for both clip and border so the outline follows the
                // rounded clipped corners.
                val splitShape = RoundedCornerShape(8.dp)
                Column(
                    modifier = Modifier
                        .constrainAs(refSplit) {
                            start.linkTo(refCtrlStatus.start)
                            end.linkTo(refCtrlStatus.end)
                            top.linkTo(refCtrlStatus.bottom)
                            // refSubscription is composed in both branches below, so this bottom
                            // link always has a target, and the box is centered between the status
                            // column and the subscription button.
                            bottom.linkTo(refSubscription.top)
                            // The later width(300.dp) modifier sets the measured width, so
                            // wrapContent resolves to 300dp.
                            width = Dimension.wrapContent
                            height = Dimension.wrapContent
                        }
                        .clip(splitShape)
                        .border(
                            BorderStroke(1.dp, AppTheme.colors.border.outlined),
                            splitShape
                        )
                        .width(300.dp)
                        .background(AppTheme.colors.background.general),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                        // The new checked value is ignored and the intent is chosen from
                        // state.splitEnabled instead. When split tunneling is enabled, a press
                        // opens the per-app screen, and when it is disabled, a press requests
                        // enabling. Because of this, the box never sends a request to turn split
                        // tunneling off.
                        CheckboxTvItem(
                            text = state.splitTitleText,
                            checked = state.splitEnabled,
                            height = 45.dp,
                            fontSize = 18.sp,
                            onCheckedChange = {
                                userAction(
                                    if (state.splitEnabled) HomeIntent.OpenTvPerApp
                                    else HomeIntent.SplitTunnelToggled(true)
                                )
                            },
                        )
                }
            }

            // Paid users get a solid primary-colored button with PaidContent, while others get
            // SubscribeTvButton with the unpaid brushes and UnpaidContent, and both send
            // OpenSubscriptions.
            if (state.subscriptionData.isPaid)  {
                // RoundedCornerShape(50) means 50 percent corners, so the shadow takes the same
                // pill outline as the button shape.
                val elevationSubscription = if (isFocusedSubscription) 12.dp else 0.dp
                CustomTvButton(
                    modifier = Modifier
                        .shadow(elevationSubscription, RoundedCornerShape(50), ambientColor = Color.Black, spotColor = Color.Black)
                        .onFocusChanged { isFocusedSubscription = it.isFocused }
                        .constrainAs(refSubscription) {
                            // Pins the button to the parent's bottom, and the split box chains its
                            // bottom to this button's top.
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .height(52.dp)
                        .fillMaxWidth(0.75f),
                    color = AppTheme.colors.button.primary,
                    pressedColor = AppTheme.colors.button.primaryPressed,
                    shape = RoundedCornerShape(50),
                    onClick = { userAction(HomeIntent.OpenSubscriptions) },
                    content = { PaidContent(state) }
                )
            } else {
                // Same focus elevation rule as the paid branch, reading the shared
                // isFocusedSubscription flag.
                val elevationSubscription = if (isFocusedSubscription) 12.dp else 0.dp
                SubscribeTvButton(
                    modifier = Modifier
                        .shadow(elevationSubscription, RoundedCornerShape(50), ambientColor = Color.Black, spotColor = Color.Black)
                        .onFocusChanged { isFocusedSubscription = it.isFocused }
                        .height(52.dp)
                        .fillMaxWidth(0.75f)
                        .constrainAs(refSubscription) {
                            // Only the bottom is constrained here, while the button's size comes
                            // from its own height(52.dp) and fillMaxWidth(0.75f) modifiers.
                            bottom.linkTo(parent.bottom)
                        },
                    brush = AppTheme.colors.background.unpaid,
                    pressedBrush = AppTheme.colors.background.unpaidPressed,
                    shape = RoundedCornerShape(50),
                    onClick = { userAction(HomeIntent.OpenSubscriptions) },
                    content = { UnpaidContent(state) }
                )
            }
        }
    }
}
