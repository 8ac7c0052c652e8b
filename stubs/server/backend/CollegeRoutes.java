/*
 * Part of the backend stand-in (see BackendServer): the routes of one area of the app's API.
 * College and voluntary area: colleges with their majors, admission lines and employment data,
 * majors and catalogues, the province score distribution, hot schools by score segment, a user's
 * target colleges and the score and division the user entered (kept on the user's row as
 * inputScore/inputProvinceId/inputDivision). Seeded from data/college.json.
 * Tables read from other areas: users (account), follows {userId, friendUserId} (social),
 * products and orders (shop). The employment products (801/803 a college's, 811/813 a major's) are
 * rows of the shop's `products` seeded here; 900, all the employment data, is the shop's. Their
 * prices are the products' and a product is owned by the shop's rule (ShopRoutes.owns: a paid order).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class CollegeRoutes {

    /** The all-employment-data product (a row of the shop's products). */
    static final int ALL_EMPLOYMENT_PRODUCT = 900;

    /** The score segments as the app numbers them (model/ScoreSegment): id -> lowest, highest. */
    private static final int[][] SEGMENTS = {{1, 651, 750}, {2, 601, 650}, {3, 551, 600}, {4, 501, 550},
            {5, 451, 500}, {6, 401, 450}, {7, 301, 400}, {8, 201, 300}};

    void register(BackendServer server) {
        server.route("api/Homepage/getTargetColleges", this::targetColleges);
        server.route("api/College/list/recommended", this::recommendedColleges);
        server.route("api/College/list", this::collegeList);
        server.route("api/College/tag/list", call -> call.ok().fluentPut("tags", plain(call.store().table("collegeTags"), "id", "name")));
        server.route("api/College/nature/list", this::natures);
        server.route("api/College/specialAttribute/list", call -> call.ok().fluentPut("specialAttributes",
                plain(call.store().table("specialAttributes"), "id", "name")));
        server.route("api/College/getAllMajorList", this::allMajorList);
        server.route("api/College/detail", this::collegeDetail);
        server.route("api/College/getSeniorList", this::seniors);
        server.route("api/College/getTargetFriendList", this::targetFriends);
        server.route("api/College/enroll/dynamic/add", this::enrollViewed);
        server.route("api/College/enroll/list", this::enrollList);
        server.route("api/College/major/enroll/list", this::majorEnrollList);
        server.route("api/College/employment/info", this::collegeEmployment);
        server.route("api/College/getMajorList", this::collegeMajorList);
        server.route("api/College/addTargetMajor", this::addTarget);
        server.route("api/College/addTargetScore", this::addTargetScore);
        server.route("api/College/cancelTargetCollege", this::cancelTarget);
        server.route("api/College/getMajorInfo", this::collegeMajorInfo);
        server.route("api/College/recommended/byscore", this::collegesByScore);
        server.route("api/province/total/score/section/report", this::scoreSection);
        server.route("api/Member/extensionInfo/search", this::extensionInfo);
        server.route("api/Member/extensionInfo/modify", this::modifyExtensionInfo);
        server.route("api/college/hotspot/map", this::hotspotMap);
        server.route("api/college/hotspot/majorlist", this::hotspotMajors);
        server.route("api/major/tag/list", this::majorTags);
        server.route("api/major/catalog/list", this::majorCatalogs);
        server.route("api/major/basicinfo", this::majorBasicInfo);
        server.route("api/major/employment", this::majorEmployment);
        server.route("api/yzy/entry", this::yzyEntry);
        server.route("api/yzy/page", call -> new BackendServer.Reply(200, "text/html;charset=utf-8",
                "<html><body>穿杨志愿填报</body></html>".getBytes(StandardCharsets.UTF_8)));
    }

    // -- the voluntary tab

    /** Raw caller: data.collegeList of the user's targets, every key present. */
    private Object targetColleges(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Integer score = scoreOf(user);
        JSONArray list = new JSONArray();
        for (JSONObject target : targetsOf(call.store(), user)) {
            JSONObject college = call.store().byId("colleges", target.get("collegeId"));
            JSONArray majors = target.getJSONArray("majors");
            JSONObject line = latestEnroll(call.store(), college, provinceOf(user), divisionOf(user));
            list.add(new JSONObject(true)
                    .fluentPut("collegeId", college.get("id"))
                    .fluentPut("collegeName", college.getString("name"))
                    .fluentPut("sequence", target.get("sequence"))
                    .fluentPut("firstMajor", majorName(majors, 0))
                    .fluentPut("secondMajor", majorName(majors, 1))
                    .fluentPut("thirdMajor", majorName(majors, 2))
                    .fluentPut("averageRanking", line == null ? "--" : line.getString("minRank"))
                    .fluentPut("targetRank", targetRank(call.store(), college, score))
                    .fluentPut("hitRate", score == null || line == null ? "" : hitRate(score, line.getIntValue("minScore"))));
        }
        return call.ok(new JSONObject().fluentPut("collegeList", list));
    }

    /** Colleges by rank; with a score entered, those whose last admission line is within reach. */
    private Object recommendedColleges(Call call) {
        JSONObject user = call.user();
        Integer score = scoreOf(user);
        JSONArray list = new JSONArray();
        for (JSONObject college : byRank(call.store().table("colleges"))) {
            JSONObject line = user == null ? null : latestEnroll(call.store(), college, provinceOf(user), divisionOf(user));
            if (score != null && (line == null || line.getIntValue("minScore") > score + 30)) {
                continue;
            }
            List<Object> attributes = college.getJSONArray("specialAttributeIds");
            list.add(new JSONObject(true)
                    .fluentPut("collegeId", college.get("id"))
                    .fluentPut("collegeName", college.getString("name"))
                    .fluentPut("is985", attributes.contains(1))
                    .fluentPut("is211", attributes.contains(2))
                    .fluentPut("moeDirectly", false)
                    .fluentPut("target", isTarget(call.store(), user, college)));
        }
        return call.ok().fluentPut("collegeList", list);
    }

    /** The one-score-one-segment rows of the user's province and division, the user's rank and targets. */
    private Object scoreSection(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String province = provinceOf(user);
        String division = divisionOf(user);
        List<JSONObject> rows = call.store().filter("scoreSections",
                row -> Store.same(row.get("provinceId"), province) && Store.same(row.get("division"), division));
        String year = rows.stream().map(row -> row.getString("year")).max(String::compareTo).orElse(null);
        List<JSONObject> sections = rows.stream().filter(row -> Store.same(row.get("year"), year))
                .sorted(Comparator.comparingInt(row -> row.getIntValue("score"))).collect(Collectors.toList());
        JSONObject reply = call.ok()
                .fluentPut("year", year == null ? String.valueOf(thisYear()) : year)
                .fluentPut("provinceName", provinceName(call.store(), province, user))
                .fluentPut("provinceId", province == null ? null : Integer.valueOf(province))
                .fluentPut("userDivision", Integer.valueOf(division))
                .fluentPut("scoreSection", plain(sections, "score", "count"));
        Integer score = scoreOf(user);
        if (score != null) {
            reply.put("userScore", score);
            if (!sections.isEmpty()) {
                reply.put("userRanking", Math.max(1, sections.stream().filter(row -> row.getIntValue("score") >= score)
                        .mapToInt(row -> row.getIntValue("count")).sum()));
                reply.put("index", indexOf(sections, score));
            }
        }
        return reply.fluentPut("targetColleges", targets(call.store(), user, sections));
    }

    /**
     * The user's targets as the score chart and the study data (StudyRoutes) show them: the last
     * admission line in the user's province and division, the chance of admission and, with the
     * sections, the line's place among them.
     */
    static JSONArray targets(Store store, JSONObject user, List<JSONObject> sections) {
        String province = provinceOf(user);
        String division = divisionOf(user);
        Integer score = scoreOf(user);
        JSONArray targets = new JSONArray();
        for (JSONObject target : targetsOf(store, user)) {
            JSONObject college = store.byId("colleges", target.get("collegeId"));
            JSONObject line = latestEnroll(store, college, province, division);
            JSONObject row = new JSONObject(true)
                    .fluentPut("id", college.get("id"))
                    .fluentPut("name", college.getString("name"))
                    .fluentPut("pictureUrl", "")
                    .fluentPut("enrollName", line == null ? "" : batchName(store, line.get("batchId")));
            if (line != null) {
                row.put("rank", line.getIntValue("minRank"));
                row.put("score", line.getIntValue("minScore"));
                row.put("hitRate", score == null ? 0 : (int) Double.parseDouble(hitRate(score, line.getIntValue("minScore"))));
                if (!sections.isEmpty()) {
                    row.put("index", indexOf(sections, line.getIntValue("minScore")));
                }
            }
            targets.add(row);
        }
        return targets;
    }

    private Object extensionInfo(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        if (scoreOf(user) == null) {
            return call.error("1", "请先输入你的高考分数");
        }
        return call.ok()
                .fluentPut("inputScore", String.valueOf(scoreOf(user)))
                .fluentPut("inputProvinceId", provinceOf(user))
                .fluentPut("provinceName", provinceName(call.store(), provinceOf(user), user))
                .fluentPut("inputDivision", Integer.valueOf(divisionOf(user)));
    }

    private Object modifyExtensionInfo(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        int score = call.intParam("inputScore", -1);
        String province = call.param("inputProvinceId");
        String division = call.param("inputDivision");
        if (score < 0 || score > 750) {
            return call.error("2", "请输入1~750之间的整数");
        }
        if (province == null || province.isEmpty()) {
            return call.error("2", "请选择城市");
        }
        user.put("inputScore", String.valueOf(score));
        user.put("inputProvinceId", province);
        user.put("inputDivision", "1".equals(division) ? 1 : 2);
        return call.ok();
    }

    /** The colleges that the examinees of a score segment (of the user's province) set as targets, by city and province. */
    private Object hotspotMap(Call call) {
        JSONObject user = call.user();
        List<JSONObject> targets = segmentTargets(call, user);
        Map<Object, JSONObject> regions = new LinkedHashMap<>();
        Map<String, Integer> provinces = new LinkedHashMap<>();
        for (JSONObject target : targets) {
            JSONObject college = call.store().byId("colleges", target.get("collegeId"));
            regions.computeIfAbsent(college.get("cityId"), id -> new JSONObject(true)
                    .fluentPut("regionId", id)
                    .fluentPut("cityName", college.getString("cityName"))
                    .fluentPut("count", 0)
                    .fluentPut("longitude", college.get("longitude"))
                    .fluentPut("latitude", college.get("latitude")));
            JSONObject region = regions.get(college.get("cityId"));
            region.put("count", region.getIntValue("count") + 1);
            provinces.merge(college.getString("provinceName"), 1, Integer::sum);
        }
        List<JSONObject> regionList = new ArrayList<>(regions.values());
        regionList.sort(Comparator.comparingInt((JSONObject row) -> -row.getIntValue("count")));
        JSONArray provinceList = new JSONArray();
        provinces.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(entry -> provinceList.add(
                new JSONObject(true).fluentPut("provinceName", entry.getKey())
                        .fluentPut("ratio", Math.round(entry.getValue() * 100f / targets.size()))));
        return call.ok()
                .fluentPut("userScore", user == null || scoreOf(user) == null ? 0 : scoreOf(user))
                .fluentPut("regionName", user == null ? "" : provinceName(call.store(), provinceOf(user), user))
                .fluentPut("updateTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                .fluentPut("regionList", regionList)
                .fluentPut("provinceList", provinceList);
    }

    /** The majors (at their colleges) that the examinees of a score segment set as targets, most often first. */
    private Object hotspotMajors(Call call) {
        JSONObject user = call.user();
        Map<String, JSONObject> majors = new LinkedHashMap<>();
        for (JSONObject target : segmentTargets(call, user)) {
            JSONObject college = call.store().byId("colleges", target.get("collegeId"));
            for (Object item : target.getJSONArray("majors")) {
                JSONObject major = (JSONObject) item;
                JSONObject row = majors.computeIfAbsent(college.get("id") + "/" + major.get("majorId"), key -> new JSONObject(true)
                        .fluentPut("provinceName", college.getString("provinceName"))
                        .fluentPut("cityName", college.getString("cityName"))
                        .fluentPut("collegeName", college.getString("name"))
                        .fluentPut("majorName", major.getString("majorName"))
                        .fluentPut("count", 0)
                        .fluentPut("collegeId", String.valueOf(college.get("id")))
                        .fluentPut("majorId", major.getIntValue("majorId")));
                row.put("count", row.getIntValue("count") + 1);
            }
        }
        List<JSONObject> list = new ArrayList<>(majors.values());
        list.sort(Comparator.comparingInt((JSONObject row) -> -row.getIntValue("count")));
        return call.ok()
                .fluentPut("userScore", user == null || scoreOf(user) == null ? 0 : scoreOf(user))
                .fluentPut("regionName", user == null ? "" : provinceName(call.store(), provinceOf(user), user))
                .fluentPut("updateTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                .fluentPut("majorList", list);
    }

    // -- browsing colleges

    /** Filtered by the name, province, major, special attribute, nature and tag sent; paged from page 1. */
    private Object collegeList(Call call) {
        String name = call.param("collegeName");
        String province = call.param("provinceId");
        String major = call.param("majorId");
        String attribute = call.param("specialAttributeId");
        String nature = call.param("collegeNature");
        String tag = call.param("tagId");
        List<JSONObject> colleges = byRank(call.store().filter("colleges", college ->
                (name == null || college.getString("name").contains(name))
                        && (province == null || Store.same(college.get("provinceId"), province))
                        && (major == null || call.store().filter("collegeMajors", row -> Store.same(row.get("collegeId"), college.get("id"))
                        && Store.same(row.get("majorId"), major)).size() > 0)
                        && (attribute == null || contains(college.getJSONArray("specialAttributeIds"), attribute))
                        && (nature == null || nature.equals(college.getString("nature")))
                        && (tag == null || contains(college.getJSONArray("tagIds"), tag))));
        JSONObject user = call.user();
        JSONArray rows = new JSONArray();
        for (JSONObject college : call.page(colleges, "pageNumber", "pageSize", 1, 10)) {
            rows.add(collegeRow(call.store(), college, user));
        }
        return call.ok().fluentPut("colleges", rows);
    }

    private Object natures(Call call) {
        return call.ok().fluentPut("natures", call.store().table("colleges").stream()
                .map(college -> college.getString("nature")).distinct().collect(Collectors.toList()));
    }

    /** Raw caller: data[] of catalogues with their majors (id as a number); "不限" first clears the filter. */
    private Object allMajorList(Call call) {
        JSONArray data = new JSONArray();
        data.add(new JSONObject(true).fluentPut("majorCatalog", "不限").fluentPut("majorInfoList", new JSONArray()));
        for (JSONObject catalog : call.store().table("majorCatalogs")) {
            JSONArray majors = new JSONArray();
            for (JSONObject major : call.store().where("majors", "catalogId", catalog.get("id"))) {
                majors.add(new JSONObject(true).fluentPut("majorName", major.getString("name")).fluentPut("id", major.get("id")));
            }
            data.add(new JSONObject(true).fluentPut("majorCatalog", catalog.getString("name")).fluentPut("majorInfoList", majors));
        }
        return call.ok(data);
    }

    private Object collegesByScore(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Integer score = scoreOf(user);
        if (score == null) {
            return call.error("1", "请先输入你的高考分数");
        }
        List<JSONObject> reachable = new ArrayList<>();
        for (JSONObject college : call.store().table("colleges")) {
            JSONObject line = latestEnroll(call.store(), college, provinceOf(user), divisionOf(user));
            if (line != null && line.getIntValue("minScore") <= score) {
                reachable.add(college);
            }
        }
        reachable.sort(Comparator.comparingInt((JSONObject college) ->
                -latestEnroll(call.store(), college, provinceOf(user), divisionOf(user)).getIntValue("minScore")));
        JSONArray rows = new JSONArray();
        for (JSONObject college : call.page(reachable, "pageNumber", "pageSize", 1, 10)) {
            JSONObject row = collegeRow(call.store(), college, user);
            rows.add(row.fluentPut("id", String.valueOf(college.get("id")))
                    .fluentPut("rank", Integer.valueOf(college.getString("rank")))
                    .fluentPut("minScore", row.getString("minScore"))
                    .fluentPut("minScoreYear", row.getString("minScoreYear"))
                    .fluentPut("employmentData", college.containsKey("employment")));
        }
        return call.ok().fluentPut("colleges", rows);
    }

    // -- the college page

    private Object collegeDetail(Call call) {
        JSONObject college = call.store().byId("colleges", call.param("id"));
        if (college == null) {
            return call.error("1", "院校不存在");
        }
        JSONObject user = call.user();
        JSONObject reply = call.ok();
        reply.putAll(collegeRow(call.store(), college, user));
        JSONArray keyMajors = new JSONArray();
        for (JSONObject offer : call.store().where("collegeMajors", "collegeId", college.get("id"))) {
            if (offer.getBooleanValue("key")) {
                keyMajors.add(majorItem(call.store(), offer.get("majorId")));
            }
        }
        for (String field : new String[]{"address", "firstRateDisciplines", "enrollPhone", "email", "introduction",
                "officialSite", "houseHoldDistributions", "maleRatio", "femaleRatio"}) {
            reply.put(field, college.get(field));
        }
        return reply.fluentPut("imagePath", "")
                .fluentPut("keyMajors", keyMajors)
                .fluentPut("target", isTarget(call.store(), user, college))
                .fluentPut("employmentData", college.containsKey("employment"))
                .fluentPut("shareUrl", call.baseUrl() + "share/college/" + college.get("id"));
    }

    /** The seniors who study at the college; friend when the user follows them. */
    private Object seniors(Call call) {
        JSONObject college = call.store().byId("colleges", call.param("collegeId"));
        JSONObject user = call.user();
        JSONArray seniors = new JSONArray();
        for (JSONObject senior : call.store().filter("users", row -> row.getBooleanValue("isSenior")
                && college != null && college.getString("name").equals(row.getString("collegeName")))) {
            seniors.add(new JSONObject(true)
                    .fluentPut("userId", String.valueOf(senior.get("id")))
                    .fluentPut("nickName", senior.getString("nickName"))
                    .fluentPut("img", senior.getString("img") == null ? "" : senior.getString("img"))
                    .fluentPut("collegeName", senior.getString("collegeName"))
                    .fluentPut("collegeEntryYear", senior.getString("collegeEntryYear"))
                    .fluentPut("majorName", senior.getString("majorName"))
                    .fluentPut("friend", follows(call.store(), user, senior)));
        }
        return call.ok().fluentPut("totalCount", String.valueOf(seniors.size())).fluentPut("seniors", seniors);
    }

    /** Raw caller: the other users with this college as a target, ten from the offset `begin`. */
    private Object targetFriends(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject target : call.store().where("targetColleges", "collegeId", call.param("collegeId"))) {
            JSONObject other = call.store().byId("users", target.get("userId"));
            if (other != null && !Store.same(other.get("id"), user.get("id"))) {
                others.add(other);
            }
        }
        int begin = call.intParam("begin", 0);
        JSONArray list = new JSONArray();
        for (JSONObject other : others.subList(Math.min(begin, others.size()), Math.min(begin + 10, others.size()))) {
            list.add(new JSONObject(true)
                    .fluentPut("id", Integer.valueOf(String.valueOf(other.get("id"))))
                    .fluentPut("nickName", other.getString("nickName"))
                    .fluentPut("img", other.getString("img") == null ? "" : other.getString("img"))
                    .fluentPut("schoolName", other.getString("schoolName") == null ? "" : other.getString("schoolName"))
                    .fluentPut("collegeName", targetsOf(call.store(), other).stream()
                            .map(target -> call.store().byId("colleges", target.get("collegeId")).getString("name"))
                            .collect(Collectors.joining(" ")))
                    .fluentPut("isFriend", follows(call.store(), user, other) ? "1" : "0"));
        }
        return call.ok(new JSONObject(true).fluentPut("totalCount", others.size()).fluentPut("targetFriendList", list));
    }

    private Object enrollViewed(Call call) {
        JSONObject user = call.user();
        call.store().insert("enrollViews", new JSONObject()
                .fluentPut("userId", user == null ? null : user.get("id")).fluentPut("collegeId", call.param("id")));
        return call.ok();
    }

    /** The college's admission lines in the user's province and division, the filters and its majors. */
    private Object enrollList(Call call) {
        JSONObject college = call.store().byId("colleges", call.param("id"));
        if (college == null) {
            return call.error("1", "院校不存在");
        }
        JSONObject user = call.user();
        String province = user == null ? college.getString("provinceId") : provinceOf(user);
        String division = user == null ? "2" : divisionOf(user);
        JSONArray lines = new JSONArray();
        for (JSONObject line : enrollLines(call.store(), "enrollScores", college, province, division)) {
            lines.add(new JSONObject(true)
                    .fluentPut("year", line.getString("year"))
                    .fluentPut("maxScore", line.getString("maxScore"))
                    .fluentPut("minScore", line.getString("minScore"))
                    .fluentPut("provinceScore", line.getString("provinceScore"))
                    .fluentPut("minRank", line.getString("minRank"))
                    .fluentPut("batchName", batchName(call.store(), line.get("batchId"))));
        }
        List<String> years = enrollLines(call.store(), "majorEnrollScores", college, province, null).stream()
                .map(line -> line.getString("year")).distinct().collect(Collectors.toList());
        List<JSONObject> disciplines = new ArrayList<>(call.store().table("disciplineTypes"));
        disciplines.sort(Comparator.comparingInt(row -> division.equals(row.getString("division")) ? 0 : 1));
        JSONArray majors = new JSONArray();
        for (JSONObject offer : call.store().where("collegeMajors", "collegeId", college.get("id"))) {
            majors.add(majorItem(call.store(), offer.get("majorId")));
        }
        return call.ok()
                .fluentPut("provinceName", provinceName(call.store(), province, user))
                .fluentPut("enrollList", lines)
                .fluentPut("majorEnroll", new JSONObject(true)
                        .fluentPut("years", years)
                        .fluentPut("disciplineTypes", plain(disciplines, "id", "name"))
                        .fluentPut("batches", plain(call.store().table("batches"), "id", "name")))
                .fluentPut("majors", majors);
    }

    /** The majors' admission scores for the year, discipline type and batch sent (the latest year when none). */
    private Object majorEnrollList(Call call) {
        JSONObject college = call.store().byId("colleges", call.param("collegeId"));
        if (college == null) {
            return call.error("1", "院校不存在");
        }
        JSONObject user = call.user();
        String province = user == null ? college.getString("provinceId") : provinceOf(user);
        JSONObject discipline = call.store().byId("disciplineTypes", call.param("disciplineTypeId"));
        String division = discipline == null ? null : discipline.getString("division");
        List<JSONObject> lines = enrollLines(call.store(), "majorEnrollScores", college, province, division).stream()
                .filter(line -> Store.same(line.get("batchId"), call.param("batchId"))).collect(Collectors.toList());
        String year = call.param("year") == null || call.param("year").isEmpty()
                ? lines.stream().map(line -> line.getString("year")).findFirst().orElse("") : call.param("year");
        JSONArray rows = new JSONArray();
        for (JSONObject line : lines) {
            if (year.equals(line.getString("year"))) {
                rows.add(new JSONObject(true)
                        .fluentPut("majorName", call.store().byId("majors", line.get("majorId")).getString("name"))
                        .fluentPut("averageScore", line.getString("averageScore"))
                        .fluentPut("maxScore", line.getString("maxScore"))
                        .fluentPut("minScore", line.getString("minScore"))
                        .fluentPut("minRank", line.getString("minRank")));
            }
        }
        return call.ok().fluentPut("enrollList", rows);
    }

    /** The college's employment figures, sent only to a user who owns them (single college or all). */
    private Object collegeEmployment(Call call) {
        JSONObject college = call.store().byId("colleges", call.param("id"));
        if (college == null) {
            return call.error("1", "院校不存在");
        }
        JSONObject user = call.user();
        JSONObject offer = offer(call.store());
        JSONObject employment = college.getJSONObject("employment");
        int singleProduct = employment == null ? 0 : employment.getIntValue("singleCollegeProductId");
        boolean ownCollege = employment != null && owns(call.store(), user, singleProduct);
        boolean ownAll = owns(call.store(), user, ALL_EMPLOYMENT_PRODUCT);
        JSONObject reply = call.ok()
                .fluentPut("collegeName", college.getString("name"))
                .fluentPut("collegeId", college.get("id"))
                .fluentPut("inviteUrl", call.baseUrl() + "invite/college/" + college.get("id"))
                .fluentPut("imageUrl", "")
                .fluentPut("singleCollegeProductId", singleProduct)
                .fluentPut("singleCollegeProductPrice", employment == null ? 0 : price(call.store(), singleProduct))
                .fluentPut("allCollegeProductId", ALL_EMPLOYMENT_PRODUCT)
                .fluentPut("allCollegeProductPrice", price(call.store(), ALL_EMPLOYMENT_PRODUCT))
                .fluentPut("ownCollegeEmploymentData", ownCollege)
                .fluentPut("ownAllEmploymentData", ownAll);
        for (String field : new String[]{"shareTitle", "shareMessage", "momentTitle", "allEmploymentProductText",
                "allEmploymentProductTips", "singleCollegeProductText", "allCollegeProductText",
                "inviteFriendText1", "inviteFriendText2"}) {
            reply.put(field, offer.get(field));
        }
        if (ownCollege || ownAll) {
            JSONObject figures = employment == null ? new JSONObject() : employment;
            List<JSONObject> majors = figures.containsKey("majors") ? figures.getJSONArray("majors").toJavaList(JSONObject.class) : new ArrayList<>();
            reply.fluentPut("averageSalaryInitial", figures.getIntValue("averageSalaryInitial"))
                    .fluentPut("threeYearsLater", figures.getIntValue("threeYearsLater"))
                    .fluentPut("majorRelateRatio", figures.getIntValue("majorRelateRatio"))
                    .fluentPut("overseaExpRatio", figures.getIntValue("overseaExpRatio"))
                    .fluentPut("averageSalaryInitialMajorList", ranked(call.store(), majors, "averageSalaryInitial", "averageSalary"))
                    .fluentPut("threeYearsLaterMajorList", ranked(call.store(), majors, "threeYearsLater", "averageSalary"))
                    .fluentPut("majorRelateRatioMajorList", ranked(call.store(), majors, "majorRelateRatio", "ratio"))
                    .fluentPut("overseaExpRatioMajorList", ranked(call.store(), majors, "overseaExpRatio", "ratio"))
                    .fluentPut("workPlaceList", list(figures, "workPlaceList"))
                    .fluentPut("companyIndustryList", list(figures, "companyIndustryList"))
                    .fluentPut("companyNatureList", list(figures, "companyNatureList"));
        }
        return reply;
    }

    // -- targets

    /** Raw caller: the college's majors by catalogue, majorId as text. */
    private Object collegeMajorList(Call call) {
        Map<Object, JSONArray> byCatalog = new LinkedHashMap<>();
        for (JSONObject offer : call.store().where("collegeMajors", "collegeId", call.param("collegeId"))) {
            JSONObject major = call.store().byId("majors", offer.get("majorId"));
            byCatalog.computeIfAbsent(major.get("catalogId"), id -> new JSONArray()).add(new JSONObject(true)
                    .fluentPut("majorName", major.getString("name")).fluentPut("majorId", String.valueOf(major.get("id"))));
        }
        JSONArray list = new JSONArray();
        byCatalog.forEach((catalog, majors) -> list.add(new JSONObject(true)
                .fluentPut("majorCatalog", call.store().byId("majorCatalogs", catalog).getString("name"))
                .fluentPut("majorInfoList", majors)));
        return call.ok().fluentPut("allMajorList", list);
    }

    /**
     * Raw caller: sets the college (key collegesId) as a target with up to three majors, in the slot
     * sent or the first free one; code "1" when no score is known to rate it against. data carries
     * the users who share the target and are not followed yet.
     */
    private Object addTarget(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject college = call.store().byId("colleges", call.param("collegesId"));
        if (college == null) {
            return call.error("2", "院校不存在");
        }
        JSONArray majors = call.json.getJSONArray("majorInfoList");
        if (majors == null || majors.isEmpty()) {
            return call.error("2", "请选择专业");
        }
        if (majors.size() > 3) {
            return call.error("2", "最多选三个专业");
        }
        String scores = call.param("scores");
        if (scoreOf(user) == null && (scores == null || !scores.matches("\\d+(\\.\\d+)?"))) {
            return call.error("1", "请输入一个分数方便为您计算命中率");
        }
        JSONArray kept = new JSONArray();
        for (Object item : majors) {
            JSONObject major = (JSONObject) item;
            kept.add(new JSONObject(true).fluentPut("majorId", major.getIntValue("majorId")).fluentPut("majorName", major.getString("majorName")));
        }
        List<JSONObject> mine = targetsOf(call.store(), user);
        JSONObject target = mine.stream().filter(row -> Store.same(row.get("collegeId"), college.get("id"))).findFirst().orElse(null);
        if (target == null) {
            int sequence = call.intParam("sequence", 0);
            for (int slot = 1; sequence == 0 && slot <= 3; slot++) {
                final int free = slot;
                if (mine.stream().noneMatch(row -> row.getIntValue("sequence") == free)) {
                    sequence = slot;
                }
            }
            final int wanted = sequence;
            if (wanted < 1 || wanted > 3) {
                return call.error("2", "最多设置三个目标院校");
            }
            if (mine.stream().anyMatch(row -> row.getIntValue("sequence") == wanted)) {
                return call.error("2", "该志愿位置已有目标院校");
            }
            target = call.store().insert("targetColleges", new JSONObject(true)
                    .fluentPut("userId", user.get("id")).fluentPut("collegeId", college.get("id")).fluentPut("sequence", wanted));
        }
        target.put("majors", kept);
        JSONArray comrades = new JSONArray();
        for (JSONObject other : call.store().where("targetColleges", "collegeId", college.get("id"))) {
            JSONObject comrade = call.store().byId("users", other.get("userId"));
            if (comrade != null && !Store.same(comrade.get("id"), user.get("id")) && !follows(call.store(), user, comrade)) {
                comrades.add(new JSONObject(true)
                        .fluentPut("userId", Integer.valueOf(String.valueOf(comrade.get("id"))))
                        .fluentPut("userNickName", comrade.getString("nickName"))
                        .fluentPut("userImg", comrade.getString("img") == null ? "" : comrade.getString("img"))
                        .fluentPut("targetColleges", JSON.toJSONString(targetsOf(call.store(), comrade).stream()
                                .map(row -> call.store().byId("colleges", row.get("collegeId")).getString("name"))
                                .collect(Collectors.toList()))));
            }
        }
        return call.ok(new JSONObject(true).fluentPut("medalCode", "").fluentPut("recommendedComrades", comrades));
    }

    /** Raw caller: the score typed in the target dialog (text), kept as the user's entered score. */
    private Object addTargetScore(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String text = call.param("inputScore");
        if (text == null || !text.matches("\\d{1,3}") || Integer.parseInt(text) > 750) {
            return call.error("2", "请输入0~750之间的整数");
        }
        user.put("inputScore", text);
        user.putIfAbsent("inputProvinceId", user.getString("provinceId"));
        user.putIfAbsent("inputDivision", "1".equals(user.getString("division")) ? 1 : 2);
        return call.ok();
    }

    private Object cancelTarget(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        int removed = call.store().remove("targetColleges", row -> Store.same(row.get("userId"), user.get("id"))
                && Store.same(row.get("collegeId"), call.param("collegeId")));
        return removed == 0 ? call.error("1", "该院校不是你的目标院校") : call.ok();
    }

    /** Raw caller: data[] with the major's introduction at that college (its general one when the college gives none). */
    private Object collegeMajorInfo(Call call) {
        JSONObject major = call.store().byId("majors", call.param("majorId"));
        if (major == null) {
            return call.error("1", "专业不存在");
        }
        JSONObject offer = call.store().filter("collegeMajors", row -> Store.same(row.get("majorId"), major.get("id"))
                && Store.same(row.get("collegeId"), call.param("collegeId"))).stream().findFirst().orElse(null);
        JSONArray data = new JSONArray();
        data.add(new JSONObject().fluentPut("majorIntroduction",
                offer == null ? major.getString("introduction") : offer.getString("introduction")));
        return call.ok(data);
    }

    // -- majors

    private Object majorTags(Call call) {
        JSONArray tags = new JSONArray();
        for (JSONObject major : call.store().filter("majors", row -> row.getBooleanValue("hot"))) {
            tags.add(majorItem(call.store(), major.get("id")));
        }
        return call.ok().fluentPut("tagList", tags);
    }

    private Object majorCatalogs(Call call) {
        JSONArray catalogs = new JSONArray();
        for (JSONObject catalog : call.store().table("majorCatalogs")) {
            JSONArray majors = new JSONArray();
            for (JSONObject major : call.store().where("majors", "catalogId", catalog.get("id"))) {
                majors.add(majorItem(call.store(), major.get("id")));
            }
            catalogs.add(new JSONObject(true).fluentPut("catalogId", catalog.get("id"))
                    .fluentPut("catalogName", catalog.getString("name")).fluentPut("majorList", majors));
        }
        return call.ok().fluentPut("majorCatalogList", catalogs);
    }

    /** The major's facts; collegeDistributions are the provinces of the colleges that teach it, in percent. */
    private Object majorBasicInfo(Call call) {
        JSONObject major = call.store().byId("majors", call.param("id"));
        if (major == null) {
            return call.error("1", "专业不存在");
        }
        List<JSONObject> offers = call.store().where("collegeMajors", "majorId", major.get("id"));
        Map<String, Integer> provinces = new LinkedHashMap<>();
        for (JSONObject offer : offers) {
            provinces.merge(call.store().byId("colleges", offer.get("collegeId")).getString("provinceName"), 1, Integer::sum);
        }
        JSONArray distributions = new JSONArray();
        provinces.forEach((name, count) -> distributions.add(new JSONObject(true)
                .fluentPut("name", name).fluentPut("ratio", Math.round(count * 1000f / offers.size()) / 10f)));
        return call.ok()
                .fluentPut("majorId", major.get("id"))
                .fluentPut("majorName", major.getString("name"))
                .fluentPut("majorCode", major.getString("majorCode"))
                .fluentPut("majorCatalog", call.store().byId("majorCatalogs", major.get("catalogId")).getString("name"))
                .fluentPut("degreeName", major.getString("degreeName"))
                .fluentPut("discipline", major.getString("discipline"))
                .fluentPut("studyYears", major.getString("studyYears"))
                .fluentPut("hasEmploymentData", major.containsKey("employment"))
                .fluentPut("maleRatio", major.get("maleRatio"))
                .fluentPut("femaleRatio", major.get("femaleRatio"))
                .fluentPut("collegeDistributions", distributions)
                .fluentPut("majorIntroduction", major.getString("introduction"));
    }

    /** The major's employment figures: averages and per-college lists over the colleges' data for it. */
    private Object majorEmployment(Call call) {
        JSONObject major = call.store().byId("majors", call.param("id"));
        if (major == null) {
            return call.error("1", "专业不存在");
        }
        JSONObject offer = offer(call.store());
        JSONObject employment = major.getJSONObject("employment");
        JSONObject user = call.user();
        JSONObject reply = call.ok().fluentPut("hasEmploymentData", employment != null)
                .fluentPut("employmentProductText", offer.getString("employmentProductText"));
        if (!owns(call.store(), user, ALL_EMPLOYMENT_PRODUCT)) {
            reply.fluentPut("allEmploymentProductText", offer.getString("allEmploymentProductText"))
                    .fluentPut("allEmploymentProductTips", offer.getString("allEmploymentProductTips"));
        }
        if (employment == null) {
            return reply.fluentPut("isBought", false);
        }
        int product = employment.getIntValue("employmentProductId");
        List<JSONObject> atColleges = new ArrayList<>();
        for (JSONObject college : byRank(call.store().filter("colleges", row -> row.containsKey("employment")))) {
            for (Object item : college.getJSONObject("employment").getJSONArray("majors")) {
                if (Store.same(((JSONObject) item).get("majorId"), major.get("id"))) {
                    atColleges.add(new JSONObject((JSONObject) item).fluentPut("collegeName", college.getString("name")));
                }
            }
        }
        return reply.fluentPut("isBought", owns(call.store(), user, product) || owns(call.store(), user, ALL_EMPLOYMENT_PRODUCT))
                .fluentPut("employmentProductId", product)
                .fluentPut("employmentProductPrice", price(call.store(), product))
                .fluentPut("averageSalaryInitial", average(atColleges, "averageSalaryInitial"))
                .fluentPut("threeYearsLater", average(atColleges, "threeYearsLater"))
                .fluentPut("jobRelateRatio", average(atColleges, "majorRelateRatio"))
                .fluentPut("overseaExpRatio", average(atColleges, "overseaExpRatio"))
                .fluentPut("averageSalaryInitialCollegeList", byCollege(atColleges, "averageSalaryInitial", "averageSalary"))
                .fluentPut("threeYearsLaterCollegeList", byCollege(atColleges, "threeYearsLater", "averageSalary"))
                .fluentPut("jobRelateRatioCollegeList", byCollege(atColleges, "majorRelateRatio", "ratio"))
                .fluentPut("overseaExpRatioCollegeList", byCollege(atColleges, "overseaExpRatio", "ratio"))
                .fluentPut("workPlaceList", list(employment, "workPlaceList"))
                .fluentPut("companyIndustryList", list(employment, "companyIndustryList"))
                .fluentPut("companyNatureList", list(employment, "companyNatureList"));
    }

    /** The partner site's application page, for a user who owns the all-employment-data product. */
    private Object yzyEntry(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        if (!owns(call.store(), user, ALL_EMPLOYMENT_PRODUCT)) {
            return call.error("1", "请先购买全部院校就业数据");
        }
        return call.ok().fluentPut("url", call.baseUrl() + "api/yzy/page?user=" + user.get("id"));
    }

    // -- helpers

    /** The user's entered score, or null. */
    static Integer scoreOf(JSONObject user) {
        String score = user == null ? null : user.getString("inputScore");
        return score == null || score.isEmpty() ? null : (int) Double.parseDouble(score);
    }

    /** The province the user entered, else the profile's. */
    static String provinceOf(JSONObject user) {
        String entered = user.getString("inputProvinceId");
        return entered != null && !entered.isEmpty() ? entered : user.getString("provinceId");
    }

    /** "1" arts or "2" science: the division entered, else the profile's. */
    static String divisionOf(JSONObject user) {
        String division = user.containsKey("inputDivision") ? user.getString("inputDivision") : user.getString("division");
        return "1".equals(division) ? "1" : "2";
    }

    private static String provinceName(Store store, String provinceId, JSONObject user) {
        for (JSONObject province : store.table("provinces")) {
            if (Store.same(province.get("provinceId"), provinceId) || Store.same(province.get("id"), provinceId)) {
                return province.containsKey("provinceName") ? province.getString("provinceName") : province.getString("name");
            }
        }
        if (user != null && Store.same(user.get("provinceId"), provinceId)) {
            return user.getString("provinceName");
        }
        JSONObject college = store.find("colleges", "provinceId", provinceId);
        return college == null ? "" : college.getString("provinceName");
    }

    private static List<JSONObject> targetsOf(Store store, JSONObject user) {
        List<JSONObject> targets = user == null ? new ArrayList<>() : store.where("targetColleges", "userId", user.get("id"));
        targets.sort(Comparator.comparingInt(row -> row.getIntValue("sequence")));
        return targets;
    }

    private static boolean isTarget(Store store, JSONObject user, JSONObject college) {
        return targetsOf(store, user).stream().anyMatch(row -> Store.same(row.get("collegeId"), college.get("id")));
    }

    private static boolean follows(Store store, JSONObject user, JSONObject other) {
        return user != null && store.filter("follows", row -> Store.same(row.get("userId"), user.get("id"))
                && Store.same(row.get("friendUserId"), other.get("id"))).size() > 0;
    }

    private static boolean owns(Store store, JSONObject user, int productId) {
        return user != null && ShopRoutes.owns(store, user.get("id"), productId);
    }

    /** What the product sells for (the shop's row). */
    private static double price(Store store, int productId) {
        JSONObject product = store.byId("products", productId);
        return product == null ? 0 : product.getDoubleValue("discountPrice");
    }

    private static JSONObject offer(Store store) {
        return store.byId("employmentOffers", ALL_EMPLOYMENT_PRODUCT);
    }

    /** The college's admission lines (newest year first) in a province, for a division (any when null). */
    private static List<JSONObject> enrollLines(Store store, String table, JSONObject college, String province, String division) {
        List<JSONObject> lines = store.filter(table, row -> Store.same(row.get("collegeId"), college.get("id"))
                && Store.same(row.get("provinceId"), province) && (division == null || Store.same(row.get("division"), division)));
        lines.sort(Comparator.comparing((JSONObject row) -> row.getString("year")).reversed());
        return lines;
    }

    private static JSONObject latestEnroll(Store store, JSONObject college, String province, String division) {
        List<JSONObject> lines = enrollLines(store, "enrollScores", college, province, division);
        return lines.isEmpty() ? null : lines.get(0);
    }

    /** A row as the college lists read it; the last admission line is the user's province's (else the college's own). */
    private static JSONObject collegeRow(Store store, JSONObject college, JSONObject user) {
        JSONObject line = user == null ? latestEnroll(store, college, college.getString("provinceId"), "2")
                : latestEnroll(store, college, provinceOf(user), divisionOf(user));
        JSONArray attributes = new JSONArray();
        for (Object id : college.getJSONArray("specialAttributeIds")) {
            attributes.add(store.byId("specialAttributes", id).getString("name"));
        }
        return new JSONObject(true)
                .fluentPut("id", college.get("id"))
                .fluentPut("name", college.getString("name"))
                .fluentPut("cityName", college.getString("cityName"))
                .fluentPut("nature", college.getString("nature"))
                .fluentPut("rank", college.getString("rank"))
                .fluentPut("minScore", line == null ? 0 : line.getIntValue("minScore"))
                .fluentPut("minScoreYear", line == null ? 0 : line.getIntValue("year"))
                .fluentPut("specialAttributes", attributes);
    }

    private static List<JSONObject> byRank(List<JSONObject> colleges) {
        List<JSONObject> sorted = new ArrayList<>(colleges);
        sorted.sort(Comparator.comparingInt(college -> Integer.parseInt(college.getString("rank"))));
        return sorted;
    }

    private static JSONObject majorItem(Store store, Object majorId) {
        return new JSONObject(true).fluentPut("majorId", majorId).fluentPut("majorName", store.byId("majors", majorId).getString("name"));
    }

    private static String majorName(JSONArray majors, int index) {
        return majors != null && majors.size() > index ? majors.getJSONObject(index).getString("majorName") : "";
    }

    private static String batchName(Store store, Object batchId) {
        JSONObject batch = store.byId("batches", batchId);
        return batch == null ? "" : batch.getString("name");
    }

    /** The chance of admission from the gap to the last minimum score, one decimal ("0.0" far below). */
    private static String hitRate(int score, int minScore) {
        return String.format("%.1f", Math.max(0, Math.min(99, 50 + (score - minScore) * 3.0)));
    }

    /** The share, in percent, of the users aiming at this college whose entered score is at most the user's. */
    private static String targetRank(Store store, JSONObject college, Integer score) {
        if (score == null) {
            return "";
        }
        List<Integer> scores = new ArrayList<>();
        for (JSONObject target : store.where("targetColleges", "collegeId", college.get("id"))) {
            Integer other = scoreOf(store.byId("users", target.get("userId")));
            if (other != null) {
                scores.add(other);
            }
        }
        long below = scores.stream().filter(other -> other <= score).count();
        return scores.isEmpty() ? "" : String.format("%.1f", below * 100.0 / scores.size());
    }

    /** The position of the last section at or under the score (the first one when all are above). */
    private static int indexOf(List<JSONObject> sections, int score) {
        int index = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getIntValue("score") <= score) {
                index = i;
            }
        }
        return index;
    }

    /**
     * The targets of the examinees whose entered score is in the segment sent (-1: the user's own,
     * the app's "401-450" without one), of the user's province when signed in.
     */
    private static List<JSONObject> segmentTargets(Call call, JSONObject user) {
        int segment = call.intParam("scoreSegment", -1);
        int[] range = null;
        for (int[] known : SEGMENTS) {
            if (known[0] == segment) {
                range = known;
            }
        }
        int score = user == null || scoreOf(user) == null ? 0 : scoreOf(user);
        for (int i = SEGMENTS.length - 1; range == null && i >= 0; i--) {
            if (score >= SEGMENTS[i][1] && score <= SEGMENTS[i][2]) {
                range = SEGMENTS[i];
            }
        }
        final int[] wanted = range == null ? SEGMENTS[5] : range;
        List<JSONObject> targets = new ArrayList<>();
        for (JSONObject examinee : call.store().table("users")) {
            Integer entered = scoreOf(examinee);
            if (entered != null && entered >= wanted[1] && entered <= wanted[2]
                    && (user == null || Store.same(provinceOf(examinee), provinceOf(user)))) {
                targets.addAll(targetsOf(call.store(), examinee));
            }
        }
        return targets;
    }

    private static JSONArray ranked(Store store, List<JSONObject> majors, String field, String as) {
        JSONArray list = new JSONArray();
        majors.stream().sorted(Comparator.comparingInt((JSONObject row) -> -row.getIntValue(field))).forEach(row -> list.add(
                new JSONObject(true).fluentPut("majorName", store.byId("majors", row.get("majorId")).getString("name"))
                        .fluentPut(as, row.getIntValue(field))));
        return list;
    }

    private static JSONArray byCollege(List<JSONObject> rows, String field, String as) {
        JSONArray list = new JSONArray();
        rows.stream().sorted(Comparator.comparingInt((JSONObject row) -> -row.getIntValue(field))).forEach(row -> list.add(
                new JSONObject(true).fluentPut("collegeName", row.getString("collegeName")).fluentPut(as, row.getIntValue(field))));
        return list;
    }

    private static int average(List<JSONObject> rows, String field) {
        return (int) Math.round(rows.stream().mapToInt(row -> row.getIntValue(field)).average().orElse(0));
    }

    private static JSONArray list(JSONObject from, String key) {
        return from.containsKey(key) ? from.getJSONArray(key) : new JSONArray();
    }

    private static boolean contains(JSONArray ids, String id) {
        return ids != null && ids.stream().anyMatch(known -> Store.same(known, id));
    }

    /** Rows reduced to the given fields. */
    private static JSONArray plain(List<JSONObject> rows, String... fields) {
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject item = new JSONObject(true);
            for (String field : fields) {
                item.put(field, row.get(field));
            }
            list.add(item);
        }
        return list;
    }

    private static int thisYear() {
        return Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
    }
}
