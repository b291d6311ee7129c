/*
 * Builds the onboarding screen, where the user gives a resume file, a link or a short text plus
 * optional background and study-hours choices. It also builds a small field helper that offers its
 * starting text back and can attach a file. OnboardingContent draws everything from GapViewModel's
 * ui state and sends each edit back through the view model's update methods, so the draft lives in
 * the view model rather than in the composable. Its single when picks one branch per
 * recomposition: busy shows progress, a present result shows what was read, and otherwise the
 * input form is shown. File bytes are read on Dispatchers.IO inside a coroutine tied to the
 * composition before being handed on.
 */
package app.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.telmetia.ui.AccountState
import app.telmetia.ui.GapViewModel
import androidx.compose.runtime.produceState
import app.api.ApiHolder
import app.api.ErrorMapper
import app.ui.AppColors
import com.meltalia.telmetia.data.OnboardingResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Choices for where the user is now, asked when no resume was given. */
val backgrounds = listOf("Student or fresher", "1 to 3 years in another field", "3+ years in another field", "Already in IT, moving up")

/** Choices for study time, in hours a week. */
val studyHours = listOf("3-5", "6-10", "10-15", "15+")

/** Onboarding: takes a resume, a link or a short text about the user plus a few optional answers, then shows what was read. */
@Composable
fun OnboardingContent(acct: AccountState, onDone: (OnboardingResult?) -> Unit, onSignIn: () -> Unit, vm: GapViewModel = viewModel()) {
  val ctx = LocalContext.current
  val scope = rememberCoroutineScope()
  val state by vm.ui.collectAsState()
  // signedIn is true only when acct.me is non-null and its consented flag is true; a null me or a
  // null or false flag both count as signed out.
  val signedIn = acct.me?.consented == true
  val draft = state.draft

  // Holds the last file-read failure message as local UI state, not in the view model, and is
  // cleared at the start of each new pick.
  var fileError by remember { mutableStateOf<String?>(null) }
  // GetContent gives a null uri when the user cancels the chooser, and then nothing happens.
  val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
    if (uri != null) {
      scope.launch {
        fileError = null
        // runCatching turns any read exception into fileError; a throwable whose message is null
        // leaves no error shown.
        runCatching {
          withContext(Dispatchers.IO) {
            // The whole file is loaded into memory; if the resolver gives no stream an empty array
            // is used instead of failing, and a uri without a last path segment is named "resume".
            val bytes = ctx.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
            (uri.lastPathSegment ?: "resume") to bytes
          }
        }.onSuccess { vm.attachFile(it) }.onFailure { fileError = it.message }
      }
    }
  }

  // Keyed on both values, so it reruns when the user signs in or a new result arrives; with a null
  // result saved compares as null, not false, so nothing is saved.
  LaunchedEffect(signedIn, state.result) {
    // Saves a result made before sign-in once the user is signed in.
    if (signedIn && state.result?.saved == false) vm.saveResult()
  }

  // Asks before leaving while the details are still being read.
  ConfirmBackHandler(
    enabled = state.busy && !state.slow,
    title = "Reading your details",
    message = "We are still reading what you gave us. Going back stops it.",
    onConfirm = {
      vm.cancelOnboarding()
      onDone(null)
    },
  )

  // Read once into a local so the smart cast to non-null holds inside the result branch.
  val result = state.result

  Column(
    Modifier
      .fillMaxSize()
      .verticalScroll(rememberScrollState())
      .padding(horizontal = 20.dp, vertical = 8.dp),
    verticalArrangement = Arrangement.spacedBy(14.dp),
  ) {
    // Order matters: busy is checked first, so progress shows even while an earlier result is
    // still held.
    when {
      state.busy -> {
        LoadingMessage(
          "Reading your details",
          listOf("Opening your file", "Finding your roles and skills", "Working out your years of experience", "Setting up your roadmap"),
          1500L,
        )
        // When slow is set, the back confirmation is switched off and this card offers a way out
        // instead, which skips onboarding rather than cancelling it.
        if (state.slow) {
          SoftCard {
            TextCaption("This is taking longer than usual. You can go back and continue later.")
            Button(
              onClick = {
                vm.skipOnboarding()
                onDone(null)
              },
              modifier = Modifier.fillMaxWidth(),
            ) { Text("Continue in front") }
          }
        }
      }

      result != null -> {
        Text("Here is what we found", fontSize = 26.sp, fontWeight = FontWeight.SemiBold)

        SoftCard(color = AppColors.highlightColor()) {
          // A background the user picked in the draft wins over the one that was read; for
          // example, draft "Student or fresher" with a different read value shows "Student or
          // fresher".
          KeyValueRow("Your background", state.draft.level.ifBlank { result.level })
          KeyValueRow("Your role", result.roles.joinToString(", "))
        }

        // Nothing about the user's background was read or given yet.
        if (result.level.isBlank() && draft.level.isBlank()) {
          SoftCard {
            FieldLabel("Where are you now?")
            optionChips(backgrounds, draft.level) { vm.updateBackground(it) }
          }
        }

        // Hands the result to the caller even when it has not been saved yet.
        PrimaryButton("See my roadmap", onClick = { onDone(result) })

        // Sign in is offered only while the result is unsaved and the user is signed out; after
        // sign-in the effect above saves the result.
        if (!result.saved && !signedIn) {
          Button(
            onClick = onSignIn,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = RoundedCornerShape(12.dp),
          ) { Text("Sign in") }
        }
      }

      else -> {
        Text("Let's start with you", fontSize = 26.sp, fontWeight = FontWeight.SemiBold)
        Text(
          "Give us any one of these. We read it and set up your roadmap, resume tools and interview practice around you.",
          color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        SoftCard(color = AppColors.highlightColor()) {
          SecondaryButton(text = draft.file?.first ?: "Upload your resume (PDF or Word)", onClick = { picker.launch("*/*") })
          draft.file?.let { (name, bytes) -> FilePreview(name, bytes) }
          fileError?.let {
            Spacer(Modifier.height(8.dp))
            TextCaption(it)
          }
        }

        OutlinedTextField(
          value = draft.linkedin,
          onValueChange = ResumeFieldHandler(vm, 0),
          modifier = Modifier.fillMaxWidth(),
          label = { Text("LinkedIn, GitHub, or portfolio link") },
          placeholder = { Text("Paste a link") },
          singleLine = true,
          shape = RoundedCornerShape(12.dp),
        )
        OutlinedTextField(
          value = draft.about,
          onValueChange = ResumeFieldHandler(vm, 1),
          modifier = Modifier.fillMaxWidth().heightIn(min = 110.dp),
          label = { Text("About you") },
          placeholder = { Text("No resume or link? Tell us about yourself.") },
          shape = RoundedCornerShape(12.dp),
        )

        Text("A few optional questions", style = MaterialTheme.typography.titleSmall)
        // With a file attached, the background question is hidden because experience is taken from
        // the resume.
        if (draft.file == null) {
          Text(
            "Where are you now?",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
          )
          optionChips(backgrounds, draft.level) { vm.updateBackground(it) }
        } else {
          Text(
            "We will read your years of experience from the resume.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
          )
        }
        Text(
          "Hours a week you can study",
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
        )
        optionChips(studyHours, draft.hours) { vm.updateHours(it) }

        // state.error comes from the view model and is shown apart from the local fileError.
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }

        // A file, a link or at least 20 characters about the user is needed to go on.
        val canContinue = !(draft.file == null && draft.linkedin.isBlank() && draft.about.trim().length < 20)
        PrimaryButton("Continue", enabled = canContinue, onClick = { vm.continueOnboarding() })
        // Skip ends onboarding with null, as going back does, without calling the view model.
        TextButton(onClick = { onDone(null) }, modifier = Modifier.fillMaxWidth()) {
          Text("Skip")
        }
      }
    }
    Spacer(Modifier.height(110.dp))
  }
}

/**
 * Shows an optional "Use this" button that sends the field's starting text to onText, and an
 * attach button that reads a picked file into memory and previews it through FilePreview.
 */
@Composable
fun InputField(current: String, enabled: Boolean = true, onText: (String) -> Unit) {
  val ctx = LocalContext.current
  val scope = rememberCoroutineScope()
  // offer holds the text for the "Use this" button; seen records which starting text has already
  // been offered.
  var offer by remember { mutableStateOf<String?>(null) }
  var seen by remember { mutableStateOf("") }
  var reading by remember { mutableStateOf(false) }
  var error by remember { mutableStateOf<String?>(null) }
  var picked by remember { mutableStateOf<Pair<String, ByteArray>?>(null) }

  // Keyed on Unit, so this runs once when the field enters composition; later changes to current
  // are not offered.
  LaunchedEffect(Unit) {
    // Offers the text the field started with, so it can be put back later.
    if (enabled && current.isNotBlank() && current != seen) {
      seen = current
      offer = current
    }
  }

  val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
    if (uri != null) {
      scope.launch {
        // reading disables the attach button and swaps its label for a spinner until the read
        // ends; it is reset after runCatching, so a failed read also re-enables the button.
        reading = true
        error = null
        runCatching {
          withContext(Dispatchers.IO) {
            // Same read as the onboarding picker, but the fallback name is "file".
            val bytes = ctx.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
            (uri.lastPathSegment ?: "file") to bytes
          }
        }.onSuccess { picked = it }.onFailure { error = it.message }
        reading = false
      }
    }
  }

  Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      // The button appears only after a starting text was offered, and it sends that saved text,
      // not any later value of current.
      offer?.let { text ->
        Button(onClick = { onText(text) }, shape = RoundedCornerShape(10.dp)) { Text("Use this") }
      }
      Button(onClick = { picker.launch("*/*") }, enabled = !reading, shape = RoundedCornerShape(10.dp)) {
        if (reading) CircularProgressIndicator() else Text("Attach a file")
      }
    }
    error?.let {
      Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    }
    // The picked file is only previewed here; it is never passed to onText.
    picked?.let { (name, bytes) -> FilePreview(name, bytes) }
  }
}

/** A picked file: its name and size, then the start of the text the server reads from it (resume/extract). */
@Composable
fun FilePreview(name: String, bytes: ByteArray) {
  val text by produceState<String?>(null, name, bytes) {
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
      .addFormDataPart("file", name, bytes.toRequestBody("application/octet-stream".toMediaTypeOrNull())).build()
    value = runCatching { ApiHolder.api.extractResume(body).text.ifBlank { "No text could be read from this file." } }
      .getOrElse { ErrorMapper.getErrorMessage(it) }
  }
  Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
    TextCaption("$name · ${(bytes.size + 1023) / 1024} KB")
    Text(text?.take(280) ?: "Reading the file…", style = MaterialTheme.typography.bodySmall, maxLines = 5)
  }
}
