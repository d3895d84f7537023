/*
 * Base for the app's fragments: onCreateView inflates the layout from getLayoutId once, keeps that
 * root for later view re-creations, binds its views with ButterKnife and then calls the initView
 * hook. Subclasses add their request subscriptions to a shared CompositeSubscription that
 * onDestroyView clears. They also get helpers to start activities with a custom transition, show
 * AlertDialogs, and show or delay-hide a progress view. The binding made in onCreateView is
 * released only in onDestroy.
 */
package com.drasadex.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drasadex.app.R;

import java.lang.reflect.Field;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    /**
     * Binding from the latest onCreateView; each call replaces it, and onDestroy unbinds it.
     */
    private Unbinder unbinder;
    /**
     * Root view kept for the fragment's lifetime, so a view re-created after onDestroyView is the
     * same object and keeps its old state.
     */
    private View mRootView;
    /**
     * Requests whose results touch the bound views; onDestroyView cancels them.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            // attachToRoot is false because the view is returned to the framework, which adds it
            // to the container itself.
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Runs on every call, including when the cached root is reused, so the fields point at
        // that root again.
        unbinder = ButterKnife.bind(this, mRootView);
        // Called after binding, so overrides can use the bound fields; it too runs on each view
        // creation.
        initView(mRootView);
        return mRootView;
    }

    protected void initView(View view) {

    }

    //--------------------------------------
    /* interface for WaitViewLayer */
    //--------------------------------------
    private static final String LOADING_TAG = "loading_tag";
    private static final int LOADING_VIEW_LAYER = 0;
    private View mWaitView;
    private RelativeLayout.LayoutParams mLayoutParams;
    private boolean mIsAddWaitUI = false;

    public int getState() {
        return 0;
    }

    public void change2Show(){}

    protected abstract int getLayoutId();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // drop the cached child fragment manager via reflection; failures are ignored
        try {
            // Looked up on Fragment.class rather than getClass(), because getDeclaredField does
            // not search superclasses and the field is declared on Fragment.
            Field childFMField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFMField.setAccessible(true);
            childFMField.set(this, null);
        }catch (Exception e){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here rather than in onDestroyView leaves the bound fields pointing at the
        // cached root between view destruction and re-creation.
        unbinder.unbind();
    }

    //--------------------------------------
    /* functions for startActivity */
    //--------------------------------------
    protected void startActivity(Class<?> classz) {
        // Null extras means the intent carries none.
        startActivity(classz, null);
    }

    protected void startActivity(Class<?> classz, Bundle extras) {
        Intent intent = new Intent();
        // Needs the fragment attached, since getActivity() is dereferenced here and again for the
        // transition below.
        intent.setClass(getActivity(), classz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Applied right after startActivity so it replaces the default transition for this launch.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //--------------------------------------
    /* functions for dialog */
    //--------------------------------------

    /**
     * show a simple dialog
     */
    protected AlertDialog showAlertDialog(String title, String message) {
        // Each overload builds and shows the dialog at once, returning the shown instance so the
        // caller can dismiss it.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .show();
    }

    /**
     * show a dialog with one button
     */
    protected AlertDialog showAlertDialog(String title, String message,
                                          String positiveText,
                                          DialogInterface.OnClickListener positivonListener) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positivonListener)
                .show();
    }

    /**
     * show a dialog with two buttons
     */
    protected AlertDialog showAlertDialog(String title, String message,
                                          String positiveText,
                                          DialogInterface.OnClickListener positivonListener,
                                          String negativeText,
                                          DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positivonListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * show a dialog with two buttons
     */
    protected AlertDialog showAlertDialog(String title, String message, int resId,
                                          String positiveText,
                                          DialogInterface.OnClickListener positivonListener,
                                          String negativeText,
                                          DialogInterface.OnClickListener negativeListener) {
        // Same as the two-button form, plus an icon taken from the given drawable resource id.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setIcon(resId)
                .setPositiveButton(positiveText, positivonListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * show a dialog with two buttons
     */
    protected AlertDialog showAlertDialog(String title,
                                          String positiveText,
                                          DialogInterface.OnClickListener positivonListener,
                                          String negativeText,
                                          DialogInterface.OnClickListener negativeListener) {
        // No message is set, so only the title and both buttons appear.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setPositiveButton(positiveText, positivonListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * retry to operate
     */
    protected abstract void OnRetryCalling();

    protected void showMaterialProgress(View progress){
        // Null views are ignored, both here and in dismissMaterialProgress.
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissMaterialProgress(final View progress) {
        if (progress != null) {
            // Hiding is posted on the view's own queue with a 1000 ms delay, so the progress stays
            // visible for about a second after this call.
            progress.postDelayed(new Runnable() {
                @Override public void run() {
                    progress.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes and removes every request but leaves the composite usable for the
        // next view; unsubscribe() would make it reject later additions.
        subscriptions.clear();
    }
}
