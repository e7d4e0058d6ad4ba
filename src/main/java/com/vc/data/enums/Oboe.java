/*
 * Java mirrors of audio enums, each converted from a raw int. Api, Direction and State convert by
 * ordinal and fall back to a default constant when the int is out of range; Result carries
 * explicit codes, is converted by search and gets its text from the native ResultToString.
 */
package com.vc.data.enums;

public class Oboe {
	public enum Api {
		/**
		 * Let Oboe choose the API
		 */
		Unspecified,

		/**
		 * Use OpenSL ES
		 */
		OpenSLES,

		/**
		 * Use AAudio
		 */
		AAudio
		;
		/**
		 * values() returns a new array on each call, so one copy is kept; FromInt indexes it by
		 * ordinal, so reordering the constants changes which int maps to which.
		 */
		private final static Api[] cache = values();
		public static Api FromInt(int i){
			return (i < 0 || i >= cache.length)?Unspecified:cache[i];
		}
	}
	public enum Direction
	{
		/**
		 * Audio flows <i>out</i> of the device.
		 */
		Output,

		/**
		 * Audio flows <i>into</i> the device.
		 */
		Input
		;
		private final static Direction[] cache = values();
		public static Direction FromInt(int i){
			// Any index outside 0..1 gives Output.
			return (i < 0 || i >= cache.length)?Output:cache[i];
		}
	}
	@SuppressWarnings("unused")
	public enum State {
		Uninitialized,
		Unknown,
		Open,
		Starting,
		Started,
		Pausing,
		Paused,
		Flushing,
		Flushed,
		Stopping,
		Stopped,
		Closing,
		Closed,
		Disconnected
		;
		private final static State[] cache = values();
		/**
		 * For example 4 gives Started, while -1 or 14 give Uninitialized.
		 */
		public static State FromInt(int i){
			return (i < 0 || i >= cache.length)?Uninitialized:cache[i];
		}
	}
	public enum Result {
		OK(0),

		ErrorBase(-900),
		ErrorDisconnected(-899),
		ErrorIllegalArgument(-898),
		ErrorInternal(-896),
		ErrorInvalidState(-895),
		ErrorInvalidHandle(-892),
		ErrorUnimplemented(-890),
		ErrorUnavailable(-889),
		ErrorNoFreeHandles(-888),
		ErrorNoMemory(-887),
		ErrorNull(-886),
		ErrorTimeout(-885),
		ErrorWouldBlock(-884),
		ErrorInvalidFormat(-883),
		ErrorOutOfRange(-882),
		ErrorNoService(-881),
		ErrorInvalidRate(-880),

		Reserved1(-879),
		Reserved2(-878),
		Reserved3(-877),
		Reserved4(-876),
		Reserved5(-875),
		Reserved6(-874),
		Reserved7(-873),
		Reserved8(-872),
		Reserved9(-871),
		Reserved10(-870),
		ErrorClosed(-869);

		Result(int raw) {
			this.mValue = raw;
		}

		/**
		 * Delegates to the native ResultToString with the raw code, not the constant name.
		 */
		@Override
		public String toString() {
			return ResultToString(mValue);
		}
		/**
		 * Searches by code rather than ordinal because the codes are sparse negatives; an unlisted
		 * code such as -897 gives ErrorOutOfRange instead of null.
		 */
		public static Result FromInt(int i){
			for (Result r:values()) {
				if(r.mValue == i) {
					return r;
				}
			}
			return ErrorOutOfRange;
		}
		public int ToInt(){
			return mValue;
		}

		private final int mValue;
	}
	private static native String ResultToString(int raw);
}
