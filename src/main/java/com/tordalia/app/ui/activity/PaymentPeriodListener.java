/*
 * Called by the option picker with the chosen BusinessItem; the label goes to loanPeriodText and
 * the id is stored in periodId on BuyCarCalculateActivity, replacing any earlier pick.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.BusinessItem;
import com.tordalia.app.ui.dialog.OnOptionSelected;

/**
 * Loan period picked: its label is shown and its id ("1" to "5" years) is what paidInLoan sends.
 */
class PaymentPeriodListener implements OnOptionSelected {
	final BuyCarCalculateActivity activity;

	PaymentPeriodListener(final BuyCarCalculateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectedItem(final BusinessItem item) {
		activity.loanPeriodText.setText(item.name);
		activity.periodId = item.id;
	}
}
