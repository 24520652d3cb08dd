/*
 * Raises the input to a fixed exponent, turning negative inputs into zero first so Math.pow never
 * gets a negative base.
 */
package app.curve;

public final class PowerCurve implements Curve {
    public final double exponent;

    public PowerCurve(double d) {
        this.exponent = d;
    }

    @Override
    public final double evaluate(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, this.exponent);
    }
}
