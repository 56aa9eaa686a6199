/*
 * Holds one registry map per Compose resource kind, keyed by name, and exposes each one as a
 * read-only Map extension on Res. Each backing map is created lazily on first access and starts
 * empty.
 */
package pelrinix.qrcodescanner.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

private val allDrawableResourcesMap: MutableMap<String, DrawableResource> by lazy {
    mutableMapOf()
}

/**
 * The getter hands out the backing map typed as Map, so callers see the same instance but cannot
 * add entries through this property.
 */
public val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesMap

private val allStringResourcesMap: MutableMap<String, StringResource> by lazy {
    mutableMapOf()
}

public val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesMap

private val allStringArrayResourcesMap: MutableMap<String, StringArrayResource> by lazy {
    mutableMapOf()
}

public val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesMap

private val allPluralStringResourcesMap:  MutableMap<String, PluralStringResource> by lazy {
    mutableMapOf()
}

public val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesMap

private val allFontResourcesMap: MutableMap<String, FontResource> by lazy {
    mutableMapOf()
}

public val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesMap
