package ru.elmenia.extended;

import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;

/**
 * Набор дополнительных параметров, разбитых на группы. Группы и параметры можно скрывать: методы
 * без флага includingHidden считают только видимые. Набор сам является обработчиком своих
 * параметров и передаёт их события обработчику, заданному через {@link #setParamListener}.
 * Источник данных задаёт подкласс в {@link #onLoadParams}.
 */
public abstract class CustomParamsCollection implements CustomParamListener {

    protected final SchedController schedController;
    protected final ImageController imageController;

    //** Группы набора.
    private final ArrayList<CustomGroupView> groups = new ArrayList<>();
    //** Параметры по группам (индексы совпадают с groups).
    protected final ArrayList<ArrayList<CustomParamView>> params = new ArrayList<>();
    //** Видимость групп.
    private final ArrayList<Boolean> groupsVisible = new ArrayList<>();
    //** Видимость параметров по группам.
    private final ArrayList<ArrayList<Boolean>> paramsVisible = new ArrayList<>();

    private CustomParamListener paramListener = null;
    private final ArrayList<DataLoadListener> dataLoadListeners = new ArrayList<>();

    public CustomParamsCollection(SchedController schedController, ImageController imageController) {
        this.schedController = schedController;
        this.imageController = imageController;
    }

    /**
     * Загрузка параметров подклассом; по окончании подкласс вызывает
     * {@link #executeOnDataLoadedEvents()} или {@link #executeOnDataLoadErrorEvents}.
     */
    protected abstract void onLoadParams(CustomArgument... arguments);

    /**
     * Загружает параметры. reload очищает набор перед загрузкой; непустой search передаётся как
     * аргумент SEARCH.
     */
    public void loadParams(boolean reload, String search) {
        if (reload)
            resetCollection();
        executeOnDataLoadStartEvents(true);
        if (search == null || search.isEmpty())
            onLoadParams();
        else
            onLoadParams(new CustomArgument("SEARCH", search));
    }

    /**
     * Удаляет все группы и параметры.
     */
    public void resetCollection() {
        groups.clear();
        params.clear();
        groupsVisible.clear();
        paramsVisible.clear();
    }

    //region Группы

    private int indexOfGroup(String groupId) {
        for (int i = 0; i < groups.size(); i++)
            if (groups.get(i).getGroupId().equals(groupId))
                return i;
        return -1;
    }

    /**
     * Создаёт группу или возвращает существующую с тем же кодом; пустое наименование существующей
     * группы заменяется переданным.
     */
    public CustomGroupView createGroup(String groupId, String groupName) {
        int index = indexOfGroup(groupId);
        if (index >= 0) {
            CustomGroupView group = groups.get(index);
            if (group.getGroupName().isEmpty() && groupName != null && !groupName.isEmpty())
                group.setGroupName(groupName);
            return group;
        }
        CustomGroupView group = new CustomGroupView(groupId);
        group.setGroupName(groupName);
        groups.add(group);
        params.add(new ArrayList<>());
        groupsVisible.add(true);
        paramsVisible.add(new ArrayList<>());
        return group;
    }

    /**
     * Индекс в общем списке групп по индексу среди видимых (или среди всех).
     */
    private int groupRawIndex(int index, boolean includingHidden) {
        if (includingHidden)
            return index;
        int visible = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (groupsVisible.get(i) && ++visible == index)
                return i;
        }
        throw new IndexOutOfBoundsException("Group index " + index + ", visible groups " + (visible + 1));
    }

    private int paramRawIndex(int rawGroup, int index, boolean includingHidden) {
        if (includingHidden)
            return index;
        ArrayList<Boolean> visibility = paramsVisible.get(rawGroup);
        int visible = -1;
        for (int i = 0; i < visibility.size(); i++) {
            if (visibility.get(i) && ++visible == index)
                return i;
        }
        throw new IndexOutOfBoundsException("Param index " + index + ", visible params " + (visible + 1));
    }

    public int getGroupCount() {
        return getGroupCount(false);
    }

    public int getGroupCount(boolean includingHidden) {
        if (includingHidden)
            return groups.size();
        int count = 0;
        for (Boolean visible : groupsVisible)
            if (visible)
                count++;
        return count;
    }

    public CustomGroupView getGroup(int index) {
        return getGroup(index, false);
    }

    public CustomGroupView getGroup(int index, boolean includingHidden) {
        return groups.get(groupRawIndex(index, includingHidden));
    }

    /**
     * Удаляет видимую группу с индексом index вместе с её параметрами.
     */
    public void removeGroup(int index) {
        int raw = groupRawIndex(index, false);
        groups.remove(raw);
        params.remove(raw);
        groupsVisible.remove(raw);
        paramsVisible.remove(raw);
    }

    public void setGroupVisible(int index, boolean visible, boolean includingHidden) {
        groupsVisible.set(groupRawIndex(index, includingHidden), visible);
    }

    //endregion

    //region Параметры

    public int getParamCount(int groupIndex) {
        return getParamCount(groupIndex, false);
    }

    public int getParamCount(int groupIndex, boolean includingHidden) {
        int raw = groupRawIndex(groupIndex, includingHidden);
        if (includingHidden)
            return params.get(raw).size();
        int count = 0;
        for (Boolean visible : paramsVisible.get(raw))
            if (visible)
                count++;
        return count;
    }

    public CustomParamView getParam(int groupIndex, int paramIndex) {
        return getParam(groupIndex, paramIndex, false);
    }

    public CustomParamView getParam(int groupIndex, int paramIndex, boolean includingHidden) {
        int rawGroup = groupRawIndex(groupIndex, includingHidden);
        return params.get(rawGroup).get(paramRawIndex(rawGroup, paramIndex, includingHidden));
    }

    /**
     * Параметр по коду среди всех групп, включая скрытые; null, если такого нет.
     */
    public CustomParamView getParam(String code) {
        if (code == null)
            return null;
        for (ArrayList<CustomParamView> group : params)
            for (CustomParamView param : group)
                if (code.equals(param.getCode()))
                    return param;
        return null;
    }

    /**
     * Видим ли параметр с индексами в общем списке: видимы и он, и его группа.
     */
    public boolean getParamVisibleState(int groupIndex, int paramIndex) {
        return groupsVisible.get(groupIndex) && paramsVisible.get(groupIndex).get(paramIndex);
    }

    /**
     * Добавляет параметр в группу groupId (группа создаётся при необходимости). Параметр без
     * обработчика получает в обработчики этот набор.
     */
    public CustomParamView createParam(String groupId, CustomParamView param, Boolean visible) {
        int raw = indexOfGroup(groupId);
        if (raw < 0) {
            createGroup(groupId, "");
            raw = groups.size() - 1;
        }
        if (param.getCustomParamListener() == null)
            param.setCustomParamListener(this);
        params.get(raw).add(param);
        paramsVisible.get(raw).add(visible == null || visible);
        return param;
    }

    /**
     * Добавляет строку таблицы: параметр всегда сообщает о своих изменениях этому набору.
     */
    public CustomParamView createParamForTable(String groupId, CustomParamView param, boolean visible) {
        param.setCustomParamListener(this);
        return createParam(groupId, param, visible);
    }

    /**
     * Создаёт параметр типа type и добавляет его в группу; для неизвестного типа возвращает null.
     */
    public CustomParamView createParam(String groupId, int type, String code, String name, Boolean visible, Integer paramTypeId) {
        CustomParamView param = newParamView(type, code);
        if (param == null)
            return null;
        param.setName(name);
        param.setParamTypeId(paramTypeId);
        return createParam(groupId, param, visible);
    }

    public CustomParamView createParam(String groupId, int type, String code, String name) {
        return createParam(groupId, type, code, name, true, null);
    }

    /**
     * Параметр по коду типа: 0 — выбор из списка, 1 — целое, 2 — дробное, 3 — дата, 5 — текст,
     * 6/7 — текст из справочника, 12 — время, 20 — информация, 101 — телефон, 102 — e-mail,
     * 103/104 — вариант справочника (отметка).
     */
    protected CustomParamView newParamView(int type, String code) {
        switch (type) {
            case 0:
                return new ParamSearchList(code, null, this);
            case 1:
                return new ParamInteger(code, this);
            case 2:
                return new ParamFloat(code, this);
            case 3:
                return new ParamDate(code, this);
            case 5:
                return new ParamText(code, this);
            case 6:
            case 7:
                return new ParamTextFromDict(code, this);
            case 12:
                return new ParamTime(code, this);
            case 20:
                return new ParamInfo(code, this);
            case 101:
                return new ParamPhone(code, this);
            case 102:
                return new ParamEmail(code, this);
            case 103:
            case 104:
                return new ParamBooleanCheck(code, this);
            default:
                return null;
        }
    }

    /**
     * Добавляет группы и параметры другого набора (с их видимостью). fireLoadedEvent — сообщить
     * подписчикам о загрузке.
     */
    public void appendCollection(CustomParamsCollection source, boolean fireLoadedEvent) {
        for (int g = 0; g < source.groups.size(); g++) {
            CustomGroupView sourceGroup = source.groups.get(g);
            createGroup(sourceGroup.getGroupId(), sourceGroup.getGroupName());
            int raw = indexOfGroup(sourceGroup.getGroupId());
            groupsVisible.set(raw, groupsVisible.get(raw) && source.groupsVisible.get(g));
            ArrayList<CustomParamView> sourceParams = source.params.get(g);
            for (int p = 0; p < sourceParams.size(); p++) {
                CustomParamView param = sourceParams.get(p);
                if (param.getCustomParamListener() == source)
                    param.setCustomParamListener(this);
                params.get(raw).add(param);
                paramsVisible.get(raw).add(source.paramsVisible.get(g).get(p));
            }
        }
        if (fireLoadedEvent)
            executeOnDataLoadedEvents();
    }

    //endregion

    //region События

    public void setParamListener(CustomParamListener listener) {
        paramListener = listener;
    }

    public CustomParamListener getParamListener() {
        return paramListener;
    }

    @Override
    public void onChangeParam(CustomParam param) {
        if (paramListener != null)
            paramListener.onChangeParam(param);
    }

    @Override
    public void onSaveParam(CustomParam param) {
        if (paramListener != null)
            paramListener.onSaveParam(param);
    }

    public void addDataLoadListener(DataLoadListener listener) {
        if (!dataLoadListeners.contains(listener))
            dataLoadListeners.add(listener);
    }

    public void removeDataLoadListener(DataLoadListener listener) {
        dataLoadListeners.remove(listener);
    }

    public void clearDataLoadListeners() {
        dataLoadListeners.clear();
    }

    protected void executeOnDataLoadStartEvents(boolean showLoad) {
        for (DataLoadListener listener : new ArrayList<>(dataLoadListeners))
            listener.onDataLoadStart(showLoad);
    }

    protected void executeOnDataLoadedEvents() {
        for (DataLoadListener listener : new ArrayList<>(dataLoadListeners))
            listener.onCollectionLoaded(this);
    }

    protected void executeOnDataLoadErrorEvents(CustomProtocolRequest request, String message) {
        for (DataLoadListener listener : new ArrayList<>(dataLoadListeners))
            listener.onDataLoadError(request, message);
    }

    //endregion
}
