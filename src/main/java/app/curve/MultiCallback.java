/*
 * Casts its single untyped target to a different type in each method. create builds a
 * DefaultHeartBeatController from the container's Context, the FirebaseAppInfo persistence key,
 * the HeartBeatConsumer set, the UserAgentPublisher provider and the Executor qualified by the
 * target QualifiedKey. evaluate clamps its input before applying rawEotf, d stores a new ArrayList
 * of scope.q() in a UserHolder, and onFailure calls unregisterSmsReceiver on a TrustedWebFragment.
 */
package app.curve;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;

import app.externalweb.TrustedWebFragment;
import components.ComponentFactory;
import components.ComponentLookup;
import components.QualifiedKey;
import firebase.FirebaseAppInfo;
import heartbeat.DefaultHeartBeatController;
import heartbeat.HeartBeatConsumer;
import ranges.RangeUtils;
import runtime.UserHolder;
import useragent.UserAgentPublisher;

import io.sentry.V_2;
import io.sentry.o1_2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class MultiCallback implements Curve, o1_2, OnFailureListener, ComponentFactory {
    public final Object target;

    public MultiCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public Object create(ComponentLookup container) {
        QualifiedKey executorKey = (QualifiedKey) this.target;
        return new DefaultHeartBeatController(container.get(Context.class), container.get(FirebaseAppInfo.class).getPersistenceKey(), container.setOf(HeartBeatConsumer.class), container.getProvider(UserAgentPublisher.class), (Executor) container.getQualified(executorKey));
    }

    @Override
    public double evaluate(double d) {
        CurveParams curveParams = (CurveParams) this.target;
        // The order is the reverse of CompositeCurve's: here the input, not the output, is bounded
        // by min and max.
        return curveParams.rawEotf.evaluate(RangeUtils.clamp(d, curveParams.min, curveParams.max));
    }

    @Override
    public void d(V_2 scope) {
        ((UserHolder) this.target).value = new ArrayList<>(scope.q());
    }

    @Override
    public void onFailure(Exception exc) {
        ((TrustedWebFragment) this.target).unregisterSmsReceiver();
    }
}
