/*
 * Draws one row per installed package, with the app icon, its display name and an on/off control,
 * in a phone layout (PackageItem) and a TV layout (PackageTvItem). AppIcon loads the icon bitmap
 * on the IO dispatcher. It uses the Drawable already in the DisplayedPackage, or otherwise asks
 * the PackageManager by package name. Until a bitmap exists, it shows an empty Spacer of the same
 * size. Neither row keeps any state of its own: each tap calls onChecked, and the caller must
 * update packageInfo.checked before the row shows the new value.
 */
package com.zaltanor.app.view.packages

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.view.settings.CheckboxTvItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun AppIcon(
    packageInfo: DisplayedPackage,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keying remember on packageName resets the bitmap to null when this slot shows a different
    // package. Without that, the previous app's icon would stay on screen while the new one loads.
    var iconBitmap by remember(packageInfo.packageName) { mutableStateOf<ImageBitmap?>(null) }

    // The effect restarts when either the name or the Drawable changes, so a Drawable that arrives
    // later replaces the bitmap loaded through the PackageManager.
    LaunchedEffect(packageInfo.packageName, packageInfo.icon) {
        if (packageInfo.icon != null) {
            withContext(Dispatchers.IO) {
                iconBitmap = packageInfo.icon.toBitmap().asImageBitmap()
            }
        } else {
            withContext(Dispatchers.IO) {
                try {
                    // The "show system apps" entry has no package of its own, so it borrows the Settings icon
                    val packageName = if (packageInfo.packageName == "show_system_apps") {
                        "com.android.settings"
                    } else {
                        packageInfo.packageName
                    }
                    // getApplicationIcon throws when no such package is installed. The empty catch
                    // then leaves iconBitmap null, so the Spacer stays in place.
                    iconBitmap = context.packageManager.getApplicationIcon(packageName)
                        .toBitmap().asImageBitmap()
                } catch (_: Exception) {
                }
            }
        }
    }

    if (iconBitmap != null) {
        Image(
            bitmap = iconBitmap!!,
            contentDescription = null,
            modifier = modifier
        )
    } else {
        // The Spacer gets the caller's modifier, here 18dp square, so the name text lines up the
        // same whether or not an icon loaded.
        Spacer(modifier = modifier)
    }
}

@Composable
fun PackageItem(
    packageInfo: DisplayedPackage,
    fontWeight: FontWeight? = null,
    onChecked: (Boolean) -> Unit,
) {
    // A click on the row sends the negation of the current checked value. For example, a row
    // showing checked = false calls onChecked(true).
    Row(
        modifier = Modifier
            .clickable { onChecked(!packageInfo.checked) }
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(AppTheme.colors.background.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppIcon(
            packageInfo = packageInfo,
            Modifier
                .size(18.dp)
                .absoluteOffset(y = 1.dp)
        )
        Spacer(Modifier.width(12.dp))
        Text(
            packageInfo.displayName.toString(),
            Modifier
                .weight(1f)
                .padding(vertical = 14.dp),
            color = AppTheme.colors.text.primary,
            fontWeight = fontWeight
        )
        Spacer(Modifier.width(16.dp))
        // The switch passes its own new value through. That value equals the negation that a tap
        // on the row sends, so both paths report the same result.
        Switch(
            checked = packageInfo.checked,
            onCheckedChange = { onChecked(it) },
            modifier = Modifier.focusable(false),
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppTheme.colors.switch.on,
                checkedTrackColor = AppTheme.colors.text.button,
                checkedTrackAlpha = 0.8f,
                uncheckedThumbColor = AppTheme.colors.switch.off,
                uncheckedTrackColor = AppTheme.colors.text.secondary,
                uncheckedTrackAlpha = 0.8f,
            )
        )
    }
}

@Preview
@Composable
fun PackageItemPreview() {
    MaterialTheme {
    }
}

@Composable
fun PackageTvItem(
    packageInfo: DisplayedPackage,
    fontWeight: FontWeight,
    onChecked: (Boolean) -> Unit,
) {
    // clip comes before clickable so the click ripple is cut to the same 8dp rounded corners that
    // the border draws.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onChecked(!packageInfo.checked) }
            .fillMaxWidth()
            .border(BorderStroke(1.dp, AppTheme.colors.border.outlined), RoundedCornerShape(8.dp))
            .background(AppTheme.colors.background.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Whatever value the checkbox reports is ignored. The new state is always computed from
        // packageInfo.checked, the same way a click on the row computes it.
        CheckboxTvItem(
            text = packageInfo.displayName.toString(),
            checked = packageInfo.checked,
            fontWeight = fontWeight,
            onCheckedChange = { onChecked(!packageInfo.checked) }
        )
    }
}
