/*
 * Holds the id of one array resource, read through Resources array getters.
 */
package com.velnovex.screenrec;

public final class R$array {
  public static final int colorPickerColors = 0x7f030000;

  private R$array() {}
}
