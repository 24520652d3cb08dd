/*
 * Unchecked exception for a failed call. It is made by http for non-2xx answers or by of for
 * thrown failures. kind tells which case applies, and the factories set response only for HTTP
 * errors.
 */
package ir.obverio.network;

import java.io.IOException;

import retrofit2.Response;

/** A failed API call: no network, an HTTP error answer (with its response), or anything else. */
public class RetrofitError extends RuntimeException {

    public enum ErrorKind { NO_NETWORK, HTTP, UNEXPECTED }

    public final ErrorKind kind;
    public final Response<?> response;

    public RetrofitError(ErrorKind kind, Response<?> response, Throwable cause) {
        // The message is the cause's message if there is a cause. Otherwise it is "HTTP " plus the
        // status code, for example "HTTP 404". With neither, it is null.
        super(cause != null ? cause.getMessage() : response != null ? "HTTP " + response.code() : null, cause);
        this.kind = kind;
        this.response = response;
    }

    public static RetrofitError http(Response<?> response) {
        return new RetrofitError(ErrorKind.HTTP, response, null);
    }

    public static RetrofitError of(Throwable t) {
        // Any IOException, such as a timeout or a refused connection, counts as NO_NETWORK; every
        // other throwable is UNEXPECTED.
        return new RetrofitError(t instanceof IOException ? ErrorKind.NO_NETWORK : ErrorKind.UNEXPECTED, null, t);
    }

    /** The error answer's body, or the cause's message. */
    public String getDetails() {
        try {
            // Reading the error body consumes it. If the read fails, the IOException is swallowed
            // and the message is returned instead.
            if (response != null && response.errorBody() != null) return response.errorBody().string();
        } catch (IOException ignored) {
        }
        return getMessage();
    }
}
