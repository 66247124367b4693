// Stand-in for the Facebook SDK 3 (a sign-in service that can't be reached here): the error of a failed request.
package com.facebook;

public class FacebookRequestError {

    private final String errorMessage;

    /**
     * Only a message is kept, unlike the SDK's error, which also carries status and error codes.
     */
    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "FacebookRequestError: " + errorMessage;
    }
}
