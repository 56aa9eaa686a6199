package com.zaltanor.app.view

import androidx.compose.runtime.Composable

// Empty composable content used by the custom TV edit text
internal val emptyCustomTvEditTextContent: @Composable () -> Unit = @Composable {}
