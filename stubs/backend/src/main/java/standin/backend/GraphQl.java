// Stand-in backend for tests -- NOT the real service. A tiny GraphQL executor: parses the app's query
// documents (fields, aliases, fragments, inline fragments), resolves them over an object graph built from the store.
// Start: java -cp target/backend-standin-1.0.jar:gson-2.8.9.jar standin.backend.ShopServer
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.backend.ShopServer.Req;
import standin.backend.Store.Bag;
import standin.backend.Store.Category;
import standin.backend.Store.Line;
import standin.backend.Store.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.backend.Store.o;

final class GraphQl {
    private GraphQl() {}
    static final com.google.gson.Gson NULLS = new com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // ---- parsing ----
    static final class Sel { String alias, name, typeCond, spread; Map<String, String> args = new HashMap<>(); List<Sel> sub; }
    static final class Doc { List<Sel> op; final Map<String, Sel> frags = new HashMap<>(); }

    static List<String> tokens(String s) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c) || c == ',') { i++; continue; }
            if (c == '#') { while (i < s.length() && s.charAt(i) != '\n') i++; continue; }
            if (s.startsWith("...", i)) { t.add("..."); i += 3; continue; }
            if (c == '"') { int j = i + 1; while (j < s.length() && s.charAt(j) != '"') j += s.charAt(j) == '\\' ? 2 : 1; t.add(s.substring(i, j + 1)); i = j + 1; continue; }
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '$') {
                int j = i; while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || "_-$.".indexOf(s.charAt(j)) >= 0)) j++;
                t.add(s.substring(i, j)); i = j; continue;
            }
            t.add(String.valueOf(c)); i++;
        }
        return t;
    }

    static final class P {
        final List<String> t; int i;
        P(List<String> t) { this.t = t; }
        String peek() { return i < t.size() ? t.get(i) : ""; }
        String next() { return t.get(i++); }
        void skipBalanced(String open, String close) {
            int depth = 0;
            do { String x = next(); if (x.equals(open)) depth++; else if (x.equals(close)) depth--; } while (depth > 0);
        }
        Map<String, String> args() {
            Map<String, String> m = new HashMap<>();
            next();
            while (!peek().equals(")")) {
                String k = next(); next(); // name ':'
                // An object or list argument value is skipped and stored as null in this stub,
                // whereas GraphQL passes the whole input value to the field.
                if (peek().equals("{") || peek().equals("[")) { String open = peek(); skipBalanced(open, open.equals("{") ? "}" : "]"); m.put(k, null); }
                else m.put(k, next());
            }
            next();
            return m;
        }
        void directives() { while (peek().equals("@")) { next(); next(); if (peek().equals("(")) skipBalanced("(", ")"); } }
        List<Sel> set() {
            List<Sel> out = new ArrayList<>();
            next(); // {
            while (!peek().equals("}")) {
                Sel s = new Sel();
                if (peek().equals("...")) {
                    next();
                    if (peek().equals("on")) { next(); s.typeCond = next(); directives(); s.sub = set(); }
                    else if (peek().equals("{")) s.sub = set();
                    else { s.spread = next(); directives(); }
                } else {
                    s.name = next();
                    if (peek().equals(":")) { next(); s.alias = s.name; s.name = next(); }
                    if (peek().equals("(")) s.args = args();
                    directives();
                    if (peek().equals("{")) s.sub = set();
                }
                out.add(s);
            }
            next();
            return out;
        }
    }

    static Doc parse(String q) {
        P p = new P(tokens(q));
        Doc d = new Doc();
        while (p.i < p.t.size()) {
            String kw = p.peek();
            if (kw.equals("{")) { d.op = d.op == null ? p.set() : d.op; continue; }
            p.next();
            if (kw.equals("fragment")) {
                Sel f = new Sel(); f.name = p.next(); p.next(); f.typeCond = p.next(); p.directives(); f.sub = p.set(); d.frags.put(f.name, f);
            } else {
                // Variable definitions are skipped whole, so their default values are never
                // applied; a variable left out of the request then fails in arg() instead of
                // taking its default as GraphQL does.
                while (p.i < p.t.size() && !p.peek().equals("{")) { if (p.peek().equals("(")) p.skipBalanced("(", ")"); else p.next(); }
                if (p.i >= p.t.size()) break;
                List<Sel> s = p.set();
                // Only the first operation in the document is kept and operationName is never
                // read, whereas GraphQL requires operationName to choose among several operations.
                if (d.op == null) d.op = s;
            }
        }
        return d;
    }

    // ---- execution ----
    static boolean typeMatches(JsonObject obj, String type) {
        if (type == null) return true;
        JsonElement tn = obj.get("__typename");
        if (tn == null) return true;
        if (tn != null && tn.getAsString().equals(type)) return true;
        JsonElement is = obj.get("__is");
        if (is != null) for (JsonElement e : is.getAsJsonArray()) if (e.getAsString().equals(type)) return true;
        return false;
    }

    static void resolve(Doc d, JsonObject src, List<Sel> sels, JsonObject out) {
        for (Sel s : sels) {
            if (s.spread != null) {
                Sel f = d.frags.get(s.spread);
                if (f != null && typeMatches(src, f.typeCond)) resolve(d, src, f.sub, out);
                continue;
            }
            if (s.name == null) { if (typeMatches(src, s.typeCond)) resolve(d, src, s.sub, out); continue; }
            String key = s.alias != null ? s.alias : s.name;
            JsonElement v = src.get(s.name);
            if (s.name.equals("first") || v == null) v = JsonNull.INSTANCE;
            JsonElement val = value(d, v, s, out.get(key));
            out.add(key, val);
        }
    }

    static JsonElement value(Doc d, JsonElement v, Sel s, JsonElement existing) {
        if (v.isJsonNull() || s.sub == null) return v;
        if (v.isJsonArray()) {
            JsonArray a = new JsonArray();
            JsonArray ex = existing != null && existing.isJsonArray() ? existing.getAsJsonArray() : null;
            int i = 0;
            for (JsonElement e : v.getAsJsonArray()) { a.add(value(d, e, s, ex != null && i < ex.size() ? ex.get(i) : null)); i++; }
            return a;
        }
        JsonObject o = existing != null && existing.isJsonObject() ? existing.getAsJsonObject() : new JsonObject();
        resolve(d, v.getAsJsonObject(), s.sub, o);
        return o;
    }

    static Object execute(Store st, Req r) {
        JsonObject body = r.body == null || r.body.isBlank() ? new JsonObject() : r.obj();
        String query = body.has("query") ? body.get("query").getAsString() : r.q("query");
        JsonObject vars = body.has("variables") && body.get("variables").isJsonObject() ? body.getAsJsonObject("variables")
                : r.q("variables") != null ? JsonParser.parseString(r.q("variables")).getAsJsonObject() : new JsonObject();
        if (query == null) return o("errors", Store.el(List.of(o("message", "PersistedQueryNotFound", "extensions", o("code", "PERSISTED_QUERY_NOT_FOUND")))));
        Doc d;
        try { d = parse(query); } catch (RuntimeException e) { throw new ShopServer.ApiError(400, "Cannot parse GraphQL document"); }
        JsonObject root = new JsonObject(), errors = null;
        for (Sel s : d.op) {
            // A root __typename selection is skipped and so is absent from data, whereas GraphQL
            // answers it with the root type's name.
            if (s.name == null || s.name.equals("__typename")) continue;
            String arg0 = s.args.values().stream().findFirst().orElse(null);
            JsonElement data;
            try {
                switch (s.name) {
                    case "wishList": data = wishlist(st, st.wishlist(arg(s, "id", vars)), first(s, vars)); break;
                    case "wishListItem": {
                        Bag w = st.wishlist(arg(s, "wishlistId", vars));
                        data = itemNode(st, Store.line(w, CommerceApi.parse(arg(s, "id", vars))));
                        break;
                    }
                    case "product": {
                        String id = arg(s, "id", vars);
                        Product p = null;
                        for (Product x : st.d.products) if (String.valueOf(x.id).equals(id)) p = x;
                        data = p == null ? o("__typename", "ProductNotFoundError", "__is", Store.el(List.of("ProductResult")), "message", "Product " + id + " not found") : product(st, p);
                        break;
                    }
                    default: throw new ShopServer.ApiError(400, "Unknown field " + s.name + (arg0 == null ? "" : ""));
                }
            } catch (ShopServer.ApiError e) {
                if (e.code == 400) throw e;
                // Each failing root field overwrites the single error record, so the response
                // lists at most one error, whereas GraphQL reports an error for every field that
                // failed.
                errors = o("message", e.getMessage(), "path", Store.el(List.of(s.name)), "extensions", o("code", e.code == 404 ? "NOT_FOUND" : "ERROR"));
                data = JsonNull.INSTANCE;
            }
            JsonObject holder = new JsonObject();
            holder.add(s.name, data);
            resolve(d, holder, List.of(s), root);
        }
        JsonObject res = o("data", root);
        if (errors != null) res.add("errors", Store.el(List.of(errors)));
        return NULLS.toJson(res);
    }

    static String arg(Sel s, String name, JsonObject vars) {
        String v = s.args.get(name);
        if (v == null) throw new ShopServer.ApiError(400, "Argument " + name + " is required on " + s.name);
        if (v.startsWith("$")) {
            JsonElement e = vars.get(v.substring(1));
            if (e == null || e.isJsonNull()) throw new ShopServer.ApiError(400, "Variable " + v + " is required");
            return e.getAsString();
        }
        // Only the surrounding quotes are removed, so escape sequences inside a string literal
        // stay as written instead of being decoded as GraphQL requires.
        return v.replaceAll("^\"|\"$", "");
    }

    static int first(Sel s, JsonObject vars) {
        for (Sel x : s.sub) if ("items".equals(x.name) && x.args.get("first") != null) {
            String v = x.args.get("first");
            JsonElement e = v.startsWith("$") ? vars.get(v.substring(1)) : null;
            try { return e != null && !e.isJsonNull() ? e.getAsInt() : v.startsWith("$") ? 100 : Integer.parseInt(v); } catch (RuntimeException ex) { return 100; }
        }
        return 100;
    }

    // ---- object graph ----
    static JsonElement wishlist(Store st, Bag w, int first) {
        JsonArray nodes = new JsonArray();
        List<Line> items = new ArrayList<>(w.items);
        items.sort((a, b) -> b.created.compareTo(a.created) != 0 ? b.created.compareTo(a.created) : b.id - a.id);
        for (Line l : items.subList(0, Math.min(first, items.size()))) nodes.add(itemNode(st, l));
        return o("__typename", "WishList", "id", w.id, "items", o("__typename", "WishListItemsConnection", "totalCount", w.items.size(), "nodes", nodes));
    }

    static JsonObject itemNode(Store st, Line l) {
        Product p = st.product(l.productId);
        JsonArray va = new JsonArray();
        if (l.size != 0) for (JsonElement a : st.variantAttributes(p, l.size)) va.add(o("__typename", "WishListItemVariantAttribute", "type", enumOf(a.getAsJsonObject().get("type").getAsString()), "value", a.getAsJsonObject().get("value")));
        return o("__typename", "WishListItem", "id", String.valueOf(l.id), "product", wishProduct(st, p), "dateCreated", l.created, "quantity", l.quantity,
                "merchant", o("__typename", "WishListItemMerchant", "id", String.valueOf(l.merchantId), "isFixed", false), "variantAttributes", va, "variantId", l.size == 0 ? null : Store.variantId(p, l.size));
    }

    static String enumOf(String camel) { return camel.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT); }

    static JsonObject wishProduct(Store st, Product p) {
        JsonArray imgs = new JsonArray();
        for (String size : new String[]{"600", "800"}) imgs.add(o("__typename", "Image", "order", 1, "size", size, "url", st.baseUrl + "/images/p" + p.id + "_1_" + size + ".png"));
        JsonArray variants = new JsonArray();
        for (int z : p.sizes) {
            JsonArray attrs = new JsonArray();
            for (JsonElement a : st.variantAttributes(p, z)) attrs.add(o("__typename", "ProductVariantAttribute", "type", enumOf(a.getAsJsonObject().get("type").getAsString()), "value", a.getAsJsonObject().get("value")));
            JsonObject pr = st.priceJson(p, 1);
            variants.add(o("__typename", "ProductVariant", "attributes", attrs, "id", Store.variantId(p, z), "merchantId", String.valueOf(p.merchantId), "quantity", st.stockOf(p.id, z), "promotions", new JsonArray(),
                    "price", o("__typename", "ProductPrice", "discountRate", pr.get("discountRate"), "priceInclTaxes", pr.get("priceInclTaxes"), "priceWithoutPromotion", pr.get("priceWithoutPromotion"),
                            "discountExclTaxes", pr.get("discountExclTaxes"), "tags", pr.get("tags"), "creditReward", 0, "promotions", new JsonArray(), "score", null,
                            "prices", Store.el(List.of(o("__typename", "ProductSummaryTypedPrice", "price", st.unitPrice(p), "priceWithoutDiscount", p.price, "priceWithoutPromotion", st.unitPrice(p), "promotionType", null,
                                    "discountPercentage", p.salePrice == null ? 0 : Store.r2((1 - p.salePrice / p.price) * 100), "promotionPercentage", 0,
                                    "type", p.salePrice == null ? "FULL_PRICE" : "SALE"))))));
        }
        return o("__typename", "Product", "id", String.valueOf(p.id), "description", p.description, "shortDescription", p.name,
                "brand", o("__typename", "Brand", "id", String.valueOf(p.brandId), "name", st.brand(p.brandId).name), "imageGroup", o("__typename", "ImageGroup", "images", imgs), "gender", st.gender(p).toUpperCase(Locale.ROOT),
                "labels", new JsonArray(), "isCustomizable", false, "categories", CommerceApi.arr(st.categoryPath(p), c -> o("__typename", "ProductCategory", "id", String.valueOf(c.id), "name", c.name)),
                "preferredMerchant", o("__typename", "PreferedMerchant", "byAttribute", new JsonArray(), "merchantId", String.valueOf(p.merchantId)), "variants", variants, "isOnline", true, "isExclusive", false);
    }

    static JsonObject resId(String kind, String name) {
        String slug = OtherApis.slugOf(name);
        return o("__typename", "ResourceIdentifier", "path", "/shopping/" + kind + "/" + slug, "slug", slug);
    }

    static JsonObject category(Store st, Category c, int up, int down) {
        JsonObject j = o("__typename", "ProductCategory", "id", String.valueOf(c.id), "name", c.name, "resourceIdentifier", resId("category", c.name));
        Category parent = c.parentId == 0 ? null : st.category(c.parentId);
        j.add("parent", parent == null || up == 0 ? JsonNull.INSTANCE : category(st, parent, up - 1, 0));
        JsonArray kids = new JsonArray();
        if (down > 0) for (Category k : st.d.categories) if (k.parentId == c.id) kids.add(category(st, k, 0, down - 1));
        j.add("children", kids);
        return j;
    }

    static JsonObject gv(double v, String cur) { return o("__typename", "GenericValue", "formatted", String.format(Locale.ROOT, "%s %.2f", cur, v), "raw", v); }

    static JsonObject product(Store st, Product p) {
        Store.Brand b = st.brand(p.brandId);
        Store.Scale sc = st.scale(p.scale);
        JsonObject scale = o("__typename", "Scale", "abbreviation", sc.name, "alternativeScale", "NONE", "description", sc.name, "id", String.valueOf(sc.id));
        JsonArray cats = new JsonArray();
        for (Category c : st.categoryPath(p)) cats.add(category(st, c, 3, 3));
        JsonObject prod = o("__typename", "Product", "__is", Store.el(List.of("ProductResult")), "deduplicated", false, "id", String.valueOf(p.id), "availableOffers", new JsonArray(),
                "brand", o("__typename", "Brand", "description", b.description, "id", String.valueOf(b.id), "isExclusive", false, "name", b.name, "resourceIdentifier", resId("brand", b.name)),
                "categories", cats, "gender", o("__typename", "Gender", "id", String.valueOf(Search.genderId(st.gender(p))), "name", st.gender(p)), "scale", scale,
                "sizeGuide", o("__typename", "SizeGuide", "annotations", new JsonArray(), "isBrandedSizeGuide", false, "sizeScaleMaps", Store.el(List.of(o("__typename", "SizeScaleMap", "order", 1,
                        "sizes", Store.el(java.util.Arrays.stream(p.sizes).mapToObj(z -> st.sizeName(p, z)).collect(java.util.stream.Collectors.toList())), "scale", scale)))),
                "outfit", o("__typename", "OutfitConnection", "id", "outfit-" + p.id, "source", "MANUAL", "totalCount", 0, "edges", new JsonArray()));
        JsonArray edges = new JsonArray();
        int total = 0;
        for (int z : p.sizes) {
            int q = st.stockOf(p.id, z); total += q;
            JsonObject img = o("__typename", "VariationImage", "imageTypes", new JsonArray(), "modelVariationSize", null, "order", 1, "modelMeasurement", null);
            for (String size : new String[]{"80", "200", "240", "300", "322", "480", "600", "1000", "2048"})
                img.add("size" + size, o("__typename", "Image", "alt", p.name, "url", st.baseUrl + "/images/p" + p.id + "_1_" + size + ".png"));
            boolean sale = p.salePrice != null;
            JsonObject price = o("__typename", sale ? "SalePrice" : "FullPrice", "__is", Store.el(List.of("Price")), "currency", o("__typename", "Currency", "isoCode", Store.CURRENCY, "symbol", "€"),
                    "installments", null, "value", gv(st.unitPrice(p), Store.CURRENCY), "tags", new JsonArray(), "taxesAndDuties", null, "paybackPointsQuantity", null,
                    "fullPriceValue", gv(p.price, Store.CURRENCY), "discountPercentage", sale ? gv(Store.r2((1 - p.salePrice / p.price) * 100), "%") : null);
            JsonObject var = o("__typename", "Variation", "__is", Store.el(List.of("VariationResult")), "availabilityTypes", new JsonArray(), "brandStyleId", "ST" + p.id, "color", p.color,
                    "condition", null, "id", Store.variantId(p, z), "internalProductId", String.valueOf(p.id), "label", st.sizeName(p, z), "quantity", q, "styleId", "ST" + p.id,
                    "tag", null, "volumeSize", null, "care", null, "composition", null, "fitting", null,
                    "description", o("__typename", "VariationDescription", "full", o("__typename", "TextDescription", "__is", Store.el(List.of("VariationDescriptionResult")), "textContent", p.description),
                            "short", o("__typename", "TextDescription", "__is", Store.el(List.of("VariationDescriptionResult")), "textContent", p.name),
                            "highlight", null, "howToUse", null, "ingredient", null),
                    "images", Store.el(List.of(img)), "madeIn", o("__typename", "MadeIn", "disclaimers", new JsonArray(), "origin", p.madeIn), "measurements", new JsonArray(),
                    "price", price, "product", prod, "promotion", null, "resourceIdentifier", resId("product", p.name + "-" + p.id), "sustainability", null);
            edges.add(o("__typename", "ProductVariationEdge", "cursor", Store.variantId(p, z), "node", var));
        }
        prod.add("variations", o("__typename", "ProductVariationConnection", "totalCount", p.sizes.length, "totalQuantity", total, "edges", edges));
        return prod;
    }
}
