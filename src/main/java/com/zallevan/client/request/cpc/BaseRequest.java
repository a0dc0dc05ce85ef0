/*
 * Each public request method takes a path from its subclass and goes through send, which posts the
 * Bundle as JSON to the client registered under getServiceName, either blocking for the body or
 * handing a StreamSdkQ callback on. Boolean results come from flag, which reads one boolean field
 * of the body; polling requests go through poll, which repeats a blocking send until the body's
 * "ready" is true. RequestManager registers the API config right after constructing a request
 * object, before any post.
 */
package com.zallevan.client.request.cpc;

import android.os.Bundle;

import com.sq.api.core.HttpResponse;
import com.sq.api.core.callbak.StreamSdkQ;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Base of the cloud-phone API requests: each request sends its parameters as a JSON object to one
 * of the paths its subclass gives, through the API config registered under the service name.
 */
public abstract class BaseRequest {

    public final String domain;
    /**
     * Written only by setCommonHeaderParams, which holds this object's lock while writing.
     */
    public final Map<String, String> commonHeaders = new HashMap<>();
    private final HttpConfig.CloudEnv env;
    private final String productSn;

    public BaseRequest(String domain, HttpConfig.CloudEnv env, String productSn) {
        this.domain = domain;
        this.env = env;
        this.productSn = productSn;
    }

    public abstract String getServiceName();

    public abstract void registerApiConfig(boolean reset);

    // the paths
    public abstract String getI18nFilePath(String applicationName, String fileName);
    public abstract String getCheckMaintenancePath();
    public abstract String getApplyResultPath();
    public abstract String getApplyInstancePath();
    public abstract String getRestartPath();
    public abstract String getDeviceMappingPath();
    public abstract String getCheckReadyPath();
    public abstract String getAppApplyPath();
    public abstract String getAppApplyResultPath();
    public abstract String getOpenStreamingPath();
    public abstract String getRenewClientTokenPath();
    public abstract String getBlackAndWhitelistPath();
    public abstract String getProfilePath();
    public abstract String getLogUploadUrlPath();
    public abstract String getSaveLogRecordPath();
    public abstract String getScreenshotFrequencyPath();

    public HttpResponse post(String path, Bundle params) {
        // Blocking overload; the HttpResponse comes back as is, and send turns a null one into a
        // null body.
        return com.sq.api.StreamSdkW.StreamSdkQ().StreamSdkQ(getServiceName()).post(path, toJson(params));
    }

    public void post(String path, Bundle params, StreamSdkQ callback) {
        com.sq.api.StreamSdkW.StreamSdkQ().StreamSdkQ(getServiceName()).post(path, toJson(params), callback);
    }

    /**
     * Each call puts the same two keys again, overwriting earlier values: productSn, and env as
     * the enum's name, such as "PROD".
     */
    public synchronized void setCommonHeaderParams(Bundle params) {
        commonHeaders.put("productSn", productSn);
        commonHeaders.put("env", env.name());
    }

    /**
     * False when there is no response or the body's "success" field is missing or false.
     */
    public boolean requestRestart(Bundle params) {
        return flag(send(getRestartPath(), params, null), "success");
    }

    public boolean checkIsMaintenance(Bundle params) {
        return flag(send(getCheckMaintenancePath(), params, null), "maintenance");
    }

    public String requestDeviceMapping(Bundle params) {
        return send(getDeviceMappingPath(), params, null);
    }

    public String requestI18nFile(String applicationName, String fileName, Bundle params) {
        return send(getI18nFilePath(applicationName, fileName), params, null);
    }

    // apply for a phone, then poll the apply result until the phone is ready
    public boolean requestApplyPhone(Bundle params, int delay, int pollIntervals, long validTime) {
        // Because of &&, the result polling runs only after the apply call got some body, whatever
        // it holds; true needs a "ready" body within validTime.
        return send(getApplyInstancePath(), params, null) != null
                && poll(getApplyResultPath(), params, delay, pollIntervals, validTime) != null;
    }

    public String requestAppApplyResult(Bundle params, int delay, int pollIntervals, long validTime) {
        return poll(getAppApplyResultPath(), params, delay, pollIntervals, validTime);
    }

    public boolean checkPhoneStatus(Bundle params) {
        return flag(send(getCheckReadyPath(), params, null), "ready");
    }

    public String requestApplyCloudApp(Bundle params) {
        return send(getAppApplyPath(), params, null);
    }

    /**
     * With a non-null callback each of these returns "" at once and the body goes to the callback;
     * with null they block. requestUploadLogTempUrl posts to the same path as requestLogUploadUrl.
     */
    public String saveLogRecord(Bundle params, StreamSdkQ callback) {
        return send(getSaveLogRecordPath(), params, callback);
    }

    public String requestProfile(Bundle params, StreamSdkQ callback) {
        return send(getProfilePath(), params, callback);
    }

    public String requestOpenStreaming(Bundle params, StreamSdkQ callback) {
        return send(getOpenStreamingPath(), params, callback);
    }

    public String requestScreenshotFrequency(Bundle params, StreamSdkQ callback) {
        return send(getScreenshotFrequencyPath(), params, callback);
    }

    public String requestLogUploadUrl(Bundle params, StreamSdkQ callback) {
        return send(getLogUploadUrlPath(), params, callback);
    }

    public String renewClientToken(Bundle params, StreamSdkQ callback) {
        return send(getRenewClientTokenPath(), params, callback);
    }

    public String requestBlackAndWhitelist(Bundle params, StreamSdkQ callback) {
        return send(getBlackAndWhitelistPath(), params, callback);
    }

    public String requestUploadLogTempUrl(Bundle params, StreamSdkQ callback) {
        return send(getLogUploadUrlPath(), params, callback);
    }

    /**
     * With a callback the request is asynchronous and "" is returned at once; without one it
     * blocks and returns the body, or null when there is no response.
     */
    private String send(String path, Bundle params, StreamSdkQ callback) {
        if (callback != null) {
            post(path, params, callback);
            return "";
        }
        HttpResponse response = post(path, params);
        return response != null ? response.getBodyByteString() : null;
    }

    /**
     * Asks path after delay ms, then every pollIntervals ms until the answer says ready or validTime
     * ms have passed since the first ask; gives the ready answer's body, else null.
     */
    @SneakyThrows
    private String poll(String path, Bundle params, int delay, int pollIntervals, long validTime) {
        // Trace with delay 200, pollIntervals 200, validTime 5000 and instant replies: asks at 0,
        // 200, ..., 4800 ms after the delay; at 4800, 4800 + 200 > 5000 is false, so it asks once
        // more at 5000, then 5200 > 5000 ends with null, 26 asks in all. The deadline uses the
        // wall clock, and an interrupt during a sleep escapes unchecked through @SneakyThrows.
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
        // A null body gives false without parsing; any other body must be a JSON object, or the
        // JSONException leaves the calling request unchecked. A missing field gives false.
        return body != null && new JSONObject(body).optBoolean(field);
    }

    @SneakyThrows
    private static String toJson(Bundle params) {
        JSONObject json = new JSONObject();
        for (String key : params.keySet()) {
            // JSONObject.wrap turns arrays, collections and maps into JSON values and null into
            // JSONObject.NULL; a value it cannot convert comes back null, and put with null leaves
            // the key out.
            json.put(key, JSONObject.wrap(params.get(key)));
        }
        return json.toString();
    }
}
