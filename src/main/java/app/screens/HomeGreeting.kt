/*
 * Renders the top item of a home list as either an account header or a greeting line, both built
 * from the same optional user. Instances are passed where a composable taking a LazyItemScope is
 * expected, and invoke branches on kind. A null user gives the sign-in prompt in the header branch
 * and the word there in the greeting.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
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
import com.meltalia.telmetia.data.MeDto

/** Home list header. [kind]: 0 = account header (sign-in prompt or avatar with name and email),
 *  otherwise the "Hi" greeting with a one-line description. */
class HomeGreeting(private val user: MeDto?, private val kind: Int) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        when (kind) {
            // The 20 dp horizontal and 6 dp vertical padding apply to both the sign-in prompt and
            // the signed-in header.
            0 -> Column(Modifier.padding(horizontal = 20.dp, vertical = 6.dp)) {
                // A null user means no account is signed in, so the header asks the user to sign
                // in instead of showing account details.
                if (user == null) {
                    Text(
                        "Sign in",
                        fontSize = 26.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    Text(
                        "Save your roadmaps, resumes and interviews, and unlock the full lessons.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Round avatar showing the first letter of the name, or of the email
                        Box(
                            Modifier.size(52.dp).clip(CircleShape).background(AppColors.accent),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The initial comes from the trimmed name, or from the email when name
                            // is null, so a name of "  ada" gives A.
                            Text(
                                (user.name ?: user.email).trim().first().uppercase(),
                                color = Color.White,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.ExtraBold,
                            )
                        }
                        Column {
                            // Without a name the title falls back to a fixed label, while the
                            // email line below still shows.
                            Text(
                                user.name ?: "Your account",
                                fontSize = 22.sp,
                                fontWeight = FontWeight.ExtraBold,
                            )
                            Text(user.email,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
            else -> {
                // Only the first space-separated word is kept: "Ada Lovelace" gives Hi Ada, and a
                // null user or a null name gives Hi there.
                val firstName = (user?.name ?: "there").trim()
                    .split(" ").first()
                // These two texts go straight into the list item with no wrapping column or
                // padding, unlike the header branch.
                Text(
                    "Hi $firstName",
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                Text(
                    "Pick up where you left off, or start something new.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
