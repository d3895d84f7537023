/*
 * Binds ZhiboActivity's views by resource id, routes their clicks, and undoes both in unbind. The
 * constructor finds each required view under source and stores it in the activity's field. For
 * bt_pusher, bt_play and iv_back it also keeps its own reference and installs a debouncing
 * listener that passes the clicked view to the activity's OnClick. unbind clears the activity's
 * fields, detaches those three listeners, and may run only once.
 */
package com.drasadex.app.activity.zhibo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasadex.app.R;

public class ZhiboActivity_ViewBinding implements Unbinder {
  private ZhiboActivity target;

  private View btPusherView;
  private View btPlayView;
  private View ivBackView;

  @UiThread
  public ZhiboActivity_ViewBinding(ZhiboActivity target) {
    // With no source given, lookups search the whole window from the decor view, so the window
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiboActivity_ViewBinding(final ZhiboActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this text names the member in that error.
    view = Utils.findRequiredView(source, R.id.bt_pusher, "field 'btPusher' and method 'OnClick'");
    target.btPusher = Utils.castView(view, R.id.bt_pusher, "field 'btPusher'", Button.class);
    btPusherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_play, "field 'btPlay' and method 'OnClick'");
    target.btPlay = Utils.castView(view, R.id.bt_play, "field 'btPlay'", Button.class);
    btPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiboActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btPusher = null;
    target.btPlay = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Removing each listener drops the anonymous class's captured reference to the activity.
    btPusherView.setOnClickListener(null);
    btPusherView = null;
    btPlayView.setOnClickListener(null);
    btPlayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
