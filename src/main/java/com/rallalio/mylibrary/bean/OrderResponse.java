package com.rallalio.mylibrary.bean;

/**
 * An order from the server: WeChat's pay request fields, or Alipay's order string.
 */
public class OrderResponse {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String order_info;
}
