package com.quatafen.mvp.utils;

import java.util.regex.Pattern;

public class RegularUtils {

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for null and for anything but the full pattern, e.g. "12800000001".
     */
    public static boolean isNotPhone(String phone) {
        return phone == null || !PHONE.matcher(phone).matches();
    }
}
