package clinicstub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in web pages: ESIA sign-in, billing form, questionary, feedback, agreement, captcha; and a tiny PDF writer. */
final class Pages {
    private Pages() {}

    /**
     * ESIA / RZD stand-in sign-in. GET shows a login form; POST checks a patient's credentials,
     * issues a one-time code and redirects to {redirect_uri}/login?code=..., as the app expects.
     */
    static void esia(ClinicServer cs, Map<String, String> p, boolean post, ClinicServer.Reply r) {
        State st = cs.state();
        String redirect = p.getOrDefault("redirect_uri", cs.base());
        String error = "";
        if (post) {
            Rec acc = st.account("client", p.getOrDefault("login", ""));
            if (acc != null && State.passwordMatches(acc.get("_LOGIN"), acc.get("_PASSWORD"), p.get("password"))) {
                String code = st.token();
                st.pending.put("esia:" + code, new Rec("P").put("pcode", acc.get("PCODE")).put("login", acc.get("_LOGIN")));
                System.out.println("[esia] code for " + acc.get("_LOGIN") + ": " + code);
                ClinicServer.redirect(r, redirect.replaceAll("/+$", "") + "/login?code=" + code);
                return;
            }
            error = "<p style='color:red'>Неверный логин или пароль</p>";
        }
        ClinicServer.html(r, "Вход через Госуслуги (стенд)", error
                + "<form method='post' action='/oauth2/authorize/esia'>"
                + "<input type='hidden' name='redirect_uri' value='" + Rec.esc(redirect) + "'>"
                + "<input type='hidden' name='response_type' value='" + Rec.esc(p.getOrDefault("response_type", "code")) + "'>"
                + "<p>Логин <input name='login'></p><p>Пароль <input name='password' type='password'></p>"
                + "<p><button type='submit'>Войти</button></p></form>");
    }

    /** The billing page: shows the bill; paying is not possible here (a test flips PAYSTATE itself). */
    static void payForm(ClinicServer cs, Map<String, String> q, ClinicServer.Reply r) {
        State st = cs.state();
        synchronized (st) {
            Rec o = st.order(q.getOrDefault("orderid", "").matches("\\d+") ? Long.parseLong(q.get("orderid")) : -1);
            if (o == null) throw new ClinicServer.HttpError(404, "Счёт не найден");
            String state = o.i("PAYSTATE") > 0 ? "оплачен" : o.i("PAYSTATE") < 0 ? "отменён" : "ожидает оплаты";
            ClinicServer.html(r, "Счёт № " + o.get("ORDERID"),
                    "<p>" + Rec.esc(o.get("PAYNAME")) + "</p><p>Сумма: " + Rec.esc(o.get("PAYAMOUNT")) + " руб.</p>"
                            + "<p>Статус: <b id='state'>" + state + "</b></p>"
                            + "<p>Платёжный сервис стенда не проводит оплату; счёт остаётся неоплаченным.</p>"
                            + "<p><a id='back' href='" + Rec.esc(q.getOrDefault("urlFail", cs.base() + "/payments/fail")) + "'>Вернуться в приложение</a></p>");
        }
    }

    static void page(ClinicServer cs, String path, Map<String, String> q, Map<String, String> f, boolean post, ClinicServer.Reply r) {
        State st = cs.state();
        switch (path) {
            case "/payform": payForm(cs, q, r); return;
            case "/payments/success": case "/payments/fail": {
                Rec o;
                synchronized (st) { o = st.order(q.getOrDefault("orderid", "").matches("\\d+") ? Long.parseLong(q.get("orderid")) : -1); }
                ClinicServer.html(r, "Оплата", o == null ? "<p>Возврат из платёжного сервиса.</p>"
                        : "<p>Счёт № " + o.get("ORDERID") + ": " + (o.i("PAYSTATE") > 0 ? "оплачен" : "не оплачен") + "</p>");
                return;
            }
            case "/login":
                ClinicServer.html(r, "Вход", "<p>Код авторизации получен.</p>");
                return;
            case "/questionary": questionary(cs, q, f, post, r); return;
            case "/feedback": case "/feedbackanon": {
                if (post) {
                    synchronized (st) {
                        st.list("FEEDBACK").add(new Rec("FEEDBACK").put("FILIAL", f.getOrDefault("filial", q.get("filial")))
                                .put("TEXT", f.get("text")).put("PCODE", path.equals("/feedback") && q.containsKey("access_token")
                                        && st.byAccess.get(q.get("access_token")) != null ? st.byAccess.get(q.get("access_token")).code : 0));
                    }
                    ClinicServer.html(r, "Отзыв", "<p>Спасибо, отзыв принят.</p>");
                } else {
                    ClinicServer.html(r, "Отзыв о клинике", "<form method='post'><input type='hidden' name='filial' value='"
                            + Rec.esc(q.getOrDefault("filial", "")) + "'><textarea name='text'></textarea><button>Отправить</button></form>");
                }
                return;
            }
            case "/agreement/registration":
                ClinicServer.html(r, "Согласие на обработку персональных данных", "<p>" + Rec.esc(st.settings.get("acceptTermsText")) + "</p>");
                return;
            case "/captcha/mobile": case "/captcha/mobile/visible":
                // Always hands the app the fixed token 'stub-captcha-token' without showing any
                // challenge, whereas a real captcha page issues a token only after the user passes
                // its check.
                ClinicServer.html(r, "Проверка", "<script>if(window.NativeClient){NativeClient.onGetToken('stub-captcha-token');}</script>");
                return;
            default:
                throw new ClinicServer.HttpError(404, "Не найдено: " + path);
        }
    }

    /** Questionary page: GET shows the questions, POST stores answers and marks the questionary filled (PSTATE=1). */
    private static void questionary(ClinicServer cs, Map<String, String> q, Map<String, String> f, boolean post, ClinicServer.Reply r) {
        State st = cs.state();
        synchronized (st) {
            State.Session s = st.byAccess.get(q.getOrDefault("access_token", ""));
            Rec qu = st.find("QUESTIONARY", "PLACEID", q.getOrDefault("placeId", ""));
            if (s == null || s.isPublic()) throw new ClinicServer.HttpError(401, "Требуется авторизация");
            if (qu == null || !st.allowedPatients(s.code).contains(qu.l("PCODE"))) throw new ClinicServer.HttpError(404, "Анкета не найдена");
            if (post) {
                qu.put("PSTATE", 1).put("_ANSWERS", f.toString());
                ClinicServer.html(r, qu.get("PLACENAME"), "<p>Анкета сохранена.</p>");
                return;
            }
            StringBuilder sb = new StringBuilder("<form method='post'>");
            int n = 0;
            for (Rec x : qu.kids("QUESTION"))
                sb.append("<p>").append(Rec.esc(x.get("TEXT"))).append("<br><input name='q").append(++n).append("'></p>");
            ClinicServer.html(r, qu.get("PLACENAME"), sb + "<button>Сохранить</button></form>");
        }
    }

    // ------------------------------------------------------------------ PDF
    private static final String RU = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
    private static final String[] LAT = {"a", "b", "v", "g", "d", "e", "e", "zh", "z", "i", "y", "k", "l", "m", "n", "o", "p", "r", "s", "t",
            "u", "f", "kh", "ts", "ch", "sh", "shch", "", "y", "", "e", "yu", "ya"};
    static String translit(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            int i = RU.indexOf(Character.toLowerCase(c));
            if (i >= 0) {
                String t = LAT[i];
                b.append(Character.isUpperCase(c) && !t.isEmpty() ? Character.toUpperCase(t.charAt(0)) + t.substring(1) : t);
            } else b.append(c < 128 ? c : '?');
        }
        return b.toString();
    }

    /** A one-page PDF (Helvetica; Cyrillic transliterated) with a title and text lines. */
    static byte[] pdf(String title, String text) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 800 Td (").append(pdfEsc(translit(title))).append(") Tj /F1 10 Tf");
        List<String> lines = new ArrayList<>();
        for (String l : text.split("\n")) {
            String t = translit(l);
            while (t.length() > 95) { lines.add(t.substring(0, 95)); t = t.substring(95); }
            lines.add(t);
        }
        for (String l : lines.subList(0, Math.min(lines.size(), 70))) content.append(" 0 -14 Td (").append(pdfEsc(l)).append(") Tj");
        content.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        byte[] b = sb.toString().getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }
    private static String pdfEsc(String s) { return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"); }
}
