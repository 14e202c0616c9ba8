/*
 * Empty type with no fields or methods; only its class identifies it.
 */
package com.velnovex.screenrec.event;

public class UserInfoUpdate {
}
