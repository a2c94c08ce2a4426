package com.welvalio.delivery.entity;

/**
 * Every API answer: code 200 means success, msg says why otherwise, data is the payload.
 */
public class ResultBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
