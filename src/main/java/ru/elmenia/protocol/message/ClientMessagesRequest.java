/*
 * Builds the CLIENT_MESSAGES message and parses each MESSAGE node into a MessageItem appended to
 * the inherited messageList. The patient code and optional external code are written first, then
 * the base class adds the date range.
 */
package ru.elmenia.protocol.message;

import java.text.ParseException;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

// Request that loads the client's messages, optionally by external patient code
public class ClientMessagesRequest extends CustomMessagesRequest  {
	public String pCode = "";
	public String extpCode = null;
	
	public ClientMessagesRequest(SchedController sdCtl, ImageController imCtl) {
		super(sdCtl, imCtl);
	}

	@Override
	public void writeRequestParams(XMLItem node) {
		node.addItems(
				new XMLItem("PCODE", pCode),
				new XMLItem("EXTPCODE", extpCode, true)
		);
		// Appends BDATE and FDATE after PCODE and EXTPCODE.
		super.writeRequestParams(node);
	}

	@Override
	public void readResponseParams(XMLItem node) throws ParseException {
		XMLItem n;
		for (XMLItem nd2 : node.findItemList("MESSAGE")) {
			MessageItem i = new MessageItem();
			// Absent child elements leave the MessageItem defaults in place.
			n = nd2.findItem("MSGID");
			if(n!=null)
				i.msgId = n.value;
			n = nd2.findItem("MSGTYPE");
			if(n!=null)
				i.msgType = n.value;
			n = nd2.findItem("MSGDATE");
			// %-14s pads on the right with spaces, which replace then turns into zeros. A value of
			// 8 characters thus gets six trailing zeros, while a value of 14 or more is left as
			// is. Any space inside the value also becomes a zero.
			if(n!=null)
				i.msgDate = CustomProtocolRequest.parseDateTimeFormat(
						String.format("%-14s", n.value).replace(' ','0')
				);
			n = nd2.findItem("MSGSENDER");
			if(n!=null)
				i.msgSender = n.value;
			n = nd2.findItem("MSGTEXT");
			if(n!=null)
				i.msgText = n.value;
			n = nd2.findItem("MEDIAID");
			if(n!=null)
				i.mediaId = n.value;
			n = nd2.findItem("ISREAD");
			// True only for the exact text "1"; any other value gives false.
			if(n!=null)
				i.isRead = n.value.equals("1");
			n = nd2.findItem("READDATE");
			// READDATE is parsed with RequestDateFormat directly and gets none of the padding
			// applied to MSGDATE.
			if(n!=null)
				i.readDate = RequestDateFormat.parse(n.value);
			
			// Items are appended, so a second response on the same object adds to messageList.
			messageList.add(i);
		}
	}

	@Override
	public String getMessageCode() {
		return "CLIENT_MESSAGES";
	}

}
