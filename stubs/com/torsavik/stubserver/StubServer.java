package com.torsavik.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server (the backend behind com.torsavik.app.model.Api), and with it
 * for the SMS gateway (codes are printed on the console) and WeChat's OAuth server (code "wx-NAME"
 * is WeChat user NAME). Also serves the images, web pages and uploaded files the API hands out.
 *
 * Listens on 127.0.0.1; the app's Retrofit base URL is {@link #baseUrl()} ("http://127.0.0.1:PORT/"),
 * the Api paths ("api/v1/...") being relative to it. Every answer is HTTP 200 with the envelope
 * {code, msg, data}: code 200 success; 400 a refusal the app toasts (wrong password, wrong or
 * expired SMS code, missing field, unknown id...); 500 from contractApply = already applied;
 * 102 = not logged in (no or unknown token in the token / Authorization headers).
 *
 * Seed data (products, news, activities, questions, pages...) is read from the file named by the
 * system property stubserver.seed, by default stubs/com/torsavik/stubserver/seed.json relative to
 * the working directory (the project root); "{base}" in it stands for the base URL.
 *
 * The staff's steps are console commands on stdin (see {@link #HELP}), each also a public method
 * here for tests in the same JVM.
 */
public final class StubServer {

    public static final String HELP = String.join("\n",
            "commands (a phone picks that user's earliest record waiting for the step):",
            "  list                                     users, applications, purchases, redemptions",
            "  sms <phone>                              the SMS code currently valid for a phone",
            "  approve <phone>                          pass the qualified-investor application",
            "  refuse <phone> <reason>                  refuse the qualified-investor application",
            "  sign <phone|main_id>                     the paper contract is signed",
            "  videook <phone|main_id>                  the double-record video passes",
            "  videofail <phone|main_id> <reason>       the double-record video fails",
            "  amount <phone|sub_id>                    the subscription amount has arrived",
            "  confirm <phone|sub_id> <net_worth> <share>  confirm net worth and share",
            "  check <phone|ransom_id>                  pass a redemption",
            "  deny <phone|ransom_id> <reason>          refuse a redemption",
            "  pay <phone|ransom_id>                    a passed redemption is paid back",
            "  help");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static StubState state;

    private StubServer() {
    }

    /**
     * Starts the server with fresh state (stopping a running one first).
     *
     * @param port 0 = any free port
     * @return the base URL
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String baseUrl = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        String seedPath = System.getProperty("stubserver.seed", "stubs/com/torsavik/stubserver/seed.json");
        String seedText = new String(Files.readAllBytes(new File(seedPath).toPath()), "UTF-8").replace("{base}", baseUrl);
        File uploadDir = Files.createTempDirectory("stubserver-uploads").toFile();
        uploadDir.deleteOnExit();
        state = new StubState(baseUrl, JsonParser.parseString(seedText).getAsJsonObject(), uploadDir);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", StubServer::handle);
        s.start();
        server = s;
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            state = null;
        }
    }

    /** "http://127.0.0.1:PORT/", or null when not started. */
    public static synchronized String baseUrl() {
        return state == null ? null : state.baseUrl;
    }

    /** Port from the first argument, else the system property stubserver.port, else 8080. */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8080"));
        String baseUrl = start(port);
        System.out.println("stubserver listening at " + baseUrl);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String out = command(line);
            if (!out.isEmpty()) {
                System.out.println(out);
            }
        }
        System.out.println("stdin closed; the server keeps running until the process is stopped");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ staff steps and test hooks

    /** Runs one console command line; returns what the console prints. */
    public static String command(String line) {
        String[] w = line.trim().split("\\s+", 2);
        String cmd = w[0];
        String rest = w.length > 1 ? w[1].trim() : "";
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        try {
            switch (cmd) {
                case "":
                    return "";
                case "help":
                    return HELP;
                case "list":
                    return list();
                case "sms":
                    return String.valueOf(smsCode(arg(a, 0)));
                case "approve":
                    return approve(arg(a, 0));
                case "refuse":
                    return refuse(arg(a, 0), reason(rest));
                case "sign":
                    return sign(arg(a, 0));
                case "videook":
                    return videoPass(arg(a, 0));
                case "videofail":
                    return videoFail(arg(a, 0), reason(rest));
                case "amount":
                    return confirmAmount(arg(a, 0));
                case "confirm":
                    return confirm(arg(a, 0), arg(a, 1), arg(a, 2));
                case "check":
                    return check(arg(a, 0));
                case "deny":
                    return deny(arg(a, 0), reason(rest));
                case "pay":
                    return pay(arg(a, 0));
                default:
                    return "unknown command: " + cmd + "\n" + HELP;
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            return "! " + e.getMessage();
        }
    }

    /** The SMS code currently valid for the phone (the last one sent), or null. */
    public static synchronized String smsCode(String phone) {
        return running().smsCode(phone);
    }

    /** Makes the phone's current SMS code expired, as after its 5 minutes. */
    public static synchronized void expireSmsCode(String phone) {
        running().expireSmsCode(phone);
    }

    /** Ends every login of the phone's user, as when the session runs out (then 102). */
    public static synchronized void expireLogin(String phone) {
        running().expireLogin(phone);
    }

    /** Qualified-investor application of the phone's user: checking → passed (is_qualified 2). */
    public static synchronized String approve(String phone) {
        return running().approve(phone);
    }

    /** Qualified-investor application: checking → failed (is_qualified 3) with the reason. */
    public static synchronized String refuse(String phone, String reason) {
        return running().refuse(phone, reason);
    }

    /** Main record: contract_status 1 → 2. */
    public static synchronized String sign(String phoneOrMainId) {
        return running().sign(phoneOrMainId);
    }

    /** Main record's video: check_status 3 → 2. */
    public static synchronized String videoPass(String phoneOrMainId) {
        return running().videoPass(phoneOrMainId);
    }

    /** Main record's video: check_status 3 → 1 with the reason. */
    public static synchronized String videoFail(String phoneOrMainId, String reason) {
        return running().videoFail(phoneOrMainId, reason);
    }

    /** Sub-purchase: amount_is_confirm 2 → 1. */
    public static synchronized String confirmAmount(String phoneOrSubId) {
        return running().confirmAmount(phoneOrSubId);
    }

    /** Sub-purchase: is_confirm 0 → 1 with the confirmed net worth and share (amount confirmed first). */
    public static synchronized String confirm(String phoneOrSubId, String netWorth, String share) {
        return running().confirmShare(phoneOrSubId, netWorth, share);
    }

    /** Redemption: check_status 0 → 1. */
    public static synchronized String check(String phoneOrRansomId) {
        return running().checkRansom(phoneOrRansomId);
    }

    /** Redemption: check_status 0 → 2 with the reason. */
    public static synchronized String deny(String phoneOrRansomId, String reason) {
        return running().denyRansom(phoneOrRansomId, reason);
    }

    /** Redemption: check_status 1 → 3 (paid back; the shares leave the holding). */
    public static synchronized String pay(String phoneOrRansomId) {
        return running().payRansom(phoneOrRansomId);
    }

    public static synchronized String list() {
        return running().list();
    }

    private static StubState running() {
        if (state == null) {
            throw new IllegalStateException("stubserver is not started");
        }
        return state;
    }

    private static String arg(String[] a, int i) {
        if (i >= a.length) {
            throw new IllegalArgumentException("missing argument; see help");
        }
        return a[i];
    }

    /** Everything after the first word of the arguments. */
    private static String reason(String rest) {
        String[] w = rest.split("\\s+", 2);
        if (w.length < 2 || w[1].trim().isEmpty()) {
            throw new IllegalArgumentException("missing reason; see help");
        }
        return w[1].trim();
    }

    // ------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/v1/")) {
                api(ex, path.substring("/api/v1/".length()));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                image(ex, path.substring("/img/".length(), path.length() - ".png".length()));
            } else if (path.startsWith("/page/") && path.endsWith(".html")) {
                page(ex, path.substring("/page/".length(), path.length() - ".html".length()));
            } else if (path.startsWith("/upload/")) {
                upload(ex, path.substring("/upload/".length()));
            } else if (path.startsWith("/media/")) {
                // Seeded video_url targets: no video is stored, an empty body stands in.
                send(ex, 200, "video/mp4", new byte[0]);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String endpoint) throws IOException {
        StubState.Request r = new StubState.Request();
        r.path = endpoint;
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                // Only the first value counts (the app's interceptor may append p, v... twice).
                if (!r.query.containsKey(key)) {
                    r.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            r.parts = Multipart.parse(body, contentType);
        } else if (body.length > 0) {
            try {
                JsonElement json = JsonParser.parseString(new String(body, "UTF-8"));
                if (json.isJsonObject()) {
                    r.body = json.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // not JSON: no body parameters
            }
        }
        r.token = token(ex);

        Map<String, Object> envelope = new LinkedHashMap<>();
        synchronized (StubServer.class) {
            try {
                Object data = running().handle(r);
                envelope.put("code", 200);
                envelope.put("msg", "success");
                envelope.put("data", data);
            } catch (StubState.Refusal refusal) {
                envelope.put("code", refusal.code);
                envelope.put("msg", refusal.getMessage());
            }
        }
        System.out.println("[stubserver] " + ex.getRequestMethod() + " " + endpoint + " -> " + envelope.get("code")
                + (envelope.get("code").equals(200) ? "" : " " + envelope.get("msg")));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes("UTF-8"));
    }

    /** The session token from the token header, else from "Authorization: Bearer ...". */
    private static String token(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                token = auth.substring("Bearer ".length());
            }
        }
        return token == null || token.isEmpty() ? null : token.trim();
    }

    /** /img/RRGGBB.png: a solid placeholder in that colour. */
    private static void image(HttpExchange ex, String hex) throws IOException {
        if (!hex.matches("[0-9A-Fa-f]{6}")) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
            return;
        }
        send(ex, 200, "image/png", SolidPng.make(Integer.parseInt(hex, 16), 96, 64));
    }

    /** /page/content-ID.html from a content's title and text; other names from the seed's web_pages. */
    private static void page(HttpExchange ex, String name) throws IOException {
        String title = null;
        String body = null;
        synchronized (StubServer.class) {
            JsonObject seed = running().seed;
            if (name.startsWith("content-")) {
                for (JsonElement e : seed.getAsJsonArray("contents")) {
                    JsonObject c = e.getAsJsonObject();
                    if (("content-" + c.get("id").getAsString()).equals(name)) {
                        title = c.get("title").getAsString();
                        body = c.get("content").getAsString();
                    }
                }
            } else if (seed.getAsJsonObject("web_pages").has(name)) {
                JsonObject p = seed.getAsJsonObject("web_pages").getAsJsonObject(name);
                title = p.get("title").getAsString();
                body = p.get("body").getAsString();
            }
        }
        if (title == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
    }

    private static void upload(HttpExchange ex, String name) throws IOException {
        File dir;
        synchronized (StubServer.class) {
            dir = running().uploadDir;
        }
        File file = new File(dir, name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
