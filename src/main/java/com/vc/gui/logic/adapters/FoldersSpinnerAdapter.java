/*
 * A spinner adapter for folder names whose views take their colours from the ThemeChangeListener
 * getters. The closed spinner shows a view inflated from a toolbar layout, with a tinted drop-down
 * arrow. Drop-down rows come from the layout resource given to the constructor and are recoloured.
 */
package com.vc.gui.logic.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;

import java.util.List;

public class FoldersSpinnerAdapter extends ArrayAdapter<String> implements ThemeChangeListener {
    private LayoutInflater inflater;
    private List<String> spinnerItems;
    public FoldersSpinnerAdapter(@NonNull Context context, int resource, List<String> spinnerItems) {
        super(context, resource, spinnerItems);
        this.spinnerItems = spinnerItems;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored, so a new view is inflated on every call. With a null parent, the
        // layout's root layout params are not resolved against a parent.
        View view = inflater.inflate(R.layout.spinner_item_on_toolbar_layout, null);
        TextView tvSpinnerItemText = view.findViewById(R.id.tv_spinner_item_text);
        ImageView drawerArrow = view.findViewById(R.id.iv_drop_down_arrow);
        // SRC_IN replaces the arrow's colour with the icon colour while keeping the drawable's
        // alpha shape.
        drawerArrow.getDrawable().setColorFilter(new PorterDuffColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN));
        tvSpinnerItemText.setText(spinnerItems.get(position));
        tvSpinnerItemText.setTextColor(getPrimaryTextColor());

        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // super builds the row from the resource passed to the constructor. That layout must
        // contain a tv_folder_name view.
        View view = super.getDropDownView(position, convertView, parent);
        view.setBackgroundColor(getBackgroundColor());
        TextView tvFolderName = view.findViewById(R.id.tv_folder_name);
        tvFolderName.setTextColor(getPrimaryTextColor());

        return view;
    }


}
