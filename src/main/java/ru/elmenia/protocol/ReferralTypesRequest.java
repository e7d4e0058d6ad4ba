/*
 * Requests the referral types (message code REFERRAL_TYPES) and converts each REF element of the
 * reply into a ReferralTypesItem. writeRequestParams sends the two filter fields.
 * readResponseParams reads four text values and a long run of integer settings from each REF
 * element, then appends the item to the list that getReferralTypesItems returns. Items are
 * available only after a response has been read.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ReferralTypesRequest extends CustomProtocolRequest{
    public String refTypeIn = "";
    public String extpCode = "";
    /**
     * Only readResponseParams appends to this list, and it is never cleared here, so a second
     * response read on the same instance adds to the earlier items.
     */
    private final ArrayList<ReferralTypesItem> referralTypesItems = new ArrayList<>();

    public ReferralTypesRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    public void writeRequestParams( XMLItem xmlItem )
    {
        // Both elements are built with a third argument of true, a form the REFERENCE request does
        // not use. Both are added on every call, even when they hold their default empty strings.
        xmlItem.addItems(
                new XMLItem( "REFTYPEIN",       refTypeIn, true  ),
                new XMLItem( "EXTPCODE",        extpCode,  true  )
        );
    }


    public void readResponseParams(XMLItem xmlItem) throws ParseException {
        // Each REF element gives one ReferralTypesItem, in list order.
        ArrayList<XMLItem> refItemList = xmlItem.findItemList("REF");
        XMLItem refItem;
        ReferralTypesItem referralTypesItem;
        for(XMLItem itemRef: refItemList){
            // The item is created before the null check, so a null entry in the list still adds an
            // item with every field at its default.
            referralTypesItem = new ReferralTypesItem();
            if(itemRef != null) {
                refItem = itemRef.findItem("REFTYPE");
                // The four text fields are copied as given. A missing element leaves the
                // empty-string default.
                if(refItem != null) referralTypesItem.refType = refItem.value;
                refItem = itemRef.findItem("RTYPENAME");
                if(refItem != null) referralTypesItem.rTypeName = refItem.value;
                refItem = itemRef.findItem("REFGOALLIST");
                if(refItem != null) referralTypesItem.refGoalList = refItem.value;
                refItem = itemRef.findItem("DEPARTLIST");
                if(refItem != null) referralTypesItem.departList = refItem.value;
                refItem = itemRef.findItem("USESCHEM");
                // The same pattern holds for every integer setting below. A missing element leaves
                // 0, while an element whose value is not a number, including an empty one, makes
                // Integer.parseInt throw NumberFormatException. That exception ends the loop, and
                // items added before it are kept.
                if(refItem != null) referralTypesItem.useSchem = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEDIAGN");
                if(refItem != null) referralTypesItem.useDiagn = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEORGANID");
                if(refItem != null) referralTypesItem.useOrganId = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USERUNTIME");
                if(refItem != null) referralTypesItem.useRunTime = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("PLANDATETYPE");
                if(refItem != null) referralTypesItem.planDateType = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("EXTMEDICAL");
                if(refItem != null) referralTypesItem.extMedical = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("MULTYDEPART");
                if(refItem != null) referralTypesItem.multyDepart = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("STATDIR");
                if(refItem != null) referralTypesItem.statDir = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USETOFILIAL");
                if(refItem != null) referralTypesItem.useToFilial = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEDIAGTEXT");
                if(refItem != null) referralTypesItem.useDiagText = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEFINSOURCE");
                if(refItem != null) referralTypesItem.useFinSource = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USETOSDEPID");
                if(refItem != null) referralTypesItem.useTosDepId = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEVMP");
                if(refItem != null) referralTypesItem.useVMP = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("ISVACCINE");
                if(refItem != null) referralTypesItem.isVaccine = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USECONTRACTOR");
                if(refItem != null) referralTypesItem.useContractor = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEDIAGDESCTYPE");
                if(refItem != null) referralTypesItem.useDiagDescType = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEBEDPROFILE");
                if(refItem != null) referralTypesItem.useBedProfile = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEFROMCASHID");
                if(refItem != null) referralTypesItem.useFromCashId = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USETOCASHID");
                if(refItem != null) referralTypesItem.useToCashId = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEBYEXTERN");
                if(refItem != null) referralTypesItem.useByExtern = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USENEEDSURGERY");
                if(refItem != null) referralTypesItem.useNeedSurgery = Integer.parseInt(refItem.value);
                // Some element names do not match their field names, for example USEORGANID_REQ to
                // useOrganIdReq, USE_GOAL to useGoal, and TOFILIAL_NOTDEFVALUE to
                // toFilialNotFefValue. Renaming a field must not change the element string.
                refItem = itemRef.findItem("USEORGANID_REQ");
                if(refItem != null) referralTypesItem.useOrganIdReq = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USE_GOAL");
                if(refItem != null) referralTypesItem.useGoal = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEMEDCONDITION");
                if(refItem != null) referralTypesItem.useMedCondition = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("USEASSUMEONKO");
                if(refItem != null) referralTypesItem.useAssumeonko = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("TOFILIAL_NOTDEFVALUE");
                if(refItem != null) referralTypesItem.toFilialNotFefValue = Integer.parseInt(refItem.value);
                refItem = itemRef.findItem("NALSEPARATE");
                if(refItem != null) referralTypesItem.nalSeparate = Integer.parseInt(refItem.value);
            }
            // Runs for every list entry, whether or not the entry was null.
            referralTypesItems.add(referralTypesItem);
        }
    }


    public String getMessageCode()
    {
        return "REFERRAL_TYPES";
    }

    public ArrayList<ReferralTypesItem> getReferralTypesItems()
    {
        // Hands out the live list, so a caller's edits change this request's results.
        return referralTypesItems;
    }

    /**
     * A non-static inner class, so each item keeps a reference to its request. The settings are
     * boxed Integer but start at 0 and are only ever assigned parsed ints, so they are never null
     * unless a caller sets them that way.
     */
    public class ReferralTypesItem extends CustomCheckDataItem{
        public String refType = "";
        public String rTypeName = "";
        public String refGoalList = "";
        public String departList = "";
        public Integer useSchem = 0;
        public Integer useDiagn = 0;
        public Integer useOrganId = 0;
        public Integer useRunTime = 0;
        public Integer planDateType = 0;
        public Integer extMedical = 0;
        public Integer multyDepart = 0;
        public Integer statDir = 0;
        public Integer useToFilial = 0;
        public Integer useDiagText = 0;
        public Integer useFinSource = 0;
        public Integer useTosDepId = 0;
        public Integer useVMP = 0;
        public Integer isVaccine = 0;
        public Integer useContractor = 0;
        public Integer useDiagDescType = 0;
        public Integer useBedProfile = 0;
        public Integer useFromCashId = 0;
        public Integer useToCashId = 0;
        public Integer useByExtern = 0;
        public Integer useNeedSurgery = 0;
        public Integer useOrganIdReq = 0;
        public Integer useGoal = 0;
        public Integer useMedCondition = 0;
        public Integer useAssumeonko = 0;
        public Integer toFilialNotFefValue = 0;
        public Integer nalSeparate = 0;
    }
}
