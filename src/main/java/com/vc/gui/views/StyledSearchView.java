/*
 * Restyles an AndroidX SearchView once, at construction. It finds the stock child views by their
 * appcompat ids and tints the close, go and magnifier icons with the header color. It also swaps
 * the voice button image, colors the query text and the plate, sets a white cursor drawable and
 * hides the hint icon. The close button and the text field are kept in fields, so setSearchText,
 * setSelection and setCloseClickListener can act on them later.
 */
package com.vc.gui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.widget.ImageViewCompat;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.utils.convertvalues.MeasurementsHelper;

import java.lang.reflect.Field;

public class StyledSearchView extends SearchView implements ThemeChangeListener {
    private ImageView mCloseBtn;
    private EditText searchText;

    public StyledSearchView(Context context) {
        super(context);
        init();
    }

    public StyledSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StyledSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Horizontal padding only; top and bottom are set to zero.
        int padding = MeasurementsHelper.getDimension(R.dimen.abc_search_view_padding);
        setPadding(padding, 0, padding, 0);
        // remove white space in microphone button
        ImageView searchVoiceBtn = findViewById(androidx.appcompat.R.id.search_voice_btn);
        // The voice button may be absent; only when it exists is its parent assumed to be a
        // LinearLayout.
        if (searchVoiceBtn != null) {
            LinearLayout linearLayout = (LinearLayout) searchVoiceBtn.getParent();
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
            searchVoiceBtn.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.im_btn_voice_search));
        }
        // One filter is shared by the go and magnifier icons; SRC_IN keeps each icon's shape and
        // replaces its color.
        ColorFilter colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getHeaderElementsColor(), BlendModeCompat.SRC_IN);
        mCloseBtn = findViewById(androidx.appcompat.R.id.search_close_btn);
        // The close button is tinted through a tint list rather than the shared color filter,
        // using the same header color.
        ImageViewCompat.setImageTintMode(mCloseBtn, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(mCloseBtn, ColorStateList.valueOf(getHeaderElementsColor()));
        ((ImageView) findViewById(androidx.appcompat.R.id.search_go_btn)).setColorFilter(colorFilter);
        ((ImageView) findViewById(androidx.appcompat.R.id.search_mag_icon)).setColorFilter(colorFilter);
        searchText = findViewById(androidx.appcompat.R.id.search_src_text);
        searchText.setTextColor(getSecondaryTextColor());
        // Android Q added setTextCursorDrawable. Older releases get the cursor by writing
        // TextView's private mCursorDrawableRes field through reflection. If that field is missing
        // or inaccessible, the trace is printed and the default cursor stays.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            searchText.setTextCursorDrawable(R.drawable.edittext_cursor_drawable_white);
        } else {
            try {
                Field textCursorFieldDraw = TextView.class.getDeclaredField("mCursorDrawableRes");
                textCursorFieldDraw.setAccessible(true);
                textCursorFieldDraw.set(searchText, R.drawable.edittext_cursor_drawable_white);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        View plate = findViewById(androidx.appcompat.R.id.search_plate);
        plate.setBackgroundColor(getColorAttr(R.attr.background_1));
        // The hint icon is hidden by setting its alpha to zero through SearchView's private
        // mSearchHintIcon field. Any exception here, including a null drawable, is printed and
        // ignored, so construction still finishes.
        try {
            Field mSearchHintIcon = SearchView.class.getDeclaredField("mSearchHintIcon");
            mSearchHintIcon.setAccessible(true);
            Drawable mHintDrawable = (Drawable) mSearchHintIcon.get(this);
            mHintDrawable.setAlpha(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setSearchText(String text) {
        searchText.setText(text);
        // Moves the cursor to the end: for example, "abc" puts it at position 3.
        setSelection(text.length());
    }

    public void setSelection(int position){
        searchText.setSelection(position);
    }

    public void setCloseClickListener(OnClickListener listener){
        // Guards the case where the close button lookup in init found no view.
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(listener);
        }
    }
}
