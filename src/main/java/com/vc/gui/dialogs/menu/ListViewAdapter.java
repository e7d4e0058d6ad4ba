/*
 * Adapts the configuration's item list into rows for a menu dialog's ListView and turns row taps
 * into listener callbacks. getView reuses recycled rows through a ViewHolder stored in the view
 * tag, then fills in the text, the image and the themed background. onItemClick optionally
 * dismisses the owning dialog before reporting the tapped item's id to the configured listener.
 * Positions index directly into mConfig.mItems, so they must lie inside that list.
 */
package com.vc.gui.dialogs.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prilavel.media.R;
import com.vc.gui.logic.StateDrawablesHelper;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.utils.ConfigurationHelper;

public class ListViewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, ThemeChangeListener {
    private final MenuDialogConfiguration mConfig;
    private final Activity activity;
    private final DialogFragment dialog;

    public ListViewAdapter(MenuDialogConfiguration config, Activity activity, DialogFragment dialog) {
        mConfig = config;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return mConfig.mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mConfig.mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item itself, not from the position, so the same item keeps its id
        // if the list is reordered.
        MenuDialogItem item = (MenuDialogItem) getItem(position);
        return item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated only when there is nothing to recycle; recycled rows get their
        // holder back from the tag, which is why the tag must be set here.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.image_list_item, parent, false);
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            holder.tvText = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        MenuDialogItem item = (MenuDialogItem) getItem(position);
        holder.tvText.setText(item.getText());

        // Only right gravity is ever set, never reset, so a row reused in a left-to-right layout
        // keeps whatever gravity it already had.
        if (ConfigurationHelper.isRTLLayoutDirection()) {
            holder.tvText.setGravity(Gravity.RIGHT);
        }

        // A recycled view may have had its image hidden for a previous item
        holder.ivImage.setVisibility(View.VISIBLE);
        // Flag 1: the item image is supplied by the menu customizer
        if ((item.getFlags() & 1) == 1) {
            holder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // These are the sizes from the image view's last measurement, and they are passed on
            // to the customizer as the requested bitmap size.
            int width = holder.ivImage.getMeasuredWidth();
            int height = holder.ivImage.getMeasuredHeight();
            Bitmap photo = getMenuCustomImage(item.getId(), width, height);
            holder.ivImage.setImageBitmap(photo);
        } else {
            holder.ivImage.setScaleType(ImageView.ScaleType.CENTER);
            // A resource id of 0 means no icon, so the image view is cleared and collapsed and the
            // text takes its space.
            if (item.getIconResId() != 0)
                holder.ivImage.setImageResource(item.getIconResId());
            else {
                holder.ivImage.setImageBitmap(null);
                holder.ivImage.setVisibility(View.GONE);
            }
        }
        setItemBackground(view);
        holder.setTheme();

        return view;
    }

    private void setItemBackground(View view) {
        // Assumes the inflated row's background is a StateListDrawable; it is recolored with the
        // theme background for both of the first two colors and the disabled light color for the
        // third.
        StateDrawablesHelper stateDrawablesHelper = new StateDrawablesHelper(
                (StateListDrawable) view.getBackground(), getBackgroundColor(), getBackgroundColor(), getDisabledLightColor());
        stateDrawablesHelper.applyColors();
    }

    protected void menuItemClicked(MenuDialogItem item) {
        if (mConfig.mListener != null)
            mConfig.mListener.onMenuItemClick(item.getId());
    }

    private Bitmap getMenuCustomImage(int id, int width, int height) {
        // Without a customizer there is no image, and the view shows nothing.
        if (mConfig.mMenuCustomizer != null)
            return mConfig.mMenuCustomizer.getCustomMenuImage(id, width, height);
        return null;
    }

    private void fireMenuItemClick(int position) {
        MenuDialogItem item = (MenuDialogItem) getItem(position);
        // Null items are skipped, so nothing is reported for them.
        if (item != null)
            menuItemClicked(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Dismissal is requested before the listener runs, so a listener that opens another dialog
        // does so after this one is on its way out.
        if (mConfig.mDismissOnItemClick)
            dialog.dismiss();
        fireMenuItemClick(i);
    }

    @Override
    public void setTheme() {
        ThemeChangeListener.super.setTheme();
    }

    private boolean isNoHeader() {
        return TextUtils.isEmpty(mConfig.mSmallTitle) && TextUtils.isEmpty(mConfig.mTitle);
    }
}
