/*
 * Holds ten shared composable content lambdas, nine drawing a single icon and one drawing nothing,
 * for callers to pass as content slots. Each one comes from composableLambdaInstance with a fixed
 * integer key and a body. It is then cast to the (Composer, Int) -> Unit shape that callers
 * invoke. Since they live in an object, they are created when the object is first accessed and
 * then reused on every recomposition.
 */
package network.chaintech.velrenia.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import velrenia.velrenia.generated.resources.Res
import velrenia.velrenia.generated.resources.flip_horizontal
import velrenia.velrenia.generated.resources.flip_vertical
import velrenia.velrenia.generated.resources.ic_resize
import velrenia.velrenia.generated.resources.rotate_left
import velrenia.velrenia.generated.resources.rotate_right
import org.jetbrains.compose.resources.painterResource

// Shared composable icon lambdas used by the image cropper dialog, keyed by their compose group keys.
object `ComposableSingletons$ImageCropperDialogKt` {

    /**
     * The key -1183610220 is this lambda's group key; each key must differ from every other key in
     * this object. Passing false leaves the lambda untracked; as an object property it is built
     * once and shared. The Compose compiler adds the skipping and trace code to each block.
     */
    internal val `lambda$_1183610220`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1183610220,
        false,
        @Composable {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // announce nothing for it.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
    ) as (Composer, Int) -> Unit

    /**
     * Each property name repeats its key, with an underscore standing in for a minus sign: key
     * -1183610220 is named _1183610220, while 1110246115 keeps its digits unchanged.
     */
    internal val `lambda$1110246115`: (Composer, Int) -> Unit = composableLambdaInstance(
        1110246115,
        false,
        @Composable {
            // Icons.Default is the same set as Icons.Filled. No tint is passed here, so Icon
            // colours this vector with LocalContentColor from the enclosing component.
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null
            )
        }
    ) as (Composer, Int) -> Unit

    internal val `lambda$_2086967604`: (Composer, Int) -> Unit = composableLambdaInstance(
        -2086967604,
        false,
        @Composable {
            // Like Refresh and ArrowBack, this icon is untinted and follows the surrounding
            // content colour.
            Icon(
                imageVector = Icons.Default.Done,
                contentDescription = null
            )
        }
    ) as (Composer, Int) -> Unit

    /**
     * From here on, the icons use drawables from the generated Res class and a fixed black tint,
     * so they do not follow theme or content colour.
     */
    internal val `lambda$_1525348532`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1525348532,
        false,
        @Composable {
            // painterResource is itself composable and resolves the drawable during composition.
            // The Res.drawable accessor only compiles if the resource exists in the generated set.
            Icon(
                painter = painterResource(Res.drawable.rotate_left),
                contentDescription = null,
                tint = Color.Black
            )
        }
    ) as (Composer, Int) -> Unit

    internal val `lambda$207952899`: (Composer, Int) -> Unit = composableLambdaInstance(
        207952899,
        false,
        @Composable {
            // Mirror of rotate_left, with the same black tint and no description.
            Icon(
                painter = painterResource(Res.drawable.rotate_right),
                contentDescription = null,
                tint = Color.Black
            )
        }
    ) as (Composer, Int) -> Unit

    internal val `lambda$_1227945469`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1227945469,
        false,
        @Composable {
            // Horizontal flip drawable, drawn in black.
            Icon(
                painter = painterResource(Res.drawable.flip_horizontal),
                contentDescription = null,
                tint = Color.Black
            )
        }
    ) as (Composer, Int) -> Unit

    internal val `lambda$_1972581126`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1972581126,
        false,
        @Composable {
            // Vertical flip drawable, drawn in black.
            Icon(
                painter = painterResource(Res.drawable.flip_vertical),
                contentDescription = null,
                tint = Color.Black
            )
        }
    ) as (Composer, Int) -> Unit

    internal val `lambda$_222288091`: (Composer, Int) -> Unit = composableLambdaInstance(
        -222288091,
        false,
        @Composable {
            // Resize drawable; it follows the same painter-plus-black-tint pattern as the rotate
            // and flip icons.
            Icon(
                painter = painterResource(Res.drawable.ic_resize),
                contentDescription = null,
                tint = Color.Black
            )
        }
    ) as (Composer, Int) -> Unit

    internal val `lambda$1177655196`: (Composer, Int) -> Unit = composableLambdaInstance(
        1177655196,
        false,
        @Composable {
            // This is the only vector icon in the object that takes an explicit tint, so it stays
            // black where the other vectors follow the content colour.
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = null,
                tint = Color.Black
            )
        }
    ) as (Composer, Int) -> Unit

    // Empty content slot
    internal val `lambda$470497333`: (Composer, Int) -> Unit = composableLambdaInstance(
        470497333,
        false,
        @Composable { }
    ) as (Composer, Int) -> Unit
}
