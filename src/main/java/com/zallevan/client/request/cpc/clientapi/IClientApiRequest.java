/*
 * The client API that MainActivity reaches through RequestManager.getClientApiRequest, which
 * registers its config before handing it out. BaseRequest has methods of the same signatures:
 * there the boolean and polling ones block until their requests finish, and those taking a
 * StreamSdkQ callback return "" at once when given one and block otherwise. MainActivity calls
 * requestApplyPhone from a worker thread.
 */
package com.zallevan.client.request.cpc.clientapi;

import android.os.Bundle;

import com.sq.api.core.callbak.StreamSdkQ;

public interface IClientApiRequest {

    void registerApiConfig(boolean reset);

    void setCommonHeaderParams(Bundle params);

    boolean requestRestart(Bundle params);

    boolean checkIsMaintenance(Bundle params);

    String requestDeviceMapping(Bundle params);

    String requestI18nFile(String applicationName, String fileName, Bundle params);

    boolean requestApplyPhone(Bundle params, int delay, int pollIntervals, long validTime);

    String requestAppApplyResult(Bundle params, int delay, int pollIntervals, long validTime);

    boolean checkPhoneStatus(Bundle params);

    String requestApplyCloudApp(Bundle params);

    String requestPhoneInfo(Bundle params, StreamSdkQ callback);

    String requestProfile(Bundle params, StreamSdkQ callback);

    String saveLogRecord(Bundle param, StreamSdkQ callback);

    String requestOpenStreaming(Bundle params, StreamSdkQ callback);

    String requestScreenshotFrequency(Bundle params, StreamSdkQ callback);

    String requestLogUploadUrl(Bundle params, StreamSdkQ callback);

    String renewClientToken(Bundle params, StreamSdkQ callback);

    String requestBlackAndWhitelist(Bundle params, StreamSdkQ callback);

    String requestUploadLogTempUrl(Bundle params, StreamSdkQ callback);
}
