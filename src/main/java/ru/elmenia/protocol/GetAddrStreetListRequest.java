/*
 * Looks up streets by sending the typed street text together with a locality code, and turns each
 * STREET node of the answer into a StreetItem in localityItems. Both inputs default to empty
 * strings and are written on every request.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// Request for the streets of a locality whose name contains the typed text
public class GetAddrStreetListRequest extends CustomProtocolRequest {
	public String streetText = "";
	public String localityCode = "";

	public ArrayList<StreetItem> localityItems = new ArrayList<>();

	public GetAddrStreetListRequest(SchedController sdCtl, ImageController imCtl) {
		super(sdCtl, imCtl);
	}

	@Override
	public void writeRequestParams(XMLItem node) {
		node.addItems(
				new XMLItem("STREETTEXT", streetText),
				new XMLItem("LOCALITYCODE", localityCode)
		);
	}

	@Override
	public void readResponseParams(XMLItem nd) throws ParseException {
		// Cleared first, so results from an earlier search never mix with the new ones. A null
		// node ends with an empty list.
		localityItems.clear();
		if (nd == null) return;
		for (XMLItem item : nd.findItemList("STREET")) {
			StreetItem data = new StreetItem();
			// An absent STREETCODE, STREETTYPE or STREETNAME child keeps the empty-string default,
			// so an item is added for every STREET node, however sparse.
			XMLItem tmp = item.findItem("STREETCODE");
			if (tmp != null) data.streetCode = tmp.value;
			tmp = item.findItem("STREETTYPE");
			if (tmp != null) data.streetType = tmp.value;
			tmp = item.findItem("STREETNAME");
			if (tmp != null) data.streetName = tmp.value;
			localityItems.add(data);
		}
	}

	@Override
	public String getMessageCode() { return "GET_ADDR_STREET_LIST"; }

	public static class StreetItem {
		public String streetCode = "";
		public String streetType = "";
		public String streetName = "";
	}
}
