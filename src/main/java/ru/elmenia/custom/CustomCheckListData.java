package ru.elmenia.custom;

import java.util.ArrayList;

import ru.elmenia.xml.XMLItem;

/**
 * Контрольное уведомление из списка CHECK_INFO: кроме кода и текста несёт имя параметра, который
 * нужно выбрать, и допустимые значения этого параметра.
 */
public class CustomCheckListData extends CustomCheckData {

	public static class ParamValue {
		public String valueId = "";
		public String valueName = "";

		@Override
		public String toString() {
			return valueName;
		}
	}

	public String paramName = "";
	public String paramRecNumber = "";
	public ArrayList<ParamValue> paramValues = new ArrayList<>();

	public CustomCheckListData() {
	}

	/**
	 * Значения параметра: узлы PARAM {VALUEID, VALUENAME} внутри <var>checkData</var>.
	 */
	public static ArrayList<ParamValue> readParamValues(XMLItem checkData) {
		ArrayList<ParamValue> values = new ArrayList<>();
		for (XMLItem param : checkData.findItemList("PARAM")) {
			ParamValue pv = new ParamValue();
			XMLItem item = param.findItem("VALUEID");
			if (item != null)
				pv.valueId = item.value;
			item = param.findItem("VALUENAME");
			if (item != null)
				pv.valueName = item.value;
			values.add(pv);
		}
		return values;
	}

	@Override
	protected void readCheckData(XMLItem checkData) {
		super.readCheckData(checkData);
		XMLItem item = checkData.findItem("PARAMNAME");
		if (item != null)
			paramName = item.value;
		item = checkData.findItem("PARAMRECNUMBER");
		if (item != null)
			paramRecNumber = item.value;
		paramValues = readParamValues(checkData);
	}
}
