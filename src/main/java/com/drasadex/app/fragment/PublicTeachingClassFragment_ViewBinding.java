/*
 * Connects a PublicTeachingClassFragment to its inflated views. The constructor looks up each
 * bound view by id in the source view and stores it in the fragment's field; ButterKnife's
 * required lookups throw when a view is missing or has the wrong type. The title view also gets a
 * click listener that calls onViewClicked. unbind nulls those fields and removes the listener.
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

public class PublicTeachingClassFragment_ViewBinding implements Unbinder {
  private PublicTeachingClassFragment target;

  private View tvTitleView;

  @UiThread
  public PublicTeachingClassFragment_ViewBinding(final PublicTeachingClassFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
    target.rvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDay'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullToRefreshListView.class);
    // The title view is needed twice, as a field and as a click target, so it is looked up once
    // and kept in tvTitleView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive too soon after the first
    // one.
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
    PublicTeachingClassFragment target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWeek = null;
    target.rvDay = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.lvList = null;
    target.tvTitle = null;
    target.mainView = null;

    // Removes the listener so that the view no longer holds a reference to the fragment.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
