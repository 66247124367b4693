// Stand-in for the Facebook SDK 3 session (a sign-in service that can't be reached here).
// A session starts closed and login cannot complete here: openActiveSession leaves it closed and
// tells its callback so. Only a test's own call, openForUser, opens the active session for a user.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Session {

    private static final String SAVED_USER = "com.facebook.Session.user";

    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private String userName;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /**
     * The context is ignored here; the SDK's session uses it to load a cached token.
     */
    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Test hook: makes an open session for this user the active one, as a finished login would. */
    public static Session openForUser(String userName) {
        Session session = new Session(null);
        session.open(userName);
        setActiveSession(session);
        return session;
    }

    /** No sign-in service here: the active session stays closed and the callback hears the failure. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        if (activeSession == null || !activeSession.isOpened()) {
            setActiveSession(new Session(activity));
            activeSession.state = SessionState.CLOSED_LOGIN_FAILED;
            callback.call(activeSession, activeSession.state, new Exception("Facebook login is not available"));
        } else {
            callback.call(activeSession, activeSession.state, null);
        }
        return activeSession;
    }

    public static void saveSession(Session session, Bundle bundle) {
        // Only an open session is saved here, so a closed one later restores as null; the SDK
        // saves a session in any state.
        if (session != null && session.isOpened()) {
            bundle.putString(SAVED_USER, session.userName);
        }
    }

    /** Gives back a session that saveSession stored open, or null when none was. */
    public static Session restoreSession(Context context, TokenCachingStrategy cachingStrategy,
                                         StatusCallback callback, Bundle bundle) {
        String user = bundle.getString(SAVED_USER);
        if (user == null) {
            return null;
        }
        Session session = new Session(context);
        session.open(user);
        return session;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        userName = null;
    }

    String getUserName() {
        return userName;
    }

    private void open(String userName) {
        this.userName = userName;
        this.state = SessionState.OPENED;
    }
}
