package ru.elmenia.extended;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import ru.elmenia.protocol.CustomProtocolRequest;

/**
 * Класс абстрактного описания дополнительного поля.
 */
public abstract class CustomParam implements CustomParamListener, DataLoadListener {
    //** Код параметра.
    private final String paramCode;
    //** Коллекция дочерних свойств.
    private final Set<String> childParams;
    //** Порядок сортировки.
    private int paramOrder;
    //** Коллекция родительских свойств.
    private Set<String> parentParams;
    //** Список записей.
    private Map<String, ArrayList<CustomParamView>> recordList;
    //** Список колонок записи.

    private ArrayList<CustomParamView> columnList;

    //** Наименование параметра.
    private String name;
    //** Сокращение параметра.
    private String shortName;
    //** Идентификатор типа.
    private Integer paramTypeId;
    //** Целочисленное представление значения.
    private String valueint;
    //** Текстовое представление значения.
    private String valuetext;
    //** Является ли параметр обязательным.
    private Boolean isRequired;
    //** Заполнен ли параметр.
    private Boolean isFilled;
    //** Доступен ли параметр.
    private Boolean isEnabled;
    //** Заблокирован ли параметр.
    private Boolean isLocked;
    //** Выполняется ли сохранение параметра.
    private Boolean isSaving;
    //** Родительский параметр.
    public String parentParam = "";
    //** Для реализации отображения записей.
    public String organId = "";
    //** Внутренний набор параметров.
    private CustomParamsCollection dictionary;
    //** Интерфейс обработчика списка словарей и параметров.
    private CustomParamListener customParamListener;
    //** Интерфейс обработчика списка добавленных словарей и параметров.
    private CustomParamDictListener customParamDictListener;

    /**
     * Конструктор.
     */
    public CustomParam(String code, CustomParamListener listener) {
        // Flags start as not required, not filled, enabled and unlocked. The Boolean flags are
        // unboxed and combined with & in getRequired and getEnabled, so they must never be set to
        // null.
        isRequired = false;
        isFilled = false;
        isEnabled = true;
        isLocked = false;
        isSaving = false;
        name = "";
        shortName = "";
        valueint = "";
        valuetext = "";
        parentParam = "";
        organId = "";
        paramOrder = 0;
        customParamListener = listener;
        paramCode = code;
        parentParams = new HashSet<>();
        childParams = new HashSet<>();
    }

    /**
     * Начало сохранения параметра.
     */
    public void startSave() {
        // The flag is set before the animation so that a row rebuilt in getView sees the save in
        // progress and restarts it.
        isSaving = true;
        startSaveAnimation();
    }

    /**
     * Завершение сохранения параметра.
     */
    public void finishSave() {
        isSaving = false;
        finishSaveAnimation();
    }

    /**
     * Возвращает родительские свойства.
     */
    public String getParentParams() {
        // Uses the set's toString, e.g. "[A, B]", which is not the comma list setParentParams
        // accepts; element order follows the HashSet.
        return parentParams.toString();
    }

    /**
     * Устанавливает родительские свойства.
     */
    public void setParentParams(String value) {
        // Splits on commas and trims the spaces around them: "A , B,C" gives {A, B, C}. An empty
        // string gives a set holding one empty code; null throws. The own code is then removed so
        // a parameter is never its own parent.
        parentParams = new HashSet<>(Arrays.asList(value.split("\\s*,\\s*")));
        parentParams.remove(paramCode);
    }

    /**
     * Возвращает дочерние свойства.
     */
    public String getChildParams() {
        // Joins codes with bare commas in HashSet order and drops the trailing comma: {A, B} gives
        // "A,B" or "B,A"; an empty set gives "".
        StringBuilder result = new StringBuilder();
        for (String child : childParams)
            result.append(child).append(",");
        if (result.length() > 0)
            return result.substring(0, result.length() - 1);
        else
            return "";
    }

    /**
     * Добавляет идентификатор дочернего свойства.
     */
    public void addChildParams(String params) {
        // Merges into the existing set, so a repeated code is kept once; codes are split and
        // trimmed as in setParentParams.
        Collections.addAll(childParams, params.split("\\s*,\\s*"));
    }

    /**
     * Событие загрузки коллекции дополнительных свойств.
     */
    @Override
    public void onCollectionLoaded(CustomParamsCollection params) {
        // A null display text marks a value set by setValueFromDict that still waits for its
        // dictionary name. If the code is not in the collection, the text stays null.
        if (valuetext == null) {
            CustomParam param = params.getParam(valueint);
            if (param != null) {
                // Fires onChangeParam through the listener before the dictionary listener hears
                // about the refreshed item.
                setValue(valueint, param.getName());
                onSaveParam(param);
            }
        }
        // The dictionary listener is told of every load, whether or not a pending value was
        // resolved.
        if (customParamDictListener != null)
            customParamDictListener.onDictLoaded(params);
    }

    /**
     * Передаёт сохранённый параметр обработчику словаря.
     */
    @Override
    public void onSaveParam(CustomParam param) {
        if (customParamDictListener != null)
            customParamDictListener.onRefreshDictItem(param);
    }

    /**
     * Устанавливает внутренний набор параметров.
     */
    protected void setDictionary(CustomParamsCollection value) {
        dictionary = value;
        if (value != null) {
            // Clearing first leaves this parameter as the only data load listener of the
            // dictionary, so a dictionary shared with another parameter stops notifying the
            // earlier one.
            dictionary.setParamListener(this);
            dictionary.clearDataLoadListeners();
            dictionary.addDataLoadListener(this);
        }
    }

    /**
     * Возвращает флаг обязательности к заполнению.
     */
    public Boolean getRequired() {
        // A locked parameter, as during a save, or a disabled one never counts as required.
        return isRequired & isEnabled & !isLocked;
    }

    /**
     * Возвращает необходимость отображения значка о необходимости заполнения данного поля.
     */
    public Boolean getRequiredCurrentState() {
        return getRequired();
    }

    /**
     * Возвращает, является ли поле обязательным и при этом не заполненным.
     */
    public Boolean getRequiredFilledCurrentState() {
        return getRequired() & !isFilled;
    }

    /**
     * Возвращает флаг доступности параметра.
     */
    public Boolean getEnabled() {
        return isEnabled & !isLocked;
    }

    /**
     * Устанавливает значения представления параметра.
     */
    public void setValue(String text) {
        setValue(text, true);
    }

    /**
     * Устанавливает значения представления и внутреннего значения.
     */
    public void setValue(String value, String text) {
        setValue(value, text, true);
    }

    /**
     * Устанавливает значение из словаря.
     */
    public void setValueFromDict(String value) {
        // String.valueOf turns a null code into the text "null".
        valueint = String.valueOf(value);
        if (dictionary != null) {
            // With a dictionary, the display text is cleared and resolved later in
            // onCollectionLoaded; without one, the code itself is shown.
            valuetext = null;
            dictionary.loadParams(false, "");
        } else
            valuetext = valueint;
    }

    /**
     * Устанавливает новое значение параметра.
     */
    protected void setValueDraft(String value) {
        // Keeps valueint and fires no change event; the value counts as unfilled, so saveParam
        // ignores it until setValue is called.
        isFilled = false;
        valuetext = value;
    }

    /**
     * Устанавливает новое значение параметра.
     */
    protected void setValue(String value, Boolean fireChangeEvent) {
        // A text-only value resets the integer value to an empty string.
        setValue("", value, fireChangeEvent);
    }

    /**
     * Устанавливает целочисленное и текстовое значения параметра.
     */
    protected void setValue(String value, String text, Boolean fireChangeEvent) {
        valueint = value;
        valuetext = text;
        // Filled depends on the text only: null or "" leaves the parameter unfilled even when a
        // value is set.
        isFilled = !(text == null || text.isEmpty());
        if (fireChangeEvent & customParamListener != null)
            customParamListener.onChangeParam(this);
    }

    /**
     * Событие, возникающее при изменении значения параметра.
     */
    public void onChangeParam(CustomParam sender) {
    }

    @Override
    public void onDataLoadError(CustomProtocolRequest request, String message) {
    }

    @Override
    public void onDataLoadStart(Boolean value) {
    }

    /**
     * Метод, вызываемый в случае сохранения параметра.
     */
    public void saveParam() {
        // Unfilled parameters are never passed on for saving.
        if (isFilled & customParamListener != null)
            customParamListener.onSaveParam(this);
    }

    /**
     * Добавляет запись в список.
     */
    public void addToRecordList(CustomParamView param, String organId) {
        // Overwrites the organId of the passed view. Records are grouped by organId, and within a
        // group a code is added once; the first view with that code is kept.
        param.organId = organId;
        if (recordList == null)
            recordList = new HashMap<>();
        ArrayList<CustomParamView> addedList = recordList.get(organId);
        if (addedList == null)
            addedList = new ArrayList<>();
        boolean isAdded = false;
        for (CustomParamView record : addedList) {
            isAdded = record.getParamCode().equals(param.getParamCode());
            if (isAdded)
                break;
        }
        if (!isAdded)
            addedList.add(param);
        // Needed when the group list was just created; for an existing list it changes nothing.
        recordList.put(organId, addedList);
    }

    /**
     * Добавляет колонку в список.
     */
    public void addToColumnList(CustomParamView param) {
        // No duplicate check here, unlike addToRecordList; getColumnList returns null until the
        // first column is added.
        if (columnList == null)
            columnList = new ArrayList<>();
        columnList.add(param);
    }

    /**
     * Завершение анимации сохранения параметра.
     */
    protected abstract void finishSaveAnimation();

    /**
     * Возвращает дочерние свойства.
     */
    public Set<String> getChildParamsSet() {
        // Returns the live set; changes made by the caller change this parameter.
        return childParams;
    }

    /**
     * Возвращает код параметра.
     */
    public String getCode() {
        return paramCode;
    }

    /**
     * Возвращает список колонок записи.
     */
    public ArrayList<CustomParamView> getColumnList() {
        return columnList;
    }

    /**
     * Получает интерфейс обработчика списка добавленных словарей и параметров.
     */
    public CustomParamDictListener getCustomParamDictListener() {
        return customParamDictListener;
    }

    /**
     * Получает интерфейс обработчика списка словарей и параметров.
     */
    public CustomParamListener getCustomParamListener() {
        return customParamListener;
    }

    /**
     * Возвращает внутренний набор параметров.
     */
    public CustomParamsCollection getDictionary() {
        return dictionary;
    }

    /**
     * Возвращает флаг блокировки.
     */
    public Boolean getLocked() {
        return isLocked;
    }

    /**
     * Возвращает наименование поля.
     */
    public String getName() {
        return name;
    }

    /**
     * Возвращает порядок сортировки параметра.
     */
    public int getOrder() {
        return paramOrder;
    }

    /**
     * Возвращает код параметра.
     */
    public String getParamCode() {
        return paramCode;
    }

    /**
     * Возвращает код типа.
     */
    public Integer getParamTypeId() {
        return paramTypeId;
    }

    /**
     * Возвращает родительские свойства.
     */
    public Set<String> getParentParamsSet() {
        return parentParams;
    }

    /**
     * Возвращает список записей дополнительно свойства.
     */
    public Map<String, ArrayList<CustomParamView>> getRecordList() {
        // Null until the first addToRecordList call.
        return recordList;
    }

    /**
     * Проверка, не производится ли сейчас сохранение параметра.
     */
    public Boolean getSaving() {
        return isSaving;
    }

    /**
     * Возвращает краткое наименование поля.
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * Возвращает идентификатор типа параметра.
     */
    public abstract int getType();

    /**
     * Возвращает целочисленное представление значения параметра.
     */
    public String getValueInt() {
        return valueint;
    }

    /**
     * Возвращает отображаемое значение параметра
     */
    public String getValueText() {
        return valuetext;
    }

    /**
     * Возвращает XML представление текстового значения параметра.
     */
    public abstract String getValueTextXML();

    /**
     * Устанавливает интерфейс обработчика списка добавленных словарей и параметров.
     */
    public void setCustomParamDictListener(CustomParamDictListener customParamDictListener) {
        this.customParamDictListener = customParamDictListener;
    }

    /**
     * Устанавливает интерфейс обработчика списка словарей и параметров.
     */
    public void setCustomParamListener(CustomParamListener customParamListener) {
        this.customParamListener = customParamListener;
    }

    /**
     * Устанавливает флаг доступности параметра.
     */
    public CustomParam setEnabled(Boolean value) {
        isEnabled = value;
        return this;
    }

    /**
     * Устанавливает флаг блокировки.
     */
    public void setLocked(Boolean value) {
        isLocked = value;
    }

    /**
     * Устанавливает наименование поля.
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * Устанавливает порядок сортировки параметра.
     */
    public void setOrder(int value) {
        paramOrder = value;
    }

    /**
     * Устанавливает код типа.
     */
    public void setParamTypeId(Integer value) {
        paramTypeId = value;
    }

    /**
     * Устанавливает родительские свойства.
     */
    public void setParentParamsSet(Set<String> value) {
        // Stored as given: unlike setParentParams, the own code is not removed and the set is not
        // copied.
        parentParams = value;
    }

    /**
     * Устанавливает флаг обязательности к заполнению.
     */
    public CustomParam setRequired(Boolean value) {
        isRequired = value;
        return this;
    }

    /**
     * Устанавливает краткое наименование поля.
     */
    public CustomParam setShortName(String value) {
        shortName = value;
        return this;
    }

    /**
     * Загрузка XML представление текстового значения параметра.
     */
    public abstract void setValueTextXML(String value);

    /**
     * Начало анимации сохранения параметра.
     */
    protected abstract void startSaveAnimation();

    /**
     * Интерфейс обработчика загрузки словаря и обновления его элементов.
     */
    public interface CustomParamDictListener {
        void onDictLoaded(CustomParamsCollection params);

        void onRefreshDictItem(CustomParam param);
    }
}
