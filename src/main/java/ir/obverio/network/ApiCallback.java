/*
 * Adapts Retrofit's two callbacks to the app's. A 2xx answer goes to onSuccess; a non-2xx answer
 * is wrapped by RetrofitError.http; a thrown failure is wrapped by RetrofitError.of. Both error
 * paths reach onFailure(RetrofitError), which by default calls onError.
 */
package ir.obverio.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's Retrofit callback: a 2xx answer goes to onSuccess with its body, everything else to
 * onFailure (which callers override under either name, onFailure or onError).
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T body, Response<T> response);

    public void onFailure(RetrofitError error) {
        onError(error);
    }

    /**
     * Empty by default, so errors are dropped unless a subclass overrides onFailure or onError.
     */
    public void onError(RetrofitError error) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body(), response);
        } else {
            onFailure(RetrofitError.http(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(RetrofitError.of(t));
    }
}
