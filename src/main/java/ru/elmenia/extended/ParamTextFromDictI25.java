package ru.elmenia.extended;

/**
 * Текстовый параметр протокола осмотра с наименованием и справочником вариантов.
 */
public class ParamTextFromDictI25 extends ParamTextFromDict {

    public ParamTextFromDictI25(String code, String name, CustomParamsCollection source, CustomParamListener customParamListener) {
        super(code, customParamListener);
        setName(name);
        setDictionary(source);
    }
}
