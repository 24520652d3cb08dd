/*
 * Pairs a filter value, always kept as a string, with the kind of filter it belongs to, as an
 * immutable badge.
 */
package ir.obverio.models;

public class FilterBadgeModel {

    private final BadgeType type;
    private final String value;

    public FilterBadgeModel(String value, BadgeType type) {
        this.value = value;
        this.type = type;
    }

    public BadgeType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Tells which filter a badge's value came from.
     */
    public enum BadgeType {
        SEARCH, PRICETO, PRICEFROM, SORT, AVAILABILITY, CATEGORY, BRAND, MULTIPLE_CHOICE, SINGLE_CHOICE, SHOP_TYPE
    }
}
