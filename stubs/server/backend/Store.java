/*
 * Part of the backend stand-in (see BackendServer): its in-memory store. Tables of JSON rows,
 * seeded at start from data/<area>.json (each a JSON object of table name -> rows); a row whose
 * `id` is already in its table adds its fields to that row, so an area can extend another's
 * rows. Also the sign-in tokens, the SMS codes sent and the uploaded files. The server answers
 * one call at a time while holding this store's lock.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {

    /** An uploaded file. */
    public static final class Blob {
        public final byte[] bytes;
        public final String contentType;

        Blob(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
        }
    }

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Blob> blobs = new HashMap<>();

    static Store seed(String... areas) throws IOException {
        Store store = new Store();
        for (String area : areas) {
            try (InputStream in = Store.class.getClassLoader().getResourceAsStream("data/" + area + ".json")) {
                if (in == null) {
                    continue;
                }
                JSONObject file = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (String table : file.keySet()) {
                    for (Object row : file.getJSONArray(table)) {
                        store.merge(table, (JSONObject) row);
                    }
                }
            }
        }
        return store;
    }

    private void merge(String table, JSONObject row) {
        JSONObject known = row.containsKey("id") ? byId(table, row.get("id")) : null;
        if (known != null) {
            known.putAll(row);
        } else {
            table(table).add(row);
        }
    }

    /** The live rows of a table (made empty when first named). */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The rows whose field equals the value, compared as text. */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        return filter(table, row -> same(row.get(field), value));
    }

    public synchronized List<JSONObject> filter(String table, Predicate<JSONObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The first row whose field equals the value, compared as text, or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        List<JSONObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JSONObject byId(String table, Object id) {
        return find(table, "id", id);
    }

    /** Adds a row; one without an `id` gets the next one, a number or text like the table's others. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        if (!row.containsKey("id")) {
            long next = 1;
            boolean numeric = false;
            for (JSONObject known : table(table)) {
                Object id = known.get("id");
                numeric |= id instanceof Number;
                try {
                    next = Math.max(next, Long.parseLong(String.valueOf(id)) + 1);
                } catch (NumberFormatException e) {
                    // a text id that is no number
                }
            }
            row.put("id", numeric ? (Object) next : String.valueOf(next));
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows that pass the test; tells how many went. */
    public synchronized int remove(String table, Predicate<JSONObject> test) {
        int before = table(table).size();
        table(table).removeIf(test);
        return before - table(table).size();
    }

    public static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(String.valueOf(a), String.valueOf(b));
    }

    // -- sign-in

    /** Starts a session for the user and gives its token. */
    public synchronized String signIn(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, String.valueOf(user.get("id")));
        return token;
    }

    public synchronized void signOut(String token) {
        tokens.remove(token);
    }

    public synchronized JSONObject userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : byId("users", id);
    }

    public synchronized void putSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // -- uploads

    public synchronized void putBlob(String path, byte[] bytes, String contentType) {
        blobs.put(BackendServer.normalize(path), new Blob(bytes, contentType));
    }

    public synchronized Blob blob(String path) {
        return blobs.get(BackendServer.normalize(path));
    }
}
