/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout, and
 * releases them again. The constructor looks up each view and casts it to the field's type, and
 * fails if a required view is missing. The title view also gets a click listener that calls
 * onViewClicked. unbind clears the fields and detaches that listener, and a second call throws.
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

public class SixClassFragment_ViewBinding implements Unbinder {
  private SixClassFragment target;

  private View tvTitleView;

  @UiThread
  public SixClassFragment_ViewBinding(final SixClassFragment target, View source) {
    this.target = target;

    View view;
    target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
    target.rvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDay'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // The debouncing listener lets repeated taps in quick succession reach onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SixClassFragment target = this.target;
    // Clearing target first makes a second unbind throw, instead of silently clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWeek = null;
    target.rvDay = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.lvList = null;
    target.tvTitle = null;
    target.mainView = null;

    // The listener holds a reference to the fragment, so it is removed together with the view
    // reference.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
