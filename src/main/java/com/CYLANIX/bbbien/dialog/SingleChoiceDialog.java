/*
 * Presents a titled list of strings in a dialog and hands the tapped row to a listener supplied by
 * the caller. The four-argument constructor stores the title, items and listener, and onCreate
 * binds them to the layout through SingleChoiceDialogAdapter. Each row tap forwards the click and
 * then closes the dialog, so one tap both chooses and dismisses.
 */
package com.CYLANIX.bbbien.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.BasicActivity;
import com.CYLANIX.bbbien.adapter.SingleChoiceDialogAdapter;

import java.util.List;

public class SingleChoiceDialog extends Dialog{
	
	private ListView lvItems;
	private BasicActivity ctx;
	private List<String> items;
	private OnItemClickListener clickListener;
	private String title;

	public SingleChoiceDialog(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor sets the fields that onCreate reads. The no-title request is made here
	 * so that it comes before setContentView.
	 */
	public SingleChoiceDialog(BasicActivity activity, String title, List<String> items, OnItemClickListener clickListener){
		super(activity);
		this.ctx = activity;
		this.items = items;
		this.title = title;
		this.clickListener = clickListener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public SingleChoiceDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_single_choice_dialog);
		lvItems = (ListView) findViewById(R.id.lv_dialog_items);
		TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
		tvTitle.setText(title);
		SingleChoiceDialogAdapter adapter = new SingleChoiceDialogAdapter(ctx, items);
		lvItems.setAdapter(adapter);
		lvItems.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The listener is optional; when it is null, a tap just closes the dialog.
				if (clickListener != null){
					clickListener.onItemClick(parent, v, position, id);
				}
				dismiss();
			}
			
		});
	}
}
