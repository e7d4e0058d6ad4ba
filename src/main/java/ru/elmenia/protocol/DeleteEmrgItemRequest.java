/*
 * Asks the service to delete one record, identified by emId and extpCode, through the
 * WEB_EMRG_DELETE message. The EMRG_DELETE_OUT element of the response is read for the identifier
 * of the deleted record, which getDeleteEmId returns.
 */
package ru.elmenia.protocol;

import java.text.ParseException;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class DeleteEmrgItemRequest extends CustomProtocolRequest {

	/**
	 * Идентификатор записи
	 */
	public String emId = "";

	public String extpCode = "";

	/**
	 * Идентификатор удалённой записи
	 */
	private String deleteEmId = "";

	public DeleteEmrgItemRequest(SchedController controller, ImageController imageController) {
		super(controller, imageController);
	}

	public String getDeleteEmId() {
		return deleteEmId;
	}

	@Override
	public void writeRequestParams(XMLItem requestData) {
		// Both values are written as they are, even when they are still the empty defaults.
		requestData.addItems(new XMLItem("EMID", emId, true), new XMLItem("EXTPCODE", extpCode, true));
	}

	@Override
	public void readResponseParams(XMLItem resultData) throws ParseException {
		if (resultData != null) {
			XMLItem item = resultData.findItem("DELETE_EMID");
			if (item != null) deleteEmId = item.value;
		}
	}

	@Override
	public String getMessageCode() {
		// Through the base class, this code gives the root WEB_EMRG_DELETE, the request element
		// EMRG_DELETE_IN and the response element EMRG_DELETE_OUT.
		return "EMRG_DELETE";
	}
}
