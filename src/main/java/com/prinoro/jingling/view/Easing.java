package com.prinoro.jingling.view;

public interface Easing {
  
  /**
   * At time == duration each easing yields start + change.
   */
  public double easeOut(double time, double start, double change, double duration);
  
  public double easeIn(double time, double start, double change, double duration);
  
  public double easeInOut(double time, double start, double change, double duration);

}
