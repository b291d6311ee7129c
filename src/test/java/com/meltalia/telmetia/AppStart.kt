/*
 * Prepares one launch of MainActivity for inspection. It starts StubServer at the app's cloud_base
 * address, stores any requested settings in telmetia_prefs, and builds the launch intent from
 * system properties. Once the activity is idle, texts flattens every window's Compose semantics
 * tree into lines and screenshot paints every shown window into one bitmap. Both results go to
 * target/start, and the text is also printed.
 */
package com.meltalia.telmetia

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer
import java.io.File

/**
 * The start (see README): starts the backend stand-in, launches MainActivity as a phone would,
 * with an optional deep-link URI (-Dstart.uri), extras (-Dstart.extras=tab=learn,studio=builder)
 * and stored settings (-Dstart.prefs=intro_seen=true),
 * and writes what the screen shows to target/start/screen.txt and target/start/screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        StubServer.ensureStarted(context.getString(R.string.cloud_base))
        // A returning user's stored settings, e.g. -Dstart.prefs=intro_seen=true,dark=true
        val prefs = context.getSharedPreferences("telmetia_prefs", android.content.Context.MODE_PRIVATE).edit()
        // Entries without '=' are dropped, and an unset property yields one empty entry that is
        // dropped too. The key is the text before the first '=' and the value is all after it, so
        // "a=b=c" stores "b=c" under "a". Exactly "true" or "false" is stored as a boolean, and
        // anything else as a string.
        System.getProperty("start.prefs").orEmpty().split(',').filter { '=' in it }.forEach {
            val value = it.substringAfter('=')
            if (value == "true" || value == "false") prefs.putBoolean(it.substringBefore('='), value.toBoolean())
            else prefs.putString(it.substringBefore('='), value)
        }
        // commit writes synchronously, so the settings are stored before the activity reads them.
        prefs.commit()
        val uri = System.getProperty("start.uri").orEmpty()
        // With a URI the intent is ACTION_VIEW carrying it, still pinned to MainActivity by
        // setClass.
        val intent = if (uri.isBlank()) Intent(context, MainActivity::class.java)
        else Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(context, MainActivity::class.java)
        // Extras use the same key=value split as the settings, but every value is put as a string.
        System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        ActivityScenario.launch<MainActivity>(intent).use {
            rule.waitForIdle()
            val out = File("target/start").apply { mkdirs() }
            // isRoot matches each window's root, and the unmerged tree keeps a child's text apart
            // from its parent's.
            val text = rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { texts(it) }
            File(out, "screen.txt").writeText(text.joinToString("\n") + "\n")
            it.onActivity { activity -> screenshot(activity.window.decorView, File(out, "screen.png")) }
            println("start: wrote ${out.absolutePath}/screen.txt and screen.png\n" + text.joinToString("\n"))
        }
    }

    /**
     * Takes a node's text pieces, then its editable text, then its content descriptions, then
     * recurses into its children in order. A node labelled Send with a child described as Help
     * gives Send, Help.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) +
            node.children.flatMap { texts(it) }

    /** Draws every window of the app (the activity, then dialogs and sheets) into one PNG. */
    private fun screenshot(decor: View, file: File) {
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The private mViews list of WindowManagerGlobal, reached by reflection, holds each
        // attached window's root view.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        // Windows are drawn in list order, each shifted to its on-screen position, so later
        // windows paint over earlier ones.
        views.filter { it.isShown }.forEach { view ->
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); view.draw(canvas); canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
