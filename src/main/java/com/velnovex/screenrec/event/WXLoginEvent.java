/*
 * Empty type with no fields or methods; its class alone identifies it.
 */
package com.velnovex.screenrec.event;

public class WXLoginEvent {
}
