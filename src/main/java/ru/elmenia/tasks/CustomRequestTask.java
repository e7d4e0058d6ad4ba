package ru.elmenia.tasks;

import ru.elmenia.protocol.CustomProtocolRequest;

/**
 * Runs one protocol request synchronously on the calling thread, so it must be called off the main
 * thread.
 */
public class CustomRequestTask {

    private final CustomProtocolRequest request;

    private final String siteAddress;

    public CustomRequestTask(CustomProtocolRequest request, String siteAddress) {
        this.request = request;
        this.siteAddress = siteAddress;
    }

    /**
     * Returns the same request, which now holds the parsed answer. Network errors are thrown as
     * they come; a failure status from the server is thrown with its text, or the default failure
     * message when the server sent none.
     */
    public CustomProtocolRequest execute() throws Exception {
        request.executeRequest(siteAddress);
        CustomProtocolRequest.RequestStatusInfo statusInfo = request.getStatusInfo();
        if (!statusInfo.isSuccess()) {
            String statusText = statusInfo.statusText;
            throw new Exception(statusText == null || statusText.isBlank() ? request.getFailureMessage() : statusText);
        }
        return request;
    }
}
