/*
 * Keeps only the domain; registerApiConfig builds the "openapi" config from it and HttpConfig's
 * timeouts of 10000 and 15000 ms through the StreamSdkQ_2 builder chain, and is synchronized, so
 * registrations run one at a time.
 */
package com.zallevan.client.request.cpc.openapi;

import com.zallevan.client.request.cpc.HttpConfig;

/**
 * Request class for the "openapi" service: registers its API config with the domain.
 */
public class OpenApiRequest implements IOpenApiRequest {

    private final String domain;

    public OpenApiRequest(String domain, HttpConfig.CloudEnv env, String productSn) {
        this.domain = domain;
    }

    @Override
    public synchronized void registerApiConfig(boolean reset) {
        com.sq.api.StreamSdkW.StreamSdkQ()
                .StreamSdkQ(new com.sq.api.StreamSdkQ.StreamSdkQ_2("openapi").StreamSdkT(domain)
                        .StreamSdkE(HttpConfig.getConnectTimeout())
                        .StreamSdkU(HttpConfig.getReadTimeout())
                        .StreamSdkQ());
    }
}
