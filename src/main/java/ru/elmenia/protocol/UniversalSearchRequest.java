/*
 * Sends one free-text search with a record type, favorites option, patient code and row window,
 * then reads up to four optional sections of the reply into separate lists of filials,
 * departments, services and doctors. A section whose tag is absent is skipped; within a section
 * each row is filled field by field over defaults and kept only if its key is new. Filials are
 * keyed by filial plus cashId, departments by depNum, services by schId and doctors by dCode
 * joined with depNum. The lists persist across reads on the same instance, and the getters hand
 * out the live lists, so their contents also steer later duplicate checks.
 */
package ru.elmenia.protocol;

import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class UniversalSearchRequest extends CustomProtocolRequest {
    /**
     * Request fields sent by writeRequestParams; firstRow 1 and lastRow 50 give the default row
     * window, and favorites starts at -1.
     */
    public String search = "";
    public Integer type = 0;
    public Integer favorites = -1;
    public String pCode = null;
    public Integer firstRow = 1;
    public Integer lastRow = 50;

    private final ArrayList<FilialListRequest.FilialItem> filialItems = new ArrayList<>();
    private final ArrayList<DepartmentListRequest.DepartmentItem> departmentItems = new ArrayList<>();
    private final ArrayList<ServiceResponse> serviceItems = new ArrayList<>();
    private final ArrayList<DoctorListRequest.DoctorItem> doctorItems = new ArrayList<>();

    public UniversalSearchRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public String getMessageCode() {
        return "UNIVERSAL_SEARCH";
    }

    @Override
    public void writeRequestParams(XMLItem element) {
        // Only GETFAVORITES and PCODE are added with the trailing true flag; the search text, type
        // and row bounds are added without it.
        element.addItems(
                new XMLItem("SEARCHSTRING", search),
                new XMLItem("SEARCHRECTYPE", type),
                new XMLItem("GETFAVORITES", favorites, true),
                new XMLItem("PCODE", pCode, true),
                new XMLItem("FIRSTROW", firstRow),
                new XMLItem("LASTROW", lastRow)
        );
    }

    /**
     * Sections are read in fixed order, filials, departments, services, doctors, each independent
     * of the others. No list is cleared first, so calling this again on the same instance merges
     * the new reply into earlier results.
     */
    @Override
    public void readResponseParams(XMLItem element) throws ParseException {
        XMLItem filialSearchItem = element.findItem("FILIAL_SEARCH");
        if (filialSearchItem != null) {
            List<XMLItem> items = filialSearchItem.findItemList("FILIAL_SEARCH_INFO");
            for (XMLItem filialItem : items) {
                FilialListRequest.FilialItem filialInfo = new FilialListRequest.FilialItem();
                XMLItem filialItem_filial_ = filialItem.findItem("FILIAL");
                if (filialItem_filial_ != null) {
                    filialInfo.filial = filialItem_filial_.value;
                }
                XMLItem filialItem_cashId_ = filialItem.findItem("CASHID");
                if (filialItem_cashId_ != null) {
                    filialInfo.cashId = filialItem_cashId_.value;
                }
                XMLItem filialItem_fName_ = filialItem.findItem("FNAME");
                if (filialItem_fName_ != null) {
                    filialInfo.fName = filialItem_fName_.value;
                }
                XMLItem filialItem_fAddr_ = filialItem.findItem("FADDR");
                if (filialItem_fAddr_ != null) {
                    filialInfo.fAddr = filialItem_fAddr_.value;
                }
                XMLItem filialItem_fPhone_ = filialItem.findItem("FPHONE");
                if (filialItem_fPhone_ != null) {
                    filialInfo.fPhone = filialItem_fPhone_.value;
                }
                XMLItem filialItem_mediaId_ = filialItem.findItem("MEDIAID");
                if (filialItem_mediaId_ != null) {
                    filialInfo.mediaId = filialItem_mediaId_.value;
                }
                XMLItem groupNameItem = filialItem.findItem("GROUPNAME");
                if (groupNameItem != null) {
                    filialInfo.groupName = groupNameItem.value;
                }
                XMLItem fMailItem = filialItem.findItem("FMAIL");
                if (fMailItem != null) {
                    filialInfo.fMail = fMailItem.value;
                }
                XMLItem filialItem_WorkingHours_ = filialItem.findItem("WORKHOURS");
                if (filialItem_WorkingHours_ != null) {
                    filialInfo.workHours = filialItem_WorkingHours_.value;
                }
                XMLItem isFavoriteItem = filialItem.findItem("ISFAVORITE");
                if (isFavoriteItem != null) {
                    // Only the exact value "1" marks a favorite; "0", "true" or an empty value all
                    // give false, and a missing tag keeps the item's default.
                    filialInfo.isFavorite = Objects.equals(isFavoriteItem.value, "1");
                }
                // An empty group name after parsing, whether the tag was missing or blank, is
                // replaced by a fixed caption so every filial falls into some group.
                if (filialInfo.groupName.isEmpty()) {
                    filialInfo.groupName = "Список учреждений";
                }
                // Runs on every parsed row, including rows the duplicate check below then drops.
                readCheckData(filialItem, filialInfo);
                // A filial counts as a duplicate only when both filial and cashId match a kept
                // entry; the same filial with a different cashId is kept as a separate item.
                if (!alreadyAddedFil(filialInfo.filial, filialInfo.cashId)) {
                    filialItems.add(filialInfo);
                }
            }
        }
        XMLItem depSearchItem = element.findItem("DEPARTMENT_SEARCH");
        if (depSearchItem != null) {
            Log.e("dsadsadasxxx1",depSearchItem.value);
            List<XMLItem> items = depSearchItem.findItemList("DEPARTMENT_SEARCH_INFO");
            for (XMLItem depItem : items) {
                // DepartmentItem is an inner class of DepartmentListRequest, so a new request
                // sharing this one's controllers is built for each row only to serve as its
                // enclosing instance.
                DepartmentListRequest.DepartmentItem depInfo = new DepartmentListRequest(getController(), getImageController()).new DepartmentItem();
                XMLItem depNumItem = depItem.findItem("DEPNUM");
                if (depNumItem != null) {
                    depInfo.depNum = depNumItem.value;
                }
                XMLItem depnameItem = depItem.findItem("DEPNAME");
                if (depnameItem != null) {
                    depInfo.depName = depnameItem.value;
                }
                XMLItem depgrpnameItem = depItem.findItem("DEPGRPNAME");
                if (depgrpnameItem != null) {
                    depInfo.depGrpName = depgrpnameItem.value;
                }
                XMLItem doctCountItem = depItem.findItem("DOCTCOUNT");
                if (doctCountItem != null) {
                    depInfo.doctCount = doctCountItem.value;
                }
                XMLItem depCommentItem = depItem.findItem("DEPCOMMENT");
                if (depCommentItem != null) {
                    depInfo.depComment = depCommentItem.value;
                }
                XMLItem idprItem = depItem.findItem("IDPR");
                if (idprItem != null) {
                    depInfo.idpr = idprItem.value;
                }
                XMLItem mediaIdItem = depItem.findItem("MEDIAID");
                if (mediaIdItem != null) {
                    depInfo.mediaId = mediaIdItem.value;
                }
                XMLItem priceCountItem = depItem.findItem("SCHCOUNT");
                if (priceCountItem != null) {
                    depInfo.priceCount = priceCountItem.value;
                }
                XMLItem isFavoriteItem = depItem.findItem("ISFAVORITE");
                if (isFavoriteItem != null) {
                    depInfo.isFavorite = Objects.equals(isFavoriteItem.value, "1");
                }
                // Same fallback as for filials, with a department caption instead.
                if (depInfo.depGrpName.isEmpty()) {
                    depInfo.depGrpName = "Список отделений";
                }
                readCheckData(depItem, depInfo);
                // Departments are matched by depNum alone, so the first row for a given number
                // wins and later ones are dropped.
                if (!alreadyAddedDep(depInfo.depNum)) {
                    departmentItems.add(depInfo);
                }
            }
        }
        XMLItem schSearchItem = element.findItem("SCH_SEARCH");
        if (schSearchItem != null) {
            Log.e("dsadsadasxxx",schSearchItem.value);
            List<XMLItem> items = schSearchItem.findItemList("SCH_SEARCH_INFO");
            for (XMLItem priceItem : items) {
                Log.e("dsadsadasxxx2",priceItem.findItem("SCHID").value);
                // Each value goes to a ServiceResponse setter as the raw string; ISFAVORITE is the
                // only field converted here, using the same "1" rule as filials and departments.
                ServiceResponse priceInfo = new ServiceResponse();
                XMLItem schIdItem = priceItem.findItem("SCHID");
                if (schIdItem != null) {
                    priceInfo.setSchId(schIdItem.value);
                }
                XMLItem kodOperItem = priceItem.findItem("KODOPER");
                if (kodOperItem != null) {
                    priceInfo.setKodoper(kodOperItem.value);
                }
                XMLItem schNameItem = priceItem.findItem("SCHNAME");
                if (schNameItem != null) {
                    priceInfo.setSchName(schNameItem.value);
                }
                XMLItem sPriceItem = priceItem.findItem("SPRICE");
                if (sPriceItem != null) {
                    priceInfo.setSPrice(sPriceItem.value);
                }
                XMLItem discPercentItem = priceItem.findItem("DISCPERCENT");
                if (discPercentItem != null) {
                    priceInfo.setDiscPercent(discPercentItem.value);
                }
                XMLItem discPriceItem = priceItem.findItem("DISCPRICE");
                if (discPriceItem != null) {
                    priceInfo.setDiscPrice(discPriceItem.value);
                }
                XMLItem structNameItem = priceItem.findItem("STRUCTNAME");
                if (structNameItem != null) {
                    priceInfo.setStructName(structNameItem.value);
                }
                XMLItem filialItem = priceItem.findItem("FILIAL");
                if (filialItem != null) {
                    priceInfo.setFilial(filialItem.value);
                }
                XMLItem fNameItem = priceItem.findItem("FNAME");
                if (fNameItem != null) {
                    priceInfo.setFName(fNameItem.value);
                }
                XMLItem specCodeItem = priceItem.findItem("SPECCODE");
                if (specCodeItem != null) {
                    priceInfo.setSpecCode(specCodeItem.value);
                }
                XMLItem specNameItem = priceItem.findItem("SPECNAME");
                if (specNameItem != null) {
                    priceInfo.setSpecName(specNameItem.value);
                }
                XMLItem mediaIdItem = priceItem.findItem("MEDIAID");
                if (mediaIdItem != null) {
                    priceInfo.setMediaId(mediaIdItem.value);
                }
                XMLItem commentItem = priceItem.findItem("COMMENT");
                if (commentItem != null) {
                    priceInfo.setComment(commentItem.value);
                }
                XMLItem isCaptionItem = priceItem.findItem("ISCAPTION");
                if (isCaptionItem != null) {
                    priceInfo.setCaption(isCaptionItem.value);
                }
                XMLItem parentSchIdItem = priceItem.findItem("PARENTSCHID");
                if (parentSchIdItem != null) {
                    priceInfo.setParentschId(parentSchIdItem.value);
                }
                XMLItem schSchedTypeItem = priceItem.findItem("SCHSCHEDTYPE");
                if (schSchedTypeItem != null) {
                    priceInfo.setSchschedType(schSchedTypeItem.value);
                }
                XMLItem allowBuyItem = priceItem.findItem("ALLOWBUY");
                if (allowBuyItem != null) {
                    priceInfo.setAllowBuy(allowBuyItem.value);
                }
                XMLItem bAgeItem = priceItem.findItem("BAGE");
                if (bAgeItem != null) {
                    priceInfo.setBage(bAgeItem.value);
                }
                XMLItem fAgeItem = priceItem.findItem("FAGE");
                if (fAgeItem != null) {
                    priceInfo.setFage(fAgeItem.value);
                }
                XMLItem ageUnitTypeItem = priceItem.findItem("AGEUNITTYPE");
                if (ageUnitTypeItem != null) {
                    priceInfo.setAgeunitType(ageUnitTypeItem.value);
                }
                XMLItem genderItem = priceItem.findItem("GENDER");
                if (genderItem != null) {
                    priceInfo.setGender(genderItem.value);
                }
                XMLItem synonymValue = priceItem.findItem("SYNONYM");
                if (synonymValue != null) {
                    priceInfo.setSynonym(synonymValue.value);
                }
                XMLItem mainSchIdValue = priceItem.findItem("MAINSCHID");
                if (mainSchIdValue != null) {
                    priceInfo.setMainschId(mainSchIdValue.value);
                }
                XMLItem isFavorite = priceItem.findItem("ISFAVORITE");
                if (isFavorite != null) {
                    priceInfo.setFavorite(Objects.equals(isFavorite.value, "1"));
                }
                // Services are matched by schId alone; the first row with a given id is kept.
                if (!alreadyAddedService(priceInfo.getSchId())) {
                    serviceItems.add(priceInfo);
                }
            }
        }
        XMLItem docSearchItem = element.findItem("DOCTOR_SEARCH");
        if (docSearchItem != null) {
            List<XMLItem> items = docSearchItem.findItemList("DOCTOR_SEARCH_INFO");
            for (XMLItem docItem : items) {
                // Doctor rows are parsed by the shared DoctorListRequest.getDoctorItem with this
                // request passed in, so doctor fields are read the same way as in the doctor list.
                DoctorListRequest.DoctorItem doctorItem = DoctorListRequest.getDoctorItem(this, docItem);
                // The key joins dCode and depNum with no separator: dCode "12" with depNum "3"
                // gives "123", so one doctor listed under two departments yields two entries.
                if (!alreadyAddedDoctor(doctorItem.dCode + doctorItem.depNum)) {
                    doctorItems.add(doctorItem);
                }
            }
        }
    }

    /**
     * Each duplicate check is a linear scan over the kept items, so a section of n new rows costs
     * on the order of n squared comparisons.
     */
    private boolean alreadyAddedFil(String filial, String cashId) {
        for (FilialListRequest.FilialItem filItem : filialItems) {
            if (filItem.filial.equals(filial) && filItem.cashId.equals(cashId)) {
                return true;
            }
        }
        return false;
    }

    private boolean alreadyAddedDep(String depNum) {
        for (DepartmentListRequest.DepartmentItem depItem : departmentItems) {
            if (depItem.depNum.equals(depNum)) {
                return true;
            }
        }
        return false;
    }

    private boolean alreadyAddedService(String schId) {
        for (ServiceResponse priceItem : serviceItems) {
            if (priceItem.getSchId().equals(schId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the same concatenated key for every kept doctor and compares it with the key passed
     * in, matching how readResponseParams builds it.
     */
    private boolean alreadyAddedDoctor(String code) {
        for (DoctorListRequest.DoctorItem docItem : doctorItems) {
            if (code.equals(docItem.dCode + docItem.depNum)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The getters return the internal lists themselves, not copies; adding or removing entries
     * changes what later reads treat as duplicates.
     */
    public ArrayList<DepartmentListRequest.DepartmentItem> getDepartmentItems() {
        return departmentItems;
    }

    public ArrayList<DoctorListRequest.DoctorItem> getDoctorItems() {
        return doctorItems;
    }

    public ArrayList<FilialListRequest.FilialItem> getFilialItems() {
        return filialItems;
    }

    public ArrayList<ServiceResponse> getServiceItems() {
        return serviceItems;
    }
}
