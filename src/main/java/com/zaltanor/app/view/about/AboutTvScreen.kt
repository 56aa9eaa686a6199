/*
 * Renders the TV about screen as a full-screen column holding a 600 dp wide, vertically scrolling
 * column that shows the state's description, four link rows, an email line and the version. Each
 * link row comes from TextWithLink, which turns its label into one clickable link and hands clicks
 * to a listener; AboutTvLayout supplies listeners that send the matching AboutIntent through
 * userAction. The layout only reads AboutViewState and never changes it, so what it shows depends
 * entirely on the state passed in.
 */
package com.zaltanor.app.view.about

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.SFProDisplay
import com.zaltanor.app.util.initialFocus

@Composable
fun AboutTvLayout(state: AboutViewState, userAction: (AboutIntent) -> Unit) {
    val scrollState = rememberScrollState()
    val context = LocalContext.current

    // The outer column fills the screen and centers the fixed-width content column horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .initialFocus()
            .background(AppTheme.colors.background.general),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Only this column scrolls, so on a short screen the description, links, email and version
        // all scroll together.
        Column(
            modifier = Modifier
                .width(600.dp)
                .background(AppTheme.colors.background.general)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {

            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = state.description,
                    modifier = Modifier
                        .padding(horizontal = 20.dp),
                    color = AppTheme.colors.newText.primary,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = SFProDisplay,
                    lineHeight = 28.sp
                )

            }

            Spacer(modifier = Modifier.height(24.dp))

            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(modifier = Modifier.height(8.dp))

                // Each label is read from a string resource and also serves as the link's tag; one
                // click sends exactly one intent.
                TextWithLink(tag = stringResource(id = R.string.about_terms_of_service)) {
                    userAction(AboutIntent.ToSClicked(true))
                }

                Spacer(modifier = Modifier.height(8.dp))

                TextWithLink(tag = stringResource(id = R.string.about_privacy_policy)) {
                    userAction(AboutIntent.PrivacyPolicyClicked(true))
                }

                Spacer(modifier = Modifier.height(8.dp))

                TextWithLink(tag = stringResource(id = R.string.about_refund_policy)) {
                    userAction(AboutIntent.RefundClicked(true))
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Unlike the three links above, this intent takes no argument.
                TextWithLink(tag = stringResource(id = R.string.about_send_logs) ) {
                    userAction(AboutIntent.LogsClicked)
                }

                Spacer(modifier = Modifier.height(24.dp))

                // about_email is a format string whose argument is the email_address resource. It
                // is a plain Text and not a link, so it cannot be clicked.
                Text(
                    text = stringResource(
                        id = R.string.about_email,
                        context.getString(R.string.email_address)
                    ),
                    color = AppTheme.colors.newText.primary,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )

                Spacer(modifier = Modifier.height(8.dp))

                // The version goes through TextWithLink so it gets the same link styling,
                // including the focus underline. Its listener is empty, so a click does nothing.
                // The color is set to primary text instead of the default button color.
                TextWithLink(
                    tag = state.version,
                    color = AppTheme.colors.newText.primary,
                    fontSize = 21.sp
                ) {
                    // Version text has no click action
                }

                Spacer(modifier = Modifier.height(20.dp))
            }

        }

    }
}

/**
 * The whole tag becomes both the visible text and the link tag. The default color is the button
 * text color. The listener may be null.
 */
@Composable
fun TextWithLink(tag: String,
                 color: Color = AppTheme.colors.text.button,
                 fontSize: TextUnit = 21.sp,
                 listener: LinkInteractionListener?) {

    // The normal style sets color and size; the focused style only adds an underline on top.
    val textlinkstyles = TextLinkStyles(
        style = SpanStyle(
            color = color,
            fontSize = fontSize
        ),
        focusedStyle = SpanStyle(
            textDecoration = TextDecoration.Underline,
        )
    )

    val annotatedText = buildAnnotatedString {
        // The tag equals the visible text, so two links with the same label carry the same tag.
        withLink(
            LinkAnnotation.Clickable(
                tag = tag,
                styles = textlinkstyles,
                linkInteractionListener = listener
            )
        ) {
            append(tag)
        }
    }

    // No modifier or other text style is passed; the look comes only from the link styles.
    Text(text = annotatedText)
}
