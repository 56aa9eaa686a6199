/*
 * Builds lookup maps on Res that hold resources by kind, each one only on first access. Only the
 * drawable map is filled, by _collectCommonMainDrawable0Resources. The string, string-array,
 * plural and font maps are empty.
 */
package velrenia.velrenia.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
      // The collector adds its entries to this mutable map, which is then returned as the
      // read-only value.
      val map = mutableMapOf<String, DrawableResource>()
      _collectCommonMainDrawable0Resources(map)
      map
}

@OptIn(ExperimentalResourceApi::class)
public val Res.allStringResources: Map<String, StringResource> by lazy {
  // No collector is called here, so this map stays empty.
  mutableMapOf<String, StringResource>()
}

@OptIn(ExperimentalResourceApi::class)
public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
  mutableMapOf<String, StringArrayResource>()
}

@OptIn(ExperimentalResourceApi::class)
public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
  mutableMapOf<String, PluralStringResource>()
}

@OptIn(ExperimentalResourceApi::class)
public val Res.allFontResources: Map<String, FontResource> by lazy {
  mutableMapOf<String, FontResource>()
}
