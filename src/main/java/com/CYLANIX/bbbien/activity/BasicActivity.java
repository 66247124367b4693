/*
 * Holds what the app's screens share: one content frame whose fragment is swapped, at most one
 * progress dialog, message dialogs, phone calls, and Facebook login and posting. onCreate makes
 * sure an active session exists. loginFB opens it through statusCallback, which fetches the user
 * name with setActiveFBUserName before refreshing the login box through updateLoginInfo. Fragments
 * register themselves through the set methods so the activity can pause their drawing and refresh
 * the login view; each reference stays null until set. postToFB draws a view into a bitmap, shows
 * an optional progress dialog and closes it in the upload callback.
 */
package com.CYLANIX.bbbien.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.application.BasicApplication;
import com.CYLANIX.bbbien.dialog.BbbienDialog;
import com.CYLANIX.bbbien.fragment.DriverPhotoEditorFragment;
import com.CYLANIX.bbbien.fragment.FBLoginInfoFragment_;
import com.CYLANIX.bbbien.fragment.GameFragment;
import com.CYLANIX.bbbien.model.FacebookPost;
import com.CYLANIX.bbbien.utils.DrawableManager;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

/**
 * Base of the app's activities: fragment changes in content_frame, dialogs, phone calls and the
 * Facebook session, which exists from onCreate on.
 */
public class BasicActivity extends SherlockFragmentActivity {

    private static final String TAG = "bbbien:BasicActivity";

    /**
     * Created on first use by getDrawableManager and then reused for the activity's life.
     */
    private DrawableManager drawableManager;
    /**
     * Null when no dialog is open; showProgressDialog closes any earlier dialog first, so at most
     * one is ever open.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by the fragments themselves and null until then; every method that uses one of these
     * checks for null first.
     */
    private GameFragment gameFragment;
    private DriverPhotoEditorFragment photoEditorFragment;
    private FBLoginInfoFragment_ loginInfoFragment;

    /**
     * An open session first refreshes the stored user name; either way the login box is updated.
     */
    private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            if (session.isOpened()) {
                // The login box is refreshed only after the name request finishes, so it can show
                // the new name.
                setActiveFBUserName(new Runnable() {
                    @Override
                    public void run() {
                        updateLoginInfo();
                    }
                });
            } else {
                updateLoginInfo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A login box restored with the state may have brought its saved session back already.
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(this));
        }
    }

    /**
     * The cast only works when the manifest's application class is BasicApplication.
     */
    public BasicApplication getBasicApplication() {
        return (BasicApplication) getApplication();
    }

    public DrawableManager getDrawableManager() {
        if (drawableManager == null) {
            drawableManager = DrawableManager.newInstance(this);
        }
        return drawableManager;
    }

    /**
     * Replaces whatever fragment is in content_frame; with addToBackStack set, Back restores the
     * replaced one.
     */
    public void replaceHomeFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        // Also called from location and game callbacks, which may come after the state is saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * The argument must be a GameFragment or the cast throws ClassCastException; passing null
     * clears the reference.
     */
    public void setGameFragment(Fragment fragment) {
        gameFragment = (GameFragment) fragment;
    }

    /**
     * Same rule as setGameFragment: a DriverPhotoEditorFragment or null.
     */
    public void setPhotoEditorFragment(Fragment fragment) {
        photoEditorFragment = (DriverPhotoEditorFragment) fragment;
    }

    /**
     * Stops the drawing threads of the roulette and the photo editor before their screen goes.
     */
    public void pauseSurfaceFragmentsIfNeeded() {
        if (gameFragment != null) {
            gameFragment.pauseRoulette();
        }
        if (photoEditorFragment != null) {
            photoEditorFragment.pauseEditor();
        }
    }

    public void setLoginInfoFragment(FBLoginInfoFragment_ fragment) {
        loginInfoFragment = fragment;
    }

    public void callPhone(String phone) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission; the number is appended to
        // tel: as given.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    public void notifyUser(String message) {
        // Each call creates and shows a new dialog; nothing here closes earlier ones.
        new BbbienDialog(this, message, R.style.BbbienDialog).show();
    }

    public void notifyError(String message) {
        // Logs the text at error level and then shows the same text to the user.
        Log.e(TAG, message);
        notifyUser(message);
    }

    public void showProgressDialog(String message) {
        // Two calls in a row leave only the second dialog on screen.
        hideProgressDialog();
        // No title; the last argument makes the progress indeterminate.
        progressDialog = ProgressDialog.show(this, null, message, true);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public boolean isFBSessionOpen() {
        Session session = Session.getActiveSession();
        // False when no session is set or when it is not opened yet.
        return session != null && session.isOpened();
    }

    public void loginFB() {
        // allowLoginUI is true, so the Facebook login screen may show; statusCallback receives the
        // outcome.
        Session.openActiveSession(this, true, statusCallback);
    }

    public void logoutFB() {
        // Relies on the session that onCreate always sets; it also clears the saved token, so it
        // is not reused on the next login.
        Session.getActiveSession().closeAndClearTokenInformation();
        updateLoginInfo();
    }

    /**
     * Asks Facebook for the session's user, stores the name and then runs the callback, also when
     * the request fails.
     */
    public void setActiveFBUserName(final Runnable callback) {
        // newMeRequest asks for the user that owns the active session.
        Request request = Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
                if (user != null) {
                    getBasicApplication().setFbUsername(user.getName());
                } else {
                    Log.e(TAG, "Error reading the Facebook user " + response.getError());
                }
                // Runs in both branches, so the caller's follow-up never depends on the request
                // succeeding.
                callback.run();
            }
        });
        // Asynchronous: this method returns before the name is stored.
        Request.executeBatchAsync(request);
    }

    /**
     * Uploads the view with the post's resId, drawn into a bitmap, with the post's message.
     */
    public void postToFB(final FacebookPost post) {
        // resId must name a view in the current layout that is already laid out; a width or height
        // of 0 makes createBitmap throw.
        View view = findViewById(post.getResId());
        Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view as it is now into the bitmap; views behind it are not included.
        view.draw(new Canvas(image));

        // A progress dialog is shown only when the post supplies a message; the callback's
        // hideProgressDialog does nothing when none was shown.
        if (post.getProgressMsg() != null) {
            showProgressDialog(post.getProgressMsg());
        }
        Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), image, new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
                hideProgressDialog();
                if (response.getError() == null) {
                    notifyUser(post.getPostOKMessage());
                } else {
                    notifyError("Error al publicar en Facebook");
                    Log.e(TAG, "Response error from Facebook " + response.getError());
                }
            }
        });
        // The post's message goes out as the photo caption; it must be added before the request
        // runs.
        request.getParameters().putString("message", post.getContentMessage());
        Request.executeBatchAsync(request);
    }

    private void updateLoginInfo() {
        // Skipped when no login box is registered or its view does not exist yet or any more.
        if (loginInfoFragment != null && loginInfoFragment.getView() != null) {
            loginInfoFragment.updateView();
        }
    }
}
