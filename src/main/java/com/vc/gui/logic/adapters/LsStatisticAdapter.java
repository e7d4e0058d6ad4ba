/*
 * A list adapter that shows one string per row in the image_list_item_reactions layout. Rows are
 * recycled through a ViewHolder stored in each view's tag. setList replaces the contents inside
 * the same list object passed to the constructor, so that list is shared with the caller.
 */
package com.vc.gui.logic.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.gui.dialogs.menu.ViewHolder;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

import java.util.ArrayList;

public class LsStatisticAdapter extends BaseAdapter {

    private final ArrayList<String> mConfig;
    private int mDefaultImgSize;

    public LsStatisticAdapter(final ArrayList<String> config) {
        mConfig = config;
    }

    /**
     * Clears and refills the constructor's list in place and sends no change notice. If configs is
     * that same list, clear empties it first and nothing is added back.
     */
    public void setList(ArrayList<String> configs) {
        this.mConfig.clear();
        this.mConfig.addAll(configs);
    }

    @Override
    public int getCount() {
        return mConfig.size();
    }

    @Override
    public String getItem(int i) {
        return mConfig.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row inflates the layout and caches its views in a holder. A recycled row reads the
        // holder back from its tag.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(VCEngine.appInfo().getAppCtx());
            view = inflater.inflate(R.layout.image_list_item_reactions, viewGroup, false);
            holder.ivImage = view.findViewById(R.id.iv_image);
            holder.tvText = view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvText.setText(getItem(i));
        // In right-to-left layouts the text is right-aligned.
        if (ConfigurationHelper.isRTLLayoutDirection()) {
            holder.tvText.setGravity(Gravity.RIGHT);
        }
        final Context context = VCEngine.appInfo().getAppCtx();
        Resources res = context.getResources();
        // Android TV mode uses the avatar size dimension and other modes use the tab height.
        // getDimension returns pixels as a float, which the cast truncates.
        if (ConfigurationHelper.isAndroidTvMode(context)) {
            mDefaultImgSize = (int) res.getDimension(R.dimen.user_profile_avatar_size);
        } else {
            mDefaultImgSize = (int) res.getDimension(R.dimen.tab_height);
        }

        return view;
    }

}
