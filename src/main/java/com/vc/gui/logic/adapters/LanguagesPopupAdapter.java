/*
 * A list adapter for a language picker popup, with one row per LanguageCode and a check mark on
 * the current language. The current language is tracked both as a row view and as its displayed
 * name. setCurrentLanguage records the two, getView marks and re-records any row whose name
 * matches, and cancelPrevLanguage hides the mark on the recorded view.
 */
package com.vc.gui.logic.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilavel.media.R;
import com.vc.jnilib.data.LanguageCode;
import com.vc.model.VCEngine;

import java.util.List;

public class LanguagesPopupAdapter extends BaseAdapter {
    private final List<LanguageCode> languagesList;
    private String currentLanguageString;
    private View currentLanguageView;
    LayoutInflater inflater;

    public static class LanguageHolder {
        ConstraintLayout mainLayout;
        TextView languageName;
        ImageView checkMark;
        View horizontalLine;
        LanguageHolder(View view){
            mainLayout = view.findViewById(R.id.mainLayout);
            languageName = view.findViewById(R.id.languageName);
            checkMark = view.findViewById(R.id.checkMark);
            horizontalLine = view.findViewById(R.id.horizontalLine);

        }
    }

    public LanguagesPopupAdapter(List<LanguageCode> languagesList){
        this.languagesList = languagesList;
        this.inflater = LayoutInflater.from(VCEngine.appInfo().getAppCtx());
    }

    @Override
    public int getCount() {
        return languagesList.size();
    }

    @Override
    public Object getItem(int i) {
        return languagesList.get(i);
    }

    public void setCurrentLanguage(View currentLanguage) {
        this.currentLanguageView = currentLanguage;
        // The passed view must contain a languageName TextView. Its text is copied as a string, so
        // later rows are matched by name rather than by view.
        this.currentLanguageString = ((TextView) currentLanguageView.findViewById(R.id.languageName)).getText().toString();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each row is inflated fresh and the passed view is not reused.
        view = inflater.inflate(R.layout.langauges_popup_item, null);
        LanguageHolder languageHolder = new LanguageHolder(view);
        // Only the last row, at index getCount() - 1, shows the divider line.
        if(i == getCount()-1)
            languageHolder.horizontalLine.setVisibility(View.VISIBLE);
        LanguageCode currentLanguage = languagesList.get(i);
        languageHolder.languageName.setText(currentLanguage.Language);
        // A matching row becomes the recorded current view, so cancelPrevLanguage clears the most
        // recently built row for that language.
        if(languageHolder.languageName.getText().equals(currentLanguageString)){
            setCurrentLanguage(languageHolder.mainLayout);
            languageHolder.checkMark.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Hides the mark as INVISIBLE, so the row keeps its space. This does nothing before any
     * current view has been recorded.
     */
    public void cancelPrevLanguage(){
        if(currentLanguageView != null)
            currentLanguageView.findViewById(R.id.checkMark).setVisibility(View.INVISIBLE);
    }

    public List<LanguageCode> getLanguagesList() {
        return languagesList;
    }

}
