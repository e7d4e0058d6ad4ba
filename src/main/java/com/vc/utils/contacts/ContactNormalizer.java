/*
 * Normalises phone numbers with libphonenumber and rewrites dial and search strings.
 * normalizeOrDropNumber rebuilds a contact's phone list with only valid numbers in international
 * format. normalizeOrDropPhoneNumber returns one number in E.164 form, or an empty string when the
 * number is invalid. trimCallPrefix and mapSearchInputIfNeed only edit strings and do no parsing.
 */
package com.vc.utils.contacts;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.vc.data.contacts.common.Contact;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;

public class ContactNormalizer {
	
	private static final int MIN_PHONE_NUMBER_LENGTH = 5;
	
	private final static String SYMBOL_FOR_REPLACEMENT = "%2f";
	private final static String SYMBOL_FOR_REGEX = "/";
	private final static String RTSP_PREFIX_CUT = "rtsp:";
	private final static String RTSP_PREFIX = "#" + RTSP_PREFIX_CUT;
	final private static String TAG = ContactNormalizer.class.getSimpleName();

	/**
	 * One shared parser; countryISO is the region used for numbers written without a leading '+'.
	 */
	private static final PhoneNumberUtil PHONE_UTIL = PhoneNumberUtil.getInstance();
	private static final boolean PRINT_LOG = false;

	public static void normalizeOrDropNumbers(ArrayList<Contact> contacts, String countryISO) {
		for (Contact c : contacts) {
			normalizeOrDropNumber(c, countryISO);
		}
	}

	public static void normalizeOrDropNumber(Contact c, String countryISO) {
		// Copying into a HashSet before clearPhones collapses exact duplicates and keeps the loop
		// off the list being cleared; the original order is not kept.
		final HashSet<String> list = new HashSet<String>();
		list.addAll(c.getPhoneNumberList());
		c.clearPhones();
		for (String str : list) {
			Phonenumber.PhoneNumber number = null;
			try {
				number = PHONE_UTIL.parse(str, countryISO);
			} catch (NumberParseException e) {
				AppLogger.e(TAG, "not a number");
			}
			String formatedNumber = null;
			// Numbers that fail to parse, or parse but are not valid for their region, are
			// silently dropped.
			if (number != null && PHONE_UTIL.isValidNumber(number)) {
				formatedNumber = PHONE_UTIL.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
			}
			if (formatedNumber != null) {
				c.addPhoneNumber(formatedNumber);
			}
		}
	}
	
	public static String normalizeOrDropPhoneNumber(String number, String countryISO, boolean isServer) {

	    // Without isServer, inputs of five characters or fewer skip parsing and come back
	    // unchanged: "12345" is returned as is, while "123456" is parsed.
	    if (isServer || number.length() > MIN_PHONE_NUMBER_LENGTH) {
            Phonenumber.PhoneNumber parsedNumber = null;
            try {
                parsedNumber = PHONE_UTIL.parse(number, countryISO);
            } catch (NumberParseException e) {
                AppLogger.e(TAG, "not a number");
            }
            String formatedNumber = "";
            if (parsedNumber != null && PHONE_UTIL.isValidNumber(parsedNumber)) {
                // E.164 has a leading '+' and no spaces, unlike the INTERNATIONAL format used for
                // contacts.
                formatedNumber = PHONE_UTIL.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            }
            return formatedNumber;
        }
	    return number;
	}
	
	public static String normalizeOrDropPhoneNumber(String number, String countryISO) {
	    // Forces parsing, so even short inputs are checked, and an invalid one becomes "".
	    return normalizeOrDropPhoneNumber(number, countryISO, true);
	}
	
	public static String trimCallPrefix(String prefix, String destination) {
		if (destination.startsWith(prefix)) {
			// Removes the prefix once and trims whitespace at both ends: with prefix "call:",
			// "call: bob " becomes "bob". Input without the prefix is returned untouched.
			return destination.substring(prefix.length()).trim();
		}
		return destination;
	}

    /**<p>Maps search input to the form used for stored network contacts: rtsp addresses get a '#' prefix
     * and their slashes are replaced with escape symbols.</p>
     **/
    public static String mapSearchInputIfNeed(String input) {
        // prefix rtsp addresses with '#'
        if (input.startsWith(RTSP_PREFIX_CUT)) input = input.replace(RTSP_PREFIX_CUT, RTSP_PREFIX);
        // drop the first double slash and replace the remaining "/" symbols with their escaped form
        if (input.startsWith(RTSP_PREFIX) && input.contains(SYMBOL_FOR_REGEX)) input = input.replaceFirst("//", "")
                .replaceAll(SYMBOL_FOR_REGEX, SYMBOL_FOR_REPLACEMENT);
        return input;
    }
}
