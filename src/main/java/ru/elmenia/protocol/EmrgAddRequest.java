/*
 * Sends the EMRG_ADD message and reads back its reply. writeRequestParams copies the caller-filled
 * public fields into the parameter item, each under its own tag. readResponseParams builds a new
 * EmrgAddInfo from the reply, holding EMID and the check code and text. Set the fields before the
 * request is written, and read getEmrgAddInfo only after the reply has been parsed.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

@SuppressWarnings("unused")
public class EmrgAddRequest extends CustomProtocolRequest {

    /**
     * Both controllers go to the superclass as given.
     */
    public EmrgAddRequest( SchedController controller, ImageController imgcontroller ) {
        super( controller, imgcontroller );
    }

    /**
     * The tags are added in this fixed order, and each one takes the current value of its field.
     * EMDATE is formatted with the inherited RequestDateFormat, while emType and entryType go in
     * as ints.
     */
    @Override
    public void writeRequestParams( XMLItem paramsItem) {
        paramsItem.addItems(

                new XMLItem( "CASHID", cashId, true ),
                new XMLItem( "EMTYPE", emType),
                new XMLItem( "PCODE", pCode),
                new XMLItem( "DCODE", dCode, true ),
                new XMLItem( "EMDATE", emDate, RequestDateFormat, true ),
                new XMLItem( "SPECREC", specRec, true ),
                new XMLItem( "VID_CALL", vidCall, true ),
                new XMLItem( "ADDRFULL", addrFull, true ),
                new XMLItem( "KLCODE", klCode, true ),
                new XMLItem( "CITY", city),
                new XMLItem( "STREETNAME", streetName),
                new XMLItem( "HOUSE", house),
                new XMLItem( "CORP", corp, true ),
                new XMLItem( "BUILD", build, true ),
                new XMLItem( "FLAT", flat, true ),
                new XMLItem( "ENTRANCE", entrance, true ),
                new XMLItem( "FLOOR", floor, true ),
                new XMLItem( "HOUSECODE", houseCode, true ),
                new XMLItem( "ENTRYTYPE", entryType, true ),
                new XMLItem( "PHONE", phone, true ),
                new XMLItem( "PHONE2", phone2, true ),
                new XMLItem( "PHONE3", phone3, true ),
                new XMLItem( "CALLSTATUS", callStatus, true ),
                new XMLItem( "CALLPERSON", callPerson, true ),
                new XMLItem( "CALLREASON", callReason, true ),
                new XMLItem( "CALLPLACE", callPlace, true ),
                new XMLItem( "COMMENT", comment, true ),
                new XMLItem( "EXTPCODE", extpCode, true )
        );
    }
    /**
     * Holds the reply: the new record's EMID plus an optional check code and text. Each defaults
     * to an empty string.
     */
    public class EmrgAddInfo extends CustomCheckDataItem {
        public String emId ="";
        public String checkCode ="";
        public String checkText ="";
    }
    @Override
    public void readResponseParams( XMLItem recordsItem ) throws ParseException {
        // A new object is made on every call, so values from an earlier reply never carry over. A
        // null recordsItem leaves all three fields empty.
        emrgAddInfo = new EmrgAddInfo();
        if(recordsItem != null){
            XMLItem recordItem = recordsItem;
            XMLItem tempItem;
            tempItem = recordItem.findItem( "EMID" );
                if ( tempItem != null )
                    emrgAddInfo.emId = tempItem.value;
            // The check code and text are read only when both CHECK_INFO and CHECKDATA are found;
            // if either is missing they stay empty.
            tempItem = recordItem.findItem( "CHECK_INFO" );
                if ( tempItem != null ) {
                    XMLItem subItem = recordItem.findItem( "CHECKDATA" );
                        if ( subItem != null ) {
                            tempItem = subItem.findItem( "CHECKCODE" );
                            if ( tempItem != null )
                                emrgAddInfo.checkCode = tempItem.value;
                            tempItem = subItem.findItem( "CHECKTEXT" );
                            if ( tempItem != null )
                                emrgAddInfo.checkText = tempItem.value;
                        }
                    }
            }
        }
    /**
     * Names the protocol message this request sends.
     */
    @Override
    public String getMessageCode() {
        return "EMRG_ADD";
    }

    private EmrgAddInfo emrgAddInfo;

    /**
     * Returns null until readResponseParams has run at least once.
     */
    public EmrgAddInfo getEmrgAddInfo(){
        return emrgAddInfo;
    }

    /**
     * Request inputs: each starts as an empty string and goes into the tag of the same upper-case
     * name in writeRequestParams.
     */
    public String cashId = "";
    public String pCode = "";
    public String dCode = "";
    public String specRec = "";
    public String vidCall = "";
    public String addrFull = "";
    public String klCode = "";
    public String city = "";
    public String streetName = "";
    public String house = "";
    public String corp = "";
    public String build = "";
    public String flat = "";
    public String entrance = "";
    public String floor = "";
    public String houseCode = "";
    public String phone = "";
    public String phone2 = "";
    public String phone3 = "";
    public String callStatus = "";
    public String callPerson = "";
    public String callReason = "";
    public String callPlace = "";
    public String comment = "";
    public String extpCode = "";

    /**
     * emType and entryType default to 0. emDate stays null unless the caller sets it.
     */
    public int emType = 0;
    public int entryType = 0;
    public Date emDate = null;


}
