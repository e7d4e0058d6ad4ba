package clinicstub;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The whole state of the stand-in clinic: every entity from the data file as a {@link Rec}
 * (field names follow the protocol tags, internal fields start with '_'), plus sessions,
 * issued codes, favourites and push subscriptions. Public so tests can change it directly,
 * e.g. {@code state.order(id).put("PAYSTATE", 1)} marks a bill paid.
 * All access goes through the server's single lock ({@code synchronized (state)}).
 */
public final class State {
    static final DateTimeFormatter D8 = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final int HORIZON_DAYS = 30;

    /** Entity lists by data-file tag (FILIAL, DOCTOR, PATIENT, APPOINTMENT, ORDER, ...). */
    public final Map<String, List<Rec>> lists = new LinkedHashMap<>();
    public Rec settings = new Rec("SETTINGS");
    private final AtomicLong seq = new AtomicLong(500000);
    private final SecureRandom rnd = new SecureRandom();

    /** A login session behind an access/refresh token pair. */
    public static final class Session {
        public final String scope, login; public final long code; // PCODE, or EXTPCODE for employees
        public String access, refresh;
        /** When the tokens were issued (epoch ms): the setting expiredBefore expires access tokens issued earlier. */
        public final long issued = System.currentTimeMillis();
        Session(String scope, String login, long code) { this.scope = scope; this.login = login; this.code = code; }
        public boolean employee() { return "employee".equals(scope); }
        public boolean isPublic() { return "public".equals(scope); }
    }
    public final Map<String, Session> byAccess = new ConcurrentHashMap<>();
    public final Map<String, Session> byRefresh = new ConcurrentHashMap<>();
    /** Pending registration / recovery / SMS-login / ESIA flows by rToken (or code). */
    public final Map<String, Rec> pending = new ConcurrentHashMap<>();
    /** Favourites per PCODE as "RECTYPE:RECID". */
    public final Map<Long, Set<String>> favorites = new ConcurrentHashMap<>();
    /** Push subscriptions (client_id, token, platform, sender_id, notification_id). */
    public final List<Rec> subscriptions = new ArrayList<>();

    // ------------------------------------------------------------------ loading
    static State load(Path file) throws Exception {
        State s = new State();
        Element root = Rec.parse(Files.readAllBytes(file));
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Rec r = Rec.of((Element) n, State::expand);
            if (r.tag.equals("SETTINGS")) s.settings = r; else s.list(r.tag).add(r);
        }
        return s;
    }

    private static final Pattern REL = Pattern.compile("\\{(d|t)([+-]\\d+)?(?: (\\d{1,2}):(\\d{2}))?\\}");
    /** Expands {d-5} to yyyyMMdd and {t-5 10:30} to yyyyMMddHHmmss, relative to today. */
    static String expand(String v) {
        Matcher m = REL.matcher(v);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            LocalDate d = LocalDate.now().plusDays(m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
            String rep;
            if (m.group(1).equals("d")) rep = d.format(D8);
            else {
                LocalTime t = m.group(3) == null ? LocalTime.now().withNano(0)
                        : LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
                rep = d.atTime(t).format(DT);
            }
            m.appendReplacement(sb, rep);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ------------------------------------------------------------------ generic access
    public List<Rec> list(String kind) { return lists.computeIfAbsent(kind, k -> new ArrayList<>()); }
    public Rec find(String kind, String key, Object val) {
        String v = String.valueOf(val);
        for (Rec r : list(kind)) if (r.get(key).equals(v)) return r;
        return null;
    }
    public List<Rec> where(String kind, Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : list(kind)) if (p.test(r)) out.add(r);
        return out;
    }
    public long nextId() { return seq.incrementAndGet(); }
    public String token() {
        byte[] b = new byte[20]; rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
    public String code6() { return String.format("%06d", rnd.nextInt(1_000_000)); }

    public Rec patient(long pcode) { return find("PATIENT", "PCODE", pcode); }
    public Rec doctor(long dcode) { return find("DOCTOR", "DCODE", dcode); }
    public Rec filial(long id) { return find("FILIAL", "FILIAL", id); }
    public Rec dept(long depnum) { return find("DEPARTMENT", "DEPNUM", depnum); }
    public Rec service(long schid) { return find("SERVICE", "SCHID", schid); }
    public Rec order(long orderId) { return find("ORDER", "ORDERID", orderId); }
    public Rec appointment(long schedId) { return find("APPOINTMENT", "SCHEDID", schedId); }

    static String pname(Rec p) {
        return (p.get("LASTNAME") + " " + p.get("FIRSTNAME") + " " + p.get("MIDNAME")).trim().replaceAll(" +", " ");
    }

    /** PCODEs a patient may act for: self plus represented relatives. */
    public Set<Long> allowedPatients(long pcode) {
        Set<Long> s = new HashSet<>();
        Rec p = patient(pcode);
        if (p == null) return s;
        s.add(pcode);
        for (String x : p.get("_REPRESENTS").split(",")) if (!x.isBlank()) s.add(Long.parseLong(x.trim()));
        return s;
    }

    // ------------------------------------------------------------------ passwords & sessions
    static String sha1hex(String s) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    /** Accepts the plain password or the app's stored form "{key}"+sha1hex("IC|pwd|login.lower()"). */
    static boolean passwordMatches(String login, String stored, String sent) {
        if (sent == null || stored.isEmpty()) return false;
        if (sent.equals(stored)) return true;
        String hash = sha1hex("IC|" + stored + "|" + login.toLowerCase());
        return sent.equalsIgnoreCase("{key}" + hash);
    }
    /** The account (PATIENT or EMPLOYEE) with this login, or null. */
    public Rec account(String scope, String login) {
        String kind = "employee".equals(scope) ? "EMPLOYEE" : "PATIENT";
        for (Rec r : list(kind)) {
            if (r.get("_LOGIN").equalsIgnoreCase(login) || (!r.get("PPHONE").isEmpty() && r.get("PPHONE").equals(login))
                    || (!r.get("PMAIL").isEmpty() && r.get("PMAIL").equalsIgnoreCase(login))) return r;
        }
        return null;
    }
    public Session newSession(String scope, String login, long code) {
        Session s = new Session(scope, login, code);
        s.access = token(); s.refresh = token();
        byAccess.put(s.access, s); byRefresh.put(s.refresh, s);
        return s;
    }
    public void dropSession(Session s) { byAccess.remove(s.access); byRefresh.remove(s.refresh); }

    // ------------------------------------------------------------------ schedule
    /** Weekdays of a WORK rule: "1-5", "1,3,5", "6" (1 = Monday). */
    static boolean worksOn(Rec work, LocalDate d) {
        int dow = d.getDayOfWeek().getValue();
        for (String part : work.get("DAYS").split(",")) {
            part = part.trim();
            if (part.isEmpty()) continue;
            if (part.contains("-")) {
                String[] ab = part.split("-");
                if (dow >= Integer.parseInt(ab[0].trim()) && dow <= Integer.parseInt(ab[1].trim())) return true;
            } else if (Integer.parseInt(part) == dow) return true;
        }
        return false;
    }
    static LocalTime hm(String s) { return LocalTime.parse(s.length() == 4 ? "0" + s : s); }

    /** One bookable slot of a doctor's work rule on a date. */
    public static final class Slot {
        public final Rec doctor, work; public final LocalDate date; public final LocalTime from, to;
        Slot(Rec doctor, Rec work, LocalDate date, LocalTime from, LocalTime to) {
            this.doctor = doctor; this.work = work; this.date = date; this.from = from; this.to = to;
        }
    }

    /** All slots a doctor's rules generate on a date (past times of today excluded). */
    public List<Slot> slots(Rec doctor, LocalDate date) {
        List<Slot> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        if (date.isBefore(today) || date.isAfter(today.plusDays(HORIZON_DAYS))) return out;
        LocalDateTime now = LocalDateTime.now();
        for (Rec w : doctor.kids("WORK")) {
            if (!worksOn(w, date)) continue;
            int step = Math.max(5, w.i("SLOT", 30));
            LocalTime t = hm(w.get("FROM")), end = hm(w.get("TO"));
            while (!t.plusMinutes(step).isAfter(end) && t.plusMinutes(step).isAfter(t)) {
                if (date.atTime(t).isAfter(now)) out.add(new Slot(doctor, w, date, t, t.plusMinutes(step)));
                t = t.plusMinutes(step);
            }
        }
        return out;
    }

    /** The active (not cancelled) appointment occupying a doctor's slot, or null. */
    public Rec taken(long dcode, LocalDate date, LocalTime from) {
        String d = date.format(D8);
        for (Rec a : list("APPOINTMENT")) {
            if (a.l("DCODE") == dcode && a.get("WORKDATE").equals(d) && a.i("_STATUS") >= 0
                    && a.i("BHOUR") == from.getHour() && a.i("BMIN") == from.getMinute()) return a;
        }
        return null;
    }

    public List<Slot> freeSlots(Rec doctor, LocalDate date) {
        List<Slot> out = new ArrayList<>();
        for (Slot s : slots(doctor, date)) if (taken(doctor.l("DCODE"), date, s.from) == null) out.add(s);
        return out;
    }

    /** First date (today..horizon) with a free slot, or null. */
    public LocalDate nearestFree(Rec doctor) {
        for (int i = 0; i <= HORIZON_DAYS; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            if (!freeSlots(doctor, d).isEmpty()) return d;
        }
        return null;
    }

    /** Effective price of a service (discount applied): what an offer bought is billed. */
    static double discPrice(Rec s) {
        double p = s.d("SPRICE"), disc = s.d("DISCPERCENT");
        return Math.round(p * (100 - disc)) / 100.0;
    }

    /** The discount in roubles, sent as DISCPRICE: the app sells an offer for SPRICE minus it. */
    static double discount(Rec s) {
        return s.d("SPRICE") - discPrice(s);
    }

    static boolean inRange(String d8, String from, String to) {
        if (d8.length() >= 8) d8 = d8.substring(0, 8);
        if (!from.isEmpty() && d8.compareTo(from.substring(0, Math.min(8, from.length()))) < 0) return false;
        if (!to.isEmpty() && d8.compareTo(to.substring(0, Math.min(8, to.length()))) > 0) return false;
        return true;
    }

    static DayOfWeek dow(LocalDate d) { return d.getDayOfWeek(); }
}
