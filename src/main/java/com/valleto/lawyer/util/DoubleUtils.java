/*
 * Rounds a numeric string half up to decimalNum places: "2.345" with 2 gives "2.35", and "1" gives
 * "1.00".
 */
package com.valleto.lawyer.util;

import java.math.BigDecimal;

public class DoubleUtils {
    private  static  BigDecimal bd;
    public static String forMat(String num,int decimalNum){
        bd = new BigDecimal(num);
        bd = bd.setScale(decimalNum, BigDecimal.ROUND_HALF_UP);
        return bd.toString();
    }
}
