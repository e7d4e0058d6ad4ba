/*
 * Bottom panel holding a send button and a count label. It starts hidden, shows a count formatted
 * through a string resource, and leaves the send action to the click listener its owner installs.
 */
package com.vc.gui.views.attach_menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.interfaces.SendSelectedView;

public class FileSendPanel extends RelativeLayout implements ThemeChangeListener, SendSelectedView {

	private TextView tvCount;
	private RelativeLayout btnSend;

	public FileSendPanel(Context context) {
		super(context);
		init();
	}

	public FileSendPanel(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

	public FileSendPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		init();
	}

	private void init() {
		// Hidden from construction; nothing in this class makes it visible again.
		setVisibility(View.GONE);
		View main = LayoutInflater.from(getContext()).inflate(R.layout.file_send_panel_layout, this);
		btnSend = main.findViewById(R.id.btn_send);
		tvCount = main.findViewById(R.id.tv_count);
	}

	@Override
	public void showCount(int count) {
		// The count is turned into a string and placed in the send_with_count_str format.
		tvCount.setText(getResources().getString(R.string.send_with_count_str, String.valueOf(count)));
	}

	@Override
	public void setClickListener(OnClickListener onClickListener) {
		btnSend.setOnClickListener(onClickListener);
	}
}
