/*
 * Builds a search message with code BULLET_SEARCH and turns each BULLET_INFO element of the reply
 * into a BulletItem. writeRequestParams puts pCode, the bDate to fDate range and extpCode into the
 * request XML. readResponseParams appends the parsed items to sickLists, which getSickLists
 * returns. Callers set the public fields before the request is written and read the list after the
 * response is read.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class BulletListRequest extends CustomProtocolRequest {

    /**
     * Written as PCODE without the trailing true argument that the other three request values pass
     * to XMLItem.
     */
    public String pCode = "";
    public Date bDate = null;
    public Date fDate = null;
    public String extpCode = "";
    /**
     * Created once in the constructor and never cleared, so each readResponseParams call adds to
     * the items left by earlier calls.
     */
    private final ArrayList<BulletItem> sickLists;

    public BulletListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
        sickLists = new ArrayList<BulletItem>();
    }

    @Override
    public void writeRequestParams(XMLItem reqParamXml) {
        // Both dates are formatted with RequestDateFormat; a null bDate or fDate is passed to
        // XMLItem unchanged.
        reqParamXml.addItems(
                new XMLItem("PCODE", pCode)
                , new XMLItem("BDATE", bDate, RequestDateFormat, true)
                , new XMLItem("FDATE", fDate, RequestDateFormat, true)
                , new XMLItem("EXTPCODE", extpCode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem respParamXml) throws ParseException {

        // Each BULLET_INFO element becomes exactly one BulletItem; a tag missing from the element
        // leaves that field at its default, such as an empty string for STATUS or null for
        // DATEOPEN.
        for (XMLItem item : respParamXml.findItemList("BULLET_INFO")) {
            BulletItem bulletItem = new BulletItem();

            XMLItem xmlValue;
            if ((xmlValue = item.findItem("NUMBULL")) != null) {
                bulletItem.numBull = xmlValue.value;
            }
            if ((xmlValue = item.findItem("CBFORMTYPE")) != null) {
                // A non-numeric CBFORMTYPE makes Integer.parseInt throw NumberFormatException,
                // which ends the loop; the current item is not added, but items from earlier
                // elements stay in sickLists.
                bulletItem.cbFormType = Integer.parseInt(xmlValue.value);
            }
            if ((xmlValue = item.findItem("STATUS")) != null) {
                bulletItem.status = xmlValue.value;
            }
            if ((xmlValue = item.findItem("CODEBULL")) != null) {
                bulletItem.codeBull = xmlValue.value;
            }
            if ((xmlValue = item.findItem("DATEOPEN")) != null) {
                // DATEOPEN and DATECLOSE use RequestDateFormat while MODIFYDATE goes through
                // parseDateTimeFormat; a ParseException from either propagates out of the method.
                bulletItem.dateOpen = RequestDateFormat.parse(xmlValue.value);
            }
            if ((xmlValue = item.findItem("DATECLOSE")) != null) {
                bulletItem.dateClose = RequestDateFormat.parse(xmlValue.value);
            }
            if ((xmlValue = item.findItem("DCODE")) != null) {
                bulletItem.dCode = xmlValue.value;
            }
            if ((xmlValue = item.findItem("DGCODE")) != null) {
                bulletItem.dgCode = xmlValue.value;
            }
            if ((xmlValue = item.findItem("REASON")) != null) {
                bulletItem.reason = xmlValue.value;
            }
            if ((xmlValue = item.findItem("NEXT_NUMBULL")) != null) {
                bulletItem.nextNumBull = xmlValue.value;
            }
            if ((xmlValue = item.findItem("PREV_NUMBULL")) != null) {
                bulletItem.prevNumBull = xmlValue.value;
            }
            if ((xmlValue = item.findItem("MODIFYDATE")) != null) {
                bulletItem.modifyDate = parseDateTimeFormat(xmlValue.value);
            }
            if ((xmlValue = item.findItem("TREATCODE")) != null) {
                bulletItem.treatCode = xmlValue.value;
            }
            // Read through getLongValue instead of the findItem check used for the other tags, so
            // dirId takes whatever that helper returns when DIRID is absent.
            bulletItem.dirId = item.getLongValue("DIRID");

            if ((xmlValue = item.findItem("SENDSTATUS")) != null) {
                bulletItem.sendStatus = xmlValue.value;
            }
            if ((xmlValue = item.findItem("ERRORTEXT")) != null) {
                bulletItem.errorText = xmlValue.value;
            }

            sickLists.add(bulletItem);
        }

    }

    @Override
    public String getMessageCode() {
        return "BULLET_SEARCH";
    }

    public ArrayList<BulletItem> getSickLists() {
        return sickLists;
    }

    /**
     * Non-static inner class, so each item keeps a reference to the request that created it;
     * string fields default to empty, dates and dirId to null, and cbFormType to 0.
     */
    public class BulletItem extends CustomCheckDataItem {

        public String numBull = "";
        public Integer cbFormType = 0;
        public String status = "";
        public String codeBull = "";
        public Date dateOpen = null;
        public Date dateClose = null;
        public String dCode = "";
        public String dgCode = "";
        public String reason = "";
        public String nextNumBull = "";
        public String prevNumBull = "";
        public Date modifyDate = null;
        public String treatCode = "";

        public Long dirId;

        public String sendStatus = "";
        public String errorText = "";

    }

}
