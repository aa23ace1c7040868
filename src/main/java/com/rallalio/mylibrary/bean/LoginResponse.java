/*
 * Login answer: the uid and access token that SPUtils.saveLogin stores.
 */
package com.rallalio.mylibrary.bean;

public class LoginResponse {
    private int uid;
    private String access_token;

    public int getUid() {
        return uid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
