/*
 * Shows the winner's name and five photo thumbnails. Tapping one opens the photo editor with that
 * thumbnail's view id as refId, which the editor maps to its background picture.
 */
package com.CYLANIX.bbbien.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.game.GameDriver;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;

@EFragment(R.layout.driver_photo_selector)
public class DriverPhotoSelectorFragment extends BasicFragment {

	@ViewById(R.id.tv_winner_name)
	TextView tvWinnerName;

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		getHomeActivity().setHome(false);
	};

	@AfterViews
	public void initialize() {
		// The winner is read from the application, so it must be set before this fragment is
		// shown.
		GameDriver winner = getBasicApplication().getWinner();
		tvWinnerName.setText(winner.getDriver().getName());
	}

	@Click(R.id.photo_mini_01)
	public void clickPhotoMini01() {
		openDriverPhotoEditor(R.id.photo_mini_01);
	}

	@Click(R.id.photo_mini_02)
	public void clickPhotoMini02() {
		openDriverPhotoEditor(R.id.photo_mini_02);
	}

	@Click(R.id.photo_mini_03)
	public void clickPhotoMini03() {
		openDriverPhotoEditor(R.id.photo_mini_03);
	}

	@Click(R.id.photo_mini_04)
	public void clickPhotoMini04() {
		openDriverPhotoEditor(R.id.photo_mini_04);
	}

	@Click(R.id.photo_mini_05)
	public void clickPhotoMini05() {
		openDriverPhotoEditor(R.id.photo_mini_05);
	}

}
