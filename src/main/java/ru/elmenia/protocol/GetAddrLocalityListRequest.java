/*
 * Sends the typed text as LOCALITYTEXT and turns each LOCALITY node of the answer into a
 * LocalityItem in localityItems. The caller sets localityText before the request is written and
 * reads localityItems after the response is parsed.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// Request for the localities whose name contains the typed text
public class GetAddrLocalityListRequest extends CustomProtocolRequest {
	public String localityText = "";

	public ArrayList<LocalityItem> localityItems = new ArrayList<>();

	public GetAddrLocalityListRequest(SchedController sdCtl, ImageController imCtl) {
		super(sdCtl, imCtl);
	}

	@Override
	public void writeRequestParams(XMLItem node) {
		node.addItems(new XMLItem("LOCALITYTEXT", localityText));
	}

	@Override
	public void readResponseParams(XMLItem nd) throws ParseException {
		// Cleared first, so a repeated search never keeps results from an earlier answer. A null
		// node therefore leaves the list empty.
		localityItems.clear();
		if (nd == null) return;
		for (XMLItem item : nd.findItemList("LOCALITY")) {
			LocalityItem data = new LocalityItem();
			// Each child is optional. A missing one keeps the empty-string default, so even a
			// LOCALITY node with no children still adds an item with every field empty.
			XMLItem tmp = item.findItem("LOCALITYKLCODE");
			if (tmp != null) data.localityklCode = tmp.value;
			tmp = item.findItem("LOCALITYTYPE");
			if (tmp != null) data.localityType = tmp.value;
			tmp = item.findItem("LOCALITYNAME");
			if (tmp != null) data.localityName = tmp.value;
			localityItems.add(data);
		}
	}

	@Override
	public String getMessageCode() { return "GET_ADDR_LOCALITY_LIST"; }

	public static class LocalityItem {
		public String localityklCode = "";
		public String localityType = "";
		public String localityName = "";
	}
}
