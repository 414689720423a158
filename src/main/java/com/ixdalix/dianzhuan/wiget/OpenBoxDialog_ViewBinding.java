/*
 * Binds each @BindView field of OpenBoxDialog to its view in the inflated layout by id, casting it
 * to the field's type. unbind later nulls those fields and the stored target. Each lookup throws
 * if the id is missing or the view has a different type, naming the field in the message.
 */
package com.ixdalix.dianzhuan.wiget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdalix.dianzhuan.R;

public class OpenBoxDialog_ViewBinding<T extends OpenBoxDialog> implements Unbinder {
  protected T target;

  @UiThread
  public OpenBoxDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The field names in these messages, such as 'contentt' for R.id.content and 'title_d' for
    // R.id.title, must match the dialog's fields exactly.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.conten_parent = Utils.findRequiredViewAsType(source, R.id.conten_parent, "field 'conten_parent'", LinearLayout.class);
    target.btn_content = Utils.findRequiredViewAsType(source, R.id.btn_content, "field 'btn_content'", Button.class);
    target.gold_count = Utils.findRequiredViewAsType(source, R.id.gold_count, "field 'gold_count'", TextView.class);
    target.contentt = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentt'", TextView.class);
    target.content_tip = Utils.findRequiredViewAsType(source, R.id.content_tip, "field 'content_tip'", TextView.class);
    target.title_d = Utils.findRequiredViewAsType(source, R.id.title, "field 'title_d'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.box = null;
    target.ll_content = null;
    target.conten_parent = null;
    target.btn_content = null;
    target.gold_count = null;
    target.contentt = null;
    target.content_tip = null;
    target.title_d = null;

    // Dropping the target releases the dialog and makes any later unbind call throw.
    this.target = null;
  }
}
