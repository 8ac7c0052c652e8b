/*
 * Part of the backend stand-in (see BackendServer): the study routes: study plans and their
 * templates, courses with chapters and videos, lives, study groups, check-ins, medals and the study
 * data dashboard. A plan holds day-by-day tasks (table planTasks: one practice question and one
 * course a day, on the knowledge points of its template or, for a custom plan, the user's weakest
 * ones; and on the days not yet past, one of the user's open exam mistakes in the subject of the
 * day's knowledge point, while one is left). A question task's refId is a row of the scores'
 * table questions, a mistake task's refId the child (serial) of the exam question; the scores
 * routes answer and mark those tasks (api/question/*, api/mistake/finish). Plans seeded with a
 * `beginOffset` begin that many days from the day the stand-in starts; their tasks of the days
 * before today count as done.
 * What the study screens sell (courses, plans, customized plans) are rows of the shop's `products`,
 * seeded in data/study.json; a product is owned by the shop's rule (ShopRoutes.owns: a paid order).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class StudyRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int ONGOING = 1;
    private static final int FINISHED = 2;

    void register(BackendServer server) {
        startSeededPlans(server.store());
        // study plans
        server.route("api/studyplan/day/stat", this::dayStat);
        server.route("api/studyplan/today/aim/v2", this::todayAims);
        server.route("api/studyplan/template/popular", this::popularTemplates);
        server.route("api/studyplan/template/search", this::searchTemplates);
        server.route("api/studyplan/template/stat", this::templateStat);
        server.route("api/studyplan/template/knowledgepoint/info", this::templateKpInfo);
        server.route("api/studyplan/product/info", this::productInfo);
        server.route("api/studyplan/create", this::createPlan);
        server.route("api/studyplan/detail", this::planDetail);
        server.route("api/studyplan/stat", this::planStat);
        server.route("api/studyplan/kprate/get", this::planKpRate);
        server.route("api/studyplan/finish", this::finishPlan);
        server.route("api/studyplan/remove", this::removePlan);
        server.route("api/studyplan/preview", this::ongoingPlans);
        server.route("api/studyplan/search", this::finishedPlans);
        server.route("api/studyplan/status", this::templateStatus);
        server.route("api/studyplan/everyday/finish/stat", this::everydayFinishStat);
        server.route("api/paperresource/customization/list", this::customizationProducts);
        // courses
        server.route("api/Homepage/recommendCourses", this::recommendCourses);
        server.route("api/course/list", call -> courseList(call, false));
        server.route("api/course/for/target/list", call -> courseList(call, true));
        server.route("api/course/recommended/to/target", this::targetCourses);
        server.route("api/course/recommended/bycourse", this::coursesLike);
        server.route("api/course/getCourse", this::course);
        server.route("api/course/videoList", this::videoList);
        server.route("api/course/chapter/list", this::chapters);
        server.route("api/course/videoPermission", this::videoPermission);
        server.route("api/course/playVideo", this::playVideo);
        server.route("api/course/playVideo/finish", this::playVideoFinished);
        server.route("api/course/finish", this::finishCourse);
        server.route("api/course/study/record", this::recordCourseStudy);
        server.route("api/course/mylist", this::myCourses);
        // lives
        server.route("api/live/detailByUrl", this::live);
        server.route("api/live/enter", this::enterLive);
        // study groups
        server.route("api/study/group/list", call -> groups(call, false));
        server.route("api/study/group/mylist", call -> groups(call, true));
        server.route("api/study/group/detail", this::group);
        server.route("api/study/group/detail/members", this::groupMembers);
        server.route("api/study/group/join", this::joinGroup);
        server.route("api/study/group/quit", this::quitGroup);
        // check-in, medals, study data
        server.route("api/check/in/record", this::addCheckIn);
        server.route("api/check/in/list", this::checkIns);
        server.route("api/Homepage/getMedalList", this::medals);
        server.route("api/user/studydata", this::studyData);
    }

    // ---------------------------------------------------------------- plans: making them

    /** Seeded plans with a beginOffset get their dates and tasks; the days before today count as done. */
    private void startSeededPlans(Store store) {
        for (JSONObject plan : store.table("studyPlans")) {
            if (plan.containsKey("beginOffset") && !plan.containsKey("beginDate")) {
                JSONObject template = store.byId("planTemplates", plan.get("templateId"));
                LocalDate begin = LocalDate.now().plusDays(plan.getIntValue("beginOffset"));
                fillPlan(store, plan, template, kpIdsOf(template), begin);
                for (JSONObject task : tasks(store, plan)) {
                    if (day(task).isBefore(LocalDate.now())) {
                        finishTask(store, task, 10);
                    }
                }
            }
        }
    }

    /** A new plan of the user: from a template, or (template null) a custom plan on the given knowledge points. */
    private static JSONObject newPlan(Store store, JSONObject user, JSONObject template, List<Object> kpIds) {
        JSONObject plan = new JSONObject(true);
        plan.put("id", nextId(store, "studyPlans"));
        plan.put("userId", user.get("id"));
        plan.put("templateId", template == null ? null : template.get("id"));
        plan.put("statusId", ONGOING);
        store.insert("studyPlans", plan);
        fillPlan(store, plan, template, kpIds, LocalDate.now());
        return plan;
    }

    private static void fillPlan(Store store, JSONObject plan, JSONObject template, List<Object> kpIds, LocalDate begin) {
        List<JSONObject> kps = kpIds.stream().map(id -> store.byId("planKnowledgepoints", id)).collect(Collectors.toList());
        JSONObject custom = store.find("products", "planTypeId", 9);
        int days = template != null ? template.getIntValue("days") : custom.getIntValue("days");
        Set<String> subjects = new LinkedHashSet<>();
        for (JSONObject kp : kps) {
            subjects.add(kp.getString("subjectName"));
        }
        plan.put("name", template != null ? template.getString("name") : "我的智考案（" + String.join("、", subjects) + "）");
        plan.put("studyPlanType", template != null ? 2 : 1);
        plan.put("productId", template != null ? template.get("productId") : custom.get("id"));
        plan.put("subjectName", String.join("、", subjects));
        plan.put("kpIds", new JSONArray(kpIds));
        plan.put("days", days);
        plan.put("aimRaiseScore", template != null ? template.getIntValue("aimRaiseScore") : custom.getIntValue("aimRaiseScore"));
        plan.put("beginDate", begin.toString());
        plan.put("endDate", begin.plusDays(days - 1).toString());
        plan.put("deleted", false);
        for (JSONObject step : steps(kps, days)) {
            addTask(store, plan, begin.plusDays(step.getIntValue("dayIndex")), step.get("kpId"), step.get("kind"), step.get("refId"));
        }
        addMistakeTasks(store, plan, kps, days, begin);
    }

    private static void addTask(Store store, JSONObject plan, LocalDate day, Object kpId, Object kind, Object refId) {
        JSONObject task = new JSONObject(true);
        task.put("id", nextId(store, "planTasks"));
        task.put("planId", plan.get("id"));
        task.put("userId", plan.get("userId"));
        task.put("day", day.toString());
        task.put("kpId", kpId);
        task.put("kind", kind);
        task.put("refId", refId);
        task.put("studyFinished", "N");
        task.put("studyMinute", 0);
        store.insert("planTasks", task);
    }

    /**
     * On each day not yet past, the user's first open exam mistake (the scores' mistakes of the
     * bound exam number) in the subject of the day's knowledge point that no open task of the
     * user's plans holds yet; none when the user has no exam number or no such mistake is left.
     */
    private static void addMistakeTasks(Store store, JSONObject plan, List<JSONObject> kps, int days, LocalDate begin) {
        JSONObject user = store.byId("users", plan.get("userId"));
        String number = ScoreRoutes.numberOf(store, user);
        for (int i = 0; i < days && !kps.isEmpty() && number != null; i++) {
            LocalDate day = begin.plusDays(i);
            JSONObject kp = kps.get(i % kps.size());
            if (day.isBefore(LocalDate.now())) {
                continue;
            }
            List<Object> held = new ArrayList<>();
            for (JSONObject mine : plansOf(store, user)) {
                tasks(store, mine).stream().filter(t -> "mistake".equals(t.getString("kind")) && !done(t))
                        .forEach(t -> held.add(t.get("refId")));
            }
            ScoreRoutes.mistakes(store, number, kp.getString("subjectId"), false).stream()
                    .filter(m -> held.stream().noneMatch(id -> Store.same(id, m[2].get("id")))).findFirst()
                    .ifPresent(m -> addTask(store, plan, day, kp.get("id"), "mistake", m[2].getIntValue("id")));
        }
    }

    /** The plan's work, day by day: each day one practice question and one course on the day's knowledge point. */
    private static List<JSONObject> steps(List<JSONObject> kps, int days) {
        List<JSONObject> steps = new ArrayList<>();
        for (int i = 0; i < days && !kps.isEmpty(); i++) {
            JSONObject kp = kps.get(i % kps.size());
            steps.add(new JSONObject(true).fluentPut("dayIndex", i).fluentPut("kpId", kp.get("id"))
                    .fluentPut("kind", "question").fluentPut("refId", kp.get("questionId")));
            steps.add(new JSONObject(true).fluentPut("dayIndex", i).fluentPut("kpId", kp.get("id"))
                    .fluentPut("kind", "course").fluentPut("refId", kp.get("courseId")));
        }
        return steps;
    }

    /** The user's two weakest knowledge points (their own rate, else the average), for a custom plan. */
    private static List<Object> weakestKps(Store store, JSONObject user) {
        return store.table("planKnowledgepoints").stream()
                .sorted(Comparator.comparingInt(kp -> rate(store, user, kp, kp.getIntValue("scoreRateAverage"))))
                .limit(2).map(kp -> kp.get("id")).collect(Collectors.toList());
    }

    /** Marks a task done (the scores routes do so for question and mistake tasks) and adds the time spent. */
    static void finishTask(Store store, JSONObject task, int minutes) {
        task.put("studyFinished", "Y");
        task.put("studyMinute", task.getIntValue("studyMinute") + minutes);
        if ("question".equals(task.getString("kind"))) {
            JSONObject kp = store.byId("planKnowledgepoints", task.get("kpId"));
            JSONObject user = store.byId("users", task.get("userId"));
            task.put("scoreRate", rate(store, user, kp, kp.getIntValue("scoreRateAverage")));
        }
    }

    // ---------------------------------------------------------------- plans: reading them

    private static List<JSONObject> tasks(Store store, JSONObject plan) {
        return store.where("planTasks", "planId", plan.get("id"));
    }

    private static List<JSONObject> plansOf(Store store, JSONObject user) {
        return user == null ? new ArrayList<>() : store.filter("studyPlans",
                p -> Store.same(p.get("userId"), user.get("id")) && !p.getBooleanValue("deleted"));
    }

    private static List<JSONObject> ongoingPlansOf(Store store, JSONObject user) {
        return plansOf(store, user).stream().filter(p -> p.getIntValue("statusId") == ONGOING).collect(Collectors.toList());
    }

    /** The user's own plan named by the call's planId, or null (unknown, deleted or another user's). */
    private static JSONObject plan(Call call, JSONObject user) {
        JSONObject plan = call.store().byId("studyPlans", call.param("planId"));
        return plan == null || user == null || !Store.same(plan.get("userId"), user.get("id"))
                || plan.getBooleanValue("deleted") ? null : plan;
    }

    private static boolean done(JSONObject task) {
        return "Y".equals(task.getString("studyFinished"));
    }

    private static LocalDate day(JSONObject task) {
        return LocalDate.parse(task.getString("day"));
    }

    private static int progress(List<JSONObject> tasks) {
        return tasks.isEmpty() ? 0 : (int) (tasks.stream().filter(StudyRoutes::done).count() * 100 / tasks.size());
    }

    private static List<JSONObject> onDay(List<JSONObject> tasks, String day) {
        return tasks.stream().filter(t -> day.equals(t.getString("day"))).collect(Collectors.toList());
    }

    private static long count(List<JSONObject> tasks, String kind, boolean onlyDone) {
        return tasks.stream().filter(t -> kind.equals(t.getString("kind")) && (!onlyDone || done(t))).count();
    }

    private static LocalDate dayParam(Call call) {
        try {
            return LocalDate.parse(call.param("day"));
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    /** The plan's day number of a date (1 = its first day), kept within the plan. */
    private static int dayIndex(JSONObject plan, LocalDate day) {
        long index = ChronoUnit.DAYS.between(LocalDate.parse(plan.getString("beginDate")), day) + 1;
        return (int) Math.max(0, Math.min(plan.getIntValue("days"), index));
    }

    /** Days whose tasks are all done. */
    private static int finishedDays(List<JSONObject> tasks) {
        Map<String, List<JSONObject>> byDay = tasks.stream().collect(Collectors.groupingBy(t -> t.getString("day")));
        return (int) byDay.values().stream().filter(list -> list.stream().allMatch(StudyRoutes::done)).count();
    }

    private static List<Object> kpIdsOf(JSONObject template) {
        return new ArrayList<>(template.getJSONArray("kpIds"));
    }

    private static int rate(Store store, JSONObject user, JSONObject kp, int fallback) {
        JSONObject rate = user == null ? null : store.filter("userKpRates", r -> Store.same(r.get("userId"), user.get("id"))
                && Store.same(r.get("kpId"), kp.get("id"))).stream().findFirst().orElse(null);
        return rate == null ? fallback : rate.getIntValue("scoreRate");
    }

    /** Subjects with the knowledge points' rates: the user's own (null when none held) and the average. */
    private static JSONArray subjectRates(Store store, JSONObject user, List<Object> kpIds) {
        Map<Object, JSONObject> subjects = new LinkedHashMap<>();
        for (Object id : kpIds) {
            JSONObject kp = store.byId("planKnowledgepoints", id);
            JSONObject subject = subjects.computeIfAbsent(kp.get("subjectId"), key -> new JSONObject(true)
                    .fluentPut("subjectId", kp.get("subjectId")).fluentPut("subjectName", kp.get("subjectName"))
                    .fluentPut("knowledgePointRate", new JSONArray()));
            int own = rate(store, user, kp, -1);
            subject.getJSONArray("knowledgePointRate").add(new JSONObject(true)
                    .fluentPut("knowledgePointName", kp.get("name"))
                    .fluentPut("scoreRate", own < 0 ? null : own)
                    .fluentPut("scoreRateOriginal", own < 0 ? null : own)
                    .fluentPut("scoreRateAverage", kp.get("scoreRateAverage")));
        }
        return new JSONArray(new ArrayList<>(subjects.values()));
    }

    // ---------------------------------------------------------------- plans: routes

    /** Two weeks around the day: "Y" where the user's tasks of that day are all done. */
    private Object dayStat(Call call) {
        LocalDate day = dayParam(call);
        List<JSONObject> tasks = new ArrayList<>();
        for (JSONObject plan : plansOf(call.store(), call.user())) {
            tasks.addAll(tasks(call.store(), plan));
        }
        JSONArray stats = new JSONArray();
        for (LocalDate d = day.minusDays(6); !d.isAfter(day.plusDays(7)); d = d.plusDays(1)) {
            List<JSONObject> ofDay = onDay(tasks, d.toString());
            stats.add(new JSONObject(true).fluentPut("day", d.toString())
                    .fluentPut("studyFinished", !ofDay.isEmpty() && ofDay.stream().allMatch(StudyRoutes::done) ? "Y" : "N"));
        }
        boolean intelligence = ongoingPlansOf(call.store(), call.user()).stream().anyMatch(p -> p.getIntValue("studyPlanType") == 1);
        return call.ok().fluentPut("dayStats", stats).fluentPut("hasIntelligenceStudyPlan", intelligence);
    }

    /** The ongoing plans that have tasks on the day, with what is left of that day. */
    private Object todayAims(Call call) {
        String day = dayParam(call).toString();
        JSONArray aims = new JSONArray();
        for (JSONObject plan : ongoingPlansOf(call.store(), call.user())) {
            List<JSONObject> all = tasks(call.store(), plan);
            List<JSONObject> today = onDay(all, day);
            if (today.isEmpty()) {
                continue;
            }
            JSONObject aim = new JSONObject(true);
            aim.put("planId", plan.get("id"));
            aim.put("planName", plan.get("name"));
            aim.put("day", day);
            aim.put("index", dayIndex(plan, LocalDate.parse(day)));
            aim.put("totalCount", today.size());
            aim.put("finishCount", today.stream().filter(StudyRoutes::done).count());
            for (String kind : new String[]{"question", "course", "mistake"}) {
                long total = count(today, kind, false);
                long finished = count(today, kind, true);
                aim.put(kind + "TotalCount", total);
                aim.put(kind + "NotFinishCount", total - finished);
                aim.put(kind + "FinishCount", finished);
            }
            aim.put("progress", progress(all));
            aims.add(aim);
        }
        return call.ok().fluentPut("todayAims", aims);
    }

    /** A template as the lists read it, with the user's plan from it (statusId 1 ongoing, 2 ended; none: null). */
    private static JSONObject templateRow(Store store, JSONObject template, JSONObject user) {
        JSONObject mine = plansOf(store, user).stream().filter(p -> Store.same(p.get("templateId"), template.get("id")))
                .max(Comparator.comparingInt((JSONObject p) -> p.getIntValue("statusId") == ONGOING ? 1 : 0)
                        .thenComparingLong(p -> p.getLongValue("id"))).orElse(null);
        JSONObject row = new JSONObject(true);
        row.put("id", template.get("id"));
        row.put("name", template.get("name"));
        row.put("summary", template.get("summary"));
        row.put("coverPictureUrl", template.get("coverPictureUrl"));
        row.put("price", template.get("discountPrice"));
        row.put("studyCount", usedCount(store, template));
        row.put("statusId", mine == null ? null : mine.get("statusId"));
        row.put("planId", mine == null ? 0 : mine.get("id"));
        row.put("running", mine != null && mine.getIntValue("statusId") == ONGOING);
        return row;
    }

    private static long usedCount(Store store, JSONObject template) {
        return store.filter("studyPlans", p -> Store.same(p.get("templateId"), template.get("id")) && !p.getBooleanValue("deleted")).size();
    }

    /** All templates, the most used first. */
    private Object popularTemplates(Call call) {
        JSONObject user = call.user();
        List<JSONObject> rows = call.store().table("planTemplates").stream().map(t -> templateRow(call.store(), t, user))
                .sorted(Comparator.comparingLong((JSONObject r) -> -r.getLongValue("studyCount")).thenComparingInt(r -> r.getIntValue("id")))
                .collect(Collectors.toList());
        return call.ok().fluentPut("templates", rows);
    }

    /** Templates of the division sent (0 all, 1 文科, 2 理科). */
    private Object searchTemplates(Call call) {
        int division = call.intParam("division", 0);
        JSONObject user = call.user();
        List<JSONObject> rows = call.store().filter("planTemplates", t -> division == 0 || t.getIntValue("divisionId") == division)
                .stream().map(t -> templateRow(call.store(), t, user)).collect(Collectors.toList());
        return call.ok().fluentPut("templates", rows);
    }

    private Object templateStat(Call call) {
        JSONObject template = call.store().byId("planTemplates", call.param("templateId"));
        if (template == null) {
            return call.error("1", "考案不存在");
        }
        List<JSONObject> kps = kpIdsOf(template).stream().map(id -> call.store().byId("planKnowledgepoints", id)).collect(Collectors.toList());
        List<JSONObject> steps = steps(kps, template.getIntValue("days"));
        Set<String> subjects = kps.stream().map(kp -> kp.getString("subjectName")).collect(Collectors.toCollection(LinkedHashSet::new));
        JSONObject stat = new JSONObject(true);
        stat.put("id", template.get("id"));
        stat.put("name", template.get("name"));
        stat.put("introduction", template.get("introduction"));
        stat.put("divisionId", template.get("divisionId"));
        stat.put("divisionName", template.get("divisionName"));
        stat.put("subjectNames", String.join("、", subjects));
        stat.put("subjectCount", subjects.size());
        stat.put("knowledgepointCount", kps.size());
        stat.put("days", template.get("days"));
        stat.put("taskCount", steps.size());
        stat.put("questionCount", count(steps, "question", false));
        stat.put("courseCount", count(steps, "course", false));
        stat.put("scoreRate", String.valueOf(Math.round(kps.stream().mapToInt(kp -> kp.getIntValue("scoreRateAverage")).average().orElse(0))));
        stat.put("usedCount", usedCount(call.store(), template));
        return call.ok().fluentPut("templates", new JSONArray().fluentAdd(stat));
    }

    private Object templateKpInfo(Call call) {
        JSONObject template = call.store().byId("planTemplates", call.param("templateId"));
        if (template == null) {
            return call.error("1", "考案不存在");
        }
        List<JSONObject> kps = kpIdsOf(template).stream().map(id -> call.store().byId("planKnowledgepoints", id)).collect(Collectors.toList());
        List<JSONObject> steps = steps(kps, template.getIntValue("days"));
        JSONArray stats = new JSONArray();
        for (JSONObject kp : kps) {
            List<JSONObject> mine = steps.stream().filter(s -> Store.same(s.get("kpId"), kp.get("id"))).collect(Collectors.toList());
            stats.add(new JSONObject(true).fluentPut("knowledgePointName", kp.get("name"))
                    .fluentPut("questionCount", count(mine, "question", false)).fluentPut("courseCount", count(mine, "course", false)));
        }
        return call.ok().fluentPut("stats", stats).fluentPut("subjects", subjectRates(call.store(), call.user(), kpIdsOf(template)));
    }

    /**
     * The plan product: a template's (typeId 10) or the custom plan (typeId 9). Once bought, the
     * user's plan from it: the ongoing one, else the last, else it starts now.
     */
    private Object productInfo(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        boolean custom = call.intParam("typeId", 0) == 9;
        JSONObject template = custom ? null : store.byId("planTemplates", call.param("templateId"));
        JSONObject product = custom ? store.find("products", "planTypeId", 9)
                : template == null ? null : store.byId("products", template.get("productId"));
        if (product == null) {
            return call.error("1", "考案不存在");
        }
        List<JSONObject> mine = plansOf(store, user).stream().filter(p -> custom ? p.getIntValue("studyPlanType") == 1
                : Store.same(p.get("templateId"), template.get("id"))).collect(Collectors.toList());
        boolean bought = owns(store, user, product.get("id")) || !custom && !mine.isEmpty();
        JSONObject reply = call.ok();
        reply.put("productId", product.get("id"));
        reply.put("productName", product.get("name"));
        reply.put("price", product.get("price"));
        reply.put("discountPrice", product.get("discountPrice"));
        reply.put("picture", product.get("imgUrl"));
        reply.put("isBought", bought);
        if (bought) {
            JSONObject plan = mine.stream().filter(p -> p.getIntValue("statusId") == ONGOING).findFirst()
                    .orElse(mine.isEmpty() ? null : mine.get(mine.size() - 1));
            if (plan == null) {
                plan = newPlan(store, user, template, custom ? weakestKps(store, user) : kpIdsOf(template));
            }
            reply.put("planId", plan.get("id"));
            reply.put("day", LocalDate.now().toString());
        }
        return reply;
    }

    /** A custom plan (智考案) on the user's weakest knowledge points, from today. */
    private Object createPlan(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject plan = newPlan(call.store(), user, null, weakestKps(call.store(), user));
        return call.ok().fluentPut("planId", plan.get("id"));
    }

    /** A question task as the plan day reads it: the scores' question it names (refId). */
    private static JSONObject questionTask(Store store, JSONObject task) {
        JSONObject kp = store.byId("planKnowledgepoints", task.get("kpId"));
        JSONObject question = store.byId("questions", task.get("refId"));
        JSONObject row = new JSONObject(true);
        row.put("planQuestionId", task.get("id"));
        row.put("questionId", String.valueOf(task.get("refId")));
        row.put("difficulty", question.getJSONArray("children").getJSONObject(0).get("difficulty"));
        row.put("typeName", question.get("typeName"));
        row.put("scoreRate", kp.get("scoreRateAverage"));
        row.put("context", kp.get("name"));
        row.put("hasVideo", "N");
        row.put("source", kp.get("source"));
        row.put("studyCount", String.valueOf(store.filter("planTasks", t -> "question".equals(t.getString("kind"))
                && Store.same(t.get("refId"), task.get("refId")) && done(t)).size()));
        row.put("studyFinished", task.get("studyFinished"));
        return row;
    }

    /** A mistake task as the plan day reads it: the scores' exam mistake it names (refId: the child). */
    private static JSONObject mistakeTask(Store store, JSONObject user, JSONObject task) {
        JSONObject question = ScoreRoutes.questionOfChild(store, task.get("refId"));
        JSONObject child = ScoreRoutes.child(question, task.get("refId"));
        JSONObject paper = store.byId("papers", question.get("paperId"));
        JSONObject exam = store.byId("examGroups", paper.get("groupId"));
        JSONObject row = new JSONObject(true);
        row.put("planMistakeId", task.get("id"));
        row.put("mistakeId", child.get("id"));
        row.put("typeName", question.get("typeName"));
        row.put("difficulty", child.get("difficulty"));
        row.put("context", question.get("context"));
        row.put("paperId", paper.get("id"));
        row.put("paperName", (exam == null ? "" : exam.getString("name") + " ") + paper.getString("name"));
        row.put("number", ScoreRoutes.numberOf(store, user));
        row.put("subjectId", paper.getIntValue("subjectId"));
        row.put("childId", String.valueOf(child.get("id")));
        row.put("studyFinished", task.get("studyFinished"));
        return row;
    }

    private static JSONObject courseTask(Store store, JSONObject task) {
        JSONObject course = store.byId("courses", task.get("refId"));
        JSONObject row = new JSONObject(true);
        row.put("planCourseId", task.get("id"));
        row.put("courseId", String.valueOf(course.get("id")));
        row.put("name", course.get("name"));
        row.put("price", course.get("discountPrice"));
        row.put("img", course.get("img"));
        row.put("minutes", String.valueOf(course.get("minutes")));
        row.put("teacher", course.get("teacher"));
        row.put("studyCount", String.valueOf(studyCount(store, course)));
        row.put("studyFinished", task.get("studyFinished"));
        return row;
    }

    /** One day of a plan: its tasks by knowledge point, the plan's days marked, another plan of that day. */
    private Object planDetail(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject plan = plan(call, user);
        if (plan == null) {
            return call.ok().fluentPut("deleted", true);
        }
        Store store = call.store();
        LocalDate day = dayParam(call);
        List<JSONObject> all = tasks(store, plan);
        List<JSONObject> today = onDay(all, day.toString());
        JSONObject reply = call.ok();
        reply.put("planId", plan.get("id"));
        reply.put("planName", plan.get("name"));
        reply.put("subjectName", plan.get("subjectName"));
        reply.put("studyPlanType", plan.get("studyPlanType"));
        reply.put("statusId", plan.get("statusId"));
        reply.put("deleted", false);
        reply.put("beginDate", plan.get("beginDate"));
        reply.put("endDate", plan.get("endDate"));
        reply.put("day", day.toString());
        reply.put("progress", progress(all));
        reply.put("totalIndex", plan.get("days"));
        reply.put("totalFinishIndex", finishedDays(all));
        reply.put("todayIndex", dayIndex(plan, day));
        reply.put("totalCount", all.size());
        reply.put("totalStudyCount", all.stream().filter(StudyRoutes::done).count());
        reply.put("totalStudyMinute", all.stream().mapToInt(t -> t.getIntValue("studyMinute")).sum());
        reply.put("todayCount", today.size());
        reply.put("todayNotStudyCount", today.stream().filter(t -> !done(t)).count());
        JSONObject next = ongoingPlansOf(store, user).stream().filter(p -> !Store.same(p.get("id"), plan.get("id"))
                && !onDay(tasks(store, p), day.toString()).isEmpty()).findFirst().orElse(null);
        reply.put("nextPlanId", next == null ? 0 : next.get("id"));
        reply.put("nextPlanName", next == null ? null : next.get("name"));
        JSONArray dayStats = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> entry : all.stream().collect(Collectors.groupingBy(t -> t.getString("day"),
                java.util.TreeMap::new, Collectors.toList())).entrySet()) {
            dayStats.add(new JSONObject(true).fluentPut("day", entry.getKey())
                    .fluentPut("studyFinished", entry.getValue().stream().allMatch(StudyRoutes::done) ? "Y" : "N"));
        }
        reply.put("dayStats", dayStats);
        Map<Object, JSONObject> byKp = new LinkedHashMap<>();
        for (JSONObject task : today) {
            JSONObject kp = store.byId("planKnowledgepoints", task.get("kpId"));
            JSONObject group = byKp.computeIfAbsent(String.valueOf(kp.get("id")), key -> new JSONObject(true)
                    .fluentPut("knowledgepointId", String.valueOf(kp.get("id"))).fluentPut("knowledgepointName", kp.get("name"))
                    .fluentPut("mistakes", new JSONArray()).fluentPut("questions", new JSONArray()).fluentPut("courses", new JSONArray()));
            if ("question".equals(task.getString("kind"))) {
                group.getJSONArray("questions").add(questionTask(store, task));
            } else if ("course".equals(task.getString("kind"))) {
                group.getJSONArray("courses").add(courseTask(store, task));
            } else if ("mistake".equals(task.getString("kind"))) {
                group.getJSONArray("mistakes").add(mistakeTask(store, user, task));
            }
        }
        reply.put("knowledgepointStudyPlans", new JSONArray(new ArrayList<>(byKp.values())));
        return reply;
    }

    private Object planStat(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject plan = plan(call, user);
        if (plan == null) {
            return call.error("1", "考案不存在");
        }
        Store store = call.store();
        List<JSONObject> all = tasks(store, plan);
        long finished = all.stream().filter(StudyRoutes::done).count();
        List<JSONObject> kps = plan.getJSONArray("kpIds").stream().map(id -> store.byId("planKnowledgepoints", id)).collect(Collectors.toList());
        int aim = plan.getIntValue("aimRaiseScore");
        int real = all.isEmpty() ? 0 : (int) (aim * finished / all.size());
        JSONObject reply = call.ok();
        reply.put("name", plan.get("name"));
        reply.put("beginDate", plan.get("beginDate"));
        reply.put("endDate", plan.get("endDate"));
        reply.put("totalCount", all.size());
        reply.put("studyCount", finished);
        reply.put("studyMinute", all.stream().mapToInt(t -> t.getIntValue("studyMinute")).sum());
        reply.put("aimRaiseScore", aim);
        reply.put("realRaiseScore", real);
        reply.put("originalRank", 0);
        reply.put("realRaiseRank", 0);
        reply.put("aimRaiseRank", 0);
        for (String kind : new String[]{"question", "course", "mistake"}) {
            reply.put(kind + "TotalCount", count(all, kind, false));
            reply.put(kind + "StudyCount", count(all, kind, true));
        }
        reply.put("questionRightRate", all.stream().filter(t -> "question".equals(t.getString("kind")) && done(t))
                .mapToInt(t -> t.getIntValue("scoreRate")).average().orElse(0));
        reply.put("mistakeRightRate", 0);
        reply.put("courseStudyMinute", all.stream().filter(t -> "course".equals(t.getString("kind"))).mapToInt(t -> t.getIntValue("studyMinute")).sum());
        reply.put("subjectNote", "本考案覆盖<font color='#ff8800'>" + plan.getString("subjectName") + "</font>科目。");
        reply.put("knowledgepointNote", "共" + kps.size() + "个知识点：" + kps.stream().map(kp -> kp.getString("name")).collect(Collectors.joining("、")) + "。");
        reply.put("planNote", "考案共" + plan.getIntValue("days") + "天，你已完成" + finished + "/" + all.size() + "项任务。");
        reply.put("raiseNote", "目标提分<font color='#ff8800'>" + aim + "</font>分，按完成进度已提分" + real + "分。");
        return reply;
    }

    private Object planKpRate(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject plan = plan(call, user);
        if (plan == null) {
            return call.error("1", "考案不存在");
        }
        return call.ok().fluentPut("subjects", subjectRates(call.store(), user, new ArrayList<>(plan.getJSONArray("kpIds"))));
    }

    private Object finishPlan(Call call) {
        JSONObject plan = plan(call, call.user());
        if (plan == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "考案不存在");
        }
        plan.put("statusId", FINISHED);
        plan.put("finishedDate", LocalDate.now().toString());
        return call.ok();
    }

    private Object removePlan(Call call) {
        JSONObject plan = plan(call, call.user());
        if (plan == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "考案不存在");
        }
        plan.put("deleted", true);
        return call.ok();
    }

    private Object ongoingPlans(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONArray previews = new JSONArray();
        for (JSONObject plan : ongoingPlansOf(call.store(), user)) {
            List<JSONObject> all = tasks(call.store(), plan);
            List<JSONObject> kps = plan.getJSONArray("kpIds").stream().map(id -> call.store().byId("planKnowledgepoints", id)).collect(Collectors.toList());
            JSONObject row = new JSONObject(true);
            row.put("planId", plan.get("id"));
            row.put("planName", plan.get("name"));
            row.put("studyPlanType", plan.get("studyPlanType"));
            row.put("subjectName", plan.get("subjectName"));
            row.put("knowledgepointIds", kps.stream().map(kp -> String.valueOf(kp.get("id"))).collect(Collectors.joining(",")));
            row.put("knowledgepointNames", kps.stream().map(kp -> kp.getString("name")).collect(Collectors.joining("、")));
            row.put("beginDate", plan.get("beginDate"));
            row.put("endDate", plan.get("endDate"));
            row.put("progress", progress(all));
            row.put("totalCount", all.size());
            row.put("totalStudyCount", all.stream().filter(StudyRoutes::done).count());
            row.put("todayIndex", String.valueOf(dayIndex(plan, LocalDate.now())));
            row.put("totalIndex", String.valueOf(plan.get("days")));
            row.put("totalAimRaiseScore", plan.get("aimRaiseScore"));
            row.put("aimRaiseScore", String.valueOf(Math.round(plan.getDoubleValue("aimRaiseScore") / plan.getIntValue("days"))));
            previews.add(row);
        }
        return call.ok().fluentPut("previews", previews);
    }

    /** The ended plans, the last ended first, paged from 1. */
    private Object finishedPlans(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> ended = plansOf(call.store(), user).stream().filter(p -> p.getIntValue("statusId") == FINISHED)
                .sorted(Comparator.comparing((JSONObject p) -> p.getString("endDate")).reversed()).collect(Collectors.toList());
        for (JSONObject plan : ended) {
            List<JSONObject> all = tasks(call.store(), plan);
            JSONObject row = new JSONObject(true);
            row.put("planId", plan.get("id"));
            row.put("name", plan.get("name"));
            row.put("beginDate", plan.get("beginDate"));
            row.put("studyPlanType", plan.get("studyPlanType"));
            row.put("progress", progress(all));
            row.put("totalCount", all.size());
            row.put("totalStudyCount", all.stream().filter(StudyRoutes::done).count());
            row.put("totalStudyMinute", all.stream().mapToInt(t -> t.getIntValue("studyMinute")).sum());
            rows.add(row);
        }
        return call.ok().fluentPut("totalCount", rows.size())
                .fluentPut("studyPlans", call.page(rows, "pageNumber", "pageSize", 1, 10));
    }

    /** The user's plan from a template (for the feed's plan cards). */
    private Object templateStatus(Call call) {
        JSONObject template = call.store().byId("planTemplates", call.param("templateId"));
        if (template == null) {
            return call.error("1", "考案不存在");
        }
        JSONObject row = templateRow(call.store(), template, call.user());
        return call.ok().fluentPut("templateId", template.get("id")).fluentPut("planId", row.get("planId"))
                .fluentPut("planName", template.get("name")).fluentPut("statusId", row.get("statusId"))
                .fluentPut("have", row.get("statusId") != null).fluentPut("online", true)
                .fluentPut("typeId", 2).fluentPut("typeName", "专项考案");
    }

    /** What the user has done in the plan up to the day (the "day done" card). */
    private Object everydayFinishStat(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject plan = plan(call, user);
        if (plan == null) {
            return call.error("1", "考案不存在");
        }
        String day = dayParam(call).toString();
        List<JSONObject> upToDay = tasks(call.store(), plan).stream().filter(t -> t.getString("day").compareTo(day) <= 0)
                .collect(Collectors.toList());
        JSONArray rates = new JSONArray();
        for (Object subject : subjectRates(call.store(), user, new ArrayList<>(plan.getJSONArray("kpIds")))) {
            rates.addAll(((JSONObject) subject).getJSONArray("knowledgePointRate"));
        }
        return call.ok().fluentPut("date", day).fluentPut("nickName", user.get("nickName")).fluentPut("userImg", user.get("img"))
                .fluentPut("planId", plan.get("id")).fluentPut("planName", plan.get("name"))
                .fluentPut("studyDays", finishedDays(upToDay))
                .fluentPut("studyFinishCount", upToDay.stream().filter(StudyRoutes::done).count())
                .fluentPut("studyMinute", upToDay.stream().mapToInt(t -> t.getIntValue("studyMinute")).sum())
                .fluentPut("knowledgePointRate", rates);
    }

    private Object customizationProducts(Call call) {
        JSONObject user = call.user();
        List<JSONObject> products = call.store().filter("products", p -> "CUSTOMIZED_STUDY_PLAN".equals(p.getString("typeCode")))
                .stream().map(p -> new JSONObject(true).fluentPut("id", p.get("id")).fluentPut("name", p.get("name"))
                        .fluentPut("price", p.get("discountPrice"))).collect(Collectors.toList());
        return call.ok().fluentPut("products", products)
                .fluentPut("inviteUrl", call.baseUrl() + "views/customization/invite?userId=" + (user == null ? "" : user.get("id")))
                .fluentPut("imageUrl", "").fluentPut("shareTitle", "量分定制个性化考案")
                .fluentPut("shareMessage", "按你的分数定制的考案").fluentPut("momentTitle", "我在用量分定制个性化考案");
    }

    // ---------------------------------------------------------------- courses

    /** Owned by the shop's rule: a paid order of the product. */
    static boolean owns(Store store, JSONObject user, Object productId) {
        return user != null && ShopRoutes.owns(store, user.get("id"), productId);
    }

    /** The users who own the course or have played it. */
    static int studyCount(Store store, JSONObject course) {
        Set<String> users = new LinkedHashSet<>();
        for (JSONObject user : store.table("users")) {
            if (owns(store, user, course.get("productId"))) {
                users.add(String.valueOf(user.get("id")));
            }
        }
        for (JSONObject play : store.where("coursePlays", "courseId", course.get("id"))) {
            users.add(String.valueOf(play.get("userId")));
        }
        return users.size();
    }

    /** A course as the lists read it (PaySuccessEntity, RecommendCourseData). */
    private static JSONObject courseRow(Store store, JSONObject course) {
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(course.get("id")));
        row.put("name", course.get("name"));
        row.put("subjectId", course.get("subjectId"));
        row.put("subjectName", course.get("subjectName"));
        row.put("teacher", course.get("teacher"));
        row.put("img", course.get("img"));
        row.put("minutes", String.valueOf(course.get("minutes")));
        row.put("price", course.get("discountPrice"));
        row.put("studyCount", String.valueOf(studyCount(store, course)));
        row.put("knowledgePointNames", course.get("knowledgePointNames"));
        return row;
    }

    private static List<JSONObject> courses(Store store, boolean career) {
        return store.filter("courses", c -> c.getBooleanValue("career") == career);
    }

    private static List<JSONObject> mostStudied(Store store, List<JSONObject> courses) {
        return courses.stream().map(c -> courseRow(store, c))
                .sorted(Comparator.comparingInt((JSONObject r) -> -r.getIntValue("studyCount")).thenComparingInt(r -> r.getIntValue("id")))
                .collect(Collectors.toList());
    }

    /** The school courses the user does not own yet, the most studied first. */
    private Object recommendCourses(Call call) {
        JSONObject user = call.user();
        List<JSONObject> open = courses(call.store(), false).stream().filter(c -> !owns(call.store(), user, c.get("productId")))
                .collect(Collectors.toList());
        return call.ok(mostStudied(call.store(), open).stream().limit(4).collect(Collectors.toList()));
    }

    /** School courses (or career courses) by subject and name, ordered ("" newest, "hot", "price") and paged from 1. */
    private Object courseList(Call call, boolean career) {
        String subjectId = call.param("subjectId");
        String name = call.param("name");
        String orderBy = call.param("orderBy") == null ? "" : call.param("orderBy");
        boolean asc = Boolean.parseBoolean(call.param("asc"));
        List<JSONObject> rows = courses(call.store(), career).stream()
                .filter(c -> subjectId == null || subjectId.isEmpty() || Store.same(c.get("subjectId"), subjectId))
                .filter(c -> name == null || c.getString("name").contains(name))
                .map(c -> courseRow(call.store(), c)).collect(Collectors.toList());
        Comparator<JSONObject> order;
        if ("hot".equals(orderBy)) {
            order = Comparator.comparingInt(r -> r.getIntValue("studyCount"));
        } else if ("price".equals(orderBy)) {
            order = Comparator.comparingDouble(r -> r.getDoubleValue("price"));
        } else {
            order = Comparator.comparingInt((JSONObject r) -> r.getIntValue("id")).reversed();
            asc = true;
        }
        rows.sort(asc ? order : order.reversed());
        return call.ok(call.page(rows, "pageNumber", "pageSize", 1, 10));
    }

    private Object targetCourses(Call call) {
        return call.ok(mostStudied(call.store(), courses(call.store(), true)));
    }

    /** Other courses, those of the same subject first. */
    private Object coursesLike(Call call) {
        JSONObject course = call.store().byId("courses", call.param("courseId"));
        if (course == null) {
            return call.error("1", "课程不存在");
        }
        List<JSONObject> others = call.store().filter("courses", c -> !Store.same(c.get("id"), course.get("id"))
                && c.getBooleanValue("career") == course.getBooleanValue("career"));
        others.sort(Comparator.comparingInt(c -> Store.same(c.get("subjectId"), course.get("subjectId")) ? 0 : 1));
        return call.ok(others.stream().limit(4).map(c -> courseRow(call.store(), c)).collect(Collectors.toList()));
    }

    private static List<JSONObject> videosOf(Store store, Object courseId) {
        List<JSONObject> chapters = store.where("courseChapters", "courseId", courseId);
        chapters.sort(Comparator.comparingInt(c -> c.getIntValue("sequence")));
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject chapter : chapters) {
            List<JSONObject> ofChapter = store.where("courseVideos", "chapterId", chapter.get("id"));
            ofChapter.sort(Comparator.comparingInt(v -> v.getIntValue("sequence")));
            videos.addAll(ofChapter);
        }
        return videos;
    }

    private static String videoUrl(Call call, JSONObject video) {
        return call.baseUrl() + "course/video/" + video.get("id") + ".mp4";
    }

    /** The course for its three readers: ClassDetailResponse and the two org.json readers of the detail tabs. */
    private Object course(Call call) {
        JSONObject course = call.store().byId("courses", call.param("courseId"));
        if (course == null) {
            return call.error("2", "课程不存在");
        }
        JSONObject user = call.user();
        boolean bought = owns(call.store(), user, course.get("productId"));
        JSONObject data = new JSONObject(true);
        data.put("productId", String.valueOf(course.get("productId")));
        data.put("name", course.get("name"));
        data.put("price", course.get("price"));
        data.put("discountPrice", course.get("discountPrice"));
        data.put("buyFlag", bought ? "1" : "0");
        data.put("orderNo", "");
        data.put("minutes", String.valueOf(course.get("minutes")));
        data.put("teacher", course.get("teacher"));
        data.put("supplier", course.get("supplier"));
        data.put("supplier_id", course.get("supplier_id"));
        data.put("studyCount", studyCount(call.store(), course));
        data.put("summary", course.get("summary"));
        data.put("shareUrl", call.baseUrl() + "views/course/share?courseId=" + course.get("id"));
        data.put("useAuditionUrl", false);
        data.put("courseUrl", "");
        data.put("auditionUrl", "");
        data.put("auditionMins", String.valueOf(course.get("auditionMins")));
        return call.ok(data);
    }

    private Object videoList(Call call) {
        JSONObject course = call.store().byId("courses", call.param("courseId"));
        if (course == null) {
            return call.error("2", "课程不存在");
        }
        return call.ok(videosOf(call.store(), course.get("id")).stream().map(v -> new JSONObject(true)
                .fluentPut("id", String.valueOf(v.get("id"))).fluentPut("videoUrl", videoUrl(call, v))).collect(Collectors.toList()));
    }

    private Object chapters(Call call) {
        JSONObject course = call.store().byId("courses", call.param("courseId"));
        if (course == null) {
            return call.error("2", "课程不存在");
        }
        List<JSONObject> chapters = call.store().where("courseChapters", "courseId", course.get("id"));
        chapters.sort(Comparator.comparingInt(c -> c.getIntValue("sequence")));
        JSONArray data = new JSONArray();
        for (JSONObject chapter : chapters) {
            List<JSONObject> videos = call.store().where("courseVideos", "chapterId", chapter.get("id"));
            videos.sort(Comparator.comparingInt(v -> v.getIntValue("sequence")));
            data.add(new JSONObject(true).fluentPut("id", chapter.get("id")).fluentPut("sequence", chapter.get("sequence"))
                    .fluentPut("name", chapter.get("name")).fluentPut("videos", videos.stream().map(v -> new JSONObject(true)
                            .fluentPut("id", v.get("id")).fluentPut("title", v.get("title")).fluentPut("sequence", v.get("sequence"))
                            .fluentPut("videoUrl", videoUrl(call, v))).collect(Collectors.toList())));
        }
        return call.ok(data);
    }

    /** "0" the owner plays it all; "3" with data.freeTime: the course's first video as a trial; "2" otherwise. */
    private Object videoPermission(Call call) {
        String videoId = call.param("videoId") != null ? call.param("videoId") : call.param("chapterId");
        JSONObject video = call.store().byId("courseVideos", videoId);
        JSONObject course = video != null ? call.store().byId("courses", video.get("courseId"))
                : call.store().find("courses", "productId", call.param("productId"));
        if (course == null) {
            return call.error("2", "视频不存在");
        }
        if (owns(call.store(), call.user(), course.get("productId"))) {
            return call.ok();
        }
        List<JSONObject> videos = videosOf(call.store(), course.get("id"));
        boolean first = video == null || !videos.isEmpty() && Store.same(videos.get(0).get("id"), video.get("id"));
        if (first && course.getIntValue("auditionMins") > 0) {
            return call.error("3", "可以试看").fluentPut("data", new JSONObject().fluentPut("freeTime", String.valueOf(course.get("auditionMins"))));
        }
        return call.error("2", course.getDoubleValue("discountPrice") == 0 ? "加入学习后才能观看该视频" : "购买课程后才能观看该视频");
    }

    private Object playVideo(Call call) {
        JSONObject user = call.user();
        JSONObject course = call.store().byId("courses", call.param("courseId"));
        if (user == null) {
            return call.notSignedIn();
        }
        if (course == null) {
            return call.error("2", "课程不存在");
        }
        call.store().insert("coursePlays", new JSONObject(true).fluentPut("id", nextId(call.store(), "coursePlays"))
                .fluentPut("userId", user.get("id")).fluentPut("courseId", course.get("id")).fluentPut("finished", false)
                .fluentPut("at", LocalDateTime.now().format(TIME)));
        return call.ok();
    }

    /** The video was played to its end: the user's last unfinished play of the course is finished. */
    private Object playVideoFinished(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        List<JSONObject> plays = call.store().filter("coursePlays", p -> Store.same(p.get("userId"), user.get("id"))
                && Store.same(p.get("courseId"), call.param("courseId")) && !p.getBooleanValue("finished"));
        if (plays.isEmpty()) {
            return call.error("2", "没有播放记录");
        }
        plays.get(plays.size() - 1).put("finished", true);
        return call.ok();
    }

    /** Time spent on a course; from a plan (planCourseId not 0) it also finishes that plan task. */
    private Object finishCourse(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        int planCourseId = call.intParam("planCourseId", 0);
        if (planCourseId != 0) {
            JSONObject task = call.store().byId("planTasks", planCourseId);
            if (task == null || !Store.same(task.get("userId"), user.get("id")) || !"course".equals(task.getString("kind"))) {
                return call.error("2", "考案课程不存在");
            }
            finishTask(call.store(), task, Math.max(1, call.intParam("studyMinute", 1)));
        }
        return call.ok();
    }

    private Object recordCourseStudy(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        call.store().insert("courseStudy", new JSONObject(true).fluentPut("userId", user.get("id"))
                .fluentPut("courseId", call.param("courseId")).fluentPut("videoId", call.param("videoId"))
                .fluentPut("studyMinute", call.intParam("studyMinute", 0)));
        return call.ok();
    }

    private Object myCourses(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        return call.ok(call.store().filter("courses", c -> owns(call.store(), user, c.get("productId"))).stream()
                .map(c -> courseRow(call.store(), c)).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- lives

    /** A live; status "4" when the user has reserved one that has not begun. */
    private Object live(Call call) {
        JSONObject live = call.store().byId("lives", call.param("liveId"));
        if (live == null) {
            return call.error("2", "直播不存在");
        }
        JSONObject user = call.user();
        JSONObject data = new JSONObject(true);
        data.putAll(live);
        if ("1".equals(live.getString("status")) && user != null && !call.store().filter("liveReservations",
                r -> Store.same(r.get("userId"), user.get("id")) && Store.same(r.get("liveId"), live.get("id"))).isEmpty()) {
            data.put("status", "4");
        }
        data.put("showUrl", call.baseUrl() + "views/live/show?liveId=" + live.get("id"));
        data.put("liveUrl", call.baseUrl() + "views/live/play?liveId=" + live.get("id"));
        data.put("shareUrl", call.baseUrl() + "views/live/share?liveId=" + live.get("id"));
        return call.ok(data);
    }

    /** Reserves a live that has not begun. */
    private Object enterLive(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject live = call.store().byId("lives", call.param("liveId"));
        if (live == null) {
            return call.error("2", "直播不存在");
        }
        if (!"1".equals(live.getString("status"))) {
            return call.error("2", "直播已开始，无需预约");
        }
        if (call.store().filter("liveReservations", r -> Store.same(r.get("userId"), user.get("id"))
                && Store.same(r.get("liveId"), live.get("id"))).isEmpty()) {
            call.store().insert("liveReservations", new JSONObject(true).fluentPut("userId", user.get("id")).fluentPut("liveId", live.get("id")));
            return call.ok().fluentPut("message", "预约成功，开播前会提醒你");
        }
        return call.ok().fluentPut("message", "你已预约过该直播");
    }

    // ---------------------------------------------------------------- study groups

    private static List<JSONObject> members(Store store, Object groupId) {
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject row : store.where("studyGroupMembers", "groupId", groupId)) {
            JSONObject user = store.byId("users", row.get("userId"));
            members.add(new JSONObject(true).fluentPut("userId", String.valueOf(row.get("userId")))
                    .fluentPut("userNickName", user == null ? null : user.get("nickName"))
                    .fluentPut("userImg", user == null ? null : user.get("img"))
                    .fluentPut("college", user == null ? null : user.get("collegeName"))
                    .fluentPut("provinceName", user == null ? null : user.get("provinceName")));
        }
        return members;
    }

    private static boolean isMember(Store store, Object groupId, JSONObject user) {
        return user != null && !store.filter("studyGroupMembers", m -> Store.same(m.get("groupId"), groupId)
                && Store.same(m.get("userId"), user.get("id"))).isEmpty();
    }

    /** A group as the lists read it: its members, their count and their check-in time together (seconds). */
    private static JSONObject groupRow(Store store, JSONObject group, JSONObject user) {
        List<JSONObject> members = members(store, group.get("id"));
        long duration = 0;
        for (JSONObject member : members) {
            duration += checkInSeconds(store, member.get("userId"));
        }
        boolean joined = isMember(store, group.get("id"), user);
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(group.get("id")));
        row.put("groupName", group.get("groupName"));
        row.put("groupImg", group.get("groupImg"));
        row.put("groupTarget", group.get("groupTarget"));
        row.put("groupDemand", group.get("groupDemand"));
        row.put("duration", duration);
        row.put("studentCount", members.size());
        row.put("joined", joined);
        row.put("students", members);
        return row;
    }

    /** All groups (hideMyGroup: but those the user is in), or the user's own; paged from 1. */
    private Object groups(Call call, boolean mine) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        boolean hideMine = Boolean.parseBoolean(call.param("hideMyGroup"));
        List<JSONObject> rows = call.store().table("studyGroups").stream()
                .filter(g -> mine ? isMember(call.store(), g.get("id"), user) : !hideMine || !isMember(call.store(), g.get("id"), user))
                .map(g -> groupRow(call.store(), g, user)).collect(Collectors.toList());
        return call.ok(call.page(rows, "pageNumber", "pageSize", 1, 20));
    }

    private Object group(Call call) {
        JSONObject group = call.store().byId("studyGroups", call.param("id"));
        if (group == null) {
            return call.error("2", "小组不存在");
        }
        JSONObject data = groupRow(call.store(), group, call.user());
        data.put("groupIntroduction", group.get("groupIntroduction"));
        JSONArray products = new JSONArray();
        for (Object courseId : group.getJSONArray("courseIds")) {
            JSONObject course = call.store().byId("courses", courseId);
            products.add(new JSONObject(true).fluentPut("productName", course.get("name")).fluentPut("productPicture", course.get("img"))
                    .fluentPut("type", "COURSE").fluentPut("subjectId", course.get("subjectId"))
                    .fluentPut("courseId", String.valueOf(course.get("id"))));
        }
        data.put("products", products);
        return call.ok(data);
    }

    private Object groupMembers(Call call) {
        JSONObject group = call.store().byId("studyGroups", call.param("id"));
        if (group == null) {
            return call.error("2", "小组不存在");
        }
        return call.ok(call.page(members(call.store(), group.get("id")), "pageNumber", "pageSize", 1, 10));
    }

    private Object joinGroup(Call call) {
        JSONObject user = call.user();
        JSONObject group = call.store().byId("studyGroups", call.param("id"));
        if (user == null) {
            return call.notSignedIn();
        }
        if (group == null) {
            return call.error("2", "小组不存在");
        }
        if (isMember(call.store(), group.get("id"), user)) {
            return call.error("2", "你已在该小组中");
        }
        call.store().insert("studyGroupMembers", new JSONObject(true).fluentPut("groupId", group.get("id")).fluentPut("userId", user.get("id")));
        return call.ok();
    }

    private Object quitGroup(Call call) {
        JSONObject user = call.user();
        JSONObject group = call.store().byId("studyGroups", call.param("id"));
        if (user == null) {
            return call.notSignedIn();
        }
        if (group == null || !isMember(call.store(), group.get("id"), user)) {
            return call.error("2", "你不在该小组中");
        }
        call.store().remove("studyGroupMembers", m -> Store.same(m.get("groupId"), group.get("id")) && Store.same(m.get("userId"), user.get("id")));
        return call.ok();
    }

    // ---------------------------------------------------------------- check-in, medals, study data

    private static long seconds(JSONObject checkIn) {
        try {
            return Math.max(0, Duration.between(LocalDateTime.parse(checkIn.getString("startTime"), TIME),
                    LocalDateTime.parse(checkIn.getString("endTime"), TIME)).getSeconds());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long checkInSeconds(Store store, Object userId) {
        return store.where("checkIns", "userId", userId).stream().mapToLong(StudyRoutes::seconds).sum();
    }

    private Object addCheckIn(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String name = call.param("name");
        JSONObject checkIn = new JSONObject(true).fluentPut("userId", user.get("id")).fluentPut("name", name)
                .fluentPut("date", call.param("time")).fluentPut("startTime", call.param("startTime"))
                .fluentPut("endTime", call.param("endTime"));
        if (name == null || name.trim().isEmpty() || seconds(checkIn) <= 0) {
            return call.error("2", "打卡记录不完整");
        }
        call.store().insert("checkIns", checkIn);
        return call.ok();
    }

    /** The user's check-ins, the last first, paged from 1, with their whole time (seconds). */
    private Object checkIns(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        List<JSONObject> rows = call.store().where("checkIns", "userId", user.get("id")).stream()
                .sorted(Comparator.comparing((JSONObject c) -> c.getString("startTime")).reversed())
                .map(c -> new JSONObject(true).fluentPut("date", c.get("date")).fluentPut("name", c.get("name"))
                        .fluentPut("duration", seconds(c))).collect(Collectors.toList());
        return call.ok(call.page(rows, "pageNumber", "pageSize", 1, 10)).fluentPut("countDuration", checkInSeconds(call.store(), user.get("id")));
    }

    /** The medals won: those held, and "other_start_course" once a course video was played. */
    private Object medals(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Set<String> codes = call.store().where("medals", "userId", user.get("id")).stream()
                .map(m -> m.getString("medalCode")).collect(Collectors.toCollection(LinkedHashSet::new));
        if (!call.store().where("coursePlays", "userId", user.get("id")).isEmpty()) {
            codes.add("other_start_course");
        }
        JSONArray list = new JSONArray();
        for (String code : codes) {
            list.add(new JSONObject(true).fluentPut("medalCode", code));
        }
        return call.ok(new JSONObject(true).fluentPut("medalList", list));
    }

    private Object studyData(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Store store = call.store();
        List<JSONObject> plans = plansOf(store, user);
        List<JSONObject> allTasks = new ArrayList<>();
        List<Object> kpIds = new ArrayList<>();
        for (JSONObject plan : plans) {
            allTasks.addAll(tasks(store, plan));
            for (Object id : plan.getJSONArray("kpIds")) {
                if (kpIds.stream().noneMatch(k -> Store.same(k, id))) {
                    kpIds.add(id);
                }
            }
        }
        JSONObject reply = call.ok();
        reply.put("studyPlanCount", plans.size());
        reply.put("studyPlanTaskCount", allTasks.stream().filter(StudyRoutes::done).count());
        reply.put("exercisesCount", count(allTasks, "question", true));
        reply.put("loginCount", user.getIntValue("loginCount"));
        reply.put("videoCount", store.filter("coursePlays", p -> Store.same(p.get("userId"), user.get("id")) && p.getBooleanValue("finished")).size());
        reply.put("studyPlanLearning", ongoingPlansOf(store, user).stream().map(p -> new JSONObject(true).fluentPut("id", p.get("id"))
                .fluentPut("name", p.get("name")).fluentPut("pictureUrl", "")).collect(Collectors.toList()));
        reply.put("radarChart", subjectRates(store, user, kpIds));
        List<JSONObject> owned = store.filter("courses", c -> owns(store, user, c.get("productId")));
        List<JSONObject> shown = owned.isEmpty() ? courses(store, false) : owned;
        reply.put("courseStatusCode", owned.isEmpty() ? "RECOMMEND" : "BOUGH");
        reply.put("course", shown.stream().limit(3).map(c -> new JSONObject(true).fluentPut("id", c.get("id"))
                .fluentPut("name", c.get("name")).fluentPut("pictureUrl", c.get("img"))).collect(Collectors.toList()));
        reply.put("targetColleges", CollegeRoutes.targets(store, user, new ArrayList<>()));
        return reply;
    }

    // ----------------------------------------------------------------

    private static long nextId(Store store, String table) {
        long next = 1;
        for (JSONObject row : store.table(table)) {
            try {
                next = Math.max(next, Long.parseLong(String.valueOf(row.get("id"))) + 1);
            } catch (NumberFormatException e) {
                // a row without a numeric id
            }
        }
        return next;
    }
}
