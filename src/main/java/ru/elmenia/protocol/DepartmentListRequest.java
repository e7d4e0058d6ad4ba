/*
 * Builds the GET_DEPARTMENT_LIST request from the public filter fields, parses the reply into
 * department rows, and renders those rows as a list grouped under headers. writeRequestParams
 * serialises the fields as tagged items. readResponseParams appends one DepartmentItem per
 * GETDEPARTMENTLIST element to a private list. loadListView then walks that list in order and
 * inserts a header whenever the group name changes. The list is only ever appended to, so reading
 * a second reply on the same instance adds to the first.
 */
package ru.elmenia.protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class DepartmentListRequest extends CustomProtocolRequest {
    public Integer viewType = 0;
    public String filList = "";
    public String cashList = "";
    public Integer onlineMode = 0;
    public String pCode = null;
    public int viewInWeb = 1;
    public String extpCode = null;

    private final ArrayList<DepartmentItem> departmentList = new ArrayList<>();

    public DepartmentListRequest(
            SchedController schedController,
            ImageController imageController
    ) {
        super(schedController, imageController);
    }

    /**
     * One department row. Every string field starts empty, so a reply element that lacks a tag
     * leaves that field empty rather than null, and getComment and the group fallback rely on
     * that.
     */
    public class DepartmentItem extends CustomCheckDataItem {
        public String depNum = "";
        public String depName = "";
        public String depGrpName = "";
        public String doctCount = "";
        public String priceCount = "";
        public String depComment = "";
        public String mediaId = "";
        public Integer onlineMode = 0;
        public boolean isFavorite = false;
        public String idpr = "";

        /**
         * Joins the department comment and the doctor-count line, adding a newline only when both
         * are present. Comment "A" with count "3" gives "A", a newline, then the count sentence.
         * An empty count returns the comment unchanged.
         */
        String getComment() {
            String depComment = this.depComment;

            if (!this.doctCount.isEmpty()) {
                if (!depComment.isEmpty()) {
                    depComment += "\n";
                }

                depComment += "Доступно для записи врачей: " + this.doctCount;
            }

            return depComment;
        }

        /**
         * Returns an empty string when either the media id or the active profile's site address is
         * empty. Otherwise it combines both into an https URL for the small image.
         */
        public String getMediaImageUrl(String mediaId) {
            String imageUrl = "";
            if (!mediaId.isEmpty()) {
                String siteAddress = getController().getActiveProfile().getSiteAddress();
                if (!siteAddress.isEmpty()) {
                    imageUrl = "https://" + siteAddress + "/api/resource/image/" + mediaId + "/small";
                }
            }

            return imageUrl;
        }
    }

    /**
     * Read-only view of the parsed rows: later additions show through, but changes from callers
     * are rejected.
     */
    public List<DepartmentItem> getDepartmentList() {
        return Collections.unmodifiableList(departmentList);
    }


    @Override
    public String getMessageCode() {
        return "GET_DEPARTMENT_LIST";
    }

    @Override
    public void writeRequestParams(XMLItem xmlItem) {
        xmlItem.addItems(
                new XMLItem("FILLIST", this.filList, true),
                new XMLItem("CASHLIST", this.cashList, true),
                new XMLItem("VIEWTYPE", this.viewType),
                new XMLItem("PCODE", this.pCode, true),
                new XMLItem("VIEWINWEB", this.viewInWeb),
                new XMLItem("EXTPCODE", this.extpCode, true),
                new XMLItem("ONLINEMODE", this.onlineMode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem responseData) {
        List<XMLItem> departmentItems = responseData.findItemList("GETDEPARTMENTLIST");

        for (XMLItem departmentItem : departmentItems) {
            DepartmentItem dItem = new DepartmentItem();

            XMLItem depNumXml = departmentItem.findItem("DEPNUM");
            if (depNumXml != null) {
                dItem.depNum = depNumXml.value;
            }

            XMLItem depNameXml = departmentItem.findItem("DEPNAME");
            if (depNameXml != null) {
                dItem.depName = depNameXml.value;
            }

            XMLItem depGrpNameXml = departmentItem.findItem("DEPGRPNAME");
            if (depGrpNameXml != null) {
                dItem.depGrpName = depGrpNameXml.value;
            }

            XMLItem doctCountXml = departmentItem.findItem("DOCTCOUNT");
            if (doctCountXml != null) {
                dItem.doctCount = doctCountXml.value;
            }

            XMLItem depCommentXml = departmentItem.findItem("DEPCOMMENT");
            if (depCommentXml != null) {
                dItem.depComment = depCommentXml.value;
            }

            XMLItem idprXml = departmentItem.findItem("IDPR");
            if (idprXml != null) {
                dItem.idpr = idprXml.value;
            }

            XMLItem mediaIdXml = departmentItem.findItem("MEDIAID");
            if (mediaIdXml != null) {
                dItem.mediaId = mediaIdXml.value;
            }

            XMLItem schCountXml = departmentItem.findItem("SCHCOUNT");
            if (schCountXml != null) {
                dItem.priceCount = schCountXml.value;
            }

            XMLItem onlineModeXml = departmentItem.findItem("ONLINEMODE");
            if (onlineModeXml != null) {
                // Integer.parseInt throws NumberFormatException on non-numeric text, which stops
                // the read part-way with earlier rows already added.
                dItem.onlineMode = Integer.parseInt(onlineModeXml.value);
            }

            XMLItem isFavoriteXml = departmentItem.findItem("ISFAVORITE");
            if (isFavoriteXml != null) {
                // Only the exact string "1" marks a favourite; any other value, including null,
                // gives false.
                dItem.isFavorite = Objects.equals(isFavoriteXml.value, "1");
            }

            // The default group name keeps depGrpName non-empty, so loadListView, which starts
            // from an empty previous group, still emits a header for these rows.
            if (dItem.depGrpName.isEmpty()) {
                dItem.depGrpName = "Список отделений";
            }

            readCheckData(departmentItem, dItem);
            departmentList.add(dItem);
        }

    }

    @Override
    public void loadListView(ExtendedList extendedList) {
        String prevGrp = "";

        for (DepartmentItem item: this.departmentList) {
            // A header is added only when the group differs from the previous row, so rows need to
            // arrive grouped: groups A, A, B, A yield headers A, B, A.
            if (!item.depGrpName.equals(prevGrp)) {
                extendedList.add(new ExtendedListHeader(item.depGrpName));
                prevGrp = item.depGrpName;
            }

            // Each row shows the department name and getComment text, carries the item itself, and
            // uses a placeholder drawable plus an image URL built from the media id.
            extendedList.add(new ExtendedListImageItem(
                    item.depName,
                    item.getComment(),
                    item,
                    R.drawable.department_placeholder,
                    getMediaImageUrl(item.mediaId)
            ));
        }
    }
}
