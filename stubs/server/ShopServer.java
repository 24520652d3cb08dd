/*
 * Stand-in for the shopping backend (the API server behind api.<domain>) that the app's Retrofit
 * interfaces call: ir.obverio.network.ApiService, InstoreApi and RestAPI. It serves their
 * endpoints on a loopback port from the small catalogue in stubs/server/catalogue.json
 * (categories, products with sellers, specs, images and price history, in-store offers, shops with
 * comments, special offers, one user with likes, watches and history, flag options). Every answer
 * is computed from that data and the request: search filters by query, category, price, brand,
 * availability and shop type, sorts and pages; lists are paged with "next" links; what the app
 * posts is kept in memory for the run. Tests and the start (ShowHome) run it and point the app at
 * it with pointAppHere(), which sets AppConfig's base_url and domain settings.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopServer {

    /** Items per page of every list, unless the request asks for a page_size. */
    public static final int PAGE_SIZE = 2;

    private static final Pattern SHOP = Pattern.compile("/v4/shop/(\\d+)/(reviews/(mine/)?)?");
    private static final Pattern REVIEW = Pattern.compile("/v4/review/([^/]+)/(delete|up-vote|down-vote|clear-vote)/");
    private static final Pattern USER_LIST = Pattern.compile("/v4/user/(like|watch|history)/list/");

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer http;
    /** Each POST the app made: its path and its form fields or JSON body. */
    private final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<>());
    private String pendingPhone;

    private ShopServer(JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the catalogue in stubs/server/catalogue.json. */
    public static ShopServer start() throws IOException {
        return start(Paths.get("stubs", "server", "catalogue.json"));
    }

    public static ShopServer start(Path catalogue) throws IOException {
        String text = new String(Files.readAllBytes(catalogue), StandardCharsets.UTF_8);
        return new ShopServer(JsonParser.parseString(text).getAsJsonObject());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points the app's settings (AppConfig base_url and domain) at this server. */
    public ShopServer pointAppHere() {
        System.setProperty("obverio.base_url", url());
        System.setProperty("obverio.domain", "127.0.0.1");
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The posts the app made to a path, oldest first. */
    public List<Map<String, String>> posted(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (posts) {
            for (Map<String, String> p : posts) if (path.equals(p.get("path"))) found.add(p);
        }
        return found;
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            Map<String, String> body = new LinkedHashMap<>();
            if ("POST".equals(ex.getRequestMethod())) {
                String text = read(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.contains("json")) body.put("json", text);
                else body.putAll(form(text));
                Map<String, String> post = new LinkedHashMap<>(body);
                post.put("path", path);
                posts.add(post);
            }
            Object answer = route(ex.getRequestMethod(), path, q, body);
            if (answer == null) {
                send(ex, 404, "{\"detail\":\"Not found.\"}");
            } else if (answer instanceof Integer) {
                send(ex, (Integer) answer, path.endsWith("/verify-pin/") ? pinRefused(body.get("pin")) : "{\"detail\":\"error\"}");
            } else {
                send(ex, 200, answer instanceof String ? (String) answer : gson.toJson((JsonElement) answer));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"detail\":\"" + e + "\"}");
        }
    }

    private synchronized Object route(String method, String path, Map<String, String> q, Map<String, String> body) {
        JsonObject user = data.getAsJsonObject("user");
        Matcher m;
        if ("GET".equals(method)) {
            switch (path) {
                case "/v4/user/details/":
                    return userJson();
                case "/v4/user/profile/notifications/":
                    return user.get("notifications");
                case "/check-app-version/":
                    int code = Integer.parseInt(q.getOrDefault("version_code", "0"));
                    JsonObject status = new JsonObject();
                    status.addProperty("update_available", code < data.get("latest_version_code").getAsInt());
                    status.addProperty("force_update", code < data.get("min_version_code").getAsInt());
                    return status;
                case "/v4/base-product/search/":
                    return search(q);
                case "/v4/base-product/details/":
                    return product(q.get("prk")) == null ? null : baseProduct(product(q.get("prk")));
                case "/v4/base-product/price-chart/":
                    return priceChart(q.get("prk"));
                case "/v4/base-product/flag-options/":
                    return data.get("flag_options");
                case "/v4/category/":
                    return page(data.getAsJsonArray("categories"), q, "/v4/category/");
                case "/v4/special-offers/":
                    return specialOffers(q);
                case "/v4/special-offers/products/":
                    return offerProducts(q);
                case "/v4/instore/list/":
                    return instoreList(q);
                case "/v4/notification/log/":
                    // a push's action link (received, opened, closed): kept like a post, with its query
                    Map<String, String> log = new LinkedHashMap<>(q);
                    log.put("path", path);
                    posts.add(log);
                    return ok();
                case "/v4/base-product/similar-listings/":
                    return similarListings(q.get("prk"));
                case "/v4/base-product/price-history/":
                    return product(q.get("prk")) == null ? null
                            : page(priceHistory(product(q.get("prk"))), q, path);
            }
            if ((m = USER_LIST.matcher(path)).matches()) {
                String list = m.group(1).equals("like") ? "likes" : m.group(1).equals("watch") ? "watches" : "history";
                JsonArray products = new JsonArray();
                for (JsonElement key : user.getAsJsonArray(list)) products.add(baseProduct(product(key.getAsString())));
                return page(products, q, path);
            }
            if ((m = SHOP.matcher(path)).matches()) {
                JsonObject shop = byId(data.getAsJsonArray("shops"), "id", m.group(1));
                if (shop == null) return null;
                if (m.group(2) == null) return shopJson(shop);
                JsonArray comments = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("comments")) {
                    JsonObject comment = c.getAsJsonObject();
                    boolean mine = "u1".equals(comment.get("user").getAsString());
                    // the shop's comments are the others' published ones; mine/ are the user's own
                    boolean listed = m.group(3) != null ? mine
                            : !mine && "CONFIRMED".equals(comment.get("confirmation_status").getAsString());
                    if (comment.get("shop").getAsInt() == shop.get("id").getAsInt() && listed)
                        comments.add(commentJson(comment, shop));
                }
                return pageOrNotFound(comments, q, path);
            }
            if (path.equals("/v4/shop/")) return shops(q);
            return null;
        }
        switch (path) {
            case "/v4/user/firebase/create/":
            case "/v4/user/firebase/delete/":
            case "/v4/log-app-event/":
            case "/v4/product-page/post-click-events/":
            case "/v4/special-offers/click/":
            case "/v4/feedback/":
            case "/v4/feedback/clustering/":
            case "/v4/user/google-signin/":
            case "/v4/base-product/flag/":
                return ok();
            case "/v4/user/verify-phone-number/":
                pendingPhone = body.get("phone_number");
                return pendingPhone == null || pendingPhone.isEmpty() ? (Object) 400 : ok();
            case "/v4/user/verify-pin/":
                return body.get("phone_number") != null && body.get("phone_number").equals(pendingPhone)
                        && pinMatches(body) ? ok() : (Object) 400;
            case "/v4/user/email/send-pin/":
                return body.getOrDefault("email", "").contains("@") ? ok() : (Object) 400;
            case "/v4/user/email/verify-pin/":
                return pinMatches(body) ? ok() : (Object) 400;
            case "/v4/user/signin/":
                return user.get("email").getAsString().equals(body.get("username"))
                        && data.get("pin_code").getAsString().equals(body.get("password")) ? ok() : (Object) 400;
            case "/v4/user/signup/":
                String password = body.getOrDefault("password1", "");
                return password.length() >= 6 && password.equals(body.get("password2")) ? userJson() : (Object) 400;
            case "/v4/user/reset-password/":
                return user.get("email").getAsString().equals(body.get("username")) ? ok() : (Object) 404;
            case "/v4/user/profile/update/":
                for (String field : new String[]{"first_name", "last_name", "email"})
                    if (body.containsKey(field)) user.addProperty(field, body.get(field));
                return userJson();
            case "/v4/user/address/update/":
                user.add("address_info", JsonParser.parseString(body.getOrDefault("address_info", "{}")));
                return ok();
            case "/v4/user/history/add/":
                String prk = body.get("prk");
                if (product(prk) == null) return 404;
                JsonArray history = user.getAsJsonArray("history");
                history.remove(new com.google.gson.JsonPrimitive(prk));
                history.add(prk);
                return ok();
            case "/v4/user/like/add/":
            case "/v4/user/like/remove/":
            case "/v4/user/watch/add/":
            case "/v4/user/watch/remove/":
                return userListWrite(path, body.get("prk"));
            case "/v4/user/history/clear/":
                user.add("history", new JsonArray());
                return ok();
            case "/v4/instore/create/":
            case "/v4/instore/update/":
            case "/v4/instore/extend/":
                return instoreWrite(path, q, body.get("json"));
        }
        if ((m = REVIEW.matcher(path)).matches()) {
            JsonObject comment = byId(data.getAsJsonArray("comments"), "id", m.group(1));
            if (comment == null) return null;
            switch (m.group(2)) {
                case "delete":
                    data.getAsJsonArray("comments").remove(comment);
                    return "\"deleted\"";
                case "up-vote":
                    vote(comment, "up");
                    return ok();
                case "down-vote":
                    vote(comment, "down");
                    return ok();
                default:
                    vote(comment, null);
                    return ok();
            }
        }
        return reviewWrite(path, body);
    }

    // ---- answers ----

    private JsonObject search(Map<String, String> q) {
        String text = q.get("q");
        if (text != null && text.contains("%")) text = decode(text); // the app encodes q itself
        // Spell-check, unless the app already chose (spell=force or disable): a word one letter
        // off a catalogue word is corrected and searched, two letters off only suggested.
        JsonObject spellcheck = q.containsKey("spell") ? null : spellCheck(text);
        if (spellcheck != null && spellcheck.get("is_spellchecked").getAsString().equals("true"))
            text = spellcheck.get("corrected_query").getAsString();
        List<JsonObject> found = new ArrayList<>();
        JsonArray categories = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject bp = baseProduct(p);
            int price = bp.get("price").getAsInt();
            String names = (p.get("name1").getAsString() + " " + p.get("name2").getAsString()).toLowerCase(Locale.ROOT);
            if (text != null && !text.trim().isEmpty()) {
                boolean all = true;
                for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) all &= names.contains(word);
                if (!all) continue;
            }
            if (q.containsKey("category") && !inCategory(p.get("category").getAsInt(), Integer.parseInt(q.get("category"))))
                continue;
            if (q.containsKey("price__gt") && price <= Long.parseLong(q.get("price__gt"))) continue;
            if (q.containsKey("price__lt") && price >= Long.parseLong(q.get("price__lt"))) continue;
            if (q.containsKey("brand") && !q.get("brand").equals("-1") && !q.get("brand").equals(p.get("brand").getAsString()))
                continue;
            if ("true".equals(q.get("available")) && !bp.get("availability").getAsBoolean()) continue;
            if ("offline".equals(q.get("shop_type")) && p.getAsJsonArray("instore").size() == 0) continue;
            found.add(bp);
            JsonObject c = byId(data.getAsJsonArray("categories"), "id", p.get("category").getAsString());
            if (c != null && byId(categories, "id", c.get("id").getAsString()) == null) {
                JsonObject rc = new JsonObject();
                rc.addProperty("id", c.get("id").getAsString());
                rc.addProperty("title", c.get("title").getAsString());
                categories.add(rc);
            }
        }
        String sort = q.getOrDefault("sort", "popularity");
        Comparator<JsonObject> order;
        switch (sort) {
            case "price":
                order = Comparator.comparingInt(o -> o.get("price").getAsInt());
                break;
            case "-price":
                order = Comparator.comparingInt((JsonObject o) -> o.get("price").getAsInt()).reversed();
                break;
            case "-date":
                order = Comparator.comparing((JsonObject o) -> product(o.get("random_key").getAsString()).get("date").getAsString()).reversed();
                break;
            default:
                order = Comparator.comparingInt((JsonObject o) -> product(o.get("random_key").getAsString()).get("popularity").getAsInt()).reversed();
        }
        found.sort(order);
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        // a page past the last one is not found, as the real search answers (it ends the app's paging)
        int size = Integer.parseInt(q.getOrDefault("page_size", String.valueOf(PAGE_SIZE)));
        if (Integer.parseInt(q.getOrDefault("page", "0")) > 0 && Integer.parseInt(q.getOrDefault("page", "0")) * size >= all.size())
            return null;
        JsonObject result = page(all, q, "/v4/base-product/search/");
        result.add("categories", categories);
        JsonObject category = q.containsKey("category") ? byId(data.getAsJsonArray("categories"), "id", q.get("category")) : null;
        result.add("filter_by_category_title", category == null ? JsonNull.INSTANCE : category.get("title"));
        result.addProperty("category_is_leaf", category != null && !category.get("is_parent").getAsBoolean());
        if (spellcheck != null) result.add("spellcheck", spellcheck);
        return result;
    }

    private JsonObject priceChart(String prk) {
        JsonObject p = product(prk);
        JsonObject chart = new JsonObject();
        JsonArray labels = new JsonArray();
        JsonArray entries = new JsonArray();
        JsonArray sets = new JsonArray();
        if (p != null) {
            JsonArray history = p.getAsJsonArray("price_history");
            for (int i = 0; i < history.size(); i++) {
                JsonObject point = history.get(i).getAsJsonObject();
                labels.add(point.get("day"));
                JsonObject entry = new JsonObject();
                entry.addProperty("i", i);
                entry.add("val", point.get("price"));
                entries.add(entry);
            }
            JsonObject set = new JsonObject();
            set.addProperty("label", "Lowest price");
            set.addProperty("color", "#1E88E5");
            set.add("entries", entries);
            if (entries.size() > 0) sets.add(set);
        }
        chart.add("labels", labels);
        chart.add("dataSets", sets);
        return chart;
    }

    private JsonObject specialOffers(Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("special_offers")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (row.has("products")) {
                row.add("base_products", offerProducts(row.remove("products").getAsJsonArray()));
                // "more" of a group opens its products as a list of their own
                for (JsonElement d : row.getAsJsonArray("data"))
                    d.getAsJsonObject().addProperty("more_info_url", url() + "/v4/special-offers/products/?row=" + rows.size());
            }
            rows.add(row);
        }
        JsonObject result = page(rows, q, "/v4/special-offers/");
        result.addProperty("name", "Obverio");
        result.add("logo", JsonNull.INSTANCE);
        return result;
    }

    /** An offer group's products (the row'th special offer), paged. */
    private JsonObject offerProducts(Map<String, String> q) {
        JsonArray rows = data.getAsJsonArray("special_offers");
        int row = Integer.parseInt(q.getOrDefault("row", "-1"));
        if (row < 0 || row >= rows.size() || !rows.get(row).getAsJsonObject().has("products")) return null;
        return page(offerProducts(rows.get(row).getAsJsonObject().getAsJsonArray("products")), q, "/v4/special-offers/products/");
    }

    private JsonArray offerProducts(JsonArray keys) {
        JsonArray products = new JsonArray();
        for (JsonElement key : keys) products.add(baseProduct(product(key.getAsString())));
        return products;
    }

    private JsonArray instoreList(Map<String, String> q) {
        JsonArray list = new JsonArray();
        String shop = q.getOrDefault("instance_id", "");
        for (JsonElement e : data.getAsJsonArray("instore")) {
            JsonObject offer = e.getAsJsonObject();
            if (offer.get("shop").getAsString().equals(shop)) list.add(instoreJson(offer));
        }
        return list;
    }

    /**
     * create adds one offer; update changes the offers named by random_key; extend renews them.
     * Update and extend answer with the changed offers, create with the new one.
     */
    private Object instoreWrite(String path, Map<String, String> q, String json) {
        if (json == null) return 400;
        JsonElement sent = JsonParser.parseString(json);
        JsonArray changes = sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray();
        if (!sent.isJsonArray()) changes.add(sent);
        String shop = q.getOrDefault("instance_id", "");
        JsonObject last = null;
        JsonArray changed = new JsonArray();
        for (JsonElement c : changes) {
            JsonObject change = c.getAsJsonObject();
            String prk = change.get("random_key").getAsString();
            if (product(prk) == null) return 400;
            JsonObject offer = null;
            for (JsonElement e : data.getAsJsonArray("instore")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("shop").getAsString().equals(shop) && o.get("random_key").getAsString().equals(prk)) offer = o;
            }
            if (offer == null) {
                if (!path.endsWith("/create/")) return 404;
                offer = new JsonObject();
                offer.addProperty("shop", Integer.parseInt(shop));
                offer.addProperty("random_key", prk);
                offer.addProperty("clicks_num", 0);
                data.getAsJsonArray("instore").add(offer);
            }
            if (!path.endsWith("/extend/")) {
                for (String field : new String[]{"price", "availability", "description"})
                    if (change.has(field)) offer.add(field, change.get(field));
            }
            long end = instoreExpires(offer); // the old end, read before the new duration
            offer.addProperty("expiration_duration", change.has("expiration_duration") ? change.get("expiration_duration").getAsInt() : 30);
            renewInstore(path, offer, end);
            last = offer;
            changed.add(instoreJson(offer));
        }
        return path.endsWith("/create/") ? instoreJson(last) : changed;
    }

    // ---- building the app's JSON from the catalogue ----

    private JsonObject userJson() {
        JsonObject user = data.getAsJsonObject("user").deepCopy();
        for (String list : new String[]{"likes", "watches", "history", "notifications"}) user.remove(list);
        return user;
    }

    /** A product as the app's BaseProduct reads it: lowest price, sellers in two tabs, specs. */
    private JsonObject baseProduct(JsonObject p) {
        JsonObject bp = new JsonObject();
        String prk = p.get("random_key").getAsString();
        bp.addProperty("random_key", prk);
        bp.add("name1", p.get("name1"));
        bp.add("name2", p.get("name2"));
        bp.addProperty("obverio_category", p.get("category").getAsInt());
        JsonArray images = p.getAsJsonArray("images");
        bp.addProperty("image_url", url() + images.get(0).getAsString());
        JsonArray imageUrls = new JsonArray();
        for (JsonElement image : images) {
            JsonObject src = new JsonObject();
            JsonArray urls = new JsonArray();
            urls.add(url() + image.getAsString());
            src.add("urls", urls);
            imageUrls.add(src);
        }
        bp.add("image_urls", imageUrls);
        JsonObject online = sellers(p, "sellers", "ONLINE", "Online shops", "Online");
        JsonObject inStore = sellers(p, "instore", "OFFLINE", "Shops in town", "In town");
        // The in-store tab comes first when no online seller has it in stock.
        boolean onlineAvailable = online.get("available").getAsBoolean();
        online.addProperty("ordering", onlineAvailable ? 1 : 2);
        inStore.addProperty("ordering", onlineAvailable ? 2 : 1);
        int lowest = Math.min(online.get("lowest").getAsInt(), inStore.get("lowest").getAsInt());
        boolean available = onlineAvailable || inStore.get("available").getAsBoolean();
        if (lowest == Integer.MAX_VALUE) lowest = 0;
        for (JsonObject tab : new JsonObject[]{online, inStore}) {
            tab.remove("lowest");
            tab.remove("available");
        }
        bp.add("products_info", online);
        bp.add("products_in_store_info", inStore);
        bp.addProperty("price", lowest);
        bp.addProperty("price_text", "from " + lowest);
        bp.addProperty("price_text_mode", available ? "active" : "disabled");
        bp.addProperty("availability", available);
        bp.addProperty("shop_num", online.get("count").getAsInt() + inStore.get("count").getAsInt());
        bp.addProperty("web_client_absolute_url", "/p/" + prk + "/");
        JsonObject specs = new JsonObject();
        specs.addProperty("source", "catalogue");
        JsonArray headers = new JsonArray();
        for (Map.Entry<String, JsonElement> group : p.getAsJsonObject("specs").entrySet()) {
            JsonObject header = new JsonObject();
            header.addProperty("header", group.getKey());
            header.add("specs", group.getValue());
            headers.add(header);
        }
        specs.add("headers", headers);
        bp.add("structural_specs", specs);
        bp.add("contents", p.has("reviews") ? p.get("reviews") : new JsonArray());
        JsonArray breadcrumbs = new JsonArray();
        JsonObject category = byId(data.getAsJsonArray("categories"), "id", p.get("category").getAsString());
        while (category != null) {
            JsonObject crumb = new JsonObject();
            crumb.add("title", category.get("title"));
            crumb.add("id", category.get("id"));
            crumb.addProperty("url", "/category/" + category.get("id").getAsString() + "/");
            breadcrumbs.add(crumb);
            category = byId(data.getAsJsonArray("categories"), "id", category.get("category_parent").getAsString());
        }
        bp.add("breadcrumbs", breadcrumbs);
        return bp;
    }

    private JsonObject sellers(JsonObject p, String key, String cardType, String title, String tabTitle) {
        List<JsonObject> result = new ArrayList<>();
        int lowest = Integer.MAX_VALUE;
        int lowestAvailable = Integer.MAX_VALUE;
        for (JsonElement e : p.getAsJsonArray(key)) {
            JsonObject offer = e.getAsJsonObject();
            JsonObject shop = byId(data.getAsJsonArray("shops"), "id", offer.get("shop").getAsString());
            int price = offer.get("price").getAsInt();
            boolean available = offer.get("available").getAsBoolean();
            JsonObject product = new JsonObject();
            product.addProperty("id", shop.get("id").getAsInt() * 1000 + result.size());
            product.add("shop_id", shop.get("id"));
            product.add("shop_name", shop.get("shop_name"));
            product.add("shop_score_percentile", shop.get("score_percentile"));
            product.addProperty("shop_votes_count", String.valueOf(shop.get("upvotes").getAsInt() + shop.get("downvotes").getAsInt()));
            product.addProperty("price_text_mode", available ? "active" : "disabled");
            product.add("name1", p.get("name1"));
            product.add("baseProductName", p.get("name2"));
            product.addProperty("price", price);
            product.addProperty("price_string", String.valueOf(price));
            product.addProperty("price_text", String.valueOf(price));
            product.addProperty("availability", available);
            product.add("random_key", p.get("random_key"));
            product.addProperty("prk", p.get("random_key").getAsString() + "-" + shop.get("id").getAsString());
            product.addProperty("page_url", "https://" + shop.get("domain").getAsString() + "/p/" + p.get("random_key").getAsString());
            product.addProperty("cardType", cardType);
            result.add(product);
            lowest = Math.min(lowest, price);
            if (available) lowestAvailable = Math.min(lowestAvailable, price);
        }
        result.sort(Comparator.comparing((JsonObject o) -> !o.get("availability").getAsBoolean())
                .thenComparingInt(o -> o.get("price").getAsInt()));
        JsonObject tab = new JsonObject();
        JsonArray list = new JsonArray();
        result.forEach(list::add);
        tab.add("result", list);
        tab.addProperty("count", list.size());
        tab.addProperty("is_visible", list.size() > 0);
        tab.addProperty("title", title);
        tab.addProperty("tab_title", tabTitle);
        tab.addProperty("lowest", lowestAvailable != Integer.MAX_VALUE ? lowestAvailable : lowest);
        tab.addProperty("available", lowestAvailable != Integer.MAX_VALUE);
        return tab;
    }

    private JsonObject shopJson(JsonObject shop) {
        JsonObject s = shop.deepCopy();
        int up = 0, down = 0;
        for (JsonElement c : data.getAsJsonArray("comments")) {
            JsonObject comment = c.getAsJsonObject();
            if (comment.get("shop").getAsInt() != shop.get("id").getAsInt()) continue;
            if ("true".equals(comment.get("is_up").getAsString())) up++;
            else down++;
        }
        s.addProperty("upvotes", String.valueOf(shop.get("upvotes").getAsInt() + up));
        s.addProperty("downvotes", String.valueOf(shop.get("downvotes").getAsInt() + down));
        s.add("name", shop.get("shop_name"));
        return s;
    }

    private JsonObject commentJson(JsonObject comment, JsonObject shop) {
        JsonObject c = comment.deepCopy();
        c.remove("user");
        c.add("shop", shopJson(shop));
        if (!c.has("user_vote_status")) c.addProperty("user_vote_status", "NULL");
        c.addProperty("total_score_cache", String.valueOf(c.get("upvotes").getAsInt() - c.get("downvotes").getAsInt()));
        return c;
    }

    private JsonObject instoreJson(JsonObject offer) {
        JsonObject o = new JsonObject();
        o.add("random_key", offer.get("random_key"));
        o.add("price", offer.get("price"));
        o.add("availability", offer.get("availability"));
        o.add("description", offer.get("description"));
        o.add("clicks_num", offer.get("clicks_num"));
        o.add("base", baseProduct(product(offer.get("random_key").getAsString())));
        instoreDates(offer, o);
        return o;
    }

    private void vote(JsonObject comment, String vote) {
        String old = comment.has("user_vote_status") ? comment.get("user_vote_status").getAsString() : "NULL";
        if (old.equals("up")) comment.addProperty("upvotes", String.valueOf(comment.get("upvotes").getAsInt() - 1));
        if (old.equals("down")) comment.addProperty("downvotes", String.valueOf(comment.get("downvotes").getAsInt() - 1));
        if ("up".equals(vote)) comment.addProperty("upvotes", String.valueOf(comment.get("upvotes").getAsInt() + 1));
        if ("down".equals(vote)) comment.addProperty("downvotes", String.valueOf(comment.get("downvotes").getAsInt() + 1));
        comment.addProperty("user_vote_status", vote == null ? "NULL" : vote);
    }

    /** One page of a list, {count, next, previous, results}; pages count from 0. */
    private JsonObject page(JsonArray all, Map<String, String> q, String path) {
        int page = Math.max(0, Integer.parseInt(q.getOrDefault("page", "0")));
        int size = Integer.parseInt(q.getOrDefault("page_size", String.valueOf(PAGE_SIZE)));
        JsonArray results = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) results.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("count", all.size());
        answer.add("next", (page + 1) * size < all.size() ? link(path, q, page + 1) : JsonNull.INSTANCE);
        answer.add("previous", page > 0 ? link(path, q, page - 1) : JsonNull.INSTANCE);
        answer.add("results", results);
        return answer;
    }

    private JsonElement link(String path, Map<String, String> q, int page) {
        StringBuilder s = new StringBuilder(url()).append(path).append("?page=").append(page);
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!e.getKey().equals("page") && !e.getKey().equals("source"))
                s.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        return new com.google.gson.JsonPrimitive(s.toString());
    }

    private boolean inCategory(int category, int wanted) {
        for (JsonObject c = byId(data.getAsJsonArray("categories"), "id", String.valueOf(category)); c != null;
             c = byId(data.getAsJsonArray("categories"), "id", c.get("category_parent").getAsString())) {
            if (c.get("id").getAsInt() == wanted) return true;
        }
        return false;
    }

    /** A refused pin as the app's extractErrorMessage reads errors: {"error":{"message":...}}. */
    private static String pinRefused(String pin) {
        JsonObject error = new JsonObject();
        error.addProperty("message", "The code " + pin + " is not the one that was sent.");
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer.toString();
    }

    private boolean pinMatches(Map<String, String> body) {
        return data.get("pin_code").getAsString().equals(body.get("pin"));
    }

    private JsonObject product(String prk) {
        return byId(data.getAsJsonArray("products"), "random_key", prk);
    }

    private static JsonObject byId(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static JsonObject ok() {
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "ok");
        return ok;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(decode(pair), "");
            else map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String read(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The spell-check of a search text: null when every word is found in some product's names. */
    private JsonObject spellCheck(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        List<String> words = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            for (String w : (p.get("name1").getAsString() + " " + p.get("name2").getAsString()).toLowerCase(Locale.ROOT).split("\\s+"))
                words.add(w);
        }
        StringBuilder corrected = new StringBuilder();
        int worst = 0;
        for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            String best = word;
            int bestDistance = 0;
            if (words.stream().noneMatch(w -> w.contains(word))) {
                bestDistance = 3;
                for (String w : words) {
                    int d = distance(word, w);
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = w;
                    }
                }
                if (bestDistance == 3) best = word;
            }
            if (bestDistance < 3) worst = Math.max(worst, bestDistance);
            corrected.append(corrected.length() == 0 ? "" : " ").append(best);
        }
        if (worst == 0) return null;
        JsonObject spellcheck = new JsonObject();
        spellcheck.addProperty("is_spellchecked", worst == 1 ? "true" : "false");
        spellcheck.addProperty("initial_query", text);
        spellcheck.addProperty("corrected_query", corrected.toString());
        return spellcheck;
    }

    private static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) row[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int previous = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int current = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), previous + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                previous = current;
            }
        }
        return row[b.length()];
    }

    // ---- product page (product branch) ----

    /** Other products of the product's category, as the page's similar listings. */
    private JsonObject similarListings(String prk) {
        JsonObject p = product(prk);
        JsonArray results = new JsonArray();
        if (p != null) {
            for (JsonElement e : data.getAsJsonArray("products")) {
                JsonObject other = e.getAsJsonObject();
                if (other == p || other.get("category").getAsInt() != p.get("category").getAsInt()) continue;
                JsonObject bp = baseProduct(other);
                JsonObject listing = new JsonObject();
                listing.add("image_url", bp.get("image_url"));
                listing.add("text1", other.get("name1"));
                listing.add("text2", other.get("date"));
                listing.add("text3", other.get("name2"));
                listing.addProperty("price", bp.get("price").getAsString());
                listing.addProperty("more_info_url", url() + "/p/" + other.get("random_key").getAsString() + "/");
                results.add(listing);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("title", "Similar products");
        answer.add("results", results);
        return answer;
    }

    /** The product's price changes, newest first: each point of its price history against the one before. */
    private JsonArray priceHistory(JsonObject p) {
        JsonArray history = p.getAsJsonArray("price_history");
        JsonArray rows = new JsonArray();
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject point = history.get(i).getAsJsonObject();
            int price = point.get("price").getAsInt();
            int old = i > 0 ? history.get(i - 1).getAsJsonObject().get("price").getAsInt() : price;
            JsonObject row = new JsonObject();
            row.addProperty("status", price <= old ? 0 : 1);
            row.addProperty("old_price", old);
            row.addProperty("current_price", price);
            row.addProperty("old_availability", true);
            row.addProperty("current_availability", true);
            row.add("timeago", point.get("day"));
            row.addProperty("title", price < old ? "Price decreased" : price > old ? "Price increased" : "First price");
            row.addProperty("description", old + " -> " + price);
            row.addProperty("icon", "/img/icon/price-" + (price <= old ? "down" : "up") + ".png");
            rows.add(row);
        }
        return rows;
    }

    /** Adds the product to, or removes it from, the user's likes or watches. */
    private Object userListWrite(String path, String prk) {
        if (product(prk) == null) return 404;
        JsonArray list = data.getAsJsonObject("user").getAsJsonArray(path.contains("/like/") ? "likes" : "watches");
        list.remove(new com.google.gson.JsonPrimitive(prk));
        if (path.endsWith("/add/")) list.add(prk);
        return ok();
    }

    // ---- shops and their comments (shops branch) ----

    /** A page of a list, or 404 past its last page (as the backend's paginator answers). */
    private Object pageOrNotFound(JsonArray all, Map<String, String> q, String path) {
        JsonObject answer = page(all, q, path);
        return Integer.parseInt(q.getOrDefault("page", "0")) > 0 && answer.getAsJsonArray("results").size() == 0
                ? (Object) 404 : answer;
    }

    /** The shops whose name holds the search text (any case), paged. */
    private Object shops(Map<String, String> q) {
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (shop.get("shop_name").getAsString().toLowerCase(Locale.ROOT).contains(search)) found.add(shopJson(shop));
        }
        return pageOrNotFound(found, q, "/v4/shop/");
    }

    private static final Pattern REVIEW_ADD = Pattern.compile("/v4/shop/(\\d+)/reviews/add/");
    private static final Pattern REVIEW_EDIT = Pattern.compile("/v4/review/([^/]+)/edit/");

    /** The user's new comment on a shop (waiting for review), or the edit of one of theirs. */
    private Object reviewWrite(String path, Map<String, String> body) {
        Matcher m;
        JsonObject comment;
        String text = body.getOrDefault("text", "");
        if (text.trim().isEmpty()) return 400; // refused before a comment is added
        if ((m = REVIEW_ADD.matcher(path)).matches()) {
            if (byId(data.getAsJsonArray("shops"), "id", m.group(1)) == null) return null;
            comment = new JsonObject();
            comment.addProperty("id", "c" + (data.getAsJsonArray("comments").size() + 100));
            comment.addProperty("shop", Integer.parseInt(m.group(1)));
            comment.addProperty("user", "u1");
            String phone = data.getAsJsonObject("user").get("phone_number").getAsString();
            comment.addProperty("user_masked_phone_number", phone.substring(0, 4) + "***" + phone.substring(phone.length() - 4));
            comment.addProperty("creation_date", java.time.LocalDate.now().toString());
            comment.addProperty("upvotes", "0");
            comment.addProperty("downvotes", "0");
            data.getAsJsonArray("comments").add(comment);
        } else if ((m = REVIEW_EDIT.matcher(path)).matches()) {
            comment = byId(data.getAsJsonArray("comments"), "id", m.group(1));
            if (comment == null || !"u1".equals(comment.get("user").getAsString())) return null;
        } else {
            return null;
        }
        comment.addProperty("text", text);
        comment.addProperty("is_up", String.valueOf(Boolean.parseBoolean(body.get("is_up"))));
        comment.addProperty("confirmation_status", "PENDING");
        return commentJson(comment, byId(data.getAsJsonArray("shops"), "id", comment.get("shop").getAsString()));
    }

    // ---- in-store offers' dates (the in-store panel) ----

    /** When the server started: the catalogue's offers were last updated then. */
    private final long started = System.currentTimeMillis();

    /**
     * An offer's validity is its expiration_duration (seconds): create and update count it from now,
     * extend adds it to what was left of the old end.
     */
    private void renewInstore(String path, JsonObject offer, long end) {
        long now = System.currentTimeMillis();
        long from = path.endsWith("/extend/") ? Math.max(now, end) : now;
        offer.addProperty("expires", from + offer.get("expiration_duration").getAsLong() * 1000);
        offer.addProperty("updated", now);
    }

    /** The end of the offer's validity; a catalogue offer's runs from the server's start. */
    private long instoreExpires(JsonObject offer) {
        if (offer.has("expires")) return offer.get("expires").getAsLong();
        return started + (offer.has("expiration_duration") ? offer.get("expiration_duration").getAsLong() * 1000 : 0);
    }

    /** date_updated and expiration_date in the app's date format. */
    private void instoreDates(JsonObject offer, JsonObject o) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        o.addProperty("date_updated", format.format(new java.util.Date(offer.has("updated") ? offer.get("updated").getAsLong() : started)));
        o.addProperty("expiration_date", format.format(new java.util.Date(instoreExpires(offer))));
    }
}
