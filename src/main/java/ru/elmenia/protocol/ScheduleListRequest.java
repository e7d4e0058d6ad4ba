/*
 * Requests a schedule for a date range and an external patient code, and turns the reply into list
 * rows grouped by date. writeRequestParams sends the two dates and the code. readResponseParams
 * turns each SCHEDULEREC element into a ScheduleListItem and appends it to a private list.
 * loadListView reads that list, so it shows nothing until a reply has been parsed. The list is
 * never cleared, so parsing twice on one request appends the records again.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ScheduleListRequest extends CustomProtocolRequest {
    /**
     * Both bounds pass through RequestDateFormat when the request is written, so they should be
     * set before writeRequestParams.
     */
    public Date bDate = null;
    public Date fDate = null;

    public String extpCode = "";

    private final ArrayList<ScheduleListItem> scheduleList = new ArrayList<>();

    public ScheduleListRequest(SchedController schedCtrl, ImageController imageCtrl) {
        super(schedCtrl, imageCtrl);
    }

    /**
     * The view is read-only but backed by the internal list, so records parsed later still show
     * through it.
     */
    public List<ScheduleListItem> getScheduleList() {
        return Collections.unmodifiableList(scheduleList);
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("BDATE", RequestDateFormat.format(bDate)),
                new XMLItem("FDATE", RequestDateFormat.format(fDate)),
                new XMLItem("EXTPCODE", this.extpCode)
        );
    }

    @Override
    public void readResponseParams(XMLItem response) throws ParseException {
        ScheduleListItem eli;

        XMLItem rec;
        XMLItem field;
        for (XMLItem item : response.findItemList("SCHEDULEREC")) {
            eli = new ScheduleListItem();

            rec = item.findItem("SCHEDID");
            if (rec != null)
                eli.schedId = rec.value;

            rec = item.findItem("WORKDATE");
            if (rec != null)
                eli.workDate = RequestDateFormat.parse(rec.value);

            rec = item.findItem("DCODE");
            if (rec != null)
                eli.dCode = rec.value;

            rec = item.findItem("BHOUR");
            if (rec != null)
                eli.bHour = Integer.parseInt(rec.value);

            field = item.findItem("BMIN");
            if (field != null)
                eli.bMin = Integer.parseInt(field.value);

            field = item.findItem("FHOUR");
            if (field != null)
                eli.fHour = Integer.parseInt(field.value);

            field = item.findItem("FMIN");
            if (field != null)
                eli.fMin = Integer.parseInt(field.value);

            field = item.findItem("DEPNUM");
            if (field != null)
                eli.depNum = field.value;

            field = item.findItem("DEPNAME");
            if (field != null)
                eli.depName = field.value;

            field = item.findItem("FILIAL");
            if (field != null)
                eli.filial = field.value;

            field = item.findItem("FNAME");
            if (field != null)
                eli.fName = field.value;

            field = item.findItem("CASHID");
            if (field != null)
                eli.cashId = field.value;

            field = item.findItem("PCODE");
            if (field != null)
                eli.pCode = field.value;

            field = item.findItem("ONLINETYPE");
            if (field != null)
                eli.onlineMode = Integer.parseInt(field.value);

            field = item.findItem("PAYSTATE");
            if (field != null)
                eli.payState = Integer.parseInt(field.value);

            field = item.findItem("PNAME");
            if (field != null)
                eli.pName = field.value;

            field = item.findItem("PBIRTHDATE");
            if (field != null)
                eli.pBirthDate = RequestDateFormat.parse(field.value);

            field = item.findItem("RBUILDING");
            if (field != null)
                eli.rBuilding = field.value;

            field = item.findItem("RFLOOR");
            if (field != null)
                eli.rFloor = field.value;

            field = item.findItem("REASONID");
            if (field != null)
                eli.reasonId = field.value;

            field = item.findItem("REASONNAME");
            if (field != null)
                eli.reasonName = field.value;

            field = item.findItem("COMMENT");
            if (field != null)
                eli.comment = field.value;

            field = item.findItem("SCHEDTYPEEXTRA");
            if (field != null)
                eli.schedTypeExtra = Integer.parseInt(field.value);

            // Services and check data come from the same SCHEDULEREC element, so each item holds
            // everything parsed for that one record.
            eli.services = ScheduleRecListServiceInfo.getServices(item);

            readCheckData(item, eli);

            scheduleList.add(eli);
        }
    }

    @Override
    public void loadListView(ExtendedList list) {
        // Formatted dates are never empty, so the first row always gets a header. Later headers
        // appear only when the date differs from the row before. Rows dated 01.03, 01.03, 02.03
        // give header, row, row, header, row. A date that comes back out of order gets a second
        // header.
        String prevDate = "";
        String date;

        for (ScheduleListItem si : this.scheduleList) {
            date = si.getDateText();
            if (!date.equals(prevDate)) {
                list.add(new ExtendedListHeader(date));
                prevDate = date;
            }
            list.add(new ExtendedListImageItem(
                    si.getIntervalName(),
                    si.getIntervalComment(),
                    si,
                    getImageController().getLetterImage(si.pName, R.drawable.reserve_placeholder)
            ));
        }
    }

    @Override
    public String getMessageCode() {
        return "SCHEDULE_LIST";
    }

    /**
     * Defaults are empty strings and zeros, so a record missing those tags still formats.
     * reasonId, reasonName, comment and schedTypeExtra stay null when their tags are absent.
     */
    public class ScheduleListItem extends CustomCheckDataItem {
        public Date workDate;
        public String dCode = "";
        public String schedId = "";
        public Integer bHour = 0;
        public Integer bMin = 0;
        public Integer fHour = 0;
        public Integer fMin = 0;
        public String depNum = "";
        public String depName = "";
        public String filial = "";
        public String fName = "";
        public String cashId = "";
        public String pCode = "";
        public String pName = "";
        public Integer onlineMode = 0;
        public Integer payState = 0;
        public Date pBirthDate = null;
        public String rBuilding = "";
        public String rFloor = "";
        public String reasonId = null;
        public String reasonName = null;
        public String comment = null;
        public Integer schedTypeExtra = null;
        public ArrayList<ScheduleRecListServiceInfo> services = null;

        /**
         * Each item has its own Calendar and formatters. The formatters use the default locale, so
         * the day name in the second pattern follows it.
         */
        private final Calendar cal = Calendar.getInstance();

        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        private final SimpleDateFormat ViewDateFormatWithDay = new SimpleDateFormat("dd.MM.yyyy, EE");

        /**
         * Adds a leading zero to a one-digit value: 7 becomes "07", and 12 stays "12".
         */
        private String getZeroPaddedTime(Integer n) {
            String s = n.toString();
            if (s.length() == 1)
                s = "0" + s;
            return s;
        }

        /**
         * For bHour 9, bMin 5, fHour 10 and fMin 30 this gives "09:05 - 10:30".
         */
        public String getTimeInterval() {
            return getZeroPaddedTime(bHour) + ":" + getZeroPaddedTime(bMin)
                    + " - " + getZeroPaddedTime(fHour) + ":" + getZeroPaddedTime(fMin);
        }

        public String getDateText() {
            return ViewDateFormat.format(workDate);
        }

        public String getDateTextWithDay() {
            // Locale.ROOT makes the upper-casing of the day name the same whatever the default
            // locale is.
            return ViewDateFormatWithDay.format(workDate).toUpperCase(Locale.ROOT);
        }

        public String getIntervalName() {
            return getTimeInterval();
        }

        /**
         * Takes the year from the birth date through the item's shared Calendar. With no birth
         * date it returns an empty string, so the birth-year line has a label and no value.
         */
        private String getYear() {
            if (pBirthDate != null) {
                cal.setTime(pBirthDate);
                return String.valueOf(cal.get(Calendar.YEAR));
            } else {
                return "";
            }
        }

        /**
         * Gives two lines, the patient name and then the birth year. pName defaults to an empty
         * string when the tag is missing.
         */
        public String getIntervalComment() {
            return "Пациент: " + pName +
                    "\nГод рождения: " + getYear();
        }
    }
}
