/*
 * Robolectric tests of the client API request object against a local HTTP server on the configured
 * domain's port. That server keeps applied-for phones in a static map and marks each one ready
 * 1000 ms after its apply. Server and phones outlive each test, so each test applies under its own
 * phone id. Calls given a callback return an empty string and deliver the body to responses.
 */
package com.zallevan.client.request.cpc;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.galravex.cloudphone.R;
import com.sq.api.StreamSdkW;
import com.sq.api.core.HttpResponse;
import com.zallevan.client.config.MachineRegionalConfig;
import com.zallevan.client.exception.AcsPlayerException;
import com.zallevan.client.request.cpc.clientapi.IClientApiRequest;

import cloudphone.stub.CloudPhoneServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClientApiTest {

    private IClientApiRequest api;
    /**
     * Filled by callbacks passed as responses::add. With room for four, add throws once four
     * responses wait unread.
     */
    private final BlockingQueue<HttpResponse> responses = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        // start builds the server only on its first call, so tests share it and the phones applied
        // for earlier.
        CloudPhoneServer.start(HttpConfig.getDomain());
        // applyPhone sets location 12; resetting it here keeps test order from mattering.
        MachineRegionalConfig.getInstance().setTargetMachineLocation(0);
        api = RequestManager.getInstance().getClientApiRequest();
    }

    /**
     * Takes key, value pairs: bundle("a", "1", "b", "2") puts two strings, while an odd count runs
     * past the array's end.
     */
    private static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    private JSONObject phoneInfo(String phone) throws Exception {
        return new JSONObject(api.requestPhoneInfo(bundle("userDeviceId", phone), null));
    }

    private JSONObject callbackBody() throws Exception {
        // poll gives null after five seconds without a response, so a callback that never comes
        // fails here.
        return new JSONObject(responses.poll(5, TimeUnit.SECONDS).getBodyByteString());
    }

    @Test
    public void holderBuildsEachRequestOnceAndRegistersItsConfig() {
        assertSame(api, RequestManager.getInstance().getClientApiRequest());
        assertNotNull(StreamSdkW.StreamSdkQ().StreamSdkQ("clientapi"));
        assertSame(RequestManager.getInstance().getOpenApiRequest(), RequestManager.getInstance().getOpenApiRequest());
        assertNotNull(StreamSdkW.StreamSdkQ().StreamSdkQ("openapi"));
    }

    @Test
    public void commonHeaderParamsGoOnTheRequest() throws Exception {
        Field configs = StreamSdkW.class.getDeclaredField("configs");
        configs.setAccessible(true);
        ((Map<?, ?>) configs.get(StreamSdkW.StreamSdkQ())).remove("clientapi");
        Bundle params = bundle("accessToken", "tok-1", "userToken", "ut-1", "userId", "u-1", "secretKey", "s-1");
        assertEquals("", api.requestProfile(params, responses::add));
        JSONObject profile = callbackBody();
        // The server echoes the CLIENT_TOKEN header as clientToken, so accessToken goes out under
        // that header name.
        assertEquals("tok-1", profile.getString("clientToken"));
        assertEquals("ut-1", profile.getString("userToken"));
        assertEquals("u-1", profile.getString("userId"));
        assertTrue(profile.getBoolean("signed"));
    }

    @Test
    public void applyPhone() throws Exception {
        for (String id : new String[]{"", "null"}) {
            assertEquals(5021102, assertThrows(AcsPlayerException.class,
                    () -> api.requestApplyPhone(bundle("userPhoneId", id), 0, 50, 500)).getCode());
        }
        Bundle params = bundle("userPhoneId", "P1");
        params.putLongArray("cloudRegionIds", new long[]{0, -3});
        // With READY_AFTER / 3 = 333 as the last argument the apply gives false, while READY_AFTER
        // * 5 = 5000 below gives true.
        assertFalse(api.requestApplyPhone(params, 0, 50, CloudPhoneServer.READY_AFTER / 3));
        JSONObject info = phoneInfo("P1");
        // The server stores what the apply carried, so absent keys mean regions {0, -3} with
        // location 0 sent neither field.
        assertFalse(info.has("cloudRegionIds") || info.has("machineRegionId"));

        MachineRegionalConfig.getInstance().setTargetMachineLocation(12);
        params.putLongArray("cloudRegionIds", new long[]{0, 7});
        assertTrue(api.requestApplyPhone(params, 100, 100, CloudPhoneServer.READY_AFTER * 5));
        info = phoneInfo("P1");
        assertEquals("[0,7]", info.getJSONArray("cloudRegionIds").toString());
        assertEquals(12, info.getLong("machineRegionId"));
    }

    @Test
    public void checkPhoneStatus() throws Exception {
        assertThrows(AcsPlayerException.class, () -> api.checkPhoneStatus(bundle("userPhoneId", "P2")));
        api.requestApplyPhone(bundle("userPhoneId", "P2"), 0, 0, 0);
        // The server names the device cp- plus the phone id, and the check throws unless this
        // deviceId matches.
        Bundle params = bundle("deviceId", phoneInfo("P2").getString("deviceId"), "userPhoneId", "P2");
        // Right after the apply the phone is not ready; after READY_AFTER ms it is.
        assertFalse(api.checkPhoneStatus(params));
        Thread.sleep(CloudPhoneServer.READY_AFTER);
        assertTrue(api.checkPhoneStatus(params));
    }

    @Test
    public void applyCloudApp() throws Exception {
        api.requestApplyPhone(bundle("userPhoneId", "P3"), 0, 0, 0);
        Bundle params = bundle("userPhoneId", "P3", "pkgName", "com.example.game");
        JSONObject result = new JSONObject(api.requestApplyCloudApp(params));
        assertEquals("com.example.game", params.getString("pkg"));
        // The taskId in appOssTaskInfo is random per call, so equal objects show the stored config
        // came from this very response.
        assertEquals(result.getJSONObject("appOssTaskInfo").toString(),
                new JSONObject(params.getString("config")).getJSONObject("appOssTaskInfo").toString());

        AcsPlayerException e = assertThrows(AcsPlayerException.class,
                () -> api.requestApplyCloudApp(bundle("userPhoneId", "nobody", "pkgName", "com.example.game")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.streamsdk_ui_dialog_start_game_failed), e.getMessage());
    }

    @Test
    public void phoneInfoWithAndWithoutCallback() throws Exception {
        api.requestApplyPhone(bundle("userPhoneId", "P4"), 0, 0, 0);
        assertEquals("", api.requestPhoneInfo(bundle("userDeviceId", "P4"), responses::add));
        assertEquals(phoneInfo("P4").getString("deviceId"), callbackBody().getString("deviceId"));
        assertNull(api.requestPhoneInfo(bundle("userDeviceId", "nobody"), null));
    }

    @Test
    public void otherRequestsReachTheirOwnPaths() throws Exception {
        api.requestApplyPhone(bundle("userPhoneId", "P5"), 0, 0, 0);
        assertTrue(api.requestRestart(bundle("userPhoneId", "P5")));
        // The server builds its answer from the last two path parts, so this shows the request
        // path ended in game/android_i18n_en.json.
        assertEquals("{\"application\":\"game\",\"file\":\"android_i18n_en.json\"}", api.requestI18nFile("game", "en", new Bundle()));
    }
}
