/*
 * Wraps a call record from CallInfoJni, optionally with the cause that ended the call.
 */
package com.vc.events;

import com.vc.data.enums.TerminationCause;
import com.vc.jnilib.data.CallInfoJni;

public class EventCallAdded {
	CallInfoJni callInfo;
	TerminationCause terminationCause;
	/**
	 * The termination cause stays null with this constructor, and getTerminationCause then returns
	 * null.
	 */
	public EventCallAdded(CallInfoJni ci){
		this.callInfo = ci;
	}

	public EventCallAdded(CallInfoJni ci, TerminationCause terminationCause){
		this.callInfo = ci;
		this.terminationCause = terminationCause;
	}

	public CallInfoJni getCallInfo() {
		return callInfo;
	}

	public TerminationCause getTerminationCause() {
		return terminationCause;
	}
}
