/*
 * Builds the DOCT_SCHEDULE request for a date range and EXTPCODE, parses every DOCTSCHED element
 * into an interval, and renders the intervals under month headers. writeRequestParams formats the
 * dates with RequestDateFormat, and readResponseParams parses WDATE with the same formatter.
 * Parsed items are appended to a private list in reply order, with no filtering. loadListView
 * turns each item into a row titled by date, with a weekday, time and location subtitle. Each item
 * owns a Calendar that its month and weekday helpers reset before use, and that Calendar is also
 * passed to the image controller.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class DoctScheduleRequest extends CustomProtocolRequest {
    public Date bDate = new Date();
    public Date fDate = new Date();
    public String extpCode = null;

    /**
     * Holds every parsed interval in reply order and is exposed read-only through
     * getDoctScheduleList.
     */
    private final ArrayList<DoctScheduleItem> doctScheduleList = new ArrayList<>();

    public DoctScheduleRequest(
            SchedController schedController,
            ImageController imageController
    ) {
        super(schedController, imageController);
    }

    /**
     * One scheduled interval. wDate stays null without a WDATE tag, but the date, month and
     * weekday helpers all need it set.
     */
    public class DoctScheduleItem extends CustomCheckDataItem {
        public String schedIdent = "";
        public String rNum = "";
        public Date wDate;
        public Integer begHour = 0;
        public Integer begMin = 0;
        public Integer endHour = 0;
        public Integer endMin = 0;
        public String depNum = "";
        public String depName = "";
        public String filial = "";
        public String fName = "";
        public String rBuilding = "";
        public String rFloor = "";

        /**
         * Per-item Calendar and view formatter. getMonthName and getDayOfWeekName each call
         * setTime with wDate before reading the Calendar, so they can be called in any order.
         */
        private final Calendar cal = Calendar.getInstance();
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        /**
         * Same dd.MM.yyyy text as getIntervalName.
         */
        public String getDateText() {
            return ViewDateFormat.format(wDate);
        }

        /**
         * Pads single-digit values with a leading zero: 5 becomes "05", 45 stays "45".
         */
        private String getZeroPaddedTime(Integer time) {
            String timeStr = time.toString();

            if (timeStr.length() == 1) {
                timeStr = '0' + timeStr;
            }

            return timeStr;
        }

        /**
         * Example: begHour 8, begMin 5, endHour 8, endMin 45 gives "08:05 - 08:45".
         */
        public String getTimeInterval() {
            return getZeroPaddedTime(begHour)+":"+getZeroPaddedTime(begMin) + " - " + getZeroPaddedTime(endHour)+":"+getZeroPaddedTime(endMin);
        }

        /**
         * Joins the branch name and the department name with a comma. Empty fields still keep the
         * separator, so "" and "X" give ", X".
         */
        public String getIntervalLabel() {
            return fName + ", " + depName;
        }

        public String getIntervalName() {
            return this.ViewDateFormat.format(this.wDate);
        }

        /**
         * Two-line subtitle: weekday and time range, then the branch and department line.
         */
        public String getIntervalComment() {
            return getDayOfWeekName() + " " + getTimeInterval() + "\n" + getIntervalLabel();
        }

        /**
         * Calendar.MONTH is zero-based and each case uses the matching constant; an unmatched
         * value returns an empty string.
         */
        public String getMonthName() {
            cal.setTime(this.wDate);
            int monthNum = cal.get(Calendar.MONTH);

            switch (monthNum) {
                case Calendar.JANUARY:
                    return "Январь";
                case Calendar.FEBRUARY:
                    return "Февраль";
                case Calendar.MARCH:
                    return  "Март";
                case Calendar.APRIL:
                    return "Апрель";
                case Calendar.MAY:
                    return "Май";
                case Calendar.JUNE:
                    return "Июнь";
                case Calendar.JULY:
                    return "Июль";
                case Calendar.AUGUST:
                    return "Август";
                case Calendar.SEPTEMBER:
                    return "Сентябрь";
                case Calendar.OCTOBER:
                    return "Октябрь";
                case Calendar.NOVEMBER:
                    return "Ноябрь";
                case Calendar.DECEMBER:
                    return "Декабрь";
            }

            return "";
        }

        /**
         * DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and the cases cover all seven.
         */
        public String getDayOfWeekName() {
            cal.setTime(this.wDate);
            int weekdayNum = cal.get(Calendar.DAY_OF_WEEK);

            switch (weekdayNum) {
                case Calendar.MONDAY:
                    return "Понедельник";
                case Calendar.TUESDAY:
                    return "Вторник";
                case Calendar.WEDNESDAY:
                    return "Среда";
                case Calendar.THURSDAY:
                    return "Четверг";
                case Calendar.FRIDAY:
                    return "Пятница";
                case Calendar.SATURDAY:
                    return "Суббота";
                case Calendar.SUNDAY:
                    return "Воскресенье";
            }

            return "";
        }
    }

    /**
     * Read-only view: later additions show through, but changes from callers are rejected.
     */
    public List<DoctScheduleItem> getDoctScheduleList() {
        return Collections.unmodifiableList(doctScheduleList);
    }


    @Override
    public String getMessageCode() {
        return "DOCT_SCHEDULE";
    }

    @Override
    public void writeRequestParams(XMLItem xmlItem) {
        // Sends only the date range and EXTPCODE. The dates use RequestDateFormat, the same
        // formatter that later parses WDATE.
        xmlItem.addItems(
                new XMLItem("BDATE", RequestDateFormat.format(this.bDate)),
                new XMLItem("FDATE", RequestDateFormat.format(this.fDate)),
                new XMLItem("EXTPCODE", this.extpCode)
        );
    }

    @Override
    public void readResponseParams(XMLItem responseData) throws ParseException {
        List<XMLItem> schedItems = responseData.findItemList("DOCTSCHED");

        for (XMLItem schedItem : schedItems) {
            DoctScheduleItem dItem = new DoctScheduleItem();

            XMLItem schedIdentXml = schedItem.findItem("SCHEDIDENT");
            if (schedIdentXml != null) {
                dItem.schedIdent = schedIdentXml.value;
            }

            XMLItem rNumXml = schedItem.findItem("RNUM");
            if (rNumXml != null) {
                dItem.rNum = rNumXml.value;
            }

            XMLItem wDateXml = schedItem.findItem("WDATE");
            if (wDateXml != null) {
                dItem.wDate = RequestDateFormat.parse(wDateXml.value);
            }

            XMLItem begHourXml = schedItem.findItem("BEGHOUR");
            if (begHourXml != null) {
                dItem.begHour = Integer.parseInt(begHourXml.value);
            }

            XMLItem begMinXml = schedItem.findItem("BEGMIN");
            if (begMinXml != null) {
                dItem.begMin = Integer.parseInt(begMinXml.value);
            }

            XMLItem endHourXml = schedItem.findItem("ENDHOUR");
            if (endHourXml != null) {
                dItem.endHour = Integer.parseInt(endHourXml.value);
            }

            XMLItem endMinXml = schedItem.findItem("ENDMIN");
            if (endMinXml != null) {
                dItem.endMin = Integer.parseInt(endMinXml.value);
            }

            XMLItem depNumXml = schedItem.findItem("DEPNUM");
            if (depNumXml != null) {
                dItem.depNum = depNumXml.value;
            }

            XMLItem depNameXml = schedItem.findItem("DEPNAME");
            if (depNameXml != null) {
                dItem.depName = depNameXml.value;
            }

            XMLItem filialXml = schedItem.findItem("FILIAL");
            if (filialXml != null) {
                dItem.filial = filialXml.value;
            }

            XMLItem fNameXml = schedItem.findItem("FNAME");
            if (fNameXml != null) {
                dItem.fName = fNameXml.value;
            }

            XMLItem rBuildingXml = schedItem.findItem("RBUILDING");
            if (rBuildingXml != null) {
                dItem.rBuilding = rBuildingXml.value;
            }

            XMLItem rFloorXml = schedItem.findItem("RFLOOR");
            if (rFloorXml != null) {
                dItem.rFloor = rFloorXml.value;
            }

            readCheckData(schedItem, dItem);
            // Every parsed interval is kept; nothing here filters by free slots.
            doctScheduleList.add(dItem);
        }
    }

    @Override
    public void loadListView(ExtendedList extendedList) {
        String prevHeader = "";

        for (DoctScheduleItem item: this.doctScheduleList) {
            String currHeader = item.getMonthName();

            // A month header is added only when the month name differs from the previous row, so
            // out-of-order dates repeat headers: January, February, January yields three headers.
            if (!currHeader.equals(prevHeader)) {
                extendedList.add(new ExtendedListHeader(currHeader));
                prevHeader = currHeader;
            }

            // The title is the dd.MM.yyyy date, the subtitle comes from getIntervalComment, and
            // the weekday image is built from wDate and the item's own Calendar.
            extendedList.add(new ExtendedListImageItem(
                    item.getIntervalName(),
                    item.getIntervalComment(),
                    item,
                    getImageController().getWeekDayImage(item.wDate, item.cal)
            ));
        }
    }
}
