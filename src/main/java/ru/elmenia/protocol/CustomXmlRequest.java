/*
 * Sends a bare XML document over HTTPS POST and hands the parsed reply to a subclass. Unlike the
 * protocol requests, it has no MSH header and no status check. The root element sent is the
 * <code>_IN element itself, and any parsed root is accepted as the response. The subclass supplies
 * the URL path and query string, fills the request element and reads the reply in
 * readResponseParams.
 */
package ru.elmenia.protocol;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.xmlpull.v1.XmlPullParserException;

import ru.elmenia.medframework.RequestHelper;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;
import ru.elmenia.xml.XMLReader;
import ru.elmenia.xml.XMLWriter;

public abstract class CustomXmlRequest extends CustomNetworkRequest {
	/**
	 * Null until executeRequest runs; after that it holds the address without the query string.
	 */
	private String requestUrl = null;
	private final SchedController controller;

	protected CustomXmlRequest(SchedController controller) {
		this.controller = controller;
	}

	public abstract String getUrlExtraPath();

	public abstract String getMessageCode();

	public String getRequestDataTag() {
		return getMessageCode() + "_IN";
	}

	public String getResponseDataTag() {
		return getMessageCode() + "_OUT";
	}

	protected void writeRequest(XMLWriter xmlWriter) {
		XMLItem xmlItem = new XMLItem(getRequestDataTag());
		writeRequestParams(xmlItem);
		// The request element itself becomes the document root, with no envelope around it.
		xmlWriter.root = xmlItem;
	}

	public abstract String getUrlParams();

	public abstract void writeRequestParams(XMLItem item2);

	public void executeRequest(String urlStr) throws IOException, XmlPullParserException, ServiceParserException, ServiceUnavailableException, ParseException {
		requestUrl = "https://" + urlStr + getUrlExtraPath();
		// A "?" is always appended, even when getUrlParams returns an empty string.
		URL url = new URL(requestUrl + "?" + getUrlParams());
		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

		try {
			SSLContext sslContext = RequestHelper.getRequestHelper().getSSLContext();
			if (sslContext != null) {
				connection.setSSLSocketFactory(sslContext.getSocketFactory());
			}

			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/xml");
			connection.setRequestProperty("Accept-Encoding", "gzip");

			OAuthRequest oAuthRequest = getController().getOAuth();
			if (oAuthRequest != null) connection.setRequestProperty("Authorization", "Bearer " + oAuthRequest.getAuthInfo().accessToken);

			connection.setConnectTimeout(getRequestHelper().getConnectTimeout());
			connection.setReadTimeout(getRequestHelper().getReadTimeout());

			XMLWriter xmlWriter = new XMLWriter();
			writeRequest(xmlWriter);
			xmlWriter.writeData(connection.getOutputStream(), "UTF-8");

			// Any non-200 status throws ServiceUnavailableException straight away; the error body
			// is not read and no connection check is made.
			if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
				throw new ServiceUnavailableException();
			}

			InputStream in;
			if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
				in = new GZIPInputStream(connection.getInputStream(), 8192);
			} else {
				in = new BufferedInputStream(connection.getInputStream());
			}

			// The stream is closed in finally even if parsing throws, and disconnect follows in
			// the outer finally.
			try {
				XMLReader xmlReader = new XMLReader();
				xmlReader.readData(in, "UTF-8");
				readResponse(xmlReader);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	protected void readResponse(XMLReader xmlReader) throws ServiceParserException, ParseException {
		// The root is used whatever its tag is; the <code>_OUT name appears only in the error
		// message when no root was parsed.
		XMLItem xmlItem = xmlReader.root;
		if (xmlItem == null) {
			throw new ServiceParserException("Response data not found: " + getResponseDataTag());
		} else {
			readResponseParams(xmlItem);
		}
	}

	public void readResponseParams(XMLItem root) throws ParseException {
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public SchedController getController() {
		return controller;
	}

}
