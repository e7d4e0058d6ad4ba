package ru.elmenia.utils;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Чтение JSON-объекта ответа: открывает объект верхнего уровня, передаёт читатель обработчику и
 * закрывает объект.
 */
public final class ReadDataUtils {

    private ReadDataUtils() {
    }

    public interface JsonDataReader {
        void read(JsonReader jsonReader) throws IOException;
    }

    public static void readData(Reader reader, JsonDataReader dataReader) throws IOException {
        try (JsonReader jsonReader = new JsonReader(reader)) {
            jsonReader.beginObject();
            dataReader.read(jsonReader);
            jsonReader.endObject();
        }
    }
}
