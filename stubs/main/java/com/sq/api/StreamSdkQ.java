package com.sq.api;

import com.sq.api.core.HttpResponse;
import com.sq.api.sign.StreamSdkR;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP API core's API config (outside code, not served by a registry): the base
 * url, app key, timeouts, signer, headers and tokens of one API, and the sending of its requests
 * as JSON POSTs with HttpURLConnection.
 */
public class StreamSdkQ {

    final String name;
    private String baseUrl;
    private String appKey;
    private int connectTimeout;
    private int readTimeout;
    private StreamSdkR signer;
    private volatile Map<String, String> headers = new HashMap<>();
    private volatile String userToken;
    private volatile String userId;
    private volatile String accessToken;
    private volatile String secretKey;

    private StreamSdkQ(String name) {
        this.name = name;
    }

    public void StreamSdkQ(Map<String, String> headers) {
        this.headers = new HashMap<>(headers);
    }

    public void StreamSdkR(String userToken) {
        this.userToken = userToken;
    }

    public void StreamSdkE(String userId) {
        this.userId = userId;
    }

    public void StreamSdkQ(String accessToken) {
        this.accessToken = accessToken;
    }

    public void StreamSdkW(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Sends the JSON body to the base url joined with path; null when the server cannot be reached
     * or answers with an error status.
     */
    public HttpResponse post(String path, String body) {
        String url = baseUrl.endsWith("/") || path.startsWith("/") ? baseUrl + path : baseUrl + "/" + path;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            Map<String, String> all = new HashMap<>(headers);
            String timestamp = String.valueOf(System.currentTimeMillis());
            all.put("appKey", appKey);
            all.put("userToken", userToken);
            all.put("userId", userId);
            all.put("accessToken", accessToken);
            all.put("timestamp", timestamp);
            if (signer != null && secretKey != null) {
                all.put("sign", signer.sign(secretKey, path + timestamp + body));
            }
            all.forEach((key, value) -> {
                if (value != null) {
                    connection.setRequestProperty(key, value);
                }
            });
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = connection.getInputStream()) {
                return new HttpResponse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sends on a thread of its own and hands the response, or null, to the callback.
     */
    public void post(String path, String body, com.sq.api.core.callbak.StreamSdkQ callback) {
        new Thread(() -> callback.onResponse(post(path, body))).start();
    }

    public static class StreamSdkQ_2 {
        private final StreamSdkQ config;
        private String secondUrl;

        public StreamSdkQ_2(String name) {
            config = new StreamSdkQ(name);
        }

        public StreamSdkQ_2 StreamSdkT(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public StreamSdkQ_2 StreamSdkR(String secondUrl) {
            this.secondUrl = secondUrl;
            return this;
        }

        public StreamSdkQ_2 StreamSdkQ(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public StreamSdkQ_2 StreamSdkE(int connectTimeout) {
            config.connectTimeout = connectTimeout;
            return this;
        }

        public StreamSdkQ_2 StreamSdkU(int readTimeout) {
            config.readTimeout = readTimeout;
            return this;
        }

        public StreamSdkQ_2 StreamSdkQ(StreamSdkR signer) {
            config.signer = signer;
            return this;
        }

        public StreamSdkQ StreamSdkQ() {
            return config;
        }
    }
}
