/*
 * Connects HomeFragment's fields to views in a root view: the constructor finds each required view
 * by id, casts it to the field's type and stores it. It also gives iv_mine a debounced click
 * listener that forwards to target.OnClick. unbind nulls those fields and removes the listener; it
 * works once and throws on a second call.
 */
package com.drasadex.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasadex.app.R;
import com.drasadex.app.widget.RoundImageViewByXfermode;
import com.drasadex.app.widget.bannerview.BannerView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeat call is detected.
     */
    private HomeFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View ivMineView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if the id is missing from source or the view has
        // another type.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
        target.rvHotTeacher = Utils.findRequiredViewAsType(source, R.id.rv_hot_teacher, "field 'rvHotTeacher'", RecyclerView.class);
        target.llHotTeacher = Utils.findRequiredViewAsType(source, R.id.ll_hot_teacher, "field 'llHotTeacher'", LinearLayout.class);
        target.rvHotClass = Utils.findRequiredViewAsType(source, R.id.rv_hot_class, "field 'rvHotClass'", RecyclerView.class);
        target.llHotClass = Utils.findRequiredViewAsType(source, R.id.ll_hot_class, "field 'llHotClass'", LinearLayout.class);
        // Found once as a plain View, then used for both the field and the listener.
        view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'OnClick'");
        target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", RoundImageViewByXfermode.class);
        ivMineView = view;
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
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bannerView = null;
        target.rvHotTeacher = null;
        target.llHotTeacher = null;
        target.rvHotClass = null;
        target.llHotClass = null;
        target.ivMine = null;
        // Removing the listener drops the view's reference to the target through the anonymous
        // class.
        ivMineView.setOnClickListener(null);
        ivMineView = null;
    }
}
