/*
 * Carries one string message; each getInstance call wraps the given text in a new instance.
 */
package com.quatafen.easylife.listener;

public class ShowEvent3 {
  public final String message;

  private ShowEvent3(String message) {
    this.message = message;
  }

  public static ShowEvent3 getInstance(String message) {
    return new ShowEvent3(message);
  }
}
