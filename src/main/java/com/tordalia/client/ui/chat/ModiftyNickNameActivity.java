/*
 * One screen serves four card edits: onCreate hides the text field and both radio groups, then
 * shows and fills the one the mode needs, and onClickSave reads back that same control. An unknown
 * mode is turned into the nick name mode in onCreate, so both switches take the same branch. The
 * card is changed in place and handed back in the result intent.
 */
package com.tordalia.client.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.iqprovider.Card.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one field of the personal card given as the "card" extra; "modifty" says which: 1 the
 * nick name, 2 the gender, 3 the signature, 4 which of the card's cars is shown (it becomes the
 * first). Save returns the edited card as the "card" extra with RESULT_OK; back returns nothing.
 */
public class ModiftyNickNameActivity extends BaseActivtiy {

	public static final int MODIFY_NICKNAME = 1;
	public static final int MODIFY_GENDER = 2;
	public static final int MODIFY_SIGNATURE = 3;
	public static final int MODIFY_CAR = 4;

	/**
	 * Caps on typed characters, applied through a LengthFilter in showText.
	 */
	static final int NICKNAME_MAX_LENGTH = 16;
	static final int SIGNATURE_MAX_LENGTH = 60;

	private Card card;
	private int mode;
	private EditText textInput;
	private RadioGroup genderGroup;
	private RadioGroup carGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_card);
		card = (Card) getIntent().getSerializableExtra("card");
		mode = getIntent().getIntExtra("modifty", MODIFY_NICKNAME);
		// A missing card closes the screen before any view is touched.
		if (card == null) {
			finish();
			return;
		}
		textInput = (EditText) findViewById(R.id.modify_text);
		genderGroup = (RadioGroup) findViewById(R.id.modify_gender);
		carGroup = (RadioGroup) findViewById(R.id.modify_car);
		textInput.setVisibility(View.GONE);
		genderGroup.setVisibility(View.GONE);
		carGroup.setVisibility(View.GONE);

		switch (mode) {
		case MODIFY_GENDER:
			setTitleRes(R.string.modify_gender_title);
			genderGroup.setVisibility(View.VISIBLE);
			Integer gender = card.getGender();
			// 1 checks the boy button and 2 the girl one; any other value leaves both unchecked,
			// and saving then asks for a choice.
			if (gender != null && gender == 1) {
				genderGroup.check(R.id.modify_gender_boy);
			} else if (gender != null && gender == 2) {
				genderGroup.check(R.id.modify_gender_girl);
			}
			break;
		case MODIFY_SIGNATURE:
			setTitleRes(R.string.modify_signature_title);
			showText(card.getSignature(), R.string.modify_signature_hint, SIGNATURE_MAX_LENGTH);
			break;
		case MODIFY_CAR:
			setTitleRes(R.string.modify_car_title);
			carGroup.setVisibility(View.VISIBLE);
			List<Vehicle> vehicles = card.getVehicleList();
			if (vehicles != null) {
				for (int i = 0; i < vehicles.size(); i++) {
					RadioButton button = new RadioButton(this);
					button.setId(View.generateViewId());
					button.setText(vehicles.get(i).getLpno());
					// The tag keeps the car's index in the card's list, which onClickSave reads
					// back.
					button.setTag(i);
					carGroup.addView(button);
					// The first car is the one the card shows.
					if (i == 0) {
						carGroup.check(button.getId());
					}
				}
			}
			break;
		default:
			// Normalised so that onClickSave's default branch matches what is shown.
			mode = MODIFY_NICKNAME;
			setTitleRes(R.string.modify_nickname_title);
			showText(card.getNickName(), R.string.modify_nickname_hint, NICKNAME_MAX_LENGTH);
			break;
		}
	}

	private void showText(String value, int hint, int maxLength) {
		textInput.setVisibility(View.VISIBLE);
		textInput.setHint(hint);
		textInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		// Null shows as an empty field; the cursor is then put at the end of the text.
		textInput.setText(value != null ? value : "");
		textInput.setSelection(textInput.getText().length());
	}

	/** The save button: puts the edit on the card and returns it. */
	public void onClickSave(View v) {
		switch (mode) {
		case MODIFY_GENDER:
			int checked = genderGroup.getCheckedRadioButtonId();
			if (checked == R.id.modify_gender_boy) {
				card.setGender(1);
			} else if (checked == R.id.modify_gender_girl) {
				card.setGender(2);
			} else {
				Toast.makeText(this, R.string.modify_gender_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case MODIFY_SIGNATURE:
			// An empty signature is allowed, unlike an empty nick name.
			card.setSignature(textInput.getText().toString().trim());
			break;
		case MODIFY_CAR:
			// With nothing checked the id is -1, which finds no view, so the list is left as it
			// is.
			View chosen = carGroup.findViewById(carGroup.getCheckedRadioButtonId());
			if (chosen != null && card.getVehicleList() != null) {
				int index = (Integer) chosen.getTag();
				// Works on a copy, then moves the chosen car to the front: [A, B, C] with C chosen
				// becomes [C, A, B].
				List<Vehicle> vehicles = new ArrayList<Vehicle>(card.getVehicleList());
				vehicles.add(0, vehicles.remove(index));
				card.setVehicleList(vehicles);
			}
			break;
		default:
			String nickName = textInput.getText().toString().trim();
			if (TextUtils.isEmpty(nickName)) {
				Toast.makeText(this, R.string.modify_nickname_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			card.setNickName(nickName);
			break;
		}
		hideKeyboard(textInput);
		Intent data = new Intent();
		// The card goes back through the intent, so the caller sees the edit only with RESULT_OK.
		data.putExtra("card", card);
		setResult(RESULT_OK, data);
		finish();
	}
}
