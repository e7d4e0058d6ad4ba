/*
 * Sends an EMRG_UPDATE message carrying one record's codes, timestamps, result and cancellation
 * data, and reads back the EMID from the reply. Callers set the public fields. writeRequestParams
 * turns those fields into XML parameters. readResponseParams parses the reply into an
 * EmrgUpdateInfo, which getEmrgUpdateInfo returns.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class EmrgUpdateRequest extends CustomProtocolRequest {
	public String emid = "";
	public String pCode = "";
	public Date modifyDate = null;
	public Date comeTime = null;
	public Date exitTime = null;
	public Date finishTime = null;
	public Date informDate = null;
	public String emrgResult = "";
	public String toSMPUID = "";
	public Date cancDate = null;
	public String cancId = "";
	public String extpCode = "";

	public EmrgUpdateRequest(SchedController aController, ImageController aImageController) {
		super(aController, aImageController);
	}

	/**
	 * Null until readResponseParams has run, so getEmrgUpdateInfo returns null if no response has
	 * been read yet.
	 */
	EmrgUpdateInfo emrgUpdateInfo;

	@Override
	public String getMessageCode() {
		return "EMRG_UPDATE";
	}

	public int toSMP = 0;
	public Date toSMPTime = null;


	@Override
	public void writeRequestParams(XMLItem aParamsNode) {
		// Dates are written through the inherited RequestDateTimeFormat. MODIFYDATE passes false
		// as its last flag where the other dates pass true, and EXTPCODE uses the constructor
		// without a flag, so keep these differences when adding fields.
		aParamsNode.addItems(
				new XMLItem("EMID", emid),
				new XMLItem("PCODE", pCode),
				new XMLItem("MODIFYDATE", modifyDate, RequestDateTimeFormat, false),
				new XMLItem("COMETIME", comeTime, RequestDateTimeFormat, true),
				new XMLItem("EXITTIME", exitTime, RequestDateTimeFormat, true),
				new XMLItem("FINISHTIME", finishTime, RequestDateTimeFormat, true),
				new XMLItem("INFORM_DATE", informDate, RequestDateTimeFormat, true),
				new XMLItem("EMRGRESULT", emrgResult, true),
				new XMLItem("TOSMP", toSMP, true),
				new XMLItem("TOSMPTIME", toSMPTime, RequestDateTimeFormat, true),
				new XMLItem("TOSMPUID", toSMPUID, true),
				new XMLItem("CANCDATE", cancDate, RequestDateTimeFormat, true),
				new XMLItem("CANCID", cancId, true),
				new XMLItem("EXTPCODE", extpCode)
		);
	}


	@Override
	public void readResponseParams(XMLItem aParamsNode) throws ParseException {
		XMLItem xmlitem;
		// A new EmrgUpdateInfo is built on every read, even when aParamsNode is null, so a reply
		// without EMID leaves emId empty instead of keeping an earlier value.
		emrgUpdateInfo = new EmrgUpdateInfo();
		if(aParamsNode!=null)
			if((xmlitem = aParamsNode.findItem("EMID"))!=null)emrgUpdateInfo.emId=xmlitem.value;
	}

	public EmrgUpdateInfo getEmrgUpdateInfo(){
		return emrgUpdateInfo;
	}
	/**
	 * A non-static inner class, so each instance belongs to an enclosing EmrgUpdateRequest.
	 */
	public class EmrgUpdateInfo extends CustomCheckDataItem {
		public String emId = "";
	}
}
