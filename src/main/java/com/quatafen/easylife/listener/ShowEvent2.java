/*
 * Carries one string message; each getInstance call wraps the given text in a new instance.
 */
package com.quatafen.easylife.listener;

public class ShowEvent2 {
  public final String message;

  private ShowEvent2(String message) {
    this.message = message;
  }

  public static ShowEvent2 getInstance(String message) {
    return new ShowEvent2(message);
  }
}
