/*
 * Provides the shared row view for a parameter. getView inflates param_view, or reuses the passed
 * view and its tagged ViewHolder, and resets every widget. It then lets the subclass's initView
 * fill the row before applying required styling, enabled state and click handling. getView also
 * records the holder and context that the save animation uses, so startSaveAnimation shows nothing
 * until a view has been bound. While saving, the parameter is locked and the save icon pulses
 * between fade-in and fade-out until finishSaveAnimation unlocks it, detaches the listeners and
 * hides the icon.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Objects;

import ru.elmenia.medframework.R;

/**
 * Дочерний класс общего представления параметра с отображением имени и значения.
 */
public abstract class CustomParamView extends CustomParam implements Cloneable {
    //** ИД названия параметра.
    private int paramNameResId = 0;
    //** Текущий контекст приложения.
    protected Context currentContext;
    //** Текущий тип ввода в поле ввода.
    private int inputType = InputType.TYPE_CLASS_TEXT;
    //** Определяет отображение ошибки.
    public boolean needCheck = false;
    //** Определяет маску поля ввода.
    private String inputMask = "";
    //** Holder для текущего состояния представления.
    private ViewHolder currentHolder;
    //** Анимированное представление View для отображения иконки.
    private Animation animationFadeIn, animationFadeOut;

    /**
     * Конструктор.
     */
    public CustomParamView(String code, CustomParamListener listener) {
        super(code, listener);
    }

    /**
     * Возвращает текущий Holder, если он уже установлен.
     */
    public ViewHolder getCurrentHolder() {
        // Rows are recycled, so another parameter's getView may rebind the same holder and
        // overwrite its paramCode. The code check makes this parameter stop touching a row it no
        // longer owns.
        return (currentHolder != null && getCode().equals(currentHolder.paramCode))
                ? currentHolder
                : null;
    }

    /**
     * Изменение стиля для отображения обязательности.
     */
    protected void setRequiredStyle(ViewHolder holder) {
        if (holder == null)
            return;
        if (getRequiredCurrentState()) {
            CharSequence tmp = holder.labelView.getText();
            if (tmp.length() != 0) {
                // The star is appended only if it is not already last, so repeated styling of the
                // same label gives "Name*", not "Name**". An empty label gets neither the star nor
                // the red colour.
                if (tmp.charAt(tmp.length() - 1) != '*')
                    holder.labelView.setText(tmp + "*");
                holder.labelView.setTextColor(Color.RED);
            }
        } else
            holder.labelView.setTextColor(currentContext.getResources().getColor(R.color.disabled));
    }

    /**
     * Изменение стиля для отображения обязательности заполнения.
     */
    protected void setRequiredFilledStyle(ViewHolder holder) {
        if (holder == null)
            return;
        if (getRequiredFilledCurrentState())
            holder.paramLayout.setBackgroundColor(currentContext.getResources().getColor(R.color.warningBackground));
        else
            holder.paramLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * Начало анимации сохранения параметра.
     */
    public void startSaveAnimation() {
        // Locking makes getEnabled and getRequired return false for the duration of the save.
        setLocked(true);
        // Without a context, meaning no view has been bound yet, the parameter is only locked and
        // no animation starts.
        if (currentContext != null) {
            animationFadeIn = AnimationUtils.loadAnimation(currentContext, android.R.anim.fade_in);
            animationFadeOut = AnimationUtils.loadAnimation(currentContext, android.R.anim.fade_out);
            animationFadeIn.setAnimationListener(animationFadeInListener);
            animationFadeOut.setAnimationListener(animationFadeOutListener);
            ViewHolder holder = getCurrentHolder();
            if (holder != null) {
                // The fade-in listener starts the fade-out when it ends, and the fade-out listener
                // starts the fade-in again, so the icon pulses until the save finishes.
                holder.imageView.startAnimation(animationFadeIn);
                holder.imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Завершение анимации сохранения параметра.
     */
    public void finishSaveAnimation() {
        setLocked(false);
        // Detaching both listeners breaks the fade-in/fade-out loop; clearAnimation then stops
        // whichever fade is currently running.
        if (animationFadeIn != null)
            animationFadeIn.setAnimationListener(null);
        if (animationFadeOut != null)
            animationFadeOut.setAnimationListener(null);
        ViewHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.imageView.clearAnimation();
            holder.imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Создание заголовка для отображение и инициализация значений.
     */
    public View getView(Context context, View convertView, ViewGroup parent) {

        if (Objects.equals(getName(), "") & paramNameResId > 0)
            setName(context.getResources().getText(paramNameResId).toString());

        View paramView = convertView;
        ViewHolder holder;
        if (paramView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            paramView = inflater.inflate(R.layout.param_view, null, true);
            holder = new ViewHolder();
            holder.imageView = paramView.findViewById(R.id.image_save);
            holder.labelView = paramView.findViewById(R.id.label);
            holder.valueView = paramView.findViewById(R.id.value);
            holder.checkView = paramView.findViewById(R.id.check_value);
            holder.radioView = paramView.findViewById(R.id.radio_group);
            holder.paramLayout = paramView.findViewById(R.id.param_layout);
            paramView.setTag(holder);
        } else
            holder = (ViewHolder) paramView.getTag();

        // Claiming the holder here makes getCurrentHolder return null for the parameter that
        // previously drew this row.
        holder.paramCode = getCode();
        currentHolder = holder;
        currentContext = context;
        paramView.setOnClickListener(null);

        // Every widget is hidden and its change listener removed because the holder may come from
        // a different parameter type. Clearing the listeners first keeps initView from firing a
        // previous owner's callbacks while it sets values.
        holder.labelView.setVisibility(View.GONE);
        holder.labelView.setText(getName());
        holder.checkView.setVisibility(View.GONE);
        holder.checkView.setOnCheckedChangeListener(null);
        holder.valueView.setVisibility(View.GONE);
        holder.radioView.setVisibility(View.GONE);
        holder.radioView.setOnCheckedChangeListener(null);

        initView(context, paramView, holder);
        setRequiredStyle(holder);
        // The warning background appears only when needCheck is set and the field is required but
        // unfilled. Otherwise any earlier background is made transparent.
        if (needCheck)
            setRequiredFilledStyle(holder);
        else
            holder.paramLayout.setBackgroundColor(Color.TRANSPARENT);
        holder.valueView.setEnabled(getEnabled());
        holder.checkView.setEnabled(getEnabled());
        for (int i = 0; i < holder.radioView.getChildCount(); i++)
            holder.radioView.getChildAt(i).setEnabled(getEnabled());
        // A disabled row with no listener shows a read-only toast when clicked. A set listener is
        // attached whether or not the row is enabled. An enabled row without a listener keeps the
        // null click handler set above.
        if (!getEnabled() & listener == null)
            paramView.setOnClickListener(v -> {
                        Toast toast = Toast.makeText(context, R.string.error_readonly, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
            );
        else if (listener != null)
            paramView.setOnClickListener(listener);

        // The save state is reapplied to the newly bound holder. The finish branch also calls
        // setLocked(false), so a parameter that is not saving is unlocked on every bind, after the
        // enabled state has already been applied.
        if (this.getSaving())
            startSaveAnimation();
        else
            finishSaveAnimation();
        return paramView;
    }

    //** Listener на окончание анимации исчезновения иконки.
    Animation.AnimationListener animationFadeOutListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // This resolves the holder at the moment the animation ends, so the loop stops once
            // the row has been rebound to another parameter.
            ViewHolder holder = getCurrentHolder();
            if (holder != null)
                holder.imageView.startAnimation(animationFadeIn);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    //** Listener на окончание анимации появления иконки.
    Animation.AnimationListener animationFadeInListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ViewHolder holder = getCurrentHolder();
            if (holder != null)
                holder.imageView.startAnimation(animationFadeOut);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    //** Слушатель события нажатия.
    private View.OnClickListener listener = null;

    /**
     * Object.clone copies fields by reference. The copy shares currentHolder, the click listener
     * and the two animation listeners, and those anonymous listeners still belong to the original
     * instance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Возвращает маску поля ввода.
     */
    protected String getInputMask() {
        return inputMask;
    }

    /**
     * Возвращает тип ввода.
     */
    public int getInputType() {
        return inputType;
    }

    /**
     * Возвращает идентификатор разметки элемента управления.
     */
    protected abstract int getLayoutResource();

    /**
     * Возвращает ИД названия параметра.
     */
    public int getParamNameResId() {
        return paramNameResId;
    }

    /**
     * Инициализация значения.
     */
    protected abstract void initView(Context context, View row, ViewHolder holder);

    /**
     * Устанавливает маску на поле ввода.
     */
    public CustomParamView setInputMask(String value) {
        inputMask = value;
        return this;
    }

    /**
     * Устанавливает тип ввода.
     */
    public CustomParamView setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    /**
     * Устанавливает слушатель события нажатия.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener takes effect only at the next getView call, which is where it is attached
        // to the row.
        this.listener = listener;
    }

    /**
     * Устанавливает ИД названия параметра.
     */
    public void setParamNameResId(int resId) {
        paramNameResId = resId;
    }

    /**
     * Устанавливает значение представления.
     */
    protected void setValueText(String text) {
    }

    /**
     * Хранение разметки для каждого представления.
     */
    static class ViewHolder {
        public CheckBox checkView;
        public ImageView imageView;
        public TextView labelView;
        public TextView valueView;
        public RadioGroup radioView;
        public LinearLayout paramLayout;
        /**
         * Records the code of the parameter that last bound this holder; getCurrentHolder compares
         * against it.
         */
        private String paramCode;
    }
}
