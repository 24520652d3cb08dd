/*
 * Holds one shop's current and previous price for a discount and turns each into display text, a
 * formatted number followed by the unit string from resources.
 */
package ir.obverio.models;

import android.content.Context;

import ir.obverio.R;

import t6.PriceFormatter;

public class DiscountInfo {
    String shop_name;
    int old_price;
    int price;

    public int getOldPrice() {
        return old_price;
    }

    public String getOldPriceText(Context context) {
        // A zero old price means there is no earlier price, so an empty string is shown instead of
        // "0".
        if (old_price == 0) {
            return "";
        }else
        return PriceFormatter.formatPrice(old_price) + " " + context.getString(R.string.tuman);
    }

    public int getPrice() {
        return price;
    }

    public String getPriceText(Context context) {
        // A zero price is shown as the non_cost resource text instead of a formatted number.
        if (price == 0) {
            return context.getString(R.string.non_cost);
        }else
        return PriceFormatter.formatPrice(price) + " " + context.getString(R.string.tuman);
    }

    public String getShopName() {
        return shop_name;
    }

}
