/*
 * Connects the fragment's view fields to the views in its inflated layout and sends taps on the
 * booking button to onViewClicked. The constructor fills each field through required lookups,
 * which fail if an id is missing or the view has the wrong type. unbind reverses this by clearing
 * the fields and removing the listener.
 */
package com.drasadex.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasadex.app.R;

public class PrivateTeachingClassFragment_ViewBinding implements Unbinder {
  private PrivateTeachingClassFragment target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View tvGoPrivateClassView;

  @UiThread
  public PrivateTeachingClassFragment_ViewBinding(final PrivateTeachingClassFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
    target.rvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDay'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_private_class, "field 'tvGoPrivateClass' and method 'onViewClicked'");
    target.tvGoPrivateClass = Utils.castView(view, R.id.tv_go_private_class, "field 'tvGoPrivateClass'", TextView.class);
    tvGoPrivateClassView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap opens the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateTeachingClassFragment target = this.target;
    // target is cleared just below, so a second call stops here with an exception instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWeek = null;
    target.rvDay = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.lvList = null;
    target.tvGoPrivateClass = null;
    target.llNoData = null;

    // Removing the listener keeps the view from holding the fragment through the captured target.
    tvGoPrivateClassView.setOnClickListener(null);
    tvGoPrivateClassView = null;
  }
}
