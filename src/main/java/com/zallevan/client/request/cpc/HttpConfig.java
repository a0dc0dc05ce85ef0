package com.zallevan.client.request.cpc;

/**
 * Static settings of the cloud-phone API; the app sets the domain at start.
 */
public class HttpConfig {

    public enum CloudEnv {
        TEST, PROD
    }

    /**
     * Empty until setDomain runs; RequestManager reads it only when it first builds each request
     * object.
     */
    private static String domain = "";

    public static String getDomain() {
        return domain;
    }

    public static void setDomain(String value) {
        domain = value;
    }

    public static CloudEnv getEnv() {
        // These are fixed values; BaseRequest sends the env name and productSn as common headers.
        return CloudEnv.PROD;
    }

    public static String getProductSn() {
        return "cloudphone";
    }

    public static boolean isReset() {
        return false;
    }

    // connect timeout, ms
    public static int getConnectTimeout() {
        return 10000;
    }

    // read timeout, ms
    public static int getReadTimeout() {
        return 15000;
    }
}
