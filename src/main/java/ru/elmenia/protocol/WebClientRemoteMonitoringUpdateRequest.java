/*
 * Builds the CLIENT_REMOTE_MON_UPDATE message: an ACTION code plus one measurement's fields under
 * BP_MEASUREMENT_INFO. The reply is parsed with
 * WebClientRemoteMonitoringListRequest.getBpMeasurementInfo and overwrites bpMeasurementInfo.
 * After the call, that field holds the server's copy of the measurement rather than the one sent.
 */
package ru.elmenia.protocol;

import java.text.ParseException;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// Request that applies an action to a single BP measurement
public class WebClientRemoteMonitoringUpdateRequest extends CustomProtocolRequest {
	public int action;
	public WebClientRemoteMonitoringListRequest.BpMonitoringInfo.BpMeasurementInfo bpMeasurementInfo  = null;
	
	public WebClientRemoteMonitoringUpdateRequest(SchedController sdCtl, ImageController imCtl) {
		super(sdCtl, imCtl);
	}

	@Override
	public void writeRequestParams(XMLItem node) {
		XMLItem bpMeasureInfo = new XMLItem("BP_MEASUREMENT_INFO");
		// When bpMeasurementInfo is null, an empty BP_MEASUREMENT_INFO element is still added next
		// to ACTION.
		if (bpMeasurementInfo != null) {
			bpMeasureInfo.addItems(
				new XMLItem("BPMONITID", bpMeasurementInfo.bpMonitId, true),
				new XMLItem("EVENTSID", bpMeasurementInfo.eventsId, true),
				new XMLItem("EVENTDATE", bpMeasurementInfo.eventDate, RequestDateFormat, true),
				new XMLItem("SBP", bpMeasurementInfo.sbp, true),
				new XMLItem("DBP", bpMeasurementInfo.dbp, true),
				new XMLItem("HEARTRATE", bpMeasurementInfo.heartRate, true),
				new XMLItem("ARRYTHMIA", bpMeasurementInfo.arrythmia, true),
				new XMLItem("BODYPOSITION", bpMeasurementInfo.bodyPosition, true),
				new XMLItem("ARMLOCATION", bpMeasurementInfo.armLocation, true)
			);
		}
		node.addItems(
				new XMLItem("ACTION", action),
				bpMeasureInfo
		);
	}

	@Override
	public void readResponseParams(XMLItem nd) throws ParseException {
		// The element names read here are the same ones written above, so a round trip keeps every
		// field.
		bpMeasurementInfo = WebClientRemoteMonitoringListRequest.getBpMeasurementInfo(
				nd.findItem("BP_MEASUREMENT_INFO")
		);
	}

	@Override
	public String getMessageCode() {
		return "CLIENT_REMOTE_MON_UPDATE";
	}

}
