/*
 * Base class for authorization requests that keeps the client's main profile in a ClientMainInfo
 * created in the constructor. Of the CLIENT_MAININFO block, the response reader here copies only
 * the birth date.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.utils.ClassToStringConverter;
import ru.elmenia.xml.XMLItem;

public abstract class CustomAuthRequest extends CustomProtocolRequest {

	/**
	 * Plain holder of client profile values; the string fields default to empty, passType to "0",
	 * unReadMessagesCount to 0 and gender to null.
	 */
	public static class ClientMainInfo {

		public Date bDate;
		public String pCode = "";
		public String pName = "";
		public String pAddr = "";
		public String pPhone = "";
		public String pMail = "";
		public String login = "";
		public String refuseCall = "";
		public String refuseSms = "";
		public String webSchedType = "";
		public String webHistType = "";
		public String webPayType = "";
		public String notificationId = "";
		public String phoneEditType = "";
		public String mailEditType = "";
		public String passType = "0";
		public Integer gender = null;
		public Integer unReadMessagesCount = 0;

		/**
		 * Builds the text through ClassToStringConverter and rethrows a reflection access failure
		 * as an unchecked exception, so toString never returns a partial result.
		 */
		public String toString() {
			try {
				return ClassToStringConverter.convertToString(this);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	};
	
	public String pCode = "";
	public String extpCode = null;
	protected ClientMainInfo clientMainInfo;

	public CustomAuthRequest(SchedController controller, ImageController imageController) {

		super(controller, imageController);

		clientMainInfo = new ClientMainInfo();
	}

	public ClientMainInfo getClientMainInfo() {
		return clientMainInfo;
	}

	@Override
	public void readResponseParams(XMLItem root) throws ParseException {
		XMLItem mainInfoItem = root.findItem("CLIENT_MAININFO");
		if (mainInfoItem != null) {
			clientMainInfo.bDate = mainInfoItem.getDate("BDATE");
		}
	}

	@Override
	public String toString() {
		return "CustomAuthRequest{" +
				"pCode='" + pCode + '\'' +
				", extpCode='" + extpCode + '\'' +
				", clientMainInfo=" + clientMainInfo +
				", reqFilial='" + reqFilial + '\'' +
				", RequestDateTimeFormat=" + RequestDateTimeFormat +
				", RequestDateFormat=" + RequestDateFormat +
				'}';
	}
}
