/*
 * Both public methods hand events to the native PostEvent, while the private three-argument Post
 * holds the EventBus work, posting plainly or as sticky.
 */
package com.vc.events;

import org.greenrobot.eventbus.EventBus;

public class AsyncEvent {

	public static void Post(Object event){
		PostEvent(event,false,false);
	}

	public static void PostSticky(Object event, boolean replace){
		PostEvent(event, true, replace);
	}

	private static void Post(Object event, boolean isSticky, boolean replace){
		if(isSticky){
			// With replace set, a sticky event of the same class that is already held is removed
			// before the new one is posted.
			if(replace && EventBus.getDefault().getStickyEvent(event.getClass()) != null) {
				EventBus.getDefault().removeStickyEvent(event.getClass());
			}
			EventBus.getDefault().postSticky(event);
		}
		else{
			EventBus.getDefault().post(event);
		}
	}

	private static native void PostEvent(Object event, boolean isSticky, boolean replace);
}
