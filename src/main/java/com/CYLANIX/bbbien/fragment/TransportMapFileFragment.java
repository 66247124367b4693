/*
 * Shows one transport map image from the app's assets in a WebView on a black background, choosing
 * the file by the fileName fragment argument.
 */
package com.CYLANIX.bbbien.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import com.CYLANIX.bbbien.R;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;

@EFragment(R.layout.transport_map_file)
public class TransportMapFileFragment extends BasicFragment {	
	
	@FragmentArg
	String fileName;

	@ViewById(R.id.wv_transport_map)
	WebView webview;
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);		
		getHomeActivity().setHome(false);
	}	
	
	@AfterViews
	public void initialize() {
		replaceFacebookFragment();
		
		// The img src is relative, so with the base URL below a fileName of "metro" resolves to
		// transportmaps/metro.png inside the assets; fileName must not carry the extension.
		String data = "<body bgcolor=\"#000000\"><center><img src=\"" + fileName
			+ ".png\" /></center></body></html>";

		webview.loadDataWithBaseURL("file:///android_asset/transportmaps/", data,
				"text/html", "utf-8", null);
	}
}
