// Stand-in for SupportMapFragment of the Google Maps Android API v2 (a map renderer and service,
// not available here): a fragment holding one map over a plain, empty view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    /** The map while the fragment has a view, otherwise null. Read from background threads. */
    private volatile GoogleMap readyMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        map.setView(view);
        readyMap = map;
        return view;
    }

    @Override
    public void onDestroyView() {
        readyMap = null;
        map.setView(null);
        super.onDestroyView();
    }

    /**
     * Null until the fragment's view exists, then always the same map.
     */
    public GoogleMap getMap() {
        return readyMap;
    }
}
