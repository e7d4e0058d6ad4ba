/*
 * Fetches a patient's call records with CLIENT_EMRG_LIST, sending PCODE, the search type, a row
 * window and an external patient code, and turns each EMRGREC element into a CallDoctorItem.
 * Parsed records are appended to emrgItems, and any whose EMID is already there is skipped, so the
 * list grows over repeated reads without duplicates. CallDoctorItem also formats its dates and
 * status text for display.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ClientEmrgListRequest extends CustomProtocolRequest
{
    public String pCode = "";
    public Integer seachType = 1;
    /**
     * With the defaults, rows 1 to 100 are requested.
     */
    public Integer firstRow = 1;
    public Integer lastRow = 100;
    public String extpCode = "";
    public ArrayList<CallDoctorItem> emrgItems = new ArrayList<>();

    public ClientEmrgListRequest(SchedController controller, ImageController imageController)
    {
        super(controller, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem parent)
    {
        parent.addItems(
                new XMLItem("PCODE", pCode, true),
                new XMLItem("SEARCHTYPE", seachType),
                new XMLItem("FIRSTROW", firstRow),
                new XMLItem("LASTROW", lastRow),
                new XMLItem("EXTPCODE", extpCode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem parent) throws ParseException {
        // Records are appended, not replaced: a second read adds only records with new EMID
        // values, and a ParseException partway through keeps the records already added.
        ArrayList<XMLItem> emrgList = parent.findItemList("EMRGREC");
        for (XMLItem itemEmrg: emrgList)
        {
            CallDoctorItem emrgItem = new CallDoctorItem();
            XMLItem itemEmId = itemEmrg.findItem("EMID");
            if(itemEmId!=null) emrgItem.emId = itemEmId.value;

            XMLItem itemPCode = itemEmrg.findItem("PCODE");
            if(itemPCode!=null) emrgItem.pCode = itemPCode.value;

            XMLItem itemEmDate = itemEmrg.findItem("EMDATE");
            if(itemEmDate!=null) emrgItem.emDate = RequestDateFormat.parse(itemEmDate.value);

            XMLItem itemPName = itemEmrg.findItem("PNAME");
            if(itemPName!=null) emrgItem.pName = itemPName.value;

            XMLItem itemFilial = itemEmrg.findItem("FILIAL");
            if(itemFilial!=null) emrgItem.filial = itemFilial.value;

            XMLItem itemFName = itemEmrg.findItem("FNAME");
            if(itemFName!=null) emrgItem.fName = itemFName.value;

            XMLItem itemEmType = itemEmrg.findItem("EMCALLTYPE");
            if(itemEmType!=null) emrgItem.emType = itemEmType.value;

            XMLItem itemDCode = itemEmrg.findItem("DCODE");
            if(itemDCode!=null) emrgItem.dCode = itemDCode.value;

            XMLItem itemDName = itemEmrg.findItem("DNAME");
            if(itemDName!=null) emrgItem.dName = itemDName.value;

            XMLItem itemPlanTime = itemEmrg.findItem("PLANTIME");
            // An empty PLANTIME is skipped and planTime stays null. Otherwise parseDateTimeFormat
            // is tried first; if it throws, the value is parsed as a plain date with
            // RequestDateFormat, and that parser's own ParseException escapes the method.
            if((itemPlanTime!=null)&&(!itemPlanTime.value.equals("")))
            {
                try
                {
                    emrgItem.planTime = parseDateTimeFormat(itemPlanTime.value);
                }
                catch (Exception ex)
                {
                    emrgItem.planTime = RequestDateFormat.parse(itemPlanTime.value);
                }
            }

            XMLItem itemEmStatus = itemEmrg.findItem("EMSTATUS");
            if(itemEmStatus!=null) emrgItem.emStatus = itemEmStatus.value;

            XMLItem itemEmStatusCode = itemEmrg.findItem("EMSTATUSCODE");
            if(itemEmStatusCode!=null) emrgItem.emStatusCode = Integer.parseInt(itemEmStatusCode.value);

            XMLItem itemShowCancelButton = itemEmrg.findItem("SHOWCANCELBUTTON");
            // True only when the value parses to exactly 1; 0 or any other number gives false, and
            // non-numeric text throws NumberFormatException.
            if(itemShowCancelButton!=null) emrgItem.showCancelButton = (Integer.parseInt(itemShowCancelButton.value)==1);

            XMLItem itemCheckCode = itemEmrg.findItem("CHECKCODE");
            if(itemCheckCode!=null) emrgItem.checkCode = itemCheckCode.value;

            XMLItem itemCheckText = itemEmrg.findItem("CHECKTEXT");
            if(itemCheckText!=null) emrgItem.checkText = itemCheckText.value;

            // The duplicate check runs before adding, so when a reply lists the same EMID twice,
            // only the first record is kept.
            if(alreadyAdded(emrgItem.emId)==false) emrgItems.add(emrgItem);
        }
    }

    /**
     * Scans emrgItems linearly, comparing emId with equals. Record k checks k-1 entries, so n new
     * records take up to n*(n-1)/2 comparisons, for example 45 for 10 records.
     */
    private boolean alreadyAdded(String emId)
    {
        for (CallDoctorItem item: emrgItems)
        {
            if(item.emId.equals(emId)) return true;
        }
        return false;
    }

    @Override
    public String getMessageCode()
    {
        return "CLIENT_EMRG_LIST";
    }

    /**
     * A non-static inner class, so each instance is tied to its enclosing request. Each instance
     * also creates its own two SimpleDateFormat objects rather than sharing them.
     */
    public class CallDoctorItem
    {
        private final SimpleDateFormat ViewDateFormatDetail = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        public String emId = "";
        public String pCode = "";
        /**
         * Defaults to the creation time, so a record without EMDATE shows the moment it was
         * parsed.
         */
        public Date emDate = new Date();
        public String pName = "";
        public String filial = "";
        public String fName = "";
        public String emType = "";
        public String dCode = "";
        public String dName = "";
        public Date planTime = null;
        public String emStatus = "";
        public Integer emStatusCode = 0;
        public Boolean showCancelButton = false;
        public String checkCode = "";
        public String checkText = "";

        public String getCallDate()
        {
            return ViewDateFormat.format(emDate).toUpperCase(Locale.ROOT);
        }

        /**
         * Formats planTime as day, month, year, hours and minutes (dd.MM.yyyy HH:mm), or returns
         * an empty string when no plan time was parsed.
         */
        public String gePlantCallDate()
        {
            if(planTime!=null) return ViewDateFormatDetail.format(planTime).toUpperCase(Locale.ROOT);
            else return "";
        }

        /**
         * Maps the emStatus text to a Russian label: -2 undefined, -1 cancelled, 1 awaiting
         * assignment to a doctor, 2 assigned to a doctor, 3 done. Any other value gives an empty
         * string.
         */
        public String getStatusCodeText()
        {
            switch(emStatus)
            {
                case "-2": return "Не определен";
                case "-1": return "Отменен";
                case "1": return "Ожидает распределения врачу";
                case "2": return "Распределен врачу";
                case "3": return "Выполнен";
                default: return "";
            }
        }
    }
}
