/*
 * Requests schedule intervals for lists of departments, doctors and cash desks over a date range.
 * The nested DEP, DOCT, WRDATE, SCHEDINT and INTERVAL response is flattened into ScheduleItem
 * objects for a list view. Both writeRequestParams and readResponseParams use getShowPatientInfo,
 * which decides whether patient details are requested and then read. loadListView filters items
 * through listItemVisible. scheduleList is never cleared here, so reading two responses with one
 * instance appends both.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.elmenia.custom.CustomCheckData;
import ru.elmenia.custom.CustomCheckListData;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ScheduleRequest extends CustomProtocolRequest {

	/**
	 * getScheduleList returns this list itself, so callers see later additions.
	 */
	private final ArrayList<ScheduleItem> scheduleList;

	public ScheduleRequest(SchedController scheduleController, ImageController imageController) 
	{
		super(scheduleController, imageController);
		scheduleList = new ArrayList<>();
	}
	
	public String depList = "";
	public String doctList = "";
	public String cashList = "";
	/**
	 * Both dates default to the moment of construction.
	 */
	public Date bDate = new Date();
	public Date fDate = new Date();
	public Integer onlineMode = 0;
	public String pCode = null;
	public String extpCode = null;
	public Boolean showFreeIntervals = false;
	public Integer authMode = 0;
	public Integer extInterv = null;
	public String moveSchedId = null;
	/**
	 * Uses the reservation request's entry type and is written in the same SCHLIST layout.
	 */
	public ArrayList<ScheduleRecReserveRequest.ScheduleRecReserveSchInfo> schList = new ArrayList<ScheduleRecReserveRequest.ScheduleRecReserveSchInfo>();

	@Override
	public void writeRequestParams(XMLItem rootItem) {
		rootItem.addItems(
			new XMLItem("INDEPLIST", depList),
			new XMLItem("INDOCTLIST", doctList),
			new XMLItem("BDATE", RequestDateFormat.format(bDate)),
			new XMLItem("FDATE", RequestDateFormat.format(fDate)),
			new XMLItem("INCASHLIST", cashList, true),
				new XMLItem("AUTHMODE", authMode, true),
				new XMLItem("SHOWPATIENTINFO", getShowPatientInfo(), true),
				new XMLItem("PCODE", pCode, true),
			new XMLItem("EXTPCODE", extpCode, true),
				new XMLItem("ONLINEMODE", onlineMode, true),
				new XMLItem("EXTINTERV", extInterv, true),
			new XMLItem("MOVESCHEDID", moveSchedId, true)
		);
		// Added only when there are entries, with one SCH element per entry.
		if (schList != null && !schList.isEmpty()) {
			XMLItem schListItem = new XMLItem("SCHLIST");
			for (ScheduleRecReserveRequest.ScheduleRecReserveSchInfo s : schList) {
				schListItem.addItems(
						new XMLItem("SCH",
								new XMLItem("SCHID", s.schId, true),
								new XMLItem("SCOUNT", s.sCount, true))
				);
			}
			rootItem.addItems(schListItem);
		}
	}

	private Boolean getShowPatientInfo()
	{
		// True only when extpCode is set and free intervals are not requested. With extpCode "A"
		// it is true, but becomes false once showFreeIntervals is true.
		return (extpCode != null) && !showFreeIntervals;
	}

	@Override
	public void readResponseParams(XMLItem result) throws ParseException 
	{
		// Evaluated once before the loops, so every interval in the response is treated alike.
		Boolean ShowPatientInfo = getShowPatientInfo(); 
	
		// Each INTERVAL yields one item, and the enclosing elements supply its date, doctor,
		// department and schedule ident. For example, one DEP with two DOCTs of three intervals
		// each yields six items.
		for (XMLItem depItem : result.findItemList("DEP"))
			for (XMLItem doctItem : depItem.findItemList("DOCT"))
				for (XMLItem wrDateItem : doctItem.findItemList("WRDATE")) 
					for (XMLItem schedIntItem : wrDateItem.findItemList("SCHEDINT"))
						for (XMLItem intervalItem : schedIntItem.findItemList("INTERVAL")) {
							ScheduleItem item = new ScheduleItem(); 
							XMLItem wDateItem = wrDateItem.findItem("WDATE");
							if (wDateItem != null)
								item.wDate = RequestDateFormat.parse(wDateItem.value);
							XMLItem dCodeItem = doctItem.findItem("DCODE");
							if (dCodeItem != null)
								item.dCode = dCodeItem.value;
							XMLItem depNumItem = depItem.findItem("DEPNUM");
							if (depNumItem != null)
								item.depNum = depNumItem.value;
							XMLItem schedIdenttem = schedIntItem.findItem("SCHEDIDENT");
							if (schedIdenttem != null)
								item.schedIdent = schedIdenttem.value;
							XMLItem bHourItem = intervalItem.findItem("BHOUR");
							// The time fields use Integer.parseInt, so non-numeric text throws
							// NumberFormatException.
							if (bHourItem != null)
								item.bHour = Integer.parseInt(bHourItem.value);
							XMLItem bMinItem = intervalItem.findItem("BMIN");
							if (bMinItem != null)
								item.bMin = Integer.parseInt(bMinItem.value);
							XMLItem fHourItem = intervalItem.findItem("FHOUR");
							if (fHourItem != null)
								item.fHour = Integer.parseInt(fHourItem.value);
							XMLItem fMinItem = intervalItem.findItem("FMIN");
							if (fMinItem != null)
								item.fMin = Integer.parseInt(fMinItem.value);
							XMLItem freeTypeItem = intervalItem.findItem("FREETYPE");
							if (freeTypeItem != null)
								item.freeType = Integer.parseInt(freeTypeItem.value);
							XMLItem rBuildingItem = intervalItem.findItem("RBUILDING");
							if (rBuildingItem != null) {
								item.rBuilding = rBuildingItem.value;
							}
							XMLItem rFloorItem = intervalItem.findItem("RFLOOR");
							if (rFloorItem != null) {
								item.rFloor = rFloorItem.value;
							}

							// Patient fields are read only when getShowPatientInfo also asked for
							// them in the request.
							if (ShowPatientInfo) {
								XMLItem schedIdItem = intervalItem.findItem("SCHEDID");
								if (schedIdItem != null)
									item.schedId = schedIdItem.value;
								XMLItem pCodeItem = intervalItem.findItem("PCODE");
								if (pCodeItem != null)
									item.pCode = pCodeItem.value;
								XMLItem pNameItem = intervalItem.findItem("PNAME");
								if (pNameItem != null)
									item.pName = pNameItem.value;
								XMLItem pBirthDateItem = intervalItem.findItem("PBIRTHDATE");
								if (pBirthDateItem != null)
									item.pBirthDate = RequestDateFormat.parse(pBirthDateItem.value);
								XMLItem pPhoneItem = intervalItem.findItem("PPHONE");
								if (pPhoneItem != null)
									item.pPhone = pPhoneItem.value;
							}
							
							// Check data is read from the enclosing WRDATE element, so every
							// interval of one date draws on the same source.
							CustomCheckData.readCheckDataIfExist(wrDateItem, item);
							scheduleList.add(item);
					}
	}

	public class ScheduleItem extends CustomCheckListData
	{
		public String dCode = "";
		public Date wDate;
		/**
		 * wDate, depNum and pBirthDate have no default, so they stay null when their elements are
		 * absent.
		 */
		public String depNum;
		public String schedIdent = "";
		public Integer bHour = 0;
		public Integer bMin = 0;
		public Integer fHour = 0;
		public Integer fMin = 0;
		public Integer freeType = 0;
		public String rBuilding = "";
		public String rFloor = "";
		public String schedId = "";
		public String pCode = "";
		public String pName = "";
		public Date pBirthDate;
		public String pPhone = ""; 
	
		private String getZeroPaddedTime(Integer timeValue)
		{
			String sTimeValue = timeValue.toString();
			// Pads only single-digit values: 7 becomes "07" and 12 stays "12".
			if (sTimeValue.length() == 1)
				sTimeValue = "0" + sTimeValue;
			return sTimeValue;
		}
			
		public String getTimeInterval() 
		{
			// For example, 9, 0, 9 and 30 give "09:00 - 09:30".
			return getZeroPaddedTime(bHour) + ":" + getZeroPaddedTime(bMin) + " - " + getZeroPaddedTime(fHour) + ":" + getZeroPaddedTime(fMin);
		}

		public String getStartTime() 
		{
			return getZeroPaddedTime(bHour) + ":" + getZeroPaddedTime(bMin);
		}

		/**
		 * Each item owns its formatter, so formatting one item shares no formatter state with
		 * another.
		 */
		private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy"); 
		
		public String getDateText() {
			return ViewDateFormat.format(wDate);
		}

		public String getIntervalName() {
			return getTimeInterval();
		}
		
		public String getIntervalComment() {
			// The duration is the end minus the start in minutes: 09:00 to 09:30 gives 540 to 570,
			// so 30. An end before the start gives a negative number.
			return "Дата: " + ViewDateFormat.format(wDate) + "\nПродолжительность: " + (fHour * 60 + fMin - (bHour * 60 + bMin)) + " мин.";
		}

		public int getDuration() {
			return fHour * 60 + fMin - (bHour * 60 + bMin);
		}

		public Date getStartDateTime() {
			// Adds the start hour and minute to wDate. When wDate holds the start of the day,
			// bHour 9 and bMin 30 give 09:30 on that day.
			Calendar cal = Calendar.getInstance();
			cal.setTime(wDate);
			cal.add(Calendar.HOUR, bHour);
			cal.add(Calendar.MINUTE, bMin);
			return cal.getTime();
		}

		public Date getEndDateTime() {
			Calendar cal = Calendar.getInstance();
			cal.setTime(wDate);
			cal.add(Calendar.HOUR, fHour);
			cal.add(Calendar.MINUTE, fMin);
			return cal.getTime();
		}

	}
	
	private Boolean listItemVisible(ScheduleItem item)
	{
		// With showFreeIntervals on, only items whose freeType is 1 are shown. With it off, every
		// item is shown.
		return showFreeIntervals ? (item.freeType == 1) : true; 
	}

	@Override
	public void loadListView(ExtendedList listView) {
			// The header goes first, then each visible item with its interval text, its comment
			// and the ScheduleItem itself.
			listView.add(new ExtendedListHeader("Выберите время"));
			for (ScheduleItem scheduleItem : scheduleList)
				if (listItemVisible(scheduleItem)) {
					listView.add(new ExtendedListImageItem(scheduleItem.getIntervalName(), scheduleItem.getIntervalComment(), scheduleItem, R.drawable.schedule_placeholder));
				}
	}
	
	@Override
	public String getMessageCode() 
	{
		return "SCHEDULE";
	}

	public List<ScheduleItem> getScheduleList() {
		return scheduleList;
	}

}
