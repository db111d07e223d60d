/*
 * Quintic easing, using the power tr⁵, with time t, start b, change c and duration d.
 */
package com.prinoro.jingling.view;

public class QuintEase implements Easing {
  
  public double easeOut(double t, double b, double c, double d) {
      // The odd power keeps the sign, so with tr from −1 to 0, tr⁵ + 1 rises from 0 to 1.
      double tr = t / d - 1.0;
      return c * ((tr) * (tr) * (tr) * (tr) * (tr) + 1.0) + b;
  }
  
  public double easeIn(double t, double b, double c, double d) {
      double tr = t / d;
      return c * (tr) * (tr) * (tr) * (tr) * (tr) + b;
  }

  public double easeInOut(double t, double b, double c, double d) {
    double tr = t / (d / 2);
    if (tr < 1.0) {
        return c / 2 * (tr) * (tr) * (tr) * (tr) * (tr) + b;
    }
    // After the shift tr runs from −1 to 0, and the +2 makes the second half end at b + c.
    tr = tr - 2.0;
    return c / 2 * ((tr) * (tr) * (tr) * (tr) * (tr) + 2.0) + b;
  }

}
