/* Stand-in for the driver server behind the app's hosts (*.ridesaas.example, the push gateway):
 * a JDK HttpServer on 127.0.0.1 answering JSON shaped as the app's response models (errno,
 * errmsg, ...), computed from the request and the server's state. The app is pointed at it by the
 * system property driver.server (RequestEnvService), which start() sets.
 * Standalone (port optional, default a free one): mvn -q -B compile exec:java
 *   -Dexec.mainClass=example.ridesaas.server.DriverServer -Dexec.args=PORT */
package example.ridesaas.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class DriverServer {
    public static final String SERVER_PROPERTY = "driver.server";

    private static DriverServer started;

    private final HttpServer http;
    private final Gson gson = new Gson();
    /** The push-arrival acknowledgements received, each with all its parameters. */
    private final List<Map<String, String>> pushAcks = Collections.synchronizedList(new ArrayList<>());

    /** Registered drivers by phone, and the phone each session token belongs to. */
    private final Map<String, Driver> drivers = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, String> sessions = new java.util.concurrent.ConcurrentHashMap<>();
    /** The splash entities the server hands out, as the app's NSplashResponse entities. */
    public final List<Map<String, Object>> splashes = Collections.synchronizedList(new ArrayList<>());
    /** The popup banners the server hands out, as the app's PopupBannerItem.Data. */
    public final List<Map<String, Object>> popups = Collections.synchronizedList(new ArrayList<>());
    /** How many requests each path (its last segment) has had. */
    public final Map<String, Integer> requests = new java.util.concurrent.ConcurrentHashMap<>();
    /** The title of each city's hot map, by city id. */
    public final Map<String, String> hotMaps = new java.util.concurrent.ConcurrentHashMap<>();

    private DriverServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/server/msgmonitor/update", this::msgMonitorUpdate);
        String driver = "/biz-api/v1/driver/";
        route(driver + "login", this::login);
        route(driver + "checkIdStatus", withDriver((d, p) -> data(Map.of("status", d.idVerified ? 1 : 0))));
        route(driver + "verifyIdCard", withDriver(this::verifyIdCard));
        route(driver + "splash", withDriver((d, p) -> data(new ArrayList<>(splashes))));
        route(driver + "menu", withDriver(this::menu));
        route(driver + "getOnlineStatus", withDriver((d, p) -> data(Map.of("status", d.online ? 1 : 0,
                "is_record_permission", false))));
        route(driver + "setOnlineStatus", withDriver(this::setOnlineStatus));
        route(driver + "order/running", withDriver((d, p) -> {
            Order running = runningOrder(d);
            return data(running == null ? Collections.emptyMap() : Map.of("order", running.json()));
        }));
        route(driver + "order/detail", withDriver(this::orderDetail));
        route(driver + "order/finish", withDriver(this::finishOrder));
        route(driver + "reward", withDriver(this::reward));
        route(driver + "hotMap", withDriver(this::hotMap));
        route(driver + "popup", withDriver(this::popup));
        route(driver + "popupShown", withDriver(this::popupShown));
        route(driver + "msgBox", withDriver((d, p) -> data(new ArrayList<>(d.msgBox))));
        route(driver + "personCenter", withDriver(this::personCenter));
        route(driver + "stateDetect", withDriver(this::stateDetect));
        registerDriver("13800000000", "Demo Driver", "110101199003071234", true, true);
        // The demo driver's past trip, for the order deep link (oid demo-order-1, scene 2).
        addOrder("13800000000", "demo-order-1", "Demo Passenger", "Central Station", "Airport Terminal 2", 5)
                .addFee("Base fare", "8.00").addFee("Distance", "14.40");
        http.start();
    }

    /** A driver the server knows, with the state the app reads and changes. */
    public static final class Driver {
        public final String phone;
        public final String name;
        public final String idNumber;
        public volatile boolean idVerified;
        public volatile boolean registered;
        public volatile boolean online;
        /** The city, fleet and language the login gives the driver. */
        public volatile int cityId = 1;
        public volatile String cityName = "Demo City";
        public volatile String company = "Demo Fleet";
        public volatile String lang = "en";
        /** An intercept the next on- or off-duty request is refused with, as intercept_data. */
        public volatile Map<String, Object> pendingIntercept;
        /** The reward cards of home, as the app's HomeRewardInfo.Card. */
        public final List<Map<String, Object>> rewardCards = Collections.synchronizedList(new ArrayList<>());
        /** The message box, newest first, as the app's MsgBoxData.GetMsgBox. */
        public final List<Map<String, Object>> msgBox = Collections.synchronizedList(new ArrayList<>());
        /** The tracking codes of the popups the driver has seen. */
        public final java.util.Set<String> shownPopups = java.util.concurrent.ConcurrentHashMap.newKeySet();

        Driver(String phone, String name, String idNumber, boolean idVerified, boolean registered) {
            this.phone = phone;
            this.name = name;
            this.idNumber = idNumber;
            this.idVerified = idVerified;
            this.registered = registered;
        }
    }

    /** Orders by id. */
    private final Map<String, Order> orders = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * An order of a driver, as NOrderInfo: status 1/2/4 running, 5 finished, 7 cancelled. Its fee
     * items add up to its fare.
     */
    public static final class Order {
        public final String oid;
        public final String phone;
        public final String passenger;
        public final String from;
        public final String to;
        public volatile int status;
        /** Who cancelled it ("passenger" or "driver") and why, once cancelled. */
        public volatile String cancelledBy;
        public volatile String cancelReason;
        private final Map<String, java.math.BigDecimal> fees = Collections.synchronizedMap(new LinkedHashMap<>());

        Order(String oid, String phone, String passenger, String from, String to, int status) {
            this.oid = oid;
            this.phone = phone;
            this.passenger = passenger;
            this.from = from;
            this.to = to;
            this.status = status;
        }

        /** Adds an amount to the fee item of the label (a new item if it has none yet). */
        public Order addFee(String label, String amount) {
            fees.merge(label, new java.math.BigDecimal(amount), java.math.BigDecimal::add);
            return this;
        }

        public void cancel(String by, String reason) {
            status = 7;
            cancelledBy = by;
            cancelReason = reason;
        }

        Map<String, Object> json() {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_id", oid);
            order.put("order_status", status);
            order.put("passenger_nickname", passenger);
            order.put("from_addr", from);
            order.put("to_addr", to);
            return order;
        }

        /** The bill: each fee item and their total. */
        Map<String, Object> charge() {
            List<Map<String, Object>> items = new ArrayList<>();
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            synchronized (fees) {
                for (Map.Entry<String, java.math.BigDecimal> fee : fees.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("fee_label", fee.getKey());
                    item.put("fee_value", fee.getValue().setScale(2).toPlainString());
                    items.add(item);
                    total = total.add(fee.getValue());
                }
            }
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("total_fee_text", "Total fare");
            charge.put("total_fee", total.setScale(2).toPlainString());
            charge.put("bill_info", items);
            return charge;
        }
    }

    /** A new order for the driver of the phone. */
    public Order addOrder(String phone, String oid, String passenger, String from, String to, int status) {
        Order order = new Order(oid, phone, passenger, from, to, status);
        orders.put(oid, order);
        return order;
    }

    public Order order(String oid) {
        return orders.get(oid);
    }

    /** The driver's order still under way (status 1, 2 or 4), if any. */
    private Order runningOrder(Driver driver) {
        for (Order order : orders.values()) {
            if (order.phone.equals(driver.phone) && (order.status == 1 || order.status == 2 || order.status == 4)) {
                return order;
            }
        }
        return null;
    }

    /** GET order/detail?token&oid: one of the driver's orders, its bill once ended, its cancel details once cancelled. */
    private Map<String, Object> orderDetail(Driver driver, Map<String, String> params) {
        Order order = params.get("oid") == null ? null : orders.get(params.get("oid"));
        if (order == null || !order.phone.equals(driver.phone)) {
            return answer(404, "Order not found");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("order", order.json());
        if (order.status == 5) {
            detail.put("charge", order.charge());
        }
        if (order.status == 7) {
            Map<String, Object> cancel = new LinkedHashMap<>();
            cancel.put("reason", order.cancelReason);
            cancel.put("control", Map.of("title", "passenger".equals(order.cancelledBy)
                    ? "The passenger cancelled the order" : "You cancelled the order"));
            detail.put("cancel_info", cancel);
        }
        return data(detail);
    }

    /** GET order/finish?token&oid: ends the driver's trip under way (4 to 5) and answers its bill. */
    private Map<String, Object> finishOrder(Driver driver, Map<String, String> params) {
        Order order = params.get("oid") == null ? null : orders.get(params.get("oid"));
        if (order == null || !order.phone.equals(driver.phone)) {
            return answer(404, "Order not found");
        }
        if (order.status != 4) {
            return answer(409, "The trip is not under way");
        }
        order.status = 5;
        return data(order.charge());
    }

    public Driver registerDriver(String phone, String name, String idNumber, boolean idVerified, boolean registered) {
        Driver driver = new Driver(phone, name, idNumber, idVerified, registered);
        drivers.put(phone, driver);
        return driver;
    }

    public Driver driver(String phone) {
        return drivers.get(phone);
    }

    /**
     * Starts the server once per class loader on a free port and points the app at it; later calls
     * return the same server. Call it before the app's classes read their hosts.
     */
    public static synchronized DriverServer start() {
        if (started == null) {
            try {
                started = new DriverServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(SERVER_PROPERTY, started.url());
        }
        return started;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public List<Map<String, String>> pushAcks() {
        synchronized (pushAcks) {
            return new ArrayList<>(pushAcks);
        }
    }

    /** Answers requests to the path with the JSON of what the handler makes of their parameters. */
    private void route(String path, Function<Map<String, String>, Map<String, Object>> handler) {
        http.createContext(path, exchange -> {
            requests.merge(path.substring(path.lastIndexOf('/') + 1), 1, Integer::sum);
            byte[] body = gson.toJson(handler.apply(params(exchange))).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Map<String, String> params(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static Map<String, Object> answer(int errno, String errmsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", errno);
        answer.put("errmsg", errmsg);
        return answer;
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> answer = answer(0, "ok");
        answer.put("data", data);
        return answer;
    }

    /** A path for a logged-in driver: the token must be a session of a known driver. */
    private Function<Map<String, String>, Map<String, Object>> withDriver(
            java.util.function.BiFunction<Driver, Map<String, String>, Map<String, Object>> handler) {
        return params -> {
            String phone = params.get("token") == null ? null : sessions.get(params.get("token"));
            Driver driver = phone == null ? null : drivers.get(phone);
            return driver == null ? answer(401, "Please log in again") : handler.apply(driver, params);
        };
    }

    /** GET login?uid&phone&token: a known driver's phone opens a session for the token. */
    private Map<String, Object> login(Map<String, String> params) {
        Driver driver = params.get("phone") == null ? null : drivers.get(params.get("phone"));
        if (driver == null || params.get("token") == null || params.get("token").isEmpty()) {
            return answer(101, "This phone number is not registered as a driver");
        }
        sessions.put(params.get("token"), driver.phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("city", driver.cityId);
        data.put("city_name", driver.cityName);
        data.put("name", driver.name);
        data.put("license_number", "D-" + driver.phone.substring(driver.phone.length() - 4));
        data.put("company", driver.company);
        data.put("driver_status", driver.registered ? 1 : 0);
        data.put("lang", driver.lang);
        return data(data);
    }

    /** GET verifyIdCard?token&id_number: the driver's own ID number (case aside) verifies them. */
    private Map<String, Object> verifyIdCard(Driver driver, Map<String, String> params) {
        if (!driver.idNumber.equalsIgnoreCase(params.getOrDefault("id_number", ""))) {
            return answer(102, "The ID card number does not match our records");
        }
        driver.idVerified = true;
        return answer(0, "ok");
    }

    /** GET menu?token: the driver's home menu; an unregistered driver gets the registration page. */
    private Map<String, Object> menu(Driver driver, Map<String, String> params) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("reg_status", driver.registered ? 1 : 0);
        info.put("biz_status", driver.online ? 1 : 0);
        info.put("reg_url", url() + "/register?phone=" + driver.phone);
        long finished = orders.values().stream().filter(o -> o.phone.equals(driver.phone) && o.status == 5).count();
        java.math.BigDecimal income = orders.values().stream().filter(o -> o.phone.equals(driver.phone) && o.status == 5)
                .flatMap(o -> o.fees.values().stream()).reduce(java.math.BigDecimal.ZERO, java.math.BigDecimal::add);
        List<Map<String, Object>> items = List.of(
                Map.of("title", "Finished orders", "value", String.valueOf(finished), "url", url() + "/orders?phone=" + driver.phone),
                Map.of("title", "Income", "value", income.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()));
        return data(Map.of("driver_info", info, "data_info", items));
    }

    /** GET reward?token: home's reward areas, a head counting the driver's reward cards, and the cards. */
    private Map<String, Object> reward(Driver driver, Map<String, String> params) {
        List<Map<String, Object>> cards = new ArrayList<>(driver.rewardCards);
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("title", "Rewards");
        head.put("text", cards.size() + (cards.size() == 1 ? " reward" : " rewards"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("head", head);
        data.put("reward_cards", cards);
        return data(data);
    }

    /** GET hotMap?token&city_id: the city's hot map (type 1), or type 0 for a city without one. */
    private Map<String, Object> hotMap(Driver driver, Map<String, String> params) {
        String title = params.get("city_id") == null ? null : hotMaps.get(params.get("city_id"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", title == null ? 0 : 1);
        if (title != null) {
            info.put("title", title);
            info.put("url", url() + "/hotmap?city_id=" + params.get("city_id"));
        }
        Map<String, Object> answer = answer(0, "ok");
        answer.put("hot_map_info", info);
        return answer;
    }

    /** GET popup?token: the popup banners the driver has not seen yet. */
    private Map<String, Object> popup(Driver driver, Map<String, String> params) {
        List<Map<String, Object>> unseen = new ArrayList<>();
        synchronized (popups) {
            for (Map<String, Object> popup : popups) {
                if (!driver.shownPopups.contains(String.valueOf(popup.get("tracking_code")))) {
                    unseen.add(popup);
                }
            }
        }
        return data(unseen);
    }

    /** GET popupShown?token&tracking_code: the driver has seen the popup. */
    private Map<String, Object> popupShown(Driver driver, Map<String, String> params) {
        if (params.get("tracking_code") == null) {
            return answer(1, "tracking_code is required");
        }
        driver.shownPopups.add(params.get("tracking_code"));
        return answer(0, "ok");
    }

    /**
     * GET personCenter?token: the driver's name and info page, and the tools open to them: a
     * registered driver's income and orders, an unregistered one's registration.
     */
    private Map<String, Object> personCenter(Driver driver, Map<String, String> params) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", driver.name);
        info.put("info_url", url() + "/driver/info?phone=" + driver.phone);
        List<Map<String, Object>> tools = new ArrayList<>();
        if (driver.registered) {
            tools.add(tool(driver, "income", "My income"));
            tools.add(tool(driver, "orders", "My orders"));
        } else {
            tools.add(tool(driver, "register", "Register"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("driver_info", info);
        data.put("driver_tools", tools);
        return data(data);
    }

    private Map<String, Object> tool(Driver driver, String key, String title) {
        Map<String, Object> tool = new LinkedHashMap<>();
        tool.put("util_key", key);
        tool.put("util_title", title);
        tool.put("util_h5_title", title);
        tool.put("util_type", "h5");
        tool.put("util_url", url() + "/" + key + "?phone=" + driver.phone);
        return tool;
    }

    /**
     * GET setOnlineStatus?token&status: 1 goes online, 0 goes offline, unless an intercept waits:
     * then the request is refused (errno 1) with it.
     */
    private Map<String, Object> setOnlineStatus(Driver driver, Map<String, String> params) {
        boolean online = "1".equals(params.get("status"));
        Map<String, Object> intercept = driver.pendingIntercept;
        if (intercept != null) {
            driver.pendingIntercept = null;
            Map<String, Object> answer = answer(1, String.valueOf(intercept.getOrDefault("message", "")));
            answer.put("intercept_data", intercept);
            return answer;
        }
        driver.online = online;
        return answer(0, "ok");
    }

    /**
     * GET stateDetect?token: the driver's readiness to take orders, one item per check (status 0
     * normal, 1 warning, 2 error), the worst item's status for the whole, and a summary.
     */
    private Map<String, Object> stateDetect(Driver driver, Map<String, String> params) {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(detectItem("account", "Driver registration", driver.registered ? 0 : 2,
                driver.registered ? "Registered" : "Registration is not finished"));
        items.add(detectItem("id_card", "ID card check", driver.idVerified ? 0 : 2,
                driver.idVerified ? "Verified" : "The ID card is not verified"));
        items.add(detectItem("online", "Listening for orders", driver.online ? 0 : 1,
                driver.online ? "Online" : "You are offline"));
        int status = 0;
        for (Map<String, Object> item : items) {
            status = Math.max(status, (Integer) item.get("status"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", status);
        data.put("items", items);
        data.put("summary", status == 0 ? "You can take orders" : "Some checks need your attention");
        return data(data);
    }

    private static Map<String, Object> detectItem(String key, String name, int status, String detail) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("key", key);
        item.put("name", name);
        item.put("status", status);
        item.put("details", List.of(Map.of("content", detail)));
        return item;
    }

    /** GET /server/msgmonitor/update?p_id&state&token: a push's arrival, recorded. */
    private Map<String, Object> msgMonitorUpdate(Map<String, String> params) {
        if (params.get("p_id") == null || params.get("token") == null) {
            return answer(1, "p_id and token are required");
        }
        pushAcks.add(params);
        return answer(0, "ok");
    }

    public static void main(String[] args) throws IOException {
        DriverServer server = new DriverServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Driver server at " + server.url()
                + "; run the app with -D" + SERVER_PROPERTY + "=" + server.url());
    }
}
