/*
 * Dispatches on an integer mode to one of many small conversions packed into a single Function1.
 * Each branch casts the argument to the type its mode expects, then returns a derived value, a
 * copied state, or Unit after a side effect. Callers must pair each mode with the right argument
 * type, because a mismatch throws ClassCastException at the cast. Any mode outside 0 to 28 falls
 * to the last branch, which expects a Pair.
 */
package app.screens

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.nav.SlugRoute
import app.viewmodel.IntakeUiState
import app.viewmodel.QuizUiState
import app.viewmodel.SubmitState
import com.meltalia.telmetia.data.ChatMessage
import com.meltalia.telmetia.data.InterviewRow
import com.meltalia.telmetia.data.NoteDto
import com.meltalia.telmetia.data.PfMissing
import com.meltalia.telmetia.data.PfStat
import com.meltalia.telmetia.data.ResumeRunSummary
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.RoadmapModuleDto
import kotlinx.serialization.json.JsonBuilder

class DtoFieldMapper(val mode: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (mode) {
            // Integer division truncates toward zero: 7 gives 2, and -7 gives -2.
            0 -> (p1 as Int) / 3
            1 -> {
                val row = p1 as InterviewRow
row.id
            }
            2 -> {val entry = p1 as Map.Entry<*, *>
// Only the first character is upper-cased and the rest is kept as is, so key "total" with value 4
// yields "Total 4". An empty key stays empty, and the result then starts with a space.
val key = (entry.key as String).let { s -> if (s.isEmpty()) s else s[0].toString().uppercase() + s.substring(1) }
"$key ${entry.value}"
            }
            3 -> {  val scope = p1 as DrawScope
  // The stroke is 20% of the shorter side, and the arc box is inset by half a stroke so the stroke
  // stays inside the bounds. For a 100 by 100 canvas this gives thickness 20, top-left (10, 10)
  // and an 80 by 80 arc box.
  val side = scope.size.minDimension
  val thickness = side * 0.20f
  val topLeft = Offset(thickness / 2, thickness / 2)
  val arcSize = Size((side / 2 - thickness / 2) * 2, (side / 2 - thickness / 2) * 2)
  // Four arcs, each in its own colour, are drawn at fixed start angles and sweeps in degrees. The
  // line then runs from the centre to the ring's stroke centre on the right, which is (50, 50) to
  // (90, 50) in the 100 by 100 example.
  scope.drawStrokeArc(topLeft, arcSize, thickness, Color(0xFFEA4335), start = 200f, sweep = 90f)
  scope.drawStrokeArc(topLeft, arcSize, thickness, Color(0xFFFBBC05), start = 140f, sweep = 60f)
  scope.drawStrokeArc(topLeft, arcSize, thickness, Color(0xFF34A853), start = 50f, sweep = 90f)
  scope.drawStrokeArc(topLeft, arcSize, thickness, Color(0xFF4285F4), start = -40f, sweep = 85f)
  scope.drawLine(Color(0xFF4285F4), Offset(side * 0.5f, side * 0.5f), Offset(side - thickness / 2, side * 0.5f), thickness, StrokeCap.Butt)
  Unit
}
            4 -> {
val s = p1 as String
s
}
            5 -> {
p1 as DisposableEffectScope
DisposeAction(0)
            }
            6 -> {val message = p1 as ChatMessage
message.id
            }
            7 -> {
val dto = p1 as RoadmapDto
dto.id
            }
            8 -> {
val dto = p1 as RoadmapModuleDto
dto.id
            }
            9 -> {
val dto = p1 as NoteDto
dto.id
            }
            10 -> {val missing = p1 as PfMissing
missing.name.lowercase()
            }
            11 -> {val stat = p1 as PfStat
"${stat.label} | ${stat.value}"
            }
            12 -> {
p1 as DisposableEffectScope
DisposeAction(1)
             }
            13 -> { val view = p1 as android.webkit.WebView
 view.destroy()
 Unit
}
            14 -> {
val summary = p1 as ResumeRunSummary
summary.id
 }
            15 -> {
val id = p1 as Int
-id
}
            16 -> {
p1 as AnimatedContentTransitionScope<*>
fadeIn() togetherWith fadeOut()
}
            17 -> { val slug = p1 as String
 pendingRoute.value = SlugRoute(slug)
 Unit
}
            18 -> { val view = p1 as android.webkit.WebView
 view.destroy()
 Unit
}
            19 -> {
p1 as AnimatedContentTransitionScope<*>
fadeIn() togetherWith fadeOut()
}
            20 -> {
val builder = p1 as JsonBuilder
builder.ignoreUnknownKeys = true
Unit
}
            21 -> {
val state = p1 as QuizUiState
// Every answer is reset to -1, one slot per question, and a missing quiz or question list gives an
// empty list. The result and error are cleared too.
val size = state.quiz?.questions?.size ?: 0
state.copy(answers = List(size) { -1 }, result = null, error = null)
}
            22 -> {
val builder = p1 as JsonBuilder
builder.ignoreUnknownKeys = true
Unit
}
            23 -> {
val builder = p1 as JsonBuilder
builder.ignoreUnknownKeys = true
Unit
            }
            24 -> {
val state = p1 as SubmitState
// Marks a submission as in progress and clears any earlier error and completion flag.
state.copy(busy = true, error = null, done = false)
}
            25 -> {
val builder = p1 as JsonBuilder
builder.ignoreUnknownKeys = true
Unit
            }
            26 -> {
val builder = p1 as JsonBuilder
builder.ignoreUnknownKeys = true
Unit
}
            27 -> {
val builder = p1 as JsonBuilder
builder.ignoreUnknownKeys = true
Unit
            }
            28 -> {
val state = p1 as IntakeUiState
val intake = state.intake
// Without an intake, the state is returned unchanged.
if (intake != null) {
    val (answers, selections) = intakeMaps(intake)
    state.copy(answers = answers, questionCount = intake.questions.size, selections = selections)
} else {
    state
}
            }
            else -> {val p = p1 as Pair<*, *>
"\"${p.first}\":\"${(p.second as String).replace("\"", "")}\""
            }
        }
    }
}
