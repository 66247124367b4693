/*
 * Shows the splash layout, makes sure the bundled database is created, then after two seconds
 * starts the home activity and finishes itself. When a Facebook session is already open, the
 * delayed start is handed to setActiveFBUserName as a callback instead of being scheduled here;
 * otherwise it is scheduled at once.
 */
package com.CYLANIX.bbbien.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.db.DatabaseHelper;
import com.facebook.Session;
import com.googlecode.androidannotations.annotations.EActivity;

import java.io.IOException;

@EActivity(R.layout.splash)
public class SplashActivity extends BasicActivity {

    private static final int SPLASH_DURATION_MS = 2000;
    /**
     * Static, so every instance shares this handler for its delayed start.
     */
    private static Handler handler = new Handler();
    private static final String TAG = "bbbien:SplashActivity";

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume. Without the database the error shows and startup stops here.
        if (!initializeDatabase()) {
            return;
        }

        final Session session = Session.getActiveSession();
        if (session.isOpened()){
            setActiveFBUserName(new Runnable() {
                @Override
                public void run() {
                    delayOpenHomeActivity();
                }
            });
        } else{
            delayOpenHomeActivity();
        }
    }

    private void delayOpenHomeActivity(){
        // The two-second wait counts from when this is posted, not from when the splash first
        // appeared.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                openHomeActivity();
            }
        }, SPLASH_DURATION_MS);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void openHomeActivity() {
        HomeActivity_.intent(this).start();
        // Leaves the back stack, so Back on home leaves the app instead of showing the splash again.
        finish();
    }

    /**
     * Returns false after logging and showing a Spanish error message when createDataBase throws
     * IOException; onResume then schedules nothing.
     */
    private boolean initializeDatabase() {
        DatabaseHelper db = new DatabaseHelper(this);
        try {
            db.createDataBase();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Error while loading generated database. ", e);
            notifyError("Error al cargar la base de datos");
            return false;
        }
    }

}
