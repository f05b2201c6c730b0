// Stand-in for the app's backend HTTP API: the API calls themselves, working on in-memory state that
// is seeded from seed.json at every start.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

final class Backend {

    private static final int PAGE = 15;
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private static final String MOBILE = "1\\d{10}";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private static final String PASSWORD = "\\S{6,16}";
    private static final String[] CAR_KEYS = {"brand", "carset", "model", "num", "engine_no", "vin", "car_level", "insurance", "color"};
    private static final Set<String> LOGIN = Set.of("user/update_userinfo", "user/update_photo", "user/exit_login",
            "user/search_words", "user/add_collection", "user/delete_collection", "user/collection_list",
            "user/search_orders", "user/order_refund", "user/get_cars", "user/add_car", "user/update_car",
            "user/update_send_infor", "infor/driving_enter", "infor/get_order_pay_param", "infor/driving_comfirm_pay",
            "infor/driving_send_words", "infor/driving_send_comment", "infor/topic_reply", "infor/topic_like",
            "infor/add_topic", "infor/pay_weizhang", "infor/weizhang_detail");

    /** Turns one stored record into the row the app reads. */
    private interface Row {
        JSONObject show(JSONObject record) throws JSONException;
    }

    private final JSONObject seed;
    private final Map<String, Integer> seq = new HashMap<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> targets = new ArrayList<>();
    private final List<JSONObject> collections = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> words = new ArrayList<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> topics = new ArrayList<>();
    private final List<JSONObject> replies = new ArrayList<>();
    private final List<JSONObject> cars = new ArrayList<>();
    private final List<JSONObject> suggestions = new ArrayList<>();
    private final List<JSONObject> videos;
    private final List<JSONObject> places;
    private final List<JSONObject> violations;
    private final Set<String> likes = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, StubServer.Upload> files = new HashMap<>();
    private final Random random = new Random();

    Backend(JSONObject seed) throws JSONException {
        this.seed = seed;
        for (JSONObject u : list(seed.getJSONArray("users"))) {
            users.add(u.put("uid", next("user")));
        }
        for (JSONObject s : list(seed.getJSONArray("schools"))) {
            targets.add(target(s.put("type", "1"), next("school")));
        }
        seq.put("info", 100);
        for (JSONObject i : list(seed.getJSONArray("infos"))) {
            targets.add(target(i, next("info")));
        }
        videos = numbered(seed.getJSONArray("videos"), "video");
        places = numbered(seed.getJSONArray("places"), "place");
        violations = list(seed.getJSONArray("violations"));
        for (JSONObject v : violations) {
            numbered(v.getJSONArray("list"), "violation");
        }
        topics.addAll(numbered(seed.getJSONArray("topics"), "topic"));
        replies.addAll(numbered(seed.getJSONArray("replies"), "reply"));
        words.addAll(numbered(seed.getJSONArray("words"), "word"));
        comments.addAll(numbered(seed.getJSONArray("comments"), "comment"));
        for (JSONObject c : list(seed.getJSONArray("cars"))) {
            for (String key : CAR_KEYS) {
                c.put(key, s(c, key));
            }
            cars.add(c.put("carid", next("car")).put("imgs", new JSONArray()));
        }
        for (JSONObject o : list(seed.getJSONArray("orders"))) {
            JSONObject t = target(s(o, "info_id"));
            String status = s(o, "order_status");
            newOrder(s(o, "uid"), t, o, t.getString("price"), s(o, "time")).put("order_status", status)
                    .put("pay_status", status.equals("0") ? "0" : "1");
        }
    }

    static JSONObject ok(Object result) {
        return obj("status", "100", "result", result);
    }

    static JSONObject fail(String status, String msg) {
        return obj("status", status, "msg", msg, "result", new JSONObject());
    }

    synchronized JSONObject call(String path, JSONObject param, Map<String, StubServer.Upload> parts) throws JSONException {
        JSONObject m = param.optJSONObject("main") == null ? new JSONObject() : param.getJSONObject("main");
        JSONObject extend = param.optJSONObject("extend");
        String token = extend == null ? "" : extend.optString("token");
        String uid = tokens.get(token);
        if (LOGIN.contains(path) && uid == null) {
            return fail("999", "请先登录");
        }
        switch (path) {
            case "user/request_token": return login(m);
            case "user/check_register_info": return registerCode(m);
            case "user/user_register": return register(m);
            case "user/request_resetPwd": return resetPassword(m, uid);
            case "user/update_userinfo": return nickname(m, uid);
            case "user/update_photo": return avatar(uid, parts);
            case "user/exit_login":
                tokens.remove(token);
                return ok(new JSONObject());
            case "user/add_suggest": return suggest(m, uid);
            case "user/search_words": return page(reverse(filter(words, "uid", uid)), m, this::word);
            case "user/add_collection": return collect(m, uid);
            case "user/delete_collection": return uncollect(m, uid);
            case "user/collection_list": return page(reverse(filter(collections, "uid", uid)), m, this::collection);
            case "user/search_orders": return page(reverse(filter(orders, "uid", uid)), m, Backend::copy);
            case "user/order_refund": return refund(m, uid);
            case "user/get_cars": return ok(new JSONArray(filter(cars, "uid", uid)));
            case "user/add_car":
            case "user/update_car": return saveCar(m, uid, parts, path.endsWith("add_car"));
            case "user/get_cartype_list": return brands();
            case "user/get_car_models": return models(m);
            case "user/help_list": return ok(obj("insurers", seed.getJSONArray("insurers"), "help", seed.getJSONArray("help")));
            case "user/weather": return weather();
            case "user/get_oil_price": return ok(seed.getJSONObject("oil"));
            case "user/update_send_infor":
            case "infor/add_topic": return saveTopic(m, uid, parts);
            case "advertise/get_advertisements": return ok(seed.getJSONArray("ads"));
            case "infor/infor_search": return search(m, uid);
            case "infor/infor_detail":
            case "infor/driving_detail": return detail(m, uid);
            case "infor/infor_search_near": return near(m, s(m, "type"), uid);
            case "infor/driving_search_near": return near(m, "1", uid);
            case "infor/driving_enter": return enter(m, uid);
            case "infor/get_order_pay_param": return payParam(m, uid);
            case "infor/driving_comfirm_pay": return confirmPay(m, uid);
            case "infor/driving_areas": return areas();
            case "infor/driving_search": return schools(m, uid);
            case "infor/driving_search_words": return page(reverse(filter(words, "target", s(m, "id"))), m, this::word);
            case "infor/driving_send_words": return sendWords(m, uid);
            case "infor/driving_search_comments": return page(reverse(filter(comments, "target", s(m, "id"))), m, this::comment);
            case "infor/driving_send_comment": return sendComment(m, uid, parts);
            case "infor/driving_video_list": return page(filter(videos, "type", s(m, "type")), m, this::video);
            case "infor/driving_place_list": return page(filter(places, "type", s(m, "type")), m, Backend::copy);
            case "infor/search_topics": return page(reverse(filter(topics, "type", s(m, "type"))), m, t -> topic(t, uid));
            case "infor/topic_detail": return topicDetail(m, uid);
            case "infor/get_topic_replys": return page(filter(replies, "topic", s(m, "id")), m, this::reply);
            case "infor/topic_reply": return topicReply(m, uid);
            case "infor/topic_like": return like(m, uid);
            case "infor/weizhang": return violations(m);
            case "infor/pay_weizhang": return payViolations(m, uid, parts);
            case "infor/weizhang_detail": return violationOrder(m, uid);
            default: return null;
        }
    }

    synchronized String code(String username) {
        String[] code = codes.get(username);
        return code == null ? null : code[1];
    }

    synchronized boolean consume(String orderid) {
        for (JSONObject o : orders) {
            if (s(o, "orderid").equals(orderid) && s(o, "order_status").equals("1")) {
                try {
                    o.put("order_status", "2");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    synchronized StubServer.Upload file(String path) {
        return files.get(path);
    }

    String page(String id) throws JSONException {
        JSONArray page = seed.getJSONObject("pages").optJSONArray(id);
        if (page == null) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        for (int i = 1; i < page.length(); i++) {
            body.append("<p>").append(escape(page.getString(i))).append("</p>\n");
        }
        return html(page.getString(0), body.toString());
    }

    String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head>\n<body><h2>" + escape(title) + "</h2>\n" + body + "</body></html>\n";
    }

    // ---- users

    private JSONObject login(JSONObject m) throws JSONException {
        JSONObject u = user(s(m, "username"));
        if (u == null) {
            return fail("-300", "该用户不存在");
        }
        if (!s(u, "password").equals(s(m, "password"))) {
            return fail("-200", "密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "uid"));
        u.put("identify", s(m, "identify"));
        return ok(obj("uid", s(u, "uid"), "token", token, "username", s(u, "username"), "nickname", s(u, "nickname"),
                "photo", s(u, "photo")));
    }

    private JSONObject registerCode(JSONObject m) {
        String name = s(m, "username").trim();
        if (!name.matches(MOBILE) && !name.matches(EMAIL)) {
            return fail("400", "号码不符合规则");
        }
        if (user(name) != null) {
            return fail("201", "号码已注册");
        }
        issue(name, "reg");
        return ok(new JSONObject());
    }

    private JSONObject register(JSONObject m) throws JSONException {
        String name = s(m, "username").trim();
        String password = s(m, "password");
        if (user(name) != null) {
            return fail("201", "账号已被注册");
        }
        if (codeState(name, "reg", s(m, "codeidentity")) != null) {
            return fail("300", "验证码错误");
        }
        if (!password.matches(PASSWORD)) {
            return fail("207", "密码须为6-16位");
        }
        codes.remove(name);
        users.add(obj("uid", next("user"), "username", name, "password", password, "nickname", "", "photo", ""));
        return ok(new JSONObject());
    }

    private JSONObject resetPassword(JSONObject m, String uid) throws JSONException {
        String name = s(m, "username").trim();
        String password = s(m, "newpassword");
        switch (s(m, "type")) {
            case "3":
                if (user(name) == null) {
                    return fail("204", "手机号未注册");
                }
                issue(name, "pwd");
                return ok(new JSONObject());
            case "2": {
                if (password.isEmpty() || password.length() > 36) {
                    return fail("202", "新密码不能为空");
                }
                String state = codeState(name, "pwd", s(m, "validatecode"));
                if (state != null) {
                    return fail(state, state.equals("301") ? "验证码为空" : state.equals("302") ? "验证码失效" : "验证码错误");
                }
                if (!password.matches(PASSWORD)) {
                    return fail("207", "密码须为6-16位");
                }
                JSONObject u = user(name);
                u.put("password", password);
                codes.remove(name);
                tokens.values().removeIf(s(u, "uid")::equals);
                return ok(new JSONObject());
            }
            case "1": {
                String old = s(m, "oldpassword");
                if (uid == null) {
                    return fail("999", "请先登录");
                }
                if (old.isEmpty() || old.length() > 36) {
                    return fail("201", "原密码不能为空");
                }
                if (password.isEmpty() || password.length() > 36) {
                    return fail("202", "新密码不能为空");
                }
                if (!password.matches(PASSWORD)) {
                    return fail("207", "密码须为6-16位");
                }
                JSONObject u = find(users, "uid", uid);
                if (!s(m, "userid").isEmpty() && !s(m, "userid").equals(uid) || !s(u, "password").equals(old)) {
                    return fail("203", "原密码错误");
                }
                u.put("password", password);
                return ok(new JSONObject());
            }
            default:
                return fail("200", "参数错误");
        }
    }

    private JSONObject nickname(JSONObject m, String uid) throws JSONException {
        String name = s(m, "name").trim();
        if (name.isEmpty() || name.length() > 30) {
            return fail("200", "昵称须为1-30个字");
        }
        find(users, "uid", uid).put("nickname", name);
        return ok(new JSONObject());
    }

    private JSONObject avatar(String uid, Map<String, StubServer.Upload> parts) throws JSONException {
        if (!parts.containsKey("data")) {
            return fail("200", "请选择图片");
        }
        String url = store(parts.get("data"));
        find(users, "uid", uid).put("photo", url);
        return ok(obj("url", url));
    }

    private JSONObject suggest(JSONObject m, String uid) {
        if (s(m, "suggest").trim().isEmpty()) {
            return fail("200", "请输入意见内容");
        }
        suggestions.add(obj("id", next("suggest"), "uid", uid == null ? "" : uid, "suggest", s(m, "suggest"),
                "phone", s(m, "phone"), "time", now()));
        return ok(new JSONObject());
    }

    private void issue(String username, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(username, new String[]{purpose, code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        System.out.println("[stubserver] verification code for " + username + ": " + code);
    }

    /** Null when the code is right; otherwise the reset screen's status: 301 empty, 303 wrong, 302 expired. */
    private String codeState(String username, String purpose, String code) {
        String[] sent = codes.get(username);
        if (code.isEmpty()) {
            return "301";
        }
        if (sent == null || !sent[0].equals(purpose) || !sent[1].equals(code)) {
            return "303";
        }
        return Long.parseLong(sent[2]) < System.currentTimeMillis() ? "302" : null;
    }

    // ---- listings, driving schools, collections

    private JSONObject search(JSONObject m, String uid) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : targets) {
            if (s(t, "type").equals(s(m, "type")) && matches(t, "area_id", s(m, "area_id"))
                    && matches(t, "carclass", s(m, "carclass")) && inPrice(t, s(m, "price"))) {
                rows.add(t);
            }
        }
        double[] at = point(m);
        Comparator<JSONObject> byPrice = Comparator.comparingDouble(t -> num(t, "price"));
        Comparator<JSONObject> byDistance = Comparator.comparingDouble(t -> distance(t, at));
        Comparator<JSONObject> byClass = Comparator.comparing(t -> s(t, "carclass"));
        switch (s(m, "order")) {
            case "1": rows.sort(Comparator.comparingDouble(t -> -num(t, "sales"))); break;
            case "2": rows.sort(byPrice); break;
            case "3": rows.sort(byPrice.reversed()); break;
            case "4": rows.sort(byDistance); break;
            case "5": rows.sort(byDistance.reversed()); break;
            case "6": rows.sort(byClass); break;
            case "7": rows.sort(byClass.reversed()); break;
            default: break;
        }
        return page(rows, m, t -> show(t, uid));
    }

    private JSONObject schools(JSONObject m, String uid) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : targets) {
            if (s(t, "type").equals("1") && matches(t, "area_id", s(m, "area_id")) && inPrice(t, s(m, "price"))
                    && listed(s(t, "license_type"), s(m, "license_type")) && listed(s(t, "contact_way"), s(m, "contact_way"))) {
                rows.add(t);
            }
        }
        double[] at = point(m);
        if (at != null) {
            rows.sort(Comparator.comparingDouble(t -> distance(t, at)));
        }
        return page(rows, m, t -> show(t, uid));
    }

    private JSONObject near(JSONObject m, String type, String uid) throws JSONException {
        double[] at = point(m);
        if (at == null) {
            return fail("200", "缺少位置信息");
        }
        double range = m.optDouble("distance", 10000);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : targets) {
            if (s(t, "type").equals(type) && distance(t, at) <= range) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparingDouble(t -> distance(t, at)));
        JSONArray items = new JSONArray();
        for (JSONObject t : rows) {
            items.put(show(t, uid));
        }
        return ok(obj("item", items));
    }

    private JSONObject detail(JSONObject m, String uid) throws JSONException {
        JSONObject t = target(s(m, "id"));
        return t == null ? fail("200", "信息不存在") : ok(show(t, uid));
    }

    private JSONObject areas() throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject a : list(seed.getJSONArray("areas"))) {
            int count = 0;
            for (JSONObject t : targets) {
                count += s(t, "type").equals("1") && s(t, "area_id").equals(s(a, "id")) ? 1 : 0;
            }
            result.put(a.put("count", String.valueOf(count)));
        }
        return ok(result);
    }

    /** A listing or school as the app reads it, with its counts, stars and the caller's collection state. */
    private JSONObject show(JSONObject t, String uid) throws JSONException {
        JSONObject r = copy(t);
        String id = s(t, "id");
        List<JSONObject> reviews = filter(comments, "target", id);
        r.put("words_count", String.valueOf(filter(words, "target", id).size()));
        r.put("comment_count", String.valueOf(reviews.size()));
        if (!reviews.isEmpty()) {
            double sum = 0;
            for (JSONObject c : reviews) {
                sum += (num(c, "star1") + num(c, "star2") + num(c, "star3")) / 3;
            }
            r.put("level_star", String.valueOf(Math.round(sum / reviews.size())));
        }
        if (s(t, "type").equals("1")) {
            r.put("enter_count", String.valueOf((int) num(t, "enter_count") + filter(orders, "info_id", id).size()));
        }
        r.put("is_collect", uid != null && collected(uid, id) != null ? "1" : "0");
        return r;
    }

    private JSONObject collect(JSONObject m, String uid) {
        if (target(s(m, "id")) == null) {
            return fail("200", "信息不存在");
        }
        if (collected(uid, s(m, "id")) != null) {
            return fail("201", "您已经收藏过了");
        }
        String type = s(m, "type").isEmpty() ? "1" : s(m, "type");
        collections.add(obj("id", next("collection"), "uid", uid, "target", s(m, "id"), "type", type));
        return ok(new JSONObject());
    }

    private JSONObject uncollect(JSONObject m, String uid) {
        JSONObject c = collected(uid, s(m, "id"));
        if (c == null) {
            return fail("200", "未收藏该信息");
        }
        collections.remove(c);
        return ok(new JSONObject());
    }

    private JSONObject collection(JSONObject c) throws JSONException {
        JSONObject t = show(target(s(c, "target")), null);
        JSONArray photos = t.getJSONArray("photos");
        String photo = !s(t, "logo").isEmpty() || photos.length() == 0 ? s(t, "logo") : photos.getJSONObject(0).getString("url");
        return obj("id", s(c, "id"), "type", s(c, "type"), "driving_id", s(t, "id"), "title", s(t, "title"),
                "photo", photo, "license_type", s(t, "license_type"), "level_star", s(t, "level_star"));
    }

    private JSONObject collected(String uid, String target) {
        return find(filter(collections, "uid", uid), "target", target);
    }

    // ---- messages and reviews

    private JSONObject sendWords(JSONObject m, String uid) {
        JSONObject t = target(s(m, "id"));
        if (t == null) {
            return fail("200", "信息不存在");
        }
        if (s(m, "content").trim().isEmpty()) {
            return fail("200", "请输入留言内容");
        }
        words.add(obj("id", next("word"), "target", s(t, "id"), "uid", uid, "content", s(m, "content"), "rewords", "", "time", now()));
        return ok(new JSONObject());
    }

    private JSONObject word(JSONObject w) {
        JSONObject t = target(s(w, "target"));
        return obj("id", s(w, "id"), "time", s(w, "time"), "content", s(w, "content"), "rewords", s(w, "rewords"),
                "nickname", s(find(users, "uid", s(w, "uid")), "nickname"), "driving_id", s(w, "target"), "driving_name", s(t, "title"));
    }

    private JSONObject sendComment(JSONObject m, String uid, Map<String, StubServer.Upload> parts) throws JSONException {
        JSONObject t = target(s(m, "id"));
        if (t == null) {
            return fail("200", "信息不存在");
        }
        JSONArray imgs = uploads(parts, "img[");
        if (s(m, "content").trim().isEmpty() && imgs.length() == 0) {
            return fail("200", "请输入点评内容");
        }
        JSONObject c = obj("id", next("comment"), "target", s(t, "id"), "uid", uid, "content", s(m, "content"), "imgs", imgs, "time", now());
        for (String star : new String[]{"star1", "star2", "star3"}) {
            c.put(star, String.valueOf(Math.max(0, Math.min(5, num(m, star)))));
        }
        comments.add(c);
        return ok(new JSONObject());
    }

    private JSONObject comment(JSONObject c) throws JSONException {
        JSONObject u = find(users, "uid", s(c, "uid"));
        return obj("id", s(c, "id"), "time", s(c, "time"), "content", s(c, "content"), "nickname", s(u, "nickname"),
                "photo", s(u, "photo"), "imgs", c.getJSONArray("imgs"));
    }

    private JSONObject video(JSONObject v) throws JSONException {
        return copy(v).put("size", String.format(Locale.ROOT, "%.1fK", StubServer.VIDEO.length / 1024.0));
    }

    // ---- orders

    private JSONObject enter(JSONObject m, String uid) throws JSONException {
        JSONObject t = target(s(m, "id"));
        if (t == null) {
            return fail("200", "信息不存在");
        }
        if (s(m, "name").trim().isEmpty() || s(m, "phone").trim().isEmpty()) {
            return fail("200", "请填写联系人和联系电话");
        }
        String price = s(t, "price");
        if (s(m, "hukou_type").equals("2")) {
            price = s(t, "other_price");
            if (num(t, "other_price") <= 0) {
                return fail("200", "该驾校没有优惠价");
            }
        }
        JSONObject o = newOrder(uid, t, m, price, now());
        return ok(obj("orderid", s(o, "orderid"), "pay_str", payString(o)));
    }

    private JSONObject newOrder(String uid, JSONObject t, JSONObject m, String price, String time) throws JSONException {
        String id = next("order");
        String type = t == null ? "12" : s(t, "type");
        JSONObject o = obj("id", id, "orderid", time.replaceAll("\\D", "") + String.format("%04d", Integer.parseInt(id)),
                "uid", uid, "info_id", s(t, "id"), "info_type", type, "info_name", t == null ? s(m, "hphm") : s(t, "title"),
                "info_typename", seed.getJSONObject("typenames").optString(type), "info_phone", s(t, "phones").split(",")[0],
                "logo", s(t, "logo"), "name", s(m, "name"), "phone", s(m, "phone"), "price", price, "payway", s(m, "payway"),
                "hukou_type", s(m, "hukou_type"), "lat", s(m, "lat"), "lng", s(m, "lng"), "address", s(m, "address"),
                "order_status", "0", "pay_status", "0", "payid", "", "time", time);
        orders.add(o);
        return o;
    }

    private static String payString(JSONObject o) {
        return "out_trade_no=\"" + s(o, "orderid") + "\"&subject=\"" + s(o, "info_name") + "\"&body=\"" + s(o, "info_typename")
                + "\"&total_fee=\"" + s(o, "price") + "\"";
    }

    private JSONObject order(String uid, String orderid) {
        return find(filter(orders, "uid", uid), "orderid", orderid);
    }

    private JSONObject payParam(JSONObject m, String uid) {
        JSONObject o = order(uid, s(m, "orderid"));
        if (o == null) {
            return fail("200", "订单不存在");
        }
        return s(o, "order_status").equals("0") ? ok(payString(o)) : fail("200", "该订单不是待支付状态");
    }

    private JSONObject confirmPay(JSONObject m, String uid) throws JSONException {
        JSONObject o = order(uid, s(m, "orderid"));
        if (o == null) {
            return fail("200", "订单不存在");
        }
        if (!s(o, "order_status").equals("0") || !s(m, "pay_status").equals("1")) {
            return fail("200", "该订单不是待支付状态");
        }
        o.put("order_status", "1").put("pay_status", "1").put("payid", s(m, "payid"));
        if (!s(m, "payway").isEmpty()) {
            o.put("payway", s(m, "payway"));
        }
        return ok(new JSONObject());
    }

    private JSONObject refund(JSONObject m, String uid) throws JSONException {
        JSONObject o = order(uid, s(m, "orderid"));
        if (o == null || !s(o, "order_status").equals("1")) {
            return fail("200", "该订单不能退款");
        }
        o.put("order_status", "5");
        return ok(new JSONObject());
    }

    // ---- cars

    private JSONObject saveCar(JSONObject m, String uid, Map<String, StubServer.Upload> parts, boolean add) throws JSONException {
        JSONObject car = add ? obj("carid", next("car"), "uid", uid, "imgs", new JSONArray()) : find(filter(cars, "uid", uid), "carid", s(m, "id"));
        if (car == null) {
            return fail("200", "车辆不存在");
        }
        if (s(m, "num").trim().isEmpty() || s(m, "engine_no").trim().isEmpty()) {
            return fail("200", "请填写车牌号和发动机号");
        }
        for (String key : CAR_KEYS) {
            car.put(key, s(m, key).trim());
        }
        JSONArray imgs = uploads(parts, "img[");
        if (imgs.length() > 0) {
            car.put("imgs", imgs);
        }
        JSONArray own = car.getJSONArray("imgs");
        String icon = "";
        for (JSONObject b : list(seed.getJSONArray("brands"))) {
            icon = s(b, "brand").equals(s(car, "brand")) ? s(b, "icon") : icon;
        }
        car.put("icon", own.length() > 0 ? own.getJSONObject(0).getString("url") : icon);
        if (add) {
            cars.add(car);
        }
        return ok(obj("carid", s(car, "carid"), "icon", s(car, "icon")));
    }

    private JSONObject brands() throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject b : list(seed.getJSONArray("brands"))) {
            JSONArray series = new JSONArray();
            for (JSONObject s : list(b.getJSONArray("type"))) {
                series.put(obj("id", s(s, "id"), "name", s(s, "name")));
            }
            result.put(obj("cid", s(b, "cid"), "brand", s(b, "brand"), "icon", s(b, "icon"), "type", series));
        }
        return ok(result);
    }

    private JSONObject models(JSONObject m) throws JSONException {
        for (JSONObject b : list(seed.getJSONArray("brands"))) {
            for (JSONObject s : list(b.getJSONArray("type"))) {
                if (s(s, "id").equals(s(m, "id"))) {
                    JSONArray result = new JSONArray();
                    for (int i = 0; i < s.getJSONArray("models").length(); i++) {
                        result.put(obj("name", s.getJSONArray("models").getString(i)));
                    }
                    return ok(result);
                }
            }
        }
        return fail("200", "车系不存在");
    }

    private JSONObject weather() throws JSONException {
        String[] week = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar day = Calendar.getInstance();
        JSONArray result = new JSONArray();
        for (JSONObject w : list(seed.getJSONArray("weather"))) {
            result.put(copy(w).put("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()))
                    .put("week", week[day.get(Calendar.DAY_OF_WEEK) - 1]));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return ok(result);
    }

    // ---- topics

    private JSONObject topic(JSONObject t, String uid) throws JSONException {
        JSONObject u = find(users, "uid", s(t, "uid"));
        int likeCount = 0;
        for (String like : likes) {
            likeCount += like.startsWith(s(t, "id") + "/") ? 1 : 0;
        }
        return copy(t).put("nickname", s(u, "nickname")).put("photo", s(u, "photo"))
                .put("reply_count", String.valueOf(filter(replies, "topic", s(t, "id")).size()))
                .put("like_count", String.valueOf(likeCount)).put("is_like", likes.contains(s(t, "id") + "/" + uid) ? "1" : "0");
    }

    private JSONObject topicDetail(JSONObject m, String uid) throws JSONException {
        JSONObject t = find(topics, "id", s(m, "id"));
        return t == null ? fail("200", "话题不存在") : ok(topic(t, uid));
    }

    private JSONObject reply(JSONObject r) {
        JSONObject u = find(users, "uid", s(r, "uid"));
        return obj("id", s(r, "id"), "time", s(r, "time"), "content", s(r, "content"), "nickname", s(u, "nickname"), "photo", s(u, "photo"));
    }

    private JSONObject topicReply(JSONObject m, String uid) {
        if (find(topics, "id", s(m, "id")) == null) {
            return fail("200", "话题不存在");
        }
        if (s(m, "content").trim().isEmpty()) {
            return fail("200", "请输入回复内容");
        }
        replies.add(obj("id", next("reply"), "topic", s(m, "id"), "uid", uid, "content", s(m, "content"), "time", now()));
        return ok(new JSONObject());
    }

    private JSONObject like(JSONObject m, String uid) {
        if (find(topics, "id", s(m, "id")) == null) {
            return fail("200", "话题不存在");
        }
        return likes.add(s(m, "id") + "/" + uid) ? ok(new JSONObject()) : fail("201", "您已经赞过了");
    }

    private JSONObject saveTopic(JSONObject m, String uid, Map<String, StubServer.Upload> parts) throws JSONException {
        JSONObject t = find(topics, "id", s(m, "id"));
        if (!s(m, "id").isEmpty() && (t == null || !s(t, "uid").equals(uid))) {
            return fail("200", "话题不存在");
        }
        if (s(m, "title").trim().isEmpty() || s(m, "content").trim().isEmpty()) {
            return fail("200", "请输入标题和内容");
        }
        if (t == null) {
            t = obj("id", next("topic"), "uid", uid, "type", s(m, "type").isEmpty() ? "1" : s(m, "type"), "imgs", new JSONArray(), "time", now());
            topics.add(t);
        }
        t.put("title", s(m, "title")).put("content", s(m, "content"));
        JSONArray imgs = uploads(parts, "photos[");
        if (imgs.length() > 0) {
            t.put("imgs", imgs);
        }
        return ok(obj("id", s(t, "id")));
    }

    // ---- violations

    /** The violation record of the plate, an empty one for a plate with none, or a failure reply. */
    private JSONObject plate(JSONObject m) {
        String hphm = s(m, "hphm").trim().toUpperCase(Locale.ROOT);
        String engine = s(m, "engineno").trim();
        if (hphm.isEmpty() || engine.isEmpty()) {
            return fail("200", "请填写车牌号和发动机号");
        }
        if (!hphm.startsWith("陕")) {
            return fail("202", "很抱歉，暂不支持该地区车辆违章查询");
        }
        for (JSONObject v : violations) {
            if (s(v, "hphm").equals(hphm)) {
                return s(v, "engineno").equalsIgnoreCase(engine) ? v : fail("201", "无法查询该车的违章信息，请核对车辆信息");
            }
        }
        return obj("hphm", hphm, "engineno", engine, "list", new JSONArray());
    }

    private JSONObject violations(JSONObject m) throws JSONException {
        JSONObject v = plate(m);
        if (v.has("status")) {
            return v;
        }
        int fen = 0, money = 0, undue = 0;
        for (JSONObject r : list(v.getJSONArray("list"))) {
            if (s(r, "handled").equals("未处理")) {
                fen += (int) num(r, "fen");
                money += (int) num(r, "money");
                undue++;
            }
        }
        return ok(obj("fen_count", String.valueOf(fen), "money_count", String.valueOf(money), "undue_count", String.valueOf(undue),
                "list", v.getJSONArray("list")));
    }

    private JSONObject payViolations(JSONObject m, String uid, Map<String, StubServer.Upload> parts) throws JSONException {
        JSONObject v = plate(m);
        if (v.has("status")) {
            return v;
        }
        JSONArray chosen = m.optJSONArray("list") == null ? new JSONArray() : m.getJSONArray("list");
        JSONArray list = new JSONArray();
        int fines = 0;
        for (JSONObject c : list(chosen)) {
            JSONObject r = find(list(v.getJSONArray("list")), "id", s(c, "id"));
            String error = r == null ? "违章记录不存在" : !s(r, "handled").equals("未处理") ? "该违章已处理" : null;
            if (error != null) {
                return fail("200", error);
            }
            list.put(r);
            fines += Integer.parseInt(s(r, "money"));
        }
        String error = list.length() == 0 ? "请选择需要代办的违章" : s(m, "name").trim().isEmpty() || s(m, "phone").trim().isEmpty()
                || s(m, "idnumber").trim().isEmpty() ? "请填写联系人、联系电话和身份证" : null;
        if (error != null) {
            return fail("200", error);
        }
        int fee = 25 * list.length();
        JSONObject o = newOrder(uid, null, m, String.valueOf(fines + fee), now());
        o.put("hphm", s(v, "hphm")).put("engineno", s(v, "engineno")).put("idnumber", s(m, "idnumber")).put("list", list)
                .put("fw_price", String.valueOf(fee))
                .put("licence", parts.containsKey("data") ? store(parts.get("data")) : "");
        return ok(obj("orderid", s(o, "orderid"), "pay_str", payString(o)));
    }

    private JSONObject violationOrder(JSONObject m, String uid) throws JSONException {
        JSONObject o = order(uid, s(m, "orderid"));
        if (o == null || !s(o, "info_type").equals("12")) {
            return fail("200", "订单不存在");
        }
        return ok(obj("fw_price", s(o, "fw_price"), "list", o.getJSONArray("list")));
    }

    // ---- helpers

    private JSONObject page(List<JSONObject> rows, JSONObject m, Row row) throws JSONException {
        String item = s(m, "item");
        int start = 0;
        if (!item.isEmpty() && !item.equals("0")) {
            start = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                start = s(rows.get(i), "id").equals(item) ? i + 1 : start;
            }
        }
        JSONArray items = new JSONArray();
        for (int i = start; i < Math.min(rows.size(), start + PAGE); i++) {
            items.put(row.show(rows.get(i)));
        }
        return ok(obj("item", items));
    }

    private String store(StubServer.Upload upload) {
        String name = upload.filename() == null ? "" : upload.filename().toLowerCase(Locale.ROOT);
        String ext = name.matches(".*\\.[a-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.'))
                : upload.type().equals("image/png") ? ".png" : upload.type().startsWith("image/") ? ".jpg" : "";
        String type = upload.type().contains("*") || upload.type().endsWith("octet-stream")
                ? (ext.equals(".png") ? "image/png" : ext.matches("\\.jpe?g") ? "image/jpeg" : "application/octet-stream") : upload.type();
        String path = "/upload/" + next("file") + ext;
        files.put(path, new StubServer.Upload(upload.filename(), type, upload.data()));
        return path;
    }

    /** The uploaded parts named prefix0], prefix1], ... stored in index order, as [{url}]. */
    private JSONArray uploads(Map<String, StubServer.Upload> parts, String prefix) {
        Map<Integer, String> sorted = new TreeMap<>();
        for (String name : parts.keySet()) {
            if (name.startsWith(prefix) && name.endsWith("]")) {
                sorted.put(Integer.parseInt(name.substring(prefix.length(), name.length() - 1)), name);
            }
        }
        JSONArray result = new JSONArray();
        for (String name : sorted.values()) {
            result.put(obj("url", store(parts.get(name))));
        }
        return result;
    }

    private JSONObject target(JSONObject t, String id) throws JSONException {
        t.put("id", id);
        for (String key : new String[]{"title", "address", "phones", "lat", "lng", "price", "logo", "introduction", "fee_desc",
                "remark", "enter_read", "license_type", "contact_way", "area_id", "driving_age", "brand", "carclass"}) {
            t.put(key, s(t, key));
        }
        for (String key : new String[]{"other_price", "level_star", "identify", "enter_count", "sales"}) {
            t.put(key, s(t, key).isEmpty() ? "0" : s(t, key));
        }
        t.put("photos", urls(t.optJSONArray("photos")));
        t.put("other_props1", fields(t.optJSONObject("other_props1"), "spead_level", "weight_level", "diameter", "width",
                "brand", "model", "shoe_format"));
        t.put("other_props2", fields(t.optJSONObject("other_props2"), "brand", "carset", "model", "speed_changer", "color",
                "output_level", "drive_method", "output", "card_time", "drive_long", "quality_year", "transfer", "status"));
        return t;
    }

    private JSONObject target(String id) {
        return find(targets, "id", id);
    }

    private List<JSONObject> numbered(JSONArray array, String kind) throws JSONException {
        List<JSONObject> rows = list(array);
        for (JSONObject r : rows) {
            r.put("id", next(kind));
            if (r.has("imgs")) {
                r.put("imgs", urls(r.getJSONArray("imgs")));
            }
        }
        return rows;
    }

    private String next(String kind) {
        int n = seq.getOrDefault(kind, 0) + 1;
        seq.put(kind, n);
        return String.valueOf(n);
    }

    private JSONObject user(String username) {
        return find(users, "username", username);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean matches(JSONObject t, String key, String wanted) {
        return wanted.isEmpty() || s(t, key).equals(wanted);
    }

    private static boolean listed(String values, String wanted) {
        return wanted.isEmpty() || List.of(values.split(",")).contains(wanted);
    }

    /** Price range "min-max", either end may be empty: min <= price < max. */
    private static boolean inPrice(JSONObject t, String range) {
        if (range.isEmpty()) {
            return true;
        }
        String[] ends = (range + " ").split("-", 2);
        double price = num(t, "price");
        double min = ends[0].isBlank() ? 0 : Double.parseDouble(ends[0].trim());
        return price >= min && (ends.length < 2 || ends[1].isBlank() || price < Double.parseDouble(ends[1].trim()));
    }

    /** The sent lat/lng, or null when missing or out of range. */
    private static double[] point(JSONObject m) {
        try {
            double lat = Double.parseDouble(s(m, "lat"));
            double lng = Double.parseDouble(s(m, "lng"));
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres from the point to the record's lat/lng; 0 without a point. */
    private static double distance(JSONObject t, double[] at) {
        if (at == null) {
            return 0;
        }
        double dLat = Math.toRadians(num(t, "lat") - at[0]);
        double dLng = Math.toRadians(num(t, "lng") - at[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(num(t, "lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static double num(JSONObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String s(JSONObject o, String key) {
        return o == null ? "" : o.optString(key, "");
    }

    private static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject r : rows) {
            if (s(r, key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static List<JSONObject> filter(List<JSONObject> rows, String key, String value) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject r : rows) {
            if (s(r, key).equals(value)) {
                result.add(r);
            }
        }
        return result;
    }

    private static List<JSONObject> reverse(List<JSONObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    /** Strings and {url} objects as [{url}]. */
    private static JSONArray urls(JSONArray array) {
        JSONArray result = new JSONArray();
        for (int i = 0; array != null && i < array.length(); i++) {
            Object v = array.opt(i);
            result.put(v instanceof JSONObject ? v : obj("url", String.valueOf(v)));
        }
        return result;
    }

    /** The object with each of the keys present ("" where missing). */
    private static JSONObject fields(JSONObject o, String... keys) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : keys) {
            map.put(key, s(o, key));
        }
        return new JSONObject(map);
    }

    static List<String> keys(JSONObject o) {
        List<String> result = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            result.add(it.next());
        }
        return result;
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    /** An object of the key/value pairs. */
    private static JSONObject obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return new JSONObject(map);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
