/*
 * Drives MainActivity in Persian through the add and edit screens and the Jalali date dialog. The
 * language is written straight to the DataStore, the dialog is found through ShadowDialog, and
 * then its year, month and day wheels are set or its buttons clicked. Each test then waits for the
 * picked date to show, and the edit test also waits for it to reach the database.
 */
package ir.dalnofen.hesabketab

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import ir.dalnofen.hesabketab.const_val.PrefKeys
import ir.dalnofen.hesabketab.data.local.ds.getDataStore
import ir.dalnofen.hesabketab.model.TransectionType
import ir.dalnofen.hesabketab.model.Types
import ir.dalnofen.hesabketab.util.shamsiToMillis
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PersianDateTest {
    /**
     * The init block runs before the rule property is initialised, so startFresh comes before the
     * rule is created.
     */
    init {
        startFresh()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Walks the view tree depth first and returns the NumberPickers in child order. The
     * destructuring below relies on that order being year, month, day.
     */
    private fun pickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun editInPersianShowsShamsiDatesAndSavesThePickedOne() {
        runBlocking { rule.activity.getDataStore().edit { it[PrefKeys.LANG] = "FA" } }
        insert(row(900, TransectionType.EXPENSE, Types.FOOD, "nan", shamsiToMillis(1404, 2, 9) + 3_600_000))
        rule.waitForText("اخیر")
        rule.tab("گزارش‌ها").performClick()
        rule.tab("داشبورد").performClick()
        // The card shows the stored date zero-padded, as 1404/02/09, while the date field shows a
        // picked date unpadded, as 1403/7/5.
        rule.waitForText("10 : 30 | 1404/02/09")
        rule.onNodeWithContentDescription("edit").performClick()
        rule.waitForText("ویرایش")
        rule.clickBelow("تاریخ")
        rule.waitUntil(5000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val (year, month, day) = pickers(dialog.window!!.decorView)
        year.value = 1403
        month.value = 7
        day.value = 5
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rule.waitForText("1403/7/5")
        rule.onNodeWithText("ویرایش").performClick()
        // The saved date must equal the picked day's start exactly, so the hour added to the
        // inserted row is not kept.
        rule.waitUntil(5000) { runBlocking { dao().getAll() }.single().date == shamsiToMillis(1403, 7, 5) }
    }

    @Test
    fun addInPersianOpensThePersianDialog() {
        runBlocking { rule.activity.getDataStore().edit { it[PrefKeys.LANG] = "FA" } }
        rule.waitForText("اخیر")
        rule.clickAddButton()
        rule.click("افزودن هزینه")
        rule.waitForText("ثبت هزینه")
        rule.clickBelow("تاریخ")
        rule.waitUntil(5000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val today = saman.zamani.persiandate.PersianDate()
        rule.waitForText("${today.shYear}/${today.shMonth}/${today.shDay}")
    }
}
