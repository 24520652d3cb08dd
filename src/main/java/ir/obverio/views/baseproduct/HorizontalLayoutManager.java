/*
 * RtlLinearLM subclass whose no-argument constructor passes RecyclerView.HORIZONTAL to m1, then
 * calls m with null and, when w is set, clears it and calls x0.
 */
package ir.obverio.views.baseproduct;

import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.utils.recyclerView.RtlLinearLM;

public final class HorizontalLayoutManager extends RtlLinearLM {
    public HorizontalLayoutManager() {
        m1(RecyclerView.HORIZONTAL);
        m(null);
        if (w) {
            w = false;
            x0();
        }
    }
}
