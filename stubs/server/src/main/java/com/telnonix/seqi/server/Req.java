/*
 * Part of the stand-in for the Seqi app's backend server (see SeqiServer), which is not rebuilt:
 * the reader of one request (its path, its query, url-encoded or multipart form, and the session
 * behind its sid cookie).
 */
package com.telnonix.seqi.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: its path, its parameters (query string, url-encoded form or multipart form) and
 * the session behind its sid cookie.
 */
final class Req {

    private static final byte[] HEAD_END = "\r\n\r\n".getBytes(ISO_8859_1);
    private static final Pattern CONTENT_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n]+)");

    final String path;
    final Map<String, String> params = new HashMap<>();
    /** Uploaded file fields, field name to its stored path "/file/<id>" (set by bind()). */
    final Map<String, String> files = new HashMap<>();
    private final Map<String, SeqiServer.Upload> uploads = new LinkedHashMap<>();
    private final String cookieSid;
    String sid;
    boolean newSid;
    Map<String, Object> session;

    private Req(String path, String cookieSid) {
        this.path = path;
        this.cookieSid = cookieSid;
    }

    /** Reads everything from the exchange; touches no shared state. */
    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(decode(ex.getRequestURI().getRawPath(), false), cookie(ex.getRequestHeaders().get("Cookie")));
        r.form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                r.multipart(body, m.group(1).trim());
            }
        } else if (body.length > 0) {
            r.form(new String(body, ISO_8859_1));
        }
        return r;
    }

    /** Finds or opens the session and stores the uploads; runs under the server lock. */
    void bind() {
        session = cookieSid == null ? null : SeqiServer.SESSIONS.get(cookieSid);
        if (session == null) {
            sid = Routes.token(24);
            newSid = true;
            session = new HashMap<>();
            SeqiServer.SESSIONS.put(sid, session);
        } else {
            sid = cookieSid;
        }
        uploads.forEach((name, upload) -> {
            String id = String.valueOf(SeqiServer.FILES.size() + 1);
            SeqiServer.FILES.put(id, upload);
            files.put(name, "/file/" + id);
        });
    }

    /** The parameter, or "" when absent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** The logged-in member id, or null. */
    String uid() {
        return (String) session.get("uid");
    }

    private static String cookie(List<String> headers) {
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sid")) {
                    return kv[1].trim();
                }
            }
        }
        return null;
    }

    private void form(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            params.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1), true));
        }
    }

    /**
     * Percent-decodes as UTF-8. Raw characters up to U+00FF stand for the bytes the client sent
     * (the JDK server reads the request line byte by byte); anything above is taken as text.
     */
    static String decode(String raw, boolean plusIsSpace) {
        if (raw == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '%' && hex(raw, i + 1)) {
                out.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else if (c <= 0xFF) {
                out.write(c);
            } else {
                out.writeBytes(String.valueOf(c).getBytes(UTF_8));
            }
        }
        return out.toString(UTF_8);
    }

    private static boolean hex(String s, int at) {
        return at + 1 < s.length() && Character.digit(s.charAt(at), 16) >= 0 && Character.digit(s.charAt(at + 1), 16) >= 0;
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(data, HEAD_END, start);
            int next = headEnd < 0 ? -1 : indexOf(data, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(data, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null && filename == null) {
                params.put(name, new String(content, UTF_8));
            } else if (name != null && content.length > 0) {
                Matcher m = CONTENT_TYPE.matcher(head);
                uploads.put(name, new SeqiServer.Upload(m.find() ? m.group(1).trim() : "application/octet-stream", content));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
