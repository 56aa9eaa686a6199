/*
 * Res groups resource accessors by kind in nested objects, all empty here. Its two functions
 * resolve a relative path under one fixed resource prefix.
 */
package velrenia.velrenia.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  public object drawable {
  }

  public object string {
  }

  public object plurals {
  }

  public object array {
  }

  public object font {
  }

  /**
   * Example: getUri("a.png") passes "composeResources/velrenia.velrenia.generated.resources/a.png"
   * to getResourceUri; readBytes builds the path the same way.
   */
  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String = getResourceUri("composeResources/velrenia.velrenia.generated.resources/$path")

  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/velrenia.velrenia.generated.resources/$path")
}
