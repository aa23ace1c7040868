/*
 * Plain holder for an ad: the image to show, a link to open, and a jump type.
 */
package com.rallalio.farsi.bean;

public class AdEntity {
    /**
     * 显示的信息
     */
    public String image;

    /**
     * 跳转的连接
     */
    public String url;

    /**
     * 跳转类型
     */
    public int type;
}
