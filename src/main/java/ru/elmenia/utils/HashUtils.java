/*
 * Hashing helpers built on SHA-1 from MessageDigest: sha1 hashes bytes and renders the digest as
 * lowercase hex through convertToHex. clientSecret stamps the current local time, joins it with
 * the client and device fields and hashes that. convertHexToBytes turns hex text back into bytes
 * for textFromSha1.
 */
package ru.elmenia.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HashUtils {

	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (byte aData : data) {
			// Each byte gives two characters, high nibble first: the loop runs twice and swaps in
			// the low nibble after the first pass, so 0x3F becomes "3f"; the unsigned shift plus
			// the mask keeps negative bytes within 0..15.
			int halfByte = (aData >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				if ((halfByte >= 0) && (halfByte <= 9)) {
					buf.append((char) ('0' + halfByte));
				} else {
					buf.append((char) ('a' + (halfByte - 10)));
				}
				halfByte = aData & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	public static byte[] convertHexToBytes(String hex){
		int len = hex.length();
		byte[] data = new byte[len / 2];
		// Two hex digits make one byte, e.g. "a1" gives (10 << 4) + 1 = 161, stored as (byte) -95.
		for (int i = 0; i < len; i+=2){
			data[i / 2] =
					(byte) ((Character.digit(hex.charAt(i), 16) << 4)
				+ Character.digit(hex.charAt(i+1), 16));
		}
		return data;
	}

	public static String textFromSha1(String hex){
		byte[] bytes = convertHexToBytes(hex);
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		md.update(bytes);
		byte[] digest = md.digest();
		return new String(digest);
	}

	public static String sha1(byte[] data) throws NoSuchAlgorithmException, UnsupportedEncodingException {

		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(data, 0, data.length);
		byte[] sha1hash = md.digest();

		return convertToHex(sha1hash);
	}

	public static String clientSecret(String clientId, String devName, String devId) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// The prefix marks the variant: "1-" when devId is non-blank, and devId then also appears
		// in both the output and the hash input, otherwise "0-"; fields are joined with | and
		// encoded as UTF-8 before hashing.
		String format = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
		return devId != null && !devId.isBlank() ?
				"1-" + format + "-" + devId + "-" + HashUtils.sha1((format + "|" + devId + "|" + clientId + "|" + devName).getBytes("UTF-8")) :
				"0-" + format + "-" + HashUtils.sha1((format + "|" + clientId + "|" + devName).getBytes("UTF-8"));
	}

}
