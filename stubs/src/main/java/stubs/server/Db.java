/*
 * Replacement of the app's REST servers: their stored data (accounts, babies, synced tables,
 * photos, logs, community posts, content), kept as one JSON tree in memory and, when a file is
 * given, written to it after every change.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.Map;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class Db {
  static final Gson GSON = new GsonBuilder().serializeNulls().create();
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final String[] PRIVATE_USER_FIELDS =
      {"password_hash", "password_salt", "encrypted_token", "user_id", "email"};

  final JsonObject root;
  private final Path file;

  private Db(JsonObject root, Path file) {
    this.root = root;
    this.file = file;
    for (String k : new String[] {"users", "babies", "sync", "photos", "uploads", "weekly_reports",
        "mfa_codes", "forum", "content"}) {
      if (!root.has(k)) root.add(k, new JsonObject());
    }
    for (String k : new String[] {"logs", "records"}) {
      if (!root.has(k)) root.add(k, new JsonArray());
    }
    if (!root.has("next_id")) root.addProperty("next_id", 1);
    if (!root.has("version")) root.addProperty("version", 0);
  }

  static Db open(String dataFile) throws IOException {
    Path path = dataFile == null || dataFile.isEmpty() ? null : Path.of(dataFile);
    JsonObject root = new JsonObject();
    if (path != null && Files.exists(path)) {
      root = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
    }
    return new Db(root, path);
  }

  void save() throws IOException {
    if (file == null) return;
    Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
    Files.writeString(tmp, GSON.toJson(root), StandardCharsets.UTF_8);
    Files.move(tmp, file, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
  }

  JsonObject obj(String name) {
    return root.getAsJsonObject(name);
  }

  JsonArray arr(String name) {
    return root.getAsJsonArray(name);
  }

  static JsonObject child(JsonObject parent, String name) {
    if (!parent.has(name) || !parent.get(name).isJsonObject()) parent.add(name, new JsonObject());
    return parent.getAsJsonObject(name);
  }

  long nextId() {
    long id = root.get("next_id").getAsLong();
    root.addProperty("next_id", id + 1);
    return id;
  }

  /** The sync clock: every stored change gets the next value; sync tokens are its values. */
  long bump() {
    long v = root.get("version").getAsLong() + 1;
    root.addProperty("version", v);
    return v;
  }

  long version() {
    return root.get("version").getAsLong();
  }

  static long now() {
    return System.currentTimeMillis() / 1000;
  }

  static String randomToken() {
    byte[] b = new byte[24];
    RANDOM.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02x", x));
    return sb.toString();
  }

  static String randomDigits(int n) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
    return sb.toString();
  }

  void record(String type, JsonObject what) {
    what.addProperty("type", type);
    what.addProperty("time", now());
    arr("records").add(what);
  }

  // ---- accounts ----

  static String hash(String password, String salt) {
    try {
      KeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 10000, 256);
      byte[] h = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
      return Base64.getEncoder().encodeToString(h);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static void setPassword(JsonObject account, String password) {
    byte[] salt = new byte[16];
    RANDOM.nextBytes(salt);
    String s = Base64.getEncoder().encodeToString(salt);
    account.addProperty("password_salt", s);
    account.addProperty("password_hash", hash(password, s));
  }

  static boolean checkPassword(JsonObject account, String password) {
    return password != null && account.has("password_hash")
        && hash(password, account.get("password_salt").getAsString())
            .equals(account.get("password_hash").getAsString());
  }

  JsonObject userByEmail(String email) {
    if (email == null) return null;
    for (Map.Entry<String, JsonElement> e : obj("users").entrySet()) {
      JsonObject u = e.getValue().getAsJsonObject();
      if (u.get("email").getAsString().equalsIgnoreCase(email.trim())) return u;
    }
    return null;
  }

  JsonObject userByToken(String token) {
    if (token == null || token.isEmpty()) return null;
    for (Map.Entry<String, JsonElement> e : obj("users").entrySet()) {
      JsonObject u = e.getValue().getAsJsonObject();
      if (token.equals(u.get("encrypted_token").getAsString())) return u;
    }
    return null;
  }

  JsonObject user(long id) {
    JsonElement e = obj("users").get(String.valueOf(id));
    return e == null ? null : e.getAsJsonObject();
  }

  static long id(JsonObject account) {
    return account.get("user_id").getAsLong();
  }

  /** The user's profile as the app's User table holds it: the synced "User" row. */
  JsonObject profile(long userId) {
    JsonObject row = row("u" + userId, "User", String.valueOf(userId));
    return row == null ? new JsonObject() : row;
  }

  /** Changes profile fields and stamps the synced row, so the next pull carries them. */
  void updateProfile(long userId, JsonObject fields) {
    JsonObject p = profile(userId).deepCopy();
    for (Map.Entry<String, JsonElement> e : fields.entrySet()) p.add(e.getKey(), e.getValue());
    putRow("u" + userId, "User", String.valueOf(userId), p, false);
  }

  /** The "user" object of sign-up / sign-in answers. */
  JsonObject signedInUser(JsonObject account) {
    long id = id(account);
    JsonObject u = profile(id).deepCopy();
    for (String k : PRIVATE_USER_FIELDS) u.remove(k);
    u.addProperty("user_id", id);
    u.addProperty("email", account.get("email").getAsString());
    u.addProperty("encrypted_token", account.get("encrypted_token").getAsString());
    // is_premium is a fixed value here: the answer always reports the account as not premium,
    // whatever the user's plans. A real account server would report premium users as premium.
    u.addProperty("is_premium", false);
    u.addProperty("time_created", account.get("time_created").getAsLong());
    u.addProperty("glow_open_time_created", account.get("time_created").getAsLong());
    JsonObject mfa = child(account, "mfa");
    JsonObject m = new JsonObject();
    m.addProperty("enabled", mfa.has("enabled") ? mfa.get("enabled").getAsInt() : 0);
    m.addProperty("country_code", mfa.has("country_code") ? mfa.get("country_code").getAsString() : "");
    m.addProperty("phone_number", mfa.has("phone_number") ? mfa.get("phone_number").getAsString() : "");
    u.addProperty("phone_country_code", m.get("country_code").getAsString());
    u.addProperty("phone_num", m.get("phone_number").getAsString());
    return u;
  }

  /** Data of a successful sign-up / sign-in: {"user": {...}, "babies": [{"Baby": {...}}]}. */
  JsonObject signInData(JsonObject account) {
    JsonObject data = new JsonObject();
    data.add("user", signedInUser(account));
    JsonArray babies = new JsonArray();
    for (long babyId : babiesOf(id(account))) {
      JsonObject b = new JsonObject();
      b.add("Baby", babyRow(babyId));
      babies.add(b);
    }
    data.add("babies", babies);
    data.addProperty("email", account.get("email").getAsString());
    return data;
  }

  // ---- babies and their family ----

  JsonObject baby(long babyId) {
    JsonElement e = obj("babies").get(String.valueOf(babyId));
    return e == null ? null : e.getAsJsonObject();
  }

  JsonObject babyRow(long babyId) {
    JsonObject row = row("b" + babyId, "Baby", String.valueOf(babyId));
    return row == null ? new JsonObject() : row;
  }

  /** The babies the user takes part in (accepted relations only). */
  java.util.List<Long> babiesOf(long userId) {
    java.util.List<Long> out = new java.util.ArrayList<>();
    for (Map.Entry<String, JsonElement> e : obj("babies").entrySet()) {
      JsonObject rel = relation(Long.parseLong(e.getKey()), userId);
      if (rel != null && rel.get("status").getAsInt() == 0) out.add(Long.parseLong(e.getKey()));
    }
    return out;
  }

  JsonObject relation(long babyId, long userId) {
    return row("b" + babyId, "UserBabyRelation", String.valueOf(userId));
  }

  boolean canAccess(long userId, long babyId) {
    JsonObject rel = baby(babyId) == null ? null : relation(babyId, userId);
    return rel != null && rel.get("status").getAsInt() == 0;
  }

  void addRelation(long babyId, long userId, String relation, int role, int status) {
    JsonObject rel = new JsonObject();
    rel.addProperty("user_id", userId);
    rel.addProperty("baby_id", babyId);
    rel.addProperty("relation", relation);
    rel.addProperty("role", role);
    rel.addProperty("status", status);
    putRow("b" + babyId, "UserBabyRelation", String.valueOf(userId), rel, false);
  }

  /** Takes the user out of the baby and tells the user's next pull to drop it. */
  void removeRelation(long babyId, long userId) {
    JsonObject rel = relation(babyId, userId);
    if (rel != null) putRow("b" + babyId, "UserBabyRelation", String.valueOf(userId), rel, true);
    if (user(userId) != null) {
      child(user(userId), "lost_babies").addProperty(String.valueOf(babyId), bump());
      JsonObject p = profile(userId);
      if (p.has("current_baby_id") && p.get("current_baby_id").getAsLong() == babyId) {
        java.util.List<Long> left = babiesOf(userId);
        JsonObject f = new JsonObject();
        f.addProperty("current_baby_id", left.isEmpty() ? 0 : left.get(0));
        updateProfile(userId, f);
      }
    }
  }

  /** Family of a baby as the invite / disconnect answers list it (BabyFamily rows). */
  JsonObject familyMember(long babyId, long memberId) {
    JsonObject rel = relation(babyId, memberId);
    JsonObject m = new JsonObject();
    m.addProperty("id", memberId);
    m.addProperty("baby_id", babyId);
    JsonObject p = profile(memberId);
    for (String k : new String[] {"email", "first_name", "last_name", "profile_image"}) {
      m.add(k, p.has(k) ? p.get(k) : rel.has(k) ? rel.get(k) : new com.google.gson.JsonPrimitive(""));
    }
    m.add("relation", rel.get("relation"));
    m.add("role", rel.get("role"));
    m.add("status", rel.get("status"));
    return m;
  }

  // ---- synced tables: scope "u<userId>" or "b<babyId>", table, row key ----

  private JsonObject tables(String scope) {
    return child(child(obj("sync"), scope), "tables");
  }

  JsonObject attrs(String scope) {
    return child(child(obj("sync"), scope), "attrs");
  }

  JsonObject row(String scope, String table, String key) {
    JsonObject t = tables(scope).getAsJsonObject(table);
    if (t == null || !t.has(key)) return null;
    JsonObject entry = t.getAsJsonObject(key);
    return entry.get("removed").getAsBoolean() ? null : entry.getAsJsonObject("row");
  }

  JsonObject rowsOf(String scope, String table) {
    return child(tables(scope), table);
  }

  /** Stores a row (or its removal) with a new version; cv keeps the version it was created at. */
  void putRow(String scope, String table, String key, JsonObject row, boolean removed) {
    JsonObject t = child(tables(scope), table);
    JsonObject old = t.has(key) ? t.getAsJsonObject(key) : null;
    long v = bump();
    JsonObject entry = new JsonObject();
    entry.add("row", row);
    entry.addProperty("v", v);
    boolean wasLive = old != null && !old.get("removed").getAsBoolean();
    entry.addProperty("cv", wasLive ? old.get("cv").getAsLong() : v);
    entry.addProperty("removed", removed);
    t.add(key, entry);
  }

  /**
   * Everything in the scope changed after version since, in the form the app pushes:
   * {"Table": {"create": [...], "update": [...], "remove": [...]}, "attr": value}.
   */
  JsonObject changesSince(String scope, long since, JsonObject into) {
    for (Map.Entry<String, JsonElement> t : tables(scope).entrySet()) {
      JsonArray create = new JsonArray();
      JsonArray update = new JsonArray();
      JsonArray remove = new JsonArray();
      for (Map.Entry<String, JsonElement> r : t.getValue().getAsJsonObject().entrySet()) {
        JsonObject e = r.getValue().getAsJsonObject();
        long v = e.get("v").getAsLong();
        long cv = e.get("cv").getAsLong();
        if (v <= since) continue;
        boolean removed = e.get("removed").getAsBoolean();
        if (removed) {
          if (cv <= since) remove.add(e.get("row"));
        } else {
          (cv > since ? create : update).add(e.get("row"));
        }
      }
      if (create.size() + update.size() + remove.size() == 0) continue;
      JsonObject ops = new JsonObject();
      if (create.size() > 0) ops.add("create", create);
      if (update.size() > 0) ops.add("update", update);
      if (remove.size() > 0) ops.add("remove", remove);
      into.add(t.getKey(), ops);
    }
    for (Map.Entry<String, JsonElement> a : attrs(scope).entrySet()) {
      JsonObject e = a.getValue().getAsJsonObject();
      if (e.get("v").getAsLong() > since) into.add(a.getKey(), e.get("value"));
    }
    return into;
  }

  /** Stores a photo's bytes and returns its record (url served by this server). */
  JsonObject putPhoto(String uuid, byte[] bytes, JsonObject meta) {
    meta.addProperty("uuid", uuid);
    meta.addProperty("bytes", Base64.getEncoder().encodeToString(bytes));
    obj("photos").add(uuid, meta);
    return meta;
  }
}
