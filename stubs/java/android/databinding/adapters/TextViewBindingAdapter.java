// Stand-in for the data-binding runtime's android.databinding.adapters.TextViewBindingAdapter (not served by any registry).
package android.databinding.adapters;

import android.widget.TextView;

/** The android:text adapter the generated bindings call. */
public class TextViewBindingAdapter {

    /** Sets the text unless the view already shows the same characters (null counts as empty). */
    public static void setText(TextView view, CharSequence text) {
        String oldText = view.getText().toString();
        String newText = text == null ? "" : text.toString();
        if (oldText.equals(newText)) {
            return;
        }
        view.setText(text);
    }
}
