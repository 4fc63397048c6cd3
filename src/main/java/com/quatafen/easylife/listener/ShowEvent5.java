/*
 * Carries one string message; each getInstance call wraps the given text in a new instance.
 */
package com.quatafen.easylife.listener;

public class ShowEvent5 {
  public final String message;

  private ShowEvent5(String message) {
    this.message = message;
  }

  public static ShowEvent5 getInstance(String message) {
    return new ShowEvent5(message);
  }
}
