/*
 * Read-only id and title of one result category, filled by JSON parsing through the field names.
 */
package ir.obverio.models;

/** A category that a search's results fall in, offered to narrow the search. */
public class SearchResultCategory {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
