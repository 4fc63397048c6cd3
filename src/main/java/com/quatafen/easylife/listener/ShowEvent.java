/*
 * Carries one string message; each getInstance call wraps the given text in a new instance.
 */
package com.quatafen.easylife.listener;

public class ShowEvent {
  public final String message;

  private ShowEvent(String message) {
    this.message = message;
  }

  public static ShowEvent getInstance(String message) {
    return new ShowEvent(message);
  }
}
