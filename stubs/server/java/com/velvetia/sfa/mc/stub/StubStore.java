// Data store of the stand-in backend (see StubServer): starts from seed.json and changes with what the app posts.
package com.velvetia.sfa.mc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Tables of JSON rows, one lock for everything. Every public-facing reply shape is built here. */
final class StubStore {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
    static final DateTimeFormatter YMD_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern MARKER = Pattern.compile("^\\$(date|ts|dt|ymd)\\((-?\\d+(?:\\.\\d+)?)\\)$");
    private static final Pattern YMD = Pattern.compile("^(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})");
    private static final Pattern DMY = Pattern.compile("^(\\d{1,2})[-/](\\d{1,2})[-/](\\d{4})");
    private static final List<String> DAYS = java.util.Arrays.asList(
            "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday");
    /** A 1x1 PNG, served for the seed's photo URLs. */
    static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final SecureRandom random = new SecureRandom();
    private JsonObject db;
    private final Map<String, byte[]> blobs = new HashMap<>();
    private LocalDateTime lastStamp;
    private int seq;

    StubStore() {
        reset();
    }

    // ------------------------------------------------------------------ loading and inspection

    synchronized void reset() {
        failing = null;
        InputStream in = StubStore.class.getClassLoader().getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json not found on the class path");
        }
        JsonObject seed;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        LocalDateTime now = LocalDateTime.now().withNano(0);
        seed.remove("_comment");
        db = resolve(seed, now).getAsJsonObject();
        lastStamp = now;
        seq = 100;
        blobs.clear();
        for (JsonElement e : rows("orders")) {
            completeOrder(e.getAsJsonObject());
        }
        for (JsonElement e : rows("mechanic_orders")) {
            completeMechanicOrder(e.getAsJsonObject());
        }
        for (JsonElement e : rows("mechanics")) {
            for (String key : new String[]{"user_photo", "shop_photo"}) {
                String url = s(e.getAsJsonObject(), key);
                int at = url.indexOf("/uploads/");
                if (url.startsWith("https://") && at > 0) {
                    blobs.put("upload:" + url.substring(at), PLACEHOLDER_PNG);
                }
            }
        }
    }

    synchronized String tableJson(String name) {
        JsonElement table = db.get(name);
        return table == null ? "[]" : table.toString();
    }

    synchronized byte[] blob(String key) {
        return blobs.get(key);
    }

    private static JsonElement resolve(JsonElement e, LocalDateTime now) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                out.add(en.getKey(), resolve(en.getValue(), now));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(resolve(x, now));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = MARKER.matcher(e.getAsString());
            if (m.matches()) {
                LocalDateTime t = now.plusMinutes(Math.round(Double.parseDouble(m.group(2)) * 1440));
                switch (m.group(1)) {
                    case "date": return new JsonPrimitive(t.format(DATE));
                    case "ts": return new JsonPrimitive(t.format(TS));
                    case "dt": return new JsonPrimitive(t.format(DATE_TIME));
                    default: return new JsonPrimitive(t.format(YMD_TIME));
                }
            }
        }
        return e;
    }

    // ------------------------------------------------------------------ small helpers

    private JsonArray rows(String table) {
        JsonElement t = db.get(table);
        if (t == null) {
            t = new JsonArray();
            db.add(table, t);
        }
        return t.getAsJsonArray();
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows(table)) {
            if (value == null || s(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject first(String table, String key, String value) {
        List<JsonObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The value as text, "" when absent or null; numbers as written. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static double d(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return Double.parseDouble(e.getAsString().replace(",", "").trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        return o == null ? 0 : d(o.get(key));
    }

    /** 1200.0 → "1200", 37.50 → "37.5". */
    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A date at the start of the text, either yyyy-MM-dd or dd-MM-yyyy; null if neither. */
    static LocalDate day(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        try {
            Matcher m = YMD.matcher(text);
            if (m.find()) {
                return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            }
            m = DMY.matcher(text);
            if (m.find()) {
                return LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)));
            }
        } catch (java.time.DateTimeException ignored) {
            // falls through to null
        }
        return null;
    }

    private static LocalDateTime stamp(String text) {
        try {
            return LocalDateTime.parse(text.trim(), TS);
        } catch (RuntimeException e) {
            LocalDate d = day(text);
            return d == null ? null : d.atStartOfDay();
        }
    }

    /** A new modification stamp, strictly after every earlier one. */
    private String nextStamp() {
        LocalDateTime t = LocalDateTime.now().withNano(0);
        if (!t.isAfter(lastStamp)) {
            t = lastStamp.plusSeconds(1);
        }
        lastStamp = t;
        return t.format(TS);
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** Rows whose datetime is after since (all when since is empty or unreadable), oldest first. */
    private static List<JsonObject> newerThan(List<JsonObject> list, String since) {
        List<JsonObject> out = new ArrayList<>();
        LocalDateTime limit = since == null || since.trim().isEmpty() ? null : stamp(since);
        for (JsonObject o : list) {
            LocalDateTime t = stamp(s(o, "datetime"));
            if (limit == null || t == null || t.isAfter(limit)) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing(o -> s(o, "datetime")));
        return out;
    }

    static JsonObject status(Object status, String message) {
        JsonObject o = new JsonObject();
        if (status instanceof Number) {
            o.addProperty("status", (Number) status);
        } else if (status instanceof Boolean) {
            o.addProperty("status", (Boolean) status);
        } else {
            o.addProperty("status", String.valueOf(status));
        }
        o.addProperty("message", message);
        return o;
    }

    // ------------------------------------------------------------------ login, password, AWS keys

    synchronized JsonObject login(JsonObject body) {
        String username = s(body, "username");
        String password = s(body, "password");
        JsonObject user = first("users", "username", username);
        if (username.isEmpty() || user == null || !s(user, "password").equals(password)) {
            return status(401, "Invalid username or password");
        }
        String accessToken = token(24);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", accessToken);
        t.addProperty("username", username);
        t.addProperty("key", "AKIASTUB" + token(9).toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "X"));
        t.addProperty("secret", token(30));
        rows("tokens").add(t);
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("user_type", s(user, "user_type"));
        out.addProperty("user_id", s(user, "user_id"));
        out.addProperty("name", s(user, "name"));
        out.addProperty("access_token", accessToken);
        out.addProperty("reset_password", user.get("reset_password").getAsBoolean());
        return out;
    }

    synchronized JsonObject resetPassword(JsonObject body) {
        String username = s(body, "username");
        String password = s(body, "password");
        JsonObject user = first("users", "username", username);
        if (user == null) {
            return status(404, "User not found");
        }
        if (password.length() < 5) {
            return status(400, "Password is too short");
        }
        user.addProperty("password", password);
        user.addProperty("reset_password", false);
        return status(200, "Password changed successfully");
    }

    synchronized JsonObject awsInfo(String accessToken) {
        JsonObject t = accessToken == null || accessToken.isEmpty() ? null : first("tokens", "access_token", accessToken);
        if (t == null) {
            return status(401, "Invalid token");
        }
        JsonObject out = new JsonObject();
        out.addProperty("key", s(t, "key"));
        out.addProperty("secret", s(t, "secret"));
        return out;
    }

    /** The secret issued together with this access key, or null. */
    synchronized String secretFor(String key) {
        JsonObject t = first("tokens", "key", key);
        return t == null ? null : s(t, "secret");
    }

    // ------------------------------------------------------------------ retailers, PJP, parts

    private String retailerDsr(String retailerId) {
        JsonObject r = first("retailers", "retailer_Id", retailerId);
        return r == null ? "" : s(r, "dsr_id");
    }

    private Set<String> retailerIds(String dsrId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject r : where("retailers", "dsr_id", dsrId)) {
            ids.add(s(r, "retailer_Id"));
        }
        return ids;
    }

    synchronized JsonArray retailers(String dsrId, String since) {
        JsonArray out = new JsonArray();
        String[] keys = {"retailer_Id", "retailer_name", "retailer_address", "retailer_email", "retailer_mobile",
                "locality", "locality_id", "latitude", "longitude", "datetime"};
        for (JsonObject r : newerThan(where("retailers", "dsr_id", dsrId), since)) {
            JsonObject o = new JsonObject();
            for (String k : keys) {
                o.addProperty(k, s(r, k));
            }
            out.add(o);
        }
        return out;
    }

    private String localityName(int id) {
        for (JsonElement e : rows("localities")) {
            if (e.getAsJsonObject().get("locality_id").getAsInt() == id) {
                return s(e.getAsJsonObject(), "locality_name");
            }
        }
        for (JsonElement e : rows("retailers")) {
            if (s(e.getAsJsonObject(), "locality_id").equals(String.valueOf(id))) {
                return s(e.getAsJsonObject(), "locality");
            }
        }
        return null;
    }

    synchronized JsonArray schedule(String dsrId) {
        List<JsonObject> list = where("pjp", "dsr_id", dsrId);
        list.sort(Comparator.comparingInt((JsonObject o) -> DAYS.indexOf(s(o, "pjp_day")))
                .thenComparingInt(o -> o.get("locality_id").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            int id = p.get("locality_id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("pjp_day", s(p, "pjp_day"));
            o.addProperty("locality_id", id);
            String name = localityName(id);
            o.addProperty("locality_name", name == null ? "" : name);
            out.add(o);
        }
        return out;
    }

    /** Replaces the DSR's plan with the posted one: {dsr_id, pjp_creation_date, pjp_location_details:[{pjp_day, locality_id}]}. */
    synchronized JsonObject savePjp(JsonObject body) {
        String dsrId = s(body, "dsr_id");
        if (first("dsrs", "dsr_id", dsrId) == null) {
            return status("0", "Unknown DSR " + dsrId);
        }
        JsonArray details = body.has("pjp_location_details") && body.get("pjp_location_details").isJsonArray()
                ? body.getAsJsonArray("pjp_location_details") : new JsonArray();
        JsonArray fresh = new JsonArray();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            String day = s(d, "pjp_day").toLowerCase(Locale.ROOT);
            int localityId;
            try {
                localityId = Integer.parseInt(s(d, "locality_id"));
            } catch (NumberFormatException ex) {
                return status("0", "Invalid locality_id " + s(d, "locality_id"));
            }
            if (!DAYS.contains(day)) {
                return status("0", "Invalid pjp_day " + s(d, "pjp_day"));
            }
            if (localityName(localityId) == null) {
                return status("0", "Unknown locality " + localityId);
            }
            JsonObject row = new JsonObject();
            row.addProperty("dsr_id", dsrId);
            row.addProperty("pjp_day", day);
            row.addProperty("locality_id", localityId);
            row.addProperty("pjp_creation_date", s(body, "pjp_creation_date"));
            fresh.add(row);
        }
        JsonArray pjp = rows("pjp");
        for (int i = pjp.size() - 1; i >= 0; i--) {
            if (s(pjp.get(i).getAsJsonObject(), "dsr_id").equals(dsrId)) {
                pjp.remove(i);
            }
        }
        pjp.addAll(fresh);
        return status("1", "PJP schedule saved successfully");
    }

    synchronized JsonArray parts(String since) {
        JsonArray out = new JsonArray();
        for (JsonObject p : newerThan(where("parts", "", null), since)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"part_category", "part_number", "part_products", "part_name",
                    "part_available_quantity", "mrp", "datetime"}) {
                o.addProperty(k, s(p, k));
            }
            out.add(o);
        }
        return out;
    }

    synchronized JsonArray catalog(String since) {
        JsonArray out = new JsonArray();
        for (JsonObject p : newerThan(where("parts", "", null), since)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"part_plate", "part_number", "part_model", "part_name", "mrp", "datetime"}) {
                o.addProperty(k, s(p, k));
            }
            o.addProperty("plate_id", p.get("plate_id").getAsInt());
            out.add(o);
        }
        return out;
    }

    synchronized JsonArray stock() {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("parts")) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"part_number", "part_available_quantity", "mrp"}) {
                o.addProperty(k, s(e.getAsJsonObject(), k));
            }
            out.add(o);
        }
        return out;
    }

    /** Path prefix whose next request answers 503, or null. */
    private String failing;

    synchronized void failNext(String pathPrefix) {
        failing = pathPrefix;
    }

    /** True once for the next request under the failing prefix. */
    synchronized boolean takeFailure(String path) {
        boolean fail = failing != null && path.startsWith(failing);
        failing = fail ? null : failing;
        return fail;
    }

    synchronized void setStock(String partNumber, String quantity) {
        JsonObject part = first("parts", "part_number", partNumber);
        if (part == null) {
            throw new IllegalArgumentException("Unknown part " + partNumber);
        }
        part.addProperty("part_available_quantity", quantity);
    }

    synchronized JsonArray distributors(String retailerId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("distributors")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.getAsJsonArray("retailer_ids").contains(new JsonPrimitive(retailerId))) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"distributor_id", "distributor_name", "distributor_email",
                    "distributor_phone_number", "distributor_mobile1"}) {
                o.addProperty(k, s(d, k));
            }
            out.add(o);
        }
        return out;
    }

    /** A retailer posted by the DSR day close (multipart part "retailer"), kept pending. */
    synchronized JsonObject addRetailers(String dsrId, JsonArray posted) {
        if (first("dsrs", "dsr_id", dsrId) == null) {
            return status(0, "Unknown DSR " + dsrId);
        }
        for (JsonElement e : posted) {
            JsonObject r = e.getAsJsonObject();
            if (s(r, "shop_name").isEmpty() || s(r, "mobile").isEmpty()) {
                return status(0, "shop_name and mobile are required");
            }
        }
        String today = LocalDate.now().format(DATE);
        for (JsonElement e : posted) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            boolean known = false;
            for (JsonObject old : where("new_retailers", "dsr_id", dsrId)) {
                known |= s(old, "shop_name").equals(s(r, "shop_name")) && s(old, "mobile").equals(s(r, "mobile"));
            }
            if (known) {
                continue;
            }
            String id = String.valueOf(2001 + rows("new_retailers").size());
            r.addProperty("retailer_Id", id);
            r.addProperty("dsr_id", dsrId);
            r.addProperty("status", "pending");
            r.addProperty("created", today);
            rows("new_retailers").add(r);

            JsonObject m = new JsonObject();
            m.addProperty("retailer_Id", id);
            m.addProperty("retailer_name", s(r, "shop_name"));
            List<String> address = new ArrayList<>();
            for (String k : new String[]{"street", "locality", "town", "district", "state", "pincode"}) {
                if (!s(r, k).isEmpty()) {
                    address.add(s(r, k));
                }
            }
            m.addProperty("retailer_address", String.join(", ", address));
            m.addProperty("retailer_email", s(r, "email"));
            m.addProperty("retailer_mobile", s(r, "mobile"));
            m.addProperty("locality", s(r, "locality"));
            String localityId = "";
            for (JsonElement l : rows("localities")) {
                if (s(l.getAsJsonObject(), "locality_name").equalsIgnoreCase(s(r, "locality"))) {
                    localityId = s(l.getAsJsonObject(), "locality_id");
                }
            }
            m.addProperty("locality_id", localityId);
            m.addProperty("latitude", s(r, "latitude"));
            m.addProperty("longitude", s(r, "longitude"));
            m.addProperty("dsr_id", dsrId);
            m.addProperty("monthly_target", "10000");
            m.addProperty("status", "pending");
            m.addProperty("created", today);
            m.addProperty("datetime", nextStamp());
            rows("retailers").add(m);
        }
        return status(1, "Retailer added successfully");
    }

    // ------------------------------------------------------------------ orders

    private void completeOrder(JsonObject o) {
        double amount = 0;
        int qty = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject part = first("parts", "part_number", s(it, "part_id"));
            if (s(it, "part_name").isEmpty()) {
                it.addProperty("part_name", part == null ? "" : s(part, "part_name"));
            }
            if (s(it, "mrp").isEmpty()) {
                it.addProperty("mrp", part == null ? "0" : s(part, "mrp"));
            }
            if (s(it, "line_total").isEmpty()) {
                it.addProperty("line_total", money(d(it, "quantity") * d(it, "mrp")));
            }
            amount += d(it, "line_total");
            qty += (int) d(it, "quantity");
        }
        o.addProperty("amount", money(amount));
        o.addProperty("total_quantity", String.valueOf(qty));
    }

    private static JsonObject orderReply(JsonObject o) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"order_id", "retailer_id", "distributor_id", "order_date", "amount", "status",
                "total_quantity", "datetime"}) {
            out.addProperty(k, s(o, k));
        }
        JsonArray details = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            for (String k : new String[]{"part_id", "part_name", "quantity", "mrp", "line_total"}) {
                d.addProperty(k, s(it, k));
            }
            details.add(d);
        }
        out.add("order_details", details);
        return out;
    }

    /** Orders of the DSR's retailers (placed by the DSR or by the retailer), oldest first. */
    synchronized JsonArray dsrOrders(String dsrId, String since) {
        Set<String> mine = retailerIds(dsrId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "dsr_id").equals(dsrId) || mine.contains(s(o, "retailer_id"))) {
                list.add(o);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : newerThan(list, since)) {
            out.add(orderReply(o));
        }
        return out;
    }

    synchronized JsonArray retailerOrders(String retailerId) {
        JsonArray out = new JsonArray();
        for (JsonObject o : newerThan(where("orders", "retailer_id", retailerId), null)) {
            out.add(orderReply(o));
        }
        return out;
    }

    /**
     * The posted JSON array of orders (place_order: dsrId from the path; retailer_place_order:
     * retailerId from the path). All or nothing; an order id already stored is not stored twice.
     */
    synchronized JsonObject placeOrders(JsonArray posted, String dsrId, String retailerId) {
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonElement e : posted) {
            if (!e.isJsonObject()) {
                return status("0", "Each order must be an object");
            }
            JsonObject in = e.getAsJsonObject();
            String orderId = s(in, "order_id");
            if (orderId.isEmpty()) {
                return status("0", "order_id is required");
            }
            if (first("orders", "order_id", orderId) != null) {
                continue;
            }
            String rid = retailerId != null ? retailerId : s(in, "retailer_id");
            if (first("retailers", "retailer_Id", rid) == null) {
                return status("0", "Unknown retailer " + rid);
            }
            JsonArray items = in.has("order_items") && in.get("order_items").isJsonArray()
                    ? in.getAsJsonArray("order_items") : new JsonArray();
            if (items.size() == 0) {
                return status("0", "Order " + orderId + " has no items");
            }
            JsonObject o = new JsonObject();
            o.addProperty("order_id", orderId);
            o.addProperty("retailer_id", rid);
            String dsr = dsrId != null ? dsrId : s(in, "dsr_id");
            o.addProperty("dsr_id", dsr.isEmpty() ? retailerDsr(rid) : dsr);
            o.addProperty("distributor_id", s(in, "distributor_id"));
            o.addProperty("order_placed_by", (int) d(in, "order_placed_by"));
            o.addProperty("status", "OPEN");
            LocalDate date = day(s(in, "date"));
            o.addProperty("order_date", (date == null ? LocalDate.now() : date).format(DATE));
            o.addProperty("latitude", s(in, "latitude"));
            o.addProperty("longitude", s(in, "longitude"));
            JsonArray lines = new JsonArray();
            for (JsonElement ie : items) {
                JsonObject item = ie.getAsJsonObject();
                JsonObject part = first("parts", "part_number", s(item, "part_number"));
                if (part == null) {
                    return status("0", "Unknown part " + s(item, "part_number"));
                }
                int qty = (int) d(item, "qty");
                if (qty <= 0) {
                    return status("0", "Invalid quantity for " + s(item, "part_number"));
                }
                JsonObject line = new JsonObject();
                line.addProperty("part_id", s(part, "part_number"));
                line.addProperty("part_name", s(part, "part_name"));
                line.addProperty("quantity", String.valueOf(qty));
                line.addProperty("mrp", s(part, "mrp"));
                double total = d(item, "line_total");
                line.addProperty("line_total", money(total > 0 ? total : qty * d(part, "mrp")));
                line.addProperty("part_type", s(item, "part_type"));
                line.addProperty("plate_id", s(item, "plate_id"));
                lines.add(line);
            }
            o.add("items", lines);
            completeOrder(o);
            fresh.add(o);
        }
        for (JsonObject o : fresh) {
            o.addProperty("datetime", nextStamp());
            rows("orders").add(o);
        }
        JsonObject out = status("1", "Order placed successfully");
        JsonArray ids = new JsonArray();
        fresh.forEach(o -> ids.add(s(o, "order_id")));
        out.add("order_ids", ids);
        return out;
    }

    // ------------------------------------------------------------------ invoices and collections

    private double retailerOutstanding(String retailerId) {
        double sum = 0;
        for (JsonObject i : where("invoices", "retailer_id", retailerId)) {
            sum += d(i, "invoice_outstanding_amount");
        }
        return round2(sum);
    }

    private JsonArray invoiceReply(List<JsonObject> invoices) {
        LocalDate today = LocalDate.now();
        JsonArray out = new JsonArray();
        for (JsonObject i : invoices) {
            if (d(i, "invoice_outstanding_amount") <= 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"invoice_id", "retailer_id", "distributor_id", "invoice_date",
                    "invoice_amount", "invoice_paid_amount"}) {
                o.addProperty(k, s(i, k));
            }
            o.addProperty("invoice_outstanding_amount", d(i, "invoice_outstanding_amount"));
            o.addProperty("retailer_outstanding_amount", retailerOutstanding(s(i, "retailer_id")));
            LocalDate date = day(s(i, "invoice_date"));
            o.addProperty("period", String.valueOf(date == null ? 0 : ChronoUnit.DAYS.between(date, today)));
            out.add(o);
        }
        return out;
    }

    synchronized JsonArray dsrOutstanding(String dsrId) {
        Set<String> mine = retailerIds(dsrId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows("invoices")) {
            if (mine.contains(s(e.getAsJsonObject(), "retailer_id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return invoiceReply(list);
    }

    synchronized JsonArray retailerOutstandingRows(String retailerId) {
        return invoiceReply(where("invoices", "retailer_id", retailerId));
    }

    private List<JsonObject> oldestFirst(String retailerId) {
        List<JsonObject> list = where("invoices", "retailer_id", retailerId);
        list.sort(Comparator.comparing((JsonObject i) -> {
            LocalDate date = day(s(i, "invoice_date"));
            return date == null ? LocalDate.MIN : date;
        }));
        return list;
    }

    /**
     * The "uploadcollection" array: each entry lowers one invoice (invoice_id given) or the
     * retailer's oldest invoices (no invoice_id). All or nothing.
     */
    synchronized JsonObject postCollections(JsonArray posted) {
        if (posted.size() == 0) {
            return status(0, "No collection to update");
        }
        Map<JsonObject, Double> balance = new java.util.IdentityHashMap<>();
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : posted) {
            JsonObject c = e.getAsJsonObject();
            String rid = s(c, "retailer_id");
            if (first("retailers", "retailer_Id", rid) == null) {
                return status(0, "Unknown retailer " + rid);
            }
            double amount = d(c, "collected_amount");
            if (amount <= 0) {
                amount = d(c, "collected_cash");
                if (c.has("cheque_details") && c.get("cheque_details").isJsonArray()) {
                    for (JsonElement ch : c.getAsJsonArray("cheque_details")) {
                        amount += d(ch.getAsJsonObject(), "cheque_amount");
                    }
                }
            }
            amount = round2(amount);
            if (amount <= 0) {
                return status(0, "Collected amount must be more than zero");
            }
            List<JsonObject> targets;
            String invoiceId = s(c, "invoice_id");
            if (!invoiceId.isEmpty()) {
                JsonObject inv = first("invoices", "invoice_id", invoiceId);
                if (inv == null || !s(inv, "retailer_id").equals(rid)) {
                    return status(0, "Invoice " + invoiceId + " not found for retailer " + rid);
                }
                targets = java.util.Collections.singletonList(inv);
            } else {
                targets = oldestFirst(rid);
            }
            double open = 0;
            for (JsonObject inv : targets) {
                open += balance.getOrDefault(inv, d(inv, "invoice_outstanding_amount"));
            }
            if (amount > round2(open) + 0.005) {
                return status(0, "Collected amount " + money(amount) + " is more than the outstanding " + money(open));
            }
            JsonArray applied = new JsonArray();
            double left = amount;
            for (JsonObject inv : targets) {
                double bal = balance.getOrDefault(inv, d(inv, "invoice_outstanding_amount"));
                double take = Math.min(bal, left);
                if (take <= 0) {
                    continue;
                }
                balance.put(inv, round2(bal - take));
                left = round2(left - take);
                JsonObject a = new JsonObject();
                a.addProperty("invoice_id", s(inv, "invoice_id"));
                a.addProperty("amount", round2(take));
                applied.add(a);
            }
            JsonObject record = c.deepCopy();
            record.addProperty("collected_amount", amount);
            record.add("applied", applied);
            records.add(record);
        }
        for (Map.Entry<JsonObject, Double> b : balance.entrySet()) {
            JsonObject inv = b.getKey();
            double paid = d(inv, "invoice_paid_amount") + (d(inv, "invoice_outstanding_amount") - b.getValue());
            inv.addProperty("invoice_outstanding_amount", b.getValue());
            inv.addProperty("invoice_paid_amount", money(paid));
        }
        for (JsonObject r : records) {
            r.addProperty("collection_id", "C" + (++seq));
            if (s(r, "payment_date").isEmpty()) {
                r.addProperty("payment_date", LocalDateTime.now().format(YMD_TIME));
            }
            rows("collections").add(r);
        }
        return status(1, "Collection updated successfully");
    }

    // ------------------------------------------------------------------ DSR report

    private static boolean inPeriod(LocalDate date, LocalDate today, int days) {
        if (date == null) {
            return false;
        }
        long age = ChronoUnit.DAYS.between(date, today);
        return age >= 0 && age < days;
    }

    /** Figures for a set of retailers over the last `days` days (month = 30, 3 months = 90). */
    private JsonObject figures(Set<String> retailers, int days, double monthlyTarget) {
        LocalDate today = LocalDate.now();
        double sales = 0;
        Map<String, Double> salesByRetailer = new LinkedHashMap<>();
        Map<String, Double> qtyByPart = new LinkedHashMap<>();
        Map<String, Double> valueByPart = new LinkedHashMap<>();
        for (JsonElement e : rows("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!retailers.contains(s(o, "retailer_id")) || !inPeriod(day(s(o, "order_date")), today, days)) {
                continue;
            }
            sales += d(o, "amount");
            salesByRetailer.merge(s(o, "retailer_id"), d(o, "amount"), Double::sum);
            for (JsonElement ie : o.getAsJsonArray("items")) {
                JsonObject it = ie.getAsJsonObject();
                qtyByPart.merge(s(it, "part_id"), d(it, "quantity"), Double::sum);
                valueByPart.merge(s(it, "part_id"), d(it, "line_total"), Double::sum);
            }
        }
        double collections = 0;
        for (JsonElement e : rows("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (retailers.contains(s(c, "retailer_id")) && inPeriod(day(s(c, "payment_date")), today, days)) {
                collections += d(c, "collected_amount");
            }
        }
        JsonObject out = new JsonObject();
        double target = monthlyTarget * days / 30.0;
        out.addProperty("MTD performance", (target <= 0 ? 0 : Math.round(sales * 100 / target)) + "%");
        out.addProperty("sales_value", money(sales));
        out.addProperty("collections", money(collections));
        out.addProperty("BilledPartsCount", String.valueOf(qtyByPart.size()));
        JsonArray billed = new JsonArray();
        qtyByPart.keySet().forEach(billed::add);
        out.add("Billedparts", billed);
        String topQty = qtyByPart.entrySet().stream().max(Map.Entry.comparingByValue())
                .map(en -> en.getKey() + " (" + money(en.getValue()) + ")").orElse("0");
        String topValue = valueByPart.entrySet().stream().max(Map.Entry.comparingByValue())
                .map(en -> en.getKey() + " (" + money(en.getValue()) + ")").orElse("0");
        out.addProperty("top_selling_part_Qty", topQty);
        out.addProperty("top_selling_part_value", topValue);
        JsonArray top = new JsonArray();
        salesByRetailer.entrySet().stream().sorted(Map.Entry.<String, Double>comparingByValue().reversed()).limit(3)
                .forEach(en -> {
                    JsonObject t = new JsonObject();
                    t.addProperty("id", en.getKey());
                    t.addProperty("amount", round2(en.getValue()));
                    top.add(t);
                });
        out.add("top_retailers", top);
        return out;
    }

    /**
     * One whole-DSR row per period first (no retailer_id, so getDSRReportFromID finds it), then
     * one row per retailer and period. Periods: "month" = last 30 days, "3 months" = last 90 days.
     */
    synchronized JsonArray dsrReport(String dsrId) {
        JsonArray out = new JsonArray();
        JsonObject dsr = first("dsrs", "dsr_id", dsrId);
        if (dsr == null) {
            return out;
        }
        List<JsonObject> retailers = where("retailers", "dsr_id", dsrId);
        Set<String> ids = retailerIds(dsrId);
        LocalDate today = LocalDate.now();
        String[] types = {"month", "3 months"};
        int[] spans = {30, 90};
        for (int p = 0; p < 2; p++) {
            JsonObject row = figures(ids, spans[p], d(dsr, "monthly_target"));
            JsonArray top = row.getAsJsonArray("top_retailers");
            Set<String> billedRetailers = new LinkedHashSet<>();
            for (JsonElement e : rows("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (inPeriod(day(s(o, "order_date")), today, spans[p])) {
                    billedRetailers.add(s(o, "retailer_id"));
                }
            }
            JsonArray zero = new JsonArray();
            JsonArray added = new JsonArray();
            for (JsonObject r : retailers) {
                if (!billedRetailers.contains(s(r, "retailer_Id"))) {
                    zero.add(s(r, "retailer_Id"));
                }
                if (inPeriod(day(s(r, "created")), today, spans[p])) {
                    added.add(s(r, "retailer_Id"));
                }
            }
            row.addProperty("report_type", types[p]);
            row.addProperty("total_retailers", retailers.size());
            row.add("zero billed retailers", zero);
            row.add("new retailers", added);
            String topName = "";
            if (top.size() > 0) {
                JsonObject r = first("retailers", "retailer_Id", s(top.get(0).getAsJsonObject(), "id"));
                topName = s(r, "retailer_name");
            }
            row.addProperty("top_retailer_name", topName);
            out.add(row);
        }
        for (JsonObject r : retailers) {
            for (int p = 0; p < 2; p++) {
                Set<String> one = new LinkedHashSet<>();
                one.add(s(r, "retailer_Id"));
                JsonObject row = figures(one, spans[p], d(r, "monthly_target"));
                row.remove("top_retailers");
                row.addProperty("retailer_id", s(r, "retailer_Id"));
                row.addProperty("report_type", types[p]);
                out.add(row);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ mechanics and their orders

    synchronized JsonArray mechanics(String retailerId) {
        JsonArray out = new JsonArray();
        List<JsonObject> list = where("mechanics", "retailer_id", retailerId);
        list.sort(Comparator.comparing(m -> s(m, "mechanic_code")));
        list.forEach(m -> out.add(m.deepCopy()));
        return out;
    }

    synchronized JsonObject mechanic(String code) {
        JsonObject m = first("mechanics", "mechanic_code", code);
        return m == null ? null : m.deepCopy();
    }

    /** The "mechanics" form field: a JSON array with one mechanic (Addmechanic's keys). */
    synchronized JsonObject addMechanics(String retailerId, JsonArray posted) {
        if (first("retailers", "retailer_Id", retailerId) == null) {
            return status("0", "Unknown retailer " + retailerId);
        }
        if (posted.size() == 0) {
            return status("0", "No mechanic given");
        }
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonElement e : posted) {
            JsonObject in = e.getAsJsonObject();
            for (String k : new String[]{"first_name", "last_name", "mobile"}) {
                if (s(in, k).isEmpty()) {
                    return status("0", k + " is required");
                }
            }
            for (JsonObject old : where("mechanics", "retailer_id", retailerId)) {
                if (s(old, "mechanic_mobile").equals(s(in, "mobile"))) {
                    return status("0", "A mechanic with mobile " + s(in, "mobile") + " already exists");
                }
            }
            JsonObject m = new JsonObject();
            int n = where("mechanics", "retailer_id", retailerId).size() + fresh.size() + 1;
            m.addProperty("mechanic_code", String.format(Locale.ROOT, "MC%s-%02d", retailerId, n));
            m.addProperty("retailer_id", retailerId);
            m.addProperty("first_name", s(in, "first_name"));
            m.addProperty("last_name", s(in, "last_name"));
            // the app reads mechanic_name as the workshop's name (its mechanic model has no shop_name)
            m.addProperty("mechanic_name", s(in, "shop_name"));
            m.addProperty("shop_name", s(in, "shop_name"));
            m.addProperty("mechanic_address", s(in, "address1"));
            for (String k : new String[]{"city", "state", "pincode", "shop_size", "experience", "service_per_month",
                    "monthly_parts_purchased", "monthly_oil_business", "aadhaar_card", "pan_card", "gstin_no",
                    "date_of_birth", "gender", "user_photo", "shop_photo"}) {
                m.addProperty(k, s(in, k));
            }
            m.addProperty("district", s(in, "city"));
            m.add("locality", s(in, "locality").isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(s(in, "locality")));
            m.addProperty("driving_license_no", "");
            m.addProperty("mechanic_email", s(in, "email"));
            m.addProperty("mechanic_mobile", s(in, "mobile"));
            m.addProperty("mechanic_altmobile", s(in, "alternate_mobile"));
            m.addProperty("status", "Pending");
            fresh.add(m);
        }
        for (JsonObject m : fresh) {
            m.addProperty("datetime", nextStamp());
            rows("mechanics").add(m);
        }
        JsonObject out = status("1", "Mechanic added successfully");
        out.addProperty("mechanic_code", s(fresh.get(0), "mechanic_code"));
        return out;
    }

    private void completeMechanicOrder(JsonObject o) {
        double total = 0;
        for (JsonElement e : o.getAsJsonArray("partData")) {
            total += d(e.getAsJsonObject(), "quantity") * d(e.getAsJsonObject(), "part_mrp_per_unit");
        }
        if (s(o, "cart_total").isEmpty()) {
            o.addProperty("cart_total", money(total));
        }
        if (s(o, "sfa_total").isEmpty()) {
            o.addProperty("sfa_total", money(total));
        }
    }

    /** SFARetailerOrder/list: newest first, page from 0. */
    synchronized JsonObject mechanicOrders(String retailerCode, String tabStatus, String mechanicCode, int page, int size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : where("mechanic_orders", "retailer_code", retailerCode)) {
            if ((tabStatus.isEmpty() || s(o, "Status").equalsIgnoreCase(tabStatus))
                    && (mechanicCode.isEmpty() || s(o, "mechanic_code").equals(mechanicCode))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "datetime")).reversed());
        size = Math.max(size, 1);
        page = Math.max(page, 0);
        JsonArray data = new JsonArray();
        for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) {
            JsonObject o = list.get(i);
            JsonObject m = first("mechanics", "mechanic_code", s(o, "mechanic_code"));
            JsonObject row = new JsonObject();
            for (String k : new String[]{"cartID", "orderNumber", "order_date", "cart_total", "sfa_total",
                    "mechanic_code", "Status"}) {
                row.addProperty(k, s(o, k));
            }
            row.addProperty("ShopName", s(m, "shop_name"));
            row.addProperty("phone", s(m, "mechanic_mobile"));
            row.addProperty("UserCode", s(o, "mechanic_code"));
            row.addProperty("mechanicCity", s(m, "city"));
            row.addProperty("mechanicState", s(m, "state"));
            row.addProperty("State", s(m, "state"));
            row.addProperty("selectedCity", s(m, "city"));
            row.addProperty("address", s(m, "mechanic_address"));
            data.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalItems", list.size());
        out.addProperty("TotalPage", (list.size() + size - 1) / size);
        out.addProperty("currentPage", page);
        out.add("OrderData", data);
        return out;
    }

    /** GET SFARetailerOrder?retailer_code&cartID (OrderdetailModel); null when there is no such order. */
    synchronized JsonObject mechanicOrder(String retailerCode, String cartId) {
        for (JsonObject o : where("mechanic_orders", "cartID", cartId)) {
            if (s(o, "retailer_code").equals(retailerCode)) {
                JsonObject data = new JsonObject();
                data.add("partData", o.getAsJsonArray("partData").deepCopy());
                JsonObject out = new JsonObject();
                out.addProperty("status", true);
                out.addProperty("TotalItemCount", o.getAsJsonArray("partData").size());
                out.add("data", data);
                return out;
            }
        }
        return null;
    }

    /** PUT SFARetailerOrder {retailer_code, cartID, sfa_total, Status}; null when there is no such order. */
    synchronized JsonObject updateMechanicOrder(JsonObject body) {
        String status = s(body, "Status");
        if (!status.equalsIgnoreCase("Shipped") && !status.equalsIgnoreCase("Submit")) {
            return status(false, "Status must be Submit or Shipped");
        }
        for (JsonObject o : where("mechanic_orders", "cartID", s(body, "cartID"))) {
            if (s(o, "retailer_code").equals(s(body, "retailer_code"))) {
                o.addProperty("Status", status.equalsIgnoreCase("Shipped") ? "Shipped" : "Submit");
                if (!s(body, "sfa_total").isEmpty()) {
                    o.addProperty("sfa_total", s(body, "sfa_total"));
                }
                o.addProperty("updated", nextStamp());
                return status(true, "Order " + s(o, "orderNumber") + " marked " + s(o, "Status"));
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ notifications

    private List<JsonObject> notificationsOf(String user, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : where("notifications", "SFAUserCode", user)) {
            if (type.isEmpty() || s(n, "sfa_type").equalsIgnoreCase(type)) {
                list.add(n);
            }
        }
        return list;
    }

    synchronized JsonObject notifications(String user, String type, String search, int page, int size) {
        List<JsonObject> list = new ArrayList<>();
        int unread = 0;
        for (JsonObject n : notificationsOf(user, type)) {
            if ("unread".equals(s(n, "read_status"))) {
                unread++;
            }
            String q = search.toLowerCase(Locale.ROOT);
            if (q.isEmpty() || s(n, "title").toLowerCase(Locale.ROOT).contains(q)
                    || s(n, "message").toLowerCase(Locale.ROOT).contains(q)) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparing((JsonObject n) -> LocalDateTime.parse(s(n, "date"), DATE_TIME))
                .thenComparingInt(n -> Integer.parseInt(s(n, "id"))).reversed());
        size = Math.max(size, 1);
        page = Math.max(page, 0);
        JsonArray data = new JsonArray();
        for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) {
            JsonObject n = list.get(i);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "message", "date", "read_status"}) {
                o.addProperty(k, s(n, k));
            }
            data.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalItems", unread);
        out.addProperty("totalPages", (list.size() + size - 1) / size);
        out.addProperty("currentPage", page);
        out.add("notificationData", data);
        return out;
    }

    synchronized JsonObject readAll(JsonObject body) {
        if (!"yes".equalsIgnoreCase(s(body, "read_all"))) {
            return null;
        }
        int changed = 0;
        for (JsonObject n : notificationsOf(s(body, "SFAUserCode"), s(body, "sfa_type"))) {
            if (!"read".equals(s(n, "read_status"))) {
                n.addProperty("read_status", "read");
                changed++;
            }
        }
        JsonObject out = status(true, changed + " notifications marked as read");
        out.addProperty("updated", changed);
        return out;
    }

    // ------------------------------------------------------------------ uploaded files

    /** SFAupload: keeps the photo and answers the URL it is served back at. */
    synchronized String saveUpload(String uniqueKey, String userId, String fileName, String contentType, byte[] bytes) {
        String safeName = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (contentType.isEmpty() || contentType.contains("*")) {
            String lower = safeName.toLowerCase(Locale.ROOT);
            contentType = lower.endsWith(".png") ? "image/png" : lower.endsWith(".webp") ? "image/webp" : "image/jpeg";
        }
        String path = "/uploads/" + (uniqueKey.isEmpty() ? "general" : uniqueKey.replaceAll("[^A-Za-z0-9_-]", "_"))
                + "/" + (userId.isEmpty() ? "0" : userId.replaceAll("[^A-Za-z0-9_-]", "_")) + "_" + (++seq) + "_" + safeName;
        blobs.put("upload:" + path, bytes);
        JsonObject row = new JsonObject();
        row.addProperty("path", path);
        row.addProperty("url", "https://portal.example" + path);
        row.addProperty("user_id", userId);
        row.addProperty("unique_key", uniqueKey);
        row.addProperty("content_type", contentType);
        row.addProperty("size", bytes.length);
        rows("uploads").add(row);
        return "https://portal.example" + path;
    }

    synchronized String uploadType(String path) {
        JsonObject row = first("uploads", "path", path);
        return row == null ? "image/png" : s(row, "content_type");
    }

    synchronized void putObject(String bucket, String key, String contentType, byte[] bytes) {
        blobs.put("s3:" + bucket + key, bytes);
        JsonArray objects = rows("s3_objects");
        for (int i = objects.size() - 1; i >= 0; i--) {
            JsonObject o = objects.get(i).getAsJsonObject();
            if (s(o, "bucket").equals(bucket) && s(o, "key").equals(key)) {
                objects.remove(i);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("bucket", bucket);
        row.addProperty("key", key);
        row.addProperty("url", "https://" + bucket + ".s3.amazonaws.com" + key);
        // The content type is stored exactly as passed, so an empty one is kept and later returned
        // as empty. Amazon S3 instead records binary/octet-stream for an object put without a
        // Content-Type.
        row.addProperty("content_type", contentType);
        row.addProperty("size", bytes.length);
        objects.add(row);
    }

    synchronized String objectType(String bucket, String key) {
        for (JsonElement e : rows("s3_objects")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "bucket").equals(bucket) && s(o, "key").equals(key)) {
                return s(o, "content_type");
            }
        }
        return "application/octet-stream";
    }
}
