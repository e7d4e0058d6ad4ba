/*
 * Shows the extra action buttons as a list inside this linear layout, one row per TCExtraButton.
 * The host must call init after construction: it inflates the layout into this view, copies the
 * button list into an adapter and keeps the listener. Tapping a row runs that button's own click
 * action and then notifies the listener. Detaching from the window drops the list, adapter and
 * listener references.
 */
package com.prilavel.sdk.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prilavel.media.R;

import java.util.ArrayList;
import java.util.List;

public class ConferenceMoreView extends LinearLayout {

    private MoreAdapter moreAdapter;
    private ListView listView;
    private ConferenceMoreViewListener listener;


    public ConferenceMoreView(Context context) {
        super(context);
    }

    public ConferenceMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listView = null;
        moreAdapter = null;
        listener = null;
    }

    public void init(List<TCExtraButton> extraButtonList, ConferenceMoreViewListener listener) {
        // Inflating with this view as root attaches the layout's content here, so rootView is this
        // view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.conference_more_view, this);

        this.listener = listener;
        listView = rootView.findViewById(R.id.more_list);

        // A null list is accepted and gives an empty menu.
        moreAdapter = new MoreAdapter(extraButtonList);
        listView.setAdapter(moreAdapter);
    }

    private class MoreAdapter extends BaseAdapter {

        /**
         * A copy, so later changes to the caller's list do not alter the rows shown.
         */
        private final List<TCExtraButton> buttonList = new ArrayList<>();

        public MoreAdapter(List<TCExtraButton> extraButtonList) {
            if (extraButtonList != null) {
                buttonList.addAll(extraButtonList);
            }
        }

        @Override
        public int getCount() {
            return buttonList.size();
        }

        @Override
        public Object getItem(int position) {
            return buttonList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TCExtraButton extraButton = (TCExtraButton) getItem(position);
            MoreViewHolder holder;

            // Holder pattern: the title view is looked up once per inflated row and kept in its
            // tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                                            .inflate(R.layout.more_item_view, parent, false);
                holder = new MoreViewHolder();
                holder.tvTitle = convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (MoreViewHolder) convertView.getTag();
            }

            holder.tvTitle.setText(extraButton.getTitle());
            // The click listener is set on every bind because a recycled row may have shown a
            // different button; the button's action runs before the listener is told.
            convertView.setOnClickListener(v -> {
                extraButton.getAction().onClick(v);
                listener.onMoreViewClicked();
            });

            return convertView;
        }

        class MoreViewHolder {

            public TextView tvTitle;
        }
    }

    public interface ConferenceMoreViewListener {

        void onMoreViewClicked();
    }
}
