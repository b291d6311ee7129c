package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap

/** The app's own launcher icon, as the system holds it for this package, drawn [size] dp square. */
@Composable
fun ResourceIcon(size: Int) {
    val context = LocalContext.current
    val icon = remember(context) { context.packageManager.getApplicationIcon(context.applicationInfo).toBitmap().asImageBitmap() }
    Image(icon, null, Modifier.size(size.dp))
}
