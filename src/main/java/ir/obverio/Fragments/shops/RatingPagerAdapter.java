/*
 * Builds the three pages of the shop's pager and remembers the info and buy-conditions pages so
 * that other code can reach them. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected
 * page is resumed; the others stay started.
 */
package ir.obverio.Fragments.shops;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ir.obverio.models.Shop;

/**
 * The shop page's tabs, right to left as the app reads: comments, buy conditions, contact info
 * (the page opens on the last). The info and buy-conditions pages are kept here, so the shop's
 * answer can fill them.
 */
public class RatingPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"نظرات کاربران", "شرایط خرید", "اطلاعات تماس"};

    /**
     * Null until the pager instantiates that page.
     */
    public ShopInfoFragment infoFragment;
    public ShopBuyConditionsFragment buyConditionsFragment;
    private final String shopName;
    private final int shopId;

    public RatingPagerAdapter(FragmentManager fm, String shopName, int shopId) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.shopName = shopName;
        this.shopId = shopId;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Only the comments page gets arguments: a Shop built from the id and name, stored
                // under the key "shop".
                ShopCommentsFragment comments = new ShopCommentsFragment();
                Bundle args = new Bundle();
                args.putParcelable("shop", new Shop(shopId, shopName));
                comments.setArguments(args);
                return comments;
            case 1:
                return ShopBuyConditionsFragment.newInstance();
            default:
                return ShopInfoFragment.newInstance();
        }
    }

    /** Keeps the pages the pager made (or found again after a restore) for the shop's answer. */
    @Override
    public Object instantiateItem(android.view.ViewGroup container, int position) {
        // getItem runs only when the fragment manager has no page for this position. After a
        // restore, super returns the existing fragment, so catching pages here rather than in
        // getItem keeps both fields pointing at the live pages.
        Object page = super.instantiateItem(container, position);
        if (page instanceof ShopInfoFragment)
            infoFragment = (ShopInfoFragment) page;
        else if (page instanceof ShopBuyConditionsFragment)
            buyConditionsFragment = (ShopBuyConditionsFragment) page;
        return page;
    }

    @Override
    public int getCount() {
        // The titles array fixes the page count, and a page's position indexes it directly.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
