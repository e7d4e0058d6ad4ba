/*
 * Parses JSON error lists into ErrorResponse objects. readErrorsFromJson reads a top-level object,
 * finds its "errors" key and hands the reader to getErrorsList. getErrorsList reads an array of
 * objects with status, isError and message fields.
 */
package ru.elmenia.extended;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Описывает одну ошибку при парсинге
 */

public class ErrorResponse {
    /**
     * Defaults when a key is absent: status 0, isError false and message "". A JSON null message
     * becomes null.
     */
    public int status;
    public boolean isError;
    public String message;

    public ErrorResponse(int status, boolean isError, String message) {
        this.status = status;
        this.isError = isError;
        this.message = message;
    }

    /**
     * The reader must be positioned at the start of an array, and it is left just after that
     * array. Unknown keys are skipped. For example, {"status":400,"message":null,"x":1} gives
     * status 400, isError false and message null.
     */
    public static ArrayList<ErrorResponse> getErrorsList(JsonReader reader) throws IOException {
        ArrayList<ErrorResponse> errors = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();

            int status = 0;
            boolean isError = false;
            String message = "";
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "status":
                        status = reader.nextInt();
                        break;
                    case "isError":
                        isError = reader.nextBoolean();
                        break;
                    case "message":
                        if (reader.peek() == JsonToken.NULL) {
                            reader.nextNull();
                            message = null;
                        } else {
                            message = reader.nextString();
                        }
                        break;
                    default:
                        reader.skipValue();
                }
            }
            ErrorResponse error = new ErrorResponse(status, isError, message);
            errors.add(error);
            reader.endObject();
        }
        reader.endArray();

        return errors;
    }

    /**
     * Выделяет массив объектов ErrorResponse из JsonReader для json, содержащего только информацию об ошибке
     *
     * @param data json для парсинга
     * @return массив объектов ErrorResponse
     */
    public static ArrayList<ErrorResponse> readErrorsFromJson(String data) throws IOException {
        // Returns as soon as "errors" is parsed, without reading later keys or the closing brace;
        // the try-with-resources still closes the reader. An object without "errors" gives an
        // empty list. Input whose top level is not an object throws from beginObject.
        try (JsonReader reader = new JsonReader(new StringReader(data))) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("errors")) {
                    return getErrorsList(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        return new ArrayList<>();
    }

}
