package com.vc.model;

import com.vc.jnilib.FSM;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.utils.log.TraceHelper;

/**
 * Decodes the int rights bitmask into one final boolean per right, fixed at construction.
 */
public class ClientRights {
	/**
	 * Client type values live in the low four bits selected by UR_CLIENT_TYPE.
	 */
	public static final int //
			CLIENT_TYPE_FORBIDDEN = 0, //
			CLIENT_TYPE_TRUE_CONF = 1, //
			CLIENT_TYPE_ADVISOR = 2;
	private final static String TAG = ClientRights.class.getSimpleName();
	private final static boolean PRINT_LOG = false;
	public final int rights;

	public static final ClientRights DEFAULT_RIGHTS = new ClientRights();

	public final boolean
	// own mask=15
			validClientType,
	/**
	 * 5. Can login=16 b
	 */
			login,
	/**
	 * 6. Can start a multiconference=32 b
	 */
			startMulticonference,
	/**
	 * 7. Need password for multiconference=64 b
	 */
			multiconferencePassword,
	/**
	 * 8. Can create multiconference=128 b
	 */
			createMulticonference,
	/**
	 * 9. Can search files in chat=256 b
	 */
			searchFiles,
	/**
	 * 10. Can add/delete/edit personal address book contacts=512 b
	 */
			addOrDeleteContacts,
	/**
	 * 11. Can broadcast in UDP=1024 b
	 */
			udpVideoBroadcast,
	/**
	 * 12. Can send files in chat=2048 b
	 */
			sendFiles,
	/**
	 * 13. Can use whiteboard in chat=4096 b
	 */
			useWhiteBoard,
	/**
	 * 14. Can use slideshow in chat=8192 b
	 */
			useSlideshow,
	/**
	 * 15. Can edit user names in chat=16384 b
	 */
			editUserNames,
	/**
	 * 16. Can call out of chat=32768 b
	 */
			call,
	/**
	 * 17. Ignore server call history in chat=65536 b
	 */
			ignoreServerCallHistory,
	/**
	 * 18. Can use desktop sharing in chat=131072 b
	 */
			useDesktopSharing,
	/**
	 * 19. Can record conference in chat=262144 b
	 */
			recordConference,
	/**
	 * 20. May edit address book groups=524288 b
	 */
			editAbGroups,
	/**
	 * 21. May send HD video=1048576 b
	 */
			sendHdVideo,
	/**
	 * 22. May change password=2097152 b
	 */
			changePassword,
	/**
	 * 23. May call by empty text line in dialer=4194304 b
	 */
			callToMobileNumbers,
	/**
	 * 24. Can edit address book phone numbers=8388608 b
	 */
			editAbPhoneNumbers,
	/**
	 * 29. Mobile pro account=268435456 b
	 */
			mobileProAccount,
	/**
	 * 30. Pro account=536870912 b
	 */
			proAccount;

	/**
	 * Each numbered mask is the single bit 1 << (n - 1); for example, entry 5 is 1 << 4 = 16.
	 * Entries 25 to 28, 31 and 32 have no constant.
	 */
	public static final int
	//
	/** 0000 00000000 00000000 00001111 b */
			UR_CLIENT_TYPE = 15,
	/**
	 * 5. Can login=16 b
	 */
			UR_CAN_LOGIN = 16,
	/**
	 * 6. Can start a multiconference=32 b
	 */
			UR_COMM_MULTI = 32,
	/**
	 * 7. Need password for multiconference=64 b
	 */
			UR_COMM_PASSWORDMULTI = 64,
	/**
	 * 8. Can create multiconference=128 b
	 */
			UR_COMM_CREATEMULTI = 128,
	/**
	 * 9. Can search files in chat=256 b
	 */
			UR_COMM_SEARCHEXISTS = 256,
	/**
	 * 10. Can add/delete/edit personal address book contacts=512 b
	 */
			UR_COMM_EDITAB = 512,
	/**
	 * 11. Can broadcast in UDP=1024 b
	 */
			UR_COMM_BROADCAST = 1024,
	/**
	 * 12. Can send files in chat=2048
	 */
			UR_COMM_FILETRANSFER = 2048,
	/**
	 * 13. Can use whiteboard in chat=4096 b
	 */
			UR_COMM_WHITEBOARD = 4096,
	/**
	 * 14. Can use slideshow in chat=8192 b
	 */
			UR_COMM_SLIDESHOW = 8192,
	/**
	 * 15. Can edit user names in chat=16384 b
	 */
			UR_COMM_UPDATEAB = 16384,
	/**
	 * 16. Can call out of chat=32768 b
	 */
			UR_COMM_CALL = 32768,
	/**
	 * 17. Ignore server call history in chat=65536 b
	 */
			UR_COMM_APPCALLLOG = 65536,
	/**
	 * 18. Can use desktop sharing in chat=131072 b
	 */
			UR_COMM_DSHARING = 131072,
	/**
	 * 19. Can record conference in chat=262144 b
	 */
			UR_COMM_RECORDING = 262144,
	/**
	 * 20. May edit address book groups=524288 b
	 */
			UR_COMM_EDITGROUP = 524288,
	/**
	 * 21. May send HD video=1048576 b
	 */
			UR_COMM_HDVIDEO = 1048576,
	/**
	 * 22. May change password=2097152 b
	 */
			UR_COMM_CHANGEPASSWORD = 2097152,
	/**
	 * 23. May call to empty text line in dialer=4194304 b
	 */
			UR_COMM_DIALER = 4194304,
	/**
	 * 24. Can edit address book phone numbers=8388608 b
	 */
			UR_COMM_EDITDIAL = 8388608,
	/**
	 * 29. Mobile pro account=268435456 b
	 */
			UR_COMM_MOBILEPROACCOUNT = 268435456,
	/**
	 * 30. Pro account=536870912 b
	 */
			UR_COMM_PROACCOUNT = 536870912;

	/**
	 * @param f
	 *            value of rights
	 * @param m
	 *            mask
	 * @param res
	 *            expected value with mask
	 */
	private static void printRightInfo(int f, int m, final int res) {
		// Mirrors checkRight by logging f & m against res, each padded to 32 binary digits.
		TraceHelper.printTraceMethodName("Rights value    " + toFullBinaryString(f) + " " + f);
		TraceHelper.printTraceMethodName("Rights mask     " + toFullBinaryString(m) + " " + m);
		int m2 = f & m;
		TraceHelper.printTraceMethodName("Rights result   " + toFullBinaryString(m2) + " " + m2);
		TraceHelper.printTraceMethodName("Expected result " + toFullBinaryString(res) + " " + res);
		TraceHelper.printTraceMethodName("Check result    " + (m2 == res));
	}

	/**
	 * Left-pads with zeros to 32 characters; for example, 5 becomes 29 zeros followed by "101".
	 * Negative values already have 32 digits.
	 */
	private static String toFullBinaryString(int f) {
		String binary = Integer.toBinaryString(f);
		if (binary.length() < 32) {
			StringBuilder str = new StringBuilder(32);
			for (int i = 0, len = 32 - binary.length(); i < len; i++) {
				str.append('0');
			}
			binary = str.append(binary).toString();
		}
		return binary;
	}

	public ClientRights(final int _rights) {
		this.rights = _rights;
		// Compares all four low bits with 1, so only type 1 passes. Types 0, 2 or any other
		// combination give false.
		this.validClientType = checkRight(UR_CLIENT_TYPE, CLIENT_TYPE_TRUE_CONF);
		this.login = checkRight(UR_CAN_LOGIN);
		this.startMulticonference = checkRight(UR_COMM_MULTI);
		this.multiconferencePassword = checkRight(UR_COMM_PASSWORDMULTI);
		this.createMulticonference = checkRight(UR_COMM_CREATEMULTI);
		this.searchFiles = checkRight(UR_COMM_SEARCHEXISTS);
		this.addOrDeleteContacts = checkRight(UR_COMM_EDITAB);
		this.udpVideoBroadcast = checkRight(UR_COMM_BROADCAST);
		this.sendFiles = checkRight(UR_COMM_FILETRANSFER);
		this.useWhiteBoard = checkRight(UR_COMM_WHITEBOARD);
		this.useSlideshow = checkRight(UR_COMM_SLIDESHOW);
		this.editUserNames = checkRight(UR_COMM_UPDATEAB);
		this.call = checkRight(UR_COMM_CALL);
		this.ignoreServerCallHistory = checkRight(UR_COMM_APPCALLLOG);
		this.useDesktopSharing = checkRight(UR_COMM_DSHARING);
		this.recordConference = checkRight(UR_COMM_RECORDING);
		this.editAbGroups = checkRight(UR_COMM_EDITGROUP);
		this.sendHdVideo = checkRight(UR_COMM_HDVIDEO);
		this.changePassword = checkRight(UR_COMM_CHANGEPASSWORD, UR_COMM_CHANGEPASSWORD);
		this.callToMobileNumbers = checkRight(UR_COMM_DIALER, UR_COMM_DIALER);
		this.editAbPhoneNumbers = checkRight(UR_COMM_EDITDIAL, UR_COMM_EDITDIAL);
		this.mobileProAccount = checkRight(UR_COMM_MOBILEPROACCOUNT);
		this.proAccount = checkRight(UR_COMM_PROACCOUNT);
	}

	public ClientRights() {
		this(822083569);
	}

	private static JniMethodConvention getJniManager() {
		return VCEngine.getManagers().getAppLogic().getJniManager();
	}

	/**
	 * Returns null when FSM.GetRights throws IllegalStateException, so callers must handle null.
	 * Other exceptions propagate.
	 */
	public static ClientRights currentRights() {
		ClientRights currentRights = null;
		int right = 0;
		try {
			right = FSM.GetRights();
			currentRights = new ClientRights(right);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return currentRights;
	}

	private boolean checkRight(final int mask) {
		return checkRight(mask, mask);
	}

	/**
	 * True only when the masked bits equal res exactly. With a multi-bit mask this tests one
	 * specific value rather than "any bit set"; for example, rights 3 with mask 15 and res 1 gives
	 * 3 != 1, which is false.
	 */
	private boolean checkRight(final int mask, final int res) {
		return (rights & mask) == res;
	}

	@Override
	public String toString() {
		String out = toFullBinaryString(rights);
		StringBuilder bits = new StringBuilder("bits:\n");
		// Lists bits from least significant: index j reads character 31 - j, so [0] is the lowest
		// bit.
		for (int i = out.length() - 1, j = 0, len = out.length(); j < len; j++) {
			bits.append('[').append(j).append("]\t").append(out.charAt(i - j)).append('\n');
		}
		return "ClientRights [rights=" + rights + ", validClientType=" + validClientType + ", login=" + login + ", startMulticonference=" + startMulticonference + ", multiconferencePassword=" + multiconferencePassword + ", createMulticonference=" + createMulticonference + ", searchFiles=" + searchFiles + ", addOrDeleteContacts=" + addOrDeleteContacts + ", udpVideoBroadcast=" + udpVideoBroadcast + ", sendFiles=" + sendFiles + ", useWhiteBoard=" + useWhiteBoard + ", useSlideshow=" + useSlideshow + ", editUserNames=" + editUserNames + ", call=" + call + ", ignoreServerCallHistory=" + ignoreServerCallHistory + ", useDesktopSharing=" + useDesktopSharing + ", recordConference=" + recordConference + ", editAbGroups=" + editAbGroups + ", sendHdVideo=" + sendHdVideo + ", changePassword=" + changePassword + ", callToMobileNumbers=" + callToMobileNumbers + ", editAbPhoneNumbers=" + editAbPhoneNumbers + ", mobileProAccount=" + mobileProAccount + ", proAccount=" + proAccount + "\n" + bits + "]";
	}

}
