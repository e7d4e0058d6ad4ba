/*
 * Builds the GET_ADDR_REGIONS_LIST message and collects the returned regions as RegionData
 * entries. Latitude and longitude are each sent only when set, and NEAREST is always sent,
 * starting at 1.
 */
package ru.elmenia.protocol;

import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// Request for the list of address regions, optionally by coordinates
public class WebGetAddrRegionsListRequest  extends CustomProtocolRequest {
	public Double lat = null;
	public Double lng = null;
	public Integer nearest = 1;
	
	public ArrayList<RegionData> list = new ArrayList<RegionData>();
	
	public WebGetAddrRegionsListRequest(SchedController sdCtl, ImageController imCtl) {
		super(sdCtl, imCtl);
	}

	@Override
	public void writeRequestParams(XMLItem node) {
		// Coordinates go out as Double.toString text; for example, 55.75 is sent as "55.75".
		if (lat != null)
			node.addItems(new XMLItem("LATITUDE", lat.toString()));
		if (lng != null)
			node.addItems(new XMLItem("LONGTITUDE", lng.toString()));
		node.addItems(new XMLItem( "NEAREST", nearest));
	}

	@Override
	public void readResponseParams(XMLItem nd) throws ParseException {
		Log.e("read","read");
		
		// Entries are appended to list, not replacing it, so parsing a second response on the same
		// object adds to the earlier results.
		for(XMLItem item : nd.findItemList("GETADDRREGIONSLIST")){
			RegionData data = new RegionData();
			// A missing child element leaves that field at its empty-string default rather than
			// null.
			XMLItem tmp = item.findItem("REGIONTID");
			if(tmp != null)
				data.id = tmp.value;
			tmp = item.findItem("REGIONKLCODE");
			if(tmp != null)
				data.code = tmp.value;
			tmp = item.findItem("REGIONNAME");
			if(tmp != null)
				data.name = tmp.value;
			list.add(data);
		}

	}
	
	@Override
	public String getMessageCode() { return "GET_ADDR_REGIONS_LIST"; }
	
	public static class RegionData{
		public String id ="";
		public String code ="";
		public String name ="";
	}

}
