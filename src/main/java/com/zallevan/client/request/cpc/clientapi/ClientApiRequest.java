/*
 * Adapts the shared request base class to the "clientapi" service. It supplies the endpoint path
 * for each call and reshapes the caller's Bundle before handing it to the base implementation.
 * Most request methods first run setCommonHeaderParams, which fills in userDeviceId, sets the
 * CLIENT_TOKEN header and pushes headers and credentials into the API config registered under the
 * service name, registering that config first when it is absent. Several methods build a fresh
 * Bundle holding only the fields the endpoint takes. Missing or literal "null" device ids raise
 * AcsPlayerException 5021102, thrown unchecked through @SneakyThrows.
 */
package com.zallevan.client.request.cpc.clientapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallevan.client.config.MachineRegionalConfig;
import com.zallevan.client.exception.AcsPlayerException;
import com.zallevan.client.request.cpc.HttpConfig;
import com.zallevan.client.request.cpc.BaseRequest;
import com.zallevan.client.request.cpc.RequestConstants;
import com.zallevan.client.utils.Utils;
import com.nbc.utils.Log;
import com.sq.api.core.HttpResponse;
import com.sq.api.core.callbak.StreamSdkQ;
import com.galravex.cloudphone.R;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class ClientApiRequest extends BaseRequest implements IClientApiRequest {

    public ClientApiRequest(String domain, HttpConfig.CloudEnv env, String productSn) {
        super(domain, env, productSn);
    }

    @Override
    public String getI18nFilePath(String applicationName, String fileName) {
        // For example, applicationName "game" and fileName "en" give
        // "/clientapi/lang/game/android_i18n_en.json".
        return String.format("/clientapi/lang/%s/android_i18n_%s.json", applicationName, fileName);
    }

    // Falls back to userPhoneId when no userDeviceId is given
    private void fillUserDeviceId(Bundle param){
        // The caller's Bundle is changed in place, so later steps and the caller both see the
        // copied id. An existing non-empty userDeviceId is never overwritten.
        if (Utils.isEmpty(param, "userDeviceId") && !Utils.isEmpty(param, "userPhoneId")) {
            param.putString("userDeviceId", param.getString("userPhoneId"));
        }
    }

    @Override
    public boolean requestRestart(Bundle params) {
        fillUserDeviceId(params);
        return super.requestRestart(params);
    }

    @Override
    public boolean checkIsMaintenance(Bundle params) {
        // Headers and credentials must be in the API config before the base class sends the
        // maintenance check.
        setCommonHeaderParams(params);
        return super.checkIsMaintenance(params);
    }

    @Override
    public String getCheckMaintenancePath() {
        return "/clientapi/cp/v1/user/device/checkIsMaintenance";
    }

    @Override
    public String getApplyResultPath() {
        return "/clientapi/cp/v1/user/phone/apply/result";
    }

    @Override
    public String getApplyInstancePath() {
        return "/clientapi/cp/v1/user/phone/apply/instance";
    }

    @Override
    public String getRestartPath() {
        return "clientapi/cp/v1/user/device/restart";
    }

    @Override
    public String getDeviceMappingPath() {
        return "/clientapi/cp/v1/user/phone/get/device/mapping";
    }

    @Override
    public String getCheckReadyPath() {
        return "/clientapi/cp/v1/user/phone/check/ready";
    }

    @Override
    public String getAppApplyPath() {
        return "/clientapi/cp/v1/user/phone/app/apply";
    }

    @Override
    public String getAppApplyResultPath() {
        return "/clientapi/cp/v1/user/phone/app/apply/result";
    }

    @Override
    public String getOpenStreamingPath() {
        return "/clientapi/cp/v1/user/phone/open/streaming";
    }

    @Override
    public String getRenewClientTokenPath() {
        return "/clientapi/cp/v1/auth/renewal/client/token";
    }

    @Override
    public String getBlackAndWhitelistPath() {
        return "/clientapi/member/group/blackAndWhitelist/api/list";
    }

    @Override
    public String saveLogRecord(Bundle param, StreamSdkQ callback) {
        setCommonHeaderParams(param);
        return super.saveLogRecord(param, callback);
    }

    @Override
    public String requestDeviceMapping(Bundle params) {
        // Unlike fillUserDeviceId, this copies userPhoneId even when that key is absent too, so
        // userDeviceId can end up null.
        if (Utils.isEmpty(params, "userDeviceId")){
            params.putString("userDeviceId",params.getString("userPhoneId"));
        }
        return super.requestDeviceMapping(params);
    }

    @Override
    public String requestI18nFile(String applicationName, String fileName, Bundle params) {
        return super.requestI18nFile(applicationName, fileName, params);
    }

    @Override
    public String requestProfile(Bundle params, StreamSdkQ callback) {
        setCommonHeaderParams(params);
        return super.requestProfile(params, callback);
    }

    @Override
    public String getProfilePath() {
        return "/clientapi/v1/socProfile/getProfile";
    }

    @Override
    public String getLogUploadUrlPath() {
        return "/clientapi/client/OBS/getLogUploadUrl";
    }

    @Override
    public String getSaveLogRecordPath() {
        return "/clientapi/client/OBS/saveLogRecord";
    }

    @SneakyThrows
    @Override
    public boolean requestApplyPhone(Bundle params, int delay, int pollIntervals, long validTime) {
        String userPhoneId = params.getString("userPhoneId");
        Log.info(RequestConstants.TAG, "requestApplyPhone userPhoneId = " + userPhoneId);
        // Null, empty and the literal text "null" are all rejected before any request is built.
        if ("null".equals(userPhoneId) || TextUtils.isEmpty(userPhoneId)) {
            throw new AcsPlayerException(5021102, "\u8be5\u4e91\u673a\u4e0d\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\uff01");
        }
        // Only the entries copied below are forwarded; anything else in params is not sent to the
        // apply call.
        Bundle param = new Bundle();
        long[] cloudRegionIds = params.getLongArray("cloudRegionIds");
        if (cloudRegionIds != null && cloudRegionIds.length > 0) {
            boolean hasRegionId = false;
            // The array is forwarded whole once any element is positive. For example, {0, -3, 7}
            // is sent as is, including 0 and -3, while {0, 0} leaves the key out.
            for (long id : cloudRegionIds) {
                if (id > 0) {
                    hasRegionId = true;
                    break;
                }
            }
            if (hasRegionId) {
                param.putLongArray("cloudRegionIds", params.getLongArray("cloudRegionIds"));
            }
        }
        // Both keys carry the same id, so the request has it under either name.
        param.putString("userDeviceId", userPhoneId);
        param.putString("userPhoneId", userPhoneId);

        long targetMachineRegionalId = MachineRegionalConfig.getInstance().getTargetMachineLocation();
        // A value of 0 is treated as having no target region, and machineRegionId is then left out
        // of the request.
        if (targetMachineRegionalId != 0) {
            param.putLong("machineRegionId", targetMachineRegionalId);
        }
        return super.requestApplyPhone(param, delay, pollIntervals, validTime);
    }

    @Override
    public String requestAppApplyResult(Bundle params, int delay, int pollIntervals, long validTime) {
        return super.requestAppApplyResult(params, delay, pollIntervals, validTime);
    }

    @SneakyThrows
    @Override
    public boolean checkPhoneStatus(Bundle params) {
        // The default "" turns a missing deviceId into an empty string, which the check below
        // rejects.
        String cloudId = params.getString(DEVICE_ID_KEY, "");
        String userPhoneId = params.getString("userPhoneId", "");
        if (TextUtils.isEmpty(userPhoneId)) {
            // This fallback can yield null when neither key is set; the validation below throws in
            // that case.
            userPhoneId = params.getString("userDeviceId");
        }
        Log.info(RequestConstants.TAG, "checkPhoneStatus " + cloudId + ", " + userPhoneId);
        if (TextUtils.isEmpty(cloudId) ||  "null".equals(cloudId) || "null".equals(userPhoneId)|| TextUtils.isEmpty(userPhoneId)) {
            throw new AcsPlayerException(5021102, "\u8be5\u4e91\u673a\u4e0d\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\uff01");
        }
        // Only deviceId and userDeviceId are passed on. The user id is sent under userDeviceId
        // whichever key it came from.
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_ID_KEY, cloudId);
        bundle.putString("userDeviceId", userPhoneId);
        return super.checkPhoneStatus(bundle);
    }

    @SneakyThrows
    @Override
    public String requestApplyCloudApp(Bundle params) {
        if (Utils.isEmpty(params, "userDeviceId")) {
            params.putString("userDeviceId", params.getString("userPhoneId"));
        }
        Bundle param = new Bundle();
        param.putString("userDeviceId", params.getString("userDeviceId"));
        param.putString("pkg", params.getString("pkgName"));
        String result = super.requestApplyCloudApp(param);
        Log.info(RequestConstants.TAG, "End of requestApplyCloudApp result " + result);
        try {
            JSONObject resultJson = new JSONObject(result);
            // The response fields are merged into the caller's Bundle, replacing entries with the
            // same name, so the caller receives the result through params as well as through the
            // return value.
            params.putAll(com.zallevan.client.cache.BundleConverter.toBundle(resultJson));
            if (!Utils.isEmpty(params, "config")) {
                try {
                    // Copies appOssTaskInfo from the response into the nested config JSON string.
                    // getJSONObject throws when that key is missing, and the inner catch then
                    // leaves config as merged.
                    JSONObject config = new JSONObject(params.getString("config"));
                    JSONObject appOssTaskInfo = resultJson.getJSONObject("appOssTaskInfo");
                    if (appOssTaskInfo != null) {
                        config.put("appOssTaskInfo", appOssTaskInfo);
                        params.putString("config", config.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        } catch (Exception e) {
            // Only a failure outside the inner try ends here, such as a response that is not a
            // JSON object. It is reported as code 5021102 with a localized message.
            throw new AcsPlayerException(5021102,
                    com.nbc.utils.StreamSdkQ.StreamSdkQ().getString(R.string.streamsdk_ui_dialog_start_game_failed));
        }
    }

    @Override
    public String getScreenshotFrequencyPath() {
        return "/clientapi/cp/v1/user/device/frequency/screenshot";
    }

    @Override
    public String requestOpenStreaming(Bundle params, StreamSdkQ callback) {
        setCommonHeaderParams(params);
        return super.requestOpenStreaming(params, callback);
    }

    @Override
    public String requestScreenshotFrequency(Bundle params, StreamSdkQ callback) {
        setCommonHeaderParams(params);
        return super.requestScreenshotFrequency(params, callback);
    }

    @Override
    public String requestLogUploadUrl(Bundle params, StreamSdkQ callback) {
        setCommonHeaderParams(params);
        return super.requestLogUploadUrl(params, callback);
    }

    @Override
    public String getServiceName() {
        return "clientapi";
    }

    @Override
    public String requestPhoneInfo(Bundle params, StreamSdkQ callback) {
        setCommonHeaderParams(params);
        // The common headers are applied from params, but the request body carries only
        // userDeviceId.
        Bundle param = new Bundle();
        param.putString("userDeviceId", params.getString("userDeviceId"));
        // With a callback the post is asynchronous and "" is returned at once. Without one it
        // blocks and returns the body as a string, or null when no response came back.
        if (callback != null) {
            post("/clientapi/cp/v1/user/phone/info", param, callback);
            return "";
        }
        HttpResponse response = post("/clientapi/cp/v1/user/phone/info", param);
        if (response != null) {
            return response.getBodyByteString();
        }
        return null;
    }

    @Override
    public String renewClientToken(Bundle params, StreamSdkQ callback) {
        setCommonHeaderParams(params);
        return super.renewClientToken(params, callback);
    }

    @Override
    public String requestBlackAndWhitelist(Bundle params, StreamSdkQ callback) {
        return super.requestBlackAndWhitelist(params, callback);
    }

    private static final String HEADER_CLIENT_TOKEN = "CLIENT_TOKEN";
    private static final String DEVICE_ID_KEY = "deviceId";


    /**
     * Holds the instance lock so that concurrent callers cannot interleave updates to
     * commonHeaders and the shared API config.
     */
    @Override
    public synchronized void setCommonHeaderParams(Bundle params) {
        Log.info(RequestConstants.TAG, "setCommonHeaderParams begin ");
        fillUserDeviceId(params);
        super.setCommonHeaderParams(params);
        // The header is set after the base call and before the headers are pushed to the config,
        // so the accessToken from this call is what gets sent, even when it is null.
        commonHeaders.put(HEADER_CLIENT_TOKEN, params.getString("accessToken"));
        com.sq.api.StreamSdkQ apiConfig = com.sq.api.StreamSdkW.StreamSdkQ().StreamSdkQ(getServiceName());
        // When no API config exists for "clientapi" yet, it is registered here and read again.
        if (apiConfig == null){
            Log.info(RequestConstants.TAG, "apiConfig is null");
            registerApiConfig(HttpConfig.isReset());
            apiConfig = com.sq.api.StreamSdkW.StreamSdkQ().StreamSdkQ(getServiceName());
        }

        if (apiConfig != null) {
            // Headers are pushed first. Each credential below replaces the stored one only when
            // the Bundle holds a non-empty value, so earlier credentials persist across calls that
            // omit them.
            apiConfig.StreamSdkQ(commonHeaders);
            if (!Utils.isEmpty(params, "userToken"))
                apiConfig.StreamSdkR(params.getString("userToken"));

            if (!Utils.isEmpty(params, "userId"))
                apiConfig.StreamSdkE(params.getString("userId"));

            if (!Utils.isEmpty(params, "accessToken"))
                apiConfig.StreamSdkQ(params.getString("accessToken"));

            if (!Utils.isEmpty(params, "secretKey"))
                apiConfig.StreamSdkW(params.getString("secretKey"));
        }
    }

    @Override
    public String requestUploadLogTempUrl(Bundle params, StreamSdkQ callback) {
        setCommonHeaderParams(params);
        return super.requestUploadLogTempUrl(params, callback);
    }

    @Override
    public synchronized void registerApiConfig(boolean reset) {
        com.sq.api.StreamSdkW.StreamSdkQ()
                .StreamSdkQ(new com.sq.api.StreamSdkQ.StreamSdkQ_2(getServiceName()).StreamSdkT(domain)
                        .StreamSdkR(domain + "/sc/cp/")
                        .StreamSdkE(HttpConfig.getConnectTimeout())
                        .StreamSdkQ("YOUR_APP_KEY")
                        .StreamSdkU(HttpConfig.getReadTimeout())
                        .StreamSdkQ(new com.sq.api.sign.StreamSdkR(RequestConstants.SIGN_ALGORITHM))
                        .StreamSdkQ());
    }
}
