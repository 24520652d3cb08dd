/*
 * Holds a title and a URL, exposed through read-only getters.
 */
package ir.obverio.models;

public class OfflineLink {
    String title;
    String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
