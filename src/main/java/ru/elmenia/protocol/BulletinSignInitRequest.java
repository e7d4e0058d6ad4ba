/*
 * Opens a bulletin signing by posting NUMBULL, SIGNTYPE and FILIAL to /api/bullet/sign/init with
 * code BULLET_SIGN_INIT, then reads SPRESULT, SPCOMMENT and MINFO into a BulletinSignInfo.
 * BulletinSignCompleteRequest sends the same three fields together with the raw signature and
 * certificate data.
 */
package ru.elmenia.protocol;

import java.text.ParseException;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class BulletinSignInitRequest extends CustomXmlRequest {

    public String numBull = "";
    public String signType = "";
    public String filial = "";
    public String extPcode = "";

    private BulletinSignInfo bulletinSignInfo;

    public BulletinSignInitRequest(SchedController controller) {
        super(controller);
    }

    @Override
    public String getUrlParams() {
        // extPcode is sent in the query string, not in the XML body; a null value becomes the text
        // extpcode=null.
        return "extpcode=" + extPcode;
    }

    @Override
    public void writeRequestParams(XMLItem reqParamXml) {
        reqParamXml.addItems(
                new XMLItem("NUMBULL", numBull, true)
                , new XMLItem("SIGNTYPE", signType, true)
                , new XMLItem("FILIAL", filial, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem respParamXml) throws ParseException {

        // Made anew before the null check, so tags absent from the response, or a null response,
        // leave 0 and empty strings.
        bulletinSignInfo = new BulletinSignInfo();

        if (respParamXml != null) {

            XMLItem xmlValue;

            if ((xmlValue = respParamXml.findItem("SPRESULT")) != null) {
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

    /**
     * Returns null until readResponseParams has run, and after that the object built by the latest
     * read.
     */
    public BulletinSignInfo getBulletinSignInfo() {
        return bulletinSignInfo;
    }

    @Override
    public String getMessageCode() {
        return "BULLET_SIGN_INIT";
    }

    @Override
    public String getUrlExtraPath() {
        return "/api/bullet/sign/init";
    }

    public class BulletinSignInfo {

        public Integer spResult = 0;
        public String spComment = "";
        public String mInfo = "";

    }

}
