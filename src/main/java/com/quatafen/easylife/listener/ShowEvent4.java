/*
 * Carries one string message; each getInstance call wraps the given text in a new instance.
 */
package com.quatafen.easylife.listener;

public class ShowEvent4 {
  public final String message;

  private ShowEvent4(String message) {
    this.message = message;
  }

  public static ShowEvent4 getInstance(String message) {
    return new ShowEvent4(message);
  }
}
