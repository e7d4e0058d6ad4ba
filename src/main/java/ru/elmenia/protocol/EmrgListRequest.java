/*
 * Sends the EMRG_LIST message and collects every EMRG record in the reply. writeRequestParams
 * sends the doctor code, the bDate–fDate range and extpcode. readResponseParams turns each EMRG
 * child into one EmrgListItem and appends it to the list that getEmrgListItems returns.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

@SuppressWarnings("unused")
public class EmrgListRequest extends CustomProtocolRequest {

    /**
     * Both controllers go to the superclass as given.
     */
    public EmrgListRequest( SchedController controller, ImageController imgcontroller) {
        super( controller, imgcontroller );
    }

    /**
     * One list entry. Dates start as null and strings as empty, and each keeps that value when its
     * tag is absent.
     */
    public class EmrgListItem extends CustomCheckDataItem {
        public Date emDate = null;
        public Date modifyDate = null;
        public Date treatModifyDate = null;
        public Date patientModifyDate = null;
        public Date protocolModifyDate = null;
        public String receivedUid = "";
        public String emrgResult = "";
        public String emid = "";
        public String pCode = "";
        public String treatCode = "";
        public String schedId = "";
    }


    /**
     * Request inputs. bDate and fDate stay null unless the caller sets them, and RequestDateFormat
     * formats them into BDATE and FDATE.
     */
    public String extpcode = "";
    public Date bDate;
    public Date fDate;
    public String dCode = "";

    @Override
    public void writeRequestParams( XMLItem paramsItem) {
        paramsItem.addItems(
                new XMLItem( "DCODE", dCode, true ),
                new XMLItem( "BDATE", bDate, RequestDateFormat, true ),
                new XMLItem( "FDATE", fDate, RequestDateFormat, true ),
                new XMLItem( "EXTPCODE", extpcode )
        );
    }

    @Override
    public void readResponseParams( XMLItem recordsItem ) throws ParseException {
        // recordsItem is used without a null check, so it must not be null. Each EMRG child, in
        // the order findItemList returns them, produces exactly one list entry.
        for ( XMLItem recordItem : recordsItem.findItemList( "EMRG" )) {
            EmrgListItem recItem = new EmrgListItem();
            XMLItem tempItem;

            tempItem = recordItem.findItem( "EMID" );
                if ( tempItem != null )
                    recItem.emid = tempItem.value;
            tempItem = recordItem.findItem( "EMDATE" );
                if ( tempItem != null ){
                    // EMDATE uses RequestDateFormat; a bad value throws ParseException and skips
                    // the rest of the records.
                    recItem.emDate = RequestDateFormat.parse(tempItem.value);
                }
            tempItem = recordItem.findItem( "PCODE" );
                if ( tempItem != null )
                    recItem.pCode = tempItem.value;
            tempItem = recordItem.findItem( "TREATCODE" );
                if ( tempItem != null )
                    recItem.treatCode = tempItem.value;
            tempItem = recordItem.findItem( "MODIFYDATE" );
                if (tempItem != null){
                    // The four modification times are parsed with parseDateTimeFormat, not
                    // RequestDateFormat.
                    recItem.modifyDate = CustomProtocolRequest.parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "TREAT_MODIFYDATE" );
                if (tempItem != null){
                    recItem.treatModifyDate = CustomProtocolRequest.parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "PATIENT_MODIFYDATE" );
                if (tempItem != null){
                    recItem.patientModifyDate = CustomProtocolRequest.parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "PROTOCOL_MODIFYDATE" );
                if (tempItem != null){
                    recItem.protocolModifyDate = CustomProtocolRequest.parseDateTimeFormat( tempItem.value );
                }
            tempItem = recordItem.findItem( "RECEIVEDUID" );
                if ( tempItem != null )
                    recItem.receivedUid = tempItem.value;
            tempItem = recordItem.findItem( "EMRGRESULT" );
                if ( tempItem != null )
                    recItem.emrgResult = tempItem.value;
            tempItem = recordItem.findItem( "SCHEDID" );
                if ( tempItem != null )
                    recItem.schedId = tempItem.value;

            // The entry is appended only after all its tags are read, so an exception during
            // parsing leaves that record out.
            emrgListItems.add( recItem );
        }
    }

    /**
     * This list is never cleared, so a second readResponseParams call appends to the entries
     * already there.
     */
    private final ArrayList<EmrgListItem> emrgListItems = new ArrayList<>();

    /**
     * Returns the live list itself, so callers see later additions and any changes they make
     * affect this request.
     */
    public ArrayList<EmrgListItem> getEmrgListItems() {
        return emrgListItems;
    }

    @Override
    public String getMessageCode() {
        // Names the protocol message this request sends.
        return "EMRG_LIST";
    }

}
