/*
 * onClickRegister checks the fields in order and stops at the first failure with a toast. Only a
 * form that passes every check shows the registering dialog and sends register. onSuccess reads
 * the fields again for the result extras, so it returns the values as they stand when the reply
 * arrives. No error handler is overridden here.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * 注册: user name, password (twice) and an optional mobile number, sent with register. On success
 * the screen closes with RESULT_OK and the new account's loginName and passWord, which the login
 * screen puts into its fields.
 */
public class RegisterActivity extends BaseActivtiy {

	EditText userNameEdit;
	EditText passwordEdit;
	EditText passwordAgainEdit;
	EditText mobileEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		setTitleRes(R.string.register_title);
		userNameEdit = (EditText) findViewById(R.id.et_reg_userName);
		passwordEdit = (EditText) findViewById(R.id.et_reg_password);
		passwordAgainEdit = (EditText) findViewById(R.id.et_reg_password2);
		mobileEdit = (EditText) findViewById(R.id.et_reg_mobile);
	}

	public void onClickRegister(View view) {
		String userName = userNameEdit.getText().toString().trim();
		// Both password entries are trimmed before they are compared, so trailing spaces alone
		// never cause a mismatch.
		String password = passwordEdit.getText().toString().trim();
		// The mobile number is optional and an empty one is sent as null. When given, it must be
		// exactly 11 digits starting with 1: "12345678901" passes, while "2345678901" and
		// "1234567890a" fail.
		String mobile = mobileEdit.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(this, R.string.input_username, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT).show();
		} else if (!password.equals(passwordAgainEdit.getText().toString().trim())) {
			Toast.makeText(this, R.string.password_mismatch, Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(mobile) && !mobile.matches("1\\d{10}")) {
			Toast.makeText(this, R.string.mobile_invalid, Toast.LENGTH_SHORT).show();
		} else {
			hideKeyboard(view);
			showMessageDialog(getString(R.string.registering), "register");
			// The company is the operator that init named; the server picks its default without one.
			String corpId = MyApplication.getInitPreferences().operatorCorpId;
			sendRequest("register", PackagePostData.register(userName, password, TextUtils.isEmpty(mobile) ? null : mobile,
					null, null, null, null, TextUtils.isEmpty(corpId) ? null : corpId), null);
		}
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		// Only the register reply closes the screen.
		if ("register".equals(message.threadName)) {
			Toast.makeText(this, message.rjson.resultNote, Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			data.putExtra("loginName", userNameEdit.getText().toString().trim());
			data.putExtra("passWord", passwordEdit.getText().toString().trim());
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
