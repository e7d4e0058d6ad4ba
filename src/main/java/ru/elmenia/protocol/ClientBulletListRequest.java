/*
 * Requests a patient's bulletins with CLIENT_BULLET_LIST, by PCODE with an optional external code
 * and date range, and parses every BULLET_INFO element of the reply into a BulletInfo.
 * readResponseParams wraps the parsed list in a new Response, which getResponse then returns;
 * before a reply has been read, getResponse gives null. Each BulletInfo holds the opening,
 * continuation and closing data (doctor and diagnosis codes, names and dates), plus the reason,
 * modification time and sending status.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ClientBulletListRequest extends CustomProtocolRequest
{
    public String pCode = null;
    public Date bDate = null;
    public Date fDate = null;
    public String extPCode = null;

    /**
     * Null until readResponseParams runs; each read then replaces it with a new Response rather
     * than changing the old one.
     */
    private Response response = null;

    public ClientBulletListRequest(SchedController controller, ImageController imageController)
    {
        super(controller, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem parent)
    {
        parent.addItems(
                new XMLItem("PCODE", pCode),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("EXTPCODE", extPCode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem parent) throws ParseException
    {
        // All elements are parsed into a local list first, so a ParseException from any element
        // leaves response unchanged.
        ArrayList<BulletInfo> bullets = new ArrayList<>();
        for (XMLItem item: parent.findItemList("BULLET_INFO"))
            bullets.add(BulletInfo.readFromXml(item));

        response = new Response();
        // The list is wrapped as unmodifiable, so callers reading getResponse().bullets cannot add
        // or remove entries, although the field itself can still be reassigned.
        response.bullets = Collections.unmodifiableList(bullets);
    }

    @Override
    public String getMessageCode()
    {
        return "CLIENT_BULLET_LIST";
    }

    public Response getResponse()
    {
        return response;
    }

    public static class Response
    {
        /**
         * Defaults to an empty immutable list, so a Response created without parsing still has a
         * non-null, empty list.
         */
        public List<BulletInfo> bullets = Collections.emptyList();
    }

    public static class BulletInfo
    {
        /**
         * Primitive, unlike the boxed code fields, so it cannot be null; readFromXml shows how its
         * default is kept.
         */
        public long numBull;
        public int cbFormType;
        public String status = null;
        public String codeBull = "";
        public long filial;
        public String fName = null;
        public Date dateOpen = null;
        public Long dCodeOpen = null;
        public String dNameOpen = null;
        public Long dgCodeOpen = null;
        public String mkbCodeOpen = null;
        public String dgNameOpen = null;
        public Long dCodeCont = null;
        public Date dateCont = null;
        public String dNameCont = null;
        public Long dgCodeCont = null;
        public String mkbCodeCont = null;
        public String dgNameCont = null;
        public Date dateClose = null;
        public Long dCodeClose = null;
        public String dNameClose = null;
        public Long reason = null;
        public String reasonName = null;
        public Date modifyDate = null;
        public Long treatCode = null;
        public Long dirId = null;
        public Long sendStatus = null;
        public String errorText = null;

        /**
         * Builds one BulletInfo from a BULLET_INFO element. The three primitive fields pass their
         * own initial value (0) as the fallback, so a missing NUMBULL, CBFORMTYPE or FILIAL leaves
         * 0 in place.
         */
        static BulletInfo readFromXml(XMLItem item) throws ParseException
        {
            BulletInfo bulletInfo = new BulletInfo();
            bulletInfo.numBull = item.getLongOrDefaultValue("NUMBULL", bulletInfo.numBull);
            bulletInfo.cbFormType = item.getIntOrDefaultValue("CBFORMTYPE", bulletInfo.cbFormType);
            bulletInfo.status = item.getStringOrNull("STATUS");
            // CODEBULL is read with getString, while the other text fields use getStringOrNull.
            bulletInfo.codeBull = item.getString("CODEBULL");
            bulletInfo.filial = item.getLongOrDefaultValue("FILIAL", bulletInfo.filial);
            bulletInfo.fName = item.getStringOrNull("FNAME");
            bulletInfo.dateOpen = item.getDate("DATEOPEN");
            bulletInfo.dCodeOpen = item.getLongValue("DCODEOPEN");
            bulletInfo.dNameOpen = item.getStringOrNull("DNAMEOPEN");
            bulletInfo.dgCodeOpen = item.getLongValue("DGCODEOPEN");
            bulletInfo.mkbCodeOpen = item.getStringOrNull("MKBCODEOPEN");
            bulletInfo.dgNameOpen = item.getStringOrNull("DGNAMEOPEN");
            bulletInfo.dCodeCont = item.getLongValue("DCODECONT");
            bulletInfo.dateCont = item.getDate("DATECONT");
            bulletInfo.dNameCont = item.getStringOrNull("DNAMECONT");
            bulletInfo.dgCodeCont = item.getLongValue("DGCODECONT");
            bulletInfo.mkbCodeCont = item.getStringOrNull("MKBCODECONT");
            bulletInfo.dgNameCont = item.getStringOrNull("DGNAMECONT");
            bulletInfo.dateClose = item.getDate("DATECLOSE");
            bulletInfo.dCodeClose = item.getLongValue("DCODECLOSE");
            bulletInfo.dNameClose = item.getStringOrNull("DNAMECLOSE");
            bulletInfo.reason = item.getLongValue("REASON");
            bulletInfo.reasonName = item.getStringOrNull("REASONNAME");
            // MODIFYDATE is read with getDateTime, unlike the three other dates, which use
            // getDate.
            bulletInfo.modifyDate = item.getDateTime("MODIFYDATE");
            bulletInfo.treatCode = item.getLongValue("TREATCODE");
            bulletInfo.dirId = item.getLongValue("DIRID");
            bulletInfo.sendStatus = item.getLongValue("SENDSTATUS");
            bulletInfo.errorText = item.getStringOrNull("ERRORTEXT");
            return bulletInfo;
        }
    }
}
