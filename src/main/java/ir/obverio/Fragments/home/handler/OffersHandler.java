/*
 * Fetches special-offer pages through ApiClient.service and passes each page's results to an
 * OffersCallback. Three pieces of state are shared between loadNextPage and its answer handlers:
 * the page number, the call in flight and the end flag. reset clears all three and cancels the
 * call. Callers can keep calling loadNextPage, for example from a scroll listener. A call made
 * while a request is in flight, or after the last page, does nothing, and a page that failed is
 * requested again on the next call.
 */
package ir.obverio.Fragments.home.handler;

import ir.obverio.models.SpecialOffersResult;
import ir.obverio.models.SpecialOffersResult.SpecialOffers;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the home's special offers page by page: one request at a time, none after the last page;
 * a failed page is asked for again by the next call.
 */
public class OffersHandler {

    /**
     * Receives one page's offers, or the error, from a request that was still current when its
     * answer came.
     */
    public interface OffersCallback {
        void success(ArrayList<SpecialOffers> specialOffers);

        void failure(RetrofitError error);
    }

    /** The page asked for last (0 is the first); -1 before any. */
    private int page = -1;
    private boolean lastPageReached;
    /**
     * The request in flight, or null. While it is non-null, further loads are blocked, and each
     * answer is matched against it by identity.
     */
    private Call<SpecialOffersResult> call;
    /** True once a page has arrived since the last reset. */
    public boolean hasLoaded;

    /**
     * True before any request (page is -1) and also while or after page 0 is the last one asked
     * for.
     */
    public boolean isFirstPage() {
        return page <= 0;
    }

    /** Back to before the first page; an answer still on its way is dropped. */
    public void reset() {
        if (call != null)
            call.cancel();
        call = null;
        page = -1;
        lastPageReached = false;
        hasLoaded = false;
    }

    public void loadNextPage(OffersCallback callback) {
        if (call != null || lastPageReached)
            return;
        // Example: starting from -1, this asks for page 0. The page number moves forward before
        // the answer arrives, so a failure can roll it back to requested - 1.
        final int requested = page + 1;
        page = requested;
        final Call<SpecialOffersResult> thisCall = ApiClient.service.getSpecialOffers(requested);
        call = thisCall;
        thisCall.enqueue(new ApiCallback<SpecialOffersResult>() {
            @Override
            public void onSuccess(SpecialOffersResult result, Response<SpecialOffersResult> response) {
                // After reset or a newer request, call is no longer thisCall, so the old answer is
                // ignored and cannot change the new state.
                if (call != thisCall)
                    return;
                call = null;
                hasLoaded = true;
                // A null next link marks the last page. After that, loadNextPage returns at once
                // until reset.
                lastPageReached = result.getNext() == null;
                callback.success(result.getResults());
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (call != thisCall)
                    return;
                call = null;
                // Rolls back so the next loadNextPage asks for the same page again. Example: if
                // page 2 fails, page is set to 1, and the retry requests 2.
                page = requested - 1;
                callback.failure(error);
            }
        });
    }
}
