/*
 * Evaluates the wrapped CurveParams' rawOetf and passes the result to RangeUtils.clamp, with the
 * params' min and max as bounds.
 */
package app.curve;

import ranges.RangeUtils;

public final class CompositeCurve implements Curve {
    public final CurveParams base;

    public CompositeCurve(CurveParams curveParams) {
        this.base = curveParams;
    }

    @Override
    public final double evaluate(double d) {
        CurveParams curveParams = this.base;
        return RangeUtils.clamp(curveParams.rawOetf.evaluate(d), curveParams.min, curveParams.max);
    }
}
