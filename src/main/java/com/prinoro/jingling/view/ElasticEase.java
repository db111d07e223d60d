/*
 * Elastic easing whose sine wave overshoots and settles, with an optional amplitude a and period
 * p.
 */
package com.prinoro.jingling.view;

public class ElasticEase implements Easing {

    @Override
    public double easeIn(double time, double start, double change, double duration) {
        // The default amplitude is start + change and the period is duration; both may be replaced
        // below.
        return easeIn(time, start, change, duration, start + change, duration);
    }

    public double easeIn(double t, double b, double c, double d, double a, double p) {
        // Both endpoints return exact values instead of the near-zero residue of the exponential.
        if (t == 0)
            return b;
        if ((t /= d) == 1)
            return b + c;
        // A period that is not positive, or NaN, falls back to 30% of the duration.
        if (!(p > 0))
            p = d * .3;
        double s;
        // An amplitude below |c| is raised to c. This gives s = p/4, which equals the asin
        // branch's value at a = c, since asin(1) = π/2.
        if (!(a > 0) || a < Math.abs(c)) {
            a = c;
            s = p / 4;
        } else {
            s = p / (2 * Math.PI) * Math.asin(c / a);
        }
        // After t -= 1 the factor 2^(10t) grows from 2^-10 to 1, so the oscillation swells toward
        // the end.
        return -(a * Math.pow(2, 10 * (t -= 1)) * Math.sin((t * d - s) * (2 * Math.PI) / p)) + b;
    }

    @Override
    public double easeOut(double time, double start, double change, double duration) {
        return easeOut(time, start, change, duration, start + change, duration);
    }

    public double easeOut(double t, double b, double c, double d, double a, double p) {
        if (t == 0)
            return b;
        if ((t /= d) == 1)
            return b + c;
        if (!(p > 0))
            p = d * .3;
        double s;
        if (!(a > 0) || a < Math.abs(c)) {
            a = c;
            s = p / 4;
        } else {
            s = p / (2 * Math.PI) * Math.asin(c / a);
        }
        // The factor 2^(−10t) decays from 1 to about 0.001, so the wave settles onto b + c.
        return a * Math.pow(2, -10 * t) * Math.sin((t * d - s) * (2 * Math.PI) / p) + c + b;
    }

    @Override
    public double easeInOut(double t, double b, double c, double d) {
        return easeInOut(t, b, c, d, b + c, d);
    }

    public double easeInOut(double t, double b, double c, double d, double a, double p) {
        if (t == 0)
            return b;
        // Here t is scaled to 0..2, so the end check is against 2 instead of 1.
        if ((t /= d / 2) == 2)
            return b + c;
        // The default period is 45% of the duration, 1.5 times the one-sided default.
        if (!(p > 0))
            p = d * (.3 * 1.5);
        double s;
        if (!(a > 0) || a < Math.abs(c)) {
            a = c;
            s = p / 4;
        } else {
            s = p / (2 * Math.PI) * Math.asin(c / a);
        }
        // The first half swells like easeIn scaled by 0.5, and the second decays like easeOut,
        // offset to end at b + c.
        if (t < 1)
            return -.5 * (a * Math.pow(2, 10 * (t -= 1)) * Math.sin((t * d - s) * (2 * Math.PI) / p)) + b;
        return a * Math.pow(2, -10 * (t -= 1)) * Math.sin((t * d - s) * (2 * Math.PI) / p) * .5 + c + b;
    }

}
