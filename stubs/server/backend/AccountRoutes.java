/*
 * Part of the backend stand-in (see BackendServer): the account and home routes, and the
 * sign-in server under cas/ (it stands in for the SMS gateway too: the codes it sends are printed,
 * and for the image-code servlet: the codes it draws are kept in the table `imageCodes`). A phone
 * gets SMS_PER_DAY codes a day; after a wrong SMS code at sign-in the caller must pass an image code.
 * Tables read and written here (seeded from data/account.json): users, provinces, cities, schools,
 * examNumbers, appVersions, appOpens, banners, bannerLocations, messages, qaRecords, imageCodes,
 * smsSends{phone, day}, wrongCodes{phone, address};
 * read only, for the Mine tab's counts and the message board summary: the social routes'
 * follows{userId, friendUserId}, answers{seniorUserId, answered} and boardMessages{ownerUserId,
 * content, commentTime, read}, and the study routes' medals{userId}.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class AccountRoutes {

    /** The SMS codes a phone may be sent in a day. */
    static final int SMS_PER_DAY = 5;

    private final Random random = new Random();

    void register(BackendServer server) {
        // sign-in server
        server.route("cas/servlet/checkForceImageValidate", this::forceImageCode);
        server.route("cas/servlet/validateCodeServlet", this::imageCode);
        server.route("cas/servlet/sendSmsCodeServlet", this::sendSmsCode);
        server.route("cas/v1/login", this::login);
        server.route("cas/v1/logout", this::logout);
        // start and home
        server.route("api/checkVersion", this::checkVersion);
        server.route("api/app/open", this::appOpen);
        server.route("api/banner/list", this::banners);
        server.route("api/city/list", this::cities);
        // member
        server.route("api/Member/getProvinceList", this::provinces);
        server.route("api/Member/getMemberInfo", this::memberInfo);
        server.route("api/Member/updMemberInfo", this::updateMember);
        server.route("api/Member/updBasicMemberInfo", this::updateBasicMember);
        server.route("api/Member/updMemberPic", this::updateMemberPicture);
        server.route("api/Member/getSchoolList", this::schools);
        server.route("api/Mypage/getBasicInfo", this::basicInfo);
        server.route("api/Mypage/bind", this::bind);
        server.route("api/Mypage/unbind", this::unbind);
        // exam numbers
        server.route("api/Number/getBindingList/new", this::boundNumbers);
        server.route("api/Number/getIdentifying", this::numberCode);
        server.route("api/Number/binding1", this::bindNumber);
        server.route("api/Number/schoolNumber/binding", this::bindSchoolNumber);
        server.route("api/Number/unbundling", this::unbindNumber);
        // feedback and messages
        server.route("api/Qa/getQaList", this::qaList);
        server.route("api/Qa/submit", this::qaSubmit);
        server.route("api/Message/getMessageCount", this::messageCount);
        server.route("api/Message/getMessageCountList", this::messageSummary);
        server.route("api/MessageV2/getMessageList", this::messageList);
        server.route("api/Message/delMessage", this::deleteMessage);
        // pages
        server.route("views/help/service.jsp", call -> page("穿杨同学APP使用协议和隐私政策",
                "欢迎使用穿杨同学。使用本应用即表示您同意本协议。我们只在提供服务所需的范围内使用您的信息，不会向第三方出售。"));
        server.route("views/banner.jsp", this::bannerPage);
        // the banners' pictures, kept as uploaded files so that GET serves them
        for (JSONObject banner : server.store().table("banners")) {
            String picture = banner.getString("pictureUrl");
            if (picture != null && picture.startsWith("files/")) {
                int id = banner.getIntValue("id");
                server.store().putBlob(picture, Png.solid(64, 32, 0x3060C0 + id * 0x251F0B & 0xFFFFFF), "image/png");
            }
        }
        for (JSONObject user : server.store().table("users")) {
            giveAvatar(server.store(), server.apiUrl(), user);
        }
    }

    /** A user without a picture gets a default avatar on this server, as every account has one. */
    private static void giveAvatar(Store store, String baseUrl, JSONObject user) {
        if (user.getString("img") == null || user.getString("img").isEmpty()) {
            String path = "files/avatar" + user.get("id") + ".png";
            store.putBlob(path, Png.solid(48, 48, 0x40A070 + user.getIntValue("id") * 0x1F3D5B & 0xFFFFFF), "image/png");
            user.put("img", baseUrl + path);
        }
    }

    // -- sign-in server

    /** An image holding a 4-digit code for the phone; the code is kept for the SMS request that follows. */
    private Object imageCode(Call call) {
        String phone = String.valueOf(call.param("phoneNumber"));
        String code = String.valueOf(1000 + random.nextInt(9000));
        call.store().remove("imageCodes", row -> Store.same(row.get("phone"), phone));
        call.store().insert("imageCodes", new JSONObject().fluentPut("phone", phone).fluentPut("code", code));
        return new BackendServer.Reply(200, "image/png", Png.digits(code));
    }

    /**
     * The request names no phone, so the image code is forced for the caller (by its address) while a
     * phone that gave a wrong SMS code from there has not passed one.
     */
    private Object forceImageCode(Call call) {
        return new JSONObject().fluentPut("forceImageValidate",
                !call.store().where("wrongCodes", "address", call.address).isEmpty());
    }

    /**
     * Plain-text reply: "0" sent, "1" not a phone number, "2" the phone's codes of the day used up, "3" wrong
     * image code while it is forced (after a wrong SMS code from the phone or the address, as
     * checkForceImageValidate tells); otherwise a sent image code is ignored. A drawn image code has one try.
     */
    private Object sendSmsCode(Call call) {
        String phone = call.param("phoneNumber");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return "1";
        }
        String imageCode = call.param("validateCode");
        if (!call.store().where("wrongCodes", "address", call.address).isEmpty()
                || call.store().find("wrongCodes", "phone", phone) != null) {
            JSONObject drawn = call.store().find("imageCodes", "phone", phone);
            call.store().remove("imageCodes", row -> row == drawn);
            if (imageCode == null || drawn == null || !drawn.getString("code").equalsIgnoreCase(imageCode.trim())) {
                return "3";
            }
            call.store().remove("wrongCodes", row -> Store.same(row.get("phone"), phone)
                    || Store.same(row.get("address"), call.address));
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (call.store().filter("smsSends", row -> Store.same(row.get("phone"), phone)
                && today.equals(row.getString("day"))).size() >= SMS_PER_DAY) {
            return "2";
        }
        call.store().insert("smsSends", new JSONObject().fluentPut("phone", phone).fluentPut("day", today));
        sendCode(call, phone, String.format("%06d", random.nextInt(1000000)));
        return "0";
    }

    private static void sendCode(Call call, String phone, String code) {
        call.store().putSmsCode(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** Phone + SMS code: a known account answers 100000, a new phone is created and answers 100002. */
    private Object login(Call call) {
        String phone = call.param("username");
        String code = call.param("password");
        if (code == null || !code.equals(call.store().smsCode(phone))) {
            call.store().insert("wrongCodes", new JSONObject().fluentPut("phone", phone).fluentPut("address", call.address));
            return call.error("100001", "验证码错误");
        }
        call.store().putSmsCode(phone, null);
        call.store().remove("wrongCodes", row -> Store.same(row.get("phone"), phone));
        JSONObject user = call.store().find("users", "phone", phone);
        boolean created = user == null;
        if (created) {
            user = call.store().insert("users", new JSONObject()
                    .fluentPut("phone", phone).fluentPut("bindPhone", true).fluentPut("isSenior", false));
            giveAvatar(call.store(), call.baseUrl(), user);
        }
        JSONObject reply = call.error(created ? "100002" : "100000", created ? "请完善个人信息" : "登录成功");
        return reply.fluentPut("account", account(user, call.store().signIn(user)));
    }

    private Object logout(Call call) {
        if (call.token() == null || call.user() == null) {
            return call.error("100001", "未登录");
        }
        call.store().signOut(call.token());
        return call.error("100000", "退出成功");
    }

    /** The account as LoginData reads it. */
    static JSONObject account(JSONObject user, String token) {
        return new JSONObject(true)
                .fluentPut("id", String.valueOf(user.get("id")))
                .fluentPut("token", token)
                .fluentPut("nickName", user.getString("nickName"))
                .fluentPut("sex", user.getString("sex"))
                .fluentPut("regionId", user.getString("regionId"))
                .fluentPut("isSenior", user.getBooleanValue("isSenior"))
                .fluentPut("bindPhone", user.getBooleanValue("bindPhone"));
    }

    // -- start and home

    /** The newest version held; the app compares its versionCode with its own. */
    private Object checkVersion(Call call) {
        JSONObject latest = call.store().table("appVersions").stream()
                .max(Comparator.comparingInt(row -> row.getIntValue("versionCode"))).orElse(null);
        if (latest == null) {
            return call.error("1", "已是最新版本");
        }
        String url = latest.getString("url");
        if (url != null && !url.startsWith("http") && call.store().blob(url) == null) {
            // the update file that this version names; any bytes stand for it
            call.store().putBlob(url, ("eduapp " + latest.getString("version")).getBytes(StandardCharsets.UTF_8),
                    "application/vnd.android.package-archive");
        }
        return call.ok(new JSONObject(true)
                .fluentPut("version", latest.getString("version"))
                .fluentPut("url", absolute(call, url))
                .fluentPut("versionCode", latest.getString("versionCode"))
                .fluentPut("forceUpdate", latest.getBooleanValue("forceUpdate")));
    }

    private Object appOpen(Call call) {
        JSONObject user = call.user();
        call.store().insert("appOpens", new JSONObject()
                .fluentPut("userId", user == null ? null : user.get("id")).fluentPut("time", now()));
        return call.ok();
    }

    /** The banners of the location sent, in their order, at most maxCount of them. */
    private Object banners(Call call) {
        String location = call.param("locationId");
        List<JSONObject> rows = call.store().where("banners", "locationId", location).stream()
                .sorted(Comparator.comparingInt(row -> row.getIntValue("sort")))
                .limit(Math.max(0, call.intParam("maxCount", Integer.MAX_VALUE)))
                .map(row -> {
                    JSONObject banner = (JSONObject) row.clone();
                    banner.put("linkUrl", absolute(call, row.getString("linkUrl")));
                    banner.put("shareUrl", absolute(call, row.getString("shareUrl")));
                    return banner;
                })
                .collect(Collectors.toList());
        JSONObject place = call.store().byId("bannerLocations", location);
        return call.ok().fluentPut("locationTiltle", place == null ? "" : place.getString("title"))
                .fluentPut("bannerList", rows);
    }

    private Object bannerPage(Call call) {
        JSONObject banner = call.store().byId("banners", call.param("id"));
        if (banner == null) {
            return new BackendServer.Reply(404, "text/html;charset=utf-8", "<html><body>404</body></html>"
                    .getBytes(StandardCharsets.UTF_8));
        }
        return page(banner.getString("title"), banner.getString("introduction"));
    }

    /** Provinces with their cities, for the place-of-origin picker. */
    private Object cities(Call call) {
        JSONArray provinces = new JSONArray();
        for (JSONObject province : call.store().table("provinces")) {
            List<JSONObject> cities = call.store().where("cities", "provinceId", province.get("provinceId")).stream()
                    .map(city -> new JSONObject(true).fluentPut("id", city.get("id")).fluentPut("name", city.get("name")))
                    .collect(Collectors.toList());
            provinces.add(new JSONObject(true).fluentPut("provinceId", province.get("provinceId"))
                    .fluentPut("provinceName", province.get("provinceName")).fluentPut("cities", cities));
        }
        return call.ok().fluentPut("cities", provinces);
    }

    // -- member

    private Object provinces(Call call) {
        List<JSONObject> rows = call.store().table("provinces").stream()
                .map(row -> new JSONObject(true).fluentPut("provinceId", row.get("provinceId"))
                        .fluentPut("provinceName", row.get("provinceName")))
                .collect(Collectors.toList());
        return call.ok(new JSONObject().fluentPut("provinceList", rows));
    }

    private static final String[] MEMBER_TEXT = {"schoolId", "img", "nickName", "constellation", "cityName",
            "schoolName", "name", "division", "regionId", "bloodType", "phone", "cityId", "provinceId", "sex"};
    private static final String[] RIGHTS = {"commentRight", "findPhoneRight", "knowSchoolRight", "knowTargetRight",
            "userContactsRight"};

    private Object memberInfo(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject data = new JSONObject(true);
        for (String key : MEMBER_TEXT) {
            data.put(key, text(user, key));
        }
        // the avatar by its name: the rank screens load it as photo/<name>, the others under the API base
        data.put("img", call.name(text(user, "img")));
        for (String key : RIGHTS) {
            data.put(key, user.getIntValue(key));
        }
        return call.ok(data);
    }

    /** Changes the fields sent. */
    private Object updateMember(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        for (String key : new String[]{"sex", "constellation", "bloodType", "nickName", "regionId", "schoolId",
                "division", "commentRight", "findPhoneRight", "knowSchoolRight", "knowTargetRight", "userContactsRight"}) {
            if (call.param(key) != null) {
                user.put(key, call.param(key));
            }
        }
        if (call.param("regionId") != null) {
            place(call, user, call.param("regionId"));
        }
        if (call.param("schoolId") != null) {
            JSONObject school = call.store().byId("schools", call.param("schoolId"));
            user.put("schoolName", school == null ? "" : school.getString("name"));
        }
        return call.ok().fluentPut("message", "修改成功");
    }

    /** The profile completed after a first sign-in. */
    private Object updateBasicMember(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        if (call.param("nickName") == null || call.param("regionId") == null) {
            return call.error("1", "请完善个人信息");
        }
        user.put("nickName", call.param("nickName"));
        user.put("sex", call.param("sex"));
        place(call, user, call.param("regionId"));
        if (call.param("inputScore") != null) {
            user.put("inputScore", call.param("inputScore"));
        }
        if (call.param("inputDivision") != null) {
            user.put("inputDivision", call.param("inputDivision"));
            user.put("division", call.param("inputDivision"));
        }
        return call.ok();
    }

    /** Sets the user's region and the city and province names that go with it. */
    private static void place(Call call, JSONObject user, String regionId) {
        user.put("regionId", regionId);
        JSONObject city = call.store().byId("cities", regionId);
        if (city != null) {
            JSONObject province = call.store().find("provinces", "provinceId", city.get("provinceId"));
            user.put("cityId", city.get("id"));
            user.put("cityName", city.getString("name"));
            user.put("provinceId", city.get("provinceId"));
            user.put("provinceName", province == null ? "" : province.getString("provinceName"));
        }
    }

    private Object updateMemberPicture(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Call.Part picture = call.parts.get("picture");
        if (picture == null || picture.bytes.length == 0) {
            return call.error("1", "请选择图片");
        }
        String url = call.keep(picture.bytes, picture.contentType == null ? "image/jpeg" : picture.contentType, ".jpg");
        user.put("img", url);
        return call.ok(new JSONObject().fluentPut("img", url)).fluentPut("message", "上传成功");
    }

    private Object schools(Call call) {
        List<JSONObject> rows = call.store().where("schools", "regionId", call.param("regionId")).stream()
                .map(row -> new JSONObject(true).fluentPut("id", row.get("id")).fluentPut("name", row.get("name")))
                .collect(Collectors.toList());
        return call.ok(new JSONObject().fluentPut("schoolList", rows));
    }

    /** The Mine tab's header: profile, counts computed from the tables held, and the three bindings. */
    private Object basicInfo(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        Object id = user.get("id");
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"img", "provinceName", "schoolName", "nickName", "collegeName", "majorName", "provincePer"}) {
            data.put(key, text(user, key));
        }
        data.put("friendCount", call.store().where("follows", "userId", id).size());
        data.put("fansCount", call.store().where("follows", "friendUserId", id).size());
        data.put("medalCount", call.store().where("medals", "userId", id).size());
        data.put("unansweredCount", call.store().filter("answers",
                row -> Store.same(row.get("seniorUserId"), id) && !row.getBooleanValue("answered")).size());
        data.put("bindQq", user.getBooleanValue("bindQq"));
        data.put("bindWechat", user.getBooleanValue("bindWechat"));
        data.put("bindPhone", user.getBooleanValue("bindPhone"));
        return call.ok(data);
    }

    /** Binds a phone (with the SMS code sent to it), a QQ or a WeChat account to the signed-in user. */
    private Object bind(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String type = String.valueOf(call.param("type"));
        if ("PHONE".equals(type)) {
            String phone = call.param("phoneNumber");
            String code = call.param("identifyingCode");
            if (phone == null || code == null || !code.equals(call.store().smsCode(phone))) {
                return call.error("1", "验证码错误");
            }
            JSONObject owner = call.store().find("users", "phone", phone);
            if (owner != null && owner != user) {
                return call.error("2", "该手机号已绑定其他账号");
            }
            call.store().putSmsCode(phone, null);
            user.put("phone", phone);
            user.put("bindPhone", true);
        } else if ("QQ".equals(type) || "WECHAT".equals(type)) {
            String key = "QQ".equals(type) ? "qqOpenid" : "wxOpenid";
            String openId = call.param(key);
            if (openId == null) {
                return call.error("1", "绑定失败");
            }
            JSONObject owner = call.store().find("users", key, openId);
            if (owner != null && owner != user) {
                return call.error("2", "该账号已绑定其他用户");
            }
            user.put(key, openId);
            user.put("QQ".equals(type) ? "bindQq" : "bindWechat", true);
        } else {
            return call.error("1", "不支持的绑定类型");
        }
        return call.ok().fluentPut("userNickName", text(user, "nickName"))
                .fluentPut("addInfo", user.get("nickName") != null).fluentPut("regionId", text(user, "regionId"));
    }

    private Object unbind(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String type = String.valueOf(call.param("type"));
        if ("QQ".equals(type) || "WECHAT".equals(type)) {
            String flag = "QQ".equals(type) ? "bindQq" : "bindWechat";
            if (!user.getBooleanValue(flag)) {
                return call.error("1", "尚未绑定");
            }
            user.put(flag, false);
            user.remove("QQ".equals(type) ? "qqOpenid" : "wxOpenid");
            return call.ok().fluentPut("message", "解绑成功");
        }
        return call.error("1", "不支持的解绑类型");
    }

    // -- exam numbers

    private Object boundNumbers(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        List<JSONObject> rows = call.store().where("examNumbers", "userId", user.get("id")).stream()
                .map(row -> new JSONObject(true).fluentPut("name", row.get("name")).fluentPut("number", row.get("number"))
                        .fluentPut("schoolNumber", row.get("schoolNumber")))
                .collect(Collectors.toList());
        return call.ok(new JSONObject().fluentPut("numberList", rows));
    }

    /** Sends a code to the user's own phone; the app sends it back as a number, so it has no leading zero. */
    private Object numberCode(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        if (user.getString("phone") == null) {
            return call.error("1", "请先绑定手机号");
        }
        sendCode(call, user.getString("phone"), String.valueOf(100000 + random.nextInt(900000)));
        return call.ok();
    }

    /** Checks the code sent by numberCode, as the app sends it (an int). */
    private static String checkNumberCode(Call call, JSONObject user) {
        String sent = call.store().smsCode(user.getString("phone"));
        if (sent == null || call.param("identifying") == null
                || Long.parseLong(sent) != (long) Double.parseDouble(call.param("identifying"))) {
            return "验证码错误";
        }
        return null;
    }

    private Object bindNumber(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String wrong = checkNumberCode(call, user);
        if (wrong != null) {
            return call.error("1", wrong);
        }
        JSONObject number = call.store().find("examNumbers", "number", call.param("number"));
        return bindExam(call, user, number, "考号不存在");
    }

    private Object bindSchoolNumber(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String wrong = checkNumberCode(call, user);
        if (wrong != null) {
            return call.error("1", wrong);
        }
        List<JSONObject> found = call.store().filter("examNumbers", row -> Store.same(row.get("schoolId"), call.param("schoolId"))
                && Store.same(row.get("schoolNumber"), call.param("schoolNumber")));
        return bindExam(call, user, found.isEmpty() ? null : found.get(0), "学号不存在");
    }

    private static Object bindExam(Call call, JSONObject user, JSONObject number, String missing) {
        if (number == null) {
            return call.error("1", missing);
        }
        if (number.get("userId") != null && !Store.same(number.get("userId"), user.get("id"))) {
            return call.error("2", "该考号已被其他账号绑定");
        }
        call.store().putSmsCode(user.getString("phone"), null);
        number.put("userId", user.get("id"));
        return call.ok().fluentPut("message", "绑定成功").fluentPut("number", number.get("number"))
                .fluentPut("userName", number.get("name")).fluentPut("reword", 0);
    }

    private Object unbindNumber(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject number = call.store().find("examNumbers", "number", call.param("number"));
        if (number == null || !Store.same(number.get("userId"), user.get("id"))) {
            return call.error("1", "未绑定该考号");
        }
        number.remove("userId");
        return call.ok().fluentPut("message", "解绑成功");
    }

    // -- feedback and messages

    private Object qaList(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        List<JSONObject> rows = call.store().where("qaRecords", "userId", user.get("id")).stream()
                .map(row -> new JSONObject(true).fluentPut("qaContent", row.get("qaContent"))
                        .fluentPut("qaTime", row.get("qaTime")).fluentPut("qaFlag", row.get("qaFlag")))
                .collect(Collectors.toList());
        return call.ok(new JSONObject().fluentPut("qaRecordList", rows));
    }

    /** The question arrives under the key `qusetion`, as the app spells it. */
    private Object qaSubmit(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String question = call.param("qusetion");
        if (question == null || question.trim().isEmpty() || question.length() > 500) {
            return call.error("1", "反馈内容不正确");
        }
        call.store().insert("qaRecords", new JSONObject().fluentPut("userId", user.get("id"))
                .fluentPut("qaContent", question).fluentPut("qaTime", String.valueOf(System.currentTimeMillis()))
                .fluentPut("qaFlag", "1"));
        return call.ok();
    }

    private static List<JSONObject> messages(Call call, JSONObject user, String type) {
        return call.store().filter("messages", row -> Store.same(row.get("userId"), user.get("id"))
                && (type == null || Store.same(row.get("type"), type)));
    }

    private static List<JSONObject> boardComments(Call call, JSONObject user) {
        return call.store().where("boardMessages", "ownerUserId", user.get("id"));
    }

    private static boolean unread(JSONObject row) {
        return !row.getBooleanValue("read");
    }

    /** All unread messages and board comments. */
    private Object messageCount(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        long count = messages(call, user, null).stream().filter(AccountRoutes::unread).count()
                + boardComments(call, user).stream().filter(AccountRoutes::unread).count();
        return call.ok(new JSONObject().fluentPut("noticeMsgCount", String.valueOf(count)));
    }

    /** The message centre's three rows: the last one of each kind and its unread count. */
    private Object messageSummary(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject data = new JSONObject(true);
        summarize(data, "Comment", boardComments(call, user), "content", "commentTime");
        summarize(data, "UserMessage", messages(call, user, "2"), "content", "publishStartTime");
        summarize(data, "SystemMessage", messages(call, user, "1"), "content", "publishStartTime");
        return call.ok(data);
    }

    private static void summarize(JSONObject data, String kind, List<JSONObject> rows, String textKey, String timeKey) {
        JSONObject last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
        data.put("last" + kind, last == null ? "" : text(last, textKey));
        String time = last == null ? "" : text(last, timeKey);
        // board messages keep their time in milliseconds, as the board reads it; this row shows a date like the others
        data.put("last" + kind + "Time", time.matches("\\d+")
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time))) : time);
        data.put("unread" + kind + "Count", rows.stream().filter(AccountRoutes::unread).count());
    }

    /** The messages of the type sent, newest first; listing them marks them read. */
    private Object messageList(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        List<JSONObject> rows = new ArrayList<>(messages(call, user, call.param("type")));
        java.util.Collections.reverse(rows);
        List<JSONObject> data = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject message = (JSONObject) row.clone();
            message.remove("userId");
            message.put("status", row.getBooleanValue("read") ? "1" : "0");
            data.add(message);
            row.put("read", true);
        }
        return call.ok(data);
    }

    private Object deleteMessage(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        int removed = call.store().remove("messages", row -> Store.same(row.get("id"), call.param("id"))
                && Store.same(row.get("userId"), user.get("id")));
        return removed == 0 ? call.error("1", "消息不存在") : call.ok().fluentPut("message", "删除成功");
    }

    // -- helpers

    /** A field as text, "" when absent (the app's JSONObject.get throws on a missing key). */
    private static String text(JSONObject row, String key) {
        Object value = row.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** A URL held relative to the stand-in made absolute, as the app loads it as is. */
    private static String absolute(Call call, String url) {
        return url == null || url.isEmpty() || url.startsWith("http") ? url : call.baseUrl() + url;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static BackendServer.Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
        return new BackendServer.Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Small PNG pictures drawn without a graphics library: a solid colour, or digits in seven segments. */
    static final class Png {

        static byte[] solid(int width, int height, int rgb) {
            int[] pixels = new int[width * height];
            java.util.Arrays.fill(pixels, rgb);
            return encode(width, height, pixels);
        }

        // segments a..g of each digit, as bits 0..6
        private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

        static byte[] digits(String code) {
            int cell = 16, width = cell * code.length() + 8, height = 28;
            int[] pixels = new int[width * height];
            java.util.Arrays.fill(pixels, 0xF2F2F2);
            for (int i = 0; i < code.length(); i++) {
                int bits = SEGMENTS[code.charAt(i) - '0'];
                int x = 6 + i * cell, y = 4, w = 9, h = 9;
                int[][] bars = {{x, y, w, 2}, {x + w - 2, y, 2, h}, {x + w - 2, y + h, 2, h}, {x, y + 2 * h - 2, w, 2},
                        {x, y + h, 2, h}, {x, y, 2, h}, {x, y + h - 1, w, 2}};
                for (int s = 0; s < 7; s++) {
                    if ((bits >> s & 1) != 0) {
                        for (int dy = 0; dy < bars[s][3]; dy++) {
                            for (int dx = 0; dx < bars[s][2]; dx++) {
                                pixels[(bars[s][1] + dy) * width + bars[s][0] + dx] = 0x203080;
                            }
                        }
                    }
                }
            }
            return encode(width, height, pixels);
        }

        private static byte[] encode(int width, int height, int[] pixels) {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    int p = pixels[y * width + x];
                    raw.write(p >> 16 & 0xFF);
                    raw.write(p >> 8 & 0xFF);
                    raw.write(p & 0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                packed.write(buffer, 0, deflater.deflate(buffer));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(0x89);
            png.writeBytes("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1));
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", packed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
            CRC32 crc = new CRC32();
            crc.update(name);
            crc.update(data);
            out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
            out.writeBytes(name);
            out.writeBytes(data);
            out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }
    }
}
