/*
 * Carries the server's privacy policy and user agreement entries, each a string with its own
 * getter.
 */
package com.rallalio.mylibrary.bean;

public class AgreeMentResponse {
    private String privacy_policy;
    private String user_agreement;

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getUser_agreement() {
        return user_agreement;
    }
}
