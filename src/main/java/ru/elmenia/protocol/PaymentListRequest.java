/*
 * Pages through a patient's payments with the CLIENT_PAYMENT_LIST message and turns them into list
 * rows. writeRequestParams sends the patient code, an optional order and date range, and a row
 * window. readResponseParams appends one PaymentListItem for each PAYMENT element and decides from
 * the count whether this was the last page. loadListView then renders the whole list with group
 * headers and a show-more row. The list, isLastPage and prevSize carry state from one page to the
 * next, so the calls must run in that order for each page.
 */
package ru.elmenia.protocol;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.extended.ExtendedListShowMore;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.data.RecordsData;
import ru.elmenia.xml.XMLItem;

public class PaymentListRequest
        extends CustomProtocolRequest
{
    /**
     * Compared with the number of PAYMENT elements in a response to tell a full page from the last
     * one.
     */
    static int PAGE_SIZE = 20;

    public String pCode = "";

    public String extpCode;

    /**
     * Sent as FIRSTROW after the shift in writeRequestParams; lastRow goes out unchanged.
     */
    public Integer firstRow = null;

    public Integer lastRow = null;

    public Integer inPayState = null;

    public String orderId;
    /**
     * List size at the previous loadListView call, used to hide show-more when a page added
     * nothing.
     */
    private Integer prevSize;
    private boolean isLastPage;
    public Date startDate = null;

    public Date endDate = null;

    /**
     * Each readResponseParams call appends to this list, so successive pages build up one list.
     */
    private List<PaymentListItem> paymentList = new ArrayList<>();

    private RecordsData recordsData;

    public PaymentListRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
        this.extpCode = null;
        this.orderId = null;
        this.prevSize = 0;
        this.isLastPage = false;
        this.recordsData = null;
    }

    /**
     * The read-only view is backed by the live list, so items added by later pages show through
     * it.
     */
    public List<PaymentListItem> getPaymentList() {
        return Collections.unmodifiableList(this.paymentList);
    }

    public void writeRequestParams(XMLItem root) {
        // Values above 1 are sent one higher, e.g. firstRow 20 goes out as 21, while null and 1
        // are sent unchanged.
        Integer first = (this.firstRow != null && this.firstRow > 1) ? Integer.valueOf(this.firstRow + 1) : this.firstRow;

        root.addItems(new XMLItem[]{new XMLItem("PCODE", this.pCode), new XMLItem("ORDERID", this.orderId, Boolean.valueOf(true)),

                new XMLItem("BDATE", this.startDate, RequestDateFormat, Boolean.valueOf(true)),

                new XMLItem("FDATE", this.endDate, RequestDateFormat, Boolean.valueOf(true)),

                new XMLItem("FIRSTROW", first, Boolean.valueOf(true)),

                new XMLItem("LASTROW", this.lastRow, Boolean.valueOf(true))});

        // EXTPCODE and INPAYSTATE are added only when set, so the request omits them otherwise.
        if (this.extpCode != null)
            root.addItems(new XMLItem[]{new XMLItem("EXTPCODE", this.extpCode, Boolean.valueOf(true))});
        if (this.inPayState != null)
            root.addItems(new XMLItem[]{new XMLItem("INPAYSTATE", this.inPayState)});
    }

    public void readResponseParams(XMLItem responseItems) throws ParseException {
        // Replaced on every response, so it reflects only the latest page.
        this.recordsData = RecordsData.create(responseItems);
        List<XMLItem> paymentItem = responseItems.findItemList("PAYMENT");

        int cnt = 0;
        for (XMLItem item : paymentItem) {
            PaymentListItem payment = new PaymentListItem();

            XMLItem val = item.findItem("ORDERID");
            if (val != null) {
                payment.orderId = val.value;
            } else {
                // Gives an item without ORDERID a random, distinct order id, so orderId is never
                // null for the comparisons in alreadyAdded.
                payment.orderId = UUID.randomUUID().toString();
            }
            val = item.findItem("ORDERDATE");
            if (val != null)
                payment.orderDate = this.RequestDateFormat.parse(val.value);
            val = item.findItem("ORDERCOMMENT");
            if (val != null)
                payment.orderComment = val.value;
            val = item.findItem("PAYAMOUNT");
            if (val != null)
                payment.payAmount = Double.parseDouble(val.value);
            val = item.findItem("PAYSTATE");
            if (val != null)
                payment.payState = Integer.parseInt(val.value);
            val = item.findItem("PAYTYPE");
            if (val != null)
                payment.payType = Integer.parseInt(val.value);
            val = item.findItem("PAYDATE");
            if (val != null)
                payment.payDate = this.RequestDateFormat.parse(val.value);
            val = item.findItem("PAYNAME");
            if (val != null)
                payment.payName = val.value;
            val = item.findItem("PAYPROFILEID");
            if (val != null)
                payment.payProfileId = val.value;
            val = item.findItem("DCODE");
            // DCODE, DEPNUM and FILIAL are kept as text here, unlike the numeric fields of
            // PaymentInfo.
            if (val != null)
                payment.dCode = val.value;
            val = item.findItem("DOCTNAME");
            if (val != null)
                payment.doctName = val.value;
            val = item.findItem("DEPNUM");
            if (val != null)
                payment.depNum = val.value;
            val = item.findItem("DEPNAME");
            if (val != null)
                payment.depName = val.value;
            val = item.findItem("FILIAL");
            if (val != null)
                payment.filial = val.value;
            val = item.findItem("FILNAME");
            if (val != null)
                payment.filName = val.value;
            val = item.findItem("MEDIAID");
            if (val != null)
                payment.mediaId = val.value;
            val = item.findItem("COMPLAINTTREAT");
            if (null != val) {
                payment.isComplaintTreat = val.getIntValue() > 0;
            }
            if (Objects.equals(payment.payName, "Внесение аванса")) {
                Log.d("test", "test");
            }
            // Lets the inherited readCheckData read its part of the same PAYMENT element into the
            // item before it is stored.
            this.readCheckData(item, payment);

            this.paymentList.add(payment);
            cnt++;
        }

        // a page shorter than PAGE_SIZE means there is nothing more to load
        boolean isEmpty = (cnt != PAGE_SIZE);
        // With PAGE_SIZE 20, a page of 20 leaves paging open, while 7 or 0 items end it; a final
        // page of exactly 20 needs one more request, which then returns fewer.
        this.isLastPage = isEmpty ? true : false;
    }

    /**
     * Linear scan that matches on both order id and payment name, so the same order with another
     * payment name counts as new.
     */
    private boolean alreadyAdded(String orderId, String payName) {
        for (PaymentListItem item : this.paymentList) {
            if ((item.orderId.equals(orderId)) &&
                    (item.payName.equals(payName))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes a header whenever an item's group differs from the previous item's. The list order
     * therefore decides the grouping: states 2, 2, 0 give a history header with two rows, then an
     * unpaid header with one row.
     */
    public void loadListView(ExtendedList extendedList) {
        String lastPayGroup = "";

        for (PaymentListItem item : this.paymentList) {

            String payGroupName = item.getPayGroupName();
            if (!payGroupName.equals(lastPayGroup)) {
                extendedList.add(new ExtendedListHeader(payGroupName));
                lastPayGroup = payGroupName;
            }
            extendedList.add(new ExtendedListImageItem(item.getRecName(), item.getRecComment(), item,
                    getImageController().getLetterImage(item.depName, item.getRecPlaceholder()),
                    getMediaImageUrl(item.mediaId)));
        }
        // Show-more appears only when paging is still open and the list grew since the last
        // render; prevSize is updated afterwards, so a repeat call with no new data leaves it out.
        if (!this.isLastPage)
            if (this.prevSize.intValue() != this.paymentList.size())
                extendedList.add(new ExtendedListShowMore());
        this.prevSize = Integer.valueOf(this.paymentList.size());
    }

    public String getMessageCode() {
        return "CLIENT_PAYMENT_LIST";
    }

    public RecordsData getRecordsData() {
        return recordsData;
    }

    /**
     * Text fields default to empty strings so that the isEmpty checks in getRecComment work on
     * items that lacked those tags.
     */
    public static class PaymentListItem extends CustomCheckDataItem {
        /**
         * Random per instance and never read from the response, so it tells apart items that share
         * an orderId.
         */
        public String id = UUID.randomUUID().toString();

        public String orderId = "";

        public Date orderDate = null;

        public String orderComment = "";

        public Double payAmount = Double.valueOf(0.0D);

        public Integer payType = Integer.valueOf(0);

        public Integer payState = Integer.valueOf(0);

        public Date payDate = null;

        public String payName = "";

        public String payProfileId = "";

        public String dCode = "";

        public String doctName = "";

        public String depNum = "";

        public String depName = "";

        public String filial = "";

        public String filName = "";

        public String mediaId = "";

        /**
         * Day.month.year pattern used by both date-text getters, which return an empty string for
         * a null date.
         */
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        public boolean isComplaintTreat;

        public String getPayDateText() {
            return (this.payDate != null) ? this.ViewDateFormat.format(this.payDate) : "";
        }

        public String getOrderDateText() {
            return (this.orderDate != null) ? this.ViewDateFormat.format(this.orderDate) : "";
        }

        public String formatPayAmount() {
            if (this.payAmount == null) {
                return "Сумма не указана";
            }

            // Groups thousands and keeps at most two fraction digits, e.g. 1234.5 becomes
            // "1,234.5" and 1500.0 becomes "1,500" where the default locale uses comma grouping
            // and a dot separator.
            DecimalFormat formatter = new DecimalFormat("###,###,###.##");

            String result = formatter.format(this.payAmount);
            // pad a single fractional digit to two
            int sep = result.indexOf(formatter.getDecimalFormatSymbols().getDecimalSeparator());
            // Exactly one character after the separator means one fraction digit, so "1,234.5"
            // becomes "1,234.50"; amounts with no fraction part get no separator added.
            if (sep >= 0 && result.length() - sep == 2) {
                result = result + "0";
            }

            return result;
        }

        public String getRecName() {
            // A payType of 1 puts a fixed label in front of the amount and date; every other type
            // shows only the amount and date.
            if (this.payType.intValue() == 1) {
                return "Возврат " + formatPayAmount() + " " + getPayDateText();
            }
            return formatPayAmount() + " " + getPayDateText();
        }

        public String getRecComment() {
            // Takes the doctor name plus the comment first, then the comment alone, and finally
            // falls back to the payment name.
            if (!this.doctName.isEmpty())
                return this.doctName + ", " + this.orderComment;
            if (!this.orderComment.isEmpty())
                return this.orderComment;
            return this.payName;
        }

        public int getRecPlaceholder() {
            // payState 2 picks the success placeholder, and getPayGroupName puts the same state in
            // the history group; every other state gets the reserve placeholder and the unpaid
            // group.
            if (this.payState.intValue() == 2)
                return R.drawable.success_placeholder;
            return R.drawable.reserve_placeholder;
        }

        public String getPayGroupName() {
            if (this.payState.intValue() == 2)
                return "История платежей";
            return "Не оплачено";
        }
    }
}
