package ru.elmenia.custom;

import ru.elmenia.xml.XMLItem;

/**
 * Контрольное уведомление сервера (блок CHECKDATA): код, текст и подпись.
 * Код {@link CheckCodes#NOTIFY} — уведомление, после которого можно продолжить, {@link CheckCodes#BLOCK} —
 * запрет действия, {@link CheckCodes#BLOCK_FOR_CHOOSE_PARAM} — действие возможно после выбора параметра.
 */
public class CustomCheckData {

	public enum CheckCodes {
		NOTIFY(0),
		BLOCK(1),
		BLOCK_FOR_CHOOSE_PARAM(2);

		public final int value;

		CheckCodes(int value) {
			this.value = value;
		}
	}

	public String checkCode = "";
	public String checkText = "";
	public String checkLabel = "";

	public CustomCheckData() {
	}

	private boolean isCode(CheckCodes code) {
		return !checkCode.isEmpty() && checkCode.equals(String.valueOf(code.value));
	}

	/**
	 * Уведомление: пользователь может продолжить или отказаться.
	 */
	public boolean isCheckNotify() {
		return isCode(CheckCodes.NOTIFY);
	}

	/**
	 * Запрет: действие не выполняется, показывается только текст.
	 */
	public boolean isCheckBlock() {
		return isCode(CheckCodes.BLOCK) || isCode(CheckCodes.BLOCK_FOR_CHOOSE_PARAM);
	}

	/**
	 * Читает дочерний блок CHECKDATA узла <var>root</var>, если он есть. Для {@link CustomCheckListData}
	 * читаются также параметр выбора и его значения.
	 */
	public static void readCheckDataIfExist(XMLItem root, CustomCheckData data) {
		XMLItem checkData = root.findItem("CHECKDATA");
		if (checkData == null)
			return;
		data.readCheckData(checkData);
	}

	protected void readCheckData(XMLItem checkData) {
		XMLItem item = checkData.findItem("CHECKCODE");
		if (item != null)
			checkCode = item.value;
		item = checkData.findItem("CHECKTEXT");
		if (item != null)
			checkText = item.value;
		item = checkData.findItem("CHECKLABEL");
		if (item != null)
			checkLabel = item.value;
	}
}
