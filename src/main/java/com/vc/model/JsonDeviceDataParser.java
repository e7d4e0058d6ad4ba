/*
 * Fills a DevicePreset with per-device settings read from the bundled asset devices.json.
 * fillPresetData reads the whole asset into a string, parses it and hands the root object to
 * parseLevel. parseLevel walks up to three levels keyed by the lowercased manufacturer, board and
 * model, and at each level applies a "*" entry for every device before the entry matching this
 * device. For each matched object, setPreset passes every key to setPresetByName, which writes one
 * preset field through GetBooleanValue, GetIntValue or GetCodecState. Each of these falls back to
 * the field's current value, so a later match overrides an earlier one only for the keys it names.
 * The device strings and the parsed root live in static fields that are reset at the start of
 * every fillPresetData call.
 */
package com.vc.model;

import android.content.Context;
import android.os.Build;

import com.vc.hwlib.DevicePreset;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.utils.log.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDeviceDataParser {

	private static final String TAG = "VCEngine";

	/**
	 * Highest index into mDeviceInfoAll. parseLevel returns once the level exceeds it, so the
	 * model-level object's own keys are applied but any object nested below it is not walked.
	 */
	private static final int MAX_LEVEL_NUM = 2;

	/**
	 * setPreset skips this key only in level objects. Inside an h264 or vp8 object it reaches
	 * setPresetByName's default branch and is logged as an unknown preset.
	 */
	private static final String JSON_OBJECT_COMMENT = "__comment";

	/**
	 * {@link JSONObject} -
	 * объект полученный на базе строки со всем содержимым файла.
	 * */
	private static JSONObject mainJsonObj = null;
	/**
	 * {@link Build#MANUFACTURER},
	 * {@link Build#BOARD}
	 * {@link Build#MODEL}
	 * */
	private static String manufacturer = "", hwPlatform = "", model = "";
	/**
	 * Lookup keys per level: index 0 manufacturer, 1 board, 2 model, all lowercased.
	 */
	private static String[] mDeviceInfoAll = null;

	// JSON objects
	private static final String H264_VIDEOCODEC_JSON_OBJECT = "h264";
	private static final String VP8_VIDEOCODEC_JSON_OBJECT = "vp8";
	/**
	 * Serves both as the key of the ignore-list array and, via PRESET_IGNORELIST, as a case label
	 * in setPresetByName.
	 */
	private static final String IGNORELIST_JSON_ARRAY = "ignorelist";

	// VIDEOCODEC_STATE_JSONS
	private static final String VCODEC_STATE_DEFAULT = "default";
	/**
	 * JSON values that GetCodecState maps to NEW_VCODEC_STATE_BLACK and NEW_VCODEC_STATE_WHITE;
	 * any other value keeps the current state.
	 */
	private static final String VCODEC_STATE_BLACK = "black";
	private static final String VCODEC_STATE_WHITE = "white";

	// mandatory value types
	private static final String ON_VALUE = "on";
	private static final String OFF_VALUE = "off";
	private static final String DEFAULT_VALUE = "default";
	/**
	 * Key of the level entry that applies to every device, matched before the device-specific key
	 * at the same level.
	 */
	private static final String DEFAULT_PRESET = "*";

	// Logger messages
	private static final String UNKNOWN_PRESET = "unknown preset ";

	private static String mParseJobInfo = "";

	// PRESETS

	private static final String PRESET_SENDER_LEVEL = "force-sender-level";
	private static final String PRESET_CUSTOM_RATE = "custom-rate";
	private static final String PRESET_KBPS_IN = "kbps-in";
	private static final String PRESET_KBPS_OUT = "kbps-out";
	private static final String PRESET_BUILTIN_NOISE_SUPPRESSION = "builtin-noise-suppression";
	private static final String PRESET_RENDER_PERFORMANCE = "render-performance";
	private static final String PRESET_RENDER_PAUSE = "render-thread-pause";
	private static final String PRESET_IGNORE_PROXIMITY_ = "ignore-proximity";
	private static final String PRESET_SET_MIRRORED = "set-mirrored";
	private static final String PRESET_FORCE_CAMERA_ANGLE = "force-camera-angle";
	private static final String PRESET_CHECK_BAD_ECHO_JSON = "check-bad-echo";
	private static final String PRESET_FORCE_AEC_JSON = "force-aec";
	private static final String PRESET_MAX_WINDOW_GEOMETRY_JSON = "max-window-geometry";
	private static final String PRESET_AUTO_RECEIVE_CALL = "auto-receive-call";
	private static final String PRESET_EXCLUDE_MJPEG = "exclude-mjpeg";
	private static final String PRESET_OBOE_API = "oboe-api";
	private static final String PRESET_DONT_USE_LIBUVC = "dont-use-libuvc";
	private static final String PRESET_USE_TEMP_HANDSET = "use-temp-handset";
	private static final String PRESET_USE_REMAP_KEY = "use-remap-key";
	private static final String PRESET_FORCED_TV_MODE = "use-tv-mode";

	private static final String PRESET_ECHO_OFFSET = "echo-offset";

	private static final String PRESET_IGNORELIST = IGNORELIST_JSON_ARRAY;

	// HW options

	private static final String PRESET_VP8_FLAG = VP8_VIDEOCODEC_JSON_OBJECT;
	/**
	 * These codec keys are also passed down as codecType, which decides whether enc, dec,
	 * decsurface and decformat set the H264 or the VP8 fields.
	 */
	private static final String PRESET_H264_FLAG = H264_VIDEOCODEC_JSON_OBJECT;
	private static final String PRESET_ENC = "enc";
	private static final String PRESET_DEC = "dec";
	private static final String PRESET_DECSURFACE = "decsurface";
	private static final String PRESET_HWENCSTEPS = "hwencsteps";
	private static final String PRESET_DEC_FORMAT = "decformat";

	public static DevicePreset fillPresetData(Context context) {

		// получение всего содержимого файла (настройки и данные)
		InputStream is = null;
		try {
			is = context.getAssets().open("devices.json");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Static parse state is cleared first so a repeated call starts from a fresh tree.
		mainJsonObj = null;

		mParseJobInfo = "";

		JsonDeviceDataParser.manufacturer = Build.MANUFACTURER;
		JsonDeviceDataParser.model = Build.MODEL;
		JsonDeviceDataParser.hwPlatform = Build.BOARD;

		// JSON lookup by has() is exact and case-sensitive, so keys in devices.json must be
		// lowercase; a Build value such as "AbC" is looked up as "abc".
		mDeviceInfoAll = new String[] {
				manufacturer.toLowerCase(), hwPlatform.toLowerCase(), model.toLowerCase() };

		ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();
		int nRead = 0;
		byte[] data = new byte[1024];

		// The asset is copied in 1024-byte chunks until read returns -1; only the filled part of
		// each chunk is appended.
		while (true) {
			try {
				if (!((nRead = is.read(data)) != -1))
					break;
			} catch (IOException e) {
				e.printStackTrace();
			}
			byteBuff.write(data, 0, nRead);
		}
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// ByteArrayOutputStream.toString() decodes the bytes with the platform default charset.
		String json = byteBuff.toString();
		// получена строка json со всем содержимом файла
		DevicePreset preset = new DevicePreset();
		// A JSONException from the constructor leaves the fresh DevicePreset with its initial
		// values, so the method still returns a non-null preset.
		try {
			mainJsonObj = new JSONObject(json);
			parseLevel(preset, 0, mainJsonObj, mDeviceInfoAll);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return preset;

	}

	/**
	 * Устанавливает все расширенные настройки из полученного
	 * {@link JSONObject}.
	 *
	 * @param object
	 *            -
	 *            объект который содержит в себе все расширенные настройки.
	 * */
	private static void setPreset(DevicePreset preset, JSONObject object) {
		// Every key of a matched level object is forwarded, including child level keys such as "*"
		// or a board name. Those fall to setPresetByName's default branch and only produce a
		// warning.
		Iterator<?> iterator = object.keys();
		while (iterator.hasNext()) {
			String objectName = (String) iterator.next();
			// The continue belongs to the enclosing while loop and moves on to the next key.
			switch (objectName) {
				case JSON_OBJECT_COMMENT:
					continue;
				default:
					setPresetByName(preset, objectName, object, "");
					break;
			}
		}
	}

	/**
	 * Позволяет понять параметр <code>true</code> или <code>false</code>.
	 *
	 * @param object
	 *            - JSONObject из которого вычленяется параметр.
	 * @param jObjName
	 *            - имя параметра
	 * @param defaultVal
	 *            - значение по умолчанию
	 * @return <code>true</code>, если читается "on";
	 *         <code>false</code>, если читается
	 *         "off", во всех других случаях возвращается defaultVal
	 */

	private static boolean GetBooleanValue(JSONObject object,
			String jObjName,
			boolean defaultVal) {
		// getString throws when the key is missing and coerces other JSON types to text. So "on"
		// gives true, "off" gives false, and "yes" or a JSON true (read as "true") return
		// defaultVal, which callers set to the field's current value.
		try {
			String value = null;
			value = object.getString(jObjName);
			if (value != null) {
				if (value.equals(ON_VALUE)) {
					return true;
				}
				if (value.equals(OFF_VALUE)) {
					return false;
				}
			}
		} catch (JSONException e) {
			AppLogger.e(TAG, e.getMessage());
			AppLogger.printStackTraceI(e);

		}
		return defaultVal;
	}

	/**
	 * Values returned for "black" and "white" by GetCodecState; "default" or any other string
	 * returns defaultVal unchanged.
	 */
	private final static int NEW_VCODEC_STATE_BLACK = 1;
	private final static int NEW_VCODEC_STATE_WHITE = 3;

	private static int GetCodecState(JSONObject object, String jObjName, int defaultVal) {
		try {
			String value = null;
			value = object.getString(jObjName);
			if (value != null) {
				if (value.equals(VCODEC_STATE_WHITE)) {
					return NEW_VCODEC_STATE_WHITE;
				}
				if (value.equals(VCODEC_STATE_BLACK)) {
					return NEW_VCODEC_STATE_BLACK;
				}
			}
		} catch (JSONException e) {
			AppLogger.e(TAG, e.getMessage());
			AppLogger.printStackTraceI(e);
		}
		return defaultVal;
	}

	/**
	 * "default" keeps defaultVal. A string "90" or a JSON number 90 (read as "90") returns 90. A
	 * value such as "1.5" or "abc" makes Integer.valueOf throw NumberFormatException, which the
	 * second catch logs before returning defaultVal.
	 */
	private static int GetIntValue(JSONObject object, String jObjName, int defaultVal) {
		try {
			String sVal = null;
			sVal = object.getString(jObjName);
			if ((sVal != null) && (sVal.equals(DEFAULT_VALUE) == false)){
				return Integer.valueOf(sVal);
			}
		} catch (JSONException e) {
			AppLogger.e(TAG, e.getMessage());
			AppLogger.printStackTraceI(e);
		} catch (Exception e) {
			AppLogger.e(TAG, e.getMessage());
			AppLogger.printStackTraceI(e);
		}
		return defaultVal;
	}

	/**
	 * Устанавливает конкретный параметр по указанному имени.
	 *
	 * @param objectName
	 *            - имя параметра, который будет устанавливаться
	 * @param object
	 *            - параметр, значение которого устанавливается
	 * @param codecType
	 *            - имя кодека, внутри объекта которого находится параметр, или пустая строка
	 * */
	private static void setPresetByName(
			DevicePreset preset,
			String objectName, JSONObject object, String codecType) {
		// The key looked up is always the same constant as the matched case, so each branch reads
		// the value stored under objectName.
		try {
			switch (objectName) {
			case PRESET_IGNORE_PROXIMITY_:
				preset.IGNORE_PROXIMITY = GetBooleanValue(object, PRESET_IGNORE_PROXIMITY_, preset.IGNORE_PROXIMITY);
				break;
			case PRESET_CHECK_BAD_ECHO_JSON:
				preset.CHECK_BAD_ECHO = GetBooleanValue(object, PRESET_CHECK_BAD_ECHO_JSON, preset.CHECK_BAD_ECHO);
				break;
			case PRESET_FORCE_AEC_JSON:
				preset.FORCE_AEC = GetBooleanValue(object, PRESET_FORCE_AEC_JSON, preset.FORCE_AEC);
				break;
			case PRESET_MAX_WINDOW_GEOMETRY_JSON:
				preset.MAX_WINDOW_GEOMETRY = GetBooleanValue(object, PRESET_MAX_WINDOW_GEOMETRY_JSON, preset.MAX_WINDOW_GEOMETRY);
				break;
			case PRESET_FORCED_TV_MODE:
				preset.USE_TV_MODE = GetBooleanValue(object, PRESET_FORCED_TV_MODE, preset.USE_TV_MODE);
				break;
			case PRESET_USE_REMAP_KEY:
				preset.USE_REMAP_KEY = GetBooleanValue(object, PRESET_USE_REMAP_KEY, preset.USE_REMAP_KEY);
				break;
			case PRESET_USE_TEMP_HANDSET:
				preset.USE_TEMP_HANDSET = GetBooleanValue(object, PRESET_USE_TEMP_HANDSET, preset.USE_TEMP_HANDSET);
				break;
			case PRESET_DONT_USE_LIBUVC:
				preset.DONT_USE_LIBUVC = GetBooleanValue(object, PRESET_DONT_USE_LIBUVC, preset.DONT_USE_LIBUVC);
				break;
			case PRESET_EXCLUDE_MJPEG:
				preset.EXCLUDE_MJPEG = GetBooleanValue(object, PRESET_EXCLUDE_MJPEG, preset.EXCLUDE_MJPEG);
				break;
			// With codecType "" (a top-level key), enc, dec, decsurface and decformat match
			// neither codec and change nothing.
			case PRESET_ENC:
				if (codecType.equalsIgnoreCase(H264_VIDEOCODEC_JSON_OBJECT))
					preset.H264_ENC = GetCodecState(object, PRESET_ENC, preset.H264_ENC);
				else if (codecType.equalsIgnoreCase(VP8_VIDEOCODEC_JSON_OBJECT))
					preset.VP8_ENC = GetCodecState(object, PRESET_ENC, preset.VP8_ENC);
				break;
			case PRESET_DEC:
				if (codecType.equalsIgnoreCase(H264_VIDEOCODEC_JSON_OBJECT))
					preset.H264_DEC = GetCodecState(object, PRESET_DEC, preset.H264_DEC);
				else if (codecType.equalsIgnoreCase(VP8_VIDEOCODEC_JSON_OBJECT))
					preset.VP8_DEC = GetCodecState(object, PRESET_DEC, preset.VP8_DEC);
				break;
			case PRESET_DECSURFACE:
				if (codecType.equalsIgnoreCase(H264_VIDEOCODEC_JSON_OBJECT))
					preset.H264_DEC_SURFACE = GetBooleanValue(object, PRESET_DECSURFACE, preset.H264_DEC_SURFACE);
				else if (codecType.equalsIgnoreCase(VP8_VIDEOCODEC_JSON_OBJECT))
					preset.VP8_DEC_SURFACE = GetBooleanValue(object, PRESET_DECSURFACE, preset.VP8_DEC_SURFACE);
				break;
			// hwencsteps does not depend on codecType, so it is honoured both at top level and
			// inside a codec object.
			case PRESET_HWENCSTEPS:
				preset.HW_ENC_STEP = GetIntValue(object, PRESET_HWENCSTEPS, preset.HW_ENC_STEP);
				break;
			case PRESET_ECHO_OFFSET:
				preset.ECHO_OFFSET = GetIntValue(object, PRESET_ECHO_OFFSET, preset.ECHO_OFFSET);
				break;
			case PRESET_OBOE_API:
				preset.OBOE_API = GetIntValue(object, PRESET_OBOE_API, preset.OBOE_API);
				break;
			case PRESET_DEC_FORMAT:
				if (codecType.equalsIgnoreCase(H264_VIDEOCODEC_JSON_OBJECT))
					preset.H264_DEC_FMT = GetIntValue(object, PRESET_DEC_FORMAT, preset.H264_DEC_FMT);
				else if (codecType.equalsIgnoreCase(VP8_VIDEOCODEC_JSON_OBJECT))
					preset.VP8_DEC_FMT = GetIntValue(object, PRESET_DEC_FORMAT, preset.VP8_DEC_FMT);
				break;
			case PRESET_H264_FLAG:
				// Each key of the h264 object is dispatched recursively with codecType "h264", so
				// e.g. {"h264":{"enc":"white"}} sets H264_ENC to 3.
				JSONObject h264Obj = object.getJSONObject(H264_VIDEOCODEC_JSON_OBJECT);
				@SuppressWarnings("unchecked")
				Iterator<String> iterator = h264Obj.keys();
				while (iterator.hasNext()) {
					String h264Name = iterator.next();
					setPresetByName(preset, h264Name, h264Obj, H264_VIDEOCODEC_JSON_OBJECT);
				}
				iterator.remove();
				break;
			case PRESET_VP8_FLAG:
				// Same dispatch as the h264 branch, with codecType "vp8" selecting the VP8 fields.
				JSONObject vp8Obj = object.getJSONObject(VP8_VIDEOCODEC_JSON_OBJECT);
				@SuppressWarnings("unchecked")
				Iterator<String> iterator2 = vp8Obj.keys();
				while (iterator2.hasNext()) {
					String vp8Name = iterator2.next();
					setPresetByName(preset, vp8Name, vp8Obj, VP8_VIDEOCODEC_JSON_OBJECT);
				}
				iterator2.remove();
				break;
			// The array replaces any list set by an earlier level instead of merging with it, and
			// an empty array sets IGNORE_LIST to null.
			case PRESET_IGNORELIST:
				JSONArray ignoreList = object.getJSONArray(IGNORELIST_JSON_ARRAY);
				String[] engineIgnoreList = null;
				if (ignoreList.length() != 0) {
					engineIgnoreList = new String[ignoreList.length()];
					for (int i = 0; i < ignoreList.length(); ++i) {
						engineIgnoreList[i] = ignoreList.getString(i);
					}
				}
				preset.IGNORE_LIST = engineIgnoreList;
				break;
			case PRESET_FORCE_CAMERA_ANGLE:
				preset.FORCE_CAMERA_ANGLE = GetIntValue(object, PRESET_FORCE_CAMERA_ANGLE,
						preset.FORCE_CAMERA_ANGLE);
				break;
			case PRESET_SET_MIRRORED:
				preset.SET_MIRRORED = GetBooleanValue(object, PRESET_SET_MIRRORED, preset.SET_MIRRORED);
				break;
			case PRESET_AUTO_RECEIVE_CALL:
				preset.AUTO_RECEIVE_CALL = GetBooleanValue(object, PRESET_AUTO_RECEIVE_CALL, preset.AUTO_RECEIVE_CALL);
				break;
			case PRESET_RENDER_PAUSE:
				preset.RENDER_PAUSE = GetBooleanValue(object, PRESET_RENDER_PAUSE, preset.RENDER_PAUSE);
				break;
			case PRESET_RENDER_PERFORMANCE:
				{
					// The current enum's ordinal is the fallback, so "default" or an unparsable
					// value maps back to the same RenderPerformance through FromInt.
					int val = GetIntValue(object, PRESET_RENDER_PERFORMANCE, preset.RENDER_PERFORMANCE.ordinal());
					preset.RENDER_PERFORMANCE = JniMethodConvention.RenderPerformance.FromInt(val);
				}
				break;
			case PRESET_BUILTIN_NOISE_SUPPRESSION:
				preset.BUILTIN_NOISE_SUPPRESSION = GetBooleanValue(object, PRESET_BUILTIN_NOISE_SUPPRESSION, preset.BUILTIN_NOISE_SUPPRESSION);
				break;

			case PRESET_KBPS_IN:
				preset.KBPS_IN = GetIntValue(object, PRESET_KBPS_IN, preset.KBPS_IN);
				break;
			case PRESET_KBPS_OUT:
				preset.KBPS_OUT = GetIntValue(object, PRESET_KBPS_OUT, preset.KBPS_OUT);
				break;
			case PRESET_CUSTOM_RATE:
				preset.CUSTOM_RATE = GetBooleanValue(object, PRESET_CUSTOM_RATE, preset.CUSTOM_RATE);
				break;
			case PRESET_SENDER_LEVEL:
				preset.SENDER_LEVEL = GetIntValue(object, PRESET_SENDER_LEVEL, preset.SENDER_LEVEL);
				break;

			default:
				AppLogger.w(TAG, UNKNOWN_PRESET + objectName);
				break;
			}
		} catch (Exception e) {
			AppLogger.e(TAG, e.getMessage());
			AppLogger.printStackTraceI(e);
		}
	}

	/**
	 * Рекурсивно проходит по всему файлу с параметрами.
	 *
	 * @param i
	 *            - текущий уровень вложенности (производитель, платформа, модель)
	 * @param object
	 *            - объект текущего уровня
	 * */
	private static void parseLevel(
			DevicePreset preset,
			int i,
			JSONObject object,
			String[] deviceInfo) {
		// i counts levels from 0; past MAX_LEVEL_NUM the walk stops, which also bounds the
		// recursion depth.
		if (i > MAX_LEVEL_NUM) {
			return;
		}

		// The "*" subtree is walked fully before the device-specific key. With root
		// {"*":{"b1":{"x":1}}, "m1":{"x":2}} on manufacturer m1 and board b1, x is set to 1 and
		// then to 2, so the manufacturer entry wins.
		if (object.has(DEFAULT_PRESET)) {
			// Устанавливаем общий пресет со значением DEFAULT
			try {
				JSONObject jObjInner = object.getJSONObject(DEFAULT_PRESET);
				if (jObjInner != null) {
					setPreset(preset, jObjInner);
					parseLevel(preset, i + 1, jObjInner, deviceInfo);
				}
			} catch (JSONException e) {
				// A "*" value that is not an object is logged here, and the device-specific branch
				// below still runs.
				e.printStackTrace();
			}
		}
		/*
		 * Данная функция выполняется только в том случае, если в пресете
		 * присутствует ключ с информацией конкретно о данном устройстве
		 */
		if (object.has(deviceInfo[i])) {
			try {
				// Index i picks the manufacturer, board or model key for this level, so a board
				// key nested under the root "*" entry is matched at level 1.
				JSONObject jObjInner = object.getJSONObject(deviceInfo[i]);
				if (jObjInner != null) {
					setPreset(preset, jObjInner);
					parseLevel(preset, i + 1, jObjInner, deviceInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
