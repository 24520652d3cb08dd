package app.dispatch;

// Transfer curve plus small string helpers.
public final class ColorConverter implements app.curve.Curve {
    // Appends a class to a string prefix.
    public static String concatClass(String s, Class<?> c) {
        // The class is appended via its toString, for example "class java.lang.String".
        return new StringBuilder(s).append(c).toString();
    }

    // Appends an int and then a string, and returns the builder's content.
    public static String appendIntAndString(StringBuilder sb, int i, String s) {
        return sb.append(i).append(s).toString();
    }

    @Override
    public double apply(double j) {
        double c;
        // sRGB-to-linear curve applied to |j|, with the sign restored.
        double a = j < 0.0 ? -j : j;
        // The constants are 1/1.055, 0.055/1.055 and 1/12.92. For example, 0.5 gives about 0.214.
        if (a >= 0.04045) {
            c = Math.pow((0.9478672985781991 * a) + 0.05213270142180095, 2.4);
        } else {
            c = a * 0.07739938080495357;
        }
        return Math.copySign(c, j);
    }
}
