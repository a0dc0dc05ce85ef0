package com.zallevan.client.request.cpc.openapi;

import com.zallevan.client.request.cpc.HttpConfig;

/**
 * Request class for the "openapi" service: registers its API config with the domain.
 */
public class StreamSdkW implements StreamSdkQ {

    private final String domain;

    public StreamSdkW(String domain, HttpConfig.CloudEnv env, String productSn) {
        this.domain = domain;
    }

    @Override
    public synchronized void StreamSdkQ(boolean reset) {
        com.sq.api.StreamSdkW.StreamSdkQ()
                .StreamSdkQ(new com.sq.api.StreamSdkQ.StreamSdkQ_2("openapi").StreamSdkT(domain)
                        .StreamSdkE(HttpConfig.StreamSdkQ())
                        .StreamSdkU(HttpConfig.StreamSdkI())
                        .StreamSdkQ());
    }
}
