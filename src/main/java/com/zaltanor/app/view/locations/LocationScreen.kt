/*
 * Renders the location-picker screen and routes every user action back to its view model as a
 * LocationIntent. LocationScreen obtains a Hilt view model for the navigation store, then
 * UpdateState wraps LocationLayout in the shared BaseScreen frame, handing it the dark-mode flag,
 * the view state and a remembered pushIntent reference. LocationLayout reads LocationViewState and
 * shows a description and a search field, then either up to four grouped sections or the filtered
 * results, with a spinner on top while loading. Typing emits SearchInputChanged and tapping a row
 * emits LocationPicked; the view model must publish new state for either to show.
 */
package com.zaltanor.app.view.locations

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zaltanor.app.compose.CustomTextField
import com.zaltanor.app.util.initialFocus

@Suppress("FunctionName")
@Stable
data class LocationScreen(private val command: NavigationCommand) :
    BaseScreen<LocationIntent, LocationViewState, LocationViewModel>(command) {

    @Composable
    override fun provideViewModel(store: ViewModelStoreOwner): LocationViewModel {
        // Scoped to the passed store owner, so every call with the same owner returns the same
        // LocationViewModel instance rather than creating a new one.
        return hiltViewModel<LocationViewModel>(viewModelStoreOwner = store)
    }

    @Composable
    override fun UpdateState(state: LocationViewState, viewModel: LocationViewModel) {
        // Title, close icon and colors configure the shared screen frame; the trailing lambda is
        // the body drawn inside it.
        BaseScreen(
            state,
            viewModel,
            titleRes = R.string.locations_title,
            navigationIcon = Icons.Filled.Close,
            contentColor = AppTheme.colors.icon.home,
            color = AppTheme.colors.background.general
        ) {
            // Read on each recomposition and passed to every row as highlighted, so rows follow
            // whatever the view model's theme manager reports.
            val darkTheme = viewModel.themeManager.isCurrentlyDarkMode()
            // remember keyed on viewModel keeps one bound pushIntent reference while the view
            // model instance is unchanged, so the search field and every row receive the same
            // callback object; a different view model produces a new reference.
            val userAction = remember(viewModel) { viewModel::pushIntent }
            LocationLayout(darkTheme, state, userAction)
        }
    }

}

/**
 * Draws purely from state and never changes it; all input leaves through userAction. Row selection
 * compares codes: with selected null, state.selected?.code is null, so no row with a non-null code
 * shows as selected.
 */
@Composable
fun LocationLayout(
    isDarkMode: Boolean,
    state: LocationViewState,
    userAction: (LocationIntent) -> Unit
) {
    // Used only for getString on the section titles; the other texts go through stringResource.
    val context = LocalContext.current
    // Remembered so the scroll offset survives recomposition; it is not reset when the search text
    // changes or the shown list switches.
    val scrollState = rememberScrollState()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.background.general)
    ) {
        // Both constrainAs blocks below are empty, so neither child is linked to the parent or to
        // the other; the indicator is declared after the column and so is drawn above it.
        val (content, progress) = createRefs()

        // verticalScroll on a plain Column composes every row of every section at once; nothing is
        // loaded lazily.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(content) { }
                .verticalScroll(scrollState)
        ) {
            Spacer(Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.locations_description),
                color = AppTheme.colors.text.secondary,
                fontSize = 12.sp,
                letterSpacing = 0.sp,
                modifier = Modifier.padding(horizontal = 16.dp),
            )

            Spacer(Modifier.height(12.dp))

            // The field is controlled: it shows state.searchInput, so a keystroke appears only
            // after the view model handles SearchInputChanged and publishes the new text.
            val searchInput = state.searchInput
            // Each edit is sent as the whole new string, not a delta; clearing the field sends an
            // empty string, which brings the grouped sections back.
            CustomTextField(
                value = searchInput,
                onValueChange = { locationName -> userAction(LocationIntent.SearchInputChanged(locationName)) },
                minHeight = 36.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                singleLine = true,
                placeholder = {
                    Text(
                        text = stringResource(R.string.locations_search),
                        color = AppTheme.colors.text.hint2
                    )
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = null,
                        tint = AppTheme.colors.text.hint2
                    )
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = AppTheme.colors.text.primary,
                    backgroundColor = Color.Transparent,
                    cursorColor = AppTheme.colors.text.primary,
                    focusedIndicatorColor = AppTheme.colors.text.hint2,
                    unfocusedIndicatorColor = AppTheme.colors.text.hint2
                )
            )

            Spacer(Modifier.height(20.dp))

            // Only a truly empty query shows the grouped sections; any other text, even a single
            // space, switches to filteredLocations, since isEmpty does not trim.
            if (state.searchInput.isEmpty()) {

                if (state.commonLocations.isNotEmpty()) {
                    // This Column exists only when the common list is non-empty, so initialFocus
                    // is applied only then and receives that list.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .initialFocus(state.commonLocations)
                    ) {
                        // Only this list shows the first-launch tip, on its first row.
                        state.commonLocations.forEachIndexed { index, item ->
                            LocationItem(
                                highlighted = isDarkMode,
                                location = item,
                                selected = (item.code == state.selected?.code),
                                showTip = index == 0 && state.isFirstLocationsLaunch,
                                useRussianName = state.locale== "ru",
                                onClick = { userAction(LocationIntent.LocationPicked(item)) }
                            )
                        }
                    }
                }

                // Top padding depends on whether the common list above is shown: with it, 24dp
                // separates the sections; without it, 12dp sits under the 20dp spacer after the
                // search field, 32dp in all.
                if (state.whitelistsLocations.isNotEmpty()) {
                    val title = context.getString(R.string.locations_whitelists)
                    Text(
                        text = title,
                        color = AppTheme.colors.text.hint1,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = if (state.commonLocations.isNotEmpty()) 24.dp else 12.dp,
                            end = 16.dp
                        )
                    )

                    Spacer(Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.locations_whitelists_description),
                        color = AppTheme.colors.text.secondary,
                        fontSize = 12.sp,
                        letterSpacing = 0.sp,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )

                    Spacer(Modifier.height(12.dp))

                    // Unlike the common list, this and the later section lists pass showTip =
                    // false, so the first-launch tip never appears here.
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // useRussianName holds only when locale equals "ru" exactly; a value such
                        // as "ru-RU" or "RU" yields false.
                        state.whitelistsLocations.forEach { item ->
                            LocationItem(
                                highlighted = isDarkMode,
                                location = item,
                                selected = (item.code == state.selected?.code),
                                showTip = false,
                                useRussianName = state.locale== "ru",
                                onClick = { userAction(LocationIntent.LocationPicked(item)) }
                            )
                        }
                    }
                }

                // Unlike the whitelists and non-recommended sections, this one has no description
                // text and always uses 24dp top padding, even when it is the first section shown.
                if (state.commonBottomLocations.isNotEmpty()) {
                    val title = context.getString(R.string.locations_common_bottom_title)
                    Text(
                        text = title,
                        color = AppTheme.colors.text.hint1,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp
                        )
                    )

                    Spacer(Modifier.height(12.dp))

                    Column(modifier = Modifier.fillMaxWidth()) {
                        state.commonBottomLocations.forEach { item ->
                            LocationItem(
                                highlighted = isDarkMode,
                                location = item,
                                selected = (item.code == state.selected?.code),
                                showTip = false,
                                useRussianName = state.locale== "ru",
                                onClick = { userAction(LocationIntent.LocationPicked(item)) }
                            )
                        }
                    }
                }

                // Same layout as the whitelists section, but its title keeps 24dp top padding
                // whatever is shown above it.
                if (state.nonRecommendedLocations.isNotEmpty()) {
                    val title = context.getString(R.string.locations_non_recommended)
                    Text(
                        text = title,
                        color = AppTheme.colors.text.hint1,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp
                        )
                    )

                    Spacer(Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.locations_non_recommended_description),
                        color = AppTheme.colors.text.secondary,
                        fontSize = 12.sp,
                        letterSpacing = 0.sp,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )

                    Spacer(Modifier.height(12.dp))

                    Column(modifier = Modifier.fillMaxWidth()) {
                        state.nonRecommendedLocations.forEach { item ->
                            LocationItem(
                                highlighted = isDarkMode,
                                location = item,
                                selected = (item.code == state.selected?.code),
                                showTip = false,
                                useRussianName = state.locale== "ru",
                                onClick = { userAction(LocationIntent.LocationPicked(item)) }
                            )
                        }
                    }
                }

            } else {
                // Search results show no section headers and no tip; when filteredLocations is
                // empty only the spacers remain, with no empty-state message.
                Column(modifier = Modifier.fillMaxWidth()) {
                    state.filteredLocations.forEach { item ->
                        LocationItem(
                            highlighted = isDarkMode,
                            location = item,
                            selected = (item.code == state.selected?.code),
                            showTip = false,
                            useRussianName = state.locale == "ru",
                            onClick = { userAction(LocationIntent.LocationPicked(item)) }
                        )
                    }
                }
            }

            // Trailing space so the last row is not flush with the bottom edge when scrolled to
            // the end.
            Spacer(Modifier.height(24.dp))
        }


        // The list stays composed and shown while loading; the indicator is only added on top of
        // it and removed once loading is false.
        if (state.loading) {
            CircularProgressIndicator(
                modifier = Modifier.constrainAs(progress) { }
            )
        }
    }
}

@Preview
@Composable
fun LocationPreview() {
    MaterialTheme {
    }
}
