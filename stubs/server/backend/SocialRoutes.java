/*
 * Part of the backend stand-in (see BackendServer): the social routes. Dynamics and their feeds,
 * comments, replies and likes (on dynamics, articles and senior answers alike), follows, topics,
 * friends and contacts, the message board, senior Q&A, articles and the picture upload. Every
 * reply is computed from the store (tables seeded from data/social.json) and what the call sends.
 * The feeds also carry the score cards of the users with a marked exam (see scoreCards), from the
 * scores and shop routes' tables.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

final class SocialRoutes {

    /** The typeIds of the score cards: they show to the user and those who follow them, not in the feed of all. */
    private static final List<String> SCORE_CARDS = Arrays.asList("15", "25", "26", "27", "39", "42", "46");

    void register(BackendServer server) {
        // dynamics and feeds
        server.route("api/dynamic/hotList", call -> feed(call,
                dynamics(call, row -> !SCORE_CARDS.contains(row.getString("typeId"))), "hot"));
        server.route("api/dynamic/friendList", this::friendList);
        server.route("api/dynamic/memberList", this::memberList);
        server.route("api/dynamic/detail", this::dynamicDetail);
        server.route("api/dynamic/like", call -> like(call, "dynamic", call.param("dynamicId")));
        server.route("api/dynamic/delete", this::deleteDynamic);
        server.route("api/dynamic/publish", this::publish);
        server.route("api/dynamic/clickcount/add", this::clickCount);
        server.route("api/common/upload", this::upload);
        // comments, replies and their likes, one set for each kind of thing commented on
        commentRoutes(server, "api/dynamic/", "dynamic", "dynamicId");
        commentRoutes(server, "api/article/", "article", "articleId");
        commentRoutes(server, "api/user/answer/", "answer", "answerId");
        // topics
        server.route("api/topic/recommend", this::recommendedTopics);
        server.route("api/topic/allList", this::allTopics);
        server.route("api/topic/detail", this::topicDetail);
        server.route("api/topic/dynamicList", this::topicDynamics);
        // friends, follows and contacts (raw callers: code "0")
        server.route("api/friend/save", this::follow);
        server.route("api/friend/unfollow", this::unfollow);
        server.route("api/friend/recommendFriends", this::recommendFriends);
        server.route("api/friend/contactsFriends", this::contactsFriends);
        server.route("api/friend/getList", this::follows);
        server.route("api/friend/searchFriend", this::searchFriend);
        server.route("api/friend/getFansList", this::fans);
        server.route("api/friend/getBasicInfo", this::basicInfo);
        // message board
        server.route("api/Comment/getCommentList", this::board);
        server.route("api/Comment/submit", this::boardSubmit);
        server.route("api/Comment/reply", this::boardReply);
        server.route("api/Comment/delete", this::boardDelete);
        // senior Q&A
        server.route("api/user/answer/list", this::answers);
        server.route("api/user/answer/question", this::ask);
        server.route("api/user/answer/modify", this::modifyAnswer);
        server.route("api/user/answer/detail", this::answerDetail);
        server.route("api/user/answer/delete", this::deleteAnswer);
        server.route("api/user/answer/unanswer/delete", this::deleteQuestion);
        server.route("api/user/answer/like", call -> like(call, "answer", call.param("answerId")));
        // articles
        server.route("api/article/detailByUrl", this::articleDetail);
        server.route("api/article/list", this::articles);
        server.route("api/article/like", call -> like(call, "article", call.param("articleId")));
    }

    // -- people

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String id(JSONObject user) {
        return user == null ? null : text(user.get("id"));
    }

    private static JSONObject user(Call call, Object id) {
        JSONObject user = call.store().byId("users", id);
        return user == null ? new JSONObject() : user;
    }

    private static boolean follows(Call call, Object who, Object whom) {
        return who != null && !call.store().filter("follows", row -> Store.same(row.get("userId"), who)
                && Store.same(row.get("friendUserId"), whom)).isEmpty();
    }

    /** The names of the user's target colleges (the college area's tables), in their order. */
    private static List<String> targetColleges(Call call, Object userId) {
        List<JSONObject> targets = call.store().where("targetColleges", "userId", userId);
        targets.sort(Comparator.comparingInt(row -> row.getIntValue("sequence")));
        List<String> names = new ArrayList<>();
        for (JSONObject target : targets) {
            JSONObject college = call.store().byId("colleges", target.get("collegeId"));
            if (college != null) {
                names.add(college.getString("name"));
            }
        }
        return names;
    }

    /** The college a friend row shows: a senior's own, else the first target. */
    private static String college(Call call, JSONObject user) {
        if (user.getBooleanValue("isSenior")) {
            return text(user.get("collegeName"));
        }
        List<String> targets = targetColleges(call, user.get("id"));
        return targets.isEmpty() ? "" : targets.get(0);
    }

    /** One row of the friend lists; the avatar by its name (the search loads it as photo/<name>, the others under the API base). */
    private static JSONObject friendRow(Call call, JSONObject user) {
        return new JSONObject(true)
                .fluentPut("id", id(user))
                .fluentPut("nickName", text(user.get("nickName")))
                .fluentPut("img", call.name(text(user.get("img"))))
                .fluentPut("school", text(user.get("schoolName")))
                .fluentPut("college", college(call, user))
                .fluentPut("provincePer", text(user.get("provincePer")));
    }

    /** Users others can find: those with a name. */
    private static List<JSONObject> people(Call call) {
        return call.store().filter("users", row -> row.getString("nickName") != null);
    }

    /** A raw list reply: code "0" with the rows, or code "1" with the message when there are none. */
    private static JSONObject list(Call call, List<JSONObject> rows, String none) {
        return rows.isEmpty() ? call.error("1", none) : call.ok(rows);
    }

    // -- dynamics

    private static int count(Call call, String table, String kind, Object targetId) {
        return call.store().filter(table, row -> kind.equals(row.getString("kind"))
                && Store.same(row.get("targetId"), targetId)).size();
    }

    private static boolean liked(Call call, String kind, Object targetId) {
        String me = id(call.user());
        return me != null && !call.store().filter("likes", row -> kind.equals(row.getString("kind"))
                && Store.same(row.get("targetId"), targetId) && Store.same(row.get("userId"), me)).isEmpty();
    }

    /** The topics whose "#title#" the text holds. */
    private static List<JSONObject> topicsIn(Call call, String content) {
        return call.store().filter("topics", topic -> content != null
                && content.contains("#" + topic.getString("title") + "#"));
    }

    /** A dynamic as the feeds' showDetail and the detail screen read it. */
    private static JSONObject showDetail(Call call, JSONObject dynamic) {
        JSONObject author = user(call, dynamic.get("userId"));
        JSONArray topics = new JSONArray();
        for (JSONObject topic : topicsIn(call, dynamic.getString("content"))) {
            topics.add(new JSONObject(true).fluentPut("topicTitle", topic.getString("title"))
                    .fluentPut("topicId", text(topic.get("id"))));
        }
        JSONObject detail = new JSONObject(true)
                .fluentPut("empty", false)
                .fluentPut("imgs", dynamic.getJSONArray("imgs") == null ? new JSONArray() : dynamic.getJSONArray("imgs"))
                .fluentPut("topics", topics);
        if (dynamic.getJSONObject("detail") != null) {
            detail.putAll(dynamic.getJSONObject("detail"));
        }
        Object id = dynamic.get("id");
        return new JSONObject(true)
                .fluentPut("dynamicId", text(id))
                .fluentPut("typeId", dynamic.getString("typeId"))
                .fluentPut("userId", text(dynamic.get("userId")))
                .fluentPut("userImg", text(author.get("img")))
                .fluentPut("userNickName", text(author.get("nickName")))
                .fluentPut("provinceName", text(author.get("provinceName")))
                .fluentPut("cityName", text(author.get("cityName")))
                .fluentPut("senior", author.getBooleanValue("isSenior"))
                .fluentPut("userTargetColleges", targetColleges(call, dynamic.get("userId")))
                .fluentPut("createDate", dynamic.getString("createDate"))
                .fluentPut("content", dynamic.getString("content"))
                .fluentPut("commentCount", count(call, "comments", "dynamic", id))
                .fluentPut("likeCount", count(call, "likes", "dynamic", id))
                .fluentPut("like", liked(call, "dynamic", id))
                .fluentPut("friend", follows(call, id(call.user()), dynamic.get("userId")))
                .fluentPut("shareUrl", call.baseUrl() + "share/dynamic/" + id)
                .fluentPut("number", text(ScoreRoutes.numberOf(call.store(), call.user())))
                .fluentPut("detail", detail);
    }

    /** The dynamics that pass the test, newest first, or the most liked first for `hot`. */
    private static List<JSONObject> dynamics(Call call, java.util.function.Predicate<JSONObject> test) {
        scoreCards(call);
        List<JSONObject> rows = call.store().filter("dynamics", test == null ? row -> true : test);
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createDate")).reversed());
        if ("true".equals(call.param("hot"))) {
            rows.sort(Comparator.comparingInt((JSONObject row) -> -count(call, "likes", "dynamic", row.get("id"))));
        }
        return rows;
    }

    /**
     * The score cards of each user with a marked exam, kept once each among the dynamics (so that they open
     * and take likes and comments like any), dated when a feed first shows them: 15 the exam's papers,
     * 26 its rank, 27 its report; 39 a subject with mistakes mastered, 25 every mistake mastered; 42 an
     * online mock test owned, 46 one handed in (its subject in the content, which picks the card's icon).
     */
    private static void scoreCards(Call call) {
        Store store = call.store();
        for (JSONObject user : new ArrayList<>(store.table("users"))) {
            String number = ScoreRoutes.numberOf(store, user);
            JSONObject exam = number == null ? null : store.find("examStudents", "number", number);
            if (exam == null || store.where("examAnswers", "number", number).isEmpty()
                    && store.where("scores", "number", number).isEmpty()) {
                continue;
            }
            JSONObject group = store.byId("examGroups", exam.get("groupId"));
            List<JSONObject> cards = new ArrayList<>();
            for (String typeId : new String[]{"15", "26", "27"}) {
                cards.add(new JSONObject(true).fluentPut("typeId", typeId)
                        .fluentPut("content", group == null ? "" : group.getString("name")));
            }
            List<JSONObject[]> mastered = ScoreRoutes.mistakes(store, number, null, true);
            for (JSONObject[] mistake : mastered) {
                String subject = mistake[0].getString("subjectName");
                cards.add(new JSONObject(true).fluentPut("typeId", "39").fluentPut("content", subject)
                        .fluentPut("detail", new JSONObject().fluentPut("subjectName", subject)));
            }
            if (!mastered.isEmpty() && ScoreRoutes.mistakes(store, number, null, false).isEmpty()) {
                cards.add(new JSONObject(true).fluentPut("typeId", "25").fluentPut("content", "错题本"));
            }
            for (JSONObject product : store.where("products", "typeCode", "ULTIMATE_TEST")) {
                if (ShopRoutes.owns(store, user.get("id"), product.get("id"))) {
                    cards.add(new JSONObject(true).fluentPut("typeId", "42").fluentPut("content", "在线模考"));
                }
            }
            for (JSONObject answer : store.where("ultimateAnswers", "userId", user.get("id"))) {
                JSONObject paper = store.byId("papers", answer.get("paperId"));
                cards.add(new JSONObject(true).fluentPut("typeId", "46")
                        .fluentPut("content", paper == null ? "" : paper.getString("name"))
                        .fluentPut("detail", new JSONObject().fluentPut("empty", true)));
            }
            for (JSONObject card : cards) {
                card.put("userId", text(user.get("id")));
                // made once: one the user deleted stays deleted
                if (store.filter("scoreCards", made -> made.getString("userId").equals(card.getString("userId"))
                        && made.getString("typeId").equals(card.getString("typeId"))
                        && made.getString("content").equals(card.getString("content"))).isEmpty()) {
                    store.insert("scoreCards", (JSONObject) card.clone());
                    store.insert("dynamics", card.fluentPut("imgs", new JSONArray()).fluentPut("createDate", now()));
                }
            }
        }
    }

    /** A feed page: the dynamics as type "1" rows, with the feed's cards among them when `showAdvertise`. */
    private Object feed(Call call, List<JSONObject> dynamics, String feed) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject dynamic : dynamics) {
            rows.add(new JSONObject(true).fluentPut("type", "1").fluentPut("showDetail", showDetail(call, dynamic)));
        }
        if ("true".equals(call.param("showAdvertise"))) {
            int i = 0;
            for (JSONObject card : call.store().where("feedCards", "feed", feed)) {
                JSONObject row = card(call, card);
                if (row != null) {
                    rows.add(Math.min(rows.size(), 2 + 3 * i++), row);
                }
            }
        }
        return call.ok().fluentPut("dynamics", call.page(rows, "pageNumber", "pageSize", 1, 10))
                .fluentPut("totalCount", rows.size());
    }

    /** A card among the dynamics: an article ("2"), topics and lives ("5"), users to follow ("6"), "together" ("8"). */
    private static JSONObject card(Call call, JSONObject card) {
        String type = card.getString("type");
        JSONObject show = new JSONObject(true).fluentPut("typeId", type);
        String me = id(call.user());
        if ("2".equals(type)) {
            JSONObject article = call.store().byId("articles", card.get("articleId"));
            if (article == null) {
                return null;
            }
            show.fluentPut("articleId", text(article.get("id"))).fluentPut("typeName", article.getString("title"))
                    .fluentPut("articleImg", text(article.get("img")))
                    .fluentPut("articleIntroduction", article.getString("introduction"));
        } else if ("5".equals(type)) {
            JSONArray items = new JSONArray();
            for (JSONObject topic : call.store().filter("topics", row -> row.getBooleanValue("recommended")
                    && !row.getBooleanValue("closed"))) {
                items.add(new JSONObject(true).fluentPut("id", text(topic.get("id"))).fluentPut("title", topic.getString("title"))
                        .fluentPut("img", text(topic.get("img"))).fluentPut("type", 1)
                        .fluentPut("joinCount", topicDynamics(call, topic).size()));
            }
            for (JSONObject live : call.store().table("lives")) {
                items.add(new JSONObject(true).fluentPut("id", text(live.get("id"))).fluentPut("title", live.getString("title"))
                        .fluentPut("img", text(live.get("img"))).fluentPut("type", 2).fluentPut("liveStatus", live.getIntValue("status"))
                        .fluentPut("joinCount", call.store().where("liveReservations", "liveId", live.get("id")).size()));
            }
            show.put("topicLives", items);
        } else if ("6".equals(type)) {
            JSONArray users = new JSONArray();
            for (JSONObject user : people(call)) {
                if (!Store.same(user.get("id"), me) && !follows(call, me, user.get("id")) && users.size() < 3) {
                    users.add(new JSONObject(true).fluentPut("userId", id(user)).fluentPut("userNickName", user.getString("nickName"))
                            .fluentPut("userImg", text(user.get("img"))).fluentPut("provinceName", text(user.get("provinceName")))
                            .fluentPut("cityName", text(user.get("cityName"))).fluentPut("collegeName", college(call, user))
                            .fluentPut("reason", user.getBooleanValue("isSenior") ? "学长学姐" : "同在" + text(user.get("provinceName"))));
                }
            }
            if (users.isEmpty()) {
                return null;
            }
            show.put("users", users);
        } else if ("8".equals(type)) {
            List<String> imgs = new ArrayList<>();
            for (JSONObject follow : call.store().where("follows", "userId", me)) {
                imgs.add(text(user(call, follow.get("friendUserId")).get("img")));
            }
            // named by what it opens: the study plan template, the course or the college (1, 2, 3)
            int together = card.getIntValue("togetherType");
            JSONObject target = together < 1 || together > 3 ? null : call.store().byId(
                    new String[]{"planTemplates", "courses", "colleges"}[together - 1],
                    card.get(new String[]{"templateId", "courseId", "collegeId"}[together - 1]));
            show.fluentPut("togetherType", together).fluentPut("togetherId", card.getIntValue("togetherId"))
                    .fluentPut("templateId", card.getIntValue("templateId")).fluentPut("courseId", card.getIntValue("courseId"))
                    .fluentPut("collegeId", card.getIntValue("collegeId")).fluentPut("name", target == null ? "" : target.getString("name"))
                    .fluentPut("pictureUrl", "").fluentPut("userImgs", imgs);
        }
        return new JSONObject(true).fluentPut("type", type).fluentPut("showDetail", show);
    }

    /** My friends' dynamics and mine. */
    private Object friendList(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        return feed(call, dynamics(call, row -> Store.same(row.get("userId"), me)
                || follows(call, me, row.get("userId"))), "friend");
    }

    private Object memberList(Call call) {
        String userId = call.param("userId");
        List<JSONObject> rows = dynamics(call, row -> Store.same(row.get("userId"), userId));
        if (rows.isEmpty()) {
            return call.error("1", "暂无动态");
        }
        return feed(call, rows, "member");
    }

    private Object dynamicDetail(Call call) {
        JSONObject dynamic = call.store().byId("dynamics", call.param("dynamicId"));
        if (dynamic == null) {
            return call.error("1", "动态不存在");
        }
        JSONObject reply = call.ok();
        reply.putAll(showDetail(call, dynamic));
        return reply;
    }

    private Object deleteDynamic(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        String dynamicId = call.param("dynamicId");
        if (call.store().remove("dynamics", row -> Store.same(row.get("id"), dynamicId)
                && Store.same(row.get("userId"), me)) == 0) {
            return call.error("1", "只能删除自己的动态");
        }
        call.store().remove("comments", row -> "dynamic".equals(row.getString("kind")) && Store.same(row.get("targetId"), dynamicId));
        return call.ok();
    }

    private Object publish(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        JSONArray pictures = call.json.getJSONArray("pictures");
        call.store().insert("dynamics", new JSONObject(true).fluentPut("userId", me).fluentPut("typeId", "11")
                .fluentPut("content", text(call.param("content")))
                .fluentPut("imgs", pictures == null ? new JSONArray() : pictures).fluentPut("createDate", now()));
        return call.ok();
    }

    private Object clickCount(Call call) {
        List<JSONObject> cards = call.store().filter("feedCards", row -> "8".equals(row.getString("type"))
                && Store.same(row.get("togetherType"), call.param("togetherType"))
                && Store.same(row.get("togetherId"), call.param("togetherId")));
        if (cards.isEmpty()) {
            return call.error("1", "没有这项内容");
        }
        for (JSONObject card : cards) {
            card.put("clickCount", card.getIntValue("clickCount") + 1);
        }
        return call.ok();
    }

    /** Multipart `picture` (and `token`): the bytes are kept, the reply gives their URL. */
    private Object upload(Call call) {
        if (call.user() == null) {
            return call.notSignedIn();
        }
        Call.Part picture = call.parts.get("picture");
        if (picture == null || picture.bytes.length == 0) {
            return call.error("1", "没有图片");
        }
        String type = picture.contentType == null ? "image/jpeg" : picture.contentType;
        return call.ok().fluentPut("url", call.keep(picture.bytes, type, ".jpg"));
    }

    /** Toggles the signed-in user's like of a dynamic, article, answer, comment or reply. */
    private static Object like(Call call, String kind, String targetId) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        if (targetId == null) {
            return call.error("1", "参数错误");
        }
        if (call.store().remove("likes", row -> kind.equals(row.getString("kind"))
                && Store.same(row.get("targetId"), targetId) && Store.same(row.get("userId"), me)) == 0) {
            call.store().insert("likes", new JSONObject(true).fluentPut("kind", kind).fluentPut("targetId", targetId)
                    .fluentPut("userId", me));
        }
        return call.ok();
    }

    // -- comments and replies (kind: dynamic, article, answer)

    private void commentRoutes(BackendServer server, String base, String kind, String targetKey) {
        server.route(base + "commentList", call -> commentList(call, kind, targetKey));
        server.route(base + "comment/add", call -> addComment(call, kind, targetKey));
        server.route(base + "comment/reply", call -> addReply(call, kind));
        server.route(base + "comment/like", call -> comment(call, kind, call.param("commentId")) == null
                ? call.error("1", "评论不存在") : like(call, "comment", call.param("commentId")));
        server.route(base + "comment/reply/like", call -> {
            JSONObject reply = call.store().byId("replies", call.param("replyId"));
            return reply == null || comment(call, kind, reply.get("commentId")) == null
                    ? call.error("1", "回复不存在") : like(call, "reply", call.param("replyId"));
        });
        server.route(base + "comment/replyList", call -> replyList(call, kind));
    }

    /** The comment with the id on a thing of this kind (a dynamic's comment is not an article's), or null. */
    private static JSONObject comment(Call call, String kind, Object id) {
        JSONObject comment = call.store().byId("comments", id);
        return comment != null && kind.equals(comment.getString("kind")) ? comment : null;
    }

    private static List<JSONObject> replies(Call call, Object commentId) {
        List<JSONObject> rows = call.store().where("replies", "commentId", commentId);
        rows.sort(Comparator.comparingLong(row -> Long.parseLong(text(row.get("id")))));
        return rows;
    }

    /** A comment as model/response/vo/Comment reads it: counts as numeric strings, the first reply. */
    private static JSONObject commentRow(Call call, JSONObject comment) {
        JSONObject author = user(call, comment.get("userId"));
        Object id = comment.get("id");
        List<JSONObject> replies = replies(call, id);
        JSONObject row = new JSONObject(true)
                .fluentPut("id", text(id))
                .fluentPut("userId", text(comment.get("userId")))
                .fluentPut("userImg", text(author.get("img")))
                .fluentPut("userNickName", text(author.get("nickName")))
                .fluentPut("content", comment.getString("content"))
                .fluentPut("createTime", comment.getString("createTime"))
                .fluentPut("likeCount", String.valueOf(count(call, "likes", "comment", id)))
                .fluentPut("like", liked(call, "comment", id))
                .fluentPut("replyCount", String.valueOf(replies.size()));
        if (!replies.isEmpty()) {
            JSONObject first = replyRow(call, replies.get(0));
            row.fluentPut("firstReplierId", first.get("userId")).fluentPut("firstReplierNickName", first.get("userNickName"))
                    .fluentPut("firstReplyContent", first.get("content")).fluentPut("firstReplyToId", first.get("replyToId"))
                    .fluentPut("firstReplyToNickName", first.get("replyToNickName"));
        }
        return row;
    }

    /** A reply as ReplyComment reads it; replyToId is the user replied to ("0": the comment itself). */
    private static JSONObject replyRow(Call call, JSONObject reply) {
        JSONObject author = user(call, reply.get("userId"));
        JSONObject target = call.store().byId("replies", reply.get("replyToId"));
        Object id = reply.get("id");
        return new JSONObject(true)
                .fluentPut("id", text(id))
                .fluentPut("userId", text(reply.get("userId")))
                .fluentPut("userNickName", text(author.get("nickName")))
                .fluentPut("userImg", text(author.get("img")))
                .fluentPut("content", reply.getString("content"))
                .fluentPut("replyToId", target == null ? "0" : text(target.get("userId")))
                .fluentPut("replyToNickName", target == null ? "" : text(user(call, target.get("userId")).get("nickName")))
                .fluentPut("createTime", reply.getString("createTime"))
                .fluentPut("likeCount", String.valueOf(count(call, "likes", "reply", id)))
                .fluentPut("like", liked(call, "reply", id));
    }

    private static List<JSONObject> comments(Call call, String kind, Object targetId) {
        List<JSONObject> rows = call.store().filter("comments", row -> kind.equals(row.getString("kind"))
                && Store.same(row.get("targetId"), targetId));
        rows.sort(Comparator.comparingLong((JSONObject row) -> Long.parseLong(text(row.get("id")))).reversed());
        return rows;
    }

    /** Dynamic and answer comments at the top level (pageNumber); article comments in `data` (pageNo). */
    private Object commentList(Call call, String kind, String targetKey) {
        List<JSONObject> rows = comments(call, kind, call.param(targetKey)).stream()
                .map(row -> commentRow(call, row)).collect(Collectors.toList());
        if ("article".equals(kind)) {
            return call.ok(new JSONObject(true).fluentPut("totalCount", String.valueOf(rows.size()))
                    .fluentPut("commentList", call.page(rows, "pageNo", "pageSize", 1, 10)));
        }
        return call.ok().fluentPut("commentList", call.page(rows, "pageNumber", "pageSize", 1, 10))
                .fluentPut("totalCount", rows.size());
    }

    private Object addComment(Call call, String kind, String targetKey) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return call.error("1", "评论内容不能为空");
        }
        String table = "dynamic".equals(kind) ? "dynamics" : "article".equals(kind) ? "articles" : "answers";
        if (call.store().byId(table, call.param(targetKey)) == null) {
            return call.error("1", "评论的内容不存在");
        }
        call.store().insert("comments", new JSONObject(true).fluentPut("kind", kind).fluentPut("targetId", call.param(targetKey))
                .fluentPut("userId", me).fluentPut("content", content).fluentPut("createTime", now()));
        return call.ok();
    }

    /** {commentId, content[, replyToId]}: replyToId is the reply answered, none answers the comment. */
    private Object addReply(Call call, String kind) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return call.error("1", "回复内容不能为空");
        }
        if (comment(call, kind, call.param("commentId")) == null) {
            return call.error("1", "评论不存在");
        }
        String replyToId = call.param("replyToId");
        call.store().insert("replies", new JSONObject(true).fluentPut("commentId", call.param("commentId")).fluentPut("userId", me)
                .fluentPut("replyToId", replyToId == null || replyToId.isEmpty() ? "0" : replyToId)
                .fluentPut("content", content).fluentPut("createTime", now()));
        return call.ok();
    }

    /** The comment with its replies: in `data` for articles, at the top level for dynamics and answers. */
    private Object replyList(Call call, String kind) {
        JSONObject comment = comment(call, kind, call.param("commentId"));
        if (comment == null) {
            return call.error("1", "评论不存在");
        }
        JSONObject detail = commentRow(call, comment);
        List<JSONObject> rows = replies(call, comment.get("id")).stream().map(row -> replyRow(call, row))
                .collect(Collectors.toList());
        detail.fluentPut("totalCount", String.valueOf(rows.size()))
                .fluentPut("replyList", call.page(rows, "pageNumber", "pageSize", 1, 10));
        if ("article".equals(kind)) {
            return call.ok(detail);
        }
        JSONObject reply = call.ok();
        reply.putAll(detail);
        return reply;
    }

    // -- topics

    private static List<JSONObject> topicDynamics(Call call, JSONObject topic) {
        String tag = "#" + topic.getString("title") + "#";
        return dynamics(call, row -> text(row.get("content")).contains(tag));
    }

    /** TopicListRequest: titles of the open topics, only recommended/excellent ones when asked. */
    private Object recommendedTopics(Call call) {
        String title = call.param("title");
        List<JSONObject> topics = call.store().filter("topics", row ->
                (!"false".equals(call.param("closed")) || !row.getBooleanValue("closed"))
                        && (!"true".equals(call.param("recommended")) || row.getBooleanValue("recommended"))
                        && (!"true".equals(call.param("excellent")) || row.getBooleanValue("excellent"))
                        && (title == null || row.getString("title").contains(title)));
        List<String> titles = call.page(topics, "pageNumber", "pageSize", 1, 10).stream()
                .map(row -> row.getString("title")).collect(Collectors.toList());
        return call.ok().fluentPut("topics", titles);
    }

    private Object allTopics(Call call) {
        List<JSONObject> topics = call.store().table("topics");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject topic : call.page(topics, "pageNumber", "pageSize", 1, 10)) {
            rows.add(new JSONObject(true).fluentPut("topicId", topic.getIntValue("id")).fluentPut("img", text(topic.get("img")))
                    .fluentPut("title", topic.getString("title")).fluentPut("content", topic.getString("content"))
                    .fluentPut("dynamicCount", topicDynamics(call, topic).size()));
        }
        return call.ok().fluentPut("topics", rows).fluentPut("totalCount", String.valueOf(topics.size()));
    }

    private Object topicDetail(Call call) {
        JSONObject topic = call.store().byId("topics", call.param("topicId"));
        if (topic == null) {
            return call.error("1", "话题不存在");
        }
        return call.ok().fluentPut("topicId", topic.getIntValue("id")).fluentPut("title", topic.getString("title"))
                .fluentPut("content", topic.getString("content")).fluentPut("img", text(topic.get("img")))
                .fluentPut("closed", topic.getBooleanValue("closed"))
                .fluentPut("dynamicCount", topicDynamics(call, topic).size())
                .fluentPut("shareUrl", call.baseUrl() + "share/topic/" + topic.get("id"));
    }

    private Object topicDynamics(Call call) {
        JSONObject topic = call.store().byId("topics", call.param("topicId"));
        if (topic == null) {
            return call.error("1", "话题不存在");
        }
        return feed(call, topicDynamics(call, topic), "topic");
    }

    // -- follows and friends

    private Object follow(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        String other = call.param("id");
        if (call.store().byId("users", other) == null || Store.same(me, other)) {
            return call.error("1", "不能关注此人");
        }
        if (!follows(call, me, other)) {
            call.store().insert("follows", new JSONObject(true).fluentPut("userId", me).fluentPut("friendUserId", other));
        }
        // the product recommended after a follow: the shop's first product (lowest id), when it has one
        JSONObject product = new JSONObject(true);
        List<JSONObject> products = new ArrayList<>(call.store().table("products"));
        products.sort(Comparator.comparingLong(row -> row.getLongValue("id")));
        if (!products.isEmpty()) {
            JSONObject first = products.get(0);
            product.fluentPut("id", first.getIntValue("id")).fluentPut("name", first.getString("name"))
                    .fluentPut("img", text(first.get("imgUrl")));
        }
        return call.ok(new JSONObject(true).fluentPut("recommendedProduct", product));
    }

    private Object unfollow(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        String other = call.param("friendUserId");
        call.store().remove("follows", row -> Store.same(row.get("userId"), me) && Store.same(row.get("friendUserId"), other));
        return call.ok();
    }

    private Object recommendFriends(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        List<JSONObject> rows = people(call).stream()
                .filter(user -> !Store.same(user.get("id"), me) && !follows(call, me, user.get("id")))
                .map(user -> friendRow(call, user)).collect(Collectors.toList());
        return list(call, rows, "暂无推荐的同学");
    }

    private static boolean matches(JSONObject user, String search) {
        return search == null || search.isEmpty() || text(user.get("nickName")).contains(search)
                || text(user.get("phone")).contains(search);
    }

    /** The users among the phone numbers sent (status "0": followed already), by searchData too. */
    private Object contactsFriends(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        List<String> phones = new ArrayList<>();
        JSONArray sent = call.json.getJSONArray("phones");
        if (sent != null) {
            for (Object phone : sent) {
                phones.add(text(phone).replaceAll("[^0-9]", ""));
            }
        }
        String search = call.param("searchData");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject user : people(call)) {
            if (!Store.same(user.get("id"), me) && phones.contains(text(user.get("phone"))) && matches(user, search)) {
                rows.add(friendRow(call, user).fluentPut("status", follows(call, me, user.get("id")) ? "0" : "1"));
            }
        }
        return list(call, rows, "暂无该同学");
    }

    /** The users I follow (by searchData when sent). */
    private Object follows(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        String search = call.param("searchData");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject follow : call.store().where("follows", "userId", me)) {
            JSONObject user = call.store().byId("users", follow.get("friendUserId"));
            if (user != null && matches(user, search)) {
                rows.add(friendRow(call, user));
            }
        }
        return list(call, rows, search == null ? "还没有关注的人" : "暂无该同学");
    }

    private Object searchFriend(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        String search = call.param("searchData");
        if (search == null || search.trim().isEmpty()) {
            return call.error("1", "请输入搜索内容");
        }
        List<JSONObject> rows = people(call).stream()
                .filter(user -> !Store.same(user.get("id"), me) && matches(user, search.trim()))
                .map(user -> friendRow(call, user)).collect(Collectors.toList());
        return list(call, rows, "暂无该同学");
    }

    /** Those who follow me; `friend`: I follow them back. */
    private Object fans(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject follow : call.store().where("follows", "friendUserId", me)) {
            JSONObject user = call.store().byId("users", follow.get("userId"));
            if (user != null) {
                rows.add(friendRow(call, user).fluentPut("friend", follows(call, me, user.get("id"))));
            }
        }
        return list(call, rows, "还没有粉丝");
    }

    /** A user's home page: every key the screen reads; status "0" followed by me, "1" not. */
    private Object basicInfo(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        JSONObject user = call.store().byId("users", call.param("friendUserId"));
        if (user == null) {
            return call.error("1", "用户不存在");
        }
        Object userId = user.get("id");
        List<String> targets = targetColleges(call, userId);
        return call.ok(new JSONObject(true)
                .fluentPut("img", text(user.get("img")))
                .fluentPut("nickName", text(user.get("nickName")))
                .fluentPut("provinceName", text(user.get("provinceName")))
                .fluentPut("cityName", text(user.get("cityName")))
                .fluentPut("provincePer", text(user.get("provincePer")))
                .fluentPut("schoolName", text(user.get("schoolName")))
                .fluentPut("friendCount", String.valueOf(call.store().where("follows", "userId", userId).size()))
                .fluentPut("fansCount", String.valueOf(call.store().where("follows", "friendUserId", userId).size()))
                .fluentPut("medalCount", String.valueOf(call.store().where("medals", "userId", userId).size()))
                .fluentPut("targetCollegeName", targets.isEmpty() ? "" : targets.get(0))
                .fluentPut("division", "1".equals(text(user.get("division"))) ? "文科" : "2".equals(text(user.get("division"))) ? "理科" : "")
                .fluentPut("introduction", text(user.get("introduction")))
                .fluentPut("status", follows(call, me, userId) ? "0" : "1")
                .fluentPut("senior", user.getBooleanValue("isSenior"))
                .fluentPut("collegeName", text(user.get("collegeName")))
                .fluentPut("collegeEntryYear", text(user.get("collegeEntryYear")))
                .fluentPut("majorName", text(user.get("majorName"))));
    }

    // -- message board

    private static JSONObject boardRow(Call call, JSONObject message) {
        JSONObject author = user(call, message.get("commentUserId"));
        JSONArray replies = new JSONArray();
        for (JSONObject reply : call.store().where("boardReplies", "commentId", message.get("id"))) {
            replies.add(new JSONObject(true).fluentPut("replyRecordId", text(reply.get("id")))
                    .fluentPut("replyUserId", text(reply.get("replyUserId")))
                    .fluentPut("replyNickName", text(user(call, reply.get("replyUserId")).get("nickName")))
                    .fluentPut("replyToUserId", text(reply.get("replyToUserId")))
                    .fluentPut("replyToNickName", text(user(call, reply.get("replyToUserId")).get("nickName")))
                    .fluentPut("replyContent", reply.getString("replyContent")));
        }
        return new JSONObject(true).fluentPut("id", text(message.get("id")))
                .fluentPut("commentUserId", text(message.get("commentUserId")))
                .fluentPut("commentNickName", text(author.get("nickName")))
                .fluentPut("commentImg", text(author.get("img")))
                .fluentPut("commentTime", text(message.get("commentTime")))
                .fluentPut("content", message.getString("content"))
                .fluentPut("replyRecordList", replies);
    }

    private static String owner(Call call) {
        String owner = call.param("ownerUserId");
        return owner == null || owner.isEmpty() ? id(call.user()) : owner;
    }

    /**
     * A board, newest first, 10 at a time: loadFlag "0" those older than preCommentId (all from the
     * newest when it is empty), "1" those newer. Code "1" when there are no more.
     */
    private Object board(Call call) {
        if (call.user() == null) {
            return call.notSignedIn();
        }
        String owner = owner(call);
        String pre = call.param("preCommentId");
        boolean newer = "1".equals(call.param("loadFlag"));
        List<JSONObject> rows = call.store().filter("boardMessages", row -> Store.same(row.get("ownerUserId"), owner)
                && (pre == null || pre.isEmpty() || (newer ? row.getLongValue("id") > Long.parseLong(pre)
                : row.getLongValue("id") < Long.parseLong(pre))));
        rows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("id")).reversed());
        if (rows.isEmpty()) {
            return call.error("1", "没有更多留言了");
        }
        List<JSONObject> page = rows.subList(0, Math.min(10, rows.size())).stream().map(row -> boardRow(call, row))
                .collect(Collectors.toList());
        return call.ok(new JSONObject(true).fluentPut("commentList", page));
    }

    private Object boardSubmit(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return call.error("1", "留言内容为空");
        }
        call.store().insert("boardMessages", new JSONObject(true).fluentPut("ownerUserId", owner(call))
                .fluentPut("commentUserId", me).fluentPut("content", content)
                .fluentPut("commentTime", String.valueOf(System.currentTimeMillis())));
        return call.ok().fluentPut("message", "留言成功");
    }

    private Object boardReply(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return call.error("1", "回复内容为空");
        }
        if (call.store().byId("boardMessages", call.param("commentId")) == null) {
            return call.error("1", "留言不存在");
        }
        call.store().insert("boardReplies", new JSONObject(true).fluentPut("commentId", call.param("commentId"))
                .fluentPut("replyUserId", me).fluentPut("replyToUserId", call.param("replyToUserId"))
                .fluentPut("replyContent", content));
        return call.ok().fluentPut("message", "回复成功");
    }

    /** Deletes a message (its owner or author may) or, with replyRecordId, one reply. */
    private Object boardDelete(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        JSONObject message = call.store().byId("boardMessages", call.param("commentId"));
        if (message == null) {
            return call.error("1", "留言不存在");
        }
        String replyId = call.param("replyRecordId");
        boolean mine = Store.same(message.get("ownerUserId"), me);
        if (replyId != null && !replyId.isEmpty()) {
            JSONObject reply = call.store().byId("boardReplies", replyId);
            if (reply == null || !(mine || Store.same(reply.get("replyUserId"), me))) {
                return call.error("1", "不能删除这条回复");
            }
            call.store().remove("boardReplies", row -> Store.same(row.get("id"), replyId));
        } else {
            if (!(mine || Store.same(message.get("commentUserId"), me))) {
                return call.error("1", "不能删除这条留言");
            }
            call.store().remove("boardMessages", row -> row == message);
            call.store().remove("boardReplies", row -> Store.same(row.get("commentId"), message.get("id")));
        }
        return call.ok().fluentPut("message", "删除成功");
    }

    // -- senior Q&A

    private static JSONObject answerRow(Call call, JSONObject answer) {
        JSONObject senior = user(call, answer.get("seniorUserId"));
        Object id = answer.get("id");
        return new JSONObject(true)
                .fluentPut("id", answer.getIntValue("id"))
                .fluentPut("question", answer.getString("question"))
                .fluentPut("answer", answer.getString("answer"))
                .fluentPut("answered", answer.getBooleanValue("answered"))
                .fluentPut("createTime", answer.getString("createTime"))
                .fluentPut("answerTime", answer.getString("answerTime"))
                .fluentPut("userId", answer.getIntValue("userId"))
                .fluentPut("seniorUserId", answer.getIntValue("seniorUserId"))
                .fluentPut("seniorUserNickName", text(senior.get("nickName")))
                .fluentPut("seniorUserImg", text(senior.get("img")))
                .fluentPut("seniorCollegeName", text(senior.get("collegeName")))
                .fluentPut("seniorMajorName", text(senior.get("majorName")))
                .fluentPut("collegeEntryYear", text(senior.get("collegeEntryYear")))
                .fluentPut("likeCount", count(call, "likes", "answer", id))
                .fluentPut("commentCount", count(call, "comments", "answer", id))
                .fluentPut("like", liked(call, "answer", id));
    }

    /** Filtered by userId, seniorUserId and answered when sent; by createTime (else answerTime), asc or not. */
    private Object answers(Call call) {
        String userId = call.param("userId");
        String seniorUserId = call.param("seniorUserId");
        String answered = call.param("answered");
        List<JSONObject> rows = call.store().filter("answers", row -> (userId == null || Store.same(row.get("userId"), userId))
                && (seniorUserId == null || Store.same(row.get("seniorUserId"), seniorUserId))
                && (answered == null || Boolean.parseBoolean(answered) == row.getBooleanValue("answered")));
        String key = "true".equals(call.param("orderByCreateTime")) ? "createTime" : "answerTime";
        rows.sort(Comparator.comparing((JSONObject row) -> text(row.get(key))));
        if (!"true".equals(call.param("asc"))) {
            Collections.reverse(rows);
        }
        List<JSONObject> page = call.page(rows, "pageNumber", "pageSize", 1, 10).stream().map(row -> answerRow(call, row))
                .collect(Collectors.toList());
        return call.ok().fluentPut("userAnswers", page).fluentPut("totalCount", String.valueOf(rows.size()));
    }

    private Object ask(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        JSONObject senior = call.store().byId("users", call.param("seniorUserId"));
        if (senior == null || !senior.getBooleanValue("isSenior")) {
            return call.error("1", "只能向学长学姐提问");
        }
        String question = call.param("question");
        if (question == null || question.trim().isEmpty()) {
            return call.error("1", "请填写问题");
        }
        JSONObject row = call.store().insert("answers", new JSONObject(true).fluentPut("userId", me)
                .fluentPut("seniorUserId", text(senior.get("id"))).fluentPut("question", question)
                .fluentPut("answered", false).fluentPut("createTime", now()));
        return call.ok().fluentPut("id", row.getIntValue("id"));
    }

    /** The senior asked answers (or edits the answer to) the question `id`. */
    private Object modifyAnswer(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        JSONObject row = call.store().byId("answers", call.param("id"));
        if (row == null || !Store.same(row.get("seniorUserId"), me)) {
            return call.error("1", "只能回答向你提的问题");
        }
        String answer = call.param("answer");
        if (answer == null || answer.trim().isEmpty()) {
            return call.error("1", "请填写回答");
        }
        row.fluentPut("answer", answer).fluentPut("answered", true).fluentPut("answerTime", now());
        return call.ok();
    }

    private Object answerDetail(Call call) {
        JSONObject row = call.store().byId("answers", call.param("id"));
        if (row == null) {
            return call.error("1", "问题不存在");
        }
        JSONObject asker = user(call, row.get("userId"));
        JSONObject reply = call.ok();
        reply.putAll(answerRow(call, row));
        return reply.fluentPut("userImg", text(asker.get("img"))).fluentPut("userNickName", text(asker.get("nickName")))
                .fluentPut("provenceName", text(asker.get("provinceName"))).fluentPut("cityName", text(asker.get("cityName")))
                .fluentPut("shareUrl", call.baseUrl() + "share/answer/" + row.get("id"));
    }

    /** The senior takes back the answer: the question is unanswered again. */
    private Object deleteAnswer(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        JSONObject row = call.store().byId("answers", call.param("id"));
        if (row == null || !Store.same(row.get("seniorUserId"), me)) {
            return call.error("1", "只能删除自己的回答");
        }
        row.fluentPut("answered", false);
        row.remove("answer");
        row.remove("answerTime");
        return call.ok();
    }

    /** The asker deletes a question not yet answered. */
    private Object deleteQuestion(Call call) {
        String me = id(call.user());
        if (me == null) {
            return call.notSignedIn();
        }
        String id = call.param("id");
        if (call.store().remove("answers", row -> Store.same(row.get("id"), id) && Store.same(row.get("userId"), me)
                && !row.getBooleanValue("answered")) == 0) {
            return call.error("1", "只能删除自己未被回答的提问");
        }
        return call.ok();
    }

    // -- articles

    private static JSONObject articleRow(Call call, JSONObject article) {
        Object id = article.get("id");
        return new JSONObject(true).fluentPut("id", text(id)).fluentPut("img", text(article.get("img")))
                .fluentPut("title", article.getString("title")).fluentPut("introduction", article.getString("introduction"))
                .fluentPut("viewCount", text(article.get("viewCount")))
                .fluentPut("likeCount", String.valueOf(count(call, "likes", "article", id)))
                .fluentPut("commentCount", String.valueOf(count(call, "comments", "article", id)));
    }

    /** Articles newest first, only the excellent ones when `excellent` is sent true; pageNo from 1. */
    private Object articles(Call call) {
        List<JSONObject> rows = call.store().filter("articles", row -> !"true".equals(call.param("excellent"))
                || row.getBooleanValue("excellent"));
        rows.sort(Comparator.comparing((JSONObject row) -> text(row.get("createDate"))).reversed());
        return call.ok(call.page(rows, "pageNo", "pageSize", 1, 10).stream().map(row -> articleRow(call, row))
                .collect(Collectors.toList()));
    }

    /** One article (each read counts a view); the page itself is served under showUrl. */
    private Object articleDetail(Call call) {
        JSONObject article = call.store().byId("articles", call.param("articleId"));
        if (article == null) {
            return call.error("1", "文章不存在");
        }
        article.put("viewCount", article.getIntValue("viewCount") + 1);
        Object id = article.get("id");
        return call.ok(new JSONObject(true)
                .fluentPut("title", article.getString("title")).fluentPut("img", text(article.get("img")))
                .fluentPut("introduction", article.getString("introduction"))
                .fluentPut("showUrl", call.baseUrl() + "article/show/" + id)
                .fluentPut("shareUrl", call.baseUrl() + "share/article/" + id)
                .fluentPut("likeCount", String.valueOf(count(call, "likes", "article", id)))
                .fluentPut("like", liked(call, "article", id))
                .fluentPut("commentCount", String.valueOf(count(call, "comments", "article", id))));
    }
}
