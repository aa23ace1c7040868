/*
 * Carries one info string from the customer-service answer.
 */
package com.rallalio.mylibrary.bean;

public class CustomerServiceResponse {
    private String info;

    public String getInfo() {
        return info;
    }
}
