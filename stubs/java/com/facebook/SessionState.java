// Stand-in for the Facebook SDK 3 (a sign-in service that can't be reached here): the states a session reports.
package com.facebook;

public enum SessionState {
    /**
     * Lacks the SDK's OPENING, CREATED_TOKEN_LOADED and OPENED_TOKEN_UPDATED states.
     */
    CREATED, OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
