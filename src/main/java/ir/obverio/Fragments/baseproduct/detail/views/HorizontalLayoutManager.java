/*
 * Passes the given orientation straight to RtlLinearLM without adding any behavior.
 */
package ir.obverio.Fragments.baseproduct.detail.views;

import ir.obverio.utils.recyclerView.RtlLinearLM;

public final class HorizontalLayoutManager extends RtlLinearLM {

	public HorizontalLayoutManager(int orientation) {
		super(orientation);
	}


}
