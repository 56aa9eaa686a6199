// CompositionSource and RawConstraintSet are internal to constraintlayout-compose; this class is a
// piece of its inline ConstraintLayout code and reaches them the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zaltanor.app.view.locations

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.CustomTvText
import com.zaltanor.app.db.model.Location
import com.zaltanor.app.util.initialFocus
import kotlinx.coroutines.channels.Channel

/**
 * Builds the TV location picker as the content lambda of a ConstraintLayout. It draws a
 * fixed-width scrolling column with a title, a description and a search field, then either the
 * filtered matches for the current query or up to four grouped sections, plus a progress indicator
 * while loading. Each pass first marks the content tracker and composition source, resets the
 * scope and creates two refs, and then constrains both children against it. Taps, focus and typing
 * are sent out only as LocationIntent values through userAction. After each applied composition, a
 * side effect built from the scope, the start and end holders and the channel is run.
 */
internal class LocationTvLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val scrollState: ScrollState,
    private val state: LocationViewState,
    private val textSecondaryColor: Color,
    private val textSecondaryColor50: Color,
    private val userAction: (LocationIntent) -> Unit,
    private val context: Context,
) : @Composable () -> Unit {
    /**
     * The order matters: the tracker write, the composition source update and scope.reset() come
     * before createRefs and every constrainAs call, so this pass starts from a cleared scope
     * rather than adding to the previous composition's registrations.
     */
    @Composable
    override fun invoke() {
        // Reassigning the tracker makes its readers recompose together with the content
        contentTracker.value = Unit

        // Only the Unknown to Content transition is made here; any other value already held in the
        // ref is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        scope.reset()

        // This remembered flag survives recomposition and is shared by the focus listener, the
        // icon, the hint text and the trailing content, so all of them restyle together when the
        // search field gains or loses focus.
        val isSeacrFocused = remember { mutableStateOf(false) }
        // Both refs are created on every pass even when the progress indicator is not shown, so
        // their order and identity stay the same across passes.
        val (column, progress) = scope.createRefs()

        // The fixed width of 400dp comes before constrainAs inside the scope block. Scrolling uses
        // the shared scrollState passed in, so the scroll position lives outside this lambda.
        Column(
            modifier = with(scope) {
                // constrainAs is an extension on ConstraintLayoutScope, which is why the modifier
                // chain is started inside with(scope).
                Modifier
                    .width(400.dp)
                    .constrainAs(column, initialConstraints)
            }
                .verticalScroll(scrollState)
                .initialFocus(trigger = true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(R.string.locations_title),
                color = AppTheme.colors.newText.secondary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The description is capped at three lines, so longer translations are cut off instead
            // of pushing the search field down.
            Text(
                text = stringResource(R.string.locations_description),
                color = textSecondaryColor,
                fontSize = 15.sp,
                letterSpacing = 0.sp,
                maxLines = 3,
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The field writes its focus state into the shared flag and passes each edit to
            // SearchInputListener. The listener is remembered on userAction, so it is only rebuilt
            // when the callback changes. The keyboard options set showKeyboardOnFocus to false, so
            // moving focus onto the field does not raise the keyboard.
            CustomTvText(
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged(
                        remember { PlaceholderFocusListener(isSeacrFocused) }
                    )
                    .focusable()
                    .padding(horizontal = 16.dp),
                value = state.searchInput,
                onValueChange = remember(userAction) { SearchInputListener(userAction) },
                minHeight = 36.dp,
                // The field has no leading slot, so the search icon leads the placeholder.
                placeholder = {
                    SearchIcon(textSecondaryColor, textSecondaryColor50, isSeacrFocused).invoke()
                    SearchHintText(textSecondaryColor, textSecondaryColor50, isSeacrFocused).invoke()
                },
                trailingIcon = searchTrailingContent(textSecondaryColor, textSecondaryColor50, isSeacrFocused),
                colors = TextFieldDefaults.textFieldColors(
                    textColor =  AppTheme.colors.text.primary,
                    backgroundColor = Color.Transparent,
                    cursorColor = AppTheme.colors.text.primary,
                    focusedIndicatorColor = textSecondaryColor,
                    unfocusedIndicatorColor = textSecondaryColor50,
                ),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done,
                    showKeyboardOnFocus = false
                )
            )

            // Список локаций
            if (state.searchInput.isNotEmpty()) {
                // Filtered locations
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Any non-empty query replaces all grouped sections with this single list. No
                    // item in it is marked first, and an item counts as selected when its code
                    // equals the selected location's code.
                    state.filteredLocations.forEach {
                        LocationTvItem(
                            location = it,
                            first = false,
                            isRu = state.locale == "ru",
                            selected = it.code == state.selected?.code,
                            onClick = remember(userAction, it) { LocationPickCallback(userAction, it) },
                        )
                    }
                }
            } else {
                // Common locations
                if (state.commonLocations.isNotEmpty()) {
                    // This is the only section that passes index 0 as first and gives its items an
                    // onFocus callback.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The click callback is keyed on the whole state and the index, so any new
                        // state instance rebuilds it. The focus callback depends only on
                        // userAction, so every item here shares the same behaviour.
                        state.commonLocations.forEachIndexed { index: Int, it: Location ->
                            LocationTvItem(
                                location = it,
                                first = index == 0,
                                isRu = state.locale == "ru",
                                selected = it.code == state.selected?.code,
                                onFocus = remember(userAction) { commonLocationAction(userAction) },
                                onClick = remember(userAction, state, index) { LocationPickByIndex(userAction, state, index) }
                            )
                        }
                    }
                }

                // Whitelists locations
                if (state.whitelistsLocations.isNotEmpty()) {
                    // The header sits 24dp below the common locations when they are shown, and
                    // 12dp below the search field when the common list is empty. For example, an
                    // empty commonLocations list gives top = 12.dp.
                    val topPadding = if (state.commonLocations.isNotEmpty()) {
                        24.dp
                    } else {
                        12.dp
                    }

                    // The section header is padded on three sides only. Its top gap comes from
                    // topPadding above, and the spacer below separates it from the description.
                    Text(
                        text = context.getString(R.string.locations_whitelists),
                        color = AppTheme.colors.text.hint1,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier.
                            padding(start = 16.dp, top = topPadding, end = 16.dp)
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.locations_whitelists_description),
                        color = textSecondaryColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.sp,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        state.whitelistsLocations.forEach {
                            LocationTvItem(
                                location = it,
                                first = false,
                                isRu = state.locale == "ru",
                                selected = it.code == state.selected?.code,
                                onClick = remember(userAction, it) { LocationPickCallback(userAction, it) }
                            )
                        }
                    }
                }

                // Common bottom locations
                if (state.commonBottomLocations.isNotEmpty()) {
                    // This header always uses a fixed 24dp top gap, whether or not the sections
                    // above it are shown.
                    Text(
                        text = context.getString(R.string.locations_common_bottom_title),
                        color = AppTheme.colors.text.hint1,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier.
                            padding(start = 16.dp, top = 24.dp, end = 16.dp)
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        state.commonBottomLocations.forEach {
                            LocationTvItem(
                                location = it,
                                first = false,
                                isRu = state.locale == "ru",
                                selected = it.code == state.selected?.code,
                                onClick = remember(userAction, it) { LocationPickCallback(userAction, it) }
                            )
                        }
                    }
                }

                // Non recommended locations
                if (state.nonRecommendedLocations.isNotEmpty()) {
                    // The non-recommended section follows the same header, description and list
                    // pattern as the whitelists section, with a fixed 24dp top gap.
                    Text(
                        text = context.getString(R.string.locations_non_recommended),
                        color = AppTheme.colors.text.hint1,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier.
                            padding(start = 16.dp, top = 24.dp, end = 16.dp)
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.locations_non_recommended_description),
                        color = textSecondaryColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.sp,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Every item here uses first = false and a location-keyed click callback,
                        // the same as in the filtered and whitelists lists.
                        state.nonRecommendedLocations.forEach {
                            LocationTvItem(
                                location = it,
                                first = false,
                                isRu = state.locale == "ru",
                                selected = it.code == state.selected?.code,
                                onClick = remember(userAction, it) { LocationPickCallback(userAction, it) }
                            )
                        }
                    }
                }
            }

            // This bottom spacer adds a 24dp margin at the end of whichever content was shown,
            // inside the scrollable area.
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Прогресс бар
        if (state.loading) {
            // The indicator is composed only while state.loading is true, but its ref was already
            // created above. Remembering the same constraints object keeps its identity stable
            // across passes.
            val onProgressBar = remember { CenterConstraints }
            CircularProgressIndicator(modifier = with(scope) { Modifier.constrainAs(progress, onProgressBar) })
        }

        // The capture object is rebuilt only when the scope or the channel changes. The start and
        // end holders are not part of the key.
        val sideEffect = remember(scope, channel) { ConstraintSetCapture(scope, start, end, channel) }
        // SideEffect runs after this composition has been applied, so the capture sees the
        // constraints registered by this pass's constrainAs calls.
        SideEffect(sideEffect)
    }
}
