/*
 * ClinicServer — a local stand-in for the clinic web server that the patient "medical cabinet"
 * app talks to. It is a test fixture, not a product: HTTPS on 127.0.0.1 (certificate
 * stubs/server/clinic.p12, password "changeit"), state loaded from a plain XML data file
 * (stubs/server/clinic-data.xml) and kept in memory.
 *
 * It answers: the XML protocol (POST /api/xml, MSH envelope; plain <CODE>_IN documents on
 * /api/bullet/* and /api/i25/sign/*), OAuth (/oauth2/token with public / password / refresh /
 * authorization_code grants, /oauth2/userinfo, SMS login, registration and recovery with codes
 * it issues and prints, a stand-in ESIA sign-in page on /oauth2/authorize), the JSON /api/*
 * endpoints (notifications, duty search, conference open, resources, FAQ, version check,
 * documents /api/i25) and stand-in web pages (payment form, questionary, feedback).
 * A bill is never paid by the server: only a test may flip ORDER.PAYSTATE through {@link #state()}.
 *
 * Run:   java -cp target/stub-server clinicstub.ClinicServer [port=8443] [data=stubs/server/clinic-data.xml]
 * Tests: ClinicServer s = ClinicServer.start(8443, Path.of("stubs/server/clinic-data.xml")); ... s.stop();
 * JDK 17 only, no third-party libraries.
 */
package clinicstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Requests run on the pool's threads and share one State; most handlers below hold its monitor
 * while they read or change it, the same lock tests take through state(), so each request works on
 * a consistent view of the data.
 */
public final class ClinicServer {
    /**
     * start uses this password twice: to open the PKCS12 file and to unlock the private key inside
     * it, so the certificate file must use it for both.
     */
    public static final String KEYSTORE_PASSWORD = "changeit";

    private final State state;
    private final HttpsServer server;
    private final ExecutorService pool;
    private final XmlApi xml;
    /**
     * Built from the port the server really bound, so base() links point back at this instance
     * even when start was given port 0.
     */
    private final String host;

    private ClinicServer(State state, HttpsServer server, ExecutorService pool, int port) {
        // The XML protocol handler gets the same State object, so changes made through XML
        // requests and through the JSON or OAuth paths are visible to each other.
        this.state = state; this.server = server; this.pool = pool; this.xml = new XmlApi(state);
        this.host = "127.0.0.1:" + port;
    }

    /** The live state; tests may change it (e.g. {@code state().order(id).put("PAYSTATE", 1)}) under {@code synchronized (state())}. */
    public State state() { return state; }
    /**
     * Reads the bound address, which gives the real port when start was called with 0.
     */
    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        // stop(0) closes the listener without waiting for open exchanges; shutdownNow then
        // interrupts the workers, so requests still being handled may be cut off.
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        // Arguments are positional, port first and data file second; a port that is not a number
        // makes parseInt throw before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/clinic-data.xml");
        ClinicServer s = start(port, data);
        System.out.println("Clinic stand-in listening on https://" + s.host + " (data " + data.toAbsolutePath() + ")");
    }

    /**
     * Starts the server on 127.0.0.1:port with state from dataFile. The certificate is clinic.p12 next to the
     * data file (fallback stubs/server/clinic.p12 in the working directory).
     */
    public static ClinicServer start(int port, Path dataFile) throws Exception {
        // The data is loaded before any socket is opened, so a bad data file fails start without
        // leaving a listener behind.
        State st = State.load(dataFile);
        // For data stubs/server/clinic-data.xml this resolves to clinic.p12 in that file's
        // absolute folder; the fallback path is relative to the working directory.
        Path ks = dataFile.toAbsolutePath().getParent().resolve("clinic.p12");
        if (!Files.exists(ks)) ks = Path.of("stubs/server/clinic.p12");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) { store.load(in, KEYSTORE_PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source make SSLContext use the JDK defaults; only
        // the key managers come from the keystore.
        ssl.init(kmf.getKeyManagers(), null, null);
        // Binds to the loopback address only, with a backlog of 50 pending connections; port 0
        // lets the system choose a free port.
        HttpsServer hs = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        hs.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Eight workers may run handlers at the same time, which is why the handlers lock the
        // shared state.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        hs.setExecutor(pool);
        // The port is read back from the bound server rather than taken from the argument, so host
        // is right when port 0 was requested.
        ClinicServer cs = new ClinicServer(st, hs, pool, hs.getAddress().getPort());
        // A single context for "/" sends every path into serve, which does all routing itself.
        hs.createContext("/", cs::serve);
        hs.start();
        return cs;
    }

    // ====================================================================== routing
    static final class Reply {
        /**
         * Defaults are status 200, a JSON content type and an empty body; handlers overwrite only
         * what they need, and serve sends an empty body as no body at all.
         */
        int status = 200; String type = "application/json; charset=utf-8"; byte[] body = new byte[0];
        /**
         * Extra response headers, applied by serve after Content-Type and in insertion order.
         */
        final Map<String, String> headers = new LinkedHashMap<>();
    }
    /** An HTTP error carrying a ready JSON body. */
    static final class HttpError extends RuntimeException {
        final int status; final String json;
        HttpError(int status, String message) {
            super(message); this.status = status;
            // The JSON is built once here; it carries success false and repeats the message as
            // error, as data.message and as the single entry of errors, with the status inside
            // that entry.
            this.json = Json.of(Json.map("success", false, "error", message, "data", Json.map("message", message),
                    "errors", List.of(Json.map("status", status, "isError", true, "message", message))));
        }
    }

    /**
     * Runs each request through route and turns any failure into a JSON error reply, then writes
     * status, headers and body in one place.
     */
    private void serve(HttpExchange ex) throws IOException {
        Reply r = new Reply();
        String path = ex.getRequestURI().getPath();
        try {
            // The request body is read in full before routing, for every method, so the input
            // stream is drained before the reply is written.
            byte[] body = ex.getRequestBody().readAllBytes();
            // The raw query is passed so form() decodes each key and value exactly once.
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            route(ex, path, body, q, r);
        } catch (HttpError e) {
            // An HttpError keeps its own status and ready JSON body.
            r.status = e.status; r.type = "application/json; charset=utf-8"; r.body = utf8(e.json);
        } catch (XmlApi.Unauthorized e) {
            // Unauthorized, thrown by client() and the XML handler, always becomes a 401 with the
            // standard error JSON.
            r.status = 401; r.type = "application/json; charset=utf-8"; r.body = utf8(new HttpError(401, "Требуется авторизация").json);
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception is printed and answered with 500, its text appended to the
            // message.
            r.status = 500; r.type = "application/json; charset=utf-8"; r.body = utf8(new HttpError(500, "Ошибка сервера: " + e).json);
        }
        // Logs method, full request URI and final status to standard output for every request.
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r.status);
        // Response headers can no longer change after sendResponseHeaders, so they are set here
        // first; an entry in r.headers with the same name replaces this Content-Type.
        ex.getResponseHeaders().set("Content-Type", r.type);
        r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        // A length of -1 tells HttpServer that no body follows, so redirects and other empty
        // replies carry no content.
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
    }

    /**
     * Picks a handler by path; the tests run in order, so the more specific paths must stay ahead
     * of the prefix checks and the final fallback to Pages.page.
     */
    private void route(HttpExchange ex, String path, byte[] body, Map<String, String> q, Reply r) throws Exception {
        // The session is resolved once for every path, from the Authorization header or the
        // access_token query parameter; it is null when missing, unknown or expired, and each
        // handler decides whether null is allowed.
        State.Session s = bearer(ex, q);
        boolean post = ex.getRequestMethod().equals("POST");
        // POST bodies are decoded as URL-encoded forms on every path except those starting with
        // /api/xml, whose body is XML; JSON endpoints parse the body themselves and do not use f.
        Map<String, String> f = post && !path.startsWith("/api/xml") ? form(new String(body, StandardCharsets.UTF_8)) : Map.of();
        if (path.equals("/api/xml")) {
            xmlReply(r, xml.handle(body, s));
        } else if (path.matches("/api/(bullet/(sign|send)|i25/sign)/(init|complete)")) {
            // Example: /api/bullet/sign/init gives BULLET_ plus sign_init in upper case, so
            // BULLET_SIGN_INIT, and /api/i25/sign/complete gives I25_SIGN_COMPLETE; the regex
            // consumes the whole path, leaving only the last two segments.
            String code = (path.startsWith("/api/bullet") ? "BULLET_" : "I25_") + path.replaceAll(".*/(sign|send)/(init|complete)", "$1_$2").toUpperCase();
            xmlReply(r, xml.plain(code, body, s));
        } else if (path.startsWith("/oauth2/")) {
            oauth(ex, path, f, q, s, r);
        } else if (path.endsWith("version/check")) {
            // Uses endsWith, so any path ending in version/check matches; missing settings give 0
            // and 6.
            json(r, Json.map("success", true, "data", Json.map("SW_version", state.settings.i("SW_version", 0), "webapiversion", state.settings.i("webapiversion", 6))));
        } else if (path.equals("/api/settings/online")) {
            json(r, Json.map("success", true, "data", Json.map("onlineEsiaAuth", state.settings.i("onlineEsiaAuth", 0) == 1)));
        } else if (path.equals("/faqs") || path.equals("/api/faqs")) {
            faqs(r);
        } else if (path.startsWith("/api/resource/")) {
            resource(path.substring("/api/resource/".length()), r);
        } else if (path.equals("/api/notification/subscribe")) {
            subscribe(Json.parseObject(body), s, r);
        } else if (path.equals("/api/notification/remove")) {
            Map<String, Object> j = Json.parseObject(body);
            // A missing token becomes the string "null" through String.valueOf; the reply reports
            // success even when nothing was removed.
            synchronized (state) { state.subscriptions.removeIf(x -> x.get("token").equals(String.valueOf(j.get("token")))); }
            json(r, Json.map("success", true, "data", Json.map()));
        } else if (path.equals("/api/duty/search")) {
            duty(q, s, r);
        } else if (path.equals("/api/conference/open")) {
            conference(Json.parseObject(body), s, r);
        } else if (path.equals("/api/i25")) {
            i25(q, s, r);
        } else if (path.startsWith("/api/report")) {
            report(q, s, r);
        } else if (path.equals("/api/payment")) {
            // Payment fields come from the form body on POST and from the query string on GET.
            payment(post ? f : q, s, post, r);
        } else {
            Pages.page(this, path, q, f, post, r);
        }
    }

    private State.Session bearer(HttpExchange ex, Map<String, String> q) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        // The Bearer prefix is matched without regard to case and the rest is trimmed; without
        // that header the access_token query parameter is used, and an empty token means no
        // session.
        String t = h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : q.getOrDefault("access_token", "");
        State.Session s = t.isEmpty() ? null : state.byAccess.get(t);
        // An access token issued before the setting expiredBefore (epoch ms) has expired; its refresh token still works.
        return s != null && s.issued < state.settings.l("expiredBefore", 0) ? null : s;
    }
    private static State.Session client(State.Session s) {
        // Public-scope sessions are refused just like missing ones; serve turns the Unauthorized
        // into a 401.
        if (s == null || s.isPublic()) throw new XmlApi.Unauthorized();
        return s;
    }

    // ====================================================================== reply helpers
    static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }
    private static void xmlReply(Reply r, String doc) { r.type = "application/xml; charset=utf-8"; r.body = utf8(doc); }
    static void json(Reply r, Object o) { r.type = "application/json; charset=utf-8"; r.body = utf8(Json.of(o)); }
    static void html(Reply r, String title, String bodyHtml) {
        r.type = "text/html; charset=utf-8";
        // The title is escaped here but bodyHtml is inserted as given, so callers escape their own
        // content.
        r.body = utf8("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + Rec.esc(title) + "</title></head><body style='font-family:sans-serif'><h3>" + Rec.esc(title) + "</h3>"
                + bodyHtml + "</body></html>");
    }
    /**
     * A 302 with an empty body, so serve sends only the headers.
     */
    static void redirect(Reply r, String location) { r.status = 302; r.headers.put("Location", location); r.type = "text/plain"; }

    /**
     * Decodes a query string or form body into an ordered map; a repeated key keeps its last
     * value, and a pair without '=' gets the value "".
     */
    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            // URLDecoder turns '+' into a space, which is why pendingOf turns spaces in an rToken
            // back into '+'.
            try { m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8)); }
            catch (IllegalArgumentException e) { m.put(k, v); }
        }
        return m;
    }
    /**
     * Form encoding, so spaces become '+' and reserved characters are percent-escaped.
     */
    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
    String base() { return "https://" + host; }

    // ====================================================================== OAuth
    private List<String> csvList(String s) {
        List<String> l = new ArrayList<>();
        // Blank items are dropped and the rest trimmed; example: " a, ,b" gives [a, b].
        for (String x : s.split(",")) if (!x.isBlank()) l.add(x.trim());
        return l;
    }
    /** The OAuth JSON that OAuthRequest.readData parses. */
    private Map<String, Object> authJson(State.Session s) {
        Rec set = state.settings;
        List<Object> online = new ArrayList<>(), duty = new ArrayList<>();
        // ONLINE and DUTY records are listed in the order the data file holds them.
        for (Rec o : state.list("ONLINE")) online.add(Json.map("mode", o.i("mode"), "name", o.get("name"), "comment", o.get("comment"), "media_id", o.get("media_id")));
        for (Rec d : state.list("DUTY")) duty.add(Json.map("dutyId", d.get("_DUTYID"), "name", d.get("NAME"), "comment", d.get("COMMENT"), "media_id", d.get("MEDIAID")));
        // Employee sessions get the employeePermissions setting, all others the permissions
        // setting.
        String perms = s != null && s.employee() ? set.get("employeePermissions") : set.get("permissions");
        // With no session the access token is "" and client_id 0; public sessions carry a null
        // refresh_token, so they can only be replaced by a new public token; expires_in is always
        // 3600, whatever expiredBefore says.
        Map<String, Object> m = Json.map("access_token", s == null ? "" : s.access, "refresh_token", s == null || s.isPublic() ? null : s.refresh,
                "token_type", "Bearer", "expires_in", 3600, "client_id", s == null ? 0 : s.code,
                "permissions", csvList(perms), "authTypes", csvList(set.get("authTypes")),
                "online", online, "onlineDuty", duty,
                "captcha", Json.map("isUseApi", false, "mode", "disabled"),
                "geoip", Json.map("use", set.i("geoip") == 1, "type", set.i("geoipType"), "useGeoFilter", set.i("geoip") == 1),
                "addPatientMode", set.i("addPatientMode", 1), "showSnilsOnReg", set.i("showSnilsOnReg", 1),
                "refuseSms", set.i("refuseSms", 0), "refuseCall", set.i("refuseCall", 0),
                "staturmconftype", 0, "amburmconftype", 0,
                "acceptTermsText", set.get("acceptTermsText"), "confirmPersonalData", set.has("confirmPersonalData") ? set.get("confirmPersonalData") : "disabled");
        return m;
    }

    private void oauth(HttpExchange ex, String path, Map<String, String> f, Map<String, String> q, State.Session bearer, Reply r) {
        // Every OAuth step runs under the state lock, so pending confirmation codes and session
        // maps change as one unit even with several workers.
        synchronized (state) {
            switch (path) {
                case "/oauth2/token": token(f, r); return;
                case "/oauth2/userinfo":
                    // Any valid session is accepted here, including a public one.
                    if (bearer == null) throw new HttpError(401, "Недействительный токен");
                    json(r, authJson(bearer)); return;
                case "/oauth2/authorize/init": case "/oauth2/authorize/sms": smsInit(f, r); return;
                // The complete steps take the rToken from the query string and the rest from the
                // form body.
                case "/oauth2/authorize/complete": smsComplete(q.getOrDefault("rToken", ""), f, r); return;
                case "/oauth2/registration/init": regInit(f, r); return;
                case "/oauth2/registration/complete": regComplete(q.getOrDefault("rToken", ""), f, r); return;
                case "/oauth2/recovery/init": recInit(f, r); return;
                case "/oauth2/recovery/complete": recComplete(q.getOrDefault("rToken", ""), f, r); return;
                case "/oauth2/authorize": case "/oauth2/authorize/esia":
                    // The sign-in page reads form fields on POST and query parameters on GET.
                    Pages.esia(this, ex.getRequestMethod().equals("POST") ? f : q, ex.getRequestMethod().equals("POST"), r); return;
                default: throw new HttpError(404, "Не найдено: " + path);
            }
        }
    }

    private void token(Map<String, String> f, Reply r) {
        String grant = f.getOrDefault("grant_type", ""), scope = f.getOrDefault("scope", "client");
        // An empty scope or the literal text "null" falls back to client.
        if (scope.isEmpty() || scope.equals("null")) scope = "client";
        // The public scope is handled before grant_type is looked at, so any grant, even an
        // unknown one, yields a fresh public session with no credentials.
        if (scope.equals("public")) {
            json(r, authJson(state.newSession("public", "", 0)));
            return;
        }
        State.Session s;
        switch (grant) {
            case "password": {
                String login = f.getOrDefault("username", "");
                // Accounts are looked up per scope, so the same login may exist separately as
                // client and as employee.
                Rec acc = state.account(scope, login);
                if (acc == null || !State.passwordMatches(acc.get("_LOGIN"), acc.get("_PASSWORD"), f.get("password")))
                    throw new HttpError(401, "Неверный логин или пароль");
                // Employee sessions take their code from EXTPCODE, all other scopes from PCODE.
                s = state.newSession(scope, acc.get("_LOGIN"), acc.l(scope.equals("employee") ? "EXTPCODE" : "PCODE"));
                break;
            }
            case "refresh_token": {
                State.Session old = state.byRefresh.get(f.getOrDefault("refresh_token", ""));
                if (old == null) throw new HttpError(401, "Недействительный refresh_token");
                // The old session is dropped before the new one is made, so each refresh token
                // works once; the new session keeps scope, login and code.
                state.dropSession(old);
                s = state.newSession(old.scope, old.login, old.code);
                break;
            }
            case "authorization_code": case "authorization_code_rzd": {
                // remove makes each authorization code single use; codes live in the pending map
                // under a prefixed key so they cannot collide with rTokens.
                Rec p = state.pending.remove("esia:" + f.getOrDefault("code", ""));
                if (p == null) throw new HttpError(401, "Неверный код авторизации");
                s = state.newSession("client", p.get("login"), p.l("pcode"));
                break;
            }
            default: throw new HttpError(400, "Неподдерживаемый grant_type: " + grant);
        }
        json(r, authJson(s));
    }

    private static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }
    private Rec patientByPhone(String phone) {
        String d = digits(phone);
        // Fewer than ten digits never matches; otherwise the last ten digits are compared, so "+7
        // (912) 345-67-89" and "8-912-345-67-89" both end in 9123456789 and match, and the first
        // patient in list order wins.
        if (d.length() < 10) return null;
        for (Rec p : state.list("PATIENT")) {
            String pd = digits(p.get("PPHONE"));
            if (pd.length() >= 10 && pd.substring(pd.length() - 10).equals(d.substring(d.length() - 10))) return p;
        }
        return null;
    }
    private String issue(String kind, Rec data, String channel, String to) {
        // Starts a confirmation: stores data under a fresh rToken with its kind, a six-digit code
        // and a try count of 0, prints the code to standard output in place of sending it, and
        // returns the rToken.
        String rToken = state.token(), code = state.code6();
        data.put("kind", kind).put("code", code).put("tries", 0);
        state.pending.put(rToken, data);
        System.out.println("[code] " + kind + " code for " + channel + " " + to + ": " + code);
        return rToken;
    }
    private Rec pendingOf(String rToken, String kind) {
        // Spaces are turned back into '+' because form() decoded any '+' in the query as a space.
        Rec p = state.pending.get(rToken.replace(' ', '+'));
        // A token from another flow gets the same error, so an SMS token cannot complete a
        // registration or a recovery.
        if (p == null || !p.get("kind").equals(kind)) throw new HttpError(400, "Сессия подтверждения не найдена или истекла");
        return p;
    }
    private void wrongCode(String rToken, Rec p) {
        // The third wrong code removes the pending entry, so later attempts get the
        // expired-session error; this method always throws.
        p.put("tries", p.i("tries") + 1);
        if (p.i("tries") >= 3) state.pending.remove(rToken);
        throw new HttpError(400, "Неверный код подтверждения");
    }

    private void smsInit(Map<String, String> f, Reply r) {
        Rec p = patientByPhone(f.get("phone"));
        // Last name and birth date are optional filters; the name is compared trimmed and without
        // regard to case.
        if (p != null && f.containsKey("lastName") && !f.get("lastName").isBlank() && !p.get("LASTNAME").equalsIgnoreCase(f.get("lastName").trim())) p = null;
        if (p != null && f.containsKey("birthDate") && !f.get("birthDate").isBlank()) {
            String[] d = f.get("birthDate").split("\\.");
            // Example: "05.03.1980" becomes 19800305 to compare with BDATE; a date that does not
            // split into three parts skips this check.
            if (d.length == 3 && !p.get("BDATE").equals(d[2] + d[1] + d[0])) p = null;
        }
        if (p == null) throw new HttpError(400, "Пациент с такими данными не найден");
        // The pending entry keeps only the patient code and login needed to open the session
        // later.
        String t = issue("sms", new Rec("P").put("pcode", p.get("PCODE")).put("login", p.get("_LOGIN")), "SMS", p.get("PPHONE"));
        json(r, Json.map("success", true, "rToken", t, "data", Json.map("rToken", t)));
    }
    private void smsComplete(String rToken, Map<String, String> f, Reply r) {
        Rec p = pendingOf(rToken, "sms");
        // wrongCode always throws, so the entry is removed and a session opened only after a
        // matching code.
        if (!p.get("code").equals(f.getOrDefault("smsCode", "").trim())) wrongCode(rToken, p);
        state.pending.remove(rToken.replace(' ', '+'));
        json(r, authJson(state.newSession("client", p.get("login"), p.l("pcode"))));
    }

    private void regInit(Map<String, String> f, Reply r) {
        String ln = f.getOrDefault("lastName", "").trim(), fn = f.getOrDefault("firstName", "").trim();
        String email = f.getOrDefault("email", "").trim(), phone = f.getOrDefault("phone", "").trim();
        String[] bd = f.getOrDefault("birthDate", "").split("\\.");
        // The birth date must have three dot-separated parts; they are reordered to year, month,
        // day when the record is built.
        if (ln.isEmpty() || fn.isEmpty() || bd.length != 3) throw new HttpError(400, "Заполните фамилию, имя и дату рождения");
        if (email.isEmpty() && phone.isEmpty()) throw new HttpError(400, "Укажите e-mail или телефон");
        // A given e-mail must contain '@' and must not already be a client login.
        if (!email.isEmpty() && (!email.contains("@") || state.account("client", email) != null)) throw new HttpError(400, "Этот e-mail уже используется или неверен");
        // A phone is refused only when it matches a patient that already has a login, so a known
        // patient without an account can still register.
        if (!phone.isEmpty() && patientByPhone(phone) != null && patientByPhone(phone).has("_LOGIN")) throw new HttpError(400, "Этот телефон уже зарегистрирован");
        Rec data = new Rec("P").put("LASTNAME", ln).put("FIRSTNAME", fn).put("MIDNAME", f.getOrDefault("middleName", "").trim())
                .put("BDATE", bd[2] + bd[1] + bd[0]).put("GENDER", f.getOrDefault("gender", "1")).put("PMAIL", email).put("PPHONE", phone)
                .put("SNILS", f.getOrDefault("snils", "")).put("REFUSECALL", "true".equals(f.get("refusecall")) ? 1 : 0)
                .put("REFUSESMS", "true".equals(f.get("refusesms")) ? 1 : 0);
        // The main code goes by SMS when a phone is given and by e-mail otherwise.
        String t = issue("reg", data, phone.isEmpty() ? "e-mail" : "SMS", phone.isEmpty() ? email : phone);
        // With both phone and e-mail a second code is made for the e-mail, and regComplete then
        // asks for both.
        if (!phone.isEmpty() && !email.isEmpty()) {
            data.put("emailCode", state.code6());
            System.out.println("[code] reg code for e-mail " + email + ": " + data.get("emailCode"));
        }
        // The email and sms flags are sent as the strings "true" or "false".
        json(r, Json.map("success", true, "data", Json.map("rToken", t, "email", String.valueOf(!email.isEmpty()), "sms", String.valueOf(!phone.isEmpty()))));
    }
    private void regComplete(String rToken, Map<String, String> f, Reply r) {
        Rec p = pendingOf(rToken, "reg");
        boolean hasPhone = p.has("PPHONE"), hasMail = p.has("PMAIL");
        // With a phone, the SMS must carry code and the e-mail emailCode; with only an e-mail, the
        // e-mail must carry code.
        String smsExpected = hasPhone ? p.get("code") : "", mailExpected = hasPhone ? p.get("emailCode") : p.get("code");
        if (hasPhone && !smsExpected.equals(f.getOrDefault("smsCode", "").trim())) wrongCode(rToken, p);
        if (hasMail && !mailExpected.equals(f.getOrDefault("emailCode", "").trim())) wrongCode(rToken, p);
        String pwd = f.getOrDefault("password.password", "");
        // Passwords are checked only after the codes pass, so a password mistake costs no try and
        // keeps the rToken usable.
        if (!pwd.equals(f.getOrDefault("password.confirm", ""))) throw new HttpError(400, "Пароли не совпадают");
        if (pwd.length() < 6) throw new HttpError(400, "Пароль должен быть не короче 6 символов");
        // The pending entry is removed before the patient is created, so one rToken cannot
        // register twice.
        state.pending.remove(rToken);
        Rec pat = new Rec("PATIENT").put("PCODE", state.nextId());
        for (String k : List.of("LASTNAME", "FIRSTNAME", "MIDNAME", "BDATE", "GENDER", "PMAIL", "PPHONE", "SNILS", "REFUSECALL", "REFUSESMS")) pat.put(k, p.get(k));
        // The login is the e-mail when one was given, otherwise the phone.
        pat.put("_LOGIN", hasMail ? p.get("PMAIL") : p.get("PPHONE")).put("_PASSWORD", pwd).put("PASSTYPE", 0);
        state.list("PATIENT").add(pat);
        System.out.println("[reg] new patient " + pat.get("PCODE") + " login " + pat.get("_LOGIN"));
        State.Session s = state.newSession("client", pat.get("_LOGIN"), pat.l("PCODE"));
        // Unlike authJson, this reply nests the tokens under token_data and always lists the
        // patient permissions.
        json(r, Json.map("success", true, "data", Json.map("token_data", Json.map("access_token", s.access, "refresh_token", s.refresh,
                "client_id", s.code, "permissions", csvList(state.settings.get("permissions"))))));
    }

    private static String mask(String s) {
        if (s.length() <= 4) return s;
        return s.substring(0, 2) + "*".repeat(Math.max(0, s.length() - 4)) + s.substring(s.length() - 2);
    }
    private void recInit(Map<String, String> f, Reply r) {
        String login = f.getOrDefault("login", "").trim();
        Rec p = state.account("client", login);
        // The login is tried as an account name first, then as a phone number.
        if (p == null) p = patientByPhone(login);
        if (p == null || !p.has("_LOGIN")) throw new HttpError(400, "Пользователь не найден");
        // The code goes by e-mail when the patient has one and either the login contains '@' or
        // there is no phone; otherwise it goes by SMS.
        boolean byMail = p.has("PMAIL") && (login.contains("@") || !p.has("PPHONE"));
        String t = issue("rec", new Rec("P").put("pcode", p.get("PCODE")), byMail ? "e-mail" : "SMS", byMail ? p.get("PMAIL") : p.get("PPHONE"));
        json(r, Json.map("success", true, "data", Json.map("rToken", t, "isEmail", byMail,
                // Only the channel the code went to is named: the app asks for a code from each channel named.
                "email", byMail ? mask(p.get("PMAIL")) : "", "phone", byMail ? "" : mask(p.get("PPHONE")))));
    }
    private void recComplete(String rToken, Map<String, String> f, Reply r) {
        Rec p = pendingOf(rToken, "rec");
        // The code is checked before the password, so a wrong code counts a try even when the
        // password is fine.
        if (!p.get("code").equals(f.getOrDefault("recoveryCode", "").trim())) wrongCode(rToken, p);
        String pwd = f.getOrDefault("password", "");
        if (pwd.length() < 6) throw new HttpError(400, "Пароль должен быть не короче 6 символов");
        state.pending.remove(rToken.replace(' ', '+'));
        Rec pat = state.patient(p.l("pcode"));
        // The password is changed in place on the patient record, with PASSTYPE reset to 0.
        pat.put("_PASSWORD", pwd).put("PASSTYPE", 0);
        State.Session s = state.newSession("client", pat.get("_LOGIN"), pat.l("PCODE"));
        // The tokens sit directly in data here, not under token_data as after registration.
        json(r, Json.map("success", true, "data", Json.map("access_token", s.access, "refresh_token", s.refresh, "client_id", s.code)));
    }

    // ====================================================================== JSON API
    private void subscribe(Map<String, Object> j, State.Session s, Reply r) {
        String token = String.valueOf(j.getOrDefault("token", "")), cid = String.valueOf(j.getOrDefault("client_id", ""));
        if (token.isEmpty() || token.equals("null")) throw new HttpError(400, "Не указан token");
        // A client id that arrives as 42.0 is stored as 42.
        if (cid.endsWith(".0")) cid = cid.substring(0, cid.length() - 2);
        synchronized (state) {
            // Replacing by token keeps one subscription per device token; subscribing again just
            // updates its fields.
            state.subscriptions.removeIf(x -> x.get("token").equals(token));
            state.subscriptions.add(new Rec("SUB").put("client_id", cid).put("token", token).put("platform", j.get("platform"))
                    .put("sender_id", j.get("sender_id")).put("notification_id", j.get("notification_id")));
        }
        json(r, Json.map("success", true, "data", Json.map("client_id", cid)));
    }

    private void duty(Map<String, String> q, State.Session s, Reply r) {
        // Needs a non-public session; the result is only read after that check.
        client(s);
        synchronized (state) {
            Rec d = state.find("DUTY", "_DUTYID", q.getOrDefault("dutyId", ""));
            if (d == null) throw new HttpError(404, "Дежурный врач не найден");
            // The doctor and department may be missing; the reply then falls back to 0, the duty
            // record's own name and empty strings.
            Rec doc = state.doctor(d.l("DCODE")), dep = doc == null ? null : state.dept(doc.l("DEPNUM"));
            LocalTime from = state.settings.has("dutyFrom") ? State.hm(state.settings.get("dutyFrom")) : LocalTime.of(0, 0);
            LocalTime now = LocalTime.now().withSecond(0).withNano(0);
            // Slot length in minutes, 20 when the duty record gives none.
            int slot = d.i("SLOT", 20);
            // Rounds up to the next ten-minute mark and always moves forward: 09:23 becomes 09:30,
            // and 09:20 also becomes 09:30; before dutyFrom the window starts at dutyFrom.
            LocalTime st = now.isBefore(from) ? from : now.plusMinutes(10 - now.getMinute() % 10);
            // the window starts after each window already booked with the doctor today that it would overlap
            for (boolean moved = true; moved; ) {
                moved = false;
                for (Rec a : state.list("APPOINTMENT")) {
                    LocalTime b = LocalTime.of(a.i("BHOUR"), a.i("BMIN")), f = LocalTime.of(a.i("FHOUR"), a.i("FMIN"));
                    // Only today's bookings with the same doctor and a non-negative status count;
                    // b before the window's end and f after its start is the overlap test.
                    if (a.l("DCODE") == d.l("DCODE") && a.i("_STATUS") >= 0 && a.get("WORKDATE").equals(LocalDate.now().format(State.D8))
                            && b.isBefore(st.plusMinutes(slot)) && f.isAfter(st)) { st = f; moved = true; }
                }
            }
            LocalTime en = st.plusMinutes(slot);
            // LocalTime wraps at midnight, so a window that would cross it ends before it starts:
            // 23:50 plus 20 minutes gives 00:10, and the request fails with 404.
            if (en.isBefore(st)) throw new HttpError(404, "Сегодня дежурный врач недоступен");
            json(r, Json.map("data", Json.map("filial", doc == null ? 0 : doc.l("FILIAL"), "dcode", d.l("DCODE"),
                    "date", LocalDate.now().format(State.D8), "st", st.toString(), "en", en.toString(),
                    "schedident", d.l("SCHEDIDENT"), "onlinetype", 2, "dname", doc == null ? d.get("NAME") : doc.get("DNAME"),
                    "depname", dep == null ? "" : dep.get("DEPNAME"), "depnum", doc == null ? "" : doc.get("DEPNUM"),
                    "priceInfo", Json.map("price", (long) d.d("PRICE")))));
        }
    }

    private void conference(Map<String, Object> j, State.Session s, Reply r) {
        client(s);
        synchronized (state) {
            // A trailing ".0" is removed, so a numeric id sent as 42.0 becomes 42.
            String id = String.valueOf(j.getOrDefault("object_id", "")).replaceAll("\\.0$", "");
            // An id that is not all digits looks up -1.
            Rec a = state.appointment(id.matches("\\d+") ? Long.parseLong(id) : -1);
            // Cancelled bookings, shown by a negative status, are hidden; employees may open any
            // booking, patients only those of their allowed patients.
            if (a == null || a.i("_STATUS") < 0 || (!s.employee() && !state.allowedPatients(s.code).contains(a.l("PCODE"))))
                throw new HttpError(404, "Онлайн-приём не найден");
            if (a.i("ONLINETYPE") == 0) throw new HttpError(400, "Приём не является онлайн-консультацией");
            Rec o = state.order(a.l("ORDERID", -1));
            // An unpaid order gives check_code 1, but the connection data is still returned; a
            // booking with no order counts as paid.
            Map<String, Object> check = o != null && o.i("PAYSTATE") == 0
                    ? Json.map("check_code", 1, "check_text", "Приём не оплачен") : Json.map("check_code", 0, "check_text", "");
            json(r, Json.map("success", true, "data", Json.map("login", "p" + a.get("PCODE") + "@conf.local", "password", "conf-" + a.get("SCHEDID"),
                    "server", "127.0.0.1", "id", "room-" + a.get("SCHEDID"), "check_data", check, "messages", List.of())));
        }
    }

    private void faqs(Reply r) {
        List<Object> groups = new ArrayList<>();
        synchronized (state) {
            for (Rec g : state.list("FAQGROUP")) {
                List<Object> qs = new ArrayList<>();
                // Each question is a leaf node inside its group, in data order.
                for (Rec x : g.kids("FAQ")) qs.add(Json.map("text", x.get("QUESTION"), "leaf", true, "question", x.get("QUESTION"), "answer", x.get("ANSWER")));
                groups.add(Json.map("text", g.get("TEXT"), "leaf", false, "children", qs));
            }
        }
        json(r, Json.map("success", true, "data", Json.map("id", "1", "virtualHostId", "1", "children", groups), "errors", List.of()));
    }

    private void resource(String rest, Reply r) throws IOException {
        Map<String, Object> content = new LinkedHashMap<>();
        // Rebuilt on every request from CONTENT records; if a KEY repeats, the later text wins.
        for (Rec c : state.list("CONTENT")) content.put(c.get("KEY"), c.get("_TEXT"));
        Rec set = state.settings;
        if (rest.startsWith("content/")) {
            // The key is the rest after "content/", URL-decoded and trimmed; an unknown key gives
            // "".
            String key = URLDecoder.decode(rest.substring(8), StandardCharsets.UTF_8).trim();
            json(r, Json.map("data", content.getOrDefault(key, "")));
        } else if (rest.equals("content-all")) {
            json(r, Json.map("success", true, "data", content));
        } else if (rest.equals("footer-settings")) {
            json(r, Json.map("success", true, "data", Json.map("show", true, "showClinicContacts", true, "text", set.get("footerText"),
                    "phone", set.get("phone"), "email", set.get("email"), "showMessage", false, "tg", "", "vk", "", "skype", "", "viber", "",
                    "showSocialNetwork", false)));
        } else if (rest.equals("settings")) {
            json(r, Json.map("success", true, "data", Json.map("personalization", Json.map("serviceErrorMessage", set.get("serviceErrorMessage")))));
        } else if (rest.startsWith("image/")) {
            // Example: "image/abc/small" gives id abc and a 64-pixel image, "image/abc" a
            // 256-pixel one; "image/" gives an empty id, which media() rejects with 404.
            String id = rest.split("/", -1)[1];
            if (!media(id)) throw new HttpError(404, "Изображение не найдено");
            int size = rest.endsWith("small") ? 64 : 256;
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            // The hue comes from the low eight bits of the id's hash, so the same id always draws
            // the same colour.
            g.setColor(Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
            g.fillRect(0, 0, size, size);
            g.setColor(Color.WHITE);
            g.fillOval(size / 4, size / 6, size / 2, size / 2);
            g.dispose();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            r.type = "image/png"; r.body = bo.toByteArray();
        } else if (rest.startsWith("description/")) {
            // 12 is the length of "description/", so the rest is the media id.
            String id = rest.substring(12);
            if (!media(id)) throw new HttpError(404, "Описание не найдено");
            StringBuilder sb = new StringBuilder();
            synchronized (state) {
                // Every doctor, branch, service and department with this media id adds its escaped
                // name and comment, in that order.
                for (String kind : List.of("DOCTOR", "FILIAL", "SERVICE", "DEPARTMENT"))
                    for (Rec x : state.where(kind, x -> x.get("MEDIAID").equals(id)))
                        sb.append("<p><b>").append(Rec.esc(x.get(kind.equals("DOCTOR") ? "DNAME" : kind.equals("FILIAL") ? "FNAME" : kind.equals("SERVICE") ? "SCHNAME" : "DEPNAME")))
                                .append("</b></p><p>").append(Rec.esc(x.has("COMMENT") ? x.get("COMMENT") : x.get("DEPCOMMENT"))).append("</p>");
            }
            if (sb.length() == 0) throw new HttpError(404, "Описание не найдено");
            html(r, "Описание", sb.toString());
        } else throw new HttpError(404, "Ресурс не найден");
    }

    /** Whether a record of the clinic's data carries the media id (an empty one is none). */
    private boolean media(String id) {
        synchronized (state) {
            for (List<Rec> list : state.lists.values())
                for (Rec x : list) if (!id.isEmpty() && (x.get("MEDIAID").equals(id) || x.get("media_id").equals(id))) return true;
        }
        return false;
    }

    /** /api/i25: 200 = document bytes, other statuses carry {"data":"message"} as TreatPlaceLoadRequestEx reads it. */
    private void i25(Map<String, String> q, State.Session s, Reply r) {
        // Errors here get the body {"data": message} with the error's status, instead of the
        // standard error JSON that serve would write.
        try { i25doc(q, s, r); } catch (HttpError e) { r.status = e.status; json(r, Json.map("data", e.getMessage())); }
    }
    private void i25doc(Map<String, String> q, State.Session s, Reply r) {
        // Throws an HttpError rather than Unauthorized, so even the 401 gets this endpoint's error
        // shape.
        if (s == null || s.isPublic()) throw new HttpError(401, "Требуется авторизация");
        synchronized (state) {
            Rec v = state.find("VISIT", "PROTOCOLID", q.getOrDefault("protocolId", ""));
            // treatcode is checked only when given; employees may see every visit, patients only
            // those of their allowed patients.
            if (v == null || (!q.getOrDefault("treatcode", "").isEmpty() && !v.get("TREATCODE").equals(q.get("treatcode")))
                    || (!s.employee() && !state.allowedPatients(s.code).contains(v.l("PCODE"))))
                throw new HttpError(404, "Документ не найден");
            Rec o = state.order(v.l("_ORDERID", -1));
            // An unpaid order gives 402; a visit without an order is served.
            if (o != null && o.i("PAYSTATE") == 0) throw new HttpError(402, "Документ будет доступен после оплаты");
            String att = q.getOrDefault("attachmentid", "");
            if (!att.isEmpty()) {
                Rec a = null;
                // If several attachments share the id, the last one wins.
                for (Rec x : v.kids("ATTACHMENT")) if (x.get("ATTACHMENTID").equals(att)) a = x;
                if (a == null) throw new HttpError(404, "Вложение не найдено");
                if (a.get("ATTACHMENTNAME").toLowerCase().endsWith(".pdf")) { r.type = "application/pdf"; r.body = Pages.pdf(a.get("ATTACHMENTNAME"), a.get("_TEXT")); }
                else if (a.get("ATTACHMENTNAME").toLowerCase().endsWith(".png")) { r.type = "image/png"; r.body = Base64.getDecoder().decode(a.get("_TEXT")); }
                else { r.type = "text/plain; charset=utf-8"; r.body = utf8(a.get("_TEXT")); }
                // Characters other than ASCII letters, digits, '_', '.' and '-' become '_':
                // "Анализ 1.pdf" becomes "_______1.pdf".
                r.headers.put("Content-Disposition", "attachment; filename=\"" + a.get("ATTACHMENTNAME").replaceAll("[^\\w.-]", "_") + "\"");
                return;
            }
            Rec d = state.doctor(v.l("DCODE")), p = state.patient(v.l("PCODE"));
            String title = v.get("PROTOCOLNAME") + " " + v.get("PROTDATE");
            String text = "Пациент: " + (p == null ? "" : State.pname(p)) + "\nВрач: " + (d == null ? "" : d.get("DNAME")) + "\n\n" + v.get("_TEXT");
            // format=pdf gives a PDF of the protocol; anything else gives escaped HTML.
            if ("pdf".equals(q.get("format"))) { r.type = "application/pdf"; r.body = Pages.pdf(title, text); }
            else html(r, title, "<pre style='white-space:pre-wrap'>" + Rec.esc(text) + "</pre>");
        }
    }

    private void report(Map<String, String> q, State.Session s, Reply r) {
        client(s);
        synchronized (state) {
            // Accepts docId or, failing that, docid.
            Rec rep = state.find("REPORT", "DOCID", q.getOrDefault("docId", q.getOrDefault("docid", "")));
            if (rep == null || (!s.employee() && !state.allowedPatients(s.code).contains(rep.l("PCODE")))) throw new HttpError(404, "Отчёт не найден");
            // bDate and fDate are only printed into the text; the report content does not depend
            // on them.
            String text = rep.get("DOCCOMMENT") + "\nПериод: " + q.getOrDefault("bDate", "") + " - " + q.getOrDefault("fDate", "") + "\n\n" + rep.get("_TEXT");
            r.type = "application/pdf"; r.body = Pages.pdf(rep.get("DOCNAME"), text);
        }
    }

    /**
     * Payment: GET (WebView) validates the bill and redirects to the stand-in billing page whose URL
     * carries urlOk; POST (PaymentLoadRequest) returns that page's HTML. Nothing here marks a bill paid.
     */
    private void payment(Map<String, String> p, State.Session s, boolean post, Reply r) {
        client(s);
        synchronized (state) {
            // Only the digits of orderid are used, so "№ 123" looks up 123; no digits looks up -1.
            Rec o = state.order(Long.parseLong(digits(p.getOrDefault("orderid", "")).isEmpty() ? "-1" : digits(p.get("orderid"))));
            if (o == null || (!s.employee() && !state.allowedPatients(s.code).contains(o.l("PCODE")))) throw new HttpError(404, "Счёт не найден");
            // Only bills with PAYSTATE 0 can be paid; any other value counts as paid or cancelled.
            if (o.i("PAYSTATE") != 0) throw new HttpError(400, "Счёт уже оплачен или отменён");
            String ok = p.getOrDefault("successurl", base() + "/payments/success"), fail = p.getOrDefault("errorurl", base() + "/payments/fail");
            // The return URLs are form-encoded so they survive as single query values of the
            // payment form link.
            String url = base() + "/payform?orderid=" + o.get("ORDERID") + "&urlOk=" + enc(ok) + "&urlFail=" + enc(fail);
            // POST renders the form HTML directly; GET redirects to the form, whose URL carries
            // the same order and return URLs.
            if (post) Pages.payForm(this, Map.of("orderid", o.get("ORDERID"), "urlOk", ok, "urlFail", fail), r);
            else redirect(r, url);
        }
    }
}
