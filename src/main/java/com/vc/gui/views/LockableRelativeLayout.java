/*
 * A RelativeLayout that blocks input while disabled: it intercepts and consumes every touch, so
 * children see nothing. When enabled, events reach the JNI manager first if SetProcessInJNI(true)
 * was called, and fall back to normal handling unless the manager consumes them.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;

public class LockableRelativeLayout extends RelativeLayout{
	
	private boolean mProcessInJNI;
	private JniMethodConvention mJniManager;
	
	public LockableRelativeLayout(Context context, AttributeSet attrs,
			 int defStyle) {
		super(context, attrs, defStyle);
		
		mProcessInJNI = false;
	}

	public LockableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mProcessInJNI = false;
	}

	public LockableRelativeLayout(Context context) {
		super(context);
		
		mProcessInJNI = false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isEnabled()){
			return super.onInterceptTouchEvent(ev);
		}
		
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isEnabled()){
			if(mProcessInJNI) {
				if(mJniManager == null) {
					// The manager is fetched on the first forwarded event and cached for later
					// ones.
					mJniManager = VCEngine.getManagers().getAppLogic().getJniManager();
				}
				if(mJniManager.ProcessMotionEvent(ev)) return true;
			}
			
			return super.onTouchEvent(ev);
		}
		
		return true;
	}
	
	@Override
	public boolean performClick() {
		return super.performClick();
	}
	
	public void SetProcessInJNI(boolean value) {
		mProcessInJNI = value;
	}
}
