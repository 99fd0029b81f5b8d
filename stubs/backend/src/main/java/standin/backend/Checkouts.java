// Stand-in backend for tests -- NOT the real service. Checkout orders -> orders; no real payment is ever made.
// Start: java -cp target/backend-standin-1.0.jar:gson-2.8.9.jar standin.backend.ShopServer
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.backend.ShopServer.ApiError;
import standin.backend.ShopServer.Req;
import standin.backend.ShopServer.Resp;
import standin.backend.Store.Bag;
import standin.backend.Store.Checkout;
import standin.backend.Store.Line;
import standin.backend.Store.Order;
import standin.backend.Store.Product;
import standin.backend.Store.Ship;
import standin.backend.Store.User;

import java.time.Instant;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static standin.backend.CommerceApi.arr;
import static standin.backend.CommerceApi.num;
import static standin.backend.CommerceApi.str;
import static standin.backend.Store.o;

/**
 * Serves the checkout and order routes from the in-memory Store, with no payment provider behind
 * them. A charge only checks the checkout, moves stock, empties the paid lines from the bag and
 * records an order whose JSON is built here, then reports the charge as completed. The one refusal
 * it can give is a card whose expiry month has passed, where a real payment service would ask the
 * card's issuer to authorize the amount. Past orders from the data file are built the same way, so
 * listing and reading orders treat them alike.
 */
final class Checkouts {
    private Checkouts() {}

    static Checkout checkout(Store st, Req r, String key) {
        int id = r.pInt(key);
        Checkout c = st.checkouts.get(id);
        if (c == null) throw new ApiError(404, "Checkout order " + id + " not found");
        return c;
    }

    static Checkout byIntent(Store st, String intent) {
        for (Checkout c : st.checkouts.values()) if (c.intentId.equals(intent)) return c;
        throw new ApiError(404, "Payment intent " + intent + " not found");
    }

    static void open(Checkout c) {
        if (c.orderId != null) throw new ApiError(409, "Checkout order " + c.id + " is already paid (order " + c.orderId + ")");
    }

    static List<Integer> merchants(Checkout c) { return c.items.stream().map(l -> l.merchantId).distinct().collect(Collectors.toList()); }

    static void register(ShopServer s, Store st, String v) {
        s.on("POST", v + "bags/{id}/checkoutOrders", r -> {
            Bag b = st.bag(r.p.get("id"));
            User u = st.user(b.userId);
            JsonObject j = r.obj();
            if (b.items.isEmpty()) throw new ApiError(400, "The bag is empty");
            Checkout c = new Checkout();
            c.id = ++st.checkoutSeq; c.userId = u.id; c.bagId = b.id; c.intentId = UUID.randomUUID().toString(); c.created = Store.now(); c.promo = b.promo;
            // Charged in the currency the app shops in (its FF-Currency header), as the order is then paid.
            if (r.header("FF-Currency") != null) c.currency = r.header("FF-Currency");
            for (Line l : b.items) {
                if (st.stockOf(l.productId, l.size) < l.quantity) continue;
                Line x = new Line(); x.id = l.id; x.productId = l.productId; x.merchantId = l.merchantId; x.size = l.size; x.scale = l.scale; x.quantity = l.quantity; x.created = l.created;
                c.items.add(x);
            }
            if (c.items.isEmpty()) throw new ApiError(400, "No bag item is in stock");
            String sa = str(j, "shippingAddressId") != null ? str(j, "shippingAddressId") : u.defShipping;
            String ba = str(j, "billingAddressId") != null ? str(j, "billingAddressId") : u.defBilling;
            if (sa != null) c.shipping = st.addressOf(u, sa);
            if (ba != null) c.billing = st.addressOf(u, ba);
            c.ship = st.d.shippingServices.stream().min(java.util.Comparator.comparingDouble(x -> x.price)).orElse(null);
            st.checkouts.put(c.id, c);
            return new Resp(201, st.checkoutJson(c));
        });
        s.on("GET", v + "checkoutOrders/{id}", r -> st.checkoutJson(checkout(st, r, "id")));
        s.on("PATCH", v + "checkoutOrders/{id}", r -> {
            Checkout c = checkout(st, r, "id");
            open(c);
            JsonObject j = r.obj();
            if (j.has("shippingAddress") && j.get("shippingAddress").isJsonObject()) c.shipping = CommerceApi.validAddress(j.getAsJsonObject("shippingAddress"));
            if (j.has("billingAddress") && j.get("billingAddress").isJsonObject()) c.billing = CommerceApi.validAddress(j.getAsJsonObject("billingAddress"));
            return null;
        });
        s.on("GET", v + "checkoutOrders/{id}/shippingOptions", r -> {
            Checkout c = checkout(st, r, "id");
            return arr(st.d.shippingServices, x -> st.shipJson(x, merchants(c)));
        });
        s.on("PUT", v + "checkoutOrders/{id}/shippingOptions", r -> {
            Checkout c = checkout(st, r, "id");
            open(c);
            JsonElement b = r.json();
            if (!b.isJsonArray() || b.getAsJsonArray().size() == 0) throw new ApiError(400, "A non-empty list of shipping options is required");
            JsonObject opt = b.getAsJsonArray().get(0).getAsJsonObject();
            int sid = opt.has("shippingService") && opt.get("shippingService").isJsonObject() ? num(opt.getAsJsonObject("shippingService"), "id", -1) : -1;
            Ship found = st.d.shippingServices.stream().filter(x -> x.id == sid).findFirst().orElse(null);
            if (found == null) throw new ApiError(400, "Unknown shipping service " + sid);
            c.ship = found;
            return null;
        });
        s.on("GET", v + "checkoutOrders/{id}/deliveryBundles", r -> {
            Checkout c = checkout(st, r, "id");
            return arr(st.d.shippingServices, x -> o("id", "bundle-" + x.id, "name", x.name, "isSelected", c.ship != null && c.ship.id == x.id,
                    "price", x.price, "discount", 0, "finalPrice", x.price, "currency", Store.CURRENCY, "rank", x.id,
                    "itemsDeliveryOptions", arr(c.items, l -> o("itemId", l.id, "name", x.name, "deliveryWindow",
                            st.shipJson(x, merchants(c)).getAsJsonObject("shippingService")))));
        });
        s.on("PATCH", v + "checkoutOrders/{id}/deliveryBundles/{bundle}", r -> {
            Checkout c = checkout(st, r, "id");
            open(c);
            String bid = r.p.get("bundle");
            c.ship = st.d.shippingServices.stream().filter(x -> ("bundle-" + x.id).equals(bid)).findFirst()
                    .orElseThrow(() -> new ApiError(404, "Delivery bundle " + bid + " not found"));
            return null;
        });
        s.on("GET", v + "checkoutOrders/{id}/deliveryBundles/{bundle}/itemDeliveryProvisioning", r -> {
            Checkout c = checkout(st, r, "id");
            String bid = r.p.get("bundle");
            Ship x = st.d.shippingServices.stream().filter(y -> ("bundle-" + y.id).equals(bid)).findFirst()
                    .orElseThrow(() -> new ApiError(404, "Delivery bundle " + bid + " not found"));
            JsonObject w = st.shipJson(x, merchants(c)).getAsJsonObject("shippingService");
            return arr(c.items, l -> o("itemId", l.id, "serviceLevel", o("itemId", l.id, "description", x.type),
                    "provisioning", List.of(o("merchantId", l.merchantId, "merchantLocationId", l.merchantId, "quantity", l.quantity,
                            "deliveryDateEstimateMinimum", w.get("minEstimatedDeliveryDate"), "deliveryDateEstimateMaximum", w.get("maxEstimatedDeliveryDate"),
                            "deliveryDateEstimate", w.get("maxEstimatedDeliveryDate")))));
        });
        s.on("GET", v + "checkoutOrders/{id}/deliveryBundles/{bundle}/upgrades", r -> { checkout(st, r, "id"); return new JsonArray(); });
        s.on("PUT", v + "checkoutOrders/{id}/tags", r -> {
            checkout(st, r, "id");
            if (!r.json().isJsonArray()) throw new ApiError(400, "A list of tags is required");
            return null;
        });
        s.on("POST", v + "checkoutOrders/{id}/promocodes", r -> {
            Checkout c = checkout(st, r, "id");
            open(c);
            String code = r.q("code");
            if (code == null || code.isEmpty()) throw new ApiError(400, "code is required");
            // Refused as the app reads it: an error status whose first error carries the promo code error (180001, invalid).
            if (st.promoPercent(code) == 0) throw new ApiError(400, 180001, "Unknown promocode " + code);
            c.promo = code;
            return o("isValid", true, "errorCode", 0, "message", "Promocode " + code + " applied");
        });
        s.on("DELETE", v + "checkoutOrders/{id}/promocodes/{code}", r -> {
            Checkout c = checkout(st, r, "id");
            if (c.promo == null || !c.promo.equalsIgnoreCase(r.p.get("code"))) throw new ApiError(404, "Promocode not applied");
            c.promo = null;
            return null;
        });
        s.on("POST", v + "checkoutOrders/{id}/charges", r -> charge(st, checkout(st, r, "id"), r.obj()));
        s.on("GET", v + "checkoutOrders/{id}/charges/{chargeId}", r -> {
            Checkout c = checkout(st, r, "id");
            if (!r.p.get("chargeId").equals(c.chargeId)) throw new ApiError(404, "Charge " + r.p.get("chargeId") + " not found");
            return chargeJson(c, "", "");
        });
        s.on("PATCH", v + "payments/intents/{intent}/charges/{chargeId}", r -> {
            Checkout c = byIntent(st, r.p.get("intent"));
            if (!r.p.get("chargeId").equals(c.chargeId)) throw new ApiError(404, "Charge not found");
            if (!r.json().isJsonArray()) throw new ApiError(400, "A list of operations is required");
            return null;
        });

        // ---- orders ----
        s.on("GET", v + "orders/{id}", r -> {
            Order o = st.orders.get(r.p.get("id"));
            if (o == null) throw new ApiError(404, "Order " + r.p.get("id") + " not found");
            return o.json;
        });
        s.on("GET", v + "orders/{id}/returns", r -> {
            if (!st.orders.containsKey(r.p.get("id"))) throw new ApiError(404, "Order not found");
            return new JsonArray();
        });
        s.on("GET", v + "users/{id}/orders", r -> {
            User u = st.owned(r, CommerceApi.parseL(r.p.get("id")));
            List<JsonObject> list = new ArrayList<>();
            List<Order> mine = st.orders.values().stream().filter(o -> o.userId == u.id).collect(Collectors.toList());
            String wanted = r.q("orderStatuses");
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject j = mine.get(i).json;
                JsonArray items = j.getAsJsonArray("items");
                int m = items.size() == 0 ? 0 : items.get(0).getAsJsonObject().get("merchantId").getAsInt();
                String status = items.size() == 0 ? "Created" : items.get(0).getAsJsonObject().get("orderStatus").getAsString();
                if (wanted != null && !wanted.isEmpty() && !List.of(wanted.split(",\\s*")).contains(status)) continue;
                list.add(o("id", j.get("id"), "userId", u.id, "merchantId", m, "merchantName", st.merchant(m) == null ? "" : st.merchant(m).name,
                        "createdDate", j.get("createdDate"), "returnAvailable", true, "totalQuantity", j.get("totalQuantity"), "status", status));
            }
            return CommerceApi.page(list, r.qInt("page", 1), r.qInt("pageSize", 20));
        });
    }

    /** "Pays" a checkout: needs address, shipping option and a payment instrument; moves stock, creates the order, empties the bag. */
    static JsonObject charge(Store st, Checkout c, JsonObject req) {
        open(c);
        if (c.shipping == null) throw new ApiError(400, "A shipping address is required");
        if (c.ship == null) throw new ApiError(400, "A shipping option is required");
        if (c.instrument == null) throw new ApiError(400, "A payment instrument is required (POST payments/intents/{intentId}/instruments)");
        for (Line l : c.items) if (st.stockOf(l.productId, l.size) < l.quantity) throw new ApiError(400, "Product " + l.productId + " is out of stock");
        // The expired card is the only decline this stub produces, and it is decided from the
        // instrument's stored month and year alone; a real processor can also refuse a valid card,
        // for instance for lack of funds or a failed issuer check, and none of those outcomes can
        // happen here. The declined answer changes nothing: stock, bag and order stay as they
        // were, so the same checkout can be charged again.
        if (c.instrument.has("data") && c.instrument.get("data").isJsonObject() && expired(c.instrument.getAsJsonObject("data")))
            return o("id", UUID.randomUUID().toString(), "status", "Error", "redirectUrl", "", "returnUrl", "", "cancelUrl", "",
                    "confirmPaymentAction", o("type", "InitApp", "parameters", new JsonObject()),
                    "chargeInstruments", Store.el(List.of(o("id", c.instrument.get("standinId").getAsString(), "operationStatus", "Error", "declineCode", "InvalidCardDetails"))));
        for (Line l : c.items) st.stock.merge(l.productId * 1000 + l.size, -l.quantity, Integer::sum);
        JsonObject cj = st.checkoutJson(c);
        c.orderId = String.valueOf(1000000 + c.id * 7L);
        c.chargeId = UUID.randomUUID().toString();
        c.status = "Paid";
        Bag b = st.bags.get(c.bagId);
        if (b != null) {
            for (Line l : c.items) b.items.removeIf(x -> x.id == l.id);
            b.promo = null;
        }
        Order o = new Order();
        o.id = c.orderId; o.checkoutId = c.id; o.userId = c.userId;
        JsonArray items = new JsonArray();
        for (Line l : c.items) {
            Product p = st.product(l.productId);
            // One order item per unit, with its unit price (the app's order detail counts the items of a product and size).
            for (int k = 0; k < l.quantity; k++) items.add(o("id", l.id * 100 + k, "merchantId", l.merchantId, "merchantOrderId", c.id * 10 + l.merchantId % 10, "merchantOrderCode", c.orderId + "-" + l.merchantId,
                    "productId", p.id, "price", st.priceJson(p, 1), "quantity", 1, "isPreOrder", false, "orderStatus", "Created", "orderItemStatus", "None",
                    "isReturnAvailable", true, "creationChannel", "Catalog", "attributes", st.variantAttributes(p, l.size),
                    "productName", p.name, "brandName", st.brand(p.brandId).name, "images", o("images", st.images(p)),
                    "shippingService", st.shipJson(c.ship, merchants(c)).get("shippingService"),
                    "allocation", o("sellerId", String.valueOf(l.merchantId), "stockPointId", String.valueOf(l.merchantId), "sellerDisplayName", st.merchant(l.merchantId).name)));
        }
        o.json = o("id", o.id, "checkoutOrderId", c.id, "userId", c.userId, "totalQuantity", cj.get("totalQuantity"), "shippingAddress", c.shipping,
                "billingAddress", c.billing == null ? c.shipping : c.billing, "subTotalAmount", cj.get("subTotalAmount"), "totalDiscount", cj.get("totalDiscount"),
                "totalShippingFee", cj.get("totalShippingFee"), "totalTaxes", cj.get("totalTaxes"), "grandTotal", cj.get("grandTotal"), "currency", c.currency,
                "paymentId", c.chargeId, "createdDate", Store.now(), "updatedDate", Store.now(), "items", items, "promocode", c.promo, "credit", 0,
                "subTotalAmountExclTaxes", cj.get("subTotalAmountExclTaxes"), "totalDomesticTaxes", 0, "customerType", "Normal", "beautyProducts", new JsonArray());
        st.orders.put(o.id, o);
        // The returned charge is always Completed, with an empty redirect, so no step ever asks
        // the app for extra authentication, unlike a real card payment, which the issuer can send
        // to a challenge before it completes.
        return chargeJson(c, str(req, "returnUrl"), str(req, "cancelUrl"));
    }

    /** Builds the past orders of shop.json as charge() builds a new one, dated daysAgo days before now. */
    static void seedPastOrders(Store st) {
        if (st.d.orders == null) return;
        for (Store.PastOrder p : st.d.orders) {
            String date = Instant.now().minus(p.daysAgo, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
            JsonArray items = new JsonArray();
            double sub = 0;
            int qty = 0;
            for (Line l : p.items) {
                Product pr = st.product(l.productId);
                sub += st.unitPrice(pr) * l.quantity;
                qty += l.quantity;
                for (int k = 0; k < l.quantity; k++) items.add(o("id", l.id * 100 + k, "merchantId", l.merchantId, "merchantOrderId", Integer.parseInt(p.id) % 100000 * 10 + l.merchantId % 10,
                        "merchantOrderCode", p.id + "-" + l.merchantId, "productId", pr.id, "price", st.priceJson(pr, 1), "quantity", 1,
                        "isPreOrder", false, "orderStatus", p.status, "orderItemStatus", "None", "isReturnAvailable", "Delivered".equals(p.status),
                        "returnRestriction", "None", "creationChannel", "Catalog", "attributes", st.variantAttributes(pr, l.size), "productName", pr.name,
                        "brandName", st.brand(pr.brandId).name, "images", o("images", st.images(pr)),
                        "shippingService", st.shipJson(st.d.shippingServices.get(0), List.of(l.merchantId)).get("shippingService"),
                        "allocation", o("sellerId", String.valueOf(l.merchantId), "stockPointId", String.valueOf(l.merchantId), "sellerDisplayName", st.merchant(l.merchantId).name)));
            }
            Order o = new Order();
            o.id = p.id; o.userId = p.userId;
            o.json = o("id", p.id, "userId", p.userId, "totalQuantity", qty, "subTotalAmount", Store.r2(sub), "totalDiscount", 0, "totalShippingFee", 0,
                    "totalTaxes", Store.r2(sub - sub / (1 + Store.TAX)), "grandTotal", Store.r2(sub), "currency", Store.CURRENCY, "createdDate", date, "updatedDate", date,
                    "items", items, "credit", 0, "subTotalAmountExclTaxes", Store.r2(sub / (1 + Store.TAX)), "totalDomesticTaxes", 0, "customerType", "Normal",
                    "beautyProducts", new JsonArray());
            st.orders.put(o.id, o);
        }
    }

    /** A card whose expiry month (data.cardExpiryMonth/Year, as the app's instrument sends them) lies before the current month. */
    static boolean expired(JsonObject card) {
        int m = num(card, "cardExpiryMonth", 0), y = num(card, "cardExpiryYear", 0);
        return m >= 1 && m <= 12 && y > 0 && YearMonth.of(y, m).isBefore(YearMonth.now());
    }

    static JsonObject chargeJson(Checkout c, String ret, String cancel) {
        return o("id", c.chargeId, "status", "Completed", "redirectUrl", "", "returnUrl", ret == null ? "" : ret, "cancelUrl", cancel == null ? "" : cancel,
                "confirmPaymentAction", o("type", "InitApp", "parameters", new JsonObject()),
                "chargeInstruments", Store.el(List.of(o("id", c.instrument.get("standinId").getAsString(), "operationStatus", "Completed", "declineCode", "NotApplicable"))),
                "orderId", c.orderId);
    }
}
