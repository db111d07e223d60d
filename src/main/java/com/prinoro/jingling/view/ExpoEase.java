package com.prinoro.jingling.view;

public class ExpoEase implements Easing {
  
  public double easeOut(double time, double start, double change, double duration) {
      // 2^-10 leaves about 0.1% of the change missing at time == duration, so that case returns
      // start + change exactly.
      return time == duration ? start + change : change * (-Math.pow(2, -10 * time / duration) + 1) + start;
  }
  
  public double easeIn(double time, double start, double change, double duration) {
      // Likewise, time 0 returns start instead of start + change·2^-10.
      return time == 0 ? start : change * Math.pow(2, 10 * (time / duration - 1)) + start;
  }
  
  public double easeInOut(double time, double start, double change, double duration) {
      if (time == 0)
          return start;
      if (time == duration)
          return start + change;
      if ((time /= duration / 2) < 1)
          return change / 2 * Math.pow(2, 10 * (time - 1)) + start;
      return change / 2 * (-Math.pow(2, -10 * --time) + 2) + start;
  }

}
