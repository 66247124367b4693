/*
 * Base for the app's fragments, giving them shortcuts that delegate to the hosting activity:
 * notifications, phone calls, the shared application object, Facebook session checks and swapping
 * the main content fragment. The casts in the getters assume the host is a BasicActivity, or a
 * HomeActivity wherever that getter is used. Opening the game, photo-editor or login-info fragment
 * both shows it and registers the instance with the activity, so the activity can reach it later.
 */
package com.CYLANIX.bbbien.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.BasicActivity;
import com.CYLANIX.bbbien.activity.HomeActivity;
import com.CYLANIX.bbbien.application.BasicApplication;
import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.maps.SupportMapFragment;

public abstract class BasicFragment extends SherlockFragment {

	protected BasicActivity getBasicActivity(){
		return (BasicActivity) getSherlockActivity();
	}
	
	protected HomeActivity getHomeActivity(){
		return (HomeActivity) getSherlockActivity();
	}
	
	protected void replaceFacebookFragment(){
		FBLoginInfoFragment_ f = new FBLoginInfoFragment_();
		getBasicActivity().setLoginInfoFragment(f);
		replaceChildFragment(R.id.fb_content_frame, f);
	}
	
	/**
	 * Uses the child manager so the fragment lives inside this one. Commit is asynchronous, so the
	 * child is not yet attached when this method returns.
	 */
	protected void replaceChildFragment(int id, Fragment fragment){
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(id, fragment);
		ft.commit();
	}
	
	protected void replaceHomeFragment(Fragment fragment){
		replaceHomeFragment(fragment, false);
	}
	
	protected void replaceHomeFragment(Fragment fragment, boolean addToBackStack){
		getBasicActivity().replaceHomeFragment(fragment, addToBackStack);
	}
	
	/**
	 * Removal happens only when the fragment exists and is resumed; otherwise the call does
	 * nothing.
	 */
	protected void removeFragmentById(int fragmentId){
		Fragment f = findFragmentById(fragmentId);
		if (f != null && f.isResumed()){
			getSherlockActivity().getSupportFragmentManager().beginTransaction().remove(f).commit();
		}
	}
	
	protected SupportMapFragment findFragmentById(int fragmentId){
		return (SupportMapFragment) getSherlockActivity().getSupportFragmentManager().findFragmentById(fragmentId);
	}
	
	protected void callPhone(String phone){
		getBasicActivity().callPhone(phone);
	}
	
	protected void notifyUser(String message){
		getBasicActivity().notifyUser(message);
	}
	
	protected void notifyError(String message){
		getBasicActivity().notifyError(message);
	}
	
	/**
	 * The name is looked up in this app's package with no default type, so it must carry its type,
	 * as in drawable/name. An unknown name yields id 0, and getDrawable then throws.
	 */
	protected Drawable getDrawableFromUri(String uri){
		int imageResource = getResources().getIdentifier(uri, null,
				getSherlockActivity().getPackageName());
		return getResources().getDrawable(imageResource);
	}
	
	protected BasicApplication getBasicApplication() {
		return getBasicActivity().getBasicApplication();
	}

	protected void openGameFragment() {
		Fragment f = GameFragment_.builder().build();
		replaceHomeFragment(f, true);
		getBasicActivity().setGameFragment(f);
	}

	protected void openDriverPhotoEditor(int refId) {
		Fragment f = DriverPhotoEditorFragment_.builder().refId(refId).build();
		replaceHomeFragment(f, true);
		getBasicActivity().setPhotoEditorFragment(f);
	}

	protected boolean isFBSessionOpen() {
		return getBasicActivity().isFBSessionOpen();
	}

	protected Context getApplicationContext() {
		return getBasicActivity().getApplicationContext();
	}
	
}
