/*
 * Converts any object's toString to a primitive, returning the given default for null, blank or
 * unparseable input. Each numeric converter parses the exact type first, then falls back to
 * parsing a double and narrowing it.
 */
package com.zenrotor.word.utils;

public class ConvertUtil {
    public final static float convertToFloat(final Object data, float defaultValue){
        if(null==data||"".equals(data.toString().trim())){
            return defaultValue;
        }
        float result = defaultValue;
        try {
            // Text that Float rejects is retried as a double and truncated to a whole number
            // before widening to float.
            result = Float.valueOf(data.toString());
        } catch (Exception e) {
            try {
                result = Double.valueOf(data.toString()).intValue();
            } catch (Exception e2) {

            }
        }
        return result;
    }

    public final static int convertToInt(final Object data, int defaultValue){
        if(null==data||"".equals(data.toString().trim())){
            return defaultValue;
        }
        int result = defaultValue;
        try {
            // Integer.valueOf rejects decimals, exponents and surrounding spaces, which the double
            // fallback accepts and truncates: "3.7" gives 3, "1e3" gives 1000 and " 12 " gives 12.
            result = Integer.valueOf(data.toString());
        } catch (Exception e) {
            try {
                result = Double.valueOf(data.toString()).intValue();
            } catch (Exception e2) {

            }
        }
        return result;
    }

    public final static byte convertToByte(final Object data, byte defaultValue){
        if(null==data||"".equals(data.toString().trim())){
            return defaultValue;
        }
        byte result = defaultValue;
        try {
            // byteValue keeps only the low 8 bits, so "300" gives 44.
            result = Integer.valueOf(data.toString()).byteValue();
        } catch (Exception e) {
            try {
                result = Double.valueOf(data.toString()).byteValue();
            } catch (Exception e2) {

            }
        }
        return result;
    }

    public final static long convertToLong(final Object data, long defaultValue){
        if(null==data||"".equals(data.toString().trim())){
            return defaultValue;
        }
        long result = defaultValue;
        try {
            result = Long.valueOf(data.toString());
        } catch (Exception e) {
            try {
                // Narrowing a double to long saturates, so huge values give Long.MAX_VALUE or
                // Long.MIN_VALUE.
                result = Double.valueOf(data.toString()).longValue();
            } catch (Exception e2) {

            }
        }
        return result;
    }

    public final static boolean convertToBoolean(final Object data, boolean defaultValue){
        if(null==data){
            return defaultValue;
        }
        boolean result = defaultValue;
        try {
            // Boolean.valueOf gives true only for "true" in any letter case, so any other non-null
            // text, even " true ", gives false; the default applies only to null.
            result = Boolean.valueOf(data.toString()).booleanValue();
        } catch (Exception e) {

        }
        return result;
    }
}
