/*
 * Sends the GET_DOCTOR_LIST request built from the branch, cash, department, doctor, date, time
 * and row-range filter fields, and reads each GETDOCTORLIST element of the reply into a DoctorItem
 * through the static getDoctorItem. getDoctorItem is package-visible and takes any
 * CustomProtocolRequest, so it can fill doctor rows for other requests too. When onlineMergeMode
 * is on and onlineMode is positive, rows with the same name and media id are folded into one entry
 * whose dCode lists all their codes. loadListView then turns the list into department headers and
 * image rows that show the rating and price, and getDoctorList exposes it read-only.
 */
package ru.elmenia.protocol;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.ProfileInfo;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Получение списка врачей
 */
public class DoctorListRequest extends CustomProtocolRequest {
    /**
     * Price data from a row's PRICE_INFO block; all numbers start at 0.0 so a block without some
     * tags still compares and formats.
     */
    public static class DoctorListPriceInfo {
        public String schId = "";
        public String kodOper = "";
        public String schName = "";
        public Double sPrice = 0.0;
        public Double discPercent = 0.0;
        public Double discPrice = 0.0;

        /**
         * A positive discPrice wins over sPrice. The text is the Double's decimal form cut at the
         * first dot, so 1250.75 gives "1250" (truncation, not rounding), and a discount of 0 falls
         * back to sPrice.
         */
        public String getPrice() {
            if (discPrice > 0)
                return discPrice.toString().split("\\.")[0];
            else
                return sPrice.toString().split("\\.")[0];
        }

        /**
         * Same choice as getPrice but keeps the fraction, so 1250.75 stays 1250.75.
         */
        public Double getPriceDouble() {
            if (discPrice > 0)
                return discPrice;
            else
                return sPrice;
        }
    }

    /**
     * One doctor row as read by getDoctorItem; loadListView also passes it as the payload of the
     * list row.
     */
    public static class DoctorItem extends CustomCheckDataItem{
        public String dCode;
        public String dName;
        public String depNum;
        public String depName;
        public String sectorNameList;
        public String filial;
        public String cashId;
        public String fName;
        public String profId;
        public String jId;
        public String chairman;
        public String dComment;
        /**
         * Stays null when the reply has no NEARESTDATE, and getDescription then leaves out the
         * date line.
         */
        public Date nearestDate;
        public Integer onlineMode = 0;
        public String onlineUserId = "";
        public String mediaId = "";
        public Integer schChooseType = 0;
        /**
         * Null unless the row carries a PRICE_INFO block; loadListView checks for null before
         * showing a price.
         */
        public DoctorListPriceInfo priceInfo = null;
        public boolean isFavorite = false;
        /**
         * Each item owns its own dd.MM.yyyy formatter; only getDescription and toString use it.
         */
        private final SimpleDateFormat ViewDateFormat;
        public Integer staturmconftype;
        public Integer amburmconftype;

        /**
         * Joins the non-empty parts with a blank line between them: the department, the comment,
         * and a nearest-appointment-date line. For example, a department and a date but no comment
         * give two paragraphs. Items read through getDoctorItem always have a department, because
         * an empty one is replaced there.
         */
        public String getDescription() {
            ArrayList<String> toJoin = new ArrayList<>();
            if (!depName.isEmpty()) {
                toJoin.add(depName);
            }
            if (!dComment.isEmpty()) {
                toJoin.add(dComment);
            }
            if (nearestDate != null) {
                toJoin.add("Ближайшая дата приема: " + ViewDateFormat.format(nearestDate));
            }
            return String.join("\n\n", toJoin);
        }

        /**
         * Builds an https URL from the active profile's site address, the mediaId and a fixed
         * "/small" size suffix. It returns an empty string when there is no active profile, or
         * when either the address or the mediaId is blank. loadListView does not call this; it
         * uses the one-argument getMediaImageUrl instead.
         */
        public String getMediaImageUrl(SchedController controller) {
            String url = "";
            String siteAddress = "";
            ProfileInfo activeProfile = controller.getActiveProfile();
            if (activeProfile != null) {
                siteAddress = activeProfile.getSiteAddress();
            }
            if (!mediaId.isBlank() && !siteAddress.isBlank()) {
                url = "https://" + siteAddress + "/api/resource/image/" + mediaId + "/small";
            }
            return url;
        }

        @Override
        public String toString() {
            return "DoctorItem{" +
                    "dCode='" + dCode + '\'' +
                    ", dName='" + dName + '\'' +
                    ", depNum='" + depNum + '\'' +
                    ", depName='" + depName + '\'' +
                    ", sectorNameList='" + sectorNameList + '\'' +
                    ", filial='" + filial + '\'' +
                    ", cashId='" + cashId + '\'' +
                    ", fName='" + fName + '\'' +
                    ", profId='" + profId + '\'' +
                    ", jId='" + jId + '\'' +
                    ", chairman='" + chairman + '\'' +
                    ", dComment='" + dComment + '\'' +
                    ", nearestDate=" + nearestDate +
                    ", mediaId='" + mediaId + '\'' +
                    ", schChooseType=" + schChooseType +
                    ", priceInfo=" + priceInfo +
                    ", rateInfo=" + rateInfo +
                    ", isFavorite=" + isFavorite +
                    ", staturmconftype=" + staturmconftype +
                    ", amburmconftype=" + amburmconftype +
                    ", ViewDateFormat=" + ViewDateFormat +
                    '}';
        }

        public String getComment() {
            return dComment;
        }

        /**
         * Sets every text field to an empty string, so fields the reply leaves out stay empty
         * rather than null for the isEmpty and equals checks in getDescription, mergeDoctorItem
         * and loadListView.
         */
        public DoctorItem() {
            dCode = "";
            dName = "";
            depNum = "";
            depName = "";
            sectorNameList = "";
            filial = "";
            cashId = "";
            fName = "";
            profId = "";
            jId = "";
            chairman = "";
            dComment = "";
            mediaId = "";
            onlineMode = 0;
            onlineUserId = "";
            mediaId = "";
            schChooseType = 0;
            priceInfo = null;
            rateInfo = null;
            isFavorite = false;
            ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        }

        /**
         * Null unless the row carries a RATE_INFO block.
         */
        public DoctorRateInfo rateInfo = null;
    }

    /**
     * Rating data from RATE_INFO: rateValue is the shown rating and markValue comes from
     * MARKNUMBER; loadListView shows the rating only when markValue is above 0.
     */
    public static class DoctorRateInfo {
        public Double rateValue = 0.0;
        public Integer markValue = 0;

    }

    /**
     * Filled by readResponseParams and never cleared, so reading again appends; getDoctorList
     * wraps it read-only.
     */
    private final ArrayList<DoctorItem> doctorList;
    public String filList = "";
    public String cashList = "";
    public String depList = "";
    public String doctList = "";
    public Integer viewType = 0;
    public Integer onlineMode = 0;
    /**
     * Never sent to the server; it only decides in readResponseParams whether rows are merged.
     */
    public Boolean onlineMergeMode = false;
    /**
     * bDate and fDate go out through the inherited RequestDateFormat, the same format
     * getDoctorItem uses to parse NEARESTDATE.
     */
    public Date bDate = null;
    public Date fDate = null;
    public String bHour = null;
    public String bMin = null;
    public String fHour = null;
    public String fMin = null;
    public Integer firstRow = 0;
    public Integer lastRow = 0;

    public Integer viewInWeb = 0;

    public String pCode = null;

    public String extpCode = null;
    /**
     * Sent under the INSCHID tag, not SCHID.
     */
    public String schId = null;

    public List<DoctorItem> getDoctorList() {
        // Callers cannot add or remove entries, but the items themselves stay mutable, and the
        // view shows rows that later reads append.
        return Collections.unmodifiableList(doctorList);
    }

    public DoctorListRequest(SchedController Controller, ImageController imageController) {
        super(Controller, imageController);
        this.doctorList = new ArrayList<>();
    }

    @Override
    public void writeRequestParams(XMLItem XMLData) {
        // Each request field is written under its own tag; onlineMergeMode and doctorList are the
        // only fields left out.
        XMLData.addItems(new XMLItem("FILLIST", filList,true),
                new XMLItem("CASHLIST", cashList,true),
                new XMLItem("DEPLIST", depList),
                new XMLItem("VIEWTYPE", viewType),
                new XMLItem("INSCHID", schId,true),
                new XMLItem("DOCTLIST", doctList,true),
                new XMLItem("BDATE", bDate,RequestDateFormat,true),
                new XMLItem("FDATE", fDate,RequestDateFormat,true),
                new XMLItem("BHOUR", bHour,true),
                new XMLItem("BMIN", bMin,true),
                new XMLItem("FHOUR", fHour,true),
                new XMLItem("FMIN", fMin,true),
                new XMLItem("PCODE", pCode,true),
                new XMLItem("VIEWINWEB", viewInWeb),
                new XMLItem("EXTPCODE", extpCode,true),
                new XMLItem("ONLINEMODE", onlineMode,true),
                new XMLItem("FIRSTROW", firstRow,true),
                new XMLItem("LASTROW", lastRow,true)
        );
    }

    /**
     * Two items count as the same doctor when both dName and mediaId match exactly. The first
     * match absorbs the new item's dCode, comma-separated, and the rest of the new item is
     * dropped. For example, rows with codes 12 and 34, the same name and the same media id end up
     * as one item with dCode "12,34". The scan is linear, so merging n rows costs up to n squared
     * comparisons.
     */
    private void mergeDoctorItem(DoctorItem inItem) {
        boolean found = false;
        for (DoctorItem listItem : doctorList) {
            if (listItem.dName.equals(inItem.dName) && listItem.mediaId.equals(inItem.mediaId)){
                found = true;
                listItem.dCode = listItem.dCode + "," + inItem.dCode;
                break;
            }
        }
        if(!found)
            doctorList.add(inItem);
    }

    @Override
    public void readResponseParams(XMLItem ResponseXMLData) throws ParseException {
        ArrayList<XMLItem> itemList = ResponseXMLData.findItemList("GETDOCTORLIST");
        for (XMLItem currentItem : itemList) {
            // The static reader gets this request so that readCheckData at its end runs on the
            // request being read.
            DoctorItem currentDoctorItem = getDoctorItem(this, currentItem);

            // Добавление только уникальных врачей/специальностей и только в режиме Онлайн мержа.
            if (onlineMergeMode && onlineMode != null && onlineMode > 0){
                // In every other case, duplicates included, each row is appended in reply order.
                mergeDoctorItem(currentDoctorItem);
            }
            else {
                doctorList.add(currentDoctorItem);
            }
        }
    }

    /**
     * Чтение данных врача из элемента ответа сервера.
     * @param protocolRequest Протокольный запрос, для которого выполняется функция.
     * @param item Данные, полученные от сервера во время выполнения запроса.
     * @return Заполненный DoctorItem
     * @throws ParseException Исключение при парсинге.
     */
    static DoctorItem getDoctorItem(CustomProtocolRequest protocolRequest, XMLItem item) throws ParseException {
        new DoctorListRequest(protocolRequest.getController(), protocolRequest.getImageController());
        // Starts from the constructor defaults; each tag found overwrites one field, and a missing
        // tag keeps the default.
        DoctorItem newItem = new DoctorItem();

        XMLItem someXMLItem = item.findItem("DCODE");
        if (someXMLItem != null) {
            newItem.dCode = someXMLItem.value;
        }
        someXMLItem = item.findItem("DNAME");
        if (someXMLItem != null) {
            newItem.dName = someXMLItem.value;
        }
        someXMLItem = item.findItem("DEPNUM");
        if (someXMLItem != null) {
            newItem.depNum = someXMLItem.value;
        }
        someXMLItem = item.findItem("DEPNAME");
        if (someXMLItem != null) {
            newItem.depName = someXMLItem.value;
        }
        someXMLItem = item.findItem("SECTORNAMELIST");
        if (someXMLItem != null) {
            newItem.sectorNameList = someXMLItem.value;
        }
        someXMLItem = item.findItem("FILIAL");
        if (someXMLItem != null) {
            newItem.filial = someXMLItem.value;
        }
        someXMLItem = item.findItem("CASHID");
        if (someXMLItem != null) {
            newItem.cashId = someXMLItem.value;
        }
        someXMLItem = item.findItem("FNAME");
        if (someXMLItem != null) {
            newItem.fName = someXMLItem.value;
        }
        someXMLItem = item.findItem("PROFID");
        if (someXMLItem != null) {
            newItem.profId = someXMLItem.value;
        }
        someXMLItem = item.findItem("JID");
        if (someXMLItem != null) {
            newItem.jId = someXMLItem.value;
        }

        someXMLItem = item.findItem("CHAIRMAN");
        if (someXMLItem != null) {
            newItem.chairman = someXMLItem.value;
        }
        someXMLItem = item.findItem("COMMENT");
        if (someXMLItem != null) {
            newItem.dComment = someXMLItem.value;
        }
        someXMLItem = item.findItem("ONLINEMODE");
        if (someXMLItem != null) {
            // Integer.parseInt throws NumberFormatException, not ParseException, on non-numeric
            // text. The exception leaves readResponseParams with the rows read so far already in
            // doctorList.
            newItem.onlineMode = Integer.parseInt(someXMLItem.value);
        }
        someXMLItem = item.findItem("ONLINEUSERID");
        if (someXMLItem != null) {
            newItem.onlineUserId = someXMLItem.value;
        }
        someXMLItem = item.findItem("NEARESTDATE");
        if (someXMLItem != null) {
            // A NEARESTDATE value that RequestDateFormat cannot parse throws the declared
            // ParseException.
            newItem.nearestDate = RequestDateFormat.parse(someXMLItem.value);
        }
        someXMLItem = item.findItem("MEDIAID");
        if (someXMLItem != null) {
            newItem.mediaId = someXMLItem.value;
        }
        someXMLItem = item.findItem("SCHCHOOSETYPE");
        if (someXMLItem != null) {
            newItem.schChooseType = Integer.parseInt(someXMLItem.value);
        }
        someXMLItem = item.findItem("ISFAVORITE");
        if (someXMLItem != null) {
            // Only the exact text "1" marks a favourite; "01" or "true" give false.
            newItem.isFavorite = Objects.equals(someXMLItem.value, "1");
        }

        newItem.staturmconftype = item.getIntValue("STATURMCONFTYPE");
        newItem.amburmconftype = item.getIntValue("AMBURMCONFTYPE");

        // Set after all tags are read, so every row without a department ends up under one shared
        // "unknown department" header in loadListView, and getDescription always has a first part.
        if (newItem.depName.isEmpty()) {
            newItem.depName = "Неизвестное отделение";
        }

        someXMLItem = item.findItem("PRICE_INFO");
        if (someXMLItem != null) {
            // The price object is created as soon as the block exists, so an empty block still
            // yields prices of 0.0, and getPrice then returns "0".
            newItem.priceInfo = new DoctorListPriceInfo();

            XMLItem itemInfo = someXMLItem.findItem("SCHID");
            if (itemInfo != null) {
                newItem.priceInfo.schId = itemInfo.value;
            }
            itemInfo = someXMLItem.findItem("KODOPER");
            if (itemInfo != null) {
                newItem.priceInfo.kodOper = itemInfo.value;
            }
            itemInfo = someXMLItem.findItem("SCHNAME");
            if (itemInfo != null) {
                newItem.priceInfo.schName = itemInfo.value;
            }
            itemInfo = someXMLItem.findItem("SPRICE");
            if (itemInfo != null) {
                // Double.parseDouble throws NumberFormatException on bad text, which leaves
                // readResponseParams the same way as the ONLINEMODE parse above.
                newItem.priceInfo.sPrice = Double.parseDouble(itemInfo.value);
            }
            itemInfo = someXMLItem.findItem("DISCPERCENT");
            if (itemInfo != null) {
                newItem.priceInfo.discPercent = Double.parseDouble(itemInfo.value);
            }
            itemInfo = someXMLItem.findItem("DISCPRICE");
            if (itemInfo != null) {
                newItem.priceInfo.discPrice = Double.parseDouble(itemInfo.value);
            }
        }

        someXMLItem = item.findItem("RATE_INFO");
        if (someXMLItem != null) {
            newItem.rateInfo = new DoctorRateInfo();

            XMLItem itemInfo = someXMLItem.findItem("RATEVALUE");
            if (itemInfo != null) {
                newItem.rateInfo.rateValue = Double.parseDouble(itemInfo.value);
            }
            // The reply tag is MARKNUMBER, while the field is markValue.
            itemInfo = someXMLItem.findItem("MARKNUMBER");
            if (itemInfo != null) {
                newItem.rateInfo.markValue = Integer.parseInt(itemInfo.value);
            }

        }

        // Runs last, after all doctor fields are filled, on whichever request was passed in.
        protocolRequest.readCheckData(item, newItem);

        return newItem;
    }

    @Override
    public void loadListView(ExtendedList List) {
        // A header is added whenever depName differs from the previous row's. Only neighbouring
        // rows are compared, so the order Therapy, Surgery, Therapy gives three headers; grouping
        // relies on the reply order.
        String lastDepName = "";

        for (DoctorItem currentItem : doctorList) {
            if (!currentItem.depName.equals(lastDepName)) {
                List.add(new ExtendedListHeader(currentItem.depName));
                lastDepName = currentItem.depName;
            }
            // Each row uses the doctor's name as its title, the comment as its text, and a
            // placeholder drawable until the image from the inherited URL builder loads.
            ExtendedListImageItem currentImageItem = new ExtendedListImageItem(currentItem.dName, currentItem.getComment(), currentItem, R.drawable.doctor_placeholder, getMediaImageUrl(currentItem.mediaId));
            // String.valueOf shows the double as is, so 4.5 gives "4.5" and 5.0 gives "5.0".
            if (currentItem.rateInfo != null && currentItem.rateInfo.markValue > 0){
                currentImageItem.rateValue = String.valueOf(currentItem.rateInfo.rateValue);
            }
            // Shows the undiscounted sPrice, not getPrice. The pattern "#.####" drops trailing
            // zeros and keeps at most four decimals, so 1500.0 gives "1500" and 1234.56789 gives
            // "1234.5679". The decimal separator comes from the default locale.
            if (currentItem.priceInfo != null && currentItem.priceInfo.sPrice != 0) {
                DecimalFormat formatter = new DecimalFormat("#.####");
                currentImageItem.priceValue = formatter.format(currentItem.priceInfo.sPrice);
            }
            List.add(currentImageItem);
        }
    }


    @Override
    public String getMessageCode() {
        return "GET_DOCTOR_LIST";
    }

    @Override
    public String toString() {
        // Includes the whole doctorList, so the string grows with every row read.
        return "DoctorListRequest{" +
                "filList='" + filList + '\'' +
                ", cashList='" + cashList + '\'' +
                ", depList='" + depList + '\'' +
                ", doctList='" + doctList + '\'' +
                ", viewType=" + viewType +
                ", onlineMode=" + onlineMode +
                ", onlineMergeMode=" + onlineMergeMode +
                ", bDate=" + bDate +
                ", fDate=" + fDate +
                ", bHour='" + bHour + '\'' +
                ", bMin='" + bMin + '\'' +
                ", fHour='" + fHour + '\'' +
                ", fMin='" + fMin + '\'' +
                ", firstRow=" + firstRow +
                ", lastRow=" + lastRow +
                ", viewInWeb=" + viewInWeb +
                ", pCode='" + pCode + '\'' +
                ", extpCode='" + extpCode + '\'' +
                ", schId='" + schId + '\'' +
                ", doctorList=" + doctorList +
                '}';
    }
}
