// Stand-in for the app's backend server, which cannot be had here.
// It answers every endpoint of app.api.client.ApiService on 127.0.0.1 (form POSTs under /api/v2/,
// plus the Instagram token/profile calls), starting from the data file stubs/backend/data.json
// (System property "backend.data") and keeping every change in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class BackendServer implements HttpHandler {

    private static final String PREFIX = "/api/v2/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Endpoints whose reply class declares status as a Boolean; the others carry the text "true"/"false". */
    private static final Set<String> BOOLEAN_STATUS = new HashSet<>(Arrays.asList("contact-icons", "stories", "calendar",
            "get-sub-chapter", "get-formation-sub-chapter", "get-article", "get-article-by-category", "get-article-category"));
    /** Endpoints sent without the token header. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("get-info", "contact-icons", "get-faqs",
            "email_verification", "signup", "social-signup", "login", "forgot-password-otp", "otp-verification",
            "resend_otp_on_email", "send_email_otp", "password-reset", "oauth/access_token", "me"));
    /** Endpoints that check the token header. */
    private static final Set<String> AUTHENTICATED = new HashSet<>(Arrays.asList("get-page", "story-category", "stories",
            "get-home-screen", "beginner-advice", "advance-advice", "intermediate-advice", "get-sub-chapter", "change-user-language",
            "get-podcast", "get-article", "calendar", "shop", "get-level", "get-formation-course", "get-formation-chapter",
            "get-formation-sub-chapter", "get-media", "get-gf-transaction-history", "dashboard", "get-article-by-category",
            "save-transaction", "get-subscription-transaction-history", "get-article-category", "schedule", "increment-popularity",
            "increment-popularity-formation", "submit-rate", "contact-us", "update-profile", "change-password", "free-subscription"));
    private static final int SUBSCRIPTION_DAYS = 30;

    private final HttpServer server;
    private final JsonObject db;
    private final String root;
    private final SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private final Random random = new Random();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> resetAllowed = new HashSet<>();
    private final Map<String, JsonObject> oauthCodes = new HashMap<>();
    private final Map<String, JsonObject> oauthTokens = new HashMap<>();

    private BackendServer(HttpServer server, JsonObject db) {
        this.server = server;
        this.db = db;
        this.root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (JsonObject user : list(db, "users")) {
            for (JsonObject entry : list(user, "subscriptions")) seedDates(entry);
            for (JsonObject entry : list(user, "purchases")) seedDates(entry);
        }
    }

    /** Binds 127.0.0.1 on a free port, loads the data file and points the app (api.base.url) at it. */
    public static BackendServer start() {
        return start(0);
    }

    static BackendServer start(int port) {
        try (Reader in = new InputStreamReader(Files.newInputStream(
                Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"))), StandardCharsets.UTF_8)) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer backend = new BackendServer(http, JsonParser.parseReader(in).getAsJsonObject());
            http.createContext("/", backend);
            http.start();
            System.setProperty("api.base.url", backend.root + "api/v2/");
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The form fields (and the "token" header) of every request received on a path such as "login", in order. */
    public synchronized List<Map<String, String>> requests(String path) {
        String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.replaceFirst("^/", "");
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> form : received.getOrDefault(name, new ArrayList<>())) copy.add(new LinkedHashMap<>(form));
        return copy;
    }

    /** The OTP last sent to an e-mail address (the stand-in for reading the mail), or null. */
    public synchronized String otp(String email) {
        return otps.get(email.toLowerCase(Locale.US));
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend replacement listening on " + System.getProperty("api.base.url"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.replaceFirst("^/", "");
            Map<String, String> form = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), form);
            parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
            String token = exchange.getRequestHeaders().getFirst("token");
            JsonObject reply;
            int code = 200;
            synchronized (this) {
                Map<String, String> logged = new LinkedHashMap<>(form);
                if (token != null) logged.put("token", token);
                received.computeIfAbsent(name, k -> new ArrayList<>()).add(logged);
                try {
                    reply = answer(name, form, token);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = obj("status", "false", "message", "Server error");
                    code = 500;
                }
            }
            if (reply == null) {
                reply = obj("status", "false", "message", "Not found");
                code = 404;
            } else if (reply.has("error_type")) {
                code = 400;
            }
            byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, Map<String, String> f, String token) {
        if (PUBLIC.contains(path)) return answerPublic(path, f);
        if (!AUTHENTICATED.contains(path)) return null;
        JsonObject user = null;
        for (JsonObject u : list(db, "users")) if (token != null && token.equals(s(u, "token"))) user = u;
        if (user == null || (f.containsKey("user_id") && !get(f, "user_id").equals(s(user, "user_id")))) {
            return fail(path, "Session expired");
        }
        String lang = s(user, "language");
        switch (path) {
            case "get-page": {
                JsonArray pages = new JsonArray();
                for (JsonObject p : list(db, "formations")) pages.add(pick(p, "id", "title", "image", "description"));
                return ok(path, "Success", "image_url_banner", "uploads/formation/", "data", obj("page", pages));
            }
            case "story-category": {
                JsonArray categories = new JsonArray();
                for (JsonObject c : list(db, "story_categories")) {
                    JsonObject item = pick(c, "id", "name", "image", "stimg", "status");
                    item.addProperty("count", String.valueOf(list(c, "stories").size()));
                    categories.add(item);
                }
                return ok(path, "Success", "image_url", "uploads/story/category/", "data", categories);
            }
            case "stories":
                for (JsonObject c : list(db, "story_categories")) {
                    if (s(c, "id").equals(get(f, "cat_id"))) {
                        return ok(path, "Success", "cat_name", s(c, "name"), "image_url", "uploads/story/", "data", c.get("stories"));
                    }
                }
                return fail(path, "No stories found");
            case "calendar":
                return ok(path, "Success", "cat_name", "Calendar", "image_url", "uploads/story/", "data", db.get("calendar"));
            case "get-home-screen":
                return ok(path, "Success", "image_url", "uploads/home/", "data", db.get("home_banners"));
            case "beginner-advice":
            case "intermediate-advice":
            case "advance-advice":
                return advice(path, path.substring(0, path.indexOf('-')), user);
            case "get-sub-chapter":
                return subChapter(path, false, get(f, "level_id"), get(f, "sub_chapter_id"), user);
            case "get-formation-sub-chapter":
                return subChapter(path, true, get(f, "course_id"), get(f, "sub_chapter_id"), user);
            case "get-media":
                return media(path, false, get(f, "level_id"), get(f, "chapter_id"), get(f, "sub_chapter_id"), user);
            case "get-formation-chapter":
                return media(path, true, get(f, "course_id"), get(f, "chapter_id"), get(f, "sub_chapter_id"), user);
            case "get-formation-course":
                for (JsonObject p : list(db, "formations")) {
                    if (!s(p, "id").equals(get(f, "page_id"))) continue;
                    JsonArray courses = new JsonArray();
                    for (JsonObject c : list(p, "courses")) {
                        JsonArray chapters = new JsonArray();
                        for (JsonObject ch : list(c, "chapters")) {
                            chapters.add(obj("id", s(ch, "id"), "title", s(ch, "title"), "image", s(ch, "image"), "course_id", s(c, "id")));
                        }
                        courses.add(obj("course", pick(c, "id", "title", "image", "description"), "chapter", chapters));
                    }
                    return ok(path, "Success", "image_url_chapter", "uploads/formation/chapter/",
                            "image_url_course", "uploads/formation/course/", "data", obj("course_list", courses));
                }
                return fail(path, "Formation not found");
            case "get-podcast": {
                JsonArray podcasts = new JsonArray();
                for (JsonObject p : list(db, "podcasts")) podcasts.add(obj("id", s(p, "id"), "title", s(p, "title"), "url", abs(s(p, "url"))));
                return ok(path, "Success", "data", podcasts);
            }
            case "get-article-category": {
                JsonArray categories = new JsonArray();
                for (JsonObject c : list(db, "article_categories")) {
                    if (s(c, "language_id").equals(get(f, "language_id"))) categories.add(pick(c, "cat_id", "cat_name", "added_on", "status"));
                }
                return ok(path, "Success", "data", categories);
            }
            case "get-article-by-category":
            case "get-article": {
                JsonArray articles = new JsonArray();
                for (JsonObject a : list(db, "articles")) {
                    boolean wanted = path.equals("get-article") ? s(a, "article_id").equals(get(f, "article_id"))
                            : s(a, "language_id").equals(get(f, "language_id"))
                            && (get(f, "cat_id").equals("0") || s(a, "cat_id").equals(get(f, "cat_id")));
                    if (!wanted) continue;
                    JsonObject item = pick(a, "article_id", "article_title", "added_on", "status", "language_id", "artile_image", "cat_id", "characteristics");
                    for (JsonObject c : list(db, "article_categories")) if (s(c, "cat_id").equals(s(a, "cat_id"))) item.addProperty("cat_name", s(c, "cat_name"));
                    item.addProperty(path.equals("get-article") ? "article_desc" : "description", s(a, "description"));
                    articles.add(item);
                }
                if (path.equals("get-article") && articles.size() == 0) return fail(path, "Article not found");
                return ok(path, "Success", "image_url", "uploads/article/", "data", articles);
            }
            case "shop": {
                JsonObject data = new JsonObject();
                for (JsonObject level : list(db, "levels")) {
                    JsonArray items = new JsonArray();
                    for (Node n : media(false)) {
                        if (n.owner != level || !s(n.media, "golden_formation").equals("1")) continue;
                        items.add(obj("id", s(n.media, "id"), "language_id", "1", "title", s(n.media, "title"),
                                "vedio", s(n.media, "vedio"), "level_id", s(level, "id"), "levelTitle", text(level, "title", lang),
                                "chapter_id", s(n.chapter, "id"), "popularity", s(n.media, "popularity"), "purchase_by", purchaseBy(user, n.media),
                                "golden_formation_price", s(n.media, "golden_formation_price"),
                                "golden_formation_price_amount", s(n.media, "golden_formation_price_amount"), "golden_formation", "1"));
                    }
                    data.add(s(level, "name") + "_shop_list", items);
                }
                return ok(path, "Success", "data", data);
            }
            case "get-level": {
                JsonArray products = new JsonArray();
                for (JsonObject level : list(db, "levels")) {
                    if (level.getAsJsonObject("title").has(get(f, "language_id"))) products.add(product(level, get(f, "language_id")));
                }
                if (products.size() == 0) return fail(path, "No data found");
                return ok(path, "Success", "image_url", "uploads/level/", "data", products);
            }
            case "dashboard": {
                JsonArray active = new JsonArray();
                for (JsonObject sub : list(user, "subscriptions")) {
                    if (active(sub)) active.add(pick(sub, "product_id", "transaction_date", "expiryDate"));
                }
                return ok(path, "Success", "data", active);
            }
            case "get-subscription-transaction-history":
                return subscriptionHistory(path, user, lang);
            case "get-gf-transaction-history": {
                JsonArray history = new JsonArray();
                for (JsonObject p : newestFirst(list(user, "purchases"))) {
                    Node n = mediaNode(s(p, "product_id"));
                    if (n == null) continue;
                    String owner = n.formation ? s(n.owner, "title") : text(n.owner, "title", lang);
                    history.add(obj("mediatitle", s(n.media, "title"), "leveltitle", owner, "vedio", s(n.media, "vedio"),
                            "transaction_date", s(p, "transaction_date"), "price", s(p, "price")));
                }
                return ok(path, "Success", "data", obj("golden_formation_history", history));
            }
            case "save-transaction":
                return saveTransaction(path, f, user);
            case "free-subscription": {
                JsonObject level = find(list(db, "levels"), "id", get(f, "level_id"));
                if (level == null || !isFree(level)) return fail(path, "This pack is not free");
                String now = dates.format(new Date());
                user.getAsJsonArray("subscriptions").add(obj("product_id", s(level, "id"),
                        "transaction_id", "FREE-" + s(user, "user_id") + "-" + now, "transaction_date", now,
                        "expiryDate", plusDays(now, SUBSCRIPTION_DAYS), "price", "0"));
                return ok(path, "Free subscription activated");
            }
            case "schedule":
                for (String key : new String[]{"name", "email", "scheduledate", "scheduletime"}) {
                    if (get(f, key).isEmpty()) return fail(path, "Please fill all the fields");
                }
                store("schedules", f);
                return ok(path, "Your session has been booked, we will contact you soon");
            case "contact-us":
                if (get(f, "subject").isEmpty() || get(f, "message").isEmpty()) return fail(path, "Please enter a subject and a message");
                store("contact_messages", f);
                return ok(path, "Thank you, your message has been sent");
            case "increment-popularity":
            case "increment-popularity-formation": {
                Node n = mediaNode(get(f, "media_id"));
                if (n == null || n.formation != path.endsWith("formation")) return fail(path, "Media not found");
                n.media.addProperty("popularity", String.valueOf(Integer.parseInt(s(n.media, "popularity")) + 1));
                return ok(path, "Popularity updated");
            }
            case "submit-rate": {
                String type = get(f, "type");
                if (!type.equals("level") && !type.equals("course") || chapter(type.equals("course"), "", get(f, "chapter_id")) == null) {
                    return fail(path, "Chapter not found");
                }
                float rate;
                try {
                    rate = Float.parseFloat(get(f, "rate"));
                } catch (NumberFormatException e) {
                    rate = -1;
                }
                if (rate < 0 || rate > 5) return fail(path, "Invalid rating");
                if (!user.has("ratings")) user.add("ratings", new JsonObject());
                user.getAsJsonObject("ratings").addProperty(type + ":" + get(f, "chapter_id"), String.valueOf(rate));
                return ok(path, "Thank you for your rating");
            }
            case "change-user-language":
                if (!get(f, "language").equals("1") && !get(f, "language").equals("2")) return fail(path, "Invalid language");
                user.addProperty("language", get(f, "language"));
                return ok(path, "Language changed successfully");
            case "update-profile": {
                if (get(f, "name").isEmpty() || get(f, "email").isEmpty()) return fail(path, "Please enter your name and e-mail");
                JsonObject other = userByEmail(get(f, "email"));
                if (other != null && other != user) return fail(path, "This e-mail is already registered");
                user.addProperty("name", get(f, "name"));
                user.addProperty("email", get(f, "email"));
                return ok(path, "Profile updated successfully");
            }
            case "change-password":
                if (!get(f, "password").equals(s(user, "password"))) return fail(path, "Old password is incorrect");
                if (get(f, "new_password").isEmpty() || !get(f, "new_password").equals(get(f, "c_password"))) {
                    return fail(path, "New password and confirm password do not match");
                }
                user.addProperty("password", get(f, "new_password"));
                return ok(path, "Password changed successfully");
            default:
                throw new IllegalStateException(path);
        }
    }

    private JsonObject answerPublic(String path, Map<String, String> f) {
        switch (path) {
            case "get-info":
                for (JsonObject info : list(db, "info")) {
                    if (s(info, "language_id").equals(get(f, "language_id"))) {
                        JsonArray data = new JsonArray();
                        data.add(pick(info, "privacy_policy", "about_us", "terms_and_conditions"));
                        return ok(path, "Success", "data", data);
                    }
                }
                return fail(path, "No data found");
            case "contact-icons":
            case "get-faqs": {
                JsonArray items = new JsonArray();
                for (JsonObject item : list(db, path.equals("get-faqs") ? "faqs" : "contact_icons")) {
                    if (!s(item, "language_id").equals(get(f, "language_id"))) continue;
                    items.add(path.equals("get-faqs") ? pick(item, "id", "language_id", "question", "answer")
                            : pick(item, "top_icon", "top_text", "bottom_icon", "bottom_text", "center_logo"));
                }
                if (items.size() == 0) return fail(path, "No data found");
                return path.equals("get-faqs") ? ok(path, "Success", "data", items)
                        : ok(path, "Success", "image_url", "uploads/contact/", "data", items);
            }
            case "signup": {
                if (get(f, "name").isEmpty() || get(f, "email").isEmpty() || get(f, "password").isEmpty()) {
                    return fail(path, "Please fill all the fields");
                }
                if (!get(f, "password").equals(get(f, "c_password"))) return fail(path, "Password and confirm password do not match");
                if (userByEmail(get(f, "email")) != null) return fail(path, "This e-mail is already registered");
                JsonObject user = newUser(f);
                user.addProperty("password", get(f, "password"));
                newOtp(get(f, "email"));
                return ok(path, "Registered successfully, please enter the OTP sent to your e-mail", "token", s(user, "token"),
                        "username", s(user, "name"), "userID", Integer.parseInt(s(user, "user_id")), "email", s(user, "email"), "social", false);
            }
            case "social-signup": {
                if (get(f, "oauth_provider").isEmpty() || get(f, "oauth_id").isEmpty()) return fail(path, "Social account missing");
                JsonObject user = userByOauth(f);
                if (user == null && !get(f, "email").isEmpty()) {
                    user = userByEmail(get(f, "email"));
                    if (user != null) {
                        user.addProperty("oauth_provider", get(f, "oauth_provider"));
                        user.addProperty("oauth_id", get(f, "oauth_id"));
                    }
                }
                boolean created = user == null;
                if (created) {
                    user = newUser(f);
                    user.addProperty("password", "");
                    user.addProperty("oauth_provider", get(f, "oauth_provider"));
                    user.addProperty("oauth_id", get(f, "oauth_id"));
                    if (!get(f, "email").isEmpty()) newOtp(get(f, "email"));
                }
                return loginReply(user, created, created ? "Registered successfully" : "Login successful");
            }
            case "login": {
                JsonObject user;
                if (!get(f, "oauth_provider").isEmpty()) {
                    user = userByOauth(f);
                    if (user == null) return fail(path, "No account for this social login, please sign up");
                } else {
                    user = userByEmail(get(f, "email"));
                    if (user == null || get(f, "password").isEmpty() || !get(f, "password").equals(s(user, "password"))) {
                        return fail(path, "Invalid e-mail or password");
                    }
                }
                for (String key : new String[]{"fcm_token", "device_type", "device_id", "device_ip"}) {
                    if (f.containsKey(key)) user.addProperty(key, get(f, key));
                }
                return loginReply(user, false, "Login successful");
            }
            case "email_verification":
            case "otp-verification": {
                String email = get(f, "email").toLowerCase(Locale.US);
                if (get(f, "otp").isEmpty() || !get(f, "otp").equals(otps.get(email))) return fail(path, "Invalid OTP");
                JsonObject user = userByEmail(email);
                if (path.equals("otp-verification")) {
                    if (user == null) return fail(path, "This e-mail is not registered");
                    otps.remove(email);
                    resetAllowed.add(s(user, "user_id"));
                    return ok(path, "OTP verified", "data", obj("user_id", s(user, "user_id")));
                }
                otps.remove(email);
                if (user != null) user.addProperty("email_verified", true);
                return ok(path, "Your e-mail has been verified");
            }
            case "resend_otp_on_email":
            case "send_email_otp":
            case "forgot-password-otp": {
                String email = get(f, "email");
                if (email.isEmpty()) return fail(path, "Please enter your e-mail");
                JsonObject other = userByEmail(email);
                if (path.equals("forgot-password-otp") && other == null) return fail(path, "This e-mail is not registered");
                if (!path.equals("forgot-password-otp") && !get(f, "user_id").isEmpty()) {
                    JsonObject user = find(list(db, "users"), "user_id", get(f, "user_id"));
                    if (user == null) return fail(path, "User not found");
                    if (other != null && other != user) return fail(path, "This e-mail is already registered");
                    if (!s(user, "email").equalsIgnoreCase(email)) {
                        user.addProperty("email", email);
                        user.addProperty("email_verified", false);
                    }
                }
                return ok(path, "An OTP has been sent to your e-mail", "otp", newOtp(email));
            }
            case "password-reset": {
                JsonObject user = find(list(db, "users"), "user_id", get(f, "user_id"));
                if (user == null || !resetAllowed.contains(s(user, "user_id"))) return fail(path, "Please verify the OTP first");
                if (get(f, "password").isEmpty() || !get(f, "password").equals(get(f, "c_password"))) {
                    return fail(path, "Password and confirm password do not match");
                }
                user.addProperty("password", get(f, "password"));
                resetAllowed.remove(s(user, "user_id"));
                return ok(path, "Password reset successfully");
            }
            case "oauth/access_token": {
                // Only client_id, code and grant_type are checked. client_secret and redirect_uri
                // are never read, whereas Instagram also refuses a token request whose app secret
                // or redirect URI does not match the app.
                if (get(f, "client_id").isEmpty() || get(f, "code").isEmpty() || !get(f, "grant_type").equals("authorization_code")) {
                    return obj("error_type", "OAuthException", "code", "400", "error_message", "Invalid authorization code");
                }
                // Any non-empty code is accepted and gets an invented account, numbered from the
                // number of codes seen so far. For example, the first code gives id
                // 17841400000000001 and username instagram_user_0001. Sending the same code again
                // returns that same account with a fresh token, whereas Instagram rejects codes it
                // did not issue and lets each code be exchanged only once.
                JsonObject account = oauthCodes.computeIfAbsent(get(f, "code"), c -> {
                    String id = String.valueOf(17841400000000000L + oauthCodes.size() + 1);
                    return obj("id", id, "username", "instagram_user_" + id.substring(id.length() - 4));
                });
                String token = UUID.randomUUID().toString().replace("-", "");
                // Tokens kept here never expire for the life of the server, unlike Instagram's
                // short-lived tokens, which lapse after about an hour.
                oauthTokens.put(token, account);
                return obj("access_token", token, "user_id", s(account, "id"));
            }
            case "me": {
                JsonObject account = oauthTokens.get(get(f, "access_token"));
                if (account == null) return obj("error_type", "OAuthException", "code", "400", "error_message", "Invalid OAuth access token");
                return obj("id", s(account, "id"), "username", s(account, "username"));
            }
            default:
                return null;
        }
    }

    private JsonObject advice(String path, String levelName, JsonObject user) {
        JsonObject level = find(list(db, "levels"), "name", levelName);
        String lang = s(user, "language");
        JsonArray chapters = new JsonArray();
        for (JsonObject[] oc : chapters(false)) if (oc[0] == level) chapters.add(named(oc[1], "chapter_name", "chapter_image"));
        List<Node> popular = new ArrayList<>();
        for (Node n : media(false)) if (n.owner == level) popular.add(n);
        popular.sort(Comparator.comparingInt((Node n) -> popularity(n.media)).reversed());
        JsonArray viewed = new JsonArray();
        for (Node n : popular.subList(0, Math.min(popular.size(), chapters.size()))) {
            viewed.add(obj("id", s(n.media, "id"), "language_id", "1", "vedio", s(n.media, "vedio"),
                    "golden_formation_price", s(n.media, "golden_formation_price"), "popularity", s(n.media, "popularity"),
                    "level_id", s(level, "id"), "chapter_id", s(n.chapter, "id"), "purchase_by", purchaseBy(user, n.media),
                    "golden_formation_price_amount", s(n.media, "golden_formation_price_amount"),
                    "golden_formation", s(n.media, "golden_formation")));
        }
        JsonArray levelData = new JsonArray();
        levelData.add(obj("id", s(level, "id"), "language_id", lang, "title", text(level, "title", lang),
                "description", text(level, "description", lang)));
        return ok(path, "Success", "image_url", "uploads/chapter/",
                "data", obj("chapter_list", chapters, "most_viewed_media", viewed, "Level_data", levelData));
    }

    /** get-media (level) and get-formation-chapter (course): the media of a chapter, or of one of its sub-chapters. */
    private JsonObject media(String path, boolean formation, String ownerId, String chapterId, String subId, JsonObject user) {
        JsonObject[] oc = chapter(formation, ownerId, chapterId);
        if (oc == null) return fail(path, "Chapter not found");
        if (!subId.isEmpty() && find(list(oc[1], "sub_chapters"), "id", subId) == null) return fail(path, "Sub chapter not found");
        JsonArray media = new JsonArray();
        for (Node n : media(formation)) {
            if (n.chapter != oc[1] || !subId.isEmpty() && !s(n.sub, "id").equals(subId)) continue;
            JsonObject item = mediaItem(n, user);
            if (formation) item.addProperty("large_image", s(n.media, "large_image"));
            else item.addProperty("chap_name", s(n.chapter, "chapter_name"));
            media.add(item);
        }
        JsonArray chapters = new JsonArray();
        for (JsonObject[] other : popularChapters(formation, oc[0])) {
            if (other[1] != oc[1]) chapters.add(formation ? named(other[1], "title", "image") : named(other[1], "chapter_name", "chapter_image"));
        }
        JsonObject data = obj("media", media, "most_popular_sub_chapter", popularSubChapters(formation, oc[0]),
                "most_popular_chapter", chapters);
        if (!formation) data.add("sub_chapter_list", subChapterList(oc[1]));
        String rating = rating(user, formation, chapterId);
        return ok(path, "Success", "image_url_chapter", formation ? "uploads/formation/chapter/" : "uploads/chapter/",
                "image_url_media", formation ? "uploads/formation/media/" : "uploads/media/",
                "rating", rating, "rated", String.valueOf(!rating.isEmpty()), "data", data);
    }

    /** get-sub-chapter (level) and get-formation-sub-chapter (course): one sub-chapter with its siblings. */
    private JsonObject subChapter(String path, boolean formation, String ownerId, String subId, JsonObject user) {
        for (JsonObject[] oc : chapters(formation)) {
            JsonObject sub = find(list(oc[1], "sub_chapters"), "id", subId);
            if (sub == null || !ownerId.isEmpty() && !s(oc[0], "id").equals(ownerId)) continue;
            JsonArray media = new JsonArray();
            for (Node n : media(formation)) if (n.sub == sub) media.add(mediaItem(n, user));
            String rating = rating(user, formation, s(oc[1], "id"));
            return ok(path, "Success", "rating", rating, "rated", !rating.isEmpty(), "data", obj("largeImg", image(sub),
                    "default_img", image(oc[1]), "image_url_chapter", formation ? "uploads/formation/chapter/" : "uploads/chapter/",
                    "image_url_media", formation ? "uploads/formation/media/" : "uploads/media/",
                    "sub_chapter_list", subChapterList(oc[1]), "media", media,
                    "most_popular_sub_chapter", popularSubChapters(formation, oc[0])));
        }
        return fail(path, "Sub chapter not found");
    }

    private JsonObject saveTransaction(String path, Map<String, String> f, JsonObject user) {
        String type = get(f, "productType");
        String transaction = get(f, "transactionid");
        if (get(f, "productid").isEmpty() || transaction.isEmpty()) return fail(path, "Invalid transaction");
        for (String key : new String[]{"subscriptions", "purchases"}) {
            if (find(list(user, key), "transaction_id", transaction) != null) return fail(path, "This transaction is already saved");
        }
        Date when = parse(get(f, "transactiondate"));
        String date = dates.format(when != null ? when : new Date());
        if (type.equals("level")) {
            JsonObject level = find(list(db, "levels"), "id", get(f, "productid"));
            if (level == null || isFree(level)) return fail(path, "Unknown subscription");
            user.getAsJsonArray("subscriptions").add(obj("product_id", s(level, "id"), "transaction_id", transaction,
                    "transaction_date", date, "expiryDate", plusDays(date, SUBSCRIPTION_DAYS),
                    "price", get(f, "price").isEmpty() ? s(level, "price") : get(f, "price")));
            return ok(path, "Subscription saved successfully");
        }
        Node n = mediaNode(get(f, "productid"));
        if (!type.equals("golden formation") && !type.equals("course") || n == null || !s(n.media, "golden_formation").equals("1")) {
            return fail(path, "Unknown product");
        }
        user.getAsJsonArray("purchases").add(obj("product_id", s(n.media, "id"), "product_type", type, "transaction_id", transaction,
                "transaction_date", date, "price", get(f, "price").isEmpty() ? s(n.media, "golden_formation_price_amount") : get(f, "price")));
        return ok(path, "Purchase saved successfully");
    }

    private JsonObject subscriptionHistory(String path, JsonObject user, String lang) {
        JsonObject data = new JsonObject();
        JsonArray expired = new JsonArray();
        for (String name : new String[]{"intermediate", "advance"}) {
            JsonObject level = find(list(db, "levels"), "name", name);
            String key = name.equals("intermediate") ? "intermediat_subscription" : "advance_subscription";
            JsonArray active = new JsonArray();
            for (JsonObject sub : newestFirst(list(user, "subscriptions"))) {
                if (s(sub, "product_id").equals(s(level, "id")) && active(sub)) active.add(historyItem(sub, lang));
            }
            JsonArray offer = new JsonArray();
            offer.add(product(level, lang));
            data.add(key, active);
            data.add(key + "_for_purchase", offer);
        }
        for (JsonObject sub : newestFirst(list(user, "subscriptions"))) if (!active(sub)) expired.add(historyItem(sub, lang));
        data.add("all_expired_subscription", expired);
        return ok(path, "Success", "data", data);
    }

    private JsonObject historyItem(JsonObject sub, String lang) {
        JsonObject level = find(list(db, "levels"), "id", s(sub, "product_id"));
        return obj("product_id", s(sub, "product_id"), "transaction_date", s(sub, "transaction_date"),
                "expiryDate", s(sub, "expiryDate"), "title", level == null ? "" : text(level, "title", lang),
                "status", active(sub) ? "active" : "expired", "price", s(sub, "price"));
    }

    private JsonObject loginReply(JsonObject user, boolean social, String message) {
        boolean free = false, paid = false;
        for (JsonObject sub : list(user, "subscriptions")) {
            JsonObject level = find(list(db, "levels"), "id", s(sub, "product_id"));
            if (level == null || !active(sub)) continue;
            if (isFree(level)) free = true;
            else paid = true;
        }
        return obj("status", "true", "message", message, "social", String.valueOf(social), "data", obj("user_id", s(user, "user_id"),
                "email", s(user, "email"), "paidsubcribe", String.valueOf(paid), "freesubcribe", String.valueOf(free),
                "language_id", s(user, "language"), "username", s(user, "name"),
                "email_verify", user.get("email_verified").getAsBoolean() ? "1" : "0", "token", s(user, "token")));
    }

    // ---- data helpers ----

    /** A media item with the chapter, sub-chapter and level (or course) it sits in. */
    private static final class Node {
        boolean formation;
        JsonObject owner, chapter, sub, media;
    }

    /** Level chapters as {level, chapter}, or formation chapters as {course, chapter}. */
    private List<JsonObject[]> chapters(boolean formation) {
        List<JsonObject[]> out = new ArrayList<>();
        if (!formation) {
            for (JsonObject c : list(db, "chapters")) out.add(new JsonObject[]{find(list(db, "levels"), "id", s(c, "level_id")), c});
        } else {
            for (JsonObject page : list(db, "formations")) {
                for (JsonObject course : list(page, "courses")) for (JsonObject c : list(course, "chapters")) out.add(new JsonObject[]{course, c});
            }
        }
        return out;
    }

    private JsonObject[] chapter(boolean formation, String ownerId, String chapterId) {
        for (JsonObject[] oc : chapters(formation)) {
            if (s(oc[1], "id").equals(chapterId) && (ownerId.isEmpty() || s(oc[0], "id").equals(ownerId))) return oc;
        }
        return null;
    }

    private List<Node> media(boolean formation) {
        List<Node> out = new ArrayList<>();
        for (JsonObject[] oc : chapters(formation)) {
            for (JsonObject sub : list(oc[1], "sub_chapters")) {
                for (JsonObject m : list(sub, "media")) {
                    Node n = new Node();
                    n.formation = formation;
                    n.owner = oc[0];
                    n.chapter = oc[1];
                    n.sub = sub;
                    n.media = m;
                    out.add(n);
                }
            }
        }
        return out;
    }

    private Node mediaNode(String id) {
        List<Node> all = media(false);
        all.addAll(media(true));
        for (Node n : all) if (s(n.media, "id").equals(id)) return n;
        return null;
    }

    private JsonObject mediaItem(Node n, JsonObject user) {
        JsonObject m = n.media;
        return obj("id", s(m, "id"), "sub_chap_id", s(n.sub, "id"), "sub_chap_name", name(n.sub), "language_id", "1",
                "title", s(m, "title"), "description", s(m, "description"), "vedio", s(m, "vedio"),
                "vedio_second", s(m, "vedio_second"), "podcast", abs(s(m, "podcast")), "document", s(m, "document"),
                "purchase_by", purchaseBy(user, m), "golden_formation", s(m, "golden_formation"),
                "golden_formation_price", s(m, "golden_formation_price"),
                "golden_formation_price_amount", s(m, "golden_formation_price_amount"));
    }

    private List<JsonObject[]> popularChapters(boolean formation, JsonObject owner) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject[] oc : chapters(formation)) if (oc[0] == owner) out.add(oc);
        out.sort(Comparator.comparingInt((JsonObject[] oc) -> popularity(oc[1])).reversed());
        return out;
    }

    private JsonArray popularSubChapters(boolean formation, JsonObject owner) {
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject[] oc : chapters(formation)) if (oc[0] == owner) subs.addAll(list(oc[1], "sub_chapters"));
        subs.sort(Comparator.comparingInt(BackendServer::popularity).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject sub : subs) out.add(named(sub, "title", "image"));
        return out;
    }

    private JsonArray subChapterList(JsonObject chapter) {
        JsonArray out = new JsonArray();
        for (JsonObject sub : list(chapter, "sub_chapters")) out.add(named(sub, "sub_chapter_name", "chapter_image"));
        return out;
    }

    /** Views of a media item, or summed over the media of a chapter or sub-chapter. */
    private static int popularity(JsonObject o) {
        if (o.has("popularity")) return Integer.parseInt(s(o, "popularity"));
        int sum = 0;
        for (JsonObject child : list(o, o.has("media") ? "media" : "sub_chapters")) sum += popularity(child);
        return sum;
    }

    private static JsonObject named(JsonObject o, String nameKey, String imageKey) {
        return obj("id", s(o, "id"), nameKey, name(o), imageKey, image(o), "language_id", "1");
    }

    private static String name(JsonObject o) {
        return o.has("title") ? s(o, "title") : o.has("chapter_name") ? s(o, "chapter_name") : s(o, "sub_chapter_name");
    }

    private static String image(JsonObject o) {
        return o.has("image") ? s(o, "image") : s(o, "chapter_image");
    }

    private static String text(JsonObject level, String field, String lang) {
        JsonObject texts = level.getAsJsonObject(field);
        return s(texts, texts.has(lang) ? lang : "1");
    }

    private static JsonObject product(JsonObject level, String lang) {
        return obj("id", s(level, "id"), "image", s(level, "image"), "price", s(level, "price"), "discount", s(level, "discount"),
                "title", text(level, "title", lang), "description", text(level, "description", lang), "language_id", lang,
                "status", s(level, "status"));
    }

    private static boolean isFree(JsonObject level) {
        return Double.parseDouble(s(level, "price")) == 0;
    }

    private static String purchaseBy(JsonObject user, JsonObject media) {
        return find(list(user, "purchases"), "product_id", s(media, "id")) != null ? s(user, "user_id") : "";
    }

    private static String rating(JsonObject user, boolean formation, String chapterId) {
        JsonObject ratings = user.getAsJsonObject("ratings");
        return ratings == null ? "" : s(ratings, (formation ? "course:" : "level:") + chapterId);
    }

    private boolean active(JsonObject sub) {
        return s(sub, "expiryDate").compareTo(dates.format(new Date())) >= 0;
    }

    private List<JsonObject> newestFirst(List<JsonObject> entries) {
        entries.sort(Comparator.comparing((JsonObject e) -> s(e, "transaction_date")).reversed());
        return entries;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : list(db, "users")) if (!email.isEmpty() && s(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private JsonObject userByOauth(Map<String, String> f) {
        for (JsonObject u : list(db, "users")) {
            if (s(u, "oauth_provider").equalsIgnoreCase(get(f, "oauth_provider")) && s(u, "oauth_id").equals(get(f, "oauth_id"))) return u;
        }
        return null;
    }

    private JsonObject newUser(Map<String, String> f) {
        int id = 0;
        for (JsonObject u : list(db, "users")) id = Math.max(id, Integer.parseInt(s(u, "user_id")));
        JsonObject user = obj("user_id", String.valueOf(id + 1), "name", get(f, "name"), "email", get(f, "email"),
                "token", UUID.randomUUID().toString().replace("-", ""), "language", get(f, "language").equals("2") ? "2" : "1",
                "email_verified", false, "subscriptions", new JsonArray(), "purchases", new JsonArray());
        for (String key : new String[]{"fcm_token", "device_type", "device_id", "device_ip"}) user.addProperty(key, get(f, key));
        db.getAsJsonArray("users").add(user);
        return user;
    }

    /** Makes a new 4-digit OTP for an e-mail; printing it stands in for mailing it. */
    private String newOtp(String email) {
        String otp = String.format(Locale.US, "%04d", random.nextInt(10000));
        otps.put(email.toLowerCase(Locale.US), otp);
        System.out.println("backend: OTP for " + email + " is " + otp);
        return otp;
    }

    private void store(String key, Map<String, String> f) {
        if (!db.has(key)) db.add(key, new JsonArray());
        JsonObject entry = obj("received_on", dates.format(new Date()));
        for (Map.Entry<String, String> e : f.entrySet()) entry.addProperty(e.getKey(), e.getValue());
        db.getAsJsonArray(key).add(entry);
    }

    /** Seed entries give "days_ago" (and "days" of validity) instead of fixed dates. */
    private void seedDates(JsonObject entry) {
        if (!entry.has("days_ago")) return;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -entry.remove("days_ago").getAsInt());
        String date = dates.format(c.getTime());
        entry.addProperty("transaction_date", date);
        if (entry.has("days")) entry.addProperty("expiryDate", plusDays(date, entry.remove("days").getAsInt()));
    }

    private String plusDays(String date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date));
        c.add(Calendar.DAY_OF_MONTH, days);
        return dates.format(c.getTime());
    }

    private Date parse(String date) {
        try {
            return dates.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private String abs(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : root + path;
    }

    // ---- JSON and HTTP helpers ----

    private static JsonObject ok(String path, String message, Object... more) {
        JsonObject o = obj("status", BOOLEAN_STATUS.contains(path) ? (Object) true : "true", "message", message);
        for (Map.Entry<String, JsonElement> e : obj(more).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private static JsonObject fail(String path, String message) {
        return obj("status", BOOLEAN_STATUS.contains(path) ? (Object) false : "false", "message", message);
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject item : items) if (s(item, key).equals(value)) return item;
        return null;
    }

    private static String get(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
