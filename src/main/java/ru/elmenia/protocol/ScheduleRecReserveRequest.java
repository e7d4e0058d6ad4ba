/*
 * Builds a reservation request for a chosen schedule slot and reads back the reservation result.
 * writeRequestParams turns the public fields into child elements of the root item.
 * readResponseParams fills one ScheduleRecReserveInfo object with the reserved id, place details
 * and optional payment details, and keeps any server comment, which getExceptionMessage then
 * prefers over the base message. That info object is created once in the constructor and handed
 * out by getScheduleRecReserveInfo, so callers see its fields filled only after a response has
 * been read.
 */
package ru.elmenia.protocol;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ScheduleRecReserveRequest extends CustomProtocolRequest {

	/**
	 * One instance serves every response read by this request, and readResponseParams overwrites
	 * only the fields whose elements are present, so a missing element keeps the default or an
	 * earlier value.
	 */
	private final ScheduleRecReserveInfo scheduleRecReserveInfo;
	/**
	 * Held per instance, so a comment belongs only to the request whose response carried it. It is
	 * written only when a response has SPRESULT -99 and an SPCOMMENT element, and is never cleared here.
	 */
	private String spComment = "";

	public ScheduleRecReserveRequest(SchedController scheduleController, ImageController imageController)
	{
		super(scheduleController, imageController);
		scheduleRecReserveInfo = new ScheduleRecReserveInfo();
	}
	
	/**
	 * The caller sets these fields before the request is written, and each feeds one element in
	 * writeRequestParams.
	 */
	public String dCode = "";
	public Date workDate = null;
	public Integer bHour = 0;
	public Integer bMin = 0;
	public Integer fHour = 0;
	public Integer fMin = 0;
	public String schedIdent = "";
	public String depNum = "";
	public String pCode = "";
	public Integer authMode = 2;
	public Integer onlineType = 0;
	public String extpCode = null;
	public String schedId = null;
	public String refId = null;
	public ArrayList<ScheduleRecReserveSchInfo> schList = new ArrayList<>();
	public ParamQueryField paramQueryField = null;

	@Override
	public void writeRequestParams(XMLItem rootItem) {
		rootItem.addItems(
			new XMLItem("DCODE", dCode),
			new XMLItem("WORKDATE", RequestDateFormat.format(workDate)),
			new XMLItem("BHOUR", bHour),
			new XMLItem("BMIN", bMin),
			new XMLItem("FHOUR", fHour),
			new XMLItem("FMIN", fMin),
			new XMLItem("SCHEDIDENT", schedIdent),
			new XMLItem("DEPNUM", depNum),
			new XMLItem("PCODE", pCode),
			new XMLItem("AUTHMODE", authMode, true),
			new XMLItem("EXTPCODE", extpCode, true),
			new XMLItem("ONLINETYPE", onlineType, true),
			new XMLItem("SCHEDID", schedId, true)
		);
		// SCHLIST is added only when there are entries, and each entry becomes one SCH element
		// holding SCHID and SCOUNT. For example, two entries give a SCHLIST with two SCH children.
		// schName is never sent.
		if (schList != null && !schList.isEmpty()) {
            XMLItem schListItem = new XMLItem("SCHLIST");
			for (ScheduleRecReserveSchInfo s : schList) {
                schListItem.addItems(
					new XMLItem("SCH",
						new XMLItem("SCHID", s.schId, true),
						new XMLItem("SCOUNT", s.sCount, true))
                );
			}
            rootItem.addItems(schListItem);
		}
        // REFID is added after SCHLIST, so in element order it comes after the list.
        rootItem.addItems(new XMLItem("REFID", refId, true));
		// The tag name comes from the caller, so new ParamQueryField("X", "5") adds an element
		// named X with the value 5.
		if (paramQueryField != null) {
			rootItem.addItems(new XMLItem(paramQueryField.paramName, paramQueryField.valueId));
		}
	}

	@Override
	public void readResponseParams(XMLItem result) throws ParseException {
		XMLItem rSchedIdItem = result.findItem("RSCHEDID");
		if (rSchedIdItem != null) {
			scheduleRecReserveInfo.reserveSchedId = rSchedIdItem.value;
		}
		if(result != null) {
			XMLItem spResultItem = result.findItem("SPRESULT");
			if (spResultItem != null) {
				// SPRESULT is read with Integer.parseInt, so a value that is not a number throws
				// NumberFormatException out of this method.
				if(Integer.parseInt(spResultItem.value) == -99) {
					XMLItem spCommentItem = result.findItem("SPCOMMENT");
					if(spCommentItem != null) {
						spComment = spCommentItem.value;
					}
				}
			}
		}
		// Each SCHED_INFO child is copied only when it is present.
		XMLItem schedInfoItem = result.findItem("SCHED_INFO");
		if (schedInfoItem != null) {
			XMLItem schedPlaceIdItem = schedInfoItem.findItem("SCHEDPLACEID");
			if (schedPlaceIdItem != null) {
				scheduleRecReserveInfo.schedPlaceId = schedPlaceIdItem.value;
			}
			XMLItem rBuildingItem = schedInfoItem.findItem("RBUILDING");
			if (rBuildingItem != null) {
				scheduleRecReserveInfo.rBuilding = rBuildingItem.value;
			}
			XMLItem rFloorItem = schedInfoItem.findItem("RFLOOR");
			if (rFloorItem != null) {
				scheduleRecReserveInfo.rFloor = rFloorItem.value;
			}
		}
		XMLItem paymentInfoItem = result.findItem("PAYMENT_INFO");
		if (paymentInfoItem != null) {
			// A new payment object replaces any earlier one whenever PAYMENT_INFO is present.
			// Without that element, paymentInfo keeps its old value, which is null at first.
			scheduleRecReserveInfo.paymentInfo = new ScheduleRecReservePaymentInfo();
			XMLItem payStateItem = paymentInfoItem.findItem("PAYSTATE");
			if (payStateItem != null) {
				// PAYSTATE, PAYTIMEOUT and PAYAMOUNT are parsed as numbers, so malformed text
				// throws NumberFormatException, and ORDERDATE goes through
				// RequestDateFormat.parse.
				scheduleRecReserveInfo.paymentInfo.payState = Integer.parseInt(payStateItem.value);
			}
			XMLItem payNameItem = paymentInfoItem.findItem("PAYNAME");
			if (payNameItem != null) {
				scheduleRecReserveInfo.paymentInfo.payName = payNameItem.value;
			}
			XMLItem payAmountItem = paymentInfoItem.findItem("PAYAMOUNT");
			if (payAmountItem != null) {
				scheduleRecReserveInfo.paymentInfo.payAmount = Double.parseDouble(payAmountItem.value);
			}
			XMLItem payProfileIdItem = paymentInfoItem.findItem("PAYPROFILEID");
			if (payProfileIdItem != null) {
				scheduleRecReserveInfo.paymentInfo.payProfileId = payProfileIdItem.value;
			}
			XMLItem payTimeoutItem = paymentInfoItem.findItem("PAYTIMEOUT");
			if (payTimeoutItem != null) {
				scheduleRecReserveInfo.paymentInfo.payTimeout = Integer.parseInt(payTimeoutItem.value);
			}
			XMLItem orderIdItem = paymentInfoItem.findItem("ORDERID");
			if (orderIdItem != null) {
				scheduleRecReserveInfo.paymentInfo.orderId = orderIdItem.value;
			}
			XMLItem orderDateItem = paymentInfoItem.findItem("ORDERDATE");
			if (orderDateItem != null) {
				scheduleRecReserveInfo.paymentInfo.orderDate = RequestDateFormat.parse(orderDateItem.value);
			}
			XMLItem orderCommentItem = paymentInfoItem.findItem("ORDERCOMMENT");
			if (orderCommentItem != null) {
				scheduleRecReserveInfo.paymentInfo.orderComment = orderCommentItem.value;
			}
			XMLItem filialItem = paymentInfoItem.findItem("FILIAL");
			if (filialItem != null) {
				scheduleRecReserveInfo.paymentInfo.filial = filialItem.value;
			}
			XMLItem dCodeItem = paymentInfoItem.findItem("DCODE");
			if (dCodeItem != null) {
				scheduleRecReserveInfo.paymentInfo.dCode = dCodeItem.value;
			}
			XMLItem depNumItem = paymentInfoItem.findItem("DEPNUM");
			if (depNumItem != null) {
				scheduleRecReserveInfo.paymentInfo.depNum = depNumItem.value;
			}
		}
	}

	@Override
	public String getFailureMessage() {
		return "Извините, выбранное время недоступно для записи, пожалуйста, выберите другое время";
	}

	@Override
	public String getExceptionMessage() {
		// The server comment wins when it has any non-whitespace character. Otherwise the base
		// class message is used.
		return spComment.isBlank() ? super.getExceptionMessage() : spComment;
	}

	@Override
	public String getMessageCode() {
		return "SCHEDULE_REC_RESERVE";
	}

	public ScheduleRecReserveInfo getScheduleRecReserveInfo() {
		return scheduleRecReserveInfo;
	}

    /**
     * One entry of SCHLIST. sCount starts at 1, so an entry created without a count asks for one.
     */
    public static class ScheduleRecReserveSchInfo {
        public String schId = "";
        public String schName = "";
        public Integer sCount = 1;
	}

	public static class ParamQueryField {
		public String paramName;
		public String valueId;
		public ParamQueryField(String paramName, String valueId) {
			this.paramName = paramName;
			this.valueId = valueId;
		}
	}

	/**
	 * Nothing in this file moves eventState away from NONE.
	 */
	public enum EventState {NONE, ADDING, CREATED}

	/**
	 * This is a non-static inner class, so each instance is tied to the request that created it.
	 */
	public class ScheduleRecReserveInfo
	{
		public String reserveSchedId = "";
		public String schedPlaceId = "";
		public String rBuilding = "";
		public String rFloor = "";
		public EventState eventState = EventState.NONE;
		public ScheduleRecReservePaymentInfo paymentInfo = null;

		/**
		 * Only one listener is held at a time, and setting a new one replaces the old one.
		 */
		private OnCalendarListener onCalendarListener = null;
		public OnCalendarListener getCalendarListener() {return onCalendarListener;}
		public void setCalendarListener(OnCalendarListener listener) {onCalendarListener = listener;}
		public void removeCalendarListener(OnCalendarListener listener) {
			// The listener is cleared only when the same reference is passed, so removing a stale
			// listener leaves a newer one in place.
			if (onCalendarListener == listener) {
				onCalendarListener = null;
			}
		}
	}

	/**
	 * Nothing in this file calls these callbacks.
	 */
	public interface OnCalendarListener {
		void onSuccess();
		void onError(String error);
	}

	public class ScheduleRecReservePaymentInfo {
		public Integer payState = 0;
		public String payName = "";
		public Integer payTimeout = 0;
		public Double payAmount = 0d;
		public String payProfileId = "";
		public String orderId = "";
		public Date orderDate = null;
		public String orderComment = "";
		public String filial = "";
		public String dCode = "";
		public String depNum = "";

		/**
		 * The padding below uses the default locale's decimal separator. For example, with a
		 * comma separator 1234.5 gives "1 234,5" and then "1 234,50".
		 */
		public String formatPayAmount() {
			// payAmount starts at 0, so this branch runs only after null has been assigned
			// explicitly.
			if (payAmount == null) {
				return "Сумма не указана";
			}
			// The pattern groups digits and keeps at most two fraction digits, dropping trailing
			// zeros. With a dot separator, 1500 gives "1,500" with no separator and 12.5 gives
			// "12.5".
			DecimalFormat payFormat = new DecimalFormat("###,###,###.##");
			String sPayAmount = payFormat.format(payAmount);
			int sepIndex = sPayAmount.indexOf(payFormat.getDecimalFormatSymbols().getDecimalSeparator());
			// Only a single fraction digit is padded. For "12.5" the separator is at index 2 and
			// the length is 4, so the difference is 2 and the result is "12.50". "1,500" has no
			// separator and is left as it is.
			if (sepIndex >= 0 && sPayAmount.length() - sepIndex == 2) {
				sPayAmount += "0";
			}
			return sPayAmount;
		}

	}

}
