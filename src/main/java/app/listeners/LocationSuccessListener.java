/*
 * Adapts a Kotlin one-argument function to the Play services success callback. The task's result,
 * null included, is passed through untouched.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/** Hands a task's result (a location, or null) to a Kotlin function. */
public final class LocationSuccessListener implements OnSuccessListener<Object> {

    public final Function1 function;

    public LocationSuccessListener(final Function1 function) {
        this.function = function;
    }

    @Override
    public final void onSuccess(Object result) {
        this.function.invoke(result);
    }
}
