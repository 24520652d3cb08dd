/*
 * Groups a shop's info, a description text and the product's detailed info into one response
 * object with plain getters.
 */
package ir.obverio.models;

public class OfflineShopInfoWrapper {
    OfflineShopInfo shop_info;
    String obverio_description;
    OfflineProductMoreInfo product_more_info;

    public OfflineShopInfo getShop_info() {
        return shop_info;
    }

    public String getObverio_description() {
        return obverio_description;
    }

    public OfflineProductMoreInfo getProduct_more_info() {
        return product_more_info;
    }
}
