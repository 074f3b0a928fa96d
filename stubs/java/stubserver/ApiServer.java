/*
 * Stand-in for the freight platform's own REST back end (the app's base URL, system property
 * fkh.api.base): the paths of the app's retrofit interfaces and the paths that
 * HttpResourceRequestService sends (/logins/driver, /emptys/..., /pushs/...).
 * JDK HttpServer on 127.0.0.1 and a free port; state is held in memory, loaded from
 * stubserver/seed.json on the class path. Each endpoint works on that state (look up, filter,
 * page, create, change status) and answers in the shape the resp classes read: rescode (1200 ok,
 * 1204 no record, others an error with its message), message, timestamp, pageinfo and the
 * fields of the resp class, or "data" for EntityResp. Uploaded files are kept in memory and served
 * at files/img/{id}; SMS codes are printed to stdout instead of sent; a balance trade pays an order,
 * while Alipay / WeChat payments and bank card binding never complete (no such services here).
 * start() binds a free port; main() starts it together with
 * the JT/T 808 stand-in for manual runs.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class ApiServer {
    public static final int OK = 1200;
    public static final int NO_RECORD = 1204;
    public static final int PAGE_SIZE = 10;
    /** A handler's answer with this key is sent as that HTML page (an outside web page) instead of JSON. */
    static final String HTML_PAGE = "_htmlPage";

    /** One request: path variables, query and body fields, the driver its token names. */
    public static class Call {
        public String method;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public JsonObject tokenDriver;
        /** The file part of a multipart upload, with its content type. */
        public byte[] upload;
        public String uploadType;

        public String p(String name) {
            if (vars.containsKey(name)) {
                return vars.get(name);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public long l(String name, long def) {
            try {
                return Long.parseLong(p(name).trim());
            } catch (Exception e) {
                return def;
            }
        }
    }

    interface Handler {
        JsonObject handle(Call c) throws Exception;
    }

    static class Route {
        String method;
        String[] parts;
        Handler handler;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final List<Route> routes = new ArrayList<>();
    private final JsonObject db;
    private HttpServer server;
    private JsonObject lastLogin;
    private Jt808Server jt808;
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private long nextId = 100000;

    public ApiServer() {
        InputStream in = ApiServer.class.getResourceAsStream("/stubserver/seed.json");
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        routes();
    }

    /** Starts on 127.0.0.1 and a free port; returns the base URL "http://127.0.0.1:port/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Links the JT/T 808 stand-in: its location reports become the cars' GPS track, and JT808_SERVER_CONFIG names it. */
    public synchronized void setJt808(Jt808Server jt808) {
        this.jt808 = jt808;
        putConfig("JT808_SERVER_CONFIG", jt808.getHost() + ":" + jt808.getPort());
    }

    /** Sets one app config value, e.g. JT808_SERVER_CONFIG to the JT/T 808 stand-in's host:port. */
    public synchronized void putConfig(String key, String value) {
        JsonObject config = first("appConfigs", o -> key.equals(s(o, "configKey")));
        if (config == null) {
            config = new JsonObject();
            config.addProperty("configKey", key);
            arr("appConfigs").add(config);
        }
        config.addProperty("configValue", value);
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        // sign-in
        route("POST", "/logins/driver", this::login);
        route("POST", "/logins/driver/updateUserDevice", this::updateUserDevice);
        route("GET", "/logins/updateUserDevice/{mobileNo}", this::sendDeviceCode);
        route("GET", "/logins/loginOut", c -> {
            JsonObject d = driver(c);
            if (d != null) {
                d.remove("token");
            }
            return ok();
        });
        route("PUT", "/logins/attendance/{userId}/{userType}", this::attendance);
        // password: change with the old one, or reset with the SMS code that /logins/updateUserDevice/{mobileNo} sent
        route("PUT", "/users/password/{userId}", c -> {
            JsonObject d = first("drivers", o -> l(o, "userId") == c.l("userId", -1));
            if (d == null) {
                return fail(2001, "账号不存在");
            }
            String old = c.p("oldPasswd");
            if (!passwordMatches(d, old) && (old == null || !Set.of(SALTS).stream().anyMatch(salt -> md5(salt + old + salt).equalsIgnoreCase(s(d, "passwordMd5"))))) {
                return fail(2002, "原密码错误");
            }
            return setPassword(d, c.p("passwd"));
        });
        route("PUT", "/users/password/reset/{mobileNo}", c -> {
            JsonObject d = first("drivers", o -> s(o, "userMobileNo").equals(c.p("mobileNo")));
            if (d == null) {
                return fail(2001, "账号不存在");
            }
            if (s(d, "validateCode").isEmpty() || !s(d, "validateCode").equals(c.p("validateCode"))) {
                return fail(2003, "验证码错误");
            }
            d.remove("validateCode");
            return setPassword(d, c.p("passwd"));
        });
        // statistics logs that the app posts in the background; the online time adds up in the driver's statistics
        for (String kind : new String[]{"login", "onlinetime", "rating", "qcargo", "waybilldone", "waybillstatus", "adclick"}) {
            route("POST", "/logs/" + kind, c -> {
                JsonObject log = c.body.deepCopy();
                log.addProperty("kind", kind);
                arr("logs").add(log);
                return ok();
            });
        }
        // registration: picture captcha, then an SMS code, then a driver account waiting for review
        route("GET", "/registers/captcha/{machineCode}", c -> {
            String code = String.format("%04d", new Random().nextInt(10000));
            captchas.put(c.p("machineCode"), code);
            JsonObject r = ok();
            r.addProperty("data", captchaImage(code));
            return r;
        });
        route("GET", "/registers/smsCode/{mobile}", c -> {
            String captcha = captchas.get(c.p("machineCode"));
            if (captcha == null || !captcha.equals(c.p("dynamicCode"))) {
                return fail(2099, "图形验证码错误");
            }
            if (first("drivers", o -> s(o, "userMobileNo").equals(c.p("mobile"))) != null) {
                return fail(2005, "该手机号已注册");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            smsCodes.put(c.p("mobile"), code);
            System.out.println("[api stand-in] SMS to " + c.p("mobile") + ": " + code);
            return ok();
        });
        route("POST", "/registers/driver", this::register);

        // start: version, config, ads
        route("GET", "/versions/android/{bisId}", this::version);
        route("GET", "/versions/android/{bisId}/{versionCode}", this::version);
        route("GET", "/appConfig/batch", this::configs);
        route("GET", "/appConfig/batch/{configKeys}", this::configs);
        route("GET", "/appConfig/{configKey}", this::config);
        route("GET", "/configs/areaDb", this::areaDb);
        route("GET", "/advertises/location/detail", this::adLocation);
        route("GET", "/advertises/location/details", this::adLocations);
        // cargo
        route("GET", "/cargos/driver/{driverId}", this::cargoList);
        route("GET", "/cargos/driver/{waybillId}/{driverId}", this::cargoDetail);
        route("PUT", "/cargos/driver/{cargoId}/{driverId}", this::grabCargo);
        // waybills
        route("GET", "/waybills/driver/{driverId}", this::waybillList);
        route("GET", "/waybills/driver/{waybillId}/{driverId}", this::waybillDetail);
        route("PUT", "/waybills/driver/{waybillId}/{driverId}/{waybillStatus}", this::changeWaybillStatus);
        route("DELETE", "/waybills/driver/{waybillId}/{driverId}", this::cancelWaybill);
        route("POST", "/waybills/confirmShipperBill/{type}", this::confirmBill);
        route("GET", "/waybills/driver/cancelCode/{waybillId}/{driverId}", c -> {
            JsonObject car = waybillCar(c, "waybillId");
            if (car == null) {
                return fail(NO_RECORD, "运单不存在");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            car.addProperty("cancelCode", code);
            System.out.println("[api stand-in] SMS to " + s(car, "driverMobileNo") + ": " + code);
            return ok();
        });

        route("POST", "/waybills/driver/loading", c -> step(c, 1, 3));
        route("POST", "/waybills/driver/arrival", c -> step(c, 3, 4));
        route("GET", "/waybills/runningWaybill/{driverId}", this::runningWaybill);
        // scanning a waybill link: the driver (real name and qualification, status 2) and then the car must be authenticated
        route("GET", "/waybills/scanSend/needAuthDriverInfo/{userId}", c -> {
            JsonObject d = driver(c);
            if (d == null) {
                return fail(2001, "用户不存在");
            }
            if (l(d, "authenticationStatus") != 2 || l(d, "isAuthDriver") != 2) {
                return fail(1901, "请先完成实名认证和司机资格认证");
            }
            JsonObject car = first("vehicles", o -> l(o, "id") == l(d, "carInfoId"));
            if (car == null || l(car, "authentication") != 2) {
                return fail(1900, "车辆认证未通过");
            }
            return ok();
        });
        // waybill management tab: the driver's waybills by plate and time, under "list"
        route("GET", "/tms/waybill/listPageWaybillTms/{userId}", c -> {
            String plate = c.p("licensePlateNo");
            long from = c.l("startTime", 0);
            long to = c.l("endTime", Long.MAX_VALUE);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject car : where("waybillCars", o -> l(o, "driverId") == c.l("userId", -1)
                    && (plate == null || plate.isEmpty() || s(o, "licensePlateNo").contains(plate))
                    && (!o.has("createTime") || l(o, "createTime") >= from && l(o, "createTime") <= to))) {
                rows.add(simple(car));
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> l(o, "waybillCarId")).reversed());
            return page(rows, c, "list");
        });
        route("GET", "/tms/waybill/waybillTmsDetail/{waybillId}", this::waybillDetail);
        // loading and unloading proofs: the sender's bill confirms loading, the consignee's unloading
        route("POST", "/waybills/sender/uploadinvoice/{userId}/{waybillCarId}", c -> proof(c, 1, 3));
        route("POST", "/waybills/consignee/uploadinvoice/{userId}/{waybillCarId}", c -> proof(c, 3, 4));
        route("POST", "/shipper/driver/changeinvoice/{waybillCarId}", c -> {
            JsonObject car = first("waybillCars", o -> l(o, "id") == c.l("waybillCarId", -1));
            if (car == null) {
                return fail(NO_RECORD, "运单不存在");
            }
            for (String key : new String[]{"sendInvoice", "receiveInvoice"}) {
                if (c.p(key) != null) {
                    car.addProperty(key, c.p(key));
                }
            }
            return ok();
        });
        route("PUT", "/waybills/driver/updateBillInfo", c -> {
            JsonObject car = first("waybillCars", o -> l(o, "waybillId") == c.l("waybillId", -1) && l(o, "driverId") == c.l("userId", -1));
            if (car == null) {
                return fail(NO_RECORD, "运单不存在");
            }
            for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                if (!e.getKey().equals("userId") && !e.getKey().equals("waybillId")) {
                    car.add(e.getKey(), e.getValue());
                }
            }
            return ok();
        });
        route("GET", "/waybillpayment/freight/get/{freightId}/{waybillCarId}", c -> {
            JsonObject car = first("waybillCars", o -> l(o, "id") == c.l("waybillCarId", -1));
            if (car == null) {
                return fail(NO_RECORD, "运单不存在");
            }
            JsonObject w = first("waybills", o -> l(o, "id") == l(car, "waybillId"));
            JsonObject payment = new JsonObject();
            payment.addProperty("invoice1", s(car, "sendInvoice"));
            payment.addProperty("invoice2", s(car, "receiveInvoice"));
            payment.addProperty("freight", w == null ? "" : s(w, "freight"));
            JsonObject r = ok();
            r.add("waybillPayment", payment);
            return r;
        });

        route("GET", "/waybills/hasRunningWaybill/{userId}", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("hasRunningWaybill", running(driver(c)) != null);
            JsonObject r = ok();
            r.add("data", data);
            return r;
        });
        // routes and GPS tracks
        route("GET", "/routes/waybill/{waybillId}", this::waybillRoute);
        route("PUT", "/routes/plan/{userId}/{waybillId}", c -> {
            JsonObject car = first("waybillCars", o -> l(o, "waybillId") == c.l("waybillId", -1) && l(o, "driverId") == c.l("userId", -1));
            if (car == null) {
                return fail(NO_RECORD, "运单不存在");
            }
            car.addProperty("routeType", c.p("routeType"));
            car.addProperty("distance", c.l("distance", 0));
            return ok();
        });
        route("GET", "/gpsInfos/car/{carInfoId}", c -> {
            JsonObject v = first("vehicles", o -> l(o, "id") == c.l("carInfoId", -1));
            JsonArray list = track(v == null ? "" : s(v, "licensePlateNo"), c.l("startTime", 0), c.l("endTime", Long.MAX_VALUE));
            JsonObject r = list.size() == 0 ? fail(NO_RECORD, "没有轨迹") : ok();
            r.add("gpsInfos", list);
            r.addProperty("number", list.size());
            return r;
        });
        route("GET", "/users/verify/{mobileNo}", c -> first("drivers", o -> s(o, "userMobileNo").equals(c.p("mobileNo"))) != null
                || first("freightDepts", o -> s(o, "managerMobileNo").equals(c.p("mobileNo"))) != null
                ? ok() : fail(NO_RECORD, "非平台用户"));
        // empty cars
        route("GET", "/emptys/driver/{driverId}", this::emptyCarList);
        route("POST", "/emptys", this::publishEmptyCar);
        route("DELETE", "/emptys/driver/{driverId}", this::deleteEmptyCars);
        route("PUT", "/emptys/republish/{driverId}", this::republishEmptyCars);
        route("POST", "/logs/emptycar", c -> log(c, "emptycar"));
        route("GET", "/emptys/{emptyCarId}/{driverId}", c -> {
            JsonObject car = first("emptyCars", o -> l(o, "id") == c.l("emptyCarId", -1));
            if (car == null) {
                return fail(NO_RECORD, "空车信息不存在");
            }
            // the open cargos on the empty car's route, paged, with the route's counts
            List<JsonObject> route = routeCargos(car);
            List<JsonObject> open = where("waybills", o -> route.contains(o) && l(o, "waybillStatus") == 1);
            JsonObject r = page(open, c, "waybills");
            r.add("emptyCarInfo", car);
            r.addProperty("historyCargoCount", route.size());
            r.addProperty("todayCargoCount", open.size());
            return r;
        });
        // freight departments
        route("GET", "/follows/driver/{driverId}", c -> depts(c, true));
        route("GET", "/follows/nearby/{driverId}", c -> depts(c, false));
        route("PUT", "/follows/{freightId}/{driverId}", this::follow);
        route("DELETE", "/follows/{freightId}/{driverId}", this::unfollow);
        route("GET", "/follows/{freightDeptId}", this::deptDetail);
        route("POST", "/logs/followfreightdept", c -> log(c, "followfreightdept"));
        route("GET", "/follows/cargo/{freightId}/{driverId}", c -> {
            long deptId = c.l("freightId", -1);
            List<JsonObject> list = where("waybills", w -> l(w, "freightDeptId") == deptId && l(w, "waybillStatus") == 1);
            list.sort(Comparator.comparingLong((JsonObject w) -> l(w, "id")).reversed());
            return page(list, c, "waybills");
        });
        // pushed cargo: accepting takes it like a grab, refusing only closes the message
        route("PUT", "/cargos/driver/allow/{waybillId}/{pushId}/{driverId}", c -> {
            c.vars.put("cargoId", c.vars.get("waybillId"));
            JsonObject r = grabCargo(c);
            if (l(r, "rescode") == OK) {
                processPush(c);
            }
            return r;
        });
        route("DELETE", "/cargos/driver/deny/{waybillId}/{pushId}/{driverId}", c -> processPush(c) ? ok() : fail(NO_RECORD, "消息不存在"));
        // ratings and refunds
        route("POST", "/ratings/driver", this::rate);
        route("GET", "/ratings/detail/{driverId}/{waybillId}/{bisId}", c -> {
            JsonObject rating = first("ratings", o -> l(o, "waybillId") == c.l("waybillId", -1)
                    && l(o, "rateFromUserId") == c.l("driverId", -1));
            if (rating == null) {
                return fail(NO_RECORD, "没有评价");
            }
            JsonObject r = ok();
            r.add("rating", rating);
            return r;
        });
        route("GET", "/ratings/driver/send/{driverId}", c -> page(where("ratings", o -> l(o, "rateFromUserId") == c.l("driverId", -1)), c, "ratings"));
        route("POST", "/pay/refund/waybillcar/applay", c -> {
            long carId = c.l("waybillCarId", -1);
            JsonObject car = first("waybillCars", o -> l(o, "id") == carId);
            if (car == null) {
                return fail(NO_RECORD, "运单不存在");
            }
            if (l(car, "refundStatus") == 1) {
                return fail(4113, "已提交退款申请，请等待处理");
            }
            car.addProperty("refundStatus", 1);
            car.add("refund", c.body);
            return ok();
        });
        // messages
        route("GET", "/pushs/{driverId}", this::pushList);
        route("GET", "/pushs/{driverId}/{pushId}", c -> pushDetail(first("pushs", o -> l(o, "recipientId") == c.l("driverId", -1) && l(o, "id") == c.l("pushId", -1))));
        route("GET", "/pushs/list/{userId}", c -> {
            long category = c.l("category", -1);
            List<JsonObject> list = where("pushs", o -> l(o, "recipientId") == c.l("userId", -1) && (category < 0 || l(o, "category") == category));
            list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
            return page(list, c, "data");
        });
        route("GET", "/pushs/system/{strId}", c -> pushDetail(first("pushs", o -> s(o, "strId").equals(c.p("strId")))));
        route("PUT", "/pushs/device/{userId}", c -> {
            JsonObject d = driver(c);
            if (d == null) {
                return fail(2001, "用户不存在");
            }
            d.add("pushDevice", c.body);
            return ok();
        });
        route("PUT", "/pushs/device/v2/{userId}", c -> {
            JsonObject d = driver(c);
            if (d == null) {
                return fail(2001, "用户不存在");
            }
            d.remove("pushDevice");
            return ok();
        });
        // my info, wallet, cars
        route("GET", "/users/accountBalance/{userId}", this::balance);
        // credit voucher: the amount that can be moved out to the balance, after the pay password
        route("GET", "/pay/credit/certificate/{userId}", c -> {
            JsonObject wallet = wallet(driver(c));
            if (wallet == null) {
                return fail(NO_RECORD, "账户不存在");
            }
            JsonObject r = ok();
            r.addProperty("avaliableCertificate", d(wallet, "creditCertificate"));
            return r;
        });
        // opening the credit account: it is open at once (status 1), so no signing page is needed
        route("POST", "/pay/credit/open/{userId}", c -> {
            JsonObject wallet = wallet(driver(c));
            if (wallet == null) {
                return fail(NO_RECORD, "账户不存在");
            }
            wallet.addProperty("blockChainStatus", 1);
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            data.addProperty("signUrl", "");
            JsonObject r = ok();
            r.add("data", data);
            return r;
        });
        route("POST", "/pay/credit/issueFinance/{userId}", c -> {
            JsonObject wallet = wallet(driver(c));
            JsonObject check = checkPayPassword(wallet, c.p("userPassword"));
            if (l(check, "rescode") != OK) {
                return check;
            }
            double amount = d(wallet, "creditCertificate");
            if (amount <= 0) {
                return fail(4126, "没有可转出的信用凭证额度");
            }
            wallet.addProperty("creditCertificate", 0);
            wallet.addProperty("userBalance", d(wallet, "userBalance") + amount);
            return ok();
        });
        route("GET", "/statistics/driver/{driverId}", this::statistics);
        route("GET", "/earthwork/trans/pageStatistics/{userId}/{type}", c -> page(transReport(c, null), c, "data"));
        route("GET", "/earthwork/trans/statisticsDetail/{userId}/{type}", c -> page(transReport(c, c.p("date")), c, "data"));
        route("GET", "/vehicles/vehicleList/{type}/{userId}", this::vehicleList);
        route("GET", "/vehicles/get/{vehicleId}", c -> {
            JsonObject v = first("vehicles", o -> l(o, "id") == c.l("vehicleId", -1));
            if (v == null) {
                return fail(NO_RECORD, "车辆不存在");
            }
            JsonObject r = ok();
            r.add("vehicle", v);
            return r;
        });
        route("GET", "/siji/setDefaultCar/{userId}", this::setDefaultCar);
        route("POST", "/vehicles/changeVehicleType/{userId}", c -> {
            JsonObject v = first("vehicles", o -> s(o, "licensePlateNo").equals(c.p("vehicleLicenseNo")) && l(o, "userId") == c.l("userId", -1));
            if (v == null) {
                return fail(NO_RECORD, "车辆不存在");
            }
            v.addProperty("vehicleType", c.l("vehicleType", 0));
            if (c.body.has("volume")) {
                v.add("volume", c.body.get("volume"));
            } else {
                v.remove("volume");
            }
            return ok();
        });
        route("POST", "/vehicles/updateByManual", c -> {
            JsonObject v = first("vehicles", o -> l(o, "id") == c.l("vehicleId", -1));
            if (v == null) {
                return fail(NO_RECORD, "车辆不存在");
            }
            for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                if (!e.getKey().equals("vehicleId") && !e.getKey().equals("id") && !e.getKey().equals("userId")) {
                    v.add(e.getKey(), e.getValue());
                }
            }
            return ok();
        });
        // the bank card that freight for the driver's cars is paid to; -1 clears it, a card needs the SMS code
        route("POST", "/vehicles/updateVehicleBankId/{userId}", c -> {
            JsonObject d = driver(c);
            JsonObject wallet = wallet(d);
            long bankId = c.l("bankId", -1);
            JsonObject card = bankId < 0 ? null : first("bankCards", o -> l(o, "id") == bankId && d != null && l(o, "userId") == l(d, "userId"));
            if (d == null || bankId >= 0 && card == null) {
                return fail(NO_RECORD, "银行卡不存在");
            }
            if (card != null && (wallet == null || s(wallet, "smsCode").isEmpty() || !s(wallet, "smsCode").equals(c.p("smsCode")))) {
                return fail(2003, "验证码错误");
            }
            for (JsonObject v : where("vehicles", o -> l(o, "userId") == l(d, "userId"))) {
                v.addProperty("bankId", bankId);
                v.addProperty("bankCardInfo", card == null ? "" : s(card, "bankName") + " " + s(card, "bankCard"));
            }
            if (wallet != null) {
                wallet.remove("smsCode");
            }
            return ok();
        });
        route("GET", "/siji/getDriverPaymentQrCode/{userId}/{bankCardId}", c -> {
            JsonObject d = driver(c);
            JsonObject card = first("bankCards", o -> l(o, "id") == c.l("bankCardId", -1) && d != null && l(o, "userId") == l(d, "userId"));
            if (d == null || c.l("bankCardId", -1) >= 0 && card == null) {
                return fail(NO_RECORD, "银行卡不存在");
            }
            JsonObject r = ok();
            r.addProperty("data", "FKHPAY:" + l(d, "userId") + ":" + (card == null ? "balance" : s(card, "bankCard")));
            return r;
        });
        route("GET", "/shipper/bills/driver/{driverId}/{waybillId}/{billType}", c -> {
            JsonObject car = first("waybillCars", o -> l(o, "waybillId") == c.l("waybillId", -1) && l(o, "driverId") == c.l("driverId", -1));
            JsonObject w = car == null ? null : first("waybills", o -> l(o, "id") == l(car, "waybillId"));
            if (w == null) {
                return fail(NO_RECORD, "账单不存在");
            }
            double total = s(w, "freight").isEmpty() ? 0 : Double.parseDouble(s(w, "freight"));
            JsonObject bill = new JsonObject();
            bill.addProperty("id", l(car, "id"));
            bill.addProperty("waybillNo", s(w, "waybillNo"));
            bill.addProperty("freightDeptId", l(w, "freightDeptId"));
            bill.addProperty("departureCity", s(w, "departureCity"));
            bill.addProperty("arrivalCity", s(w, "arrivalCity"));
            bill.addProperty("totalPrice", total);
            bill.addProperty("licensePlateNo", s(car, "licensePlateNo"));
            bill.addProperty("waybillId", l(w, "id"));
            bill.addProperty("waybillCarId", l(car, "id"));
            bill.addProperty("driverId", l(car, "driverId"));
            bill.addProperty("driverName", s(car, "driverName"));
            bill.addProperty("driverMobileNo", s(car, "driverMobileNo"));
            bill.addProperty("status", l(car, "waybillCarStatus") >= 4 ? 1 : 0);
            // billType 1 is the loading (send) side, 2 the unloading (receive) side, each as its proof left it
            boolean send = c.l("billType", 1) != 2;
            bill.addProperty("unit", l(w, "units"));
            bill.addProperty("materialType", l(w, "materialType"));
            bill.addProperty("invoice", s(car, send ? "sendInvoice" : "receiveInvoice"));
            bill.addProperty("thirdNo", s(car, "thirdNo"));
            for (String part : new String[]{"Gross", "Tare", "Net"}) {
                bill.addProperty((send ? "send" : "receive") + part + "Weight", s(car, weightKey(send, part)));
            }
            copy(car, bill, "checkSendBill", "checkReceiveBill", "checkSendBillReason", "checkReceiveBillReason");
            JsonObject r = ok();
            r.add("bill", bill);
            r.addProperty("isShipperCollection", false);
            return r;
        });
        route("POST", "/vehicles/independentAdd/{type}/{userId}", c -> {
            JsonObject d = driver(c);
            String plate = c.p("licensePlateNo") != null ? c.p("licensePlateNo") : c.p("plateNo");
            if (d == null || plate == null || plate.isEmpty()) {
                return fail(4118, "请填写车牌号");
            }
            if (first("vehicles", o -> s(o, "licensePlateNo").equals(plate) && l(o, "userId") == l(d, "userId")) != null) {
                return fail(4119, "该车辆已添加");
            }
            JsonObject v = c.body.deepCopy();
            v.addProperty("id", nextId++);
            v.addProperty("userId", l(d, "userId"));
            v.addProperty("licensePlateNo", plate);
            v.addProperty("dataStatus", 2);
            v.addProperty("isDefault", 0);
            arr("vehicles").add(v);
            return ok();
        });
        // owner authentication: the car's licences; an owner not yet approved is then under review
        route("POST", "/vehicles/authOwner/{userId}", c -> {
            JsonObject d = driver(c);
            if (d == null || s(c.body, "vehicleLicensePicture").isEmpty()) {
                return fail(4120, "请上传行驶证");
            }
            d.add("ownerAuth", c.body.deepCopy());
            if (l(d, "isAuthOwner") != 2) {
                d.addProperty("isAuthOwner", 1);
            }
            return ok();
        });
        route("GET", "/vehicles/removeVehicle/{userId}", c -> {
            JsonObject d = driver(c);
            JsonObject v = d == null ? null : first("vehicles", o -> s(o, "licensePlateNo").equals(c.p("licencePlateNo")) && l(o, "userId") == l(d, "userId"));
            if (v == null) {
                return fail(NO_RECORD, "车辆不存在");
            }
            if (running(d) != null && l(v, "id") == l(d, "carInfoId")) {
                return fail(4120, "车辆有进行中的运单，不能删除");
            }
            arr("vehicles").remove(v);
            return ok();
        });
        route("POST", "/business/vehicle/updateFuelType/{vehicleId}/{fuelType}", c -> {
            JsonObject v = first("vehicles", o -> l(o, "id") == c.l("vehicleId", -1));
            if (v == null) {
                return fail(NO_RECORD, "车辆不存在");
            }
            v.addProperty("fuelType", c.l("fuelType", 1));
            return ok();
        });

        route("GET", "/users/driver/detail/{driverId}", this::driverDetail);
        route("GET", "/users/deviceInfo/{userId}", c -> {
            JsonObject d = driver(c);
            if (d == null) {
                return fail(2001, "用户不存在");
            }
            JsonObject r = ok();
            r.addProperty("bindingNo", s(d, "deviceId"));
            return r;
        });
        // whether pushed cargo offers reach the driver (1) or not (0)
        route("PUT", "/users/receive/{driverId}/{receive}", c -> {
            JsonObject d = driver(c);
            if (d == null) {
                return fail(2001, "用户不存在");
            }
            d.addProperty("isReceive", String.valueOf(c.l("receive", 1) == 1 ? 1 : 0));
            return ok();
        });
        route("GET", "/users/car", c -> {
            // the violation lookup sends the plate as "川A-12345"
            JsonObject v = first("vehicles", o -> s(o, "licensePlateNo").equals(String.valueOf(c.p("licensePlateNo")).replace("-", "")));
            JsonObject r = ok();
            if (v != null) {
                JsonObject car = v.deepCopy();
                car.addProperty("carLength", s(v, "vehicleLength"));
                r.add("carInfo", car);
            }
            return r;
        });
        // the traffic-violation service (its host is the setting fkh.peccancy.base): its cities, and a plate's violations in a city
        route("GET", "/weizhang/citys", c -> peccancyAnswer(db.get("peccancyCities")));
        route("GET", "/weizhang/query", c -> {
            JsonObject result = new JsonObject();
            result.addProperty("hphm", c.p("hphm"));
            JsonArray lists = new JsonArray();
            where("peccancies", o -> s(o, "hphm").equals(c.p("hphm")) && s(o, "city").equals(c.p("city"))).forEach(lists::add);
            result.add("lists", lists);
            return peccancyAnswer(result);
        });
        route("GET", "/users/getUserGrade/{userId}", c -> {
            JsonObject d = driver(c);
            JsonObject r = d == null ? fail(2001, "用户不存在") : ok();
            r.addProperty("result", d == null ? 0 : d(d, "grade"));
            return r;
        });
        // points and gifts
        route("GET", "/gifts/list/{userId}", c -> {
            JsonObject r = ok();
            JsonArray list = new JsonArray();
            where("gifts", o -> l(o, "giftStatus") == 1).forEach(list::add);
            r.add("gifts", list);
            return r;
        });
        route("GET", "/gifts/detail/{userId}/{giftId}", c -> {
            JsonObject gift = first("gifts", o -> l(o, "id") == c.l("giftId", -1));
            if (gift == null) {
                return fail(NO_RECORD, "礼品不存在");
            }
            JsonObject r = ok();
            r.add("gift", gift);
            JsonObject address = first("addresses", o -> l(o, "userId") == c.l("userId", -1) && o.has("defaultAddress") && o.get("defaultAddress").getAsBoolean());
            if (address != null) {
                r.add("address", address);
            }
            return r;
        });
        route("POST", "/gifts/exchange", this::exchangeGift);
        route("GET", "/users/grade/{userId}/{userType}", c -> {
            JsonObject d = driver(c);
            List<JsonObject> list = where("pointRecords", o -> d != null && l(o, "userId") == l(d, "userId"));
            list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
            JsonObject r = page(list, c, "scoreexchrecords");
            r.addProperty("grade", d == null ? 0 : d(d, "grade"));
            return r;
        });
        // driver profile (licence and ID card data), kept on the driver as "profile"
        route("GET", "/siji/sj06/{sijiUserId}", c -> {
            JsonObject d = driver(c);
            if (d == null) {
                return fail(2001, "用户不存在");
            }
            JsonObject r = ok();
            r.add("data", profile(d));
            return r;
        });
        route("POST", "/siji/sj01", c -> {
            JsonObject d = first("drivers", o -> l(o, "userId") == c.l("sijiUserId", -1));
            // data with the ID card and driving licence pictures is an authentication: what is not yet approved is then under review
            if (d != null && !s(c.body, "idCardPicture").isEmpty() && !s(c.body, "driverCarPicture").isEmpty()) {
                for (String key : new String[] {"authenticationStatus", "isAuthDriver"}) {
                    if (l(d, key) != 2) {
                        d.addProperty(key, 1);
                    }
                }
            }
            return updateProfile(d, c.body);
        });
        route("PUT", "/business/update/driver/{fromType}/{businessId}", c -> updateProfile(first("drivers", o -> l(o, "userId") == c.l("userId", c.l("businessId", -1))), c.body));
        // the drivers a driver can pick, for a transfer among others
        route("GET", "/vehicles/siji/list/{userId}", c -> {
            JsonArray list = new JsonArray();
            where("drivers", o -> true).forEach(o -> list.add(profile(o)));
            JsonObject r = ok();
            r.add("sijis", list);
            return r;
        });
        // transport contracts: a driver signs each project's contract once
        route("GET", "/signContract/checkSigning/{userId}", c -> {
            JsonObject d = driver(c);
            JsonObject data = new JsonObject();
            data.addProperty("isNeedSign", d != null && l(d, "contractSigned") != 1);
            JsonObject r = ok();
            r.add("data", data);
            return r;
        });
        route("GET", "/signContract/createContract/{userId}", c -> {
            JsonObject d = driver(c);
            if (d == null) {
                return fail(2001, "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("contractPath", contractImage("contract-driver-" + l(d, "userId"), "Platform transport contract",
                    "Party B: driver " + l(d, "userId") + " " + s(d, "userMobileNo")));
            JsonObject r = ok();
            r.add("data", data);
            return r;
        });
        route("GET", "/signContract/driverAgree/{userId}", c -> {
            JsonObject d = driver(c);
            if (d == null) {
                return fail(2001, "用户不存在");
            }
            d.addProperty("contractSigned", 1);
            return ok();
        });
        route("GET", "/obd/project/driver/sign/{userId}", c -> {
            List<JsonObject> list = where("contracts", o -> l(o, "driverId") == c.l("userId", -1));
            for (JsonObject o : list) {
                if (s(o, "pdfPath").isEmpty()) {
                    o.addProperty("pdfPath", contractImage("contract-" + l(o, "id"), "Transport contract " + l(o, "id"),
                            "Project " + l(o, "projectId"), "Party B: driver " + l(o, "driverId"),
                            "Valid until " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(l(o, "validityTime"))));
                }
            }
            return page(list, c, "signs");
        });
        route("POST", "/obd/project/sign/driverAgree/{driverUserId}/{signId}/{fromType}", c -> {
            JsonObject contract = first("contracts", o -> l(o, "id") == c.l("signId", -1) && l(o, "driverId") == c.l("driverUserId", -1));
            if (contract == null) {
                return fail(NO_RECORD, "合同不存在");
            }
            // 1 待签署 is the only state that takes an agreement; 5 is expired, the others signed
            if (l(contract, "status") != 1) {
                return fail(4135, l(contract, "status") == 5 ? "合同已过期" : "合同已签署");
            }
            // the name and ID card must be those of the driver's authentication; without them, or on a
            // mismatch, the ID check is asked for with the driver's tries left (3 at first) as the message
            JsonObject d = first("drivers", o -> l(o, "userId") == c.l("driverUserId", -1));
            JsonObject auth = d != null && d.has("profile") ? d.getAsJsonObject("profile") : new JsonObject();
            long tries = d == null || !d.has("idCheckTries") ? 3 : l(d, "idCheckTries");
            if (c.p("realName") == null || c.p("cardNo") == null || c.p("realName").isEmpty() || c.p("cardNo").isEmpty()) {
                return fail(20591, String.valueOf(tries));
            }
            if (tries <= 0 || !c.p("realName").equals(s(auth, "driverName")) || !c.p("cardNo").equalsIgnoreCase(s(auth, "idCardNo"))) {
                tries = Math.max(0, tries - 1);
                if (d != null) {
                    d.addProperty("idCheckTries", tries);
                }
                return fail(20591, String.valueOf(tries));
            }
            contract.addProperty("status", 2);
            contract.addProperty("signPdfPath", s(contract, "pdfPath"));
            contract.addProperty("partyBName", c.p("realName"));
            return ok();
        });
        // gift delivery addresses
        route("GET", "/gifts/address/list/{userId}", c -> {
            JsonObject r = ok();
            JsonArray list = new JsonArray();
            where("addresses", o -> l(o, "userId") == c.l("userId", -1)).forEach(list::add);
            r.add("addressList", list);
            return r;
        });
        route("POST", "/gifts/address/{userId}", c -> saveAddress(c, null));
        route("PUT", "/gifts/address/{addressId}", c -> {
            JsonObject a = first("addresses", o -> l(o, "id") == c.l("addressId", -1));
            return a == null ? fail(NO_RECORD, "地址不存在") : saveAddress(c, a);
        });
        route("DELETE", "/gifts/address/{addressId}", c -> {
            JsonObject a = first("addresses", o -> l(o, "id") == c.l("addressId", -1));
            if (a == null) {
                return fail(NO_RECORD, "地址不存在");
            }
            arr("addresses").remove(a);
            return ok();
        });
        // oil and gas card: wallet money moves onto the card's common balance
        route("GET", "/oil/card/{userId}", c -> {
            JsonObject card = oilCard(c);
            if (card == null) {
                return fail(NO_RECORD, "没有油卡");
            }
            JsonObject r = ok();
            for (Map.Entry<String, JsonElement> e : card.entrySet()) {
                if (!e.getKey().equals("balances")) {
                    r.add(e.getKey(), e.getValue());
                }
            }
            // the card's oil (gas) balance: its common balance and the balances held at each company
            double oil = d(card, "oilCommonBalance");
            double gas = d(card, "gasCommonBalance");
            for (JsonElement e : card.getAsJsonArray("balances")) {
                oil += d(e.getAsJsonObject(), "balance");
                gas += d(e.getAsJsonObject(), "gasBalance");
            }
            r.addProperty("oilBalance", cents(oil));
            r.addProperty("gasBalance", cents(gas));
            return r;
        });
        route("GET", "/oil/card/balance/list/{driverId}", c -> {
            JsonObject card = oilCard(c);
            List<JsonObject> list = new ArrayList<>();
            if (card != null) {
                card.getAsJsonArray("balances").forEach(e -> list.add(e.getAsJsonObject()));
            }
            return page(list, c, "data");
        });
        route("POST", "/oil/balance/account_to_common/{driverId}", this::chargeOilCard);
        route("GET", "/oil/oldBalance/{driverId}", c -> {
            JsonObject card = oilCard(c);
            if (card == null) {
                return fail(NO_RECORD, "没有油卡");
            }
            JsonObject r = ok();
            for (String key : new String[]{"oilCardNo", "gasCardNo", "fuelType", "hasCredit", "oilBalance", "gasBalance", "balance",
                    "oilCommonBalance", "gasCommonBalance", "oilCredit", "oilUsedCredit"}) {
                r.add(key, card.get(key));
            }
            // the app reads the old card's balance, which is still to be moved, as oilBalance
            r.addProperty("oilBalance", d(card, "balance"));
            r.addProperty("hadMigrated", l(card, "balance") > 0 ? 0 : 1);
            return r;
        });
        // the old card balance moves in full onto the oil (type 1) or gas (type 2) common balance
        route("POST", "/oil/toNewOilBalance/{driverId}", c -> {
            JsonObject card = oilCard(c);
            if (card == null) {
                return fail(NO_RECORD, "没有油卡");
            }
            if (d(card, "balance") <= 0) {
                return fail(4144, "没有需要转入的余额");
            }
            String key = c.l("type", 1) == 2 ? "gasCommonBalance" : "oilCommonBalance";
            card.addProperty(key, d(card, key) + d(card, "balance"));
            card.addProperty("balance", 0);
            return ok();
        });
        route("GET", "/oil/oilCompany", c -> {
            JsonObject company = first("oilCompanies", o -> true);
            if (company == null) {
                return fail(NO_RECORD, "没有油企信息");
            }
            JsonObject r = ok();
            company.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            // the pay screens read the company under oilSiteCompany
            r.add("oilSiteCompany", company);
            return r;
        });
        route("GET", "/oil/listSiteInfo", c -> {
            long company = c.l("companyId", -1);
            // siteType 1 oil, 2 gas stations; none all
            long type = c.l("siteType", 0);
            JsonObject r = page(where("oilSites", o -> (company < 0 || l(o, "companyId") == company) && (type <= 0 || l(o, "siteType") == type)),
                    c, "oilSitePageList");
            JsonObject info = r.getAsJsonObject("pageinfo");
            r.addProperty("hasMore", l(info, "currentPage") < l(info, "totalPages"));
            return r;
        });
        // orderType: one type, or a group as the record screen sends it: -2 moves in and out, -3 gas card
        // charges, -4 oil card charges, -5 charges from the app balance; -1 or none all. startTime / endTime
        // (yyyy-MM-dd): from the start of the first day to the end of the last, local time; empty leaves that side open
        route("GET", "/oil/oilOrder/{userId}", c -> {
            long type = c.l("orderType", 0);
            long from = dayStart(c.p("startTime"), 0, Long.MIN_VALUE);
            long to = dayStart(c.p("endTime"), 1, Long.MAX_VALUE);
            Map<Long, List<Long>> groups = Map.of(-2L, List.of(7L, 8L, 9L, 10L), -3L, List.of(5L, 6L), -4L, List.of(2L, 3L), -5L, List.of(3L, 6L));
            List<JsonObject> list = where("oilOrders", o -> l(o, "driverId") == c.l("userId", -1) && l(o, "payStatus") == 1
                    && (groups.containsKey(type) ? groups.get(type).contains(l(o, "orderType")) : type <= 0 || l(o, "orderType") == type)
                    && l(o, "createTime") >= from && l(o, "createTime") < to);
            list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "createTime")).reversed());
            return page(list, c, "data");
        });
        // the payment code a station scans; it names the card and expires after a minute
        route("GET", "/oil/qrcode/{userId}", c -> {
            JsonObject card = oilCard(c);
            if (card == null || !s(card, "oilCardNo").equals(c.p("oilCardNo")) && !s(card, "gasCardNo").equals(c.p("oilCardNo"))) {
                return fail(NO_RECORD, "没有油卡");
            }
            JsonObject r = ok();
            r.addProperty("data", "OILPAY:" + c.p("oilCardNo") + ":" + (System.currentTimeMillis() + 60000) + ":" + UUID.randomUUID());
            return r;
        });
        // a station scanning that code
        route("POST", "/oil/qrcode/pay", this::payByOilCode);
        // gas stations: the list near a position, an order at a station, paying it from the card
        route("GET", "/oil/tuyouOilSites/{driverId}", this::tuyouOilSites);
        route("POST", "/oil/tuyouOilOrder/{driverId}", this::createTuyouOilOrder);
        route("POST", "/oil/payTuyouOilOrder/{driverId}", this::payTuyouOilOrder);
        route("GET", "/oil/tuyouOilOrders/{driverId}", c -> {
            List<JsonObject> list = where("oilOrders", o -> o.has("stationCode") && l(o, "driverId") == c.l("driverId", -1) && l(o, "payStatus") == 1);
            list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "createTime")).reversed());
            return page(list, c, "data");
        });
        route("GET", "/oil/tuyouOilDetail/{id}", c -> {
            JsonObject order = first("oilOrders", o -> o.has("stationCode") && l(o, "id") == c.l("id", -1));
            if (order == null) {
                return fail(NO_RECORD, "订单不存在");
            }
            JsonObject r = ok();
            r.add("data", order);
            return r;
        });
        // wallet: pay password, SMS code, bank cards, withdrawals
        route("POST", "/pay/balancePwd/verify/{userId}", c -> checkPayPassword(wallet(driver(c)), c.p("balancePwd")));
        route("GET", "/sms/code/{userId}/{type}", c -> {
            JsonObject d = driver(c);
            JsonObject wallet = wallet(d);
            if (wallet == null) {
                return fail(NO_RECORD, "账户不存在");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            wallet.addProperty("smsCode", code);
            System.out.println("[api stand-in] SMS to " + s(d, "userMobileNo") + ": " + code);
            String mobile = s(d, "userMobileNo");
            JsonObject r = ok();
            r.addProperty("waitTime", 60);
            r.addProperty("userMobileNo", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
            return r;
        });
        route("GET", "/pay/bankcards/{userId}", c -> {
            JsonObject d = driver(c);
            JsonArray list = new JsonArray();
            where("bankCards", o -> d != null && l(o, "userId") == l(d, "userId")).forEach(list::add);
            JsonObject r = ok();
            r.add("userbankcards", list);
            return r;
        });
        route("POST", "/pay/withdraw/apply", this::withdraw);
        // pay password: set one, or reset it with the SMS code sent to the account's phone
        route("POST", "/pay/balancePwd/set/{userId}", c -> setPayPassword(wallet(driver(c)), c.p("balancePwd")));
        route("POST", "/pay/balancePwd/reset/{userId}/{userType}", c -> {
            JsonObject wallet = wallet(driver(c));
            if (wallet != null && (s(wallet, "smsCode").isEmpty() || !s(wallet, "smsCode").equals(c.p("smsCode")))) {
                return fail(2003, "验证码错误");
            }
            return setPayPassword(wallet, c.p("balancePwd"));
        });
        // transfers and the transaction detail
        route("GET", "/pay/transfer/list/{userId}", c -> {
            long id = c.l("userId", -1);
            List<JsonObject> list = where("transactions", o -> l(o, "orderType") == 2 && (l(o, "userId") == id || l(o, "acceptUserId") == id));
            list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
            return page(list, c, "data");
        });
        route("GET", "/pay/transaction/{transactionId}", c -> {
            JsonObject t = first("transactions", o -> l(o, "id") == c.l("transactionId", -1));
            if (t == null) {
                return fail(NO_RECORD, "交易不存在");
            }
            JsonObject r = ok();
            t.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            return r;
        });
        // binding a bank card: after the pay password the app posts the signed request to the bank's page
        route("GET", "/pay/pingan/bindcard/sign/{bankNo}/{bankCardNo}", c -> {
            JsonObject d = first("drivers", o -> l(o, "userId") == c.l("bankNo", -1));
            JsonObject check = checkPayPassword(wallet(d), c.p("bankCardNo"));
            if (l(check, "rescode") != OK) {
                return check;
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("apiUrl", getBaseUrl());
            sign.addProperty("action", "bank/bindcard");
            sign.addProperty("orig", "userId=" + l(d, "userId") + "&name=" + s(d, "userName") + "&time=" + System.currentTimeMillis());
            sign.addProperty("sign", md5(s(sign, "orig")));
            sign.addProperty("returnUrl", getBaseUrl() + "bank/bindcard/return");
            sign.addProperty("notifyUrl", getBaseUrl() + "bank/bindcard/notify");
            JsonObject r = ok();
            r.add("signData", sign);
            return r;
        });
        // the bank's card binding page: there is no bank here, so it checks the signature and binds nothing
        route("POST", "/bank/bindcard", c -> {
            boolean signed = c.p("orig") != null && md5(c.p("orig")).equals(c.p("sign"));
            JsonObject r = new JsonObject();
            r.addProperty(HTML_PAGE, "<html><body><h3>绑定银行卡</h3><p>" + (signed
                    ? "银行服务不可用，未绑定银行卡。" : "签名无效。") + "</p></body></html>");
            return r;
        });
        route("GET", "/pay/withdraw/list/{userId}", c -> {
            JsonObject d = driver(c);
            List<JsonObject> list = where("withdraws", o -> d != null && l(o, "userId") == l(d, "userId"));
            list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
            JsonObject r = ok();
            JsonArray rows = new JsonArray();
            list.forEach(rows::add);
            r.add("userwithdraws", rows);
            return r;
        });
        // identity verifications bought with the balance: 1 yuan a verification, after the pay password
        route("POST", "/pay/balance/verifyCount/{userId}/{userType}", c -> {
            JsonObject wallet = wallet(driver(c));
            JsonObject check = checkPayPassword(wallet, c.p("balancePwd"));
            if (l(check, "rescode") != OK) {
                return check;
            }
            long count = c.l("count", 0);
            if (count <= 0) {
                return fail(4116, "金额不正确");
            }
            if (d(wallet, "userBalance") - d(wallet, "freezeAmount") < count) {
                return fail(4117, "余额不足");
            }
            wallet.addProperty("userBalance", d(wallet, "userBalance") - count);
            wallet.addProperty("tradeBalance", Math.max(0, d(wallet, "tradeBalance") - count));
            wallet.addProperty("idcardVerify", l(wallet, "idcardVerify") + count);
            JsonObject log = new JsonObject();
            log.addProperty("transactionId", nextId++);
            log.addProperty("userId", l(wallet, "userId"));
            log.addProperty("transactionShow", "余额兑换身份认证" + count + "次");
            log.addProperty("transactionStatus", 1);
            log.addProperty("createTime", System.currentTimeMillis());
            arr("verifyCountLogs").add(log);
            JsonObject r = ok();
            r.addProperty("balance", d(wallet, "userBalance"));
            r.addProperty("orderNo", "VC" + l(log, "transactionId"));
            r.addProperty("transactionId", l(log, "transactionId"));
            r.addProperty("success", true);
            return r;
        });
        route("GET", "/pay/balance/verifyCount/list/{userId}", c -> {
            List<JsonObject> list = where("verifyCountLogs", o -> l(o, "userId") == c.l("userId", -1));
            list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "transactionId")).reversed());
            return page(list, c, "data");
        });
        // coupons: merchants hand out a limited number; a user takes one of each at most
        route("GET", "/coupon/merchant/list/{queryType}", c -> {
            long group = c.l("queryType", 0);
            String keyword = c.p("keyword");
            String locality = c.p("locality");
            return page(where("merchants", o -> (group <= 0 || l(o, "merchantGroup") == group)
                    && (keyword == null || keyword.isEmpty() || (s(o, "merchantName") + s(o, "businessScope")).contains(keyword))
                    && placeMatches(s(o, "merchantAddress"), locality)), c, "merchants");
        });
        route("GET", "/coupon/get/merchant/{merchantId}", c -> {
            JsonObject m = first("merchants", o -> l(o, "id") == c.l("merchantId", -1));
            if (m == null) {
                return fail(NO_RECORD, "商家不存在");
            }
            JsonObject r = ok();
            m.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            return r;
        });
        route("GET", "/coupon/get/list/{merchantId}/{userType}/{queryType}", c -> page(where("coupons", o ->
                l(o, "merchantId") == c.l("merchantId", -1) && l(o, "couponStatus") == 1 && l(o, "couponCount") > 0
                        && (c.l("queryType", 0) <= 0 || l(o, "couponType") == c.l("queryType", 0))), c, "cuopons"));
        route("GET", "/coupon/get/datail/{couponId}", c -> {
            JsonObject coupon = first("coupons", o -> l(o, "id") == c.l("couponId", -1));
            if (coupon == null) {
                return fail(NO_RECORD, "优惠券不存在");
            }
            JsonObject r = ok();
            r.add("merchantCoupon", coupon);
            r.add("merchant", first("merchants", o -> l(o, "id") == l(coupon, "merchantId")));
            return r;
        });
        route("GET", "/coupon/get/{couponId}/{userId}", this::takeCoupon);
        route("GET", "/coupon/self/list/{queryType}/{userId}", c -> {
            long status = c.l("queryType", 0);
            return page(where("userCoupons", o -> l(o, "fkhUserId") == c.l("userId", -1)
                    && (status <= 0 || l(o, "couponStatus") == status)), c, "cuopons");
        });
        // red envelopes: a packet is split at random between minMoney and maxMoney until totalNum is used up
        route("GET", "/adredeles/list/{userId}/{userType}", c -> page(where("redPackets", o -> l(o, "status") == 1), c, "adredenvelopes"));
        route("GET", "/adredeles/item/detail/{adredenvelopeId}/{userId}", c -> {
            JsonObject packet = first("redPackets", o -> l(o, "id") == c.l("adredenvelopeId", -1));
            if (packet == null) {
                return fail(NO_RECORD, "红包不存在");
            }
            // the user's own logs of this packet: the shakes used and the packets still to open
            List<JsonObject> logs = where("redPacketLogs", o -> l(o, "redenvelopeId") == l(packet, "id") && l(o, "acceptUserId") == c.l("userId", -1));
            JsonObject r = ok();
            r.add("adredenvelope", packet);
            r.addProperty("acceptedNum", logs.size());
            r.addProperty("acceptedMoney", logs.stream().mapToDouble(o -> d(o, "money")).sum());
            JsonArray rows = new JsonArray();
            logs.forEach(rows::add);
            r.add("adredenvelopeLogs", rows);
            return r;
        });
        route("GET", "/adredeles/accept/new/{adredenvelopeId}/{userId}", this::acceptRedPacket);
        route("GET", "/adredeles/open/{userId}/{packId}", c -> {
            JsonObject d = driver(c);
            JsonObject log = first("redPacketLogs", o -> s(o, "id").equals(c.p("packId")) && d != null && l(o, "acceptUserId") == l(d, "userId"));
            if (log == null) {
                return fail(NO_RECORD, "红包不存在");
            }
            if (l(log, "status") != 2) {
                return fail(4129, "红包已拆开");
            }
            log.addProperty("status", 3);
            JsonObject wallet = wallet(d);
            if (wallet != null) {
                wallet.addProperty("userBalance", d(wallet, "userBalance") + d(log, "money"));
            }
            return ok();
        });
        route("GET", "/adredeles/list/already/{userId}", c -> myRedPackets(c, c.p("adredeleId")));
        route("GET", "/adredeles/item/already/{adredenvelopeId}", c -> page(where("redPacketLogs", o -> l(o, "redenvelopeId") == c.l("adredenvelopeId", -1)), c, "adredenvelopelogs"));
        route("GET", "/pay/redenvelope/list/{userId}", c -> {
            List<JsonObject> rows = new ArrayList<>();
            double total = 0;
            for (JsonObject log : where("smallCashLogs", o -> l(o, "userId") == c.l("userId", -1))) {
                total += d(log, "money");
                JsonObject row = new JsonObject();
                row.addProperty("createTime", l(log, "createTime"));
                row.addProperty("money", d(log, "money"));
                row.addProperty("totalAmount", total);
                rows.add(row);
            }
            JsonObject r = page(rows, c, "list");
            r.addProperty("totalAmount", total);
            return r;
        });
        route("GET", "/smallcash/get/{userId}", c -> {
            JsonObject wallet = wallet(driver(c));
            if (wallet == null) {
                return fail(NO_RECORD, "账户不存在");
            }
            if (l(wallet, "smallCashCount") <= 0) {
                return fail(2062, "今日红包已领完");
            }
            double amount = (1 + new Random().nextInt(100)) / 100.0;
            wallet.addProperty("smallCashCount", l(wallet, "smallCashCount") - 1);
            wallet.addProperty("userBalance", d(wallet, "userBalance") + amount);
            JsonObject log = new JsonObject();
            log.addProperty("userId", l(wallet, "userId"));
            log.addProperty("money", amount);
            log.addProperty("createTime", System.currentTimeMillis());
            arr("smallCashLogs").add(log);
            JsonObject r = ok();
            r.addProperty("amount", amount);
            r.addProperty("lastCount", l(wallet, "smallCashCount"));
            return r;
        });
        // cargo insurance: premium = insured sum x rate of the chosen kind; an order starts unpaid (status 0)
        route("GET", "/appConfig/insuranceRate/{type}", c -> {
            JsonArray list = new JsonArray();
            where("insuranceTypes", o -> l(o, "parentId") == c.l("type", -1) && l(o, "configStatus") == 1).forEach(list::add);
            JsonObject r = ok();
            r.add("appConfigs", list);
            return r;
        });
        route("POST", "/insurance/new", this::createInsurance);
        route("GET", "/insurance/history/{userId}", c -> {
            List<JsonObject> list = where("insurances", o -> s(o, "userId").equals(c.p("userId")));
            list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
            return page(list, c, "insurances");
        });
        route("GET", "/insurance/{userId}/{insuranceId}", c -> {
            JsonObject ins = first("insurances", o -> l(o, "id") == c.l("insuranceId", -1) && s(o, "userId").equals(c.p("userId")));
            if (ins == null) {
                return fail(NO_RECORD, "保单不存在");
            }
            JsonObject r = ok();
            r.add("insurance", ins);
            return r;
        });
        route("DELETE", "/insurance/{userId}/{insuranceId}", c -> {
            JsonObject ins = first("insurances", o -> l(o, "id") == c.l("insuranceId", -1) && s(o, "userId").equals(c.p("userId")));
            if (ins == null) {
                return fail(NO_RECORD, "保单不存在");
            }
            if (l(ins, "status") != 0) {
                return fail(4133, "已支付的保单不能取消");
            }
            arr("insurances").remove(ins);
            return ok();
        });
        // chat and voice rooms; the IM and voice SDKs are stand-ins, so their keys are plain generated strings
        route("GET", "/social/userSig/{userId}", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("userSig", "sig-" + c.p("userId") + "-" + UUID.randomUUID());
            JsonObject r = ok();
            r.add("data", data);
            return r;
        });
        route("PUT", "/social/user/openchat/{userType}/{userId}", c -> {
            JsonObject d = driver(c);
            if (d == null) {
                return fail(NO_RECORD, "用户不存在");
            }
            d.addProperty("openChatStatus", 1);
            return ok();
        });
        // IM groups as the app saves them after creating them on the IM service; found by name
        route("POST", "/social/saveGroup", c -> {
            JsonObject g = new JsonObject();
            for (String key : new String[]{"groupId", "groupName", "groupIcon"}) {
                g.addProperty(key, c.p(key));
            }
            arr("imGroups").add(g);
            return ok();
        });
        route("PUT", "/social/updateGroup", c -> {
            JsonObject g = first("imGroups", o -> s(o, "groupId").equals(c.p("groupId")));
            if (g == null) {
                return fail(NO_RECORD, "群组不存在");
            }
            g.addProperty("groupName", c.p("groupName"));
            return ok();
        });
        route("GET", "/social/searchGroupByName", c -> {
            String name = c.p("groupName") == null ? "" : c.p("groupName");
            JsonArray found = new JsonArray();
            where("imGroups", o -> s(o, "groupName").contains(name)).forEach(found::add);
            if (found.size() == 0) {
                return fail(NO_RECORD, "未查询到该群组");
            }
            JsonObject data = new JsonObject();
            data.add("group", found);
            JsonObject r = ok();
            r.add("data", data);
            return r;
        });
        route("GET", "/agora/signalingKey/{userId}", c -> {
            JsonObject r = ok();
            // the app invites a peer by its encrypted user id, so that is the account it logs in as
            r.addProperty("account", agoraAccount(c.p("userId")));
            r.addProperty("signalingKey", UUID.randomUUID().toString());
            r.addProperty("appId", "stand-in");
            return r;
        });
        route("GET", "/agora/channelKey/{userId}/{channelName}", c -> {
            JsonObject r = ok();
            r.addProperty("account", c.p("userId"));
            r.addProperty("channelKey", UUID.randomUUID().toString());
            r.addProperty("channelName", c.p("channelName"));
            return r;
        });
        route("GET", "/users/driver/im/detail/{driverId}", this::driverDetail);
        route("GET", "/social/user/near/{userType}/{userId}", c -> {
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject d : where("drivers", o -> l(o, "userId") != c.l("userId", -1))) {
                JsonArray track = track(s(d, "licensePlateNo"), 0, Long.MAX_VALUE);
                if (track.size() == 0) {
                    continue;
                }
                JsonObject fix = track.get(track.size() - 1).getAsJsonObject();
                JsonObject u = new JsonObject();
                u.addProperty("id", String.valueOf(l(d, "userId")));
                u.addProperty("userId", l(d, "userId"));
                u.addProperty("userType", l(d, "userType"));
                u.addProperty("latitude", d(fix, "latitude"));
                u.addProperty("longitude", d(fix, "longitude"));
                u.addProperty("distance", distanceKm(Double.parseDouble(c.p("latitude")), Double.parseDouble(c.p("longitude")),
                        d(fix, "latitude"), d(fix, "longitude")));
                JsonObject info = userBean(d);
                info.addProperty("userType", l(d, "userType"));
                info.addProperty("openChatStatus", l(d, "openChatStatus"));
                u.add("user", info);
                near.add(u);
            }
            near.sort(Comparator.comparingDouble(o -> d(o, "distance")));
            return page(near, c, "nearUsers");
        });
        route("GET", "/users/info/{mobileNo}", c -> {
            JsonObject d = first("drivers", o -> s(o, "userMobileNo").equals(c.p("mobileNo")));
            if (d == null) {
                return fail(NO_RECORD, "用户不存在");
            }
            JsonObject r = ok();
            r.addProperty("userId", l(d, "userId"));
            r.addProperty("userType", l(d, "userType"));
            r.addProperty("userName", s(d, "userName"));
            r.addProperty("userAvatar", s(d, "userAvatar"));
            r.addProperty("userMobileNo", s(d, "userMobileNo"));
            r.addProperty("loginAccount", s(d, "userMobileNo"));
            return r;
        });
        route("GET", "/users/freight/{userId}", c -> {
            JsonObject dept = first("freightDepts", o -> l(o, "freightDeptId") == c.l("userId", -1));
            if (dept == null) {
                return fail(NO_RECORD, "货运部不存在");
            }
            JsonObject r = ok();
            r.add("freightDept", dept);
            r.addProperty("waybillCount", where("waybills", w -> l(w, "freightDeptId") == l(dept, "freightDeptId")).size());
            return r;
        });
        route("GET", "/social/users/{userId}", c -> {
            String keywords = c.p("keywords") == null ? "" : c.p("keywords");
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject d : where("drivers", o -> l(o, "userId") != c.l("userId", -1)
                    && (s(o, "userName").contains(keywords) || s(o, "userMobileNo").contains(keywords)))) {
                users.add(userBean(d));
            }
            return page(users, c, "friendBeens");
        });
        route("GET", "/agora/rooms", c -> {
            String keywords = c.p("keywords");
            String me = c.p("userId");
            JsonObject r = page(where("rooms", o -> !o.has("dismissed") && (keywords == null || keywords.isEmpty()
                    ? members(o).contains(me) : s(o, "roomName").contains(keywords))), c, "groupListBeens");
            for (JsonElement row : r.getAsJsonArray("groupListBeens")) {
                JsonObject room = row.getAsJsonObject();
                room.addProperty("status", !members(room).contains(me) ? 3 : room.has("chatting") ? 2 : 1);
                room.remove("chatting");
            }
            return r;
        });
        route("GET", "/agora/rooms/{roomId}", c -> {
            JsonObject room = room(c);
            if (room == null) {
                return fail(NO_RECORD, "群组不存在");
            }
            JsonObject r = ok();
            r.add("agoraRoom", room);
            return r;
        });
        route("POST", "/agora/rooms", this::createRoom);
        route("PUT", "/agora/rooms", this::updateRoom);
        route("GET", "/agora/rooms/{roomId}/members/{userId}", c -> {
            JsonObject room = room(c);
            if (room == null) {
                return fail(NO_RECORD, "群组不存在");
            }
            JsonArray users = new JsonArray();
            for (String id : members(room)) {
                JsonObject d = first("drivers", o -> String.valueOf(l(o, "userId")).equals(id));
                if (d != null) {
                    users.add(userBean(d));
                }
            }
            JsonObject r = ok();
            r.add("groupListBean", room);
            r.add("friendBeens", users);
            return r;
        });
        route("PUT", "/agora/rooms/{roomId}/member/{userId}", c -> {
            JsonObject room = room(c);
            if (room == null) {
                return fail(NO_RECORD, "群组不存在");
            }
            if (members(room).contains(c.p("userId"))) {
                return fail(4137, "您已在群组中");
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", String.valueOf(nextId++));
            message.addProperty("type", 3);
            message.addProperty("content", c.p("message") == null ? "申请加入群组" : c.p("message"));
            message.addProperty("inceptUserId", l(room, "masterUserId"));
            message.addProperty("hasRead", false);
            message.addProperty("applyforId", c.p("userId"));
            message.addProperty("roomId", s(room, "id"));
            message.addProperty("createTime", System.currentTimeMillis());
            arr("agoraMessages").add(message);
            return ok();
        });
        route("PUT", "/agora/rooms/{roomId}/member/{userId}/{messageId}", c -> answerApply(c, true));
        route("DELETE", "/agora/rooms/{roomId}/member/{userId}/{messageId}", c -> answerApply(c, false));
        route("DELETE", "/agora/rooms/{roomId}/member/{userId}", c -> {
            JsonObject room = room(c);
            if (room == null || !members(room).contains(c.p("userId"))) {
                return fail(NO_RECORD, "不在该群组中");
            }
            List<String> left = new ArrayList<>(members(room));
            left.remove(c.p("userId"));
            room.addProperty("memberIds", String.join(",", left));
            if (String.valueOf(l(room, "masterUserId")).equals(c.p("userId"))) {
                room.addProperty("dismissed", true);
            }
            return ok();
        });
        route("GET", "/agora/messages/{userId}", c -> page(where("agoraMessages", o -> l(o, "inceptUserId") == c.l("userId", -1)), c, "agoraMessages"));
        // type 1 clears the user's group notices; type 2 hides the given call logs (ids "7,9") from the user
        route("DELETE", "/agora/messages/{userId}", c -> {
            long me = c.l("userId", -1);
            if (c.l("type", 0) == 1) {
                for (JsonObject m : where("agoraMessages", o -> l(o, "inceptUserId") == me)) {
                    arr("agoraMessages").remove(m);
                }
            } else {
                List<String> ids = List.of(String.valueOf(c.p("ids")).split(","));
                for (JsonObject log : where("callLogs", o -> ids.contains(s(o, "id")))) {
                    log.addProperty("clearedBy" + me, true);
                }
            }
            return ok();
        });
        route("POST", "/agora/callLogs", c -> {
            JsonObject log = c.body.deepCopy();
            log.addProperty("id", String.valueOf(nextId++));
            log.addProperty("status", 0);
            log.addProperty("createTime", System.currentTimeMillis());
            arr("callLogs").add(log);
            JsonObject r = ok();
            r.addProperty("agoraCallLogId", s(log, "id"));
            return r;
        });
        route("PUT", "/agora/callLogs", c -> {
            JsonObject log = first("callLogs", o -> s(o, "id").equals(c.p("logId")));
            if (log == null) {
                return fail(NO_RECORD, "通话记录不存在");
            }
            log.addProperty("status", c.l("status", 0));
            log.addProperty("lastUpdateTime", System.currentTimeMillis());
            return ok();
        });
        route("GET", "/agora/callLogs/{userId}", c -> {
            long me = c.l("userId", -1);
            List<JsonObject> list = where("callLogs", o -> (l(o, "outUserId") == me || l(o, "inUserId") == me) && !o.has("clearedBy" + me));
            list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "createTime")).reversed());
            return page(list, c, "agoraCallLogs");
        });
        // friends circle: topics with replies, praises and eggs; replies and praises notify the topic's author
        route("GET", "/social/categorys/{type}/{userId}", c -> {
            JsonArray list = new JsonArray();
            where("categories", o -> l(o, "display") == 1).forEach(list::add);
            JsonObject r = ok();
            r.add("categories", list);
            return r;
        });
        route("GET", "/social/topics/{userType}/{userId}", c -> topics(c, o -> c.p("categoryId") == null
                || c.p("categoryId").isEmpty() || s(o, "categoryId").equals(c.p("categoryId"))));
        route("GET", "/social/topics/self/{userType}/{userId}", c -> topics(c, o -> l(o, "userId") == c.l("userId", -1)));
        // the path names the page's owner first, then the viewer: /social/topics/user/{ownerType}/{ownerId}/{viewerType}/{viewerId}
        route("GET", "/social/topics/user/{userType}/{userId}/{otherType}/{otherId}", c -> topics(c, o -> l(o, "userId") == c.l("userId", -1)));
        route("GET", "/social/topics/detail/{userType}/{userId}/{topicId}", c -> {
            JsonObject topic = first("topics", o -> s(o, "id").equals(c.p("topicId")) && l(o, "status") == 0);
            if (topic == null) {
                return fail(NO_RECORD, "动态已删除");
            }
            JsonObject r = ok();
            r.add("socialTopic", topic);
            r.add("socialUsers", socialUsers(List.of(topic)));
            r.add("userPraises", userPraises(List.of(topic), c.l("userId", -1)));
            return r;
        });
        route("POST", "/social/topics", c -> {
            if ((c.p("content") == null || c.p("content").trim().isEmpty()) && !c.body.has("photos")) {
                return fail(4140, "请输入内容");
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("id", String.valueOf(nextId++));
            for (String key : new String[]{"content", "locality", "categoryId", "userId", "userType", "photos"}) {
                if (c.body.has(key)) {
                    topic.add(key, c.body.get(key));
                }
            }
            topic.addProperty("status", 0);
            topic.addProperty("createTime", System.currentTimeMillis());
            topic.addProperty("praises", 0);
            topic.addProperty("eggs", 0);
            topic.addProperty("replycount", 0);
            topic.add("replys", new JsonArray());
            arr("topics").add(topic);
            JsonObject r = ok();
            r.addProperty("id", s(topic, "id"));
            return r;
        });
        route("POST", "/social/topics/reply", this::replyTopic);
        route("POST", "/social/topics/praise", this::praiseTopic);
        route("DELETE", "/social/topics/detail/{userType}/{userId}/{topicId}", c -> {
            JsonObject topic = first("topics", o -> s(o, "id").equals(c.p("topicId")) && l(o, "status") == 0);
            if (topic == null) {
                return fail(NO_RECORD, "动态已删除");
            }
            if (l(topic, "userId") != c.l("userId", -1)) {
                return fail(4141, "只能删除自己的动态");
            }
            topic.addProperty("status", 1);
            return ok();
        });
        route("DELETE", "/social/topics/reply/{userType}/{userId}/{topicId}/{replyId}", c -> {
            JsonObject topic = first("topics", o -> s(o, "id").equals(c.p("topicId")));
            JsonObject reply = null;
            if (topic != null) {
                for (JsonElement e : topic.getAsJsonArray("replys")) {
                    if (s(e.getAsJsonObject(), "id").equals(c.p("replyId"))) {
                        reply = e.getAsJsonObject();
                    }
                }
            }
            if (reply == null) {
                return fail(NO_RECORD, "评论不存在");
            }
            if (l(reply, "userId") != c.l("userId", -1) && l(topic, "userId") != c.l("userId", -1)) {
                return fail(4141, "只能删除自己的评论");
            }
            topic.getAsJsonArray("replys").remove(reply);
            topic.addProperty("replycount", topic.getAsJsonArray("replys").size());
            return ok();
        });
        route("GET", "/social/message/count/{userType}/{userId}", c -> {
            JsonObject r = ok();
            r.addProperty("noReadCount", where("topicMessages", o -> l(o, "receiverId") == c.l("userId", -1) && l(o, "status") == 0).size());
            return r;
        });
        route("GET", "/social/message/noread/{userType}/{userId}", c -> topicMessages(c, 0));
        route("GET", "/social/message/read/{userType}/{userId}", c -> topicMessages(c, 1));
        route("DELETE", "/social/message/clear/{userType}/{userId}", c -> {
            for (JsonObject m : where("topicMessages", o -> l(o, "receiverId") == c.l("userId", -1))) {
                arr("topicMessages").remove(m);
            }
            return ok();
        });
        route("GET", "/social/user/{userType}/{userId}/{selfType}/{selfId}", c -> {
            JsonObject d = first("drivers", o -> l(o, "userId") == c.l("userId", -1));
            if (d == null) {
                return fail(NO_RECORD, "用户不存在");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(l(d, "userId")));
            user.addProperty("userId", l(d, "userId"));
            user.addProperty("userType", l(d, "userType"));
            user.addProperty("nickName", s(d, "userName"));
            user.addProperty("userIcon", s(d, "userAvatar"));
            user.addProperty("loginAccount", s(d, "userMobileNo"));
            JsonObject r = ok();
            r.add("user", user);
            return r;
        });
        // uploads (multipart, PUT or POST): the file is kept and served back at files/img/{id}
        for (String method : new String[]{"PUT", "POST"}) {
            route(method, "/files/upload/{type}", this::storeUpload);
            route(method, "/file/upload/imgs/{userId}", this::storeUpload);
            route(method, "/waybills/certificates/photo/{userId}", this::storeUpload);
            route(method, "/files/avatar/{userId}/{type}", c -> {
                JsonObject d = driver(c);
                JsonObject r = storeUpload(c);
                if (d != null && l(r, "rescode") == OK) {
                    d.addProperty("userAvatar", s(r, "imageUrl"));
                }
                return r;
            });
            route(method, "/pay/refund/upload/{userId}/{waybillCarId}", c -> {
                JsonObject car = first("waybillCars", o -> l(o, "id") == c.l("waybillCarId", -1) && l(o, "driverId") == c.l("userId", -1));
                if (car == null) {
                    return fail(NO_RECORD, "运单不存在");
                }
                JsonObject r = storeUpload(c);
                if (l(r, "rescode") == OK) {
                    if (!car.has("refundPhotos")) {
                        car.add("refundPhotos", new JsonArray());
                    }
                    car.getAsJsonArray("refundPhotos").add(s(r, "imageUrl"));
                }
                return r;
            });
        }
        route("GET", "/feedbacks/{userId}", c -> {
            List<JsonObject> list = where("feedbacks", o -> l(o, "userId") == c.l("userId", -1));
            list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
            JsonObject r = page(list, c, "feedbacks");
            JsonObject info = r.getAsJsonObject("pageinfo");
            r.addProperty("hasMore", l(info, "currentPage") < l(info, "totalPages"));
            return r;
        });
        route("POST", "/feedbacks/{userId}", c -> {
            String content = c.p("feedbackContent");
            if (content == null || content.trim().isEmpty()) {
                return fail(2020, "请输入反馈内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", nextId++);
            f.addProperty("userId", c.l("userId", -1));
            f.addProperty("feedBackType", c.l("feedBackType", 0));
            f.addProperty("feedbackContent", content.trim());
            f.addProperty("feedbackTime", System.currentTimeMillis());
            f.addProperty("status", 0);
            arr("feedbacks").add(f);
            return ok();
        });
        route("GET", "/feedbacks/{userId}/{feedbackId}", c -> {
            JsonObject f = first("feedbacks", o -> l(o, "userId") == c.l("userId", -1) && l(o, "id") == c.l("feedbackId", -1));
            if (f == null) {
                return fail(NO_RECORD, "反馈不存在");
            }
            JsonObject r = ok();
            r.add("feedback", f.deepCopy());
            return r;
        });
        route("GET", "/vehicles/dictionary/{type}", c -> {
            JsonObject data = new JsonObject();
            JsonArray types = new JsonArray();
            for (JsonElement e : db.getAsJsonArray("vehicleTypes")) {
                types.add(e);
            }
            data.add("vehicleTypeList", types);
            JsonObject r = ok();
            r.add("data", new JsonObject());
            r.getAsJsonObject("data").add("vehicleStaticInfo", data);
            return r;
        });
        route("GET", "/siji/cache/{driverId}", c -> {
            JsonObject d = driver(c);
            if (d == null || !d.has("profile")) {
                return fail(NO_RECORD, "没有缓存的证件信息");
            }
            // the submitted profile as the driving licence and qualification the auth screen reads
            JsonObject p = d.getAsJsonObject("profile");
            JsonObject licence = new JsonObject();
            licence.addProperty("driverName", s(p, "driverName"));
            licence.addProperty("idCardNo", s(p, "idCardNo"));
            licence.addProperty("driverLicensePicture", s(p, "driverCarPicture"));
            JsonObject qualification = new JsonObject();
            qualification.addProperty("qualificationPicture", s(p, "licenceoPicture"));
            JsonObject data = new JsonObject();
            data.add("driverLicense", licence);
            data.add("qualificationLicense", qualification);
            JsonObject r = ok();
            r.add("data", data);
            return r;
        });
        route("GET", "/vehicles/cache/{plateNo}", c -> {
            JsonObject v = first("vehicles", o -> s(o, "licensePlateNo").equals(c.p("plateNo")));
            // an unknown car answers without cacheInfo, which the add-car screen reads as "no such car"
            JsonObject data = new JsonObject();
            if (v != null) {
                data.add("cacheInfo", v);
            }
            JsonObject r = ok();
            r.add("data", data);
            return r;
        });
        // reporting to the national freight platform (its SDK is a stand-in): per waybill config and status
        route("GET", "/waybills/report/getAppConfig", c -> {
            JsonObject w = first("waybills", o -> l(o, "id") == c.l("waybillId", -1));
            JsonObject car = w == null ? null : first("waybillCars", o -> l(o, "waybillId") == l(w, "id"));
            if (car == null) {
                return fail(1404, "服务端未配置初始化信息");
            }
            JsonObject data = new JsonObject();
            data.addProperty("shippingNoteNumber", s(w, "waybillNo"));
            data.addProperty("serialNumber", "0000");
            data.addProperty("startCountrySubdivisionCode", areaCode(s(w, "departureCity")));
            data.addProperty("endCountrySubdivisionCode", areaCode(s(w, "arrivalCity")));
            data.addProperty("startLocationText", s(w, "departurePoint"));
            data.addProperty("endLocationText", s(w, "arrivalPoint"));
            data.addProperty("vehicleNumber", s(car, "licensePlateNo"));
            data.addProperty("driverName", s(car, "driverName"));
            data.addProperty("uploadStatus", l(car, "uploadStatus"));
            data.addProperty("reportAppConfig", "{\"android\":{\"appId\":\"stand-in\",\"appSecurity\":\"stand-in\","
                    + "\"enterpriseSenderCode\":\"stand-in\"},\"mode\":1}");
            JsonObject r = ok();
            r.add("data", data);
            return r;
        });
        route("GET", "/waybills/report/status", c -> {
            JsonObject car = first("waybillCars", o -> l(o, "waybillId") == c.l("waybillId", -1));
            if (car == null) {
                return fail(NO_RECORD, "运单不存在");
            }
            car.addProperty("uploadStatus", c.l("status", 0));
            return ok();
        });
        route("GET", "/waybills/getDriverActions/{waybillId}", c -> {
            JsonObject w = first("waybills", o -> l(o, "id") == c.l("waybillId", -1));
            if (w == null) {
                return fail(NO_RECORD, "运单不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("perfectThirdNo", false);
            data.addProperty("perfectReceiveThirdNo", false);
            data.addProperty("netWeightOnly", l(w, "netWeightOnly"));
            data.addProperty("driverFill", l(w, "driverNeedFillData"));
            data.addProperty("units", l(w, "units"));
            JsonObject r = ok();
            r.add("data", data);
            return r;
        });
        // payments: an order is recorded unpaid; a balance trade pays it, Alipay / WeChat stand-ins never do
        route("POST", "/pay/order/create", c -> {
            double amount;
            try {
                amount = Double.parseDouble(c.p("orderAmount"));
            } catch (Exception e) {
                return fail(4116, "金额不正确");
            }
            JsonObject order = c.body.deepCopy();
            order.addProperty("id", nextId++);
            order.addProperty("orderNo", "PO" + l(order, "id"));
            order.addProperty("orderAmount", amount);
            order.addProperty("status", 0);
            order.addProperty("createTime", System.currentTimeMillis());
            arr("payOrders").add(order);
            JsonObject wallet = first("wallets", o -> l(o, "userId") == c.l("payUserId", -1));
            JsonObject r = ok();
            r.addProperty("orderId", l(order, "id"));
            r.addProperty("orderNo", s(order, "orderNo"));
            r.addProperty("needSmsCode", false);
            r.addProperty("userBalance", wallet == null ? 0 : d(wallet, "userBalance"));
            return r;
        });
        for (String path : new String[]{"/pay/trade/create", "/pay/trade/pingan/create"}) {
            route("POST", path, this::trade);
        }
        // Alipay / WeChat: a recharge is recorded in progress and answered as the order that their SDKs take
        route("POST", "/pay/alipay/sign/{userId}/{userType}", c -> {
            JsonObject t = rechargeTransaction(c, c.p("total_amount"), c.p("out_trade_no"), c.p("subject"), "支付宝");
            if (t == null) {
                return fail(4116, "金额不正确");
            }
            String order = "out_trade_no=" + s(t, "orderNo") + "&subject=" + s(t, "remark")
                    + "&total_amount=" + String.format("%.2f", d(t, "amount")) + "&timestamp=" + l(t, "createTime");
            JsonObject r = ok();
            // Alipay's app payment takes an order string signed with the merchant's RSA key. This
            // one carries an MD5 of its own text with no key, so Alipay itself would not accept
            // it.
            r.addProperty("orderString", order + "&sign_type=MD5&sign=" + md5(order));
            r.addProperty("transactionId", l(t, "id"));
            return r;
        });
        route("POST", "/pay/wechat/sign/{userId}/{userType}", c -> {
            JsonObject t = rechargeTransaction(c, c.p("totalFee"), c.p("outTradeNo"), c.p("body"), "微信");
            if (t == null) {
                return fail(4116, "金额不正确");
            }
            JsonObject w = new JsonObject();
            w.addProperty("appid", System.getProperty("fkh.wx.appid", ""));
            w.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            w.addProperty("packageStr", "Sign=WXPay");
            w.addProperty("prepayId", "wx" + s(t, "orderNo"));
            w.addProperty("timestamp", String.valueOf(l(t, "createTime") / 1000));
            // WeChat Pay puts the merchant's API key after these fields before it takes the MD5.
            // Here the MD5 covers the fields alone, so this sign cannot match the one WeChat
            // computes for the same prepay data.
            w.addProperty("sign", md5("appid=" + s(w, "appid") + "&noncestr=" + s(w, "nonceStr") + "&package=Sign=WXPay&prepayid="
                    + s(w, "prepayId") + "&timestamp=" + s(w, "timestamp")).toUpperCase());
            JsonObject r = ok();
            r.add("wechatResult", w);
            return r;
        });
        route("GET", "/phoneRecords/add/{callId}/{calledId}", c -> {
            JsonObject record = new JsonObject();
            record.addProperty("id", nextId++);
            record.addProperty("callId", c.l("callId", -1));
            record.addProperty("calledId", c.l("calledId", -1));
            record.addProperty("createTime", System.currentTimeMillis());
            arr("phoneRecords").add(record);
            return ok();
        });
        // scan-to-log-in on the web: the app confirms the scanned id with its own token
        route("POST", "/logins/globalId/confirm", c -> {
            JsonObject d = first("drivers", o -> !s(o, "token").isEmpty() && s(o, "token").equals(c.p("token")));
            if (d == null) {
                return fail(2011, "登录已失效，请重新登录");
            }
            if (c.p("id") == null || c.p("id").isEmpty()) {
                return fail(2012, "二维码无效");
            }
            d.addProperty("webLoginId", c.p("id"));
            return ok();
        });
        // party building
        // OCR: recognising a photo is the platform's recognition service, not rebuilt here; the stand-in recognises nothing
        route("POST", "/ocr/recognition", c -> fail(4150, "未能识别证件信息，请重新拍摄"));
        route("GET", "/party/activity/index", c -> {
            JsonObject r = ok();
            r.add("data", db.getAsJsonObject("party"));
            return r;
        });
        route("GET", "/party/activity/earn/{id}/{userId}", this::earnPartyPoints);
        route("POST", "/party/register/{userId}", c -> {
            JsonObject d = driver(c);
            if (d == null) {
                return fail(2001, "用户不存在");
            }
            d.addProperty("partyMemberMark", 1);
            d.add("partyInfo", c.body);
            return ok();
        });
    }

    private void route(String method, String pattern, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = split(pattern);
        r.handler = handler;
        routes.add(r);
    }

    private static String[] split(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "").split("/");
    }

    // ------------------------------------------------------------------ sign-in

    private JsonObject login(Call c) {
        String mobile = c.p("userMobileNo");
        JsonObject d = first("drivers", o -> s(o, "userMobileNo").equals(mobile));
        if (d == null) {
            return fail(2001, "账号不存在");
        }
        if (!passwordMatches(d, c.p("userPassword"))) {
            return fail(2002, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        d.addProperty("token", token);
        int accountStatus = (int) l(d, "accountStatus");
        if (accountStatus != 1) {
            // 0 waits for review, 2 was refused; the app shows the state and keeps the token.
            JsonObject r = fail(2010, accountStatus == 0 ? "账号审核中" : "账号审核不通过");
            copyUser(d, r);
            return r;
        }
        String deviceId = c.p("deviceId");
        String bound = s(d, "deviceId");
        if (!bound.isEmpty() && deviceId != null && !deviceId.isEmpty() && !bound.equals(deviceId)) {
            d.remove("token");
            return fail(2048, "该账号已绑定" + (s(d, "platformType").startsWith("android") ? "安卓" : "苹果") + "设备，请验证手机号后登录");
        }
        if (bound.isEmpty() && deviceId != null) {
            d.addProperty("deviceId", deviceId);
            d.addProperty("platformType", c.p("platformType") == null ? "" : c.p("platformType"));
        }
        lastLogin = d;
        JsonObject r = ok();
        copyUser(d, r);
        d.addProperty("lastLoginTime", System.currentTimeMillis());
        return r;
    }

    private JsonObject register(Call c) {
        String mobile = c.p("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(2006, "请输入正确的手机号码");
        }
        if (first("drivers", o -> s(o, "userMobileNo").equals(mobile)) != null) {
            return fail(2005, "该手机号已注册");
        }
        if (smsCodes.get(mobile) == null || !smsCodes.get(mobile).equals(c.p("smsCode"))) {
            return fail(2003, "验证码错误");
        }
        if (c.p("password") == null || c.p("password").isEmpty()) {
            return fail(2007, "请输入密码");
        }
        smsCodes.remove(mobile);
        JsonObject d = new JsonObject();
        long id = nextId++;
        d.addProperty("userId", id);
        d.addProperty("userMobileNo", mobile);
        d.addProperty("passwordMd5", c.p("password"));
        d.addProperty("userName", "");
        d.addProperty("userType", 1);
        d.addProperty("driverType", 1);
        d.addProperty("accountStatus", 0);
        d.addProperty("vehicleStatus", 0);
        d.addProperty("needChangePwd", 0);
        d.addProperty("grade", 0);
        arr("drivers").add(d);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("userId", id);
        wallet.addProperty("userBalance", 0);
        wallet.addProperty("smallCashCount", 0);
        arr("wallets").add(wallet);
        return ok();
    }

    /** The captcha digits drawn on a small JPEG, base64 encoded as the register screen decodes it. */
    private static String captchaImage(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 18, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** A contract's picture (the image form of its PDF that ShowContractActivity shows), drawn from its lines and served at files/img/{key}. */
    private String contractImage(String key, String... lines) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(600, 80 + 40 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 22));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 30, 60 + 40 * i);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        files.put(key, out.toByteArray());
        fileTypes.put(key, "image/png");
        return getBaseUrl() + "files/img/" + key;
    }

    private JsonObject sendDeviceCode(Call c) {
        JsonObject d = first("drivers", o -> s(o, "userMobileNo").equals(c.p("mobileNo")));
        if (d == null) {
            return fail(2001, "账号不存在");
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        d.addProperty("validateCode", code);
        System.out.println("[api stand-in] SMS to " + c.p("mobileNo") + ": " + code);
        return ok();
    }

    private JsonObject updateUserDevice(Call c) {
        JsonObject d = first("drivers", o -> s(o, "userMobileNo").equals(c.p("userMobileNo")));
        if (d == null) {
            return fail(2001, "账号不存在");
        }
        if (!passwordMatches(d, c.p("userPassword"))) {
            return fail(2002, "用户名或密码错误");
        }
        if (s(d, "validateCode").isEmpty() || !s(d, "validateCode").equals(c.p("validateCode"))) {
            return fail(2003, "验证码错误");
        }
        d.remove("validateCode");
        d.addProperty("deviceId", c.p("deviceId") == null ? "" : c.p("deviceId"));
        d.addProperty("platformType", c.p("platformType") == null ? "" : c.p("platformType"));
        d.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        lastLogin = d;
        JsonObject r = ok();
        copyUser(d, r);
        return r;
    }

    /** Keeps a new password as the app sends it (plain); the login takes it with either salt. */
    private JsonObject setPassword(JsonObject d, String password) {
        if (password == null || password.isEmpty()) {
            return fail(2007, "请输入密码");
        }
        d.remove("passwordMd5");
        d.addProperty("password", password);
        d.addProperty("needChangePwd", 0);
        return ok();
    }

    private JsonObject attendance(Call c) {
        JsonObject d = driver(c);
        if (d == null) {
            return fail(2001, "用户不存在");
        }
        long today = System.currentTimeMillis() / 86400000L;
        if (l(d, "lastAttendanceTime") / 86400000L == today) {
            return fail(2044, "今天已经签到过了");
        }
        d.addProperty("attendanceTimes", l(d, "attendanceTimes") + 1);
        d.addProperty("lastAttendanceTime", System.currentTimeMillis());
        addPoints(d, 1, "签到");
        JsonObject r = ok();
        r.addProperty("attendanceTimes", l(d, "attendanceTimes"));
        r.addProperty("lastAttendanceTime", l(d, "lastAttendanceTime"));
        r.addProperty("userGrade", d(d, "grade"));
        r.addProperty("attendanceGrade", 1);
        return r;
    }

    /** The salts the app puts around a password before it sends MD5(salt + password + salt). */
    private static final String[] SALTS = {"cdfkhwl", "acmeco", "PASSWORD_SALT_PLACEHOLDER", "<PAY_PASSWORD_SALT>"};

    /** A sent secret matches a stored plain one as itself or as any salted MD5 of it. */
    private static boolean secretMatches(String stored, String given) {
        if (given == null || stored.isEmpty()) {
            return false;
        }
        if (given.equals(stored)) {
            return true;
        }
        for (String salt : SALTS) {
            if (given.equalsIgnoreCase(md5(salt + stored + salt))) {
                return true;
            }
        }
        return false;
    }

    /** Seed drivers keep a plain password; drivers who registered here keep the MD5 that the app sent. */
    private static boolean passwordMatches(JsonObject driver, String given) {
        return secretMatches(s(driver, "password"), given)
                || (given != null && given.equalsIgnoreCase(s(driver, "passwordMd5")));
    }

    /** Server-side fields of a driver that no answer carries. */
    private static final Set<String> PRIVATE_USER_KEYS = Set.of("password", "passwordMd5", "validateCode",
            "deviceId", "partyInfo", "earned", "profile", "pushDevice", "contractSigned", "idCheckTries");

    private static void copyUser(JsonObject driver, JsonObject into) {
        for (Map.Entry<String, JsonElement> e : driver.entrySet()) {
            if (!PRIVATE_USER_KEYS.contains(e.getKey())) {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    // ------------------------------------------------------------------ version, config, ads

    private JsonObject version(Call c) {
        long bisId = c.l("bisId", 1);
        JsonObject latest = null;
        for (JsonObject v : where("versions", o -> l(o, "bisId") == bisId)) {
            if (latest == null || l(v, "versionNo") > l(latest, "versionNo")) {
                latest = v;
            }
        }
        if (latest == null) {
            return fail(NO_RECORD, "没有版本信息");
        }
        JsonObject r = ok();
        r.add("appVersion", latest);
        return r;
    }

    /** JT808_SERVER_CONFIG follows the system properties fkh.jt808.host / fkh.jt808.port when they are set. */
    private void jt808FromProperties() {
        String port = System.getProperty("fkh.jt808.port");
        if (port != null && !port.isEmpty()) {
            putConfig("JT808_SERVER_CONFIG", System.getProperty("fkh.jt808.host", "127.0.0.1") + ":" + port);
        }
    }

    private JsonObject config(Call c) {
        jt808FromProperties();
        String key = c.p("configKey");
        JsonObject config = first("appConfigs", o -> s(o, "configKey").equals(key));
        if (config == null) {
            return fail(NO_RECORD, "没有该配置");
        }
        JsonObject r = ok();
        r.add("appConfig", config);
        return r;
    }

    private JsonObject configs(Call c) {
        jt808FromProperties();
        String keys = c.p("configKeys") != null ? c.p("configKeys") : c.p("keys");
        List<String> wanted = keys == null ? null : List.of(keys.split(","));
        JsonArray list = new JsonArray();
        for (JsonObject o : where("appConfigs", o -> wanted == null || wanted.contains(s(o, "configKey")))) {
            list.add(o);
        }
        JsonObject r = ok();
        r.add("appConfigs", list);
        return r;
    }

    /**
     * The province/city/district table as the INSERT statements that the app runs into its fresh
     * ChinaArea table; nothing (1204) when the app's copy is not older than the seed's.
     */
    private JsonObject areaDb(Call c) {
        JsonObject areaDb = db.getAsJsonObject("areaDb");
        long updated = l(areaDb, "lastUpdateTime");
        if (c.l("lastUpdateTime", 0) >= updated) {
            return fail(NO_RECORD, "区域数据已是最新");
        }
        JsonArray sql = new JsonArray();
        for (JsonElement e : areaDb.getAsJsonArray("rows")) {
            JsonObject a = e.getAsJsonObject();
            sql.add("INSERT INTO ChinaArea(id,code,province,city,area,parent_id) VALUES(" + l(a, "id") + ","
                    + quote(s(a, "code")) + "," + quote(s(a, "province")) + "," + quoteOrNull(s(a, "city")) + ","
                    + quoteOrNull(s(a, "area")) + "," + l(a, "parent_id") + ")");
        }
        JsonObject r = ok();
        r.add("data", sql);
        r.addProperty("lastUpdateTime", updated);
        return r;
    }

    private static String quote(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    private static String quoteOrNull(String value) {
        return value.isEmpty() ? "NULL" : quote(value);
    }

    private JsonObject adLocation(Call c) {
        JsonObject location = first("adLocations", o -> s(o, "id").equals(c.p("id")));
        JsonObject r = ok();
        r.addProperty("currentTimestamp", System.currentTimeMillis());
        if (location != null) {
            r.add("location", location);
        }
        return r;
    }

    private JsonObject adLocations(Call c) {
        List<String> ids = List.of(String.valueOf(c.p("ids")).split(","));
        JsonArray list = new JsonArray();
        for (JsonObject o : where("adLocations", o -> ids.contains(s(o, "id")))) {
            list.add(o);
        }
        JsonObject r = ok();
        r.addProperty("currentTimestamp", System.currentTimeMillis());
        r.add("locations", list);
        return r;
    }

    // ------------------------------------------------------------------ cargo

    private JsonObject cargoList(Call c) {
        JsonObject d = driver(c);
        long driverId = d == null ? -1 : l(d, "userId");
        List<JsonObject> list = where("waybills", w -> l(w, "waybillStatus") == 1
                && first("waybillCars", car -> l(car, "waybillId") == l(w, "id") && l(car, "driverId") == driverId) == null
                && cityMatches(s(w, "departureCity"), c.p("departureCity"))
                && cityMatches(s(w, "arrivalCity"), c.p("arrivalCity"))
                && optionMatches(s(w, "carType"), c.p("carType"))
                && optionMatches(s(w, "carLength"), c.p("carLength"))
                && optionMatches(s(w, "cargoType"), c.p("cargoType"))
                && (c.p("cargoDesc") == null || (s(w, "cargoDesc") + s(w, "cargoType")).contains(c.p("cargoDesc"))));
        list.sort(Comparator.comparingLong((JsonObject w) -> l(w, "id")).reversed());
        return page(list, c, "waybills");
    }

    /** "四川-成都" matches a filter of "成都", "四川" or "四川-成都"; an empty filter matches all. */
    private static boolean cityMatches(String value, String filter) {
        if (filter == null || filter.isEmpty() || filter.equals("全国")) {
            return true;
        }
        return value.contains(filter) || filter.contains(value);
    }

    /** A picked "四川-成都" (the nearby list sends "四川%-成都") lies in a place such as "四川省成都市成华区…" when
     *  the place names each of its parts; none picked matches all. */
    private static boolean placeMatches(String place, String picked) {
        for (String part : picked == null ? new String[0] : picked.replace("%", "").split("-")) {
            if (!place.contains(part)) {
                return false;
            }
        }
        return true;
    }

    private static boolean optionMatches(String value, String filter) {
        return filter == null || filter.isEmpty() || filter.equals("不限") || filter.equals(value);
    }

    private JsonObject cargoDetail(Call c) {
        JsonObject w = first("waybills", o -> l(o, "id") == c.l("waybillId", -1));
        if (w == null) {
            return fail(NO_RECORD, "货源不存在");
        }
        JsonObject r = ok();
        r.add("waybill", w);
        return r;
    }

    /** The driver takes an open cargo: a waybill car is created waiting for pick-up (status 1). */
    private JsonObject grabCargo(Call c) {
        JsonObject d = driver(c);
        JsonObject w = first("waybills", o -> l(o, "id") == c.l("cargoId", -1));
        if (d == null || w == null) {
            return fail(NO_RECORD, "货源不存在");
        }
        if (l(w, "waybillStatus") != 1) {
            return fail(2055, "该货源已被抢");
        }
        // a platform cargo is grabbed with a price offer, which leaves it open until its shipper takes one
        // (the grab history's offered tab lists these); a plain grab takes it, one running waybill at a time
        boolean offered = c.p("offer") != null && !c.p("offer").isEmpty();
        if (!offered && running(d) != null) {
            return fail(2059, "您还有未完成的运单");
        }
        JsonObject car = new JsonObject();
        car.addProperty("id", nextId++);
        car.addProperty("waybillId", l(w, "id"));
        car.addProperty("driverId", l(d, "userId"));
        car.addProperty("licensePlateNo", s(d, "licensePlateNo"));
        car.addProperty("freightDeptId", l(w, "freightDeptId"));
        car.addProperty("waybillCarStatus", 1);
        car.addProperty("driverMobileNo", s(d, "userMobileNo"));
        car.addProperty("driverName", s(d, "userName"));
        car.addProperty("createTime", System.currentTimeMillis());
        if (offered) {
            car.addProperty("offer", c.p("offer"));
        } else {
            w.addProperty("waybillStatus", 2);
        }
        arr("waybillCars").add(car);
        JsonObject r = ok();
        r.addProperty("id", String.valueOf(l(car, "id")));
        return r;
    }

    // ------------------------------------------------------------------ waybills

    /** A waybill car with its waybill's fields, as the list rows (WaybillSimple) read them. */
    private JsonObject simple(JsonObject car) {
        JsonObject w = first("waybills", o -> l(o, "id") == l(car, "waybillId"));
        JsonObject row = w == null ? new JsonObject() : w.deepCopy();
        row.addProperty("waybillId", l(car, "waybillId"));
        row.addProperty("waybillCarId", l(car, "id"));
        row.addProperty("waybillCarStatus", l(car, "waybillCarStatus"));
        row.addProperty("licensePlateNo", s(car, "licensePlateNo"));
        row.addProperty("driverMobile", s(car, "driverMobileNo"));
        // an offer on a cargo shows as the amount of its grab; a taken car's amount is its deposit
        row.addProperty("payAmount", car.has("offer") ? d(car, "offer") : d(car, "payAmount"));
        row.addProperty("runningStatus", runningStatus(car));
        row.addProperty("checkSendBill", l(car, "checkSendBill"));
        row.addProperty("checkReceiveBill", l(car, "checkReceiveBill"));
        // 1 may rate (finished, not rated yet), 2 has rated (the rating is there to see)
        boolean rated = first("ratings", o -> l(o, "waybillId") == l(car, "waybillId") && l(o, "rateFromUserId") == l(car, "driverId")) != null;
        row.addProperty("canRating", rated ? 2 : l(car, "waybillCarStatus") == 4 ? 1 : 0);
        return row;
    }

    /** A shipper waybill's running status from its car: 0 to load, 2 in transit, 3 finished. */
    private static long runningStatus(JsonObject car) {
        long status = l(car, "waybillCarStatus");
        return status == 3 ? 2 : status == 4 ? 3 : 0;
    }

    /** The tools tab's search: queryType 2 配货中 (cars waiting to load, 1), 3 and 4 as the car's status; freightStatus 1 已收运费, 2 未收运费; createTime within startTime … endTime. */
    private JsonObject waybillList(Call c) {
        JsonObject d = driver(c);
        long driverId = d == null ? -1 : l(d, "userId");
        long status = c.l("queryType", 0) == 2 ? 1 : c.l("queryType", 0);
        // historyType 2 lists the grabs made with an offer, any other type those without
        boolean offered = c.l("historyType", 0) == 2;
        long freightStatus = c.l("freightStatus", 0);
        long from = c.l("startTime", 0);
        long to = c.l("endTime", Long.MAX_VALUE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject car : where("waybillCars", o -> l(o, "driverId") == driverId && o.has("offer") == offered
                && (status <= 0 || status == 99 || l(o, "waybillCarStatus") == status))) {
            JsonObject row = simple(car);
            if ((freightStatus != 1 && freightStatus != 2 || freightReceived(row) == (freightStatus == 1))
                    && l(row, "createTime") >= from && l(row, "createTime") <= to) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> l(o, "waybillCarId")).reversed());
        return page(rows, c, "waybills");
    }

    /** Whether the row shows 已收运费 (WaybillProcessingFragment$6): a shipper's finished waybill with its freight set and not 面议, a freight department's from waybill status 4. */
    private static boolean freightReceived(JsonObject row) {
        String freight = s(row, "freight");
        return l(row, "waybillFrom") == 1 ? l(row, "runningStatus") == 3 && !freight.isEmpty() && !freight.contains("面议")
                : l(row, "waybillFrom") == 2 && l(row, "waybillStatus") >= 4;
    }

    /** Finds the driver's waybill car by waybill car id or waybill id, in either path order. */
    private JsonObject waybillCar(Call c, String idVar) {
        long id = c.l(idVar, -1);
        long other = c.l("driverId", -1);
        JsonObject d = driver(c);
        long driverId = d == null ? other : l(d, "userId");
        // With no driver known (no path id, token or login), the waybill id alone decides.
        JsonObject car = first("waybillCars", o -> (driverId == -1 || l(o, "driverId") == driverId)
                && (l(o, "id") == id || l(o, "waybillId") == id));
        if (car == null) {
            // "/waybills/driver/{driverId}/{waybillId}" puts the ids the other way round.
            car = first("waybillCars", o -> l(o, "driverId") == id && (l(o, "id") == other || l(o, "waybillId") == other));
        }
        return car;
    }

    private JsonObject waybillDetail(Call c) {
        JsonObject car = waybillCar(c, "waybillId");
        if (car == null) {
            return fail(NO_RECORD, "运单不存在");
        }
        JsonObject w = first("waybills", o -> l(o, "id") == l(car, "waybillId"));
        JsonObject r = ok();
        r.add("waybill", w);
        r.add("waybillCar", car);
        r.addProperty("freightAmount", w == null ? 0 : Double.parseDouble(s(w, "freight").isEmpty() ? "0" : s(w, "freight")));
        r.addProperty("invoice1", s(car, "sendInvoice"));
        r.addProperty("invoice2", s(car, "receiveInvoice"));
        copy(w, r, WAYBILL_FLAGS);
        r.addProperty("materialType", w == null ? 0 : l(w, "materialType"));
        copy(car, r, "checkSendBill", "checkReceiveBill", "checkSendBillReason", "checkReceiveBillReason");
        // the proofs' weights as the bill data, the car's own bill numbers and running status as the TMS waybill
        JsonObject billData = new JsonObject();
        billData.addProperty("waybillId", l(car, "waybillId"));
        copy(car, billData, "grossWeightBySend", "tareWeightBySend", "netWeightBySend", "receiveGrossWeight", "receiveTareWeight", "receiveNetWeight");
        r.add("waybillTmsBillData", billData);
        JsonObject tms = new JsonObject();
        tms.addProperty("waybillNo", w == null ? "" : s(w, "waybillNo"));
        tms.addProperty("thirdNo", s(car, "thirdNo"));
        tms.addProperty("runningStatus", runningStatus(car));
        r.add("waybillTms", tms);
        return r;
    }

    /** The waybill's own settings that the running waybill and the detail answer beside it. */
    private static final String[] WAYBILL_FLAGS = {"scanQR", "driverNeedFillData", "driverNeedFillBill", "specialFreightDept", "freightBusinessType"};

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from != null && from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    private JsonObject changeWaybillStatus(Call c) {
        JsonObject car = waybillCar(c, "waybillId");
        if (car == null) {
            return fail(NO_RECORD, "运单不存在");
        }
        long to = c.l("waybillStatus", -1);
        if (to <= l(car, "waybillCarStatus") && to != 13) {
            return fail(4112, "运单状态已变更，请刷新后重试");
        }
        car.addProperty("waybillCarStatus", to);
        JsonObject r = ok();
        r.addProperty("payReward", 0);
        r.addProperty("payRewardCount", 0);
        return r;
    }

    /** Cancelling gives the cargo back to the market; only before loading (status 1). */
    private JsonObject cancelWaybill(Call c) {
        JsonObject car = waybillCar(c, "waybillId");
        if (car == null) {
            return fail(NO_RECORD, "运单不存在");
        }
        if (l(car, "waybillCarStatus") != 1) {
            return fail(4112, "已装货的运单不能取消");
        }
        if (!s(car, "cancelCode").isEmpty() && !s(car, "cancelCode").equals(c.p("validateCode"))) {
            return fail(2003, "验证码错误");
        }
        arr("waybillCars").remove(car);
        JsonObject w = first("waybills", o -> l(o, "id") == l(car, "waybillId"));
        if (w != null) {
            w.addProperty("waybillStatus", 1);
        }
        return ok();
    }

    /** type 1 confirms loading (1 to 3), type 2 confirms unloading (3 to 4). */
    private JsonObject confirmBill(Call c) {
        long type = c.l("type", 0);
        return type == 1 ? step(c, 1, 3) : type == 2 ? step(c, 3, 4) : fail(4112, "不支持的操作");
    }

    /** Loading (1 to 3) or unloading (3 to 4) of a car, named by its id or, as the loading and arrival forms do, by waybill and driver. */
    private JsonObject step(Call c, long from, long to) {
        JsonObject car = c.p("waybillCarId") != null ? first("waybillCars", o -> l(o, "id") == c.l("waybillCarId", -1))
                : first("waybillCars", o -> l(o, "waybillId") == c.l("waybillId", -1) && l(o, "driverId") == c.l("driverId", -1));
        if (car == null) {
            return fail(NO_RECORD, "运单不存在");
        }
        if (l(car, "waybillCarStatus") != from) {
            return fail(4112, from == 1 ? "当前运单不能确认装货" : "当前运单不能确认卸货");
        }
        keepBill(car, c, from == 1);
        car.addProperty("waybillCarStatus", to);
        JsonObject w = first("waybills", o -> l(o, "id") == l(car, "waybillId"));
        if (w != null) {
            w.addProperty(to == 3 ? "loadingTime" : "receiveTime", System.currentTimeMillis());
            if (to == 4) {
                w.addProperty("waybillStatus", 4);
            }
        }
        return ok();
    }

    /** The stored name of a loading (send) or unloading weight: grossWeightBySend, receiveGrossWeight, ... */
    private static String weightKey(boolean send, String part) {
        return send ? part.toLowerCase() + "WeightBySend" : "receive" + part + "Weight";
    }

    /** Keeps what a loading or unloading proof carries: its photos, weights (net as gross less tare when only those come) and bill numbers. */
    private void keepBill(JsonObject car, Call c, boolean send) {
        String side = send ? "send" : "receive";
        boolean weighed = false;
        for (String part : new String[]{"Gross", "Tare", "Net"}) {
            String value = c.p(weightKey(send, part)) != null ? c.p(weightKey(send, part)) : c.p(side + part + "Weight");
            try {
                car.addProperty(weightKey(send, part), Double.parseDouble(value));
                weighed = true;
            } catch (RuntimeException notSent) {
                if (part.equals("Net") && weighed) {
                    car.addProperty(weightKey(send, part), d(car, weightKey(send, "Gross")) - d(car, weightKey(send, "Tare")));
                }
            }
        }
        String invoice = send && c.p("sendInvoice") != null ? c.p("sendInvoice") : c.p("invoice");
        if (invoice != null && !invoice.isEmpty()) {
            car.addProperty(side + "Invoice", invoice);
        }
        if (c.p("thirdNo") != null) {
            car.addProperty("thirdNo", c.p("thirdNo"));
        }
    }

    /** The driver's waybill car that is taken and not yet finished (status 1, 3 or 13). */
    private JsonObject running(JsonObject d) {
        if (d == null) {
            return null;
        }
        // an offer not yet taken by its shipper is no running waybill
        return first("waybillCars", o -> l(o, "driverId") == l(d, "userId") && !o.has("offer")
                && (l(o, "waybillCarStatus") < 4 || l(o, "waybillCarStatus") == 13));
    }

    /** The driver's running waybill with its settings and the QR code a loading or unloading site scans; OK with no waybill when none runs. */
    private JsonObject runningWaybill(Call c) {
        JsonObject car = running(driver(c));
        JsonObject r = ok();
        if (car == null) {
            return r;
        }
        JsonObject w = first("waybills", o -> l(o, "id") == l(car, "waybillId"));
        r.add("waybillCar", car);
        r.add("waybill", w);
        copy(w, r, WAYBILL_FLAGS);
        copy(w, r, "materialType");
        if (w != null) {
            r.addProperty("qrcode", "BELVARO@Driver#shipperId=" + l(w, "shipperId") + ";waybillId=" + l(w, "id") + ";freightDeptId="
                    + l(w, "freightDeptId") + ";consigneeId=" + l(w, "consigneeId") + ";driverId=" + l(car, "driverId"));
        }
        return r;
    }

    /** GPS fixes of a plate between two times, from the JT/T 808 stand-in's reports. */
    private JsonArray track(String plate, long from, long to) {
        JsonArray list = new JsonArray();
        if (jt808 != null) {
            for (double[] fix : jt808.locationsOf(plate)) {
                if (fix[2] >= from && fix[2] <= to) {
                    JsonObject g = new JsonObject();
                    g.addProperty("latitude", fix[0]);
                    g.addProperty("longitude", fix[1]);
                    g.addProperty("sendTime", (long) fix[2]);
                    list.add(g);
                }
            }
        }
        return list;
    }

    private JsonObject waybillRoute(Call c) {
        JsonObject w = first("waybills", o -> l(o, "id") == c.l("waybillId", -1));
        JsonObject car = w == null ? null : first("waybillCars", o -> l(o, "waybillId") == l(w, "id"));
        if (car == null) {
            return fail(NO_RECORD, "运单不存在");
        }
        JsonObject r = ok();
        r.addProperty("departureCity", s(w, "departureCity"));
        r.addProperty("arrivalCity", s(w, "arrivalCity"));
        r.addProperty("loadAddress", s(w, "departurePoint"));
        r.addProperty("arrivalAddress", s(w, "arrivalPoint"));
        r.addProperty("waybillFrom", l(w, "waybillFrom"));
        r.addProperty("driverId", l(car, "driverId"));
        r.addProperty("driverMobileNo", s(car, "driverMobileNo"));
        r.addProperty("licensePlateNo", s(car, "licensePlateNo"));
        r.addProperty("waybillCarStatus", l(car, "waybillCarStatus"));
        r.addProperty("routeType", s(car, "routeType"));
        JsonObject v = first("vehicles", o -> s(o, "licensePlateNo").equals(s(car, "licensePlateNo")));
        if (v != null) {
            r.addProperty("carInfoId", l(v, "id"));
        }
        JsonArray track = track(s(car, "licensePlateNo"), 0, Long.MAX_VALUE);
        r.add("gpsInfoList", track);
        if (track.size() > 0) {
            JsonObject last = track.get(track.size() - 1).getAsJsonObject();
            r.add("gpsInfo", last);
            r.add("latitude", last.get("latitude"));
            r.add("longitude", last.get("longitude"));
        }
        return r;
    }

    // ------------------------------------------------------------------ empty cars

    private JsonObject emptyCarList(Call c) {
        JsonObject d = driver(c);
        long driverId = d == null ? -1 : l(d, "userId");
        List<JsonObject> list = where("emptyCars", o -> l(o, "userId") == driverId);
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
        for (JsonObject car : list) {
            car.addProperty("cargoCount", routeCargos(car).size());
        }
        return page(list, c, "emptyCars");
    }

    /** The cargos on an empty car's route (same departure and arrival). */
    private List<JsonObject> routeCargos(JsonObject car) {
        return where("waybills", o -> s(o, "departureCity").equals(s(car, "departureCity"))
                && s(o, "arrivalCity").equals(s(car, "arrivalCity")));
    }

    private JsonObject publishEmptyCar(Call c) {
        JsonObject d = c.body.has("userId") ? first("drivers", o -> l(o, "userId") == c.l("userId", -1)) : driver(c);
        if (d == null) {
            return fail(2001, "用户不存在");
        }
        if (c.p("departureCity") == null || c.p("departureCity").isEmpty()) {
            return fail(2004, "请选择出发地");
        }
        JsonObject car = c.body.deepCopy();
        car.addProperty("id", nextId++);
        car.addProperty("userId", l(d, "userId"));
        car.addProperty("userName", s(d, "userName"));
        car.addProperty("userMobile", s(d, "userMobileNo"));
        car.addProperty("createTime", System.currentTimeMillis());
        car.addProperty("lastUpdateTime", System.currentTimeMillis());
        if (!car.has("licensePlateNo")) {
            car.addProperty("licensePlateNo", s(d, "licensePlateNo"));
        }
        arr("emptyCars").add(car);
        JsonObject r = ok();
        r.addProperty("id", String.valueOf(l(car, "id")));
        return r;
    }

    private List<JsonObject> ownEmptyCars(Call c) {
        List<String> ids = List.of(String.valueOf(c.p("emptyCarIds")).split(","));
        JsonObject d = driver(c);
        long driverId = d == null ? -1 : l(d, "userId");
        return where("emptyCars", o -> l(o, "userId") == driverId && ids.contains(String.valueOf(l(o, "id"))));
    }

    private JsonObject deleteEmptyCars(Call c) {
        List<JsonObject> cars = ownEmptyCars(c);
        if (cars.isEmpty()) {
            return fail(NO_RECORD, "空车信息不存在");
        }
        for (JsonObject car : cars) {
            arr("emptyCars").remove(car);
        }
        return ok();
    }

    /** Republishing moves the entries to the top of the list (they get new ids). */
    private JsonObject republishEmptyCars(Call c) {
        List<JsonObject> cars = ownEmptyCars(c);
        if (cars.isEmpty()) {
            return fail(NO_RECORD, "空车信息不存在");
        }
        for (JsonObject car : cars) {
            car.addProperty("id", nextId++);
            car.addProperty("lastUpdateTime", System.currentTimeMillis());
        }
        return ok();
    }

    /** The violation service's answer: error_code 0 and its result. */
    private static JsonObject peccancyAnswer(JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("error_code", 0);
        r.addProperty("reason", "查询成功");
        r.add("result", result);
        return r;
    }

    /** A usage log entry the app reports (publishing an empty car, following freight departments): kept with its kind. */
    private JsonObject log(Call c, String kind) {
        JsonObject entry = c.body.deepCopy();
        entry.addProperty("kind", kind);
        entry.addProperty("createTime", System.currentTimeMillis());
        arr("logs").add(entry);
        return ok();
    }

    // ------------------------------------------------------------------ freight departments

    private JsonObject depts(Call c, boolean followedOnly) {
        JsonObject d = driver(c);
        long driverId = d == null ? -1 : l(d, "userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject dept : where("freightDepts", o -> true)) {
            long deptId = l(dept, "freightDeptId");
            JsonObject follow = first("follows", f -> l(f, "driverId") == driverId && l(f, "freightDeptId") == deptId);
            if (followedOnly && follow == null) {
                continue;
            }
            // the search screen's keyword: in the name or the address
            String keyword = c.p("keyword");
            if (keyword != null && !keyword.isEmpty() && !s(dept, "freightDeptName").contains(keyword)
                    && !s(dept, "freightDeptAddr").contains(keyword)) {
                continue;
            }
            if (!placeMatches(s(dept, "freightDeptAddr"), c.p("cityName"))) {
                continue;
            }
            JsonObject row = dept.deepCopy();
            row.addProperty("driverId", driverId);
            row.addProperty("followStatus", follow == null ? 0 : 1);
            if (follow != null) {
                row.addProperty("followId", l(follow, "followId"));
                row.add("followTime", follow.get("followTime"));
            }
            row.addProperty("cargoCount", where("waybills", w -> l(w, "freightDeptId") == deptId && l(w, "waybillStatus") == 1).size());
            rows.add(row);
        }
        String lat = c.p("lat") != null ? c.p("lat") : c.p("latitude");
        String lng = c.p("lng") != null ? c.p("lng") : c.p("longitude");
        if (!followedOnly && lat != null && lng != null) {
            double la = Double.parseDouble(lat);
            double ln = Double.parseDouble(lng);
            for (JsonObject row : rows) {
                row.addProperty("distance", distanceKm(la, ln, d(row, "lat"), d(row, "lng")));
            }
            rows.sort(Comparator.comparingDouble(o -> d(o, "distance")));
        }
        return page(rows, c, "followFreightDepts");
    }

    private JsonObject follow(Call c) {
        long deptId = c.l("freightId", -1);
        JsonObject d = driver(c);
        if (d == null || first("freightDepts", o -> l(o, "freightDeptId") == deptId) == null) {
            return fail(NO_RECORD, "货运部不存在");
        }
        if (first("follows", f -> l(f, "driverId") == l(d, "userId") && l(f, "freightDeptId") == deptId) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("followId", nextId++);
            f.addProperty("driverId", l(d, "userId"));
            f.addProperty("freightDeptId", deptId);
            f.addProperty("followTime", System.currentTimeMillis());
            arr("follows").add(f);
        }
        return ok();
    }

    private JsonObject unfollow(Call c) {
        long deptId = c.l("freightId", -1);
        JsonObject d = driver(c);
        JsonObject f = d == null ? null : first("follows", o -> l(o, "driverId") == l(d, "userId") && l(o, "freightDeptId") == deptId);
        if (f == null) {
            return fail(NO_RECORD, "未关注该货运部");
        }
        arr("follows").remove(f);
        return ok();
    }

    private JsonObject deptDetail(Call c) {
        long deptId = c.l("freightDeptId", -1);
        JsonObject dept = first("freightDepts", o -> l(o, "freightDeptId") == deptId);
        if (dept == null) {
            return fail(NO_RECORD, "货运部不存在");
        }
        long driverId = c.l("driverId", -1);
        JsonObject r = ok();
        r.add("freightDept", dept);
        r.addProperty("isFollow", first("follows", f -> l(f, "driverId") == driverId && l(f, "freightDeptId") == deptId) == null ? 0 : 1);
        List<JsonObject> sent = where("waybills", w -> l(w, "freightDeptId") == deptId);
        r.addProperty("waybillCount", sent.stream().filter(w -> l(w, "waybillStatus") == 1).count());
        r.addProperty("sendCount", sent.size());
        r.addProperty("turnoverCount", sent.stream().filter(w -> l(w, "waybillStatus") >= 4).count());
        return r;
    }

    private boolean processPush(Call c) {
        JsonObject push = first("pushs", o -> l(o, "id") == c.l("pushId", -1) && l(o, "recipientId") == c.l("driverId", -1));
        if (push != null) {
            push.addProperty("isProcess", 1);
            push.addProperty("readStatus", 1);
        }
        return push != null;
    }

    /** One rating per waybill and rater; only a waybill the rater has finished (status 4) can be rated. */
    private JsonObject rate(Call c) {
        long waybillId = c.l("waybillId", -1);
        long from = c.l("rateFromUserId", -1);
        JsonObject car = first("waybillCars", o -> l(o, "waybillId") == waybillId && l(o, "driverId") == from);
        if (car == null) {
            return fail(NO_RECORD, "运单不存在");
        }
        if (l(car, "waybillCarStatus") != 4) {
            return fail(4112, "运单完成后才能评价");
        }
        if (first("ratings", o -> l(o, "waybillId") == waybillId && l(o, "rateFromUserId") == from) != null) {
            return fail(4114, "您已评价过该运单");
        }
        JsonObject rating = c.body.deepCopy();
        rating.addProperty("id", nextId++);
        arr("ratings").add(rating);
        return ok();
    }

    // ------------------------------------------------------------------ messages

    /** Unread count of the driver's messages (HomeFrameActivity's badge), with the newest page. */
    private JsonObject pushList(Call c) {
        JsonObject d = driver(c);
        long driverId = d == null ? -1 : l(d, "userId");
        List<JsonObject> list = where("pushs", o -> l(o, "recipientId") == driverId);
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
        long unread = list.stream().filter(o -> l(o, "readStatus") == 0).count();
        JsonObject r = page(list, c, "data");
        r.addProperty("noReadCount", String.valueOf(unread));
        r.addProperty("agoraMessageCount", 0);
        return r;
    }

    /** Opening a message marks it read; the reply carries the message, its waybill and whom to call. */
    private JsonObject pushDetail(JsonObject push) {
        if (push == null) {
            return fail(NO_RECORD, "消息不存在");
        }
        push.addProperty("readStatus", 1);
        JsonObject r = ok();
        r.add("pushMsg", push);
        JsonObject w = first("waybills", o -> l(o, "id") == l(push, "waybillId"));
        if (w != null) {
            r.add("waybill", w);
            JsonObject contact = new JsonObject();
            contact.addProperty("recipientId", l(push, "recipientId"));
            contact.addProperty("contactName", s(w, "contactName"));
            contact.addProperty("contactMobileNo", s(w, "contactMobileNo"));
            JsonObject car = first("waybillCars", o -> l(o, "waybillId") == l(w, "id") && l(o, "driverId") == l(push, "recipientId"));
            if (car != null) {
                contact.addProperty("waybillCarId", l(car, "id"));
                contact.addProperty("waybillCarStatus", l(car, "waybillCarStatus"));
            }
            JsonObject dept = first("freightDepts", o -> l(o, "freightDeptId") == l(w, "freightDeptId"));
            if (dept != null) {
                contact.addProperty("freightDeptName", s(dept, "freightDeptName"));
                contact.addProperty("freightDeptMobileNo", s(dept, "managerMobileNo"));
                contact.addProperty("freightDeptCredit", s(dept, "credit"));
                contact.addProperty("managerName", s(dept, "managerName"));
            }
            r.add("contact", contact);
        } else if (push.has("contact")) {
            r.add("contact", push.get("contact"));
        }
        return r;
    }

    // ------------------------------------------------------------------ my info, wallet, cars

    private JsonObject wallet(JsonObject d) {
        return d == null ? null : first("wallets", o -> l(o, "userId") == l(d, "userId"));
    }

    private JsonObject balance(Call c) {
        JsonObject wallet = wallet(driver(c));
        if (wallet == null) {
            return fail(NO_RECORD, "账户不存在");
        }
        JsonObject r = ok();
        for (Map.Entry<String, JsonElement> e : wallet.entrySet()) {
            if (!e.getKey().equals("balancePwd") && !e.getKey().equals("smsCode")) {
                r.add(e.getKey(), e.getValue());
            }
        }
        // the account balance that the wallet screens read: what is not frozen
        double available = d(wallet, "userBalance") - d(wallet, "freezeAmount");
        r.addProperty("normalBalance", available);
        r.addProperty("EVERCNBJHZ1_AvaliableBalance", available);
        return r;
    }

    private JsonObject statistics(Call c) {
        JsonObject d = driver(c);
        if (d == null) {
            return fail(2001, "用户不存在");
        }
        long id = l(d, "userId");
        List<JsonObject> cars = where("waybillCars", o -> l(o, "driverId") == id);
        JsonObject r = ok();
        r.addProperty("userId", id);
        r.addProperty("userType", l(d, "userType"));
        r.addProperty("waybillDoneCount", cars.stream().filter(o -> l(o, "waybillCarStatus") >= 4 && l(o, "waybillCarStatus") != 13).count());
        r.addProperty("waybillHandlerCount", cars.stream().filter(o -> l(o, "waybillCarStatus") < 4 || l(o, "waybillCarStatus") == 13).count());
        r.addProperty("rushCargoCount", cars.size());
        r.addProperty("pushCargoCount", where("pushs", o -> l(o, "recipientId") == id && l(o, "category") == 0).size());
        r.addProperty("followFreightDeptCount", where("follows", o -> l(o, "driverId") == id).size());
        r.addProperty("ratingCount", 0);
        r.addProperty("onlineTime", where("logs", o -> "onlinetime".equals(s(o, "kind")) && l(o, "userId") == id).stream().mapToLong(o -> l(o, "onlineTotalTime")).sum());
        return r;
    }

    /**
     * Transport report from the waybills the user carried (type 1: as driver; else the cars the user owns),
     * by day (date null, newest first) or, for one day, by waybill and car. A trip counts as transported
     * once arrived (4), invalid when cancelled (13), empty until loaded (1); volume adds up the cargo's number.
     */
    private List<JsonObject> transReport(Call c, String date) {
        long userId = c.l("userId", -1);
        List<String> plates = new ArrayList<>();
        where("vehicles", o -> l(o, "userId") == userId).forEach(o -> plates.add(s(o, "licensePlateNo")));
        Map<String, List<JsonObject>> groups = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject car : where("waybillCars", o -> c.l("type", 1) == 1 ? l(o, "driverId") == userId : plates.contains(s(o, "licensePlateNo")))) {
            long time = car.has("createTime") ? l(car, "createTime") : System.currentTimeMillis();
            String day = String.valueOf(java.time.LocalDate.ofEpochDay(Math.floorDiv(time + 8 * 3600000L, 86400000L))
                    .atStartOfDay(java.time.ZoneOffset.ofHours(8)).toInstant().toEpochMilli());
            if (date == null) {
                groups.computeIfAbsent(day, k -> new ArrayList<>()).add(car);
            } else if (day.equals(date)) {
                groups.computeIfAbsent(l(car, "waybillId") + "/" + s(car, "licensePlateNo"), k -> new ArrayList<>()).add(car);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            JsonObject row = new JsonObject();
            List<String> names = new ArrayList<>();
            double volume = 0;
            for (JsonObject car : e.getValue()) {
                JsonObject bill = first("waybills", o -> l(o, "id") == l(car, "waybillId"));
                String name = bill == null ? "" : s(bill, "freightDeptName");
                if (!names.contains(name)) {
                    names.add(name);
                }
                String num = bill == null ? "" : s(bill, "cargoNum").replaceAll("^([0-9.]*).*$", "$1");
                volume += num.isEmpty() ? 0 : Double.parseDouble(num);
            }
            row.addProperty("earthworkName", String.join("、", names));
            row.addProperty("volume", volume);
            row.addProperty("totalCount", e.getValue().size());
            row.addProperty("transCount", e.getValue().stream().filter(o -> l(o, "waybillCarStatus") >= 4 && l(o, "waybillCarStatus") != 13).count());
            row.addProperty("invalidCount", e.getValue().stream().filter(o -> l(o, "waybillCarStatus") == 13).count());
            row.addProperty("emptyCount", e.getValue().stream().filter(o -> l(o, "waybillCarStatus") == 1).count());
            if (date == null) {
                row.addProperty("statisticsDate", e.getKey());
                row.addProperty("earthworkCount", names.size());
            } else {
                row.addProperty("vehicleLicenseNo", s(e.getValue().get(0), "licensePlateNo"));
            }
            rows.add(row);
        }
        return rows;
    }

    private JsonObject vehicleList(Call c) {
        JsonObject d = driver(c);
        long id = d == null ? -1 : l(d, "userId");
        String keywords = c.p("keywords");
        long status = c.l("accountStatus", -1);
        List<JsonObject> list = where("vehicles", o -> l(o, "userId") == id
                && (keywords == null || s(o, "licensePlateNo").contains(keywords))
                && (status < 0 || l(o, "dataStatus") == status));
        JsonObject r = page(list, c, "vehicles");
        if (r.has("vehicles")) {
            r.add("list", r.get("vehicles"));
        }
        return r;
    }

    private JsonObject setDefaultCar(Call c) {
        JsonObject d = driver(c);
        String plate = c.p("licensePlateNo");
        JsonObject v = d == null ? null : first("vehicles", o -> s(o, "licensePlateNo").equals(plate) && l(o, "userId") == l(d, "userId"));
        if (v == null) {
            return fail(NO_RECORD, "车辆不存在");
        }
        for (JsonObject o : where("vehicles", o -> l(o, "userId") == l(d, "userId"))) {
            o.addProperty("isDefault", o == v ? 1 : 0);
        }
        d.addProperty("carInfoId", l(v, "id"));
        d.addProperty("licensePlateNo", s(v, "licensePlateNo"));
        d.addProperty("vehicleStatus", l(v, "dataStatus"));
        JsonObject r = ok();
        r.addProperty("vehicleStatus", l(v, "dataStatus"));
        return r;
    }

    private JsonObject driverDetail(Call c) {
        JsonObject d = driver(c);
        if (d == null) {
            return fail(2001, "用户不存在");
        }
        JsonObject driver = new JsonObject();
        driver.addProperty("userId", l(d, "userId"));
        driver.addProperty("driverName", s(d, "userName"));
        driver.addProperty("mobileNo", s(d, "userMobileNo"));
        driver.addProperty("credit", s(d, "userCredit"));
        driver.addProperty("grade", d(d, "grade"));
        driver.addProperty("defaultCarId", l(d, "carInfoId"));
        driver.addProperty("defaultCarPlateNo", s(d, "licensePlateNo"));
        JsonObject r = ok();
        r.add("driver", driver);
        // the statuses the app keeps after reading the detail (real name, driver and owner qualification)
        for (String key : new String[] {"authenticationStatus", "isAuthDriver", "isAuthOwner"}) {
            r.addProperty(key, l(d, key));
        }
        JsonObject v = first("vehicles", o -> l(o, "id") == l(d, "carInfoId"));
        if (v != null) {
            JsonObject car = v.deepCopy();
            car.addProperty("carLength", s(v, "vehicleLength"));
            r.add("carInfo", car);
        }
        r.addProperty("waybillCount", where("waybillCars", o -> l(o, "driverId") == l(d, "userId")).size());
        return r;
    }

    /** A new address (existing == null) or a change; a default address clears the user's other defaults. */
    private JsonObject saveAddress(Call c, JsonObject existing) {
        JsonObject a = existing != null ? existing : new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        if (existing == null) {
            a.addProperty("id", nextId++);
            a.addProperty("userId", c.l("userId", -1));
            a.addProperty("createTime", System.currentTimeMillis());
            arr("addresses").add(a);
        }
        if (a.has("defaultAddress") && a.get("defaultAddress").getAsBoolean()) {
            for (JsonObject o : where("addresses", o -> l(o, "userId") == l(a, "userId") && o != a)) {
                o.addProperty("defaultAddress", false);
            }
        }
        return ok();
    }

    private JsonObject proof(Call c, long from, long to) {
        JsonObject car = first("waybillCars", o -> l(o, "id") == c.l("waybillCarId", -1) && l(o, "driverId") == c.l("userId", -1));
        if (car == null) {
            return fail(NO_RECORD, "运单不存在");
        }
        if (l(car, "waybillCarStatus") != from) {
            return fail(4112, from == 1 ? "当前运单不能上传装货单" : "当前运单不能上传收货单");
        }
        JsonObject w = first("waybills", o -> l(o, "id") == l(car, "waybillId"));
        if (w != null && l(w, "driverNeedFillBill") == 1 && (c.p("invoice") == null || c.p("invoice").isEmpty())) {
            return fail(4115, "请上传单据照片");
        }
        c.vars.put("waybillCarId", String.valueOf(l(car, "id")));
        // the shipper reviews the bill next (0); one the driver has not completed with its weights stays open to him (-1)
        car.addProperty(from == 1 ? "checkSendBill" : "checkReceiveBill", "true".equals(c.p("isDriverPerfectBill")) ? 0 : -1);
        return step(c, from, to);
    }

    private JsonObject oilCard(Call c) {
        JsonObject d = driver(c);
        return d == null ? null : first("oilCards", o -> l(o, "userId") == l(d, "userId"));
    }

    /** type 1 charges the oil balance, 2 the gas balance, from the wallet's balance. */
    private JsonObject chargeOilCard(Call c) {
        JsonObject card = oilCard(c);
        JsonObject wallet = wallet(driver(c));
        double amount;
        try {
            amount = Double.parseDouble(c.p("amount"));
        } catch (Exception e) {
            return fail(4116, "金额不正确");
        }
        if (card == null || wallet == null) {
            return fail(NO_RECORD, "没有油卡");
        }
        if (amount <= 0) {
            return fail(4116, "金额不正确");
        }
        if (d(wallet, "userBalance") < amount) {
            return fail(4117, "余额不足");
        }
        String key = c.l("type", 1) == 2 ? "gasCommonBalance" : "oilCommonBalance";
        wallet.addProperty("userBalance", d(wallet, "userBalance") - amount);
        wallet.addProperty("tradeBalance", Math.max(0, d(wallet, "tradeBalance") - amount));
        card.addProperty(key, d(card, key) + amount);
        JsonObject order = new JsonObject();
        order.addProperty("id", nextId++);
        order.addProperty("driverId", l(card, "userId"));
        order.addProperty("orderNo", "OC" + l(order, "id"));
        // a charge from the app balance: 3 oil, 6 gas (OilRecordType)
        order.addProperty("orderType", c.l("type", 1) == 2 ? 6 : 3);
        order.addProperty("amount", amount);
        order.addProperty("gasAmount", c.l("type", 1) == 2 ? amount : 0);
        order.addProperty("oilCardNo", s(card, c.l("type", 1) == 2 ? "gasCardNo" : "oilCardNo"));
        order.addProperty("sumContent", c.l("type", 1) == 2 ? "气卡充值" : "油卡充值");
        order.addProperty("payStatus", 1);
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("payTime", System.currentTimeMillis());
        arr("oilOrders").add(order);
        return ok();
    }

    /** The start of the local day that a yyyy-MM-dd text names, moved on by days; def when it is empty. */
    private static long dayStart(String day, int days, long def) {
        return day == null || day.trim().isEmpty() ? def
                : java.time.LocalDate.parse(day.trim()).plusDays(days).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static double amount(Call c, String name) {
        try {
            return Double.parseDouble(c.p(name));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The first of a station's prices that passes the test. */
    private static JsonObject stationPrice(JsonObject site, Predicate<JsonObject> test) {
        for (JsonElement e : site.getAsJsonArray("prices")) {
            if (test.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Stations in the province, city and name asked that sell the fuel of the type (and mode) asked,
     * within ranges km of the position when one is given, nearest first.
     */
    private JsonObject tuyouOilSites(Call c) {
        double lat = amount(c, "latitude");
        double lng = amount(c, "longitude");
        long type = c.l("type", -1);
        long mode = c.l("mode", -1);
        long ranges = c.l("ranges", -1);
        String province = c.p("province");
        String city = c.p("city");
        String name = c.p("siteName");
        List<JsonObject> list = where("tuyouOilSites", o -> (province == null || s(o, "province").contains(province))
                && (city == null || s(o, "city").contains(city))
                && (name == null || s(o, "stationName").contains(name))
                && (type < 0 || stationPrice(o, p -> l(p, "type") == type && (mode < 0 || l(p, "mode") == mode)) != null)
                && (lat == 0 && lng == 0 || ranges < 0 || distanceKm(lat, lng, d(o, "latitude"), d(o, "longitude")) <= ranges));
        list.sort(Comparator.comparingDouble((JsonObject o) -> distanceKm(lat, lng, d(o, "latitude"), d(o, "longitude"))));
        JsonObject r = page(list, c, "data");
        r.addProperty("count", list.size());
        return r;
    }

    /** An unpaid order at a station: its price of the fuel times the amount, less the company's discount (in percent). */
    private JsonObject createTuyouOilOrder(Call c) {
        JsonObject card = oilCard(c);
        JsonObject site = first("tuyouOilSites", o -> s(o, "stationCode").equals(c.p("stationCode")));
        if (card == null || site == null) {
            return fail(NO_RECORD, card == null ? "没有油卡" : "油站不存在");
        }
        JsonObject price = stationPrice(site, p -> s(p, "name").equals(c.p("oilCategory")));
        if (price == null) {
            return fail(4153, "该油站不支持此油品");
        }
        double capacity = amount(c, "oilCapacity");
        if (capacity <= 0) {
            return fail(4116, "加液量不正确");
        }
        boolean gas = l(price, "type") == 1;
        JsonObject company = first("oilCompanies", o -> l(o, "id") == l(site, "oilSiteCompanyId"));
        double total = d(price, "price") * capacity;
        double discount = company == null ? 0 : d(company, gas ? "gasDiscount" : "oilDiscount");
        JsonObject order = new JsonObject();
        order.addProperty("id", nextId++);
        order.addProperty("driverId", l(card, "userId"));
        order.addProperty("orderNo", "TY" + l(order, "id"));
        order.addProperty("orderType", gas ? 4 : 1);
        order.addProperty("stationCode", s(site, "stationCode"));
        order.addProperty("oilSiteName", s(site, "stationName"));
        order.addProperty("companyName", company == null ? "" : s(company, "companyName"));
        order.addProperty("oilCategory", s(price, "name"));
        order.addProperty("oilGunNo", c.p("oilGunNo"));
        order.addProperty("oilCapacity", capacity);
        order.addProperty("originalBalance", cents(total));
        order.addProperty("discount", discount);
        order.addProperty("amount", cents(total - total * discount / 100));
        order.addProperty("gasAmount", gas ? cents(total - total * discount / 100) : 0);
        order.addProperty("creditPriority", c.p("creditPriority"));
        order.addProperty("payStatus", 0);
        order.addProperty("createTime", System.currentTimeMillis());
        arr("oilOrders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", String.valueOf(l(order, "id")));
        JsonObject r = ok();
        r.add("data", data);
        return r;
    }

    /** Pays a station order from the card's common balance of its fuel; with creditPriority Y the usable credit goes first. */
    private JsonObject payTuyouOilOrder(Call c) {
        JsonObject card = oilCard(c);
        JsonObject order = first("oilOrders", o -> o.has("stationCode") && String.valueOf(l(o, "id")).equals(c.p("id")));
        if (card == null || order == null || l(order, "driverId") != l(card, "userId")) {
            return fail(NO_RECORD, "订单不存在");
        }
        if (l(order, "payStatus") == 1) {
            return fail(4154, "订单已支付");
        }
        String key = l(order, "orderType") == 4 ? "gasCommonBalance" : "oilCommonBalance";
        double amount = d(order, "amount");
        double credit = "Y".equals(s(order, "creditPriority")) && l(card, "hasCredit") == 1
                ? Math.max(0, Math.min(amount, d(card, "oilCredit") - d(card, "oilUsedCredit"))) : 0;
        if (d(card, key) < cents(amount - credit)) {
            return fail(10031, l(order, "orderType") == 4 ? "气卡余额不足" : "油卡余额不足");
        }
        card.addProperty(key, cents(d(card, key) - (amount - credit)));
        card.addProperty("oilUsedCredit", cents(d(card, "oilUsedCredit") + credit));
        order.addProperty("realCommonAmount", cents(amount - credit));
        order.addProperty("usedCreditAmount", credit);
        order.addProperty("payStatus", 1);
        order.addProperty("payTime", System.currentTimeMillis());
        JsonObject r = ok();
        r.addProperty("data", l(order, "id"));
        return r;
    }

    /**
     * A station scans a card's payment code (oil/qrcode): an expired code is refused; else the amount
     * comes off the card's common balance and a pay message (134 oil, 144 gas) tells the driver how it
     * went. Answers the message's id.
     */
    private JsonObject payByOilCode(Call c) {
        String[] code = String.valueOf(c.p("code")).split(":");
        JsonObject card = code.length == 4 ? first("oilCards", o -> s(o, "oilCardNo").equals(code[1]) || s(o, "gasCardNo").equals(code[1])) : null;
        if (card == null) {
            return fail(4155, "付款码无效");
        }
        if (Long.parseLong(code[2]) < System.currentTimeMillis()) {
            return fail(4156, "付款码已过期");
        }
        JsonObject site = first("oilSites", o -> s(o, "siteName").equals(c.p("siteName")));
        double amount = amount(c, "amount");
        if (site == null || amount <= 0) {
            return fail(4116, site == null ? "油站不存在" : "金额不正确");
        }
        boolean gas = s(card, "gasCardNo").equals(code[1]);
        String key = gas ? "gasCommonBalance" : "oilCommonBalance";
        boolean paid = d(card, key) >= amount;
        JsonObject company = first("oilCompanies", o -> l(o, "id") == l(site, "companyId"));
        JsonObject contact = new JsonObject();
        contact.addProperty("status", paid ? 1 : 0);
        contact.addProperty("amount", String.valueOf(amount));
        contact.addProperty("companyName", company == null ? "" : s(company, "companyName"));
        contact.addProperty("oilSiteName", s(site, "siteName"));
        contact.addProperty("oilGunNo", c.p("oilGunNo"));
        contact.addProperty("oilCategory", c.p("oilCategory"));
        if (paid) {
            card.addProperty(key, cents(d(card, key) - amount));
            JsonObject order = contact.deepCopy();
            order.addProperty("id", nextId++);
            order.addProperty("driverId", l(card, "userId"));
            order.addProperty("orderNo", "QR" + l(order, "id"));
            order.addProperty("orderType", gas ? 4 : 1);
            order.addProperty("amount", amount);
            order.addProperty("gasAmount", gas ? amount : 0);
            order.addProperty("oilCardNo", code[1]);
            order.addProperty("payStatus", 1);
            order.addProperty("createTime", System.currentTimeMillis());
            order.addProperty("payTime", System.currentTimeMillis());
            arr("oilOrders").add(order);
        } else {
            contact.addProperty("reason", (gas ? "气卡" : "油卡") + "余额不足");
        }
        JsonObject push = new JsonObject();
        push.addProperty("id", nextId++);
        push.addProperty("recipientId", l(card, "userId"));
        push.addProperty("category", 2);
        push.addProperty("msgType", gas ? 144 : 134);
        push.addProperty("msgTitle", "支付消息");
        push.addProperty("msgSummary", s(site, "siteName") + (paid ? " 支付成功 " : " 支付失败 ") + amount + "元");
        push.addProperty("msgContent", s(push, "msgSummary"));
        push.addProperty("isProcess", 0);
        push.addProperty("readStatus", 0);
        push.addProperty("createTime", System.currentTimeMillis());
        push.add("contact", contact);
        arr("pushs").add(push);
        JsonObject r = paid ? ok() : fail(10031, s(contact, "reason"));
        r.addProperty("data", l(push, "id"));
        return r;
    }

    /** The app sends the pay password plain or as MD5(salt + password + salt). */
    /**
     * The one pay-password check of every pay route. The app sends the password plain or as
     * MD5(salt + password + salt); it branches on 2055 (none set: set one) and 2059 (wrong: forgot password).
     */
    private JsonObject checkPayPassword(JsonObject wallet, String given) {
        if (wallet == null) {
            return fail(NO_RECORD, "账户不存在");
        }
        String pw = s(wallet, "balancePwd");
        if (pw.isEmpty()) {
            return fail(2055, "请先设置支付密码");
        }
        if (!secretMatches(pw, given)) {
            return fail(2059, "支付密码错误");
        }
        return ok();
    }

    /** Stores the pay password as the app sends it (MD5 of salt + password + salt). */
    private JsonObject setPayPassword(JsonObject wallet, String balancePwd) {
        if (wallet == null) {
            return fail(NO_RECORD, "账户不存在");
        }
        if (balancePwd == null || balancePwd.isEmpty()) {
            return fail(4125, "请输入支付密码");
        }
        wallet.remove("smsCode");
        wallet.addProperty("balancePwd", balancePwd);
        wallet.addProperty("hasBalancePwd", true);
        return ok();
    }

    /** Pays an order from the payer's balance after the pay password: the amount goes to the receiver, the order is paid. */
    private JsonObject trade(Call c) {
        JsonObject order = first("payOrders", o -> l(o, "id") == c.l("orderId", -1));
        if (order == null) {
            return fail(NO_RECORD, "订单不存在");
        }
        if (l(order, "status") == 1) {
            return fail(4152, "订单已支付");
        }
        JsonObject payer = first("drivers", o -> l(o, "userId") == c.l("payUserId", l(order, "payUserId")));
        JsonObject wallet = wallet(payer);
        JsonObject check = checkPayPassword(wallet, c.p("balancePwd"));
        if (l(check, "rescode") != OK) {
            return check;
        }
        double amount = d(order, "orderAmount");
        if (d(wallet, "userBalance") - d(wallet, "freezeAmount") < amount) {
            return fail(4117, "余额不足");
        }
        JsonObject receiver = first("drivers", o -> l(o, "userId") == l(order, "acceptUserId"));
        wallet.addProperty("userBalance", d(wallet, "userBalance") - amount);
        wallet.addProperty("tradeBalance", Math.max(0, d(wallet, "tradeBalance") - amount));
        if (wallet(receiver) != null) {
            wallet(receiver).addProperty("userBalance", d(wallet(receiver), "userBalance") + amount);
        }
        order.addProperty("status", 1);
        order.addProperty("payTime", System.currentTimeMillis());
        JsonObject insurance = first("insurances", o -> order.has("insuranceId") && l(o, "id") == l(order, "insuranceId"));
        if (insurance != null) {
            insurance.addProperty("status", 1);
        }
        String show = (l(order, "orderType") == 2 && receiver != null ? s(payer, "userName") + "转账给" + s(receiver, "userName") : "支付订单")
                + String.format(" %.2f元", amount);
        JsonObject t = transaction(l(payer, "userId"), l(order, "acceptUserId"), order, amount, 1, "余额支付", show);
        JsonObject r = ok();
        r.addProperty("orderNo", s(order, "orderNo"));
        r.addProperty("transactionId", l(t, "id"));
        return r;
    }

    /** A recharge by Alipay or WeChat: recorded in progress (status 0) until the payment completes, which their stand-ins never do. */
    private JsonObject rechargeTransaction(Call c, String amountText, String tradeNo, String subject, String method) {
        JsonObject d = driver(c);
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (Exception e) {
            return null;
        }
        if (d == null || amount <= 0) {
            return null;
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", tradeNo == null || tradeNo.isEmpty() ? "RC" + nextId : tradeNo);
        order.addProperty("remark", subject == null ? "余额充值" : subject);
        return transaction(l(d, "userId"), l(d, "userId"), order, amount, 0, method, "余额充值");
    }

    /** Records a transaction in the shape of the transaction detail answer; its id is the transactionId. */
    private JsonObject transaction(long userId, long acceptUserId, JsonObject order, double amount, int status, String method, String show) {
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId++);
        t.addProperty("transactionId", l(t, "id"));
        t.addProperty("userId", userId);
        t.addProperty("acceptUserId", acceptUserId);
        t.addProperty("orderId", l(order, "id"));
        t.addProperty("orderNo", s(order, "orderNo"));
        t.addProperty("orderType", l(order, "orderType"));
        t.addProperty("amount", amount);
        t.addProperty("paymentMethodDesc", method);
        t.addProperty("transactionStatus", status);
        t.addProperty("transactionShow", show);
        t.addProperty("remark", s(order, "remark"));
        t.addProperty("createTime", System.currentTimeMillis());
        arr("transactions").add(t);
        return t;
    }

    /** Checks pay password and SMS code, takes the amount off the balance and records the withdrawal. */
    private JsonObject withdraw(Call c) {
        JsonObject d = c.body.has("userId") ? first("drivers", o -> l(o, "userId") == c.l("userId", -1)) : driver(c);
        JsonObject wallet = wallet(d);
        JsonObject check = checkPayPassword(wallet, c.p("balancePwd"));
        if (l(check, "rescode") != OK) {
            return check;
        }
        if (s(wallet, "smsCode").isEmpty() || !s(wallet, "smsCode").equals(c.p("smsCode"))) {
            return fail(2003, "验证码错误");
        }
        double amount;
        try {
            amount = Double.parseDouble(c.p("amount"));
        } catch (Exception e) {
            return fail(4116, "金额不正确");
        }
        if (amount <= 0) {
            return fail(4116, "金额不正确");
        }
        if (d(wallet, "userBalance") < amount) {
            return fail(4117, "余额不足");
        }
        JsonObject card = first("bankCards", o -> l(o, "id") == c.l("bankCardId", -1) && l(o, "userId") == l(d, "userId"));
        if (card == null) {
            card = first("bankCards", o -> l(o, "userId") == l(d, "userId"));
        }
        if (card == null) {
            return fail(4126, "请先绑定银行卡");
        }
        wallet.remove("smsCode");
        wallet.addProperty("userBalance", d(wallet, "userBalance") - amount);
        wallet.addProperty("tradeBalance", Math.max(0, d(wallet, "tradeBalance") - amount));
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId++);
        record.addProperty("userId", l(d, "userId"));
        record.addProperty("amount", amount);
        record.addProperty("bankName", s(card, "bankName"));
        record.addProperty("createTime", System.currentTimeMillis());
        // 1: being processed (the history's 处理中)
        record.addProperty("status", 1);
        arr("withdraws").add(record);
        return ok();
    }

    private JsonObject takeCoupon(Call c) {
        JsonObject d = driver(c);
        JsonObject coupon = first("coupons", o -> l(o, "id") == c.l("couponId", -1));
        if (d == null || coupon == null || l(coupon, "couponStatus") != 1) {
            return fail(NO_RECORD, "优惠券不存在");
        }
        if (l(coupon, "couponCount") <= 0) {
            return fail(4127, "优惠券已领完");
        }
        if (first("userCoupons", o -> l(o, "couponId") == l(coupon, "id") && l(o, "fkhUserId") == l(d, "userId")) != null) {
            return fail(4128, "您已领取过该优惠券");
        }
        coupon.addProperty("couponCount", l(coupon, "couponCount") - 1);
        JsonObject owned = new JsonObject();
        owned.addProperty("id", nextId++);
        owned.addProperty("fkhUserId", l(d, "userId"));
        owned.addProperty("fkhUserName", s(d, "userName"));
        owned.addProperty("fkhUserMobileNo", s(d, "userMobileNo"));
        owned.addProperty("merchantId", l(coupon, "merchantId"));
        owned.addProperty("merchantName", s(coupon, "merchantName"));
        owned.addProperty("couponId", l(coupon, "id"));
        owned.addProperty("couponUuid", UUID.randomUUID().toString());
        owned.addProperty("couponName", s(coupon, "couponName"));
        owned.addProperty("couponType", l(coupon, "couponType"));
        owned.addProperty("couponStatus", 1);
        owned.addProperty("couponStartTime", l(coupon, "couponStartTime"));
        owned.addProperty("couponEndTime", l(coupon, "couponEndTime"));
        owned.addProperty("createTime", System.currentTimeMillis());
        arr("userCoupons").add(owned);
        JsonObject r = ok();
        coupon.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
        return r;
    }

    private JsonObject acceptRedPacket(Call c) {
        JsonObject d = driver(c);
        JsonObject packet = first("redPackets", o -> l(o, "id") == c.l("adredenvelopeId", -1));
        if (d == null || packet == null) {
            return fail(NO_RECORD, "红包不存在");
        }
        if (l(packet, "status") != 1) {
            return fail(2800, "活动未开始或已结束");
        }
        List<JsonObject> logs = where("redPacketLogs", o -> l(o, "redenvelopeId") == l(packet, "id"));
        long mine = logs.stream().filter(o -> l(o, "acceptUserId") == l(d, "userId")).count();
        if (logs.size() >= l(packet, "totalNum")) {
            return fail(2801, "红包已被抢完");
        }
        if (mine >= Math.max(1, l(packet, "maxAcceptNum"))) {
            return fail(2802, "您已领取过该红包");
        }
        // type 1 a sum of money, opened later; 2 the coupon that redenvelopMeta names; 0 nothing won
        long type = l(packet, "redenvelopType");
        JsonObject r = ok();
        if (type == 2) {
            c.vars.put("couponId", s(packet, "redenvelopMeta"));
            JsonObject taken = takeCoupon(c);
            if (l(taken, "rescode") != OK) {
                return taken;
            }
            JsonArray owned = arr("userCoupons");
            r.add("fkhusercoupon", owned.get(owned.size() - 1));
        } else if (type == 0) {
            r.addProperty("message", "很遗憾，没有摇中");
        }
        long min = l(packet, "minMoney");
        long max = Math.max(min, l(packet, "maxMoney"));
        JsonObject log = new JsonObject();
        log.addProperty("id", String.valueOf(nextId++));
        log.addProperty("redenvelopeId", l(packet, "id"));
        log.addProperty("redenvelopeName", s(packet, "name"));
        log.addProperty("acceptUserId", l(d, "userId"));
        log.addProperty("acceptUserType", l(d, "userType"));
        log.addProperty("acceptUserMobileNo", s(d, "userMobileNo"));
        log.addProperty("money", type == 1 ? (min + new Random().nextInt((int) (max - min + 1))) / 100.0 : 0);
        log.addProperty("bestluck", false);
        log.addProperty("status", type == 1 ? 2 : 3);
        log.addProperty("createTime", System.currentTimeMillis());
        arr("redPacketLogs").add(log);
        r.add("adredenvelopelog", log);
        r.addProperty("type", type);
        r.addProperty("acceptedNum", mine + 1);
        return r;
    }

    private JsonObject myRedPackets(Call c, String packetId) {
        List<JsonObject> logs = where("redPacketLogs", o -> l(o, "acceptUserId") == c.l("userId", -1)
                && (packetId == null || packetId.isEmpty() || String.valueOf(l(o, "redenvelopeId")).equals(packetId)));
        JsonObject r = page(logs, c, "adredenvelopelogs");
        r.addProperty("acceptedAmount", logs.stream().mapToDouble(o -> d(o, "money")).sum());
        r.addProperty("bestLuckAmount", 0);
        return r;
    }

    private JsonObject createInsurance(Call c) {
        JsonObject d = c.body.has("userId") ? first("drivers", o -> l(o, "userId") == c.l("userId", -1)) : driver(c);
        JsonObject kind = first("insuranceTypes", o -> s(o, "configKey").equals(c.p("kindCode")));
        double sum;
        try {
            sum = Double.parseDouble(c.p("sumAmount"));
        } catch (Exception e) {
            return fail(4134, "请填写保险金额");
        }
        if (d == null || sum <= 0) {
            return fail(4134, "请填写保险金额");
        }
        double rate = kind != null ? d(kind, "configValue") : c.body.has("rate") ? d(c.body, "rate") : 0;
        double premium = Math.round(sum * rate * 100) / 100.0;
        JsonObject ins = c.body.deepCopy();
        ins.addProperty("id", nextId++);
        ins.addProperty("userId", String.valueOf(l(d, "userId")));
        ins.addProperty("status", 0);
        ins.addProperty("rate", rate);
        ins.addProperty("sumPremium", String.valueOf(premium));
        ins.addProperty("createTime", System.currentTimeMillis());
        if (kind != null) {
            ins.addProperty("kindName", s(kind, "configDescription"));
        }
        arr("insurances").add(ins);
        // the premium is a pay order under the insurance's id, which both pay screens send as orderId
        JsonObject order = new JsonObject();
        order.addProperty("id", l(ins, "id"));
        order.addProperty("orderNo", "IN" + l(ins, "id"));
        order.addProperty("orderAmount", premium);
        order.addProperty("payUserId", l(d, "userId"));
        order.addProperty("insuranceId", l(ins, "id"));
        order.addProperty("status", 0);
        arr("payOrders").add(order);
        JsonObject wallet = wallet(d);
        JsonObject r = ok();
        r.add("orders", order);
        r.addProperty("userBalance", wallet == null ? 0 : d(wallet, "userBalance"));
        r.addProperty("hasBalancePwd", wallet != null && !s(wallet, "balancePwd").isEmpty());
        r.addProperty("needSendSms", false);
        return r;
    }

    private JsonObject profile(JsonObject d) {
        JsonObject p = d.has("profile") ? d.getAsJsonObject("profile").deepCopy() : new JsonObject();
        p.addProperty("userId", l(d, "userId"));
        p.addProperty("driverName", s(d, "userName"));
        p.addProperty("mobileNo", s(d, "userMobileNo"));
        p.addProperty("defaultCarId", l(d, "carInfoId"));
        p.addProperty("defaultCarPlateNo", s(d, "licensePlateNo"));
        p.addProperty("driverType", l(d, "driverType"));
        p.addProperty("attendanceTimes", l(d, "attendanceTimes"));
        p.addProperty("grade", d(d, "grade"));
        return p;
    }

    /** Licence and ID data are kept; a new name changes the account's name too. */
    private JsonObject updateProfile(JsonObject d, JsonObject body) {
        if (d == null) {
            return fail(2001, "用户不存在");
        }
        if (!d.has("profile")) {
            d.add("profile", new JsonObject());
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            d.getAsJsonObject("profile").add(e.getKey(), e.getValue());
        }
        if (body.has("driverName") && !s(body, "driverName").isEmpty()) {
            d.addProperty("userName", s(body, "driverName"));
        }
        return ok();
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject userBean(JsonObject d) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", l(d, "userId"));
        u.addProperty("nickName", s(d, "userName"));
        u.addProperty("userIcon", s(d, "userAvatar"));
        return u;
    }

    /** The voice account of a user: the user id encrypted as the app's AESUtil does (AES/ECB, key MD5 of the app's package name, Base64). */
    static String agoraAccount(String userId) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5").digest("com.belvaro.driver".getBytes(StandardCharsets.UTF_8));
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(userId.getBytes(StandardCharsets.UTF_8)));
    }

    private JsonObject room(Call c) {
        return first("rooms", o -> s(o, "id").equals(c.p("roomId")) && !o.has("dismissed"));
    }

    private static List<String> members(JsonObject room) {
        List<String> ids = new ArrayList<>();
        for (String id : s(room, "memberIds").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private JsonObject createRoom(Call c) {
        if (c.p("roomName") == null || c.p("roomName").trim().isEmpty()) {
            return fail(4138, "请输入群组名称");
        }
        JsonObject room = new JsonObject();
        String id = String.valueOf(nextId++);
        room.addProperty("id", id);
        // "@_@" marks a group channel for the voice code
        room.addProperty("channelId", "@_@room-" + id);
        room.addProperty("roomName", c.p("roomName"));
        room.addProperty("introduce", c.p("introduce") == null ? "" : c.p("introduce"));
        room.addProperty("masterUserId", c.l("masterUserId", -1));
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(c.l("masterUserId", -1)));
        for (String m : String.valueOf(c.p("memberIds")).split(",")) {
            if (!m.trim().isEmpty() && !m.equals("null") && !ids.contains(m.trim())) {
                ids.add(m.trim());
            }
        }
        room.addProperty("memberIds", String.join(",", ids));
        room.addProperty("checked", "true".equals(c.p("checked")));
        arr("rooms").add(room);
        return ok();
    }

    /**
     * A member starts (status 2) or ends (status 1) the room's group chat and adds members (type 3,
     * memberIds "3,5"); only the master changes the name, introduction or validation (checked), or
     * dismisses the room (status 0).
     */
    private JsonObject updateRoom(Call c) {
        JsonObject room = first("rooms", o -> s(o, "id").equals(c.p("id")) && !o.has("dismissed"));
        if (room == null) {
            return fail(NO_RECORD, "群组不存在");
        }
        String user = String.valueOf(c.l("userId", -1));
        if (!members(room).contains(user)) {
            return fail(4137, "您不在该群组中");
        }
        boolean master = String.valueOf(l(room, "masterUserId")).equals(user);
        String status = c.p("status");
        if ("1".equals(status) || "2".equals(status)) {
            if ("2".equals(status)) {
                room.addProperty("chatting", true);
            } else {
                room.remove("chatting");
            }
            return ok();
        }
        if (c.l("type", 0) == 3) {
            List<String> ids = members(room);
            for (String m : String.valueOf(c.p("memberIds")).split(",")) {
                if (!m.trim().isEmpty() && !ids.contains(m.trim())) {
                    ids.add(m.trim());
                }
            }
            room.addProperty("memberIds", String.join(",", ids));
            return ok();
        }
        if (!master) {
            return fail(4139, "只有群主可以修改群组");
        }
        if ("0".equals(status)) {
            room.addProperty("dismissed", true);
        }
        for (String key : new String[]{"roomName", "introduce", "checked"}) {
            if (c.body.has(key) && !c.body.get(key).isJsonNull()) {
                room.add(key, c.body.get(key));
            }
        }
        return ok();
    }

    private JsonObject answerApply(Call c, boolean agree) {
        JsonObject room = room(c);
        JsonObject message = first("agoraMessages", o -> s(o, "id").equals(c.p("messageId")) && s(o, "roomId").equals(c.p("roomId")));
        if (room == null || message == null) {
            return fail(NO_RECORD, "申请不存在");
        }
        if (l(room, "masterUserId") != c.l("userId", -1)) {
            return fail(4139, "只有群主可以处理申请");
        }
        message.addProperty("hasRead", true);
        message.addProperty("type", 4);
        if (agree && !members(room).contains(s(message, "applyforId"))) {
            List<String> ids = members(room);
            ids.add(s(message, "applyforId"));
            room.addProperty("memberIds", String.join(",", ids));
        }
        return ok();
    }

    private JsonObject topics(Call c, Predicate<JsonObject> filter) {
        List<JsonObject> list = where("topics", o -> l(o, "status") == 0 && filter.test(o));
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "createTime")).reversed());
        JsonObject r = page(list, c, "socialTopics");
        r.add("socialUsers", socialUsers(list));
        r.add("userPraises", userPraises(list, c.l("userId", -1)));
        return r;
    }

    /** Authors of the topics and of their replies, keyed by user id. */
    private JsonObject socialUsers(List<JsonObject> topics) {
        JsonObject users = new JsonObject();
        List<Long> ids = new ArrayList<>();
        for (JsonObject t : topics) {
            ids.add(l(t, "userId"));
            if (t.has("replys")) {
                t.getAsJsonArray("replys").forEach(e -> ids.add(l(e.getAsJsonObject(), "userId")));
            }
        }
        for (long id : ids) {
            JsonObject d = first("drivers", o -> l(o, "userId") == id);
            if (d != null) {
                JsonObject u = new JsonObject();
                u.addProperty("id", String.valueOf(id));
                u.addProperty("nickName", s(d, "userName"));
                u.addProperty("userIcon", s(d, "userAvatar"));
                users.add(String.valueOf(id), u);
            }
        }
        return users;
    }

    /** The viewer's own praise or egg on each topic, keyed by topic id. */
    private JsonObject userPraises(List<JsonObject> topics, long viewer) {
        JsonObject map = new JsonObject();
        for (JsonObject t : topics) {
            JsonObject mine = first("praises", o -> s(o, "topicId").equals(s(t, "id")) && l(o, "userId") == viewer);
            if (mine != null) {
                map.add(s(t, "id"), mine);
            }
        }
        return map;
    }

    private void notifyAuthor(JsonObject topic, long sender, long senderType, long receiver, int type, String content, String objectId) {
        if (receiver == sender) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId++));
        m.addProperty("senderId", sender);
        m.addProperty("senderType", senderType);
        m.addProperty("receiverId", receiver);
        m.addProperty("receiverType", 1);
        m.addProperty("topicId", s(topic, "id"));
        m.addProperty("content", content);
        m.addProperty("type", type);
        m.addProperty("objectId", objectId);
        m.addProperty("status", 0);
        m.addProperty("createTime", System.currentTimeMillis());
        arr("topicMessages").add(m);
    }

    private JsonObject replyTopic(Call c) {
        JsonObject topic = first("topics", o -> s(o, "id").equals(c.p("topicId")) && l(o, "status") == 0);
        if (topic == null) {
            return fail(NO_RECORD, "动态已删除");
        }
        if (c.p("content") == null || c.p("content").trim().isEmpty()) {
            return fail(4140, "请输入内容");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", String.valueOf(nextId++));
        reply.addProperty("topicId", s(topic, "id"));
        reply.addProperty("userId", c.l("userId", -1));
        reply.addProperty("userType", c.l("userType", 1));
        reply.addProperty("content", c.p("content"));
        reply.addProperty("parentReplyId", c.p("parentReplyId") == null ? "" : c.p("parentReplyId"));
        reply.addProperty("status", 0);
        reply.addProperty("createTime", System.currentTimeMillis());
        topic.getAsJsonArray("replys").add(reply);
        topic.addProperty("replycount", topic.getAsJsonArray("replys").size());
        notifyAuthor(topic, c.l("userId", -1), c.l("userType", 1), l(topic, "userId"), 1, c.p("content"), s(reply, "id"));
        JsonObject r = ok();
        r.addProperty("id", l(reply, "id"));
        return r;
    }

    /** praiseType 1 praises, 2 throws an egg; each user does one of the two once per topic. */
    private JsonObject praiseTopic(Call c) {
        JsonObject topic = first("topics", o -> s(o, "id").equals(c.p("topicId")) && l(o, "status") == 0);
        if (topic == null) {
            return fail(NO_RECORD, "动态已删除");
        }
        long user = c.l("userId", -1);
        if (first("praises", o -> s(o, "topicId").equals(s(topic, "id")) && l(o, "userId") == user) != null) {
            return fail(4142, "您已经评价过了");
        }
        boolean egg = c.l("praiseType", 1) == 2;
        JsonObject mine = new JsonObject();
        mine.addProperty("id", String.valueOf(nextId++));
        mine.addProperty("topicId", s(topic, "id"));
        mine.addProperty("userId", user);
        mine.addProperty("praise", egg ? 0 : 1);
        mine.addProperty("egg", egg ? 1 : 0);
        arr("praises").add(mine);
        String key = egg ? "eggs" : "praises";
        topic.addProperty(key, l(topic, key) + 1);
        notifyAuthor(topic, user, c.l("userType", 1), l(topic, "userId"), egg ? 3 : 2, egg ? "扔了一个鸡蛋" : "赞了你的动态", s(mine, "id"));
        return ok();
    }

    /** Unread (0) or read (1) notifications; listing the unread ones marks them read. */
    private JsonObject topicMessages(Call c, int status) {
        List<JsonObject> list = where("topicMessages", o -> l(o, "receiverId") == c.l("userId", -1) && l(o, "status") == status);
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "createTime")).reversed());
        List<JsonObject> topics = new ArrayList<>();
        JsonObject cache = new JsonObject();
        JsonObject users = new JsonObject();
        for (JsonObject m : list) {
            JsonObject topic = first("topics", o -> s(o, "id").equals(s(m, "topicId")));
            if (topic != null) {
                topics.add(topic);
                cache.add(s(topic, "id"), topic);
            }
            JsonObject d = first("drivers", o -> l(o, "userId") == l(m, "senderId"));
            if (d != null) {
                JsonObject u = new JsonObject();
                u.addProperty("id", String.valueOf(l(d, "userId")));
                u.addProperty("nickName", s(d, "userName"));
                u.addProperty("userIcon", s(d, "userAvatar"));
                users.add(String.valueOf(l(d, "userId")), u);
            }
        }
        JsonObject r = page(list, c, "messages");
        r.add("cache", cache);
        r.add("users", users);
        JsonArray topicRows = new JsonArray();
        topics.forEach(topicRows::add);
        r.add("topics", topicRows);
        if (status == 0) {
            list.forEach(m -> m.addProperty("status", 1));
        }
        return r;
    }

    /** Area code of a "province-city" name from the area table, "" when unknown. */
    private String areaCode(String provinceCity) {
        String[] parts = provinceCity.split("-");
        for (JsonElement e : db.getAsJsonObject("areaDb").getAsJsonArray("rows")) {
            JsonObject a = e.getAsJsonObject();
            if (parts.length == 2 && s(a, "province").equals(parts[0]) && s(a, "city").equals(parts[1]) && s(a, "area").isEmpty()) {
                return s(a, "code");
            }
        }
        return "";
    }

    /** Points are the driver's "grade"; each change is kept as a history record. */
    private void addPoints(JsonObject d, double amount, String reason) {
        d.addProperty("grade", d(d, "grade") + amount);
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId++);
        record.addProperty("userId", l(d, "userId"));
        record.addProperty("userType", l(d, "userType"));
        record.addProperty("userName", s(d, "userName"));
        record.addProperty("userMobileNo", s(d, "userMobileNo"));
        record.addProperty("exchangeScore", amount);
        record.addProperty("exchangeReason", reason);
        record.addProperty("exchangeTime", System.currentTimeMillis());
        record.addProperty("lastUpdateTime", System.currentTimeMillis());
        arr("pointRecords").add(record);
    }

    /** A gift costs giftRequiredScore points each; it needs enough points and one of the user's addresses. */
    private JsonObject exchangeGift(Call c) {
        JsonObject d = first("drivers", o -> l(o, "userId") == c.l("userId", -1));
        JsonObject gift = first("gifts", o -> l(o, "id") == c.l("giftId", -1));
        if (d == null || gift == null || l(gift, "giftStatus") != 1) {
            return fail(NO_RECORD, "礼品不存在");
        }
        if (l(gift, "giftType") == 3 && first("addresses", o -> l(o, "id") == c.l("addressId", -1) && l(o, "userId") == l(d, "userId")) == null) {
            return fail(4122, "请选择收货地址");
        }
        long count = Math.max(1, c.l("count", 1));
        double cost = l(gift, "giftRequiredScore") * count;
        if (d(d, "grade") < cost) {
            return fail(4123, "积分不足");
        }
        addPoints(d, -cost, "兑换礼品：" + s(gift, "giftName"));
        JsonObject r = ok();
        r.addProperty("grade", d(d, "grade"));
        r.addProperty("userId", l(d, "userId"));
        return r;
    }

    /** Points for a party article or video are given once per driver; data is what was earned. */
    private JsonObject earnPartyPoints(Call c) {
        JsonObject d = driver(c);
        long id = c.l("id", -1);
        JsonObject item = null;
        for (String kind : new String[]{"video", "text"}) {
            for (JsonElement e : db.getAsJsonObject("party").getAsJsonArray(kind)) {
                if (l(e.getAsJsonObject(), "id") == id) {
                    item = e.getAsJsonObject();
                }
            }
        }
        if (d == null || item == null) {
            return fail(NO_RECORD, "内容不存在");
        }
        if (!d.has("earned")) {
            d.add("earned", new JsonArray());
        }
        JsonArray earned = d.getAsJsonArray("earned");
        long points = 0;
        if (!earned.contains(JsonParser.parseString(String.valueOf(id)))) {
            earned.add(id);
            points = l(item, "grade");
            addPoints(d, points, "党建学习：" + s(item, "title"));
        }
        item.addProperty("viewCount", l(item, "viewCount") + 1);
        JsonObject r = ok();
        r.addProperty("data", points);
        return r;
    }

    // ------------------------------------------------------------------ plumbing

    private JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("rescode", OK);
        r.addProperty("message", "操作成功");
        r.addProperty("timestamp", System.currentTimeMillis());
        return r;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("rescode", code);
        r.addProperty("message", message);
        r.addProperty("timestamp", System.currentTimeMillis());
        return r;
    }

    /** Page pageNo (from 1) of pageSize rows under key, with pageinfo; 1204 when nothing matches. */
    private JsonObject page(List<JsonObject> all, Call c, String key) {
        int size = (int) Math.max(1, c.l("pageSize", PAGE_SIZE));
        int pages = (all.size() + size - 1) / size;
        int pageNo = (int) Math.max(1, c.l("pageNo", 1));
        JsonObject info = new JsonObject();
        info.addProperty("currentPage", pageNo);
        info.addProperty("pageSize", size);
        info.addProperty("totalPages", pages);
        info.addProperty("totalResults", all.size());
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            rows.add(all.get(i).deepCopy());
        }
        JsonObject r = rows.size() == 0 ? fail(NO_RECORD, "搜索不到记录") : ok();
        r.add("pageinfo", info);
        r.add(key, rows);
        return r;
    }

    private JsonArray arr(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> where(String coll, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(coll)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject first(String coll, Predicate<JsonObject> test) {
        List<JsonObject> list = where(coll, test);
        return list.isEmpty() ? null : list.get(0);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long l(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** The driver a request acts for: a path user id, else the token it carries, else the last login. */
    private JsonObject driver(Call c) {
        for (String var : new String[]{"driverId", "userId", "sijiUserId"}) {
            if (c.vars.containsKey(var)) {
                long id = c.l(var, -1);
                JsonObject d = first("drivers", o -> l(o, "userId") == id);
                if (d != null) {
                    return d;
                }
            }
        }
        return c.tokenDriver != null ? c.tokenDriver : lastLogin;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return into;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
        return into;
    }

    /** The first part of a multipart body that carries a file name: its bytes and content type. */
    private static void readFilePart(byte[] body, String contentType, Call c) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("filename=")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            c.upload = content.getBytes(StandardCharsets.ISO_8859_1);
            c.uploadType = headers.replaceAll("(?s).*Content-Type:\\s*([^\r\n]+).*", "$1");
            if (c.uploadType.equals(headers)) {
                c.uploadType = "application/octet-stream";
            }
            return;
        }
    }

    /** Keeps an uploaded file and answers its address, as ImageUploadResp reads it. */
    private JsonObject storeUpload(Call c) {
        if (c.upload == null || c.upload.length == 0) {
            return fail(4143, "请选择要上传的图片");
        }
        String id = String.valueOf(nextId++);
        files.put(id, c.upload);
        fileTypes.put(id, c.uploadType);
        JsonObject r = ok();
        r.addProperty("imageUrl", getBaseUrl() + "files/img/" + id);
        return r;
    }

    private void exchange(HttpExchange ex) throws IOException {
        JsonObject reply;
        int status = 200;
        try {
            Call c = new Call();
            c.method = ex.getRequestMethod().toUpperCase();
            // The raw target, not getPath(): a base URL ending in "/" before "/logins/driver" gives
            // "//logins/driver", which java.net.URI would read as a host name.
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            parseForm(q < 0 ? null : target.substring(q + 1), c.query);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = contentType.startsWith("multipart/") ? "" : buf.toString(StandardCharsets.UTF_8).trim();
            if (contentType.startsWith("multipart/")) {
                readFilePart(buf.toByteArray(), contentType, c);
            } else if (text.startsWith("{")) {
                c.body = JsonParser.parseString(text).getAsJsonObject();
            } else if (!text.isEmpty()) {
                for (Map.Entry<String, String> e : parseForm(text, new HashMap<>()).entrySet()) {
                    c.body.addProperty(e.getKey(), e.getValue());
                }
            }
            String path = q < 0 ? target : target.substring(0, q);
            String[] parts = split(path);
            if (parts.length == 3 && parts[0].equals("files") && parts[1].equals("img") && files.containsKey(parts[2])) {
                byte[] file = files.get(parts[2]);
                ex.getResponseHeaders().set("Content-Type", fileTypes.get(parts[2]));
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(file);
                }
                return;
            }
            synchronized (this) {
                for (List<String> values : ex.getRequestHeaders().values()) {
                    for (String v : values) {
                        JsonObject d = first("drivers", o -> !s(o, "token").isEmpty() && v.contains(s(o, "token")));
                        if (d != null) {
                            c.tokenDriver = d;
                        }
                    }
                }
                Route route = match(c, parts);
                if (route == null) {
                    status = 404;
                    reply = fail(1404, "接口不存在: " + c.method + " " + path);
                } else {
                    reply = route.handler.handle(c);
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = fail(1500, "服务器错误: " + e);
        }
        boolean html = reply.has(HTML_PAGE);
        byte[] out = (html ? s(reply, HTML_PAGE) : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", html ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The route with this method and segment count whose literal segments all match, most literals first. */
    private Route match(Call c, String[] parts) {
        Route best = null;
        int bestLiterals = -1;
        for (Route r : routes) {
            if (!r.method.equals(c.method) || r.parts.length != parts.length) {
                continue;
            }
            int literals = 0;
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                boolean var = r.parts[i].startsWith("{");
                ok = var || r.parts[i].equals(parts[i]);
                literals += var ? 0 : 1;
            }
            if (ok && literals > bestLiterals) {
                best = r;
                bestLiterals = literals;
            }
        }
        if (best != null) {
            for (int i = 0; i < parts.length; i++) {
                if (best.parts[i].startsWith("{")) {
                    c.vars.put(best.parts[i].substring(1, best.parts[i].length() - 1),
                            URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
                }
            }
        }
        return best;
    }

    public static void main(String[] args) throws Exception {
        ApiServer api = new ApiServer();
        Jt808Server jt808 = new Jt808Server();
        jt808.start();
        api.setJt808(jt808);
        System.out.println("API stand-in: " + api.start());
        System.out.println("JT/T 808 stand-in: " + jt808.getHost() + ":" + jt808.getPort());
        Thread.currentThread().join();
    }
}
