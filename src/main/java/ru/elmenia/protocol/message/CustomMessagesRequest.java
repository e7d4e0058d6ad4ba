/*
 * Shared base for message requests. It writes an optional begin/end date range and holds the
 * MessageItem objects that subclasses parse into messageList. It also renders those items into an
 * ExtendedList. Subclasses call super.writeRequestParams to add the dates and fill messageList in
 * readResponseParams. getMessageList then gives read-only access, and loadListView builds the
 * screen rows.
 */
package ru.elmenia.protocol.message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

// Abstract base for message requests with date range filtering
public abstract class CustomMessagesRequest extends CustomProtocolRequest {
	public Date bDate;
	public Date fDate;
	
	public CustomMessagesRequest(SchedController sdCtl, ImageController imCtl) {
		super(sdCtl, imCtl);
	}

	@Override
	public void writeRequestParams(XMLItem node) {
		node.addItems(
				new XMLItem("BDATE", bDate, RequestDateFormat, true),
				new XMLItem("FDATE", fDate, RequestDateFormat, true)
		);
	}
	
	/**
	 * Protected so subclasses can add to it. Outside code gets only the unmodifiable view from
	 * getMessageList.
	 */
	protected ArrayList<MessageItem> messageList = new ArrayList<>();
	
	// Data of a single message from the server
	public class MessageItem {
		/**
		 * MessageItem is an inner, non-static class, so each item is created through and keeps a
		 * reference to a request instance, as in ClientMessagesRequest's new MessageItem().
		 */
		public String msgId 		= "";
		public String msgType = "";
		public Date msgDate;
		public String msgSender = "";
		public String msgText 		= "";
		public String mediaId 		= "";
		public Boolean isRead 		= false;
		public Date readDate 			= null;

		/**
		 * Each item builds its own pair of formatters. They use the default locale and time zone.
		 */
		private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");
		private final SimpleDateFormat ViewTimeFormat = new SimpleDateFormat("HH:mm");
		
		/**
		 * Returns an empty string when msgDate is null, for example for a message that had no
		 * MSGDATE element.
		 */
		public String getMsgDateText() { return msgDate != null ? ViewDateFormat.format(msgDate) : ""; }
		public String getMsgTimeText() { return msgDate != null ? ViewTimeFormat.format(msgDate) : ""; }
		/**
		 * The row title is the date text alone, without the time.
		 */
		public String getRecName()   { return getMsgDateText(); }
	}

	/**
	 * The view reflects later additions to messageList but throws on any attempt to change the
	 * list through it.
	 */
	public List<MessageItem> getMessageList() { return Collections.unmodifiableList(messageList); }

	// Fills the list view with the parsed messages
	@Override
	public void loadListView(ExtendedList list) {
		// One header row comes first, followed by one image row per message in messageList order.
		list.add(new ExtendedListHeader("Список уведомлений"));
		for (MessageItem i : messageList) {
			// The title is the date and the subtitle is the message text. The item itself is
			// stored as the row's payload. The image is a letter placeholder plus a URL built from
			// mediaId, which stays an empty string when MEDIAID was absent.
			list.add(new ExtendedListImageItem(i.getRecName(), i.msgText, i, 
					getImageController().getLetterImage("У",R.drawable.reserve_placeholder),	
					getMediaImageUrl(i.mediaId)
				));
		}
	}

}
