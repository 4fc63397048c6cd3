/*
 * Carries one string message; each getInstance call wraps the given text in a new instance.
 */
package com.quatafen.easylife.listener;

public class ShowEvent7 {
  public final String message;

  private ShowEvent7(String message) {
    this.message = message;
  }

  public static ShowEvent7 getInstance(String message) {
    return new ShowEvent7(message);
  }
}
