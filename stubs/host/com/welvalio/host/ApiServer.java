// Replacement for the app's HTTP API server and its image hosts, which can't be had here: a small
// working server on 127.0.0.1 (the JDK's HttpServer, Gson). State lives in memory, seeded from
// seed.json beside it. The app reaches it through the JVM's proxy settings (see start()).
package com.welvalio.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.me.commlib.utils.Md5Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class ApiServer {
    static final String API_SECRET = "YOUR_API_SECRET";
    private static final int PAGE_SIZE = 10;

    private static ApiServer running;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private JsonArray riders, orders, logs, banks, reasons;
    private Map<String, String> codes;
    private Map<String, byte[]> uploads;
    private String lastUpload;
    private Map<String, Integer> calls;
    private String failing;
    private int nextId;

    /**
     * Starts the server on a free port of 127.0.0.1 (once a JVM; a later call sets its state back to
     * the seed) and points the JVM's HTTP proxy at it.
     */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer();
        }
        running.reset();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        return running;
    }

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private synchronized void reset() throws IOException {
        riders = new JsonArray();
        orders = new JsonArray();
        logs = new JsonArray();
        banks = new JsonArray();
        reasons = new JsonArray();
        codes = new HashMap<>();
        uploads = new HashMap<>();
        lastUpload = null;
        calls = new HashMap<>();
        failing = null;
        nextId = 100;
        try (InputStream in = ApiServer.class.getResourceAsStream("/com/welvalio/host/seed.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement reason : seed.getAsJsonArray("reasons")) {
                JsonObject r = new JsonObject();
                r.add("r_name", reason);
                reasons.add(r);
            }
            for (JsonElement element : seed.getAsJsonArray("riders")) {
                JsonObject rider = element.getAsJsonObject();
                String id = rider.get("user_id").getAsString();
                for (JsonElement order : take(rider, "orders")) addOrder(rider, order.getAsJsonObject());
                for (JsonElement log : take(rider, "logs")) {
                    log.getAsJsonObject().addProperty("bl_id", String.valueOf(nextId++));
                    log.getAsJsonObject().addProperty("bl_userid", id);
                    logs.add(log);
                }
                for (JsonElement bank : take(rider, "banks")) {
                    bank.getAsJsonObject().addProperty("b_id", String.valueOf(nextId++));
                    bank.getAsJsonObject().addProperty("b_userid", id);
                    banks.add(bank);
                }
                riders.add(rider);
            }
        }
    }

    /** The bytes uploaded under a path that api/upload answered, or null. */
    public synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    /** The path that api/upload answered last, or null. */
    public synchronized String lastUpload() {
        return lastUpload;
    }

    /** A rider's record as the server holds it (for checks from outside the app), or null. */
    public JsonObject rider(String phone) {
        return find(riders, r -> phone.equals(str(r, "phone")));
    }

    /** How many requests came to a path since the last start(), without its first slash ("api/deli/my"). */
    public synchronized int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    /** Makes the next request to a path (without its first slash) fail with a server error, HTTP 500. */
    public synchronized void failNext(String path) {
        failing = path;
    }

    /** An order as the server holds it, by its coding, or null. */
    public synchronized JsonObject order(String coding) {
        return find(orders, o -> coding.equals(str(o, "o_rece_coding")));
    }

    /** The SMS code last sent to a phone for a type ("1" register, "2" log in), or null. */
    public String smsCode(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    private static JsonArray take(JsonObject object, String key) {
        JsonElement value = object.remove(key);
        return value == null ? new JsonArray() : value.getAsJsonArray();
    }

    private void addOrder(JsonObject rider, JsonObject order) {
        JsonObject warehouse = rider.getAsJsonArray("Meal").get(order.has("wh") ? order.remove("wh").getAsInt() : 0).getAsJsonObject();
        order.addProperty("dt_id", String.valueOf(nextId++));
        order.addProperty("dt_dist_id", str(rider, "user_id"));
        order.addProperty("p_name", str(warehouse, "dc_company"));
        order.addProperty("p_district", str(warehouse, "dc_district"));
        order.addProperty("p_street", str(warehouse, "dc_street"));
        order.addProperty("p_addesss", str(warehouse, "dc_addesss"));
        Map<String, Integer> sums = new TreeMap<>();
        int count = 0;
        for (JsonElement line : order.getAsJsonArray("arr")) {
            int sum = line.getAsJsonObject().get("op_sum").getAsInt();
            sums.merge(str(line.getAsJsonObject(), "op_mealname"), sum, Integer::sum);
            count += sum;
        }
        JsonArray goods = new JsonArray();
        sums.forEach((meal, sum) -> {
            JsonObject g = new JsonObject();
            g.addProperty("op_mealname", meal);
            g.addProperty("sum", String.valueOf(sum));
            goods.add(g);
        });
        order.add("o_product_arr", goods);
        order.addProperty("count", String.valueOf(count));
        orders.add(order);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            calls.merge(path.substring(1), 1, Integer::sum);
            if (path.substring(1).equals(failing)) {
                failing = null;
                send(exchange, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (uploads.containsKey(path)) {
                send(exchange, 200, "image/jpeg", uploads.get(path));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject answer;
            if (type != null && type.startsWith("multipart/form-data")) {
                answer = upload(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                answer = form.containsKey("sign") && !form.get("sign").equals(sign(form))
                        ? fail("签名错误") : api(path.replaceFirst("^/", ""), form);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** MD5 of the values in key order, api_secret included and sign left out, as the app signs. */
    static String sign(Map<String, String> form) {
        TreeMap<String, String> sorted = new TreeMap<>(form);
        sorted.remove("sign");
        sorted.put("api_secret", API_SECRET);
        return Md5Utils.md5Decode(String.join("", sorted.values()));
    }

    private JsonObject api(String path, Map<String, String> f) {
        JsonObject rider;
        switch (path) {
            case "api/mobileCode": {
                String phone = f.get("phone"), type = f.get("type");
                boolean known = rider(phone) != null;
                if ("1".equals(type) && known) return fail("该手机号已注册，请直接登录");
                if ("2".equals(type) && !known) return fail("该手机号未注册");
                if (!"1".equals(type) && !"2".equals(type)) return fail("验证码类型错误");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone + "/" + type, code);
                System.out.println("SMS to " + phone + ": " + code);
                return ok("发送成功", null);
            }
            case "api/distri/reg":
            case "api/distri/login": {
                boolean reg = path.endsWith("reg");
                String phone = f.get("phone"), key = phone + "/" + (reg ? "1" : "2");
                if (f.get("mobile_code") == null || !f.get("mobile_code").equals(codes.get(key))) return fail("验证码错误");
                rider = rider(phone);
                if (reg == (rider != null)) return fail(reg ? "该手机号已注册，请直接登录" : "该手机号未注册");
                codes.remove(key);
                if (reg) {
                    rider = new JsonObject();
                    rider.addProperty("user_id", String.valueOf(nextId++));
                    rider.addProperty("phone", phone);
                    rider.addProperty("review", "-1");
                    rider.addProperty("balance", "0");
                    rider.add("Meal", new JsonArray());
                    riders.add(rider);
                }
                return ok(reg ? "注册成功" : "登录成功", riderBean(rider));
            }
            case "api/distri/getmy":
                rider = byId(f.get("id"));
                return rider == null ? fail("用户不存在") : ok("成功", riderBean(rider));
            case "api/distri/complete":
                rider = byId(f.get("id"));
                if (rider == null) return fail("用户不存在");
                for (String k : new String[]{"name", "id_card", "card_positive", "card_negative", "your_region"}) {
                    rider.addProperty(k, f.get(k));
                }
                rider.addProperty("review", "0");
                return ok("提交成功，请等待审核", null);
            case "api/deli/gettasklist":
                return ok("成功", page(orders, o -> f.get("dist_id").equals(str(o, "dt_dist_id"))
                        && !"2".equals(str(o, "dt_status")), f.get("page")));
            case "api/deli/abnormallist":
                return ok("成功", page(orders, o -> f.get("dist_id").equals(str(o, "dt_dist_id"))
                        && "2".equals(str(o, "dt_status")), f.get("page")));
            case "api/deli/containfirst": {
                JsonObject order = order(f);
                return order == null ? fail("订单不存在") : ok("成功", order);
            }
            case "api/deli/carryout": {
                JsonObject order = order(f);
                if (order == null || !"0".equals(str(order, "dt_status"))) return fail("订单不在配送中");
                order.addProperty("dt_status", "1");
                return ok("配送完成", null);
            }
            case "api/deli/addabnormal": {
                JsonObject order = order(f);
                if (order == null || !"0".equals(str(order, "dt_status"))) return fail("订单不在配送中");
                order.addProperty("dt_status", "2");
                order.addProperty("dt_reason", f.get("reason"));
                return ok("异常已上报", null);
            }
            case "api/reason/getlist":
                return ok("成功", reasons);
            case "api/deli/my": {
                rider = byId(f.get("dist_id"));
                if (rider == null) return fail("用户不存在");
                int today = 0, abnormal = 0, carried = 0;
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (!str(rider, "user_id").equals(str(o, "dt_dist_id"))) continue;
                    String status = str(o, "dt_status");
                    if ("2".equals(status)) abnormal++;
                    else today++;
                    if ("1".equals(status)) carried++;
                }
                JsonObject mine = new JsonObject();
                mine.add("prod", riderBean(rider));
                mine.addProperty("todaytask", String.valueOf(today));
                mine.addProperty("abnormaltask", String.valueOf(abnormal));
                mine.addProperty("carrytask", String.valueOf(carried));
                mine.add("Meal", rider.get("Meal"));
                return ok("成功", mine);
            }
            case "api/bank/banklist":
                return ok("成功", page(banks, b -> f.get("id").equals(str(b, "b_userid")), f.get("page")));
            case "api/bank/addbank": {
                if (byId(f.get("b_userid")) == null) return fail("用户不存在");
                JsonObject bank = new JsonObject();
                bank.addProperty("b_id", String.valueOf(nextId++));
                bank.addProperty("b_userid", f.get("b_userid"));
                fillBank(bank, f);
                banks.add(bank);
                return ok("添加成功", null);
            }
            case "api/bank/editbank": {
                JsonObject bank = find(banks, b -> f.get("b_id").equals(str(b, "b_id")));
                if (bank == null) return fail("银行卡不存在");
                fillBank(bank, f);
                return ok("修改成功", null);
            }
            case "api/bank/del": {
                JsonObject bank = find(banks, b -> f.get("b_id").equals(str(b, "b_id")));
                if (bank == null) return fail("银行卡不存在");
                banks.remove(bank);
                return ok("删除成功", null);
            }
            case "api/ballog/getuserlist": {
                JsonArray newestFirst = new JsonArray();
                for (int i = logs.size() - 1; i >= 0; i--) newestFirst.add(logs.get(i));
                return ok("成功", page(newestFirst, l -> f.get("user_id").equals(str(l, "bl_userid")), f.get("page")));
            }
            case "api/with/addpost": {
                rider = byId(f.get("casher"));
                JsonObject bank = find(banks, b -> f.get("bank").equals(str(b, "b_id")));
                if (rider == null || bank == null || !str(rider, "user_id").equals(str(bank, "b_userid"))) return fail("请选择本人的银行卡");
                double price, balance = Double.parseDouble(str(rider, "balance"));
                try {
                    price = Double.parseDouble(f.get("price"));
                } catch (NumberFormatException e) {
                    return fail("提现金额错误");
                }
                if (price <= 0) return fail("提现金额错误");
                if (price > balance) return fail("余额不足");
                rider.addProperty("balance", String.valueOf(balance - price));
                JsonObject log = new JsonObject();
                log.addProperty("bl_id", String.valueOf(nextId++));
                log.addProperty("bl_userid", str(rider, "user_id"));
                log.addProperty("bl_title", "提现至" + str(bank, "b_bank_name"));
                log.addProperty("bl_addsub", "1");
                log.addProperty("bl_pirce", f.get("price"));
                log.addProperty("bl_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                log.addProperty("bl_status", "1");
                logs.add(log);
                return ok("提现申请已提交", null);
            }
            default:
                return null;
        }
    }

    private static void fillBank(JsonObject bank, Map<String, String> f) {
        bank.addProperty("b_bank", f.get("b_bank"));
        bank.addProperty("b_name", f.get("b_name"));
        bank.addProperty("b_account", f.get("b_account"));
        bank.addProperty("b_bank_name", f.get("b_account"));
        bank.addProperty("b_bank_logo", "");
    }

    private JsonObject order(Map<String, String> f) {
        return find(orders, o -> f.get("dist_id").equals(str(o, "dt_dist_id"))
                && f.get("coding").equals(str(o, "o_rece_coding")) && f.get("dining").equals(str(o, "o_dining_time")));
    }

    private JsonObject byId(String id) {
        return find(riders, r -> str(r, "user_id").equals(id));
    }

    private static JsonObject riderBean(JsonObject rider) {
        JsonObject bean = new JsonObject();
        for (String k : new String[]{"user_id", "review", "fail_reason", "name", "balance"}) {
            if (rider.has(k)) bean.add(k, rider.get(k));
        }
        return bean;
    }

    private static JsonObject page(JsonArray all, Predicate<JsonObject> filter, String page) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : all) {
            if (filter.test(e.getAsJsonObject())) matching.add(e.getAsJsonObject());
        }
        int from = (Math.max(1, Integer.parseInt(page)) - 1) * PAGE_SIZE;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(matching.size(), from + PAGE_SIZE); i++) data.add(matching.get(i));
        JsonObject list = new JsonObject();
        list.addProperty("total", matching.size());
        // An empty page answers no list (null), as the app's null checks expect.
        list.add("data", data.size() == 0 ? null : data);
        return list;
    }

    private static JsonObject find(JsonArray all, Predicate<JsonObject> filter) {
        for (JsonElement e : all) {
            if (filter.test(e.getAsJsonObject())) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 400);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** Keeps the part named "image" of a multipart upload and answers its path. */
    private JsonObject upload(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"image\"")) continue;
            byte[] bytes = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String path = "/uploads/" + (nextId++) + ".jpg";
            uploads.put(path, bytes);
            lastUpload = path;
            return ok("上传成功", new com.google.gson.JsonPrimitive(path));
        }
        return fail("没有收到图片");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
