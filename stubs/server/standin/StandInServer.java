package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wdjk.jrweidlib.utils.CryptoUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers: the lending API (api.lender.example, api.loanapp.example), the
 * partner center's union login, the OCR service, and the SMS and voice gateway (it logs each code),
 * all on one loopback port, with users, tokens and data in memory. The lending API answers
 * CryptoUtils ciphertext of {"code","message","data"}: code "0" is success, "1" carries the reason
 * it refused. Requests are handled one at a time, on the server's own thread.
 */
public class StandInServer {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final String PRODUCTS = "[{\"id\":1,\"amount\":\"1000000\",\"periods\":[7,14]},"
            + "{\"id\":2,\"amount\":\"3000000\",\"periods\":[14,30]}]";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> unionIds = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Set<String> bizTokens = new HashSet<>();
    /** The uploaded files, by their url. */
    public final Map<String, String> files = new HashMap<>();
    /** The version that check_version compares with. */
    public String latestVersion = "1.1.0";
    /** The devices activated, by device id. */
    public final Set<String> devices = new HashSet<>();
    private int ids = 1000;

    /** One user's account and data. */
    public static class User {
        public final String mobile;
        public String password;
        public String pushToken;
        public final List<String> feedback = new ArrayList<>();
        public final Map<String, JSONObject> forms = new HashMap<>();
        public final List<JSONObject> orders = new ArrayList<>();
        public JSONObject virtualAccount;

        User(String mobile) {
            this.mobile = mobile;
        }

        JSONObject openOrder() {
            JSONObject latest = latestOrder();
            return latest != null && "reviewing".equals(latest.getString("status")) ? latest : null;
        }

        JSONObject latestOrder() {
            return orders.isEmpty() ? null : orders.get(orders.size() - 1);
        }
    }

    /** What the server refuses, with the message it answers. */
    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** The address to set as OkHttpUtils.HOST_PROPERTY. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to the mobile, as its owner reads it from the SMS or the call. */
    public synchronized String code(String mobile) {
        return codes.get(mobile);
    }

    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject params = params(exchange);
        User user = tokens.get(exchange.getRequestHeaders().getFirst("Authorization"));
        String answer;
        if (path.equals("/center/transmit/1.3.0/User.union_login")) {
            String mobile = JSON.parseObject(CryptoUtils.decrypt(params.getString("params"), params.getString("iv")))
                    .getString("mobile");
            unionIds.putIfAbsent(mobile, "U" + ++ids);
            answer = new JSONObject().fluentPut("user_id", unionIds.get(mobile))
                    .fluentPut("session_id", UUID.randomUUID().toString()).toJSONString();
        } else if (path.equals("/faceid/v3/indonesia_ocr_sdk/ocr")) {
            // nothing to recognise in a request that isn't multipart: an empty answer
            boolean recognised = bizTokens.contains(params.getString("biz_token")) && filled(params, "ocr_data");
            answer = !params.containsKey("ocr_data") ? ""
                    : new JSONObject().fluentPut("result", recognised ? 1001 : 4001).toJSONString();
        } else {
            JSONObject envelope = new JSONObject(true);
            try {
                Object data = api(path, exchange.getRequestMethod(), params, user, exchange);
                envelope.fluentPut("code", "0").fluentPut("message", "success").put("data", data);
            } catch (Refused refused) {
                envelope.fluentPut("code", "1").put("message", refused.getMessage());
            }
            answer = CryptoUtils.encrypt(envelope.toJSONString());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object api(String path, String method, JSONObject p, User user, HttpExchange exchange)
            throws Refused, IOException {
        String mobile = p.getString("mobile");
        switch (path) {
            case "/auth/send_code":
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(required(p, "mobile"), code);
                System.out.println("[" + p.getString("type") + " gateway] code " + code + " to " + mobile);
                return new JSONObject().fluentPut("type", p.getString("type")).fluentPut("lang", p.getString("lang"));
            case "/auth/verify_code":
                checkCode(p);
                verified.add(mobile);
                return null;
            case "/auth/login_sms":
                checkCode(p);
                codes.remove(mobile);
                users.putIfAbsent(mobile, new User(mobile));
                return signIn(users.get(mobile));
            case "/auth/register":
                if (users.containsKey(required(p, "mobile"))) {
                    throw new Refused("This mobile is already registered");
                }
                User registered = new User(mobile);
                registered.password = required(p, "password");
                users.put(mobile, registered);
                return signIn(registered);
            case "/auth/login":
                User known = users.get(mobile);
                if (known == null || !p.getString("password").equals(known.password)) {
                    throw new Refused("Wrong mobile or password");
                }
                return signIn(known);
            case "/auth/reset_pwd":
                if (!users.containsKey(mobile) || !verified.remove(mobile)) {
                    throw new Refused("Verify the code sent to this mobile first");
                }
                users.get(mobile).password = required(p, "password");
                return null;
            case "/auth/login_ak":
                String akMobile = "ak-" + required(p, "code");
                users.putIfAbsent(akMobile, new User(akMobile));
                return signIn(users.get(akMobile));
            case "/up/new_activation":
                devices.add(required(p, "device_id"));
                return null;
            case "/index/index":
                JSONObject order = user == null ? null : user.openOrder();
                return new JSONObject(true).fluentPut("products", JSON.parseArray(PRODUCTS))
                        .fluentPut("order", order == null ? null : progress(order));
            case "/index/check_version":
                return new JSONObject().fluentPut("version", latestVersion)
                        .fluentPut("update", older(required(p, "version"), latestVersion));
            case "/index/config":
                return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/config.json")), StandardCharsets.UTF_8));
            default:
                return userApi(path, method, p, signedIn(user), exchange);
        }
    }

    /** The paths that answer only a signed-in user. */
    private Object userApi(String path, String method, JSONObject p, User user, HttpExchange exchange) throws Refused {
        switch (path) {
            case "/user/change_password":
                user.password = required(p, "password");
                return null;
            case "/user/check_password":
                if (!p.getString("password").equals(user.password)) {
                    throw new Refused("Wrong password");
                }
                return null;
            case "/user/feedback":
                user.feedback.add(required(p, "content"));
                return null;
            case "/up/updatePushToken":
                user.pushToken = p.getString("device_token");
                return null;
            case "/index/me":
                return new JSONObject().fluentPut("mobile", user.mobile);
            case "/index/apply":
                JSONObject product = product(p.getIntValue("product"));
                if (product == null || !product.getJSONArray("periods").contains(p.getIntValue("period"))) {
                    throw new Refused("No such product or period");
                }
                if (user.openOrder() != null) {
                    throw new Refused("You already have an open order");
                }
                JSONObject order = new JSONObject().fluentPut("order_id", "O" + ++ids).fluentPut("status", "reviewing")
                        .fluentPut("amount", product.getString("amount")).fluentPut("period", p.getIntValue("period"))
                        .fluentPut("apply_source", p.getIntValue("apply_source"));
                user.orders.add(order);
                return new JSONObject().fluentPut("order_id", order.getString("order_id"));
            case "/index/cancel":
                JSONObject open = user.openOrder();
                if (open == null || !open.getString("order_id").equals(p.getString("order_id"))) {
                    throw new Refused("No such open order");
                }
                open.put("status", "cancelled");
                return null;
            case "/index/progress":
                return progress(latestOrder(user));
            case "/user/up_repayment_certificate":
                latestOrder(user).fluentPut("certificate", required(p, "certificate")).put("remark", p.getString("remark"));
                return null;
            case "/user/repayment_account":
                JSONObject repaid = latestOrder(user);
                return new JSONObject().fluentPut("order_id", repaid.getString("order_id"))
                        .fluentPut("amount", repaid.getString("amount")).fluentPut("account", "8808" + user.mobile);
            case "/user/create_va":
                user.virtualAccount = new JSONObject().fluentPut("payType", required(p, "payType"))
                        .fluentPut("bankType", required(p, "bankType")).fluentPut("amount", required(p, "amount"))
                        .fluentPut("account", "7" + ++ids + user.mobile);
                return null;
            case "/user/virtual_account":
                if (user.virtualAccount == null) {
                    throw new Refused("No virtual account yet");
                }
                return user.virtualAccount;
            case "/upload/image":
                String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + ++ids + ".jpg";
                files.put(url, required(p, "image"));
                return new JSONObject().fluentPut("url", url);
            case "/index/biz_token":
                String bizToken = UUID.randomUUID().toString();
                bizTokens.add(bizToken);
                return new JSONObject().fluentPut("biz_token", bizToken);
            case "/index/st_face_verify":
                if (!bizTokens.contains(p.getString("body"))) {
                    throw new Refused("Liveness check failed");
                }
                return new JSONObject().fluentPut("result", "pass");
            case "/index/face_verify":
                if (!filled(p, "delta") || !filled(p, "image_best") || !filled(p, "image_ref1")) {
                    throw new Refused("Face verification failed");
                }
                return new JSONObject().fluentPut("result", "pass");
            default:
                if (!path.startsWith("/profile/") && !path.startsWith("/raise/")) {
                    throw new Refused("Unknown path " + path);
                }
                if (method.equals("GET")) {
                    return user.forms.getOrDefault(path, new JSONObject());
                }
                p.remove("timestamp");
                p.remove("platform");
                user.forms.put(path, p);
                return null;
        }
    }

    private JSONObject signIn(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return new JSONObject().fluentPut("token", token);
    }

    private static User signedIn(User user) throws Refused {
        if (user == null) {
            throw new Refused("Please log in");
        }
        return user;
    }

    private void checkCode(JSONObject p) throws Refused {
        String code = codes.get(p.getString("mobile"));
        if (code == null || !code.equals(p.getString("code"))) {
            throw new Refused("Wrong verification code");
        }
    }

    private static JSONObject latestOrder(User user) throws Refused {
        if (user.latestOrder() == null) {
            throw new Refused("No order yet");
        }
        return user.latestOrder();
    }

    private static JSONObject progress(JSONObject order) {
        return new JSONObject().fluentPut("order_id", order.getString("order_id")).fluentPut("status", order.getString("status"));
    }

    private static JSONObject product(int id) {
        for (Object product : JSON.parseArray(PRODUCTS)) {
            if (((JSONObject) product).getIntValue("id") == id) {
                return (JSONObject) product;
            }
        }
        return null;
    }

    /** Whether version a comes before version b, number by number. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i]) : 0, n = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (m != n) {
                return m < n;
            }
        }
        return false;
    }

    private static boolean filled(JSONObject p, String key) {
        String value = p.getString(key);
        return value != null && !value.isEmpty();
    }

    private static String required(JSONObject p, String key) throws Refused {
        if (!filled(p, key)) {
            throw new Refused("Missing " + key);
        }
        return p.getString(key);
    }

    /** The query, and a JSON, form or multipart body, as one object; a body that isn't JSON is "body". */
    private static JSONObject params(HttpExchange exchange) throws IOException {
        JSONObject params = new JSONObject(true);
        form(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/json")) {
            if (text.trim().startsWith("{")) {
                params.putAll(JSON.parseObject(text));
            } else {
                params.put("body", text);
            }
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(part);
                if (split > 0 && name.find() && name.start() < split) {
                    params.put(name.group(1), part.substring(split + 4, part.length() - 2));
                }
            }
        } else {
            form(text, params);
        }
        return params;
    }

    private static void form(String encoded, JSONObject params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
