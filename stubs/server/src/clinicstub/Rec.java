package clinicstub;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * One XML record: a tag, leaf fields (tag -> text) and nested records.
 * Used for the data file (attributes become fields), for parsed request blocks
 * (leaf elements become fields) and for building responses.
 */
public final class Rec {
    public final String tag;
    public final LinkedHashMap<String, String> f = new LinkedHashMap<>();
    public final List<Rec> kids = new ArrayList<>();

    public Rec(String tag) { this.tag = tag; }

    public String get(String k) { String v = f.get(k); return v == null ? "" : v; }
    public boolean has(String k) { return !get(k).isEmpty(); }
    public long l(String k) { return l(k, 0); }
    public long l(String k, long def) {
        try { return Long.parseLong(get(k).trim()); } catch (NumberFormatException e) { return def; }
    }
    public int i(String k) { return (int) l(k, 0); }
    public int i(String k, int def) { return (int) l(k, def); }
    public double d(String k) {
        try { return Double.parseDouble(get(k).trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** Sets a field; null becomes "". */
    public Rec put(String k, Object v) { f.put(k, v == null ? "" : String.valueOf(v)); return this; }
    /** Sets a field only when the value is not null/empty. */
    public Rec opt(String k, Object v) {
        if (v != null && !String.valueOf(v).isEmpty()) f.put(k, String.valueOf(v));
        return this;
    }
    /** Copies the listed fields (those present) from another record. */
    public Rec from(Rec o, String... keys) {
        for (String k : keys) if (o.f.containsKey(k)) f.put(k, o.f.get(k));
        return this;
    }
    public Rec add(Rec r) { if (r != null) kids.add(r); return this; }
    public Rec child(String tag) { Rec r = new Rec(tag); kids.add(r); return r; }
    public Rec kid(String tag) {
        for (Rec r : kids) if (r.tag.equals(tag)) return r;
        return null;
    }
    public List<Rec> kids(String tag) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : kids) if (r.tag.equals(tag)) out.add(r);
        return out;
    }
    /** Deep copy with a new tag. */
    public Rec copy(String newTag) {
        Rec r = new Rec(newTag);
        r.f.putAll(f);
        for (Rec k : kids) r.kids.add(k.copy(k.tag));
        return r;
    }
    /** Copy keeping only leaf fields, dropping keys starting with '_' (internal). */
    public Rec pub(String newTag) {
        Rec r = new Rec(newTag);
        for (Map.Entry<String, String> e : f.entrySet()) if (!e.getKey().startsWith("_")) r.f.put(e.getKey(), e.getValue());
        for (Rec k : kids) r.kids.add(k.pub(k.tag));
        return r;
    }

    void write(StringBuilder sb) {
        sb.append('<').append(tag).append(">\n");
        for (Map.Entry<String, String> e : f.entrySet())
            sb.append('<').append(e.getKey()).append('>').append(esc(e.getValue())).append("</").append(e.getKey()).append(">\n");
        for (Rec k : kids) k.write(sb);
        sb.append("</").append(tag).append(">\n");
    }

    @Override public String toString() { StringBuilder sb = new StringBuilder(); write(sb); return sb.toString(); }

    static String esc(String s) {
        if (s == null) return "";
        StringBuilder b = new StringBuilder(s.length() + 8);
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** Parses an XML document (namespace-unaware, no DTDs) and returns its root element. */
    static Element parse(byte[] body) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(false);
        dbf.setExpandEntityReferences(false);
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        return doc.getDocumentElement();
    }

    static Element parse(String s) throws Exception { return parse(s.getBytes(StandardCharsets.UTF_8)); }

    /** First descendant element with the given name (depth first), or null. */
    static Element find(Element e, String name) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element c = (Element) n;
                if (c.getTagName().equals(name)) return c;
                Element d = find(c, name);
                if (d != null) return d;
            }
        }
        return null;
    }

    /**
     * Builds a Rec from an element: attributes and leaf child elements become fields
     * (the first non-empty value of a repeated leaf wins), element children with own
     * children become nested records. Every value goes through {@code val}.
     */
    static Rec of(Element e, UnaryOperator<String> val) {
        Rec r = new Rec(e.getTagName().trim());
        NamedNodeMap at = e.getAttributes();
        for (int i = 0; i < at.getLength(); i++) {
            Node a = at.item(i);
            if (!a.getNodeName().startsWith("xmlns")) r.f.put(a.getNodeName(), val.apply(a.getNodeValue()));
        }
        boolean hasEl = false;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            hasEl = true;
            Element c = (Element) n;
            boolean leaf = c.getAttributes().getLength() == 0;
            for (Node m = c.getFirstChild(); m != null && leaf; m = m.getNextSibling()) if (m instanceof Element) leaf = false;
            if (leaf) {
                String v = val.apply(c.getTextContent().trim());
                if (!r.has(c.getTagName()) || r.f.get(c.getTagName()).isEmpty()) r.f.put(c.getTagName(), v);
            } else {
                r.kids.add(of(c, val));
            }
        }
        if (!hasEl && !e.getTextContent().isBlank()) r.f.put("_TEXT", e.getTextContent().trim());
        return r;
    }
}
