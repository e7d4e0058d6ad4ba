/*
 * Loads the signed-in employee's data. It sends PCODE and EXTPCODE, lets the parent class parse
 * its part, then overlays fields from CLIENT_MAININFO and USER_MAININFO. The employee block is
 * read second, so its LOGIN wins over the client block's LOGIN when both exist. DNAME also becomes
 * the display name when pName is still empty.
 */
package ru.elmenia.protocol;

import java.text.ParseException;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Сведения о сотруднике (USER_INFO): код сотрудника, врач, филиал и отделение. Код сотрудника
 * (EXTPCODE) хранится в clientMainInfo.pCode — по нему сотрудник передаётся в других запросах.
 */
public class UserInfoRequest extends CustomAuthRequest {

	public String dCode = "";
	public String dName = "";
	public String filial = "";
	public String depNum = "";

	public UserInfoRequest(SchedController controller, ImageController imageController) {
		super(controller, imageController);
	}

	@Override
	public String getMessageCode() {
		return "USER_INFO";
	}

	@Override
	public void writeRequestParams(XMLItem MsgParamsItem) {
		MsgParamsItem.addItems(
				new XMLItem("PCODE", pCode, true),
				new XMLItem("EXTPCODE", extpCode, true)
		);
	}

	@Override
	public void readResponseParams(XMLItem msgParams) throws ParseException {
		// Runs before the overrides below, so values read here replace any the parent set in the
		// same fields.
		super.readResponseParams(msgParams);
		XMLItem mainInfoItem = msgParams.findItem("CLIENT_MAININFO");
		// Each child is copied only when present. An absent one leaves the value from the parent
		// or from an earlier parse.
		if (mainInfoItem != null) {
			XMLItem tmp = mainInfoItem.findItem("PNAME");
			if (tmp != null)
				clientMainInfo.pName = tmp.value;
			tmp = mainInfoItem.findItem("LOGIN");
			if (tmp != null)
				clientMainInfo.login = tmp.value;
			tmp = mainInfoItem.findItem("NOTIFICATIONID");
			if (tmp != null)
				clientMainInfo.notificationId = tmp.value;
			tmp = mainInfoItem.findItem("PASSTYPE");
			if (tmp != null)
				clientMainInfo.passType = tmp.value;
		}
		XMLItem userInfoItem = msgParams.findItem("USER_MAININFO");
		if (userInfoItem != null) {
			XMLItem tmp = userInfoItem.findItem("EXTPCODE");
			// Overwrites whatever pCode the parent or an earlier parse left.
			if (tmp != null)
				clientMainInfo.pCode = tmp.value;
			tmp = userInfoItem.findItem("LOGIN");
			if (tmp != null)
				clientMainInfo.login = tmp.value;
			tmp = userInfoItem.findItem("DCODE");
			if (tmp != null)
				dCode = tmp.value;
			tmp = userInfoItem.findItem("DNAME");
			if (tmp != null) {
				dName = tmp.value;
				// Example: if CLIENT_MAININFO had no PNAME and pName is still empty, DNAME fills
				// it. If pName is already non-empty, it is kept.
				if (clientMainInfo.pName.isEmpty())
					clientMainInfo.pName = tmp.value;
			}
			tmp = userInfoItem.findItem("FILIAL");
			if (tmp != null)
				filial = tmp.value;
			tmp = userInfoItem.findItem("DEPNUM");
			if (tmp != null)
				depNum = tmp.value;
		}
	}
}
