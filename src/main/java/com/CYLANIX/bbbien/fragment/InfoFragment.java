/*
 * Runs a five-page information carousel whose only state is currentPage. The arrow click handlers
 * step currentPage through a switch and call goToPage, which swaps the page image, shows both
 * arrows again and then sets the link and collaborate buttons for the target page. A caller that
 * must hide an arrow does so after goToPage returns. On pages four and five a link image appears,
 * and its click opens one of two fixed web addresses in whatever app handles ACTION_VIEW.
 */
package com.CYLANIX.bbbien.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.CYLANIX.bbbien.R;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;

@EFragment(R.layout.info)
public class InfoFragment extends BasicFragment {

	@ViewById(R.id.info_text)
	ImageView infoText;

	@ViewById(R.id.info_left_arrow)
	ImageView left;

	@ViewById(R.id.info_right_arrow)
	ImageView rigth;

	@ViewById(R.id.info_link)
	ImageView link;
	
	@ViewById(R.id.info_collaborate)
	ImageView collaborate;
	
	/**
	 * Set to PAGE_1 by initialize and changed only in goToPage; openInfoLink and both arrow
	 * handlers branch on it.
	 */
	private InfoPages currentPage;

	private final String AESLEME_URL = "http://www.partner.example/index.php/colabora";
	private final String BBBIEN_FB_URL = "http://www.facebook.com/examplebrand";

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);		
		getHomeActivity().setHome(false);
	}

	@AfterViews
	public void initialize() {
		replaceFacebookFragment();

		// Page one has no previous page, no link and no collaborate button, so those views start
		// hidden while the right arrow keeps its layout visibility.
		currentPage = InfoPages.PAGE_1;

		infoText.setBackgroundResource(R.drawable.info_pag1);
		left.setVisibility(View.GONE);
		link.setVisibility(View.GONE);
		collaborate.setVisibility(View.GONE);
	}
	
	@Click(R.id.info_collaborate)
	public void collaborate() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(AESLEME_URL));
		startActivity(i);
	}
	
	@Click(R.id.info_link)
	public void openInfoLink() {
		// The link view is made visible only on pages four and five, so the else branch serves
		// page five.
		if (currentPage.equals(InfoPages.PAGE_4)) {
			likeFB();
		} else {
			collaborate();
		}
	}

	
	@Click(R.id.info_like_fb)
	public void likeFB() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(BBBIEN_FB_URL));
		startActivity(i);
	}

	@Click(R.id.info_right_arrow)
	public void nextInfoPage() {
		switch (currentPage) {
		case PAGE_1:
			goToPage(InfoPages.PAGE_2);
			break;
		case PAGE_2:
			goToPage(InfoPages.PAGE_3);
			break;
		case PAGE_3:
			goToPage(InfoPages.PAGE_4);
			break;
		case PAGE_4:
			goToPage(InfoPages.PAGE_5);
			// This has to follow goToPage, which has just made both arrows visible; page five is
			// the last page.
			rigth.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Click(R.id.info_left_arrow)
	public void previousInfoPage() {
		switch (currentPage) {
		case PAGE_2:
			goToPage(InfoPages.PAGE_1);
			// Same ordering as in nextInfoPage: page one is the first page, so the left arrow is
			// hidden again after goToPage showed it.
			left.setVisibility(View.GONE);
			break;
		case PAGE_3:
			goToPage(InfoPages.PAGE_2);
			break;
		case PAGE_4:
			goToPage(InfoPages.PAGE_3);
			break;
		case PAGE_5:
			goToPage(InfoPages.PAGE_4);
			break;
		// PAGE_1 falls here and does nothing; its left arrow is already hidden.
		default:
			break;
		}
	}

	private void goToPage(InfoPages pageToGo) {
		infoText.setBackgroundResource(pageToGo.getResId());
		showLeftAndRightButtons();
		// currentPage is updated before the link checks, which read the argument rather than this
		// field.
		currentPage = pageToGo;
		checkPageLinks(pageToGo);
		checkPageButton(pageToGo);
	}

	private void checkPageButton(InfoPages pageToGo) {
		if (pageToGo == InfoPages.PAGE_4) {
			collaborate.setVisibility(View.VISIBLE);
		} else {
			collaborate.setVisibility(View.GONE);			
		}
	}

	private void checkPageLinks(InfoPages pageToGo) {
		if (pageToGo == InfoPages.PAGE_4 || pageToGo == InfoPages.PAGE_5) {
			link.setVisibility(View.VISIBLE);
			// Pages four and five each carry their own link image; the zero link id of pages one
			// to three is never read because this branch excludes them.
			link.setBackgroundResource(pageToGo.getResLinkId());
		} else {
			link.setVisibility(View.GONE);
		}
	}

	private void showLeftAndRightButtons() {
		rigth.setVisibility(View.VISIBLE);
		left.setVisibility(View.VISIBLE);
	}

	private enum InfoPages {
		/**
		 * Arguments are number, label, page image and link image, with 0 as the link image for
		 * pages that show no link.
		 */
		PAGE_1(1, "FIRST_PAGE", R.drawable.info_pag1, 0), PAGE_2(2,
				"SECOND_PAGE", R.drawable.info_pag2, 0), PAGE_3(3, "THIRD_PAGE",
				R.drawable.info_pag3, 0), PAGE_4(4, "FOURTH_PAGE",
				R.drawable.info_pag4, R.drawable.info_link4), PAGE_5(5,
				"FIFTH_PAGE", R.drawable.info_pag5, R.drawable.info_link5);

		private int symbol;
		private String name;
		private int resId;
		private int resLinkId;

		private InfoPages(int symbol, String name, int resId, int resLinkId) {
			this.symbol = symbol;
			this.name = name;
			this.resId = resId;
			this.resLinkId = resLinkId;
		}

		public int getResId() {
			return resId;
		}
		
		public int getResLinkId() {
			return resLinkId;
		}
	}
}
