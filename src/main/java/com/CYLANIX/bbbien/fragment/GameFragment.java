/*
 * Hosts a RouletteView and sends the view's touch events to it. Each time the fragment resumes, a
 * background loop waits for the roulette surface to become valid, initializes the roulette there,
 * and then resumes it on the UI thread through startGame. Pausing the fragment pauses the
 * roulette. The loop also stops once the fragment is no longer resumed.
 */
package com.CYLANIX.bbbien.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.widget.RouletteView;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;

@EFragment(R.layout.roulette_game)
public class GameFragment extends BasicFragment implements View.OnTouchListener {
	private static final String	TAG	= "bbbien:gameFragment";
	@ViewById(R.id.sv_roulette)
	RouletteView				roulette;

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Tells the home activity this is not the home screen, unlike HomeFragment, which passes
		// true.
		getHomeActivity().setHome(false);
	}

	@AfterViews
	public void initialize() {
		// The fragment registers itself as the listener and passes every event to the roulette's
		// own onTouch. That return value decides whether the event is consumed.
		roulette.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return roulette.onTouch(v, event);
	}

	@Override
	public void onPause() {
		// The roulette is paused before the fragment leaves the resumed state. After that,
		// isResumed is false and any pending wait loop returns.
		pauseRoulette();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starting is handed to the background wait because the surface may not be valid yet when
		// the fragment resumes.
		waitForRouletteInitialization();
	}

	/**
	 * Polls every 60 ms on a background thread until the roulette surface is valid. It gives up
	 * when interrupted or once the fragment is no longer resumed; onResume starts it again.
	 */
	@Background
	public void waitForRouletteInitialization() {
		while (!roulette.isValidSurface()) {
			if (!isResumed()) {
				return;
			}
			Log.d(TAG, "Waiting for roulette initialization");
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				return;
			}
		}
		Log.d(TAG, "Initializing roulette");
		// initialize runs on the background thread. startGame is then posted to the UI thread
		// through its @UiThread annotation.
		roulette.initialize();
		startGame();
	}

	@SuppressLint("NewApi")
	@UiThread
	public void startGame() {
		Log.d(TAG, "Starting game");
		roulette.resume();
		// setBackground exists only from Jelly Bean onward, so older versions clear the background
		// with setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			roulette.setBackgroundDrawable(null);
		} else {
			roulette.setBackground(null);
		}
	}

	public void startRoulette() {
		// roulette stays null until the views are injected. Calls from outside before that do
		// nothing.
		if (roulette != null) {
			roulette.resume();
		}
	}

	public void pauseRoulette() {
		if (roulette != null) {
			roulette.pause();
		}
	}

}
