/*
 * Sends STAT_ROOMS_LIST with the filter fields and reads two kinds of results from the reply: stat
 * rooms and chairs. writeRequestParams sends the branch, wallet, department, work date and wallet
 * type, plus the optional user and obstetrics ids. readResponseParams replaces both public result
 * lists with what it parsed, using getStatRoomInfo for STAT_ROOM_INFO elements and readChairInfo
 * for CHAIR_INFO elements. Until a reply is read, both lists are empty. Unlike the other requests,
 * the results are exposed as public fields rather than through a Response object, so callers read
 * statRoomInfos and chairList directly after the exchange.
 */
package ru.elmenia.protocol.stat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

/**
 * Возвращает список стат отделений
 */
public class StatRoomsListRequest extends CustomProtocolRequest {

	/**
	 * Код отделения               VARCHAR2
	 */
	public String sdepId;
	/**
	 * Фильтр по коду стат. кошелька
	 */
	public int cashId;
	/**
	 * Номер филиала
	 */
	public int filial;
	/**
	 * ID пользователя
	 */
	public Integer sdId;
	/**
	 * ID подразделения Акушерства
	 */
	public Integer acdId;
	/**
	 * Рабочая дата, по которой отбираются только пустые палаты.
	 */
	public Date workDate = new Date();
	/**
	 * Тип кошелька <br>
	 * см.{@link StatRoomsListRequest.MainTypes}
	 */
	public int mainType = MainTypes.WARD.value; // default

	/**
	 * Starts as an empty mutable list. readResponseParams assigns the list built by getInfoObjects
	 * in its place.
	 */
	public List<StatRoomInfo> statRoomInfos = new ArrayList<>();
	/**
	 * Starts as the shared immutable empty list until a reply is read.
	 */
	public List<ChairInfo> chairList = Collections.emptyList();

	public StatRoomsListRequest(SchedController schedController, ImageController imageController) {
		super(schedController, imageController);
	}

	@Override
	public void writeRequestParams(XMLItem rootElement) {
		// workDate defaults to the moment the request object was created, and mainType defaults to
		// the WARD code 3 unless the caller changes them.
		rootElement.addItems(
				new XMLItem("FILIAL", filial),
				new XMLItem("CASHID", cashId),
				new XMLItem("SDEPID", sdepId),
				new XMLItem("WORKDATE", workDate, RequestDateFormat, true),
				new XMLItem("MAINTYPE", mainType, true),
				new XMLItem("SDID", sdId, true),
				new XMLItem("ACDID", acdId, true)
		);
	}

	@Override
	public void readResponseParams(XMLItem rootElement) throws ParseException {
		// Both lists are reassigned together on every read, so results from an earlier reply are
		// not kept.
		statRoomInfos = rootElement.getInfoObjects("STAT_ROOM_INFO", this::getStatRoomInfo);
		chairList = rootElement.getInfoObjects("CHAIR_INFO", this::readChairInfo);
	}

	/**
	 * Copies one STAT_ROOM_INFO element. freePlaceCount is read as sent in the reply, not derived
	 * from placeCount.
	 */
	private StatRoomInfo getStatRoomInfo(XMLItem element) {
		StatRoomInfo info = new StatRoomInfo();
		info.roomId = element.getLongValue("ROOMID");
		info.sdepId = element.getLongValue("SDEPID");
		info.filial = element.getIntValue("FILIAL");
		info.cashId = element.getIntValue("CASHID");
		info.roomNo = element.getString("ROOMNO");
		info.roomName = element.getString("ROOMNAME");
		info.mainType = element.getIntValue("MAINTYPE");
		info.placeCount = element.getIntValue("PLACECOUNT");
		info.freePlaceCount = element.getIntValue("FREEPLACECOUNT");
		return info;
	}

	/**
	 * Copies one CHAIR_INFO element into a ChairInfo.
	 */
	private ChairInfo readChairInfo(XMLItem element) {
		ChairInfo info = new ChairInfo();
		info.chairId = element.getIntValue("CHAIRID");
		info.chairName = element.getString("CHAIRNAME");
		info.isFree = element.getBooleanValue("ISFREE");
		return info;
	}

	@Override
	public String getMessageCode() {
		return "STAT_ROOMS_LIST";
	}

	/**
	 * The value field is the number sent as MAINTYPE and compared with StatRoomInfo.mainType:
	 * STOCK 1, CABINET 2, WARD 3.
	 */
	public enum MainTypes {
		/** Типы кошелька. Склад ЛС */
		STOCK(1),
		/** Кабинет */
		CABINET(2),
		/** Палата */
		WARD(3);

		public final int value;

		MainTypes(int value) {
			this.value = value;
		}
	}

	public static class StatRoomInfo {
		/** ОИД стат. палаты (sc_dicsdep.sdepid.SDEPID) */
		public long roomId;
		/** ОИД стат. отделения-парента (sc_dicsdep.sdepid.SDEPID) */
		public long sdepId;
		/**
		 * Номер филиала
		 */
		public int filial;
		/**
		 * Номер стат. кошелька
		 */
		public int cashId;
		/**
		 * Корпус                   VARCHAR2
		 */
		public String roomNo = "";
		/**
		 * Название палаты          VARCHAR2
		 */
		public String roomName = "";
		/**
		 * Тип кошелька             NUMBER(3)
		 */
		public Integer mainType;
		/**
		 * Кол-во мест              NUMBER
		 */
		public Integer placeCount;
		/**
		 * Свободно мест            NUMBER
		 */
		public Integer freePlaceCount;
	}

	/**
	 * Chair entry from the CHAIR_INFO part of the reply; isFree comes from ISFREE.
	 */
	public static class ChairInfo {
		/**
		 * ИД кресла
		 */
		public long chairId;
		/**
		 * Название кресла
		 */
		public String chairName;
		/**
		 * Шаблоны свободны true - свободно
		 */
		public Boolean isFree;

		/**
		 * Used only for diagnostic output.
		 */
		@Override
		public String toString() {
			return "ChairInfo{" +
					"chairId=" + chairId +
					", chairName='" + chairName + '\'' +
					", isFree=" + isFree +
					'}';
		}
	}

}
