package ru.elmenia.extended;

/**
 * Аргумент загрузки набора параметров: код и значение (например SEARCH — строка поиска).
 */
public class CustomArgument {
    public final String argCode;
    public final String argValue;

    public CustomArgument(String argCode, String argValue) {
        this.argCode = argCode;
        this.argValue = argValue != null ? argValue : "";
    }
}
