/*
 * Called by the option picker with the chosen BusinessItem; the label goes to downPaymentText and
 * the id is stored in ratioId on BuyCarCalculateActivity, replacing any earlier pick.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.BusinessItem;
import com.tordalia.app.ui.dialog.OnOptionSelected;

/**
 * Down payment ratio picked: its label is shown and its id ("1" to "9") is what paidInLoan sends.
 */
class PaymentRatioListener implements OnOptionSelected {
	final BuyCarCalculateActivity activity;

	PaymentRatioListener(final BuyCarCalculateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectedItem(final BusinessItem item) {
		activity.downPaymentText.setText(item.name);
		activity.ratioId = item.id;
	}
}
