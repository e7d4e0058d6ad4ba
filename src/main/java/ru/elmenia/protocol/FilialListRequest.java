/*
 * Fetches the list of branches with GET_FILIAL_LIST and merges it with online-consultation entries
 * taken from the controller's OAuth info. writeRequestParams sends the filter fields, and
 * executeRequest runs the base request before loadOnline. loadListView then shows the online
 * entries under their own header, followed by branch items grouped by groupName and filtered by
 * searchString. It drops any header whose group ended up with no shown items. The two getters give
 * read-only views of the lists that these steps fill.
 */
package ru.elmenia.protocol;

import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class FilialListRequest extends CustomProtocolRequest {
	public String pCode = "";
	public String extpCode = null;
	public String filName = null;
	public String klCode = "";
	public String strictKlcode = null; // поле STRICTKLCODE
	public boolean showStatOnly = false; // флаг SHOWSTATONLY
	public String filialIn = null; // поле FILIALIN для одного подразделения
	public String cashIdIn = null; // поле CASHIDIN для одного подразделения
	public List<String> filialsList = null; // поле FILLIST
	public List<String> cashList = null; // поле CASHLIST
	/**
	 * Nullable Integer, like viewInWeb, so it can be left unset.
	 */
	public Integer ignoreShowCashRef;
	public Integer viewInWeb; // поле VIEWINWEB
	/**
	 * When false, loadListView skips onLineList entirely, although executeRequest still fills it.
	 */
	public boolean loadOnLineList = true;
	/**
	 * Empty shows every branch; otherwise a branch is shown when its fName or fAddr contains this
	 * text, ignoring case.
	 */
	public String searchString = "";

	public FilialListRequest(SchedController aController, ImageController aImageController) {
		super(aController, aImageController);
	}

	/**
	 * Refilled on each readResponseParams call, whereas onLineList is only filled by loadOnline
	 * while it is still empty, so repeated executeRequest calls do not duplicate online entries.
	 */
	protected ArrayList<FilialItem> filialList = new ArrayList<>();
	protected ArrayList<FilialItem> onLineList = new ArrayList<>();

	/**
	 * unmodifiableList returns a view backed by filialList, so later reads show through in a view
	 * obtained earlier.
	 */
	public List<FilialItem> getFilialList() {
		return Collections.unmodifiableList(filialList);
	}

	public List<FilialItem> getOnLineList(){
		return Collections.unmodifiableList(onLineList);
	}

	@Override
	public String getMessageCode() {
		return "GET_FILIAL_LIST";
	}

	@Override
	public void writeRequestParams(XMLItem aParamsNode) {
		aParamsNode.addItems(
				new XMLItem("KLCODE", klCode, true),
				new XMLItem("STRICTKLCODE", strictKlcode, true),
				new XMLItem("FILIALIN", filialIn, true),
				new XMLItem("CASHIDIN", cashIdIn, true),
				new XMLItem("FILNAME", filName, true),
				new XMLItem("FILLIST", filialsList, true),
				new XMLItem("CASHLIST", cashList, true),
				new XMLItem("PCODE", pCode, true),
				new XMLItem("VIEWINWEB",viewInWeb, true),
				new XMLItem("IGNORESHOWCASHREF",ignoreShowCashRef, true),
				new XMLItem("SHOWSTATONLY", showStatOnly, true),
				new XMLItem("EXTPCODE", extpCode, true)
		);
	}


	@Override
	public void readResponseParams(XMLItem aParamsNode) {
		XMLItem xmlitem;
		// Each GETFILIALLIST node becomes one FilialItem appended to filialList. The list is
		// cleared first, so a second read replaces the items already there.
		filialList.clear();
		for (XMLItem xmlItem : aParamsNode.findItemList("GETFILIALLIST")) {
			FilialItem item = new FilialItem();
			if ((xmlitem=xmlItem.findItem("FILIAL"))!=null) item.filial = xmlitem.value;
			if ((xmlitem = xmlItem.findItem("CASHID"))!=null) item.cashId = xmlitem.value;
			if ((xmlitem = xmlItem.findItem("FNAME"))!=null) item.fName = xmlitem.value;
			if ((xmlitem = xmlItem.findItem("FADDR"))!=null) item.fAddr = xmlitem.value;
			if ((xmlitem = xmlItem.findItem("FPHONE"))!=null) item.fPhone = xmlitem.value;
			if ((xmlitem = xmlItem.findItem("MEDIAID"))!=null) item.mediaId = xmlitem.value;
			if ((xmlitem = xmlItem.findItem("GROUPNAME"))!=null) item.groupName = xmlitem.value;
			if ((xmlitem = xmlItem.findItem("FMAIL"))!=null) item.fMail = xmlitem.value;
			if ((xmlitem = xmlItem.findItem("WORKHOURS"))!=null) item.workHours = xmlitem.value;
			if ((xmlitem = xmlItem.findItem("showcashref".toUpperCase()))!=null) item.showcashref = xmlitem.value;
			// A non-numeric coordinate is logged and left null, as SORTREGIONORDER failures below.
			try {
				if ((xmlitem = xmlItem.findItem("LATITUDE"))!=null) item.latitude = Double.parseDouble(xmlitem.value);
			} catch (NumberFormatException ex){
				Log.e("LATITUDE", String.valueOf(ex.getMessage()));
			}
			try {
				if ((xmlitem = xmlItem.findItem("LONGTITUDE"))!=null) item.longitude = Double.parseDouble(xmlitem.value);
			} catch (NumberFormatException ex){
				Log.e("LONGTITUDE", String.valueOf(ex.getMessage()));
			}
			// Only the exact string "1" marks a favourite; any other value, including "true",
			// leaves it false.
			if ((xmlitem = xmlItem.findItem("ISFAVORITE"))!=null) item.isFavorite = Objects.equals(xmlitem.value, "1");
			// If the value is not an integer, the error is logged and sortregionorder keeps its
			// default of -1.
			if((xmlitem = xmlItem.findItem("SORTREGIONORDER"))!=null) {
				try {
					item.sortregionorder = Integer.parseInt(xmlitem.value);
				} catch (NumberFormatException ex){
					Log.e("SORTREGIONORDER", ex.getMessage());
				}
			}
			// Items without a server group are all labelled with this default group name before
			// they are stored.
			if(item.groupName.isEmpty()) item.groupName = "Список учреждений";
			// The inherited readCheckData fills the item's check-data fields from the same node
			// before the item joins the list.
			readCheckData(xmlItem, item);
			filialList.add(item);
		}
	}

	@Override
	public void executeRequest(String aRequestPath) throws IOException, XmlPullParserException, ServiceParserException, NoConnectionException, ServiceUnavailableException, ParseException {
		super.executeRequest(aRequestPath); // заполнение filialList
		// If the base request throws, this line is not reached and onLineList keeps whatever it
		// held before.
		loadOnline(); // заполнение onLineList
	}

	@Override
	public void loadListView(ExtendedList aList) {
		String lastGroupname = "";
		String fAddr;
		// Counts items added since the last header; a zero count when a new header is due means
		// the previous header is left empty and gets removed.
		int count = 0;

		if(loadOnLineList) {
			// The online header appears only when there is at least one online entry, so an empty
			// online section adds nothing.
			if(onLineList.size() > 0) {
				aList.add(new ExtendedListHeader("Онлайн консультации"));
			}
			for(FilialItem filialItem: onLineList) { //OnLine заполнение
				// Online entries show their comment as the second line, while branch items below
				// show address and working hours.
				ExtendedListImageItem item = new ExtendedListImageItem(filialItem.fName, filialItem.comment, filialItem, R.drawable.filial_placeholder, getMediaImageUrl(filialItem.mediaId));
				aList.add(item);
				count++;
			}
		}
		// filialList заполнение
		for (FilialItem filialItem : filialList) {
			// Headers are started on any change from the previous item's group, not per distinct
			// group, so server order matters: groups A, A, B, A produce headers A, B, A.
			if (!filialItem.groupName.equals(lastGroupname)) {
				// With a search that matches nothing in group A, A's header was added with count
				// 0, so it is removed here before B's header goes in.
				if(count == 0 && aList.getCount() > 0) {
					aList.removeLastHeader();
				}
				ExtendedListHeader header = new ExtendedListHeader(filialItem.groupName);
				aList.add(header);
				lastGroupname = filialItem.groupName;
				count = 0;
			}
			if (Objects.equals(searchString, "") || filialItem.fName.toLowerCase().contains(searchString.toLowerCase())
					|| filialItem.fAddr.toLowerCase().contains(searchString.toLowerCase())) {
				// Example: fAddr "Main st 1" with workHours "9-18" gives "Main st 1\n9-18"; with
				// an empty address it gives just "9-18".
				fAddr = filialItem.fAddr;
				if(!filialItem.workHours.isEmpty()) {
					fAddr += fAddr.isEmpty() ? "" : "\n";
					fAddr += filialItem.workHours;
				}
				ExtendedListImageItem item = new ExtendedListImageItem(filialItem.fName, fAddr, filialItem, R.drawable.filial_placeholder, getMediaImageUrl(filialItem.mediaId));
				aList.add(item);
				count++;
			}
		}
		// The last group has no following group to trigger the removal above, so its empty header
		// is dropped here.
		if(count == 0 && aList.getCount() > 0) {
			aList.removeLastHeader();
		}
	}

	private void loadOnline(){
		OAuthRequest oAuth = getController().getOAuth();
		// Runs only while onLineList is empty and the controller has an OAuth request.
		if (onLineList.size() == 0 & oAuth != null){
			// The result of findOnlineMode(1), if any, becomes one online entry carrying that mode
			// in onlineMode and no dutyId.
			OAuthRequest.AuthOnlineInfo authOnlineInfo = oAuth.getAuthInfo().findOnlineMode(1);
			if(authOnlineInfo != null){
				FilialItem filialItem = new FilialItem();
				filialItem.onlineMode = authOnlineInfo.mode;
				filialItem.fName = authOnlineInfo.name;
				filialItem.comment = authOnlineInfo.comment;
				filialItem.mediaId = authOnlineInfo.mediaId;
				onLineList.add(filialItem);
			}

			// Each duty adds one entry with dutyId set and onlineMode left at 0, which
			// distinguishes it from the mode entry above.
			OAuthRequest.AuthDutyList authDutyList = oAuth.getAuthInfo().authDutyList ;
			if(authDutyList != null){
				for(OAuthRequest.AuthOnlineDuty authOnlineDuty: authDutyList){
					FilialItem filialItem = new FilialItem();
					filialItem.dutyId = authOnlineDuty.dutyId;
					filialItem.fName = authOnlineDuty.name;
					filialItem.comment = authOnlineDuty.comment;
					filialItem.mediaId = authOnlineDuty.mediaId;
					onLineList.add(filialItem);
				}
			}
		}
	}

	/**
	 * Static nested item shared by both lists. Its strings default to empty so that omitted
	 * response fields still work with the isEmpty and toLowerCase calls in loadListView.
	 */
	public static class FilialItem extends CustomCheckDataItem {
		public int onlineMode = 0;
		public String filial = "";
		public String cashId = "";
		public String fName = "";
		public String fMail = "";
		public String fAddr = "";
		public String fPhone = "";
		public String mediaId = "";
		public String groupName = ""; // название группы на сервере
		public String comment = "";
		public String dutyId = "";
		public String workHours = "";
		public String showcashref = "0";
		/**
		 * -1 means the server sent no SORTREGIONORDER or sent a non-integer value.
		 */
		public Integer sortregionorder = -1;
		public boolean isFavorite = false;
		/**
		 * Stays null when the coordinate is absent or not a number; the same holds for longitude.
		 */
		public Double latitude = null;
		public Double longitude = null;

		@Override
		public String toString() {
			return "FilialItem{" +
					"onlineMode=" + onlineMode +
					", filial='" + filial + '\'' +
					", cashId='" + cashId + '\'' +
					", fName='" + fName + '\'' +
					", fMail='" + fMail + '\'' +
					", fAddr='" + fAddr + '\'' +
					", fPhone='" + fPhone + '\'' +
					", mediaId='" + mediaId + '\'' +
					", groupName='" + groupName + '\'' +
					", comment='" + comment + '\'' +
					", dutyId='" + dutyId + '\'' +
					", workHours='" + workHours + '\'' +
					'}';
		}
	}
}
