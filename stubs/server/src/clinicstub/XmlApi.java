package clinicstub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import org.w3c.dom.Element;

/**
 * Answers the XML protocol: MSH-enveloped {@code WEB_<CODE>} messages POSTed to /api/xml and the
 * plain {@code <CODE>_IN} documents of the CustomXml paths. Each handler reads the tags the app
 * writes and fills the {@code <CODE>_OUT} tags its parsers read, computed from {@link State}.
 */
final class XmlApi {
    /** A protocol-level failure: SPRESULT + SPCOMMENT (+ MSA.3). */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }
    /** No or unknown bearer token where a client session is required: HTTP 401. */
    static final class Unauthorized extends RuntimeException {
        Unauthorized() { super("unauthorized"); }
    }

    /** Codes answered without a client session (dictionaries, clinics, doctors, free time). */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("GET_FILIAL_LIST", "GET_DEPARTMENT_LIST",
            "GET_DOCTOR_LIST", "GET_DOCTOR_MARK_LIST", "DOCTSPEC_LIST", "PRICE_LIST", "UNIVERSAL_SEARCH",
            "DOCT_SCHEDULE_FREE", "SCHEDULE", "GET_ADDR_REGIONS_LIST", "GET_ADDR_LOCALITY_LIST", "GET_ADDR_STREET_LIST", "REFERENCE",
            "REFERRAL_TYPES", "CLIENT_CHECK"));

    private final State st;
    XmlApi(State st) { this.st = st; }

    /** Per-request context. */
    private final class Ctx {
        final String code; final Rec in; final Rec out; final State.Session s; final String filial;
        Ctx(String code, Rec in, State.Session s, String filial) {
            this.code = code; this.in = in; this.s = s; this.filial = filial; this.out = new Rec(code + "_OUT");
        }
        boolean client() { return s != null && !s.isPublic(); }
        /** The patient a request is about: PCODE if given (must be self/represented), else the session's. */
        long pcode() {
            if (!client()) throw new Unauthorized();
            long p = in.l("PCODE", 0);
            if (s.employee()) {
                if (p == 0) throw new Fail(-4, "Не указан пациент");
                if (st.patient(p) == null) throw new Fail(-4, "Клиент не найден");
                return p;
            }
            if (p == 0) p = s.code;
            if (!st.allowedPatients(s.code).contains(p)) throw new Fail(-4, "Клиент не найден");
            return p;
        }
        /** PCODE for favourite flags in public lists, or 0. */
        long favPcode() {
            long p = in.l("PCODE", 0);
            return client() && !s.employee() && st.allowedPatients(s.code).contains(p) ? p : 0;
        }
        Rec employee() {
            if (!client() || !s.employee()) throw new Unauthorized();
            Rec e = st.find("EMPLOYEE", "EXTPCODE", s.code);
            if (e == null) throw new Fail(-4, "Сотрудник не найден");
            return e;
        }
    }

    // ================================================================== envelope
    /** Handles one /api/xml body; returns the response document. */
    String handle(byte[] body, State.Session s) throws Exception {
        Element root = Rec.parse(body);
        Element msg2 = Rec.find(root, "MSG.2");
        String code = msg2 == null ? "" : msg2.getTextContent().trim();
        if (code.isEmpty()) code = root.getTagName().replaceFirst("^WEB_", "");
        Element inEl = Rec.find(root, code + "_IN");
        Rec in = inEl == null ? new Rec(code + "_IN") : Rec.of(inEl, v -> v);
        Element f = Rec.find(root, "MSH.99");
        Ctx c = new Ctx(code, in, s, f == null ? "" : f.getTextContent().trim());
        int result = 1; String comment = "";
        if (!PUBLIC.contains(code) && !c.client()) throw new Unauthorized();
        try {
            synchronized (st) { dispatch(c); }
        } catch (Fail e) {
            result = e.code; comment = e.getMessage();
        }
        Rec msh = new Rec("MSH");
        msh.child("MSH.7").put("TS.1", LocalDateTime.now().format(State.DT));
        msh.child("MSH.9").put("MSG.1", "WEB").put("MSG.2", code);
        msh.put("MSH.10", UUID.randomUUID().toString().replace("-", "").toUpperCase()).put("MSH.18", "UTF-8");
        Rec msa = new Rec("MSA").put("MSA.1", "AA").put("MSA.3", result == 1 ? "" : comment);
        Rec out = new Rec("WEB_" + code + "_RESULT").add(msh).add(msa);
        if (result != 1) { c.out.kids.clear(); c.out.f.clear(); }
        Rec o = new Rec(c.out.tag).put("SPRESULT", result).put("SPCOMMENT", comment);
        o.f.putAll(c.out.f); o.kids.addAll(c.out.kids);
        out.add(o);
        return out.toString();
    }

    /** Plain CustomXml documents (root {@code <CODE>_IN}); fields SPRESULT/SPCOMMENT/MINFO/PDFINFO at root. */
    String plain(String code, byte[] body, State.Session s) throws Exception {
        Rec in = Rec.of(Rec.parse(body), v -> v);
        Rec out = new Rec(code + "_OUT");
        if (s == null || !s.employee()) return out.put("SPRESULT", -4).put("SPCOMMENT", "Нет доступа").toString();
        synchronized (st) {
            Rec b = st.find("BULLETIN", "NUMBULL", in.get("NUMBULL"));
            Rec v = st.find("VISIT", "PROTOCOLID", in.get("PROTOCOLID"));
            if (code.startsWith("BULLET") && b == null || code.startsWith("I25") && v == null)
                return out.put("SPRESULT", 0).put("SPCOMMENT", "Документ не найден").toString();
            Rec doc = code.startsWith("BULLET") ? b : v;
            if (code.endsWith("_INIT")) {
                String m = java.util.Base64.getEncoder().encodeToString(doc.pub("DOC").toString().getBytes("UTF-8"));
                out.put("SPRESULT", 1).put("SPCOMMENT", "").put("MINFO", m).put("PDFINFO", m);
            } else {
                doc.put(code.contains("SEND") ? "SENDSTATUS" : "_SIGNED", 1);
                out.put("SPRESULT", 1).put("SPCOMMENT", "");
            }
        }
        return out.toString();
    }

    // ================================================================== dispatch
    private void dispatch(Ctx c) {
        switch (c.code) {
            case "CLIENT_INFO": clientInfo(c); break;
            case "USER_INFO": userInfo(c); break;
            case "CLIENT_ADD": clientAdd(c); break;
            case "CLIENT_CHECK": clientCheck(c); break;
            case "CLIENT_MODIFY": clientModify(c); break;
            case "GET_FILIAL_LIST": case "GET_FILIAL_CLIENT_LIST": filials(c); break;
            case "GET_DEPARTMENT_LIST": departments(c); break;
            case "GET_DOCTOR_LIST": doctors(c); break;
            case "GET_DOCTOR_MARK_LIST": marks(c); break;
            case "DOCTSPEC_LIST": doctSpec(c); break;
            case "PRICE_LIST": priceList(c); break;
            case "UNIVERSAL_SEARCH": search(c); break;
            case "CLIENT_FAVORITES_UPDATE": favorite(c); break;
            case "DOCT_SCHEDULE_FREE": scheduleFree(c); break;
            case "SCHEDULE": schedule(c); break;
            case "SCHEDULE_REC_RESERVE": reserve(c); break;
            case "SCHEDULE_REC_LIST": recList(c); break;
            case "SCHEDULE_REC_CONFIRM": recConfirm(c); break;
            case "SCHEDULE_REC_REMOVE": case "SCHEDULE_REC_CANCEL": recRemove(c); break;
            case "SCHEDULE_REC_MARK": recMark(c); break;
            case "SCHEDULE_INFO": schedInfo(c); break;
            case "DOCT_SCHEDULE": doctSchedule(c); break;
            case "SCHEDULE_LIST": scheduleList(c); break;
            case "PATIENT_SEARCH_LIST": patientSearch(c); break;
            case "CLIENT_PAYMENT_LIST": payments(c); break;
            case "PREACC_ADD": preaccAdd(c); break;
            case "CLIENT_PAYMENT_INFO": paymentInfoOf(c); break;
            case "CLIENT_TREATPLACE_LIST": treatPlaces(c); break;
            case "CLIENT_REFERRAL_LIST": referrals(c); break;
            case "I25_PARAMSINFO_SEARCH": paramsInfo(c); break;
            case "I25_PARAMSINFO_UPDATE": paramsUpdate(c); break;
            case "CLIENT_PRESCRIPTION_LIST": prescriptions(c); break;
            case "CLIENT_AMBPRESCR_LIST": ambList(c); break;
            case "CLIENT_AMBPRESCR_STATUS": ambStatus(c); break;
            case "CLIENT_BULLET_LIST": perPatient(c, "BULLETIN", "BULLET_INFO", "DATEOPEN"); break;
            case "CLIENT_BONUS_LIST": case "null": perPatient(c, "BONUS", "BONUSINFO", null); break;
            case "CLIENT_REPORTS": perPatient(c, "REPORT", "REPORTINFO", null); break;
            case "USER_REPORTS": c.employee(); for (Rec r : st.where("REPORT", r -> r.has("_EMPLOYEE"))) c.out.add(r.pub("REPORTINFO")); break;
            case "CLIENT_QUIESTIONARIES": perPatient(c, "QUESTIONARY", "QUIESTIONARY", null); break;
            case "CLIENT_MESSAGES": case "USER_MESSAGES": messages(c); break;
            case "CLIENT_MESSAGES_CHECK": messagesCheck(c); break;
            case "REFERENCE": reference(c); break;
            case "REFERRAL_TYPES": for (Rec r : st.list("REFTYPE")) c.out.add(r.pub("REF")); break;
            case "CLIENT_EMRG_LIST": emrgList(c); break;
            case "CLIENT_EMRG_ADD": emrgAdd(c); break;
            case "CLIENT_EMRG_UPDATE": emrgCancel(c); break;
            case "GET_ADDR_REGIONS_LIST": regions(c); break;
            case "GET_ADDR_LOCALITY_LIST": localities(c); break;
            case "GET_ADDR_STREET_LIST": streets(c); break;
            case "GET_ADDR_SECTOR": sector(c); break;
            case "CLIENT_REMOTE_MON_LIST": monList(c); break;
            case "CLIENT_REMOTE_MON_UPDATE": monUpdate(c); break;
            default: throw new Fail(0, "Сообщение " + c.code + " не поддерживается");
        }
    }

    // ================================================================== helpers
    static Set<String> csv(String s) {
        Set<String> out = new HashSet<>();
        for (String x : s.split("[,;]")) if (!x.isBlank()) out.add(x.trim());
        return out;
    }
    /** Applies FIRSTROW/LASTROW (1-based, inclusive) and adds RECORDSDATA. */
    private static List<Rec> page(Ctx c, List<Rec> all) {
        int first = Math.max(1, c.in.i("FIRSTROW", 1)), last = c.in.i("LASTROW", Integer.MAX_VALUE);
        if (last <= 0) last = Integer.MAX_VALUE;
        List<Rec> out = new ArrayList<>();
        for (int i = first - 1; i < all.size() && i < last; i++) out.add(all.get(i));
        c.out.child("RECORDSDATA").put("ITEMSNUMBER", all.size()).put("FIRSTROW", first)
                .put("LASTROW", out.isEmpty() ? first - 1 : first + out.size() - 1);
        return out;
    }
    private boolean fav(long pcode, int type, String id) {
        return pcode != 0 && st.favorites.getOrDefault(pcode, Set.of()).contains(type + ":" + id);
    }
    private static int b(boolean x) { return x ? 1 : 0; }
    private static LocalDate d8(String s) {
        try { return LocalDate.parse(s.substring(0, 8), State.D8); } catch (Exception e) { return null; }
    }
    private static String today() { return LocalDate.now().format(State.D8); }
    private static String now() { return LocalDateTime.now().format(State.DT); }

    private Rec filialOut(Rec f, long fp, String tag) {
        return f.pub(tag).put("CASHID", f.get("CASHID"))
                .put("ISFAVORITE", b(fav(fp, 1, f.get("FILIAL"))));
    }
    private Rec deptOut(Rec d, long fp, String tag) {
        long n = d.l("DEPNUM");
        return d.pub(tag).put("DOCTCOUNT", st.where("DOCTOR", x -> x.l("DEPNUM") == n).size())
                .put("SCHCOUNT", st.where("SERVICE", x -> x.l("_DEPNUM") == n).size())
                .put("ONLINEMODE", d.i("ONLINEMODE")).put("ISFAVORITE", b(fav(fp, 4, d.get("DEPNUM"))));
    }
    private Rec doctorOut(Rec d, long fp, String tag) {
        Rec dep = st.dept(d.l("DEPNUM")), fil = st.filial(d.l("FILIAL"));
        Rec r = d.pub(tag);
        r.kids.clear();
        LocalDate near = st.nearestFree(d);
        r.put("DEPNAME", dep == null ? "" : dep.get("DEPNAME")).put("FNAME", fil == null ? "" : fil.get("FNAME"))
                .put("CASHID", fil == null ? "" : fil.get("CASHID"))
                .put("ONLINEMODE", d.i("ONLINEMODE")).put("SCHCHOOSETYPE", d.i("SCHCHOOSETYPE"))
                .put("NEARESTDATE", near == null ? "" : near.format(State.D8))
                .put("ISFAVORITE", b(fav(fp, 9, d.get("DCODE"))))
                .put("STATURMCONFTYPE", 0).put("AMBURMCONFTYPE", 0);
        Rec s = st.service(d.l("_SCHID"));
        if (s != null) r.child("PRICE_INFO").from(s, "SCHID", "KODOPER", "SCHNAME", "SPRICE")
                .put("DISCPERCENT", s.d("DISCPERCENT")).put("DISCPRICE", State.discount(s));
        List<Rec> ms = markList(d.l("DCODE"));
        double sum = 0; for (Rec m : ms) sum += m.d("MARKVALUE");
        r.child("RATE_INFO").put("RATEVALUE", ms.isEmpty() ? 0 : Math.round(sum / ms.size() * 10) / 10.0).put("MARKNUMBER", ms.size());
        return r;
    }
    private Rec serviceOut(Rec s, long fp, String tag) {
        Rec fil = st.filial(s.l("FILIAL"));
        Rec spec = st.find("SPECIALITY", "SPECCODE", s.get("SPECCODE"));
        return s.pub(tag).put("SPRICE", s.d("SPRICE")).put("DISCPERCENT", s.d("DISCPERCENT")).put("DISCPRICE", State.discount(s))
                .put("FNAME", fil == null ? "" : fil.get("FNAME")).put("SPECNAME", spec == null ? "" : spec.get("SPECNAME"))
                .put("ISCAPTION", s.i("ISCAPTION")).put("SCHSCHEDTYPE", s.i("SCHSCHEDTYPE"))
                .put("ISFAVORITE", b(fav(fp, 31, s.get("SCHID"))));
    }
    private Rec paymentInfo(Rec o, String tag) {
        Rec r = new Rec(tag);
        if (o == null) return r;
        return r.put("PAYSTATE", o.i("PAYSTATE")).from(o, "PAYNAME").put("PAYAMOUNT", o.d("PAYAMOUNT"))
                .from(o, "PAYPROFILEID").put("PAYTIMEOUT", o.i("PAYTIMEOUT")).from(o, "ORDERID", "ORDERDATE", "ORDERCOMMENT",
                        "FILIAL", "DCODE", "DEPNUM").put("COMPLAINTTREAT", o.i("COMPLAINTTREAT"));
    }
    private void notify(long pcode, String text, long schedId) {
        st.list("MESSAGE").add(new Rec("MESSAGE").put("MSGID", st.nextId()).put("PCODE", pcode).put("MSGTYPE", 1)
                .put("MSGDATE", now()).put("MSGSENDER", "Клиника").put("MSGTEXT", text).put("SCHEDID", schedId)
                .put("ALLOWCONFIRM", 0).put("ALLOWREMOVE", 1).put("ISREAD", 0));
        System.out.println("[notify] PCODE " + pcode + ": " + text);
    }

    // ================================================================== profile
    private void clientInfo(Ctx c) {
        if (c.s.employee() && !c.in.has("PCODE")) { userInfo(c); return; }
        long pc = c.pcode();
        Rec p = st.patient(pc);
        c.out.child("CLIENT_MAININFO").put("PCODE", pc).put("PNAME", State.pname(p)).from(p, "PADDR", "PPHONE", "PMAIL")
                .put("LOGIN", p.get("_LOGIN")).from(p, "BDATE").put("GENDER", p.i("GENDER", 1))
                .put("REFUSECALL", p.i("REFUSECALL")).put("REFUSESMS", p.i("REFUSESMS"))
                .put("WEBSCHEDTYPE", 1).put("WEBHISTTYPE", 1).put("WEBPAYTYPE", 1).put("NOTIFICATIONID", pc)
                .put("PHONEEDITTYPE", 1).put("MAILEDITTYPE", 1).put("PASSTYPE", p.i("PASSTYPE"));
        Rec reps = c.out.child("CLIENT_REPRESENTS");
        for (long r : st.allowedPatients(pc)) {
            if (r == pc) continue;
            Rec rp = st.patient(r);
            if (rp != null) reps.child("CLIENT_REPRESENTINFO").put("PCODE", r).put("PNAME", State.pname(rp));
        }
        c.out.child("CLIENT_EXTINFO").put("UNREADMESSAGESCOUNT", unread(pc));
    }
    private int unread(long pc) { return st.where("MESSAGE", m -> m.l("PCODE") == pc && m.i("ISREAD") != 1).size(); }

    private void userInfo(Ctx c) {
        Rec e = c.employee();
        Rec d = st.doctor(e.l("DCODE"));
        Rec u = c.out.child("USER_MAININFO").put("EXTPCODE", e.get("EXTPCODE")).put("DCODE", e.get("DCODE"))
                .put("DNAME", d == null ? e.get("NAME") : d.get("DNAME")).put("LOGIN", e.get("_LOGIN"))
                .put("FILIAL", d == null ? "" : d.get("FILIAL")).put("DEPNUM", d == null ? "" : d.get("DEPNUM"));
        c.out.add(u.copy("CLIENT_MAININFO").put("PNAME", u.get("DNAME")).put("PASSTYPE", e.i("PASSTYPE")));
    }

    private void clientAdd(Ctx c) {
        if (!c.client() || c.s.employee()) throw new Unauthorized();
        String ln = c.in.get("LASTNAME"), fn = c.in.get("FIRSTNAME");
        LocalDate bd = d8(c.in.get("BDATE"));
        if (ln.isBlank() || fn.isBlank() || bd == null || bd.isAfter(LocalDate.now()))
            throw new Fail(0, "Неверно указаны данные пациента");
        long owner = c.in.l("REPRESPCODE", c.s.code);
        if (!st.allowedPatients(c.s.code).contains(owner)) throw new Fail(-5, "Нет прав на добавление пациента");
        Rec ownerRec = st.patient(owner);
        Rec ex = null;
        for (Rec p : st.list("PATIENT"))
            if (p.get("LASTNAME").equalsIgnoreCase(ln) && p.get("FIRSTNAME").equalsIgnoreCase(fn)
                    && p.get("MIDNAME").equalsIgnoreCase(c.in.get("MIDNAME")) && p.get("BDATE").equals(bd.format(State.D8))) ex = p;
        if (ex != null && st.allowedPatients(owner).contains(ex.l("PCODE"))) throw new Fail(-2, "Пациент уже добавлен");
        if (ex == null) {
            ex = new Rec("PATIENT").put("PCODE", st.nextId()).put("LASTNAME", ln).put("FIRSTNAME", fn).put("MIDNAME", c.in.get("MIDNAME"))
                    .put("BDATE", bd.format(State.D8)).put("GENDER", c.in.i("GENDER", 1)).put("SNILS", c.in.get("SNILS"));
            st.list("PATIENT").add(ex);
        }
        String reps = ownerRec.get("_REPRESENTS");
        ownerRec.put("_REPRESENTS", reps.isEmpty() ? ex.get("PCODE") : reps + "," + ex.get("PCODE"));
        c.out.put("PCODE", ex.get("PCODE"));
    }

    private void clientCheck(Ctx c) {
        for (Rec p : st.list("PATIENT"))
            if (p.get("LASTNAME").equalsIgnoreCase(c.in.get("LASTNAME")) && p.get("FIRSTNAME").equalsIgnoreCase(c.in.get("FIRSTNAME"))
                    && (!c.in.has("BDATE") || p.get("BDATE").equals(c.in.get("BDATE")))) {
                c.out.from(p, "PCODE", "LASTNAME", "FIRSTNAME", "MIDNAME", "BDATE");
                return;
            }
        throw new Fail(-4, "Пациент не найден");
    }

    /** Change phone / e-mail / password / refusals (request class missing in the app; tags inferred). */
    private void clientModify(Ctx c) {
        Rec p = st.patient(c.pcode());
        String phone = first(c.in, "MODIFYPHONE", "PPHONE", "PHONE"), mail = first(c.in, "MODIFYMAIL", "PMAIL", "EMAIL");
        String pwd = first(c.in, "MODIFYPASSWORD", "NEWPASSWORD", "PASSWORD");
        if (!phone.isEmpty()) p.put("PPHONE", phone);
        if (!mail.isEmpty()) {
            if (!mail.contains("@")) throw new Fail(0, "Неверный адрес e-mail");
            p.put("PMAIL", mail);
        }
        if (!pwd.isEmpty()) {
            String old = first(c.in, "OLDPASSWORD", "CURRENTPASSWORD");
            if (!old.isEmpty() && !State.passwordMatches(p.get("_LOGIN"), p.get("_PASSWORD"), old)) throw new Fail(-1, "Неверный текущий пароль");
            if (pwd.length() < 6) throw new Fail(0, "Пароль должен быть не короче 6 символов");
            p.put("_PASSWORD", pwd).put("PASSTYPE", 0);
        }
        if (c.in.has("REFUSECALL")) p.put("REFUSECALL", c.in.i("REFUSECALL"));
        if (c.in.has("REFUSESMS")) p.put("REFUSESMS", c.in.i("REFUSESMS"));
        c.out.put("PCODE", p.get("PCODE"));
    }
    private static String first(Rec r, String... keys) {
        for (String k : keys) if (r.has(k)) return r.get(k);
        return "";
    }

    // ================================================================== clinics, departments, doctors, services
    private boolean klMatch(Rec f, String kl, boolean strict) {
        if (kl.isEmpty()) return true;
        if (kl.equals(f.get("_KLCODE")) || kl.equals(f.get("_CITY"))) return true;
        return !strict && f.get("_KLCODE").length() >= 2 && kl.startsWith(f.get("_KLCODE").substring(0, 2));
    }
    private void filials(Ctx c) {
        Set<String> in = csv(c.in.get("FILIALIN") + "," + c.in.get("FILLIST"));
        String name = c.in.get("FILNAME").toLowerCase();
        long fp = c.favPcode();
        Set<Long> mine = new HashSet<>();
        if (c.code.equals("GET_FILIAL_CLIENT_LIST") && c.client() && !c.s.employee()) {
            long pc = c.pcode();
            for (Rec a : st.list("APPOINTMENT")) if (a.l("PCODE") == pc) mine.add(st.doctor(a.l("DCODE")) == null ? 0 : st.doctor(a.l("DCODE")).l("FILIAL"));
        }
        for (Rec f : st.list("FILIAL")) {
            if (!in.isEmpty() && !in.contains(f.get("FILIAL"))) continue;
            if (!name.isEmpty() && !f.get("FNAME").toLowerCase().contains(name)) continue;
            if (!klMatch(f, c.in.get("KLCODE"), c.in.i("STRICTKLCODE") == 1)) continue;
            if (c.code.equals("GET_FILIAL_CLIENT_LIST") && !mine.contains(f.l("FILIAL"))) continue;
            c.out.add(filialOut(f, fp, "GETFILIALLIST"));
        }
    }

    private void departments(Ctx c) {
        Set<String> fil = csv(c.in.get("FILLIST"));
        if (fil.isEmpty() && !c.filial.isEmpty()) fil.add(c.filial);
        int online = c.in.i("ONLINEMODE");
        long fp = c.favPcode();
        for (Rec d : st.list("DEPARTMENT")) {
            if (!fil.isEmpty() && !fil.contains(d.get("_FILIAL"))) continue;
            if (online > 0 && st.where("DOCTOR", x -> x.l("DEPNUM") == d.l("DEPNUM") && x.i("ONLINEMODE") > 0).isEmpty()) continue;
            c.out.add(deptOut(d, fp, "GETDEPARTMENTLIST"));
        }
    }

    private List<Rec> doctorsFor(Ctx c) {
        Set<String> fil = csv(c.in.get("FILLIST")), deps = csv(c.in.get("DEPLIST")), docs = csv(c.in.get("DOCTLIST"));
        int online = c.in.i("ONLINEMODE"), view = c.in.i("VIEWTYPE");
        String sch = c.in.get("INSCHID");
        Set<Long> my = new HashSet<>();
        if (view == 13) {
            long pc = c.pcode();
            for (Rec a : st.list("APPOINTMENT")) if (a.l("PCODE") == pc) my.add(a.l("DCODE"));
        }
        List<Rec> out = new ArrayList<>();
        for (Rec d : st.list("DOCTOR")) {
            if (!fil.isEmpty() && !fil.contains(d.get("FILIAL"))) continue;
            if (!deps.isEmpty() && !deps.contains(d.get("DEPNUM"))) continue;
            if (!docs.isEmpty() && !docs.contains(d.get("DCODE"))) continue;
            if (online > 0 && d.i("ONLINEMODE") == 0) continue;
            if (view == 13 && !my.contains(d.l("DCODE"))) continue;
            if (!sch.isEmpty() && !d.get("_SCHID").equals(sch) && !csv(d.get("_SERVICES")).contains(sch)) {
                Rec s = st.service(Long.parseLong(sch));
                if (s == null || !(s.get("_DCODE").equals(d.get("DCODE")) || (!s.has("_DCODE") && s.get("_DEPNUM").equals(d.get("DEPNUM"))))) continue;
            }
            if (view == 2 && !freeInWindow(c, d)) continue;
            out.add(d);
        }
        return out;
    }
    /** VIEWTYPE 2: a doctor qualifies when a free slot lies in BDATE..FDATE and BHOUR:BMIN..FHOUR:FMIN. */
    private boolean freeInWindow(Ctx c, Rec d) {
        LocalDate b = d8(c.in.get("BDATE")), f = d8(c.in.get("FDATE"));
        if (b == null) b = LocalDate.now();
        if (f == null) f = b.plusDays(State.HORIZON_DAYS);
        LocalTime from = LocalTime.of(c.in.i("BHOUR", 0), c.in.i("BMIN", 0));
        LocalTime to = c.in.has("FHOUR") ? LocalTime.of(Math.min(23, c.in.i("FHOUR")), c.in.i("FMIN", 0)) : LocalTime.MAX;
        for (LocalDate x = b; !x.isAfter(f); x = x.plusDays(1))
            for (State.Slot s : st.freeSlots(d, x)) if (!s.from.isBefore(from) && !s.to.isAfter(to)) return true;
        return false;
    }
    private void doctors(Ctx c) {
        long fp = c.favPcode();
        for (Rec d : page(c, doctorsFor(c))) c.out.add(doctorOut(d, fp, "GETDOCTORLIST"));
    }

    private List<Rec> markList(long dcode) {
        List<Rec> out = new ArrayList<>(st.where("MARK", m -> m.l("DCODE") == dcode));
        for (Rec a : st.list("APPOINTMENT"))
            if (a.l("DCODE") == dcode && a.has("MARKVALUE"))
                out.add(new Rec("MARK").put("MARKID", a.get("SCHEDID")).put("MARKDATE", a.get("WORKDATE"))
                        .put("MARKVALUE", a.get("MARKVALUE")).put("MARKCOMMENT", a.get("MARKCOMMENT")));
        out.sort(Comparator.comparing((Rec m) -> m.get("MARKDATE")).reversed());
        return out;
    }
    private void marks(Ctx c) {
        long dc = c.in.l("DOCTLIST", c.in.l("DCODE"));
        for (Rec m : page(c, markList(dc))) c.out.add(m.pub("GETMARKLIST").put("DCODE", dc));
    }

    private void doctSpec(Ctx c) {
        for (Rec d : st.list("DOCTOR")) {
            if (c.in.has("FILIAL") && !c.in.get("FILIAL").equals(d.get("FILIAL"))) continue;
            if (c.in.has("DCODE") && !c.in.get("DCODE").equals(d.get("DCODE"))) continue;
            c.out.child("DOCTSPEC").put("DCODE", d.get("DCODE")).put("SPECCODE", d.get("_SPECCODE"));
        }
    }

    private void priceList(Ctx c) {
        long fp = c.favPcode();
        int view = c.in.i("VIEWTYPE");
        Rec doc = c.in.has("DCODE") ? st.doctor(c.in.l("DCODE")) : null;
        List<Rec> all = new ArrayList<>();
        for (Rec s : st.list("SERVICE")) {
            if (c.in.has("INSCHID") && !s.get("SCHID").equals(c.in.get("INSCHID"))) continue;
            if (view == 3 && s.i("_OFFER") != 1) continue;
            if (!c.filial.isEmpty() && !s.get("FILIAL").equals(c.filial)) continue;
            if (c.in.has("DEPNUM") && !s.get("_DEPNUM").equals(c.in.get("DEPNUM"))) continue;
            if (c.in.has("SPECCODE") && !s.get("SPECCODE").equals(c.in.get("SPECCODE"))) continue;
            if (c.in.has("DCODE")) {
                boolean ok = s.get("_DCODE").equals(c.in.get("DCODE")) || doc != null
                        && (doc.get("_SCHID").equals(s.get("SCHID")) || csv(doc.get("_SERVICES")).contains(s.get("SCHID")));
                if (!ok) continue;
            }
            if (c.in.i("ONLINEMODE") > 0 && s.i("_ONLINE") == 0) continue;
            all.add(s);
        }
        for (Rec s : page(c, all)) c.out.add(serviceOut(s, fp, "SCH"));
    }

    private void search(Ctx c) {
        String q = c.in.get("SEARCHSTRING").toLowerCase();
        int type = c.in.i("SEARCHRECTYPE", -1);
        boolean favOnly = c.in.i("GETFAVORITES", -1) == 1;
        long fp = favOnly ? c.pcode() : c.favPcode();
        Predicate<String> m = s -> q.isEmpty() || s.toLowerCase().contains(q);
        List<Rec> all = new ArrayList<>();
        if (type <= 0 || type == 1)
            for (Rec f : st.list("FILIAL")) if (m.test(f.get("FNAME") + " " + f.get("FADDR")) && (!favOnly || fav(fp, 1, f.get("FILIAL")))) all.add(filialOut(f, fp, "FILIAL_SEARCH_INFO"));
        if (type <= 0 || type == 4)
            for (Rec d : st.list("DEPARTMENT")) if (m.test(d.get("DEPNAME")) && (!favOnly || fav(fp, 4, d.get("DEPNUM")))) all.add(deptOut(d, fp, "DEPARTMENT_SEARCH_INFO"));
        if (type <= 0 || type == 31 || type == 3)
            for (Rec s : st.list("SERVICE")) if (m.test(s.get("SCHNAME") + " " + s.get("SYNONYM")) && (!favOnly || fav(fp, 31, s.get("SCHID")))) all.add(serviceOut(s, fp, "SCH_SEARCH_INFO").put("ALLOWBUY", s.i("_OFFER")));
        if (type <= 0 || type == 9 || type == 2)
            for (Rec d : st.list("DOCTOR")) {
                Rec sp = st.find("SPECIALITY", "SPECCODE", d.get("_SPECCODE"));
                if (m.test(d.get("DNAME") + " " + (sp == null ? "" : sp.get("SPECNAME"))) && (!favOnly || fav(fp, 9, d.get("DCODE")))) all.add(doctorOut(d, fp, "DOCTOR_SEARCH_INFO"));
            }
        Map<String, Rec> groups = new LinkedHashMap<>();
        for (Rec r : page(c, all)) {
            String g = r.tag.replace("_INFO", "");
            groups.computeIfAbsent(g, k -> c.out.child(k)).add(r);
        }
    }

    private void favorite(Ctx c) {
        long pc = c.pcode();
        String key = c.in.get("RECTYPE").trim() + ":" + c.in.get("RECID");
        Set<String> s = st.favorites.computeIfAbsent(pc, k -> new HashSet<>());
        if (c.in.i("ACTION") == -1) s.remove(key); else s.add(key);
    }

    // ================================================================== schedule & appointments
    private List<Rec> scheduleDoctors(Ctx c, String docKey, String depKey) {
        Set<String> docs = csv(c.in.get(docKey)), deps = csv(c.in.get(depKey));
        List<Rec> out = new ArrayList<>();
        for (Rec d : st.list("DOCTOR")) {
            if (!docs.isEmpty() && !docs.contains(d.get("DCODE"))) continue;
            if (!deps.isEmpty() && !deps.contains(d.get("DEPNUM"))) continue;
            if (!c.filial.isEmpty() && !c.filial.equals(d.get("FILIAL"))) continue;
            if (c.in.i("ONLINEMODE") > 0 && d.i("ONLINEMODE") == 0) continue;
            out.add(d);
        }
        return out;
    }
    private LocalDate[] range(Ctx c) {
        LocalDate b = d8(c.in.get("BDATE")), f = d8(c.in.get("FDATE"));
        if (b == null || b.isBefore(LocalDate.now())) b = LocalDate.now();
        if (f == null || f.isAfter(LocalDate.now().plusDays(State.HORIZON_DAYS))) f = LocalDate.now().plusDays(State.HORIZON_DAYS);
        return new LocalDate[]{b, f};
    }

    private void scheduleFree(Ctx c) {
        LocalDate[] r = range(c);
        for (Rec d : scheduleDoctors(c, "DOCTLIST", "DEPLIST")) {
            Rec dep = st.dept(d.l("DEPNUM")), fil = st.filial(d.l("FILIAL"));
            for (LocalDate x = r[0]; !x.isAfter(r[1]); x = x.plusDays(1)) {
                Map<Rec, Integer> free = new LinkedHashMap<>();
                for (State.Slot s : st.freeSlots(d, x)) free.merge(s.work, 1, Integer::sum);
                for (Map.Entry<Rec, Integer> e : free.entrySet()) {
                    Rec w = e.getKey();
                    LocalTime b = State.hm(w.get("FROM")), f = State.hm(w.get("TO"));
                    c.out.child("SCHINTERVAL").put("SCHEDIDENT", w.get("SCHEDIDENT")).put("FILIAL", d.get("FILIAL"))
                            .put("FNAME", fil == null ? "" : fil.get("FNAME")).put("DEPNUM", d.get("DEPNUM"))
                            .put("DEPNAME", dep == null ? "" : dep.get("DEPNAME")).put("DCODE", d.get("DCODE")).put("DNAME", d.get("DNAME"))
                            .put("RNUM", c.in.i("ONLINEMODE") > 0 ? "" : w.get("RNUM")).put("WDATE", x.format(State.D8)).put("BEGHOUR", b.getHour()).put("BEGMIN", b.getMinute())
                            .put("ENDHOUR", f.getHour()).put("ENDMIN", f.getMinute()).put("FREEFLAG", 1).put("FREECOUNT", e.getValue())
                            .put("RBUILDING", w.get("RBUILDING")).put("RFLOOR", w.get("RFLOOR"))
                            .put("CASHID", fil == null ? "" : fil.get("CASHID"));
                }
            }
        }
    }

    private void schedule(Ctx c) {
        LocalDate[] r = range(c);
        boolean showPatients = c.in.i("SHOWPATIENTINFO") == 1 && c.client() && c.s.employee();
        long moving = c.in.l("MOVESCHEDID", 0);
        Map<String, Rec> deps = new LinkedHashMap<>();
        for (Rec d : scheduleDoctors(c, "INDOCTLIST", "INDEPLIST")) {
            Rec doct = null;
            for (LocalDate x = r[0]; !x.isAfter(r[1]); x = x.plusDays(1)) {
                List<State.Slot> slots = st.slots(d, x);
                if (slots.isEmpty()) continue;
                if (doct == null) {
                    Rec dep = deps.computeIfAbsent(d.get("DEPNUM"), k -> c.out.child("DEP").put("DEPNUM", k));
                    doct = dep.child("DOCT").put("DCODE", d.get("DCODE"));
                }
                Rec wr = doct.child("WRDATE").put("WDATE", x.format(State.D8));
                Map<Rec, Rec> ints = new LinkedHashMap<>();
                for (State.Slot s : slots) {
                    Rec a = st.taken(d.l("DCODE"), x, s.from);
                    boolean free = a == null || a.l("SCHEDID") == moving;
                                        Rec si = ints.computeIfAbsent(s.work, w -> wr.child("SCHEDINT").put("SCHEDIDENT", w.get("SCHEDIDENT")));
                    Rec iv = si.child("INTERVAL").put("BHOUR", s.from.getHour()).put("BMIN", s.from.getMinute())
                            .put("FHOUR", s.to.getHour()).put("FMIN", s.to.getMinute()).put("FREETYPE", free ? 1 : 0)
                            .put("RBUILDING", s.work.get("RBUILDING")).put("RFLOOR", s.work.get("RFLOOR"));
                    if (!free && showPatients) {
                        Rec p = st.patient(a.l("PCODE"));
                        iv.put("SCHEDID", a.get("SCHEDID")).put("PCODE", a.get("PCODE")).put("PNAME", p == null ? "" : State.pname(p))
                                .put("PBIRTHDATE", p == null ? "" : p.get("BDATE")).put("PPHONE", p == null ? "" : p.get("PPHONE"));
                    }
                }
            }
        }
    }

    private void reserve(Ctx c) {
        long pc = c.pcode();
        Rec d = st.doctor(c.in.l("DCODE"));
        if (d == null) throw new Fail(-1, "Врач не найден");
        LocalDate date = d8(c.in.get("WORKDATE"));
        if (date == null) throw new Fail(0, "Неверная дата приёма");
        LocalTime from = LocalTime.of(c.in.i("BHOUR"), c.in.i("BMIN"));
        int onlineType = c.in.i("ONLINETYPE");
        long moveId = c.in.l("SCHEDID", 0);
        Rec moving = moveId == 0 ? null : st.appointment(moveId);
        if (moveId != 0 && (moving == null || !st.allowedPatients(c.s.employee() ? moving.l("PCODE") : c.s.code).contains(moving.l("PCODE")) || moving.i("_STATUS") < 0))
            throw new Fail(-99, "Переносимая запись не найдена");
        LocalTime to;
        String ident, rnum = "", rb = "", rf = "";
        if (onlineType == 2) { // duty doctor: the window DutySearch handed out
            Rec duty = st.find("DUTY", "DCODE", d.get("DCODE"));
            if (duty == null) throw new Fail(-99, "Врач не дежурит");
            to = LocalTime.of(c.in.i("FHOUR"), c.in.i("FMIN"));
            ident = c.in.get("SCHEDIDENT");
        } else {
            State.Slot slot = null;
            for (State.Slot s : st.slots(d, date)) if (s.from.equals(from)) slot = s;
            if (slot == null || (c.in.has("SCHEDIDENT") && !slot.work.get("SCHEDIDENT").equals(c.in.get("SCHEDIDENT"))))
                throw new Fail(-99, "Время приёма недоступно");
            to = slot.to; ident = slot.work.get("SCHEDIDENT");
            rnum = onlineType > 0 ? "" : slot.work.get("RNUM"); rb = slot.work.get("RBUILDING"); rf = slot.work.get("RFLOOR");
        }
        Rec t = st.taken(d.l("DCODE"), date, from);
        if (t != null && t != moving) throw new Fail(-99, "Выбранное время уже занято");
        for (Rec a : st.list("APPOINTMENT"))
            if (a != moving && a.l("PCODE") == pc && a.i("_STATUS") >= 0 && a.get("WORKDATE").equals(date.format(State.D8))
                    && a.i("BHOUR") == from.getHour() && a.i("BMIN") == from.getMinute())
                throw new Fail(-99, "У пациента уже есть запись на это время");
        Rec ref = null;
        if (c.in.has("REFID")) {
            ref = st.find("REFERRAL", "REFID", c.in.get("REFID"));
            if (ref == null || ref.l("PCODE") != pc || ref.i("ALLOWSCHED") != 1) throw new Fail(-99, "Направление недоступно для записи");
        }
        Rec a = moving != null ? moving : new Rec("APPOINTMENT").put("SCHEDID", st.nextId()).put("PCODE", pc).put("_STATUS", 0);
        a.put("DCODE", d.get("DCODE")).put("DEPNUM", d.get("DEPNUM")).put("FILIAL", d.get("FILIAL")).put("WORKDATE", date.format(State.D8))
                .put("BHOUR", from.getHour()).put("BMIN", from.getMinute()).put("FHOUR", to.getHour()).put("FMIN", to.getMinute())
                .put("SCHEDIDENT", ident).put("RNUM", rnum).put("RBUILDING", rb).put("RFLOOR", rf).put("ONLINETYPE", onlineType);
        if (moving != null) a.put("_STATUS", 0);
        // services chosen in the booking, else the default service of a doctor whose services are not chosen (SCHCHOOSETYPE 0)
        if (moving == null) {
            Rec sch = c.in.kid("SCHLIST");
            if (sch != null) for (Rec s : sch.kids("SCH")) if (st.service(s.l("SCHID")) != null) a.child("SERVICE").put("SCHID", s.get("SCHID")).put("SCOUNT", Math.max(1, s.i("SCOUNT", 1)));
            if (a.kids("SERVICE").isEmpty() && d.i("SCHCHOOSETYPE") == 0 && st.service(d.l("_SCHID")) != null) a.child("SERVICE").put("SCHID", d.get("_SCHID")).put("SCOUNT", 1);
            if (ref != null) { a.put("REFID", ref.get("REFID")); ref.put("ALLOWSCHED", 0).put("_SCHEDID", a.get("SCHEDID")); }
            if (d.has("_PLACEDOC")) {
                long place = st.nextId();
                a.put("SCHEDPLACEID", place);
                Rec doc = new Rec("DOCUMENT").put("PLACEID", place).put("PROTOCOLID", place).put("TREATCODE", a.get("SCHEDID"));
                doc.child("PARAM").put("TYPEPARAMS", 5).put("VALUETEXT", d.get("_PLACEDOC"));
                st.list("DOCUMENT").add(doc);
            }
            if (d.i("_PREPAY") == 1 || onlineType > 0) {
                double sum = 0; StringBuilder names = new StringBuilder();
                for (Rec s : a.kids("SERVICE")) {
                    Rec sv = st.service(s.l("SCHID"));
                    sum += sv.d("SPRICE") * s.i("SCOUNT", 1);
                    names.append(names.length() > 0 ? ", " : "").append(sv.get("SCHNAME"));
                }
                if (onlineType == 2) { Rec duty = st.find("DUTY", "DCODE", d.get("DCODE")); sum = duty.d("PRICE"); names = new StringBuilder(duty.get("NAME")); }
                if (sum > 0) {
                    Rec o = new Rec("ORDER").put("ORDERID", st.nextId()).put("PCODE", pc).put("ORDERDATE", today())
                            .put("ORDERCOMMENT", "Приём " + date.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")) + " " + String.format("%02d:%02d", from.getHour(), from.getMinute()))
                            .put("PAYAMOUNT", sum).put("PAYSTATE", 0).put("PAYTYPE", 0).put("PAYNAME", names.toString())
                            .put("PAYPROFILEID", d.has("_PAYPROFILE") ? d.get("_PAYPROFILE") : "1").put("PAYTIMEOUT", 15)
                            .put("DCODE", d.get("DCODE")).put("DEPNUM", d.get("DEPNUM")).put("FILIAL", d.get("FILIAL"))
                            .put("SCHEDID", a.get("SCHEDID")).put("COMPLAINTTREAT", 0);
                    st.list("ORDER").add(o);
                    a.put("ORDERID", o.get("ORDERID"));
                }
            }
            st.list("APPOINTMENT").add(a);
        }
        notify(pc, (moving != null ? "Запись перенесена: " : "Вы записаны: ") + d.get("DNAME") + ", " + date.format(State.D8)
                + String.format(" %02d:%02d", from.getHour(), from.getMinute()), a.l("SCHEDID"));
        c.out.put("RSCHEDID", a.get("SCHEDID"));
        c.out.child("SCHED_INFO").put("SCHEDPLACEID", a.get("SCHEDPLACEID")).put("RBUILDING", rb).put("RFLOOR", rf);
        Rec o = st.order(a.l("ORDERID", -1));
        if (o != null) c.out.add(paymentInfo(o, "PAYMENT_INFO"));
    }

    private Rec recOut(Rec a, String tag) {
        Rec d = st.doctor(a.l("DCODE")), dep = st.dept(a.l("DEPNUM")), fil = st.filial(a.l("FILIAL"));
        LocalDate date = d8(a.get("WORKDATE"));
        LocalDateTime start = date == null ? LocalDateTime.MIN : date.atTime(a.i("BHOUR"), a.i("BMIN"));
        boolean future = start.isAfter(LocalDateTime.now()), active = a.i("_STATUS") >= 0;
        Rec r = new Rec(tag).put("SCHEDID", a.get("SCHEDID")).put("WORKDATE", a.get("WORKDATE"))
                .put("BHOUR", a.i("BHOUR")).put("BMIN", a.i("BMIN")).put("FHOUR", a.i("FHOUR")).put("FMIN", a.i("FMIN"))
                .put("FILIAL", a.get("FILIAL")).put("FNAME", fil == null ? "" : fil.get("FNAME"))
                .put("CASHID", fil == null ? "" : fil.get("CASHID")).put("FADDR", fil == null ? "" : fil.get("FADDR"))
                .put("DCODE", a.get("DCODE")).put("DNAME", d == null ? "" : d.get("DNAME")).put("RNUM", a.get("RNUM"))
                .put("DEPNUM", a.get("DEPNUM")).put("DEPNAME", dep == null ? "" : dep.get("DEPNAME"))
                .put("SCHEDPLACEID", a.get("SCHEDPLACEID"))
                .put("SCHEDCOMMENT", a.i("_STATUS") < 0 ? "Запись отменена" : a.i("_STATUS") == 1 ? "Визит подтверждён" : a.get("SCHEDCOMMENT"))
                .put("ATTACHCOUNT", st.where("DOCUMENT", x -> !a.get("SCHEDPLACEID").isEmpty() && x.get("PLACEID").equals(a.get("SCHEDPLACEID"))).size())
                .put("ALLOWREMOVE", b(future && active)).put("ALLOWCONFIRM", b(future && a.i("_STATUS") == 0))
                .put("ALLOWMARK", b(!future && active && !a.has("MARKVALUE"))).put("MEDIAID", d == null ? "" : d.get("MEDIAID"))
                .put("ONLINETYPE", a.i("ONLINETYPE")).put("TREATRESULT", a.get("TREATRESULT"))
                .put("RBUILDING", a.get("RBUILDING")).put("RFLOOR", a.get("RFLOOR"));
        Rec o = st.order(a.l("ORDERID", -1));
        if (o != null) r.add(paymentInfo(o, "PAYMENT_INFO"));
        if (a.has("MARKVALUE")) r.child("MARK_INFO").put("MARKVALUE", a.i("MARKVALUE")).put("MARKCOMMENT", a.get("MARKCOMMENT"));
        Rec svc = r.child("SERVICES");
        for (Rec s : a.kids("SERVICE")) {
            Rec sv = st.service(s.l("SCHID"));
            svc.child("SERVICE_INFO").put("SCHID", s.get("SCHID")).put("SCHNAME", sv == null ? "" : sv.get("SCHNAME")).put("SCOUNT", s.i("SCOUNT", 1));
        }
        return r;
    }

    private void recList(Ctx c) {
        long pc = c.pcode();
        List<Rec> all = st.where("APPOINTMENT", a -> a.l("PCODE") == pc && a.i("_STATUS") >= 0
                && State.inRange(a.get("WORKDATE"), c.in.get("BDATE"), c.in.get("FDATE"))
                && (!c.in.has("DCODE") || a.get("DCODE").equals(c.in.get("DCODE"))));
        all.sort(Comparator.comparing((Rec a) -> a.get("WORKDATE") + String.format("%02d%02d", a.i("BHOUR"), a.i("BMIN"))).reversed());
        for (Rec a : page(c, all)) c.out.add(recOut(a, "SCHEDREC"));
    }

    /** Appointment by id that the session may act on. */
    private Rec ownAppointment(Ctx c, long id) {
        Rec a = st.appointment(id);
        if (a == null || a.i("_STATUS") < 0) throw new Fail(0, "Запись не найдена");
        if (c.s.employee()) return a;
        if (!st.allowedPatients(c.s.code).contains(a.l("PCODE"))) throw new Fail(-4, "Клиент не найден");
        if (c.in.has("PCODE") && c.in.l("PCODE") != a.l("PCODE")) throw new Fail(-4, "Запись другого пациента");
        return a;
    }
    private static boolean past(Rec a) {
        LocalDate d = d8(a.get("WORKDATE"));
        return d == null || !d.atTime(a.i("BHOUR"), a.i("BMIN")).isAfter(LocalDateTime.now());
    }

    private void recConfirm(Ctx c) {
        Rec a = ownAppointment(c, c.in.l("RSCHEDID", c.in.l("SCHEDID")));
        if (past(a)) throw new Fail(0, "Нельзя подтвердить прошедший приём");
        a.put("_STATUS", 1);
    }

    private void recRemove(Ctx c) {
        Rec a = ownAppointment(c, c.in.l("SCHEDID", c.in.l("RSCHEDID")));
        if (past(a)) throw new Fail(0, "Нельзя отменить прошедший приём");
        a.put("_STATUS", -1);
        Rec o = st.order(a.l("ORDERID", -1));
        if (o != null && o.i("PAYSTATE") == 0) o.put("PAYSTATE", -1).put("ORDERCOMMENT", o.get("ORDERCOMMENT") + " (отменён)");
        else if (o != null && o.i("PAYSTATE") > 0)
            st.list("ORDER").add(o.copy("ORDER").put("ORDERID", st.nextId()).put("PAYTYPE", 1).put("ORDERDATE", today())
                    .put("PAYDATE", today()).put("ORDERCOMMENT", "Возврат: " + o.get("ORDERCOMMENT")));
        Rec ref = st.find("REFERRAL", "_SCHEDID", a.get("SCHEDID"));
        if (ref != null) ref.put("ALLOWSCHED", 1).put("_SCHEDID", "");
        Rec d = st.doctor(a.l("DCODE"));
        notify(a.l("PCODE"), "Запись отменена: " + (d == null ? "" : d.get("DNAME")) + ", " + a.get("WORKDATE"), a.l("SCHEDID"));
    }

    private void recMark(Ctx c) {
        Rec a = ownAppointment(c, c.in.l("SCHEDID", c.in.l("RSCHEDID")));
        int v = c.in.i("MARKVALUE");
        if (!past(a)) throw new Fail(0, "Оценить можно только состоявшийся приём");
        if (v < 0 || v > 10) throw new Fail(0, "Оценка вне диапазона");
        a.put("MARKVALUE", v).put("MARKCOMMENT", c.in.get("MARKCOMMENT"));
    }

    private void schedInfo(Ctx c) {
        List<Rec> all = st.where("APPOINTMENT", a -> (!c.in.has("SCHEDID") || a.get("SCHEDID").equals(c.in.get("SCHEDID")))
                && (!c.in.has("INFILIAL") || a.get("FILIAL").equals(c.in.get("INFILIAL")))
                && (!c.in.has("INDCODE") || a.get("DCODE").equals(c.in.get("INDCODE")))
                && State.inRange(a.get("WORKDATE"), c.in.get("BDATE"), c.in.get("FDATE"))
                && (c.s.employee() || st.allowedPatients(c.s.code).contains(a.l("PCODE"))));
        for (Rec a : page(c, all)) {
            Rec r = recOut(a, "SCHED_INFO").put("PCODE", a.get("PCODE")).put("SCHEDIDENT", a.get("SCHEDIDENT")).put("TIMEZONE", 3);
            Rec o = st.order(a.l("ORDERID", -1));
            r.put("PAYSTATE", o == null ? "" : o.get("PAYSTATE"));
            c.out.add(r);
        }
    }

    // ================================================================== employee side
    private void doctSchedule(Ctx c) {
        Rec d = st.doctor(c.employee().l("DCODE"));
        if (d == null) return;
        LocalDate b = d8(c.in.get("BDATE")), f = d8(c.in.get("FDATE"));
        if (b == null) b = LocalDate.now();
        if (f == null) f = b.plusDays(7);
        Rec dep = st.dept(d.l("DEPNUM")), fil = st.filial(d.l("FILIAL"));
        for (LocalDate x = b; !x.isAfter(f); x = x.plusDays(1))
            for (Rec w : d.kids("WORK")) {
                if (!State.worksOn(w, x)) continue;
                LocalTime s = State.hm(w.get("FROM")), e = State.hm(w.get("TO"));
                c.out.child("DOCTSCHED").put("SCHEDIDENT", w.get("SCHEDIDENT")).put("RNUM", w.get("RNUM")).put("WDATE", x.format(State.D8))
                        .put("BEGHOUR", s.getHour()).put("BEGMIN", s.getMinute()).put("ENDHOUR", e.getHour()).put("ENDMIN", e.getMinute())
                        .put("DEPNUM", d.get("DEPNUM")).put("DEPNAME", dep == null ? "" : dep.get("DEPNAME"))
                        .put("FILIAL", d.get("FILIAL")).put("FNAME", fil == null ? "" : fil.get("FNAME"))
                        .put("RBUILDING", w.get("RBUILDING")).put("RFLOOR", w.get("RFLOOR"));
            }
    }

    private void scheduleList(Ctx c) {
        long dc = c.employee().l("DCODE");
        for (Rec a : st.where("APPOINTMENT", a -> a.l("DCODE") == dc && a.i("_STATUS") >= 0
                && State.inRange(a.get("WORKDATE"), c.in.get("BDATE"), c.in.get("FDATE")))) {
            Rec p = st.patient(a.l("PCODE"));
            Rec o = st.order(a.l("ORDERID", -1));
            Rec r = recOut(a, "SCHEDULEREC").put("PCODE", a.get("PCODE")).put("PNAME", p == null ? "" : State.pname(p))
                    .put("PBIRTHDATE", p == null ? "" : p.get("BDATE")).opt("PAYSTATE", o == null ? null : o.get("PAYSTATE"))
                    .put("COMMENT", a.get("SCHEDCOMMENT")).put("SCHEDTYPEEXTRA", 0);
            r.kids.removeIf(k -> !k.tag.equals("SERVICES"));
            c.out.add(r);
        }
    }

    private void patientSearch(Ctx c) {
        c.employee();
        String q = c.in.get("SEARCHSTRING").toLowerCase();
        List<Rec> all = st.where("PATIENT", p -> (State.pname(p) + " " + p.get("PPHONE") + " " + p.get("PMAIL")).toLowerCase().contains(q));
        Rec ps = c.out.child("PATIENT_SEARCH");
        for (Rec p : page(c, all))
            ps.child("PATIENT_SEARCH_INFO").put("PCODE", p.get("PCODE")).put("PNAME", State.pname(p)).from(p, "PPHONE", "PMAIL", "BDATE");
        Rec rd = c.out.kid("RECORDSDATA");
        c.out.kids.remove(rd);
        ps.add(rd);
    }

    // ================================================================== payments
    private Rec paymentOut(Rec o) {
        Rec d = st.doctor(o.l("DCODE")), dep = st.dept(o.l("DEPNUM")), fil = st.filial(o.l("FILIAL"));
        return paymentInfo(o, "PAYMENT").put("PAYTYPE", o.i("PAYTYPE")).from(o, "PAYDATE")
                .put("DOCTNAME", d == null ? "" : d.get("DNAME")).put("DEPNAME", dep == null ? "" : dep.get("DEPNAME"))
                .put("FILNAME", fil == null ? "" : fil.get("FNAME")).put("MEDIAID", d == null ? "" : d.get("MEDIAID"));
    }
    private void payments(Ctx c) {
        long pc = c.pcode();
        List<Rec> all = st.where("ORDER", o -> o.l("PCODE") == pc && o.i("PAYSTATE") >= 0
                && (!c.in.has("ORDERID") || o.get("ORDERID").equals(c.in.get("ORDERID")))
                && (!c.in.has("INPAYSTATE") || o.i("PAYSTATE") == c.in.i("INPAYSTATE"))
                && State.inRange(o.get("ORDERDATE"), c.in.get("BDATE"), c.in.get("FDATE")));
        all.sort(Comparator.comparing((Rec o) -> o.get("ORDERDATE")).reversed());
        for (Rec o : page(c, all)) c.out.add(paymentOut(o));
    }

    /** The state of one bill of the patient (ProtocolLoadPaymentInfoRequest: ORDERID, PCODE). */
    private void paymentInfoOf(Ctx c) {
        long pc = c.pcode();
        Rec o = st.order(c.in.l("ORDERID", -1));
        if (o == null || o.l("PCODE") != pc) throw new Fail(-4, "Счёт не найден");
        c.out.add(paymentInfo(o, "PAYMENT_INFO"));
    }

    /** Buy an offer / service (PreaccAddRequest is missing in the app; tags PCODE, SCHID inferred). */
    private void preaccAdd(Ctx c) {
        long pc = c.pcode();
        Rec s = st.service(c.in.l("SCHID"));
        if (s == null) throw new Fail(-4, "Услуга не найдена");
        Rec o = new Rec("ORDER").put("ORDERID", st.nextId()).put("PCODE", pc).put("ORDERDATE", today()).put("ORDERCOMMENT", s.get("SCHNAME"))
                .put("PAYAMOUNT", State.discPrice(s)).put("PAYSTATE", 0).put("PAYTYPE", 0).put("PAYNAME", s.get("SCHNAME"))
                .put("PAYPROFILEID", 1).put("PAYTIMEOUT", 15).put("FILIAL", c.filial.isEmpty() ? s.get("FILIAL") : c.filial)
                .put("DCODE", s.get("_DCODE")).put("DEPNUM", s.get("_DEPNUM")).put("COMPLAINTTREAT", 0);
        st.list("ORDER").add(o);
        c.out.add(paymentOut(o));
    }

    // ================================================================== medical record, referrals, documents
    private void treatPlaces(Ctx c) {
        long pc = c.pcode();
        Rec in = c.in;
        List<Rec> all = st.where("VISIT", v -> v.l("PCODE") == pc
                && (!in.has("SEARCHID") || v.get("PROTOCOLID").equals(in.get("SEARCHID")))
                && (!in.has("DCODE") || v.get("DCODE").equals(in.get("DCODE")))
                && (!in.has("FILIAL") || v.get("FILIAL").equals(in.get("FILIAL")))
                && (!in.has("DEPNUM") || v.get("DEPNUM").equals(in.get("DEPNUM")))
                && (!in.has("ISLABPROTOCOL") || v.i("ISLABPROTOCOL") == in.i("ISLABPROTOCOL"))
                && State.inRange(v.get("PROTDATE"), in.get("BDATE"), in.get("FDATE")));
        all.sort(Comparator.comparing((Rec v) -> v.get("PROTDATE")).reversed());
        for (Rec v : page(c, all)) {
            Rec d = st.doctor(v.l("DCODE")), dep = st.dept(v.l("DEPNUM")), fil = st.filial(v.l("FILIAL"));
            Rec r = v.pub("TREATPLACE");
            r.kids.clear();
            r.put("DOCTNAME", d == null ? "" : d.get("DNAME")).put("FILNAME", fil == null ? "" : fil.get("FNAME"))
                    .put("CASHID", fil == null ? "" : fil.get("CASHID"))
                    .put("DEPNAME", dep == null ? "" : dep.get("DEPNAME")).put("MEDIAID", d == null ? "" : d.get("MEDIAID"))
                    .put("ISLABPROTOCOL", v.i("ISLABPROTOCOL"));
            Rec at = r.child("ATTACHMENTS");
            for (Rec a : v.kids("ATTACHMENT")) at.child("ATTACHMENT").from(a, "ATTACHMENTID", "ATTACHMENTNAME").put("OPENMODE", a.i("OPENMODE"));
            Rec o = st.order(v.l("_ORDERID", -1));
            if (o != null) r.add(paymentInfo(o, "PAYMENT_INFO"));
            c.out.add(r);
        }
    }

    private void referrals(Ctx c) {
        long pc = c.pcode();
        Rec in = c.in;
        Set<String> ids = csv(in.get("REFIDIN"));
        List<Rec> all = st.where("REFERRAL", r -> r.l("PCODE") == pc
                && (ids.isEmpty() || ids.contains(r.get("REFID")))
                && (in.i("SCHEDMODE") != 1 || (r.i("ALLOWSCHED") == 1 && r.i("REFSTATUS") < 2))
                && (!in.has("FILIAL") || r.get("TOFILIAL").equals(in.get("FILIAL")))
                && (!in.has("DEPNUM") || r.get("TODEPNUM").equals(in.get("DEPNUM")))
                && (!in.has("DCODE") || r.get("TODCODE").equals(in.get("DCODE")))
                && State.inRange(r.get("REFDATE"), in.get("BDATE"), in.get("FDATE")));
        all.sort(Comparator.comparing((Rec r) -> r.get("REFDATE")).reversed());
        for (Rec r : page(c, all)) {
            Rec o = r.pub("REFERRAL");
            for (String side : new String[]{"FROM", "TO"}) {
                Rec d = st.doctor(r.l(side + "DCODE")), dep = st.dept(r.l(side + "DEPNUM")), fil = st.filial(r.l(side + "FILIAL"));
                o.put(side + "DNAME", d == null ? "" : d.get("DNAME")).put(side + "DEPNAME", dep == null ? "" : dep.get("DEPNAME"))
                        .put(side + "FNAME", fil == null ? "" : fil.get("FNAME")).put(side + "CASHID", fil == null ? "" : fil.get("CASHID"));
                if (side.equals("TO") && fil != null) o.put("TOADDR", fil.get("FADDR")).put("TOPHONE", fil.get("FPHONE"));
            }
            Rec a = st.appointment(r.l("_SCHEDID", -1));
            if (a != null) o.put("RDCODE", a.get("DCODE")).put("RDNAME", st.doctor(a.l("DCODE")).get("DNAME")).put("RTREATDATE", a.get("WORKDATE"));
            o.put("REFSTATUS", r.i("REFSTATUS")).put("ALLOWSCHED", r.i("ALLOWSCHED"));
            c.out.add(o);
        }
    }

    private void paramsInfo(Ctx c) {
        String place = c.in.get("PLACEID");
        Rec doc = place.isEmpty() ? null : st.find("DOCUMENT", "PLACEID", place);
        if (doc != null) {
            if (!c.s.employee()) {
                Rec a = st.find("APPOINTMENT", "SCHEDPLACEID", place);
                if (a != null && !st.allowedPatients(c.s.code).contains(a.l("PCODE"))) throw new Fail(-4, "Клиент не найден");
            }
            c.out.put("PROTOCOLID", doc.get("PROTOCOLID")).put("TREATCODE", doc.get("TREATCODE"));
            Rec pd = c.out.child("PROTOCOL_DATA");
            for (Rec p : doc.kids("PARAM")) pd.add(p.pub("PARAMSINFO"));
            return;
        }
        Rec v = st.find("VISIT", "PROTOCOLID", c.in.get("PROTOCOLID"));
        if (v == null) throw new Fail(0, "Документы не найдены");
        if (!c.s.employee() && !st.allowedPatients(c.s.code).contains(v.l("PCODE"))) throw new Fail(-4, "Клиент не найден");
        c.out.put("PROTOCOLID", v.get("PROTOCOLID")).put("TREATCODE", v.get("TREATCODE"));
        c.out.child("PROTOCOL_DATA").child("PARAMSINFO").put("TYPEPARAMS", 5).put("NAMEPARAMS", v.get("PROTOCOLNAME")).put("VALUETEXT", v.get("_TEXT"));
    }

    /** An appointment's documents: WEB_COMMENT sets the description, WEB_ATTACHMENT adds a file, WEB_ATTACHMENT_DELETE drops one. */
    private void paramsUpdate(Ctx c) {
        Rec doc = st.find("DOCUMENT", "PROTOCOLID", c.in.get("PROTOCOLID"));
        if (doc == null) throw new Fail(0, "Документы не найдены");
        Rec a = st.find("APPOINTMENT", "SCHEDPLACEID", doc.get("PLACEID"));
        if (!c.s.employee() && (a == null || !st.allowedPatients(c.s.code).contains(a.l("PCODE")))) throw new Fail(-4, "Клиент не найден");
        Rec data = c.in.kid("PROTOCOL_DATA");
        for (Rec p : data == null ? new ArrayList<Rec>() : data.kids("PARAMSINFO")) {
            String code = p.get("CODEPARAMS"), text = p.get("VALUETEXT");
            if (code.equals("WEB_ATTACHMENT"))
                doc.child("PARAM").put("TYPEPARAMS", 1).put("VALUETEXT", text).put("ATTACHMENTID", st.nextId()).put("_BODY", p.get("COMMENT"));
            else if (code.equals("WEB_ATTACHMENT_DELETE")) doc.kids.removeIf(k -> k.get("ATTACHMENTID").equals(text));
            else if (code.equals("WEB_COMMENT")) {
                doc.kids.removeIf(k -> k.i("TYPEPARAMS") == 5);
                doc.kids.add(0, new Rec("PARAM").put("TYPEPARAMS", 5).put("VALUETEXT", text));
            }
        }
        c.out.put("PROTOCOLID", doc.get("PROTOCOLID"));
    }

    // ================================================================== prescriptions, bulletins, bonuses, ...
    private void prescriptions(Ctx c) {
        long pc = c.pcode();
        int mode = c.in.i("VIEWMODE");
        List<Rec> all = new ArrayList<>();
        if (mode != 1) all.addAll(st.where("PRESCRIPTION", r -> r.l("PCODE") == pc && State.inRange(r.get("RDATE"), c.in.get("BDATE"), c.in.get("FDATE"))));
        if (mode != 2) all.addAll(st.where("LGOT", r -> r.l("PCODE") == pc));
        Rec pl = c.out.child("PATIENT_PRESCRIPTIONLIST"), ll = c.out.child("PATIENT_LGOTLIST");
        for (Rec r : page(c, all)) {
            if (r.tag.equals("PRESCRIPTION")) pl.add(r.pub("PRESCRIPTION_INFO")); else ll.add(r.pub("PATIENT_LGOTINFO"));
        }
    }

    private void ambList(Ctx c) {
        long pc = c.pcode();
        int status = c.in.i("SHOWSTATUS", -1);
        List<Rec> all = st.where("AMBPRESCR", r -> r.l("PCODE") == pc
                && (status == -1 || (status == 0 ? r.i("CHECKED") == 0 && r.i("CANCELLED") == 0 : r.i("CHECKED") == 1 || r.i("CANCELLED") == 1))
                && State.inRange(r.get("PLANDATE"), c.in.get("BDATE"), c.in.get("FDATE")));
        for (Rec r : page(c, all)) {
            Rec d = st.doctor(r.l("DCODE"));
            c.out.add(r.pub("AMBPRESCR_INFO").put("DOCTNAME", d == null ? "" : d.get("DNAME"))
                    .put("CHECKED", r.i("CHECKED")).put("CANCELLED", r.i("CANCELLED")).put("SCOUNT", r.i("SCOUNT", 1)));
        }
    }

    private void ambStatus(Ctx c) {
        Rec r = st.find("AMBPRESCR", "STATREFID", c.in.get("STATREFID"));
        if (r == null) throw new Fail(0, "Назначение не найдено");
        if (!c.s.employee() && !st.allowedPatients(c.s.code).contains(r.l("PCODE"))) throw new Fail(-4, "Клиент не найден");
        int s = c.in.i("STATUS");
        if (s == 1) r.put("CHECKED", 1).put("CANCELLED", 0).put("CHECKDATE", today());
        else if (s == -1) r.put("CANCELLED", 1).put("CHECKED", 0).put("COMMENT", c.in.get("COMMENT")).put("CHECKDATE", today());
        else r.put("CHECKED", 0).put("CANCELLED", 0).put("CHECKDATE", "");
    }

    /** Generic per-patient list: records of {@code kind} with the request's PCODE, optional date filter. */
    private void perPatient(Ctx c, String kind, String tag, String dateKey) {
        long pc = c.s.employee() && !c.in.has("PCODE") ? -1 : c.pcode();
        for (Rec r : page(c, st.where(kind, r -> (pc == -1 ? r.get("_EMPLOYEE").equals(String.valueOf(c.s.code)) : r.l("PCODE") == pc)
                && (dateKey == null || State.inRange(r.get(dateKey), c.in.get("BDATE"), c.in.get("FDATE"))))))
            c.out.add(r.pub(tag));
    }

    private void messages(Ctx c) {
        Predicate<Rec> who;
        if (c.code.equals("USER_MESSAGES")) { Rec e = c.employee(); who = m -> m.get("_EXTPCODE").equals(e.get("EXTPCODE")); }
        else { long pc = c.pcode(); who = m -> m.l("PCODE") == pc; }
        List<Rec> all = st.where("MESSAGE", m -> who.test(m) && State.inRange(m.get("MSGDATE"), c.in.get("BDATE"), c.in.get("FDATE")));
        all.sort(Comparator.comparing((Rec m) -> m.get("MSGDATE")).reversed());
        for (Rec m : all) c.out.add(m.pub("MESSAGE").put("ISREAD", m.i("ISREAD")).put("ALLOWCONFIRM", m.i("ALLOWCONFIRM")).put("ALLOWREMOVE", m.i("ALLOWREMOVE")));
    }

    private void messagesCheck(Ctx c) {
        long pc = c.pcode();
        int action = c.in.i("ACTION");
        Set<String> ids = new HashSet<>();
        Rec ms = c.in.kid("MESSAGES");
        if (ms != null) for (Rec m : ms.kids("MESSAGE_INFO")) ids.add(m.get("MSGID"));
        for (Rec m : st.where("MESSAGE", m -> m.l("PCODE") == pc)) {
            if (action == 2 || (action == 1 && ids.contains(m.get("MSGID")))) m.put("ISREAD", 1).put("READDATE", today());
            else if (action == -1 && ids.contains(m.get("MSGID"))) m.put("ISREAD", 0).put("READDATE", "");
        }
        c.out.put("UNREADMESSAGESCOUNT", unread(pc));
    }

    private void reference(Ctx c) {
        String q = c.in.get("SEARCHSTRING").toLowerCase();
        List<Rec> all = st.where("REFERENCE", r -> r.get("REFCODE").equals(c.in.get("REFCODE")) && r.get("RECNAME").toLowerCase().contains(q));
        for (Rec r : page(c, all)) { Rec o = r.pub("REC"); o.f.remove("REFCODE"); c.out.add(o); }
    }

    // ================================================================== home calls (EMRG)
    private void emrgList(Ctx c) {
        long pc = c.pcode();
        List<Rec> all = st.where("EMRG", e -> e.l("PCODE") == pc);
        all.sort(Comparator.comparing((Rec e) -> e.get("EMDATE")).reversed());
        for (Rec e : page(c, all)) {
            Rec f = st.filial(e.l("FILIAL")), d = st.doctor(e.l("DCODE")), p = st.patient(pc);
            int s = e.i("EMSTATUS");
            c.out.add(e.pub("EMRGREC").put("PNAME", State.pname(p)).put("FNAME", f == null ? "" : f.get("FNAME"))
                    .put("DNAME", d == null ? "" : d.get("DNAME")).put("EMSTATUS", EMSTATUS.getOrDefault(s, "Не определен"))
                    .put("EMSTATUSCODE", s).put("SHOWCANCELBUTTON", b(s == 1)));
        }
    }
    /** The status's name, which the app shows as EMSTATUS. */
    private static final Map<Integer, String> EMSTATUS = Map.of(-2, "Не определен", -1, "Отменен", 1, "Ожидает распределения врачу",
            2, "Распределен врачу", 3, "Выполнен");
    /** New home call (ClientEmrgAddRequest): its call type and reason are stored by their names, as the list shows them. */
    private void emrgAdd(Ctx c) {
        long pc = c.pcode();
        String f = c.filial.isEmpty() ? c.in.get("FILIAL") : c.filial;
        if (c.in.get("ADDRFULL").isBlank() && c.in.get("STREETNAME").isBlank()) throw new Fail(0, "Не указан адрес вызова");
        Rec e = new Rec("EMRG").put("EMID", st.nextId()).put("PCODE", pc).put("EMDATE", c.in.has("EMDATE") ? c.in.get("EMDATE") : today())
                .put("FILIAL", f).put("EMCALLTYPE", refName("WEB_EMGR_CALLTYPE", c.in.get("CALLTYPE"))).put("PLANTIME", "").put("EMSTATUS", 1)
                .put("_ADDRESS", c.in.get("ADDRFULL")).put("_REASON", refName("WEB_EMGR_PVSMP", c.in.get("PVSMP"))).put("_PHONE", c.in.get("PHONE"));
        st.list("EMRG").add(e);
        c.out.put("EMID", e.get("EMID"));
    }
    /** The name of a reference row, by its code and RECID. */
    private String refName(String refCode, String recId) {
        List<Rec> r = st.where("REFERENCE", x -> x.get("REFCODE").equals(refCode) && x.get("RECID").equals(recId));
        return r.isEmpty() ? recId : r.get(0).get("RECNAME");
    }
    private void emrgCancel(Ctx c) {
        long pc = c.pcode();
        Rec e = st.find("EMRG", "EMID", c.in.get("EMID"));
        if (e == null || e.l("PCODE") != pc) throw new Fail(0, "Вызов не найден");
        if (e.i("EMSTATUS") != 1) throw new Fail(0, "Вызов нельзя отменить");
        e.put("EMSTATUS", -1).put("_CANCID", c.in.get("CANCID"));
    }

    // ================================================================== geo
    private void regions(Ctx c) {
        List<Rec> all = new ArrayList<>(st.list("REGION"));
        boolean nearest = c.in.i("NEAREST") == 1 && c.in.has("LATITUDE");
        if (nearest) {
            double lat = c.in.d("LATITUDE"), lon = c.in.d("LONGTITUDE");
            all.sort(Comparator.comparingDouble(r -> Math.hypot(r.d("LATITUDE") - lat, r.d("LONGTITUDE") - lon)));
            all = all.subList(0, Math.min(1, all.size()));
        }
        for (Rec r : all) c.out.child("GETADDRREGIONSLIST").from(r, "REGIONTID", "REGIONKLCODE", "REGIONNAME");
    }
    /** Localities of a region (request class missing in the app; tags inferred). */
    /** The sector (and its filial) serving the patient's address: the first filial's one. */
    private void sector(Ctx c) {
        c.pcode();
        Rec f = st.list("FILIAL").get(0);
        c.out.child("ADDRSECTOR").put("FNAME", f.get("FNAME")).put("SECTORNAME", "Участок 1").put("FILIAL", f.get("FILIAL"))
                .put("STID", c.in.has("KLCODE") ? c.in.get("KLCODE") : "1");
    }
    private void localities(Ctx c) {
        String q = first(c.in, "LOCALITYTEXT", "SEARCH").toLowerCase(), region = first(c.in, "REGIONCODE", "REGIONKLCODE");
        for (Rec r : st.list("REGION")) {
            if (!region.isEmpty() && !r.get("REGIONKLCODE").equals(region)) continue;
            for (Rec city : r.kids("CITY"))
                if (city.get("NAME").toLowerCase().contains(q))
                    c.out.child("LOCALITY").put("LOCALITYKLCODE", city.get("KLCODE")).put("LOCALITYTYPE", city.get("TYPE"))
                            .put("LOCALITYNAME", city.get("NAME"));
        }
    }
    /** Streets of a locality whose name holds the text typed. */
    private void streets(Ctx c) {
        String q = c.in.get("STREETTEXT").toLowerCase(), locality = c.in.get("LOCALITYCODE");
        for (Rec r : st.list("REGION"))
            for (Rec city : r.kids("CITY")) {
                if (!locality.isEmpty() && !city.get("KLCODE").equals(locality)) continue;
                for (Rec street : city.kids("STREET"))
                    if (street.get("NAME").toLowerCase().contains(q))
                        c.out.child("STREET").put("STREETCODE", street.get("KLCODE")).put("STREETTYPE", street.get("TYPE"))
                                .put("STREETNAME", street.get("NAME"));
            }
    }

    // ================================================================== tonometer
    private void monList(Ctx c) {
        long pc = c.pcode();
        for (Rec p : st.where("BPPROGRAM", p -> p.l("PCODE") == pc && (!c.in.has("BPMONITID") || p.get("BPMONITID").equals(c.in.get("BPMONITID"))))) {
            Rec o = p.pub("BP_MONITORING_INFO");
            o.kids.clear();
            List<Rec> ms = new ArrayList<>();
            for (Rec m : p.kids("MEASURE")) if (State.inRange(m.get("EVENTDATE"), c.in.get("BDATE"), c.in.get("FDATE"))) ms.add(m);
            ms.sort(Comparator.comparing((Rec m) -> m.get("EVENTDATE")).reversed());
            int sMin = 999, sMax = 0, dMin = 999, dMax = 0, hMin = 999, hMax = 0;
            Rec list = o.child("BP_MEASUREMENTS_LIST");
            for (Rec m : ms) {
                sMin = Math.min(sMin, m.i("SBP")); sMax = Math.max(sMax, m.i("SBP"));
                dMin = Math.min(dMin, m.i("DBP")); dMax = Math.max(dMax, m.i("DBP"));
                hMin = Math.min(hMin, m.i("HEARTRATE")); hMax = Math.max(hMax, m.i("HEARTRATE"));
                list.add(m.pub("BP_MEASUREMENT_INFO").put("BPMONITID", p.get("BPMONITID")));
            }
            if (!ms.isEmpty()) o.put("SBPMIN", sMin).put("SBPMAX", sMax).put("DBPMIN", dMin).put("DBPMAX", dMax).put("HEARTRATEMIN", hMin).put("HEARTRATEMAX", hMax);
            Rec d = st.doctor(p.l("DCODE"));
            o.put("MEASURECNT", ms.size()).put("DNAME", d == null ? "" : d.get("DNAME")).put("MONITTYPE", p.i("MONITTYPE"));
            c.out.add(o);
        }
    }

    private void monUpdate(Ctx c) {
        long pc = c.pcode();
        Rec m = c.in.kid("BP_MEASUREMENT_INFO");
        if (m == null) throw new Fail(0, "Нет данных измерения");
        int action = c.in.i("ACTION", 1);
        Rec prog = st.find("BPPROGRAM", "BPMONITID", m.get("BPMONITID"));
        if (prog == null) {
            prog = new Rec("BPPROGRAM").put("BPMONITID", st.nextId()).put("PCODE", pc).put("BPMONITNAME", "Дневник давления")
                    .put("MONITTYPE", 0).put("BDATE", now()).put("PROTOCOLID", 0);
            st.list("BPPROGRAM").add(prog);
        }
        if (prog.l("PCODE") != pc) throw new Fail(-4, "Программа другого пациента");
        Rec ex = null;
        for (Rec x : prog.kids("MEASURE")) if (x.get("EVENTSID").equals(m.get("EVENTSID")) && m.l("EVENTSID") != 0) ex = x;
        if (action == -1) {
            if (ex == null) throw new Fail(0, "Измерение не найдено");
            prog.kids.remove(ex);
            return;
        }
        if (m.i("SBP") <= 0 || m.i("DBP") <= 0 || m.i("HEARTRATE") <= 0) throw new Fail(0, "Неверные значения давления");
        if (ex == null) { ex = prog.child("MEASURE").put("EVENTSID", st.nextId()); }
        String date = m.get("EVENTDATE");
        if (date.length() == 8) date += "000000";
        ex.put("EVENTDATE", date).put("SBP", m.i("SBP")).put("DBP", m.i("DBP")).put("HEARTRATE", m.i("HEARTRATE"))
                .put("ARRYTHMIA", m.i("ARRYTHMIA")).put("BODYPOSITION", m.i("BODYPOSITION")).put("ARMLOCATION", m.i("ARMLOCATION"));
        c.out.put("EVENTSID", ex.get("EVENTSID"));
    }
}
