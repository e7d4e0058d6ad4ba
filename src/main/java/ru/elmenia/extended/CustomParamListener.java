package ru.elmenia.extended;

/**
 * Обработчик изменения и сохранения значений параметров.
 */
public interface CustomParamListener {
    void onChangeParam(CustomParam param);

    void onSaveParam(CustomParam param);
}
