package ir.obverio.search;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Interim loopback shop for the search tests until the api branch's stand-in server is merged:
 * search, the user's history list and its clearing, answered from a small product table and the
 * request (query text, category, price bounds, availability, sort, page of two).
 */
final class ShopServer {

    static final int PAGE_SIZE = 2;

    static final class Product {
        final String key, name;
        final int price, category;
        final boolean available;

        Product(String key, String name, int price, int category, boolean available) {
            this.key = key;
            this.name = name;
            this.price = price;
            this.category = category;
            this.available = available;
        }
    }

    final List<Product> products = new ArrayList<>();
    final List<String> history = new ArrayList<>();
    final List<String> requests = new ArrayList<>();
    private HttpServer server;

    ShopServer() {
        products.add(new Product("p1", "Phone Alpha", 1200, 2, true));
        products.add(new Product("p2", "Phone Beta", 900, 2, false));
        products.add(new Product("p3", "Phone Gamma", 3000, 2, true));
        products.add(new Product("l1", "Laptop One", 5000, 3, true));
        history.add("p1");
        history.add("l1");
    }

    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("obverio.base_url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    void stop() {
        server.stop(0);
    }

    synchronized List<String> requests(String pathPart) {
        return requests.stream().filter(r -> r.contains(pathPart)).collect(Collectors.toList());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        Map<String, String> params = new HashMap<>();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null)
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"), "UTF-8"));
            }
        String body;
        if (path.equals("/v4/base-product/search/")) {
            body = search(params).toString();
        } else if (path.equals("/v4/user/history/list/")) {
            JsonArray list = new JsonArray();
            for (String key : history)
                for (Product p : products) if (p.key.equals(key)) list.add(json(p));
            body = list.toString();
        } else if (path.equals("/v4/user/history/clear/")) {
            history.clear();
            body = "{}";
        } else {
            send(ex, 404, "{}");
            return;
        }
        send(ex, 200, body);
    }

    private JsonObject search(Map<String, String> params) {
        String q = params.get("q");
        JsonObject result = new JsonObject();
        // A misspelt word gets a suggestion unless the app forces or disables the correction.
        if ("fone".equals(q) && params.get("spell") == null) {
            JsonObject spell = new JsonObject();
            spell.addProperty("is_spellchecked", "false");
            spell.addProperty("initial_query", "fone");
            spell.addProperty("corrected_query", "phone");
            result.add("spellcheck", spell);
        }
        // A word the server corrects by itself: it searches the correction unless told not to.
        if ("phnoe".equals(q) && !"disable".equals(params.get("spell"))) {
            JsonObject spell = new JsonObject();
            spell.addProperty("is_spellchecked", "true");
            spell.addProperty("initial_query", "phnoe");
            spell.addProperty("corrected_query", "phone");
            result.add("spellcheck", spell);
            q = "phone";
        }
        List<Product> found = new ArrayList<>();
        for (Product p : products) {
            if (q != null && !p.name.toLowerCase().contains(q.toLowerCase())) continue;
            if (params.containsKey("category") && p.category != Integer.parseInt(params.get("category"))) continue;
            if (params.containsKey("price__gt") && p.price <= Long.parseLong(params.get("price__gt"))) continue;
            if (params.containsKey("price__lt") && p.price >= Long.parseLong(params.get("price__lt"))) continue;
            found.add(p);
        }
        String sort = params.getOrDefault("sort", "popularity");
        if (sort.equals("price")) found.sort(Comparator.comparingInt(p -> p.price));
        if (sort.equals("-price")) found.sort(Comparator.comparingInt((Product p) -> p.price).reversed());
        int page = Integer.parseInt(params.getOrDefault("page", "0"));
        JsonArray results = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++)
            results.add(json(found.get(i)));
        result.addProperty("count", found.size());
        result.add("results", results);
        result.addProperty("category_is_leaf", false);
        return result;
    }

    private static JsonObject json(Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("random_key", p.key);
        o.addProperty("name1", p.name);
        o.addProperty("price", p.price);
        o.addProperty("availability", p.available);
        return o;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static Gson gson() {
        return new Gson();
    }
}
