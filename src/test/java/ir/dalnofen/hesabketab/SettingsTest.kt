/*
 * Changes settings through the UI and checks both the stored DataStore values and the screens,
 * including after the activity is recreated.
 */
package ir.dalnofen.hesabketab

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import ir.dalnofen.hesabketab.const_val.PrefKeys
import ir.dalnofen.hesabketab.util.DsController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    init {
        startFresh()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Reads the preference through a fresh DsController, separately from what the screen shows.
     */
    private fun stored(key: androidx.datastore.preferences.core.Preferences.Key<String>) =
        runBlocking { DsController(rule.activity).getData(key) }

    private fun choose(setting: String, option: String) {
        rule.click(setting)
        rule.waitForText(option)
        rule.click(option)
    }

    @Test
    fun themeAndCurrencyAreKeptAndApplied() {
        rule.awaitDashboard()
        rule.tab("Settings").performClick()
        rule.waitForText("Theme")
        choose("Theme", "Dark")
        // The option labelled Dark is stored as "DARK", and Toman as "TOMAN".
        rule.waitUntil(5000) { stored(PrefKeys.THEME) == "DARK" }
        choose("Currency", "Toman")
        rule.waitUntil(5000) { stored(PrefKeys.CURRENCY) == "TOMAN" }
        rule.tab("Dashboard").performClick()
        // The empty dashboard's total shows the chosen currency. The same text after recreate
        // shows that the choice is read back from storage.
        rule.waitForText("+ 0 Toman")
        rule.activityRule.scenario.recreate()
        rule.waitForText("+ 0 Toman")
        rule.tab("Settings").performClick()
        rule.waitForText("Dark")
    }

    @Test
    fun persianBringsPersianStringsRightToLeftAndKeepsAcrossRestart() {
        rule.awaitDashboard()
        rule.tab("Settings").performClick()
        rule.waitForText("Language")
        choose("Language", "Persian")
        rule.waitForText("تنظیمات")
        assertEquals("FA", stored(PrefKeys.LANG))
        val dashboard = rule.tab("داشبورد").fetchSemanticsNode().boundsInRoot
        val settings = rule.tab("تنظیمات").fetchSemanticsNode().boundsInRoot
        // In the right-to-left layout the dashboard tab lies to the right of the settings tab.
        assertTrue(dashboard.left > settings.left)
        rule.activityRule.scenario.recreate()
        rule.waitForText("فارسی")
        rule.tab("داشبورد").performClick()
        // Under Persian the dashboard total reads in toman, though this test never set the
        // currency.
        rule.waitForText("+ 0 تومان")
    }
}
