/*
 * Carries one string message; each getInstance call wraps the given text in a new instance.
 */
package com.quatafen.easylife.listener;

public class CartEvent {
  public final String message;

  private CartEvent(String message) {
    this.message = message;
  }

  public static CartEvent getInstance(String message) {
    return new CartEvent(message);
  }
}
