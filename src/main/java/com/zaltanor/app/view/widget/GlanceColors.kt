/*
 * Builds the widget palette from private colors in two ways: as Glance day/night providers, each
 * picking its day or night color from the current night mode, and as light and dark Material color
 * sets wrapped as Glance color providers. The single providers are named for roles such as
 * background, text, buttons, logo, switch and location, while the two Material sets spread the
 * same colors over Material slots.
 */
package com.zaltanor.app.view.widget

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.glance.color.DayNightColorProvider
import androidx.glance.material.ColorProviders as MaterialColorProviders

object GlanceColors {
    /**
     * Literals are 0xAARRGGBB; every color here is opaque except the two location tints.
     */
    private val MainBackgroundColor = Color(0xFFF1EEE9)
    private val VioletDark = Color(0xFF2D2C4F)
    private val WidgetGray = Color(0xFFDFDBD4)
    private val MiddleViolet = Color(0xFF37365E)
    private val DustBlue = Color(0xFF7977A6)
    private val LightViolet = Color(0xFF45416F)
    /**
     * Alpha 0x66 is 102 of 255, about 40% opacity, so the location backdrop lets the widget
     * background show through.
     */
    private val LocationDark = Color(0x667977A6)
    private val LocationLight = Color(0x66CCC8C5)

    /**
     * Background and primary text swap the same two colors between modes, so text always sits on
     * the opposite shade.
     */
    val generalBackgroundColorProvider =
        DayNightColorProvider(day = MainBackgroundColor, night = VioletDark)
    val primaryTextColorProvider =
        DayNightColorProvider(day = VioletDark, night = MainBackgroundColor)
    val secondaryTextColorProvider =
        DayNightColorProvider(day = MiddleViolet, night = WidgetGray)
    val buttonNotConnectedBackgroundColorProvider =
        DayNightColorProvider(day = MiddleViolet, night = DustBlue)
    val buttonConnectedBackgroundColorProvider =
        DayNightColorProvider(day = DustBlue, night = LightViolet)
    val buttonTextColorProvider =
        DayNightColorProvider(day = MainBackgroundColor, night = MainBackgroundColor)
    val logoConnectedColorProvider =
        DayNightColorProvider(day = MiddleViolet, night = MainBackgroundColor)
    val switchConnectedColorProvider =
        DayNightColorProvider(day = MiddleViolet, night = MainBackgroundColor)
    /**
     * The disconnected switch keeps the light background color in both modes, while the connected
     * switch matches the connected logo colors.
     */
    val switchDisconnectedColorProvider =
        DayNightColorProvider(day = MainBackgroundColor, night = MainBackgroundColor)
    val locationBackgroundColorProvider =
        DayNightColorProvider(day = LocationLight, night = LocationDark)

    /**
     * Both variant slots and error are transparent; the light location tint fills onBackground.
     */
    val widgetLightColors =
        MaterialColorProviders(
            Colors(
                primary = VioletDark,
                primaryVariant = Color.Transparent,
                secondary = MiddleViolet,
                secondaryVariant = Color.Transparent,
                background = MainBackgroundColor,
                surface = MiddleViolet,
                error = Color.Transparent,
                onPrimary = DustBlue,
                onSecondary = MiddleViolet,
                onBackground = LocationLight,
                onSurface = MiddleViolet,
                onError = MainBackgroundColor,
                isLight = true,
            ),
        )

    /**
     * Mirrors the light set: background and primary trade places, and the dark location tint fills
     * onBackground.
     */
    val widgetDarkColors =
        MaterialColorProviders(
            Colors(
                primary = MainBackgroundColor,
                primaryVariant = Color.Transparent,
                secondary = WidgetGray,
                secondaryVariant = Color.Transparent,
                background = VioletDark,
                surface = MainBackgroundColor,
                error = Color.Transparent,
                onPrimary = DustBlue,
                onSecondary = LightViolet,
                onBackground = LocationDark,
                onSurface = MainBackgroundColor,
                onError = MainBackgroundColor,
                isLight = false,
            ),
        )
}
