/*
 * Shows a one-button message dialog inside a BasicActivity: the text given to the constructor is
 * stored and only put into the layout's message view in onCreate, and tapping OK dismisses the
 * dialog.
 */
package com.CYLANIX.bbbien.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.BasicActivity;

public class BbbienDialog extends Dialog implements android.view.View.OnClickListener{

	private BasicActivity ctx;
	private TextView msg;
	private Button ok;
	private String message;
	
	public BbbienDialog(BasicActivity context, String msg, int theme){
		super(context, theme);
		ctx = context;
		this.message = msg;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the platform rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbbien_dialog);
		ok = (Button) findViewById(R.id.btn_ok);
		msg = (TextView) findViewById(R.id.tv_msg);
		msg.setText(message);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
