/*
 * Asks which sector and filial serve an address or a patient, and reads each ADDRSECTOR node of
 * the answer into an AddrSectorItem. klCode and houseNum start as null, so unless the caller sets
 * both, only PCODE is sent. Results go to the list named localityItems, which holds AddrSectorItem
 * entries and is cleared on every parse.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// Request for the medical sector (and its filial) that serves an address or the patient
public class GetAddrSectorRequest extends CustomProtocolRequest {
	/**
	 * Null means not set. It must be non-null together with houseNum for the address to be
	 * written.
	 */
	public String klCode = null;
	public String houseNum = null;
	public String pCode = "";

	public ArrayList<AddrSectorItem> localityItems = new ArrayList<>();

	public GetAddrSectorRequest(SchedController sdCtl, ImageController imCtl) {
		super(sdCtl, imCtl);
	}

	@Override
	public void writeRequestParams(XMLItem node) {
		// The address goes only when both parts are known; otherwise the patient's own address is used.
		if (klCode != null && houseNum != null)
			node.addItems(new XMLItem("KLCODE", klCode), new XMLItem("HOUSENUM", houseNum));
		// PCODE is written in both cases, even when an address is given. It defaults to the empty
		// string.
		node.addItems(new XMLItem("PCODE", pCode));
	}

	@Override
	public void readResponseParams(XMLItem nd) throws ParseException {
		// Cleared before the null check, so a null answer leaves an empty list rather than the
		// previous results.
		localityItems.clear();
		if (nd == null) return;
		for (XMLItem item : nd.findItemList("ADDRSECTOR")) {
			AddrSectorItem data = new AddrSectorItem();
			// A missing FNAME, SECTORNAME, FILIAL or STID child keeps the empty-string default, so
			// an item is still added for each ADDRSECTOR node.
			XMLItem tmp = item.findItem("FNAME");
			if (tmp != null) data.fName = tmp.value;
			tmp = item.findItem("SECTORNAME");
			if (tmp != null) data.sectorName = tmp.value;
			tmp = item.findItem("FILIAL");
			if (tmp != null) data.filial = tmp.value;
			tmp = item.findItem("STID");
			if (tmp != null) data.stid = tmp.value;
			localityItems.add(data);
		}
	}

	@Override
	public String getMessageCode() { return "GET_ADDR_SECTOR"; }

	public static class AddrSectorItem {
		public String fName = "";
		public String sectorName = "";
		public String filial = "";
		public String stid = "";
	}
}
