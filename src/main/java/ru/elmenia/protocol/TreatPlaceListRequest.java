/*
 * Builds a paged request for a patient's treatment protocols, turns each TREATPLACE row of the
 * reply into a TreatPlaceListItem with its attachments and optional payment data, and renders the
 * kept rows as a list grouped under date headers. Rows from successive pages pile up in one list,
 * skipping protocol ids already held, so loadListView redraws everything read so far. Paging state
 * is split between isLastPage, set by each read, and prevSize, set by each render; a read must
 * come before the render it should affect.
 */
package ru.elmenia.protocol;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.extended.DateToStringFormatter;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.extended.ExtendedListShowMore;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class TreatPlaceListRequest extends CustomProtocolRequest {
    /**
     * Holds rows from every page read by this instance and is never cleared within this class, so
     * a fresh search needs a fresh request object.
     */
    private final ArrayList<TreatPlaceListItem> treatPlaceList = new ArrayList<>();
    public String pCode = "";
    public Date bDate = null;
    public Date fDate = null;
    public String filial = null;
    public String depNum = null;
    public String dCode = null;
    /**
     * Sent as FIRSTROW and LASTROW; this class never changes them, so moving the window between
     * pages is up to whoever sets these fields.
     */
    public Integer firstRow = null;
    public Integer lastRow = null;
    public String extpCode = null;

    /**
     * List size at the end of the previous loadListView call; comparing it with the current size
     * tells whether the latest read added any new rows.
     */
    private Integer prevSize = 0;
    /**
     * Set by each readResponseParams call: true when the reply held any number of rows other than
     * 50.
     */
    private boolean isLastPage = false;

    public TreatPlaceListRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_TREATPLACE_LIST";
    }

    @Override
    public void writeRequestParams(XMLItem element) {
        // PCODE is the only parameter added without the trailing true flag; both dates use the
        // same RequestDateFormat that readResponseParams parses with.
        element.addItems(
                new XMLItem("PCODE", pCode),
                new XMLItem("DCODE", dCode, true),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("FILIAL", filial, true),
                new XMLItem("DEPNUM", depNum, true),
                new XMLItem("FIRSTROW", firstRow, true),
                new XMLItem("LASTROW", lastRow, true),
                new XMLItem("EXTPCODE", extpCode, true)
        );
    }

    /**
     * Each row starts from TreatPlaceListItem defaults, so a missing tag keeps an empty string or
     * null. A malformed date throws ParseException and a non-numeric PAYSTATE or PAYAMOUNT throws
     * NumberFormatException; either stops the read midway, keeping rows already added and leaving
     * isLastPage unchanged.
     */
    @Override
    public void readResponseParams(XMLItem element) throws ParseException {
        // Counts every row in the reply, duplicates included, so the last-page test reflects what
        // was sent, not what was kept.
        int thisSize = 0;
        List<XMLItem> treatPlaceItems = element.findItemList("TREATPLACE");
        for (XMLItem item : treatPlaceItems) {
            TreatPlaceListItem newItem = new TreatPlaceListItem();
            XMLItem protocolIdItem = item.findItem("PROTOCOLID");
            if (protocolIdItem != null) {
                newItem.protocolId = protocolIdItem.value;
            }
            XMLItem treatCodeItem = item.findItem("TREATCODE");
            if (treatCodeItem != null) {
                newItem.treatCode = treatCodeItem.value;
            }
            XMLItem protocolNameItem = item.findItem("PROTOCOLNAME");
            if (protocolNameItem != null) {
                newItem.protocolName = protocolNameItem.value;
            }
            XMLItem protDateItem = item.findItem("PROTDATE");
            if (protDateItem != null) {
                newItem.protDate = RequestDateFormat.parse(protDateItem.value);
            }
            XMLItem dCodeItem = item.findItem("DCODE");
            if (dCodeItem != null) {
                newItem.dCode = dCodeItem.value;
            }
            XMLItem doctNameItem = item.findItem("DOCTNAME");
            if (doctNameItem != null) {
                newItem.doctName = doctNameItem.value;
            }
            XMLItem filialItem = item.findItem("FILIAL");
            if (filialItem != null) {
                newItem.filial = filialItem.value;
            }
            XMLItem filNameItem = item.findItem("FILNAME");
            if (filNameItem != null) {
                newItem.filName = filNameItem.value;
            }
            XMLItem depNumItem = item.findItem("DEPNUM");
            if (depNumItem != null) {
                newItem.depNum = depNumItem.value;
            }
            XMLItem depNameItem = item.findItem("DEPNAME");
            if (depNameItem != null) {
                newItem.depName = depNameItem.value;
            }
            XMLItem mediaIdItem = item.findItem("MEDIAID");
            if (mediaIdItem != null) {
                newItem.mediaId = mediaIdItem.value;
            }
            XMLItem dgCodeItem = item.findItem("DGCODE");
            if (dgCodeItem != null) {
                newItem.dgCode = dgCodeItem.value;
            }
            XMLItem attachmentsItem = item.findItem("ATTACHMENTS");
            if (attachmentsItem != null) {
                List<XMLItem> attachmentItems = attachmentsItem.findItemList("ATTACHMENT");
                for (XMLItem attachmentItem : attachmentItems) {
                    TreatPlaceListRequest.Attachment attachment = new TreatPlaceListRequest.Attachment();
                    XMLItem attachmentIdItem = attachmentItem.findItem("ATTACHMENTID");
                    if (attachmentIdItem != null) {
                        attachment.attachmentId = attachmentIdItem.value;
                    }
                    XMLItem attachmentNameItem = attachmentItem.findItem("ATTACHMENTNAME");
                    if (attachmentNameItem != null) {
                        attachment.attachmentName = attachmentNameItem.value;
                    }
                    newItem.attachments.add(attachment);
                }
            }
            // paymentInfo stays null unless PAYMENT_INFO is present; once created, missing
            // sub-tags keep defaults such as payState 0 and payAmount 0.0.
            XMLItem paymentInfoItem = item.findItem("PAYMENT_INFO");
            if (paymentInfoItem != null) {
                newItem.paymentInfo = new TreatPlaceListPaymentInfo();
                XMLItem payStateItem = paymentInfoItem.findItem("PAYSTATE");
                if (payStateItem != null) {
                    newItem.paymentInfo.payState = Integer.parseInt(payStateItem.value);
                }
                XMLItem payNameItem = paymentInfoItem.findItem("PAYNAME");
                if (payNameItem != null) {
                    newItem.paymentInfo.payName = payNameItem.value;
                }
                XMLItem payAmountItem = paymentInfoItem.findItem("PAYAMOUNT");
                if (payAmountItem != null) {
                    newItem.paymentInfo.payAmount = Double.parseDouble(payAmountItem.value);
                }
                XMLItem payDateItem = paymentInfoItem.findItem("PAYDATE");
                if (payDateItem != null) {
                    newItem.paymentInfo.payDate = RequestDateFormat.parse(payDateItem.value);
                }
                XMLItem payProfileIdItem = paymentInfoItem.findItem("PAYPROFILEID");
                if (payProfileIdItem != null) {
                    newItem.paymentInfo.payProfileId = payProfileIdItem.value;
                }
                XMLItem orderIdItem = paymentInfoItem.findItem("ORDERID");
                if (orderIdItem != null) {
                    newItem.paymentInfo.orderId = orderIdItem.value;
                }
                XMLItem orderDateItem = paymentInfoItem.findItem("ORDERDATE");
                if (orderDateItem != null) {
                    newItem.paymentInfo.orderDate = RequestDateFormat.parse(orderDateItem.value);
                }
                XMLItem orderCommentItem = paymentInfoItem.findItem("ORDERCOMMENT");
                if (orderCommentItem != null) {
                    newItem.paymentInfo.orderComment = orderCommentItem.value;
                }
                XMLItem paymentInfoFilialItem = paymentInfoItem.findItem("FILIAL");
                if (paymentInfoFilialItem != null) {
                    newItem.paymentInfo.filial = paymentInfoFilialItem.value;
                }
                XMLItem paymentInfoDCodeItem = paymentInfoItem.findItem("DCODE");
                if (paymentInfoDCodeItem != null) {
                    newItem.paymentInfo.dCode = paymentInfoDCodeItem.value;
                }
                XMLItem paymentInfoDepNumItem = paymentInfoItem.findItem("DEPNUM");
                if (paymentInfoDepNumItem != null) {
                    newItem.paymentInfo.depNum = paymentInfoDepNumItem.value;
                }
            }
            // Keeps the first row seen for each protocol id; a later row with the same id, on this
            // page or a later one, is dropped even if its other fields differ.
            if (!alreadyAdded(newItem.protocolId)) {
                treatPlaceList.add(newItem);
            }
            thisSize++;
        }
        // Replies of 50, 50 and 12 rows give false, false, then true; a final page of exactly 50
        // rows looks unfinished until a later reply comes back shorter.
        isLastPage = thisSize != 50;
    }

    /**
     * Linear scan over every kept row, so reading many pages costs time quadratic in the total row
     * count.
     */
    private boolean alreadyAdded(String protocolId) {
        for (TreatPlaceListItem item : treatPlaceList) {
            if (item.protocolId.equals(protocolId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A header is added whenever the dd.MM.yyyy key differs from the previous row's, so only
     * consecutive rows are grouped: rows dated day A, day B, day A produce three headers. Undated
     * rows at the start get no header, since their empty key matches the initial prevHeader.
     */
    @Override
    public void loadListView (ExtendedList extendedList) {
        DateToStringFormatter headerFormat = new DateToStringFormatter("dd MMMM yyyy, E");
        String prevHeader = "";
        String curHeader;
        for (TreatPlaceListItem treatPlaceItem : treatPlaceList) {
            curHeader = treatPlaceItem.getDateText();
            if (!curHeader.equals(prevHeader)) {
                // The header shows the long form with month name and weekday, while the comparison
                // above uses the short numeric key for the same protDate.
                extendedList.add(new ExtendedListHeader(headerFormat.getFormattedDate(treatPlaceItem.protDate)));
                prevHeader = curHeader;
            }
            extendedList.add(new ExtendedListImageItem(
                treatPlaceItem.getRecName(),
                treatPlaceItem.getRecComment(),
                treatPlaceItem,
                R.drawable.default_doctor_avatar,
                getMediaImageUrl(treatPlaceItem.mediaId)
            ).setLayoutId(getLayoutItemId()));
        }
        // Offered only when the last read was not final and the list grew since the previous
        // render; after a 50-row page made entirely of duplicates the size equals prevSize, so no
        // entry appears and loading stops.
        if (!isLastPage && prevSize != treatPlaceList.size()) {
            extendedList.add(new ExtendedListShowMore());
        }
        prevSize = treatPlaceList.size();
    }

    public List<TreatPlaceListItem> getTreatPlaceList() {
        return treatPlaceList;
    }

    /**
     * Non-static inner class, so each item is bound to the request that made it and reaches the
     * controller through that outer instance.
     */
    public class TreatPlaceListItem {
        private TreatPlaceLoadRequest loadRequest = null;

        public String protocolId = "";
        public String treatCode = "";
        public String protocolName = "";
        public Date protDate;
        public String dCode = "";
        public String doctName = "";
        public String filial = "";
        public String filName = "";
        public String depNum = "";
        public String depName = "";
        public String mediaId = "";
        public String dgCode = "";
        public List<Attachment> attachments = new ArrayList<>();
        public TreatPlaceListPaymentInfo paymentInfo = null;

        /**
         * Used only for the grouping key in getDateText; each item has its own instance, so items
         * never share one SimpleDateFormat, which is not thread-safe.
         */
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        public String getDateText() {
            return protDate == null ? "" : ViewDateFormat.format(protDate);
        }

        public String getRecComment() {
            return protocolName + "\n" + filName;
        }

        public void setLoadRequest(TreatPlaceLoadRequest loadRequest) {
            this.loadRequest = loadRequest;
        }

        public TreatPlaceLoadRequest getLoadRequest() {
            return loadRequest;
        }

        public String getRecName() {
            return doctName;
        }

        public String getMediaImageUrl(String mediaId) {
            if (!mediaId.isEmpty()) {
                String address = TreatPlaceListRequest.this.getController().getActiveProfile().getSiteAddress();
                if (!address.isEmpty()) {
                    return "https://" + address + "/api/resource/image/" + mediaId + "/small";
                }
            }
            return "";
        }
    }

    public class Attachment {
        public String attachmentId = "";
        public String attachmentName = "";
    }

    public class TreatPlaceListPaymentInfo {
        public Integer payState = 0;
        public String payName = "";
        public Double payAmount = 0.0;
        public Date payDate = null;
        public String payProfileId = "";
        public String orderId = "";
        public Date orderDate = null;
        public String orderComment = "";
        public String filial = "";
        public String dCode = "";
        public String depNum = "";

        /**
         * Formats with grouping and at most two fractional digits, then pads a lone fractional
         * digit to two. In an English locale 1500.5 gives "1,500.5" and then "1,500.50", while
         * 1500.0 prints "1,500" since DecimalFormat drops a zero fraction, leaving nothing to pad.
         * A null amount yields a fixed message.
         */
        public String formatPayAmount() {
            if (payAmount == null) {
                return "Сумма не указана";
            }
            DecimalFormat df = new DecimalFormat("###,###,###.##");
            String formattedAmount = df.format(payAmount);
            // The padding uses the default locale's decimal separator.
            int sep = formattedAmount.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());
            // A difference of 2 means exactly one digit follows the separator.
            if (sep >= 0 && formattedAmount.length() - sep == 2) {
                formattedAmount += "0";
            }
            return formattedAmount;
        }
    }
}
