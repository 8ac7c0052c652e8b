/*
 * Part of the backend stand-in (see BackendServer): one request as the routes read it: its path,
 * its fields from a JSON body, a form, the query string or a multipart body, and the signed-in
 * user found from the USERCASTGC cookie (or a body `token`) that the app sends.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {

    /** One multipart part: its text, or its file's bytes. */
    public static final class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public final String method;
    public final String path;
    /** The caller's IP address. */
    public final String address;
    public final byte[] body;
    /** The JSON body when it is an object, else empty. */
    public final JSONObject json = new JSONObject();
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, Part> parts = new LinkedHashMap<>();
    private final BackendServer server;
    private final String cookieToken;

    Call(BackendServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.method = exchange.getRequestMethod();
        this.path = BackendServer.normalize(exchange.getRequestURI().getRawPath());
        this.address = exchange.getRemoteAddress().getAddress().getHostAddress();
        this.body = readAll(exchange.getRequestBody());
        decode(exchange.getRequestURI().getRawQuery(), query);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(bodyText(), form);
        } else if (type.startsWith("multipart/")) {
            readParts(type.substring(type.indexOf("boundary=") + "boundary=".length()));
        } else if (bodyText().trim().startsWith("{")) {
            json.putAll(JSON.parseObject(bodyText()));
        }
        cookieToken = tokenFrom(exchange.getRequestHeaders().getFirst("Cookie"));
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** A field sent in the JSON body, the form, the query string or a multipart text part. */
    public String param(String key) {
        Object value = json.get(key);
        if (value == null) {
            value = form.containsKey(key) ? form.get(key) : query.get(key);
        }
        if (value == null && parts.containsKey(key) && parts.get(key).fileName == null) {
            value = parts.get(key).text();
        }
        return value == null ? null : String.valueOf(value);
    }

    public int intParam(String key, int fallback) {
        String value = param(key);
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The signed-in user: by the USERCASTGC cookie, else by a `token` field; null when signed out. */
    public JSONObject user() {
        JSONObject user = cookieToken == null ? null : server.store().userByToken(cookieToken);
        return user != null || param("token") == null ? user : server.store().userByToken(param("token"));
    }

    /** The token this call carries (cookie first), or null. */
    public String token() {
        return cookieToken != null ? cookieToken : param("token");
    }

    public Store store() {
        return server.store();
    }

    /** The API base of this stand-in, for URLs it hands out (uploads, pictures). */
    public String baseUrl() {
        return server.apiUrl();
    }

    /** A URL on this stand-in as its name under the API base, which the screens that load `photo/<name>` prefix. */
    public String name(String url) {
        return url != null && url.startsWith(baseUrl()) ? url.substring(baseUrl().length()) : url;
    }

    /** Keeps uploaded bytes and gives the URL on this stand-in that serves them back. */
    public String keep(byte[] bytes, String contentType, String suffix) {
        String path = "files/" + java.util.UUID.randomUUID().toString().replace("-", "") + suffix;
        server.store().putBlob(path, bytes, contentType);
        return baseUrl() + path;
    }

    /** A success reply for the callers that test `code "0"` (and BaseCallback's `resultCode "100000"`). */
    public JSONObject ok() {
        JSONObject reply = new JSONObject(true);
        reply.put("code", "0");
        reply.put("message", "成功");
        reply.put("resultCode", "100000");
        reply.put("resultMessage", "成功");
        return reply;
    }

    /** A success reply with `data`. */
    public JSONObject ok(Object data) {
        return ok().fluentPut("data", data);
    }

    /** An error as both kinds of caller read it: `code`/`message` and `resultCode`/`resultMessage`. */
    public JSONObject error(String code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        reply.put("resultCode", code);
        reply.put("resultMessage", message);
        return reply;
    }

    /** The answer for a call that needs a signed-in user and has none: the code the app treats as quiet. */
    public JSONObject notSignedIn() {
        return error("-2", "未登录");
    }

    /**
     * The page of rows that the page fields sent ask for; pages count from the first page given
     * (`firstPage`, 0 or 1 as the caller counts), `size` rows when no size field is sent.
     */
    public <T> List<T> page(List<T> rows, String pageKey, String sizeKey, int firstPage, int size) {
        int page = intParam(pageKey, firstPage) - firstPage;
        int pageSize = intParam(sizeKey, size);
        int from = Math.max(0, page) * pageSize;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private static String tokenFrom(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            part = part.trim();
            if (part.startsWith("USERCASTGC=") && part.length() > "USERCASTGC=".length()
                    && !part.equals("USERCASTGC=null")) {
                return part.substring("USERCASTGC=".length());
            }
        }
        return null;
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void readParts(String boundary) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            byte[] raw = Arrays.copyOfRange(body, start, next - 2);
            int split = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            String head = new String(raw, 0, split, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, split + 4, raw.length);
            String name = attribute(head, "name");
            String contentType = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    contentType = line.substring("content-type:".length()).trim();
                }
            }
            parts.put(name, new Part(attribute(head, "filename"), contentType, content));
            at = next;
        }
    }

    private static String attribute(String head, String name) {
        String key = " " + name + "=\"";
        int start = head.indexOf(key);
        if (start < 0) {
            key = ";" + name + "=\"";
            start = head.indexOf(key);
        }
        return start < 0 ? null : head.substring(start + key.length(), head.indexOf('"', start + key.length()));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
