/*
 * Evaluates a two-part curve from PiecewiseParams with the offsets f and g, and in d writes
 * scope.l() into a UserHolder. The source's type must match whichever method is called.
 */
package app.curve;

import io.sentry.V_2;
import io.sentry.o1_2;

import runtime.UserHolder;

public final class PiecewiseCurve implements Curve, o1_2 {
    public final Object source;

    public PiecewiseCurve(Object obj) {
        this.source = obj;
    }

    // inverse of the offset power segment above the threshold, offset linear segment below it
    @Override
    public double evaluate(double v) {
        PiecewiseParams piecewiseParams = (PiecewiseParams) this.source;
        double b = piecewiseParams.b;
        double c = piecewiseParams.c;
        double d = piecewiseParams.d;
        double e = piecewiseParams.e;
        double f = piecewiseParams.f;
        double g = piecewiseParams.g;
        double a = piecewiseParams.a;
        // With a=2, b=1, c=0, d=0.5, e=0.2, f=0.1 and g=0, v=0.35 gives sqrt(0.25)=0.5 and v=0.05
        // gives 0.05/0.5=0.1.
        if (v >= e * d) {
            return (Math.pow(v - f, 1.0d / a) - c) / b;
        }
        return (v - g) / d;
    }

    @Override
    public void d(V_2 scope) {
        ((UserHolder) this.source).value = scope.l();
    }
}
