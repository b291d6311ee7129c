/*
 * Maps a numeric variant to one Text style: error-coloured, accent, secondary-coloured, small, a
 * shortened chip label, semibold accent, or a rounded banner with a white check icon. Every branch
 * but 16 forces text to be non-null, and variants that are not listed fall through to plain
 * error-coloured text.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors

/**
 * Shows [text] in the look picked by [variant]. Only variant 16, the white-on-dark
 * notice banner, accepts a null [text].
 */
@Composable
fun ResumeTextContent(text: String?, variant: Int) {
    // Variants 3, 5, 6, 7, 10, 11, 15 and anything above 16 reach the else branch. A null text
    // there, as in every branch except 16, throws NullPointerException.
    when (variant) {
        // Variants 0 and 1 share the 20 dp horizontal padding and differ only in colour.
        0 -> Text(
            text = text!!,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colorScheme.error
        )
        1 -> Text(
            text = text!!,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = AppColors.accent
        )
        // Variants 2 and 4 give identical output: error colour in bodySmall, with no padding.
        2 -> Text(
            text = text!!,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
        4 -> Text(
            text = text!!,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
        8 -> Text(text = text!!)
        9 -> Text(text = text!!, color = AppColors.colorSecondaryValue())
        12 -> Text(text = text!!, style = MaterialTheme.typography.bodySmall)
        13 -> {
            // Keeps at most 18 characters and adds the ellipsis only when the text was cut.
            // "Kotlin" shows as "Kotlin".
            val display = if (text!!.length > 18) text.take(18) + "…" else text

            // "Kotlin Multiplatform Mobile" has 27 characters, so it keeps its first 18 and shows
            // as "Kotlin Multiplatfo…". maxLines = 1 holds it to a single line at 11 sp.
            Text(
                text = display,
                fontSize = 11.sp,
                maxLines = 1
            )
        }
        14 -> Text(text = text!!, color = AppColors.accent, fontWeight = FontWeight.SemiBold)
        // The clip comes before the background so the fill follows the 24 dp rounded corners. The
        // padding comes last so it insets the icon and text inside that fill.
        16 -> Row(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(AppColors.colorSurface)
                .padding(horizontal = 18.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.White
            )
            // A null text becomes empty, which leaves only the check icon in the banner.
            Text(text = text ?: "", color = Color.White, fontWeight = FontWeight.Medium)
        }
        else -> Text(text = text!!, color = MaterialTheme.colorScheme.error)
    }
}
