/*
 * Sends the EMRG_INFO message for one record, selected by emid, pCode and extpcode, and turns the
 * reply into a single EmrgInfo. readResponseParams handles each tag the same way: when the tag is
 * present its value is copied, converted where needed, into the matching field. Text fields are
 * copied as they are. EMTYPE, PERSONAGE and ENTRYTYPE are parsed as integers, EMDATE and
 * PBIRTHDATE use RequestDateFormat, and the other times use the inherited parseDateTimeFormat.
 * Fields whose tags are absent keep their defaults.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

@SuppressWarnings("unused")
public class EmrgInfoRequest extends CustomProtocolRequest {

    /**
     * Both controllers go to the superclass as given.
     */
    public EmrgInfoRequest( SchedController controller, ImageController imgcontroller ) {
        super( controller, imgcontroller );
    }

    /**
     * One record from the reply. Text fields default to empty strings and the three Integer fields
     * to 0. Date fields start as null and stay null when their tag is missing.
     */
    public class EmrgInfo extends CustomCheckDataItem {
        public String emid = "";
        public String regFilial = "";
        public String filial = "";
        public String pCode = "";
        public String pName = "";
        public String specRec = "";
        public String addr = "";
        public String addrFull = "";
        public String kLCode = "";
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
        public String cancID = "";
        public String receivedUio = "";
        public String receivedName = "";
        public String emrgResult = "";

        /**
         * These are boxed Integers, but they are never null here: they start at 0 and are only set
         * from parseInt.
         */
        public Integer emType = 0;
        public Integer personAge = 0;
        public Integer entryType = 0;
        /**
         * schedId is kept as text as received, not parsed.
         */
        public String schedId = "";

        public Date callTime;
        public Date doctTime;
        public Date transTime;
        public Date planTime;
        public Date comeTime;
        public Date exitTime;
        public Date finishTime;
        public Date cancTime;
        public Date emDate;
        public Date pBirthDate;
        public Date modifyDate;
        public Date informDate;
    }

    /**
     * Only these three values select the record. All three go into the request even when they are
     * still empty strings.
     */
    @Override
    public void writeRequestParams( XMLItem paramsItem) {
        paramsItem.addItems(
                new XMLItem( "EMID", emid ),
                new XMLItem( "PCODE", pCode ),
                new XMLItem( "EXTPCODE", extpcode )
        );
    }

    @Override
    public void readResponseParams( XMLItem recordsItem ) throws ParseException {
        // A new EmrgInfo is made on every call, so nothing from an earlier reply survives. A null
        // recordsItem gives an object that holds only defaults.
        recItem = new EmrgInfo();
        if ( recordsItem != null ) {
            XMLItem recordItem = recordsItem;
            XMLItem tempItem;

            // Each findItem/null check pair below copies one tag when it is present and otherwise
            // leaves the default in place.
            tempItem = recordItem.findItem( "EMID" );
                if ( tempItem != null )
                    recItem.emid = tempItem.value;

            tempItem = recordItem.findItem( "REGFILIAL" );
                if ( tempItem != null )
                    recItem.regFilial = tempItem.value;

            tempItem = recordItem.findItem( "FILIAL" );
                if ( tempItem != null )
                    recItem.filial = tempItem.value;

            tempItem = recordItem.findItem( "PCODE" );
                if ( tempItem != null )
                    recItem.pCode = tempItem.value;

            tempItem = recordItem.findItem( "PNAME" );
                if ( tempItem != null )
                    recItem.pName = tempItem.value;

            tempItem = recordItem.findItem( "SPECREC" );
                if ( tempItem != null )
                    recItem.specRec = tempItem.value;

            tempItem = recordItem.findItem( "ADDR" );
                if ( tempItem != null )
                    recItem.addr = tempItem.value;

            tempItem = recordItem.findItem( "ADDRFULL" );
                if ( tempItem != null )
                    recItem.addrFull = tempItem.value;

            tempItem = recordItem.findItem( "KLCODE" );
                if ( tempItem != null )
                    recItem.kLCode = tempItem.value;

            tempItem = recordItem.findItem( "CITY" );
                if ( tempItem != null )
                    recItem.city = tempItem.value;

            tempItem = recordItem.findItem( "STREETNAME" );
                if ( tempItem != null )
                    recItem.streetName = tempItem.value;

            tempItem = recordItem.findItem( "HOUSE" );
                if ( tempItem != null )
                    recItem.house = tempItem.value;

            tempItem = recordItem.findItem( "CORP" );
                if ( tempItem != null )
                    recItem.corp = tempItem.value;

            tempItem = recordItem.findItem( "BUILD" );
                if ( tempItem != null )
                    recItem.build = tempItem.value;

            tempItem = recordItem.findItem( "FLAT" );
                if ( tempItem != null )
                    recItem.flat = tempItem.value;

            tempItem = recordItem.findItem( "ENTRANCE" );
                if ( tempItem != null )
                    recItem.entrance = tempItem.value;

            tempItem = recordItem.findItem( "FLOOR" );
                if ( tempItem != null )
                    recItem.floor = tempItem.value;

            tempItem = recordItem.findItem( "HOUSECODE" );
                if ( tempItem != null )
                    recItem.houseCode = tempItem.value;

            tempItem = recordItem.findItem( "PHONE" );
                if ( tempItem != null )
                    recItem.phone = tempItem.value;

            tempItem = recordItem.findItem( "PHONE2" );
                if ( tempItem != null )
                    recItem.phone2 = tempItem.value;

            tempItem = recordItem.findItem( "PHONE3" );
                if ( tempItem != null )
                    recItem.phone3 = tempItem.value;

            tempItem = recordItem.findItem( "CALLSTATUS" );
                if ( tempItem != null )
                    recItem.callStatus = tempItem.value;

            tempItem = recordItem.findItem( "CALLPERSON" );
                if ( tempItem != null )
                    recItem.callPerson = tempItem.value;

            tempItem = recordItem.findItem( "CALLREASON" );
                if ( tempItem != null )
                    recItem.callReason = tempItem.value;

            tempItem = recordItem.findItem( "CALLPLACE" );
                if ( tempItem != null )
                    recItem.callPlace = tempItem.value;

            tempItem = recordItem.findItem( "COMMENT" );
                if ( tempItem != null )
                    recItem.comment = tempItem.value;

            tempItem = recordItem.findItem( "CANCID" );
                if ( tempItem != null )
                    recItem.cancID = tempItem.value;

            // The RECEIVEDUID tag fills the field named receivedUio.
            tempItem = recordItem.findItem( "RECEIVEDUID" );
                if ( tempItem != null )
                    recItem.receivedUio = tempItem.value;

            tempItem = recordItem.findItem( "RECEIVEDNAME" );
                if ( tempItem != null )
                    recItem.receivedName = tempItem.value;

            tempItem = recordItem.findItem( "EMRGRESULT" );
                if ( tempItem != null )
                    recItem.emrgResult = tempItem.value;

            // A tag that is present but not numeric, such as an empty value, makes parseInt throw
            // NumberFormatException. That exception is not declared and ends the parse midway, so
            // later fields keep their defaults.
            tempItem = recordItem.findItem( "EMTYPE" );
                if ( tempItem != null )
                    recItem.emType = Integer.parseInt( tempItem.value );

            // Same integer rule as EMTYPE: a present but non-numeric PERSONAGE throws
            // NumberFormatException.
            tempItem = recordItem.findItem( "PERSONAGE" );
                if ( tempItem != null )
                    recItem.personAge = Integer.parseInt( tempItem.value );

            // Same integer rule: a present but non-numeric ENTRYTYPE throws NumberFormatException.
            tempItem = recordItem.findItem( "ENTRYTYPE" );
                if ( tempItem != null )
                    recItem.entryType = Integer.parseInt( tempItem.value );

            tempItem = recordItem.findItem( "SCHEDID" );
                if ( tempItem != null )
                    recItem.schedId = tempItem.value;

            // EMDATE and PBIRTHDATE use RequestDateFormat. A value in the wrong format throws the
            // declared ParseException and stops the parse at this point.
            tempItem = recordItem.findItem( "EMDATE" );
                if ( tempItem != null ) {
                    recItem.emDate = RequestDateFormat.parse(tempItem.value);
                }
            tempItem = recordItem.findItem( "PBIRTHDATE" );
                if ( tempItem != null ){
                    recItem.pBirthDate = RequestDateFormat.parse(tempItem.value);
                }
            // The remaining time fields go through the inherited parseDateTimeFormat, not
            // RequestDateFormat. What it does on bad input depends on that method.
            tempItem = recordItem.findItem( "CALLTIME" );
                if (tempItem != null){
                    recItem.callTime = parseDateTimeFormat( tempItem.value );
                }

            tempItem = recordItem.findItem( "DOCTTIME" );
                if (tempItem != null){
                    recItem.doctTime = parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "TRANSTIME" );
                if (tempItem != null){
                    recItem.transTime = parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "PLANTIME" );
                if (tempItem != null){
                    recItem.planTime = parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "COMETIME" );
                if (tempItem != null){
                    recItem.comeTime = parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "EXITTIME" );
                if (tempItem != null){
                    recItem.exitTime = parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "FINISHTIME" );
                if (tempItem != null){
                    recItem.finishTime = parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "CANCTIME" );
                if (tempItem != null){
                    recItem.cancTime = parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "MODIFYDATE" );
                if (tempItem != null){
                    recItem.modifyDate = parseDateTimeFormat( tempItem.value );
                }
            // This tag contains an underscore, unlike the other time tags.
            tempItem = recordItem.findItem( "INFORM_DATE" );
                if (tempItem != null){
                    recItem.informDate = parseDateTimeFormat( tempItem.value );
                }
        }
    }

    /**
     * Names the protocol message this request sends.
     */
    @Override
    public String getMessageCode() {
        return "EMRG_INFO";
    }

    /**
     * Holds the most recent parsed reply. It is null before readResponseParams runs.
     */
    private EmrgInfo recItem;

    /**
     * Returns the stored object itself; later calls to readResponseParams replace it with a new
     * one.
     */
    public EmrgInfo getRecItem() {
        return recItem;
    }



    /**
     * Request inputs copied into EMID, EXTPCODE and PCODE. Set them before the request is written.
     */
    public String emid = "";
    public String extpcode = "";
    public String pCode = "";


}
