/*
 * User profile answer: name, VIP flag as an int, due time both as a number and as ready-made text,
 * a customer-service string and an avatar value. It has getters only.
 */
package com.rallalio.mylibrary.bean;

public class UserInfoResponse {
    private String username;
    private int is_vip;
    private long vip_due_time;
    private String vip_due_time_text;
    private String customer_service;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public long getVip_due_time() {
        return vip_due_time;
    }

    public String getVip_due_time_text() {
        return vip_due_time_text;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public String getAvatar() {
        return avatar;
    }
}
