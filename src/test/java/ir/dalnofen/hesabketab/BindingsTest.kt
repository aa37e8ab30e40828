/*
 * Checks the two generated view bindings against views built under Robolectric. Inflating each
 * layout must yield a root that holds the bound views. Binding a view tree that lacks a required
 * ID must fail with a NullPointerException naming the missing resource.
 */
package ir.dalnofen.hesabketab

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.test.core.app.ApplicationProvider
import ir.dalnofen.hesabketab.databinding.TransectionWidgetBinding
import ir.dalnofen.hesabketab.databinding.TransectionWidgetConfigureBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun bindingsInflateTheirLayoutsAndBindTheirViews() {
        val widget = TransectionWidgetBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.appwidget_text, widget.appwidgetText.id)
        // With no parent given, inflate returns the layout's own root, so the text view's parent
        // is that root and not any outer view.
        assertEquals(widget.root, widget.appwidgetText.parent)
        val parent = LinearLayout(context)
        // Passing true attaches the inflated root to the given LinearLayout, which the check on
        // root.parent confirms.
        val configure = TransectionWidgetConfigureBinding.inflate(LayoutInflater.from(context), parent, true)
        assertEquals(R.id.add_button, configure.addButton.id)
        assertEquals(R.id.appwidget_text, configure.appwidgetText.id)
        assertEquals(parent, configure.root.parent)
    }

    @Test
    fun aLayoutWithoutAViewFailsNamingIt() {
        val empty = assertThrows(NullPointerException::class.java) { TransectionWidgetBinding.bind(RelativeLayout(context)) }
        assertEquals("Missing required view with ID: ir.dalnofen.hesabketab:id/appwidget_text", empty.message)
        val onlyButton = LinearLayout(context).apply { addView(Button(context).apply { id = R.id.add_button }) }
        val noText = assertThrows(NullPointerException::class.java) { TransectionWidgetConfigureBinding.bind(onlyButton) }
        assertEquals("Missing required view with ID: ir.dalnofen.hesabketab:id/appwidget_text", noText.message)
        // With neither view present the message names add_button, so the configure binding looks
        // that one up before appwidget_text.
        val noButton = assertThrows(NullPointerException::class.java) { TransectionWidgetConfigureBinding.bind(LinearLayout(context)) }
        assertEquals("Missing required view with ID: ir.dalnofen.hesabketab:id/add_button", noButton.message)
    }
}
