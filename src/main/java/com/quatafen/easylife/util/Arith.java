/*
 * Adds and subtracts doubles through BigDecimal, building each from its shortest decimal string,
 * so add(0.1, 0.2) returns 0.3 rather than 0.30000000000000004.
 */
package com.quatafen.easylife.util;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算, avoiding the rounding noise of plain double arithmetic
 */
public class Arith {

    private Arith() {
    }

    /** 加法 */
    public static double add(double v1, double v2) {
        // Double.toString is used because new BigDecimal(0.1) would keep the binary value's long
        // expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /** 减法 */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
