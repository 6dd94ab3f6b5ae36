/*
 * Replacement of the app's community (forum) endpoints: VideoApi's paths (topics and their likes,
 * flags, deletion, user follows, video topics, views, upload URLs, tags, daily-motion play lists)
 * and the community screens' GroupService calls (groups, topics, replies, people, blocks,
 * bookmarks, polls, search, sticker packs). Groups, topics, replies, likes, follows and
 * subscriptions are created through these endpoints; categories, sticker packs and articles are
 * read from the content ("categories", "sticker_packs", "articles"). Also ChatService's contact
 * list, its adding and removing of contacts, and whether a member may be messaged.
 */
package stubs.server;

import static stubs.server.BabyServer.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Registers the forum, video, upload and chat-contact routes, and keeps their records as JSON
 * objects under the store's "forum" object, first by kind ("groups", "topics", "replies", and
 * per-member maps such as "follows", "blocks" and "subscriptions"), then by id. Deleting a topic
 * or reply sets a "removed" flag instead of dropping it, and find treats flagged records as
 * absent. Answers are built from deep copies through likeable, topicView and groupView, which add
 * the viewer's fields (counts, own vote, bookmark, membership) without writing them into the
 * stored record. Paged and feed answers build their own rc/msg envelope and go out as Raw bytes,
 * so that fields such as next_offset sit beside data.
 */
final class Community {
  private Community() {}

  static void register(BabyServer s) {
    Db db = s.db;

    // ---- groups ----
    // The viewer's groups, the others, and the categories (kept in the content as "categories").
    s.authed("GET", "forum/groups", r -> myGroups(db, r));
    s.authed("POST", "forum/group", r -> {
      String name = r.param("name", "").trim();
      if (name.isEmpty()) return error(Account.INVALID_INPUT, "Please name the group.");
      long id = db.nextId();
      JsonObject g = new JsonObject();
      g.addProperty("id", id);
      g.addProperty("name", name);
      g.addProperty("desc", r.param("desc", r.param("description", "")));
      g.addProperty("category_id", r.longParam("category_id", 0));
      g.addProperty("creator_id", Db.id(r.user()));
      g.addProperty("time_created", Db.now());
      forum(db, "groups").add(String.valueOf(id), g);
      Db.child(forum(db, "subscriptions"), String.valueOf(Db.id(r.user()))).addProperty(String.valueOf(id), Db.now());
      return groupView(db, r, g);
    });
    s.authed("GET", "forum/group/{id}", r -> {
      JsonObject g = find(db, "groups", r.pathParams.get("id"));
      if (g == null) return error(Babies.NOT_FOUND, "This group doesn't exist.");
      JsonObject view = groupView(db, r, g);
      view.add("topics", topicsWhere(db, r, "group_id", g.get("id").getAsString()));
      return view;
    });
    s.authed("POST", "forum/group/{id}/subscribe", r -> subscribe(db, r, true));
    s.authed("POST", "forum/group/{id}/unsubscribe", r -> subscribe(db, r, false));
    s.authed("GET", "forum/user/{id}/groups", r -> {
      JsonArray list = new JsonArray();
      for (Map.Entry<String, JsonElement> e : Db.child(forum(db, "subscriptions"), r.pathParams.get("id")).entrySet()) {
        JsonObject g = find(db, "groups", e.getKey());
        if (g != null) list.add(groupView(db, r, g));
      }
      return list;
    });
    s.authed("POST", "forum/group/{id}/topic", r -> {
      JsonObject g = find(db, "groups", r.pathParams.get("id"));
      if (g == null) return error(Babies.NOT_FOUND, "This group doesn't exist.");
      return createTopic(db, r, g.get("id").getAsLong());
    });

    // ---- topics and replies ----
    s.authed("GET", "forum/topic/{id}", r -> {
      JsonObject t = find(db, "topics", r.pathParams.get("id"));
      if (t == null) return error(Babies.NOT_FOUND, "This post was deleted.");
      JsonObject view = topicView(db, r, t);
      JsonArray replies = new JsonArray();
      for (Map.Entry<String, JsonElement> e : forum(db, "replies").entrySet()) {
        JsonObject reply = e.getValue().getAsJsonObject();
        if (!reply.has("removed") && reply.get("topic_id").getAsString().equals(t.get("id").getAsString())) {
          replies.add(likeable(db, r, reply));
        }
      }
      view.add("replies", replies);
      return view;
    });
    s.authed("POST", "forum/topic/{id}", r -> {
      JsonObject t = find(db, "topics", r.pathParams.get("id"));
      if (t == null) return error(Babies.NOT_FOUND, "This post was deleted.");
      if (t.get("user_id").getAsLong() != Db.id(r.user())) return error(Babies.NO_ACCESS, "Only the author can edit this post.");
      for (String k : new String[] {"title", "content"}) if (r.param(k) != null) t.addProperty(k, r.param(k));
      return topicView(db, r, t);
    });
    s.authed("DELETE", "forum/topic/{topicId}", r -> {
      JsonObject t = find(db, "topics", r.pathParams.get("topicId"));
      if (t == null) return error(Babies.NOT_FOUND, "This post was deleted.");
      if (t.get("user_id").getAsLong() != Db.id(r.user())) return error(Babies.NO_ACCESS, "Only the author can delete this post.");
      t.addProperty("removed", true);
      return new JsonObject();
    });
    s.authed("POST", "forum/topic/{topicId}/like", r -> {
      JsonObject t = find(db, "topics", r.pathParams.get("topicId"));
      if (t == null) return error(Babies.NOT_FOUND, "This post was deleted.");
      // was_liked is the viewer's new vote (1 likes, 0 takes the like back).
      return like(db, r, t, r.param("was_liked") != null ? r.longParam("was_liked", 0) : r.longParam("liked", 1));
    });
    s.authed("POST", "forum/topic/{topicId}/flag", r -> {
      if (find(db, "topics", r.pathParams.get("topicId")) == null) return error(Babies.NOT_FOUND, "This post was deleted.");
      JsonObject what = new JsonObject();
      what.addProperty("topic_id", r.pathLong("topicId"));
      what.addProperty("user_id", Db.id(r.user()));
      what.addProperty("reason", r.param("reason", ""));
      db.record("flag_topic", what);
      return new JsonObject();
    });
    s.authed("POST", "forum/topic/{id}/reply", r -> {
      JsonObject t = find(db, "topics", r.pathParams.get("id"));
      if (t == null) return error(Babies.NOT_FOUND, "This post was deleted.");
      String content = r.param("content", "").trim();
      if (content.isEmpty()) return error(Account.INVALID_INPUT, "Please write a reply.");
      long id = db.nextId();
      JsonObject reply = new JsonObject();
      reply.addProperty("id", id);
      reply.addProperty("topic_id", t.get("id").getAsLong());
      reply.addProperty("reply_to", r.longParam("reply_to", 0));
      reply.addProperty("user_id", Db.id(r.user()));
      reply.addProperty("content", content);
      reply.addProperty("time_created", Db.now());
      forum(db, "replies").add(String.valueOf(id), reply);
      t.addProperty("count_replies", t.has("count_replies") ? t.get("count_replies").getAsInt() + 1 : 1);
      t.addProperty("last_reply_time", Db.now());
      return likeable(db, r, reply);
    });
    s.authed("POST", "forum/topic/{id}/reply/{replyId}/like", r -> {
      JsonObject reply = find(db, "replies", r.pathParams.get("replyId"));
      if (reply == null) return error(Babies.NOT_FOUND, "This reply was deleted.");
      // The app sends the viewer's new vote here in was_disliked, and in was_liked for a dislike.
      return like(db, r, reply, r.longParam("was_disliked", 1));
    });
    s.authed("DELETE", "forum/reply/{id}", r -> {
      JsonObject reply = find(db, "replies", r.pathParams.get("id"));
      if (reply == null) return error(Babies.NOT_FOUND, "This reply was deleted.");
      if (reply.get("user_id").getAsLong() != Db.id(r.user())) return error(Babies.NO_ACCESS, "Only the author can delete this reply.");
      reply.addProperty("removed", true);
      JsonObject t = find(db, "topics", reply.get("topic_id").getAsString());
      if (t != null) t.addProperty("count_replies", Math.max(0, t.get("count_replies").getAsInt() - 1));
      return new JsonObject();
    });

    // ---- people ----
    s.authed("GET", "forum/user/{id}", r -> {
      long id = r.pathLong("id");
      if (db.user(id) == null) return error(Babies.NOT_FOUND, "This person doesn't exist.");
      JsonObject view = author(db, id);
      view.addProperty("count_followers", Db.child(forum(db, "followers"), String.valueOf(id)).size());
      view.addProperty("count_following", Db.child(forum(db, "follows"), String.valueOf(id)).size());
      view.addProperty("followed", Db.child(forum(db, "follows"), String.valueOf(Db.id(r.user()))).has(String.valueOf(id)));
      view.add("topics", topicsWhere(db, r, "user_id", String.valueOf(id)));
      return view;
    });
    // The viewer's own profile: the name goes to the account profile, the rest to the forum's.
    s.authed("POST", "forum/user/basic_info", r -> {
      long me = Db.id(r.user());
      if (r.param("first_name") != null) {
        JsonObject f = new JsonObject();
        f.addProperty("first_name", r.param("first_name"));
        db.updateProfile(me, f);
      }
      JsonObject extra = Db.child(forum(db, "profiles"), String.valueOf(me));
      for (String k : new String[] {"brief1", "location", "bio"}) if (r.param(k) != null) extra.addProperty(k, r.param(k));
      for (String k : new String[] {"signature_on", "chat_off", "hide_posts"}) if (r.param(k) != null) extra.addProperty(k, r.longParam(k, 0) == 1);
      return author(db, me);
    });
    s.authed("POST", "forum/user/{targetUserId}/follow", r -> follow(db, r, true));
    s.authed("POST", "forum/user/{targetUserId}/unfollow", r -> follow(db, r, false));

    // ---- the rest of the community screens' calls (GroupService) ----
    s.authed("GET", "forum/groups/discover", r -> {
      JsonArray all = new JsonArray();
      JsonArray mine = new JsonArray();
      java.util.List<JsonObject> groups = groups(db, r);
      groups.sort((a, b) -> b.get("members").getAsInt() - a.get("members").getAsInt());
      int created = 0;
      for (JsonObject g : groups) {
        all.add(g);
        if (g.get("subscribed").getAsBoolean()) mine.add(g);
        if (g.get("creator_id").getAsLong() == Db.id(r.user())) created++;
      }
      JsonObject out = top();
      out.add("user", author(db, Db.id(r.user())));
      out.addProperty("created_count", created);
      out.addProperty("total_count", groups.size());
      out.add("recommended_people", new JsonArray());
      out.add("featured", all);
      out.add("popular", all);
      out.add("hot", all);
      out.add("my", mine);
      return raw(out);
    });
    s.authed("GET", "forum/groups/explore", r -> categories(db, r));
    // Any signed-in member may create a group (POST forum/group takes every one).
    s.authed("GET", "forum/groups/prerequisite", r -> {
      JsonObject data = new JsonObject();
      data.addProperty("qualified", true);
      data.add("categories", categories(db, r));
      return data;
    });
    s.authed("GET", "forum/search/groups", r -> {
      String k = r.param("keyword", "").toLowerCase();
      JsonArray list = new JsonArray();
      for (JsonObject g : groups(db, r)) if (Account.str(g, "name").toLowerCase().contains(k)) list.add(g);
      return page(list);
    });
    s.authed("GET", "forum/search/topics", r -> {
      String k = r.param("keyword", "").toLowerCase();
      JsonArray list = new JsonArray();
      for (Map.Entry<String, JsonElement> e : forum(db, "topics").entrySet()) {
        JsonObject t = e.getValue().getAsJsonObject();
        if (t.has("removed")) continue;
        if ((Account.str(t, "title") + " " + Account.str(t, "content")).toLowerCase().contains(k)) list.add(topicView(db, r, t));
      }
      return page(list);
    });
    s.authed("POST", "forum/topic/{topicId}/dislike", r -> {
      JsonObject t = find(db, "topics", r.pathParams.get("topicId"));
      if (t == null) return error(Babies.NOT_FOUND, "This post was deleted.");
      return like(db, r, t, -r.longParam("was_disliked", 1));
    });
    s.authed("POST", "forum/topic/{topicId}/bookmark", r -> {
      JsonObject t = find(db, "topics", r.pathParams.get("topicId"));
      if (t == null) return error(Babies.NOT_FOUND, "This post was deleted.");
      JsonObject mine = Db.child(forum(db, "bookmarks"), String.valueOf(Db.id(r.user())));
      if (r.longParam("bookmarked", 1) == 1) mine.addProperty(t.get("id").getAsString(), Db.now());
      else mine.remove(t.get("id").getAsString());
      return new JsonObject();
    });
    // One vote per member; poll_options are the topic's [{"id", "text"}].
    s.authed("POST", "forum/topic/{topicId}/vote", r -> {
      JsonObject t = find(db, "topics", r.pathParams.get("topicId"));
      if (t == null) return error(Babies.NOT_FOUND, "This post was deleted.");
      JsonObject votes = Db.child(t, "votes");
      String me = String.valueOf(Db.id(r.user()));
      if (votes.has(me)) return error(Account.INVALID_INPUT, "You have voted.");
      votes.addProperty(me, r.longParam("option_id", 0));
      return new JsonObject();
    });
    s.authed("GET", "forum/topic/{id}/replies", r -> {
      if (find(db, "topics", r.pathParams.get("id")) == null) return error(Babies.NOT_FOUND, "This post was deleted.");
      return page(replies(db, r, "topic_id", r.pathParams.get("id"), 0));
    });
    s.authed("GET", "forum/reply/{id}/replies", r -> {
      JsonObject reply = find(db, "replies", r.pathParams.get("id"));
      if (reply == null) return error(Babies.NOT_FOUND, "This reply was deleted.");
      return page(replies(db, r, "reply_to", reply.get("id").getAsString(), -1));
    });
    // Reply 0 stands for the newest reply of replier_id in topic_id (the app asks so after a post).
    s.authed("GET", "forum/reply/{id}/linking", r -> {
      JsonObject reply = find(db, "replies", r.pathParams.get("id"));
      if (r.pathLong("id") == 0) {
        for (Map.Entry<String, JsonElement> e : forum(db, "replies").entrySet()) {
          JsonObject one = e.getValue().getAsJsonObject();
          if (!one.has("removed") && one.get("topic_id").getAsString().equals(r.param("topic_id", ""))
              && one.get("user_id").getAsString().equals(r.param("replier_id", ""))) reply = one;
        }
      }
      if (reply == null) return error(Babies.NOT_FOUND, "This reply was deleted.");
      JsonObject data = new JsonObject();
      data.add("reply", likeable(db, r, reply));
      data.addProperty("no_other_reply", replies(db, r, "topic_id", reply.get("topic_id").getAsString(), 0).size() <= 1);
      data.addProperty("enable_linking_comment", true);
      return data;
    });
    s.authed("POST", "forum/topic/{id}/reply/{replyId}/dislike", r -> {
      JsonObject reply = find(db, "replies", r.pathParams.get("replyId"));
      if (reply == null) return error(Babies.NOT_FOUND, "This reply was deleted.");
      return like(db, r, reply, -r.longParam("was_liked", 1));
    });
    s.authed("POST", "forum/topic/{id}/reply/{replyId}/flag", r -> {
      if (find(db, "replies", r.pathParams.get("replyId")) == null) return error(Babies.NOT_FOUND, "This reply was deleted.");
      JsonObject what = new JsonObject();
      what.addProperty("reply_id", r.pathLong("replyId"));
      what.addProperty("user_id", Db.id(r.user()));
      what.addProperty("flag_type", r.param("flag_type", ""));
      what.addProperty("reason", r.param("reason", ""));
      db.record("flag_reply", what);
      return new JsonObject();
    });
    // Every member is free here, as the account server's premium answers say.
    s.authed("GET", "forum/user/{id}/is_premium", r -> new com.google.gson.JsonPrimitive(false));
    s.authed("GET", "forum/user/{id}/blocking", r -> new com.google.gson.JsonPrimitive(
        Db.child(forum(db, "blocks"), String.valueOf(Db.id(r.user()))).has(r.pathParams.get("id"))));
    s.authed("POST", "forum/user/{id}/block", r -> block(db, r, true));
    s.authed("POST", "forum/user/{id}/unblock", r -> block(db, r, false));
    s.authed("POST", "forum/user/{id}/report", r -> {
      JsonObject what = new JsonObject();
      what.addProperty("target_user_id", r.pathLong("id"));
      what.addProperty("user_id", Db.id(r.user()));
      what.addProperty("reason", r.param("reason", ""));
      db.record("report_user", what);
      return new JsonObject();
    });
    s.authed("GET", "forum/user/{id}/top_posts", r -> feeds(db, r));
    s.authed("GET", "forum/user/{id}/posts", r -> feeds(db, r));
    // No sticker use is recorded here, so no member has most-used stickers.
    s.authed("GET", "forum/user/{id}/stickers", r -> new JsonArray());

    // ---- chat contacts (ChatService) ----
    s.authed("GET", "chat/contacts", r -> contacts(db, r));
    s.authed("POST", "chat/contact/add", r -> contact(db, r, true));
    s.authed("POST", "chat/contact/remove", r -> contact(db, r, false));
    // The chat sign-in: the signed-in member's chat identity token, which names the member by the
    // same id as "my_client_token" (the chat stand-in's signInWithCustomToken takes it as the uid).
    s.authed("POST", "chat/exchange_token", r -> {
      JsonObject out = top();
      out.addProperty("identity_token", String.valueOf(Db.id(r.user())));
      return raw(out);
    });
    // Whether the viewer may message this member: not when either blocks the other or the member
    // turned chat off; an answer names both as participants, as chat/contacts does.
    s.authed("POST", "chat/availability", r -> {
      String me = String.valueOf(Db.id(r.user()));
      long other = r.longParam("counterpart_id", 0);
      if (db.user(other) == null) return error(Babies.NOT_FOUND, "This person doesn't exist.");
      JsonObject blocks = forum(db, "blocks");
      if (Db.child(blocks, me).has(String.valueOf(other)) || Db.child(blocks, String.valueOf(other)).has(me)) {
        return error(Babies.NO_ACCESS, "You can't message this person.");
      }
      if (participant(db, other).get("lock_chat").getAsBoolean()) return error(Babies.NO_ACCESS, "This person turned chat off.");
      JsonArray participants = new JsonArray();
      participants.add(participant(db, Db.id(r.user())));
      participants.add(participant(db, other));
      JsonObject out = top();
      out.addProperty("my_client_token", me);
      out.add("participants", participants);
      out.add("requests", new JsonArray());
      return raw(out);
    });
    // Packs kept in the content as "sticker_packs"; only free ones are enabled (nothing is bought).
    s.authed("GET", "forum/stickers/packs", r -> {
      JsonArray packs = new JsonArray();
      for (JsonElement e : Account.contentList(db, "sticker_packs")) {
        JsonObject p = e.getAsJsonObject().deepCopy();
        p.addProperty("enable", "free".equals(Account.str(p, "purchase_type")) || !p.has("purchase_type"));
        packs.add(p);
      }
      JsonObject data = new JsonObject();
      data.add("packs", packs);
      return data;
    });
    s.authed("GET", "forum/article/{id}", r -> {
      for (JsonElement e : Account.contentList(db, "articles")) {
        if (Account.str(e.getAsJsonObject(), "id").equals(r.pathParams.get("id"))) return e;
      }
      return error(Babies.NOT_FOUND, "This article doesn't exist.");
    });

    // ---- the screens' paged lists ----
    s.authed("GET", "forum/search/replies", r -> {
      String k = r.param("keyword", "").toLowerCase();
      JsonArray list = new JsonArray();
      for (Map.Entry<String, JsonElement> e : forum(db, "replies").entrySet()) {
        JsonObject reply = e.getValue().getAsJsonObject();
        if (!reply.has("removed") && Account.str(reply, "content").toLowerCase().contains(k)) list.add(likeable(db, r, reply));
      }
      return page(list);
    });
    s.authed("GET", "forum/blocked_users", r -> page(people(db, Db.child(forum(db, "blocks"), String.valueOf(Db.id(r.user()))))));
    s.authed("GET", "forum/bookmarked_topics", r -> {
      JsonArray list = new JsonArray();
      for (Map.Entry<String, JsonElement> e : Db.child(forum(db, "bookmarks"), String.valueOf(Db.id(r.user()))).entrySet()) {
        JsonObject t = find(db, "topics", e.getKey());
        if (t != null) list.add(topicView(db, r, t));
      }
      return page(list);
    });
    s.authed("GET", "forum/category/{id}/groups", r -> page(groupsIn(db, r, r.pathParams.get("id"), 0)));
    s.authed("GET", "forum/category/{id}/explore", r -> page(groupsIn(db, r, r.pathParams.get("id"), (int) r.longParam("sort", 0))));
    // Featured, popular and hot (types 0-2) all list the most followed groups first.
    s.authed("GET", "forum/groups/recommended", r -> page(groupsIn(db, r, null, 0)));
    s.authed("GET", "forum/user/{id}/topics", r -> page(topicsWhere(db, r, "user_id", r.pathParams.get("id"))));
    s.authed("GET", "forum/user/{id}/followers", r -> page(people(db, Db.child(forum(db, "followers"), r.pathParams.get("id")))));
    s.authed("GET", "forum/user/{id}/followings", r -> page(people(db, Db.child(forum(db, "follows"), r.pathParams.get("id")))));
    s.authed("GET", "forum/group/{id}/topics", r -> {
      if (find(db, "groups", r.pathParams.get("id")) == null) return error(Babies.NOT_FOUND, "This group doesn't exist.");
      return page(topicsWhere(db, r, "group_id", r.pathParams.get("id")));
    });

    // ---- videos ----
    s.authed("POST", "forum/video/topic", r -> createTopic(db, r, r.longParam("group_id", 0)));
    s.authed("GET", "forum/videos", r -> {
      String topicId = r.param("topic_id");
      String tag = r.param("tag");
      String tags = r.param("tags");
      JsonArray list = new JsonArray();
      for (JsonObject t : videos(db)) {
        if (topicId != null && !t.get("id").getAsString().equals(topicId)) continue;
        if (tag != null && !hasTag(t, tag)) continue;
        if (tags != null && !anyTag(t, tags)) continue;
        list.add(topicView(db, r, t));
      }
      if (tags == null) return list;
      JsonObject data = new JsonObject();
      data.add("videos", list);
      return data;
    });
    s.authed("GET", "forum/videos/ids", r -> {
      JsonObject map = new JsonObject();
      for (String id : r.param("video_ids", "").split(",")) {
        JsonObject t = find(db, "topics", id.trim());
        if (t != null && t.has("video_url")) map.add(id.trim(), topicView(db, r, t));
      }
      return map;
    });
    s.authed("GET", "forum/video/groups", r -> {
      JsonArray list = new JsonArray();
      for (Map.Entry<String, JsonElement> e : forum(db, "groups").entrySet()) {
        JsonArray vids = new JsonArray();
        for (JsonObject t : videos(db)) if (t.get("group_id").getAsString().equals(e.getKey())) vids.add(topicView(db, r, t));
        if (vids.size() == 0) continue;
        JsonObject section = groupView(db, r, e.getValue().getAsJsonObject());
        section.add("videos", vids);
        list.add(section);
      }
      return list;
    });
    s.authed("GET", "forum/video/channels", r -> {
      JsonArray channels = new JsonArray();
      for (Map.Entry<String, JsonElement> e : forum(db, "groups").entrySet()) {
        for (JsonObject t : videos(db)) {
          if (t.get("group_id").getAsString().equals(e.getKey())) {
            channels.add(groupView(db, r, e.getValue().getAsJsonObject()));
            break;
          }
        }
      }
      JsonObject data = new JsonObject();
      data.add("channels", channels);
      return data;
    });
    s.authed("GET", "forum/video/contests/v2", r -> {
      JsonObject data = new JsonObject();
      data.add("contests", Account.contentList(db, "contests"));
      return data;
    });
    s.authed("GET", "forum/video/hot_tags", r -> {
      TreeMap<String, Integer> counts = new TreeMap<>();
      for (JsonObject t : videos(db)) for (String tag : tags(t)) counts.merge(tag, 1, Integer::sum);
      JsonArray list = new JsonArray();
      counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
        JsonObject o = new JsonObject();
        o.addProperty("tag", e.getKey());
        o.addProperty("count", e.getValue());
        list.add(o);
      });
      return list;
    });
    s.authed("POST", "forum/video/view", r -> {
      JsonObject t = find(db, "topics", r.param("topic_id", ""));
      if (t == null) return error(Babies.NOT_FOUND, "This video was deleted.");
      t.addProperty("count_views", t.has("count_views") ? t.get("count_views").getAsInt() + 1 : 1);
      return new JsonObject();
    });
    s.authed("POST", "forum/video/upload_url", r -> {
      String id = UUID.randomUUID().toString();
      JsonObject upload = new JsonObject();
      upload.addProperty("content_type", r.param("content_type", "video/mp4"));
      upload.addProperty("user_id", Db.id(r.user()));
      db.obj("uploads").add(id, upload);
      JsonObject data = new JsonObject();
      data.addProperty("upload_url", r.selfBase() + "uploads/" + id);
      data.addProperty("video_url", r.selfBase() + "uploads/" + id);
      return data;
    });
    s.open("PUT", "uploads/{id}", r -> {
      JsonElement e = db.obj("uploads").get(r.pathParams.get("id"));
      if (e == null) return new BabyServer.Answer(404, 404, "No such upload.", null);
      e.getAsJsonObject().addProperty("bytes", Base64.getEncoder().encodeToString(r.body));
      return new JsonObject();
    });
    s.open("GET", "uploads/{id}", r -> {
      JsonElement e = db.obj("uploads").get(r.pathParams.get("id"));
      if (e == null || !e.getAsJsonObject().has("bytes")) return new BabyServer.Answer(404, 404, "No such upload.", null);
      JsonObject u = e.getAsJsonObject();
      return new BabyServer.Raw(u.get("content_type").getAsString(), Base64.getDecoder().decode(u.get("bytes").getAsString()));
    });
    // Play lists kept in the content ("playlists": {"<id>": {"owner_id", "name", "videos": [...]}}).
    s.authed("GET", "forum/dailymotion/videos", r -> {
      JsonElement lists = db.obj("content").get("playlists");
      String id = r.param("playlist_id", "");
      JsonObject list = lists != null && lists.isJsonObject() && lists.getAsJsonObject().has(id)
          ? lists.getAsJsonObject().getAsJsonObject(id) : null;
      if (list == null) return error(Babies.NOT_FOUND, "This play list doesn't exist.");
      JsonArray all = list.has("videos") ? list.getAsJsonArray("videos") : new JsonArray();
      int size = 10;
      int page = (int) r.longParam("page", 0);
      JsonArray videos = new JsonArray();
      for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) videos.add(all.get(i));
      JsonObject playlist = list.deepCopy();
      playlist.addProperty("id", id);
      playlist.add("videos", videos);
      JsonObject data = new JsonObject();
      data.addProperty("has_next_page", (page + 1) * size < all.size());
      data.addProperty("has_prev_page", page > 0);
      data.addProperty("owner_id", Account.str(list, "owner_id"));
      data.addProperty("playlist_id", id);
      data.add("playlist", playlist);
      return data;
    });
  }

  private static JsonObject forum(Db db, String name) {
    return Db.child(db.obj("forum"), name);
  }

  private static JsonObject find(Db db, String kind, String id) {
    JsonElement e = forum(db, kind).get(id);
    if (e == null || e.getAsJsonObject().has("removed")) return null;
    return e.getAsJsonObject();
  }

  private static Object createTopic(Db db, BabyServer.Req r, long groupId) {
    String title = r.param("title", "").trim();
    if (title.isEmpty()) return error(Account.INVALID_INPUT, "Please add a title.");
    long id = db.nextId();
    JsonObject t = new JsonObject();
    t.addProperty("id", id);
    t.addProperty("group_id", groupId);
    t.addProperty("user_id", Db.id(r.user()));
    t.addProperty("title", title);
    t.addProperty("content", r.param("content", ""));
    t.addProperty("anonymous", r.longParam("anonymous", 0));
    t.addProperty("warning", r.longParam("warning", 0));
    if (r.param("video_url") != null) {
      t.addProperty("video_url", r.param("video_url"));
      t.addProperty("video_length", r.longParam("video_length", 0));
    }
    t.addProperty("tags", r.param("tags", ""));
    BabyServer.Part image = r.parts.get("image");
    if (image != null && image.bytes.length > 0) {
      JsonObject meta = new JsonObject();
      String uuid = UUID.randomUUID().toString();
      meta.addProperty("user_id", Db.id(r.user()));
      meta.addProperty("url", r.selfBase() + "photos/" + uuid + ".jpg");
      meta.addProperty("content_type", image.contentType == null ? "image/jpeg" : image.contentType);
      db.putPhoto(uuid, image.bytes, meta);
      t.addProperty("image", meta.get("url").getAsString());
    }
    t.addProperty("count_replies", 0);
    t.addProperty("count_views", 0);
    t.addProperty("time_created", Db.now());
    t.addProperty("last_reply_time", 0);
    forum(db, "topics").add(String.valueOf(id), t);
    return topicView(db, r, t);
  }

  /** A topic or reply as the viewer sees it: like counts, the viewer's like, the author. */
  private static JsonObject likeable(Db db, BabyServer.Req r, JsonObject item) {
    JsonObject view = item.deepCopy();
    JsonObject likes = view.has("likes") ? view.getAsJsonObject("likes") : new JsonObject();
    view.remove("likes");
    int up = 0;
    int down = 0;
    for (Map.Entry<String, JsonElement> e : likes.entrySet()) {
      if (e.getValue().getAsInt() > 0) up++;
      else down++;
    }
    String me = String.valueOf(Db.id(r.user()));
    view.addProperty("count_likes", up);
    view.addProperty("count_dislikes", down);
    view.addProperty("liked", likes.has(me) && likes.get(me).getAsInt() > 0);
    view.addProperty("disliked", likes.has(me) && likes.get(me).getAsInt() < 0);
    boolean anonymous = view.has("anonymous") && view.get("anonymous").getAsInt() == 1;
    if (!anonymous) view.add("author", author(db, view.get("user_id").getAsLong()));
    return view;
  }

  private static JsonObject topicView(Db db, BabyServer.Req r, JsonObject t) {
    JsonObject view = likeable(db, r, t);
    String me = String.valueOf(Db.id(r.user()));
    view.addProperty("bookmarked", Db.child(forum(db, "bookmarks"), me).has(t.get("id").getAsString()));
    JsonObject votes = view.has("votes") ? view.getAsJsonObject("votes") : new JsonObject();
    view.remove("votes");
    view.addProperty("voted", votes.has(me));
    if (view.has("poll_options")) {
      for (JsonElement o : view.getAsJsonArray("poll_options")) {
        int n = 0;
        for (Map.Entry<String, JsonElement> v : votes.entrySet()) if (v.getValue().getAsString().equals(Account.str(o.getAsJsonObject(), "id"))) n++;
        o.getAsJsonObject().addProperty("count_votes", n);
      }
    }
    return view;
  }

  private static JsonObject author(Db db, long userId) {
    JsonObject p = db.profile(userId);
    JsonObject a = new JsonObject();
    a.addProperty("id", userId);
    a.addProperty("first_name", Account.str(p, "first_name"));
    a.addProperty("last_name", Account.str(p, "last_name"));
    a.addProperty("profile_image", Account.str(p, "profile_image"));
    for (Map.Entry<String, JsonElement> e : Db.child(forum(db, "profiles"), String.valueOf(userId)).entrySet()) a.add(e.getKey(), e.getValue());
    return a;
  }

  /** liked: 1 like, 0 take back, -1 dislike. */
  private static JsonObject like(Db db, BabyServer.Req r, JsonObject item, long liked) {
    JsonObject likes = Db.child(item, "likes");
    String me = String.valueOf(Db.id(r.user()));
    if (liked == 0) likes.remove(me);
    else likes.addProperty(me, liked > 0 ? 1 : -1);
    return likeable(db, r, item);
  }

  private static Object subscribe(Db db, BabyServer.Req r, boolean on) {
    JsonObject g = find(db, "groups", r.pathParams.get("id"));
    if (g == null) return error(Babies.NOT_FOUND, "This group doesn't exist.");
    JsonObject mine = Db.child(forum(db, "subscriptions"), String.valueOf(Db.id(r.user())));
    if (on) mine.addProperty(g.get("id").getAsString(), Db.now());
    else mine.remove(g.get("id").getAsString());
    return myGroups(db, r);
  }

  private static JsonObject myGroups(Db db, BabyServer.Req r) {
    JsonArray subscribed = new JsonArray();
    JsonArray recommended = new JsonArray();
    for (JsonObject g : groups(db, r)) (g.get("subscribed").getAsBoolean() ? subscribed : recommended).add(g);
    JsonObject data = new JsonObject();
    data.add("subscribed", subscribed);
    data.add("recommended", recommended);
    data.add("categories", categories(db, r));
    return data;
  }

  private static JsonObject groupView(Db db, BabyServer.Req r, JsonObject g) {
    JsonObject view = g.deepCopy();
    int members = 0;
    for (Map.Entry<String, JsonElement> e : forum(db, "subscriptions").entrySet()) {
      if (e.getValue().getAsJsonObject().has(g.get("id").getAsString())) members++;
    }
    view.addProperty("members", members);
    view.addProperty("subscribed", Db.child(forum(db, "subscriptions"), String.valueOf(Db.id(r.user())))
        .has(g.get("id").getAsString()));
    return view;
  }

  private static Object follow(Db db, BabyServer.Req r, boolean on) {
    long me = Db.id(r.user());
    long target = r.pathLong("targetUserId");
    if (db.user(target) == null) return error(Babies.NOT_FOUND, "This person doesn't exist.");
    if (target == me) return error(Account.INVALID_INPUT, "You can't follow yourself.");
    JsonObject follows = Db.child(forum(db, "follows"), String.valueOf(me));
    JsonObject followers = Db.child(forum(db, "followers"), String.valueOf(target));
    if (on) {
      follows.addProperty(String.valueOf(target), Db.now());
      followers.addProperty(String.valueOf(me), Db.now());
    } else {
      follows.remove(String.valueOf(target));
      followers.remove(String.valueOf(me));
    }
    JsonObject data = new JsonObject();
    data.addProperty("followed", on);
    data.addProperty("count_followers", followers.size());
    return data;
  }

  private static JsonArray topicsWhere(Db db, BabyServer.Req r, String field, String value) {
    JsonArray list = new JsonArray();
    for (Map.Entry<String, JsonElement> e : forum(db, "topics").entrySet()) {
      JsonObject t = e.getValue().getAsJsonObject();
      boolean anonymous = t.get("anonymous").getAsInt() == 1;
      if (t.has("removed") || !t.get(field).getAsString().equals(value)) continue;
      if (field.equals("user_id") && anonymous) continue;
      list.add(topicView(db, r, t));
    }
    return list;
  }

  private static java.util.List<JsonObject> videos(Db db) {
    java.util.List<JsonObject> out = new java.util.ArrayList<>();
    for (Map.Entry<String, JsonElement> e : forum(db, "topics").entrySet()) {
      JsonObject t = e.getValue().getAsJsonObject();
      if (!t.has("removed") && t.has("video_url")) out.add(t);
    }
    return out;
  }

  private static java.util.List<String> tags(JsonObject t) {
    java.util.List<String> out = new java.util.ArrayList<>();
    for (String tag : Account.str(t, "tags").split(",")) if (!tag.trim().isEmpty()) out.add(tag.trim().toLowerCase());
    return out;
  }

  private static boolean hasTag(JsonObject t, String tag) {
    return tags(t).contains(tag.trim().toLowerCase());
  }

  private static boolean anyTag(JsonObject t, String tags) {
    for (String tag : tags.split(",")) if (hasTag(t, tag)) return true;
    return false;
  }

  private static java.util.List<JsonObject> groups(Db db, BabyServer.Req r) {
    java.util.List<JsonObject> out = new java.util.ArrayList<>();
    for (Map.Entry<String, JsonElement> e : forum(db, "groups").entrySet()) out.add(groupView(db, r, e.getValue().getAsJsonObject()));
    return out;
  }

  /** The content's categories, each with its groups. */
  private static JsonArray categories(Db db, BabyServer.Req r) {
    JsonArray list = new JsonArray();
    for (JsonElement e : Account.contentList(db, "categories")) {
      JsonObject c = e.getAsJsonObject().deepCopy();
      JsonArray in = new JsonArray();
      for (JsonObject g : groups(db, r)) if (Account.str(g, "category_id").equals(Account.str(c, "id"))) in.add(g);
      c.add("groups", in);
      list.add(c);
    }
    return list;
  }

  /** replyTo -1 takes every match; 0 only replies to the topic itself. */
  private static JsonArray replies(Db db, BabyServer.Req r, String field, String value, long replyTo) {
    JsonArray list = new JsonArray();
    for (Map.Entry<String, JsonElement> e : forum(db, "replies").entrySet()) {
      JsonObject reply = e.getValue().getAsJsonObject();
      if (reply.has("removed") || !reply.get(field).getAsString().equals(value)) continue;
      if (replyTo >= 0 && reply.get("reply_to").getAsLong() != replyTo) continue;
      list.add(likeable(db, r, reply));
    }
    return list;
  }

  private static Object block(Db db, BabyServer.Req r, boolean on) {
    if (db.user(r.pathLong("id")) == null) return error(Babies.NOT_FOUND, "This person doesn't exist.");
    JsonObject mine = Db.child(forum(db, "blocks"), String.valueOf(Db.id(r.user())));
    if (on) mine.addProperty(r.pathParams.get("id"), Db.now());
    else mine.remove(r.pathParams.get("id"));
    return new JsonObject();
  }

  private static Object contact(Db db, BabyServer.Req r, boolean on) {
    long uid = r.longParam("contact_uid", 0);
    if (db.user(uid) == null) return error(Babies.NOT_FOUND, "This person doesn't exist.");
    JsonObject mine = Db.child(forum(db, "contacts"), String.valueOf(Db.id(r.user())));
    if (on) mine.addProperty(String.valueOf(uid), Db.now());
    else mine.remove(String.valueOf(uid));
    return new JsonObject();
  }

  /**
   * The viewer's contacts as chat participants (id: the client token, the user id as text), the
   * viewer first; the app reads these fields beside rc.
   */
  private static BabyServer.Raw contacts(Db db, BabyServer.Req r) {
    long me = Db.id(r.user());
    JsonArray participants = new JsonArray();
    participants.add(participant(db, me));
    for (String uid : Db.child(forum(db, "contacts"), String.valueOf(me)).keySet()) {
      if (db.user(Long.parseLong(uid)) != null) participants.add(participant(db, Long.parseLong(uid)));
    }
    JsonObject out = top();
    out.addProperty("my_client_token", String.valueOf(me));
    out.add("participants", participants);
    out.add("requests", new JsonArray());
    return raw(out);
  }

  private static JsonObject participant(Db db, long userId) {
    JsonObject a = author(db, userId);
    JsonObject p = new JsonObject();
    p.addProperty("id", String.valueOf(userId));
    p.addProperty("glow_id", userId);
    p.addProperty("name", (Account.str(a, "first_name") + " " + Account.str(a, "last_name")).trim());
    p.addProperty("avatar_url", Account.str(a, "profile_image"));
    p.add("bio", a.get("bio"));
    p.addProperty("lock_chat", a.has("chat_off") && a.get("chat_off").getAsBoolean());
    return p;
  }

  /** A member's topics as a feed (post_type 1), in the feed form the app reads. */
  private static BabyServer.Raw feeds(Db db, BabyServer.Req r) {
    JsonArray list = new JsonArray();
    for (JsonElement e : topicsWhere(db, r, "user_id", r.pathParams.get("id"))) {
      e.getAsJsonObject().addProperty("post_type", 1);
      list.add(e);
    }
    JsonObject out = top();
    out.add("feeds", list);
    return raw(out);
  }

  /** The members whose ids are the keys of ids. */
  private static JsonArray people(Db db, JsonObject ids) {
    JsonArray list = new JsonArray();
    for (Map.Entry<String, JsonElement> e : ids.entrySet()) {
      long id = Long.parseLong(e.getKey());
      if (db.user(id) != null) list.add(author(db, id));
    }
    return list;
  }

  /** The groups of a category (every group when null); sort 1 newest first, else most members first. */
  private static JsonArray groupsIn(Db db, BabyServer.Req r, String categoryId, int sort) {
    java.util.List<JsonObject> groups = groups(db, r);
    groups.removeIf(g -> categoryId != null && !Account.str(g, "category_id").equals(categoryId));
    if (sort == 1) {
      groups.sort((a, b) -> Long.compare(b.has("time_created") ? b.get("time_created").getAsLong() : 0,
          a.has("time_created") ? a.get("time_created").getAsLong() : 0));
    } else {
      groups.sort((a, b) -> b.get("members").getAsInt() - a.get("members").getAsInt());
    }
    JsonArray list = new JsonArray();
    groups.forEach(list::add);
    return list;
  }

  /** A whole list in one page: the app's list answers carry next_offset beside data. */
  private static BabyServer.Raw page(JsonArray items) {
    JsonObject out = top();
    out.add("data", items);
    out.addProperty("next_offset", -1);
    return raw(out);
  }

  private static JsonObject top() {
    JsonObject out = new JsonObject();
    out.addProperty("rc", 0);
    out.addProperty("msg", "");
    return out;
  }

  private static BabyServer.Raw raw(JsonObject out) {
    return new BabyServer.Raw("application/json", out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }

}
