/*
 * Shows a bottom popup that lists the comments for one video id and lets the user post a new one.
 * The constructor inflates the layout, wires the close and send buttons and starts the first
 * asynchronous fetch through getComments; each successful fetch replaces the list adapter and the
 * count in the title. show(View) dims the host activity window to half alpha before showing, and
 * the dismiss listener restores full alpha. After a successful post, the field is cleared, the
 * list is fetched again and the optional OnSubmitClickListener is called.
 */
package com.drasadex.app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drasadex.app.R;
import com.drasadex.app.bean.BaseResponse;
import com.drasadex.app.bean.CommentListBean;
import com.drasadex.app.common.SimpleSubscriber;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.net.TransformUtils;
import com.drasadex.app.utils.AppSP;
import com.drasadex.app.utils.TDevice;

import java.util.List;

/**
 * 显示评论列表
 */

public class PopShowComment extends PopupWindow {

    /**
     * Host activity: its window alpha is changed for the dim effect, and it serves as the context
     * for toasts, row inflation and Glide.
     */
    private Activity mActivity;
    ListView lv_list;
    private OnSubmitClickListener onSubmitClickListener;
    TextView tv_title;

    /**
     * The fetch starts before the popup is configured; its result arrives asynchronously, so the
     * adapter is usually set after construction. Call show(View) to display the popup.
     */
    @SuppressLint("WrongConstant")
    public PopShowComment(final Activity mActivity, final String videoId) {
        super(mActivity);
        this.mActivity = mActivity;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_show_comment, null);
        lv_list = view.findViewById(R.id.lv_list);
        tv_title = view.findViewById(R.id.tv_title);
        ImageView iv_send = view.findViewById(R.id.iv_send);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        final EditText et_content = view.findViewById(R.id.et_content);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopShowComment.this.dismiss();
            }
        });
        getComments(videoId);

        setContentView(view);
        // Full width, with a fixed height of 465dp converted to pixels for the current screen
        // density.
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight((int) TDevice.dpToPixel(465));

        // Focusable so the EditText can take input and bring up the soft keyboard.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.bottomBarAnimation);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup resizes when the keyboard appears, and keyboard visibility is left as it was.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        // Undoes the 0.5 alpha set in show(), so the activity is no longer dimmed once the popup
        // closes.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only a zero-length string, so a comment of spaces
                // alone is still sent.
                String comment = et_content.getText().toString();
                if (!TextUtils.isEmpty(comment)) {
                    HttpClient.getInstance().yogaSendComment(AppSP.getInstance().getUserID(), videoId, comment)
                            .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                            .subscribe(new SimpleSubscriber<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse o) {
                                    super.onNext(o);
                                    // Only a success code clears the input, reloads the list so
                                    // the new comment appears, and notifies the listener; any
                                    // other response leaves the typed text in place.
                                    if (o.isCodeOk()) {
                                        Toast.makeText(mActivity, "发送评论成功", Toast.LENGTH_SHORT).show();
                                        et_content.setText("");
                                        getComments(videoId);
                                        if (onSubmitClickListener != null)
                                            onSubmitClickListener.onClick();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(mActivity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the comments for the video and builds a new adapter on each success. Three comments,
     * for example, set the title to "3条评论".
     */
    private void getComments(String videoId) {
        HttpClient.getInstance().yogaGetComments(videoId)
                .compose(TransformUtils.<CommentListBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<CommentListBean>() {
                               @Override
                               public void onNext(CommentListBean o) {
                                   super.onNext(o);
                                   if (o.isCodeOk()) {
                                       tv_title.setText(o.getData().size() + "条评论");
                                       lv_list.setAdapter(new MyAdapter(o.getData()));
                                   }
                               }
                           }
                );
    }

    /**
     * Alpha applies to the whole activity window behind the popup: 0.5 dims it and 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Dims the activity first, then anchors the popup to the bottom of the parent's window with no
     * offset.
     */
    public void show(View parent) {
        setBackgroundAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Set the click listener for the submit button
     */
    public PopShowComment setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        // Returns this so that the call can be chained after the constructor.
        this.onSubmitClickListener = onSubmitClickListener;
        return this;
    }

    public PopShowComment setContent(String content) {

        return this;
    }

    /**
     * Called only after the server confirms that a comment was posted.
     */
    public interface OnSubmitClickListener {
        void onClick();
    }

    /**
     * Wraps the fetched list without copying it; item ids are simply the positions.
     */
    private class MyAdapter extends BaseAdapter {

        List<CommentListBean.CommentBean> mData;
        ViewHolder holder;

        public MyAdapter(List<CommentListBean.CommentBean> data) {
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when there is no recycled view; its view lookups are kept
            // in the tag so that reused rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.item_from_vediocomment_adapter, null);
                holder.rv_comment_header = convertView.findViewById(R.id.rv_comment_header);
                holder.tv_comment_content = convertView.findViewById(R.id.tv_comment_content);
                holder.tv_comment_name = convertView.findViewById(R.id.tv_comment_name);
                holder.tv_comment_time = convertView.findViewById(R.id.tv_comment_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CommentListBean.CommentBean item = mData.get(position);
            holder.tv_comment_name.setText(item.getNickname());
            // The avatar is loaded from the URL only when it contains ".jpg"; otherwise the app
            // logo is shown.
            if (item.getHeadurl().contains(".jpg")) {
                Glide.with(mActivity).load(item.getHeadurl()).into(holder.rv_comment_header);
            } else {
                holder.rv_comment_header.setImageResource(R.mipmap.ic_logo);
            }
            holder.tv_comment_content.setText(item.getContent());
            holder.tv_comment_time.setText(item.getTime());
            return convertView;
        }
    }

    /**
     * Holds the four views of one comment row and is stored as that row's tag.
     */
    class ViewHolder {
        RoundImageViewByXfermode rv_comment_header;
        TextView tv_comment_name, tv_comment_time, tv_comment_content;
    }
}
