package com.zaltanor.app.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

private val CollapsedDrawerWidth = 96.dp
private val ExpandedDrawerWidth = 280.dp

/**
 * The TV shell: a menu column at the start edge and the screen content beside it. The menu is
 * composed only while contentVisible (a signed-in user) and drawerEnabled (a screen that has a
 * menu). Collapsed it is a narrow icon column; expanded it widens over the content, which keeps
 * its place. drawerContent gets the collapsed flag.
 */
@Composable
fun DrawerTvLayout(
    contentVisible: Boolean,
    drawerCollapsed: Boolean,
    drawerEnabled: Boolean,
    drawerContent: @Composable (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    val showDrawer = contentVisible && drawerEnabled
    val drawerWidth by animateDpAsState(
        targetValue = if (drawerCollapsed) CollapsedDrawerWidth else ExpandedDrawerWidth,
        label = "drawer width"
    )
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = if (showDrawer) CollapsedDrawerWidth else 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
        if (showDrawer) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(drawerWidth)
                    .zIndex(1f),
                contentAlignment = Alignment.TopStart
            ) {
                drawerContent(drawerCollapsed)
            }
        }
    }
}
