/*
 * Holds one int result, set by the constructor and readable directly or through getResult.
 */
package com.velnovex.screenrec.event;

public class WXPayEvent {
    public int result;

    public WXPayEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
