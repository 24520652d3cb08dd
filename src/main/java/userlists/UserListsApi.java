/*
 * The service reference is copied from ApiClient once, when this class initializes, so a later
 * reassignment there is not seen here.
 */
package userlists;

import ir.obverio.network.ApiClient;
import ir.obverio.network.ApiService;

/** The service the user's lists (likes, watches) are read and changed through. */
public final class UserListsApi {

    public static ApiService service = ApiClient.service;

    private UserListsApi() {
    }
}
