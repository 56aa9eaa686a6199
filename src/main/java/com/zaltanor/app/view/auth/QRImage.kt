/*
 * Turns a string into a QR bitmap with ZXing and shows it as a Compose Image. Encoding runs during
 * composition and is cached per data value, while the success and error callbacks run later from
 * an effect.
 */
package com.zaltanor.app.view.auth

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * This is the requested width and height; the bitmap takes whatever size the matrix ZXing returns.
 */
private const val QR_SIZE_PX = 512

/**
 * Draws data as a QR code (dark modules on white, a one-module quiet zone). The code is encoded
 * once per data; onSuccess or onError reports the outcome, and nothing is drawn when encoding fails.
 */
@Composable
fun QRImage(
    data: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    onSuccess: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
) {
    // runCatching turns an encoding exception into a failed Result instead of a crash in
    // composition, and remember(data) re-encodes only when data changes.
    val result = remember(data) { runCatching { encodeQr(data) } }
    // Keyed on result, so each callback fires once per new encoding rather than on every
    // recomposition.
    LaunchedEffect(result) {
        result.fold(onSuccess = { onSuccess() }, onFailure = { onError(it) })
    }
    // On failure the function returns before Image, leaving nothing on screen.
    val bitmap = result.getOrNull() ?: return
    Image(
        bitmap = bitmap,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        filterQuality = filterQuality,
    )
}

private fun encodeQr(data: String): ImageBitmap {
    val matrix = QRCodeWriter().encode(
        data,
        BarcodeFormat.QR_CODE,
        QR_SIZE_PX,
        QR_SIZE_PX,
        mapOf(EncodeHintType.MARGIN to 1)
    )
    val width = matrix.width
    val height = matrix.height
    // Pixels are filled in row-major order, so index i maps to x = i % width and y = i / width;
    // with width 512, i = 1030 gives x = 6, y = 2.
    val pixels = IntArray(width * height) { i ->
        if (matrix.get(i % width, i / width)) android.graphics.Color.BLACK else android.graphics.Color.WHITE
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).asImageBitmap()
}
