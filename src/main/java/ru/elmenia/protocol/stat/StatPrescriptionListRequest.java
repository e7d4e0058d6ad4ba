/*
 * Builds the STAT_PRESCRIPTION_LIST message from the public filter fields and parses the reply
 * into a tree of nested objects. The tree is plan dates, then prescription entries, then each
 * entry's main block, execution slots and services. writeRequestParams fills the outgoing root
 * element. readResponseParams replaces the stored Response, and getResponse returns null until
 * that has run. The static readers hand out either a shared empty list or an unmodifiable list in
 * element order, so callers can iterate without null checks. readWDateInfoList is package-visible
 * and is reused by StatPrescriptionUpdateRequest to parse its reply.
 */
package ru.elmenia.protocol.stat;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.utils.ThreadSafeDateFormatter;
import ru.elmenia.xml.XMLItem;

/**
 * Запрос списка стат. назначений
 */
public class StatPrescriptionListRequest extends CustomProtocolRequest {

	/**
	 * Null until readResponseParams runs; each later read replaces it with a new object.
	 */
	private Response response;

	/**
	 * Тип отображения: 0 – в листе исполнения, 1 – в листе назначений
	 */
	public static final int VIEW_TYPE_DESTINATION_SHEET = 1;
	/**
	 * Sent as VIEWTYPE. Because viewType is left at 0 unless set, the execution sheet is requested
	 * by default.
	 */
	public static final int VIEW_TYPE_EXECUTION_SHEET = 0;

	/**
	 * Parses the TIMELIST entries of the main block with a four-digit hour-minute pattern, for
	 * example "0830" for 08:30.
	 */
	public static final DateFormat TimeFormat = new ThreadSafeDateFormatter("HHmm");

	public long pCode;
	public long sdId;
	public int viewType;
	/**
	 * Defaults to an empty string so EXTPCODE gets a value even when the caller never sets it.
	 */
	public String extpCode = "";
	public Date fDate;
	public Date bDate;

	public StatPrescriptionListRequest(SchedController schedController, ImageController imageController) {
		super(schedController, imageController);
	}

	@Override
	public void writeRequestParams(XMLItem rootElement) {
		// Both dates are written with the inherited RequestDateFormat, the same format used to
		// read DATELIST in the reply.
		rootElement.addItems(
				new XMLItem("SDID", sdId),
				new XMLItem("PCODE", pCode),
				new XMLItem("VIEWTYPE", viewType),
				new XMLItem("BDATE", bDate, RequestDateFormat, true),
				new XMLItem("FDATE", fDate, RequestDateFormat, true),
				new XMLItem("EXTPCODE", extpCode)
		);
	}

	@Override
	public void readResponseParams(XMLItem rootElement) throws ParseException {
		// The Response is stored before parsing, so if readWPlanDateResponse throws, getResponse
		// returns an object whose nodes are still null.
		response = new Response();
		response.nodes = readWPlanDateResponse(rootElement);
	}

	/**
	 * Collects every WPLANDATE child of the root and reads each into a WPlanDate. With no such
	 * children it returns the shared immutable empty list; otherwise the unmodifiable result keeps
	 * document order.
	 */
	static List<WPlanDate> readWPlanDateResponse(XMLItem rootElement) throws ParseException {
		List<XMLItem> itemList = rootElement.findItemList("WPLANDATE");
		if(itemList.isEmpty())
			return Collections.emptyList();

		final List<WPlanDate> list = new ArrayList<>(itemList.size());
		for (XMLItem item : itemList) {
			list.add(readWPlanDate(item));
		}
		return Collections.unmodifiableList(list);
	}
	/**
	 * Reads one plan-date node: its PLANDATETIME and the STAT_PRESCRIPTION_INFO entries under it.
	 */
	private static WPlanDate readWPlanDate(XMLItem item) throws ParseException {
		final WPlanDate node = new WPlanDate();
		node.planDatetime = item.getDateTime("PLANDATETIME");
		// Чтение массива STAT_PRESCRIPTION_INFO
		List<XMLItem> itemList = item.findItemList("STAT_PRESCRIPTION_INFO");
		// An empty list rather than null, so consumers of listInfo never need a null check.
		if(itemList.isEmpty()) {
			node.listInfo = Collections.emptyList();
			return node;
		}

		final List<Info> info = new ArrayList<>(itemList.size());
		for (XMLItem children : itemList) {
			info.add(readInfo(children));
		}
		node.listInfo = Collections.unmodifiableList(info);
		return node;
	}

	/**
	 * Assembles one entry from three parts read from the same element: the single main block, the
	 * list of execution slots and the list of services.
	 */
	private static Info readInfo(XMLItem item) throws ParseException {
		if(item == null)
			return null;

		final Info info = new Info();
		// Чтение STAT_PRESCRIPTION_MAIN_INFO
		XMLItem itemMainInfo = item.findItem("STAT_PRESCRIPTION_MAIN_INFO");
		// Stays null when the entry has no STAT_PRESCRIPTION_MAIN_INFO child, because readMainInfo
		// returns null for a missing element.
		info.mainInfo = readMainInfo(itemMainInfo);

		// Чтение массива STAT_PRESCRIPTION_WDATE
		info.wDateList = readWDateInfoList(item);

		// Чтение массива STAT_PRESCRIPTION_SERVICE
		info.serviceList = readServiceInfoList(item);

		return info;
	}

	/**
	 * Copies the main block field by field. The two comma-separated lists at the end are turned
	 * into Date lists, and a malformed entry in either one aborts the whole response read with
	 * ParseException.
	 */
	private static MainInfo readMainInfo(XMLItem itemMainInfo) throws ParseException {
		if(itemMainInfo == null)
			return null;

		final MainInfo info = new MainInfo();
		info.stpId = itemMainInfo.getString("STPID");
		info.dCode = itemMainInfo.getString("DCODE");
		info.dName = itemMainInfo.getString("DNAME");
		info.pCode = itemMainInfo.getLongValue("PCODE");
		info.pName = itemMainInfo.getString("PNAME");
		info.dirId = itemMainInfo.getLongValue("DIRID");
		info.depNum = itemMainInfo.getLongValue("DEPNUM");
		info.depName = itemMainInfo.getString("DEPNAME");
		info.sdepId = itemMainInfo.getLongValue("SDEPID");
		info.sdepName = itemMainInfo.getString("SDEPNAME");
		info.refType = itemMainInfo.getLongValue("REFTYPE");
		info.refTypeName = itemMainInfo.getString("REFTYPENAME");
		info.byIndication = itemMainInfo.getBooleanValue("BYINDICATION");
		info.inType = itemMainInfo.getLongValue("INTYPE");
		info.inTypeName = itemMainInfo.getString("INTYPENAME");
		info.inTypeCom = itemMainInfo.getLongValue("INTYPECOM");
		info.inTypeComName = itemMainInfo.getString("INTYPECOMNAME");
		info.sourceType = itemMainInfo.getBooleanValue("SOURCETYPE");
		info.frequency = itemMainInfo.getIntValue("FREQUENCY");
		info.completePercent = itemMainInfo.getIntValue("COMPLETEPERCENT");
		// DATELIST holds dates in RequestDateFormat and TIMELIST holds hour-minute values in
		// TimeFormat. Both go through the same splitter, differing only in the format passed.
		info.dateList = parseDateList(itemMainInfo.getString("DATELIST"), RequestDateFormat);
		info.timeList = parseDateList(itemMainInfo.getString("TIMELIST"), TimeFormat);
		return info;
	}

	/**
	 * A null result from getObjectList becomes an empty list, so the returned list is never null.
	 * StatPrescriptionUpdateRequest also reads its reply with this method.
	 */
	static List<WDateInfo> readWDateInfoList(XMLItem parent) throws ParseException {
		final List<WDateInfo> wDateList = parent.getObjectList("STAT_PRESCRIPTION_WDATE", StatPrescriptionListRequest::readWDateInfo);
		return wDateList == null ? Collections.<WDateInfo>emptyList() : Collections.unmodifiableList(wDateList);
	}
	/**
	 * Copies one execution slot. CTDID, REFID and HEADCTDID are the three ids that
	 * StatPrescriptionUpdateRequest sends back to identify the slot.
	 */
	private static WDateInfo readWDateInfo(XMLItem item) throws ParseException {
		final WDateInfo wDate = new WDateInfo();
		wDate.ctdId = item.getLongValue("CTDID");
		wDate.refId = item.getLongValue("REFID");
		wDate.headCtdId = item.getLongValue("HEADCTDID");
		wDate.wDCode = item.getLongValue("WDCODE");
		wDate.wDName = item.getString("WDNAME");
		wDate.wStatus = item.getIntValue("WSTATUS");
		wDate.wPlanDatetime = item.getDateTime("WPLANDATETIME");
		wDate.wDatetime = item.getDateTime("WDATETIME");
		wDate.wComment = item.getString("WCOMMENT");
		return wDate;
	}

	/**
	 * Same null-to-empty rule as readWDateInfoList, applied to the STAT_PRESCRIPTION_SERVICE
	 * children.
	 */
	private static List<ServiceInfo> readServiceInfoList(XMLItem parent) throws ParseException {
		List<ServiceInfo> serviceList = parent.getObjectList("STAT_PRESCRIPTION_SERVICE", StatPrescriptionListRequest::readServiceInfo);
		return serviceList == null ? Collections.<ServiceInfo>emptyList() : Collections.unmodifiableList(serviceList);
	}
	private static ServiceInfo readServiceInfo(XMLItem item) throws ParseException {
		final ServiceInfo service = new ServiceInfo();
		service.schId = item.getString("SCHID");
		service.schName = item.getString("SCHNAME");
		service.tradeName = item.getString("TRADENAME");
		service.sCount = item.getIntValue("SCOUNT");
		service.doze = item.getString("DOZE");
		service.edIzm = item.getString("EDIZM");
		service.edIzmName = item.getString("EDIZMNAME");
		service.comment = item.getString("COMMENT");
		service.nalkateg = item.getBooleanValue("NALKATEG");
		service.onHand = item.getBooleanValue("ONHAND");
		service.rId = item.getLongValue("RID");
		service.rName = item.getString("RNAME");
		service.solventVolume = item.getDoubleValue("SOLVENTVOLUME");
		service.calcDosa = item.getDoubleValue("CALCDOSA");
		service.calcDosaBsa = item.getDoubleValue("CALCDOSABSA");
		service.factDosaBsa = item.getDoubleValue("FACTDOSABSA");
		service.controlNeed = item.getBooleanValue("CONTROLNEED");
		service.exposureTime = item.getString("EXPOSURETIME");
		return service;
	}

	/**
	 * Splits on commas, trims each piece and skips empty ones. For example, "0800, ,1430" becomes
	 * "0800", " ", "1430"; the blank middle piece is skipped, giving two dates. Null or blank
	 * input gives the shared empty list.
	 */
	private static List<Date> parseDateList(String listString, DateFormat format) throws ParseException {
		if(listString == null || listString.isBlank())
			return Collections.emptyList();
		final String[] split = listString.split(",");
		final List<Date> list = new ArrayList<>(split.length);
		for (String s : split) {
			s = s.trim();
			if(s.isEmpty())
				continue;
			list.add(format.parse(s));
		}
		return Collections.unmodifiableList(list);
	}

	@Override
	public String getMessageCode() {
		// The message code that identifies this request type in the protocol.
		return "STAT_PRESCRIPTION_LIST";
	}

	public Response getResponse() {
		return response;
	}

	/**
	 * The nodes field is package-private and is set only by readResponseParams. It can be null
	 * only if parsing failed part-way.
	 */
	public static class Response {
		List<WPlanDate> nodes;

		public List<WPlanDate> getNodes() {
			return nodes;
		}
	}

	//region Response model
	public static class WPlanDate {
		/**
		 * Read from PLANDATETIME; listInfo holds the entries for this plan date and is never null
		 * after parsing.
		 */
		public Date planDatetime;
		public List<Info> listInfo;

		@Override
		public String toString() {
			return "WPlanDate{" +
					"planDatetime=" + planDatetime +
					", listInfo=" + listInfo +
					'}';
		}
	}

	public static class Info {
		public MainInfo mainInfo;
		public List<WDateInfo> wDateList;
		public List<ServiceInfo> serviceList;

		@Override
		public String toString() {
			return "Info{" +
					"mainInfo=" + mainInfo +
					", wDateList=" + wDateList +
					", serviceList=" + serviceList +
					'}';
		}
	}

	/**
	 * The "" default of stpId is overwritten by whatever getString returns when readMainInfo fills
	 * the object.
	 */
	public static class MainInfo {
		public String stpId = "";
		public String dCode;
		public String dName;
		public Long pCode;
		public String pName;
		public Long dirId;
		public Long depNum;
		public String depName;
		public Long sdepId;
		public String sdepName;
		public Long refType;
		public String refTypeName;
		public Boolean byIndication;
		public Long inType;
		public String inTypeName;
		public Long inTypeCom;
		public String inTypeComName;
		public Boolean sourceType;
		public Integer frequency;
		public List<Date> dateList;
		public List<Date> timeList;
		public Integer completePercent;

		@Override
		public String toString() {
			return "MainInfo{" +
					"stpId='" + stpId + '\'' +
					", dCode='" + dCode + '\'' +
					", dName='" + dName + '\'' +
					", pCode=" + pCode +
					", pName='" + pName + '\'' +
					", dirId=" + dirId +
					", depNum=" + depNum +
					", depName='" + depName + '\'' +
					", sdepId=" + sdepId +
					", sdepName='" + sdepName + '\'' +
					", refType=" + refType +
					", refTypeName='" + refTypeName + '\'' +
					", byIndication=" + byIndication +
					", inType=" + inType +
					", inTypeName='" + inTypeName + '\'' +
					", inTypeCom=" + inTypeCom +
					", inTypeComName='" + inTypeComName + '\'' +
					", sourceType=" + sourceType +
					", frequency=" + frequency +
					", dateList=" + dateList +
					", timeList=" + timeList +
					", completePercent=" + completePercent +
					'}';
		}
	}

	/**
	 * Execution slot of a prescription. Instances read from a list reply can be passed unchanged
	 * to StatPrescriptionUpdateRequest.wDateInfo.
	 */
	public static class WDateInfo {
		public static final int W_STATUS_IN_PROGRESS = 0;
		public static final int W_STATUS_DONE = 1;
		/**
		 * Possible values of wStatus: 0 in progress, 1 done, -1 canceled.
		 */
		public static final int W_STATUS_CANCELED = -1;

		public Date wPlanDatetime;
		public long ctdId;
		public long refId;
		public long headCtdId;
		public Long wDCode;
		public String wDName;
		/** Статус см. {@link WDateInfo#W_STATUS_DONE} */
		public Integer wStatus;
		public Date wDatetime;
		public String wComment;

		@Override
		public String toString() {
			return "WDateInfo{" +
					"wPlanDatetime=" + wPlanDatetime +
					", ctdId=" + ctdId +
					", refId=" + refId +
					", headCtdId=" + headCtdId +
					", wDCode=" + wDCode +
					", wDName='" + wDName + '\'' +
					", wStatus=" + wStatus +
					", wDatetime=" + wDatetime +
					", wComment='" + wComment + '\'' +
					'}';
		}
	}

	public static class ServiceInfo {
		public String schId;
		public String schName;
		public String tradeName;
		public Integer sCount;
		public String doze;
		public String edIzm;
		public String edIzmName;
		public String comment;
		public Boolean nalkateg;
		public Boolean onHand;
		public Long rId;
		public String rName;
		public Double solventVolume;
		public Double calcDosa;
		public Double calcDosaBsa;
		public Double factDosaBsa;
		public Boolean controlNeed;
		public String exposureTime;

		@Override
		public String toString() {
			return "ServiceInfo{" +
					"schId='" + schId + '\'' +
					", schName='" + schName + '\'' +
					", tradeName='" + tradeName + '\'' +
					", sCount=" + sCount +
					", doze='" + doze + '\'' +
					", edIzm='" + edIzm + '\'' +
					", edIzmName='" + edIzmName + '\'' +
					", comment='" + comment + '\'' +
					", nalkateg=" + nalkateg +
					", onHand=" + onHand +
					", rId=" + rId +
					", rName='" + rName + '\'' +
					", solventVolume=" + solventVolume +
					", calcDosa=" + calcDosa +
					", calcDosaBsa=" + calcDosaBsa +
					", factDosaBsa=" + factDosaBsa +
					", controlNeed=" + controlNeed +
					", exposureTime='" + exposureTime + '\'' +
					'}';
		}
	}
	//endregion

}
