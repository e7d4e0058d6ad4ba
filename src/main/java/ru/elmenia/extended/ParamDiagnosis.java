/*
 * A dictionary-backed parameter whose row shows the numeric value and the text. For an enabled
 * parameter of any type except 104, a tap registers it as the controller's selected parameter and
 * opens ParamDialogFragment, which reads that selection to build its list. For type 104, a tap
 * sets the value to this parameter's own code and name and saves at once. Saving is always
 * forwarded to the listener.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.R;

public class ParamDiagnosis extends CustomParamView {
    final private int paramType;
    private CustomParamView.ViewHolder viewHolder;

    public ParamDiagnosis(String name, CustomParamsCollection source, int type, CustomParamListener customParamListener) {
        super(name, customParamListener);
        this.paramType = type;
        setDictionary(source);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.text_view;
    }

    @Override
    protected void initView(final Context context, final View view, CustomParamView.ViewHolder holder){
        // The holder is kept so that later setValueText calls, such as those from the dialog, can
        // refresh this row.
        viewHolder = holder;
        holder.labelView.setVisibility(View.VISIBLE);
        holder.valueView.setVisibility(View.VISIBLE);
        holder.valueView.setText(getValueText());
        if(getEnabled() && paramType!=104) {
            view.setOnClickListener(v -> {
                // This must run before the dialog is shown, because the dialog reads the selected
                // parameter in onCreateDialog.
                MedFrameworkManager.sharedManager().getController().setSelectedParam(getParam());
                ParamDialogFragment paramDF = new ParamDialogFragment();
                paramDF.customParamView = ParamDiagnosis.this;
                paramDF.show(((AppCompatActivity)context).getSupportFragmentManager(), "showParamDialog");
            });
        }else if(getEnabled() && paramType==104){
            view.setOnClickListener(v -> {
                setValue(getCode(),getName());
                saveParam();
            });
        }

        holder.checkView.setVisibility(View.GONE);
    }

    @Override
    public String getValueTextXML() {
        return getValueText();
    }

    @Override
    public void setValueTextXML(String valueText) {
        setValue(valueText);
    }

    @Override
    public void saveParam() {
        getCustomParamListener().onSaveParam(this);
    }

    @Override
    protected void setValueText(final String valueText) {
        super.setValueText(valueText);
        if(viewHolder!=null) {
            // Until initView has run there is no holder, so only the stored text changes. After
            // that the row reads as the value number, a dash, then the text.
            viewHolder.valueView.setText(getValueInt().toString()+" - "+valueText);
        }
    }

    @Override
    public int getType() {
        return paramType;
    }

    @Override
    public int getInputType() {
        return 1;
    }

    CustomParam getParam(){
        return this;
    }
}
