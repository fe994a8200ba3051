/*
 * Shows a full-screen bottom popup with one or two LoopView wheels for choosing a PickerItem entry
 * and, optionally, one of that entry's child strings. The Builder gathers the items and options;
 * the constructor copies them, clamps the first index, inflates the layout and fills the wheels.
 * Wheel listeners keep firstIndex and secondIndex current. A confirm tap reads the chosen names
 * from items, reports them to OnPickListener.onSelected and slides the panel out, while any other
 * dismissal reports onCancel.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.weigan.loopview.LoopView;

import listener.ItemScrollListener;
import listener.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class PickerPopup extends PopupWindow implements View.OnClickListener {
	private boolean cancelable = true;//默认点击空白处关闭
	List items;
	//默认选中第一个
	private int firstIndex = 0, secondIndex = 0;
	private String cancelText, confirmText;//取消，确认按钮文字
	private Context context;
	private OnPickListener listener;
	private int centerColor;
	private int outerColor;
	private int smallTextSize;
	private int textSize;
	private boolean singleColumn;
	private boolean confirmed;

	/**
	 * Order matters: selectFirst must run before initView, because the wheels are filled from
	 * firstIndex during initView.
	 */
	public PickerPopup(Builder builder) {
		this.items = builder.items;
		this.firstIndex = builder.initialFirst;
		this.secondIndex = builder.initialSecond;
		this.cancelText = builder.cancelText;
		this.confirmText = builder.confirmText;
		this.context = builder.context;
		this.listener = builder.listener;
		this.centerColor = builder.centerColor;
		this.outerColor = builder.outerColor;
		this.smallTextSize = builder.smallTextSize;
		this.textSize = builder.textSize;
		this.singleColumn = builder.singleColumn;
		this.cancelable = builder.cancelable;
		selectFirst(builder.initialFirst);
		initView();

		// Turns off clipping so the window may extend past the screen edges.
		setClippingEnabled(false);
	}

	/**
	 * Items must be PickerItem instances; a null name shows as an empty label through getName.
	 */
	private void populateFirstColumn() {
		if (items == null) {
			return;
		}
		List<String> firstList = new ArrayList<String>();
		for (PickerItem item : (List<PickerItem>) items) {
			firstList.add(item.getName());
		}

		firstLoopView.setItems(firstList);
		firstLoopView.setInitPosition(firstIndex);
	}

	/**
	 * Leaves the second wheel unchanged when there is no entry at firstIndex or its child list is
	 * too short for secondIndex; for example, with 2 children and secondIndex 4 it returns before
	 * setItems.
	 */
	private void populateSecondColumn(boolean initialPopulation) {
		if (singleColumn) {
			return;
		}
		if (items == null || items.size() <= firstIndex) {
			return;
		}
		if (((PickerItem) items.get(firstIndex)).getChildren().size() <= secondIndex) {
			return;
		}
		// Children go straight to the wheel as labels; onClick later casts them to String.
		secondLoopView.setItems(((PickerItem) items.get(firstIndex)).getChildren());

		// The first fill sets the start position; a refill from a selection posts
		// setCurrentPosition so it runs after the current listener callback returns.
		if (initialPopulation) {
			secondLoopView.setInitPosition(secondIndex);
		} else {
			secondLoopView.post(new Runnable() {
				public void run() {
					secondLoopView.setCurrentPosition(secondIndex);
				}
			});
		}
	}

	private View rootView;
	private TextView cancelView;
	private TextView confirmView;
	private View contentView;
	private LoopView firstLoopView, secondLoopView;

	private void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_picker, null);
		// 获取相关控件
		cancelView = (TextView) rootView.findViewById(R.id.picker_cancel);
		confirmView = (TextView) rootView.findViewById(R.id.picker_confirm);
		firstLoopView = rootView.findViewById(R.id.loopview1);
		secondLoopView = rootView.findViewById(R.id.loopview2);
		contentView = rootView.findViewById(R.id.picker_content);

		// 设置文字的大小
		firstLoopView.setTextSize(textSize);
		secondLoopView.setTextSize(textSize);

		firstLoopView.setCenterTextColor(context.getResources().getColor(R.color.main_color));
		firstLoopView.setOuterTextColor(context.getResources().getColor(R.color.f95));

		secondLoopView.setCenterTextColor(context.getResources().getColor(R.color.main_color));
		secondLoopView.setOuterTextColor(context.getResources().getColor(R.color.f95));

		// 初始化第一列和第二列的数据等
		if (singleColumn) {
			secondLoopView.setVisibility(View.GONE);
		}

		populateFirstColumn();
		populateSecondColumn(true);
		if (singleColumn) {
			// With one column only firstIndex changes, and it takes the value LoopView passes as
			// newState.
			firstLoopView.setOnItemScrollListener(new ItemScrollListener() {
				@Override
				public void onScrollStateChanged(LoopView listView, int newState, int firstVisibleItem, int visibleItemCount, int tag) {
				}

				@Override
				public void onScroll(LoopView listView, int newState, int firstVisibleItem, int visibleItemCount) {
					firstIndex = newState;
				}

			});
		} else {
			firstLoopView.setListener(new ItemSelectListener() {
				@Override
				public void onItemSelected(int index) {
					// Resetting secondIndex to 0 lets the refill succeed for any new parent that
					// has children; a stale index 3 against 2 children would make
					// populateSecondColumn return early and keep the previous list.
					firstIndex = index;
					secondIndex = 0;
					populateSecondColumn(false);
				}
			});
		}

		secondLoopView.setOnItemScrollListener(new ItemScrollListener() {
			@Override
			public void onScrollStateChanged(LoopView listView, int newState, int firstVisibleItem, int visibleItemCount, int tag) {
			}

			@Override
			public void onScroll(LoopView listView, int newState, int firstVisibleItem, int visibleItemCount) {
				// Records the value passed as newState; onClick reads it at confirm time.
				secondIndex = newState;
			}

		});

		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		// The root fills the screen, so taps outside the panel that reach it go to onClick, which
		// closes the popup only when cancelable.
		rootView.setOnClickListener(this);
		if (!TextUtils.isEmpty(this.confirmText)) {
			confirmView.setText(this.confirmText);
		}

		if (!TextUtils.isEmpty(this.cancelText)) {
			cancelView.setText(this.cancelText);
		}

		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(false);
		// A transparent drawable keeps the area around the panel see-through.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.Animation_CustomPopupWindow);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Every dismissal calls onCancel, except the one after a confirm. Clearing cancelView makes
	 * later dismissWithAnimation calls return at once.
	 */
	@Override
	public void dismiss() {
		cancelView = null;
		if (listener != null && !confirmed) {
			listener.onCancel();
		}
		super.dismiss();
	}

	/**
	 * 关闭带有动画的弹窗
	 */
	public void dismissWithAnimation() {
		if (cancelView == null) {
			return;
		}
		// Moves the content down by its own full height over 200 ms, then dismisses from
		// onAnimationEnd.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(200L);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// dismiss nulls cancelView, so this check avoids a second dismiss when the popup
				// was already closed during the animation, and skips it when the view is detached.
				if (cancelView != null && ViewCompat.isAttachedToWindow(cancelView)) {
					dismiss();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		contentView.startAnimation(animation);
	}

	/**
	 * Clamps an index past the end, or any index when items is null, to 0; with 3 items, index 5
	 * becomes 0 and index 2 stays 2.
	 */
	public void selectFirst(int index) {
		if (items == null) {
			firstIndex = 0;
		} else {
			firstIndex = items.size() > index ? index : 0;
		}
	}

	public void showAtBottom(Activity activity) {
		if (activity != null) {
			// Starts one full content height below its place and slides up over 200 ms once the
			// window is shown at the bottom of the activity's decor view.
			Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			animation.setDuration(200L);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			contentView.startAnimation(animation);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == rootView) {
			if (cancelable) {
				dismissWithAnimation();
			}
		} else if (v == cancelView) {
			dismissWithAnimation();
		} else if (v == confirmView) {
			if (listener != null) {
				List threeItems = items;
				String firstItem = "";
				String threeItem = "";
				// Indexes with no match leave the names empty. With items A and B, firstIndex 1,
				// B's children ["x","y"] and secondIndex 1, the call is onSelected(1, "B", 1,
				// "y").
				if (threeItems != null && threeItems.size() > firstIndex) {
					List secondItem = ((PickerItem) items.get(firstIndex)).getChildren();
					firstItem = ((PickerItem) items.get(firstIndex)).getName();
					if (secondItem.size() > secondIndex) {
						threeItem = (String) secondItem.get(secondIndex);
					}
				}
				// onSelected runs first; the dismissal that follows does not trigger onCancel.
				listener.onSelected(firstIndex, firstItem, secondIndex, threeItem);
			}
			// Set even without a listener and before dismissing, so the dismiss that ends the
			// animation skips onCancel.
			confirmed = true;
			dismissWithAnimation();
		}
	}

	/**
	 * Collects options for PickerPopup; setters return the builder for chaining, and build creates
	 * a new popup on each call.
	 */
	public static class Builder {
		//默认选中第一个
		private int initialFirst = 0, initialSecond = 0;
		private List items;
		private String cancelText = "取消", confirmText = "确定";//按钮文字
		private Context context;
		private OnPickListener listener;
		private int centerColor = Color.parseColor("#999999");
		private int outerColor = Color.parseColor("#303F9F");
		private int smallTextSize = 13;
		private int textSize = 18;
		private boolean singleColumn = false;
		private boolean cancelable = true;//默认点击空白处关闭

		public Builder(Context context, OnPickListener listener) {
			this.context = context;
			this.listener = listener;
		}

		//创建PickerPopup
		public PickerPopup build() {
			return new PickerPopup(this);
		}

		public Builder setInitialFirst(int initialFirst) {
			this.initialFirst = initialFirst;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setSingleColumn(boolean singleColumn) {
			this.singleColumn = singleColumn;
			return this;
		}

		/**
		 * Entries must be PickerItem objects whose children are strings, because the popup casts
		 * to both types.
		 */
		public Builder setItems(List items) {
			this.items = items;
			return this;
		}
	}

	public interface OnPickListener {
		/**
		 * 监听确定按钮
		 *
		 * @param firstIndex  第一项选中的下标
		 * @param firstItem   第一项选中的item
		 * @param secondIndex 第二项选中的下标
		 * @param secondItem  第二项选中的item
		 */
		void onSelected(int firstIndex, String firstItem, int secondIndex, String secondItem);

		/**
		 * 监听取消按钮
		 */
		void onCancel();
	}
}
