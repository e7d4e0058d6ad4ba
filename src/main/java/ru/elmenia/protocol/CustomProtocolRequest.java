/*
 * Builds and sends one XML request over HTTPS POST and reads its XML reply. A subclass supplies a
 * message code and fills the request body. executeRequest calls writeRequest, which wraps that
 * body in an MSH header inside a root element named from the message type and code. It then sends
 * the XML and calls readResponse, which checks the MSA status and hands the <code>_OUT element to
 * readResponseParams. Status fields, check data and check notices collect in one lazily created
 * RequestStatusInfo, which the caller reads after executeRequest returns.
 */
package ru.elmenia.protocol;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.xmlpull.v1.XmlPullParserException;

import ru.elmenia.custom.CustomCheckData;
import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.custom.CustomCheckListData;
import ru.elmenia.extended.CustomListViewController;
import ru.elmenia.extended.ExtendedListViewProvider;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.RequestHelper;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.utils.ThreadSafeDateFormatter;
import ru.elmenia.xml.XMLAttribute;
import ru.elmenia.xml.XMLItem;
import ru.elmenia.xml.XMLReader;
import ru.elmenia.xml.XMLWriter;

public abstract class CustomProtocolRequest extends CustomNetworkRequest {
	private static final String INNER_REQUEST_DATE_TIME_PATTERN = "yyyyMMddHHmmss";
	private static final String INNER_REQUEST_DATE_TIME_PATTERN_2 = "yyyyMMddHHmm";
	/**
	 * The two inner formats share one pattern each across all requests; ThreadSafeDateFormatter is
	 * used so the static instances can be shared between threads.
	 */
	public static final DateFormat InnerRequestDateTimeFormat = new ThreadSafeDateFormatter(INNER_REQUEST_DATE_TIME_PATTERN);
	public static final DateFormat InnerRequestDateTimeFormat2 = new ThreadSafeDateFormatter(INNER_REQUEST_DATE_TIME_PATTERN_2);
	public static final DateFormat RequestDateFormat = new ThreadSafeDateFormatter("yyyyMMdd");

	/**
	 * <code>DateFormat</code> для формирования даты и времени (парсинг не поддерживается)
	 */
	public static final DateFormat RequestDateTimeFormat = new UnparsableDateFormat(InnerRequestDateTimeFormat);
	public static final String REQUEST_SUCCESS = "1";
	public static final String REQUEST_FAILURE = "0";
	public static final String REQUEST_NOT_FILES = "-3";
	/**
	 * Stays -1 until setLayoutItemId is called.
	 */
	private int layoutItemId = -1;
	/**
	 * Empty means no MSH.99 element is written into the request header.
	 */
	public String reqFilial = "";
	private final SchedController controller;
	private final ImageController imageController;
	private RequestStatusInfo statusInfo = null;
	private CustomListViewController listViewController = null;

	public CustomProtocolRequest(SchedController controller, ImageController imageController) {
		this.controller = controller;
		this.imageController = imageController;
	}

	public abstract String getMessageCode();

	public String getMessageType() {
		return "WEB";
	}

	/**
	 * Created on first use and then reused, so every reader of the response fills and reads the
	 * same object.
	 */
	public RequestStatusInfo getStatusInfo() {
		if (statusInfo == null) statusInfo = new RequestStatusInfo();
		return statusInfo;
	}

	/**
	 * Попытка преобразовать даную строку в {@link Date}
	 * 
	 * @throws ParseException
	 *             если строка <var>sDate</var> не может бфть преобразованна
	 */
	public static Date parseDateTimeFormat(String sDate) throws ParseException {
		// The format is chosen by length only: 14 characters use the pattern with seconds, 12
		// characters the one with minutes, and any other length falls through to the date-only
		// pattern. A 13-character string therefore goes to the date-only format.
		if (14 == sDate.length()) {
			return InnerRequestDateTimeFormat.parse(sDate);
		} else if (12 == sDate.length()) {
			return InnerRequestDateTimeFormat2.parse(sDate);
		}
		return RequestDateFormat.parse(sDate);
	}

	public void setLayoutItemId(int id) {
		layoutItemId = id;
	}

	protected void writeRequest(XMLWriter xmlWriter) throws IOException {
		// The root tag comes from getRootTag, so message code EMRG_DELETE gives the element
		// WEB_EMRG_DELETE.
		xmlWriter.root = new XMLItem(getRootTag(), new XMLAttribute("xmlns", "http://sdsys.ru/"), new XMLAttribute("xmlns:tns", "http://sdsys.ru/"));
		// MSH.7 holds the send time, MSH.9 the message type and code, and MSH.18 the encoding.
		// MSH.10 is a fresh UUID with its dashes removed and its letters upper-cased, giving 32
		// hex characters.
		XMLItem xmlItem = new XMLItem("MSH", new XMLItem("MSH.7", new XMLItem("TS.1", RequestDateTimeFormat.format(new Date()))), new XMLItem("MSH.9", new XMLItem("MSG.1", getMessageType()), new XMLItem("MSG.2",
				getMessageCode())), new XMLItem("MSH.10", UUID.randomUUID().toString().replaceAll("-", "").toUpperCase()), new XMLItem("MSH.18", "UTF-8"));
		if (!reqFilial.isEmpty()) xmlItem.addItems(new XMLItem("MSH.99", reqFilial));
		xmlWriter.root.addItems(xmlItem);
		// The <code>_IN element is added after MSH, so the header comes first in the document; the
		// subclass fills it through writeRequestParams.
		XMLItem xmlItem2 = new XMLItem(getRequestDataTag());
		writeRequestParams(xmlItem2);
		xmlWriter.root.addItems(xmlItem2);
	}

	public abstract void writeRequestParams(XMLItem item2);

	public void readCheckData(XMLItem root, CustomCheckDataItem sdItem) {

		// Fills the item's own check data first, if the response has it; the loop below then adds
		// one CustomCheckListData per CHECKDATA element under CHECK_INFO.
		CustomCheckData.readCheckDataIfExist(root, sdItem.getCheckData());

		XMLItem checkInfo = root.findItem("CHECK_INFO");
		if (checkInfo != null) {

			for (XMLItem checkData : checkInfo.findItemList("CHECKDATA")) {
				CustomCheckListData checkListData = new CustomCheckListData();

				XMLItem checkCode = checkData.findItem("CHECKCODE");
				if (checkCode != null) {
					checkListData.checkCode = checkCode.value;
					// Only makes sure CHECKCODE is numeric; the parsed number is not kept, and
					// text that is not a number throws NumberFormatException out of the read.
					Integer.parseInt(checkListData.checkCode);
				}
				XMLItem checkText = checkData.findItem("CHECKTEXT");
				if (checkText != null) {
					checkListData.checkText = checkText.value;
				}
				XMLItem checkLabel = checkData.findItem("CHECKLABEL");
				if (checkLabel != null) {
					checkListData.checkLabel = checkLabel.value;
				}
				XMLItem paramName = checkData.findItem("PARAMNAME");
				if (paramName != null) {
					checkListData.paramName = paramName.value;
				}
				XMLItem paramRecNumber = checkData.findItem("PARAMRECNUMBER");
				if (paramRecNumber != null) {
					checkListData.paramRecNumber = paramRecNumber.value;
				}
				checkListData.paramValues = new ArrayList<CustomCheckListData.ParamValue>();

				// Parameter values are read only when PARAM_VALUES is found under root, while the
				// PARAM elements are taken from the current CHECKDATA; otherwise paramValues stays
				// an empty list.
				if (root.findItem("PARAM_VALUES") != null) {
					for (XMLItem paramValues : checkData.findItemList("PARAM")) {
						CustomCheckListData.ParamValue pv = new CustomCheckListData.ParamValue();

						XMLItem valueId = paramValues.findItem("VALUEID");
						if (valueId != null) {
							pv.valueId = valueId.value;
						}
						XMLItem valueName = paramValues.findItem("VALUENAME");
						if (valueName != null) {
							pv.valueName = valueName.value;
						}
						checkListData.paramValues.add(pv);
					}
				}

				sdItem.getCheckList().add(checkListData);
			}

			// Once CHECK_INFO is present, the summary code becomes "0" and the text holds the
			// count of collected notices. If two entries were already in the list and three are
			// added, the count shown is 5.
			sdItem.getCheckData().checkCode = String.valueOf(0);
			sdItem.getCheckData().checkText = "Получены контрольные уведомления (" + sdItem.getCheckList().size() + ")";
		}
	}

	protected void readResponse(XMLReader xmlReader) throws IOException, XmlPullParserException, ServiceParserException, ParseException {
		XMLItem xmlItem = xmlReader.root.findItem("MSH");
		// If either MSH or MSA is missing, the method returns without error and without reading
		// any data.
		if (xmlItem != null) {
			xmlItem = xmlReader.root.findItem("MSA");
			if (xmlItem != null) {
				XMLItem xmlItem2 = xmlItem.findItem("MSA.1");
				if (xmlItem2 != null) {
					getStatusInfo().statusCode = xmlItem2.value;
				}
				xmlItem2 = xmlItem.findItem("MSA.3");
				if (xmlItem2 != null) {
					getStatusInfo().statusText = xmlItem2.value;
				}
				// A missing MSA.1 leaves statusCode empty, so it fails here as well.
				if (!getStatusInfo().statusCode.equals("AA")) {
					throw new ServiceParserException("Invalid response status code, must be AA");
				}
				xmlItem = xmlReader.root.findItem(getResponseDataTag());
				if (xmlItem == null) {
					throw new ServiceParserException("Response data not found: " + getResponseDataTag());
				}
				xmlItem2 = xmlItem.findItem("SPRESULT");
				if (xmlItem2 != null) {
					getStatusInfo().spResult = xmlItem2.value;
				}
				xmlItem2 = xmlItem.findItem("SPCOMMENT");
				if (xmlItem2 != null) {
					getStatusInfo().spComment = xmlItem2.value;
				}

				// getStatusInfo() is passed as the CustomCheckDataItem, so check data and notices
				// land in the same status object.
				readCheckData(xmlItem, getStatusInfo());

				readResponseParams(xmlItem);
				// The error check runs after readResponseParams, so subclass fields are already
				// filled when the exception is thrown. isInternalError parses spResult, so a
				// missing SPRESULT makes this line throw NumberFormatException.
				if (getStatusInfo().isInternalError()) {
					// One specific comment text from the service is exempt, so a negative result
					// that carries it does not throw.
					if (!getStatusInfo().spComment.equals("Не удалось определить участок")) {
						throw new ServiceParserException("Internal service error: " + getStatusInfo().spResult);
					}
				}
			}
		}
	}

	/**
	 * Default reads nothing; subclasses override it to pull their fields from the <code>_OUT
	 * element.
	 */
	public void readResponseParams(XMLItem root) throws ParseException {
	}

	public String getRootTag() {
		return getMessageType() + "_" + getMessageCode();
	}

	public String getRequestDataTag() {
		return getMessageCode() + "_IN";
	}

	public String getResponseDataTag() {
		return getMessageCode() + "_OUT";
	}

	public void setRequestFilial(String id) {
		reqFilial = id;
	}

	public String getRequestFilial() {
		return reqFilial;
	}

	/**
	 * Returns an empty string when mediaId or the active profile's site address is empty, so
	 * callers can test for "" instead of null.
	 */
	public String getMediaImageUrl(String mediaId) {
		if (mediaId.isEmpty()) return "";
		String siteAddress = getController().getActiveProfile().getSiteAddress();
		if (!siteAddress.isEmpty()) {
			return "https://" + siteAddress + "/api/resource/image/" + mediaId + "/small";
		} else {
			return "";
		}
	}

	public String getMediaMediumImageUrl(String mediaId) {
		if (mediaId.isEmpty()) return "";
		String siteAddress = getController().getActiveProfile().getSiteAddress();
		if (!siteAddress.isEmpty()) {
			return "https://" + siteAddress + "/api/resource/image/" + mediaId + "/medium";
		} else {
			return "";
		}
	}

	public String getMediaDescriptionUrl(String mediaId) {
		if (mediaId.isEmpty()) return "";
		String siteAddress = getController().getActiveProfile().getSiteAddress();
		if (!siteAddress.isEmpty()) {
			return "https://" + siteAddress + "/api/resource/description/" + mediaId;
		} else {
			return "";
		}
	}

	public void executeRequest(String urlStr) throws IOException, XmlPullParserException, ServiceParserException, ServiceUnavailableException, ParseException, NoConnectionException {
		// The host is taken as given and the path /api/xml is always appended.
		URL url = new URL("https://" + urlStr + "/api/xml");
		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
		try {
			SSLContext sslContext = RequestHelper.getRequestHelper().getSSLContext();
			if (sslContext != null) {
				// Without a context from RequestHelper, the connection keeps the platform's
				// default socket factory.
				connection.setSSLSocketFactory(sslContext.getSocketFactory());
			}

			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/xml");
			connection.setRequestProperty("Accept-Encoding", "gzip");

			OAuthRequest oAuthRequest = getController().getOAuth();
			// The bearer token is read at send time from the controller's current OAuth request;
			// without one, no Authorization header is sent.
			if (oAuthRequest != null) connection.setRequestProperty("Authorization", "Bearer " + oAuthRequest.getAuthInfo().accessToken);

			connection.setConnectTimeout(getRequestHelper().getConnectTimeout());
			connection.setReadTimeout(getRequestHelper().getReadTimeout());

			XMLWriter xmlWriter = new XMLWriter();
			// The request is built and written before getResponseCode is called, because reading
			// the response code sends the request.
			writeRequest(xmlWriter);
			xmlWriter.writeData(connection.getOutputStream(), "UTF-8");

			// On any non-200 code, the code and error body are saved in the status info before
			// throwing, so the caller can still read them. If a no-connection handler reports no
			// internet, it is told first and NoConnectionException is thrown; otherwise
			// ServiceUnavailableException is thrown.
			if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
				getStatusInfo().statusCode = String.valueOf(connection.getResponseCode());
				getStatusInfo().statusText = convertStreamToString(connection.getErrorStream());
				if (controller.getNoConnectionImpl() != null && !controller.getNoConnectionImpl().checkInternetConnection()) {
					// доступ в интернет отсутствует
					controller.getNoConnectionImpl().onConnectionError();
					throw new NoConnectionException();
				}
				// сервис недоступен
				throw new ServiceUnavailableException();
			}

			InputStream in;
			// The body is unzipped only when the server says it is gzip, which the Accept-Encoding
			// header allows.
			if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
				in = new GZIPInputStream(connection.getInputStream(), 8192);
			} else {
				in = new BufferedInputStream(connection.getInputStream());
			}

			try {
				XMLReader xmlReader = new XMLReader();
				xmlReader.readData(in, "UTF-8");
				readResponse(xmlReader);
			} finally {
				// Closing in finally releases the stream even when parsing or readResponse throws;
				// disconnect then runs in the outer finally.
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Non-static inner class, so each instance belongs to one request. It also carries the check
	 * data and check list filled by readCheckData.
	 */
	public class RequestStatusInfo extends CustomCheckDataItem {

		public String statusCode = "";

		public String statusText = "";

		public String spResult = "";

		public String spComment = "";

		public Boolean isSuccess() {
			// Counts both "1" and "-3" as success.
			return spResult.equals(REQUEST_SUCCESS) || spResult.equals(REQUEST_NOT_FILES);
		}

		public Boolean isInternalError() {
			// Any negative result except "-3" is an internal error; "0" is neither a success nor
			// an internal error.
			return (Integer.parseInt(spResult) < 0) && !spResult.equals(REQUEST_NOT_FILES);
		}

	}

	/**
	 * Класс для формирования не парсируемой даты
	 */
	private static class UnparsableDateFormat extends DateFormat {

		private final DateFormat simpleDateFormat;

		public UnparsableDateFormat(DateFormat sdf) {
			simpleDateFormat = sdf;
		}

		@Override
		public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
			return simpleDateFormat.format(date, toAppendTo, fieldPosition);
		}

		@Override
		public Date parse(String string, ParsePosition position) {
			// Throws even for valid input, so RequestDateTimeFormat can only format.
			throw new RuntimeException(getClass().getSimpleName() + " not support parse");
		}

		@Override
		public String toString() {
			return new StringBuilder(getClass().getSimpleName()).append("{").append(simpleDateFormat.toString()).append("}").toString();
		}
	}

	public CustomListViewController initListViewController(ExtendedListViewProvider provider) {
		// Built once by the first provider passed in; later calls return the same controller and
		// ignore their provider argument.
		if (listViewController == null) {
			listViewController = provider.initListViewController(this);
		}
		return listViewController;
	}

	public SchedController getController() {
		return controller;
	}

	public ImageController getImageController() {
		return imageController;
	}

	public int getLayoutItemId() {
		return layoutItemId;
	}

	public CustomListViewController getListViewController() {
		return listViewController;
	}
}
