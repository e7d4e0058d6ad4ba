/*
 * Builds the request that adds or removes one service record of a referral, sent as XML under the
 * message code STATREF_SERVICE_UPDATE. The caller fills action, extpCode and
 * statRefServiceInfoChanged. writeRequestParams then emits ACTION, EXTPCODE and one
 * STATREF_SERVICE_INFO block whose shape depends on action. No response fields are read.
 */
package ru.elmenia.protocol.referral.service;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

public class StatReferralServiceUpdateRequest extends CustomProtocolRequest {

    /**
     * Each constant carries the integer written as ACTION. The public action field stores that
     * int, not the enum itself.
     */
    public enum Action {
        ADD(1),
        REMOVE(-1);
        public final int value;

        Action(int value){
            this.value = value;
        }
    }

    /**
     * Defaults to 1 (ADD). Any value other than 1 or -1 still writes ACTION and EXTPCODE but no
     * STATREF_SERVICE_INFO block.
     */
    public int action = Action.ADD.value;
    public String extpCode = "";
    /**
     * Must be non-null when action is 1 or -1, because both XML builders read its fields directly.
     */
    public StatRefServiceInfoAdd statRefServiceInfoChanged;

    public StatReferralServiceUpdateRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem doc) {
        doc.addItems(new XMLItem("ACTION", action));
        doc.addItems(new XMLItem("EXTPCODE", extpCode));
        if(action == Action.ADD.value){
            doc.addItems(createStatRefServiceInfoAddXml(statRefServiceInfoChanged));
        }
        if(action == Action.REMOVE.value){
            doc.addItems(createStatRefServiceInfoRemoveXml(statRefServiceInfoChanged));
        }
    }

    /**
     * For an add, CTDID and RECNUMBER are always sent as 0 instead of being taken from the item.
     * The other fields come from the item, and SCHDATE is formatted with the inherited
     * RequestDateFormat.
     */
    private XMLItem createStatRefServiceInfoAddXml(StatRefServiceInfoAdd item){
        XMLItem result = new XMLItem("STATREF_SERVICE_INFO");
        result.addItems(new XMLItem("REFID", item.refId),
                new XMLItem("CTDID", 0),
                new XMLItem("RECNUMBER", 0),
                new XMLItem("KODOPER", item.kodOper,true),
                new XMLItem("SCHID", item.schId),
                new XMLItem("SCOUNT", item.sCount),
                new XMLItem("NALKATEG", item.nalkateg),
                new XMLItem("SCHDATE", item.schDate, RequestDateFormat),
                new XMLItem("DCODE", item.dCode));
        return result;
    }


    /**
     * A removal identifies the record only by REFID, CTDID and RECNUMBER. Every other field of the
     * item is ignored.
     */
    private XMLItem createStatRefServiceInfoRemoveXml(StatRefServiceInfoAdd item){
        XMLItem result = new XMLItem("STATREF_SERVICE_INFO");
        result.addItems(new XMLItem("REFID", item.refId),
                new XMLItem("CTDID", item.ctdId),
                new XMLItem("RECNUMBER", item.recNumber));
        return result;
    }

    /**
     * Left empty: the update gives the caller no result fields.
     */
    @Override
    public void readResponseParams(XMLItem doc) throws ParseException {
    }

    @Override
    public String getMessageCode() {
        return "STATREF_SERVICE_UPDATE";
    }

    /**
     * One holder serves both actions. ctdId and recNumber are used only for removal, and the
     * fields other than refId are used only for an add.
     */
    public static class StatRefServiceInfoAdd {
        public long refId;
        public long ctdId;
        public int recNumber;
        public String kodOper = "";
        public Long schId;
        public Integer sCount;
        public Boolean nalkateg;
        public Date schDate;
        public Long dCode;
    }
}
