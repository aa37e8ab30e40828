package ir.dalnofen.hesabketab

import android.os.SystemClock
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import ir.dalnofen.hesabketab.data.local.ds.getDataStore
import ir.dalnofen.hesabketab.data.local.room.HesabKetabDao
import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import ir.dalnofen.hesabketab.model.TransectionType
import ir.dalnofen.hesabketab.model.Types
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/**
 * Each test starts with no settings (they live in the one DataStore of the test JVM), and with
 * Android's clock, which Robolectric starts in 1970, at today.
 */
fun startFresh() {
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    runBlocking {
        ApplicationProvider.getApplicationContext<android.content.Context>().getDataStore().edit { it.clear() }
    }
}

fun AppRule.waitForText(text: String, timeout: Long = 10_000) =
    waitUntil(timeout) { onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

fun AppRule.waitForNoText(text: String, timeout: Long = 10_000) =
    waitUntil(timeout) { onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }

/** Waits for the dashboard that the splash hands over to. */
fun AppRule.awaitDashboard() = waitForText("Recent")

/** The app's DAO, as Koin hands it to the repositories. */
fun dao(): HesabKetabDao = GlobalContext.get().get()

fun row(amount: Long, type: TransectionType, category: Types, description: String, date: Long) =
    HesabKetabEntity(0, amount, type, category.en, category.key, description, date, "10 : 30")

fun insert(vararg rows: HesabKetabEntity) = runBlocking { rows.forEach { dao().insert(it) } }

fun AppRule.click(text: String) = onNodeWithText(text, useUnmergedTree = true).performClick()

/** The bottom bar's item with the given title. */
fun AppRule.tab(title: String) = onNode(hasText(title) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

/** The add button: the one clickable node with no text inside it. */
fun AppRule.clickAddButton() {
    val fab = SemanticsMatcher("clickable without text") { node ->
        SemanticsActions.OnClick in node.config && node.texts().isEmpty()
    }
    onNode(fab).performSemanticsAction(SemanticsActions.OnClick)
}

/** Clicks the clickable node that starts nearest below the given label, such as a date card. */
fun AppRule.clickBelow(label: String) {
    val top = onNodeWithText(label, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.bottom
    val nodes = onAllNodes(hasClickAction()).fetchSemanticsNodes()
    val below = nodes.indices.filter { nodes[it].boundsInRoot.top >= top }
    onAllNodes(hasClickAction())[below.minBy { nodes[it].boundsInRoot.top }].performClick()
}

private fun SemanticsNode.texts(): List<String> =
    (config.getOrElseNullable(SemanticsProperties.Text) { null }?.map { it.text } ?: emptyList()) +
        children.flatMap { it.texts() }
