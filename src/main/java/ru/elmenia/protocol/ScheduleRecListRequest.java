/*
 * Builds the SCHEDULE_REC_LIST request from the patient code, date range, doctor code and row
 * range, then turns each SCHEDREC element of the response into a ScheduleRecListItem and shows the
 * items in a list view grouped under date headers. writeRequestParams serializes the public
 * fields; readResponseParams fills the item list and the records data. Until readResponseParams
 * runs, getScheduleRecList is empty and getRecordsData is null. The nested payment, mark and
 * approval elements become small holder objects, which stay null when the response omits them.
 */
package ru.elmenia.protocol;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.DateToStringFormatter;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.data.RecordsData;
import ru.elmenia.xml.XMLItem;

/**
 * СписокЗаписейВРасписании запрос
 */
public class ScheduleRecListRequest extends CustomProtocolRequest {

    /**
     * Defaults to an empty string and, unlike the other parameters, is added without the trailing
     * flag. The remaining parameters start as null.
     */
    public String pCode = "";
    public Date bDate = null; // Начальная дата расписания
    public Date fDate = null; // Конечная дата расписания
    public String dCode = null; // Код врача
    public Integer firstRow = null;
    public Integer lastRow = null;
    public String extpCode = null;

    /**
     * Owned by this request and filled only by readResponseParams, which appends and never clears.
     * A second parse of another response therefore adds to the items already present.
     */
    private final ArrayList<ScheduleRecListItem> scheduleRecList = new ArrayList<>();
    /**
     * Stays null until readResponseParams runs.
     */
    private RecordsData recordsData = null;

    public ScheduleRecListRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    /**
     * Removes the first element that matches by equals. getScheduleRecList returns this same list,
     * so callers holding it see the removal.
     */
    public void removeScheduleRecItem(ScheduleRecListItem scheduleRec) {

        scheduleRecList.remove(scheduleRec);
    }

    @Override
    public void writeRequestParams(XMLItem requestMessage) {

        // Both dates use RequestDateFormat, the same format readResponseParams uses to parse
        // WORKDATE, PAYDATE and ORDERDATE.
        requestMessage.addItems(
                new XMLItem("PCODE", pCode),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("DCODE", dCode, true),
                new XMLItem("FIRSTROW", firstRow, true),
                new XMLItem("LASTROW", lastRow, true),
                new XMLItem("EXTPCODE", extpCode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem responseParams) throws ParseException {
        // Built from the whole response before the per-record loop, so it is already set even if a
        // later record fails to parse.
        recordsData = RecordsData.create(responseParams);

        List<XMLItem> schedRecList = responseParams.findItemList("SCHEDREC");
        // Each SCHEDREC becomes one item, appended in response order; loadListView relies on that
        // order for its date grouping.
        for (XMLItem schedRec : schedRecList) {

            // Every tag below is optional: an absent tag leaves the item's field default ("", 0,
            // false or null), so a missing tag cannot be told apart from one that holds the
            // default.
            ScheduleRecListItem scheduleRec = new ScheduleRecListItem();
            XMLItem schedid = schedRec.findItem("SCHEDID");
            if (schedid != null) {
                scheduleRec.schedId = schedid.value;
            }

            XMLItem workDate = schedRec.findItem("WORKDATE");
            if (workDate != null) {
                // A malformed date throws ParseException out of this method. Items parsed before
                // it stay in the list and the rest are skipped.
                scheduleRec.workDate = CustomProtocolRequest.RequestDateFormat.parse(workDate.value);
            }

            XMLItem bHour = schedRec.findItem("BHOUR");
            if (bHour != null) {
                // Integer.parseInt throws NumberFormatException on an empty or non-numeric value,
                // which also ends the loop for the remaining records.
                scheduleRec.bHour = Integer.parseInt(bHour.value);
            }

            XMLItem bMin = schedRec.findItem("BMIN");
            if (bMin != null) {
                scheduleRec.bMin = Integer.parseInt(bMin.value);
            }

            XMLItem fHour = schedRec.findItem("FHOUR");
            if (fHour != null) {
                scheduleRec.fHour = Integer.parseInt(fHour.value);
            }

            XMLItem fMin = schedRec.findItem("FMIN");
            if (fMin != null) {
                scheduleRec.fMin = Integer.parseInt(fMin.value);
            }

            XMLItem filial = schedRec.findItem("FILIAL");
            if (filial != null) {
                scheduleRec.filial = filial.value;
            }

            XMLItem fName = schedRec.findItem("FNAME");
            if (fName != null) {
                scheduleRec.fName = fName.value;
            }

            XMLItem cashId = schedRec.findItem("CASHID");
            if (cashId != null) {
                scheduleRec.cashId = cashId.value;
            }

            XMLItem faddr = schedRec.findItem("FADDR");
            if (faddr != null) {
                scheduleRec.filialAddress = faddr.value;
            }

            XMLItem dCode = schedRec.findItem("DCODE");
            if (dCode != null) {
                scheduleRec.dCode = dCode.value;
            }

            XMLItem rNum = schedRec.findItem("RNUM");
            if (rNum != null) {
                scheduleRec.rNum = rNum.value;
            }

            XMLItem dName = schedRec.findItem("DNAME");
            if (dName != null) {
                scheduleRec.dName = dName.value;
            }

            XMLItem depNum = schedRec.findItem("DEPNUM");
            if (depNum != null) {
                scheduleRec.depNum = depNum.value;
            }

            XMLItem depName = schedRec.findItem("DEPNAME");
            if (depName != null) {
                scheduleRec.depName = depName.value;
            }

            XMLItem schedPlaceId = schedRec.findItem("SCHEDPLACEID");
            if (schedPlaceId != null) {
                scheduleRec.schedPlaceId = schedPlaceId.value;
            }

            XMLItem schedComment = schedRec.findItem("SCHEDCOMMENT");
            if (schedComment != null) {
                scheduleRec.schedComment = schedComment.value;
            }

            XMLItem attachCount = schedRec.findItem("ATTACHCOUNT");
            if (attachCount != null) {
                scheduleRec.attachСount = Integer.parseInt(attachCount.value);
            }

            XMLItem allowRemove = schedRec.findItem("ALLOWREMOVE");
            if (allowRemove != null) {
                // True only for the exact text "1"; "true", "0" or " 1" all give false.
                scheduleRec.allowRemove = allowRemove.value.equals("1");
            }

            XMLItem allowConfirm = schedRec.findItem("ALLOWCONFIRM");
            if (allowConfirm != null) {
                // Kept as an integer, not a flag, so codes other than 0 and 1 stay visible to
                // callers.
                scheduleRec.allowConfirm = Integer.parseInt(allowConfirm.value);
            }

            XMLItem allowMark = schedRec.findItem("ALLOWMARK");
            if (allowMark != null) {
                scheduleRec.allowMark = allowMark.value.equals("1");
            }

            XMLItem mediaId = schedRec.findItem("MEDIAID");
            if (mediaId != null) {
                scheduleRec.mediaId = mediaId.value;
            }

            XMLItem onLineType = schedRec.findItem("ONLINETYPE");
            if (onLineType != null) {
                scheduleRec.onlineType = Integer.parseInt(onLineType.value);
            }

            XMLItem treatment = schedRec.findItem("TREATRESULT");
            if (treatment != null) {
                scheduleRec.resultType = treatment.value;
            }

            XMLItem rbuilding = schedRec.findItem("RBUILDING");
            if (rbuilding != null) {
                scheduleRec.rBuilding = rbuilding.value;
            }

            XMLItem rFloor = schedRec.findItem("RFLOOR");
            if (rFloor != null) {
                scheduleRec.rFloor = rFloor.value;
            }

            XMLItem paymentInfo = schedRec.findItem("PAYMENT_INFO");
            if (paymentInfo != null) {
                // The holder exists only when the PAYMENT_INFO element is present; otherwise
                // paymentInfo stays null and callers must check for it.
                scheduleRec.paymentInfo = new ScheduleRecListPaymentInfo();

                XMLItem payState = paymentInfo.findItem("PAYSTATE");
                if (payState != null) {
                    scheduleRec.paymentInfo.payState = Integer.parseInt(payState.value);
                }

                XMLItem payName = paymentInfo.findItem("PAYNAME");
                if (payName != null) {
                    scheduleRec.paymentInfo.payName = payName.value;
                }

                XMLItem payAmount = paymentInfo.findItem("PAYAMOUNT");
                if (payAmount != null) {
                    // Parsed with Double.parseDouble, so the amount must use a dot as its decimal
                    // point, whatever the device locale.
                    scheduleRec.paymentInfo.payAmount = Double.parseDouble(payAmount.value);
                }

                XMLItem payDate = paymentInfo.findItem("PAYDATE");
                if (payDate != null) {
                    scheduleRec.paymentInfo.payDate = CustomProtocolRequest.RequestDateFormat.parse(payDate.value);
                }

                XMLItem payProfileId = paymentInfo.findItem("PAYPROFILEID");
                if (payProfileId != null) {
                    scheduleRec.paymentInfo.payProfileId = payProfileId.value;
                }

                XMLItem orderId = paymentInfo.findItem("ORDERID");
                if (orderId != null) {
                    scheduleRec.paymentInfo.orderId = orderId.value;
                }

                XMLItem orderDate = paymentInfo.findItem("ORDERDATE");
                if (orderDate != null) {
                    scheduleRec.paymentInfo.orderDate = CustomProtocolRequest.RequestDateFormat.parse(orderDate.value);
                }

                XMLItem orderComment = paymentInfo.findItem("ORDERCOMMENT");
                if (orderComment != null) {
                    scheduleRec.paymentInfo.orderComment = orderComment.value;
                }

                XMLItem payFilial = paymentInfo.findItem("FILIAL");
                if (payFilial != null) {
                    scheduleRec.paymentInfo.filial = payFilial.value;
                }

                XMLItem payDCode = paymentInfo.findItem("DCODE");
                if (payDCode != null) {
                    scheduleRec.paymentInfo.dCode = payDCode.value;
                }

                XMLItem payDepNum = paymentInfo.findItem("DEPNUM");
                if (payDepNum != null) {
                    scheduleRec.paymentInfo.depNum = payDepNum.value;
                }

                XMLItem complaintTreat = paymentInfo.findItem("COMPLAINTTREAT");
                if (complaintTreat != null) {
                    // Any value greater than zero counts as true; for example 2 gives true and 0
                    // or -1 give false.
                    scheduleRec.paymentInfo.isComplaintTreat = complaintTreat.getIntValue() > 0;
                }
            }

            XMLItem markInfo = schedRec.findItem("MARK_INFO");
            if (markInfo != null) {
                // As with payment, markInfo stays null when MARK_INFO is absent.
                scheduleRec.markInfo = new ScheduleRecListMarkInfo();

                XMLItem markValue = markInfo.findItem("MARKVALUE");
                if (markValue != null) {
                    scheduleRec.markInfo.markValue = Integer.parseInt(markValue.value);
                }

                XMLItem markComment = markInfo.findItem("MARKCOMMENT");
                if (markComment != null) {
                    scheduleRec.markInfo.markComment = markComment.value;
                }
            }

            XMLItem approvInfo = schedRec.findItem("APPROVAL_INFO");
            if (approvInfo != null) {
                // As with payment, approvalInfo stays null when APPROVAL_INFO is absent.
                scheduleRec.approvalInfo = new ScheduleRecListApprovalInfo();

                XMLItem approvCode = approvInfo.findItem("APPROVCODE");
                if (approvCode != null) {
                    scheduleRec.approvalInfo.approvCode = Integer.parseInt(approvCode.value);
                }

                XMLItem approvLabel = approvInfo.findItem("APPROVLABEL");
                if (approvLabel != null) {
                    scheduleRec.approvalInfo.approvLabel = approvLabel.value;
                }

                XMLItem approvText = approvInfo.findItem("APPROVTEXT");
                if (approvText != null) {
                    scheduleRec.approvalInfo.approvText = approvText.value;
                }
            }

            scheduleRec.services = ScheduleRecListServiceInfo.getServices(schedRec);

            // Runs after all the fields above are set and before the item is added to the list.
            readCheckData(schedRec, scheduleRec);

            scheduleRecList.add(scheduleRec);
        }
    }

    @Override
    public void loadListView(ExtendedList listview) {

        // Inserts a header whenever an item's date text differs from the previous item's. Items
        // that share a date but are not adjacent get a second header for that date.
        DateToStringFormatter dtsf = new DateToStringFormatter();
        String curDateText = "";
        for (ScheduleRecListItem scheduleRec : scheduleRecList) {

            // Headers are compared by the dd.MM.yyyy text, so two times on the same calendar day
            // share one header.
            String s = scheduleRec.getDateText();
            if (!s.equals(curDateText)) {

                listview.add(new ExtendedListHeader(dtsf.getFormattedDate(scheduleRec.workDate)));

                curDateText = s;
            }

            // The drawable acts as the fallback avatar; the title is the doctor name and the
            // subtitle is the branch name and department on two lines.
            listview.add(new ExtendedListImageItem(scheduleRec.getRecName(),
                    scheduleRec.getRecComment(),
                    scheduleRec,
                    R.drawable.default_doctor_avatar,
                    getMediaImageUrl(scheduleRec.mediaId))
                    .setStartTime(scheduleRec.getStartTime())
                    .setLayoutId(getLayoutItemId()));
        }

    }

    @Override
    public String getMessageCode() {

        return "SCHEDULE_REC_LIST";
    }

    public RecordsData getRecordsData() {
        return recordsData;
    }

    public List<ScheduleRecListItem> getScheduleRecList() {
        return scheduleRecList;
    }

    /**
     * One appointment slot. Most fields start at a non-null default, so their getters work on
     * partly filled records. workDate, filialAddress and the three info holders can be null.
     */
    public class ScheduleRecListItem extends CustomCheckDataItem {

        public String schedId = "";
        public Date workDate;
        public Integer bHour = 0;
        public Integer bMin = 0;
        public Integer fHour = 0;
        public Integer fMin = 0;
        public String filial = "";
        public String fName = "";
        public String cashId = "";
        public String filialAddress = null;
        public String dCode = "";
        public String dName = "";
        public String depNum = "";
        public String depName = "";
        public String schedPlaceId = "";
        public String schedComment = "";
        public Integer attachСount = 0;
        public String rNum = "";
        public Boolean allowRemove = false;
        public Integer allowConfirm = 0;
        public Boolean allowMark = false;
        public String mediaId = "";
        public Integer onlineType = 0;
        public String rBuilding = "";
        public String rFloor = "";
        public String resultType = "";
        public ScheduleRecListPaymentInfo paymentInfo = null;
        public ScheduleRecListMarkInfo markInfo = null;
        public ScheduleRecListApprovalInfo approvalInfo = null;
        public ArrayList<ScheduleRecListServiceInfo> services = null;

        /**
         * Both formatters use the default locale, so the weekday abbreviation in the second one
         * follows the device language.
         */
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        private final SimpleDateFormat ViewDateFormatWithDay = new SimpleDateFormat("dd.MM.yyyy, EE");

        /**
         * Добавляет 0 к времени, если значение только однозначное
         *
         * @param hours Час или минута приема
         *
         * @return Значение в формате 00
         */
        private String getZeroPaddedTime(Integer hours) {

            // Pads only single-character text: 7 gives "07" and 12 stays "12". A null argument
            // throws, but readResponseParams never sets these fields to null.
            String sHour = hours.toString();
            if (sHour.length() == 1) {
                sHour = "0" + sHour;
            }

            return sHour;
        }

        public Boolean getAlreadyCompleted() {
            // The comparison is exact and case-sensitive, including the trailing spaces, so the
            // TREATRESULT value must match character for character.
            return resultType.equals("Прием состоялся   ");
        }

        /**
         * Возвращает полное наименование отдаления (с указанием кабинета)
         *
         * @return Полное наименование отдаления (с указанием кабинета)
         */
        public String getDepWithRoom() {
            // An empty rNum yields the department name alone; for example rNum "12" yields the
            // department name followed by ", кабинет: 12".
            String depWithRoom = depName;
            if (!Objects.equals(rNum, "")) {
                depWithRoom = depWithRoom + ", кабинет: " + rNum;
            }
            return depWithRoom;
        }

        /**
         * Получить дату время приёма начала
         *
         * @return Дата время приёма начала
         */
        public Date getStartDateTime() {

            // workDate must be set, because Calendar.setTime cannot take null. The hours and
            // minutes are added on top of it. For example, a midnight workDate with bHour 9 and
            // bMin 30 gives 09:30 that day; Calendar.add carries overflow, so bMin 90 moves the
            // time ahead an hour and a half.
            Calendar c = Calendar.getInstance();

            c.setTime(workDate);
            c.add(Calendar.HOUR, bHour);
            c.add(Calendar.MINUTE, bMin);

            return c.getTime();
        }

        /**
         * Получить дату время приёма конца
         *
         * @return Дата время приёма конца
         */
        public Date getEndDateTime() {

            Calendar c = Calendar.getInstance();

            // Works the same way as getStartDateTime, but adds the end hour and end minute.
            c.setTime(workDate);
            c.add(Calendar.HOUR, fHour);
            c.add(Calendar.MINUTE, fMin);

            return c.getTime();
        }

        /**
         * Возвращает интервал приёма
         *
         * @return интервал приёма вида (00:00 - 00:00)
         */
        public String getTimeInterval() {

            // For example, bHour 9, bMin 5, fHour 9 and fMin 30 give "09:05 - 09:30".
            String bh = getZeroPaddedTime(bHour);
            String bm = getZeroPaddedTime(bMin);
            String fh = getZeroPaddedTime(fHour);
            String fm = getZeroPaddedTime(fMin);

            return bh + ":" + bm + " - " + fh + ":" + fm;
        }

        public String getDateText() {

            return ViewDateFormat.format(workDate);
        }

        public String getDateTextWithDay() {

            // Upper-cases the whole string, weekday included, with the root locale, so the result
            // does not depend on locale-specific casing rules.
            return ViewDateFormatWithDay.format(workDate).toUpperCase(Locale.ROOT);
        }

        public String getRecComment() {

            return fName + "\n" + depName;
        }

        public String getRecName() {

            return dName;
        }

        public String getStartTime() {
            // For example, bHour 14 and bMin 0 give "14:00"; loadListView shows this on each row.
            String bh = getZeroPaddedTime(bHour);
            String bm = getZeroPaddedTime(bMin);

            return bh + ":" + bm;
        }

        public String getMediaImageUrl(String imageId) {
            String mediaUrl = "";
            // An empty image id or an empty site address of the active profile returns an empty
            // string instead of a partial URL.
            if (imageId.isEmpty()) {
                return mediaUrl;
            }

            // Reads the active profile on every call, so the URL follows whichever profile is
            // active at that moment.
            String siteAddress = ScheduleRecListRequest.this.getController().getActiveProfile().getSiteAddress();
            if (siteAddress.isEmpty()) {
                return mediaUrl;
            }

            // Always uses https and asks for the small size of the image.
            return "https://" + siteAddress + "/api/resource/image/" + imageId + "/small";
        }
    }

    public class ScheduleRecListPaymentInfo {
        public Integer payState = 0;
        public String payName = "";
        public Double payAmount = 0d;
        public Date payDate = null;
        public String payProfileId = "";
        public String orderId = "";
        public Date orderDate = null;
        public String orderComment = "";
        public String filial = "";
        public String dCode = "";
        public String depNum = "";

        public boolean isComplaintTreat;

        public String formatPayAmount() {
            // Only a null amount gets the placeholder text. A parsed or default amount, including
            // 0, is formatted as a number.
            if (payAmount == null) {
                return "Сумма не указана";
            }

            // Groups integer digits by three and keeps at most two fraction digits, rounding
            // half-even as DecimalFormat does by default. A whole amount such as 2500 has no
            // separator and therefore gets no padding.
            DecimalFormat df = new DecimalFormat("###,###,###.##");
            String strPayAmount = df.format(payAmount);

            // The padding uses the default locale's decimal separator, as a comma in a Russian
            // default locale: 2500.5 gives "2 500,5" and becomes "2 500,50".
            int sep = strPayAmount.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());
            // The length test is true only when exactly one digit follows the separator; two
            // digits or no fraction leave the text unchanged.
            if (sep >= 0 && strPayAmount.length() - sep == 2) {
                strPayAmount =  strPayAmount + "0"; // 2500,5 -> 2500,50
            }

            return strPayAmount;
        }
    }

    /**
     * Present only when the record has MARK_INFO; markValue keeps the integer from MARKVALUE.
     */
    public class ScheduleRecListMarkInfo {
        public Integer markValue = 0;
        public String markComment = "";
    }

    /**
     * Present only when the record has APPROVAL_INFO; approvCode holds the integer from
     * APPROVCODE, and the label and text are stored as received.
     */
    public class ScheduleRecListApprovalInfo {
        public Integer approvCode = 0;
        public String approvLabel = "";
        public String approvText = "";
    }

}
