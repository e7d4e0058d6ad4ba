/*
 * Sends EMID, PCODE and CANCID for CLIENT_EMRG_UPDATE, and nothing is read from the answer.
 */
package ru.elmenia.protocol;

import java.text.ParseException;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// Request that cancels the patient's home call with the chosen cancellation reason
public class ClientEmrgUpdateRequest extends CustomProtocolRequest {
	public String cancId = "";
	public String pCode = "";
	public String emID = "";

	public ClientEmrgUpdateRequest(SchedController aController, ImageController aImageController) {
		super(aController, aImageController);
	}

	@Override
	public String getMessageCode() {
		return "CLIENT_EMRG_UPDATE";
	}

	@Override
	public void writeRequestParams(XMLItem aParamsNode) {
		// All three items are written without the true flag that most ClientEmrgAddRequest fields
		// pass.
		aParamsNode.addItems(
				new XMLItem("EMID", emID),
				new XMLItem("PCODE", pCode),
				new XMLItem("CANCID", cancId)
		);
	}

	/**
	 * The body is empty, so executing the request changes none of this object's fields.
	 */
	@Override
	public void readResponseParams(XMLItem aParamsNode) throws ParseException {
	}
}
