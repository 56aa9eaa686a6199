/*
 * Draws the home screen as a full-screen ConstraintLayout, with a background image chosen by the
 * theme manager's dark-mode flag. A location button sits above a centred VPN switch column, an
 * optional split-tunnel toggle sits below it, and a subscription footer is pinned to the bottom.
 * All content is read from the HomeState passed in, and every tap is sent back as a HomeIntent
 * through userAction, so the composable keeps no state of its own.
 */
package com.zaltanor.app.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.CustomButton
import com.zaltanor.app.compose.CustomSwitch
import com.zaltanor.app.compose.SubscribeButton
import com.zaltanor.app.model.UiState
import com.zaltanor.app.util.ThemeManager
import com.zaltanor.app.util.initialFocus

/**
 * The default manager comes from the Hilt-provided HomeViewModel, so a caller that already has a
 * ThemeManager can pass it in instead.
 */
@Composable
fun HomeLayout(
  state: HomeState,
  manager: ThemeManager = hiltViewModel<HomeViewModel>().themeManager,
  userAction: (HomeIntent) -> Unit,
) {
  // This one flag picks the background drawable and is also passed as the split toggle's
  // highlighted value, so both follow the same theme.
  val isDarkMode = manager.isCurrentlyDarkMode()

  ConstraintLayout(
    modifier =
      Modifier
        .fillMaxSize()
        .background(color = AppTheme.colors.background.home)
        .paint(
          painter =
            painterResource(
              id =
                if (isDarkMode) {
                  R.drawable.ic_world_dark
                } else {
                  R.drawable.ic_world_light
                },
            ),
          contentScale = ContentScale.FillHeight,
        ),
  ) {
    // These refs tie the pieces together: the location button hangs off the switch column and the
    // split toggle off the footer. The split ref gets constraints only when splitVisible is true,
    // and nothing else links to it.
    val (box, switch, split, footer) = createRefs()

    CustomButton(
      modifier = Modifier
        .constrainAs(box) {
          centerHorizontallyTo(parent)
          // The button is anchored 78dp above the top of the switch column, not to the screen
          // edge, so it moves with the centred column.
          bottom.linkTo(switch.top, margin = 78.dp)
        }
        .padding(horizontal = 20.dp)
        .testTag("home_location_button"),
      color = AppTheme.colors.background.location,
      pressedColor = AppTheme.colors.menu.selected,
      shape = RoundedCornerShape(4.dp),
      onClick = { userAction(HomeIntent.OpenLocations(runningOnTv = false)) },
      values = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
      content = {
        Text(
          text = state.location.flag,
          color = AppTheme.colors.text.primary,
          fontSize = 24.sp,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
          text =
            if (state.locale == "ru") {
              // Only the exact locale "ru" picks nameRu; any other value falls back to name.
              state.location.nameRu
            } else {
              state.location.name
            },
          color = AppTheme.colors.text.location,
          fontSize = 24.sp,
          lineHeight = 28.sp,
        )
      },
    )

    Column(
      modifier =
        Modifier
          .constrainAs(switch) {
            // Centring on both axes makes this column the fixed middle point that the button above
            // and the split toggle below are placed from.
            centerTo(parent)
          },
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The switch shows as checked for every vpnState except NOT_CONNECTED. It also takes initial
      // focus through initialFocus.
      CustomSwitch(
        modifier =
          Modifier
            .fillMaxWidth(0.5f)
            .initialFocus(),
        state = state.vpnState,
        checked = state.vpnState != UiState.NOT_CONNECTED,
        onSwitch = {
          userAction(HomeIntent.SwitchButtonClicked)
        },
      )

      Spacer(Modifier.height(32.dp))

      Text(
        text = state.statusText,
        color = AppTheme.colors.newText.status,
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
      )
    }

    // When hidden, nothing is composed in the gap between the switch column and the footer.
    if (state.splitVisible) {
      SubnetSplitMainSwitch(
        titleText = state.splitTitleText,
        tooltipText = state.splitTooltipText,
        checked = state.splitEnabled,
        highlighted = isDarkMode,
        onToggle = {
          userAction(HomeIntent.SplitTunnelToggled(it))
        },
        modifier =
          Modifier
            .constrainAs(split) {
              centerHorizontallyTo(parent)
              // Linking the top to the column's bottom and the bottom to the footer's top centres
              // the toggle vertically in that gap. Its width is 75% of the parent.
              top.linkTo(switch.bottom)
              bottom.linkTo(footer.top)
              width = Dimension.percent(0.75f)
            },
      )
    }

    // Paid users get a solid-colour button and everyone else gets the brush-filled
    // SubscribeButton. Both show paidTill, send OpenSubscriptions, and take the same 40dp bottom
    // margin, so the footer stays in the same place either way.
    if (state.subscriptionData.isPaid) {
      CustomButton(
        modifier =
          Modifier
            .constrainAs(footer) {
              centerHorizontallyTo(parent)
              bottom.linkTo(parent.bottom, margin = 40.dp)
            }
            .height(52.dp)
            .fillMaxWidth(0.75f),
        color = AppTheme.colors.button.primary,
        pressedColor = AppTheme.colors.button.primaryPressed,
        shape = RoundedCornerShape(50),
        onClick = { userAction(HomeIntent.OpenSubscriptions) },
        content = {
          Text(
            text = state.subscriptionData.paidTill,
            color = AppTheme.colors.text.tabDisabled,
            fontSize = 16.sp,
          )
        },
      )
    } else {
      SubscribeButton(
        modifier =
          Modifier
            .height(52.dp)
            .fillMaxWidth(0.75f)
            .constrainAs(footer) {
              centerHorizontallyTo(parent)
              bottom.linkTo(parent.bottom, margin = 40.dp)
            },
        brush = AppTheme.colors.background.unpaid,
        pressedBrush = AppTheme.colors.background.unpaidPressed,
        shape = RoundedCornerShape(50),
        onClick = { userAction(HomeIntent.OpenSubscriptions) },
        content = {
          Text(
            text = state.subscriptionData.paidTill,
            color = Color.White,
            fontSize = 20.sp,
          )
        },
      )
    }
  }
}

@Preview
@Composable
fun HomePreview() {
  MaterialTheme { }
}
