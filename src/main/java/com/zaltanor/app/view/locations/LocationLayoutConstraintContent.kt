// CompositionSource and RawConstraintSet are internal to constraintlayout-compose; this function is
// a piece of its inline ConstraintLayout code and reaches them the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zaltanor.app.view.locations

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.CustomTextField
import com.zaltanor.app.util.initialFocus
import kotlinx.coroutines.channels.Channel

/**
 * Builds the children of a ConstraintLayout for a location picker: a vertically scrolling column
 * pinned to the parent's top and, while state.loading is true, a progress indicator centred in the
 * parent. Each pass first writes the shared tracker and composition source, then resets the scope
 * and takes two fresh refs, so only constraints declared in this pass are collected. An empty
 * search input shows up to four groups of LocationItem rows, each present only when its list is
 * non-empty; any other input shows filteredLocations alone. A SideEffect at the end hands the
 * scope, start, end and channel to ConstraintSetCapture once the composition has been applied.
 */
@Composable
public fun LocationLayoutConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    scrollState: ScrollState,
    state: LocationViewState,
    userAction: (LocationIntent) -> Unit,
    context: Context,
    isDarkMode: Boolean
): Unit {
    // Assigned on every composition of this content and before any child is emitted, so whatever
    // reads contentTracker is tied to each pass, including ones where nothing else changed.
    contentTracker.value = Unit
    // Moves only from Unknown to Content. Any other value already stored is left untouched, so
    // after the first pass this line does nothing.
    if (compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content
    // Clears refs and constraints left over from the previous pass. Without this, createRefs would
    // keep adding references and stale constraints would pile up across recompositions.
    scope.reset()
    // Takes the first two refs: list goes to the scrolling column, progress to the spinner. The
    // progress ref only gets constraints while loading.
    val (list, progress) = scope.createRefs()
    // constrainAs is only reachable with the scope as receiver, so the modifier chain is built
    // inside with(scope), and verticalScroll is appended after the constraint.
    Column(
        modifier = with(scope) {
            Modifier
                .fillMaxWidth()
                .constrainAs(list) {
                    // Only the top edge is linked, so the column starts at the parent's top; its
                    // width comes from fillMaxWidth rather than from constraints.
                    top.linkTo(parent.top)
                }
        }
        .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(
            modifier = Modifier.height(12.dp),
        )
        // Intro text shown above the search field in both branches; there is no heading for the
        // first group below.
        Text(
            text = stringResource(id = R.string.locations_description),
            modifier = Modifier
            .padding(horizontal = 16.dp),
            color = AppTheme.colors.text.secondary,
            fontSize = 12.sp,
            letterSpacing = 0.sp
        )
        Spacer(
            modifier = Modifier.height(12.dp),
        )
        // Displays state.searchInput, and edits go out through a SearchQueryHandler built from
        // userAction on each pass. ImeAction.Done only sets the keyboard's action key, because no
        // keyboardActions are passed here.
        CustomTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            value = state.searchInput,
            minHeight = 36.dp,
            singleLine = true,
            placeholder = ComposableSingletonsLocationScreen.lambda_58038589,
            leadingIcon = ComposableSingletonsLocationScreen.lambda_1640645876,
            colors = TextFieldDefaults.textFieldColors(
                textColor = AppTheme.colors.text.primary,
                backgroundColor = Color.Transparent,
                cursorColor = AppTheme.colors.text.primary,
                focusedIndicatorColor = AppTheme.colors.text.hint2,
                unfocusedIndicatorColor = AppTheme.colors.text.hint2
            ),
            onValueChange = SearchQueryHandler(userAction),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        )

        Spacer(
            modifier = Modifier.height(20.dp),
        )

        // Chooses the whole list layout. For example, "" shows the grouped sections, while "ab"
        // shows only filteredLocations. With an empty filteredLocations, just the spacers around
        // the field remain.
        if (state.searchInput.isEmpty()) {
            if (state.commonLocations.isNotEmpty()) {
                // This is the only group given initialFocus, and it receives the common list
                // itself.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .initialFocus(state.commonLocations),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // An item is selected when its code equals state.selected's code. With nothing
                    // selected the right side is null, so no item matches unless its own code is
                    // null. The tip appears only on index 0 and only when isFirstLocationsLaunch
                    // is set. The click callback gets the index rather than the location.
                    state.commonLocations.forEachIndexed { index, location ->
                        LocationItem(
                            highlighted = isDarkMode,
                            location = location,
                            selected = state.commonLocations[index].code == state.selected?.code,
                            showTip = index == 0 && state.isFirstLocationsLaunch,
                            useRussianName = state.locale == "ru",
                            onClick = LocationPickByIndex(userAction, state, index),
                        )
                    }
                }
            }
            if (state.whitelistsLocations.isNotEmpty()) {
                // The heading's top margin depends on what is above it. With common items above
                // it, 24.dp separates the two sections; otherwise it follows the 20.dp spacer
                // under the search field directly, so 12.dp is used.
                val marginTop: Dp = if (state.commonLocations.isNotEmpty()) {
                    24.dp
                } else {
                    12.dp
                }

                // Reads the string through the passed context rather than stringResource, unlike
                // the descriptions, so this text follows that context's configuration.
                Text(
                    text = context.getString(R.string.locations_whitelists),
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = marginTop,
                            end = 16.dp
                        ),
                    color = AppTheme.colors.text.hint1,
                    fontWeight = FontWeight.Medium
                )

                Spacer(
                    modifier = Modifier.height(8.dp),
                )

                Text(
                    text = stringResource(id = R.string.locations_whitelists_description),
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    color = AppTheme.colors.text.secondary,
                    fontSize = 12.sp,
                    letterSpacing = 0.sp
                )

                Spacer(
                    modifier = Modifier.height(12.dp),
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // Same selection rule as the common group, but no tip is ever shown. Each row
                    // gets a LocationPickCallback bound to its own location instead of an index.
                    state.whitelistsLocations.forEach { location ->
                        LocationItem(
                            highlighted = isDarkMode,
                            location = location,
                            selected = location.code == state.selected?.code,
                            showTip = false,
                            useRussianName = state.locale == "ru",
                            onClick = LocationPickCallback(userAction, location),
                        )
                    }
                }
            }
            // Heading with a fixed 24.dp top margin and no description, unlike the whitelists and
            // non-recommended sections.
            if (state.commonBottomLocations.isNotEmpty()) {
                Text(
                    text = context.getString(R.string.locations_common_bottom_title),
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp
                        ),
                    color = AppTheme.colors.text.hint1,
                    fontWeight = FontWeight.Medium
                )

                Spacer(
                    modifier = Modifier.height(12.dp),
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                ) {
                    state.commonBottomLocations.forEach { location ->
                        LocationItem(
                            highlighted = isDarkMode,
                            location = location,
                            selected = location.code == state.selected?.code,
                            showTip = false,
                            useRussianName = state.locale == "ru",
                            onClick = LocationPickCallback(userAction, location),
                        )
                    }
                }
            }
            // Last grouped section. It has the same heading, description and list structure as the
            // whitelists section, but always uses a 24.dp top margin.
            if (state.nonRecommendedLocations.isNotEmpty()) {
                Text(
                    text = context.getString(R.string.locations_non_recommended),
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp
                        ),
                    color = AppTheme.colors.text.hint1,
                    fontWeight = FontWeight.Medium
                )

                Spacer(
                    modifier = Modifier.height(8.dp),
                )

                Text(
                    text = stringResource(id = R.string.locations_non_recommended_description),
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    color = AppTheme.colors.text.secondary,
                    fontSize = 12.sp,
                    letterSpacing = 0.sp
                )

                Spacer(
                    modifier = Modifier.height(12.dp),
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                ) {
                    state.nonRecommendedLocations.forEach { location ->
                        LocationItem(
                            highlighted = isDarkMode,
                            location = location,
                            selected = location.code == state.selected?.code,
                            showTip = false,
                            useRussianName = state.locale == "ru",
                            onClick = LocationPickCallback(userAction, location),
                        )
                    }
                }
            }
        } else {
            // Search results replace all grouped sections, and the order of filteredLocations is
            // kept as given.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
            ) {
                state.filteredLocations.forEach { location ->
                    LocationItem(
                        highlighted = isDarkMode,
                        location = location,
                        selected = location.code == state.selected?.code,
                        showTip = false,
                        useRussianName = state.locale == "ru",
                        onClick = LocationPickCallback(userAction, location),
                    )
                }
            }
        }
        // Bottom padding that ends the scroll content in both branches.
        Spacer(
            modifier = Modifier.height(24.dp),
        )
    }
    // The spinner is composed only while loading. Otherwise the progress ref gets no constraints,
    // and only the column is laid out.
    if (state.loading) {
        CircularProgressIndicator(
            modifier = with(scope) {
                Modifier
                    .constrainAs(progress) {
                        // Centres the indicator on both axes of the parent, independent of the
                        // column's scroll position.
                        centerTo(parent)
                    }
            }
        )
    }
    // Publishes the constraints collected during this composition to the layout
    val transitionInstance: () -> Unit = ConstraintSetCapture(scope, start, end, channel)
    // SideEffect runs only after this composition is successfully applied, and again after every
    // later one. The capture therefore sees the complete set of constraints from a finished pass,
    // never a partial or discarded one.
    SideEffect(transitionInstance)
}
