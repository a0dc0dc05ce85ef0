package com.zallevan.client.request.cpc;

/**
 * Holds the two request objects, each built lazily on first use and then reused for the life of
 * the shared instance.
 */
public class StreamSdkW {
    public com.zallevan.client.request.cpc.openapi.StreamSdkQ openApiRequest;
    public com.zallevan.client.request.cpc.clientapi.StreamSdkW clientApiRequest;

    public static class Holder {
        public static final StreamSdkW INSTANCE = new StreamSdkW();

        public static StreamSdkW getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the single shared instance created by Holder, not a new one.
     */
    public static StreamSdkW StreamSdkW() {
        return Holder.getInstance();
    }

    public StreamSdkW() {
    }

    public com.zallevan.client.request.cpc.openapi.StreamSdkQ StreamSdkE() {
        // The check and assignment are not synchronized, so two threads arriving together may each
        // build a request object.
        if (openApiRequest == null) {
            openApiRequest = new com.zallevan.client.request.cpc.openapi.StreamSdkW(HttpConfig.StreamSdkR(), HttpConfig.StreamSdkE(), HttpConfig.StreamSdkU());
            openApiRequest.StreamSdkQ(HttpConfig.StreamSdkO());
        }
        return openApiRequest;
    }

    public com.zallevan.client.request.cpc.clientapi.StreamSdkW StreamSdkQ() {
        if (clientApiRequest == null) {
            // The field is typed by the interface while the instance built is the concrete client
            // request class.
            clientApiRequest = new com.zallevan.client.request.cpc.clientapi.StreamSdkQ(HttpConfig.StreamSdkR(), HttpConfig.StreamSdkE(), HttpConfig.StreamSdkU());
            clientApiRequest.StreamSdkQ(HttpConfig.StreamSdkO());
        }
        return clientApiRequest;
    }

}
