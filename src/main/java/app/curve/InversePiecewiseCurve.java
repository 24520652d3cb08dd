/*
 * Casts its single untyped source to a different type in each method: PiecewiseParams in evaluate,
 * Converter in convert, V_2 in a, and Fragment in d. If the instance was built around any other
 * type, that method throws ClassCastException.
 */
package app.curve;

import androidx.fragment.app.Fragment;

import io.sentry.V_2;
import io.sentry.h1_2;
import io.sentry.m1_2;
import io.sentry.o1_2;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class InversePiecewiseCurve implements Curve, Converter, o1_2, m1_2.a_2 {
    public final Object source;

    /**
     * The lifecycle callbacks argument is ignored, and only the fragment is kept as the source.
     */
    public InversePiecewiseCurve(io.sentry.android.fragment.b_2 lifecycleCallbacks, Fragment fragment) {
        this.source = fragment;
    }

    public InversePiecewiseCurve(Object obj) {
        this.source = obj;
    }

    @Override
    public void a(h1_2 value) {
        ((V_2) this.source).K(new h1_2());
    }

    @Override
    public Object convert(Object obj) throws IOException {
        return ir.dorravo.p.n.a_2.a((Converter) this.source, (ResponseBody) obj);
    }

    // inverse of the power segment above the threshold, linear segment below it
    @Override
    public double evaluate(double v) {
        PiecewiseParams piecewiseParams = (PiecewiseParams) this.source;
        double b = piecewiseParams.b;
        double c = piecewiseParams.c;
        double d = piecewiseParams.d;
        double e = piecewiseParams.e;
        double a = piecewiseParams.a;
        // With a=2, b=1, c=0, d=0.5 and e=0.2, the threshold is 0.1, so v=0.25 gives
        // sqrt(0.25)=0.5 and v=0.05 gives 0.05/0.5=0.1.
        if (v >= e * d) {
            return (Math.pow(v, 1.0d / a) - c) / b;
        }
        return v / d;
    }

    @Override
    public void d(V_2 scope) {
        String str;
        Fragment fragment = (Fragment) this.source;
        String canonicalName = fragment.getClass().getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, so the simple name is
        // used in its place.
        if (canonicalName == null) {
            str = fragment.getClass().getSimpleName();
        } else {
            str = canonicalName;
        }
        scope.u(str);
    }
}
