/*
 * Finishes a bulletin signing by posting NUMBULL, SIGNTYPE, FILIAL, RAWSIGNATURE and CERTDATA to
 * /api/bullet/sign/complete with code BULLET_SIGN_COMPLETE, then reads SPRESULT and SPCOMMENT into
 * a BulletinSignInfo. It sends the same NUMBULL, SIGNTYPE and FILIAL as BulletinSignInitRequest
 * but, unlike BulletinSendCompleteRequest, sends no MINFO.
 */
package ru.elmenia.protocol;

import java.text.ParseException;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class BulletinSignCompleteRequest extends CustomXmlRequest {

    public String numBull = "";
    public String signType = "";
    public String filial = "";
    public String rawSignature = "";
    public String certData = "";
    public String extPcode = "";

    private BulletinSignInfo bulletinSignInfo;

    public BulletinSignCompleteRequest(SchedController controller) {
        super(controller);
    }

    @Override
    public String getUrlParams() {
        // Only extPcode goes into the query string, appended as is; every other field travels in
        // the XML body.
        return "extpcode=" + extPcode;
    }

    @Override
    public void writeRequestParams(XMLItem reqParamXml) {
        reqParamXml.addItems(
                new XMLItem("NUMBULL", numBull, true)
                , new XMLItem("SIGNTYPE", signType, true)
                , new XMLItem("FILIAL", filial, true)
                , new XMLItem("RAWSIGNATURE", rawSignature, true)
                , new XMLItem("CERTDATA", certData, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem respParamXml) throws ParseException {

        // Created before the null check, so a null response still yields spResult 0 and an empty
        // spComment.
        bulletinSignInfo = new BulletinSignInfo();

        if (respParamXml != null) {

            XMLItem xmlValue;

            if ((xmlValue = respParamXml.findItem("SPRESULT")) != null) {
                bulletinSignInfo.spResult = Integer.parseInt(xmlValue.value);
            }
            if ((xmlValue = respParamXml.findItem("SPCOMMENT")) != null) {
                bulletinSignInfo.spComment = xmlValue.value;
            }

        }

    }

    public BulletinSignInfo getBulletinSignInfo() {
        return bulletinSignInfo;
    }

    @Override
    public String getMessageCode() {
        return "BULLET_SIGN_COMPLETE";
    }

    @Override
    public String getUrlExtraPath() {
        return "/api/bullet/sign/complete";
    }

    /**
     * Holds no mInfo, unlike the class of the same name in BulletinSignInitRequest.
     */
    public class BulletinSignInfo {

        public Integer spResult = 0;
        public String spComment = "";

    }

}
