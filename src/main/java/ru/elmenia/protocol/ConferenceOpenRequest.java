/*
 * Opens a video conference through an HTTPS JSON POST to the site's /api/conference/open endpoint
 * and keeps the login, server, conference id, check data and chat history from the reply. A caller
 * sets objectId, objectType and dispayName, calls executeRequest, then reads getConferenceInfo.
 * executeRequest sends the body built by writeRequest, then either fills errorsList from the error
 * body and throws, or passes the reply to readResponse. The single conferenceInfo instance is only
 * overwritten key by key, so on a reuse any field whose key is absent keeps its earlier value.
 */
package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;

import ru.elmenia.custom.CustomCheckData;
import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ChatModel;
import ru.elmenia.extended.ErrorResponse;
import ru.elmenia.medframework.RequestHelper;
import ru.elmenia.medframework.SchedController;

public class ConferenceOpenRequest extends CustomNetworkRequest {

	public String objectId = "";
	public Integer objectType = 0;
	public String dispayName = "";

	/**
	 * Final and created once per request object, so the result is kept across calls to
	 * executeRequest rather than replaced.
	 */
	private final ConferenceInfo conferenceInfo = new ConferenceInfo();
	private final SchedController controller;

	public class ConferenceInfo extends CustomCheckDataItem {

		public Boolean isSuccess = false;
		public String login = "";
		public String password = "";
		public String server = "";
		public String confid = "";
		public ArrayList<ChatModel> messages = null;
	}

	public ConferenceOpenRequest(SchedController controller) {
		this.controller = controller;
	}

	/**
	 * Closing the writer through try-with-resources also closes the connection's output stream,
	 * which flushes the JSON before executeRequest asks for the response code.
	 */
	private void writeRequest(OutputStream request) throws IOException {

		try (JsonWriter writer = new JsonWriter(new OutputStreamWriter(request, "UTF-8"))) {
			writer.beginObject();
			writer.name("object_id").value(objectId);
			writer.name("object_type").value(objectType);
			writer.name("display_name").value(dispayName);
			writer.endObject();
		}
	}

	/**
	 * Expects an object with "success" and a "data" object; unknown keys at every level go through
	 * skipValue so new server fields do not break parsing.
	 */
	private void readResponse(InputStreamReader inputStream) throws IOException {

		try (JsonReader reader = new JsonReader(inputStream)) {
			reader.beginObject();
			while(reader.hasNext()) {

				var name = reader.nextName();
				if (name.equals("success")) {
					conferenceInfo.isSuccess = reader.nextBoolean();
				} else if (name.equals("data")) {

					reader.beginObject();
					while(reader.hasNext()) {
						switch (reader.nextName()) {
							case "login":
								conferenceInfo.login = reader.nextString();
								break;
							case "password":
								conferenceInfo.password = reader.nextString();
								break;
							case "server": {
								conferenceInfo.server = reader.nextString();
								break;
							}
							case "id": {
								conferenceInfo.confid = reader.nextString();
								break;
							}
							// The numeric check_code is stored as text, e.g. 17 becomes "17"; the
							// check data is attached only after the whole nested object has been
							// read.
							case "check_data": {

								reader.beginObject();
								var data = new CustomCheckData();
								while (reader.hasNext()) {

									var name1 = reader.nextName();
									if (name1.equals("check_code")) {
										data.checkCode = String.valueOf(reader.nextInt());
									} else if (name1.equals("check_text")) {
										data.checkText = reader.nextString();
									} else {
										reader.skipValue();
									}
								}
								conferenceInfo.setCheckData(data);
								reader.endObject();
								break;
							}
							case "messages": {

								// A fresh list replaces any earlier one, so only the last
								// "messages" array in the reply is kept.
								conferenceInfo.messages = new ArrayList<>();
								reader.beginArray();
								while (reader.hasNext()) {
									var message = new ChatModel();
									reader.beginObject();
									while(reader.hasNext()) {
										switch (reader.nextName()) {
											case "conference_id": {
												message.setConferenceId(reader.nextString());
												break;
											}
											case "from_call_id": {
												message.setFromId(reader.nextString());
												break;
											}
											case "from_display_name": {
												message.setFromName(reader.nextString());
												break;
											}
											case "message": {
												message.setText((reader.nextString()));
												break;
											}
											// Only the "date" field of the time_stamp object is
											// kept; the other fields in it are skipped.
											case "time_stamp":
												reader.beginObject();
												while(reader.hasNext()) {
													var next = reader.nextName();
													if (next.equals("date")) {
														message.setDate(reader.nextString());
													} else {
														reader.skipValue();
													}
												}
												reader.endObject();
												break;
											default:
												reader.skipValue();
										}
									}
									reader.endObject();
									// Messages whose sender id starts with "#guest" are marked
									// outgoing, e.g. "#guest42" is outgoing while any other id is
									// incoming.
									message.setOutgoing(message.getFromId().startsWith("#guest"));
									conferenceInfo.messages.add(message);
								}
								reader.endArray();
								break;
							}
							default: {
								reader.skipValue();
								break;
							}
						}
					}

					reader.endObject();
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		}
	}

	public void executeRequest(String siteAddress) throws IOException, ServiceUnavailableException, ServiceFailureException, ParseException, JSONException {

		// The site address is inserted with no scheme, so it must be a bare host, optionally with
		// a port.
		URL url = new URL("https://" + siteAddress + "/api/conference/open");
		HttpsURLConnection postConnection = (HttpsURLConnection) url.openConnection();

		try {
			// A custom SSL context is applied only when the helper provides one; otherwise the
			// platform default socket factory stays in use.
			SSLContext ssl = RequestHelper.getRequestHelper().getSSLContext();
			if (ssl != null) {
				postConnection.setSSLSocketFactory(ssl.getSocketFactory());
			}

			//POST-запрос
			postConnection.setRequestMethod("POST");

			//читаем ответ
			postConnection.setDoInput(true);

			//передаем параметры
			postConnection.setDoOutput(true);

			//кэширование не используем
			postConnection.setUseCaches(false);

			postConnection.setRequestProperty("Content-Type", "application/json");

			// Without an OAuth object the request is sent with no Authorization header.
			OAuthRequest oAuth = getController().getOAuth();
			if (oAuth != null) {
				postConnection.setRequestProperty("Authorization", "Bearer " + oAuth.getAuthInfo().accessToken);
			}

			postConnection.setConnectTimeout(getRequestHelper().getConnectTimeout());
			postConnection.setReadTimeout(getRequestHelper().getReadTimeout());

			// The body has to be written before getResponseCode, because that call sends the
			// request.
			this.writeRequest(postConnection.getOutputStream());

			// Any status other than 200, including other 2xx codes, is handled as a failure: the
			// error body is logged, parsed into errorsList and a ServiceUnavailableException is
			// thrown, so readResponse never runs.
			if (postConnection.getResponseCode() != 200) {
				String error = convertStreamToString(postConnection.getErrorStream());
				Log.e("CONFERENCE_ERROR", error);
				errorsList = ErrorResponse.readErrorsFromJson(error);
				throw new ServiceUnavailableException();
			}

			try (InputStreamReader inputStream = new InputStreamReader(postConnection.getInputStream(), "UTF-8")) {
				this.readResponse(inputStream);
			}
		} finally {
			postConnection.disconnect();
		}
	}

	public ConferenceInfo getConferenceInfo() {
		return conferenceInfo;
	}

	public SchedController getController() {
		return controller;
	}
}
