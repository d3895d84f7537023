/*
 * Binds the teacher live-room layout to the activity: the constructor looks up thirteen views
 * under the given root, assigns each to an activity field, and points clicks on five of them
 * (rl_back, iv_dm, iv_sgd, iv_camera_change, tv_qhpm) at the activity's OnClick(View) method.
 * Those five views are also kept privately so unbind can detach their listeners. unbind nulls the
 * activity's fields and listeners and may run only once per instance.
 */
package com.drasadex.app.activity.zhibo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.drasadex.app.R;
import com.drasadex.app.widget.RoundImageViewByXfermode;

public class TeacherLiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind reads it to reject a repeated call.
   */
  private TeacherLiveRoomActivity target;

  /**
   * These five fields exist only so unbind can remove the click listeners set on these views.
   */
  private View ivDmView;

  private View ivCameraChangeView;

  private View ivSgdView;

  private View tvQhpmView;

  private View rlBackView;

  @UiThread
  public TeacherLiveRoomActivity_ViewBinding(TeacherLiveRoomActivity target) {
    // Defaulting to the decor view makes the lookups search the activity's entire window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLiveRoomActivity_ViewBinding(final TeacherLiveRoomActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookup fails if the id is missing or the view is not of the given class, naming
    // the field in that failure.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageViewByXfermode.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.recyclerViewOnlinePerson = Utils.findRequiredViewAsType(source, R.id.recyclerView_online_person, "field 'recyclerViewOnlinePerson'", RecyclerView.class);
    // Clickable views take two steps: an untyped lookup for the listener, then a cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_dm, "field 'ivDm' and method 'OnClick'");
    target.ivDm = Utils.castView(view, R.id.iv_dm, "field 'ivDm'", ImageView.class);
    ivDmView = view;
    // The debouncing wrapper filters rapid repeat taps before delegating to the activity's
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_change, "field 'ivCameraChange' and method 'OnClick'");
    target.ivCameraChange = Utils.castView(view, R.id.iv_camera_change, "field 'ivCameraChange'", ImageView.class);
    ivCameraChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sgd, "field 'ivSgd' and method 'OnClick'");
    target.ivSgd = Utils.castView(view, R.id.iv_sgd, "field 'ivSgd'", ImageView.class);
    ivSgdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // iv_music is bound as a field only and gets no click listener here.
    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_qhpm, "field 'tvQhpm' and method 'OnClick'");
    target.tvQhpm = Utils.castView(view, R.id.tv_qhpm, "field 'tvQhpm'", TextView.class);
    tvQhpmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These two views are looked up by id only, so the layout must still contain both for the
    // binding to succeed.
    target.mTvNetBusyTips = Utils.findRequiredViewAsType(source, R.id.pusher_tv_net_error_warning, "field 'mTvNetBusyTips'", TextView.class);
    target.mPusherView = Utils.findRequiredViewAsType(source, R.id.pusher_tx_cloud_view, "field 'mPusherView'", TXCloudVideoView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'OnClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The timer view is assigned here, so myRunnable's text updates depend on this binding having
    // run.
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLiveRoomActivity target = this.target;
    // A repeated call fails here, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views.
    target.ivHeader = null;
    target.tvClassName = null;
    target.recyclerViewOnlinePerson = null;
    target.ivDm = null;
    target.ivCameraChange = null;
    target.ivSgd = null;
    target.ivMusic = null;
    target.tvQhpm = null;
    target.mTvNetBusyTips = null;
    target.mPusherView = null;
    target.rlBack = null;
    target.tvTimer = null;
    target.recyclerView = null;

    // Each anonymous listener holds the activity, so removing it breaks that reference from views
    // that outlive the binding.
    ivDmView.setOnClickListener(null);
    ivDmView = null;
    ivCameraChangeView.setOnClickListener(null);
    ivCameraChangeView = null;
    ivSgdView.setOnClickListener(null);
    ivSgdView = null;
    tvQhpmView.setOnClickListener(null);
    tvQhpmView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
