// Stand-in backend for tests -- NOT the real service. Identity, payments (never charges anything), content, marketing, images, GraphQL.
// Start: java -cp target/backend-standin-1.0.jar:gson-2.8.9.jar standin.backend.ShopServer
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.backend.ShopServer.ApiError;
import standin.backend.ShopServer.Resp;
import standin.backend.Store.Checkout;
import standin.backend.Store.Country;
import standin.backend.Store.Product;
import standin.backend.Store.Session;
import standin.backend.Store.User;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static standin.backend.CommerceApi.arr;
import static standin.backend.CommerceApi.list;
import static standin.backend.CommerceApi.num;
import static standin.backend.CommerceApi.page;
import static standin.backend.CommerceApi.parseL;
import static standin.backend.CommerceApi.str;
import static standin.backend.Store.o;

/**
 * Registers HTTP handlers on the given ShopServer for token issue and revocation, payment methods
 * and saved cards, country and content lookups, marketing recommendations, subscriptions and
 * tracking, generated images, link resolution and GraphQL. Each handler reads or changes the
 * shared Store: its sessions and refresh tokens, checkouts, orders, subscriptions and recently
 * viewed list. Several routes answer with fixed or empty data rather than Store state: credits are
 * always "0", credit movements and recently viewed brands and categories are always empty pages, a
 * transaction lookup always gives 404, and cancelling a matching charge always gives 409. The
 * static helpers build the JSON for these routes, and Png draws each requested image as a single
 * colour derived from its name.
 */
final class OtherApis {
    private OtherApis() {}

    static void register(ShopServer s, Store st) {
        // ---- identity (base {url}/ or {url}/auth/) ----
        ShopServer.Handler token = r -> {
            Map<String, String> f = r.form();
            String grant = f.getOrDefault("grant_type", f.get("grantType"));
            if (grant == null) throw new ApiError(400, "grant_type is required");
            User u;
            switch (grant) {
                case "GuestUser": case "client_credentials": case "guest_user": {
                    String gid = f.get("GuestUserId");
                    User g = gid == null || gid.isEmpty() ? null : st.users.get(parseL(gid));
                    u = g != null && g.guest ? g : st.newGuest(null);
                    break;
                }
                case "password": {
                    u = st.userByEmail(String.valueOf(f.get("username")));
                    if (u == null || !String.valueOf(u.password).equals(f.get("password"))) throw new ApiError(400, "Invalid username or password");
                    break;
                }
                case "urn:ietf:params:oauth:grant-type:otp": {
                    u = st.userByEmail(String.valueOf(f.get("username")));
                    String code = u == null ? null : st.outbox.get(u.email);
                    if (code == null || code.length() != 6 || !code.equals(f.get("assertion"))) throw new ApiError(400, "Invalid one-time password");
                    st.outbox.remove(u.email);
                    break;
                }
                case "refresh_token": {
                    Session old = st.refresh.remove(String.valueOf(f.getOrDefault("refresh_token", f.get("refreshToken"))));
                    if (old == null) throw new ApiError(400, "Unknown refresh_token");
                    st.sessions.remove(old.token);
                    u = st.user(old.userId);
                    break;
                }
                default: throw new ApiError(400, "unsupported_grant_type " + grant);
            }
            Session ses = st.issue(u);
            return o("access_token", ses.token, "refresh_token", ses.refresh, "token_type", "Bearer", "expires_in", 3600, "scope", f.getOrDefault("scope", ""));
        };
        s.on("POST", "/connect/token", token);
        // The mainland gateway (appservice's ApiClient) posts camelCase JSON; its tokens get the gateway's answer shapes.
        s.on("POST", "/v1/connect/token", r -> {
            JsonObject t = (JsonObject) token.handle(r);
            st.session(t.get("access_token").getAsString()).gateway = true;
            return t;
        });
        s.on("GET", "/connect/userinfo", r -> {
            Session ses = r.need();
            return o("sub", String.valueOf(ses.userId), "tenantId", String.valueOf(st.d.tenant.id), "uuid", new UUID(0, ses.userId).toString());
        });
        s.on("POST", "/connect/revocation", r -> {
            String tok = r.form().get("token");
            if (tok == null) throw new ApiError(400, "token is required");
            Session ses = st.sessions.remove(tok);
            if (ses == null) ses = st.refresh.remove(tok);
            if (ses != null) { st.sessions.remove(ses.token); st.refresh.remove(ses.refresh); }
            return new Resp(200, "");
        });
        s.on("DELETE", "/v1/iga/mgt/users/{id}/tokens", r -> {
            long id = st.owned(r, parseL(r.p.get("id"))).id;
            st.sessions.values().removeIf(x -> x.userId == id);
            st.refresh.values().removeIf(x -> x.userId == id);
            return null;
        });

        // ---- payments API (base {url}/v1/, shares the commerce prefix without clashes) ----
        String v = "/v1/";
        s.on("GET", v + "payments/methods", r -> arr(st.d.paymentMethods, m -> o("id", m.id, "code", m.code, "description", m.description,
                "type", m.type != null ? m.type : "CreditCard".equals(m.code) ? "CreditCard" : "LocalPayment", "min", 0, "max", 100000,
                "paymentOptions", "CreditCard".equals(m.code) ? Store.el(List.of("Visa", "MasterCard")) : new JsonArray())));
        s.on("GET", v + "payments/cardType", r -> {
            String pre = r.q("cardNumberPrefix", "");
            if (!pre.matches("\\d{1,19}")) throw new ApiError(400, "cardNumberPrefix must be digits");
            String code = pre.startsWith("4") ? "VISA" : pre.startsWith("5") ? "MC" : pre.startsWith("3") ? "AMEX" : "Unknown";
            return o("id", code.toLowerCase(Locale.ROOT), "code", code, "description", code);
        });
        s.on("POST", v + "payments/intents/{intent}/instruments", r -> {
            Checkout c = Checkouts.byIntent(st, r.p.get("intent"));
            Checkouts.open(c);
            JsonObject j = r.obj();
            String method = str(j, "method");
            if (method == null || method.isEmpty()) throw new ApiError(400, "method is required");
            if (st.d.paymentMethods.stream().noneMatch(m -> m.code.equalsIgnoreCase(method) || m.id.equals(method))) throw new ApiError(400, "Unknown payment method " + method);
            j.addProperty("standinId", UUID.randomUUID().toString());
            c.instrument = j;
            return new Resp(201, "");
        });
        s.on("POST", v + "payments/intents/{intent}/charges/{id}/cancel", r -> {
            Checkout c = Checkouts.byIntent(st, r.p.get("intent"));
            if (!r.p.get("id").equals(c.chargeId)) throw new ApiError(404, "Charge not found");
            throw new ApiError(409, "Charge already completed; the stand-in backend settles charges immediately");
        });
        s.on("GET", v + "users/{id}/tokens", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            JsonArray a = new JsonArray();
            for (Checkout c : st.checkouts.values())
                if (c.userId == u.id && c.instrument != null && c.orderId != null && "CreditCard".equalsIgnoreCase(str(c.instrument, "method"))
                        && (!c.instrument.has("createToken") || c.instrument.get("createToken").getAsBoolean())) {
                    JsonObject card = c.instrument.has("data") && c.instrument.get("data").isJsonObject() ? c.instrument.getAsJsonObject("data") : new JsonObject();
                    String number = str(card, "cardNumber") == null ? "" : str(card, "cardNumber");
                    String option = str(c.instrument, "option");
                    String methodId = st.d.paymentMethods.stream().filter(m -> m.code.equalsIgnoreCase(option)).map(m -> m.id).findFirst().orElse("pm-card");
                    a.add(o("id", c.instrument.get("standinId"), "userId", String.valueOf(u.id), "paymentMethodId", methodId, "paymentOption", option,
                            "cardLast4Numbers", number.substring(Math.max(0, number.length() - 4)), "holderName", str(card, "cardHolderName") == null ? u.name : str(card, "cardHolderName"),
                            "expiryMonth", num(card, "cardExpiryMonth", 0), "expiryYear", num(card, "cardExpiryYear", 0), "tokenExpired", Checkouts.expired(card), "createdDate", c.created,
                            "forceCvvRequest", false));
                }
            return a;
        });
        s.on("DELETE", v + "users/{id}/tokens/{tokenId}", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            for (Checkout c : st.checkouts.values())
                if (c.userId == u.id && c.instrument != null && r.p.get("tokenId").equals(str(c.instrument, "standinId"))) { c.instrument.addProperty("method", "Deleted"); return null; }
            throw new ApiError(404, "Token not found");
        });
        s.on("GET", v + "users/{id}/credits", r -> { st.owned(r, parseL(r.p.get("id"))); return Store.el(List.of(o("currency", Store.CURRENCY, "value", "0"))); });
        s.on("GET", v + "users/{id}/creditMovements", r -> { st.owned(r, parseL(r.p.get("id"))); return page(new ArrayList<JsonObject>(), r.qInt("page", 1), r.qInt("pageSize", 20)); });
        s.on("GET", v + "transactions/{id}", r -> { throw new ApiError(404, "Transaction " + r.p.get("id") + " not found"); });

        // ---- content API (base {url}/content/) ----
        String c = "/content/";
        s.on("GET", c + "countryProperties", r -> {
            int cid = r.qInt("countryId", 0);
            return arr(st.d.countries.stream().filter(x -> cid == 0 || x.id == cid).collect(Collectors.toList()), x -> countryProperty(st, x));
        });
        s.on("GET", c + "countryProperties/{countryId}/default", r -> countryProperty(st, CommerceApi.countryParam(st, r.p.get("countryId"))));
        s.on("GET", c + "countryProperties/{id}/languages", r -> {
            Country x = CommerceApi.countryParam(st, r.p.get("id"));
            List<JsonObject> ls = x.languages.stream().map(l -> o("countryPropertyId", x.id, "id", x.id + "-" + l, "languageCulture", l)).collect(Collectors.toList());
            return page(ls, 1, Math.max(1, ls.size()));
        });
        s.on("GET", c + "countries/{iso}/zones", r -> {
            Country x = CommerceApi.countryParam(st, r.p.get("iso"));
            int type = r.qInt("zoneTypeId", 1);
            return arr(x.states, z -> o("id", z.id, "code", z.code, "name", z.name, "uuid", new UUID(x.id, z.id).toString(), "zoneTypeId", type));
        });
        s.on("GET", c + "search/contents", r -> {
            List<String> codes = list(r.q("codes"));
            if (codes.isEmpty()) throw new ApiError(400, "codes is required");
            String type = r.q("contentTypeCode", "widgets");
            List<JsonObject> entries = codes.stream().map(code -> {
                Store.Content k = st.content(code, r.q("spaceCode", null), r.q("contentTypeCode", null));
                JsonArray access = accessContent(st, code);
                if (access != null) { k = new Store.Content(); k.code = code; k.spaceCode = r.q("spaceCode", "mobile_app"); k.contentTypeCode = type; k.components = access; }
                return o("publicationId", UUID.nameUUIDFromBytes(code.getBytes()).toString(), "spaceCode", k == null ? r.q("spaceCode", "website") : k.spaceCode,
                    "contentTypeCode", k == null ? type : k.contentTypeCode, "environmentCode", r.q("environmentCode", "live"), "code", code,
                    "components", k == null || k.components == null ? new JsonArray() : withBase(st, k.components), "metadata", o("custom", new JsonObject()));
            }).collect(Collectors.toList());
            return page(entries, 1, Math.max(1, entries.size()));
        });
        s.on("GET", c + "routes", r -> {
            String url = r.q("url");
            if (url == null || url.isEmpty()) throw new ApiError(400, "url is required");
            String culture = r.q("culture", "en-US");
            JsonArray a = new JsonArray();
            String slug = url.replaceAll("^.*/", "").replaceAll("\\..*$", "").toLowerCase(Locale.ROOT);
            for (Store.Brand b : st.d.brands) if (slugOf(b.name).equals(slug)) a.add(route(url, culture, "designer", b.id, slug));
            for (Store.Category k : st.d.categories) if (slugOf(k.name).equals(slug)) a.add(route(url, culture, "category", k.id, slug));
            return a;
        });

        // ---- marketing API (base {url}/v1/marketing/) ----
        String m = "/v1/marketing/";
        s.on("GET", m + "recommendations/products", r -> {
            String pidS = r.q("productId", r.q("ProductId"));
            int how = r.qInt("howMany", r.qInt("HowMany", 10));
            Product base = pidS == null ? null : st.product(CommerceApi.parse(pidS));
            List<Product> ps = st.d.products.stream().filter(p -> base == null ? true : p.id != base.id && (p.categoryId == base.categoryId || p.brandId == base.brandId))
                    .limit(Math.max(0, how)).collect(Collectors.toList());
            JsonObject rec = o("id", r.q("strategyName", r.q("StrategyName", "default")), "products",
                    arr(ps, p -> o("product", o("id", String.valueOf(p.id)), "score", base == null ? 1.0 : (p.categoryId == base.categoryId ? 0.9 : 0.5))));
            JsonArray a = new JsonArray(); a.add(rec); return a;
        });
        s.on("GET", m + "recommendations/brands", r -> arr(st.d.brands, b -> o("id", b.id, "name", b.name, "brand", st.brandJson(b))));
        s.on("GET", m + "recentlyViewed/products", r -> {
            List<JsonObject> e = new ArrayList<>();
            for (int i = st.recentlyViewed.size() - 1; i >= 0; i--) e.add(o("productId", st.recentlyViewed.get(i), "lastVisitDate", Store.now()));
            return page(e, r.qInt("page", 1), r.qInt("pageSize", 20));
        });
        s.on("DELETE", m + "recentlyViewed/products/{id}", r -> {
            if (!st.recentlyViewed.remove(Integer.valueOf(r.pInt("id")))) throw new ApiError(404, "Not recently viewed");
            return null;
        });
        s.on("GET", m + "recentlyViewed/brands", r -> page(new ArrayList<JsonObject>(), r.qInt("page", 1), r.qInt("pageSize", 20)));
        s.on("GET", m + "recentlyViewed/categories", r -> page(new ArrayList<JsonObject>(), r.qInt("page", 1), r.qInt("pageSize", 20)));
        s.on("GET", m + "subscriptions", r -> {
            String cust = r.q("customerId");
            if (cust == null) throw new ApiError(400, "customerId is required");
            List<JsonObject> e = st.subscriptions.stream().filter(x -> cust.equals(str(x, "subscriberId"))).collect(Collectors.toList());
            return page(e, 1, Math.max(1, e.size()));
        });
        s.on("POST", m + "subscriptions", r -> {
            JsonObject j = r.obj();
            if (str(j, "subscriberId") == null || !j.has("topics")) throw new ApiError(400, "subscriberId and topics are required");
            j.addProperty("id", UUID.randomUUID().toString());
            for (JsonElement t : j.getAsJsonArray("topics")) {
                t.getAsJsonObject().addProperty("id", UUID.randomUUID().toString());
                if (t.getAsJsonObject().has("deliveryChannels")) for (JsonElement c2 : t.getAsJsonObject().getAsJsonArray("deliveryChannels")) c2.getAsJsonObject().addProperty("id", UUID.randomUUID().toString());
            }
            st.subscriptions.add(j);
            return new Resp(201, "");
        });
        s.on("PUT", m + "subscriptions/{id}", r -> {
            JsonObject j = r.obj();
            for (int i = 0; i < st.subscriptions.size(); i++) if (r.p.get("id").equals(str(st.subscriptions.get(i), "id"))) { j.addProperty("id", r.p.get("id")); st.subscriptions.set(i, j); return null; }
            throw new ApiError(404, "Subscription not found");
        });
        s.on("DELETE", m + "subscriptions/{id}/topics/{topic}/addresses/{rcp}", r -> {
            JsonObject sub = st.subscriptions.stream().filter(x -> r.p.get("id").equals(str(x, "id"))).findFirst().orElseThrow(() -> new ApiError(404, "Subscription not found"));
            JsonObject topic = null;
            for (JsonElement t : sub.getAsJsonArray("topics")) if (r.p.get("topic").equals(str(t.getAsJsonObject(), "id"))) topic = t.getAsJsonObject();
            if (topic == null || !topic.has("deliveryChannels")) throw new ApiError(404, "Topic not found");
            JsonArray channels = topic.getAsJsonArray("deliveryChannels");
            int before = channels.size();
            for (int i = before - 1; i >= 0; i--) if (r.p.get("rcp").equals(str(channels.get(i).getAsJsonObject(), "id"))) channels.remove(i);
            if (channels.size() == before) throw new ApiError(404, "Address not found");
            if (channels.size() == 0) sub.getAsJsonArray("topics").remove(topic);
            if (sub.getAsJsonArray("topics").size() == 0) st.subscriptions.remove(sub);
            return null;
        });
        s.on("GET", m + "subscriptionPackages", r -> arr(list(r.q("packageName", "default")), n -> o("id", n, "name", n, "packageTopics", Store.el(List.of(o("typeId", "Newsletter"))))));
        s.on("POST", m + "campaigns/{code}/activations", r -> {
            if (st.promoPercent(r.p.get("code")) == 0) throw new ApiError(404, "Campaign " + r.p.get("code") + " not found");
            return new Resp(204, null);
        });
        s.on("GET", m + "customers/{id}/spendLevelPrograms/FFACCESS", r -> {
            User u = st.owned(r, parseL(r.p.get("id")));
            if (u.guest) throw new ApiError(404, "Guests have no spend level programme");
            double spent = accessSpend(st, u);
            int i = accessLevel(spent), year = java.time.Year.now().getValue();
            return o("tier", "FFACCESS-" + ACCESS_LEVELS[i], "nextTier", i + 1 < ACCESS_LEVELS.length ? "FFACCESS-" + ACCESS_LEVELS[i + 1] : null,
                    "currentValue", Store.r2(spent), "minimumValue", ACCESS_MIN[i], "maximumValue", i + 1 < ACCESS_MIN.length ? ACCESS_MIN[i + 1] : ACCESS_MIN[i],
                    "potentialValue", 0, "startDate", year + "-01-01T00:00:00", "endDate", year + "-12-31T23:59:59",
                    "currencyCode", r.q("currencyCode", Store.CURRENCY), "status", "Active");
        });
        s.on("POST", m + "customers/{id}/spendLevelPrograms/FFACCESS", r -> { st.owned(r, parseL(r.p.get("id"))); return new Resp(204, null); });
        s.on("POST", m + "search/contextualMessages", r -> { r.obj(); return o("hits", new JsonArray(), "results", new JsonArray()); });
        ShopServer.Handler trackings = r -> {
            JsonObject j = r.obj();
            JsonElement pid = j.has("parameters") && j.get("parameters").isJsonObject() ? j.getAsJsonObject("parameters").get("productId") : null;
            if (pid != null && pid.isJsonPrimitive()) { int id = pid.getAsInt(); st.recentlyViewed.remove(Integer.valueOf(id)); st.recentlyViewed.add(id); }
            return new Resp(204, null);
        };
        s.on("POST", m + "trackings", trackings);
        // The OmniTracking SDK posts "trackings" relative to the bare API base it is given.
        s.on("POST", "/trackings", trackings);

        // ---- product images ----
        s.on("GET", "/images/{name}", r -> { st.imagesServed.add(r.p.get("name")); return new Resp(200, new Png(r.p.get("name"))); });

        // ---- e-mail link service (/pub/acc): a tracked link resolves to the link it carries in _ri_ ----
        s.on("GET", "/pub/acc", r -> {
            if (r.q("_ri_") == null) throw new ApiError(400, "_ri_ is required");
            return o("webLinkUrl", r.q("_ri_"));
        });

        // ---- GraphQL ----
        s.on("POST", "/marketplace-experience", r -> GraphQl.execute(st, r));
        s.on("POST", "/v1/alpha/wishlists/graphql", r -> GraphQl.execute(st, r));
    }

    /** Binary PNG output: a 30x40 image of one colour, its hue taken from the image's name (so each image shows as its own placeholder). */
    static final class Png {
        final byte[] bytes;

        Png(String name) {
            float hue = Math.floorMod(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).getLeastSignificantBits(), 360L) / 360f;
            BufferedImage image = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[30 * 40];
            Arrays.fill(pixels, Color.HSBtoRGB(hue, 0.6f, 0.8f)); // never near white, black or transparent
            image.setRGB(0, 0, 30, 40, pixels, 0, 30);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            bytes = out.toByteArray();
        }
    }

    /** A copy of shop.json's content whose stand-in image paths ("/images/...") are given on the port the stand-in runs on. */
    static JsonArray withBase(Store st, JsonArray components) {
        return ShopServer.GSON.fromJson(components.toString().replace("\"/images/", "\"" + st.baseUrl + "/images/"), JsonArray.class);
    }

    static String slugOf(String n) { return n.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""); }

    static JsonObject route(String url, String culture, String type, int id, String slug) {
        return o("name", type, "template", "{subfolder}/shopping/{seo}", "url", url, "culture", culture, "routeTags", new JsonArray(),
                "defaults", new JsonArray(), "context", Store.el(List.of(o("placeholder", "seo", "value", slug,
                        "slug", o("id", type + "-" + id, "version", 1, "type", type, "resourceId", String.valueOf(id), "value", slug, "culture", culture, "targetClientId", 10000, "isArchived", false)))));
    }

    /** The access rewards service (each level's rewards, dated to today) and its loyalty items, built from shop.json's accessRewards; null for other codes. */
    static JsonArray accessContent(Store st, String code) {
        if (st.d.accessRewards == null || !code.equals("access-rewards-service-v3") && !code.equals("loyalty-items")) return null;
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        String yearStart = today.getYear() + "-01-01T00:00:00", yearEnd = today.getYear() + "-12-31T23:59:59";
        String[][] levels = {{"Bronze", "bronzeAccessReward"}, {"Silver", "silverAccessReward"}, {"Gold", "goldAccessRewardV2"}, {"Platinum", "platinumAccessReward"}, {"PrivateClient", "privateClientAccessReward"}};
        JsonArray out = new JsonArray();
        if (code.equals("loyalty-items")) {
            JsonArray units = new JsonArray();
            for (JsonElement e : st.d.accessRewards) {
                JsonObject rw = e.getAsJsonObject();
                JsonArray tiers = new JsonArray();
                for (String t : rw.getAsJsonObject("tiers").keySet()) tiers.add(o("value", t.equals("PrivateClient") ? "private-client" : t.toLowerCase(Locale.ROOT)));
                units.add(o("name", "Reward Details " + str(rw, "title"), "fields", o("type", o("value", str(rw, "type")), "title", o("value", str(rw, "title")),
                        "descriptionActive", o("value", str(rw, "descriptionActive")), "descriptionInactive", o("value", str(rw, "descriptionInactive")),
                        "tiers", o("components", tiers), "placements", o("components", Store.el(List.of(o("value", "dashboardCurrentRewards")))), "extraFields", o("components", new JsonArray()))));
            }
            out.add(o("components", units));
            return out;
        }
        JsonObject levelsJson = new JsonObject();
        for (String[] level : levels) {
            JsonObject rewards = new JsonObject();
            for (JsonElement e : st.d.accessRewards) {
                JsonObject rw = e.getAsJsonObject(), at = rw.getAsJsonObject("tiers").getAsJsonObject(level[0]);
                if (at == null) continue;
                String start = yearStart, end = yearEnd;
                if (at.has("validNumberOfDays")) { start = today + "T00:00:00"; end = today.plusDays(at.get("validNumberOfDays").getAsInt()) + "T23:59:59"; }
                JsonObject fields = o("active", o("value", true), "startDate", o("utcDate", start), "endDate", o("utcDate", end));
                for (String f : at.keySet()) fields.add(f, o("value", at.get(f)));
                rewards.add(str(rw, "key"), o("customType", str(rw, "key"), "name", str(rw, "title"), "fields", fields));
            }
            levelsJson.add(level[1], o("fields", rewards));
        }
        out.add(o("customType", "serviceAccessRewardsV2", "fields", levelsJson));
        return out;
    }

    static final String[] ACCESS_LEVELS = {"Bronze", "Silver", "Gold", "Platinum"};
    static final int[] ACCESS_MIN = {0, 1000, 5000, 15000};

    /** What the registered user has spent on the orders the stand-in keeps, in its currency. */
    static double accessSpend(Store st, User u) {
        return st.orders.values().stream().filter(x -> x.userId == u.id).mapToDouble(x -> x.json.get("grandTotal").getAsDouble()).sum();
    }

    static int accessLevel(double spent) {
        int i = 0;
        while (i + 1 < ACCESS_MIN.length && spent >= ACCESS_MIN[i + 1]) i++;
        return i;
    }

    /** The registered user's access benefits: bronze as prospect (no order yet) or buyer, else the level's own. */
    static List<JsonObject> accessBenefits(Store st, User u) {
        double spent = accessSpend(st, u);
        String level = ACCESS_LEVELS[accessLevel(spent)].toLowerCase(Locale.ROOT);
        List<String> codes = level.equals("bronze") ? List.of("bronze-access", spent > 0 ? "bronze-buyer" : "bronze-prospect") : List.of(level + "-access");
        List<JsonObject> out = new ArrayList<>();
        for (String code : codes) out.add(o("id", "access-" + code, "code", code, "benefitType", "ff-access-experience", "isActive", true));
        return out;
    }

    static JsonObject countryProperty(Store st, Country x) {
        return o("id", x.id, "isDefault", true, "country", st.countryJson(x), "currency", st.currencyJson(st.currency(x.currency)), "structure", "/" + x.alpha2Code.toLowerCase(Locale.ROOT),
                "whitelistId", 0, "languageCulture", x.languages.get(0),
                "attributes", arr(x.attributes == null ? List.<Map.Entry<String, String>>of() : new ArrayList<>(x.attributes.entrySet()),
                        a -> o("key", a.getKey(), "value", a.getValue(), "type", "Country")));
    }}
