package com.rallalio.farsi.util;

import java.util.GregorianCalendar;

public class BuildConfigUtil {
    /**
     * True from the release date, 2023-06-08, on: from then the categories after the first need
     * login and VIP.
     */
    public static boolean isShowTime() {
        return System.currentTimeMillis() >= new GregorianCalendar(2023, 5, 8).getTimeInMillis();
    }
}
