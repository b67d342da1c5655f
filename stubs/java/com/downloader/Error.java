// Stand-in for PRDownloader's Error: an HTTP error answer or a failed connection.
package com.downloader;

public class Error {
    private boolean isServerError;
    private boolean isConnectionError;
    private String serverErrorMessage;
    private int responseCode;
    private Throwable connectionException;

    public boolean isServerError() {
        return isServerError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Throwable getConnectionException() {
        return connectionException;
    }

    public static Error serverError(int responseCode, String message) {
        Error error = new Error();
        error.isServerError = true;
        error.responseCode = responseCode;
        error.serverErrorMessage = message;
        return error;
    }

    public static Error connectionError(Throwable exception) {
        Error error = new Error();
        error.isConnectionError = true;
        error.connectionException = exception;
        return error;
    }
}
