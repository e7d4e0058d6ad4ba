/*
 * A panel for sending attachments with a comment, hidden at first, that inflates its own layout
 * into itself and wraps the comment field in a formatting helper. It applies theme colours to the
 * background, the text, the send icon and the count badge. Callers read and write the comment
 * through that helper, set the selected-item count with showCount, and attach the send action with
 * setClickListener. Each of these uses views that init looked up after inflation.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.interfaces.SendSelectedView;
import com.vc.utils.DrawableHelper;
import com.vc.utils.txt.EditTextFormatWrapper;

public class MediaSendPanel extends RelativeLayout implements ThemeChangeListener, SendSelectedView {

    private EditText etComment;
    private EditTextFormatWrapper editTextFormatWrapper;

    private View btnSend;
    private View sendView;

    private TextView tvCount;
    private RelativeLayout rlBackgroundCount;

    private View rootView;

    private AppCompatImageView ivBtnSend;

    public MediaSendPanel(Context context) {
        super(context);
        init();
    }

    public MediaSendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaSendPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor preview nothing is inflated and every view field stays null, so the
        // public methods, which all use these fields, only work outside edit mode.
        if (isInEditMode())
            return;

        // The panel starts GONE, and nothing in this class makes it visible, so its owner must
        // show it.
        this.setVisibility(GONE);
        // Passing this as the root attaches the inflated children to the panel itself, so the
        // lookups below search inside the panel.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.chat_attach_send_panel_layout, this);
        etComment = rootView.findViewById(R.id.et_attach_comment);
        editTextFormatWrapper = new EditTextFormatWrapper(etComment);
        tvCount = rootView.findViewById(R.id.tv_count);
        btnSend = rootView.findViewById(R.id.btn_send);
        sendView = rootView.findViewById(R.id.send_view);
        ivBtnSend = rootView.findViewById(R.id.apiv_btnSend);
        rlBackgroundCount = rootView.findViewById(R.id.background_count);
        setTheme();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public String getComment() {
        // Reads and writes both go through the formatting wrapper rather than the EditText
        // directly, so text passes through the same helper both ways.
        return editTextFormatWrapper.getText();
    }

    public void setComment(String text) {
        editTextFormatWrapper.setText(text);
    }

    @Override
    public void setTheme() {
        // The inherited default runs first; the colour getters then supply the values applied
        // below.
        ThemeChangeListener.super.setTheme();
        sendView.setBackgroundColor(getBackgroundColor());
        etComment.setBackgroundColor(getBackgroundColor());
        etComment.setTextColor(getPrimaryTextColor());
        // SRC_IN tints the send icon's drawable with the primary colour while keeping its shape.
        ivBtnSend.getDrawable().setColorFilter(getPrimaryColor(), PorterDuff.Mode.SRC_IN);
        DrawableHelper.INSTANCE.changeStrokeColor(rlBackgroundCount, getPrimaryColor());
        tvCount.setTextColor(getPrimaryColor());
    }

    @Override
    public void showCount(int count) {
        tvCount.setText(String.valueOf(count));
    }

    @Override
    public void setClickListener(OnClickListener onClickListener) {
        btnSend.setOnClickListener(onClickListener);
    }
}
