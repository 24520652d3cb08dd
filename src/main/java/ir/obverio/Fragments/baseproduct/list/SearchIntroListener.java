/*
 * Listener for the voice-search hint that holds the SearchFragment which showed it and keeps
 * TapTargetView's default target-click handling.
 */
package ir.obverio.Fragments.baseproduct.list;

import com.getkeepsafe.taptargetview.TapTargetView;

final class SearchIntroListener extends TapTargetView.Listener {

    final SearchFragment fragment;

    SearchIntroListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public final void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);
    }
}
