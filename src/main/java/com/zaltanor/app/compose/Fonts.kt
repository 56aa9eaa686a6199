package com.zaltanor.app.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.zaltanor.app.R

/**
 * Display face of the TV sign-in, about and location search texts (res/font/sf_pro_display).
 */
val SFProDisplay = FontFamily(Font(R.font.sf_pro_display))

/**
 * Medium face of the TV tab and settings labels (res/font/roboto_medium).
 */
val robotoMedium = FontFamily(Font(R.font.roboto_medium, FontWeight.Medium))
