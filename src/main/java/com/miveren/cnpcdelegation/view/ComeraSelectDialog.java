/*
 * A full-width dialog sits at the bottom of the screen and offers two choices. Each choice is
 * reported to the confirm listener as a code string, and then the dialog closes. A cancel row
 * closes it with no callback. Views are looked up and click handlers attached in onCreate, which
 * runs when the dialog is first shown.
 */
package com.miveren.cnpcdelegation.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.activity.DelegationBrowserActivity;

public class ComeraSelectDialog extends Dialog implements android.view.View.OnClickListener {

	public ComeraSelectDialog(Context context, DelegationBrowserActivity.ConfirmListener listener) {
		// The scheduledialog style supplies the window's look. The listener is kept for onClick to
		// report choices.
		super(context, R.style.scheduledialog);
		this.listener = listener;
	}

	private TextView tv_cancel;
	private ImageView iv_selected_public;
	private ImageView iv_selected_private;
	private RelativeLayout rb_comera_cancel;
	private RelativeLayout layout_comera_person;
	private RelativeLayout layout_comera_public;
	private String nature;
	private DelegationBrowserActivity.ConfirmListener listener;
	private TextView tv_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_dialog_comera_select);
		Window window = this.getWindow(); // 得到对话框
		// Bottom gravity together with the MATCH_PARENT width below makes the dialog span the
		// whole bottom edge.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		// Touching outside does not close the dialog. The cancel row, a choice or the back key is
		// needed to leave it.
		setCanceledOnTouchOutside(false);
		tv_cancel = findViewById(R.id.tv_cancel);
		layout_comera_person = findViewById(R.id.layout_comera_person);
		layout_comera_public = findViewById(R.id.layout_comera_public);
		iv_selected_public = findViewById(R.id.iv_selected_public);
		iv_selected_private = findViewById(R.id.iv_selected_private);
		rb_comera_cancel = findViewById(R.id.rb_comera_cancel);
		rb_comera_cancel.setOnClickListener(this);
		layout_comera_person.setOnClickListener(this);
		layout_comera_public.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cancel dismisses without calling the listener, so the caller hears nothing in that case.
		if (id == R.id.rb_comera_cancel) {
			dismiss();
		} else if (id == R.id.layout_comera_person) {
			// The person row reports "1" and the public row reports "2". The listener runs before
			// dismiss, so the dialog is still showing while it handles the choice.
			listener.onConfirm("1");
			dismiss();
		} else if (id == R.id.layout_comera_public) {
			listener.onConfirm("2");
			dismiss();
		}
	}

}
