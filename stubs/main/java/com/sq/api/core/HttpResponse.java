package com.sq.api.core;

/**
 * Stand-in for the HTTP API core's response (outside code, not served by a registry).
 */
public class HttpResponse {

    private final String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    public String getBodyByteString() {
        return body;
    }
}
