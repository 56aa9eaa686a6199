// Stand-in for com.github.nanihadesuka:LazyColumnScrollbar (my.nanihadesuka.compose.LazyColumnScrollbar),
// published only on a repository not reachable here. Only the member the project calls, on compose
// foundation.
package my.nanihadesuka.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.floor
import kotlin.math.roundToInt

private val BarPadding = 8.dp
private const val HideDelayMillis = 400

/**
 * Wraps a LazyColumn that uses [state] and draws a scrollbar thumb on its end edge. The thumb's
 * length and place follow the share of the items in view; dragging along the bar scrolls the list.
 */
@Composable
fun LazyColumnScrollbar(
    state: LazyListState,
    modifier: Modifier = Modifier,
    settings: ScrollbarSettings = ScrollbarSettings(),
    content: @Composable () -> Unit,
) {
    Box(modifier) {
        content()
        VerticalThumb(state, settings, Modifier.align(Alignment.TopEnd).fillMaxHeight())
    }
}

@Composable
private fun VerticalThumb(state: LazyListState, settings: ScrollbarSettings, modifier: Modifier) {
    val scope = rememberCoroutineScope()
    var dragging by remember { mutableStateOf(false) }
    var dragTop by remember { mutableFloatStateOf(0f) }

    // Share of all items in view, and share scrolled past above the view (both 0..1).
    val realLength by remember(state) {
        derivedStateOf {
            val info = state.layoutInfo
            val visible = info.visibleItemsInfo
            if (info.totalItemsCount == 0 || visible.isEmpty()) return@derivedStateOf 0f
            val first = visible.first()
            val last = visible.last()
            val hiddenTop = if (first.size == 0) 0f else state.firstVisibleItemScrollOffset / first.size.toFloat()
            val shownBottom = if (last.size == 0) 1f
            else ((info.viewportEndOffset - info.afterContentPadding - last.offset) / last.size.toFloat()).coerceIn(0f, 1f)
            ((visible.size - hiddenTop - (1f - shownBottom)) / info.totalItemsCount).coerceIn(0f, 1f)
        }
    }
    val realTop by remember(state) {
        derivedStateOf {
            val info = state.layoutInfo
            val first = info.visibleItemsInfo.firstOrNull()
            if (info.totalItemsCount == 0 || first == null) return@derivedStateOf 0f
            val hiddenTop = if (first.size == 0) 0f else state.firstVisibleItemScrollOffset / first.size.toFloat()
            (first.index + hiddenTop) / info.totalItemsCount
        }
    }
    val length = realLength.coerceAtLeast(settings.thumbMinLength).coerceAtMost(1f)
    // Maps the list's position onto the room the (possibly lengthened) thumb leaves, and back.
    val roomRatio = if (realLength >= 1f) 1f else (1f - length) / (1f - realLength)
    val top = if (dragging) dragTop else (realTop * roomRatio).coerceIn(0f, 1f - length)

    val shown = settings.alwaysShowScrollbar || state.isScrollInProgress || dragging
    val alpha by animateFloatAsState(
        targetValue = if (shown) 1f else 0f,
        animationSpec = tween(durationMillis = if (shown) 75 else 500, delayMillis = if (shown) 0 else HideDelayMillis),
        label = "scrollbar alpha",
    )

    BoxWithConstraints(modifier.width(settings.thumbThickness + BarPadding * 2)) {
        val barHeight = constraints.maxHeight.toFloat()
        // The thumb keeps thumbUnselectedColor even while it is being dragged; in the library, a
        // selected thumb takes thumbSelectedColor instead.
        Box(
            Modifier
                .align(Alignment.TopEnd)
                .offset { IntOffset(0, (barHeight * top).roundToInt()) }
                .padding(end = BarPadding)
                .width(settings.thumbThickness)
                .fillMaxHeight(length)
                .alpha(alpha)
                .clip(CircleShape)
                .background(settings.thumbUnselectedColor)
        )
        // This layer covers the whole bar, so a drag that starts anywhere along it moves the thumb
        // and scrolls the list. By default (ScrollbarSelectionMode.Thumb), the library reacts only
        // to drags that start on the thumb itself.
        Box(
            Modifier
                .matchParentSize()
                .draggable(
                    state = rememberDraggableState { delta ->
                        if (barHeight <= 0f) return@rememberDraggableState
                        dragTop = (dragTop + delta / barHeight).coerceIn(0f, (1f - length).coerceAtLeast(0f))
                        val total = state.layoutInfo.totalItemsCount
                        val exact = (if (roomRatio == 0f) 0f else dragTop / roomRatio) * total
                        val index = floor(exact).toInt().coerceIn(0, (total - 1).coerceAtLeast(0))
                        val itemSize = state.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
                        scope.launch { state.scrollToItem(index, ((exact - index) * itemSize).toInt()) }
                    },
                    orientation = Orientation.Vertical,
                    startDragImmediately = true,
                    onDragStarted = {
                        dragTop = top
                        dragging = true
                    },
                    onDragStopped = { dragging = false },
                )
        )
    }
}
