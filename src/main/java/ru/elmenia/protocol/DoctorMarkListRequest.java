/*
 * Asks the server for one doctor's reviews with GET_DOCTOR_MARK_LIST, paged by firstRow and
 * lastRow. Each GETMARKLIST element of the reply becomes a DoctorMarkItem holding the raw text of
 * its id, date, value and comment. loadListView puts a single "Reviews" header above one image row
 * per review. Each row shows the date reformatted from yyyyMMdd to dd.MM.yyyy and a picture chosen
 * by the numeric mark.
 */
package ru.elmenia.protocol;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class DoctorMarkListRequest extends CustomProtocolRequest {

    /**
     * All four fields keep the reply text unchanged; parsing happens only in loadListView, so bad
     * values never fail the read.
     */
    public class DoctorMarkItem extends CustomCheckDataItem  {
        public String markId = "";
        public String markDate = "";
        public String markValue = "";
        public String markComment = "";
    }

    /**
     * Filled only by readResponseParams and never cleared, so a second read appends after the
     * first.
     */
    private final ArrayList<DoctorMarkItem> doctorMarkItems;
    public String dCode = "";
    /**
     * Neither sent nor read by this class; it is held for callers only.
     */
    public String dName = "";
    public String pCode = null;
    public String extpCode = null;
    /**
     * By default the request asks for rows 1 through 100.
     */
    public int firstRow = 1;
    public int lastRow = 100;

    public DoctorMarkListRequest(SchedController Controller, ImageController imageController) {
        super(Controller, imageController);
        this.doctorMarkItems = new ArrayList<>();
    }

    @Override
    public void writeRequestParams(XMLItem XMLData) {
        // The single doctor code goes out under the DOCTLIST tag.
        XMLData.addItems(new XMLItem("DOCTLIST", dCode),
                new XMLItem("PCODE", pCode,true),
                new XMLItem("EXTPCODE", extpCode,true),
                new XMLItem("FIRSTROW", firstRow,true),
                new XMLItem("LASTROW", lastRow,true));
    }

    @Override
    public void readResponseParams(XMLItem ResponseXMLData) {
        // Every GETMARKLIST element yields an item, and missing tags keep the empty default.
        ArrayList<XMLItem> itemList = ResponseXMLData.findItemList("GETMARKLIST");
        for (XMLItem currentItem : itemList) {
            DoctorMarkItem newItem = new DoctorMarkItem();
            XMLItem someXMLItem = currentItem.findItem("MARKID");
            if (someXMLItem != null) {
                newItem.markId = someXMLItem.value;
            }

            someXMLItem = currentItem.findItem("MARKDATE");
            if (someXMLItem != null) {
                newItem.markDate = someXMLItem.value;
            }

            someXMLItem = currentItem.findItem("MARKCOMMENT");
            if (someXMLItem != null) {
                newItem.markComment = someXMLItem.value;
            }

            someXMLItem = currentItem.findItem("MARKVALUE");
            if (someXMLItem != null) {
                newItem.markValue = someXMLItem.value;
            }
            this.doctorMarkItems.add(newItem);
        }


    }

    @Override
    public void loadListView(ExtendedList List) {
        // The header is added even when there are no reviews, so an empty reply still shows it.
        List.add(new ExtendedListHeader("Отзывы"));
        for (DoctorMarkItem currentItem : doctorMarkItems) {
            // Both formatters are created afresh for each review. SimpleDateFormat is lenient by
            // default, so an out-of-range month or day rolls over instead of failing. An empty
            // markDate fails to parse and prints a stack trace.
            DateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
            DateFormat targetFormat = new SimpleDateFormat("dd.MM.yyyy");
            Date date = null;
            try {
                date = originalFormat.parse(String.valueOf(currentItem.markDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // При неразобранной дате выводится исходная строка
            String formattedDate = date != null ? targetFormat.format(date) : currentItem.markDate;

            // markValue should be numeric text. A fraction is cut toward zero, so "7.9" uses the
            // picture for 7. Values
            // outside 1 to 10, including 0, get the placeholder picture, as does text that is not a number.
            int markNumber = 0;
            try {
                markNumber = Double.valueOf(currentItem.markValue).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The ten cases differ only in the drawable; each row takes the formatted date as its
            // title, the comment as its text, and the review item as its payload.
            switch (markNumber){
                case 1:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.one));
                    break;
                case 2:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.two));
                    break;
                case 3:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.three));
                    break;
                case 4:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.four));
                    break;
                case 5:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.five));
                    break;
                case 6:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.six));
                    break;
                case 7:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.seven));
                    break;
                case 8:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.eight));
                    break;
                case 9:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.nine));
                    break;
                case 10:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.ten));
                    break;
                default:
                    List.add(new ExtendedListImageItem(formattedDate, currentItem.markComment, currentItem, R.drawable.doctor_placeholder));
            }


        }
    }

    /**
     * Returns the live list, so changes a caller makes reach this request's state.
     */
    public ArrayList<DoctorMarkItem> getDoctorMarkItems() {
        return doctorMarkItems;
    }

    @Override
    public String getMessageCode() {
        return "GET_DOCTOR_MARK_LIST";
    }
}
