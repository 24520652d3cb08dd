/*
 * A radio button that carries a string value and an integer index from its XML attributes, so a
 * checked button can be mapped back to data.
 */
package ir.obverio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import ir.obverio.R;

public class InformativeRadioButton extends AppCompatRadioButton {

    public String value = null;
    public Integer index = -1;

    public InformativeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.radioButtonStyle);
        // Without attributes, or when one is absent, value stays null and index stays -1.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.InformativeRadioButton, 0, 0);
            try {
                a.getString(R.styleable.InformativeRadioButton_hidden_text);
                value = a.getString(R.styleable.InformativeRadioButton_value);
                index = a.getInteger(R.styleable.InformativeRadioButton_index, -1);
            } finally {
                a.recycle();
            }
        }
    }
}
