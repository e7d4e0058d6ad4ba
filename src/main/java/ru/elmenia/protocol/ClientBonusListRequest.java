/*
 * Sends PCODE and EXTPCODE for CLIENT_BONUS_LIST, and reading the answer is inherited from
 * CustomBonusListRequest.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Список бонусных сертификатов клиента (CLIENT_BONUS_LIST).
 */
public class ClientBonusListRequest extends CustomBonusListRequest {

	public String pcode = "";
	/**
	 * Both fields default to an empty string and are written with the true flag.
	 */
	public String extpCode = "";

	public ClientBonusListRequest(SchedController controller, ImageController imageController) {
		super(controller, imageController);
	}

	@Override
	public String getMessageCode() {
		return "CLIENT_BONUS_LIST";
	}

	@Override
	public void writeRequestParams(XMLItem root) {
		root.addItems(
				new XMLItem("PCODE", pcode, true),
				new XMLItem("EXTPCODE", extpCode, true)
		);
	}
}
