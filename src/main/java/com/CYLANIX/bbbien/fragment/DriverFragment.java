/*
 * Shows the chosen drivers as a row of avatar slots and starts the game from them. On creation it
 * installs the Facebook login child fragment and resets the application's selection. Opening a
 * selector clears the drawable cache and the selection; when this view is restored, it rereads the
 * application's list and redraws the slots. Starting with Facebook drivers first downloads their
 * large pictures on a background thread and only then opens the game fragment on the UI thread.
 */
package com.CYLANIX.bbbien.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.ContactSource;
import com.CYLANIX.bbbien.model.Driver;
import com.CYLANIX.bbbien.utils.ContactSelectorConfiguration;
import com.CYLANIX.bbbien.utils.DrawableManager;
import com.CYLANIX.bbbien.utils.DriverDrawable;
import com.CYLANIX.bbbien.utils.ImageUtils;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.driver)
public class DriverFragment extends BasicFragment {
	
	@ViewById(R.id.ll_selected_contacts)
	LinearLayout selectedContacts;
	
	private static final String TAG = "bbbien:DriverFragment";

	/**
	 * Reset from the application each time the slots are redrawn; the Facebook check and the
	 * background download read this copy.
	 */
	private List<Driver> selected;

	private DrawableManager dm;
	
	private Drawable defaultDrawable;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceFacebookFragment();
		getBasicApplication().initializeSelectedDrivers();
	}
	
	@Click(R.id.select_from_contacts)
	public void selectFromContacts(){
		openContactSelector(ContactSource.CONTACTS);
	}
	
	@Click(R.id.select_from_fb_contacts)
	public void selectFromFBContacts(){
		if(isFBSessionOpen()){
			openContactSelector(ContactSource.FACEBOOK);
		} else {
			notifyError(getBasicActivity().getString(R.string.msg_facebook_no_session));
		}
	}
	
	@Click(R.id.start_game)
	public void playGame(){
		// The emptiness check reads the application's list, while the Facebook check reads the
		// local copy set when the view was restored.
		if(getBasicApplication().getSelectedDrivers().size() == 0){
			notifyUser(getString(R.string.error_no_contacts_selected));
		}else if(isDriversFromFacebook()){
			getBasicActivity().showProgressDialog("Descargando im\u00e1genes de Facebook");
			loadFacebookBigImages();
		} else {
			openGameFragment();
		}
	}

	@Background
	public void loadFacebookBigImages(){
		// Runs off the UI thread. Each download replaces the normal drawable in the
		// DrawableManager entry keyed by the driver's id. A failed download is logged and skipped,
		// so the game still opens.
		for(Driver driver : selected){
			if(driver.isChecked() && driver.getSource() == ContactSource.FACEBOOK){
				try{
					DriverDrawable dd = dm.getDriverDrawable(driver.getId());
					InputStream in = ImageUtils.downloadImage(driver.getFbBigImageURL());
					try {
						dd.setNormalDrawable(Drawable.createFromStream(in, driver.getId()));
					} finally {
						// Closing in finally frees the stream even when decoding throws.
						in.close();
					}
				} catch (Exception e){
					Log.e(TAG, "Error loading Facebook big image from url " + driver.getFbBigImageURL(), e);
				}
			}
		}
		// Reached once the loop ends; it hides, on the UI thread, the dialog shown in playGame.
		finishLoadingFacebookBigImages();
	}
	
	@UiThread
	public void finishLoadingFacebookBigImages(){
		getBasicActivity().hideProgressDialog();
		openGameFragment();
	}
	
	private boolean isDriversFromFacebook(){
		boolean found = false;
		for(Driver driver : selected){
			if(driver.isChecked() && driver.getSource() == ContactSource.FACEBOOK){
				found = true;
				break;
			}
		}
		return found;
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		getHomeActivity().setHome(false);
		// Old slots are removed first; otherwise each restore would append another full row.
		selectedContacts.removeAllViews();
		fillSelectedContactsImages();
	};
	
	private void fillSelectedContactsImages() {
		selected = getBasicApplication().getSelectedDrivers();
		dm = getBasicActivity().getDrawableManager();
		defaultDrawable = dm.getContactListDefaultDrawable().getScaledDrawable();
		int margin = Math.round(getBasicActivity().getResources().getDimension(R.dimen.gm_line_box_margin_left));
		// One slot for each allowed contact: filled slots take the first drivers in order, and the
		// rest stay empty frames. Example: with two drivers, slots 0 and 1 show avatars and every
		// later slot takes the default drawable's height. Every slot after the first gets a left
		// margin, so the gaps between slots are equal.
		for (int i = 0; i < ContactSelectorConfiguration.MAX_CHECKED_CONTACTS; i++) {
			ImageView iv = new ImageView(getBasicActivity());
			// Width 0 with weight 1 splits the row evenly.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);			
			iv.setBackgroundColor(getResources().getColor(android.R.color.white));
			iv.setPadding(margin, 0, margin, 0);
			if (i < selected.size()) {
				Driver driver = selected.get(i);
				fillWithDriverImage(iv, driver);
			} else {
				// Empty slots have no image, so their height comes from the default drawable
				// instead of wrapping no content.
				params = new LinearLayout.LayoutParams(0, defaultDrawable.getIntrinsicHeight(), 1);
			}
			if(i > 0){
				params.leftMargin = margin;
			}
			iv.setLayoutParams(params);
			iv.setBackgroundResource(R.drawable.selected_driver_frame_bg);
			selectedContacts.addView(iv);
		}
	}

	private void fillWithDriverImage(ImageView iv, Driver driver) {
		iv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Drawable avatar = dm.getScaledDrawable(driver.getId());
		// A driver without a cached scaled image falls back to the default avatar.
		if (avatar == null) {
			avatar = defaultDrawable;
		}
		iv.setImageDrawable(avatar);
	}

	private void openContactSelector(ContactSource source) {
		clearDrawableCache();
		// Both the local copy and the application's list start empty before the selector opens.
		selected = new ArrayList<Driver>();
		getBasicApplication().setSelectedDrivers(selected);
		Fragment f = ContactSelectorFragment_.builder().source(source).build();
		replaceHomeFragment(f, true);
	}

	private void clearDrawableCache(){
		getBasicActivity().getDrawableManager().clearCache(getBasicActivity());
	}
}
