/*
 * Quartic easing, using the power tr⁴, with time t, start b, change c and duration d.
 */
package com.prinoro.jingling.view;

public class QuartEase implements Easing {
  
  public double easeOut(double t, double b, double c, double d) {
    // r runs from −1 to 0, so r⁴ − 1 goes from 0 to −1, and negating it gives 0 to c.
    double r = t / d - 1.0;
    return -c * ((r) * r * r * r - 1.0) + b;
  }
  
  public double easeIn(double t, double b, double c, double d) {
      double tr = t / d;
      return c * (tr) * tr * tr * tr + b;
  }
  
  public double easeInOut(double t, double b, double c, double d) {
    double tr = t / (d / 2);
    if (tr < 1.0) {
        return c / 2 * (tr) * (tr) * (tr) * (tr) + b;
    }
    // Shifting tr to −1..0 mirrors the first half's curve, so it reaches b + c at tr = 0.
    tr = tr - 2.0;
    return -c / 2 * ((tr) * tr * tr * tr - 2.0) + b;
  }

}
