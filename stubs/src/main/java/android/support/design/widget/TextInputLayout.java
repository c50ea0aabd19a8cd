/*
 * Stand-in for the design library's TextInputLayout: a vertical LinearLayout whose error is shown
 * on the first EditText inside it.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the error on the first EditText inside; null clears it. */
    public void setError(CharSequence error) {
        // The design library shows the error below the field; this stub sets it on the EditText.
        EditText editText = findEditText(this);
        if (editText != null) {
            editText.setError(error);
        }
    }

    public CharSequence getError() {
        EditText editText = findEditText(this);
        return editText == null ? null : editText.getError();
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
