package com.zallevan.client.request.cpc;

public class StreamSdkQ {
    // log tag of the cloud-phone requests
    public static final String StreamSdkE_2 = "CloudPhoneRequest";
    // algorithm of the request signer
    public static final String StreamSdkR_2 = "HmacSHA256";
}
