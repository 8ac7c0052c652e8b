/*
 * Part of the backend stand-in (see BackendServer): the scores and exam routes. The user's last
 * exam and its header, ranks, places, distributions and rank search; the score report; paper
 * overview and question review; QR-code practice papers and self-scores; mistakes and
 * "mastered"; study-plan practice; online mock tests (list, my tests, paper, answers, status);
 * answer-card papers; and the OSS upload signature (the OSS stand-in then PUTs the file to this
 * server). A study plan's work is held once, in the study routes' table planTasks: a question
 * task (planQuestionId) names a row of questions, a mistake task (planMistakeId) the child of an
 * exam mistake; these routes answer and mark them, and count what is left of the task's day.
 * Every number is computed from the rows in data/scores.json and what the user did since: a
 * student's paper score is the sum of their marked answers (table examAnswers) or, for students
 * marked only per paper, their row in table scores.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Recomputes every score, rank, report and count on each request from the store's tables, since
 * this class keeps no state beyond two constants. register binds each path to a handler and writes
 * a generated PNG scan for every exam student and paper with marked answers, unless one is already
 * stored; answerCards later serves it. The rank routes build one Taker per exam student, or for
 * the mock group one per user who handed in, and sum their paper scores. They then filter and sort
 * those takers by scope; a place counts only strictly higher totals, so tied takers share a place.
 * Per-child scores come from whichever table fits the paper's group, through scoreOf and the
 * ChildScore lambdas, and a choice answer is marked by comparing its sorted letters with the
 * solution's. The plan routes write planAnswers or masteredMistakes, close the matching planTasks
 * through StudyRoutes.finishTask, and then count what is left of that day.
 */
final class ScoreRoutes {

    /** The paper group of the online mock tests. */
    private static final String MOCK_GROUP = "30";
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F"};

    void register(BackendServer server) {
        // The student's header and the exam it shows.
        server.route("api/Homepage/getLastTestResult", this::lastTestResult);
        server.route("api/Homepage/getLastTestInfo", this::lastTestInfo);
        // Rank screen: distributions, my place, the place list, search.
        for (String scope : new String[]{"Province", "School", "Class", "Target"}) {
            server.route("api/Homepage/get" + scope + "Distribution", call -> distribution(call, scope));
        }
        server.route("api/Homepage/getTestTotalPlaceCount", call -> placeCount(call, false));
        server.route("api/Homepage/getUltimateTestPlaceCount", call -> placeCount(call, true));
        server.route("api/Homepage/getTestTotalPlace", call -> placeList(call, false));
        server.route("api/Homepage/getUltimateTestPlace", call -> placeList(call, true));
        server.route("api/Homepage/searchTestTotalPlace", this::searchPlace);
        server.route("api/score/report", this::scoreReport);
        // Paper overview and question review.
        server.route("api/test/subject/list", this::testSubjects);
        server.route("api/test/subject/questiontype/score", this::questionTypeScores);
        server.route("api/test/subject/anscard/list", this::answerCards);
        server.route("api/test/question/list", this::reviewQuestions);
        server.route("api/test/question/detail", this::reviewQuestion);
        // QR-code practice papers.
        server.route("api/qrcode/question/detail", this::qrQuestion);
        server.route("api/qrcode/question/score/submit", this::qrScoreSubmit);
        // Mistakes.
        server.route("api/Mistake/subject/list", this::mistakeSubjects);
        server.route("api/Mistake/list", this::mistakeList);
        server.route("api/mistake/getItemDetail/v3", this::mistakeDetail);
        server.route("api/mistake/finish", this::finishMistake);
        // Study-plan questions.
        server.route("api/question/detail", this::planQuestion);
        server.route("api/question/finish/choice", call -> finishPlanQuestion(call, true));
        server.route("api/question/finish/notchoice", call -> finishPlanQuestion(call, false));
        // Online mock tests.
        server.route("api/ultimatetest/list", this::mockProducts);
        server.route("api/ultimatetest/mylist", this::myMockTests);
        server.route("api/ultimatetest/paper", this::mockPaper);
        server.route("api/ultimatetest/paperans", this::mockAnswers);
        server.route("api/ultimatetest/status", this::mockStatus);
        // Answer-card papers (scanned books).
        server.route("api/paper/anscard/mylist", this::anscardPapers);
        server.route("api/paper/anscard/review/list", this::anscardReviewList);
        server.route("api/paper/anscard/question/detail", this::anscardQuestion);
        server.route("api/paper/anscard/page", this::anscardPages);
        server.route("api/paper/anscard/info", this::anscardInfo);
        server.route("api/paper/anscard/submit", this::anscardSubmit);
        server.route("api/paper/anscard/report", this::anscardReport);
        // OSS upload signature: the file then goes to this server (a PUT it keeps).
        server.route("aliyun/oss/preUploadV2", this::uploadSignature);
        keepAnswerCardScans(server.store());
    }

    // ---------------------------------------------------------------- the exam and its numbers

    /** The exam number bound to the user, or null. */
    static String numberOf(Store store, JSONObject user) {
        JSONObject row = user == null ? null : store.find("examNumbers", "userId", user.get("id"));
        return row == null ? null : row.getString("number");
    }

    /** The student's last exam row (group, province, school, class), or null. */
    private static JSONObject examRow(Store store, String number) {
        List<JSONObject> rows = store.where("examStudents", "number", number);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private static List<JSONObject> papers(Store store, String groupId) {
        List<JSONObject> papers = store.where("papers", "groupId", groupId);
        papers.sort(Comparator.comparingInt(p -> Integer.parseInt(p.getString("subjectId"))));
        return papers;
    }

    private static List<JSONObject> questions(Store store, String paperId) {
        List<JSONObject> questions = store.where("questions", "paperId", paperId);
        questions.sort(Comparator.comparingInt(q -> q.getIntValue("sequence")));
        return questions;
    }

    private static List<JSONObject> children(JSONObject question) {
        List<JSONObject> children = new ArrayList<>();
        for (Object child : question.getJSONArray("children")) {
            children.add((JSONObject) child);
        }
        return children;
    }

    private static List<JSONObject> paperChildren(Store store, String paperId) {
        List<JSONObject> children = new ArrayList<>();
        for (JSONObject question : questions(store, paperId)) {
            children.addAll(children(question));
        }
        return children;
    }

    /** The question that holds the child, or null. */
    static JSONObject questionOfChild(Store store, Object childId) {
        for (JSONObject question : store.table("questions")) {
            for (JSONObject child : children(question)) {
                if (Store.same(child.get("id"), childId)) {
                    return question;
                }
            }
        }
        return null;
    }

    static JSONObject child(JSONObject question, Object childId) {
        for (JSONObject child : children(question)) {
            if (Store.same(child.get("id"), childId)) {
                return child;
            }
        }
        return null;
    }

    private static int fullMarks(Store store, String paperId) {
        return paperChildren(store, paperId).stream().mapToInt(c -> c.getIntValue("perfectScore")).sum();
    }

    /** The exam student's mark on one child, or null when it was not marked per question. */
    private static JSONObject answer(Store store, String number, Object childId) {
        return store.filter("examAnswers", a -> Store.same(a.get("number"), number) && Store.same(a.get("childId"), childId))
                .stream().findFirst().orElse(null);
    }

    /** The exam student's score on a paper: the sum of their marked answers, else their paper row. */
    private static Integer paperScore(Store store, String number, String paperId) {
        int sum = 0;
        boolean marked = false;
        for (JSONObject child : paperChildren(store, paperId)) {
            JSONObject answer = answer(store, number, child.get("id"));
            if (answer != null) {
                sum += answer.getIntValue("score");
                marked = true;
            }
        }
        if (marked) {
            return sum;
        }
        JSONObject row = store.filter("scores", s -> Store.same(s.get("number"), number) && Store.same(s.get("paperId"), paperId))
                .stream().findFirst().orElse(null);
        return row == null ? null : row.getIntValue("score");
    }

    /** One taker of a paper group with their total: exam students, or for mock tests the users who handed in. */
    private static final class Taker {
        String number = "";
        String userId = "0";
        String name;
        JSONObject place = new JSONObject();
        int total;
    }

    private static List<Taker> takers(Store store, String groupId) {
        List<Taker> takers = new ArrayList<>();
        if (MOCK_GROUP.equals(groupId)) {
            for (String userId : store.table("ultimateAnswers").stream().map(a -> a.getString("userId")).distinct()
                    .collect(Collectors.toList())) {
                Taker taker = new Taker();
                JSONObject user = store.byId("users", userId);
                taker.userId = userId;
                taker.name = user == null ? "" : user.getString("nickName");
                String number = numberOf(store, user);
                if (number != null && examRow(store, number) != null) {
                    taker.number = number;
                    taker.place = examRow(store, number);
                }
                for (JSONObject paper : papers(store, MOCK_GROUP)) {
                    Integer score = mockScore(store, userId, paper.getString("id"));
                    taker.total += score == null ? 0 : score;
                }
                takers.add(taker);
            }
            return takers;
        }
        for (JSONObject row : store.where("examStudents", "groupId", groupId)) {
            Taker taker = new Taker();
            taker.number = row.getString("number");
            taker.name = row.getString("name");
            taker.place = row;
            JSONObject bound = store.filter("examNumbers", n -> Store.same(n.get("number"), taker.number)
                    && store.byId("users", n.get("userId")) != null).stream().findFirst().orElse(null);
            if (bound != null) {
                taker.userId = bound.getString("userId");
                taker.name = store.byId("users", bound.get("userId")).getString("nickName");
            }
            for (JSONObject paper : papers(store, groupId)) {
                Integer score = paperScore(store, taker.number, paper.getString("id"));
                taker.total += score == null ? 0 : score;
            }
            takers.add(taker);
        }
        return takers;
    }

    /** The takers in the same province ("2"), city ("3"), school ("4"), class ("6") or target college ("1"). */
    private static List<Taker> scope(List<Taker> takers, JSONObject mine, String flag) {
        String field;
        switch (flag == null ? "2" : flag) {
            case "1": field = "targetCollegeId"; break;
            case "3": field = "cityId"; break;
            case "4": field = "schoolId"; break;
            case "6": field = "classId"; break;
            default: field = "provinceId"; break;
        }
        List<Taker> scoped = takers.stream().filter(t -> Store.same(t.place.get(field), mine.get(field)))
                .collect(Collectors.toList());
        scoped.sort(Comparator.comparingInt((Taker t) -> -t.total).thenComparing(t -> t.number));
        return scoped;
    }

    private static int placeOf(List<Taker> scoped, int total) {
        return 1 + (int) scoped.stream().filter(t -> t.total > total).count();
    }

    private static String share(int place, int count) {
        return count == 0 ? "0" : String.format(Locale.US, "%.4f", place / (double) count);
    }

    private static Taker me(List<Taker> takers, String number, String userId) {
        for (Taker taker : takers) {
            if (!taker.number.isEmpty() ? taker.number.equals(number) : taker.userId.equals(userId)) {
                return taker;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- header

    private Object lastTestResult(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        String number = numberOf(store, user);
        JSONObject exam = number == null ? null : examRow(store, number);
        if (exam == null) {
            return call.error("1", number == null ? "您还没有绑定考号" : "正在阅卷中，请稍候");
        }
        String groupId = exam.getString("groupId");
        List<Taker> takers = takers(store, groupId);
        Taker me = me(takers, number, null);
        JSONObject data = new JSONObject(true);
        data.put("paperGroupId", groupId);
        data.put("paperGroupName", store.byId("examGroups", groupId).getString("name"));
        data.put("number", number);
        data.put("scores", String.valueOf(me.total));
        int full = 0;
        JSONArray subjects = new JSONArray();
        for (JSONObject paper : papers(store, groupId)) {
            String paperId = paper.getString("id");
            full += fullMarks(store, paperId);
            JSONObject subject = new JSONObject(true);
            subject.put("subjectId", paper.getString("subjectId"));
            subject.put("subjectName", paper.getString("subjectName"));
            subject.put("paperId", paperId);
            subject.put("testId", paperId);
            Integer mine = paperScore(store, number, paperId);
            subject.put("scores", String.valueOf(mine == null ? 0 : mine));
            // Places in the subject, among the same scopes as the total.
            List<Taker> bySubject = new ArrayList<>();
            for (Taker taker : takers) {
                Taker one = new Taker();
                one.number = taker.number;
                one.place = taker.place;
                Integer score = paperScore(store, taker.number, paperId);
                one.total = score == null ? 0 : score;
                bySubject.add(one);
            }
            putPlaces(subject, bySubject, exam, mine == null ? 0 : mine);
            subjects.add(subject);
        }
        data.put("totalScore", String.valueOf(full));
        data.put("subjectPointsList", subjects);
        data.put("comprehensive", new JSONObject(true).fluentPut("scores", String.valueOf(me.total))
                .fluentPut("subjectName", "总分"));
        data.put("correctRate", String.format(Locale.US, "%.2f", full == 0 ? 0 : me.total * 100.0 / full));
        putPlaces(data, takers, exam, me.total);
        data.put("provinceTotal", String.valueOf(scope(takers, exam, "2").size()));
        data.put("mistakeTotal", String.valueOf(mistakes(store, number, null, false).size()));
        return call.ok(data);
    }

    /** Places and shares ("place / count") in province, city, school and class. */
    private static void putPlaces(JSONObject into, List<Taker> takers, JSONObject mine, int total) {
        String[][] scopes = {{"province", "2"}, {"city", "3"}, {"school", "4"}, {"class", "6"}};
        for (String[] scope : scopes) {
            List<Taker> scoped = scope(takers, mine, scope[1]);
            int place = placeOf(scoped, total);
            into.put(scope[0] + "Place", String.valueOf(place));
            into.put(scope[0] + "Per", share(place, scoped.size()));
        }
    }

    private Object lastTestInfo(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        String number = numberOf(store, user);
        JSONObject exam = number == null ? null : examRow(store, number);
        if (exam == null) {
            return call.error("1", number == null ? "您还没有绑定考号" : "正在阅卷中，请稍候");
        }
        String groupId = exam.getString("groupId");
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"cityId", "classId", "schoolId", "provinceId", "division"}) {
            data.put(key, exam.getString(key));
        }
        data.put("paperGroupId", groupId);
        data.put("number", number);
        data.put("scores", String.valueOf(me(takers(store, groupId), number, null).total));
        JSONArray subjects = new JSONArray();
        for (JSONObject paper : papers(store, groupId)) {
            subjects.add(new JSONObject(true).fluentPut("subjectId", paper.getString("subjectId"))
                    .fluentPut("subjectName", paper.getString("subjectName"))
                    .fluentPut("paperId", paper.getString("id")).fluentPut("testId", paper.getString("id")));
        }
        data.put("subjectInfoList", subjects);
        return call.ok(data);
    }

    // ---------------------------------------------------------------- ranks

    /** The caller's taker row and the group's takers, from the request's paperGroupId and number. */
    private static Object[] rankContext(Call call, boolean mock) {
        JSONObject user = call.user();
        if (user == null) {
            return null;
        }
        Store store = call.store();
        String number = call.param("number");
        if (number == null || number.isEmpty()) {
            number = numberOf(store, user);
        }
        String groupId = mock ? MOCK_GROUP : call.param("paperGroupId");
        if ((groupId == null || groupId.isEmpty()) && number != null && examRow(store, number) != null) {
            groupId = examRow(store, number).getString("groupId");
        }
        List<Taker> takers = groupId == null ? new ArrayList<>() : takers(store, groupId);
        Taker me = me(takers, number, String.valueOf(user.get("id")));
        return me == null ? null : new Object[]{takers, me};
    }

    @SuppressWarnings("unchecked")
    private Object distribution(Call call, String scope) {
        Object[] context = rankContext(call, false);
        if (context == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "没有找到你的考试成绩");
        }
        String flag = "Province".equals(scope) ? "2" : "School".equals(scope) ? "4" : "Class".equals(scope) ? "6" : "1";
        Taker me = (Taker) context[1];
        List<Taker> scoped = scope((List<Taker>) context[0], me.place, flag);
        // Ten-point bands from the lowest to the highest total in the scope.
        int low = scoped.stream().mapToInt(t -> t.total / 10).min().orElse(0);
        int high = scoped.stream().mapToInt(t -> t.total / 10).max().orElse(0);
        JSONArray bands = new JSONArray();
        int maxCount = 0;
        for (int band = low; band <= high; band++) {
            final int b = band;
            int count = (int) scoped.stream().filter(t -> t.total / 10 == b).count();
            maxCount = Math.max(maxCount, count);
            bands.add(new JSONObject(true).fluentPut("scores", String.valueOf(band * 10)).fluentPut("counts", String.valueOf(count)));
        }
        return call.ok(new JSONObject(true).fluentPut("distributionList", bands)
                .fluentPut("index", String.valueOf(me.total / 10 - low)).fluentPut("maxCount", String.valueOf(maxCount)));
    }

    @SuppressWarnings("unchecked")
    private Object placeCount(Call call, boolean mock) {
        Object[] context = rankContext(call, mock);
        if (context == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "没有找到你的考试成绩");
        }
        Taker me = (Taker) context[1];
        List<Taker> scoped = scope((List<Taker>) context[0], me.place, call.param("flag"));
        return call.ok(new JSONObject(true).fluentPut("myPlace", String.valueOf(placeOf(scoped, me.total)))
                .fluentPut("placeCount", String.valueOf(scoped.size())));
    }

    @SuppressWarnings("unchecked")
    private Object placeList(Call call, boolean mock) {
        Object[] context = rankContext(call, mock);
        if (context == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "没有找到你的考试成绩");
        }
        Taker me = (Taker) context[1];
        List<Taker> scoped = scope((List<Taker>) context[0], me.place, call.param("flag"));
        int begin = Math.max(0, call.intParam("begin", 0));
        List<Taker> page = begin >= scoped.size() ? new ArrayList<>() : scoped.subList(begin, Math.min(scoped.size(), begin + 10));
        JSONArray rows = new JSONArray();
        for (Taker taker : page) {
            rows.add(rankRow(call, taker, placeOf(scoped, taker.total)));
        }
        // step: how many rows of the page share the last row's total (the next page's tie offset).
        int step = page.isEmpty() ? 0 : (int) page.stream().filter(t -> t.total == page.get(page.size() - 1).total).count();
        return call.ok(new JSONObject(true).fluentPut("placeList", rows)).fluentPut("step", String.valueOf(step));
    }

    private static JSONObject rankRow(Call call, Taker taker, int place) {
        Store store = call.store();
        JSONObject user = call.user();
        JSONObject target = store.byId("colleges", taker.place.get("targetCollegeId"));
        boolean friend = user != null && !store.filter("follows", f -> Store.same(f.get("userId"), user.get("id"))
                && Store.same(f.get("friendUserId"), taker.userId)).isEmpty();
        JSONObject someone = store.byId("users", taker.userId);
        return new JSONObject(true)
                .fluentPut("userId", taker.userId)
                .fluentPut("nickName", taker.name)
                .fluentPut("img", someone == null ? "" : someone.getString("img"))
                .fluentPut("scores", String.valueOf(taker.total))
                .fluentPut("sequence", String.valueOf(place))
                .fluentPut("provinceName", taker.place.getString("provinceName"))
                .fluentPut("cityName", taker.place.getString("cityName"))
                .fluentPut("school", taker.place.getString("schoolName"))
                .fluentPut("college", target == null ? "" : target.getString("collegeName"))
                .fluentPut("friend", friend);
    }

    private Object searchPlace(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        String words = call.param("phoneNickname") == null ? "" : call.param("phoneNickname").trim();
        if (words.isEmpty()) {
            return call.error("1", "请输入搜索内容");
        }
        String groupId = call.param("paperGroupId");
        String number = numberOf(store, user);
        if ((groupId == null || groupId.isEmpty()) && number != null && examRow(store, number) != null) {
            groupId = examRow(store, number).getString("groupId");
        }
        JSONArray rows = new JSONArray();
        if (groupId != null) {
            List<Taker> takers = takers(store, groupId);
            for (Taker taker : takers) {
                JSONObject someone = store.byId("users", taker.userId);
                boolean hit = taker.name.contains(words) || taker.number.equals(words)
                        || (someone != null && words.equals(someone.getString("phone")));
                String provinceId = call.param("provinceId");
                if (hit && (provinceId == null || Store.same(provinceId, taker.place.get("provinceId")))) {
                    rows.add(rankRow(call, taker, placeOf(scope(takers, taker.place, "2"), taker.total)));
                }
            }
        }
        return call.ok(new JSONObject(true).fluentPut("placeList", rows));
    }

    // ---------------------------------------------------------------- score report

    /** Points scored and possible per knowledge point of a paper, for one taker or (null) everybody marked. */
    private static Map<String, int[]> pointTotals(Store store, String paperId, ChildScore score) {
        Map<String, int[]> totals = new LinkedHashMap<>();
        for (JSONObject child : paperChildren(store, paperId)) {
            Integer got = score.of(child);
            if (got == null) {
                continue;
            }
            for (Object point : child.getJSONArray("knowledgepoints")) {
                int[] sum = totals.computeIfAbsent(String.valueOf(point), k -> new int[2]);
                sum[0] += got;
                sum[1] += child.getIntValue("perfectScore");
            }
        }
        return totals;
    }

    private interface ChildScore {
        Integer of(JSONObject child);
    }

    private static String percent(double part, double whole) {
        return whole == 0 ? "0" : String.format(Locale.US, "%.1f", part * 100 / whole);
    }

    /** One subject of the report: scores per knowledge point against everybody's, the room to gain, courses. */
    private static JSONObject subjectReport(Store store, JSONObject paper, ChildScore mine, List<ChildScore> everybody) {
        String paperId = paper.getString("id");
        int full = fullMarks(store, paperId);
        Map<String, int[]> own = pointTotals(store, paperId, mine);
        Map<String, int[]> all = new LinkedHashMap<>();
        for (ChildScore other : everybody) {
            for (Map.Entry<String, int[]> entry : pointTotals(store, paperId, other).entrySet()) {
                int[] sum = all.computeIfAbsent(entry.getKey(), k -> new int[2]);
                sum[0] += entry.getValue()[0];
                sum[1] += entry.getValue()[1];
            }
        }
        int score = own.isEmpty() ? 0 : paperChildren(store, paperId).stream()
                .mapToInt(c -> mine.of(c) == null ? 0 : mine.of(c)).sum();
        int pointsFull = own.values().stream().mapToInt(v -> v[1]).sum();
        JSONArray rates = new JSONArray();
        JSONArray raises = new JSONArray();
        JSONArray alerts = new JSONArray();
        int raise = 0;
        for (Map.Entry<String, int[]> entry : own.entrySet()) {
            int[] sum = entry.getValue();
            int[] everyone = all.getOrDefault(entry.getKey(), sum);
            rates.add(new JSONObject(true).fluentPut("knowledgePointName", entry.getKey())
                    .fluentPut("studentScoreRate", percent(sum[0], sum[1]))
                    .fluentPut("averageScoreRate", percent(everyone[0], everyone[1]))
                    .fluentPut("frequency", percent(sum[1], pointsFull))
                    .fluentPut("fullMarks", String.valueOf(sum[1])));
            if (sum[0] < sum[1]) {
                raise += sum[1] - sum[0];
                raises.add(new JSONObject(true).fluentPut("knowledgePointName", entry.getKey())
                        .fluentPut("scoreRate", percent(sum[0], sum[1])).fluentPut("raise", String.valueOf(sum[1] - sum[0])));
            }
            if (sum[0] * 10 < sum[1] * 6) {
                alerts.add(entry.getKey());
            }
        }
        JSONObject report = new JSONObject(true);
        report.put("subjectId", paper.getString("subjectId"));
        report.put("subjectName", paper.getString("subjectName"));
        report.put("fullMarks", String.valueOf(full));
        report.put("studentScore", String.valueOf(score));
        report.put("scoreRate", percent(score, full));
        report.put("raise", String.valueOf(raise));
        report.put("knowledgePointScoreRateList", rates);
        report.put("knowledgePointRaiseList", raises);
        report.put("alertKnowledgePointNameList", alerts);
        report.put("courseRaiseList", raises.isEmpty() ? new JSONArray() : courses(store, paper.getString("subjectId")));
        return report;
    }

    /** The courses of a subject (courses are the study part's rows). */
    private static JSONArray courses(Store store, String subjectId) {
        JSONArray courses = new JSONArray();
        for (JSONObject course : store.where("courses", "subjectId", subjectId)) {
            courses.add(new JSONObject(true).fluentPut("id", course.getIntValue("id"))
                    .fluentPut("subjectId", course.getIntValue("subjectId"))
                    .fluentPut("img", course.getString("img") == null ? "" : course.getString("img"))
                    .fluentPut("name", course.getString("name"))
                    .fluentPut("teacher", course.getString("teacher"))
                    .fluentPut("minutes", course.getIntValue("minutes"))
                    .fluentPut("price", course.getDoubleValue(course.containsKey("discountPrice") ? "discountPrice" : "price"))
                    .fluentPut("studyCount", StudyRoutes.studyCount(store, course)));
        }
        return courses;
    }

    private static ChildScore examScore(Store store, String number) {
        return child -> {
            JSONObject answer = answer(store, number, child.get("id"));
            return answer == null ? null : answer.getIntValue("score");
        };
    }

    private Object scoreReport(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        String userId = String.valueOf(user.get("id"));
        String number = numberOf(store, user);
        JSONObject exam = number == null ? null : examRow(store, number);
        JSONArray subjects = new JSONArray();
        int total = 0;
        int full = 0;
        int raise = 0;
        if (exam != null) {
            List<ChildScore> everybody = store.table("examAnswers").stream().map(a -> a.getString("number")).distinct()
                    .map(n -> examScore(store, n)).collect(Collectors.toList());
            for (JSONObject paper : papers(store, exam.getString("groupId"))) {
                JSONObject report = subjectReport(store, paper, examScore(store, number), everybody);
                Integer score = paperScore(store, number, paper.getString("id"));
                report.put("studentScore", String.valueOf(score == null ? 0 : score));
                report.put("scoreRate", percent(score == null ? 0 : score, fullMarks(store, paper.getString("id"))));
                subjects.add(report);
                total += score == null ? 0 : score;
                full += fullMarks(store, paper.getString("id"));
                raise += Integer.parseInt(report.getString("raise"));
            }
        }
        // The mock tests the user has handed in follow the exam's subjects.
        List<ChildScore> mockTakers = store.table("ultimateAnswers").stream().map(a -> a.getString("userId")).distinct()
                .map(id -> mockChildScore(store, id)).collect(Collectors.toList());
        for (JSONObject paper : papers(store, MOCK_GROUP)) {
            if (mockScore(store, userId, paper.getString("id")) != null) {
                subjects.add(subjectReport(store, paper, mockChildScore(store, userId), mockTakers));
            }
        }
        if (subjects.isEmpty()) {
            return call.error("1", "暂无考试成绩");
        }
        JSONObject reply = call.ok();
        reply.put("totalScore", String.valueOf(total));
        reply.put("fullMarks", String.valueOf(full));
        reply.put("totalRaise", String.valueOf(raise));
        reply.put("hasIntelligenceStudyPlan", !store.filter("studyPlans", p -> Store.same(p.get("userId"), userId)
                && p.getBooleanValue("intelligence")).isEmpty());
        reply.put("subjectScoreReportList", subjects);
        return reply;
    }

    // ---------------------------------------------------------------- paper overview and review

    /** The paper of a subject that the user can review: the last exam's, else a mock test handed in. */
    private static JSONObject reviewPaper(Store store, JSONObject user, String subjectId) {
        String number = numberOf(store, user);
        JSONObject exam = number == null ? null : examRow(store, number);
        if (exam != null) {
            for (JSONObject paper : papers(store, exam.getString("groupId"))) {
                if (Store.same(paper.get("subjectId"), subjectId)) {
                    return paper;
                }
            }
        }
        for (JSONObject paper : papers(store, MOCK_GROUP)) {
            if (Store.same(paper.get("subjectId"), subjectId) && mockScore(store, String.valueOf(user.get("id")), paper.getString("id")) != null) {
                return paper;
            }
        }
        return null;
    }

    /** The user's score on one child of any paper: exam marks, mock answers, answer cards, self-scores, plan answers. */
    private static Integer scoreOf(Store store, JSONObject user, JSONObject question, JSONObject child) {
        String userId = String.valueOf(user.get("id"));
        String paperId = question.getString("paperId");
        String group = store.byId("papers", paperId) == null ? "" : store.byId("papers", paperId).getString("groupId");
        if (MOCK_GROUP.equals(group)) {
            return mockChildScore(store, userId).of(child);
        }
        if ("anscard".equals(group)) {
            JSONObject answer = anscardAnswer(store, userId, child.get("id"));
            return answer == null ? null : marked(child, answer.getString("answer"));
        }
        if ("qrcode".equals(group)) {
            JSONObject self = store.filter("selfScores", s -> Store.same(s.get("userId"), userId) && Store.same(s.get("childId"), child.get("id")))
                    .stream().findFirst().orElse(null);
            return self == null ? null : self.getIntValue("score");
        }
        String number = numberOf(store, user);
        JSONObject answer = number == null ? null : answer(store, number, child.get("id"));
        return answer == null ? null : answer.getIntValue("score");
    }

    /** What the user answered on one child, as text ("" when nothing). */
    private static String answerTextOf(Store store, JSONObject user, JSONObject question, JSONObject child) {
        String userId = String.valueOf(user.get("id"));
        JSONObject found = store.filter("ultimateAnswers", a -> Store.same(a.get("userId"), userId) && Store.same(a.get("childId"), child.get("id")))
                .stream().findFirst().orElse(null);
        if (found == null) {
            found = anscardAnswer(store, userId, child.get("id"));
        }
        if (found == null) {
            found = store.filter("planAnswers", a -> Store.same(a.get("userId"), userId) && Store.same(a.get("childId"), child.get("id")))
                    .stream().findFirst().orElse(null);
        }
        if (found == null && numberOf(store, user) != null) {
            found = answer(store, numberOf(store, user), child.get("id"));
        }
        return found == null || found.getString("answer") == null ? "" : found.getString("answer").replace(",", "");
    }

    /** Full marks when a choice answer equals the solution (letters in any order), else 0. */
    private static int marked(JSONObject child, String answer) {
        char[] given = (answer == null ? "" : answer.replace(",", "")).toCharArray();
        char[] right = child.getString("solution").toCharArray();
        Arrays.sort(given);
        Arrays.sort(right);
        return Arrays.equals(given, right) ? child.getIntValue("perfectScore") : 0;
    }

    private static boolean isChoice(JSONObject child) {
        return child.getJSONArray("choices") != null;
    }

    /** A question as QuestionDetail reads it, with the user's scores and the neighbours in its paper. */
    private static JSONObject questionDetail(Store store, JSONObject user, JSONObject question) {
        JSONObject detail = new JSONObject(true);
        for (String key : new String[]{"id", "printId", "context", "typeId", "typeName", "paperId"}) {
            detail.put(key, question.get(key));
        }
        detail.put("detailTypeId", question.getIntValue("typeId"));
        JSONArray children = new JSONArray();
        int perfect = 0;
        int scored = 0;
        boolean allScored = true;
        for (JSONObject child : children(question)) {
            Integer score = user == null ? null : scoreOf(store, user, question, child);
            String answer = user == null ? "" : answerTextOf(store, user, question, child);
            perfect += child.getIntValue("perfectScore");
            scored += score == null ? 0 : score;
            allScored &= score != null;
            children.add(childDetail(child, question, score, answer)
                    .fluentPut("knowledgePointRate", pointRates(store, user, child)));
        }
        detail.put("perfectScore", perfect);
        detail.put("answerScore", scored);
        detail.put("notchoiceFinished", allScored ? "Y" : "N");
        detail.put("children", children);
        detail.put("pictures", new JSONArray());
        detail.put("video", new JSONObject(true).fluentPut("id", 0));
        detail.put("knowledgePointRate", new JSONArray());
        List<JSONObject> siblings = questions(store, question.getString("paperId"));
        int at = siblings.indexOf(question);
        JSONObject last = at > 0 ? siblings.get(at - 1) : null;
        JSONObject next = at >= 0 && at < siblings.size() - 1 ? siblings.get(at + 1) : null;
        JSONObject paper = store.byId("papers", question.getString("paperId"));
        String stamp = paper == null || paper.getString("timeStamp") == null ? "0" : paper.getString("timeStamp");
        detail.put("lastQuestionId", last == null ? 0 : last.getIntValue("id"));
        detail.put("nextQuestionId", next == null ? 0 : next.getIntValue("id"));
        detail.put("lastQuestionTimeStamp", last == null ? "" : stamp);
        detail.put("nextQuestionTimeStamp", next == null ? "" : stamp);
        List<JSONObject> lastChildren = last == null ? new ArrayList<>() : children(last);
        detail.put("lastChildPrintId", lastChildren.isEmpty() ? "" : lastChildren.get(lastChildren.size() - 1).getString("printId"));
        detail.put("nextChildPrintId", next == null ? "" : children(next).get(0).getString("printId"));
        return detail;
    }

    /**
     * The user's rate on each knowledge point of the child: in the last exam (original), over
     * everything the user has scored since (now), and everybody's in the exam (average); null
     * where there is nothing to count.
     */
    private static JSONArray pointRates(Store store, JSONObject user, JSONObject child) {
        JSONArray rates = new JSONArray();
        String number = user == null ? null : numberOf(store, user);
        for (Object point : child.getJSONArray("knowledgepoints")) {
            int[] exam = new int[2];
            int[] now = new int[2];
            int[] all = new int[2];
            for (JSONObject question : store.table("questions")) {
                for (JSONObject other : children(question)) {
                    if (!other.getJSONArray("knowledgepoints").contains(point)) {
                        continue;
                    }
                    int perfect = other.getIntValue("perfectScore");
                    for (JSONObject answer : store.where("examAnswers", "childId", other.get("id"))) {
                        all[0] += answer.getIntValue("score");
                        all[1] += perfect;
                        if (Store.same(answer.get("number"), number)) {
                            exam[0] += answer.getIntValue("score");
                            exam[1] += perfect;
                        }
                    }
                    Integer score = user == null ? null : scoreOf(store, user, question, other);
                    if (score != null) {
                        now[0] += score;
                        now[1] += perfect;
                    }
                }
            }
            rates.add(new JSONObject(true).fluentPut("knowledgePointName", String.valueOf(point))
                    .fluentPut("scoreRate", rate(now)).fluentPut("scoreRateOriginal", rate(exam))
                    .fluentPut("scoreRateAverage", rate(all)));
        }
        return rates;
    }

    private static Integer rate(int[] sum) {
        return sum[1] == 0 ? null : (int) Math.round(sum[0] * 100.0 / sum[1]);
    }

    private static JSONObject childDetail(JSONObject child, JSONObject question, Integer score, String answer) {
        JSONObject detail = new JSONObject(true);
        int id = child.getIntValue("id");
        detail.put("id", id);
        detail.put("questionChildId", id);
        detail.put("printId", child.getString("printId"));
        detail.put("sequence", children(question).indexOf(child) + 1);
        detail.put("typeId", question.getIntValue("typeId"));
        detail.put("typeName", question.getString("typeName"));
        detail.put("context", child.getString("context") == null ? "" : child.getString("context"));
        detail.put("perfectScore", child.getIntValue("perfectScore"));
        detail.put("answerScore", score);
        detail.put("difficulty", child.getDoubleValue("difficulty"));
        detail.put("solution", child.getString("solution"));
        detail.put("analysis", child.getString("analysis"));
        detail.put("knowledgepoints", child.getJSONArray("knowledgepoints"));
        detail.put("knowledgepointNames", String.join("、", child.getJSONArray("knowledgepoints").toJavaList(String.class)));
        detail.put("finish", score == null ? "N" : "Y");
        JSONArray scoreList = new JSONArray();
        for (int s = 0; s <= child.getIntValue("perfectScore"); s++) {
            scoreList.add(s);
        }
        detail.put("scoreList", scoreList);
        detail.put("choices", choices(child, answer));
        detail.put("anscardUrls", new JSONArray());
        detail.put("pictures", new JSONArray());
        return detail;
    }

    /** The child's choices A, B, C... with the right ones and the ones the user picked marked. */
    private static JSONArray choices(JSONObject child, String answer) {
        JSONArray choices = new JSONArray();
        JSONArray contents = child.getJSONArray("choices");
        if (contents == null) {
            return choices;
        }
        for (int i = 0; i < contents.size(); i++) {
            String letter = LETTERS[i];
            choices.add(new JSONObject(true)
                    .fluentPut("id", child.getIntValue("id") * 10 + i + 1)
                    .fluentPut("choice", letter)
                    .fluentPut("content", "<p>" + contents.getString(i) + "</p>")
                    .fluentPut("correct", child.getString("solution").contains(letter))
                    .fluentPut("answer", answer != null && answer.contains(letter))
                    .fluentPut("analysis", "")
                    .fluentPut("paperQuestionChildId", String.valueOf(child.getIntValue("id"))));
        }
        return choices;
    }

    private Object testSubjects(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        String number = numberOf(store, user);
        JSONObject exam = number == null ? null : examRow(store, number);
        if (exam == null) {
            return call.error("1", "暂无考试试卷");
        }
        JSONArray subjects = new JSONArray();
        for (JSONObject paper : papers(store, exam.getString("groupId"))) {
            subjects.add(new JSONObject(true).fluentPut("id", paper.getIntValue("subjectId")).fluentPut("name", paper.getString("subjectName")));
        }
        return call.ok().fluentPut("subjects", subjects);
    }

    private Object questionTypeScores(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONObject paper = reviewPaper(store, user, call.param("subjectId"));
        if (paper == null) {
            return call.error("1", "暂无该科目的试卷");
        }
        Map<String, float[]> byType = new LinkedHashMap<>();
        Map<String, Integer> typeIds = new LinkedHashMap<>();
        boolean marked = false;
        for (JSONObject question : questions(store, paper.getString("id"))) {
            float[] sum = byType.computeIfAbsent(question.getString("typeName"), k -> new float[2]);
            typeIds.put(question.getString("typeName"), question.getIntValue("typeId"));
            for (JSONObject child : children(question)) {
                Integer score = scoreOf(store, user, question, child);
                marked |= score != null;
                sum[0] += score == null ? 0 : score;
                sum[1] += child.getIntValue("perfectScore");
            }
        }
        // A student marked only per paper has no marks per question type: the whole paper's score.
        String number = numberOf(store, user);
        Integer whole = marked || number == null ? null : paperScore(store, number, paper.getString("id"));
        if (whole != null) {
            byType.clear();
            byType.put("全卷", new float[]{whole, fullMarks(store, paper.getString("id"))});
            typeIds.put("全卷", 0);
        }
        JSONArray scores = new JSONArray();
        for (Map.Entry<String, float[]> entry : byType.entrySet()) {
            scores.add(new JSONObject(true).fluentPut("typeId", typeIds.get(entry.getKey())).fluentPut("typeName", entry.getKey())
                    .fluentPut("score", entry.getValue()[0]).fluentPut("perfectScore", entry.getValue()[1])
                    .fluentPut("scoreRate", percent(entry.getValue()[0], entry.getValue()[1])));
        }
        return call.ok().fluentPut("scores", scores);
    }

    /** Scans of the seeded answer cards, one small picture per exam paper and student with marks. */
    private static void keepAnswerCardScans(Store store) {
        for (JSONObject answer : store.table("examAnswers")) {
            JSONObject question = questionOfChild(store, answer.get("childId"));
            String path = "files/anscard/" + answer.getString("number") + "-" + question.getString("paperId") + ".png";
            if (store.blob(path) == null) {
                store.putBlob(path, png(question.getString("paperId").hashCode()), "image/png");
            }
        }
    }

    private static byte[] png(int seed) {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 60; x++) {
                image.setRGB(x, y, y % 10 == 0 ? 0x333333 : 0xF0F0F0 ^ (seed & 0x0F0F0F));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private Object answerCards(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONObject paper = reviewPaper(store, user, call.param("subjectId"));
        String path = paper == null ? null : "files/anscard/" + numberOf(store, user) + "-" + paper.getString("id") + ".png";
        if (path == null || store.blob(path) == null) {
            return call.error("1", "暂无答题卡");
        }
        return call.ok().fluentPut("anscardUrl1", call.baseUrl() + path).fluentPut("anscardUrl2", "");
    }

    private Object reviewQuestions(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONObject paper = reviewPaper(store, user, call.param("subjectId"));
        if (paper == null) {
            return call.error("1", "暂无该科目的试题");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject question : call.page(questions(store, paper.getString("id")), "pageNumber", "pageSize", 1, 10)) {
            List<String> points = new ArrayList<>();
            for (JSONObject child : children(question)) {
                for (Object point : child.getJSONArray("knowledgepoints")) {
                    if (!points.contains(String.valueOf(point))) {
                        points.add(String.valueOf(point));
                    }
                }
            }
            rows.add(new JSONObject(true).fluentPut("id", question.getIntValue("id")).fluentPut("printId", question.getString("printId"))
                    .fluentPut("context", question.getString("context")).fluentPut("knowledgepoints", points)
                    .fluentPut("groupName", question.getString("groupName")).fluentPut("typeName", question.getString("typeName"))
                    .fluentPut("typeId", question.getIntValue("typeId")));
        }
        return call.ok().fluentPut("questions", rows).fluentPut("medalCode", "");
    }

    private Object reviewQuestion(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject question = call.store().byId("questions", call.param("questionId"));
        if (question == null) {
            return call.error("1", "试题不存在");
        }
        return call.ok().fluentPut("question", questionDetail(call.store(), user, question));
    }

    // ---------------------------------------------------------------- QR-code papers

    private Object qrQuestion(Call call) {
        Store store = call.store();
        JSONObject question = store.byId("questions", call.param("questionId"));
        if (question == null || !Store.same(question.get("paperId"), call.param("paperId"))) {
            return call.error("1", "未找到该试题");
        }
        return call.ok().fluentPut("question", questionDetail(store, call.user(), question));
    }

    private Object qrScoreSubmit(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONObject question = store.byId("questions", call.param("questionId"));
        JSONArray childIds = call.json.getJSONArray("childIds");
        JSONArray scores = call.json.getJSONArray("scores");
        if (question == null || childIds == null || scores == null || childIds.size() != scores.size()) {
            return call.error("1", "提交的分数有误");
        }
        for (int i = 0; i < childIds.size(); i++) {
            JSONObject child = child(question, childIds.get(i));
            int score = scores.getIntValue(i);
            if (child == null || score < 0 || score > child.getIntValue("perfectScore")) {
                return call.error("1", "提交的分数有误");
            }
        }
        for (int i = 0; i < childIds.size(); i++) {
            Object childId = childIds.get(i);
            store.remove("selfScores", s -> Store.same(s.get("userId"), user.get("id")) && Store.same(s.get("childId"), childId));
            store.insert("selfScores", new JSONObject(true).fluentPut("userId", String.valueOf(user.get("id")))
                    .fluentPut("childId", child(question, childId).getIntValue("id")).fluentPut("score", scores.getIntValue(i)));
        }
        return call.ok();
    }

    // ---------------------------------------------------------------- mistakes

    /** The children the student lost marks on, in one subject (or all), mastered or not, by serial (child id). */
    static List<JSONObject[]> mistakes(Store store, String number, String subjectId, boolean mastered) {
        List<JSONObject[]> mistakes = new ArrayList<>();
        JSONObject exam = number == null ? null : examRow(store, number);
        if (exam == null) {
            return mistakes;
        }
        for (JSONObject paper : papers(store, exam.getString("groupId"))) {
            if (subjectId != null && !Store.same(paper.get("subjectId"), subjectId)) {
                continue;
            }
            for (JSONObject question : questions(store, paper.getString("id"))) {
                for (JSONObject child : children(question)) {
                    JSONObject answer = answer(store, number, child.get("id"));
                    if (answer == null || answer.getIntValue("score") >= child.getIntValue("perfectScore")) {
                        continue;
                    }
                    boolean done = !store.filter("masteredMistakes", m -> Store.same(m.get("number"), number)
                            && Store.same(m.get("childId"), child.get("id"))).isEmpty();
                    if (done == mastered) {
                        mistakes.add(new JSONObject[]{paper, question, child, answer});
                    }
                }
            }
        }
        mistakes.sort(Comparator.comparingInt(m -> m[2].getIntValue("id")));
        return mistakes;
    }

    /** The number the request names, when it is the user's own. */
    private static String ownNumber(Call call, JSONObject user) {
        String number = numberOf(call.store(), user);
        return number != null && number.equals(call.param("number")) ? number : null;
    }

    private Object mistakeSubjects(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        String number = ownNumber(call, user);
        JSONObject exam = number == null ? null : examRow(store, number);
        if (exam == null) {
            return call.error("20001", "您还没有绑定考号");
        }
        JSONArray subjects = new JSONArray();
        for (JSONObject paper : papers(store, exam.getString("groupId"))) {
            String subjectId = paper.getString("subjectId");
            int done = mistakes(store, number, subjectId, true).size();
            int open = mistakes(store, number, subjectId, false).size();
            subjects.add(new JSONObject(true).fluentPut("subjectId", subjectId).fluentPut("subjectName", paper.getString("subjectName"))
                    .fluentPut("completeCount", String.valueOf(done)).fluentPut("total", String.valueOf(done + open)));
        }
        return call.ok().fluentPut("subjectMistakes", subjects);
    }

    /** Everybody's score rate on a child, in percent, from the students marked per question. */
    private static double averageRate(Store store, JSONObject child) {
        List<JSONObject> marks = store.where("examAnswers", "childId", child.get("id"));
        double sum = marks.stream().mapToInt(a -> a.getIntValue("score")).sum();
        return marks.isEmpty() ? 0 : Math.round(sum * 1000 / (marks.size() * child.getDoubleValue("perfectScore"))) / 10.0;
    }

    private Object mistakeList(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        String number = ownNumber(call, user);
        if (number == null) {
            return call.error("20001", "您还没有绑定考号");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject[] mistake : mistakes(store, number, call.param("subjectId"), "true".equals(call.param("complete")))) {
            JSONObject question = mistake[1];
            JSONObject child = mistake[2];
            boolean several = children(question).size() > 1;
            rows.add(new JSONObject(true).fluentPut("paperId", mistake[0].getString("id")).fluentPut("serial", child.getIntValue("id"))
                    .fluentPut("printId", child.getString("printId"))
                    .fluentPut("parentContext", several ? question.getString("context") : "")
                    .fluentPut("context", several ? question.getString("context") + child.getString("context") : question.getString("context"))
                    .fluentPut("groupName", question.getString("groupName")).fluentPut("typeName", question.getString("typeName"))
                    .fluentPut("scoreRate", averageRate(store, child)).fluentPut("knowledgepoints", child.getJSONArray("knowledgepoints")));
        }
        return call.ok().fluentPut("mistakes", rows);
    }

    /**
     * One mistake: the one at curSerial, or the one after preSerial in the same list (code "2"
     * when there is none). Raw caller: it needs code and message, and every data key.
     */
    private Object mistakeDetail(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        String number = ownNumber(call, user);
        if (number == null) {
            return call.error("20001", "您还没有绑定考号");
        }
        boolean mastered = "true".equals(call.param("complete"));
        List<JSONObject[]> list = mistakes(store, number, call.param("subjectId"), mastered);
        JSONObject[] found = null;
        if (call.param("curSerial") != null) {
            for (JSONObject[] mistake : list) {
                if (Store.same(mistake[2].get("id"), call.param("curSerial"))) {
                    found = mistake;
                }
            }
            if (found == null) {
                return call.error("1", "没有找到这道错题");
            }
        } else {
            int after = call.intParam("preSerial", 0);
            for (JSONObject[] mistake : list) {
                if (found == null && mistake[2].getIntValue("id") > after) {
                    found = mistake;
                }
            }
            if (found == null) {
                return call.error("2", "已经是最后一道错题了");
            }
        }
        JSONObject paper = found[0];
        JSONObject question = found[1];
        JSONObject child = found[2];
        boolean several = children(question).size() > 1;
        JSONObject data = new JSONObject(true);
        data.put("parentContext", several ? question.getString("context") : "");
        data.put("context", several ? child.getString("context") : question.getString("context"));
        data.put("path", paper.getString("subjectName") + " / " + question.getString("groupName"));
        data.put("score", String.valueOf(found[3].getIntValue("score")));
        data.put("perfectScore", String.valueOf(child.getIntValue("perfectScore")));
        data.put("solution", isChoice(child) ? child.getString("solution") : child.getString("solution"));
        data.put("content", found[3].getString("answer"));
        data.put("serial", String.valueOf(child.getIntValue("id")));
        data.put("analysis", child.getString("analysis"));
        data.put("status", mastered ? "1" : "0");
        // An answer handed in as pictures (the answer row's answerPictures, paths on this stand-in) shows them: type "2".
        JSONArray pictures = new JSONArray();
        JSONArray paths = found[3].getJSONArray("answerPictures");
        for (int i = 0; paths != null && i < paths.size(); i++) {
            pictures.add(call.baseUrl() + paths.getString(i));
        }
        data.put("answerType", pictures.isEmpty() ? "1" : "2");
        data.put("answerPictures", pictures);
        data.put("medalCode", "");
        return call.ok(data);
    }

    private Object finishMistake(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        String number = numberOf(store, user);
        String childId = call.param("childId");
        boolean isMistake = false;
        for (JSONObject[] mistake : mistakes(store, number, null, false)) {
            isMistake |= Store.same(mistake[2].get("id"), childId) && Store.same(mistake[0].get("id"), call.param("paperId"));
        }
        if (!isMistake) {
            return call.error("1", "这道错题已经掌握了");
        }
        store.insert("masteredMistakes", new JSONObject(true).fluentPut("number", number).fluentPut("childId", Integer.parseInt(childId)));
        // The plan tasks that hold this mistake are done with it.
        for (JSONObject task : store.filter("planTasks", t -> Store.same(t.get("userId"), user.get("id"))
                && "mistake".equals(t.getString("kind")) && Store.same(t.get("refId"), childId) && !"Y".equals(t.getString("studyFinished")))) {
            StudyRoutes.finishTask(store, task, Store.same(task.get("id"), call.param("planMistakeId")) ? call.intParam("studyMinute", 1) : 0);
        }
        JSONObject planMistake = planTask(store, user, call.param("planMistakeId"), "mistake");
        int left = planMistake != null ? leftOfDay(store, planMistake) : mistakes(store, number, null, false).size();
        return call.ok(new JSONObject(true).fluentPut("medalCode", "").fluentPut("notStudyCountWithoutCourse", left));
    }

    /** The user's own plan task of that kind (study's table planTasks), or null. */
    private static JSONObject planTask(Store store, JSONObject user, Object id, String kind) {
        JSONObject task = id == null ? null : store.byId("planTasks", id);
        return task == null || !Store.same(task.get("userId"), user.get("id")) || !kind.equals(task.getString("kind")) ? null : task;
    }

    /** What is left of the task's plan on the task's day, but its courses. */
    private static int leftOfDay(Store store, JSONObject task) {
        return store.filter("planTasks", t -> Store.same(t.get("planId"), task.get("planId")) && Store.same(t.get("day"), task.get("day"))
                && !"course".equals(t.getString("kind")) && !"Y".equals(t.getString("studyFinished"))).size();
    }

    // ---------------------------------------------------------------- study-plan questions

    private Object planQuestion(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONObject planQuestion = planTask(store, user, call.param("planQuestionId"), "question");
        if (planQuestion == null) {
            return call.error("1", "考案中没有这道题");
        }
        JSONObject question = store.byId("questions", planQuestion.get("refId"));
        JSONObject detail = questionDetail(store, user, question);
        // Scores here are the user's own in this plan.
        int scored = 0;
        boolean allScored = true;
        for (Object item : detail.getJSONArray("children")) {
            JSONObject child = (JSONObject) item;
            JSONObject answer = store.filter("planAnswers", a -> Store.same(a.get("planQuestionId"), planQuestion.get("id"))
                    && Store.same(a.get("childId"), child.get("id"))).stream().findFirst().orElse(null);
            Integer score = answer == null || !answer.containsKey("score") ? null : answer.getInteger("score");
            child.put("answerScore", score);
            child.put("finish", score == null ? "N" : "Y");
            scored += score == null ? 0 : score;
            allScored &= score != null;
        }
        detail.put("answerScore", scored);
        detail.put("notchoiceFinished", allScored ? "Y" : "N");
        return call.ok().fluentPut("question", detail)
                .fluentPut("notStudyCountWithoutCourse", leftOfDay(store, planQuestion));
    }

    /** Choice answers are marked against the solution; other children take the scores the student gives. */
    private Object finishPlanQuestion(Call call, boolean choice) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONObject planQuestion = planTask(store, user, call.param("planQuestionId"), "question");
        JSONArray childIds = call.json.getJSONArray("childIds");
        JSONArray values = call.json.getJSONArray(choice ? "answers" : "scores");
        if (planQuestion == null || childIds == null || values == null || childIds.size() != values.size() || childIds.isEmpty()) {
            return call.error("1", "提交的答案有误");
        }
        JSONObject question = store.byId("questions", planQuestion.get("refId"));
        for (int i = 0; i < childIds.size(); i++) {
            JSONObject child = child(question, childIds.get(i));
            if (child == null || (!choice && (values.getIntValue(i) < 0 || values.getIntValue(i) > child.getIntValue("perfectScore")))) {
                return call.error("1", "提交的答案有误");
            }
        }
        for (int i = 0; i < childIds.size(); i++) {
            JSONObject child = child(question, childIds.get(i));
            store.remove("planAnswers", a -> Store.same(a.get("planQuestionId"), planQuestion.get("id")) && Store.same(a.get("childId"), child.get("id")));
            JSONObject row = new JSONObject(true).fluentPut("userId", String.valueOf(user.get("id")))
                    .fluentPut("planQuestionId", planQuestion.getIntValue("id")).fluentPut("childId", child.getIntValue("id"));
            if (choice) {
                row.put("answer", values.getString(i));
                row.put("score", marked(child, values.getString(i)));
            } else {
                row.put("score", values.getIntValue(i));
            }
            store.insert("planAnswers", row);
        }
        // The task is done, with the time spent and the rate of the marks held for it.
        int scored = 0;
        int perfect = 0;
        for (JSONObject child : children(question)) {
            JSONObject answer = store.filter("planAnswers", a -> Store.same(a.get("planQuestionId"), planQuestion.get("id"))
                    && Store.same(a.get("childId"), child.get("id"))).stream().findFirst().orElse(null);
            scored += answer == null ? 0 : answer.getIntValue("score");
            perfect += child.getIntValue("perfectScore");
        }
        StudyRoutes.finishTask(store, planQuestion, Math.max(1, call.intParam("studyMinute", 1)));
        planQuestion.put("scoreRate", perfect == 0 ? 0 : scored * 100 / perfect);
        return call.ok().fluentPut("notStudyCountWithoutCourse", leftOfDay(store, planQuestion));
    }

    // ---------------------------------------------------------------- online mock tests

    /** Whether the user owns the mock paper's product, by the shop's rule (a paid order of it). */
    private static boolean owns(Store store, Object userId, JSONObject paper) {
        return ShopRoutes.owns(store, userId, paper.get("productId"));
    }

    private static List<JSONObject> mockAnswers(Store store, String userId, String paperId) {
        return store.filter("ultimateAnswers", a -> Store.same(a.get("userId"), userId) && Store.same(a.get("paperId"), paperId));
    }

    /** The user's mark on a handed-in mock paper, or null when it was not handed in. */
    private static Integer mockScore(Store store, String userId, String paperId) {
        if (mockAnswers(store, userId, paperId).isEmpty()) {
            return null;
        }
        ChildScore score = mockChildScore(store, userId);
        return paperChildren(store, paperId).stream().mapToInt(c -> score.of(c) == null ? 0 : score.of(c)).sum();
    }

    private static ChildScore mockChildScore(Store store, String userId) {
        return child -> {
            JSONObject answer = store.filter("ultimateAnswers", a -> Store.same(a.get("userId"), userId)
                    && Store.same(a.get("childId"), child.get("id"))).stream().findFirst().orElse(null);
            return answer == null ? null : marked(child, answer.getString("answer"));
        };
    }

    private static JSONObject mockRow(Store store, JSONObject paper) {
        JSONObject product = store.byId("products", paper.get("productId"));
        return new JSONObject(true).fluentPut("id", paper.getIntValue("productId"))
                .fluentPut("name", paper.getString("name"))
                .fluentPut("paperId", paper.getString("id"))
                .fluentPut("subjectId", paper.getIntValue("subjectId"))
                .fluentPut("subjectName", paper.getString("subjectName"))
                .fluentPut("productId", paper.getIntValue("productId"))
                .fluentPut("price", product == null ? 0 : product.getDoubleValue("discountPrice"));
    }

    private Object mockProducts(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONArray rows = new JSONArray();
        List<JSONObject> papers = papers(store, MOCK_GROUP);
        for (JSONObject paper : papers) {
            if (!owns(store, user.get("id"), paper)) {
                rows.add(mockRow(store, paper));
            }
        }
        return call.ok(rows).fluentPut("utCount", papers.size());
    }

    private Object myMockTests(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONArray rows = new JSONArray();
        for (JSONObject paper : papers(store, MOCK_GROUP)) {
            if (owns(store, user.get("id"), paper)) {
                boolean handedIn = !mockAnswers(store, String.valueOf(user.get("id")), paper.getString("id")).isEmpty();
                rows.add(mockRow(store, paper).fluentPut("ultimateTestStatus", handedIn ? 1 : 0));
            }
        }
        return call.ok(rows);
    }

    private Object mockPaper(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONObject paper = store.byId("papers", call.param("paperId"));
        if (paper == null || !MOCK_GROUP.equals(paper.getString("groupId")) || !owns(store, user.get("id"), paper)) {
            return call.error("1", "您还没有购买该科目的模考");
        }
        String paperId = paper.getString("id");
        JSONArray questions = new JSONArray();
        for (JSONObject question : questions(store, paperId)) {
            JSONArray children = new JSONArray();
            int score = 0;
            int sequence = 0;
            for (JSONObject child : children(question)) {
                JSONArray choices = new JSONArray();
                for (Object choice : choices(child, "")) {
                    JSONObject row = (JSONObject) choice;
                    row.remove("correct");
                    row.remove("answer");
                    choices.add(row);
                }
                score += child.getIntValue("perfectScore");
                children.add(new JSONObject(true)
                        .fluentPut("id", String.valueOf(child.getIntValue("id")))
                        .fluentPut("questionChildId", String.valueOf(child.getIntValue("id")))
                        .fluentPut("type", child.getBooleanValue("multiple") ? "MANY_CHOICE" : "SINGLE_CHOICE")
                        .fluentPut("context", child.getString("context") == null ? question.getString("context") : child.getString("context"))
                        .fluentPut("choices", choices)
                        .fluentPut("printId", child.getString("printId"))
                        .fluentPut("sequence", ++sequence)
                        .fluentPut("score", String.valueOf(child.getIntValue("perfectScore")))
                        .fluentPut("solution", child.getString("solution"))
                        .fluentPut("analysis", child.getString("analysis"))
                        .fluentPut("difficulty", String.valueOf(child.getDoubleValue("difficulty")))
                        .fluentPut("answerRows", "0")
                        .fluentPut("parentPrintId", question.getString("printId"))
                        .fluentPut("paperQuestionParentId", String.valueOf(question.getIntValue("id")))
                        .fluentPut("pictures", new JSONArray()));
            }
            questions.add(new JSONObject(true)
                    .fluentPut("id", String.valueOf(question.getIntValue("id")))
                    .fluentPut("questionId", String.valueOf(question.getIntValue("id")))
                    .fluentPut("paperId", paperId)
                    .fluentPut("subjectId", paper.getString("subjectId"))
                    .fluentPut("printId", question.getString("printId"))
                    .fluentPut("type", question.getString("typeName"))
                    .fluentPut("sequence", question.getIntValue("sequence"))
                    .fluentPut("score", String.valueOf(score))
                    .fluentPut("context", question.getString("context"))
                    .fluentPut("pictures", new JSONArray())
                    .fluentPut("children", children));
        }
        JSONObject section = new JSONObject(true).fluentPut("id", 1).fluentPut("paperId", paperId).fluentPut("sequence", 1)
                .fluentPut("name", "一、选择题").fluentPut("level", "LEVEL_TWO").fluentPut("totalScore", fullMarks(store, paperId))
                .fluentPut("questions", questions);
        JSONObject body = new JSONObject(true).fluentPut("id", paperId).fluentPut("name", paper.getString("name"))
                .fluentPut("title", paper.getString("name")).fluentPut("status", "1").fluentPut("type", "ULTIMATE_TEST")
                .fluentPut("sections", new JSONArray().fluentAdd(section));
        return call.ok().fluentPut("paper", body);
    }

    private Object mockAnswers(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONArray answers = call.json.getJSONArray("answerList");
        if (answers == null || answers.isEmpty()) {
            return call.error("1", "没有收到答案");
        }
        String paperId = answers.getJSONObject(0).getString("paperId");
        JSONObject paper = store.byId("papers", paperId);
        if (paper == null || !MOCK_GROUP.equals(paper.getString("groupId")) || !owns(store, user.get("id"), paper)) {
            return call.error("1", "您还没有购买该科目的模考");
        }
        List<JSONObject> children = paperChildren(store, paperId);
        for (Object item : answers) {
            JSONObject answer = (JSONObject) item;
            if (children.stream().noneMatch(c -> Store.same(c.get("id"), answer.get("childId")))) {
                return call.error("1", "答案与试卷不符");
            }
        }
        String userId = String.valueOf(user.get("id"));
        store.remove("ultimateAnswers", a -> Store.same(a.get("userId"), userId) && Store.same(a.get("paperId"), paperId));
        for (Object item : answers) {
            JSONObject answer = (JSONObject) item;
            store.insert("ultimateAnswers", new JSONObject(true).fluentPut("userId", userId).fluentPut("paperId", paperId)
                    .fluentPut("childId", answer.getIntValue("childId")).fluentPut("answer", answer.getString("answer")));
        }
        return call.ok();
    }

    /** How many questions the user's bought mock tests that are not yet handed in hold (0: none to take). */
    private Object mockStatus(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        int open = 0;
        for (JSONObject paper : papers(store, MOCK_GROUP)) {
            if (owns(store, user.get("id"), paper) && mockAnswers(store, String.valueOf(user.get("id")), paper.getString("id")).isEmpty()) {
                open += paperChildren(store, paper.getString("id")).size();
            }
        }
        return call.ok(open);
    }

    // ---------------------------------------------------------------- answer-card papers

    private static JSONObject anscardAnswer(Store store, String userId, Object childId) {
        return store.filter("anscardAnswers", a -> Store.same(a.get("userId"), userId) && Store.same(a.get("childId"), childId))
                .stream().findFirst().orElse(null);
    }

    private static JSONObject ownAnscardPaper(Call call, JSONObject user) {
        JSONObject paper = call.store().byId("papers", call.param("paperId"));
        return paper != null && "anscard".equals(paper.getString("groupId")) ? paper : null;
    }

    private Object anscardPapers(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        String userId = String.valueOf(user.get("id"));
        JSONArray rows = new JSONArray();
        for (JSONObject owner : store.where("anscardOwners", "userId", userId)) {
            JSONObject paper = store.byId("papers", owner.get("paperId"));
            List<JSONObject> children = paperChildren(store, paper.getString("id"));
            int submitted = 0;
            int correct = 0;
            for (JSONObject child : children) {
                JSONObject answer = anscardAnswer(store, userId, child.get("id"));
                submitted += answer == null ? 0 : 1;
                correct += answer != null && marked(child, answer.getString("answer")) > 0 ? 1 : 0;
            }
            rows.add(new JSONObject(true).fluentPut("paperId", paper.getString("id")).fluentPut("paperName", paper.getString("name"))
                    .fluentPut("questionTotalCount", children.size()).fluentPut("questionSubmitCount", submitted)
                    .fluentPut("questionCorrectCount", correct).fluentPut("questionMistakeCount", submitted - correct)
                    .fluentPut("questionCorrectRate", submitted == 0 ? 0 : Math.round(correct * 1000.0 / submitted) / 10.0));
        }
        return call.ok(rows);
    }

    private Object anscardReviewList(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONObject paper = ownAnscardPaper(call, user);
        if (paper == null) {
            return call.error("1", "未查询到试卷信息");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject question : questions(store, paper.getString("id"))) {
            for (JSONObject child : children(question)) {
                JSONObject answer = anscardAnswer(store, String.valueOf(user.get("id")), child.get("id"));
                rows.add(new JSONObject(true).fluentPut("questionId", question.getIntValue("id")).fluentPut("paperId", paper.getString("id"))
                        .fluentPut("childId", child.getIntValue("id")).fluentPut("sequence", question.getIntValue("sequence"))
                        .fluentPut("optionCount", child.getJSONArray("choices") == null ? 0 : child.getJSONArray("choices").size())
                        .fluentPut("answer", answer == null ? "" : answer.getString("answer"))
                        .fluentPut("solution", child.getString("solution")));
            }
        }
        return call.ok(call.page(rows, "pageNumber", "pageSize", 1, 10));
    }

    private Object anscardQuestion(Call call) {
        return reviewQuestion(call);
    }

    private Object anscardPages(Call call) {
        JSONObject paper = ownAnscardPaper(call, call.user());
        if (call.user() == null) {
            return call.notSignedIn();
        }
        if (paper == null) {
            return call.error("1", "未获取到页码信息");
        }
        JSONArray pages = new JSONArray();
        List<JSONObject> questions = questions(call.store(), paper.getString("id"));
        for (int index : questions.stream().mapToInt(ScoreRoutes::anscardPage).distinct().sorted().toArray()) {
            int options = questions.stream().filter(q -> anscardPage(q) == index).flatMap(q -> children(q).stream())
                    .mapToInt(c -> c.getJSONArray("choices") == null ? 0 : c.getJSONArray("choices").size()).max().orElse(4);
            pages.add(new JSONObject(true).fluentPut("name", "第" + index + "页").fluentPut("anscardIndex", index)
                    .fluentPut("optionCount", options).fluentPut("paperId", paper.getString("id")));
        }
        return call.ok(pages);
    }

    /** The answer-card page a question is printed on (its anscardIndex, else the first). */
    private static int anscardPage(JSONObject question) {
        return question.containsKey("anscardIndex") ? question.getIntValue("anscardIndex") : 1;
    }

    private Object anscardInfo(Call call) {
        JSONObject paper = ownAnscardPaper(call, call.user());
        if (call.user() == null) {
            return call.notSignedIn();
        }
        int index = call.intParam("index", 1);
        List<JSONObject> questions = paper == null ? new ArrayList<>() : questions(call.store(), paper.getString("id")).stream()
                .filter(q -> anscardPage(q) == index).collect(Collectors.toList());
        if (questions.isEmpty()) {
            return call.error("1", "未获取到答题卡信息");
        }
        JSONArray coordinates = new JSONArray();
        for (JSONObject question : questions) {
            for (JSONObject child : children(question)) {
                coordinates.add(new JSONObject(true).fluentPut("printId", child.getString("printId"))
                        .fluentPut("paperQuestionIds", String.valueOf(child.getIntValue("id")))
                        .fluentPut("optionCount", child.getJSONArray("choices") == null ? 0 : child.getJSONArray("choices").size())
                        .fluentPut("sequence", question.getIntValue("sequence"))
                        .fluentPut("choices", Arrays.asList(LETTERS).subList(0, child.getJSONArray("choices") == null ? 0 : child.getJSONArray("choices").size())));
            }
        }
        return call.ok(new JSONObject(true).fluentPut("recognitionCoordinates", coordinates));
    }

    private Object anscardSubmit(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONObject paper = ownAnscardPaper(call, user);
        JSONArray answers = call.json.getJSONArray("answerList");
        if (paper == null || answers == null || answers.isEmpty()) {
            return call.error("1", "答案提交失败，请重试");
        }
        String userId = String.valueOf(user.get("id"));
        String paperId = paper.getString("id");
        List<JSONObject> children = paperChildren(store, paperId);
        for (Object item : answers) {
            JSONObject answer = (JSONObject) item;
            if (children.stream().noneMatch(c -> Store.same(c.get("id"), answer.get("childId")))) {
                return call.error("1", "答案与试卷不符");
            }
        }
        for (Object item : answers) {
            JSONObject answer = (JSONObject) item;
            store.remove("anscardAnswers", a -> Store.same(a.get("userId"), userId) && Store.same(a.get("childId"), answer.get("childId")));
            store.insert("anscardAnswers", new JSONObject(true).fluentPut("userId", userId).fluentPut("paperId", paperId)
                    .fluentPut("childId", answer.getIntValue("childId")).fluentPut("answer", answer.getString("answer")));
        }
        if (store.filter("anscardOwners", o -> Store.same(o.get("userId"), userId) && Store.same(o.get("paperId"), paperId)).isEmpty()) {
            store.insert("anscardOwners", new JSONObject(true).fluentPut("userId", userId).fluentPut("paperId", paperId));
        }
        return call.ok();
    }

    private Object anscardReport(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        JSONObject paper = ownAnscardPaper(call, user);
        if (paper == null) {
            return call.error("1", "未获取有效考案结果，请先提交客观题答案");
        }
        String userId = String.valueOf(user.get("id"));
        String paperId = paper.getString("id");
        List<JSONObject> children = paperChildren(store, paperId);
        int submitted = 0;
        int correct = 0;
        for (JSONObject child : children) {
            JSONObject answer = anscardAnswer(store, userId, child.get("id"));
            submitted += answer == null ? 0 : 1;
            correct += answer != null && marked(child, answer.getString("answer")) > 0 ? 1 : 0;
        }
        if (submitted == 0) {
            return call.error("1", "未获取有效考案结果，请先提交客观题答案");
        }
        ChildScore mine = child -> {
            JSONObject answer = anscardAnswer(store, userId, child.get("id"));
            return answer == null ? null : marked(child, answer.getString("answer"));
        };
        List<ChildScore> everybody = store.table("anscardAnswers").stream().filter(a -> Store.same(a.get("paperId"), paperId))
                .map(a -> a.getString("userId")).distinct().map(id -> (ChildScore) child -> {
                    JSONObject answer = anscardAnswer(store, id, child.get("id"));
                    return answer == null ? null : marked(child, answer.getString("answer"));
                }).collect(Collectors.toList());
        JSONObject subject = subjectReport(store, paper, mine, everybody);
        JSONArray rates = new JSONArray();
        for (Object item : subject.getJSONArray("knowledgePointScoreRateList")) {
            JSONObject rate = (JSONObject) item;
            rates.add(new JSONObject(true).fluentPut("knowledgePointName", rate.getString("knowledgePointName"))
                    .fluentPut("scoreRate", (int) Math.round(rate.getDoubleValue("studentScoreRate")))
                    .fluentPut("scoreRateOriginal", (int) Math.round(rate.getDoubleValue("studentScoreRate")))
                    .fluentPut("scoreRateAverage", (int) Math.round(rate.getDoubleValue("averageScoreRate"))));
        }
        JSONObject data = new JSONObject(true).fluentPut("name", paper.getString("name")).fluentPut("submitCount", submitted)
                .fluentPut("correctCount", correct).fluentPut("totalCount", children.size())
                .fluentPut("questionCorrectRate", percent(correct, submitted))
                .fluentPut("knowledgePointRateList", rates)
                .fluentPut("knowledgePointRaiseList", subject.getJSONArray("knowledgePointRaiseList"))
                .fluentPut("alertKnowledgePointNameList", subject.getJSONArray("alertKnowledgePointNameList"))
                .fluentPut("raise", Integer.parseInt(subject.getString("raise")))
                .fluentPut("courseRaiseList", subject.getJSONArray("courseRaiseList"));
        return call.ok(data);
    }

    // ---------------------------------------------------------------- OSS upload signature

    /**
     * What the OSS client needs to PUT a file: the host (this stand-in), bucket, object key and a
     * signature. The file lands at <host>/<bucket>/<key>, where a PUT to an unrouted path is kept
     * and a GET serves it back; contentHostName + "/" + key is that address.
     */
    private Object uploadSignature(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String fileName = call.param("fileName");
        if (fileName == null || fileName.trim().isEmpty()) {
            return call.error("1", "文件名不能为空");
        }
        String key = ("true".equals(call.param("isUseSourceCodeAsPath")) ? call.param("sourceCode") + "/" : "")
                + ("true".equals(call.param("isUseOrigFileName")) ? fileName : UUID.randomUUID() + fileName.substring(Math.max(0, fileName.lastIndexOf('.'))));
        SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        String host = call.baseUrl().replaceFirst("^https?://", "").replaceAll("/+$", "");
        JSONObject reply = call.ok();
        // OSS itself only accepts a signature computed from the bucket's secret key over the
        // request. This value is random hex derived from no key, so an upload made with it can
        // only go to this server, which keeps the PUT without checking the signature.
        reply.put("signature", UUID.randomUUID().toString().replace("-", ""));
        reply.put("ossHostId", host);
        reply.put("bucket", "eduapp");
        reply.put("fullName", key);
        reply.put("time", gmt.format(new Date()));
        reply.put("contentType", fileName.endsWith(".png") ? "image/png" : "application/octet-stream");
        reply.put("contentHostName", call.baseUrl() + "eduapp");
        reply.put("policy", "{\"expiration\":\"" + gmt.format(new Date(System.currentTimeMillis() + 600000)) + "\"}");
        reply.put("url", call.baseUrl() + "eduapp/" + key);
        reply.put("origUrl", call.baseUrl() + "eduapp/" + key);
        reply.put("metaDatas", new JSONObject(true).fluentPut("uploader", String.valueOf(user.get("id"))));
        return reply;
    }
}
