/*
 * Shows a Facebook login button, or a logout button with the user's name, depending on whether the
 * active Facebook session is open. Login and logout are handed to the host activity, updateView
 * redraws the three views from the session state, and the active session is written into the
 * instance state bundle so onCreate can restore it.
 */
package com.CYLANIX.bbbien.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.facebook.Session;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;

@EFragment(R.layout.fb_login_info_fragment)
public class FBLoginInfoFragment extends BasicFragment {
	@ViewById(R.id.fb_username)
	TextView		userName;
	@ViewById(R.id.fb_login)
	ImageView		login;
	@ViewById(R.id.fb_logout)
	ImageView		logout;

	@Click(R.id.fb_login)
	public void loginFB() {
		// Login is handed to the activity, and updateView then shows whatever state the active
		// session has at that moment.
		getBasicActivity().loginFB();
		updateView();
	}

	@AfterViews
	public void initialize() {
		updateView();
	}

	/**
	 * A session saved in onSaveInstanceState comes back with the state unless one is open.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring is skipped when a session is already open, so an open session is never
		// replaced by the saved one.
		if (savedInstanceState != null && !isFBSessionOpen()) {
			Session restored = Session.restoreSession(getActivity(), null, null, savedInstanceState);
			if (restored != null) {
				Session.setActiveSession(restored);
			}
		}
	}

	@Click(R.id.fb_logout)
	public void logoutFB() {
		getBasicActivity().logoutFB();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// This pairs with restoreSession in onCreate, which reads the session back from the same
		// bundle.
		Session.saveSession(session, outState);
	}

	public void updateView() {
		Session session = Session.getActiveSession();
		// When the session is open, the login button is hidden and the logout button and name are
		// shown. Otherwise only the login button is visible.
		if (session.isOpened()) {
			login.setVisibility(View.GONE);
			logout.setVisibility(View.VISIBLE);
			userName.setVisibility(View.VISIBLE);
			String fbUserName = getBasicApplication().getFbUsername();
			// A missing username is shown as empty text.
			userName.setText(fbUserName != null ? fbUserName : "");
		} else {
			userName.setVisibility(View.GONE);
			login.setVisibility(View.VISIBLE);
			logout.setVisibility(View.GONE);
		}
	}
}
