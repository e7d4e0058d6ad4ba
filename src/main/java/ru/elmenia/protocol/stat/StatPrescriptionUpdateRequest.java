/*
 * Sends STAT_PRESCRIPTION_UPDATE, which applies one action to a set of execution slots, usually
 * taken from a StatPrescriptionListRequest reply. Before the request is written, the caller sets
 * action, extpCode and wDateInfo. Only three ids of each slot are sent, plus its comment when
 * rejecting. The reply is parsed with StatPrescriptionListRequest.readWDateInfoList, so the
 * updated slots come back in the same WDateInfo form as in the list request.
 */
package ru.elmenia.protocol.stat;

import java.text.ParseException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

/**
 * Выполнить действие для записи стат. раздела
 */
public class StatPrescriptionUpdateRequest extends CustomProtocolRequest {

	/**
	 * Null until readResponseParams runs.
	 */
	private Response response;

	/** Подтвердить */
	public static final int ACTION_ACCEPT = 1;
	/** Отменить назначение */
	public static final int ACTION_REJECT = -1;

	/** Действие по работе со стат. назначением {@link #ACTION_ACCEPT}, {@link #ACTION_REJECT} */
	public int action;
	/** Внешний код назначения исполняемой процедуры */
	public String extpCode = "";
	/** Лист процедур для обработки */
	public List<StatPrescriptionListRequest.WDateInfo> wDateInfo = Collections.emptyList();

	public StatPrescriptionUpdateRequest(SchedController schedController, ImageController imageController) {
		super(schedController, imageController);
	}

	@Override
	public void writeRequestParams(XMLItem rootElement) {
		// Each slot becomes a STAT_PRESCRIPTION_WDATE_INFO child carrying CTDID, REFID and
		// HEADCTDID. With the default empty wDateInfo, the list element is still sent, just with
		// no children.
		XMLItem wDateInfoList = new XMLItem("STAT_PRESCRIPTION_WDATE_LIST");
		for (StatPrescriptionListRequest.WDateInfo dateInfo : wDateInfo) {
			XMLItem wDate = new XMLItem("STAT_PRESCRIPTION_WDATE_INFO");
			wDate.addItems(
					new XMLItem("CTDID", dateInfo.ctdId),
					new XMLItem("REFID", dateInfo.refId),
					new XMLItem("HEADCTDID", dateInfo.headCtdId)
			);

			// Rejecting requires a comment on every slot. A null wComment throws
			// NullPointerException while the request is being written, and any slots added up to
			// that point are left in the unfinished list element.
			if(action == ACTION_REJECT) {
				Objects.requireNonNull(dateInfo.wComment, "Для удаления требуется комментарий");
				wDate.addItems(new XMLItem("WCOMMENT", dateInfo.wComment));
			}

			wDateInfoList.addItems(wDate);
		}

		rootElement.addItems(
				new XMLItem("ACTION", action),
				new XMLItem("EXTPCODE", extpCode),
				wDateInfoList
		);
	}

	@Override
	public void readResponseParams(XMLItem rootElement) throws ParseException {
		response = new Response();
		// Reads the STAT_PRESCRIPTION_WDATE children of the reply. The result is never null, and
		// it is empty when the reply has none.
		response.wDateList = StatPrescriptionListRequest.readWDateInfoList(rootElement);
	}

	@Override
	public String getMessageCode() {
		return "STAT_PRESCRIPTION_UPDATE";
	}

	public Response getResponse() {
		return response;
	}

	//region Response model
	public static class Response {
		List<StatPrescriptionListRequest.WDateInfo> wDateList;

		public List<StatPrescriptionListRequest.WDateInfo> getwDateList() {
			return wDateList;
		}
	}
	//endregion
}
