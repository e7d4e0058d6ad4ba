/*
 * Builds a request with message code REFERENCE and turns each REC element of the reply into a
 * ReferenceItem. writeRequestParams copies the five public search fields into child elements.
 * readResponseParams walks the REC list, fills each item from whichever child elements are
 * present, and appends it to the list that getReferenceItems returns. Set the search fields before
 * the parameters are written; the item list holds data only after a response has been read.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ReferenceRequest
    extends CustomProtocolRequest
{
    /**
     * These five fields go out as REFCODE, SEARCHSTRING, SEARCHTYPE, FIRSTROW and LASTROW, so any
     * value left unset is sent as its default empty string or zero.
     */
    public String refCode = "";
    public String searchString = "";
    public int    searchType = 0;
    public int    firstRow = 0;
    public int    lastRow = 0;

    public int prevCount = 0;

    /**
     * Only readResponseParams fills this list, and it only appends. Nothing in this class clears
     * it, so reading a second response on the same instance adds to the earlier items.
     */
    private final ArrayList<ReferenceItem> referenceItems = new ArrayList<>();


    public ReferenceRequest( SchedController schedController, ImageController imageController )
    {
        super( schedController, imageController );
    }


    public void writeRequestParams( XMLItem xmlItem )
    {
        xmlItem.addItems(
            new XMLItem( "REFCODE",      refCode ),
            new XMLItem( "SEARCHSTRING", searchString ),
            new XMLItem( "SEARCHTYPE",   searchType ),
            new XMLItem( "FIRSTROW",     firstRow ),
            new XMLItem( "LASTROW",      lastRow )
        );
    }


    public void readResponseParams(XMLItem xmlItem) throws ParseException {
        // Each REC element gives exactly one ReferenceItem, in the order the list holds them.
        ArrayList<XMLItem> recItemList = xmlItem.findItemList("REC");
        ReferenceItem referenceItem;
        XMLItem recItem;
        for(XMLItem rec: recItemList){
            referenceItem = new ReferenceItem();
            // Every child element is optional. When findItem returns null the field keeps its
            // default: an empty string, 0, or null for the dates.
            recItem = rec.findItem("RECID");
            if(recItem != null) referenceItem.recId = recItem.value;
            recItem = rec.findItem("RECNAME");
            if(recItem != null) referenceItem.recName = recItem.value;
            recItem = rec.findItem("RECCODE");
            if(recItem != null) referenceItem.recCode = recItem.value;
            recItem = rec.findItem("PARENTID");
            if(recItem != null) referenceItem.parentId = recItem.value;
            recItem = rec.findItem("GROUPID");
            if(recItem != null) referenceItem.groupId = recItem.value;
            recItem = rec.findItem("REKVINT1");
            if(recItem != null) referenceItem.rekvint1 = recItem.value;
            recItem = rec.findItem("REKVINT2");
            if(recItem != null) referenceItem.rekvint2 = recItem.value;
            recItem = rec.findItem("REKVINT3");
            if(recItem != null) referenceItem.rekvint3 = recItem.value;
            recItem = rec.findItem("REKVINT4");
            if(recItem != null) referenceItem.rekvint4 = recItem.value;
            recItem = rec.findItem("SORTORDER");
            // Integer.parseInt throws NumberFormatException on a non-numeric SORTORDER. That
            // exception leaves the loop, so records appended before it stay in the list.
            if(recItem != null) referenceItem.sortOrder = Integer.parseInt(recItem.value);
            recItem = rec.findItem("DISDATE");
            // The three day-level dates are parsed with RequestDateFormat, while MODIFYDATE goes
            // through parseDateTimeFormat. A ParseException from either stops the loop partway,
            // and earlier records are kept.
            if(recItem != null) referenceItem.disDate = RequestDateFormat.parse(recItem.value);
            recItem = rec.findItem("BDATE");
            if(recItem != null) referenceItem.bDate = RequestDateFormat.parse(recItem.value);
            recItem = rec.findItem("FDATE");
            if(recItem != null) referenceItem.fDate = RequestDateFormat.parse(recItem.value);
            recItem = rec.findItem("MODIFYDATE");
            if(recItem != null) referenceItem.modifyDate = CustomProtocolRequest.parseDateTimeFormat(recItem.value);
            // readCheckData gets the whole REC element after the named fields are read and before
            // the item joins the list.
            readCheckData(rec, referenceItem);
            referenceItems.add(referenceItem);
        }
    }


    public String getMessageCode()
    {
        return "REFERENCE";
    }

    public ArrayList<ReferenceItem> getReferenceItems()
    {
        // Returns the live list rather than a copy, so changes made by a caller show up in this
        // request.
        return referenceItems;
    }

    /**
     * A non-static inner class, so each item holds a reference to the ReferenceRequest that made
     * it and can only be created through an instance. modifyDate has no initializer and starts
     * null like the other dates.
     */
    public class ReferenceItem extends CustomCheckDataItem{
        public String recId = "";
        public String recName = "";
        public String recCode = "";
        public String parentId = "";
        public String groupId = "";
        public String rekvint1 = "";
        public String rekvint2 = "";
        public String rekvint3 = "";
        public String rekvint4 = "";
        public int sortOrder = 0;
        public Date disDate = null;
        public Date bDate = null;
        public Date fDate = null;
        public Date modifyDate;
    }
}
