/*
 * Keeps users, sessions, SMS codes, favorites, qualification applications, purchases (main records
 * with their subs), redemptions and messages in memory, and answers each request path through
 * handle, which returns the envelope's data or throws a Refusal carrying the code and text the app
 * shows. Products, contents, categories, pages and trends come from the seed JSON, which the shown
 * code only reads; favorites refer to seed content ids by user id. The staff methods advance
 * records through the status codes above and add a message for the user at each step, so a
 * purchase runs contractApply, sign, purchaseRecord, videoPass, purchaseConfirm, confirmAmount and
 * confirmShare, and a redemption runs ransomApply, checkRansom and payRansom. Holdings are not
 * stored: holding recomputes them on each call from the main's confirmed subs and its redemptions.
 */
package com.torsavik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the API server stand-in (see StubServer): the server's data, kept in memory, and the
 * endpoints of com.torsavik.app.model.Api (paths under api/v1/) working on it, plus the staff's
 * back-office steps. Callers hold StubServer's lock.
 *
 * Status codes, as the app's screens route by them:
 * - user.is_qualified 0 none / 1 checking / 2 passed / 3 failed; an application's status 0 checking /
 *   1 passed / 2 failed.
 * - main.contract_status 1 applied (paper contract to sign) / 2 signed.
 * - main.check_status (the double-record video) 0 none / 3 checking / 2 passed / 1 failed.
 * - sub amount_is_confirm 0 no amount / 2 amount sent, waiting / 1 received; is_confirm 0 / 1 share
 *   confirmed (confirm_net_worth, confirm_copy).
 * - ransom check_status 0 checking / 1 passed / 2 failed / 3 paid back.
 */
final class StubState {

    /** A refusal the app shows: its ExceptionEngine toasts msg for codes other than 500/102. */
    static final int REFUSED = 400;
    /** contractApply answering 500 means "already applied" to the app (it then looks the record up). */
    static final int ALREADY_APPLIED = 500;
    /** The app's "token expired" code. */
    static final int NOT_LOGGED_IN = 102;

    static final long SMS_LIFETIME_MILLIS = 5 * 60 * 1000L;

    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Request {
        String path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Map<String, Multipart.Part> parts = new HashMap<>();
        String token;
        String userId;
    }

    static final class User {
        int id;
        String phone;
        String password;
        String name = "";
        String avatar = "";
        int sex;
        Integer certificateType;
        String cardNumber = "";
        String address = "";
        String commonPhone = "";
        String backupPhone = "";
        String emergencyContact = "";
        String emergencyPhone = "";
        String emergencyIdentity = "";
        int isQualified;
        String deviceToken = "";
        String deviceType = "";
        int startLogs;
    }

    static final class SmsCode {
        String code;
        long expiresAt;
    }

    static final class Application {
        int id;
        User user;
        int status;
        String refuseReason = "";
        List<String> certificates;
        String createdAt;
        String updatedAt;
    }

    static final class Main {
        int id;
        User user;
        int productId;
        int contractStatus;
        int checkStatus;
        String recordVideo = "";
        int recordVideoTime;
        String refuseReason = "";
        String createdAt;
        String updatedAt;
        List<Sub> subs = new ArrayList<>();
    }

    static final class Sub {
        int id;
        Main main;
        String amount = "0";
        JsonArray cardInfo = new JsonArray();
        List<String> payProof = new ArrayList<>();
        int amountIsConfirm;
        int isConfirm;
        BigDecimal applyNetWorth = BigDecimal.ZERO;
        BigDecimal applyCopy = BigDecimal.ZERO;
        BigDecimal confirmNetWorth = BigDecimal.ZERO;
        BigDecimal confirmCopy = BigDecimal.ZERO;
        String createdAt;
        String updatedAt;
    }

    static final class Ransom {
        int id;
        Main main;
        BigDecimal copy;
        String signPicture;
        int checkStatus;
        String refuseReason = "";
        String createdAt;
        String updatedAt;
    }

    static final class Message {
        User user;
        String title;
        String content;
        int status;
        int productId;
        String createdAt;
    }

    /** What a user holds of one product (one main record), worked out from its confirmed subs. */
    static final class Holding {
        Main main;
        BigDecimal confirmedCopy = BigDecimal.ZERO;
        BigDecimal ownCopy;
        BigDecimal canRansomCopy;
        BigDecimal heldCost;
        BigDecimal earnings;
        String earnRate;
        BigDecimal confirmNetWorth = BigDecimal.ZERO;
        BigDecimal applyNetWorth = BigDecimal.ZERO;
        String updatedAt;
    }

    final String baseUrl;
    final JsonObject seed;
    final File uploadDir;

    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, User> wxBindings = new HashMap<>();
    private final Map<Integer, LinkedHashSet<Integer>> favorites = new HashMap<>();
    private final List<Application> applications = new ArrayList<>();
    private final List<Main> mains = new ArrayList<>();
    private final List<Ransom> ransoms = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private int nextUserId = 1;
    private int nextApplicationId = 1;
    private int nextMainId = 1;
    private int nextSubId = 1;
    private int nextRansomId = 1;
    private int nextUploadId = 1;

    StubState(String baseUrl, JsonObject seed, File uploadDir) {
        this.baseUrl = baseUrl;
        this.seed = seed;
        this.uploadDir = uploadDir;
    }

    // ------------------------------------------------------------------ endpoints

    /**
     * @return the envelope's data (null for none)
     */
    Object handle(Request r) throws IOException {
        switch (r.path) {
            case "sendCode":
                return sendCode(r);
            case "verifySms":
                checkSms(required(r, "mobile", "请输入手机号"), required(r, "sms_code", "请输入验证码"), false);
                return null;
            case "register":
                return register(r);
            case "loginByPassword":
                return loginByPassword(r);
            case "loginBySms":
                return loginBySms(r);
            case "wxLogin":
                return wxLogin(r);
            case "user/updatePassword":
                return updatePassword(r);
            case "user/getUserInfo": {
                User u = need(r);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userInfo", userJson(u, r.token));
                return m;
            }
            case "user/updateInfo":
                return updateInfo(r);
            case "user/updateAvatar":
                need(r).avatar = required(r, "avatar", "请上传头像");
                return null;
            case "user/updateDeviceToken": {
                User u = need(r);
                u.deviceToken = opt(r, "device_token", "");
                u.deviceType = opt(r, "device_type", "");
                return null;
            }
            case "user/favorite":
                favorites(need(r)).add(contentId(r));
                return null;
            case "user/cancelFavorite":
                favorites(need(r)).remove(contentId(r));
                return null;
            case "user/fetchFavorite":
                return fetchFavorite(r);
            case "user/mine":
                return mine(r);
            case "user/getRegisterProtocol":
                return map("url", seed.get("register_protocol").getAsString());
            case "user/qualifiedApply":
                return qualifiedApply(r);
            case "user/qualifiedApplyList":
                return qualifiedApplyList(r);
            case "first":
                return home(r);
            case "first/search":
                return search(r);
            case "page/getPage": {
                JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(opt(r, "type", ""));
                if (page == null) {
                    throw new Refusal(REFUSED, "页面不存在");
                }
                return map("page", page);
            }
            case "information/getCategory":
                return map("list", seed.get("news_categories"));
            case "activity/getCategory":
                return map("list", seed.get("activity_categories"));
            case "information/getList":
                return contentList(r);
            case "information/detail":
                return informationDetail(r);
            case "service/getCategory":
                return map("list", seed.get("service_categories"));
            case "service/getQuestionByCategoryId":
                return questions(r);
            case "product/list":
                return countAndList(page(list(seed.getAsJsonArray("products")), r), seed.getAsJsonArray("products").size());
            case "product/detail":
                return product(intParam(r, "product_id", -1));
            case "product/trend":
                return trend(r);
            case "member/list":
                return memberList(r);
            case "message/log":
                return messageLog(r);
            case "income/template": {
                JsonArray all = seed.getAsJsonArray("income_templates");
                return countAndList(page(list(all), r), all.size());
            }
            case "purchase/contractApply":
                return contractApply(r);
            case "purchase/purchaseList":
                return purchaseList(r);
            case "product/purchaseDetail":
                return productPurchaseDetail(r);
            case "purchase/purchaseDetail": {
                Sub s = ownSub(need(r), intParam(r, "sub_id", -1));
                return map("purchase", purchaseJson(s));
            }
            case "purchase/purchaseRecord":
                return purchaseRecord(r);
            case "purchase/purchaseConfirm":
                return purchaseConfirm(r);
            case "purchase/ransomApply":
                return ransomApply(r);
            case "product/ransomList":
                return ransomList(r);
            case "product/ransomDetail":
                return map("ransom", ransomJson(ownRansom(need(r), intParam(r, "ransom_id", -1))));
            case "product/ransomConfirm":
                // Declared in Api (RansomConfirmBody) but called by no screen: answered, changes nothing.
                need(r);
                return null;
            case "upload/serve": {
                Multipart.Part file = r.parts.get("file");
                if (file == null) {
                    throw new Refusal(REFUSED, "请选择文件");
                }
                return map("url", store(file));
            }
            case "banner/search":
                return bannerSearch(r);
            case "start":
                return map("list", seed.get("start"));
            case "startLog": {
                User u = user(r);
                if (u != null) {
                    u.startLogs++;
                }
                return null;
            }
            default:
                throw new Refusal(404, "接口不存在: " + r.path);
        }
    }

    private Object sendCode(Request r) {
        String phone = required(r, "mobile", "请输入手机号");
        SmsCode sms = new SmsCode();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.expiresAt = System.currentTimeMillis() + SMS_LIFETIME_MILLIS;
        smsCodes.put(phone, sms);
        // The SMS gateway's stand-in: the text it would send.
        System.out.println("[stubserver SMS to " + phone + "] 您的验证码是 " + sms.code + "，5分钟内有效。");
        return null;
    }

    /** Checks a code; consume removes it (register, loginBySms, updatePassword). */
    private void checkSms(String phone, String code, boolean consume) {
        SmsCode sms = smsCodes.get(phone);
        if (sms == null) {
            throw new Refusal(REFUSED, "请先获取验证码");
        }
        if (System.currentTimeMillis() > sms.expiresAt) {
            smsCodes.remove(phone);
            throw new Refusal(REFUSED, "验证码已过期，请重新获取");
        }
        if (!sms.code.equals(code)) {
            throw new Refusal(REFUSED, "验证码错误");
        }
        if (consume) {
            smsCodes.remove(phone);
        }
    }

    private Object register(Request r) {
        String phone = required(r, "mobile", "请输入手机号");
        String code = required(r, "sms_code", "请输入验证码");
        String password = required(r, "password", "请输入密码");
        if (userByPhone(phone) != null) {
            throw new Refusal(REFUSED, "该手机号已注册");
        }
        checkSms(phone, code, true);
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.password = password;
        users.add(u);
        String thirdId = opt(r, "third_id", "");
        if (!thirdId.isEmpty()) {
            wxBindings.put(thirdId, u);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_register", true);
        m.put("user_info", userJson(u, newToken(u)));
        m.put("third_id", thirdId);
        return m;
    }

    private Object loginByPassword(Request r) {
        String phone = required(r, "phone", "请输入手机号");
        String password = required(r, "password", "请输入密码");
        User u = userByPhone(phone);
        if (u == null) {
            throw new Refusal(REFUSED, "该手机号未注册");
        }
        if (!u.password.equals(password)) {
            throw new Refusal(REFUSED, "密码错误");
        }
        return map("user", userJson(u, newToken(u)));
    }

    private Object loginBySms(Request r) {
        String phone = required(r, "phone", "请输入手机号");
        String code = required(r, "code", "请输入验证码");
        User u = userByPhone(phone);
        if (u == null) {
            throw new Refusal(REFUSED, "该手机号未注册");
        }
        checkSms(phone, code, true);
        return map("user", userJson(u, newToken(u)));
    }

    /**
     * WeChat's server stand-in: authorization code "wx-NAME" belongs to the WeChat identity NAME,
     * whose third_id is "wx-openid-NAME".
     */
    private Object wxLogin(Request r) {
        String code = opt(r, "code", "");
        if (!code.startsWith("wx-") || code.length() <= 3) {
            throw new Refusal(REFUSED, "微信授权失败");
        }
        String thirdId = "wx-openid-" + code.substring(3);
        User u = wxBindings.get(thirdId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_register", u != null);
        if (u != null) {
            m.put("user_info", userJson(u, newToken(u)));
        }
        m.put("third_id", thirdId);
        return m;
    }

    private Object updatePassword(Request r) {
        String phone = required(r, "mobile", "请输入手机号");
        String code = required(r, "sms_code", "请输入验证码");
        String password = required(r, "password", "请输入密码");
        User u = userByPhone(phone);
        if (u == null) {
            throw new Refusal(REFUSED, "该手机号未注册");
        }
        checkSms(phone, code, true);
        u.password = password;
        return null;
    }

    /** Partial: only the fields present in the body change. */
    private Object updateInfo(Request r) {
        User u = need(r);
        JsonObject b = r.body;
        if (has(b, "name")) u.name = b.get("name").getAsString();
        if (has(b, "sex")) u.sex = (int) Double.parseDouble(b.get("sex").getAsString());
        if (has(b, "address")) u.address = b.get("address").getAsString();
        if (has(b, "common_phone")) u.commonPhone = b.get("common_phone").getAsString();
        if (has(b, "backup_phone")) u.backupPhone = b.get("backup_phone").getAsString();
        if (has(b, "certificate_type")) u.certificateType = (int) Double.parseDouble(b.get("certificate_type").getAsString());
        if (has(b, "card_number")) u.cardNumber = b.get("card_number").getAsString();
        if (has(b, "emergency_contact")) u.emergencyContact = b.get("emergency_contact").getAsString();
        if (has(b, "emergency_phone")) u.emergencyPhone = b.get("emergency_phone").getAsString();
        if (has(b, "emergency_identity")) u.emergencyIdentity = b.get("emergency_identity").getAsString();
        return null;
    }

    private Object fetchFavorite(Request r) {
        User u = need(r);
        int contentType = intParam(r, "type", 1);
        List<Integer> ids = new ArrayList<>(favorites(u));
        Collections.reverse(ids); // newest first
        List<Object> all = new ArrayList<>();
        for (int id : ids) {
            JsonObject c = content(id);
            if (c != null && c.get("content_type").getAsInt() == contentType) {
                all.add(contentJson(c, u));
            }
        }
        return map("favorite", countAndList(page(all, r), all.size()));
    }

    private Object mine(Request r) {
        User u = need(r);
        List<Holding> holdings = new ArrayList<>();
        for (Main mn : mains) {
            if (mn.user == u) {
                Holding h = holding(mn);
                if (h != null && h.ownCopy.signum() > 0) {
                    holdings.add(h);
                }
            }
        }
        List<Object> purchase = new ArrayList<>();
        for (int i = holdings.size() - 1; i >= 0; i--) {
            purchase.add(holdingJson(holdings.get(i)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("counselor", seed.get("counselor"));
        m.put("purchase", purchase);
        m.put("vip", seed.get("vip").getAsString());
        m.put("company_url", seed.get("company_url").getAsString());
        return m;
    }

    private Object qualifiedApply(Request r) {
        User u = need(r);
        List<String> certificates = new ArrayList<>();
        if (r.body.has("certificate") && r.body.get("certificate").isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray("certificate")) {
                certificates.add(e.getAsString());
            }
        }
        if (certificates.isEmpty()) {
            throw new Refusal(REFUSED, "请上传资产证明");
        }
        for (Application a : applications) {
            if (a.user == u && a.status == 0) {
                throw new Refusal(REFUSED, "资料审核中，请耐心等待");
            }
        }
        Application a = new Application();
        a.id = nextApplicationId++;
        a.user = u;
        a.certificates = certificates;
        a.createdAt = a.updatedAt = now();
        applications.add(a);
        u.isQualified = 1;
        return null;
    }

    private Object qualifiedApplyList(Request r) {
        User u = need(r);
        List<Object> all = new ArrayList<>();
        for (int i = applications.size() - 1; i >= 0; i--) {
            Application a = applications.get(i);
            if (a.user == u) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.id);
                m.put("status", a.status);
                m.put("refuse_reason", a.refuseReason);
                m.put("asset_certification", a.certificates);
                m.put("created_at", a.createdAt);
                m.put("updated_at", a.updatedAt);
                all.add(m);
            }
        }
        return countAndList(page(all, r), all.size());
    }

    private Object home(Request r) {
        User u = user(r);
        List<Object> stars = new ArrayList<>();
        for (JsonElement p : seed.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("is_star").getAsInt() == 1) {
                stars.add(p);
            }
        }
        JsonObject home = seed.getAsJsonObject("home");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("banner", seed.get("banner"));
        m.put("product", stars);
        m.put("video", contentsByIds(home.getAsJsonArray("video"), u));
        m.put("information", contentsByIds(home.getAsJsonArray("information"), u));
        m.put("company_url", seed.get("company_url").getAsString());
        return m;
    }

    private Object search(Request r) {
        User u = user(r);
        String key = required(r, "key", "请输入搜索内容");
        List<Object> products = new ArrayList<>();
        for (JsonElement p : seed.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("product_name").getAsString().contains(key)) {
                products.add(p);
            }
        }
        List<Object> information = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("title").getAsString().contains(key)) {
                information.add(contentJson(c, u));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("product", products);
        m.put("information", information);
        return m;
    }

    /** News and activity lists alike: the contents of one category. */
    private Object contentList(Request r) {
        User u = user(r);
        int categoryId = intParam(r, "category_id", -1);
        if (!hasId(seed.getAsJsonArray("news_categories"), categoryId) && !hasId(seed.getAsJsonArray("activity_categories"), categoryId)) {
            throw new Refusal(REFUSED, "分类不存在");
        }
        List<Object> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("category_id").getAsInt() == categoryId) {
                all.add(contentJson(c, u));
            }
        }
        return countAndList(page(all, r), all.size());
    }

    private Object informationDetail(Request r) {
        JsonObject c = content(intParam(r, "information_id", -1));
        if (c == null) {
            throw new Refusal(REFUSED, "内容不存在");
        }
        Map<String, Object> m = contentJson(c, user(r));
        m.put("content", c.get("content").getAsString());
        return map("information", m);
    }

    private Object questions(Request r) {
        JsonArray all = seed.getAsJsonObject("questions").getAsJsonArray(opt(r, "category_id", ""));
        if (all == null) {
            throw new Refusal(REFUSED, "分类不存在");
        }
        // Here page is 0-based: the customer-service screen asks 0, 1, 2... and wraps back to 0.
        r.query.put("page", String.valueOf(intParam(r, "page", 0) + 1));
        return countAndList(page(list(all), r), all.size());
    }

    private Object trend(Request r) {
        product(intParam(r, "product_id", -1));
        JsonObject trends = seed.getAsJsonObject("trends").getAsJsonObject(opt(r, "product_id", ""));
        String type = opt(r, "type", "1");
        if (!type.matches("[1-5]")) {
            throw new Refusal(REFUSED, "参数错误");
        }
        JsonObject series = trends == null ? null : trends.getAsJsonObject(type);
        // a range without published net worth (a young product): empty series
        return series != null ? series : JsonParser.parseString("{\"list\":[],\"hu_shen\":[]}");
    }

    /** Groups of rows, each led by a header (type 1) and followed by its rows (type 2). */
    private Object memberList(Request r) {
        User u = user(r);
        List<String> keys = new ArrayList<>();
        List<Object> entries = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("member_map")) {
            JsonObject group = e.getAsJsonObject();
            String key = group.get("key").getAsString();
            Map<String, Object> header = new LinkedHashMap<>();
            header.put("id", 0);
            header.put("type", 1);
            header.put("title", group.get("title").getAsString());
            keys.add(key);
            entries.add(header);
            for (JsonElement id : group.getAsJsonArray("ids")) {
                JsonObject c = content(id.getAsInt());
                Map<String, Object> row = contentJson(c, u);
                row.put("type", 2);
                row.put("create_date", c.get("created_at").getAsString().substring(0, 10));
                keys.add(key);
                entries.add(row);
            }
        }
        int page = Math.max(intParam(r, "page", 1), 1);
        int limit = limit(r);
        Map<String, List<Object>> map = new LinkedHashMap<>();
        for (int i = (page - 1) * limit; i < entries.size() && i < page * limit; i++) {
            String key = keys.get(i);
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<>());
            }
            map.get(key).add(entries.get(i));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", entries.size());
        m.put("map", map);
        return m;
    }

    private Object messageLog(Request r) {
        User u = need(r);
        List<Object> all = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message msg = messages.get(i);
            if (msg.user == u) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", msg.title);
                m.put("content", msg.content);
                m.put("created_at", msg.createdAt);
                m.put("status", msg.status);
                if (msg.productId > 0) {
                    m.put("product", product(msg.productId));
                }
                all.add(m);
            }
        }
        return countAndList(page(all, r), all.size());
    }

    /**
     * Creates the main record (contract to sign) with its first, still empty sub-purchase, so the
     * record has a sub_id the app can refresh by from the first step on.
     */
    private Object contractApply(Request r) {
        User u = need(r);
        int productId = intParam(r, "product_id", -1);
        product(productId);
        if (u.isQualified != 2) {
            throw new Refusal(REFUSED, "请先完成合格投资者认定");
        }
        if (mainOf(u, productId) != null) {
            throw new Refusal(ALREADY_APPLIED, "您已申请过该产品");
        }
        Main mn = new Main();
        mn.id = nextMainId++;
        mn.user = u;
        mn.productId = productId;
        mn.contractStatus = 1;
        mn.createdAt = mn.updatedAt = now();
        mains.add(mn);
        newSub(mn);
        return null;
    }

    /** Every sub-purchase of the user, newest first. */
    private Object purchaseList(Request r) {
        User u = need(r);
        List<Sub> subs = new ArrayList<>();
        for (Main mn : mains) {
            if (mn.user == u) {
                subs.addAll(mn.subs);
            }
        }
        Collections.sort(subs, (a, b) -> Integer.compare(b.id, a.id));
        List<Object> all = new ArrayList<>();
        for (Sub s : subs) {
            all.add(purchaseJson(s));
        }
        return countAndList(page(all, r), all.size());
    }

    private Object productPurchaseDetail(Request r) {
        User u = need(r);
        int productId = intParam(r, "product_id", -1);
        product(productId);
        Main mn = mainOf(u, productId);
        Map<String, Object> m = new LinkedHashMap<>();
        if (mn != null) {
            m.put("purchase", purchaseJson(mn.subs.get(mn.subs.size() - 1)));
        }
        return m;
    }

    /** The double-record video: kept, and the main record goes to checking. */
    private Object purchaseRecord(Request r) throws IOException {
        User u = need(r);
        Main mn = ownMain(u, intParam(r, "main_id", -1));
        Multipart.Part file = r.parts.get("file");
        if (file == null) {
            throw new Refusal(REFUSED, "请上传双录视频");
        }
        mn.recordVideo = store(file);
        mn.recordVideoTime = intParam(r, "record_video_time", 0);
        mn.checkStatus = 3;
        mn.refuseReason = "";
        mn.updatedAt = now();
        return map("purchase", purchaseJson(mn.subs.get(mn.subs.size() - 1)));
    }

    /** The transfer's cards and proofs; sub_id 0 starts a new sub-purchase of the same main. */
    private Object purchaseConfirm(Request r) {
        User u = need(r);
        Main mn = ownMain(u, intParam(r, "main_id", -1));
        BigDecimal amount = decimal(opt(r, "amount", ""));
        if (amount == null || amount.signum() <= 0) {
            throw new Refusal(REFUSED, "请输入认购金额");
        }
        if (!r.body.has("card_info") || !r.body.get("card_info").isJsonArray() || r.body.getAsJsonArray("card_info").size() == 0) {
            throw new Refusal(REFUSED, "请填入银行卡信息");
        }
        List<String> proofs = new ArrayList<>();
        if (r.body.has("pay_proof") && r.body.get("pay_proof").isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray("pay_proof")) {
                proofs.add(e.getAsString());
            }
        }
        if (proofs.isEmpty()) {
            throw new Refusal(REFUSED, "请上传支付凭证");
        }
        int subId = intParam(r, "sub_id", 0);
        Sub s = null;
        if (subId == 0) {
            // Reuse a sub that has no amount yet, else start a new one.
            for (Sub each : mn.subs) {
                if (each.amountIsConfirm == 0) {
                    s = each;
                }
            }
            if (s == null) {
                s = newSub(mn);
            }
        } else {
            for (Sub each : mn.subs) {
                if (each.id == subId) {
                    s = each;
                }
            }
            if (s == null) {
                throw new Refusal(REFUSED, "申购记录不存在");
            }
            if (s.amountIsConfirm != 0) {
                throw new Refusal(REFUSED, "该笔认购金额已提交");
            }
        }
        BigDecimal netWorth = latestNetWorth(mn.productId);
        s.amount = amount.toPlainString();
        s.cardInfo = r.body.getAsJsonArray("card_info");
        s.payProof = proofs;
        s.amountIsConfirm = 2;
        s.isConfirm = 0;
        s.applyNetWorth = netWorth;
        s.applyCopy = amount.divide(netWorth, 2, RoundingMode.DOWN);
        s.updatedAt = now();
        return null;
    }

    private Object ransomApply(Request r) {
        User u = need(r);
        Main mn = null;
        int mainId = intParam(r, "main_id", -1);
        for (Main each : mains) {
            if (each.user == u && each.id == mainId) {
                mn = each;
            }
        }
        Holding h = mn == null ? null : holding(mn);
        if (h == null || h.canRansomCopy.signum() <= 0) {
            throw new Refusal(REFUSED, "暂无可赎回份额");
        }
        BigDecimal copy = decimal(opt(r, "ransom_copy", ""));
        if (copy == null || copy.signum() <= 0) {
            throw new Refusal(REFUSED, "请输入赎回份额");
        }
        if (copy.compareTo(h.canRansomCopy) > 0) {
            throw new Refusal(REFUSED, "最大赎回份额为" + h.canRansomCopy.toPlainString() + "份");
        }
        String sign = required(r, "sign_url", "请添加签名");
        Ransom ransom = new Ransom();
        ransom.id = nextRansomId++;
        ransom.main = mn;
        ransom.copy = copy;
        ransom.signPicture = sign;
        ransom.createdAt = ransom.updatedAt = now();
        ransoms.add(ransom);
        return null;
    }

    private Object ransomList(Request r) {
        User u = need(r);
        List<Object> all = new ArrayList<>();
        for (int i = ransoms.size() - 1; i >= 0; i--) {
            if (ransoms.get(i).main.user == u) {
                all.add(ransomJson(ransoms.get(i)));
            }
        }
        return countAndList(page(all, r), all.size());
    }

    private Object bannerSearch(Request r) {
        int bannerId = intParam(r, "banner_id", -1);
        for (JsonElement e : seed.getAsJsonArray("banner")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("id").getAsInt() == bannerId) {
                List<Object> products = new ArrayList<>();
                if (b.get("relate_type").getAsInt() == 1) {
                    products.add(product(b.get("product_id").getAsInt()));
                }
                return countAndList(products, products.size());
            }
        }
        throw new Refusal(REFUSED, "内容不存在");
    }

    // ------------------------------------------------------------------ staff (back office)

    String approve(String phone) {
        User u = staffUser(phone);
        Application a = pendingApplication(u);
        a.status = 1;
        a.updatedAt = now();
        u.isQualified = 2;
        message(u, "合格投资者认定已通过", "您提交的资产证明已审核通过，恭喜您成为合格投资者。", 1, 0);
        return "application " + a.id + " of " + u.phone + ": passed (is_qualified 2)";
    }

    String refuse(String phone, String reason) {
        User u = staffUser(phone);
        Application a = pendingApplication(u);
        a.status = 2;
        a.refuseReason = reason;
        a.updatedAt = now();
        u.isQualified = 3;
        message(u, "合格投资者认定未通过", reason, 2, 0);
        return "application " + a.id + " of " + u.phone + ": refused (is_qualified 3): " + reason;
    }

    String sign(String phoneOrMainId) {
        Main mn = staffMain(phoneOrMainId, 1, -1, "a contract to sign (contract_status 1)");
        mn.contractStatus = 2;
        mn.updatedAt = now();
        message(mn.user, "合同已签署", "您申购的" + productName(mn.productId) + "合同已签署，请进行双录。", 1, mn.productId);
        return "main " + mn.id + " of " + mn.user.phone + ": contract signed (contract_status 2)";
    }

    String videoPass(String phoneOrMainId) {
        Main mn = staffMain(phoneOrMainId, 2, 3, "a video to check (check_status 3)");
        mn.checkStatus = 2;
        mn.refuseReason = "";
        mn.updatedAt = now();
        message(mn.user, "双录审核通过", "您申购" + productName(mn.productId) + "的双录视频已审核通过。", 1, mn.productId);
        return "main " + mn.id + " of " + mn.user.phone + ": video passed (check_status 2)";
    }

    String videoFail(String phoneOrMainId, String reason) {
        Main mn = staffMain(phoneOrMainId, 2, 3, "a video to check (check_status 3)");
        mn.checkStatus = 1;
        mn.refuseReason = reason;
        mn.updatedAt = now();
        message(mn.user, "双录审核未通过", reason, 2, mn.productId);
        return "main " + mn.id + " of " + mn.user.phone + ": video failed (check_status 1): " + reason;
    }

    String confirmAmount(String phoneOrSubId) {
        Sub s = staffSub(phoneOrSubId, 2, "an amount to confirm (amount_is_confirm 2)");
        s.amountIsConfirm = 1;
        s.updatedAt = now();
        message(s.main.user, "认购金额已确认", "您申购" + productName(s.main.productId) + "的认购金额￥" + s.amount + "已到账。", 1, s.main.productId);
        return "sub " + s.id + " of " + s.main.user.phone + ": amount " + s.amount + " confirmed (amount_is_confirm 1)";
    }

    String confirmShare(String phoneOrSubId, String netWorth, String share) {
        BigDecimal nw = decimal(netWorth);
        BigDecimal copy = decimal(share);
        if (nw == null || nw.signum() <= 0 || copy == null || copy.signum() <= 0) {
            throw new IllegalArgumentException("net worth and share must be positive numbers");
        }
        Sub s = staffSub(phoneOrSubId, 1, "a share to confirm (amount_is_confirm 1, is_confirm 0)");
        s.isConfirm = 1;
        s.confirmNetWorth = nw;
        s.confirmCopy = copy;
        s.updatedAt = now();
        message(s.main.user, "购买份额已确认", "确认单位净值" + nw.toPlainString() + "，确认份额" + copy.toPlainString() + "份。", 1, s.main.productId);
        return "sub " + s.id + " of " + s.main.user.phone + ": share confirmed (is_confirm 1), net worth " + nw.toPlainString() + ", share " + copy.toPlainString();
    }

    String checkRansom(String phoneOrRansomId) {
        Ransom ransom = staffRansom(phoneOrRansomId, 0, "a redemption to check (check_status 0)");
        ransom.checkStatus = 1;
        ransom.updatedAt = now();
        message(ransom.main.user, "赎回申请已通过", "您赎回" + ransom.copy.toPlainString() + "份的申请已审核通过。", 1, ransom.main.productId);
        return "ransom " + ransom.id + " of " + ransom.main.user.phone + ": passed (check_status 1)";
    }

    String denyRansom(String phoneOrRansomId, String reason) {
        Ransom ransom = staffRansom(phoneOrRansomId, 0, "a redemption to check (check_status 0)");
        ransom.checkStatus = 2;
        ransom.refuseReason = reason;
        ransom.updatedAt = now();
        message(ransom.main.user, "赎回申请未通过", reason, 2, ransom.main.productId);
        return "ransom " + ransom.id + " of " + ransom.main.user.phone + ": refused (check_status 2): " + reason;
    }

    String payRansom(String phoneOrRansomId) {
        Ransom ransom = staffRansom(phoneOrRansomId, 1, "a passed redemption to pay (check_status 1)");
        ransom.checkStatus = 3;
        ransom.updatedAt = now();
        message(ransom.main.user, "赎回款已回款", "您赎回" + ransom.copy.toPlainString() + "份的款项已回款。", 1, ransom.main.productId);
        return "ransom " + ransom.id + " of " + ransom.main.user.phone + ": paid back (check_status 3)";
    }

    String smsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        return sms == null || System.currentTimeMillis() > sms.expiresAt ? null : sms.code;
    }

    void expireSmsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        if (sms != null) {
            sms.expiresAt = 0;
        }
    }

    /** Ends every session of the phone's user, as when its login expires. */
    void expireLogin(String phone) {
        tokens.values().removeIf(u -> u.phone.equals(phone));
    }

    String list() {
        StringBuilder sb = new StringBuilder();
        sb.append("users:\n");
        for (User u : users) {
            sb.append("  ").append(u.id).append(' ').append(u.phone).append(" name=").append(u.name)
                    .append(" is_qualified=").append(u.isQualified).append(" is_authentication=").append(authenticated(u) ? 1 : 0)
                    .append(" device_token=").append(u.deviceToken).append(" start_logs=").append(u.startLogs).append('\n');
        }
        sb.append("qualified applications:\n");
        for (Application a : applications) {
            sb.append("  ").append(a.id).append(' ').append(a.user.phone).append(" status=").append(a.status)
                    .append(a.status == 0 ? "  -> approve/refuse " + a.user.phone : "").append('\n');
        }
        sb.append("purchases (main / sub):\n");
        for (Main mn : mains) {
            sb.append("  main ").append(mn.id).append(' ').append(mn.user.phone).append(" product ").append(mn.productId)
                    .append(" contract_status=").append(mn.contractStatus).append(" check_status=").append(mn.checkStatus)
                    .append(mn.contractStatus == 1 ? "  -> sign " + mn.id : "")
                    .append(mn.checkStatus == 3 ? "  -> videook/videofail " + mn.id : "").append('\n');
            for (Sub s : mn.subs) {
                sb.append("    sub ").append(s.id).append(" amount=").append(s.amount).append(" amount_is_confirm=").append(s.amountIsConfirm)
                        .append(" is_confirm=").append(s.isConfirm)
                        .append(s.amountIsConfirm == 2 ? "  -> amount " + s.id : "")
                        .append(s.amountIsConfirm == 1 && s.isConfirm == 0 ? "  -> confirm " + s.id + " <net_worth> <share>" : "").append('\n');
            }
        }
        sb.append("redemptions:\n");
        for (Ransom ransom : ransoms) {
            sb.append("  ").append(ransom.id).append(' ').append(ransom.main.user.phone).append(" main ").append(ransom.main.id)
                    .append(" copy=").append(ransom.copy.toPlainString()).append(" check_status=").append(ransom.checkStatus)
                    .append(ransom.checkStatus == 0 ? "  -> check/deny " + ransom.id : "")
                    .append(ransom.checkStatus == 1 ? "  -> pay " + ransom.id : "").append('\n');
        }
        return sb.toString();
    }

    private User staffUser(String phone) {
        User u = userByPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        return u;
    }

    private Application pendingApplication(User u) {
        for (Application a : applications) {
            if (a.user == u && a.status == 0) {
                return a;
            }
        }
        throw new IllegalStateException(u.phone + " has no application being checked");
    }

    /** A phone picks that user's earliest record in the wanted state; a number picks that record. */
    private Main staffMain(String phoneOrId, int contractStatus, int checkStatus, String wanted) {
        User u = userByPhone(phoneOrId);
        for (Main mn : mains) {
            boolean picked = u != null ? mn.user == u : String.valueOf(mn.id).equals(phoneOrId);
            if (picked && mn.contractStatus == contractStatus && (checkStatus < 0 || mn.checkStatus == checkStatus)) {
                return mn;
            }
        }
        throw new IllegalStateException("no purchase with " + wanted + " for " + phoneOrId);
    }

    private Sub staffSub(String phoneOrId, int amountIsConfirm, String wanted) {
        User u = userByPhone(phoneOrId);
        for (Main mn : mains) {
            for (Sub s : mn.subs) {
                boolean picked = u != null ? mn.user == u : String.valueOf(s.id).equals(phoneOrId);
                if (picked && s.amountIsConfirm == amountIsConfirm && s.isConfirm == 0) {
                    return s;
                }
            }
        }
        throw new IllegalStateException("no sub-purchase with " + wanted + " for " + phoneOrId);
    }

    private Ransom staffRansom(String phoneOrId, int checkStatus, String wanted) {
        User u = userByPhone(phoneOrId);
        for (Ransom ransom : ransoms) {
            boolean picked = u != null ? ransom.main.user == u : String.valueOf(ransom.id).equals(phoneOrId);
            if (picked && ransom.checkStatus == checkStatus) {
                return ransom;
            }
        }
        throw new IllegalStateException("no redemption with " + wanted + " for " + phoneOrId);
    }

    private void message(User u, String title, String content, int status, int productId) {
        Message m = new Message();
        m.user = u;
        m.title = title;
        m.content = content;
        m.status = status;
        m.productId = productId;
        m.createdAt = now();
        messages.add(m);
    }

    // ------------------------------------------------------------------ JSON shapes

    private Map<String, Object> userJson(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("phone", u.phone);
        m.put("avatar", u.avatar);
        m.put("remember_token", token);
        m.put("sex", u.sex);
        // A number, as the app reads it back ("1"); "" until set, which the app shows as ID card.
        m.put("certificate_type", u.certificateType == null ? "" : (Object) u.certificateType);
        m.put("card_number", u.cardNumber);
        m.put("address", u.address);
        m.put("common_phone", u.commonPhone);
        m.put("backup_phone", u.backupPhone);
        m.put("emergency_contact", u.emergencyContact);
        m.put("emergency_phone", u.emergencyPhone);
        m.put("emergency_identity", u.emergencyIdentity);
        m.put("is_authentication", authenticated(u) ? 1 : 0);
        m.put("vip", hasConfirmedPurchase(u) ? 1 : 0);
        m.put("is_qualified", u.isQualified);
        return m;
    }

    /** A member ("完善个人信息就可以成为会员"): the personal details the subscribe step requires are filled. */
    private boolean authenticated(User u) {
        return !u.name.isEmpty() && (u.sex == 1 || u.sex == 2) && !u.address.isEmpty()
                && !u.commonPhone.isEmpty() && !u.cardNumber.isEmpty();
    }

    /**
     * One content item (news, activity, video, member row). An item tied to a product shows its
     * page only to a user holding that product; the app then prompts to invest.
     */
    private Map<String, Object> contentJson(JsonObject c, User u) {
        int id = c.get("id").getAsInt();
        int relate = c.get("relate_product_id").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("title", c.get("title").getAsString());
        m.put("content_type", c.get("content_type").getAsInt());
        m.put("is_top", c.get("is_top").getAsInt());
        m.put("cover_image", c.get("cover_image").getAsString());
        m.put("list_image", c.get("list_image").getAsString());
        m.put("video_url", c.get("video_url").getAsString());
        m.put("created_at", c.get("created_at").getAsString());
        m.put("is_favorite", u != null && favorites(u).contains(id) ? 1 : 0);
        m.put("is_relate_product", relate > 0 ? 1 : 0);
        m.put("product_name", relate > 0 ? productName(relate) : "");
        m.put("detail_address", relate > 0 && !holds(u, relate) ? "" : c.get("detail_address").getAsString());
        return m;
    }

    private List<Object> contentsByIds(JsonArray ids, User u) {
        List<Object> list = new ArrayList<>();
        for (JsonElement id : ids) {
            list.add(contentJson(content(id.getAsInt()), u));
        }
        return list;
    }

    private Map<String, Object> mainJson(Main mn) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("main_id", mn.id);
        m.put("user_id", mn.user.id);
        m.put("product_id", mn.productId);
        m.put("contract_status", mn.contractStatus);
        m.put("check_status", mn.checkStatus);
        m.put("record_video", mn.recordVideo);
        m.put("record_video_time", mn.recordVideoTime);
        m.put("refuse_reason", mn.refuseReason);
        m.put("created_at", mn.createdAt);
        m.put("updated_at", mn.updatedAt);
        return m;
    }

    /** One sub-purchase with its main record's statuses copied beside its own. */
    private Map<String, Object> purchaseJson(Sub s) {
        Main mn = s.main;
        BigDecimal netWorth = latestNetWorth(mn.productId);
        boolean confirmed = s.isConfirm == 1;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("sub_id", s.id);
        m.put("purchase_main_id", mn.id);
        m.put("user_id", mn.user.id);
        m.put("product_id", mn.productId);
        m.put("purchase_amount", s.amount);
        m.put("apply_net_worth", s.applyNetWorth.doubleValue());
        m.put("apply_copy", s.applyCopy.doubleValue());
        m.put("contract_status", mn.contractStatus);
        m.put("check_status", mn.checkStatus);
        m.put("record_video", mn.recordVideo);
        m.put("refuse_reason", mn.refuseReason);
        // The app's model holds one card (an object); the first card of the transfer.
        if (s.cardInfo.size() > 0) {
            m.put("card_info", s.cardInfo.get(0));
        }
        m.put("pay_proof", s.payProof);
        m.put("amount_is_confirm", s.amountIsConfirm);
        m.put("is_confirm", s.isConfirm);
        m.put("confirm_net_worth", s.confirmNetWorth.doubleValue());
        m.put("confirm_copy", s.confirmCopy.doubleValue());
        m.put("earnings", confirmed ? money(s.confirmCopy.multiply(netWorth.subtract(s.confirmNetWorth))) : 0);
        m.put("ransom_status", 0);
        m.put("record_video_time", mn.recordVideoTime);
        m.put("ransom_copy", 0);
        m.put("can_ransom_copy", 0);
        m.put("created_at", s.createdAt);
        m.put("updated_at", s.updatedAt.compareTo(mn.updatedAt) >= 0 ? s.updatedAt : mn.updatedAt);
        m.put("net_worth_total", confirmed ? money(s.confirmCopy.multiply(netWorth)) : 0);
        m.put("product", product(mn.productId));
        m.put("main", mainJson(mn));
        return m;
    }

    /** null when no sub of the main has a confirmed share. */
    private Holding holding(Main mn) {
        Holding h = new Holding();
        h.main = mn;
        h.updatedAt = mn.updatedAt;
        BigDecimal cost = BigDecimal.ZERO;
        for (Sub s : mn.subs) {
            if (s.isConfirm == 1) {
                h.confirmedCopy = h.confirmedCopy.add(s.confirmCopy);
                cost = cost.add(s.confirmCopy.multiply(s.confirmNetWorth));
                h.confirmNetWorth = s.confirmNetWorth;
                h.applyNetWorth = s.applyNetWorth;
            }
            if (s.updatedAt.compareTo(h.updatedAt) > 0) {
                h.updatedAt = s.updatedAt;
            }
        }
        if (h.confirmedCopy.signum() <= 0) {
            return null;
        }
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal pending = BigDecimal.ZERO;
        for (Ransom ransom : ransoms) {
            if (ransom.main == mn) {
                if (ransom.checkStatus == 3) {
                    paid = paid.add(ransom.copy);
                } else if (ransom.checkStatus == 0 || ransom.checkStatus == 1) {
                    pending = pending.add(ransom.copy);
                }
                if (ransom.updatedAt.compareTo(h.updatedAt) > 0) {
                    h.updatedAt = ransom.updatedAt;
                }
            }
        }
        h.ownCopy = h.confirmedCopy.subtract(paid);
        h.canRansomCopy = h.ownCopy.subtract(pending).max(BigDecimal.ZERO);
        // The shares still held at their confirmed net worth, and what they are worth at the latest.
        h.heldCost = cost.multiply(h.ownCopy).divide(h.confirmedCopy, 2, RoundingMode.HALF_UP);
        h.earnings = h.ownCopy.multiply(latestNetWorth(mn.productId)).subtract(h.heldCost).setScale(2, RoundingMode.HALF_UP);
        h.earnRate = h.heldCost.signum() > 0
                ? h.earnings.multiply(new BigDecimal(100)).divide(h.heldCost, 2, RoundingMode.HALF_UP).toPlainString()
                : "0.00";
        return h;
    }

    private Map<String, Object> holdingJson(Holding h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", h.main.id);
        m.put("main_id", h.main.id);
        m.put("product_id", h.main.productId);
        m.put("total_amount", h.heldCost.doubleValue());
        m.put("earnings", h.earnings.doubleValue());
        m.put("earn_rate", h.earnRate);
        m.put("own_copy", h.ownCopy.doubleValue());
        m.put("can_ransom_copy", h.canRansomCopy.doubleValue());
        m.put("confirm_net_worth", h.confirmNetWorth.doubleValue());
        m.put("apply_net_worth", h.applyNetWorth.doubleValue());
        m.put("updated_at", h.updatedAt);
        m.put("product", product(h.main.productId));
        return m;
    }

    private Map<String, Object> ransomJson(Ransom ransom) {
        Holding h = holding(ransom.main);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ransom.id);
        m.put("main_id", ransom.main.id);
        m.put("product_id", ransom.main.productId);
        m.put("purchase_id", ransom.main.id);
        m.put("check_status", ransom.checkStatus);
        m.put("ransom_copy", ransom.copy.toPlainString());
        m.put("refuse_reason", ransom.refuseReason);
        m.put("sign_picture", ransom.signPicture);
        m.put("created_at", ransom.createdAt);
        m.put("updated_at", ransom.updatedAt);
        m.put("product", product(ransom.main.productId));
        if (h != null) {
            m.put("purchase", holdingJson(h));
        }
        return m;
    }

    // ------------------------------------------------------------------ lookups and helpers

    /** The session's user: the token, and the user id sent beside it (user-id header), must both be its. */
    private User user(Request r) {
        User u = r.token == null ? null : tokens.get(r.token);
        return u != null && String.valueOf(u.id).equals(r.userId) ? u : null;
    }

    private User need(Request r) {
        User u = user(r);
        if (u == null) {
            throw new Refusal(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return u;
    }

    private String newToken(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u);
        return token;
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private Set<Integer> favorites(User u) {
        LinkedHashSet<Integer> set = favorites.get(u.id);
        if (set == null) {
            set = new LinkedHashSet<>();
            favorites.put(u.id, set);
        }
        return set;
    }

    private int contentId(Request r) {
        int id = intParam(r, "content_id", -1);
        if (content(id) == null) {
            throw new Refusal(REFUSED, "内容不存在");
        }
        return id;
    }

    private JsonObject content(int id) {
        for (JsonElement e : seed.getAsJsonArray("contents")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject product(int id) {
        for (JsonElement e : seed.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(REFUSED, "产品不存在");
    }

    private String productName(int id) {
        return product(id).get("product_name").getAsString();
    }

    /** The newest income row's net worth (incomes are listed newest first). */
    private BigDecimal latestNetWorth(int productId) {
        return new BigDecimal(product(productId).getAsJsonArray("incomes").get(0).getAsJsonObject().get("net_worth").getAsString());
    }

    private Main mainOf(User u, int productId) {
        for (Main mn : mains) {
            if (mn.user == u && mn.productId == productId) {
                return mn;
            }
        }
        return null;
    }

    private Main ownMain(User u, int mainId) {
        for (Main mn : mains) {
            if (mn.user == u && mn.id == mainId) {
                return mn;
            }
        }
        throw new Refusal(REFUSED, "申购记录不存在");
    }

    private Sub ownSub(User u, int subId) {
        for (Main mn : mains) {
            for (Sub s : mn.subs) {
                if (mn.user == u && s.id == subId) {
                    return s;
                }
            }
        }
        throw new Refusal(REFUSED, "申购记录不存在");
    }

    private Ransom ownRansom(User u, int ransomId) {
        for (Ransom ransom : ransoms) {
            if (ransom.main.user == u && ransom.id == ransomId) {
                return ransom;
            }
        }
        throw new Refusal(REFUSED, "赎回记录不存在");
    }

    private Sub newSub(Main mn) {
        Sub s = new Sub();
        s.id = nextSubId++;
        s.main = mn;
        s.createdAt = s.updatedAt = now();
        mn.subs.add(s);
        return s;
    }

    private boolean holds(User u, int productId) {
        Main mn = u == null ? null : mainOf(u, productId);
        return mn != null && holding(mn) != null;
    }

    private boolean hasConfirmedPurchase(User u) {
        for (Main mn : mains) {
            if (mn.user == u && holding(mn) != null) {
                return true;
            }
        }
        return false;
    }

    /** Saves an uploaded file in the upload folder; the URL this server serves it at. */
    private String store(Multipart.Part file) throws IOException {
        String original = file.filename == null ? "file" : file.filename;
        String name = (nextUploadId++) + "-" + original.replaceAll("[^A-Za-z0-9._-]", "_");
        OutputStream out = new FileOutputStream(new File(uploadDir, name));
        try {
            out.write(file.data);
        } finally {
            out.close();
        }
        return baseUrl + "upload/" + name;
    }

    /** A parameter from the query, the JSON body or a multipart text field. */
    private static String param(Request r, String key) {
        if (r.query.containsKey(key)) {
            return r.query.get(key);
        }
        if (has(r.body, key)) {
            JsonElement e = r.body.get(key);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        Multipart.Part part = r.parts.get(key);
        if (part != null && part.filename == null) {
            return part.text();
        }
        return null;
    }

    private static String required(Request r, String key, String refusal) {
        String value = param(r, key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(REFUSED, refusal);
        }
        return value.trim();
    }

    private static String opt(Request r, String key, String fallback) {
        String value = param(r, key);
        return value == null ? fallback : value.trim();
    }

    private static int intParam(Request r, String key, int fallback) {
        String value = param(r, key);
        try {
            return value == null ? fallback : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int limit(Request r) {
        int limit = intParam(r, "limit", 20);
        return limit > 0 ? limit : 20;
    }

    /** page is 1-based; 0 and 1 both mean the first page. */
    private static <T> List<T> page(List<T> all, Request r) {
        int page = Math.max(intParam(r, "page", 1), 1);
        int limit = limit(r);
        long from = (long) (page - 1) * limit;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + limit)));
    }

    private static List<Object> list(JsonArray array) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e);
        }
        return list;
    }

    private static Map<String, Object> countAndList(List<?> list, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", count);
        m.put("list", list);
        return m;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static boolean hasId(JsonArray array, int id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
