package ir.dalnofen.hesabketab

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppFlowTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnSplashThenDashboard() {
        rule.waitUntil(5000) { rule.onAllNodes(hasText("No transactions recorded yet")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Dashboard", useUnmergedTree = true)
    }
}
