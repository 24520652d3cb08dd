/*
 * Holds only NONE, the value for products not reached through search.
 */
package search;

/** How a product was reached from search; NONE when not from a search. */
public enum SearchType {
    NONE
}
