package com.prinoro.jingling.view;

public interface Easing {
  
  /**
   * start is the initial value and end the total change; at time == duration each easing yields
   * start + end.
   */
  public double easeOut(double time, double start, double end, double duration);
  
  public double easeIn(double time, double start, double end, double duration);
  
  public double easeInOut(double time, double start, double end, double duration);

}
