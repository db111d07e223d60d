/*
 * Quadratic easing, where t is elapsed time, b the start value, c the change and d the duration.
 */
package com.prinoro.jingling.view;

public class QuadEase implements Easing {
  
  public double easeOut(final double t, final double b, final double c, final double d) {
    final double tr = t / d;
    // −tr·(tr − 2) goes from 0 at tr = 0 to 1 at tr = 1, easing out toward b + c.
    return -c * tr * (tr - 2) + b;
  }
  
  public double easeIn(final double t, final double b, final double c, final double d) {
    final double tr = t / d;
    return c * tr * tr + b;
  }

  public double easeInOut(final double t, final double b, final double c, final double d) {
    final double tr = t / (d / 2);
    if (tr < 1) {
        return c / 2 * tr * tr + b;
    }
    // For tr in 1..2, at tr = 2 the product (1)(−1) − 1 = −2, which gives b + c.
    return -c / 2 * ((tr - 1) * (tr - 3) - 1) + b;
  }

}
