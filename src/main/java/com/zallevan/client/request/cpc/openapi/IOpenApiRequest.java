/*
 * RequestManager calls registerApiConfig once, right after creating the implementation.
 */
package com.zallevan.client.request.cpc.openapi;

public interface IOpenApiRequest {
    void registerApiConfig(boolean reset);
}
