/*
 * Binds GetMoneyActivity's views for ButterKnife. The constructor looks up each view by id in
 * source and casts it into the matching target field. For twelve of them it also installs a
 * debouncing click listener that forwards to target.onViewClicked, and keeps the view in a private
 * field. unbind must be called at most once: it nulls the eighteen target fields, detaches all
 * twelve listeners and drops the target, so a second call throws IllegalStateException.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdalix.dianzhuan.R;

public class GetMoneyActivity_ViewBinding<T extends GetMoneyActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * These fields keep the clickable views only so unbind can clear their listeners. The six views
   * that get no listener (phoneMianzhi, aliMianzhi1 to 3, alipayYes, phoneYes) have no such field.
   */
  private View view2131558693;

  private View view2131558694;

  private View view2131558696;

  private View view2131558703;

  private View view2131558710;

  private View view2131558697;

  private View view2131558699;

  private View view2131558700;

  private View view2131558702;

  private View view2131558705;

  private View view2131558707;

  private View view2131558899;

  /**
   * Must run on the UI thread. findRequiredView throws IllegalStateException naming the field when
   * an id is absent from source, and castView throws when the view is not of the expected class. A
   * layout missing any of these ids therefore fails here rather than at first use.
   */
  @UiThread
  public GetMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every lookup and copied into that view's private field right after
    // the cast.
    View view;
    view = Utils.findRequiredView(source, R.id.wushi_phone, "field 'wushiPhone' and method 'onViewClicked'");
    target.wushiPhone = Utils.castView(view, R.id.wushi_phone, "field 'wushiPhone'", TextView.class);
    view2131558693 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap reaches onViewClicked once. p0 is the clicked view, which lets one handler tell
    // the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yibai_phone, "field 'yibaiPhone' and method 'onViewClicked'");
    target.yibaiPhone = Utils.castView(view, R.id.yibai_phone, "field 'yibaiPhone'", TextView.class);
    view2131558694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType only sets the field: no listener is attached and nothing is kept for
    // unbind.
    target.phoneMianzhi = Utils.findRequiredViewAsType(source, R.id.phone_mianzhi, "field 'phoneMianzhi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shi, "field 'shi' and method 'onViewClicked'");
    target.shi = Utils.castView(view, R.id.shi, "field 'shi'", TextView.class);
    view2131558696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliMianzhi1 = Utils.findRequiredViewAsType(source, R.id.ali_mianzhi1, "field 'aliMianzhi1'", LinearLayout.class);
    target.aliMianzhi2 = Utils.findRequiredViewAsType(source, R.id.ali_mianzhi2, "field 'aliMianzhi2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.erbai, "field 'erbai' and method 'onViewClicked'");
    target.erbai = Utils.castView(view, R.id.erbai, "field 'erbai'", TextView.class);
    view2131558703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliMianzhi3 = Utils.findRequiredViewAsType(source, R.id.ali_mianzhi3, "field 'aliMianzhi3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zhifubao, "field 'zhifubao' and method 'onViewClicked'");
    target.zhifubao = Utils.castView(view, R.id.zhifubao, "field 'zhifubao'", TextView.class);
    view2131558710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here the no-argument onViewClicked overload is called, so that handler receives no view,
        // while every other listener passes p0.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ershi, "field 'ershi' and method 'onViewClicked'");
    target.ershi = Utils.castView(view, R.id.ershi, "field 'ershi'", TextView.class);
    view2131558697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sanshi, "field 'sanshi' and method 'onViewClicked'");
    target.sanshi = Utils.castView(view, R.id.sanshi, "field 'sanshi'", TextView.class);
    view2131558699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wushi, "field 'wushi' and method 'onViewClicked'");
    target.wushi = Utils.castView(view, R.id.wushi, "field 'wushi'", TextView.class);
    view2131558700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yibai, "field 'yibai' and method 'onViewClicked'");
    target.yibai = Utils.castView(view, R.id.yibai, "field 'yibai'", TextView.class);
    view2131558702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onViewClicked'");
    target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", ImageView.class);
    view2131558705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alipayYes = Utils.findRequiredViewAsType(source, R.id.alipay_yes, "field 'alipayYes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.phonepay, "field 'phonepay' and method 'onViewClicked'");
    target.phonepay = Utils.castView(view, R.id.phonepay, "field 'phonepay'", ImageView.class);
    view2131558707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneYes = Utils.findRequiredViewAsType(source, R.id.phone_yes, "field 'phoneYes'", ImageView.class);
    // tv_righttitle goes to the same onViewClicked(View) handler as the amount and payment
    // buttons.
    view = Utils.findRequiredView(source, R.id.tv_righttitle, "field 'tv_righttitle' and method 'onViewClicked'");
    target.tv_righttitle = Utils.castView(view, R.id.tv_righttitle, "field 'tv_righttitle'", TextView.class);
    view2131558899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so reaching here with null means unbind
    // already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wushiPhone = null;
    target.yibaiPhone = null;
    target.phoneMianzhi = null;
    target.shi = null;
    target.aliMianzhi1 = null;
    target.aliMianzhi2 = null;
    target.erbai = null;
    target.aliMianzhi3 = null;
    target.zhifubao = null;
    target.ershi = null;
    target.sanshi = null;
    target.wushi = null;
    target.yibai = null;
    target.alipay = null;
    target.alipayYes = null;
    target.phonepay = null;
    target.phoneYes = null;
    target.tv_righttitle = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable.
    view2131558693.setOnClickListener(null);
    view2131558693 = null;
    view2131558694.setOnClickListener(null);
    view2131558694 = null;
    view2131558696.setOnClickListener(null);
    view2131558696 = null;
    view2131558703.setOnClickListener(null);
    view2131558703 = null;
    view2131558710.setOnClickListener(null);
    view2131558710 = null;
    view2131558697.setOnClickListener(null);
    view2131558697 = null;
    view2131558699.setOnClickListener(null);
    view2131558699 = null;
    view2131558700.setOnClickListener(null);
    view2131558700 = null;
    view2131558702.setOnClickListener(null);
    view2131558702 = null;
    view2131558705.setOnClickListener(null);
    view2131558705 = null;
    view2131558707.setOnClickListener(null);
    view2131558707 = null;
    view2131558899.setOnClickListener(null);
    view2131558899 = null;

    this.target = null;
  }
}
