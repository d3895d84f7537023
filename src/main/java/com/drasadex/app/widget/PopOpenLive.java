/*
 * Bottom PopupWindow describing one class from a PublicClassBean.DataEntity: teacher name and
 * avatar, time range, weekday, class name, description and cover. The submit button's text and
 * action come from status. Status 3 opens TeacherLiveRoomActivity, status 2 shows a toast, and any
 * other value opens StudentLiveRoomActivity with the login user's id, name and avatar from AppSP.
 * The cover opens VideoPlayActivity and the phone icon opens the dialer. show() dims the host
 * activity's window to half alpha, and the dismiss listener restores it.
 */
package com.drasadex.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.drasadex.app.R;
import com.drasadex.app.activity.VideoPlayActivity;
import com.drasadex.app.activity.zhibo.StudentLiveRoomActivity;
import com.drasadex.app.activity.zhibo.TeacherLiveRoomActivity;
import com.drasadex.app.bean.PublicClassBean;
import com.drasadex.app.utils.AppSP;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 参与直播
 */
public class PopOpenLive extends PopupWindow
{
    private Activity mActivity;
    private OnSubmitClickListener onSubmitClickListener;



    public PopOpenLive(final Activity activity, String type, final int status, final PublicClassBean.DataEntity content)
    {
        super(activity);
        this.mActivity = activity;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_open_live, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.bottomBarAnimation);
        //解决被键盘遮挡
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Restores full opacity however the popup closes, undoing the dimming from show().
                setBackgroundAlpha(1f);
            }
        });

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_date = view.findViewById(R.id.tv_date);
        TextView tv_week = view.findViewById(R.id.tv_week);
        TextView tv_class = view.findViewById(R.id.tv_class);
        TextView tv_des = view.findViewById(R.id.tv_des);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        RoundImageViewByXfermode iv_header = view.findViewById(R.id.iv_header);
        ImageView iv_pic = view.findViewById(R.id.iv_pic);

        // Only "public" changes the title; other values keep the layout's text, and a null type
        // throws.
        if (type.equals("public"))
        {
            tv_title.setText("预约公开课1对N");
        }

        // Status 1, 2 and 3 set the label. Any other value keeps the layout's label but still
        // takes the student branch on click.
        if (status == 2)
        {
            tv_submit.setText("直播准备中");
        } else if (status == 1)
        {
            tv_submit.setText("进入直播间");
        } else if (status == 3)
        {
            tv_submit.setText("开始直播");
        }

        tv_name.setText(content.getTeacher_name());
        // Times come as seconds, and appending "000" turns them into milliseconds before parsing,
        // e.g. 1500 becomes "1500000". A null or non-numeric value throws NumberFormatException
        // here.
        tv_date.setText(getHMS(Long.parseLong(content.getClass_time() + "000")) + " - " + getHMS(Long.parseLong(content.getEndtime() + "000")));
        tv_week.setText(getWeek(Long.parseLong(content.getClass_time() + "000")));// 获取上课是周几
        tv_class.setText(content.getClass_name());
        tv_des.setText(content.getTeacher_content());

        tv_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both the teacher and student branches read getLoginUserEntity(), so a stored
                // login user is required; AppSP returns null otherwise.
                if (status == 3)
                {
                    Intent intent1 = new Intent(activity, TeacherLiveRoomActivity.class);
                    intent1.putExtra("userId", AppSP.getInstance().getUserID());
                    intent1.putExtra("userName", AppSP.getInstance().getLoginUserEntity().getUser_name());
                    intent1.putExtra("userAvatar", AppSP.getInstance().getLoginUserEntity().getUser_head_portrait());
                    intent1.putExtra("roomId", content.getClass_id());
                    intent1.putExtra("className", content.getClass_name());
                    activity.startActivity(intent1);
                } else if (status == 2)
                {
                    ToastUtils.showShort("还未开播");
                } else
                {
                    // Status 1 and every value other than 2 and 3 land here. Unlike the teacher
                    // branch, it also passes the teacher's avatar.
                    Intent intent1 = new Intent(activity, StudentLiveRoomActivity.class);
                    intent1.putExtra("userId", AppSP.getInstance().getUserID());
                    intent1.putExtra("userName", AppSP.getInstance().getLoginUserEntity().getUser_name());
                    intent1.putExtra("userAvatar", AppSP.getInstance().getLoginUserEntity().getUser_head_portrait());
                    intent1.putExtra("roomId", content.getClass_id());
                    intent1.putExtra("teacher_head", content.getTeacher_head());

                    intent1.putExtra("className", content.getClass_name());

                    activity.startActivity(intent1);
                }

            }
        });
        iv_pic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                intent.putExtra("title", content.getClass_name());
                activity.startActivity(intent);
            }
        });

        view.findViewById(R.id.iv_call).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + content.getTeacher_mobile()));
                //启动
                activity.startActivity(phoneIntent);
            }
        });

        // Images load only when the URL string is non-empty; otherwise the layout's default
        // drawables stay.
        if (!StringUtils.isEmpty(content.getTeacher_head()))
        {
            Glide.with(activity).load(content.getTeacher_head()).into(iv_header);
        }
        if (!StringUtils.isEmpty(content.getVideo_cover()))
        {
            Glide.with(activity).load(content.getVideo_cover()).into(iv_pic);
        }
    }

    /**
     * Changes the alpha of the whole host activity window, not the popup, so the value stays until
     * set again.
     */
    public void setBackgroundAlpha(float alpha)
    {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }




    /**
     * Dims first, then anchors the popup to the bottom of the parent's window with no offset;
     * parent only supplies the window.
     */
    public void show(View parent)
    {
        setBackgroundAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Returns this for chaining.
     */
    public PopOpenLive setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener)
    {
        this.onSubmitClickListener = onSubmitClickListener;
        return this;
    }

    public PopOpenLive setContent(String content)
    {
        return this;
    }

    public interface OnSubmitClickListener
    {
        void onClick(int check, int times, int isCommon, String date);
    }

    /**
     * Formats in the device's default time zone as 24-hour HH:mm, so a time 90 minutes after local
     * midnight gives "01:30".
     */
    public String getHMS(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to its
     * Chinese label; e.g. 4 gives 周三.
     */
    private String getWeek(long millis) {

        String Week = "";

        Date date = new Date(millis);

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int w = c.get(Calendar.DAY_OF_WEEK);

        if (w == 1) {
            Week = "周日";
        } else if (w == 2) {
            Week = "周一";
        } else if (w == 3) {
            Week = "周二";
        } else if (w == 4) {
            Week = "周三";
        } else if (w == 5) {
            Week = "周四";
        } else if (w == 6) {
            Week = "周五";
        } else if (w == 7) {
            Week = "周六";
        }
        return Week;
    }
}
