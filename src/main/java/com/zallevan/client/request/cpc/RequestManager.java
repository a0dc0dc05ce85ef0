/*
 * One process-wide manager lives in the nested Holder class, created when Holder is first loaded.
 * Each request object is built on its first get call from HttpConfig's domain, env and productSn,
 * then registered at once; later calls return that same object, so HttpConfig.setDomain has to run
 * before the first get, and later domain changes never reach an object already built.
 */
package com.zallevan.client.request.cpc;

public class RequestManager {
    public com.zallevan.client.request.cpc.openapi.IOpenApiRequest openApiRequest;
    public com.zallevan.client.request.cpc.clientapi.IClientApiRequest clientApiRequest;

    public static class Holder {
        public static final RequestManager INSTANCE = new RequestManager();

        public static RequestManager getInstance() {
            return INSTANCE;
        }
    }

    public static RequestManager getInstance() {
        return Holder.getInstance();
    }

    public RequestManager() {
    }

    public com.zallevan.client.request.cpc.openapi.IOpenApiRequest getOpenApiRequest() {
        if (openApiRequest == null) {
            openApiRequest = new com.zallevan.client.request.cpc.openapi.OpenApiRequest(HttpConfig.getDomain(), HttpConfig.getEnv(), HttpConfig.getProductSn());
            openApiRequest.registerApiConfig(HttpConfig.isReset());
        }
        return openApiRequest;
    }

    public com.zallevan.client.request.cpc.clientapi.IClientApiRequest getClientApiRequest() {
        if (clientApiRequest == null) {
            clientApiRequest = new com.zallevan.client.request.cpc.clientapi.ClientApiRequest(HttpConfig.getDomain(), HttpConfig.getEnv(), HttpConfig.getProductSn());
            clientApiRequest.registerApiConfig(HttpConfig.isReset());
        }
        return clientApiRequest;
    }

}
