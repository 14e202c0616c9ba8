/*
 * Holds the id of a raw resource, read as bytes through Resources.openRawResource.
 */
package com.velnovex.screenrec;

public final class R$raw {
  public static final int droidsans = 0x7f11000b;

  private R$raw() {}
}
