/*
 * Shows a fixed-height bottom sheet with one contact's avatar, display name and peer id, and a
 * send button. getInstance gives the sheet its peer, and a caller attaches the send action through
 * setClickListener; both live only in fields of the instance. The behavior is set in
 * onCreateDialog, the views are filled in onCreateView, and theme colors and the rounded
 * background are applied in onViewCreated. Without a peer, onCreate closes the sheet and
 * onCreateView returns no view.
 */
package com.vc.gui.dialogs.menu;

import android.app.Dialog;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prilavel.media.R;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.views.AvatarView;
import com.vc.interfaces.SendSelectedView;
import com.vc.utils.convertvalues.MeasurementsHelper;

public class SendContactDialog extends BottomSheetDialogFragment implements ThemeChangeListener, SendSelectedView {

    /**
     * The way to create the dialog; the framework uses the public constructor only to restore
     * one. The peer must be non-null, or the sheet closes without showing.
     */
    public static SendContactDialog getInstance(ABPeerItem peerItem){
        SendContactDialog dialog = new SendContactDialog();
        dialog.setPeer(peerItem);
        return dialog;
    }
    public SendContactDialog() {
    }

    private AvatarView avatarView;
    private TextView tvName;
    private TextView tvEmail;
    private View btnSend;


    /**
     * Held only in memory and never written to the fragment arguments, so it is null in an
     * instance the framework restores.
     */
    private ABPeerItem peer;
    /**
     * Set through SendSelectedView and attached only when the view is built, so it must be set
     * before onCreateView runs.
     */
    private View.OnClickListener clickListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(
                STYLE_NORMAL,
                R.style.AttachFragmentStyle
        );
        // Restored after the activity was recreated, the sheet has lost its peer and send action,
        // so it closes rather than shows.
        if (peer == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Max and peek height are both 213dp, so the sheet opens at its full height. Since it can
        // be neither dragged nor hidden, the user cannot swipe it away.
        dialog.getBehavior().setMaxHeight(MeasurementsHelper.dpToPx(213));
        dialog.getBehavior().setPeekHeight(MeasurementsHelper.dpToPx(213));
        dialog.getBehavior().setHideable(false);
        dialog.getBehavior().setDraggable(false);
        dialog.getBehavior().setFitToContents(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pairs with the check in onCreate: a restored sheet without a peer builds no view.
        if (peer == null) {
            return null;
        }
        View root = inflater.inflate(R.layout.contact_send_dialog_layout, container, false);
        avatarView = root.findViewById(R.id.avatar);
        tvName = root.findViewById(R.id.tv_name);
        tvEmail = root.findViewById(R.id.tv_email);
        btnSend = root.findViewById(R.id.btn_send);

        // The avatar is looked up by the normalized peer id, while the second text line shows the
        // raw peer id.
        avatarView.setRoundedBitmapById(peer.getNormalizedPeerId());
        tvName.setText(peer.getContactInfo().GetDisplayName());
        tvEmail.setText(peer.getPeerId());
        // Without a listener the send button keeps whatever click handling the layout gives it.
        if (clickListener!=null){
            btnSend.setOnClickListener(clickListener);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTheme();
    }

    @Override
    public void setTheme() {

        // RoundRectShape takes x and y radii for each corner, starting top-left and going
        // clockwise. The first four values round the top-left and top-right corners by 2dp, and
        // the zeros leave the bottom corners square.
        float[] array = {MeasurementsHelper.dpToPx(2) , MeasurementsHelper.dpToPx(2),
                MeasurementsHelper.dpToPx(2), MeasurementsHelper.dpToPx(2),
                0F, 0F, 0F, 0F};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(array,null,null));
        drawable.getPaint().setColor(getBackgroundColor());
        // getView can be null here only if this is called outside the view lifecycle, so the
        // background is set just when a view exists.
        if (getView()!=null){
            getView().setBackground(drawable);
        }

        tvName.setTextColor(getPrimaryTextColor());
        tvEmail.setTextColor(getSecondaryTextColor());
        requireActivity().getWindow();
        if (getDialog() != null) {
            getDialog().getWindow();
        }
    }

    @Override
    public void changeThemeIfNeed() {
        ThemeChangeListener.super.changeThemeIfNeed();
    }

    @Override
    public void showCount(int count) {

    }

    /**
     * Private, so the peer can only be set through getInstance.
     */
    private void setPeer(ABPeerItem peer) {
        this.peer = peer;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
