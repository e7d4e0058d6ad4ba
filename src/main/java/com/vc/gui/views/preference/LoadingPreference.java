/*
 * Shows a progress bar as a preference row. Only the context-only constructor sets the loading
 * layout, so the XML constructor keeps the default layout unless the attributes set one. Binding
 * keeps a reference to the progress bar.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.prilavel.media.R;

public class LoadingPreference extends Preference {

    private ProgressBar progressBar;

    public LoadingPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.loading_preference_layout);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        progressBar = (ProgressBar) holder.itemView.findViewById(R.id.progress_bar);
    }
}
