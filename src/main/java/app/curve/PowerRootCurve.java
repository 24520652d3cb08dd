/*
 * Takes the exponent-th root after flooring negative inputs at zero, which undoes PowerCurve; with
 * exponent 3, 8 maps to 2.
 */
package app.curve;

public final class PowerRootCurve implements Curve {
    public final double exponent;

    public PowerRootCurve(double d) {
        this.exponent = d;
    }

    @Override
    public final double evaluate(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, 1.0d / this.exponent);
    }
}
