/*
 * Holds one lazily created, app-wide user-facing error text. A fixed default message replaces it
 * while unset or blank.
 */
package ru.elmenia.medframework;

public class ErrorHelper {

    private final static String DEFAULT_EXCEPTION = "Извините, сервис временно недоступен, обратитесь в регистратуру Вашего медицинского учреждения";

    protected String exception = "";

    private static ErrorHelper errorHelper = null;

    private ErrorHelper() { }


    public static ErrorHelper getErrorHelper() {
        if (errorHelper == null) {
            errorHelper = new ErrorHelper();
        }
        return errorHelper;
    }

    public String getDefaultException() {
        // An empty or whitespace-only text, for example after setDefaultException(" "), yields
        // DEFAULT_EXCEPTION instead.
        return exception.isBlank() ? DEFAULT_EXCEPTION : exception;
    }

    public void setDefaultException(String exception) {
        this.exception = exception;
    }

}
