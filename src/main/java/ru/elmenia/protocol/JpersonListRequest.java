/*
 * Requests GET_JPERSON_LIST with the filter fields that writeRequestParams writes.
 * readResponseParams turns each GETJPERSONLIST node of the reply into a JeprsonItem. Each item is
 * appended to jeprsonItems, and getJeprsonItems hands that list out directly.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class JpersonListRequest extends CustomProtocolRequest {
	public String jIdIn = "";
	public String cashIdIn = "";
	public String klCode = "";
	public String jName = "";
	public String jIdList = "";
	public String extpCode = "";
	/**
	 * The Integer filters default to 0 rather than null, so a value is present for each of them
	 * unless a caller sets one to null.
	 */
	public Integer filialIn = 0;
	public Integer jType = 0;
	public Integer isLPU = 0;
	public Integer isContractor = 0;

	public JpersonListRequest(SchedController aController, ImageController aImageController) {
		super(aController, aImageController);
	}

	@Override
	public String getMessageCode() {
		return "GET_JPERSON_LIST";
	}

	@Override
	public void writeRequestParams(XMLItem aParamsNode) {
		// JTYPE is the only parameter built with the constructor that takes no trailing flag.
		aParamsNode.addItems(
			new XMLItem("JIDIN", jIdIn, true),
			new XMLItem("FILIALIN", filialIn, true),
			new XMLItem("CASHIDIN", cashIdIn, true),
			new XMLItem("KLCODE", klCode, true),
			new XMLItem("JNAME", jName, true),
			new XMLItem("JIDLIST", jIdList, true),
			new XMLItem("JTYPE", jType),
			new XMLItem("ISLPU", isLPU, true),
			new XMLItem("ISCONTRACTOR", isContractor, true),
			new XMLItem("EXTPCODE", extpCode, true));
	}

	@Override
	public void readResponseParams(XMLItem aParamsNode) throws ParseException {
		List<XMLItem> itemList = aParamsNode.findItemList("GETJPERSONLIST");
		XMLItem xmlitem;
		// A node with none of the tags still yields an item, with every field null, since
		// JeprsonItem fields have no defaults.
		for(XMLItem node : itemList){
			JeprsonItem jeprsonItem = new JeprsonItem();
			if((xmlitem=node.findItem("JID"))!=null)jeprsonItem.jId=xmlitem.value;
			if((xmlitem=node.findItem("JNAME"))!=null)jeprsonItem.jName=xmlitem.value;
			if((xmlitem=node.findItem("JNAME2"))!=null)jeprsonItem.jName2=xmlitem.value;
			if((xmlitem=node.findItem("SHORTNAME"))!=null)jeprsonItem.shortName=xmlitem.value;
			if((xmlitem=node.findItem("SHORTNAME2"))!=null)jeprsonItem.shortName2=xmlitem.value;
			if((xmlitem=node.findItem("JADDRESS"))!=null)jeprsonItem.jAddress=xmlitem.value;
			if((xmlitem=node.findItem("FACTADDRESS"))!=null)jeprsonItem.factAddress=xmlitem.value;
			if((xmlitem=node.findItem("PHONE"))!=null)jeprsonItem.phone=xmlitem.value;
			if((xmlitem=node.findItem("HEADER"))!=null)jeprsonItem.header=xmlitem.value;
			// The OGRN tag is stored in the field named orgn.
			if((xmlitem=node.findItem("OGRN"))!=null)jeprsonItem.orgn=xmlitem.value;
			if((xmlitem=node.findItem("JINFO"))!=null)jeprsonItem.jInfo=xmlitem.value;

			jeprsonItems.add(jeprsonItem);
		}

	}

	private final ArrayList<JeprsonItem> jeprsonItems = new ArrayList<>();

	/**
	 * Returns the request's own list rather than a read-only view, so changes made by callers
	 * affect the stored items.
	 */
	public ArrayList<JeprsonItem> getJeprsonItems() {
		return jeprsonItems;
	}

	/**
	 * Non-static inner class, so each item belongs to an enclosing request; any field whose tag
	 * was missing stays null.
	 */
	public class JeprsonItem extends CustomCheckDataItem {
		public String jId;
		public String jName;
		public String jName2;
		public String shortName;
		public String shortName2;
		public String jAddress;
		public String factAddress;
		public String phone;
		public String header;
		public String orgn;
		public String jInfo;
	}
}
