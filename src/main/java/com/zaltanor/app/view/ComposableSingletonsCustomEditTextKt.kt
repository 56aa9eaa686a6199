package com.zaltanor.app.view

import androidx.compose.runtime.Composable

// Empty composable content used by the custom edit text
internal val emptyCustomEditTextContent: @Composable () -> Unit = @Composable {}
