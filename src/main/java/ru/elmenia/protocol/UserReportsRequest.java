/*
 * Sends the employee code as EXTPCODE and rebuilds reportList from the REPORTINFO nodes of the
 * answer. Each node becomes a ReportItem, and a missing DOCTYPE gives 0.
 */
package ru.elmenia.protocol;

import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Request for USER_REPORTS: the reports an employee can order.
 */
public class UserReportsRequest extends CustomReportsRequest {

	public String extpCode = null;

	public UserReportsRequest(SchedController controller, ImageController imageController) {
		super(controller, imageController);
	}

	@Override
	public void writeRequestParams(XMLItem parent) {
		parent.addItems(new XMLItem("EXTPCODE", extpCode, true));
	}

	@Override
	public void readResponseParams(XMLItem parent) {
		// The list is replaced, not appended to; an answer without REPORTINFO leaves it empty.
		ArrayList<ReportItem> items = new ArrayList<>();
		for (XMLItem item : parent.findItemList("REPORTINFO")) {
			ReportItem reportItem = new ReportItem();
			reportItem.docId = item.getString("DOCID");
			reportItem.docName = item.getString("DOCNAME");
			reportItem.docComment = item.getString("DOCCOMMENT");
			// A missing DOCTYPE gives 0, while the other fields are read as strings.
			reportItem.docType = item.getIntOrDefaultValue("DOCTYPE", 0);
			reportItem.mediaId = item.getString("MEDIAID");
			items.add(reportItem);
		}
		// A new list is assigned instead of clearing the old one, so a reference taken before the
		// parse keeps the old items.
		reportList = items;
	}

	@Override
	public String getMessageCode() {
		return "USER_REPORTS";
	}
}
