/*
 * Holds state shared across the app's screens for the life of the process. Selected Facebook
 * users, selected drivers and the winner are kept only in memory, and callers set and read them
 * directly. The Facebook username is persisted in private shared preferences.
 */
package com.CYLANIX.bbbien.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.game.GameDriver;
import com.CYLANIX.bbbien.model.Driver;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class BasicApplication extends Application {

    public static final String FB_USERNAME = "FB_USERNAME";

    private List<GraphUser> selectedUsers;
    private List<Driver> selectedDrivers;
    private GameDriver winner;

    public List<GraphUser> getSelectedUsers() {
        return selectedUsers;
    }

    public void setSelectedUsers(List<GraphUser> selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

    public List<Driver> getSelectedDrivers() {
        // Lazily creates an empty list, so this getter never returns null, even before any
        // selection was set.
        if (this.selectedDrivers == null) {
            initializeSelectedDrivers();
        }
        return selectedDrivers;
    }

    public void setSelectedDrivers(List<Driver> selectedDrivers) {
        this.selectedDrivers = selectedDrivers;
    }

    /**
     * Replaces any current list with a new empty one, dropping the previous selection.
     */
    public void initializeSelectedDrivers() {
        this.selectedDrivers = new ArrayList<Driver>();
    }

	public String getFbUsername() {
        SharedPreferences prefs = this.getSharedPreferences(FB_USERNAME, Context.MODE_PRIVATE);
		// With nothing stored the default is empty, so the result is the greeting followed by a
		// single space.
		return this.getString(R.string.fb_hello) + " " + prefs.getString(FB_USERNAME, "");
	}
	
	public void setFbUsername(String fbUsername) {
        SharedPreferences prefs = this.getSharedPreferences(FB_USERNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FB_USERNAME, fbUsername);
        // commit writes synchronously, so the name is stored before this method returns.
        editor.commit();
	}

    public GameDriver getWinner() {
        return winner;
    }

    public void setWinner(GameDriver winner) {
        this.winner = winner;
    }
}
