/*
 * Binds the student live-room layout to the activity: the constructor looks up each view under the
 * given root, stores eight of them in the activity's fields, and points clicks on six views at the
 * activity's single onClick(View) method. The six clickable views are also kept privately here,
 * because three of them (iv_dm, iv_like, tv_qhbf) have no activity field and unbind still needs
 * them to detach their listeners. unbind reverses the constructor and may run only once per
 * instance.
 */
package com.drasadex.app.activity.zhibo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.drasadex.app.R;
import com.drasadex.app.widget.RoundImageViewByXfermode;

public class StudentLiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set back to null by unbind, which uses it to detect a
   * second call.
   */
  private StudentLiveRoomActivity target;

  /**
   * Each of these six fields holds one clickable view only so that unbind can remove the listener
   * set on it.
   */
  private View rlBackView;

  private View ivDmView;

  private View ivLikeView;

  private View tvQhpmView;

  private View tvQhtcView;

  private View tvQhbfView;

  @UiThread
  public StudentLiveRoomActivity_ViewBinding(StudentLiveRoomActivity target) {
    // Without an explicit root, lookups search the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentLiveRoomActivity_ViewBinding(final StudentLiveRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Butterknife's debouncing listener filters rapid repeat taps before doClick, so onClick gets
    // at most one call per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which is why unbind clears every listener and
        // not just the fields.
        target.onClick(p0);
      }
    });
    // These five views have no click binding, so the typed lookup replaces the separate
    // find-and-cast steps.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageViewByXfermode.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.recyclerViewOnlinePerson = Utils.findRequiredViewAsType(source, R.id.recyclerView_online_person, "field 'recyclerViewOnlinePerson'", RecyclerView.class);
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mPlayView'", TXCloudVideoView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_qhpm, "field 'tvQhpm' and method 'onClick'");
    target.tvQhpm = Utils.castView(view, R.id.tv_qhpm, "field 'tvQhpm'", TextView.class);
    tvQhpmView = view;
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
    // iv_dm is looked up only for its click, so the view is held in ivDmView and not stored on the
    // activity.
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
    StudentLiveRoomActivity target = this.target;
    // A second unbind, or unbind after a failed constructor, ends here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, another unbind call still hits
    // the guard.
    this.target = null;

    target.rlBack = null;
    target.ivHeader = null;
    target.tvClassName = null;
    target.recyclerViewOnlinePerson = null;
    target.mPlayView = null;
    target.recyclerView = null;
    target.tvQhpm = null;
    target.tvQhtc = null;

    // Detaching the listeners drops their captured activity reference, so views kept alive
    // elsewhere do not keep the activity alive.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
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
