package ru.elmenia.extended;

/**
 * Источник справочника диагнозов без обращения к серверу: варианты по коду параметра и строке поиска.
 */
public interface DiagnosisCallback {
    CustomParamsCollection loadDicInfos(String codeParams, String search);
}
