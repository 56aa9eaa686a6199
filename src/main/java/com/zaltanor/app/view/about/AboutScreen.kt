/*
 * Binds the About route to a Hilt-provided AboutViewModel and, on each new state, picks the TV
 * layout or the phone layout by checking the device type. AboutLayout stacks a description, an
 * optional about link, the contact email, the policy links, an optional send-logs link and the
 * version text. Most taps become AboutIntent values passed to viewModel.pushIntent. The email link
 * instead calls emailClicked, which opens a mail app directly. The preview renders the phone
 * layout with a default AboutViewState and a no-op handler.
 */
package com.zaltanor.app.view.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.util.isRunningOnTv
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.util.initialFocus

@Stable
data class AboutScreen(
    private val command: NavigationCommand,
) : BaseScreen<AboutIntent, AboutViewState, AboutViewModel>(command) {

    /**
     * hiltViewModel(store) scopes the view model to the given owner, so repeated calls with the
     * same owner return the same instance.
     */
    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner) =
        hiltViewModel<AboutViewModel>(store)

    @Composable
    override fun UpdateState(state: AboutViewState, viewModel: AboutViewModel) {
        BaseScreen(state, viewModel, titleRes = R.string.menu_item_about) {
            val context = LocalContext.current
            // remember with no keys runs the device check once for as long as this composable
            // stays in the composition.
            val onTv = remember { context.isRunningOnTv() }
            if (onTv) {
                // Keying remember on viewModel keeps the same function reference across
                // recompositions and only rebuilds it if the view model instance changes.
                val tvIntentHandler = remember(viewModel) { viewModel::pushIntent }
                AboutTvLayout(state, tvIntentHandler)
            } else {
                val intentHandler = remember(viewModel) { viewModel::pushIntent }
                AboutLayout(state, intentHandler)
            }
        }
    }
}

@Composable
fun AboutLayout(state: AboutViewState, userAction: (AboutIntent) -> Unit) {

    val context = LocalContext.current
    // When reached from UpdateState, this runs only after isRunningOnTv() returned false there, so
    // the TV-only branches below are skipped on that path.
    val isTvDevice = remember {
        context.isRunningOnTv()
    }

    // Keeping the scroll state in remember preserves the scroll position across recompositions.
    val scrollState = rememberScrollState()

    Column(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.general)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //top
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(Modifier.height(20.dp))
            Text(text = state.description, modifier = Modifier.padding(horizontal = 20.dp), color = AppTheme.colors.text.primary)

            // The about link is left out on TV, where it is not rendered at all.
            if (!isTvDevice) {
                Spacer(Modifier.height(20.dp))

                Text(
                    text = stringResource(R.string.about_info),
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .clickable { userAction(AboutIntent.AboutClicked) },
                    color = AppTheme.colors.text.button,
                    textAlign = TextAlign.Start,
                )
            }
        }

        // The 100 dp minimum keeps a visible gap between the top and bottom groups.
        Spacer(modifier =  Modifier
            .heightIn(min = 100.dp))

        //bottom
        Column(
            Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // On TV the email text has no click handler. Elsewhere, a tap calls emailClicked
            // directly instead of sending an intent.
            val modifier = if (isTvDevice) Modifier else
                Modifier.clickable { emailClicked(context) }

            Text(
                text = stringResource(R.string.about_email,  context.getString(R.string.email_address)),
                modifier = modifier,
                color = AppTheme.colors.text.button,
                textAlign = TextAlign.Start,
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.about_terms_of_service),
                modifier = Modifier.clickable { userAction(AboutIntent.ToSClicked()) },
                color = AppTheme.colors.text.button,
                textAlign = TextAlign.Start,
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.about_privacy_policy),
                modifier = Modifier.clickable { userAction(AboutIntent.PrivacyPolicyClicked()) },
                color = AppTheme.colors.text.button,
                textAlign = TextAlign.Start,
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.about_refund_policy),
                modifier = Modifier.clickable { userAction(AboutIntent.RefundClicked()) },
                color = AppTheme.colors.text.button,
                textAlign = TextAlign.Start,
            )

            if (isTvDevice) {
                Spacer(Modifier.height(24.dp))

                Text(
                    text = stringResource(R.string.about_send_logs),
                    modifier = Modifier
                        .initialFocus()
                        .clickable { userAction(AboutIntent.LogsClicked) },
                    color = AppTheme.colors.text.button,
                    textAlign = TextAlign.Start
                )
            }

            Spacer(Modifier.height(32.dp))

            // The version text is clickable. Its VersionClicked intent is not marked
            // NoReduceState, unlike most of the other links.
            Text(
                text = state.version,
                modifier = Modifier.clickable { userAction(AboutIntent.VersionClicked) },
                color = AppTheme.colors.text.primary,
                textAlign = TextAlign.Start,
            )
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * The method builds a mailto URI from the same email_address resource that is shown on screen.
 */
private fun emailClicked(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW)
        .setData(Uri.parse("mailto:${context.getString(R.string.email_address)}"))

    // verify that intent resolves before using it
    if (intent.resolveActivity(context.packageManager) != null) {
        // The resolve check above comes first because startActivity throws
        // ActivityNotFoundException when no activity matches the intent.
        context.startActivity(intent)
    } else {
        // The toast text and log tag are hard-coded rather than taken from string resources.
        Toast.makeText(context,"No application to handle intent", Toast.LENGTH_SHORT).show()
        Log.d("About fragment", "No activity to handle intent")
    }
}

@Preview
@Composable
fun AboutPreview() {
    AppTheme(true) {
        // The empty lambda makes every tap in the preview do nothing.
        AboutLayout(state = AboutViewState()) { }
    }
}
