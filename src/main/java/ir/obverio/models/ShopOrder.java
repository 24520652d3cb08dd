/*
 * Pairs a shop type (offline or online) with display titles and a numeric position, and sorts by
 * that position.
 */
package ir.obverio.models;

public class ShopOrder implements Comparable{

    public enum Shop{
        OFFLINE_SHOP,
        ONLINE_SHOP
    }

    Shop type;
    private final int order;
    String title;
    String tab_title;

    public ShopOrder(Shop type, int order, String title, String tab_title) {
        this.type = type;
        this.order = order;
        this.title = title;
        this.tab_title = tab_title;
    }

    public Shop getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public String getTabTitle() {
        return tab_title;
    }

    /**
     * Sorts ascending by order: orders 2 and 5 give -3, so 2 sorts first; an argument that is not
     * a ShopOrder fails at the cast.
     */
    @Override
    public int compareTo(Object o) {
        return order - ((ShopOrder)o).order;
    }
}
