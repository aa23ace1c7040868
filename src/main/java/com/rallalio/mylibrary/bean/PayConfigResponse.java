/*
 * Payment config answer: an open flag for each channel and a list of plans. Each plan has an id, a
 * name, a price per channel as text, a show flag and a selected flag.
 */
package com.rallalio.mylibrary.bean;

import java.util.List;

/**
 * The membership plans and which payment channels are open (1 open, 0 closed).
 */
public class PayConfigResponse {
    public int wechat;
    public int alipay;
    public List<InfoBean> info;

    public static class InfoBean {
        private int id;
        private String name;
        private String wechat_amount;
        private String alipay_amount;
        private boolean show;
        /**
         * Client-side choice state; the only field here with a setter, so the only one the app
         * changes after parsing.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWechat_amount() {
            return wechat_amount;
        }

        public String getAlipay_amount() {
            return alipay_amount;
        }

        public boolean isShow() {
            return show;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
