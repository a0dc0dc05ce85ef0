package com.sq.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the HTTP API core's config manager (outside code, not served by a registry): holds
 * the API configs by name.
 */
public class StreamSdkW {

    private static final StreamSdkW INSTANCE = new StreamSdkW();

    private final Map<String, StreamSdkQ> configs = new ConcurrentHashMap<>();

    public static StreamSdkW StreamSdkQ() {
        return INSTANCE;
    }

    public StreamSdkQ StreamSdkQ(String name) {
        return configs.get(name);
    }

    public void StreamSdkQ(StreamSdkQ config) {
        configs.put(config.name, config);
    }
}
