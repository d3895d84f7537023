/*
 * Binds ZhiboPusherActivity's views and clicks. mTvNetBusyTips and tvTimer are only stored in the
 * activity's fields. iv_back and tv_qhpm are stored and also get listeners, while iv_dm, iv_sgd
 * and iv_camera_change get only listeners. Each listener passes the clicked view to the activity's
 * OnClick, which picks its action by id. The binding keeps the five clickable views so unbind can
 * detach them.
 */
package com.drasadex.app.activity.zhibo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasadex.app.R;

public class ZhiboPusherActivity_ViewBinding implements Unbinder {
  private ZhiboPusherActivity target;

  private View ivBackView;
  private View tvQhpmView;
  private View ivDmView;
  private View ivSgdView;
  private View ivCameraChangeView;

  @UiThread
  public ZhiboPusherActivity_ViewBinding(ZhiboPusherActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiboPusherActivity_ViewBinding(final ZhiboPusherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and it throws with this field name if the id is
    // missing or the view is not a TextView.
    target.mTvNetBusyTips = Utils.findRequiredViewAsType(source, R.id.pusher_tv_net_error_warning, "field 'mTvNetBusyTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tvTimer gets no listener; myRunnable writes into it once the push has started.
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qhpm, "field 'tvQhpm' and method 'OnClick'");
    target.tvQhpm = Utils.castView(view, R.id.tv_qhpm, "field 'tvQhpm'", TextView.class);
    tvQhpmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dm, "method 'OnClick'");
    ivDmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sgd, "method 'OnClick'");
    ivSgdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_change, "method 'OnClick'");
    ivCameraChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiboPusherActivity target = this.target;
    // unbind is single-use: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNetBusyTips = null;
    target.ivBack = null;
    target.tvTimer = null;
    target.tvQhpm = null;

    // Detaching the listeners drops each anonymous listener's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvQhpmView.setOnClickListener(null);
    tvQhpmView = null;
    ivDmView.setOnClickListener(null);
    ivDmView = null;
    ivSgdView.setOnClickListener(null);
    ivSgdView = null;
    ivCameraChangeView.setOnClickListener(null);
    ivCameraChangeView = null;
  }
}
