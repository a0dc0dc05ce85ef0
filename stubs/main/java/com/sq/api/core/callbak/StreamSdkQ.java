package com.sq.api.core.callbak;

import com.sq.api.core.HttpResponse;

/**
 * Stand-in for the HTTP API core's request callback (outside code, not served by a registry).
 */
public interface StreamSdkQ {
    // the response, or null when there is none
    void onResponse(HttpResponse response);
}
