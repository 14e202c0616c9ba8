/*
 * Holds the id of the navigation graph resource, distinct from R$id.mobile_navigation.
 */
package com.velnovex.screenrec;

public final class R$navigation {
  public static final int mobile_navigation = 0x7f0f0000;

  private R$navigation() {}
}
