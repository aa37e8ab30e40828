/*
 * Binds the transection_widget_configure layout, holding its Button and EditText on a LinearLayout
 * root. inflate builds the tree unattached, adds it to the parent only when asked, and passes it
 * to bind. bind checks the two required children in order and fails on the first one that is
 * missing.
 */
package ir.dalnofen.hesabketab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.dalnofen.hesabketab.R;

public final class TransectionWidgetConfigureBinding implements ViewBinding {
    public final Button addButton;
    public final EditText appwidgetText;
    private final LinearLayout rootView;

    private TransectionWidgetConfigureBinding(LinearLayout linearLayout, Button button, EditText editText) {
        this.rootView = linearLayout;
        this.addButton = button;
        this.appwidgetText = editText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TransectionWidgetConfigureBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TransectionWidgetConfigureBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching lets the root itself reach bind, and the view is added to
        // the parent by hand below.
        View root = layoutInflater.inflate(R.layout.transection_widget_configure, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static TransectionWidgetConfigureBinding bind(View view) {
        // Tracks which view was being looked up, for the error message
        int missingId = R.id.add_button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.add_button);
        if (button != null) {
            // This is advanced before the EditText lookup so a failure names the right view. For
            // example, a layout that lacks only the EditText reports appwidget_text rather than
            // add_button.
            missingId = R.id.appwidget_text;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.appwidget_text);
            if (editText != null) {
                // This line is reached only when both children are found, and the root is cast to
                // LinearLayout.
                return new TransectionWidgetConfigureBinding((LinearLayout) view, button, editText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
