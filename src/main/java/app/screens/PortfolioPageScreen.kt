/*
 * Renders the portfolio page settings as a card in a lazy list: an address field and a row of
 * theme chips. Both send their changes to the view model and never edit the DTO.
 */
package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.telmetia.ui.PortfolioViewModel2
import app.ui.AppColors
import com.meltalia.telmetia.data.PortfolioDto

/**
 * The field always shows dto.username and only forwards keystrokes, so its text changes only when
 * a new instance with an updated DTO is composed. The theme chips offer three fixed names, with
 * dto.theme passed as the current choice.
 */
class PortfolioPageScreen(
  private val dto: PortfolioDto,
  private val state: PortfolioViewModel2,
) {
  // List item that shows the page settings inside a card.
  val item: @Composable LazyItemScope.() -> Unit = {
    SoftCard(content = card)
  }

  // Page address field and theme choice.
  val card: @Composable ColumnScope.() -> Unit = {
    Text("Page address", style = MaterialTheme.typography.titleMedium)
    OutlinedTextField(
      value = dto.username,
      onValueChange = { state.onUsernameChange(it) },
      modifier = Modifier.fillMaxWidth(1.0f),
      label = { Text("Username") },
      supportingText = { Text("profiles.example/u/" + dto.username.ifEmpty { "…" }, color = AppColors.colorSecondaryValue()) },
      singleLine = true,
      shape = RoundedCornerShape(10),
    )
    val strings = listOf("classic", "modern", "minimal")
    optionChips(strings, dto.theme, onSelect = { state.onThemeChange(it) })
  }
}
