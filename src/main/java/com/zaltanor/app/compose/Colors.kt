/*
 * Builds the app's two colour palettes as AppColors values and exposes the active one through a
 * composition local. Named colour and brush constants are passed, by position, into grouped
 * holders for backgrounds, text, menus, notifications, general use, focus, borders, icons,
 * switches and buttons, alongside a Material Colors set. Screens read LocalAppColors.current, and
 * code that provides this local chooses darkPalette() or lightPalette(); where none is provided,
 * the light palette is the default. Each palette call constructs new holder objects, so callers
 * that keep one instance share its mutable button state.
 */
package com.zaltanor.app.compose

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * A static local is not read-tracked, so replacing the provided AppColors recomposes everything
 * inside the provider, not only its readers. That cost fits a value that changes rarely, such as
 * on a theme switch. The default lambda is evaluated lazily, on first read without a provider.
 */
val LocalAppColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { lightPalette() }

/**
 * Colours are 0xAARRGGBB longs whose leading byte is alpha, so the Faded and MenuFade values below
 * are partly transparent and tint whatever is drawn beneath them.
 */
private val PrimaryDark = Color(0xFF4A4A4A)
private val AccentColor = Color(0xFFE33237)
private val SelectedMenuItemColor = Color(0xFFD8D2C9)
private val MenuBlack = Color(0xFF292D32)
private val GrayColor = Color(0xFF9B9B9B)
private val FadedBlack = Color(0x80000000)
private val FadedBlackHigh = Color(0xBF000000)
private val FadedWhite = Color(0x80FFFFFF)
private val FadedWhiteHigh = Color(0xBFFFFFFF)
private val PingGoodColor = Color(0xFF2E7D32)
private val FruitSalad = Color(0xFF42BD46)
private val PingMediumColor = Color(0xFFF9A825)
private val Gold = Color(0xFFF0D109)
private val PingBadColor = Color(0xFFE33237)
private val MenuLightGray = Color(0xFF857C79)
private val MiddleBeige = Color(0xFFCEC9C9)
private val DarkBeige = Color(0xFFBBB8B2)
private val LightBeige = Color(0xFFCCC8C5)
private val AppGrayColor = Color(0xFF4E4D47)
private val MiddleGrayColor = Color(0xFF9A928F)
private val LightGrayColor = Color(0xFFE6E6E6)
private val MainMessageBackground = Color(0xFF515253)
private val UpdateGradientStartLight = Color(0xFFE33237)
private val UpdateGradientEndLight = Color(0xFFFF7A00)
private val UpdateGradientStartPressed = Color(0xFFD72227)
private val UpdateGradientEndPressed = Color(0xFFEE7301)
private val UpdateGradientStartDark = Color(0xFF6A67B7)
private val UpdateGradientEndDark = Color(0xFF529A9F)
private val LightViolet = Color(0xFF45416F)
private val MiddleViolet = Color(0xFF37365E)
private val DarkViolet = Color(0xFF2D2C4F)
private val DustBlue = Color(0xFF7977A6)
private val HighlightDustBlue = Color(0x607977A6)
private val ButtonOrange = Color(0xFFFF5B27)
private val VioletPressed = Color(0xFF575686)
private val MapBeige = Color(0xFFFCF9F6)
private val WidgetGray = Color(0xFFDFDBD4)
private val MiddleDark = Color(0xFFE3E0DD)
private val SpaceShuttle = Color(0xFF454240)
private val Beige = Color(0xFFF1EEE9)
private val MenuFadeBlack = Color(0x64000000)
private val TabBackgroundLight = Color(0xFFEAE6E3)
private val TabBackgroundDark = Color(0xFF454474)
private val TabTextLight = Color(0xFF7D7874)
private val TabTextDark = Color(0xFF908FBF)
private val SwitchOffLight = Color(0xFF454474)
private val NewMainBackground = Color(0xFFF5F2F0)

/**
 * By default the sweep turns around the centre of the drawn area, with the four stops spread
 * evenly as orange rises from fully transparent to opaque, which gives a circular indicator a
 * fading tail. Both palettes share this brush.
 */
private val ProgressBarCircle = Brush.sweepGradient(
    listOf(
        ButtonOrange.copy(alpha = 0f),
        ButtonOrange.copy(alpha = 0.3f),
        ButtonOrange.copy(alpha = 0.8f),
        ButtonOrange.copy(alpha = 1f),
    )
)

/**
 * Transparent at both edges and 20% white in the middle, so laid over a surface it adds a soft
 * horizontal sheen without hiding the content beneath it.
 */
private val UnpaidBrightWhite = Brush.horizontalGradient(
    listOf(
        Color.White.copy(alpha = 0f),
        Color.White.copy(alpha = 0.2f),
        Color.White.copy(alpha = 0f),
    )
)

/**
 * Arguments are passed by position, so each holder's constructor order decides which role a colour
 * fills. Because most parameters are Color, a swap still compiles but paints the wrong element.
 * Keep this list aligned with lightPalette(), which fills the same slots in the same order.
 * Material slots not named in darkColors keep the library's dark defaults.
 */
fun darkPalette() = AppColors(
    darkColors(
        primary = AccentColor,
        secondary = MiddleViolet,
        surface = MiddleViolet,
    ),
    BackgroundColors(
        MiddleViolet,
        DarkViolet,
        MiddleViolet,
        PrimaryDark,
        Color.Transparent,
        MiddleViolet,
        DustBlue,
        MiddleViolet,
        MiddleViolet,
        TabBackgroundDark,
        TabBackgroundDark,
        DustBlue,
        DustBlue,
        LightViolet,
        DustBlue,
        LightViolet,
        VioletPressed,
        Brush.horizontalGradient(listOf(UpdateGradientStartLight, UpdateGradientEndLight)),
        Brush.horizontalGradient(listOf(UpdateGradientStartPressed, UpdateGradientEndPressed)),
        UnpaidBrightWhite,
        VioletPressed,
        VioletPressed,
        DarkViolet,
    ),
    TextColors(
        DustBlue,
        Beige,
        DustBlue,
        ButtonOrange,
        MiddleBeige,
        DustBlue,
        MiddleBeige,
        DustBlue,
        ButtonOrange,
        MiddleBeige,
        MapBeige,
        TabTextDark,
        MapBeige,
    ),
    NewTextColors(
        TabTextDark,
        MapBeige,
        TabBackgroundLight,
        TabTextDark,
        ButtonOrange,
        TabTextDark,
        DustBlue,
        Color.White,
        Color.White,
    ),
    MenuColors(
        MiddleViolet,
        TabBackgroundDark,
        Beige,
        LightViolet,
        UpdateGradientStartDark,
        UpdateGradientEndDark,
        MenuFadeBlack,
    ),
    NotificationColors(DustBlue, AccentColor),
    GeneralColors(
        Beige,
        Color.White,
        AppGrayColor,
        PingGoodColor,
        FruitSalad,
        PingMediumColor,
        Gold,
        PingBadColor,
        LightViolet,
    ),
    FocusColors(FadedWhite, FadedWhiteHigh),
    BorderColors(Beige, DustBlue, TabBackgroundDark, DustBlue),
    IconColors(DustBlue, MiddleBeige, MapBeige),
    SwitchColors(Color.White, Color.White, LightBeige, ButtonOrange, DustBlue, ProgressBarCircle),
    ButtonColors(VioletPressed, TabBackgroundDark, DustBlue),
)

/**
 * Mirrors darkPalette() slot for slot. The update gradients, the unpaid sheen, ProgressBarCircle
 * and all GeneralColors entries except the last are identical in both palettes, so the theme
 * switch changes only the remaining roles. lightColors supplies the Material light defaults for
 * the unnamed slots.
 */
fun lightPalette() = AppColors(
    lightColors(
        primary = AccentColor,
        secondary = AccentColor,
        surface = Color.White,
    ),
    BackgroundColors(
        Color.White,
        Beige,
        NewMainBackground,
        PrimaryDark,
        Color.Transparent,
        AccentColor,
        LightGrayColor,
        AccentColor,
        MapBeige,
        TabBackgroundLight,
        TabBackgroundLight,
        AppGrayColor,
        Color.White,
        Color.White,
        Color.White,
        Beige,
        MiddleDark,
        Brush.horizontalGradient(listOf(UpdateGradientStartLight, UpdateGradientEndLight)),
        Brush.horizontalGradient(listOf(UpdateGradientStartPressed, UpdateGradientEndPressed)),
        UnpaidBrightWhite,
        MapBeige,
        NewMainBackground,
        TabBackgroundLight,
    ),
    TextColors(
        AccentColor,
        AppGrayColor,
        MiddleGrayColor,
        AccentColor,
        MenuLightGray,
        DarkBeige,
        PrimaryDark,
        GrayColor,
        AccentColor,
        Beige,
        DarkViolet,
        TabTextLight,
        DarkViolet,
    ),
    NewTextColors(
        MiddleViolet,
        MiddleViolet,
        MiddleViolet,
        ButtonOrange,
        AccentColor,
        SpaceShuttle,
        UpdateGradientEndPressed,
        Color.White,
        AppGrayColor,
    ),
    MenuColors(
        Beige,
        WidgetGray,
        Beige,
        AccentColor,
        UpdateGradientStartLight,
        UpdateGradientEndLight,
        MenuFadeBlack,
    ),
    NotificationColors(MainMessageBackground, AccentColor),
    GeneralColors(
        Beige,
        Color.White,
        AppGrayColor,
        PingGoodColor,
        FruitSalad,
        PingMediumColor,
        Gold,
        PingBadColor,
        MiddleBeige,
    ),
    FocusColors(FadedBlack, FadedBlackHigh),
    BorderColors(AccentColor, MiddleBeige, LightBeige, ButtonOrange),
    IconColors(MiddleGrayColor, AppGrayColor, MenuBlack),
    SwitchColors(AccentColor, MiddleGrayColor, MapBeige, ButtonOrange, SwitchOffLight, ProgressBarCircle),
    ButtonColors(NewMainBackground, MiddleDark, DustBlue),
)
