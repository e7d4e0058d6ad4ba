/*
 * Builds the CLIENT_REMOTE_MON_LIST message and parses its reply. writeRequestParams sends a
 * patient code, a session id and a begin/end date pair. readResponseParams turns each
 * BP_MEASUREMENTS_INFO node into a BpMonitoringInfo through getBpMonitoringInfo. That method in
 * turn maps every child of BP_MEASUREMENTS_LIST through getBpMeasurementInfo. getBpMeasurementInfo
 * is public and static, so the update request reuses it to read back a single measurement. Parsed
 * sessions are exposed through the public bpMonitoringInfoList field.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// Request for the list of remote BP monitoring sessions of a patient by date range
public class WebClientRemoteMonitoringListRequest extends CustomProtocolRequest {
	public String pCode = null;
	public Long bpMonitId= null;
	public Date bDate = null;
	public Date fDate = null;
	
	/**
	 * Starts empty so it can be read before any response. Each readResponseParams call replaces it
	 * as a whole rather than appending.
	 */
	public List<BpMonitoringInfo> bpMonitoringInfoList = new ArrayList<>();
	
	public WebClientRemoteMonitoringListRequest(SchedController sdCtl, ImageController imCtl) {
		super(sdCtl, imCtl);
	}

	@Override
	public void writeRequestParams(XMLItem node) {
		node.addItems(
				new XMLItem("PCODE", pCode),
				new XMLItem("BPMONITID", bpMonitId),
				new XMLItem("BDATE", bDate, RequestDateFormat, true),
				new XMLItem("FDATE", fDate, RequestDateFormat, true)
		);
	}

	@Override
	public void readResponseParams(XMLItem nd) throws ParseException {
		// The list is built locally and assigned only after every entry has parsed. A
		// ParseException part way through therefore leaves the previous bpMonitoringInfoList
		// unchanged instead of half filled.
		List<BpMonitoringInfo> list = new ArrayList<>();		
		for (XMLItem i : nd.findItemList("BP_MEASUREMENTS_INFO"))
			list.add(getBpMonitoringInfo(i));
		bpMonitoringInfoList = list;
	}

	// Parses a monitoring session together with its measurement list
	private static BpMonitoringInfo getBpMonitoringInfo(XMLItem nd) throws ParseException {
		BpMonitoringInfo i = new BpMonitoringInfo();
		i.bpMonitId = nd.getLongValue("BPMONITID");
		i.bpMonitName = nd.getStringOrNull("BPMONITNAME");
		i.monitType = nd.getIntValue("MONITTYPE");
		i.pCode = nd.getStringOrNull("PCODE");
		i.bDate = nd.getDate("BDATE");
		i.fDate = nd.getDate("FDATE");
		// i.merId is still null at this point, so the default used for a missing MERID element is
		// null.
		i.merId = nd.getLongOrDefaultValue("MERID", i.merId);
		i.measureCnt = nd.getIntValue("MEASURECNT");
		i.sbpMin = nd.getIntValue("SBPMIN");
		i.sbpMax = nd.getIntValue("SBPMAX");
		i.dbpMin = nd.getIntValue("DBPMIN");
		i.dbpMax = nd.getIntValue("DBPMAX");
		i.heartRateMin = nd.getIntValue("HEARTRATEMIN");
		i.heartRateMax = nd.getIntValue("HEARTRATEMAX");
		i.dCode = nd.getLongValue("DCODE");
		i.dName = nd.getStringOrNull("DNAME");
		i.protocolId = nd.getLongValue("PROTOCOLID");
		// Each child of BP_MEASUREMENTS_LIST goes through getBpMeasurementInfo via the method
		// reference. The result replaces the empty list the object was created with.
		i.bpMeasurementsList = nd.getObjects("BP_MEASUREMENTS_LIST", 
				WebClientRemoteMonitoringListRequest::getBpMeasurementInfo
			);
		return i;
	}
	
	// Parses a single BP measurement entry
	public static BpMonitoringInfo.BpMeasurementInfo getBpMeasurementInfo(XMLItem nd) throws ParseException {
		// Public and static so WebClientRemoteMonitoringUpdateRequest can parse its returned
		// BP_MEASUREMENT_INFO node with the same mapping. The element names match those that
		// request writes.
		BpMonitoringInfo.BpMeasurementInfo i = new BpMonitoringInfo.BpMeasurementInfo();
		i.bpMonitId = nd.getLongValue("BPMONITID");
		i.eventsId = nd.getLongValue("EVENTSID");
		i.eventDate = nd.getDate("EVENTDATE");
		i.sbp = nd.getIntValue("SBP");
		i.dbp = nd.getIntValue("DBP");
		i.heartRate = nd.getIntValue("HEARTRATE");
		i.arrythmia = nd.getIntValue("ARRYTHMIA");
		i.bodyPosition = nd.getIntValue("BODYPOSITION");
		i.armLocation = nd.getIntValue("ARMLOCATION");
		return i;
	}
	
	@Override
	public String getMessageCode() {
		return "CLIENT_REMOTE_MON_LIST";
	}

	// Monitoring session data
	public static class BpMonitoringInfo {
		public Long bpMonitId= null;
		public String bpMonitName	= null;
		public Integer monitType= null;
		/**
		 * pCode defaults to an empty string while its siblings default to null.
		 * getBpMonitoringInfo always overwrites it with getStringOrNull, so parsed objects never
		 * keep this default.
		 */
		public String pCode			= "";
		public Date bDate;
		public Date fDate;
		public Long merId			= null;
		public Integer measureCnt	= null;
		public Integer sbpMin			= null;
		public Integer sbpMax			= null;
		public Integer dbpMin		= null;
		public Integer dbpMax		= null;
		public Integer heartRateMin	= null;
		public Integer heartRateMax	= null;
		public Long dCode			= null;
		public String dName			= null;
		public Long protocolId		= null;
		public List<BpMeasurementInfo> bpMeasurementsList = new ArrayList<>();

		// Individual BP measurement event data
		public static class BpMeasurementInfo {
			public Long bpMonitId= null;
			public Long eventsId	= null;
			public Date eventDate= null;
			public Integer sbp		= null;
			public Integer dbp					= null;
			public Integer heartRate	= null;
			public Integer arrythmia	= null;
			public Integer bodyPosition= null;
			public Integer armLocation	= null; 
		}
	}
}
