package com.github.mikephil.charting.animation;

/** Stand-in for MPAndroidChart 3.0's Easing (com.github.PhilJay:MPAndroidChart is not served): the options the app names. */
public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuart;

        /** Eased fraction for a linear time fraction t in [0,1]. */
        public float getInterpolation(float t) {
            if (this == Linear) return t;
            t *= 2f;
            if (t < 1f) return 0.5f * t * t * t * t;
            t -= 2f;
            return -0.5f * (t * t * t * t - 2f);
        }
    }
}
