/*
 * Sends the search text and region code as SEARCH and REGIONCODE. It then turns each LOCALITY node
 * of the answer into a LocalityData appended to list, in the order the nodes come. The display
 * address comes from the server when given and is otherwise composed from the locality type and
 * name.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Поиск населённых пунктов по строке и коду региона (GET_ADDR_LOCALITY_LIST).
 */
public class WebGetAddrLocalityListRequest extends CustomProtocolRequest {
	public String search = "";
	/**
	 * Код региона (KLCODE); пустой или null — поиск по всем регионам.
	 */
	public String regionCode = null;

	public ArrayList<LocalityData> list = new ArrayList<LocalityData>();

	public WebGetAddrLocalityListRequest(SchedController sdCtl, ImageController imCtl) {
		super(sdCtl, imCtl);
	}

	@Override
	public void writeRequestParams(XMLItem node) {
		node.addItems(
				new XMLItem("SEARCH", search, true),
				new XMLItem("REGIONCODE", regionCode, true));
	}

	@Override
	public void readResponseParams(XMLItem nd) throws ParseException {
		for (XMLItem item : nd.findItemList("LOCALITY")) {
			LocalityData data = new LocalityData();
			data.code = item.getString("LOCALITYKLCODE");
			data.type = item.getString("LOCALITYTYPE");
			data.name = item.getString("LOCALITYNAME");
			String address = item.getString("LOCALITYADDRESS");
			// With an empty LOCALITYADDRESS, type "г." and name "Лесное" give "г. Лесное"; with
			// the type empty too, the address is just "Лесное".
			data.address = address.isEmpty() ? (data.type.isEmpty() ? data.name : data.type + " " + data.name) : address;
			list.add(data);
		}
	}

	@Override
	public String getMessageCode() { return "GET_ADDR_LOCALITY_LIST"; }

	public static class LocalityData {
		public String code = "";
		public String name = "";
		public String type = "";
		public String address = "";
	}
}
