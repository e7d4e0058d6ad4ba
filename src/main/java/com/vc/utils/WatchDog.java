/*
 * A labelled stopwatch for logging. Each Log call reports the seconds since the last reset point
 * and adds them to a running total.
 */
package com.vc.utils;

import com.vc.utils.log.AppLogger;

public class WatchDog {
	private String mDescription;
	private long mTime = 0;
	private float mTotal = 0.0f;
	
	private static final String TAG = "WatchDog";
	
	public WatchDog(String message )
	{
		mDescription = message;
		mTime = System.nanoTime();
	}
	
	public void Log(String message, boolean reset)
	{
		long newTime = System.nanoTime();
		float diff = (float) (newTime - mTime)/(1000000000f);
		// Each diff is measured from the last reset, so calls without reset add overlapping spans.
		// Logging at 1 s and 2 s with no reset gives a total of 3 s.
		mTotal += diff;
		AppLogger.i(TAG, mDescription + " : " + message  + " time difference = " + String.format("%.4f", diff) + " seconds, total elapsed = " + String.format("%.4f", mTotal));
		if( reset )
			mTime = newTime;
	}
}
