/*
 * A ProductActionbar that adds only an XML-inflatable constructor, passing zero as the default
 * style attribute.
 */
package ir.obverio.views;

import android.content.Context;
import android.util.AttributeSet;

import viewparts.ProductActionbar;

public class BpCardHorizontalActionbar extends ProductActionbar {

    public BpCardHorizontalActionbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
