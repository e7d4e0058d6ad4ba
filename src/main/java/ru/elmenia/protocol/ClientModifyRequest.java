package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Request for CLIENT_MODIFY: changes the phone, e-mail or password of a patient or an employee.
 * Only the values that are set are sent.
 */
public class ClientModifyRequest extends CustomProtocolRequest {

	public String pCode = "";
	public String login = "";
	public String modifyPhone = null;
	public String modifyMail = null;
	public String modifyPassword = null;

	public ClientModifyRequest(SchedController controller, ImageController imageController) {
		super(controller, imageController);
	}

	@Override
	public void writeRequestParams(XMLItem parent) {
		parent.addItems(
				new XMLItem("PCODE", pCode),
				new XMLItem("LOGIN", login, true),
				new XMLItem("MODIFYPHONE", modifyPhone, true),
				new XMLItem("MODIFYMAIL", modifyMail, true),
				new XMLItem("MODIFYPASSWORD", modifyPassword, true)
		);
	}

	@Override
	public String getMessageCode() {
		return "CLIENT_MODIFY";
	}
}
