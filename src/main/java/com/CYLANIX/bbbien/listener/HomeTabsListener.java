/*
 * Handles action bar tab events for the home screen: choosing or choosing again a tab first
 * empties the fragment back stack. It then opens a new transaction, lets the callback fill it and
 * commits it. Unselecting does nothing, and the transaction the tab passes in is not used.
 */
package com.CYLANIX.bbbien.listener;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

public class HomeTabsListener implements ActionBar.TabListener {

	/**
	 * Also used by cleanBackStack, so it must be the manager that holds the back stack to clear.
	 */
	public FragmentManager fm;
	public OnHomeTabSelected onHomeTabSelected;
	
	public interface OnHomeTabSelected {
		public abstract void onHomeTabSelected(FragmentTransaction ft);
	}
	
	public HomeTabsListener(OnHomeTabSelected onHomeTabSelected, FragmentManager fm) {
		this.fm = fm;
		this.onHomeTabSelected = onHomeTabSelected;
	}
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction tabTransaction) {
		// The back stack is cleared before the callback's transaction is committed, so the new
		// content is not stacked on old entries.
		cleanBackStack();
		
		FragmentTransaction ft = fm.beginTransaction();
		onHomeTabSelected.onHomeTabSelected(ft);
		ft.commit();
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction tabTransaction) {
		cleanBackStack();
		
		FragmentTransaction ft = fm.beginTransaction();
		onHomeTabSelected.onHomeTabSelected(ft);
		ft.commit();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction tabTransaction) {
	}

	private void cleanBackStack() {
		// clean the back stack when the user selects a home tab
		int backStackEntrys = fm.getBackStackEntryCount();
		// The count is read once. Each pass asks to pop back to entry i, including it.
		for (int i = 0; i < backStackEntrys; i++) {
			// all elements in the backstack will be removed
			int entryId = fm.getBackStackEntryAt(i).getId();
			fm.popBackStack(entryId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}
}
