/*
 * Feeds a sticky-header ListView from an ExtendedList, which supplies the rows, their header items
 * and their header ids. Each row's layout comes from its own layout id, or else from its class.
 * The row is then filled according to its class: caption rows, image rows loaded through Picasso,
 * and empty-state rows. Row view types come from the RowType enum, so a recycled view is handed
 * back only for a row of the same type. Headers use a single layout filled with the header's name.
 */
package ru.elmenia.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ru.elmenia.extended.CustomExtendedListItem;
import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListEmptyItem;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.extended.ExtendedListItem;
import ru.elmenia.extended.ExtendedListMenuItem;
import ru.elmenia.extended.ExtendedListShowMore;
import ru.elmenia.medcabinet.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ExtendedArrayListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final LayoutInflater mInflater;
    private final ExtendedList extendedList;


    public ExtendedArrayListAdapter(Context context, ExtendedList extendedList) {
        super();
        this.extendedList = extendedList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * There is one view type per RowType constant. The ListView keeps a separate recycle pool for
     * each, and getItemViewType selects the pool by ordinal.
     */
    @Override
    public int getViewTypeCount() {
        return CustomExtendedListItem.RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return extendedList.getItem(position).getViewType().ordinal();
    }

    public int getCount() {
        return extendedList.getCount();
    }

    public Object getItem(int position) {
        return extendedList.getItem(position);
    }

    /**
     * Ids are just positions, so an id follows the slot, not the item.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CustomExtendedListItem rowItem = extendedList.getItem(position);
        final View finalConvertView;
        // A layout is inflated only when there is no view to reuse. A recycled view is taken to
        // already match this row's type.
        if (convertView == null) {
            // A custom layout of the item takes precedence over the default one for its type
            if (rowItem.getLayoutId() > 0) {
                finalConvertView = mInflater.inflate(rowItem.getLayoutId(), parent, false);
            } else if (rowItem instanceof ExtendedListMenuItem) {
                finalConvertView = mInflater.inflate(R.layout.extended_layout_menu_item, parent, false);
            } else if (rowItem instanceof ExtendedListImageItem) {
                finalConvertView = mInflater.inflate(R.layout.extended_layout_image_item, parent, false);
            } else if (rowItem instanceof ExtendedListEmptyItem) {
                finalConvertView = mInflater.inflate(R.layout.extended_layout_empty_item, parent, false);
            } else if (rowItem instanceof ExtendedListShowMore) {
                finalConvertView = mInflater.inflate(R.layout.extended_layout_show_more, parent, false);
            }
            else {
                finalConvertView = mInflater.inflate(R.layout.extended_layout_item, parent, false);
            }
        }
        else
            finalConvertView = convertView;

        // Caption rows show their caption and comment, with the caption bold only for the
        // currently selected item. The typeface is set in both cases so that a reused view drops
        // any earlier bold.
        if (rowItem instanceof ExtendedListItem) {
            TextView captionTextView = finalConvertView.findViewById(R.id.extended_list_content1);
            TextView commentTextView = finalConvertView.findViewById(R.id.extended_list_content2);
            captionTextView.setText(((ExtendedListItem)rowItem).captionText);
            commentTextView.setText(((ExtendedListItem)rowItem).commentText);
            if (((ExtendedListItem)rowItem).getIsCurrentSelected())
                captionTextView.setTypeface(Typeface.DEFAULT_BOLD);
            else
                captionTextView.setTypeface(Typeface.DEFAULT);
        }

        if (rowItem instanceof ExtendedListImageItem) {
            ImageView extended_list_image = finalConvertView.findViewById(R.id.extended_list_image);

            Picasso picassoInstance = PicassoCache.getPicassoInstance(finalConvertView.getContext());

            // With an image URL, the picture is downloaded and cropped by CircleTransform, and the
            // placeholder shows in the meantime. With an empty URL, only the placeholder is
            // loaded, without the circle transform.
            if(!((ExtendedListImageItem)rowItem).imageUrl.isEmpty()) {
                picassoInstance
                        .load(((ExtendedListImageItem) rowItem).imageUrl)
                        .placeholder(((ExtendedListImageItem) rowItem).imagePlaceholder)
                        .transform(new CircleTransform())
                        .into(extended_list_image);

            }
            else {
                picassoInstance
                        .load(((ExtendedListImageItem)rowItem).imagePlaceholder)
                        .into(extended_list_image);
            }

            // The rating and star are shown only for a non-empty rateValue. The hiding branch
            // checks for null because the inflated layout may lack these views.
            if(!((ExtendedListImageItem)rowItem).rateValue.isEmpty()) {
                TextView ratingTextView = finalConvertView.findViewById(R.id.ratingTextView);
                ratingTextView.setText(((ExtendedListImageItem)rowItem).rateValue);
                ratingTextView.setVisibility(View.VISIBLE);
                ImageView starView = finalConvertView.findViewById(R.id.starImageView);
                starView.setVisibility(View.VISIBLE);
            }
            else {
                View ratingTextView = finalConvertView.findViewById(R.id.ratingTextView);
                if (ratingTextView != null)
                    ratingTextView.setVisibility(View.GONE);
                View starView = finalConvertView.findViewById(R.id.starImageView);
                if (starView != null)
                    starView.setVisibility(View.GONE);
            }

            if(!((ExtendedListImageItem)rowItem).priceValue.isEmpty()) {
                TextView priceTextView = finalConvertView.findViewById(R.id.priceTextView);
                // A space and a currency sign are appended, so a priceValue of 1500 shows as 1500,
                // a space and the sign.
                priceTextView.setText(((ExtendedListImageItem)rowItem).priceValue + " \u20BD");
                priceTextView.setVisibility(View.VISIBLE);
            }
            else {
                View priceTextView = finalConvertView.findViewById(R.id.priceTextView);
                if (priceTextView != null)
                    priceTextView.setVisibility(View.GONE);
            }

            TextView extended_list_start_time = finalConvertView.findViewById(R.id.extended_list_start_time);
            // The start time is set only when the layout has a view for it.
            if(extended_list_start_time != null)
                extended_list_start_time.setText(((ExtendedListImageItem)rowItem).startTime);

            // The image's click listener takes taps that would otherwise select the row, so it
            // passes them on to the ListView as an item click at this position. The listener is
            // replaced on each bind, which keeps the captured position current.
            extended_list_image.setOnClickListener(view -> {
                if (parent instanceof ListView)
                    ((ListView) parent).performItemClick(view, position, 0);
            });
        }
        else if (rowItem instanceof ExtendedListEmptyItem) {
            TextView emptyTextView = finalConvertView.findViewById(R.id.extended_list_empty_text);
            emptyTextView.setText(((ExtendedListEmptyItem)rowItem).emptyText);
        }

        return finalConvertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Headers are looked up by row position. The text is set only when the header item is an
        // ExtendedListHeader.
        CustomExtendedListItem rowHeaderItem = extendedList.getHeaderItem(position);
        final View finalConvertView;
        if (convertView == null) {
            finalConvertView = mInflater.inflate(R.layout.extended_layout_header, parent, false);
        }
        else {
            finalConvertView = convertView;
        }
        if (rowHeaderItem instanceof ExtendedListHeader) {
            TextView headerTextView = finalConvertView.findViewById(R.id.extended_header);
            headerTextView.setText(((ExtendedListHeader)rowHeaderItem).name);
        }

        return finalConvertView;
    }

    /**
     * StickyListHeaders shows one header over each run of consecutive rows that share this id, so
     * ExtendedList must return the same id for all rows in a section.
     */
    @Override
    public long getHeaderId(int position) {
        return extendedList.getHeaderId(position);
    }

}
