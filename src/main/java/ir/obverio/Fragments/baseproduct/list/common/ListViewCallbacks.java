package ir.obverio.Fragments.baseproduct.list.common;

import ir.obverio.views.ProfileEmptyList;

/** What a product list tells its screen: an empty result, and how to show it. */
public interface ListViewCallbacks {

    /** Fills the empty card after a search that found nothing. */
    void showEmptyMessage();

    /** The empty-list picture and texts; null shows the empty search card instead. */
    ProfileEmptyList.EmptyListInfo getEmptyListInfo();
}
