/*
 * Holds back repeated presses on a group of views for a fixed time after each press. In BLOCK
 * mode, blockButtons disables the views and posts a runnable to the engine handler that enables
 * them again after mBlockTime. In CLICK_DISABLE mode the views are left alone and only the start
 * time is recorded, which callers read through isElementsAvailible.
 */
package com.vc.model;

import android.view.View;

import com.vc.utils.log.AppLogger;

public class ButtonsBlocker {
	public enum BlockType {
		BLOCK, CLICK_DISABLE
	}

	private View[] mViewArr;
	private BlockType mBlockType = BlockType.BLOCK;
	private long mLastBlockStartTime = 0;
	private final long mBlockTime;

	public ButtonsBlocker(BlockType blockType, long blockTime) {
		mBlockType = blockType;
		mBlockTime = blockTime;
	}

	public void setViewArr(View[] viewArr) {
		mViewArr = viewArr;
		switch (mBlockType) {
		case BLOCK:
			break;
		case CLICK_DISABLE:
			break;
		}
	}

	public boolean isElementsAvailible() {
		// элементы доступны только в режиме CLICK_DISABLE и только
		// если с начала последней блокировки прошло больше mBlockTime мс
		return (mBlockType == BlockType.CLICK_DISABLE) && (System.currentTimeMillis() - mLastBlockStartTime > mBlockTime);
	}

	public void blockButtons() {
		mLastBlockStartTime = System.currentTimeMillis();
		switch (mBlockType) {
		case BLOCK:
			setButtonsEnabled(false);
			break;
		case CLICK_DISABLE:
			break;
		default:
			break;
		}
		// Removing the pending unblock first means a repeated block restarts the full delay
		// instead of enabling the views early.
		VCEngine.getHandler().removeCallbacks(unblockRunnable);
		VCEngine.getHandler().postDelayed(unblockRunnable, mBlockTime);
	}

	private final Runnable unblockRunnable = new Runnable() {
		@Override
		public void run() {
			setButtonsEnabled(true);
		}
	};

	private void setButtonsEnabled(boolean enabled) {
		switch (mBlockType) {
		case BLOCK:
			if (mViewArr != null) {
				for (int i = 0; i < mViewArr.length; i++) {
					try {
						// A failure on one view is logged, and the loop goes on to the rest.
						mViewArr[i].setEnabled(enabled);
					} catch (Exception e) {
						AppLogger.printStackTraceI(e);
					}
				}
			}
			break;
		case CLICK_DISABLE:
			break;
		default:
			break;
		}
	}
}
