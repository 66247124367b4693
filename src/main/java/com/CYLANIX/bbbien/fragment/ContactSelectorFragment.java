/*
 * Lets the user tick contacts, from the phone or from Facebook depending on the source argument,
 * and hands the ticked ones to the application. Phone contacts load at once. Facebook friends
 * arrive through an asynchronous query whose callback parses them and then builds the adapter. Row
 * taps toggle each Driver's checked flag while a counter enforces the maximum, and the finish
 * button stores the checked drivers and pops back to the previous screen.
 */
package com.CYLANIX.bbbien.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.adapter.DriverAdapter;
import com.CYLANIX.bbbien.business.DriverService;
import com.CYLANIX.bbbien.model.ContactSource;
import com.CYLANIX.bbbien.model.Driver;
import com.CYLANIX.bbbien.utils.ContactSelectorConfiguration;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@EFragment(R.layout.contact_selector)
public class ContactSelectorFragment extends BasicFragment implements OnItemClickListener{
	
	/**
	 * Counts ticked rows so the maximum can be enforced without scanning the list; onItemClick
	 * keeps it in step with the Driver flags.
	 */
	private int checkedContacts = 0;
	
	@ViewById(R.id.lv_contacts)
	ListView lvContacts;
	
	@FragmentArg
	ContactSource source;

	private static final String TAG = "bbbien:ContactSelectorFragment"; 
	
	private List<Driver> drivers;
	
	private DriverAdapter adapter;
	
	@AfterViews
	public void initialize() {
		DriverService service = new DriverService(getBasicActivity());
		// Any other source leaves drivers null and sets no adapter, so the list stays empty.
		if(ContactSource.CONTACTS == source){
			drivers = service.getPhoneContacts();
			initializeDriverAdapter();
		} else if(ContactSource.FACEBOOK == source){
			getFBContacts();
		}
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		getHomeActivity().setHome(false);
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Positions match the drivers list because the adapter is built on that same list. The
		// row's holder is updated so the visible check mark changes along with the Driver flag.
		Driver driver = drivers.get(position);
		DriverAdapter.DriverHolder holder = (DriverAdapter.DriverHolder) v.getTag();
		if(driver.isChecked()){
			checkedContacts = checkedContacts - 1;
			holder.name.setChecked(false);
			driver.setChecked(false);
		} else {
			// Example: with the counter one below the maximum, one more tap is accepted and the
			// counter reaches the maximum; the next tap on an unticked row only shows the limit
			// message.
			if(checkedContacts < ContactSelectorConfiguration.MAX_CHECKED_CONTACTS){
				checkedContacts = checkedContacts + 1;
				holder.name.setChecked(true);
				driver.setChecked(true);				
			} else {
				notifyUser(getString(R.string.error_max_contacts_selected));
			}
		}
	}
	
	@Click(R.id.finish_selection)
	public void finishSelection(){
		List<Driver> checked = getCheckedDrivers();
		// Below the minimum, nothing is stored and the screen stays open.
		if(checked.size() >= ContactSelectorConfiguration.MIN_CHECKED_CONTACTS){
			getBasicApplication().setSelectedDrivers(checked);
			closeContactSelector();
		} else {
			notifyUser(getString(R.string.error_no_contacts_selected));
		}
	}
	
	private void closeContactSelector(){
		// Popping the back stack returns to the fragment that opened this selector.
		getBasicActivity().getSupportFragmentManager().popBackStack();
	}
	
	private List<Driver> getCheckedDrivers(){
		List<Driver> selected = new ArrayList<Driver>();
		// Until the Facebook response arrives, drivers is still null; the empty list then makes
		// finishSelection report that nothing is selected.
		if(drivers !=  null){
			for(Driver d: drivers){
				if(d.isChecked()){
					selected.add(d);
			    }
			}
			return selected;
		} else {
			return selected;
		}
	}
	
	private void getFBContacts() {
		getBasicActivity().showProgressDialog("Recuperando contactos de Facebook");
		// An FQL query for the current user's friends sorted by name, sent as the q parameter of a
		// GET to /fql.
		String fqlQuery = "select uid, name, pic_square, pic_big, is_app_user " +
		                  "from user " +
				          "where uid in (select uid2 from friend where uid1 = me()) " +
		                  "order by name ASC";
		Bundle params = new Bundle();
		params.putString("q", fqlQuery);
		Session session = Session.getActiveSession();
		Request request = new Request(session,
		                              "/fql",
		                              params,
		                              HttpMethod.GET,
		                              new Request.Callback(){
		                                 public void onCompleted(Response response) {
		                                	 // Parsing runs before the progress dialog is hidden,
		                                	 // so the dialog stays up until the list is built or
		                                	 // an error is shown.
		                                	 parseFBFriendlist(response);
		                                	 getBasicActivity().hideProgressDialog();
		                                 }
		        });
		Request.executeBatchAsync(request);
	}

	private void parseFBFriendlist(Response response) {
		try{
			if(response.getError() == null){
				// The old list is replaced before parsing, and the adapter is only rebuilt once
				// every friend has been read.
				drivers = new ArrayList<Driver>();
				GraphObject go = response.getGraphObject();
				JSONObject jso = go.getInnerJSONObject();
				JSONArray array = jso.getJSONArray("data");
			    for (int i = 0; i < (array.length()); i++) {
			    	JSONObject friend = array.getJSONObject(i);
			    	Driver driver = new Driver();
			    	driver.setSource(ContactSource.FACEBOOK);
			    	driver.setId(String.valueOf(friend.getLong("uid")));
			    	driver.setName(friend.getString("name"));
			    	driver.setFbImageURL(friend.getString("pic_square"));
			    	driver.setFbBigImageURL(friend.getString("pic_big"));
			    	drivers.add(driver);
			    }   
			    initializeDriverAdapter();
			} else {
				notifyError("Error al recuperar la lista de amigos");
				Log.e(TAG, "Response error from Facebook " + response.getError());
			}
		} catch (Exception e){
		    notifyError("Error al recuperar la lista de amigos");
			Log.e(TAG, "JSON error " + e.getMessage(), e);
		}
	}

	private void initializeDriverAdapter() {
		// Called from both load paths. The adapter and the click handler share the drivers list,
		// so both are set only after it is filled.
		adapter = new DriverAdapter(getBasicActivity(), drivers);
		lvContacts.setAdapter(adapter);
		lvContacts.setOnItemClickListener(this);
	}
}
