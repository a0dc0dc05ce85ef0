package cloudphone.stub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the cloud-phone server (a host, not rebuilt; tests and the start only): a JDK
 * HttpServer on this machine answering the client API from what each request carries and what it
 * was sent before. A phone is ready READY_AFTER ms after it is applied for or restarted; a request
 * it cannot answer (unknown phone or app, missing field) gets status 404.
 */
public class CloudPhoneServer {

    public static final long READY_AFTER = 1000;
    private static HttpServer server;
    private static final Map<String, JSONObject> phones = new ConcurrentHashMap<>();
    private static final List<JSONObject> logs = new CopyOnWriteArrayList<>();

    /** Starts the server once, on the port of the given domain. */
    public static synchronized void start(String domain) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", java.net.URI.create(domain).getPort()), 0);
            server.createContext("/", exchange -> {
                byte[] out;
                int status = 200;
                try {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    out = answer(exchange.getRequestURI().getPath(), new JSONObject(body), exchange.getRequestHeaders())
                            .toString().getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    status = 404;
                    out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(status, out.length);
                exchange.getResponseBody().write(out);
                exchange.close();
            });
            server.start();
        }
    }

    private static JSONObject answer(String path, JSONObject req, Headers headers) throws Exception {
        long now = System.currentTimeMillis();
        String id = req.optString("userDeviceId");
        JSONObject phone = phones.get(id);
        if (path.startsWith("/clientapi/lang/")) {
            String[] parts = path.split("/");
            return json("application", parts[3], "file", parts[4]);
        }
        switch (path.replaceFirst("^/clientapi/(cp/v1/user/)?", "")) {
            case "phone/apply/instance":
                phone = json("userPhoneId", req.getString("userPhoneId"), "deviceId", "cp-" + id, "readyAt", now + READY_AFTER,
                        "apps", new JSONObject(), "cloudRegionIds", req.opt("cloudRegionIds"), "machineRegionId", req.opt("machineRegionId"));
                phones.put(id, phone);
                return view(phone, now);
            case "phone/apply/result":
            case "phone/info":
            case "phone/get/device/mapping":
                return view(phone, now);
            case "phone/check/ready":
                if (!phone.getString("deviceId").equals(req.getString("deviceId"))) {
                    throw new IllegalArgumentException("no such device");
                }
                return view(phone, now);
            case "device/checkIsMaintenance":
                return json("maintenance", !view(phone, now).getBoolean("ready"));
            case "device/restart":
                phone.put("readyAt", now + READY_AFTER);
                return json("success", true);
            case "phone/app/apply":
                String pkg = req.getString("pkg");
                JSONObject config = json("pkg", pkg, "deviceId", phone.getString("deviceId"));
                phone.getJSONObject("apps").put(pkg, config);
                return json("userDeviceId", id, "pkg", pkg, "config", config, "appOssTaskInfo", json("taskId", UUID.randomUUID().toString(), "pkg", pkg));
            case "phone/app/apply/result":
                return json("config", phone.getJSONObject("apps").getJSONObject(req.getString("pkg")), "ready", true);
            case "phone/open/streaming":
                return json("streamUrl", "rtc://localhost/" + phone.getString("deviceId"));
            case "auth/renewal/client/token":
                return json("accessToken", UUID.randomUUID().toString(), "previous", headers.getFirst("CLIENT_TOKEN"));
            case "member/group/blackAndWhitelist/api/list":
                return json("userId", headers.getFirst("userId"), "blacklist", new JSONArray());
            case "v1/socProfile/getProfile":
                return json("userId", headers.getFirst("userId"), "userToken", headers.getFirst("userToken"),
                        "clientToken", headers.getFirst("CLIENT_TOKEN"), "signed", headers.containsKey("sign"));
            case "client/OBS/getLogUploadUrl":
                return json("uploadUrl", "http://localhost/logs/" + id + "/" + logs.size());
            case "client/OBS/saveLogRecord":
                logs.add(req);
                return json("saved", logs.size());
            case "device/frequency/screenshot":
                return json("userDeviceId", id, "frequency", phone.getJSONObject("apps").length());
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }

    private static JSONObject json(Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    // the phone as the client sees it: without its ready time, with whether it is ready now
    private static JSONObject view(JSONObject phone, long now) throws Exception {
        JSONObject view = new JSONObject(phone.toString()).put("ready", now >= phone.getLong("readyAt"));
        view.remove("readyAt");
        return view;
    }
}
