/*
 * Binds the transection_widget layout to a typed field. inflate builds the view tree unattached,
 * adds it to the given parent only when asked, and then passes it to bind. bind looks up the one
 * required TextView and wraps it together with the root RelativeLayout.
 */
package ir.dalnofen.hesabketab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.dalnofen.hesabketab.R;

public final class TransectionWidgetBinding implements ViewBinding {
    public final TextView appwidgetText;
    private final RelativeLayout rootView;

    private TransectionWidgetBinding(RelativeLayout relativeLayout, TextView textView) {
        this.rootView = relativeLayout;
        this.appwidgetText = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static TransectionWidgetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TransectionWidgetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false here and adding the view afterwards means bind receives the inflated root
        // itself, not the parent that an attaching inflate would return.
        View root = layoutInflater.inflate(R.layout.transection_widget, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static TransectionWidgetBinding bind(View view) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.appwidget_text);
        // If the TextView is missing, the call fails at once with a message naming its resource.
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.appwidget_text)));
        }
        return new TransectionWidgetBinding((RelativeLayout) view, textView);
    }
}
