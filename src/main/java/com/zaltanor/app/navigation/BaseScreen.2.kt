package com.zaltanor.app.navigation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.RsvToolbar
import com.zaltanor.app.util.isRunningOnTv
import com.zaltanor.app.view.MainActivity

/**
 * Shared screen frame: a toolbar off TV, then the content box. The BackHandler is always enabled,
 * so system Back goes to the view model unless content registers its own handler.
 */
@Composable
fun <State : Any, Intent : Any, ViewModel : BaseScreenViewModelInterface<Intent, State>> BaseScreen(
    state: State,
    viewModel: ViewModel,
    @StringRes titleRes: Int? = null,
    title: String? = null,
    color: Color = AppTheme.colors.background.toolbar,
    contentColor: Color = AppTheme.colors.general.white,
    navigationIcon: ImageVector? = Icons.AutoMirrored.Filled.ArrowBack,
    onNavigationClick: (() -> Unit)? = { viewModel.backPress() },
    actionIcon: ImageVector? = null,
    onActionClick: (() -> Unit)? = {},
    content: @Composable BoxScope.() -> Unit
) {
    val context = LocalContext.current
    val isTv = context.isRunningOnTv()
    // On TV, Back opens Home while authorized; otherwise it goes back.
    BackHandler {
        // Authorization is read on each press, not at composition, so it tracks the current
        // session. A context that is not a MainActivity yields false, and Back falls through to
        // backPress.
        val isAuthed = (context as? MainActivity)
            ?.authRepository
            ?.isAuthorized() == true
        if (isTv && isAuthed) {
            viewModel.openHome(context)
        } else {
            viewModel.backPress()
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // TV has no toolbar, so Back is its only navigation.
        if (!isTv) {
            // An explicit title wins over titleRes; with neither, the toolbar gets a null title.
            val titleText = title ?: titleRes?.let { stringResource(it) }
            RsvToolbar(
                title = titleText,
                background = color,
                contentColor = contentColor,
                navIcon = navigationIcon,
                navAction = onNavigationClick ?: {},
                actionIcon = actionIcon,
                contentAction = onActionClick ?: {},
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (!isTv) Modifier.background(color) else Modifier)
                .navigationBarsPadding()
                .weight(1f),
            content = content,
        )
    }
}
