package com.prinoro.jingling.view;

public class CubicEase implements Easing {
  
  public double easeOut(double time, double start, double end, double duration) {
      time /= duration;
      time--;
      return end * (time * time * time + 1) + start;
  }
  
  public double easeIn(double time, double start, double end, double duration) {
      time /= duration;
      return end * time * time * time + start;
  }
  
  public double easeInOut(double time, double start, double end, double duration) {
      double val;
      // Time is scaled to 0..2; at the midpoint the value is start + end/2, and each half covers
      // half the change.
      if ((time /= duration / 2) < 1) {
          val = end / 2 * time * time * time + start;
      } else {
          time -= 2;
          val = end / 2 * (time * time * time + 2) + start;
      }
      return val;
  }

}
