/*
 * Stand-in for the Seqi app's backend server. The real backend is not rebuilt here: this is a
 * small working replacement on the JDK's HTTP server that keeps all of its state in memory and
 * starts from the catalogue in seqi-server.json on the classpath. Tests and the start command
 * start it in-process.
 */
package com.telnonix.seqi.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.nutz.json.Json;
import org.nutz.json.JsonFormat;

public class SeqiServer {

    /** One uploaded file, served back at /file/<id>. */
    record Upload(String type, byte[] data) {
    }

    /** A raw answer: status, content type and body. Routes answer either this or a JSON map. */
    record Reply(int status, String type, byte[] body) {
    }

    static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();
    static final Map<String, Object> CASH_SET = new HashMap<>();
    static final Map<String, Map<String, Object>> SESSIONS = new HashMap<>();
    static final Map<String, String> CODES = new HashMap<>();
    static final Map<String, Upload> FILES = new HashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    private static String base;

    /** Starts the server once on a free loopback port and points the app's host setting at it. */
    public static synchronized String start() {
        if (server == null) {
            load();
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", SeqiServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "seqi-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so that the server's own threads are daemons too and
            // never keep a finished test JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("seqi.host", base);
        return base;
    }

    public static synchronized void reset() {
        load();
    }

    public static synchronized String smsCode(String phone) {
        return CODES.get(phone);
    }

    public static synchronized List<Map<String, Object>> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static void load() {
        TABLES.clear();
        CASH_SET.clear();
        SESSIONS.clear();
        CODES.clear();
        FILES.clear();
        Map<String, Object> data;
        InputStream in = SeqiServer.class.getResourceAsStream("/seqi-server.json");
        if (in == null) {
            throw new IllegalStateException("seqi-server.json is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            data = (Map<String, Object>) Json.fromJson(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, Map<String, Object>> defaults = (Map<String, Map<String, Object>>) data.remove("defaults");
        CASH_SET.putAll((Map<String, Object>) data.remove("cash_set"));
        for (Map.Entry<String, Object> e : data.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object row : (List<Object>) e.getValue()) {
                rows.add(new LinkedHashMap<>((Map<String, Object>) row));
            }
            TABLES.put(e.getKey(), rows);
        }
        defaults.forEach((name, values) -> {
            for (Map<String, Object> row : table(name)) {
                values.forEach((k, v) -> row.putIfAbsent(k, v instanceof Map ? new LinkedHashMap<>((Map<String, Object>) v) : v));
            }
        });
        for (Map<String, Object> m : table("members")) {
            for (String k : Routes.MEMBER_KEYS) {
                m.putIfAbsent(k, "");
            }
        }
        for (Map<String, Object> t : table("topics")) {
            t.put("topic_reply_num", Routes.where("replies", "topic_id", t.get("topic_id")).size());
        }
        for (Map<String, Object> d : table("dts")) {
            d.put("dt_relpy_num", Routes.where("dt_replies", "dt_id", d.get("dt_id")).size());
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = Req.read(ex);
            synchronized (SeqiServer.class) {
                req.bind();
                Object answer = Routes.route(req);
                reply = answer instanceof Reply r ? r : new Reply(200, "application/json; charset=utf-8",
                    Json.toJson(answer, JsonFormat.compact()).getBytes(UTF_8));
            }
            if (req.newSid) {
                ex.getResponseHeaders().add("Set-Cookie", "sid=" + req.sid + "; Path=/");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, null, new byte[0]);
        }
        try {
            if (reply.type() != null) {
                ex.getResponseHeaders().set("Content-Type", reply.type());
            }
            byte[] body = reply.body();
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status(), body.length == 0 || head ? -1 : body.length);
            if (body.length > 0 && !head) {
                ex.getResponseBody().write(body);
            }
        } finally {
            ex.close();
        }
    }
}
