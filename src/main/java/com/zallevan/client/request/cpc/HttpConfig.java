package com.zallevan.client.request.cpc;

/**
 * Static settings of the cloud-phone API; the app sets the domain at start.
 */
public class HttpConfig {

    public enum CloudEnv {
        TEST, PROD
    }

    private static String domain = "";

    public static String StreamSdkR() {
        return domain;
    }

    public static void setDomain(String value) {
        domain = value;
    }

    public static CloudEnv StreamSdkE() {
        return CloudEnv.PROD;
    }

    public static String StreamSdkU() {
        return "cloudphone";
    }

    public static boolean StreamSdkO() {
        return false;
    }

    // connect timeout, ms
    public static int StreamSdkQ() {
        return 10000;
    }

    // read timeout, ms
    public static int StreamSdkI() {
        return 15000;
    }
}
