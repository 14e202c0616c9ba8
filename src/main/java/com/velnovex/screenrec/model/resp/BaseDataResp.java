/*
 * Generic holder of the backend envelope. T is the type of the data payload, and the fields are
 * exposed through getters only.
 */
package com.velnovex.screenrec.model.resp;

/** The backend's envelope: {"code":200,"message":"...","data":...}. */
public class BaseDataResp<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
