/*
 * Single-method callback that hands a chosen string back to its implementer.
 */
package com.quatafen.easylife.listener;

public interface DialogItemListener {
  void itemClick(String str);
}
