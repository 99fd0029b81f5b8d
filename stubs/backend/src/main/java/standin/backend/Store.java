// Stand-in backend for tests -- NOT the real service. In-memory state seeded from shop.json.
// Start: java -cp target/backend-standin-1.0.jar:gson-2.8.9.jar standin.backend.ShopServer
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Catalogue (read-only, from shop.json) plus mutable users, sessions, bags, wishlists, checkouts, orders. */
final class Store {
    static final String CURRENCY = "EUR";
    static final double TAX = 0.23;

    // ---- data file shape ----
    static final class Data {
        List<Currency> currencies; List<Country> countries; List<Continent> continents; Tenant tenant;
        List<Brand> brands; List<Category> categories; List<Merchant> merchants; List<Scale> sizeScales;
        List<Product> products; List<User> users; List<Ship> shippingServices; List<PayMethod> paymentMethods;
        List<Promo> promocodes; List<Feature> features; List<Content> contents; List<Benefit> benefits; List<SizeGuide> sizeGuides;
        JsonArray accessRewards;
        List<PastOrder> orders;
    }
    /** A past order of a user: its items and state as they stood {@code daysAgo} days before the run. */
    static final class PastOrder { String id, status; long userId; int daysAgo; List<Line> items; }
    static final class SizeGuide { int categoryId, brandId; int[] scales; }
    static final class Currency { int id; String name, isoCode, cultureCode; }
    static final class Country { int id, continentId; String name, alpha2Code, alpha3Code, culture, currency, region, zipCodeRegex; List<String> languages; List<State> states; Map<String, String> attributes; }
    static final class State { int id; String code, name; List<City> cities; }
    static final class City { int id; String name; }
    static final class Continent { int id; String name; }
    static final class Tenant { int id; String description; List<Option> options; }
    static final class Option { int id; String key, value; }
    static final class Brand { int id; String name, description; boolean exclusive; }
    static final class Category { int id, parentId; String name, gender; }
    static final class Merchant { int id, countryId; String name, code; }
    static final class Scale { int id; String name; List<Size> sizes; }
    static final class Size { int id; String name; }
    static final class Product { int id, brandId, categoryId, merchantId, scale; String name, description, color, season, madeIn; double price; Double salePrice; int[] sizes, stock; }
    static final class User { long id; String email, password, name, gender, countryCode; boolean guest; String bagId, wishlistId; List<JsonObject> addresses = new ArrayList<>(); String defShipping, defBilling; JsonArray preferences = new JsonArray(); List<Benefit> benefits = new ArrayList<>(); }
    static final class Ship { int id, minDays, maxDays; String name, description, type; double price; }
    static final class PayMethod { String id, code, description, type; }
    static final class Promo { String code; double percent; }
    static final class Benefit { String id, code, benefitType; }
    static final class Feature { String key; boolean active; }
    static final class Content { String code, spaceCode, contentTypeCode; JsonArray components; }

    // ---- mutable state ----
    static final class Session { String token, refresh; long userId; boolean guest, gateway; }
    static final class Line { int id, productId, merchantId, size, scale, quantity; String created; }
    static final class Bag { String id; long userId; final List<Line> items = new ArrayList<>(); String promo; }
    static final class Checkout {
        int id; long userId; String bagId, intentId, promo, orderId, currency = CURRENCY; JsonObject shipping, billing; Ship ship; JsonObject instrument;
        final List<Line> items = new ArrayList<>(); String status = "Opened", created, chargeId;
    }
    static final class Order { String id; int checkoutId; long userId; JsonObject json; }

    final Data d;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>(), refresh = new LinkedHashMap<>();
    final Map<String, Bag> bags = new LinkedHashMap<>(), wishlists = new LinkedHashMap<>();
    final Map<Integer, Checkout> checkouts = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Integer> stock = new LinkedHashMap<>(); // key productId*1000+size
    final List<Integer> recentlyViewed = new ArrayList<>();
    final List<JsonObject> subscriptions = new ArrayList<>();
    /** What the shop sent each email address last (its one-time password), as its mailbox would show it. */
    final Map<String, String> outbox = new LinkedHashMap<>();
    final List<String> imagesServed = new ArrayList<>();
    String baseUrl = "http://127.0.0.1";
    int seq = 1, checkoutSeq = 7000;
    long userSeq = 9000;

    private Store(Data d) {
        this.d = d;
        for (Product p : d.products) for (int i = 0; i < p.sizes.length; i++) stock.put(p.id * 1000 + p.sizes[i], p.stock[i]);
        for (User u : d.users) initUser(u);
    }

    static Store load() {
        try (InputStreamReader r = new InputStreamReader(Store.class.getResourceAsStream("/shop.json"), StandardCharsets.UTF_8)) {
            return new Store(ShopServer.GSON.fromJson(r, Data.class));
        } catch (Exception e) { throw new IllegalStateException("cannot read shop.json", e); }
    }

    // ---- users & sessions ----
    User initUser(User u) {
        if (u.addresses == null) u.addresses = new ArrayList<>();
        if (u.preferences == null) u.preferences = new JsonArray();
        Bag b = new Bag(); b.id = UUID.randomUUID().toString(); b.userId = u.id; bags.put(b.id, b); u.bagId = b.id;
        Bag w = new Bag(); w.id = UUID.randomUUID().toString(); w.userId = u.id; wishlists.put(w.id, w); u.wishlistId = w.id;
        users.put(u.id, u);
        return u;
    }

    User newGuest(String countryCode) {
        User u = new User(); u.id = ++userSeq; u.guest = true; u.countryCode = countryCode == null ? "PT" : countryCode; u.gender = "NotDefined";
        return initUser(u);
    }

    User userByEmail(String login) {
        for (User u : users.values()) if (!u.guest && u.email != null && (u.email.equalsIgnoreCase(login))) return u;
        return null;
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw new ShopServer.ApiError(404, "User " + id + " not found");
        return u;
    }

    Session session(String token) { return sessions.get(token); }

    /** Issues an unsigned JWT-shaped token whose payload carries the claims the app's Session reads. */
    Session issue(User u) {
        Session s = new Session(); s.userId = u.id; s.guest = u.guest;
        long now = Instant.now().getEpochSecond();
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", String.valueOf(u.id));
        claims.addProperty("exp", now + 3600);
        claims.addProperty("auth_time", now);
        claims.addProperty("client_uid", String.valueOf(u.id));
        claims.addProperty("client_tenantId", String.valueOf(d.tenant.id));
        claims.addProperty("jti", UUID.randomUUID().toString());
        if (u.guest) claims.addProperty("client_guest", String.valueOf(u.id));
        else claims.addProperty("idp", "idsrv");
        Base64.Encoder enc = Base64.getEncoder();
        s.token = enc.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".standin";
        s.refresh = UUID.randomUUID().toString();
        sessions.put(s.token, s); refresh.put(s.refresh, s);
        return s;
    }

    /** The user a request acts for: the token's user. */
    User me(ShopServer.Req r) { return user(r.need().userId); }

    /** Checks that the token's user may touch resources of user id. */
    User owned(ShopServer.Req r, long id) {
        User u = user(id);
        if (r.session != null && r.session.userId != id) throw new ShopServer.ApiError(403, "Token does not belong to user " + id);
        return u;
    }

    // ---- catalogue lookups ----
    Product product(int id) {
        for (Product p : d.products) if (p.id == id) return p;
        throw new ShopServer.ApiError(404, "Product " + id + " not found");
    }
    Brand brand(int id) { for (Brand b : d.brands) if (b.id == id) return b; return null; }
    Category category(int id) { for (Category c : d.categories) if (c.id == id) return c; return null; }
    Merchant merchant(int id) { for (Merchant m : d.merchants) if (m.id == id) return m; return null; }
    Scale scale(int id) { for (Scale s : d.sizeScales) if (s.id == id) return s; return null; }
    Country country(int id) { for (Country c : d.countries) if (c.id == id) return c; return null; }
    JsonObject continentJson(int id) { for (Continent c : d.continents) if (c.id == id) return o("id", c.id, "name", c.name); return null; }
    Country countryByCode(String code) { for (Country c : d.countries) if (c.alpha2Code.equalsIgnoreCase(code) || c.alpha3Code.equalsIgnoreCase(code)) return c; return null; }
    /** The CMS content with this code, in the given space and of the given type when those are asked for. */
    Content content(String code, String space, String type) {
        if (d.contents != null) for (Content c : d.contents)
            if (c.code.equals(code) && (space == null || space.equals(c.spaceCode)) && (type == null || type.equals(c.contentTypeCode))) return c;
        return null;
    }
    Currency currency(String iso) { for (Currency c : d.currencies) if (c.isoCode.equalsIgnoreCase(iso)) return c; return null; }
    String sizeName(Product p, int size) {
        Scale s = scale(p.scale);
        if (s != null) for (Size z : s.sizes) if (z.id == size) return z.name;
        return String.valueOf(size);
    }
    int stockOf(int productId, int size) { return stock.getOrDefault(productId * 1000 + size, 0); }
    int totalStock(Product p) { int t = 0; for (int s : p.sizes) t += stockOf(p.id, s); return t; }
    double unitPrice(Product p) { return p.salePrice != null ? p.salePrice : p.price; }
    String gender(Product p) {
        Category c = category(p.categoryId);
        while (c != null && c.gender == null && c.parentId != 0) c = category(c.parentId);
        return c == null || c.gender == null ? "Unisex" : c.gender;
    }
    List<Category> categoryPath(Product p) {
        List<Category> out = new ArrayList<>();
        for (Category c = category(p.categoryId); c != null; c = c.parentId == 0 ? null : category(c.parentId)) out.add(0, c);
        return out;
    }

    // ---- JSON builders ----
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }
    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) { JsonArray a = new JsonArray(); for (Object x : (Iterable<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(String.valueOf(v));
    }
    static double r2(double v) { return Math.round(v * 100.0) / 100.0; }
    static String now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(); }

    JsonObject currencyJson(Currency c) { return o("id", c.id, "name", c.name, "isoCode", c.isoCode, "cultureCode", c.cultureCode); }
    JsonObject countryJson(Country c) {
        return o("id", c.id, "name", c.name, "nativeName", c.name, "alpha2Code", c.alpha2Code, "alpha3Code", c.alpha3Code,
                "culture", c.culture, "currency", currencyJson(currency(c.currency)), "region", c.region, "subRegion", c.region, "continentId", c.continentId);
    }
    JsonObject stateJson(Country c, State s) { return o("id", s.id, "code", s.code, "name", s.name, "countryId", c.id); }
    JsonObject cityJson(Country c, State s, City ci) { return o("id", ci.id, "name", ci.name, "stateId", s.id, "countryId", c.id); }
    JsonObject brandJson(Brand b) { return b == null ? null : o("id", b.id, "name", b.name, "description", b.description, "isExclusive", b.exclusive); }
    JsonObject categoryJson(Category c) { return o("id", c.id, "name", c.name, "parentId", c.parentId, "gender", c.gender); }
    JsonObject merchantJson(Merchant m) {
        Country c = country(m.countryId);
        return o("id", m.id, "name", m.name, "code", m.code, "description", m.name + " (stand-in merchant)", "type", "Boutique",
                "address", o("firstName", m.name, "lastName", "", "addressLine1", "1 Main Street", "addressLine2", "", "addressLine3", "", "vatNumber", "",
                        "city", o("id", 0, "name", c.states.get(0).cities.get(0).name, "stateId", 0, "countryId", c.id), "country", countryJson(c), "zipCode", "1000-001",
                        "phone", "+000000000", "neighbourhood", "", "ddd", "", "customsClearanceCode", "", "identityDocument", "",
                        "continent", continentJson(c.continentId)),
                "genders", "Woman,Man", "visible", 1, "isOwnedByTenant", false, "images", new JsonArray());
    }

    JsonArray images(Product p) {
        JsonArray a = new JsonArray();
        int order = 1;
        for (String size : new String[]{"240", "480", "1000"}) {
            for (int n = 1; n <= 2; n++) a.add(o("order", n, "size", size, "url", baseUrl + "/images/p" + p.id + "_" + n + "_" + size + ".png"));
            order++;
        }
        return a;
    }

    JsonObject priceJson(double unit, double original, int qty) {
        double incl = unit * qty, orig = original * qty, excl = incl / (1 + TAX);
        return o("currencyIsoCode", CURRENCY, "priceInclTaxes", r2(incl), "priceExclTaxes", r2(excl),
                "discountInclTaxes", r2(orig - incl), "discountExclTaxes", r2((orig - incl) / (1 + TAX)),
                "discountRate", original == 0 ? 0 : r2((original - unit) / original * 100), "taxesRate", TAX * 100, "taxesValue", r2(incl - excl),
                "priceWithoutPromotion", r2(incl), "promotions", new JsonArray(), "tags", el(List.of("VAT")), "creditReward", 0);
    }
    JsonObject priceJson(Product p, int qty) { return priceJson(unitPrice(p), p.price, qty); }

    String tag(Product p) {
        if (totalStock(p) == 0) return "OutOfStock";
        return "AW26".equals(p.season) ? "NewSeason" : "NoTag";
    }

    JsonObject summaryJson(Product p) {
        JsonArray cats = new JsonArray();
        for (Category c : categoryPath(p)) cats.add(categoryJson(c));
        return o("id", p.id, "shortDescription", p.name, "gender", gender(p), "images", images(p), "merchantId", p.merchantId,
                "brand", brandJson(brand(p.brandId)), "quantity", totalStock(p), "tag", tag(p), "availableAt", el(List.of(p.merchantId)),
                "price", unitPrice(p), "priceWithoutDiscount", p.price,
                "prices", el(List.of(o("type", p.salePrice != null ? "Sale" : "FullPrice", "value", unitPrice(p)))),
                "currencyIsoCode", CURRENCY, "priceType", p.salePrice != null ? "Sale" : "FullPrice", "isExclusive", brand(p.brandId).exclusive,
                "labels", new JsonArray(), "categories", cats, "promotionPercentage", p.salePrice != null ? r2((1 - p.salePrice / p.price) * 100) : 0,
                "attributes", new JsonArray());
    }

    JsonArray variantAttributes(Product p, int size) {
        Scale s = scale(p.scale);
        JsonArray a = new JsonArray();
        a.add(o("type", "Size", "value", String.valueOf(size)));
        a.add(o("type", "SizeDescription", "value", sizeName(p, size)));
        a.add(o("type", "Scale", "value", String.valueOf(p.scale)));
        a.add(o("type", "ScaleDescription", "value", s == null ? "" : s.name));
        a.add(o("type", "ScaleAbbreviation", "value", s == null ? "" : s.name));
        return a;
    }

    static String variantId(Product p, int size) { return "v" + p.id + "-" + size; }

    JsonObject productJson(Product p) {
        JsonArray variants = new JsonArray();
        for (int size : p.sizes) {
            variants.add(o("id", variantId(p, size), "merchantId", p.merchantId, "attributes", variantAttributes(p, size),
                    "price", priceJson(p, 1), "quantity", stockOf(p.id, size), "availableAt", el(List.of(p.merchantId)),
                    "purchaseChannel", "AddToBag", "measurements", new JsonArray(), "promotions", new JsonArray()));
        }
        JsonArray cats = new JsonArray();
        for (Category c : categoryPath(p)) cats.add(categoryJson(c));
        return o("id", p.id, "shortDescription", p.name, "description", p.description, "brand", brandJson(brand(p.brandId)),
                "images", o("tag", "main", "images", images(p)), "gender", gender(p), "labels", new JsonArray(), "isCustomizable", false,
                "categories", cats, "variants", variants, "tag", tag(p), "isOnline", true, "isExclusive", brand(p.brandId).exclusive, "videos", new JsonArray(),
                "season", o("id", "AW26".equals(p.season) ? 2 : 1, "name", p.season), "measurements", new JsonArray(),
                "compositions", el(List.of(o("material", p.description.replaceAll(".*soft (\\w+).*", "$1"), "value", "100%"))),
                "brandStyleId", "ST" + p.id, "care", new JsonArray(), "colors", el(List.of(o("color", o("id", p.color.hashCode() & 0xff, "name", p.color), "tags", el(List.of("MainColor"))))),
                "hasParentProduct", false, "parentProductId", 0, "preferedMerchantId", p.merchantId,
                "preferedMerchant", o("merchantId", p.merchantId, "byAttribute", new JsonArray()),
                "madeIn", p.madeIn, "departmentId", "None", "associations", new JsonArray());
    }

    JsonObject userJson(User u) {
        return o("id", u.id, "bagId", u.bagId, "wishlistId", u.wishlistId, "countryCode", u.countryCode, "email", u.email,
                "username", u.email, "name", u.name, "gender", u.gender == null ? "NotDefined" : u.gender, "phoneNumber", null,
                "phoneNumberConfirmed", false, "receiveNewsletters", false, "segments", new JsonArray(), "twoFactorEnabled", false,
                "passwordless", false, "personalShopperId", 0, "isGuest", u.guest);
    }

    // ---- bag/wishlist/checkout ----
    Bag bag(String id) {
        Bag b = bags.get(id);
        if (b == null) throw new ShopServer.ApiError(404, "Bag " + id + " not found");
        return b;
    }
    Bag wishlist(String id) {
        Bag b = wishlists.get(id);
        if (b == null) throw new ShopServer.ApiError(404, "Wishlist " + id + " not found");
        return b;
    }
    static Line line(Bag b, int itemId) {
        for (Line l : b.items) if (l.id == itemId) return l;
        throw new ShopServer.ApiError(404, "Item " + itemId + " not found");
    }

    JsonObject lineJson(Line l, boolean bag) {
        Product p = product(l.productId);
        Brand b = brand(p.brandId);
        Merchant m = merchant(l.merchantId);
        JsonObject j = o("id", l.id, "productId", p.id, "productName", p.name, "productDescription", p.description, "merchantId", l.merchantId,
                "brandId", p.brandId, "brandName", b == null ? "" : b.name, "quantity", l.quantity, "isAvailable", stockOf(p.id, l.size) >= Math.max(1, l.quantity),
                "dateCreated", l.created, "images", o("images", images(p)), "attributes", l.size == 0 ? new JsonArray() : variantAttributes(p, l.size),
                "price", priceJson(p, 1));
        if (bag) {
            j.addProperty("merchantName", m == null ? "" : m.name);
            j.addProperty("variantId", variantId(p, l.size));
            j.addProperty("customAttributes", "");
            j.add("summary", o("subTotalOriginalAmount", r2(p.price * l.quantity), "subTotalAmount", r2(unitPrice(p) * l.quantity), "grandTotal", r2(unitPrice(p) * l.quantity)));
            j.add("fulfillmentInfo", o("isPreOrder", false, "fulfillmentDate", null));
        }
        return j;
    }

    double promoPercent(String code) {
        if (code == null) return 0;
        for (Promo p : d.promocodes) if (p.code.equalsIgnoreCase(code)) return p.percent;
        return 0;
    }

    JsonObject bagJson(Bag b) {
        JsonArray items = new JsonArray();
        double sub = 0, orig = 0; int count = 0; boolean unavailable = false;
        for (Line l : b.items) {
            Product p = product(l.productId);
            items.add(lineJson(l, true));
            boolean ok = stockOf(p.id, l.size) >= l.quantity;
            if (!ok) { unavailable = true; continue; }
            sub += unitPrice(p) * l.quantity; orig += p.price * l.quantity; count += l.quantity;
        }
        double promo = sub * promoPercent(b.promo) / 100, total = sub - promo;
        return o("id", b.id, "userId", b.userId, "count", count, "items", items, "hadUnavailableItems", unavailable, "promocode", b.promo,
                "bagSummary", o("currency", CURRENCY, "subTotalOriginalAmount", r2(orig), "subTotalAmount", r2(sub), "subTotalAmountExclTaxes", r2(sub / (1 + TAX)),
                        "totalDiscount", r2(orig - sub + promo), "totalShippingFee", 0, "totalTaxes", r2(total - total / (1 + TAX)), "totalDomesticTaxes", 0,
                        "grandTotal", r2(total), "dateCreated", now()));
    }

    JsonObject wishlistJson(Bag w) {
        JsonArray items = new JsonArray();
        for (Line l : w.items) items.add(lineJson(l, false));
        return o("id", w.id, "userId", w.userId, "count", w.items.size(), "items", items);
    }

    Line addLine(Bag b, int productId, int merchantId, int size, int scale, int qty, boolean checkStock) {
        Product p = product(productId);
        if (qty <= 0) throw new ShopServer.ApiError(400, "quantity must be positive");
        if (size != 0 && !contains(p.sizes, size)) throw new ShopServer.ApiError(400, "Size " + size + " does not exist for product " + productId);
        if (checkStock && size == 0) throw new ShopServer.ApiError(400, "A size is required");
        for (Line l : b.items) {
            if (l.productId == productId && l.size == size) {
                if (checkStock && stockOf(productId, size) < l.quantity + qty) throw new ShopServer.ApiError(400, "Not enough stock for product " + productId + " size " + size);
                l.quantity += qty;
                return l;
            }
        }
        if (checkStock && stockOf(productId, size) < qty) throw new ShopServer.ApiError(400, "Not enough stock for product " + productId + " size " + size);
        Line l = new Line();
        l.id = seq++; l.productId = productId; l.merchantId = merchantId > 0 ? merchantId : p.merchantId; l.size = size; l.scale = scale > 0 ? scale : p.scale;
        l.quantity = qty; l.created = now();
        b.items.add(l);
        return l;
    }

    static boolean contains(int[] a, int v) { for (int x : a) if (x == v) return true; return false; }

    JsonObject addressOf(User u, String id) {
        for (JsonObject a : u.addresses) if (id.equals(a.get("id").getAsString())) return a;
        throw new ShopServer.ApiError(404, "Address " + id + " not found");
    }

    JsonObject checkoutJson(Checkout c) {
        JsonArray items = new JsonArray();
        double sub = 0, orig = 0; int qty = 0;
        for (Line l : c.items) {
            Product p = product(l.productId);
            JsonObject j = lineJson(l, true);
            j.addProperty("checkoutOrderId", c.id);
            j.addProperty("status", stockOf(p.id, l.size) >= l.quantity || c.orderId != null ? "Available" : "NoStock");
            j.add("price", priceJson(p, 1));
            items.add(j);
            sub += unitPrice(p) * l.quantity; orig += p.price * l.quantity; qty += l.quantity;
        }
        double ship = c.ship == null ? 0 : c.ship.price, promo = r2(sub * promoPercent(c.promo) / 100), total = sub - promo + ship;
        JsonArray merchants = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (Line l : c.items) {
            if (seen.contains(l.merchantId)) continue;
            seen.add(l.merchantId);
            Merchant m = merchant(l.merchantId);
            merchants.add(o("merchantId", l.merchantId, "merchantName", m == null ? "" : m.name, "salesTax", 0, "shipping", c.ship == null ? null : shipJson(c.ship, seen)));
        }
        User u = user(c.userId);
        Country country = u.countryCode == null ? null : countryByCode(u.countryCode);
        return o("id", c.id, "userId", c.userId, "countryId", country == null ? 165 : country.id, "currency", c.currency, "locale", "en-US", "totalQuantity", qty,
                "merchantLocationId", 0, "createdDate", c.created, "updatedDate", now(), "status", c.status, "shippingAddress", c.shipping, "billingAddress", c.billing,
                "items", items, "checkoutOrderMerchants", merchants, "subTotalAmount", r2(sub), "subTotalOriginalAmount", r2(orig), "totalDiscount", r2(orig - sub + promo),
                "totalShippingFee", r2(ship), "totalTaxes", r2(total - total / (1 + TAX)), "grandTotal", r2(total), "promocode", c.promo, "customerType", "Normal",
                "orderId", c.orderId == null ? "" : c.orderId, "subTotalAmountExclTaxes", r2(sub / (1 + TAX)), "totalDomesticTaxes", 0, "hadUnavailableItems", false,
                "paymentIntentId", c.intentId, "shippingMode", "ByMerchant", "totalCreditReward", 0);
    }

    JsonObject shipJson(Ship s, List<Integer> merchants) {
        Instant now = Instant.now();
        return o("currency", CURRENCY, "discount", 0, "shippingWithoutCapped", s.price, "baseFlatRate", s.price, "price", s.price,
                "merchants", el(merchants), "shippingCostType", "FlatRateOrder",
                "shippingService", o("id", s.id, "name", s.name, "description", s.description, "type", s.type,
                        "minEstimatedDeliveryHour", s.minDays * 24.0, "maxEstimatedDeliveryHour", s.maxDays * 24.0,
                        "minEstimatedDeliveryDate", now.plus(s.minDays, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString(),
                        "maxEstimatedDeliveryDate", now.plus(s.maxDays, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString(),
                        "trackingCodes", new JsonArray(), "isMultiLeg", false));
    }
}
