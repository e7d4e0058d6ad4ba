/*
 * Reads the client's bonus certificates from an XML response and shows them as a list with
 * formatted amounts. readResponseParams turns each BONUSINFO item into a BonusListItem with its
 * check data, and loadListView later renders the collected list under a header. The request writes
 * no parameters of its own.
 */
package ru.elmenia.protocol;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class CustomBonusListRequest extends CustomProtocolRequest {

	public class BonusListItem extends CustomCheckDataItem {
		public String bonusName = "";
		public String certificNum = "";
		public Double bonusAmount = 0.0;
		public String mediaId = "";

		/**
		 * The suffix is chosen by the last digit of the integer part: 1 gives "бонус", 2–4 give
		 * "бонуса", and 0 or 5–9 give "бонусов"; numbers ending in 11–14 give "бонусов".
		 * For example, 3.0 gives "3 бонуса" and 25.0 gives
		 * "25 бонусов".
		 */
		public String formatBonusAmount() {
			// Numbers ending in 11 to 19 are forced to 0 so they take the plural suffix, e.g. 112
			// gives 112 % 100 / 10 = 1 and ost 0, while 121 gives 2, so ost is 1; a negative
			// amount yields a negative remainder that matches no case and leaves the suffix empty.
			var ost = bonusAmount.intValue() % 100 / 10 == 1 ? 0 : bonusAmount.intValue() % 10;
			var suffix = "";
			switch (ost) {
				case 1: suffix = "бонус"; break;
				case 2:
				case 3:
				case 4: suffix = "бонуса"; break;
				case 0:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9: suffix = "бонусов"; break;
			}
			// The pattern drops trailing fraction zeros and rounds to two places, and grouping and
			// decimal symbols come from the default locale.
			var format = new DecimalFormat("###,###,###.##");
			var amount = format.format(bonusAmount);
			// A single fraction digit is padded to two, e.g. 12.5 formats as "12.5" and becomes
			// "12.50", while 12.0 formats as "12" with no separator and is left alone.
			var i = amount.indexOf(format.getDecimalFormatSymbols().getDecimalSeparator());
			if (i >= 0 && amount.length() - i == 2) amount += "0";
			return amount + " " + suffix;
		}

		public String getComment() {
			return bonusName + "\nСертификат №" + certificNum;
		}
	}

	/**
	 * Filled by readResponseParams and never cleared, so reading two responses appends both sets
	 * of certificates.
	 */
	private final ArrayList<BonusListItem> bonusList;

	public CustomBonusListRequest(SchedController controller, ImageController imageController) {

		super(controller, imageController);
		bonusList = new ArrayList<>();
	}

	@Override
	public void writeRequestParams(XMLItem root) {

	}

	public List<BonusListItem> getBonusList() {
		// Callers get a read-only view of the live list, so later reads show up in it.
		return Collections.unmodifiableList(bonusList);
	}

	@Override
	public String getMessageCode() {
		return null;
	}

	@Override
	public void readResponseParams(XMLItem root) throws ParseException {

		// Each missing child leaves its default; AMOUNTRUB goes through Double.parseDouble, so a
		// non-numeric value throws NumberFormatException and stops the loop.
		for (var item : root.findItemList("BONUSINFO")) {
			var bonusItem = new BonusListItem();
			var nameItem = item.findItem("BONUSNAME");
			if (nameItem != null) bonusItem.bonusName = nameItem.value;
			nameItem = item.findItem("CERTIFIC_NUM");
			if (nameItem != null) bonusItem.certificNum = nameItem.value;
			nameItem = item.findItem("AMOUNTRUB");
			if (nameItem != null) bonusItem.bonusAmount = Double.parseDouble(nameItem.value);
			nameItem = item.findItem("MEDIAID");
			if (nameItem != null) bonusItem.mediaId = nameItem.value;

			readCheckData(item, bonusItem);
			bonusList.add(bonusItem);
		}
	}

	@Override
	public void loadListView(ExtendedList extendedList) {
		// The list image is built from a letter of the bonus name with a placeholder drawable, and
		// the media id is turned into an image URL.
		extendedList.add(new ExtendedListHeader("Список сертификатов"));
		for (var item : bonusList) {
			extendedList.add(new ExtendedListImageItem(
				item.formatBonusAmount(),
				item.getComment(),
					item,
					getImageController().getLetterImage(item.bonusName, R.drawable.reserve_placeholder),
					getMediaImageUrl(item.mediaId)));
		}

	}
}
