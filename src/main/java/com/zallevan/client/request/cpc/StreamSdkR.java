package com.zallevan.client.request.cpc;

import android.os.Bundle;

import com.sq.api.core.HttpResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Base of the cloud-phone API requests: each request sends its parameters as a JSON object to one
 * of the paths its subclass gives, through the API config registered under the service name.
 */
public abstract class StreamSdkR {

    // the domain of the cloud-phone server
    public final String StreamSdkQ_3;
    // the common headers of the requests
    public final Map<String, String> StreamSdkW_3 = new HashMap<>();
    private final HttpConfig.CloudEnv env;
    private final String productSn;

    public StreamSdkR(String domain, HttpConfig.CloudEnv env, String productSn) {
        this.StreamSdkQ_3 = domain;
        this.env = env;
        this.productSn = productSn;
    }

    // the service name the API config is registered under
    public abstract String StreamSdkQ();

    // registers the API config of this service
    public abstract void StreamSdkQ(boolean reset);

    // the paths
    public abstract String StreamSdkQ(String applicationName, String fileName);
    public abstract String StreamSdkE();
    public abstract String StreamSdkF();
    public abstract String StreamSdkD();
    public abstract String StreamSdkY();
    public abstract String StreamSdkR();
    public abstract String StreamSdkH();
    public abstract String StreamSdkA();
    public abstract String StreamSdkS();
    public abstract String StreamSdkG();
    public abstract String StreamSdkT();
    public abstract String StreamSdkW();
    public abstract String StreamSdkP();
    public abstract String StreamSdkO();
    public abstract String StreamSdkU();
    public abstract String StreamSdkI();

    public HttpResponse StreamSdkQ(String path, Bundle params) {
        return com.sq.api.StreamSdkW.StreamSdkQ().StreamSdkQ(StreamSdkQ()).post(path, toJson(params));
    }

    public void StreamSdkQ(String path, Bundle params, com.sq.api.core.callbak.StreamSdkQ callback) {
        com.sq.api.StreamSdkW.StreamSdkQ().StreamSdkQ(StreamSdkQ()).post(path, toJson(params), callback);
    }

    // common header params
    public synchronized void StreamSdkY(Bundle params) {
        StreamSdkW_3.put("productSn", productSn);
        StreamSdkW_3.put("env", env.name());
    }

    // restart
    public boolean StreamSdkI(Bundle params) {
        return flag(send(StreamSdkY(), params, null), "success");
    }

    // maintenance check
    public boolean StreamSdkW(Bundle params) {
        return flag(send(StreamSdkE(), params, null), "maintenance");
    }

    // device mapping
    public String StreamSdkQ(Bundle params) {
        return send(StreamSdkR(), params, null);
    }

    // i18n file
    public String StreamSdkW(String applicationName, String fileName, Bundle params) {
        return send(StreamSdkQ(applicationName, fileName), params, null);
    }

    // apply for a phone, then poll the apply result until the phone is ready
    public boolean StreamSdkE(Bundle params, int delay, int pollIntervals, long validTime) {
        return send(StreamSdkD(), params, null) != null
                && poll(StreamSdkF(), params, delay, pollIntervals, validTime) != null;
    }

    // app apply result
    public String StreamSdkR(Bundle params, int delay, int pollIntervals, long validTime) {
        return poll(StreamSdkS(), params, delay, pollIntervals, validTime);
    }

    // check phone status
    public boolean StreamSdkS(Bundle params) {
        return flag(send(StreamSdkH(), params, null), "ready");
    }

    // apply for a cloud app
    public String StreamSdkE(Bundle params) {
        return send(StreamSdkA(), params, null);
    }

    // save log record
    public String StreamSdkJ(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback) {
        return send(StreamSdkU(), params, callback);
    }

    // profile
    public String StreamSdkK(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback) {
        return send(StreamSdkP(), params, callback);
    }

    // open streaming
    public String StreamSdkH(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback) {
        return send(StreamSdkG(), params, callback);
    }

    // screenshot frequency
    public String StreamSdkZ(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback) {
        return send(StreamSdkI(), params, callback);
    }

    // log upload url
    public String StreamSdkV(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback) {
        return send(StreamSdkO(), params, callback);
    }

    // token renewal
    public String StreamSdkC(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback) {
        return send(StreamSdkT(), params, callback);
    }

    // black and white list
    public String StreamSdkX(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback) {
        return send(StreamSdkW(), params, callback);
    }

    // temporary log upload url
    public String StreamSdkB(Bundle params, com.sq.api.core.callbak.StreamSdkQ callback) {
        return send(StreamSdkO(), params, callback);
    }

    /**
     * With a callback the request is asynchronous and "" is returned at once; without one it
     * blocks and returns the body, or null when there is no response.
     */
    private String send(String path, Bundle params, com.sq.api.core.callbak.StreamSdkQ callback) {
        if (callback != null) {
            StreamSdkQ(path, params, callback);
            return "";
        }
        HttpResponse response = StreamSdkQ(path, params);
        return response != null ? response.getBodyByteString() : null;
    }

    /**
     * Asks path after delay ms, then every pollIntervals ms until the answer says ready or validTime
     * ms have passed since the first ask; gives the ready answer's body, else null.
     */
    @SneakyThrows
    private String poll(String path, Bundle params, int delay, int pollIntervals, long validTime) {
        Thread.sleep(delay);
        long end = System.currentTimeMillis() + validTime;
        while (true) {
            String body = send(path, params, null);
            if (flag(body, "ready")) {
                return body;
            }
            if (System.currentTimeMillis() + pollIntervals > end) {
                return null;
            }
            Thread.sleep(pollIntervals);
        }
    }

    @SneakyThrows
    private static boolean flag(String body, String field) {
        return body != null && new JSONObject(body).optBoolean(field);
    }

    @SneakyThrows
    private static String toJson(Bundle params) {
        JSONObject json = new JSONObject();
        for (String key : params.keySet()) {
            json.put(key, JSONObject.wrap(params.get(key)));
        }
        return json.toString();
    }
}
