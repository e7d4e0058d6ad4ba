/*
 * Starts a bulletin send by posting NUMBULL and FILIAL to /api/bullet/send/init with code
 * BULLET_SEND_INIT, then reads SPRESULT, SPCOMMENT and MINFO into a BulletinSignInfo. Its mInfo
 * matches the MINFO field that BulletinSendCompleteRequest writes into its own request.
 */
package ru.elmenia.protocol;

import java.text.ParseException;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class BulletinSendInitRequest extends CustomXmlRequest {

    public String numBull = "";
    public String filial = "";
    public String extPcode = "";

    private BulletinSignInfo bulletinSignInfo;

    public BulletinSendInitRequest(SchedController controller) {
        super(controller);
    }

    @Override
    public String getUrlParams() {
        return "extpcode=" + extPcode;
    }

    @Override
    public void writeRequestParams(XMLItem reqParamXml) {
        reqParamXml.addItems(
                new XMLItem("NUMBULL", numBull, true)
                , new XMLItem("FILIAL", filial, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem respParamXml) throws ParseException {

        // Replaced on every read, so the defaults of 0, an empty comment and an empty mInfo apply
        // to any tag the response lacks or to a null response.
        bulletinSignInfo = new BulletinSignInfo();

        if (respParamXml != null) {

            XMLItem xmlValue;

            if ((xmlValue = respParamXml.findItem("SPRESULT")) != null) {
                // A non-numeric SPRESULT makes Integer.parseInt throw NumberFormatException,
                // leaving the new object with only its defaults.
                bulletinSignInfo.spResult = Integer.parseInt(xmlValue.value);
            }
            if ((xmlValue = respParamXml.findItem("SPCOMMENT")) != null) {
                bulletinSignInfo.spComment = xmlValue.value;
            }
            if ((xmlValue = respParamXml.findItem("MINFO")) != null) {
                bulletinSignInfo.mInfo = xmlValue.value;
            }

        }

    }

    public BulletinSignInfo getBulletinSignInfo() {
        return bulletinSignInfo;
    }

    @Override
    public String getMessageCode() {
        return "BULLET_SEND_INIT";
    }

    @Override
    public String getUrlExtraPath() {
        return "/api/bullet/send/init";
    }

    /**
     * A separate inner class, distinct in type from the same-named classes in the other bulletin
     * requests, so an instance of one cannot be assigned to another.
     */
    public class BulletinSignInfo {

        public Integer spResult = 0;
        public String spComment = "";
        public String mInfo = "";

    }

}
