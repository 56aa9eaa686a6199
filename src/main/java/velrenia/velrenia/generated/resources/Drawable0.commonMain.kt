/*
 * Declares five drawable resources, each backed by one XML file with no qualifiers, and exposes
 * them both as Res.drawable extension properties and through a collector that fills a
 * name-to-resource map. Each resource object is built lazily on first access and then reused, so
 * the properties and the map hand out the same instance. The file-level opt-in lets the code call
 * the library's internal resource constructors.
 */
@file:OptIn(InternalResourceApi::class)

package velrenia.velrenia.generated.resources

import kotlin.OptIn
import kotlin.String
import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Private holder of lazy delegates; touching one property builds only that resource, not the other
 * four.
 */
private object CommonMainDrawable0 {
  public val flip_horizontal: DrawableResource by
      lazy { init_flip_horizontal() }

  public val flip_vertical: DrawableResource by
      lazy { init_flip_vertical() }

  public val ic_resize: DrawableResource by
      lazy { init_ic_resize() }

  public val rotate_left: DrawableResource by
      lazy { init_rotate_left() }

  public val rotate_right: DrawableResource by
      lazy { init_rotate_right() }
}

/**
 * Keys must match the resource names; put replaces any existing entry with the same key, and each
 * call forces all five lazy values.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("flip_horizontal", CommonMainDrawable0.flip_horizontal)
  map.put("flip_vertical", CommonMainDrawable0.flip_vertical)
  map.put("ic_resize", CommonMainDrawable0.ic_resize)
  map.put("rotate_left", CommonMainDrawable0.rotate_left)
  map.put("rotate_right", CommonMainDrawable0.rotate_right)
}

internal val Res.drawable.flip_horizontal: DrawableResource
  get() = CommonMainDrawable0.flip_horizontal

/**
 * The id is the type prefix plus the name; the empty qualifier set makes this one file serve every
 * locale, density and theme.
 */
private fun init_flip_horizontal(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:flip_horizontal",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/velrenia.velrenia.generated.resources/drawable/flip_horizontal.xml", -1, -1),
    )
)

internal val Res.drawable.flip_vertical: DrawableResource
  get() = CommonMainDrawable0.flip_vertical

private fun init_flip_vertical(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:flip_vertical",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/velrenia.velrenia.generated.resources/drawable/flip_vertical.xml", -1, -1),
    )
)

internal val Res.drawable.ic_resize: DrawableResource
  get() = CommonMainDrawable0.ic_resize

private fun init_ic_resize(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_resize",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/velrenia.velrenia.generated.resources/drawable/ic_resize.xml", -1, -1),
    )
)

internal val Res.drawable.rotate_left: DrawableResource
  get() = CommonMainDrawable0.rotate_left

private fun init_rotate_left(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:rotate_left",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/velrenia.velrenia.generated.resources/drawable/rotate_left.xml", -1, -1),
    )
)

internal val Res.drawable.rotate_right: DrawableResource
  get() = CommonMainDrawable0.rotate_right

/**
 * Same shape as the other initialisers; only the id and the file path change.
 */
private fun init_rotate_right(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:rotate_right",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/velrenia.velrenia.generated.resources/drawable/rotate_right.xml", -1, -1),
    )
)
