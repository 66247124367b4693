/*
 * Shows the home menu and marks the activity as being on the home screen. After the views are
 * injected it puts the Facebook fragment in place. Maps, locator and info buttons are routed
 * through clickTab to HomeActivity. Driver, tips and quiz buttons each replace the home content
 * with a new fragment.
 */
package com.CYLANIX.bbbien.fragment;

import android.os.Bundle;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;

@EFragment(R.layout.home)
public class HomeFragment extends BasicFragment {

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		getHomeActivity().setHome(true);
	}

	@AfterViews
	public void initialize() {
		replaceFacebookFragment();
	}

	@Click(R.id.btn_maps)
	public void mapsClick() {
		clickTab(R.id.btn_maps);
	}

	@Click(R.id.btn_locator)
	public void locatorClick() {
		clickTab(R.id.btn_locator);
	}

	@Click(R.id.btn_driver)
	public void driverClick() {
		DriverFragment_ driverFragment = new DriverFragment_();
		// Fragments are created from their generated underscore classes, so their annotated views
		// and click handlers are wired up.
		replaceHomeFragment(driverFragment, true);
	}

	@Click(R.id.btn_tips)
	public void tipsClick() {
		TipsFragment_ tipsFragment = new TipsFragment_();
		replaceHomeFragment(tipsFragment, true);
	}

	@Click(R.id.btn_quiz)
	public void quizClick() {
		QuizFragment_ quizFragment = new QuizFragment_();
		replaceHomeFragment(quizFragment, true);
	}

	@Click(R.id.btn_info)
	public void infoClick() {
		clickTab(R.id.btn_info);
	}

	public void clickTab(int id) {
		// The cast requires the host activity to be a HomeActivity.
		HomeActivity activity = (HomeActivity) getBasicActivity();
		// Only the maps, locator and info ids do anything. Any other id is ignored.
		switch (id) {
			case R.id.btn_maps:
				activity.showMaps();
				break;
			case R.id.btn_locator:
				activity.showGPS();
				break;
			case R.id.btn_info:
				activity.showInfo();
				break;
		}
	}
}
