/*
 * Draws a full-width top bar. A Box paints the background colour behind the status bar area, and a
 * TopAppBar inside it sits below the status bar. The bar shows an optional title, an optional
 * navigation button and an optional clickable action icon, all tinted with contentColor. Each
 * optional part is left out when its argument is null.
 */
package com.zaltanor.app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Both callbacks are required even when the matching icon is null; in that case they are never
 * attached to anything.
 */
@Composable
fun RsvToolbar(
    title: String?,
    background: Color,
    contentColor: Color,
    navIcon: ImageVector?,
    navAction: () -> Unit,
    actionIcon: ImageVector?,
    contentAction: () -> Unit,
) {
    // The Box is not padded, so its background runs under the status bar, while the TopAppBar
    // inside gets statusBarsPadding and the same colour to look seamless.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(background),
        contentAlignment = Alignment.TopStart
    ) {
        TopAppBar(
            title = {
                title?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(bottom = 2.dp),
                    )
                }
            },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = navIcon?.let {
                {
                    // Because navIcon?.let yields null for a null icon, TopAppBar gets no
                    // navigationIcon and reserves no navigation slot.
                    IconButton(onClick = navAction) {
                        Icon(
                            it,
                            "",
                            tint = contentColor,
                        )
                    }
                }
            },
            actions = {
                actionIcon?.let {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon is made clickable directly instead of through IconButton, so
                        // its touch area is only the 24 dp box.
                        Icon(
                            it,
                            "",
                            Modifier
                                .size(24.dp)
                                .clickable {
                                    contentAction()
                                },
                            contentColor,
                        )
                        // The spacer keeps the action icon 12 dp from the bar's trailing edge.
                        Spacer(Modifier.width(12.dp))
                    }
                }
            },
            backgroundColor = background,
            contentColor = contentColor,
            elevation = 0.dp
        )
    }
}
