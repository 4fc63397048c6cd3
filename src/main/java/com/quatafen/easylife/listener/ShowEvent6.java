/*
 * Carries one string message; each getInstance call wraps the given text in a new instance.
 */
package com.quatafen.easylife.listener;

public class ShowEvent6 {
  public final String message;

  private ShowEvent6(String message) {
    this.message = message;
  }

  public static ShowEvent6 getInstance(String message) {
    return new ShowEvent6(message);
  }
}
