/*
 * Part of the backend stand-in (see BackendServer): the shop routes. Products, orders (their
 * amounts computed from the product's price, the promotion code and the coupon), coupons and the
 * user's coupon records, promotion and exchange codes, and the user's delivery addresses, all
 * kept in the store (data/shop.json). Paying goes through the pay SDK stand-ins, which answer
 * unpaid by default; as the pay service does, the Alipay stand-in reports a paid order to the
 * notify address its order string carries (api/order/alipay/notify), which marks the order paid.
 * An unpaid order past the app's 30-minute pay window counts as cancelled.
 * One catalogue: every product a screen sells is a row of `products` (each area seeds the ones it
 * sells), and a product is owned when the user has an order of it in a paid state (owns below, which
 * the other areas' routes ask too).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Registers each shop path on the server with a handler that reads the request through Call and
 * reads or changes rows of the shared Store in place; each handler answers through call.ok,
 * call.error or call.notSignedIn. An expired unpaid order keeps WAITING_PAYMENT in its row, and
 * status() derives CANCELLED from buyTime on each read. As a result, submitOrder, payInfo,
 * cancelOrder and alipayNotify all treat such an order as cancelled. owns is the one
 * package-visible helper the other route classes call.
 */
final class ShopRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter NUMBER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    void register(BackendServer server) {
        server.route("api/product/detail", this::productDetail);
        server.route("api/product/all/employment/data/info", this::employmentInfo);

        server.route("api/order/submit/v3", this::submitOrder);
        server.route("api/order/promotionCode/info", this::promotionCodeInfo);
        server.route("api/order/getPayInfo", this::payInfo);
        server.route("api/order/alipay/notify", this::alipayNotify);
        server.route("api/order/orderList/v1", this::orderList);
        server.route("api/order/orderDetail/v1", this::orderDetail);
        server.route("api/order/orderDetail", this::oldOrderDetail);
        server.route("api/order/cancelOrder", this::cancelOrder);
        server.route("api/order/receiving/finish", this::finishReceiving);

        server.route("api/couponRecord/getList/v2", this::couponList);
        server.route("api/couponRecord/available/list/v2", this::availableCoupons);
        server.route("api/couponRecord/getCouponConvertProduct", this::couponProducts);
        server.route("api/couponRecord/available/getProductCoupon", this::claimableCoupons);
        server.route("api/couponRecord/receiveProductCoupon", this::claimCoupon);
        server.route("api/promotionCode/getPromotionCodeConvertProduct", this::exchangeProduct);

        server.route("api/user/receiving/address/list", this::addressList);
        server.route("api/user/receiving/address/default", this::defaultAddress);
        server.route("api/user/receiving/address/detail", this::addressDetail);
        server.route("api/user/receiving/address/add", this::addAddress);
        server.route("api/user/receiving/address/modify", this::modifyAddress);
        server.route("api/user/receiving/address/delete", this::deleteAddress);
    }

    // -- products

    /** ProductDetailResponse: the product's fields at the top level, with redirect and courseInfo. */
    private Object productDetail(Call call) {
        JSONObject product = call.store().byId("products", call.param("id"));
        if (product == null) {
            return call.error("1", "商品不存在");
        }
        JSONObject reply = call.ok()
                .fluentPut("id", product.get("id"))
                .fluentPut("online", true)
                .fluentPut("redirect", product.getBooleanValue("redirect"))
                .fluentPut("redirectUrl", product.getString("redirectUrl"))
                .fluentPut("name", product.getString("name"))
                .fluentPut("price", product.getDoubleValue("price"))
                .fluentPut("discountPrice", product.getDoubleValue("discountPrice"))
                .fluentPut("typeCode", product.getString("typeCode"))
                .fluentPut("typeName", product.getString("typeName"))
                .fluentPut("detailTypeCode", product.getString("detailTypeCode"))
                .fluentPut("introduction", product.getString("introduction"))
                .fluentPut("imgUrl", product.getString("imgUrl"))
                .fluentPut("linkUrl", product.getString("linkUrl"))
                .fluentPut("delivery", product.getBooleanValue("delivery"))
                .fluentPut("shareUrl", call.baseUrl() + "share/product?id=" + product.get("id"));
        if (product.containsKey("courseId")) {
            reply.put("courseInfo", new JSONObject().fluentPut("id", product.get("courseId"))
                    .fluentPut("img", product.getString("imgUrl")));
        }
        return reply;
    }

    /** The employment-data product, and whether the signed-in user has bought it. */
    private Object employmentInfo(Call call) {
        JSONObject product = call.store().find("products", "employment", true);
        if (product == null) {
            return call.error("1", "商品不存在");
        }
        JSONObject user = call.user();
        boolean bought = user != null && owns(call.store(), user.get("id"), product.get("id"));
        return call.ok()
                .fluentPut("isBought", bought)
                .fluentPut("productId", product.get("id"))
                .fluentPut("productName", product.getString("name"))
                .fluentPut("price", product.getDoubleValue("price"))
                .fluentPut("discountPrice", product.getDoubleValue("discountPrice"))
                .fluentPut("imageUrl", product.getString("imgUrl"));
    }

    /**
     * A product as the convert lists read it (Product: productId, productName, delivery "Y"/"N");
     * price is what it sells for, as checkout takes it.
     */
    private static JSONObject productItem(JSONObject product) {
        return new JSONObject(true)
                .fluentPut("id", product.get("id"))
                .fluentPut("productId", product.get("id"))
                .fluentPut("productName", product.getString("name"))
                .fluentPut("name", product.getString("name"))
                .fluentPut("introduction", product.getString("introduction"))
                .fluentPut("imgUrl", product.getString("imgUrl"))
                .fluentPut("productTypeCode", product.getString("typeCode"))
                .fluentPut("productTypeName", product.getString("typeName"))
                .fluentPut("price", product.getDoubleValue("discountPrice"))
                .fluentPut("discountPrice", product.getDoubleValue("discountPrice"))
                .fluentPut("subjectId", product.get("subjectId"))
                .fluentPut("courseId", product.get("courseId"))
                .fluentPut("delivery", product.getBooleanValue("delivery") ? "Y" : "N");
    }

    // -- orders

    /**
     * Checkout: the amount is computed here from the product's price, the promotion code and the
     * coupon (an exchange code pays it all) and must match what the app shows; the order is kept
     * unpaid, or done at once when nothing is left to pay. An unpaid order of the same product
     * answers code 2.
     */
    private Object submitOrder(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject product = call.store().byId("products", call.param("productId"));
        if (product == null) {
            return call.error("1", "商品不存在");
        }
        Object userId = user.get("id");
        String exchangeCode = call.param("exchangeCode");
        JSONObject exchange = null;
        if (exchangeCode != null && !exchangeCode.isEmpty()) {
            exchange = exchangeCode(call.store(), exchangeCode);
            if (exchange == null || !Store.same(exchange.get("productId"), product.get("id"))) {
                return call.error("1", "兑换码已失效");
            }
        } else if (!call.store().filter("orders", order -> Store.same(order.get("userId"), userId)
                && Store.same(order.get("productId"), product.get("id"))
                && "WAITING_PAYMENT".equals(status(order))).isEmpty()) {
            return call.error("2", "订单已提交，请在“我的订单——待支付”中查看");
        }
        JSONObject address = null;
        if (product.getBooleanValue("delivery")) {
            address = call.store().byId("addresses", call.param("receivingAddressId"));
            if (address == null || !Store.same(address.get("userId"), userId)) {
                return call.error("1", "请选择收货地址");
            }
        }
        double amount = product.getDoubleValue("discountPrice");
        double money = amount;
        double promotionMoney = 0;
        double deductMoney = 0;
        String promotion = call.param("promotionCode");
        JSONObject record = null;
        if (exchange == null) {
            if (promotion != null && !promotion.isEmpty()) {
                JSONObject code = promotionCode(call.store(), promotion, product);
                if (code == null) {
                    return call.error("1", "优惠码无效");
                }
                promotionMoney = round(money - code.getDoubleValue("price"));
                money = code.getDoubleValue("price");
            }
            if (call.param("couponId") != null) {
                record = call.store().byId("couponRecords", call.param("couponId"));
                if (record == null || !Store.same(record.get("userId"), userId) || !"0".equals(couponStatus(record))
                        || !applies(call.store(), coupon(call.store(), record), product)) {
                    return call.error("1", "优惠券不可用");
                }
                JSONObject coupon = coupon(call.store(), record);
                deductMoney = coupon.getIntValue("typeId") == 1
                        ? Math.min(money, Double.parseDouble(coupon.getString("price")))
                        : round(money - money * Double.parseDouble(coupon.getString("discountRatio")) / 10);
                money -= deductMoney;
            }
        }
        double payMoney = exchange != null ? 0 : Math.max(0, round(money));
        String sent = call.param("amount");
        if (sent == null || Math.abs(Double.parseDouble(sent) - payMoney) > 0.005) {
            return call.error("3", "订单金额有误，请重新下单");
        }
        LocalDateTime now = LocalDateTime.now();
        JSONObject order = call.store().insert("orders", new JSONObject(true)
                .fluentPut("userId", userId)
                .fluentPut("productId", product.get("id"))
                .fluentPut("amount", amount)
                .fluentPut("deductMoney", deductMoney)
                .fluentPut("promotionMoney", promotionMoney)
                .fluentPut("payMoney", payMoney)
                .fluentPut("buyTime", TIME.format(now))
                .fluentPut("delivery", product.getBooleanValue("delivery")));
        order.put("no", NUMBER.format(now) + String.format("%04d", order.getIntValue("id")));
        if (payMoney > 0) {
            order.put("status", "WAITING_PAYMENT");
        } else {
            order.put("status", product.getBooleanValue("delivery") ? "PAID" : "FINISHED");
            order.put("payTime", TIME.format(now));
        }
        if (record != null) {
            order.put("couponId", record.get("id"));
            record.put("usedOrderId", order.get("id"));
        }
        if (exchange == null && promotion != null && !promotion.isEmpty()) {
            order.put("promotionCode", promotion);
        }
        if (exchange != null) {
            order.put("exchangeCode", exchangeCode);
            exchange.put("usedBy", userId);
            exchange.put("orderId", order.get("id"));
        }
        if (address != null) {
            order.put("receivingAddressId", address.get("id"));
            order.put("receivingName", address.getString("name"));
            order.put("receivingPhone", address.getString("phone"));
            order.put("deliveryAddress", nullToEmpty(address.getString("regionName")) + address.getString("address"));
        }
        for (String key : new String[]{"collegeId", "majorId"}) {
            if (call.param(key) != null) {
                order.put(key, call.param(key));
            }
        }
        return call.ok(new JSONObject(true).fluentPut("id", order.get("id")).fluentPut("no", order.getString("no"))
                .fluentPut("payMoney", payMoney).fluentPut("payInfo", alipayInfo(call, order)));
    }

    /** The price the promotion code gives the product. */
    private Object promotionCodeInfo(Call call) {
        JSONObject product = call.store().byId("products", call.param("productId"));
        JSONObject code = product == null ? null : promotionCode(call.store(), call.param("code"), product);
        if (code == null) {
            return call.error("1", "优惠码无效");
        }
        return call.ok().fluentPut("price", code.getDoubleValue("price"));
    }

    /** What the pay SDK needs for an unpaid order of the user: payInfo (Alipay) and weiXinPayInfo. */
    private Object payInfo(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject order = call.store().find("orders", "no", call.param("orderNo"));
        if (order == null || !Store.same(order.get("userId"), user.get("id"))
                || !"WAITING_PAYMENT".equals(status(order))) {
            return call.error("1", "订单不存在或已取消");
        }
        String payInfo = alipayInfo(call, order);
        JSONObject data = new JSONObject(true).fluentPut("payInfo", payInfo);
        if (call.intParam("payType", 1) == 2) {
            // These WeChat Pay fields are fixed or derived locally rather than returned by
            // WeChat's unified-order API. appId and partnerId are constants, prepayId is "wx" plus
            // the order number, and sign is the hex of a Java hashCode of the Alipay string, not
            // the keyed signature WeChat Pay computes over the parameters.
            data.put("weiXinPayInfo", new JSONObject(true)
                    .fluentPut("appId", "wx0000000000000000")
                    .fluentPut("partnerId", "1000000000")
                    .fluentPut("prepayId", "wx" + order.getString("no"))
                    .fluentPut("noncestr", Integer.toHexString(order.getString("no").hashCode()))
                    .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .fluentPut("sign", Integer.toHexString(payInfo.hashCode()))
                    .fluentPut("pkg", "Sign=WXPay"));
        }
        return call.ok(data);
    }

    /** The Alipay order string of an order: its number, subject, amount and the notify address on this stand-in. */
    private static String alipayInfo(Call call, JSONObject order) {
        JSONObject product = call.store().byId("products", order.get("productId"));
        // The real Alipay order string is signed by the merchant and carries sign and sign_type
        // fields. This one has no signature and holds only the order number, product name, amount
        // with two decimals, and the notify address.
        return "out_trade_no=\"" + order.getString("no") + "\"&subject=\"" + product.getString("name")
                + "\"&total_fee=\"" + money(order.getDoubleValue("payMoney")) + "\"&notify_url=\""
                + call.baseUrl() + "api/order/alipay/notify\"";
    }

    /** Alipay's notice that an order was paid (form out_trade_no, trade_status): the unpaid order becomes paid. */
    private Object alipayNotify(Call call) {
        // Real Alipay notifications carry a signature the merchant must verify before trusting
        // them. This handler checks no signature and marks the order paid from out_trade_no and
        // trade_status alone. It answers the plain text "success" or "fail", as Alipay expects.
        JSONObject order = call.store().find("orders", "no", call.param("out_trade_no"));
        if (order == null || !"TRADE_SUCCESS".equals(call.param("trade_status"))
                || !"WAITING_PAYMENT".equals(status(order))) {
            return "fail";
        }
        order.put("status", order.getBooleanValue("delivery") ? "PAID" : "FINISHED");
        order.put("payTime", TIME.format(LocalDateTime.now()));
        return "success";
    }

    /** The order's status; an unpaid one past the app's 30-minute pay window is cancelled. */
    private static String status(JSONObject order) {
        String status = order.getString("status");
        return "WAITING_PAYMENT".equals(status)
                && LocalDateTime.parse(order.getString("buyTime"), TIME).plusMinutes(30).isBefore(LocalDateTime.now())
                ? "CANCELLED" : status;
    }

    /** The user's orders of one status (all when none is sent), newest first, paged as sent. */
    private Object orderList(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String status = call.param("orderStatusCode");
        List<JSONObject> orders = call.store().filter("orders", order -> Store.same(order.get("userId"), user.get("id"))
                && (status == null || status.isEmpty() || inTab(status, status(order))));
        orders.sort(Comparator.comparing((JSONObject order) -> order.getString("buyTime")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : call.page(orders, "pageNumber", "pageSize", 1, 10)) {
            JSONObject product = call.store().byId("products", order.get("productId"));
            rows.add(new JSONObject(true)
                    .fluentPut("id", order.get("id"))
                    .fluentPut("no", order.getString("no"))
                    .fluentPut("orderStatusCode", status(order))
                    .fluentPut("orderStatusName", statusName(status(order)))
                    .fluentPut("buyTime", order.getString("buyTime"))
                    .fluentPut("payMoney", order.getDoubleValue("payMoney"))
                    .fluentPut("amount", order.getDoubleValue("amount"))
                    .fluentPut("refund", "REFUNDED".equals(order.getString("status")))
                    .fluentPut("products", new JSONArray(Arrays.asList(new JSONObject(true)
                            .fluentPut("productId", String.valueOf(product.get("id")))
                            .fluentPut("productName", product.getString("name"))
                            .fluentPut("imgUrl", product.getString("imgUrl"))
                            .fluentPut("productTypeCode", product.getString("typeCode"))
                            .fluentPut("price", product.getDoubleValue("price"))
                            .fluentPut("discountPrice", product.getDoubleValue("discountPrice"))
                            .fluentPut("courseId", product.get("courseId"))
                            .fluentPut("subjectId", product.get("subjectId"))))));
        }
        return call.ok().fluentPut("totalCount", orders.size()).fluentPut("orders", rows);
    }

    /** OrderDetailResponse.order. */
    private Object orderDetail(Call call) {
        JSONObject order = usersOrder(call);
        if (order == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "订单不存在");
        }
        JSONObject detail = orderFields(call.store(), order);
        for (String key : new String[]{"receivingName", "receivingPhone", "deliveryAddress", "expressCompany", "expressNumber"}) {
            detail.put(key, nullToEmpty(order.getString(key)));
        }
        return call.ok().fluentPut("order", detail);
    }

    /** OldOrderDetailResponse.data: the order with its product's name, picture and share link. */
    private Object oldOrderDetail(Call call) {
        JSONObject order = usersOrder(call);
        if (order == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "订单不存在");
        }
        JSONObject product = call.store().byId("products", order.get("productId"));
        return call.ok(orderFields(call.store(), order)
                .fluentPut("productId", product.get("id"))
                .fluentPut("name", product.getString("name"))
                .fluentPut("imgUrl", product.getString("imgUrl"))
                .fluentPut("introduction", product.getString("introduction"))
                .fluentPut("productTypeCode", product.getString("typeCode"))
                .fluentPut("productTypeName", product.getString("typeName"))
                .fluentPut("productPrice", product.getDoubleValue("price"))
                .fluentPut("shareUrl", call.baseUrl() + "share/pay?orderNo=" + order.getString("no")));
    }

    /** An unpaid order of the user is cancelled, and its coupon can be used again. */
    private Object cancelOrder(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject order = call.store().find("orders", "no", call.param("orderNo"));
        if (order == null || !Store.same(order.get("userId"), user.get("id"))) {
            return call.error("1", "订单不存在");
        }
        if (!"WAITING_PAYMENT".equals(status(order))) {
            return call.error("1", "该订单不能取消");
        }
        order.put("status", "CANCELLED");
        for (JSONObject record : call.store().where("couponRecords", "usedOrderId", order.get("id"))) {
            record.remove("usedOrderId");
        }
        return call.ok();
    }

    /** A delivered order of the user is received: finished. */
    private Object finishReceiving(Call call) {
        JSONObject order = usersOrder(call);
        if (order == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "订单不存在");
        }
        if (!"DELIVERED".equals(order.getString("status"))) {
            return call.error("1", "该订单尚未发货");
        }
        order.put("status", "FINISHED");
        return call.ok();
    }

    private static JSONObject usersOrder(Call call) {
        JSONObject user = call.user();
        JSONObject order = call.store().byId("orders", call.param("id"));
        return user == null || order == null || !Store.same(order.get("userId"), user.get("id")) ? null : order;
    }

    private static JSONObject orderFields(Store store, JSONObject order) {
        JSONObject product = store.byId("products", order.get("productId"));
        JSONObject fields = new JSONObject(true);
        for (String key : new String[]{"buyTime", "payTime", "refundTime"}) {
            fields.put(key, order.getString(key));
        }
        for (String key : new String[]{"payMoney", "amount", "deductMoney", "promotionMoney"}) {
            fields.put(key, order.getDoubleValue(key));
        }
        fields.put("delivery", order.getBooleanValue("delivery"));
        fields.put("products", new JSONArray(Arrays.asList(new JSONObject(true)
                .fluentPut("productId", product.get("id"))
                .fluentPut("productName", product.getString("name"))
                .fluentPut("productTypeName", product.getString("typeName"))
                .fluentPut("introduction", product.getString("introduction"))
                .fluentPut("imgUrl", product.getString("imgUrl")))));
        return fields;
    }

    /** The 已支付 tab holds every paid order, delivered or done; 退款订单 those refunded or being refunded. */
    private static boolean inTab(String tab, String status) {
        if ("PAID".equals(tab)) {
            return status.equals("PAID") || status.equals("DELIVERED") || status.equals("FINISHED");
        }
        if ("REFUNDED".equals(tab)) {
            return status.equals("REFUNDED") || status.equals("REFUNDING");
        }
        return tab.equals(status);
    }

    private static boolean paid(JSONObject order) {
        return inTab("PAID", order.getString("status"));
    }

    /** The one ownership rule of every area: the user has an order of the product in a paid state. */
    static boolean owns(Store store, Object userId, Object productId) {
        return !store.filter("orders", order -> Store.same(order.get("userId"), userId)
                && Store.same(order.get("productId"), productId) && paid(order)).isEmpty();
    }

    private static String statusName(String status) {
        switch (status) {
            case "WAITING_PAYMENT":
                return "待支付";
            case "PAID":
                return "已支付";
            case "DELIVERED":
                return "已发货";
            case "FINISHED":
                return "已完成";
            case "CANCELLED":
                return "已取消";
            case "REFUNDING":
                return "退款中";
            case "REFUNDED":
                return "已退款";
            default:
                return status;
        }
    }

    // -- coupons, promotion and exchange codes

    /** The user's coupons of one status: "0" unused, "1" used, "-1" expired. */
    private Object couponList(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        String status = call.param("status");
        return call.ok(call.store().where("couponRecords", "userId", user.get("id")).stream()
                .filter(record -> couponStatus(record).equals(status))
                .map(record -> couponItem(call.store(), record)).collect(Collectors.toList()));
    }

    /** The user's unused coupons that the product may use. */
    private Object availableCoupons(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject product = call.store().byId("products", call.param("productId"));
        return call.ok(call.store().where("couponRecords", "userId", user.get("id")).stream()
                .filter(record -> "0".equals(couponStatus(record)) && applies(call.store(), coupon(call.store(), record), product))
                .map(record -> couponItem(call.store(), record)).collect(Collectors.toList()));
    }

    /** The products a coupon of the user may be used for. */
    private Object couponProducts(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject record = call.store().byId("couponRecords", call.param("couponId"));
        if (record == null || !Store.same(record.get("userId"), user.get("id"))) {
            return call.error("1", "优惠券不存在");
        }
        JSONObject coupon = coupon(call.store(), record);
        return call.ok(call.store().filter("products", product -> applies(call.store(), coupon, product)).stream()
                .map(ShopRoutes::productItem).collect(Collectors.toList()));
    }

    /** The coupons a user may claim for a product (the id is the coupon's, for receiveProductCoupon). */
    private Object claimableCoupons(Call call) {
        JSONObject product = call.store().byId("products", call.param("productId"));
        return call.ok(call.store().filter("coupons", coupon -> coupon.getBooleanValue("claimable")
                && product != null && applies(call.store(), coupon, product)).stream()
                .map(coupon -> couponFields(coupon).fluentPut("id", String.valueOf(coupon.get("id"))))
                .collect(Collectors.toList()));
    }

    /** Claims a coupon once: it joins the user's unused coupons, valid for 30 days. */
    private Object claimCoupon(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject coupon = call.store().byId("coupons", call.param("couponId"));
        if (coupon == null || !coupon.getBooleanValue("claimable")) {
            return call.error("1", "优惠券不存在");
        }
        boolean claimed = !call.store().filter("couponRecords", record -> Store.same(record.get("userId"), user.get("id"))
                && Store.same(record.get("couponId"), coupon.get("id")) && "0".equals(couponStatus(record))).isEmpty();
        if (claimed) {
            return call.error("1", "您已领取过该优惠券");
        }
        call.store().insert("couponRecords", new JSONObject(true).fluentPut("userId", user.get("id"))
                .fluentPut("couponId", coupon.get("id")).fluentPut("value_day", LocalDate.now().plusDays(30).toString()));
        return call.ok();
    }

    /** The product an unused exchange code gives. */
    private Object exchangeProduct(Call call) {
        JSONObject code = exchangeCode(call.store(), call.param("promotionCode"));
        if (code == null) {
            return call.error("1", "兑换码已失效");
        }
        return call.ok(new JSONArray(Arrays.asList(productItem(call.store().byId("products", code.get("productId"))))));
    }

    private static JSONObject coupon(Store store, JSONObject record) {
        return store.byId("coupons", record.get("couponId"));
    }

    /** "1" used, "-1" past its last day, else "0" unused. */
    private static String couponStatus(JSONObject record) {
        if (record.get("usedOrderId") != null) {
            return "1";
        }
        return LocalDate.parse(record.getString("value_day")).isBefore(LocalDate.now()) ? "-1" : "0";
    }

    /** Range "2" names its products; any range reaches only orders at or above its price limit. */
    private static boolean applies(Store store, JSONObject coupon, JSONObject product) {
        if (coupon == null || product == null) {
            return false;
        }
        if ("2".equals(coupon.getString("range_id"))
                && !Arrays.asList(nullToEmpty(coupon.getString("productId")).split(",")).contains(String.valueOf(product.get("id")))) {
            return false;
        }
        String limit = coupon.getString("order_price_limit");
        return limit == null || limit.isEmpty() || product.getDoubleValue("discountPrice") >= Double.parseDouble(limit);
    }

    private static JSONObject couponFields(JSONObject coupon) {
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"name", "typeName", "price", "discountRatio", "memo", "order_price_limit", "range_id", "productId"}) {
            item.put(key, coupon.getString(key));
        }
        item.put("couponName", coupon.getString("name"));
        item.put("typeId", coupon.getIntValue("typeId"));
        item.put("productTypeId", coupon.getIntValue("productTypeId"));
        return item;
    }

    /** CouponModel of a user's coupon: the record's id, the coupon's fields, its last day. */
    private static JSONObject couponItem(Store store, JSONObject record) {
        return couponFields(coupon(store, record))
                .fluentPut("id", String.valueOf(record.get("id")))
                .fluentPut("value_day", record.getString("value_day"));
    }

    private static JSONObject promotionCode(Store store, String code, JSONObject product) {
        JSONObject row = store.find("promotionCodes", "code", code);
        return row != null && "PROMOTION".equals(row.getString("kind"))
                && (row.get("productId") == null || Store.same(row.get("productId"), product.get("id"))) ? row : null;
    }

    private static JSONObject exchangeCode(Store store, String code) {
        JSONObject row = store.find("promotionCodes", "code", code);
        return row != null && "EXCHANGE".equals(row.getString("kind")) && row.get("usedBy") == null ? row : null;
    }

    // -- delivery addresses

    /** The user's addresses, the default first. */
    private Object addressList(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        List<JSONObject> rows = call.store().where("addresses", "userId", user.get("id"));
        rows.sort(Comparator.comparing((JSONObject row) -> !row.getBooleanValue("defaultFlag")));
        return call.ok().fluentPut("list", rows.stream().map(ShopRoutes::addressItem).collect(Collectors.toList()));
    }

    /** The user's default address; no detail when there is none. */
    private Object defaultAddress(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject row = call.store().filter("addresses", address -> Store.same(address.get("userId"), user.get("id"))
                && address.getBooleanValue("defaultFlag")).stream().findFirst().orElse(null);
        return row == null ? call.ok() : call.ok().fluentPut("detail", addressItem(row));
    }

    private Object addressDetail(Call call) {
        JSONObject row = usersAddress(call);
        if (row == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "地址不存在");
        }
        return call.ok().fluentPut("detail", addressItem(row));
    }

    private Object addAddress(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return call.notSignedIn();
        }
        JSONObject row = new JSONObject(true).fluentPut("userId", user.get("id"));
        String problem = fill(call, row);
        if (problem != null) {
            return call.error("1", problem);
        }
        call.store().insert("addresses", row);
        return call.ok();
    }

    private Object modifyAddress(Call call) {
        JSONObject row = usersAddress(call);
        if (row == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "地址不存在");
        }
        JSONObject changed = new JSONObject(true).fluentPut("userId", row.get("userId"));
        String problem = fill(call, changed);
        if (problem != null) {
            return call.error("1", problem);
        }
        row.putAll(changed);
        return call.ok();
    }

    private Object deleteAddress(Call call) {
        JSONObject row = usersAddress(call);
        if (row == null) {
            return call.user() == null ? call.notSignedIn() : call.error("1", "地址不存在");
        }
        call.store().remove("addresses", address -> address == row);
        return call.ok();
    }

    /**
     * Takes the sent fields into the row; a default address makes the user's others not default.
     * The region's name comes from the city the id names (the `cities` table, rows or provinces
     * of rows {id, name}). Tells what is missing, or null.
     */
    private static String fill(Call call, JSONObject row) {
        for (String key : new String[]{"name", "phone", "address"}) {
            String value = call.param(key);
            if (value == null || value.trim().isEmpty()) {
                return "请填写完整的收货信息";
            }
            row.put(key, value.trim());
        }
        int regionId = call.intParam("regionId", 0);
        if (regionId <= 0) {
            return "请选择所在地区";
        }
        row.put("regionId", regionId);
        row.put("regionName", cityName(call.store(), regionId));
        boolean isDefault = Boolean.parseBoolean(call.param("defaultFlag"));
        row.put("defaultFlag", isDefault);
        if (isDefault) {
            for (JSONObject other : call.store().where("addresses", "userId", row.get("userId"))) {
                other.put("defaultFlag", false);
            }
        }
        return null;
    }

    private static String cityName(Store store, int regionId) {
        for (JSONObject row : store.table("cities")) {
            if (Store.same(row.get("id"), regionId)) {
                return row.getString("name");
            }
            JSONArray inner = row.getJSONArray("cities");
            for (int i = 0; inner != null && i < inner.size(); i++) {
                if (Store.same(inner.getJSONObject(i).get("id"), regionId)) {
                    return inner.getJSONObject(i).getString("name");
                }
            }
        }
        return "";
    }

    private static JSONObject usersAddress(Call call) {
        JSONObject user = call.user();
        JSONObject row = call.store().byId("addresses", call.param("id"));
        return user == null || row == null || !Store.same(row.get("userId"), user.get("id")) ? null : row;
    }

    private static JSONObject addressItem(JSONObject row) {
        return new JSONObject(true)
                .fluentPut("id", row.get("id"))
                .fluentPut("name", row.getString("name"))
                .fluentPut("phone", row.getString("phone"))
                .fluentPut("regionId", row.getIntValue("regionId"))
                .fluentPut("regionName", row.getString("regionName"))
                .fluentPut("address", row.getString("address"))
                .fluentPut("defaultFlag", row.getBooleanValue("defaultFlag"));
    }

    // -- money

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
