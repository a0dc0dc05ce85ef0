package com.zallevan.client.request.cpc.openapi;

/**
 * The open API request.
 */
public interface StreamSdkQ {
    void StreamSdkQ(boolean reset);
}
