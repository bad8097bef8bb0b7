// Stand-in for the service that the app talks to (init, config, login, register, custom user info,
// channel list and channel sources), on this machine only. Its users, config and channels are read
// from the data files in stubs/data (setting stub.data) at each request; its port is the setting stub.port.
package stub;

import app.AppConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each request goes to handle, which merges the form body with the query string (query values win
 * on a clash), answers by path, and writes the text back with the chosen status; a server fault
 * still answers status 200 with a code -1 JSON. Registered device ids and issued login tokens live
 * only in memory, and start makes the server only once, so repeated launches share them. A device
 * must call /register before it can log in by did, and /ch needs a token from a successful /login.
 */
public class StubServer {
    static HttpServer server;
    static final int port = Integer.getInteger("stub.port", 8917);
    static final String base = "http://localhost:" + port;
    static final Set<String> devices = ConcurrentHashMap.newKeySet();
    static final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    static String data(String name) throws IOException {
        return Files.readString(Paths.get(System.getProperty("stub.data", "stubs/data"), name));
    }

    static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String answer;
        try {
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            form.putAll(form(ex.getRequestURI().getRawQuery()));
            switch (ex.getRequestURI().getPath()) {
                case "/init": answer = base; break;
                case "/api/config": answer = encode(data("config.json"), AppConfig.responseKey()); break;
                case "/api/channels": answer = channels(); break;
                case "/login": answer = login(form).toJSONString(); break;
                case "/register": answer = register(form.get("did")); break;
                case "/custom": answer = custom(form.get("id")); break;
                case "/ch":
                    if (!tokens.containsKey(String.valueOf(form.get("t")))) {
                        status = 403;
                        answer = "bad token";
                    } else if (form.containsKey("id")) {
                        JSONObject channel = find("channels.json", "id", form.get("id"));
                        status = channel == null ? 404 : 200;
                        answer = channel == null ? "no such channel" : channel.getJSONArray("sources").toJSONString();
                    } else {
                        answer = channels();
                    }
                    break;
                default: status = 404; answer = "not found";
            }
        } catch (Exception e) {
            answer = code(-1, "server error: " + e).toJSONString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    // Base64 over the text XORed with the key
    static String encode(String text, String key) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= k[i % k.length];
        }
        return Base64.getEncoder().encodeToString(data);
    }

    // The channel list, without the sources
    static String channels() throws IOException {
        JSONArray list = JSON.parseArray(data("channels.json"));
        list.forEach(c -> ((JSONObject) c).remove("sources"));
        return list.toJSONString();
    }

    // The record of the data file whose key holds the value; null when none does
    static JSONObject find(String file, String key, String value) throws IOException {
        for (Object record : JSON.parseArray(data(file))) {
            if (value.equals(((JSONObject) record).getString(key))) {
                return (JSONObject) record;
            }
        }
        return null;
    }

    static JSONObject code(int code, String result) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("result", result);
        return answer;
    }

    // A device logs in by its registered id, a user by name and password
    static JSONObject login(Map<String, String> form) throws IOException {
        String name = form.get("username"), password = form.get("password"), did = form.get("did");
        String id;
        if (name == null) {
            if (did == null || did.isEmpty()) {
                return code(-2, "no input data");
            }
            if (!devices.contains(did)) {
                return code(-11, "unknown device");
            }
            id = did;
        } else {
            if (name.isEmpty() || password == null || password.isEmpty()) {
                return code(-2, "no input data");
            }
            JSONObject user = find("users.json", "name", name);
            if (user == null) {
                return code(-11, "unknown user");
            }
            if (!password.equals(user.getString("password"))) {
                return code(-10, "wrong password");
            }
            if (!"active".equals(user.getString("status"))) {
                return code(-12, "disabled or expired");
            }
            id = user.getString("id");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, id);
        JSONObject answer = code(0, "ok");
        answer.put("user", Map.of("user_id", id));
        answer.put("service", Map.of("token", token, "ch_url", base + "/ch"));
        return answer;
    }

    static String register(String did) {
        if (did == null || did.isEmpty()) {
            return code(-2, "no device id").toJSONString();
        }
        devices.add(did);
        return code(0, "registered").toJSONString();
    }

    static String custom(String id) throws IOException {
        JSONObject user = id == null ? null : find("users.json", "id", id);
        JSONObject answer = new JSONObject();
        answer.put("code", user == null ? "-11" : "0");
        answer.put("reseller", user == null ? null : user.get("reseller"));
        return answer.toJSONString();
    }
}
