/*
 * A location-sending panel that starts hidden and inflates its layout into itself, keeping
 * references to the address label and the send button. Callers set and read the address text and
 * attach a click listener to the send button. setTheme, run at construction, colours the
 * background, the inner container and the address text. showCount does nothing here.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.interfaces.SendSelectedView;

public class LocationSendPanel extends RelativeLayout implements ThemeChangeListener, SendSelectedView {

    private View rootView;
    private View btnSend;

    private TextView tvLocationAddress;

    public LocationSendPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LocationSendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationSendPanel(Context context) {
        super(context);
        init();
    }

    private void init() {
        setVisibility(GONE);
        // Inflating with this as parent attaches the layout to the panel, so rootView is the panel
        // itself and the lookups below search its content.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.chat_attach_location_send_panel_layout, this);
        tvLocationAddress = (TextView) rootView.findViewById(R.id.tv_location_address);
        btnSend = rootView.findViewById(R.id.btn_send);
        // Colours are applied only after the views are found, since setTheme dereferences them.
        setTheme();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setTheme() {
        rootView.setBackgroundColor(getBackgroundColor());
        rootView.findViewById(R.id.container).setBackgroundColor(getBackgroundColor());
        tvLocationAddress.setTextColor(getSecondaryTextColor());
    }

    public void setAddressStr(String addressStr) {
        tvLocationAddress.setText(addressStr);
    }

    public String getAddress(){
        return tvLocationAddress.getText().toString();
    }

    @Override
    public void setClickListener(OnClickListener clickListener) {
        btnSend.setOnClickListener(clickListener);
    }

    @Override
    public void showCount(int number) {

    }
}
