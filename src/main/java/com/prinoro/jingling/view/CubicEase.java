package com.prinoro.jingling.view;

public class CubicEase implements Easing {
  
  public double easeOut(double time, double start, double change, double duration) {
      time /= duration;
      time--;
      return change * (time * time * time + 1) + start;
  }
  
  public double easeIn(double time, double start, double change, double duration) {
      time /= duration;
      return change * time * time * time + start;
  }
  
  public double easeInOut(double time, double start, double change, double duration) {
      double val;
      // Time is scaled to 0..2; at the midpoint the value is start + change/2, and each half covers
      // half the change.
      if ((time /= duration / 2) < 1) {
          val = change / 2 * time * time * time + start;
      } else {
          time -= 2;
          val = change / 2 * (time * time * time + 2) + start;
      }
      return val;
  }

}
