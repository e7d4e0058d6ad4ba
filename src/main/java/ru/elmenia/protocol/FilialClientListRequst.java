package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * The client's own clinics ("my clinics"): the filial list asked by the patient's code alone.
 */
public class FilialClientListRequst extends FilialListRequest {

	public FilialClientListRequst(SchedController aController, ImageController aImageController) {
		super(aController, aImageController);
	}

	@Override
	public void writeRequestParams(XMLItem aParamsNode) {
		aParamsNode.addItems(new XMLItem("PCODE", pCode));
	}
}
