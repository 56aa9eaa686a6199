/*
 * Root object for the module's Compose resources. Its nested objects group resources by kind, and
 * both functions prefix a path relative to the module with the module's resource folder before
 * passing it to the Compose resources library.
 */
package pelrinix.qrcodescanner.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
object Res {
  public object drawable
  public object string
  public object array
  public object plurals
  public object font

  /**
   * Paths are relative to this module's resource folder, e.g. "drawable/x.png" becomes
   * "composeResources/pelrinix.qrcodescanner.generated.resources/drawable/x.png".
   */
  public fun getUri(path: String): String =
      getResourceUri("composeResources/pelrinix.qrcodescanner.generated.resources/$path")

  /**
   * Same prefixing as getUri, but returns the file's contents and suspends while they are read.
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/pelrinix.qrcodescanner.generated.resources/$path")
}
