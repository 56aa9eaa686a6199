/*
 * Draws a side navigation menu as one column split into an optional account header, a list of
 * route items, and an update banner that appears while an update is in progress. MenuLayout keeps
 * no state of its own. The caller supplies the current route, the collapse flag and the update
 * info, and every click goes back through menuClicked or menuUpdateClicked. Item height is worked
 * out from the height the menu area actually gets, so the twelve fixed routes shrink together when
 * they do not fit at their preferred size.
 */
package com.zaltanor.app.compose

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.model.ManualUpdateInfo
import com.zaltanor.app.model.UpdateStage
import com.zaltanor.app.navigation.MenuRoute
import com.zaltanor.app.view.MainViewModel

// BoxWithConstraints and constraints.maxHeight are essential for adaptive menu heights
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun MenuLayout(menuClicked: (MenuRoute) -> Unit, menuUpdateClicked: () -> Unit, currentRoute: MenuRoute, manualUpdateInfo: ManualUpdateInfo, header: MainViewModel.Header?, isCollapsed: Boolean) {
    // Static menu items (always shown)
    val menuRoutes = listOf(
        MenuRoute.HOME, MenuRoute.SUBSCRIPTION, MenuRoute.FREEVPN,
        MenuRoute.GIFT, MenuRoute.SETTINGS, MenuRoute.ACCOUNT, MenuRoute.DEVICES, MenuRoute.PROMO,
        MenuRoute.FAQ, MenuRoute.SUPPORT, MenuRoute.ABOUT, MenuRoute.EXIT
    )
    
    // Preferred height of a single menu item
    val itemMinHeight = 56.dp
    
    // Menu layout with header and update item
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.home)
            // nav bar px nullová plocha
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 1st part – email header
        if (header != null) {
            // The header takes weight 1.5 against the menu's 7. The fixed 48dp update row is
            // measured first, and the remaining height is shared between the two. With a header,
            // the menu gets 7/8.5 of that height. Without a header, it gets all of it.
            Row(
                modifier = Modifier
                    .weight(1.5f)
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 20.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = if (isCollapsed) Arrangement.Center else Arrangement.Start
            ) {
                // Email and ID expand in and shrink out sideways over 200 ms whenever isCollapsed
                // flips. The row itself keeps its weighted height, so collapsing leaves an empty
                // band above the menu rather than moving the items up.
                AnimatedVisibility(
                    visible = !isCollapsed,
                    enter = expandHorizontally(animationSpec = tween(200)),
                    exit = shrinkHorizontally(animationSpec = tween(200))
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = header.email,
                            color = AppTheme.colors.text.tabEnabled,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Spacer(Modifier.height(4.dp))
                        // The ID line puts a fixed "ID: " label before header.id, so with id 1234
                        // it reads "ID: 1234".
                        Text(
                            text = "ID: ${header.id}",
                            color = AppTheme.colors.text.tabDisabled,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }

        // 2nd part – menu
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .weight(7f, fill = true)
                .background(AppTheme.colors.background.home)
        ) {
            // Adaptive height according to available space
            val availableHeight = this.maxHeight
            // Twelve items need 12 × 56 = 672dp. If the box gets 560dp, each item becomes 560 / 13
            // ≈ 43dp. Dividing by size + 1 instead of size leaves about one item's height free at
            // the bottom. With 700dp available, items stay at 56dp and 28dp stays empty.
            val itemHeight = if (availableHeight < itemMinHeight * menuRoutes.size) {
                // Distribute space evenly if there's not enough
                availableHeight / (menuRoutes.size + 1)
            } else {
                // The preferred height is used whenever it fits. The items never grow taller than
                // this to fill extra space.
                itemMinHeight
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Items are drawn in list order. Only the one equal to currentRoute is
                // highlighted. A route without its own icon falls back to ic_menu_main. A click
                // only reports the route to menuClicked, and any navigation is left to the caller.
                menuRoutes.forEach { menuRoute ->
                    MenuItem(
                        itemHeight,
                        menuRoute.icon ?: R.drawable.ic_menu_main,
                        menuRoute.name(),
                        currentRoute == menuRoute,
                        isCollapsed = isCollapsed,
                        onClick = {
                            menuClicked(menuRoute)
                        }
                    )
                }
            }
        }
        
        // Update menu item (only shown when update is available)
        val isVisible = manualUpdateInfo.stage != UpdateStage.NONE
        // Any stage other than NONE shows the banner. Its row is excluded from the weight split,
        // so showing it takes 48dp from the header and menu.
        if (isVisible) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                AppTheme.colors.menu.updateGradientStart,
                                AppTheme.colors.menu.updateGradientEnd
                            )
                        )
                    )
                    .clickable { menuUpdateClicked() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(24.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_refresh),
                    contentDescription = "",
                    tint = AppTheme.colors.menu.updateText
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The label follows the stage. DOWNLOADING adds the progress, so percent 42 gives
                // the downloading string followed by " 42%". Any stage not listed here gets an
                // empty label, but the banner still shows and can still be tapped.
                val updateText = when (manualUpdateInfo.stage) {
                    UpdateStage.AVAILABLE -> stringResource(R.string.update_manual_available_menu)
                    UpdateStage.DOWNLOADING -> stringResource(R.string.update_downloading) + " ${manualUpdateInfo.percent}%"
                    UpdateStage.DOWNLOADED -> stringResource(R.string.update_manual_install_menu)
                    else -> ""
                }
                // The text has no size or weight set, unlike the header texts, so it takes the
                // default text style.
                Text(
                    text = updateText,
                    color = AppTheme.colors.menu.updateText
                )
            }
        }
    }
}

@Composable
@Preview
fun MenuPreviewDark() {
    AppTheme(darkTheme = true) {
    }
}

@Composable
@Preview
fun MenuPreviewLight() {
    AppTheme(darkTheme = false) {
    }
}
