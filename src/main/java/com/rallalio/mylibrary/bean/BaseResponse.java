package com.rallalio.mylibrary.bean;

/**
 * The server's envelope: code 200 carries data, any other code a message.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
