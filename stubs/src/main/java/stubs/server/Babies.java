/*
 * Replacement of the app's baby-data endpoints (UserAPI, UserApiKt, LogAPI, PhotoAPI's upload):
 * babies and their caregivers, the sync of pushed changes (PATCH user/push, POST user/pull),
 * photos, event logs, insight likes, reports and the content lists (articles, announcements).
 *
 * Sync: every pushed change set ({"user": {...}, "babies": [{"baby_id", "Table": {"create",
 * "update", "remove"}}], "system": {...}}) is merged into per-user and per-baby tables, keyed by
 * the row's uuid (or user_id / baby_id); a pull answers the same shape with the rows changed since
 * the request's sync_token and a new "sync_token" in "user" and in each baby.
 */
package stubs.server;

import static stubs.server.BabyServer.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class Babies {
  static final int NO_ACCESS = 4030001;
  static final int NOT_FOUND = 4040001;

  private Babies() {}

  static void register(BabyServer s) {
    Db db = s.db;

    // ---- babies ----
    s.authed("POST", "baby", r -> {
      long userId = Db.id(r.user());
      String firstName = r.param("first_name", "").trim();
      if (firstName.isEmpty()) return error(Account.INVALID_INPUT, "Please enter your baby's name.");
      long babyId = db.nextId();
      JsonObject meta = new JsonObject();
      meta.addProperty("owner_user_id", userId);
      meta.addProperty("time_created", Db.now());
      db.obj("babies").add(String.valueOf(babyId), meta);
      JsonObject row = new JsonObject();
      row.addProperty("baby_id", babyId);
      row.addProperty("owner_user_id", userId);
      row.addProperty("first_name", firstName);
      row.addProperty("last_name", r.param("last_name", ""));
      row.addProperty("gender", r.param("gender", ""));
      row.addProperty("birthday", r.param("birthday", ""));
      row.addProperty("birth_due_date", r.param("due_date", ""));
      row.addProperty("from_nurture", r.longParam("from_nurture", 0));
      db.putRow("b" + babyId, "Baby", String.valueOf(babyId), row, false);
      db.addRelation(babyId, userId, r.param("relation", ""), 1, 0);
      if (db.profile(userId).get("current_baby_id").getAsLong() == 0) {
        JsonObject f = new JsonObject();
        f.addProperty("current_baby_id", babyId);
        db.updateProfile(userId, f);
      }
      JsonObject data = new JsonObject();
      data.addProperty("baby_id", babyId);
      data.add("insights", new JsonArray());
      return data;
    });
    s.authed("DELETE", "baby/{id}", r -> {
      long userId = Db.id(r.user());
      long babyId = r.pathLong("id");
      if (!db.canAccess(userId, babyId)) return error(NO_ACCESS, "You don't have access to this baby.");
      if (db.relation(babyId, userId).get("role").getAsInt() == 1) {
        for (Map.Entry<String, JsonElement> e : new java.util.ArrayList<>(db.rowsOf("b" + babyId, "UserBabyRelation").entrySet())) {
          if (!e.getValue().getAsJsonObject().get("removed").getAsBoolean()) {
            db.removeRelation(babyId, Long.parseLong(e.getKey()));
          }
        }
        db.putRow("b" + babyId, "Baby", String.valueOf(babyId), db.babyRow(babyId), true);
        db.baby(babyId).addProperty("removed", true);
      } else {
        db.removeRelation(babyId, userId);
      }
      JsonObject data = new JsonObject();
      data.add("current_baby_id", db.profile(userId).get("current_baby_id"));
      return data;
    });
    s.authed("POST", "baby/change_relation", r -> {
      long userId = Db.id(r.user());
      long babyId = r.longParam("baby_id", 0);
      if (!db.canAccess(userId, babyId)) return error(NO_ACCESS, "You don't have access to this baby.");
      JsonObject rel = db.relation(babyId, userId).deepCopy();
      rel.addProperty("relation", r.param("relation", ""));
      db.putRow("b" + babyId, "UserBabyRelation", String.valueOf(userId), rel, false);
      return new JsonObject();
    });
    s.authed("POST", "baby/update_unit", r -> {
      long babyId = r.longParam("baby_id", 0);
      if (!db.canAccess(Db.id(r.user()), babyId)) return error(NO_ACCESS, "You don't have access to this baby.");
      JsonObject attrs = db.attrs("b" + babyId);
      JsonObject units = attrs.has("units") ? attrs.getAsJsonObject("units").getAsJsonObject("value").deepCopy() : new JsonObject();
      units.addProperty(r.param("unit_key", ""), r.param("value", ""));
      JsonObject entry = new JsonObject();
      entry.add("value", units);
      entry.addProperty("v", db.bump());
      attrs.add("units", entry);
      return new JsonObject();
    });
    s.authed("POST", "baby/invite_family", r -> invite(db, r));
    s.authed("POST", "baby/disconnect_family", r -> {
      long userId = Db.id(r.user());
      long babyId = r.longParam("baby_id", 0);
      long target = r.longParam("family_user_id", 0);
      if (!db.canAccess(userId, babyId)) return error(NO_ACCESS, "You don't have access to this baby.");
      if (target != userId && db.relation(babyId, userId).get("role").getAsInt() != 1) {
        return error(NO_ACCESS, "Only the person who added this baby can remove caregivers.");
      }
      if (db.relation(babyId, target) == null) return error(NOT_FOUND, "This caregiver is not on this baby.");
      db.removeRelation(babyId, target);
      JsonObject gone = new JsonObject();
      gone.addProperty("id", target);
      JsonArray remove = new JsonArray();
      remove.add(gone);
      JsonObject family = new JsonObject();
      family.add("remove", remove);
      JsonObject data = new JsonObject();
      data.addProperty("baby_id", babyId);
      data.add("BabyFamily", family);
      return data;
    });
    // A baby from the sibling pregnancy app: this server has none to offer.
    s.authed("GET", "user/nurture_baby", r -> new JsonObject());

    // ---- sync ----
    s.authed("PATCH", "user/push", r -> {
      JsonObject account = r.user();
      JsonArray items = r.json != null && r.json.has("items") ? r.json.getAsJsonArray("items") : new JsonArray();
      for (JsonElement item : items) push(db, account, item.getAsJsonObject());
      JsonObject data = new JsonObject();
      data.add("insights", new JsonArray());
      return data;
    });
    s.authed("POST", "user/pull", r -> pull(db, r));

    // ---- photos ----
    s.authed("POST", "photo", r -> {
      BabyServer.Part image = r.parts.get("image");
      if (image == null || image.bytes.length == 0) return error(Account.INVALID_INPUT, "The photo is empty.");
      String uuid = r.param("uuid", "");
      if (uuid.isEmpty()) uuid = UUID.randomUUID().toString();
      JsonObject meta = new JsonObject();
      meta.addProperty("width", r.longParam("width", 0));
      meta.addProperty("height", r.longParam("height", 0));
      meta.addProperty("type", r.longParam("photo_type", 0));
      meta.addProperty("user_id", Db.id(r.user()));
      meta.addProperty("url", r.selfBase() + "photos/" + uuid + ".jpg");
      meta.addProperty("content_type", image.contentType == null ? "image/jpeg" : image.contentType);
      JsonObject photo = db.putPhoto(uuid, image.bytes, meta).deepCopy();
      photo.remove("bytes");
      photo.remove("content_type");
      // The synced Photo row of that uuid (pushed with an empty url) now carries the url.
      for (long babyId : db.babiesOf(Db.id(r.user()))) {
        JsonObject row = db.row("b" + babyId, "Photo", uuid);
        if (row == null) continue;
        JsonObject merged = row.deepCopy();
        for (String k : new String[] {"url", "width", "height"}) merged.add(k, photo.get(k));
        db.putRow("b" + babyId, "Photo", uuid, merged, false);
      }
      return photo;
    });
    s.open("GET", "photos/{name}", r -> {
      String uuid = r.pathParams.get("name").replaceAll("\\.jpg$", "");
      JsonElement e = db.obj("photos").get(uuid);
      if (e == null) return new BabyServer.Answer(404, 404, "No such photo.", null);
      JsonObject p = e.getAsJsonObject();
      return new BabyServer.Raw(p.get("content_type").getAsString(), Base64.getDecoder().decode(p.get("bytes").getAsString()));
    });
    // The resize service (Thumbor's GET unsafe/[fit-in/]WxH/[smart/][filters:.../]IMAGE_URL, at the server's root): the
    // stored photo that IMAGE_URL's photos/{name} names, scaled to cover WxH and centre-cropped (fit-in: scaled to fit
    // within it; 0 keeps the proportion) as JPEG; one that ImageIO can't read, or other options, get the stored bytes.
    BabyServer.Handler resized = r -> {
      JsonElement e = db.obj("photos").get(r.pathParams.get("name").replaceAll("\\.jpg$", ""));
      if (e == null) return new BabyServer.Answer(404, 404, "No such photo.", null);
      JsonObject p = e.getAsJsonObject();
      byte[] bytes = Base64.getDecoder().decode(p.get("bytes").getAsString());
      java.awt.image.BufferedImage in = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
      // The smart/ and filters:... segments are matched by the {o} placeholders but never read, so
      // smart/ gives a plain centre crop and no filter is applied, unlike Thumbor, which picks the
      // crop from detected focal points and applies each named filter.
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("^unsafe/(fit-in/)?(\\d+)x(\\d+)/").matcher(r.path);
      if (in == null || !m.find() || (m.group(2).equals("0") && m.group(3).equals("0"))) {
        return new BabyServer.Raw(p.get("content_type").getAsString(), bytes);
      }
      int iw = in.getWidth(), ih = in.getHeight();
      int w = Integer.parseInt(m.group(2)), h = Integer.parseInt(m.group(3));
      if (w == 0) w = Math.max(1, h * iw / ih);
      if (h == 0) h = Math.max(1, w * ih / iw);
      double scale = m.group(1) != null ? Math.min((double) w / iw, (double) h / ih) : Math.max((double) w / iw, (double) h / ih);
      int sw = Math.max(1, (int) Math.round(iw * scale)), sh = Math.max(1, (int) Math.round(ih * scale));
      if (m.group(1) != null) {
        w = sw;
        h = sh;
      }
      java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
      java.awt.Graphics2D g = out.createGraphics();
      g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
      g.drawImage(in, (w - sw) / 2, (h - sh) / 2, sw, sh, null);
      g.dispose();
      java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
      javax.imageio.ImageIO.write(out, "jpg", jpeg);
      return new BabyServer.Raw("image/jpeg", jpeg.toByteArray());
    };
    // The options before the image url take up to 10 path segments (the url's "http:", "" and host among them).
    String resize = "unsafe";
    for (int i = 0; i < 10; resize += "/{o" + i++ + "}") s.open("GET", resize + "/photos/{name}", resized);

    // ---- event logs ----
    s.open("POST", "logs/sync", r -> {
      JsonObject account = r.user();
      int count = 0;
      if (r.json != null) {
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
          if (!e.getValue().isJsonArray()) continue;
          for (JsonElement log : e.getValue().getAsJsonArray()) {
            JsonObject entry = log.getAsJsonObject().deepCopy();
            entry.addProperty("_list", e.getKey());
            entry.addProperty("_user_id", account == null ? 0 : Db.id(account));
            db.arr("logs").add(entry);
            count++;
          }
        }
      }
      String declared = r.header("log_length");
      if (declared != null && Integer.parseInt(declared.trim()) != count) {
        return error(Account.INVALID_INPUT, "log_length says " + declared + " but " + count + " logs came.");
      }
      JsonObject data = new JsonObject();
      data.addProperty("count", count);
      return data;
    });
    s.open("POST", "logs/link", r -> {
      JsonObject what = new JsonObject();
      what.addProperty("link", r.param("link", ""));
      what.addProperty("user_id", r.user() == null ? 0 : Db.id(r.user()));
      db.record("link", what);
      return new JsonObject();
    });

    // ---- insights, reports ----
    s.authed("POST", "insight/{reference_id}/like_insight", r -> {
      JsonObject liked = Db.child(r.user(), "liked_insights");
      liked.addProperty(r.pathParams.get("reference_id"), Db.now());
      return new JsonObject();
    });
    s.authed("POST", "baby/export_report", r -> exportReport(db, r, r.longParam("baby_id", 0)));
    s.authed("POST", "user/export_pdf", r -> exportReport(db, r, -1));
    s.authed("POST", "baby/refresh_weekly_report", r -> {
      long babyId = r.longParam("baby_id", 0);
      if (!db.canAccess(Db.id(r.user()), babyId)) return error(NO_ACCESS, "You don't have access to this baby.");
      return weeklyReport(db, babyId, (int) r.longParam("week", 0));
    });
    s.authed("GET", "baby/{id}/weekly_reports", r -> {
      long babyId = r.pathLong("id");
      if (!db.canAccess(Db.id(r.user()), babyId)) return error(NO_ACCESS, "You don't have access to this baby.");
      TreeMap<Integer, JsonElement> sorted = new TreeMap<>(java.util.Collections.reverseOrder());
      for (Map.Entry<String, JsonElement> e : Db.child(db.obj("weekly_reports"), String.valueOf(babyId)).entrySet()) {
        sorted.put(Integer.parseInt(e.getKey()), e.getValue());
      }
      JsonArray list = new JsonArray();
      sorted.values().forEach(list::add);
      return list;
    });
    s.authed("GET", "baby/{id}/weekly_reports/{week}", r -> {
      long babyId = r.pathLong("id");
      if (!db.canAccess(Db.id(r.user()), babyId)) return error(NO_ACCESS, "You don't have access to this baby.");
      JsonElement e = Db.child(db.obj("weekly_reports"), String.valueOf(babyId)).get(r.pathParams.get("week"));
      if (e == null) return error(NOT_FOUND, "There is no report for this week yet.");
      JsonObject report = e.getAsJsonObject();
      report.addProperty("is_read", true);
      report.addProperty("is_new", false);
      return report;
    });

    // ---- content: lists kept in the data file under "content" ----
    s.authed("GET", "user/article_categories", r -> {
      JsonObject data = new JsonObject();
      data.add("categories", Account.contentList(db, "categories"));
      return data;
    });
    s.authed("GET", "user/articles", r -> {
      JsonArray articles = new JsonArray();
      String category = r.param("category_id", "");
      for (JsonElement a : Account.contentList(db, "articles")) {
        JsonObject o = a.getAsJsonObject();
        if (o.has("category_id") && o.get("category_id").getAsString().equals(category)) articles.add(o);
      }
      JsonObject data = new JsonObject();
      data.add("articles", articles);
      return data;
    });
    s.authed("GET", "user/daily_content", r -> {
      JsonObject data = new JsonObject();
      data.add("articles", Account.contentList(db, "daily_articles"));
      return data;
    });
    s.authed("GET", "user/announcement", r -> {
      JsonArray list = Account.contentList(db, "announcements");
      return list.size() == 0 ? null : list.get(list.size() - 1);
    });
    s.authed("GET", "user/notification/unread_count", r -> {
      int unread = 0;
      for (Map.Entry<String, JsonElement> e : db.rowsOf("u" + Db.id(r.user()), "Notification").entrySet()) {
        JsonObject entry = e.getValue().getAsJsonObject();
        JsonObject n = entry.getAsJsonObject("row");
        if (!entry.get("removed").getAsBoolean() && n.has("unread") && n.get("unread").getAsInt() == 1) unread++;
      }
      JsonObject data = new JsonObject();
      data.addProperty("unread_count", unread);
      return data;
    });
  }

  // ---- sync internals ----

  private static final String[] PROTECTED_USER = {"user_id", "email", "encrypted_token", "password"};

  private static void push(Db db, JsonObject account, JsonObject item) {
    long userId = Db.id(account);
    if (item.has("user") && item.get("user").isJsonObject()) {
      apply(db, "u" + userId, item.getAsJsonObject("user"), userId, 0);
    }
    if (item.has("babies") && item.get("babies").isJsonArray()) {
      for (JsonElement b : item.getAsJsonArray("babies")) {
        JsonObject baby = b.getAsJsonObject();
        long babyId = baby.has("baby_id") ? baby.get("baby_id").getAsLong() : 0;
        // Changes for a baby this user has no part in are dropped.
        if (db.canAccess(userId, babyId)) apply(db, "b" + babyId, baby, userId, babyId);
      }
    }
    if (item.has("system") && item.get("system").isJsonObject()) {
      JsonObject system = Db.child(account, "system");
      for (Map.Entry<String, JsonElement> e : item.getAsJsonObject("system").entrySet()) {
        system.add(e.getKey(), e.getValue());
      }
    }
  }

  private static void apply(Db db, String scope, JsonObject section, long userId, long babyId) {
    for (Map.Entry<String, JsonElement> e : section.entrySet()) {
      String key = e.getKey();
      if (key.equals("user_id") || key.equals("baby_id") || key.equals("sync_token")) continue;
      JsonElement value = e.getValue();
      boolean isTable = value.isJsonObject() && (value.getAsJsonObject().has("create")
          || value.getAsJsonObject().has("update") || value.getAsJsonObject().has("remove"));
      if (!isTable) {
        JsonObject entry = new JsonObject();
        entry.add("value", value);
        entry.addProperty("v", db.bump());
        db.attrs(scope).add(key, entry);
        continue;
      }
      if (key.equals("UserBabyRelation")) continue; // relations change only through the baby endpoints
      JsonObject ops = value.getAsJsonObject();
      for (String op : new String[] {"create", "update", "remove"}) {
        if (!ops.has(op) || !ops.get(op).isJsonArray()) continue;
        for (JsonElement r : ops.getAsJsonArray(op)) {
          if (!r.isJsonObject()) continue;
          JsonObject row = r.getAsJsonObject().deepCopy();
          String rowKey;
          if (key.equals("User") && babyId == 0) {
            for (String p : PROTECTED_USER) row.remove(p);
            rowKey = String.valueOf(userId);
          } else if (key.equals("Baby") && babyId != 0) {
            row.remove("owner_user_id");
            rowKey = String.valueOf(babyId);
          } else {
            rowKey = rowKey(row);
          }
          JsonObject old = db.row(scope, key, rowKey);
          if (op.equals("remove")) {
            if (key.equals("User") || key.equals("Baby")) continue; // not by sync
            db.putRow(scope, key, rowKey, old != null ? old : row, true);
          } else {
            JsonObject merged = old == null ? new JsonObject() : old.deepCopy();
            for (Map.Entry<String, JsonElement> f : row.entrySet()) merged.add(f.getKey(), f.getValue());
            // A photo uploaded before its row came (pushed with an empty url) keeps the url the upload gave.
            if (key.equals("Photo") && db.obj("photos").has(rowKey)) merged.add("url", db.obj("photos").getAsJsonObject(rowKey).get("url"));
            db.putRow(scope, key, rowKey, merged, false);
          }
        }
      }
    }
  }

  private static String rowKey(JsonObject row) {
    for (String k : new String[] {"uuid", "id"}) {
      if (row.has(k) && !row.get(k).isJsonNull() && !row.get(k).getAsString().isEmpty()) return row.get(k).getAsString();
    }
    return row.toString();
  }

  private static long token(JsonObject o) {
    if (o == null || !o.has("sync_token")) return 0;
    try {
      return Long.parseLong(o.get("sync_token").getAsString());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static Object pull(Db db, BabyServer.Req r) {
    JsonObject account = r.user();
    long userId = Db.id(account);
    JsonObject req = new JsonObject();
    if (r.json != null && r.json.has("data") && r.json.get("data").isJsonObject()) req = r.json.getAsJsonObject("data");
    long now = db.version();
    String nowToken = String.valueOf(now);

    JsonObject data = new JsonObject();
    long userSince = token(req.has("user") ? req.getAsJsonObject("user") : null);
    JsonObject user = new JsonObject();
    user.addProperty("user_id", userId);
    db.changesSince("u" + userId, userSince, user);
    user.addProperty("sync_token", nowToken);
    data.add("user", user);

    Map<Long, Long> since = new java.util.HashMap<>();
    if (req.has("babies") && req.get("babies").isJsonArray()) {
      for (JsonElement b : req.getAsJsonArray("babies")) {
        JsonObject o = b.getAsJsonObject();
        if (o.has("baby_id")) since.put(o.get("baby_id").getAsLong(), token(o));
      }
    }
    JsonArray babies = new JsonArray();
    for (long babyId : db.babiesOf(userId)) {
      long s = since.getOrDefault(babyId, 0L);
      JsonObject baby = new JsonObject();
      baby.addProperty("baby_id", babyId);
      db.changesSince("b" + babyId, s, baby);
      JsonArray family = new JsonArray();
      for (Map.Entry<String, JsonElement> e : db.rowsOf("b" + babyId, "UserBabyRelation").entrySet()) {
        JsonObject entry = e.getValue().getAsJsonObject();
        long memberId = Long.parseLong(e.getKey());
        if (entry.get("removed").getAsBoolean() || memberId == userId || db.user(memberId) == null) continue;
        JsonObject p = db.profile(memberId);
        JsonObject shown = new JsonObject();
        for (String k : new String[] {"user_id", "email", "first_name", "last_name", "profile_image"}) {
          if (p.has(k)) shown.add(k, p.get(k));
        }
        if (entry.get("v").getAsLong() > s || profileVersion(db, memberId) > s) family.add(shown);
      }
      if (family.size() > 0) {
        JsonObject users = new JsonObject();
        users.add("update", family);
        baby.add("User", users);
      }
      baby.addProperty("sync_token", nowToken);
      babies.add(baby);
    }
    // Babies the user has left (or that were deleted) since the last pull.
    for (Map.Entry<String, JsonElement> e : Db.child(account, "lost_babies").entrySet()) {
      long babyId = Long.parseLong(e.getKey());
      if (e.getValue().getAsLong() <= userSince || db.canAccess(userId, babyId)) continue;
      JsonObject gone = new JsonObject();
      gone.addProperty("baby_id", babyId);
      JsonArray remove = new JsonArray();
      remove.add(gone);
      JsonObject ops = new JsonObject();
      ops.add("remove", remove);
      JsonObject baby = new JsonObject();
      baby.addProperty("baby_id", babyId);
      baby.add("Baby", ops);
      babies.add(baby);
    }
    data.add("babies", babies);

    data.add("insights", new JsonArray());
    JsonObject insights = new JsonObject();
    insights.addProperty("sync_token", nowToken);
    data.add("syncable_insights", insights);
    // Syncable attributes kept in the content ({"name": {"signature", "stringified_attribute"}}),
    // sent when the app's signature differs.
    JsonArray attributes = new JsonArray();
    JsonObject have = req.has("syncable_attributes") && req.get("syncable_attributes").isJsonObject()
        ? req.getAsJsonObject("syncable_attributes") : new JsonObject();
    JsonElement stored = db.obj("content").get("syncable_attributes");
    if (stored != null && stored.isJsonObject()) {
      for (Map.Entry<String, JsonElement> e : stored.getAsJsonObject().entrySet()) {
        JsonObject a = e.getValue().getAsJsonObject();
        String sig = have.has(e.getKey()) ? have.get(e.getKey()).getAsString() : "";
        if (sig.equals(a.get("signature").getAsString())) continue;
        JsonObject out = a.deepCopy();
        out.addProperty("name", e.getKey());
        attributes.add(out);
      }
    }
    data.add("syncable_attributes", attributes);
    return data;
  }

  private static long profileVersion(Db db, long userId) {
    JsonObject t = db.rowsOf("u" + userId, "User");
    JsonElement e = t.get(String.valueOf(userId));
    return e == null ? 0 : e.getAsJsonObject().get("v").getAsLong();
  }

  // ---- family ----

  private static Object invite(Db db, BabyServer.Req r) {
    JsonObject account = r.user();
    long userId = Db.id(account);
    long babyId = r.longParam("baby_id", 0);
    String email = r.param("email", "").trim();
    if (!db.canAccess(userId, babyId)) return error(NO_ACCESS, "You don't have access to this baby.");
    if (!Account.validEmail(email)) return error(Account.INVALID_INPUT, "Please enter a valid email.");
    JsonObject invitee = db.userByEmail(email);
    String relation = r.param("relation", "");
    if (invitee != null) {
      long inviteeId = Db.id(invitee);
      if (db.canAccess(inviteeId, babyId)) return error(Account.INVALID_INPUT, "This person already takes care of this baby.");
      db.addRelation(babyId, inviteeId, relation, 0, 0);
      notify(db, inviteeId, "You were added as a caregiver",
          Account.str(db.profile(userId), "first_name") + " added you to " + Account.str(db.babyRow(babyId), "first_name") + ".");
    } else {
      for (Map.Entry<String, JsonElement> e : db.rowsOf("b" + babyId, "UserBabyRelation").entrySet()) {
        JsonObject entry = e.getValue().getAsJsonObject();
        JsonObject rel = entry.getAsJsonObject("row");
        if (!entry.get("removed").getAsBoolean() && rel.has("email") && rel.get("email").getAsString().equalsIgnoreCase(email)) {
          return error(Account.INVALID_INPUT, "This person is already invited.");
        }
      }
      // A pending invitation (status 3) until someone signs up with this email.
      long inviteId = db.nextId();
      db.addRelation(babyId, inviteId, relation, 0, 3);
      JsonObject rel = db.relation(babyId, inviteId).deepCopy();
      rel.addProperty("email", email);
      rel.addProperty("first_name", r.param("name", ""));
      rel.addProperty("invited_by", userId);
      db.putRow("b" + babyId, "UserBabyRelation", String.valueOf(inviteId), rel, false);
    }
    JsonArray members = new JsonArray();
    for (Map.Entry<String, JsonElement> e : db.rowsOf("b" + babyId, "UserBabyRelation").entrySet()) {
      if (!e.getValue().getAsJsonObject().get("removed").getAsBoolean()) {
        members.add(db.familyMember(babyId, Long.parseLong(e.getKey())));
      }
    }
    JsonObject family = new JsonObject();
    family.add("update", members);
    JsonObject data = new JsonObject();
    data.addProperty("baby_id", babyId);
    data.add("BabyFamily", family);
    return data;
  }

  /** Turns the pending invitations for the account's email into caregiver relations. */
  static void acceptInvites(Db db, JsonObject account) {
    long userId = Db.id(account);
    String email = account.get("email").getAsString();
    for (Map.Entry<String, JsonElement> b : db.obj("babies").entrySet()) {
      long babyId = Long.parseLong(b.getKey());
      for (Map.Entry<String, JsonElement> e : new java.util.ArrayList<>(db.rowsOf("b" + babyId, "UserBabyRelation").entrySet())) {
        JsonObject entry = e.getValue().getAsJsonObject();
        JsonObject rel = entry.getAsJsonObject("row");
        if (entry.get("removed").getAsBoolean() || rel.get("status").getAsInt() != 3
            || !rel.has("email") || !rel.get("email").getAsString().equalsIgnoreCase(email)) continue;
        db.putRow("b" + babyId, "UserBabyRelation", e.getKey(), rel, true);
        db.addRelation(babyId, userId, rel.get("relation").getAsString(), 0, 0);
        if (db.profile(userId).get("current_baby_id").getAsLong() == 0) {
          JsonObject f = new JsonObject();
          f.addProperty("current_baby_id", babyId);
          db.updateProfile(userId, f);
        }
      }
    }
  }

  private static void notify(Db db, long userId, String title, String text) {
    long id = db.nextId();
    JsonObject n = new JsonObject();
    n.addProperty("id", id);
    n.addProperty("user_id", userId);
    n.addProperty("type", 0);
    n.addProperty("title", title);
    n.addProperty("text", text);
    n.addProperty("unread", 1);
    n.addProperty("hidden", 0);
    n.addProperty("time_created", Db.now());
    db.putRow("u" + userId, "Notification", String.valueOf(id), n, false);
  }

  // ---- reports ----

  private static Object exportReport(Db db, BabyServer.Req r, long babyId) {
    JsonObject account = r.user();
    if (babyId >= 0 && !db.canAccess(Db.id(account), babyId)) return error(NO_ACCESS, "You don't have access to this baby.");
    JsonObject what = new JsonObject();
    what.addProperty("user_id", Db.id(account));
    what.addProperty("baby_id", babyId);
    for (Map.Entry<String, String> e : r.form.entrySet()) what.addProperty(e.getKey(), e.getValue());
    db.record("export_report", what);
    JsonObject data = new JsonObject();
    data.addProperty("email", account.get("email").getAsString());
    return data;
  }

  /** Week N of the baby's life: the synced log entries of those seven days, counted by kind. */
  private static JsonObject weeklyReport(Db db, long babyId, int week) {
    JsonObject baby = db.babyRow(babyId);
    long start = birthSeconds(baby, db.baby(babyId).get("time_created").getAsLong()) + week * 7L * 86400;
    long end = start + 7L * 86400;
    TreeMap<String, Integer> counts = new TreeMap<>();
    for (String table : new String[] {"BabyData", "BabyFeedData"}) {
      for (Map.Entry<String, JsonElement> e : db.rowsOf("b" + babyId, table).entrySet()) {
        JsonObject entry = e.getValue().getAsJsonObject();
        JsonObject row = entry.getAsJsonObject("row");
        if (entry.get("removed").getAsBoolean() || !row.has("start_timestamp")) continue;
        long t = row.get("start_timestamp").getAsLong();
        if (t > 100_000_000_000L) t /= 1000;
        if (t < start || t >= end) continue;
        String kind = table.equals("BabyData") ? Account.str(row, "key") : "feed " + Account.str(row, "feed_type");
        counts.merge(kind, 1, Integer::sum);
      }
    }
    StringBuilder html = new StringBuilder("<h2>Week " + week + "</h2>");
    if (counts.isEmpty()) {
      html.append("<p>No entries were logged this week.</p>");
    } else {
      html.append("<ul>");
      counts.forEach((k, v) -> html.append("<li>").append(k).append(": ").append(v).append("</li>"));
      html.append("</ul>");
    }
    JsonObject report = new JsonObject();
    report.addProperty("week", week);
    report.addProperty("title", "Week " + week);
    report.addProperty("label", LocalDate.ofEpochDay(start / 86400) + " - " + LocalDate.ofEpochDay((end - 1) / 86400));
    report.addProperty("is_new", true);
    report.addProperty("is_premium", false);
    report.addProperty("is_read", false);
    report.addProperty("html", html.toString());
    report.addProperty("image_url", "");
    report.addProperty("share_image_url", "");
    Db.child(db.obj("weekly_reports"), String.valueOf(babyId)).add(String.valueOf(week), report);
    return report;
  }

  private static long birthSeconds(JsonObject baby, long fallback) {
    String b = Account.str(baby, "birthday");
    if (b.isEmpty()) b = Account.str(baby, "birth_due_date");
    try {
      return LocalDate.parse(b.replace('/', '-')).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
    } catch (RuntimeException e) {
      return fallback;
    }
  }
}
