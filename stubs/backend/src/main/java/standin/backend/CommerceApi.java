// Stand-in backend for tests -- NOT the real service. Commerce REST API (sdk/apiclient/services), base {url}/v1/.
// Start: java -cp target/backend-standin-1.0.jar:gson-2.8.9.jar standin.backend.ShopServer
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.backend.ShopServer.ApiError;
import standin.backend.ShopServer.Resp;
import standin.backend.Store.Bag;
import standin.backend.Store.Brand;
import standin.backend.Store.Category;
import standin.backend.Store.Country;
import standin.backend.Store.Line;
import standin.backend.Store.Product;
import standin.backend.Store.State;
import standin.backend.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.backend.Store.o;

/**
 * Registers the /v1/ catalogue, geography, user, address, bag and wishlist routes on ShopServer,
 * then the checkout ones, all answering from the in-memory Store rather than any live service.
 * Several answers are fixed or made up, as noted where they differ from what a real source would
 * give.
 */
final class CommerceApi {
    private CommerceApi() {}

    static int num(JsonObject j, String k, int def) {
        JsonElement e = j.get(k);
        if (e == null || e.isJsonNull()) return def;
        try { return e.getAsInt(); } catch (RuntimeException x) { throw new ApiError(400, "Field '" + k + "' must be a number"); }
    }
    static String str(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
    static <T> JsonArray arr(List<T> xs, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T x : xs) a.add(f.apply(x));
        return a;
    }
    static JsonObject page(List<? extends JsonElement> all, int page, int size) {
        if (page < 1 || size < 1) throw new ApiError(400, "page and pageSize must be >= 1");
        JsonArray e = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) e.add(all.get(i));
        return o("number", page, "totalPages", Math.max(1, (all.size() + size - 1) / size), "totalItems", all.size(), "entries", e);
    }
    static List<String> list(String v) {
        if (v == null || v.isBlank()) return List.of();
        return Arrays.stream(v.split("[,|]")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    static void register(ShopServer s, Store st) {
        String v = "/v1/";
        // ---- geography, currencies, tenant, configuration ----
        s.on("GET", v + "countries", r -> arr(st.d.countries, st::countryJson));
        s.on("GET", v + "countries/{id}", r -> {
            Country c = countryParam(st, r.p.get("id"));
            return st.countryJson(c);
        });
        s.on("GET", v + "countries/{id}/states", r -> {
            Country c = countryParam(st, r.p.get("id"));
            return arr(c.states, x -> st.stateJson(c, x));
        });
        s.on("GET", v + "countries/{id}/currency", r -> {
            Country c = countryParam(st, r.p.get("id"));
            JsonArray a = new JsonArray(); a.add(st.currencyJson(st.currency(c.currency))); return a;
        });
        s.on("GET", v + "countries/{id}/zipCodes/{zip}", r -> {
            Country c = countryParam(st, r.p.get("id"));
            String zip = r.p.get("zip");
            if (!zip.matches("[0-9A-Za-z -]{3,10}")) throw new ApiError(400, "Invalid zip code " + zip);
            // The state is picked from the hash of the zip text, so any well-formed zip resolves
            // to some state of the country and always to that state's first city. A real postal
            // lookup returns the place the code actually belongs to, or nothing for a code that
            // does not exist. Here only the character pattern can reject a zip. For example, the
            // same zip always gives the same state, but two neighbouring zips may give unrelated
            // ones.
            State s0 = c.states.get(Math.abs(zip.hashCode()) % c.states.size());
            return o("zipCode", zip, "country", st.countryJson(c), "state", st.stateJson(c, s0), "city", st.cityJson(c, s0, s0.cities.get(0)), "street", "");
        });
        s.on("GET", v + "states", r -> {
            JsonArray a = new JsonArray();
            for (Country c : st.d.countries) for (State x : c.states) a.add(st.stateJson(c, x));
            return a;
        });
        s.on("GET", v + "states/{id}", r -> {
            int id = r.pInt("id");
            for (Country c : st.d.countries) for (State x : c.states) if (x.id == id) return st.stateJson(c, x);
            throw new ApiError(404, "State " + id + " not found");
        });
        s.on("GET", v + "states/{id}/cities", r -> {
            int id = r.pInt("id");
            for (Country c : st.d.countries) for (State x : c.states) if (x.id == id) return arr(x.cities, ci -> st.cityJson(c, x, ci));
            throw new ApiError(404, "State " + id + " not found");
        });
        s.on("GET", v + "cities", r -> {
            int cid = r.qInt("countryId", 0);
            JsonArray a = new JsonArray();
            for (Country c : st.d.countries) if (cid == 0 || c.id == cid) for (State x : c.states) for (Store.City ci : x.cities) a.add(st.cityJson(c, x, ci));
            return a;
        });
        s.on("GET", v + "cities/{id}", r -> {
            int id = r.pInt("id");
            for (Country c : st.d.countries) for (State x : c.states) for (Store.City ci : x.cities) if (ci.id == id) return st.cityJson(c, x, ci);
            throw new ApiError(404, "City " + id + " not found");
        });
        s.on("GET", v + "continents", r -> arr(st.d.continents, c -> o("id", c.id, "name", c.name,
                "countries", arr(st.d.countries.stream().filter(x -> x.continentId == c.id).collect(Collectors.toList()), st::countryJson))));
        s.on("GET", v + "currencies", r -> arr(st.d.currencies, st::currencyJson));
        s.on("GET", v + "currencies/{iso}", r -> {
            Store.Currency c = st.currency(r.p.get("iso"));
            if (c == null) throw new ApiError(404, "Currency " + r.p.get("iso") + " not found");
            return st.currencyJson(c);
        });
        s.on("GET", v + "exchanges", r -> {
            List<String> cur = list(r.q("currencies"));
            if (cur.isEmpty()) throw new ApiError(400, "currencies is required");
            JsonArray a = new JsonArray();
            for (String c : cur) {
                double rate = rate(c);
                a.add(o("fromCurrency", Store.CURRENCY, "toCurrency", c.toUpperCase(Locale.ROOT), "rate", rate,
                        "values", Store.el(list(r.q("values")).stream().map(x -> Store.r2(Double.parseDouble(x) * rate)).collect(Collectors.toList()))));
            }
            return a;
        });
        s.on("GET", v + "tenants", r -> { JsonArray a = new JsonArray(); a.add(tenant(st)); return a; });
        s.on("GET", v + "tenants/me", r -> tenant(st));
        s.on("GET", v + "tenants/{id}", r -> {
            if (r.pInt("id") != st.d.tenant.id) throw new ApiError(404, "Tenant not found");
            return tenant(st);
        });
        s.on("GET", v + "tenants/{id}/options", r -> options(st));
        s.on("GET", v + "configurator/tenantOptions", r -> options(st));
        s.on("PUT", v + "tenants/{id}/options/{optionId}", r -> {
            int oid = r.pInt("optionId");
            for (Store.Option op : st.d.tenant.options) if (op.id == oid) { op.value = str(r.obj(), "value"); return null; }
            throw new ApiError(404, "Option " + oid + " not found");
        });
        s.on("PUT", v + "configurator/tenantOptions", r -> {
            JsonObject b = r.obj(); String key = str(b, "key");
            if (key == null) throw new ApiError(400, "key is required");
            for (Store.Option op : st.d.tenant.options) if (op.key.equals(key)) { op.value = str(b, "value"); return null; }
            Store.Option op = new Store.Option(); op.id = st.d.tenant.options.size() + 1; op.key = key; op.value = str(b, "value");
            st.d.tenant.options.add(op);
            return null;
        });
        s.on("GET", v + "configurator/taxDuties/{countryId}", r -> {
            Country c = countryParam(st, r.p.get("countryId"));
            JsonArray visibleAt = new JsonArray();
            visibleAt.add("Checkout");
            return o("countryId", c.id, "dutiesMode", "Ddp", "visibleAt", visibleAt);
        });
        s.on("GET", v + "experimentation/features", r -> {
            List<String> keys = list(r.q("featureKeys"));
            JsonArray a = new JsonArray();
            for (String k : keys) {
                boolean active = st.d.features.stream().anyMatch(f -> f.key.equals(k) && f.active);
                a.add(o("featureKey", k, "isActive", active, "incidents", new JsonArray(), "options", new JsonArray()));
            }
            return a;
        });
        s.on("GET", v + "addressSchemas/{code}", r -> {
            Country c = countryParam(st, r.p.get("code"));
            List<String> lines = List.of("FirstName", "LastName", "AddressLine1", "AddressLine2", "City", "ZipCode", "Phone");
            return o("countryCode", c.alpha2Code, "addressSchemaLines", arr(lines, n -> o("name", n, "apiMapping", n, "isMandatory", !n.equals("AddressLine2"),
                    "minLength", 1, "maxLength", 60, "position", lines.indexOf(n), "type", n.equals("Phone") ? "PhoneNumber" : "FreeText",
                    "validationRegex", n.equals("ZipCode") ? c.zipCodeRegex : n.equals("Phone") ? "\\+?[0-9 ]{6,20}" : ".+")));
        });
        s.on("GET", v + "deliveryMethods", r -> arr(st.d.shippingServices, x -> o("id", x.id, "name", x.name, "description", x.description, "price", x.price)));

        // ---- catalogue ----
        s.on("GET", v + "brands", r -> {
            String ids = r.q("id");
            // exclusive=1 keeps the exclusive brands, categoryId the brands with products in those categories.
            boolean exclusive = List.of("1", "true").contains(r.q("exclusive", ""));
            List<String> cats = list(r.q("categoryid", r.q("categoryId")));
            List<Brand> bs = st.d.brands.stream().filter(b -> ids == null || list(ids).contains(String.valueOf(b.id))).filter(b -> !exclusive || b.exclusive)
                    .filter(b -> cats.isEmpty() || st.d.products.stream().anyMatch(p -> p.brandId == b.id && st.categoryPath(p).stream().anyMatch(c -> cats.contains(String.valueOf(c.id)))))
                    .collect(Collectors.toList());
            return page(bs.stream().map(st::brandJson).collect(Collectors.toList()), r.qInt("page", 1), r.qInt("pageSize", 60));
        });
        s.on("GET", v + "brands/{id}", r -> {
            Brand b = st.brand(r.pInt("id"));
            if (b == null) throw new ApiError(404, "Brand " + r.p.get("id") + " not found");
            return st.brandJson(b);
        });
        s.on("GET", v + "categories", r -> arr(st.d.categories, st::categoryJson));
        s.on("GET", v + "categories/top", r -> arr(st.d.categories.stream().filter(c -> c.parentId == 0).collect(Collectors.toList()), st::categoryJson));
        s.on("GET", v + "categories/{id}", r -> {
            Category c = st.category(r.pInt("id"));
            if (c == null) throw new ApiError(404, "Category " + r.p.get("id") + " not found");
            return st.categoryJson(c);
        });
        s.on("GET", v + "categories/{id}/children", r -> {
            int id = r.pInt("id");
            if (st.category(id) == null) throw new ApiError(404, "Category " + id + " not found");
            return arr(st.d.categories.stream().filter(c -> c.parentId == id).collect(Collectors.toList()), st::categoryJson);
        });
        s.on("GET", v + "merchants", r -> arr(st.d.merchants, st::merchantJson));
        s.on("GET", v + "merchants/{id}", r -> {
            Store.Merchant m = st.merchant(r.pInt("id"));
            if (m == null) throw new ApiError(404, "Merchant " + r.p.get("id") + " not found");
            return st.merchantJson(m);
        });
        s.on("GET", v + "merchants/{id}/locations", r -> merchantLocations(st, r.pInt("id")));
        s.on("GET", v + "merchantsLocations/{id}", r -> merchantLocations(st, r.pInt("id")));
        s.on("GET", v + "merchantsLocations", r -> {
            JsonArray a = new JsonArray();
            for (Store.Merchant m : st.d.merchants) a.addAll(merchantLocations(st, m.id));
            return a;
        });
        s.on("GET", v + "sizeScales", r -> {
            int cat = r.qInt("categoryId", 0);
            List<Integer> used = st.d.products.stream().filter(p -> cat == 0 || inCategory(st, p, cat)).map(p -> p.scale).distinct().collect(Collectors.toList());
            return arr(st.d.sizeScales.stream().filter(x -> used.contains(x.id)).collect(Collectors.toList()), x -> o("sizeScaleId", x.id, "description", x.name,
                    "abbreviation", x.name, "maps", new JsonArray(), "isDefault", true, "categoryId", cat,
                    "definitions", arr(x.sizes, z -> o("id", z.id, "description", z.name, "position", z.id))));
        });
        s.on("GET", v + "products/{id}", r -> st.productJson(st.product(r.pInt("id"))));
        s.on("GET", v + "products/{id}/variantsMeasurements", r -> { st.product(r.pInt("id")); return new JsonArray(); });
        s.on("GET", v + "products/{id}/fittings", r -> { st.product(r.pInt("id")); return new JsonArray(); });
        s.on("GET", v + "products/{id}/outfits", r -> { st.product(r.pInt("id")); return new JsonArray(); });
        s.on("GET", v + "products/{id}/sizeGuides", r -> { Product p = st.product(r.pInt("id"));
            return sizeGuides(st, g -> (g.categoryId == p.categoryId || inCategory(st, p, g.categoryId)) && (g.brandId == 0 || g.brandId == p.brandId)); });
        s.on("GET", v + "sizeGuides", r -> sizeGuides(st, g -> (r.q("categoryIds") == null || list(r.q("categoryIds")).contains(String.valueOf(g.categoryId)))
                && (r.q("brandIds") == null || g.brandId == 0 || list(r.q("brandIds")).contains(String.valueOf(g.brandId)))));
        s.on("GET", v + "products/{id}/variations", r -> { st.product(r.pInt("id")); return new JsonArray(); });
        s.on("GET", v + "products/{id}/attributes", r -> {
            Product p = st.product(r.pInt("id"));
            List<String> names = List.of("Color:" + p.color, "Season:" + p.season, "MadeIn:" + p.madeIn);
            return arr(names, x -> o("id", names.indexOf(x) + 1, "name", x.split(":")[0], "values", arr(List.of(x.split(":")[1]), y -> o("id", names.indexOf(x) + 1, "value", y))));
        });
        s.on("GET", v + "productSummaries", r -> {
            JsonArray a = new JsonArray();
            for (String id : list(r.q("ids"))) a.add(st.summaryJson(st.product(parse(id))));
            return a;
        });

        // ---- search ----
        s.on("GET", v + "search/products", r -> Search.search(st, r));
        s.on("GET", v + "search/products/facets", r -> Search.facets(st, st.d.products));
        s.on("GET", v + "search/suggestions", r -> Search.suggestions(st, r.q("query", r.q("searchTerms", r.q("searchterms", ""))), Search.departments(r)));
        s.on("GET", v + "search/didYouMean", r -> Search.didYouMean(st, r.q("searchTerms", r.q("searchterms", "")), Search.departments(r)));
        s.on("GET", v + "search/stopwords", r -> new JsonArray());
        s.on("GET", v + "search/percolations", r -> o("searchTerms", r.q("searchTerms"), "percolations", new JsonArray()));
        s.on("GET", v + "sets/{id}", r -> {
            Category c = st.category(r.pInt("id"));
            if (c == null) throw new ApiError(404, "Set " + r.p.get("id") + " not found");
            return o("id", c.id, "name", c.name, "slug", c.name.toLowerCase(Locale.ROOT), "platformSetId", c.id, "setFilters", o("categories", Store.el(List.of(c.id))));
        });

        // ---- users ----
        s.on("GET", v + "users/me", r -> st.userJson(st.me(r)));
        s.on("GET", v + "users/{id}", r -> st.userJson(st.owned(r, parseL(r.p.get("id")))));
        s.on("GET", v + "guestUsers/{id}", r -> st.userJson(st.owned(r, parseL(r.p.get("id")))));
        s.on("POST", v + "guestUsers", r -> {
            JsonObject b = r.body == null || r.body.isBlank() ? new JsonObject() : r.obj();
            return st.userJson(st.newGuest(str(b, "countryCode")));
        });
        s.on("POST", v + "users", r -> {
            JsonObject b = r.obj();
            String email = str(b, "email"), pw = str(b, "password");
            if (email == null || !email.contains("@")) throw new ApiError(400, "A valid email is required");
            if (pw == null || pw.length() < 6) throw new ApiError(400, "Password must have at least 6 characters");
            if (st.userByEmail(email) != null) throw new ApiError(409, 6, "A user with this email already exists");
            User u = new User(); u.id = ++st.userSeq; u.email = email; u.password = pw; u.name = str(b, "name");
            u.countryCode = str(b, "countryCode"); u.gender = str(b, "gender");
            st.initUser(u);
            return new Resp(201, st.userJson(u));
        });
        s.on("PUT", v + "users/{id}", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            JsonObject b = r.obj();
            if (b.has("email")) { String e = str(b, "email"); if (e == null || !e.contains("@")) throw new ApiError(400, "Invalid email"); u.email = e; }
            if (b.has("name")) u.name = str(b, "name");
            if (b.has("gender")) u.gender = str(b, "gender");
            if (b.has("countryCode")) u.countryCode = str(b, "countryCode");
            return null;
        });
        s.on("POST", v + "users/{id}/password-change", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            JsonObject b = r.obj();
            if (!String.valueOf(u.password).equals(str(b, "oldPassword"))) throw new ApiError(400, "Old password does not match");
            String np = str(b, "newPassword");
            if (np == null || np.length() < 6) throw new ApiError(400, "New password too short");
            u.password = np;
            return null;
        });
        // Only the presence of a username is checked: the user is not looked up and no recovery
        // message goes anywhere, whereas a real password recovery would start a reset for that
        // account.
        s.on("POST", v + "users/password-recovery", r -> {
            String user = str(r.obj(), "username");
            if (user == null) throw new ApiError(400, "username is required");
            return null;
        });
        s.on("POST", v + "users/password-reset", r -> {
            JsonObject b = r.obj();
            User u = st.userByEmail(String.valueOf(str(b, "username")));
            if (u == null) throw new ApiError(404, "Unknown user");
            if (str(b, "password") == null) throw new ApiError(400, "password is required");
            u.password = str(b, "password");
            return null;
        });
        s.on("POST", v + "users/emailToken", r -> { r.obj(); return null; });
        s.on("POST", v + "oneTimePasswords", r -> {
            User u = st.userByEmail(String.valueOf(str(r.obj(), "username")));
            if (u == null) throw new ApiError(404, "Unknown user");
            st.outbox.put(u.email, String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000)));
            return null;
        });
        s.on("GET", v + "users/{id}/twoFactorProviders", r -> { st.owned(r, parseL(r.p.get("id"))); return new JsonArray(); });
        s.on("GET", v + "users/{id}/benefits", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            JsonArray all = arr(st.d.benefits, b -> o("id", b.id, "code", b.code, "benefitType", b.benefitType, "isActive", true));
            if (!u.guest) for (JsonObject b : OtherApis.accessBenefits(st, u)) all.add(b);
            for (Store.Benefit b : u.benefits) all.add(o("id", b.id, "code", b.code, "benefitType", b.benefitType, "isActive", true));
            return all;
        });
        s.on("GET", v + "guestUsers/{id}/benefits", r -> {
            st.owned(r, parseL(r.p.get("id")));
            return arr(st.d.benefits, b -> o("id", b.id, "code", b.code, "benefitType", b.benefitType, "isActive", true));
        });
        s.on("GET", v + "users/{id}/promocodes", r -> {
            st.owned(r, parseL(r.p.get("id")));
            return arr(st.d.promocodes, p -> o("code", p.code, "description", (int) p.percent + "% off", "isActive", true));
        });
        s.on("GET", v + "users/{id}/preferences", r -> st.owned(r, parseL(r.p.get("id"))).preferences);
        s.on("PUT", v + "users/{id}/preferences", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            JsonElement b = r.json();
            if (!b.isJsonArray()) throw new ApiError(400, "A list of preferences is required");
            u.preferences = b.getAsJsonArray();
            return null;
        });

        // ---- addresses ----
        s.on("GET", v + "users/{id}/addresses", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            return arr(u.addresses, a -> withDefaults(u, a));
        });
        s.on("GET", v + "users/{id}/addresses/{aid}", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            return withDefaults(u, st.addressOf(u, r.p.get("aid")));
        });
        s.on("POST", v + "users/{id}/addresses", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            JsonObject a = validAddress(r.obj());
            String id = UUID.randomUUID().toString();
            a.addProperty("id", id); a.addProperty("addressId", id);
            u.addresses.add(a);
            if (u.defShipping == null) u.defShipping = id;
            if (u.defBilling == null) u.defBilling = id;
            return new Resp(201, withDefaults(u, a));
        });
        s.on("PUT", v + "users/{id}/addresses/{aid}", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            JsonObject old = st.addressOf(u, r.p.get("aid"));
            JsonObject a = validAddress(r.obj());
            a.addProperty("id", r.p.get("aid")); a.addProperty("addressId", r.p.get("aid"));
            u.addresses.set(u.addresses.indexOf(old), a);
            return null;
        });
        s.on("DELETE", v + "users/{id}/addresses/{aid}", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            JsonObject a = st.addressOf(u, r.p.get("aid"));
            u.addresses.remove(a);
            if (r.p.get("aid").equals(u.defShipping)) u.defShipping = null;
            if (r.p.get("aid").equals(u.defBilling)) u.defBilling = null;
            return null;
        });
        for (String kind : new String[]{"shipping", "billing"}) {
            boolean ship = kind.equals("shipping");
            s.on("PUT", v + "users/{id}/addresses/" + kind + "/{aid}", r -> {
                User u = st.owned(r, parseL(r.p.get("id")));
                st.addressOf(u, r.p.get("aid"));
                if (ship) u.defShipping = r.p.get("aid"); else u.defBilling = r.p.get("aid");
                return null;
            });
            s.on("GET", v + "users/{id}/addresses/" + kind + "/current", r -> {
                User u = st.owned(r, parseL(r.p.get("id")));
                String aid = ship ? u.defShipping : u.defBilling;
                if (aid == null) throw new ApiError(404, "No current " + kind + " address");
                return withDefaults(u, st.addressOf(u, aid));
            });
            s.on("DELETE", v + "users/{id}/addresses/" + kind + "/current", r -> {
                User u = st.owned(r, parseL(r.p.get("id")));
                if (ship) u.defShipping = null; else u.defBilling = null;
                return null;
            });
        }

        // ---- bag ----
        s.on("GET", v + "bags/{id}", r -> st.bagJson(st.bag(r.p.get("id"))));
        s.on("GET", v + "bags/{id}/items/{itemId}", r -> st.lineJson(Store.line(st.bag(r.p.get("id")), r.pInt("itemId")), true));
        s.on("POST", v + "bags/{id}/items", r -> {
            Bag b = st.bag(r.p.get("id"));
            JsonObject j = r.obj();
            int pid = num(j, "productId", 0);
            if (pid == 0) throw new ApiError(400, "productId is required");
            Line l = st.addLine(b, pid, num(j, "merchantId", 0), num(j, "size", 0), num(j, "scale", 0), num(j, "quantity", 1), true);
            return new Resp(201, st.lineJson(l, true));
        });
        s.on("PATCH", v + "bags/{id}/items/{itemId}", r -> {
            Bag b = st.bag(r.p.get("id"));
            Line l = Store.line(b, r.pInt("itemId"));
            JsonObject j = r.obj();
            int q = num(j, "quantity", l.quantity), size = num(j, "size", l.size);
            if (q <= 0) throw new ApiError(400, "quantity must be positive");
            Product p = st.product(l.productId);
            if (!Store.contains(p.sizes, size)) throw new ApiError(400, "Size " + size + " does not exist");
            if (st.stockOf(p.id, size) < q) throw new ApiError(400, "Not enough stock");
            l.quantity = q; l.size = size;
            return null;
        });
        s.on("DELETE", v + "bags/{id}/items/{itemId}", r -> {
            Bag b = st.bag(r.p.get("id"));
            b.items.remove(Store.line(b, r.pInt("itemId")));
            return null;
        });
        s.on("PUT", v + "bags/{id}/promocodes", r -> {
            Bag b = st.bag(r.p.get("id"));
            JsonElement codes = r.obj().get("promoCodes");
            if (codes == null || !codes.isJsonArray()) throw new ApiError(400, "promoCodes list is required");
            JsonArray info = new JsonArray();
            b.promo = null;
            for (JsonElement c : codes.getAsJsonArray()) {
                String code = c.getAsString();
                boolean ok = st.promoPercent(code) > 0;
                if (ok && b.promo == null) b.promo = code;
                info.add(o("promoCode", code, "isValid", ok, "error", ok ? null : o("code", 400, "message", "Unknown promocode " + code)));
            }
            return o("promoCodesInformation", info);
        });
        s.on("POST", v + "bags/{id}/merge/{src}", r -> {
            Bag b = st.bag(r.p.get("id")), src = st.bag(r.p.get("src"));
            for (Line l : new ArrayList<>(src.items)) st.addLine(b, l.productId, l.merchantId, l.size, l.scale, l.quantity, false);
            src.items.clear();
            return new Resp(204, null);
        });

        // ---- wishlist ----
        s.on("GET", v + "wishlists/{id}", r -> st.wishlistJson(st.wishlist(r.p.get("id"))));
        s.on("GET", v + "wishlists/{id}/items/{itemId}", r -> st.lineJson(Store.line(st.wishlist(r.p.get("id")), r.pInt("itemId")), false));
        s.on("POST", v + "wishlists/{id}/items", r -> {
            Bag w = st.wishlist(r.p.get("id"));
            JsonObject j = r.obj();
            int pid = num(j, "productId", 0);
            if (pid == 0) throw new ApiError(400, "productId is required");
            int size = num(j, "size", 0);
            String variant = str(j, "variantId");
            if (size == 0 && variant != null && variant.contains("-")) size = parse(variant.substring(variant.lastIndexOf('-') + 1));
            for (Line l : w.items) if (l.productId == pid && l.size == size) return new Resp(201, st.lineJson(l, false));
            Line l = st.addLine(w, pid, num(j, "merchantId", 0), size, 0, num(j, "quantity", 1), false);
            return new Resp(201, st.lineJson(l, false));
        });
        s.on("PATCH", v + "wishlists/{id}/items/{itemId}", r -> {
            Line l = Store.line(st.wishlist(r.p.get("id")), r.pInt("itemId"));
            JsonObject j = r.obj();
            int q = num(j, "quantity", l.quantity), size = num(j, "size", l.size);
            if (q <= 0) throw new ApiError(400, "quantity must be positive");
            if (size != 0 && !Store.contains(st.product(l.productId).sizes, size)) throw new ApiError(400, "Size " + size + " does not exist");
            l.quantity = q; l.size = size;
            return null;
        });
        s.on("DELETE", v + "wishlists/{id}/items/{itemId}", r -> {
            Bag w = st.wishlist(r.p.get("id"));
            w.items.remove(Store.line(w, r.pInt("itemId")));
            return null;
        });
        s.on("POST", v + "wishlists/{id}/merge/{src}", r -> {
            Bag w = st.wishlist(r.p.get("id")), src = st.wishlist(r.p.get("src"));
            for (Line l : src.items) if (w.items.stream().noneMatch(x -> x.productId == l.productId && x.size == l.size)) st.addLine(w, l.productId, l.merchantId, l.size, l.scale, l.quantity, false);
            src.items.clear();
            return new Resp(204, null);
        });

        Checkouts.register(s, st, v);
    }

    /** Size guides of the data file that match, each scale's sizes mapped by their place in the scale. */
    static JsonArray sizeGuides(Store st, java.util.function.Predicate<Store.SizeGuide> match) {
        List<Store.SizeGuide> gs = st.d.sizeGuides == null ? List.of() : st.d.sizeGuides.stream().filter(match).collect(Collectors.toList());
        return arr(gs, g -> o("categoryId", g.categoryId, "brandId", g.brandId, "annotations", new JsonArray(), "maps", arr(Arrays.stream(g.scales).mapToObj(st::scale).collect(Collectors.toList()),
                sc -> o("sizeScaleId", sc.id, "description", sc.name, "abbreviation", sc.name, "maps", arr(sc.sizes, z -> o("description", z.name, "position", sc.sizes.indexOf(z) + 1))))));
    }

    static JsonObject tenant(Store st) { return o("id", st.d.tenant.id, "description", st.d.tenant.description); }
    static JsonArray options(Store st) { return arr(st.d.tenant.options, x -> o("id", x.id, "key", x.key, "value", x.value, "tenantId", st.d.tenant.id)); }

    /**
     * The rates are constants against the base currency, so converted prices never move, unlike
     * real exchange rates, which change over time; any currency outside these three is refused
     * with 400. For example, a value of 100 asked in GBP comes back as 85.0.
     */
    static double rate(String iso) {
        switch (iso.toUpperCase(Locale.ROOT)) {
            case "EUR": return 1.0;
            case "GBP": return 0.85;
            case "USD": return 1.1;
            default: throw new ApiError(400, "Unknown currency " + iso);
        }
    }

    static Country countryParam(Store st, String id) {
        Country c = id.matches("\\d+") ? st.country(Integer.parseInt(id)) : st.countryByCode(id);
        if (c == null) throw new ApiError(404, "Country " + id + " not found");
        return c;
    }

    static JsonArray merchantLocations(Store st, int merchantId) {
        Store.Merchant m = st.merchant(merchantId);
        if (m == null) throw new ApiError(404, "Merchant " + merchantId + " not found");
        JsonArray a = new JsonArray();
        // Every merchant gets a single location, with an id of ten times the merchant id and the
        // same coordinates whatever the merchant's address, where real merchant locations each
        // have their own position.
        a.add(o("id", m.id * 10, "merchantId", m.id, "name", m.name, "address", st.merchantJson(m).get("address"), "latitude", 38.7, "longitude", -9.1,
                "isCollectPoint", true, "businessDays", new JsonArray()));
        return a;
    }

    static boolean inCategory(Store st, Product p, int cat) {
        for (Category c : st.categoryPath(p)) if (c.id == cat) return true;
        return false;
    }

    static int parse(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { throw new ApiError(400, "Not a number: " + s); }
    }
    static long parseL(String s) {
        try { return Long.parseLong(s.trim()); } catch (RuntimeException e) { throw new ApiError(400, "Not a number: " + s); }
    }

    static JsonObject validAddress(JsonObject a) {
        for (String k : new String[]{"firstName", "lastName", "addressLine1", "zipCode"})
            if (str(a, k) == null || str(a, k).isBlank()) throw new ApiError(400, "Address field '" + k + "' is required");
        if (!a.has("country") || !a.get("country").isJsonObject()) throw new ApiError(400, "Address field 'country' is required");
        if (!a.has("city") || !a.get("city").isJsonObject()) throw new ApiError(400, "Address field 'city' is required");
        return a.deepCopy();
    }

    static JsonObject withDefaults(User u, JsonObject a) {
        JsonObject c = a.deepCopy();
        String id = a.get("id").getAsString();
        c.addProperty("isCurrentShipping", id.equals(u.defShipping));
        c.addProperty("isCurrentBilling", id.equals(u.defBilling));
        c.addProperty("isDefaultShippingAddress", id.equals(u.defShipping));
        c.addProperty("isDefaultBillingAddress", id.equals(u.defBilling));
        return c;
    }

}
