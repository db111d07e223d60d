/*
 * Bounce easing, where t is elapsed time, b the start value, c the change and d the duration.
 * easeOut joins four parabolic arcs, easeIn mirrors it in time, and easeInOut plays easeIn over
 * the first half and easeOut over the second.
 */
package com.prinoro.jingling.view;

public class BounceEase implements Easing {
  
  public double easeOut(double t, double b, double c, double d) {
    // t is scaled to 0..1, and the thresholds 1/2.75, 2/2.75 and 2.5/2.75 split it into arcs. At t
    // = 1, postFix = 0.125/2.75, and 7.5625·postFix² = 0.015625, plus 0.984375, gives exactly 1,
    // that is b + c.
    if ((t /= d) < (1 / 2.75)) {
        return c * (7.5625 * t * t) + b;
    } else if (t < (2 / 2.75)) {
        double postFix;
        return c * (7.5625 * (postFix = t - (1.5 / 2.75)) * postFix + .75) + b;
    } else if (t < (2.5 / 2.75)) {
        double postFix;
        return c * (7.5625 * (postFix = t - (2.25 / 2.75)) * postFix + .9375) + b;
    } else {
        double postFix;
        return c * (7.5625 * (postFix = t - (2.625 / 2.75)) * postFix + .984375) + b;
    }
  }

  public double easeIn(double t, double b, double c, double d) {
    // Running easeOut backwards from d − t and flipping it about c turns the bounces at the end
    // into bounces at the start.
    return c - easeOut(d - t, 0, c, d) + b;
  }

  public double easeInOut(double t, double b, double c, double d) {
      if (t < d / 2) {
          return easeIn(t * 2, 0, c, d) * .5 + b;
      } else {
          return easeOut(t * 2 - d, 0, c, d) * .5 + c * .5 + b;
      }
  }

}
