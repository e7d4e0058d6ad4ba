/*
 * Builds the CLIENT_MESSAGES_CHECK message from the patient code, the chosen Action's integer
 * value and a MESSAGES node with one MSGID per entry in messages. The reply's UNREADMESSAGESCOUNT,
 * when present, is stored and returned by getUnreadMessagesCount.
 */
package ru.elmenia.protocol.message;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

// Request that gets the unread message count or changes the read state of messages
public class ClientMessagesCheckRequest extends CustomProtocolRequest {
	public String pCode = "";
	public ArrayList<MessageInfo> messages = new ArrayList<>();
	public Action action;
	/**
	 * Stays 0 when the response has no UNREADMESSAGESCOUNT element.
	 */
	private Integer unreadMessagesCount = 0;
	
	public ClientMessagesCheckRequest(SchedController sdCtl, ImageController imCtl) {
		super(sdCtl, imCtl);
	}

	@Override
	public void writeRequestParams(XMLItem node) {
		// MESSAGES is added even when messages is empty, giving an element with no children.
		XMLItem m = new XMLItem("MESSAGES");
		XMLItem n;
		for (MessageInfo i : messages) {
			n = new XMLItem("MESSAGE_INFO");
			n.addItems(
					new XMLItem("MSGID", i.msgId)
			);
			m.addItems(n);
		}
		// action has no default, so it must be set before this runs; action.value on a null action
		// throws.
		node.addItems(
				new XMLItem("PCODE", pCode),
				new XMLItem("ACTION", action.value),
				m 
		);
	}

	@Override
	public void readResponseParams(XMLItem nd) throws ParseException {
		if(nd!=null){
			XMLItem n = nd.findItem("UNREADMESSAGESCOUNT");
			// Integer.parseInt throws NumberFormatException on non-numeric text, which is not the
			// declared ParseException.
			if(n!=null)
				unreadMessagesCount = Integer.parseInt(n.value);
		}
	}

	@Override
	public String getMessageCode() {
		return "CLIENT_MESSAGES_CHECK";
	}
	
	public Integer getUnreadMessagesCount() { return unreadMessagesCount; }

	/**
	 * Integer codes sent as ACTION; NOT_READ is -1, while the others count up from 0.
	 */
	public enum Action {
		GET_COUNT(0),
		READ(1),
		NOT_READ(-1),
		READ_ALL(2);

		public final int value;
		private Action(int avalue) {value = avalue;}
	}
}
