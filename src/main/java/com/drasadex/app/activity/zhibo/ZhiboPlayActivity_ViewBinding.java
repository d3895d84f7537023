/*
 * Binds ZhiboPlayActivity's views and click handling for the span between construction and unbind.
 * tv_qhpm and tv_qhtc are stored in the activity's fields and given listeners. iv_dm, iv_like and
 * tv_qhbf get only listeners. The binding keeps each clickable view itself so unbind can detach
 * it. Every listener forwards to the activity's onClick, which tells the views apart by id.
 */
package com.drasadex.app.activity.zhibo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasadex.app.R;

public class ZhiboPlayActivity_ViewBinding implements Unbinder {
  private ZhiboPlayActivity target;

  private View tvQhpmView;
  private View tvQhtcView;
  private View ivDmView;
  private View ivLikeView;
  private View tvQhbfView;

  @UiThread
  public ZhiboPlayActivity_ViewBinding(ZhiboPlayActivity target) {
    // Without a source, ids are searched under the window's decor view, so the layout must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiboPlayActivity_ViewBinding(final ZhiboPlayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the hierarchy; the description names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_qhpm, "field 'tvQhpm' and method 'onClick'");
    target.tvQhpm = Utils.castView(view, R.id.tv_qhpm, "field 'tvQhpm'", TextView.class);
    tvQhpmView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a quick double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qhtc, "field 'tvQhtc' and method 'onClick'");
    target.tvQhtc = Utils.castView(view, R.id.tv_qhtc, "field 'tvQhtc'", TextView.class);
    tvQhtcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field is bound for this id, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.iv_dm, "method 'onClick'");
    ivDmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "method 'onClick'");
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qhbf, "method 'onClick'");
    tvQhbfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiboPlayActivity target = this.target;
    // A second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQhpm = null;
    target.tvQhtc = null;

    // Detaching the listeners drops their captured reference to the activity.
    tvQhpmView.setOnClickListener(null);
    tvQhpmView = null;
    tvQhtcView.setOnClickListener(null);
    tvQhtcView = null;
    ivDmView.setOnClickListener(null);
    ivDmView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    tvQhbfView.setOnClickListener(null);
    tvQhbfView = null;
  }
}
