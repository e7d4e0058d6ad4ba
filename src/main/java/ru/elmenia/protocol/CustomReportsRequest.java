/*
 * Holds the list of reports that a subclass fills from a response, and renders it into a list
 * view. loadListView adds a header, then one image row per report, in list order. Each row carries
 * the ReportItem itself as its payload, along with a letter placeholder image and a small image
 * URL built from the report's mediaId.
 */
package ru.elmenia.protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;

public abstract class CustomReportsRequest extends CustomProtocolRequest {

	public class ReportItem {
		public String docId = "";
		public String docName = "";
		public String docComment = "";
		public Integer docType = 0;
		public String mediaId = "";
		private ReportLoadRequest loadRequest = null;

		public Boolean usePeriod() {
			// Only document types 2 and 12 return true.
			return docType == 2 || docType == 12;
		}

		public ReportLoadRequest getLoadRequest() {
			return loadRequest;
		}

		public void setLoadRequest(ReportLoadRequest result) {
			loadRequest = result;
		}
	}

	protected ArrayList<ReportItem> reportList = new ArrayList<ReportItem>();

	public CustomReportsRequest(SchedController controller, ImageController imageController) {
		super(controller, imageController);
	}

	public List<ReportItem> getMessageList() {
		// Callers get a read-only view; only this class and its subclasses change the underlying
		// list.
		return Collections.unmodifiableList(reportList);
	}

	@Override
	public void loadListView(ExtendedList extendedList) {
		extendedList.add(new ExtendedListHeader("Список отчетов"));
		for (ReportItem rptItem : reportList) {
			// getMediaImageUrl returns "" when mediaId or the site address is empty, so such rows
			// show only the letter placeholder.
			extendedList.add(new ExtendedListImageItem(rptItem.docName, rptItem.docComment, rptItem, getImageController().getLetterImage(rptItem.docName, R.drawable.reserve_placeholder), getMediaImageUrl(rptItem.mediaId)));
		}
	}

}
