/*
 * Builds the DOCT_SCHEDULE_FREE request for a date range, department, doctor and cash filters,
 * keeps only the reply intervals with free slots, and renders them under month headers.
 * writeRequestParams formats the two dates with RequestDateFormat. readResponseParams parses WDATE
 * with the same formatter and the hour and minute tags as integers, then appends qualifying items
 * in reply order. loadListView derives each row's title, subtitle and weekday picture from the
 * item's wDate. Each item owns a Calendar that its month and weekday helpers reset before use, and
 * that Calendar is also passed to the image controller.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class DoctScheduleFreeRequest extends CustomProtocolRequest {
    public String depList = "";
    public String doctList = "";
    public String cashList = "";
    public Date bDate = new Date();
    public Date fDate = new Date();
    public Integer onlineMode = 0;
    public String pCode = null;
    public String extpCode = null;

    /**
     * Holds only intervals with at least one free slot, in reply order.
     */
    private ArrayList<DoctScheduleFreeItem> doctScheduleList = new ArrayList<>();

    public DoctScheduleFreeRequest(
            SchedController schedController,
            ImageController imageController
    ) {
        super(schedController, imageController);
    }

    /**
     * One free-schedule interval. wDate has no default and stays null when WDATE is absent, but
     * getIntervalName, getMonthName and getDayOfWeekName all need it set.
     */
    public class DoctScheduleFreeItem extends CustomCheckDataItem {
        public String schedIdent = "";
        public String filial = "";
        public String rNum = "";
        public String fName = "";
        public String depNum = "";
        public String depName = "";
        public String dCode = "";
        public String dName = "";
        public Date wDate;
        public Integer begHour = 0;
        public Integer begMin = 0;
        public Integer endHour = 0;
        public Integer endMin = 0;
        public String freeFlag = "";
        public String freeCount = "";
        public String rBuilding = "";
        public String rFloor = "";
        public String cashId = "";

        /**
         * Per-item Calendar and view formatter. getMonthName and getDayOfWeekName each call
         * setTime with wDate before reading the Calendar, so the order of those calls does not
         * matter.
         */
        private final Calendar cal = Calendar.getInstance();
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        /**
         * Returns ", кабинет: " plus the room number, ready to append to a label, or an empty
         * string when no room is set.
         */
        public String getRoom() {
            String room = "";
            if (!Objects.equals(rNum, "")) {
                room = ", кабинет: " + rNum;
            }
            return room;
        }

        /**
         * An empty string counts as zero. Any other non-numeric text makes Integer.parseInt throw
         * NumberFormatException, and that exception also escapes readResponseParams.
         */
        public Integer getFreeCountInt() {
            if (Objects.equals(freeCount, "")) {
                return 0;
            } else {
                return Integer.parseInt(freeCount);
            }
        }

        /**
         * Pads single-digit values with a leading zero: 7 becomes "07", 12 stays "12", and longer
         * values pass unchanged.
         */
        private String getZeroPaddedTime(Integer time) {
            String timeStr = time.toString();

            if (timeStr.length() == 1) {
                timeStr = '0' + timeStr;
            }

            return timeStr;
        }

        /**
         * Example: begHour 9, begMin 0, endHour 13, endMin 30 gives "09:00 - 13:30".
         */
        private String getTimeInterval() {
            return getZeroPaddedTime(begHour)+":"+getZeroPaddedTime(begMin) + " - " + getZeroPaddedTime(endHour)+":"+getZeroPaddedTime(endMin);
        }

        private String getFreeIntervalLabel() {
            String freeStr = "Нет свободных интервалов";

            // Only freeFlag "1" shows the count. Any other flag shows the no-free-intervals text,
            // even when freeCount is positive.
            if (freeFlag.equals("1")) {
                freeStr = "Свободных интервалов: " + freeCount;
            }

            return freeStr;
        }

        public String getIntervalName() {
            return this.ViewDateFormat.format(this.wDate);
        }

        /**
         * Two-line subtitle: weekday and time range first, then the free-count line.
         */
        public String getIntervalComment() {
            return getDayOfWeekName() + " " + getTimeInterval() + "\n" + getFreeIntervalLabel();
        }

        /**
         * Calendar.MONTH is zero-based and each case uses the matching month constant; an
         * unmatched value returns an empty string.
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
     * Recreates the list if it is null and returns the list itself rather than a read-only view,
     * so changes made by callers show up in loadListView.
     */
    public List<DoctScheduleFreeItem> getDoctScheduleList() {
        if (this.doctScheduleList == null) {
            this.doctScheduleList = new ArrayList<>();
        }
        return this.doctScheduleList;
    }


    @Override
    public String getMessageCode() {
        return "DOCT_SCHEDULE_FREE";
    }

    @Override
    public void writeRequestParams(XMLItem xmlItem) {
        // Dates go through RequestDateFormat, the same formatter readResponseParams uses to parse
        // WDATE, so sent and received dates share one pattern.
        xmlItem.addItems(
                new XMLItem("DEPLIST", this.depList),
                new XMLItem("DOCTLIST", this.doctList),
                new XMLItem("CASHLIST", this.cashList, true),
                new XMLItem("BDATE", RequestDateFormat.format(this.bDate)),
                new XMLItem("FDATE", RequestDateFormat.format(this.fDate)),
                new XMLItem("PCODE", this.pCode, true),
                new XMLItem("EXTPCODE", this.extpCode, true),
                new XMLItem("ONLINEMODE", this.onlineMode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem responseData) throws ParseException {
        List<XMLItem> schedItems = responseData.findItemList("SCHINTERVAL");

        for (XMLItem schedItem : schedItems) {
            DoctScheduleFreeItem dItem = new DoctScheduleFreeItem();

            XMLItem rNumXml = schedItem.findItem("RNUM");
            if (rNumXml != null) {
                dItem.rNum = rNumXml.value;
            }

            XMLItem schedIdentXml = schedItem.findItem("SCHEDIDENT");
            if (schedIdentXml != null) {
                dItem.schedIdent = schedIdentXml.value;
            }

            XMLItem filialXml = schedItem.findItem("FILIAL");
            if (filialXml != null) {
                dItem.filial = filialXml.value;
            }

            XMLItem fNameXml = schedItem.findItem("FNAME");
            if (fNameXml != null) {
                dItem.fName = fNameXml.value;
            }

            XMLItem depNumXml = schedItem.findItem("DEPNUM");
            if (depNumXml != null) {
                dItem.depNum = depNumXml.value;
            }

            XMLItem depNameXml = schedItem.findItem("DEPNAME");
            if (depNameXml != null) {
                dItem.depName = depNameXml.value;
            }

            XMLItem dCodeXml = schedItem.findItem("DCODE");
            if (dCodeXml != null) {
                dItem.dCode = dCodeXml.value;
            }

            XMLItem dNameXml = schedItem.findItem("DNAME");
            if (dNameXml != null) {
                dItem.dName = dNameXml.value;
            }

            rNumXml = schedItem.findItem("RNUM");
            if (rNumXml != null) {
                dItem.rNum = rNumXml.value;
            }

            XMLItem wDateXml = schedItem.findItem("WDATE");
            if (wDateXml != null) {
                // This parsed Date is the source for month headers, weekday names, the dd.MM.yyyy
                // title and the weekday image.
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

            XMLItem freeFlagXml = schedItem.findItem("FREEFLAG");
            if (freeFlagXml != null) {
                dItem.freeFlag = freeFlagXml.value;
            }

            XMLItem freeCountXml = schedItem.findItem("FREECOUNT");
            if (freeCountXml != null) {
                dItem.freeCount = freeCountXml.value;
            }

            XMLItem rBuildingXml = schedItem.findItem("RBUILDING");
            if (rBuildingXml != null) {
                dItem.rBuilding = rBuildingXml.value;
            }

            XMLItem rFloorXml = schedItem.findItem("RFLOOR");
            if (rFloorXml != null) {
                dItem.rFloor = rFloorXml.value;
            }

            XMLItem cashIdXml = schedItem.findItem("CASHID");
            if (cashIdXml != null) {
                dItem.cashId = cashIdXml.value;
            }

            readCheckData(schedItem, dItem);
            // Intervals whose free count is zero or less are dropped: FREECOUNT "0" or a missing
            // tag is skipped, while "4" is kept.
            if (dItem.getFreeCountInt() > 0) {
                doctScheduleList.add(dItem);
            }
        }
    }

    @Override
    public void loadListView(ExtendedList extendedList) {
        String prevHeader = "";

        for (DoctScheduleFreeItem item: this.doctScheduleList) {
            String currHeader = item.getMonthName();

            // A month header is added whenever the month name differs from the previous row, so
            // intervals need to arrive in date order: March, March, April, March yields headers
            // March, April, March.
            if (!currHeader.equals(prevHeader)) {
                extendedList.add(new ExtendedListHeader(currHeader));
                prevHeader = currHeader;
            }

            // The title is the dd.MM.yyyy date and the subtitle comes from getIntervalComment. The
            // picture is a weekday image built from the item's date and its own Calendar.
            extendedList.add(new ExtendedListImageItem(
                    item.getIntervalName(),
                    item.getIntervalComment(),
                    item,
                    getImageController().getWeekDayImage(item.wDate, item.cal)
            ));
        }
    }
}
