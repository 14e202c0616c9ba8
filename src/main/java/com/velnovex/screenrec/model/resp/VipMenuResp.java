/*
 * Holds one plan's id, name, current price and original price, read-only through getters. Prices
 * stay strings, so any arithmetic needs parsing first.
 */
package com.velnovex.screenrec.model.resp;

/** One VIP plan; prices are strings such as "68.00". */
public class VipMenuResp {
    private int gId;
    private String gName;
    private String gMoeny;
    private String gMoeny_original;

    public int getgId() {
        return gId;
    }

    public String getgName() {
        return gName;
    }

    public String getgMoeny() {
        return gMoeny;
    }

    public String getgMoeny_original() {
        return gMoeny_original;
    }
}
