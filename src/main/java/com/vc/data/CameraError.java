/*
 * Describes one failed camera command: the function name, an optional note and an optional stack
 * trace, rendered as newline-separated text. Fields start as empty strings, and toString leaves
 * out the exception and note lines when either is null or empty. Cloning builds a new instance
 * from the three fields instead of calling super.clone().
 */
package com.vc.data;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CameraError implements Cloneable {

    private String errorText = "";
    private String exceptionStackTrace = "";
    private String function = "";
    private final static String ERROR_START_STR = "filed run camera command: ";
    private final static String ERROR_EXCEPTION_STR = "exception: ";
    private final static String ERROR_NOTE_STR = "note: ";
    private final static String SEPARATOR = "\n";

    public CameraError(String functionName, String errorString) {
        this.function = functionName;
        this.errorText = errorString;
    }

    public CameraError(String functionName) {
        this.function = functionName;
    }

    public String getErrorText() {
        return this.errorText;
    }

    public void setErrorText(String exceptionText) {
        this.errorText = exceptionText;
    }

    public String getExceptionStackTrace() {
        return this.exceptionStackTrace;
    }

    public void setExceptionStackTrace(String exceptionStackTrace) {
        this.exceptionStackTrace = exceptionStackTrace;
    }

    /**
     * Captures printStackTrace output as a string. Any exception while printing, including a null
     * argument, yields an empty string.
     */
    public static String getExceptionStackTrace(Exception exception) {
        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            exception.printStackTrace(printWriter);
            return writer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * For example, new CameraError("open", "busy") gives the ERROR_START_STR prefix with "open"
     * and a newline, then "note: busy" and a newline, with no exception line.
     */
    @Override
    public String toString() {
        StringBuilder resultString = new StringBuilder();

        resultString.append(ERROR_START_STR).append(function).append(SEPARATOR);
        if (exceptionStackTrace != null && exceptionStackTrace.length() > 0)
            resultString.append(ERROR_EXCEPTION_STR)
                    .append(exceptionStackTrace).append(SEPARATOR);
        if (errorText != null && errorText.length() > 0)
            resultString.append(ERROR_NOTE_STR).append(errorText).append(SEPARATOR);

        return resultString.toString();
    }

    public String getFunction() {
        return function;
    }

    /**
     * Copies all three fields into a fresh instance and never actually throws the declared
     * exception.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        CameraError clone = new CameraError(function, errorText);
        clone.setExceptionStackTrace(exceptionStackTrace);
        return clone;
    }

}
