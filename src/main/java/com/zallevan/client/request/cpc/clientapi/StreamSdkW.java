package com.zallevan.client.request.cpc.clientapi;

import android.os.Bundle;

/**
 * The client API request, as its holder hands it out.
 */
public interface StreamSdkW {

    void StreamSdkQ(boolean reset);

    void StreamSdkY(Bundle params);

    boolean StreamSdkR(Bundle params);

    boolean StreamSdkW(Bundle params);

    String StreamSdkQ(Bundle params);

    String StreamSdkQ(String s, String s1, Bundle params);

    boolean StreamSdkE(Bundle params, int delay, int pollIntervals, long validTime);

    String StreamSdkR(Bundle params, int delay, int pollIntervals, long validTime);

    boolean StreamSdkS(Bundle params);

    String StreamSdkE(Bundle params);

    String StreamSdkS(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback);

    String StreamSdkQ(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback);

    String StreamSdkU(Bundle param, com.sq.api.core.callbak.StreamSdkQ callback);

    String StreamSdkG(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback);

    String StreamSdkI(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback);

    String StreamSdkO(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback);

    String StreamSdkT(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback);

    String StreamSdkW(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback);

    String requestUploadLogTempUrl(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback);
}
