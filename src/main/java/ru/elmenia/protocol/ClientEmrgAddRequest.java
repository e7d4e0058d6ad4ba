/*
 * Sends CLIENT_EMRG_ADD with the patient, the three times, the contact fields and the address
 * fields, and reads back EMID. emDate goes out in RequestDateFormat while callTime and doctTime
 * use RequestDateTimeFormat. The EMID value lands in emId, which getEmId returns, and it stays an
 * empty string until an answer with EMID has been read.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// Request that registers a call of a doctor to the patient's home
public class ClientEmrgAddRequest extends CustomProtocolRequest {
	public String pCode = "";
	public Date emDate = null;
	public Date callTime = null;
	public Date doctTime = null;
	public String filial = "";
	public String phone = "";
	public String callPerson = "";
	public String callReason = "";
	public String callPlace = "";
	public String pvsmp = "";
	public String grStreet = "";
	public String callType = "";
	public String addrFull = "";
	public String klCode = "";
	public String city = "";
	public String streetName = "";
	public String house = "";
	public String flat = "";

	/**
	 * emId is private and set only in readResponseParams, so callers cannot change it.
	 */
	private String emId = "";

	public ClientEmrgAddRequest(SchedController aController, ImageController aImageController) {
		super(aController, aImageController);
	}

	@Override
	public String getMessageCode() {
		return "CLIENT_EMRG_ADD";
	}

	@Override
	public void writeRequestParams(XMLItem aParamsNode) {
		// PCODE is the one item written without the true flag, and every other field passes it.
		aParamsNode.addItems(
				new XMLItem("PCODE", pCode),
				new XMLItem("EMDATE", emDate, RequestDateFormat, true),
				new XMLItem("CALLTIME", callTime, RequestDateTimeFormat, true),
				new XMLItem("DOCTTIME", doctTime, RequestDateTimeFormat, true),
				new XMLItem("FILIAL", filial, true),
				new XMLItem("PHONE", phone, true),
				new XMLItem("CALLPERSON", callPerson, true),
				new XMLItem("CALLREASON", callReason, true),
				new XMLItem("CALLPLACE", callPlace, true),
				new XMLItem("PVSMP", pvsmp, true),
				new XMLItem("GRSTREET", grStreet, true),
				new XMLItem("CALLTYPE", callType, true),
				new XMLItem("ADDRFULL", addrFull, true),
				new XMLItem("KLCODE", klCode, true),
				new XMLItem("CITY", city, true),
				new XMLItem("STREETNAME", streetName, true),
				new XMLItem("HOUSE", house, true),
				new XMLItem("FLAT", flat, true)
		);
	}

	@Override
	public void readResponseParams(XMLItem aParamsNode) throws ParseException {
		// A null params node and a missing EMID both leave emId unchanged. Assigning inside the
		// condition avoids a second findItem lookup.
		XMLItem xmlitem;
		if (aParamsNode != null && (xmlitem = aParamsNode.findItem("EMID")) != null)
			emId = xmlitem.value;
	}

	public String getEmId() {
		return emId;
	}
}
