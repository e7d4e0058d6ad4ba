/*
 * Sends STAT_PRESCRIPTION_ADD to add, change or remove one prescription. Before sending, the
 * caller sets action, extpCode, info and planeDateTime. writeRequestParams then writes ACTION and
 * EXTPCODE followed by a WPLANDATE node, which holds PLANDATETIME and a STAT_PRESCRIPTION_INFO
 * node. The action decides how much of that node is written: REMOVE sends only the main-info keys,
 * while ADD_OR_CHANGE also sends scheduling fields and the service list. The reply is parsed with
 * StatPrescriptionListRequest.readWPlanDateResponse, and the first info of the first plan date
 * becomes the Response.
 */
package ru.elmenia.protocol.stat;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

public class StatPrescriptionAddRequest extends CustomProtocolRequest {
    public Action action;
    public String extpCode = "";
    public StatPrescriptionListRequest.Info info;
    public Date planeDateTime;
    /**
     * Null until readResponseParams runs; it is read through getResponse.
     */
    private Response response;

    public StatPrescriptionAddRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public String getFailureMessage() {
        // On failure, the spComment text from the status info is shown as the message.
        return getStatusInfo().spComment;
    }

    @Override
    public void readResponseParams(XMLItem _item) throws ParseException {
        // The Response is created before parsing, so when the first entry carries no info,
        // getResponse returns an object whose fields are null. readWPlanDateResponse must return
        // at least one entry, or get(0) throws IndexOutOfBoundsException.
        response = new Response();
        StatPrescriptionListRequest.WPlanDate wPlanDate =
                StatPrescriptionListRequest.readWPlanDateResponse(_item).get(0);
        // Only the first info of the first plan date is kept; any further entries are ignored.
        if (wPlanDate != null && wPlanDate.listInfo != null && !wPlanDate.listInfo.isEmpty()) {
            response.planeDateTime = wPlanDate.planDatetime;
            response.info = wPlanDate.listInfo.get(0);
        }
    }

    @Override
    public void writeRequestParams(XMLItem _item) {
        // action must be set first, since action.value is read directly; an unset action throws
        // NullPointerException here.
        XMLItem[] xmlItems = new XMLItem[] {
                new XMLItem("ACTION", action.value),
                new XMLItem("EXTPCODE", extpCode),
                generateWPlanDateNode()
        };
        _item.addItems(xmlItems);
    }

    /**
     * Wraps the planned date-time and the prescription info together under WPLANDATE.
     */
    private XMLItem generateWPlanDateNode() {
        XMLItem wPlanDateItem = new XMLItem("WPLANDATE");
        // requireNonNull makes a missing info, or later a missing mainInfo, fail with
        // NullPointerException before any node is sent.
        XMLItem[] xmlItems = new XMLItem[] {
                new XMLItem("PLANDATETIME", planeDateTime, InnerRequestDateTimeFormat2),
                generateInfoNode(Objects.requireNonNull(info))
        };
        wPlanDateItem.addItems(xmlItems);
        return wPlanDateItem;
    }

    private XMLItem generateInfoNode(StatPrescriptionListRequest.Info info) {
        XMLItem infoItem = new XMLItem("STAT_PRESCRIPTION_INFO");
        XMLItem[] xmlItems = new XMLItem[] {
                generateMainInfoNode(Objects.requireNonNull(info.mainInfo)),
        };
        infoItem.addItems(xmlItems);

        // The service list is sent only for ADD_OR_CHANGE and always comes after the main info;
        // REMOVE sends main info alone.
        if (action == Action.ADD_OR_CHANGE) {
            infoItem.addItems(generateServiceListNode(info.serviceList));
        }

        return infoItem;
    }

    private XMLItem generateMainInfoNode(StatPrescriptionListRequest.MainInfo mainInfo) {
        XMLItem mainInfoItem = new XMLItem("STAT_PRESCRIPTION_MAIN_INFO");
        XMLItem[] xmlItems = new XMLItem[] {
                new XMLItem("STPID", mainInfo.stpId)
        };
        mainInfoItem.addItems(xmlItems);

        // DCODE sits between STPID and PCODE, so it is added here to keep that order; it is sent
        // only for ADD_OR_CHANGE.
        if (action == Action.ADD_OR_CHANGE) {
            mainInfoItem.addItems(new XMLItem("DCODE", mainInfo.dCode, true));
        }

        // PCODE and DIRID are written for both actions.
        mainInfoItem.addItems(new XMLItem("PCODE", mainInfo.pCode, false));
        mainInfoItem.addItems(new XMLItem("DIRID", mainInfo.dirId, false));
        if (action == Action.ADD_OR_CHANGE) {
            mainInfoItem.addItems(new XMLItem("DEPNUM", mainInfo.depNum, false));
            mainInfoItem.addItems(new XMLItem("SDEPID", mainInfo.sdepId, false));
            mainInfoItem.addItems(new XMLItem("BYINDICATION", mainInfo.byIndication, false));
            mainInfoItem.addItems(new XMLItem("INTYPE", mainInfo.inType, false));
            mainInfoItem.addItems(new XMLItem("INTYPECOM", mainInfo.inTypeCom, false));
            mainInfoItem.addItems(new XMLItem("FREQUENCY", mainInfo.frequency, false));
            // Dates use RequestDateFormat and times use StatPrescriptionListRequest.TimeFormat. An
            // empty or null list becomes a null value.
            mainInfoItem.addItems(new XMLItem("DATELIST", dateListToString(mainInfo.dateList, RequestDateFormat), false));
            mainInfoItem.addItems(new XMLItem("TIMELIST", dateListToString(mainInfo.timeList, StatPrescriptionListRequest.TimeFormat), false));
        }

        return mainInfoItem;
    }

    /**
     * Joins the formatted dates with commas and no trailing comma. For example, two dates
     * formatted as a and b give "a,b", while a single date gives just "a". A null or empty list
     * returns null rather than "".
     */
    private String dateListToString(List<Date> dateList, DateFormat df) {
        if (dateList == null || dateList.isEmpty()) {
            return null;
        }

        StringBuilder rights = new StringBuilder();
        // maxIndex marks the last element, the only one not followed by a comma.
        int maxIndex = dateList.size() - 1;
        for (int i = 0; i < dateList.size(); i++) {
            rights.append(df.format(dateList.get(i)));
            if (i < maxIndex) {
                rights.append(",");
            }
        }
        return rights.toString();
    }

    private XMLItem generateServiceListNode(List<StatPrescriptionListRequest.ServiceInfo> serviceList) {
        XMLItem serviceListItem = new XMLItem("STAT_PRESCRIPTION_SERVICE_LIST");
        // A null or empty list still produces an empty STAT_PRESCRIPTION_SERVICE_LIST element.
        if (serviceList != null && !serviceList.isEmpty()) {
            for (StatPrescriptionListRequest.ServiceInfo serviceInfo : serviceList) {
                serviceListItem.addItems(generateServiceInfoNode(serviceInfo));
            }
        }
        return serviceListItem;
    }

    /**
     * Writes every service field in a fixed order. Each child is built with a literal true or
     * false flag, except CONTROLNEED.
     */
    private XMLItem generateServiceInfoNode(StatPrescriptionListRequest.ServiceInfo serviceInfo) {
        XMLItem serviceItem = new XMLItem("STAT_PRESCRIPTION_SERVICE_INFO");
        XMLItem[] xmlItems = new XMLItem[] {
                new XMLItem("SCHID", serviceInfo.schId, false),
                new XMLItem("SCHNAME", serviceInfo.schName, true),
                new XMLItem("TRADENAME", serviceInfo.tradeName, true),
                new XMLItem("SCOUNT", serviceInfo.sCount, false),
                new XMLItem("DOZE", serviceInfo.doze, false),
                new XMLItem("EDIZM", serviceInfo.edIzm, false),
                new XMLItem("EDIZMNAME", serviceInfo.edIzmName, true),
                new XMLItem("COMMENT", serviceInfo.comment, true),
                new XMLItem("NALKATEG", serviceInfo.nalkateg, false),
                new XMLItem("ONHAND", serviceInfo.onHand, false),
                new XMLItem("RID", serviceInfo.rId, false),
                new XMLItem("RNAME", serviceInfo.rName, true),
                new XMLItem("SOLVENTVOLUME", serviceInfo.solventVolume, true),
                new XMLItem("CALCDOSA", serviceInfo.calcDosa, true),
                new XMLItem("CALCDOSABSA", serviceInfo.calcDosaBsa, true),
                new XMLItem("FACTDOSABSA", serviceInfo.factDosaBsa, true),
                new XMLItem("CONTROLNEED", serviceInfo.controlNeed, serviceInfo.controlNeed == null),
                new XMLItem("EXPOSURETIME", serviceInfo.exposureTime, true)
        };
        serviceItem.addItems(xmlItems);
        return serviceItem;
    }

    @Override
    public String getMessageCode() {
        return "STAT_PRESCRIPTION_ADD";
    }

    public Response getResponse() {
        return response;
    }

    /**
     * The int value is what is sent in ACTION: 1 to add or change, and -1 to remove.
     */
    public enum Action {
        ADD_OR_CHANGE(1),
        REMOVE(-1);

        public final int value;

        Action(int value) {
            this.value = value;
        }
    }

    /**
     * The fields are package-private and are set only by readResponseParams; code outside the
     * package reads them through the getters.
     */
    public static class Response {
        StatPrescriptionListRequest.Info info;
        Date planeDateTime;

        @Override
        public String toString() {
            return "Response{" +
                    "planeDateTime=" + planeDateTime +
                    ", info=" + info +
                    '}';
        }

        public StatPrescriptionListRequest.Info getInfo() {
            return info;
        }

        public Date getPlaneDateTime() {
            return planeDateTime;
        }
    }
}
