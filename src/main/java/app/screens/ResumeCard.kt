/*
 * Renders a card in a lazy list item where the user types a friend's code and redeems it. The text
 * field writes straight into friendCode, and the button hands that state, together with the job
 * link, role and summary holders, to RedeemFriendCode. Those shared states are the only link
 * between this card and the redeem step.
 */
package app.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meltalia.telmetia.data.RewardsDto
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.ResumeCard(scope: CoroutineScope, friendCode: MutableState<String>, jobUrl: MutableState<String?>, roleQuery: MutableState<String?>, jobSummary: MutableState<RewardsDto?>) {
                                                    SoftCard {
                                                        Text("Have a friend's code?", style = MaterialTheme.typography.titleMedium)
                                                        OutlinedTextField(friendCode.value, onValueChange = { friendCode.value = it }, modifier = Modifier.fillMaxWidth(), label = friendCodeLabel, singleLine = true, shape = RoundedCornerShape(12.dp))
                                                        // The click handler is remembered with scope as its
                                                        // key, so it is rebuilt only when scope changes. The
                                                        // button stays disabled until the code has at least
                                                        // five characters: "AB12" leaves it off, and "AB123"
                                                        // turns it on.
                                                        Button(onClick = remember(scope) { RedeemFriendCode(scope, friendCode, jobUrl, roleQuery, jobSummary) }, modifier = Modifier.fillMaxWidth().height(46.dp), enabled = friendCode.value.length >= 5, shape = RoundedCornerShape(12.dp), content = redeemCodeLabel)
                                                    }
}
