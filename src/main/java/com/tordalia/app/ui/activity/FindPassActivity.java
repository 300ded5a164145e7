/*
 * Requests a password reset for an account named by login name and phone, with an optional mail
 * address. A click on the send button checks that the login name and phone are not blank.
 * requestPasswordReset then shows a progress dialog and sends the request with the account service
 * key as "passReset". onSuccess shows the server's message for that request in a confirm dialog.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.PassResetBean;
import com.tordalia.app.util.AppUtils;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.widget.ConfirmDialog;

/**
 * 找回密码
 */

public class FindPassActivity extends BaseActivtiy implements View.OnClickListener
{
    private Button sendButton;
    private EditText loginNameEdit,phoneEdit,mailEdit;
    private LinearLayout phoneLayout,mailLayout;
	/**
	 * Sent with every reset request. Nothing shown here changes it from 0.
	 */
	private int userType = 0;

    
	private boolean validateInput()
	{
		// Login name is checked first, so only one tip shows at a time. Mail is not checked and
		// may be empty.
		String loginName = loginNameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		if (AppUtils.isBlank(loginName))
		{
			showTipOnUiThread(getString(R.string.writeUseName));
			return false;
		}
		else if (AppUtils.isBlank(phone))
		{
			showTipOnUiThread(getString(R.string.writeUsePhone));
			return false;
		}
		return true;
	}
	
	@Override
	public void onSuccess(OFNetMessage msg)
	{
		super.onSuccess(msg);
		// Only the "passReset" response is handled here. Other request names pass through after
		// super.onSuccess.
		if ("passReset".equals(msg.threadName))
		{
			PassResetBean bean = (PassResetBean)msg.responsebean;
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitleText(R.string.remind);
			dialog.setMessage(bean.detail.msg);
			dialog.show();
		}
	}
	
	public void requestPasswordReset(String loginName,String phone, String mail)
	{
		showMessageDialog(getString(R.string.passDoing), "passReset");
		String jsonPackage = PackagePostData.userPasswordReset(loginName,userType,phone,mail);
		// Sent with the account service key rather than through plain sendRequest.
		sendRequestWithKey("passReset",MyApplication.accountServiceKey,jsonPackage,PassResetBean.class);
	}

	@Override
	public void onClick(View v)
	{
		if (v.equals(sendButton))
		{
			if (validateInput())
			{
				String loginName = loginNameEdit.getText().toString().trim();
				String phone = phoneEdit.getText().toString().trim();
				String mail = mailEdit.getText().toString().trim();
				requestPasswordReset(loginName, phone, mail);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_psw);
		setTitleText(this.getString(R.string.forgetPass));
		phoneLayout=(LinearLayout)findViewById(R.id.ll_phone);
		mailLayout=(LinearLayout)findViewById(R.id.ll_mail);
		loginNameEdit = (EditText) findViewById(R.id.et_loginName);
		phoneEdit = (EditText) findViewById(R.id.et_phoneNum);
		mailEdit = (EditText)findViewById(R.id.et_mailaddress);
		sendButton = (Button) findViewById(R.id.btn_sendPsw);
		sendButton.setOnClickListener(this);
	}
}
