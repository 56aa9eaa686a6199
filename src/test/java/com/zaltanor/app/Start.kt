package com.zaltanor.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.onAncestors
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.zaltanor.app.view.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts the stand-in servers, lets Robolectric create RsvApplication
 * from the manifest and launch MainActivity, prints the texts on screen after each step and writes
 * target/start-<n>.png. Steps come from -Dstart.steps, separated by '|':
 *   tap:<text>[#n]      taps the first (or n-th) node showing <text> (on a TV, focusing it first)
 *   type:<field>=<text> types into the text field showing <field> (or the n-th field, from 1)
 *   back                presses back
 *   wait:<ms>           lets the app work for that long
 * -Dstart.tv=true starts it as a TV. Run by `mvn test -Dtest=Start -Dstart.steps=...` only.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivity>

    @Test
    fun start() {
        StandIns.api
        val tv = System.getProperty("start.tv") == "true"
        RuntimeEnvironment.setQualifiers(if (tv) "w960dp-h540dp-television" else "w411dp-h891dp")
        if (tv) shadowOf(StandIns.app().getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val prefs = StandIns.app().prefsManager
        prefs.setBoolean("start_mark", true)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Lets the signed-out start's own clean-up (it waits up to 2 s for the VPN dispatcher, then
        // resets the prefs) finish.
        val end = System.currentTimeMillis() + 15_000
        while (prefs.getBoolean("start_mark", false) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        StandIns.gatePings()
        settle(2_000)
        show(0)
        val steps = System.getProperty("start.steps").orEmpty().split('|').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            println("== step ${i + 1}: $step")
            when {
                step == "back" -> scenario.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
                step.startsWith("tap:") -> {
                    val (text, n) = step.removePrefix("tap:").split('#').let { it[0] to (it.getOrNull(1)?.toInt() ?: 1) }
                    val node = compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true)[n - 1]
                    if (tv) {
                        // A TV's D-pad moves focus onto what it then presses (the auth tabs select on focus).
                        scenario.onActivity { it.window.decorView.requestFocusFromTouch() }
                        val focusable = node.onAncestors().filter(SemanticsMatcher.keyIsDefined(SemanticsActions.RequestFocus))
                        if (focusable.fetchSemanticsNodes().isNotEmpty()) focusable.onFirst().performSemanticsAction(SemanticsActions.RequestFocus)
                    }
                    node.performClick()
                }
                step.startsWith("type:") -> {
                    val (field, text) = step.removePrefix("type:").split('=', limit = 2)
                    val fields = compose.onAllNodes(hasSetTextAction())
                    val index = field.toIntOrNull()?.minus(1)
                        ?: fields.fetchSemanticsNodes().indexOfFirst { field in texts(it).joinToString(" ") }
                    fields[index.coerceAtLeast(0)].performTextReplacement(text)
                }
                step.startsWith("wait:") -> settle(step.removePrefix("wait:").toLong())
            }
            settle(1_000)
            show(i + 1)
        }
        scenario.close()
    }

    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            compose.waitForIdle()
            Thread.sleep(50)
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText))).map { it.text }

    private fun show(n: Int) {
        val nodes = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        println("-- screen $n: " + nodes.flatMap { texts(it) }.filter { it.isNotBlank() }.joinToString(" | "))
        val file = File("target/start-$n.png").absoluteFile
        file.parentFile.mkdirs()
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("-- picture: $file")
    }
}
