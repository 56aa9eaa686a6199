package network.chaintech.velrenia.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
     * The key -1183610220 serves as the group key here and as the trace key below. The two must
     * stay equal, and each key must differ from every other key in this object. Passing false
     * leaves the lambda untracked; as an object property it is built once and shared.
     */
    internal val `lambda$_1183610220`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1183610220,
        false
    ) { composer: Composer, changed: Int ->
        if (changed and 3 != 2 || !composer.skipping) {
            // Start and end are each guarded by isTraceInProgress. Keep them as a pair so that
            // every started event is ended. The string is the label traces show for this lambda.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1183610220, changed, -1,
                    "network.chaintech.velrenia.ui.ComposableSingletons\$ImageCropperDialogKt.lambda\$-1183610220.<anonymous> (ImageCropperDialog.kt:231)"
                )
            }
            // A null contentDescription marks the icon as decorative to accessibility services.
            // The auto-mirrored arrow flips in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This branch is reached only when the low two bits of changed equal 2 and the
            // composer reports skipping. skipToGroupEnd moves past the stored contents of this
            // group so the groups after it still line up.
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$1110246115`: (Composer, Int) -> Unit = composableLambdaInstance(
        1110246115,
        false
    ) { composer: Composer, changed: Int ->
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1110246115, changed, -1,
                    "network.chaintech.velrenia.ui.ComposableSingletons\$ImageCropperDialogKt.lambda\$1110246115.<anonymous> (ImageCropperDialog.kt:236)"
                )
            }
            // No tint is given, so this icon takes LocalContentColor from its surroundings. The
            // drawable icons further down are fixed to black instead.
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$_2086967604`: (Composer, Int) -> Unit = composableLambdaInstance(
        -2086967604,
        false
    ) { composer: Composer, changed: Int ->
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2086967604, changed, -1,
                    "network.chaintech.velrenia.ui.ComposableSingletons\$ImageCropperDialogKt.lambda\$-2086967604.<anonymous> (ImageCropperDialog.kt:239)"
                )
            }
            Icon(
                imageVector = Icons.Default.Done,
                contentDescription = null
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$_1525348532`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1525348532,
        false
    ) { composer: Composer, changed: Int ->
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1525348532, changed, -1,
                    "network.chaintech.velrenia.ui.ComposableSingletons\$ImageCropperDialogKt.lambda\$-1525348532.<anonymous> (ImageCropperDialog.kt:149)"
                )
            }
            // painterResource loads the drawable through Compose resources. Color.Black is applied
            // whatever the theme, so the icon stays black in dark themes too.
            Icon(
                painter = painterResource(Res.drawable.rotate_left),
                contentDescription = null,
                tint = Color.Black
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$207952899`: (Composer, Int) -> Unit = composableLambdaInstance(
        207952899,
        false
    ) { composer: Composer, changed: Int ->
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    207952899, changed, -1,
                    "network.chaintech.velrenia.ui.ComposableSingletons\$ImageCropperDialogKt.lambda\$207952899.<anonymous> (ImageCropperDialog.kt:156)"
                )
            }
            Icon(
                painter = painterResource(Res.drawable.rotate_right),
                contentDescription = null,
                tint = Color.Black
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$_1227945469`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1227945469,
        false
    ) { composer: Composer, changed: Int ->
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1227945469, changed, -1,
                    "network.chaintech.velrenia.ui.ComposableSingletons\$ImageCropperDialogKt.lambda\$-1227945469.<anonymous> (ImageCropperDialog.kt:166)"
                )
            }
            // The trace key -1227945469 must match the key passed to composableLambdaInstance
            // above. Reusing one lambda's key for another makes their traces indistinguishable.
            Icon(
                painter = painterResource(Res.drawable.flip_horizontal),
                contentDescription = null,
                tint = Color.Black
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$_1972581126`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1972581126,
        false
    ) { composer: Composer, changed: Int ->
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1972581126, changed, -1,
                    "network.chaintech.velrenia.ui.ComposableSingletons\$ImageCropperDialogKt.lambda\$-1972581126.<anonymous> (ImageCropperDialog.kt:173)"
                )
            }
            Icon(
                painter = painterResource(Res.drawable.flip_vertical),
                contentDescription = null,
                tint = Color.Black
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$_222288091`: (Composer, Int) -> Unit = composableLambdaInstance(
        -222288091,
        false
    ) { composer: Composer, changed: Int ->
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -222288091, changed, -1,
                    "network.chaintech.velrenia.ui.ComposableSingletons\$ImageCropperDialogKt.lambda\$-222288091.<anonymous> (ImageCropperDialog.kt:184)"
                )
            }
            Icon(
                painter = painterResource(Res.drawable.ic_resize),
                contentDescription = null,
                tint = Color.Black
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$1177655196`: (Composer, Int) -> Unit = composableLambdaInstance(
        1177655196,
        false
    ) { composer: Composer, changed: Int ->
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1177655196, changed, -1,
                    "network.chaintech.velrenia.ui.ComposableSingletons\$ImageCropperDialogKt.lambda\$1177655196.<anonymous> (ImageCropperDialog.kt:197)"
                )
            }
            // This vector icon is tinted black like the drawable icons, not left on the content
            // color like the first three icons.
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = null,
                tint = Color.Black
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    // Empty content slot
    internal val `lambda$470497333`: (Composer, Int) -> Unit = composableLambdaInstance(
        470497333,
        false
    ) { composer: Composer, changed: Int ->
        if (changed and 3 != 2 || !composer.skipping) {
            // The body draws nothing, yet the trace event is still started and ended so this slot
            // shows up in traces like the others. When skipped, its group is closed the same way.
            if (isTraceInProgress()) {
                traceEventStart(
                    470497333, changed, -1,
                    "network.chaintech.velrenia.ui.ComposableSingletons\$ImageCropperDialogKt.lambda\$470497333.<anonymous> (ImageCropperDialog.kt:228)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
