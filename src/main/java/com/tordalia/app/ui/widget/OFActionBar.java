/*
 * Builds the bar from R.layout.ofactionbar and wires the title and car panel to the car chooser.
 * Every bar adds itself to the static liveBars list when built and leaves it only in release, so a
 * screen calls release when it goes away. Car data comes from MyApplication's stored car list and
 * current car. selectCar writes the current car back, updates this bar's panel and flags every
 * other live bar through refreshNeeded, which the screen reads with isRefreshNeeded and clears
 * with reset. createItem and createTextItem build all items and give them the same pressed-state
 * background.
 */
package com.tordalia.app.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.base.BackButtonClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's action bar, found by R.id.actionbar in a screen's layout. Left: action items, the
 * first of them the back button. Centre: the title and, on screens that listen for car changes
 * while the user has cars, the car panel showing the current car; tapping it (or the title, when
 * no title listener is set) opens a list of the user's cars. The picked car becomes
 * MyApplication's current car and the listener hears it; the other screens' bars are marked to
 * refresh their panel when they come back. Right: action items and a text button.
 * An item given a string resource shows as text, one given a drawable as an image button.
 */
public class OFActionBar extends RelativeLayout {

	/** Bars of live screens, so that a car change reaches those in the background. */
	private static final List<WeakReference<OFActionBar>> liveBars = new ArrayList<WeakReference<OFActionBar>>();

	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private TextView titleView;
	/**
	 * Visible only while updatePanel finds a car listener and a non-empty car list.
	 */
	private CarPanel panel;

	private View backButton;
	/** The text button of setRightButton. */
	private TextView rightTextButton;
	/** The right item added last. */
	private View lastRightItem;

	/**
	 * Takes precedence over the chooser when the title is tapped.
	 */
	private View.OnClickListener titleClickListener;
	private OnCarSelectedListener carListener;
	private CarActionListener carActionListener;
	private ActionBarCallback callback;
	/**
	 * Set by another bar's selectCar; cleared only by reset or by setRefreshNeeded(false).
	 */
	private boolean refreshNeeded;
	/**
	 * The chooser dialog now open, or null; dismissCarChooser closes it and drops the reference.
	 */
	private AlertDialog carDialog;

	public OFActionBar(Context context) {
		super(context);
		init(context);
	}

	public OFActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Attaches the layout's children to this bar, so the findViewById calls below only work
		// after it.
		LayoutInflater.from(context).inflate(R.layout.ofactionbar, this, true);
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.ofactionbar_height));
		// A background set in XML is kept; only a bar without one gets the default colour.
		if (getBackground() == null)
			setBackgroundResource(R.color.ofactionbar_bg);
		leftLayout = (LinearLayout) findViewById(R.id.ofactionbar_left);
		rightLayout = (LinearLayout) findViewById(R.id.ofactionbar_right);
		titleView = (TextView) findViewById(R.id.ofactionbar_title);
		panel = (CarPanel) findViewById(R.id.ofactionbar_panel);
		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A title listener wins; without one, the title opens the chooser only while the
				// car panel is showing.
				if (titleClickListener != null)
					titleClickListener.onClick(v);
				else if (panel.getVisibility() == VISIBLE)
					showCarChooser();
			}
		});
		panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCarChooser();
			}
		});
		// liveBars is shared by every bar, and the code here only reads or changes it while
		// holding its lock.
		synchronized (liveBars) {
			// A weak reference lets a finished screen's bar be collected even if release was never
			// called.
			liveBars.add(new WeakReference<OFActionBar>(this));
		}
	}

	// ---- title

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setTitleClickListener(View.OnClickListener listener) {
		titleClickListener = listener;
	}

	/** The bar itself: hiding it hides the whole action bar. */
	public View getBarLayout() {
		return this;
	}

	// ---- left side

	/** Adds an item at the left; the first one added is the back button. */
	public View addActionItem(int resId, View.OnClickListener listener) {
		View item = createItem(resId, listener);
		// Checking the child count too means only the very first left item becomes the back
		// button; after clearActions, backButton keeps its old view.
		if (backButton == null && leftLayout.getChildCount() == 0)
			backButton = item;
		leftLayout.addView(item);
		return item;
	}

	public View getBackButton() {
		return backButton;
	}

	/** The left area that holds the back button and the other left items. */
	public View getLeftButton() {
		return leftLayout;
	}

	/** Shows the back button, putting it back first if clearActions removed it. */
	public void showBackButton() {
		if (backButton == null) {
			// With no back button yet, builds a text one handled by BackButtonClick; this needs
			// the bar's context to be an Activity, or the cast throws ClassCastException.
			backButton = createTextItem(getResources().getText(R.string.ofactionbar_back),
					new BackButtonClick((Activity) getContext()));
		}
		// No parent means clearActions removed it, so it goes back in at index 0, ahead of the
		// other left items.
		if (backButton.getParent() == null)
			leftLayout.addView(backButton, 0);
		backButton.setVisibility(VISIBLE);
	}

	public void enableBack() {
		showBackButton();
	}

	// ---- right side

	public View addActionItemRight(int resId, View.OnClickListener listener) {
		View item = createItem(resId, listener);
		rightLayout.addView(item);
		// Kept so that getRightItemView and getRightButton can reach it.
		lastRightItem = item;
		return item;
	}

	public View addActionRightItem(int resId, View.OnClickListener listener) {
		return addActionItemRight(resId, listener);
	}

	public View addRightItem(int resId, View.OnClickListener listener) {
		return addActionItemRight(resId, listener);
	}

	/** Adds a text item at the right. */
	public View addActionText(String text, View.OnClickListener listener) {
		View item = createTextItem(text, listener);
		rightLayout.addView(item);
		lastRightItem = item;
		return item;
	}

	/** The right item added last. */
	public View getRightItemView() {
		return lastRightItem;
	}

	/**
	 * Shows the right text button with this text and action; without an action it shows as a
	 * disabled label.
	 */
	public TextView setRightButton(String text, View.OnClickListener listener) {
		// A null field or a detached button is rebuilt and appended; otherwise the existing button
		// is updated in place.
		if (rightTextButton == null || rightTextButton.getParent() == null) {
			rightTextButton = createTextItem(text, listener);
			rightLayout.addView(rightTextButton);
		} else {
			rightTextButton.setText(text);
			rightTextButton.setOnClickListener(listener);
		}
		// When disabled, the item takes the disabled colour from createTextItem's ColorStateList.
		rightTextButton.setEnabled(listener != null);
		rightTextButton.setVisibility(VISIBLE);
		lastRightItem = rightTextButton;
		return rightTextButton;
	}

	public TextView setRightButton(int resId, View.OnClickListener listener) {
		return setRightButton(getResources().getString(resId), listener);
	}

	/** The text button of setRightButton, else the right item added last; null when none. */
	public View getRightButton() {
		// The text button is preferred only while it is still attached.
		if (rightTextButton != null && rightTextButton.getParent() != null)
			return rightTextButton;
		return lastRightItem;
	}

	public void hideRightButton() {
		View button = getRightButton();
		if (button != null)
			button.setVisibility(GONE);
	}

	/** Changes the text of the right button (a text item); adds a label when there is none. */
	public void setRightText(String text) {
		View button = getRightButton();
		// An ImageButton is not a TextView, so an image item as the right button leads to a new
		// label through setRightButton.
		if (button instanceof TextView) {
			((TextView) button).setText(text);
			button.setVisibility(VISIBLE);
		} else {
			setRightButton(text, null);
		}
	}

	public void setRightText(int resId) {
		setRightText(getResources().getString(resId));
	}

	// ---- whole bar

	/** Removes every left and right item, the back button too (showBackButton brings it back). */
	public void clearActions() {
		leftLayout.removeAllViews();
		rightLayout.removeAllViews();
		// The views are gone, so both references are dropped; backButton is kept so that
		// showBackButton can add the same view again.
		rightTextButton = null;
		lastRightItem = null;
	}

	/** The plain bar: back button shown, and the screen's own title when none was set. */
	public void initDefault() {
		showBackButton();
		// Uses the Activity's title only when no title text has been set yet.
		if (TextUtils.isEmpty(titleView.getText()) && getContext() instanceof Activity) {
			CharSequence title = ((Activity) getContext()).getTitle();
			if (title != null)
				titleView.setText(title);
		}
	}

	public void setCallback(ActionBarCallback callback) {
		this.callback = callback;
	}

	/** Makes the screen the callback, when it is an ActionBarCallback. */
	public void enableCallback() {
		// Leaves any earlier callback in place when the screen does not implement
		// ActionBarCallback.
		if (getContext() instanceof ActionBarCallback)
			callback = (ActionBarCallback) getContext();
	}

	public void setRefreshNeeded(boolean refreshNeeded) {
		this.refreshNeeded = refreshNeeded;
	}

	/** True when the current car changed on another screen since this one was paused. */
	public boolean isRefreshNeeded() {
		return refreshNeeded;
	}

	/** Drops the listeners and the car list; the screen is going away. */
	public void release() {
		dismissCarChooser();
		carListener = null;
		carActionListener = null;
		titleClickListener = null;
		callback = null;
		synchronized (liveBars) {
			// Also prunes entries whose bars have already been collected.
			for (Iterator<WeakReference<OFActionBar>> it = liveBars.iterator(); it.hasNext();) {
				OFActionBar bar = it.next().get();
				if (bar == null || bar == this)
					it.remove();
			}
		}
	}

	// ---- car chooser

	public CarPanel getPanel() {
		return panel;
	}

	public void setOnCarSelectedListener(OnCarSelectedListener listener) {
		carListener = listener;
		// Shows or hides the panel at once for the listener just set.
		updatePanel();
		// The caller may make another car current right after this call.
		post(new Runnable() {
			@Override
			public void run() {
				updatePanel();
			}
		});
	}

	public void setCarSelectListener(CarSelectListener listener) {
		setOnCarSelectedListener(listener);
	}

	public void setCarActionListener(CarActionListener listener) {
		carActionListener = listener;
	}

	/** Starts over with the stored car list: closes the chooser and shows the current car. */
	public void reset() {
		dismissCarChooser();
		// After this, isRefreshNeeded reports false until another bar selects a car.
		refreshNeeded = false;
		updatePanel();
	}

	private static List<CarInfo> cars() {
		AppPrefs prefs = MyApplication.getCarData();
		// Never returns null: a missing prefs object or list gives a new empty list, not the
		// stored one.
		return prefs == null || prefs.carList == null ? new ArrayList<CarInfo>() : prefs.carList;
	}

	/** Shows the panel while a listener is set and the user has cars, with the current car. */
	final void updatePanel() {
		boolean show = carListener != null && !cars().isEmpty();
		// The panel text is updated even while the panel is hidden, so it is right the moment it
		// shows.
		panel.setData(MyApplication.getCurrentCar());
		panel.setVisibility(show ? VISIBLE : GONE);
		LayoutParams params = (LayoutParams) titleView.getLayoutParams();
		// With the panel shown, the title moves to the top, offset by ofactionbar_title_top,
		// leaving room for the panel below; without it, the title centres vertically. An anchor of
		// 0 clears that rule.
		params.addRule(CENTER_VERTICAL, show ? 0 : TRUE);
		params.addRule(ALIGN_PARENT_TOP, show ? TRUE : 0);
		params.topMargin = show ? getResources().getDimensionPixelSize(R.dimen.ofactionbar_title_top) : 0;
		titleView.setLayoutParams(params);
	}

	private void dismissCarChooser() {
		if (carDialog != null && carDialog.isShowing())
			carDialog.dismiss();
		carDialog = null;
	}

	/** Lists the user's cars, the current one checked, and "reload" when a car action listener is set. */
	public void showCarChooser() {
		// Works on a copy, so the dialog's indexes keep matching the cars it lists even if the
		// stored list changes while it is open.
		final List<CarInfo> cars = new ArrayList<CarInfo>(cars());
		if (carListener == null || cars.isEmpty())
			return;
		CarInfo current = MyApplication.getCurrentCar();
		int checked = -1;
		int n = cars.size();
		// One extra slot for the reload entry, which always sits after the cars, at index n.
		CharSequence[] names = new CharSequence[carActionListener != null ? n + 1 : n];
		for (int i = 0; i < n; i++) {
			CarInfo car = cars.get(i);
			names[i] = car.getLpnoName();
			// Cars match by objId; with no current car or no match, checked stays -1 and no row is
			// checked.
			if (current != null && current.objId != null && current.objId.equals(car.objId))
				checked = i;
		}
		if (carActionListener != null)
			names[n] = getResources().getText(R.string.ofactionbar_reload_cars);
		// Closes any chooser already open, so only one dialog exists at a time.
		dismissCarChooser();
		carDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.ofactionbar_choose_car)
				.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						carDialog = null;
						// Example with 3 cars: which 0 to 2 selects that car, and which 3, present
						// only with a car action listener, is reload.
						if (which < cars.size())
							selectCar(cars.get(which));
						else if (carActionListener != null)
							carActionListener.onClick();
					}
				}).create();
		carDialog.show();
	}

	/** Makes the car current, shows it, marks the other bars and tells the listener. */
	public void selectCar(CarInfo car) {
		// The other bars are flagged even when the picked car was already current.
		MyApplication.setCurrentCar(car);
		panel.setData(car);
		synchronized (liveBars) {
			for (WeakReference<OFActionBar> ref : liveBars) {
				OFActionBar bar = ref.get();
				if (bar != null && bar != this)
					bar.setRefreshNeeded(true);
			}
		}
		if (carListener != null)
			carListener.onCarSelected(car);
	}

	// ---- items

	private View createItem(int resId, View.OnClickListener listener) {
		// The resource's type name decides the kind of item: a string id gives a text item, and
		// anything else is set as an image.
		if ("string".equals(getResources().getResourceTypeName(resId)))
			return createTextItem(getResources().getText(resId), listener);
		ImageButton button = new ImageButton(getContext());
		button.setImageResource(resId);
		button.setBackgroundDrawable(pressedBackground());
		int pad = getResources().getDimensionPixelSize(R.dimen.ofactionbar_item_padding);
		button.setPadding(pad, pad, pad, pad);
		button.setOnClickListener(listener);
		button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return button;
	}

	private TextView createTextItem(CharSequence text, View.OnClickListener listener) {
		TextView item = new TextView(getContext());
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		item.setSingleLine(true);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// The disabled state comes first because a ColorStateList uses the first matching set, and
		// the empty set matches every state.
		item.setTextColor(new ColorStateList(new int[][] { new int[] { -android.R.attr.state_enabled }, new int[] {} },
				new int[] { getResources().getColor(R.color.ofactionbar_text_disabled),
						getResources().getColor(R.color.ofactionbar_text) }));
		item.setBackgroundDrawable(pressedBackground());
		int pad = getResources().getDimensionPixelSize(R.dimen.ofactionbar_item_padding);
		item.setPadding(pad, pad, pad, pad);
		item.setClickable(true);
		item.setOnClickListener(listener);
		item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				getResources().getDimensionPixelSize(R.dimen.ofactionbar_height)));
		return item;
	}

	private StateListDrawable pressedBackground() {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(getResources().getColor(R.color.ofactionbar_pressed)));
		// The empty state set comes last, as the transparent background for every state except
		// pressed.
		states.addState(new int[] {}, new ColorDrawable(0));
		return states;
	}

	/** The small line under the title that shows the current car. */
	public static class CarPanel extends TextView {

		public CarPanel(Context context) {
			super(context);
		}

		public CarPanel(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/** Shows the car's name or plate with a mark that it can be changed; null shows nothing. */
		public void setData(CarInfo car) {
			setText(car == null ? "" : getResources().getString(R.string.ofactionbar_car, car.getLpnoName()));
		}
	}
}
