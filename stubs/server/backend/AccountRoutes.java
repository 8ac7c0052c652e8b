/*
 * Part of the backend stand-in (see BackendServer): the account and home routes, and the
 * sign-in server under cas/ (it stands in for the SMS gateway too: the codes it sends are printed).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

final class AccountRoutes {

    private final Random random = new Random();

    void register(BackendServer server) {
        server.route("cas/servlet/checkForceImageValidate", call -> new JSONObject().fluentPut("forceImageValidate", false));
        server.route("cas/servlet/sendSmsCodeServlet", this::sendSmsCode);
        server.route("cas/v1/login", this::login);
        server.route("cas/v1/logout", this::logout);
    }

    /** Plain-text reply: "0" sent, "1" not a phone number. */
    private Object sendSmsCode(Call call) {
        String phone = call.param("phoneNumber");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return "1";
        }
        String code = String.format("%06d", random.nextInt(1000000));
        call.store().putSmsCode(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return "0";
    }

    /** Phone + SMS code: a known account answers 100000, a new phone is created and answers 100002. */
    private Object login(Call call) {
        String phone = call.param("username");
        String code = call.param("password");
        if (code == null || !code.equals(call.store().smsCode(phone))) {
            return call.error("100001", "验证码错误");
        }
        call.store().putSmsCode(phone, null);
        JSONObject user = call.store().find("users", "phone", phone);
        boolean created = user == null;
        if (created) {
            user = call.store().insert("users", new JSONObject()
                    .fluentPut("phone", phone).fluentPut("bindPhone", true).fluentPut("isSenior", false));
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
}
