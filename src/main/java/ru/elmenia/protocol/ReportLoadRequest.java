/*
 * Builds the query for loading a report from /api/report and the file name for the load.
 * getUrlParams always sends docId and adds the dates, patient codes and format only when they are
 * set. getLoadFileName uses report_ plus docId when reportName is empty. Text values are
 * URL-encoded as UTF-8, while dates are only formatted.
 */
package ru.elmenia.protocol;

import java.util.Date;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.utils.RequestPathUtils;

/**
 * Загрузка отчёта: GET /api/report с кодом отчёта, периодом (yyyyMMdd), пациентом и форматом.
 */
public class ReportLoadRequest extends CustomLoadRequest {
    public String docId = "";
    public Date bDate = null;
    public Date fDate = null;
    public String reportName = "";
    public String pcode = "";
    public String extPcode = "";
    public String format = "";

    public ReportLoadRequest(SchedController controller, LoadRequestMode mode) {
        super(controller, mode);
    }

    @Override
    public String getLoadFileName() {
        String name = reportName.isEmpty() ? "report_" + docId : reportName;
        // Example: with reportName empty, docId 42 and format pdf, name is report_42 and the
        // result is report_42.pdf. With format empty it stays report_42.
        return format.isEmpty() ? name : name + "." + format;
    }

    @Override
    public String getUrlExtraPath() {
        return "/api/report";
    }

    @Override
    public String getUrlParams() {
        RequestPathUtils.AttributeContainer container = new RequestPathUtils.AttributeContainer();
        // docId is added even when it is empty.
        container.add(new RequestPathUtils.Attribute("docId", encode(docId)));
        if (bDate != null)
            container.add(new RequestPathUtils.Attribute("bDate", CustomProtocolRequest.RequestDateFormat.format(bDate)));
        if (fDate != null)
            container.add(new RequestPathUtils.Attribute("fDate", CustomProtocolRequest.RequestDateFormat.format(fDate)));
        // The patient codes are checked for null as well as for empty. docId, reportName and
        // format get no null check, so they must be non-null before these methods run.
        if (pcode != null && !pcode.isEmpty())
            container.add(new RequestPathUtils.Attribute("pcode", encode(pcode)));
        if (extPcode != null && !extPcode.isEmpty())
            container.add(new RequestPathUtils.Attribute("extpcode", encode(extPcode)));
        // The format parameter is left out entirely when format is empty, so the server receives
        // no format value.
        if (!format.isEmpty())
            container.add(new RequestPathUtils.Attribute("format", encode(format)));
        return container.toPath();
    }

    /**
     * Falls back to the raw value only if the platform reports UTF-8 as unsupported.
     */
    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
