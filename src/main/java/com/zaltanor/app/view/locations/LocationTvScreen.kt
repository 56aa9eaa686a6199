/*
 * Renders the TV location picker as a 400dp-wide scrolling column with a search field and location
 * lists. Its content comes entirely from a LocationViewState, and user actions go out as
 * LocationIntent values. LocationTvScreen gets the LocationViewModel through Hilt and passes the
 * layout the current state and the view model's pushIntent. Each keystroke, common-item focus and
 * pick therefore returns to the view model as an intent and comes back as a new state. With an
 * empty search input the layout shows up to four grouped sections, each only when its list is
 * non-empty; with any input it shows only filteredLocations. A centered progress spinner overlays
 * the column while state.loading is true.
 */
package com.zaltanor.app.view.locations

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.text.KeyboardOptions
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.CustomTvText
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import com.zaltanor.app.util.initialFocus

/**
 * The location picker on TV. It shares LocationViewModel with the phone screen; BaseScreen draws no
 * toolbar on TV, so the layout shows its own title.
 */
@Stable
class LocationTvScreen(navigationCommand: NavigationCommand) :
    BaseScreen<LocationIntent, LocationViewState, LocationViewModel>(navigationCommand) {

    /**
     * Resolves the view model from the given owner through Hilt's factory, so repeated calls with
     * the same owner get the instance already stored there instead of a new one.
     */
    @Composable
    override fun provideViewModel(owner: ViewModelStoreOwner): LocationViewModel = hiltViewModel(owner)

    /**
     * Wraps the layout in the shared BaseScreen shell with the locations title. The layout gets
     * only the state and a reference to pushIntent, so it never touches the view model directly.
     */
    @Composable
    override fun UpdateState(state: LocationViewState, viewModel: LocationViewModel) {
        BaseScreen(state = state, viewModel = viewModel, titleRes = R.string.locations_title) {
            LocationTvLayout(state, viewModel::pushIntent)
        }
    }
}

@Composable
fun LocationTvLayout(
    state: LocationViewState,
    userAction: (LocationIntent) -> Unit,
) {
    // The context is used only for the getString calls that build the three section headers
    // further down.
    val context = LocalContext.current
    val verticalScrollState = rememberScrollState()
    // scrimColor and backgroundColor hold the same theme color, which fills the whole screen
    // behind the column.
    val scrimColor = AppTheme.colors.background.general
    val backgroundColor = scrimColor
    // endColor tints the search field's parts while it has focus, and hintColor tints them
    // otherwise. hintColor is the same color at half opacity, so an opaque secondary color becomes
    // 50% alpha.
    val endColor = AppTheme.colors.text.secondary
    val hintColor = endColor.copy(alpha = 0.5f)
    ConstraintLayout(modifier = Modifier.fillMaxSize().background(color = backgroundColor)) {
        // Remembered so it survives recomposition. Set by the search field's focus listener and
        // read by the placeholder icon, the placeholder text and the trailing icon to choose
        // between endColor and hintColor.
        var searchFocused by remember { mutableStateOf(false) }
        // One reference for each constrained child; the loader reference is only attached to a
        // composable while state.loading is true.
        val (content, loader) = createRefs()
        // The column is pinned to the top and centered horizontally, so wide screens show empty
        // margins on both sides. verticalScroll lets lists longer than the screen scroll, and
        // initialFocus(true) is applied to the column itself.
        Column(
            modifier =
                Modifier
                    .width(width = 400.dp)
                    .constrainAs(content) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
                    .verticalScroll(verticalScrollState)
                    .initialFocus(true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.locations_title),
                color = AppTheme.colors.newText.secondary,
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Medium,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The description is capped at three lines, so longer translations are cut off rather
            // than pushing the search field down.
            Text(
                text = stringResource(R.string.locations_description),
                color = AppTheme.colors.text.secondary,
                fontSize = 15.sp,
                modifier =
                    Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 0.dp,
                    ),
                letterSpacing = 0.sp,
                maxLines = 3,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The field's value comes from state.searchInput rather than from local state, so the
            // displayed text follows whatever the view model stores after each SearchInputChanged.
            // showKeyboardOnFocus = false keeps the soft keyboard from opening just because D-pad
            // focus lands on the field.
            CustomTvText(
                value = state.searchInput,
                onValueChange = {
                    val filterAction = LocationIntent.SearchInputChanged(input = it)
                    userAction(filterAction)
                },
                minHeight = 36.dp,
                // The field has no leading slot, so the search icon leads the placeholder.
                placeholder = {
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = null,
                        tint = if (searchFocused) endColor else hintColor,
                    )
                    Text(
                        text = stringResource(R.string.locations_search),
                        color = if (searchFocused) endColor else hintColor,
                    )
                },
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                        tint = if (searchFocused) endColor else hintColor,
                    )
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .onFocusChanged { focusState ->
                            searchFocused = focusState.isFocused
                        }.focusable()
                        .padding(horizontal = 16.dp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done, showKeyboardOnFocus = false),
                colors =
                    TextFieldDefaults.textFieldColors(
                        textColor = AppTheme.colors.text.primary,
                        backgroundColor = Color.Transparent,
                        cursorColor = AppTheme.colors.text.primary,
                        focusedIndicatorColor = endColor,
                        unfocusedIndicatorColor = hintColor,
                    ),
            )
            // Only an empty string shows the grouped sections. Any input, even a single space,
            // switches the list to filteredLocations alone.
            if (state.searchInput.isEmpty()) {
                // Each section is skipped entirely when its list is empty, so a state with all
                // four lists empty shows nothing below the search field.
                if (state.commonLocations.isNotEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Only common items get first set (true just for index 0) and an onFocus
                        // callback. Focusing one sends SearchInputChanged with an empty string. In
                        // every section, selected compares codes, so the marked item is the one
                        // that shares the selected location's code; with no selection the
                        // right-hand side is null. isRu is true only when the locale string is
                        // exactly "ru", so a value such as "ru-RU" gives false.
                        state.commonLocations.forEachIndexed { index, location ->
                            LocationTvItem(
                                location = location,
                                selected = (location.code == state.selected?.code),
                                first = index == 0,
                                isRu = state.locale == "ru",
                                onFocus = {
                                    userAction(LocationIntent.SearchInputChanged(input = ""))
                                },
                            ) {
                                // Indexing commonLocations with the loop index yields the same
                                // element as location, so the picked intent carries the item that
                                // was drawn.
                                val lItem = LocationIntent.LocationPicked(location = state.commonLocations[index])
                                userAction(lItem)
                            }
                        }
                    }
                }
                if (state.whitelistsLocations.isNotEmpty()) {
                    // No spacer comes before this header, so its top padding sets the gap. It is
                    // 24dp when common items are shown above it, and 12dp when it follows the
                    // search field directly.
                    Text(
                        text = context.getString(R.string.locations_whitelists),
                        color = AppTheme.colors.text.hint1,
                        fontSize = 22.sp,
                        modifier = Modifier.padding(start = 16.dp, top = if (state.commonLocations.isNotEmpty()) 24.dp else 12.dp, end = 16.dp),
                        fontWeight = FontWeight.Normal,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.locations_whitelists_description),
                        color = AppTheme.colors.text.secondary,
                        fontSize = 15.sp,
                        modifier =
                            Modifier.padding(
                                horizontal = 16.dp,
                            ),
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.sp,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Whitelist, bottom and non-recommended items all pass first = false and
                        // no onFocus callback, unlike the common items.
                        state.whitelistsLocations.forEach { location ->
                            LocationTvItem(
                                location = location,
                                selected = (location.code == state.selected?.code),
                                first = false,
                                isRu = state.locale == "ru",
                            ) {
                                val lItem = LocationIntent.LocationPicked(location = location)
                                userAction(lItem)
                            }
                        }
                    }
                }
                // This header always has 24dp top padding, even when no section is shown above it.
                // It has no description text, so only a single 12dp spacer separates it from its
                // items.
                if (state.commonBottomLocations.isNotEmpty()) {
                    Text(
                        text = context.getString(R.string.locations_common_bottom_title),
                        color = AppTheme.colors.text.hint1,
                        fontSize = 22.sp,
                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        fontWeight = FontWeight.Normal,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        state.commonBottomLocations.forEach { location ->
                            LocationTvItem(
                                location = location,
                                selected = (location.code == state.selected?.code),
                                first = false,
                                isRu = state.locale == "ru",
                            ) {
                                val lItem = LocationIntent.LocationPicked(location = location)
                                userAction(lItem)
                            }
                        }
                    }
                }
                // The non-recommended section repeats the whitelist pattern of header, 8dp gap,
                // description and 12dp gap. Its header always uses 24dp top padding, whatever
                // sections precede it.
                if (state.nonRecommendedLocations.isNotEmpty()) {
                    Text(
                        text = context.getString(R.string.locations_non_recommended),
                        color = AppTheme.colors.text.hint1,
                        fontSize = 22.sp,
                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        fontWeight = FontWeight.Normal,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.locations_non_recommended_description),
                        color = AppTheme.colors.text.secondary,
                        fontSize = 15.sp,
                        modifier =
                            Modifier.padding(
                                horizontal = 16.dp,
                            ),
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.sp,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        state.nonRecommendedLocations.forEach { location ->
                            LocationTvItem(
                                location = location,
                                selected = (location.code == state.selected?.code),
                                first = false,
                                isRu = state.locale == "ru",
                            ) {
                                val lItem = LocationIntent.LocationPicked(location = location)
                                userAction(lItem)
                            }
                        }
                    }
                }
            } else {
                // Search results reuse the same item composable with first = false and no onFocus
                // callback. When filteredLocations is empty, nothing renders below the field.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    state.filteredLocations.forEach { location ->
                        LocationTvItem(
                            location = location,
                            selected = (location.code == state.selected?.code),
                            first = false,
                            isRu = state.locale == "ru",
                        ) {
                            val lItem = LocationIntent.LocationPicked(location = location)
                            userAction(lItem)
                        }
                    }
                }
            }
            // Adds 24dp after the last rendered element, so scrolling to the end leaves a margin
            // below the final item.
            Spacer(modifier = Modifier.height(24.dp))
        }
        // The spinner is a sibling of the column inside the ConstraintLayout, centered on the
        // whole screen and placed after the column. It therefore draws on top of the list instead
        // of replacing it.
        if (state.loading) {
            CircularProgressIndicator(
                modifier =
                    Modifier
                        .constrainAs(loader) {
                            centerTo(parent)
                        },
            )
        }
    }
}
