/*
 * Bottom-sheet picker for how many shares of a goods item to buy, fed by the goodsNo, goodsName,
 * unit_price and leftNum extras. onCreate closes the screen at once when leftNum is not positive;
 * otherwise it slides the panel in and attaches the text watcher. The button handlers and the
 * watcher all write the shared buy_count and then call showInputChangView, which rewrites the
 * input, the button states and all_price. The OK handler checks buy_count against the range
 * 1..leftNum and hands the count and the totals to OderPayureActivity.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseEditTextActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
/**
 * 数字选择activity
 */
public class NumpickActivity extends BaseEditTextActivity {
	@ViewInject(R.id.outer_wrapper)
	public RelativeLayout outer_wrapper;
	@ViewInject(R.id.wrapper)
	public RelativeLayout wrapper;
	@ViewInject(R.id.minus)
	public ImageButton minus;
	@ViewInject(R.id.input)
	public EditText input;
	@ViewInject(R.id.plus)
	public ImageButton plus;
	@ViewInject(R.id.total)
	public TextView total;
	@ViewInject(R.id.price_info)
	public TextView price_info;
	@ViewInject(R.id.shadow)
	public ImageView shadow;

	private String goodsNo = null;
	private String goodsName = null;
	/**
	 * Starts at 5 and is not clamped to leftNum before the first watcher pass; the OK handler
	 * rejects any count above leftNum.
	 */
	private int buy_count = 5;
	private float unit_price = 0.00f;
	/**
	 * Rounded product of unit_price and buy_count, recomputed on every showInputChangView call and
	 * sent to the payment screen.
	 */
	private double all_price = 0;
	private int leftNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_num_choose);
		goodsNo = getIntent().getStringExtra("goodsNo");
		goodsName = getIntent().getStringExtra("goodsName");
		unit_price = getIntent().getFloatExtra("unit_price", 0f);
		leftNum = getIntent().getIntExtra("leftNum", 0);
		price_info.setText(unit_price + "夺宝币/份");
		if (leftNum <= 0) {
			WinToast.toast(mcontext, "可购买数量不足，请稍后再试！");
			this.finish();
		} else {
			wrapper.setVisibility(View.VISIBLE);
			Animation showAnimation = AnimationUtils.loadAnimation(this,
					R.anim.show_from_bottom);
			showAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (shadow != null) {
						shadow.setVisibility(View.VISIBLE);
					}
				}
			});
			wrapper.startAnimation(showAnimation);// 开始动画
			// The watcher must be attached before the first showInputChangView call, because that
			// call writes "5" into the field and the watcher then clamps it to leftNum (with
			// leftNum 3, buy_count becomes 3).
			input.addTextChangedListener(watcher);

			showInputChangView(false);

		}
	}

	@Event(value = { R.id.minus }, type = View.OnClickListener.class)
	private void onminusClick(View view) {
		// Floors at 1, so the minus button never drives the count to zero.
		if (buy_count <= 1) {
			buy_count = 1;
		} else {
			buy_count--;
		}
		showInputChangView(true);
	}

	@Event(value = { R.id.plus }, type = View.OnClickListener.class)
	private void onplusClick(View view) {
		// Caps at leftNum; when buy_count already exceeds leftNum (for example preset 100 with 30
		// left), a tap drops it straight to 30.
		if (buy_count >= leftNum) {
			buy_count = leftNum;
		} else {
			buy_count++;
		}
		showInputChangView(true);
	}

	@Event(value = { R.id.default_number1 }, type = View.OnClickListener.class)
	private void ondefault_number1Click(View view) {
		// Preset counts are not capped at leftNum; the OK handler rejects one that is too high.
		buy_count = 5;// 数字选择
		showInputChangView(true);
	}

	@Event(value = { R.id.default_number2 }, type = View.OnClickListener.class)
	private void ondefault_number2Click(View view) {
		buy_count = 20;
		showInputChangView(true);

	}

	@Event(value = { R.id.default_number3 }, type = View.OnClickListener.class)
	private void ondefault_number3Click(View view) {
		buy_count = 50;
		showInputChangView(true);
	}

	@Event(value = { R.id.default_number4 }, type = View.OnClickListener.class)
	private void ondefault_number4Click(View view) {
		buy_count = 100;
		showInputChangView(true);
	}

	@Event(value = { R.id.close }, type = View.OnClickListener.class)
	private void oncloseClick(View view) {
		finishAct();
	}

	@Event(value = { R.id.ok }, type = View.OnClickListener.class)
	private void onokClick(View view) {
			// Counts above leftNum, or zero from an empty field, keep the user on this screen with
			// a toast.
			if (buy_count > leftNum) {
				WinToast.toast(mcontext, "剩余份数不足，请重新选择");
				return;
			}else if (buy_count <= 0 ) {
				WinToast.toast(mcontext, "购买数量应大于0，请重新选择或输入");
				return;
			}
			finishAct();
			Intent intent = new Intent(mcontext, OderPayureActivity.class);
			intent.putExtra("all_price", all_price);
			// unit_price goes out as an int, so a fractional price loses its fraction (1.5 becomes
			// 1), while all_price keeps the rounded total.
			intent.putExtra("unit_price", (int) unit_price);
			intent.putExtra("goodsNo", goodsNo);
			intent.putExtra("goodsName", goodsName);
			intent.putExtra("buy_count", buy_count);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
	}

	/**
	 * Last trimmed text the watcher handled; seeded with "1".
	 */
	private String beforeinput = "1";

	private TextWatcher watcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// Skips text it already handled, which ends the loop caused by showInputChangView
			// writing the field back (for example "7" is handled, written back as "7", then
			// ignored).
			if (str.trim().equals(beforeinput.trim())) {
				return;
			} else {
				beforeinput = str.trim();
				try {
					// A typed "0" is replaced by "1"; that setText re-enters the watcher, and this
					// pass then parses the field's new text, so buy_count ends at 1.
					if (str.trim().equals("0")) {
						input.setText("1");
					}
					if (!str.trim().equals("")) {
						buy_count = Integer.parseInt(input.getText().toString());
						LLog.v("---------------------" + buy_count);
						if (buy_count >= leftNum) {
							buy_count = leftNum;
						}
						showInputChangView(false);
					}else {
						// An empty field gives a count of 0, which showInputChangView does not
						// write back, so the field stays empty and the total shows 0.
						buy_count = 0 ;
						showInputChangView(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};

	private void finishAct() {
		this.finish();
		// Replaces the default exit transition with a fade-out.
		this.overridePendingTransition(R.anim.no_animate, R.anim.fade_out);
	}

	/**
	 * Makes minus dim and unclickable at exactly 1 and active above 1, and makes plus dim at
	 * 999999 or more; at 0 the minus state is left as it was. isShowAmin adds a pulse on the
	 * input.
	 */
	private void showInputChangView(boolean isShowAmin) {
		if (buy_count > 1) {
			minus.setAlpha(255);
			minus.setClickable(true);
		}
		if (buy_count >= 999999) {
			plus.setAlpha(60);
			plus.setClickable(false);
		}
		if (buy_count == 1) {
			minus.setAlpha(60);
			minus.setClickable(false);
		}
		if (buy_count < 999999) {
			plus.setAlpha(255);
			plus.setClickable(true);
		}
		if (buy_count!=0) {
			input.setText("" + buy_count);
		}
		 all_price = Utils.get2Dec(unit_price * buy_count);
		total.setText(all_price + "");

		if (isShowAmin) {
			// Scales the field to twice its size about its centre over 120 ms, then plays once in
			// reverse back to normal.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f,
					2.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(120);
			scaleAnimation.setRepeatCount(1);
			scaleAnimation.setRepeatMode(Animation.REVERSE);
			input.clearAnimation();
			input.startAnimation(scaleAnimation);
		}
	}
}
