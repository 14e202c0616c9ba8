/*
 * Holds ids of menu resources, inflated into a Menu through MenuInflater.inflate.
 */
package com.velnovex.screenrec;

public final class R$menu {
  public static final int bottom_nav_menu = 0x7f0d0000;

  public static final int toolbar_nav_menu = 0x7f0d0003;

  private R$menu() {}
}
