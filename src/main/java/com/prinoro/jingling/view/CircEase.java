/*
 * Circular easing built from a quarter circle, sqrt(1 − x²), with the usual time, start, change
 * and duration arguments.
 */
package com.prinoro.jingling.view;

public class CircEase implements Easing {
  
  public double easeOut(double time, double start, double change, double duration) {
      // After scaling and the decrement, time runs from −1 to 0, so the square root grows from 0
      // at the start to 1 at the end.
      time /= duration;
      time--;
      return change * Math.sqrt(1 - time * time) + start;
  }
  
  public double easeIn(double time, double start, double change, double duration) {
      time /= duration;
      // At time == duration this returns start + change.
      return -change * (Math.sqrt(1 - time * time) - 1) + start;
  }
  
  public double easeInOut(double time, double start, double change, double duration) {
      double val;
      // time is scaled to 0..2; at the midpoint it equals 1, the second branch makes it −1, and
      // the result is start + change/2.
      if ((time /= duration / 2) < 1) {
          return -change / 2 * (Math.sqrt(1 - time * time) - 1) + start;
      } else {
          time -= 2;
          val = change / 2 * (Math.sqrt(1 - time * time) + 1) + start;
      }
      return val;
  }

}
