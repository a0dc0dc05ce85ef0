/*
 * Shared constants: a log tag and the name of an HMAC-SHA256 algorithm.
 */
package com.zallevan.client.request.cpc;

public class RequestConstants {
    public static final String TAG = "CloudPhoneRequest";
    public static final String SIGN_ALGORITHM = "HmacSHA256";
}
