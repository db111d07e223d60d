/*
 * Lets a holder release its resources by calling dispose.
 */
package com.prinoro.jingling.view;

public interface Disposable {
  
  public void dispose();

}
