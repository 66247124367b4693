/*
 * Pages through ten tip images numbered 1 to 10 and kept in currentTip. Each image is loaded by a
 * resource name built from the number, and the arrow that would leave that range is hidden.
 * Posting to Facebook goes ahead only with an open session; otherwise an error message is shown.
 */
package com.CYLANIX.bbbien.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.FacebookPost;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;

@EFragment(R.layout.tips)
public class TipsFragment extends BasicFragment {

	private int currentTip;
	
	private static final String DRAWABLE_PREFIX = "drawable/consejo_";
	private static final String FORMAT_SUFIX = "%02d";
	
	@ViewById(R.id.next_tip)
	ImageView nextTip;
	
	@ViewById(R.id.previous_tip)
	ImageView previousTip;
	
	@ViewById(R.id.tip)
	ImageView tip;
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);		
		getHomeActivity().setHome(false);
	}	

	@AfterViews
	public void initialize() {
		replaceFacebookFragment();
		
		// Tip 1 is the first, so the previous arrow starts invisible; the tip image itself is not
		// set here.
		currentTip = 1;
		previousTip.setVisibility(View.INVISIBLE);
	}
	
	@Click
	public void nextTip() {	
		currentTip++;
		
		if(currentTip <= 10) {
			// The number is zero-padded, so tip 3 loads "drawable/consejo_03".
			tip.setImageDrawable(getDrawableFromUri(DRAWABLE_PREFIX+String.format(FORMAT_SUFIX,currentTip)));
			previousTip.setVisibility(View.VISIBLE);
			nextTip.setVisibility(View.VISIBLE);
		} 
		if(currentTip==10) {
			// Tip 10 is the last, so the next arrow is hidden after the block above showed it.
			nextTip.setVisibility(View.INVISIBLE);
		}
	}
	
	@Click
	public void previousTip() {
		currentTip--;
		
		if(currentTip > 0) {
			tip.setImageDrawable(getDrawableFromUri(DRAWABLE_PREFIX+String.format(FORMAT_SUFIX,currentTip)));
			previousTip.setVisibility(View.VISIBLE);
			nextTip.setVisibility(View.VISIBLE);
		}
		if(currentTip==1) {
			// Mirrors nextTip: at tip 1 the previous arrow is hidden after being shown above.
			previousTip.setVisibility(View.INVISIBLE);
		}
	}
	
	@Click
	public void postFB() {
		if (isFBSessionOpen()) {			
			FacebookPost post = new FacebookPost(R.id.fl_tip, getBasicActivity().getString(R.string.post_facebook_tip), getBasicActivity().getString(R.string.post_facebook_tip_ok));
			getBasicActivity().postToFB(post);
		} else {
			notifyError(getBasicActivity().getString(R.string.msg_facebook_no_session));
		}		
	}
}
