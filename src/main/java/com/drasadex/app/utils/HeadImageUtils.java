/*
 * Fetches an image URL to a local file through Glide on an Rx computation thread. On the main
 * thread it then shows the file in a head ImageView and, when one is given, a blurred, downscaled
 * copy in a background ImageView. getImage and getHeadImageBackgroud store the context and views
 * in instance fields before calling downloadImg, and loadImg reads those fields when the result
 * arrives. A second call on the same instance before the first finishes therefore sends both
 * results to the newest views. The context must be an Activity whenever a background view is set,
 * because getSmallBitmap casts it to read the display size.
 */
package com.drasadex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.drasadex.app.R;

import java.io.File;

import jp.wasabeef.blurry.Blurry;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HeadImageUtils {
    private ImageView mHeadIv;
    private Context mContext;
    private ImageView mHeadBackgroudIv;

    public void getImage(Context context, String imageUrl, ImageView iv) {
        this.mContext = context;
        this.mHeadIv = iv;

        downloadImg(imageUrl);
    }

    public void getHeadImageBackgroud(Context context, String imageUrl, ImageView iv,ImageView ivBackgroud) {
        this.mContext = context;
        this.mHeadIv = iv;
        this.mHeadBackgroudIv =ivBackgroud;

        downloadImg(imageUrl);
    }


    // 异步调用耗时操作
    public void downloadImg(String url) {
        Observable.create(new RxSimpleSubscribe<File>()
        {
            @Override
            public void call(Subscriber<? super File> subscriber)
            {
                FutureTarget<File> future = null;
                try
                {
                    // future.get() blocks until the download finishes, which is why this runs
                    // under subscribeOn(Schedulers.computation()); SIZE_ORIGINAL keeps the
                    // full-size source file.
                    future = Glide.with(HeadImageUtils.this.mContext).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    subscriber.onNext(future.get());
                } catch (Exception e)
                {
                    e.printStackTrace();
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.computation()) // 循环、耗时等操作执行线程
            .observeOn(AndroidSchedulers.mainThread()) // 更新UI执行线程
            .subscribe(new RxSimpleObserver<File>()
            {
                @Override
                public void onNext(File file)
                {
                    loadImg(file);
                }
            });
    }

    // 设置图片
    public void loadImg(File file)
    {
        if (mHeadIv != null)
        {
            Glide.with(mContext).load(file).error(mContext.getResources().getDrawable(R.mipmap.ic_header)).into(mHeadIv);
        }
        if (mHeadBackgroudIv != null && file != null)
        {
            Bitmap bmp = getSmallBitmap(file.getAbsolutePath());
            Blurry.with(mContext)
                .radius(25)
                .sampling(2)
                .async()
                .animate(1000)
                .from(bmp)
                .into(mHeadBackgroudIv);
        }
    }

    /**
     * A first pass with inJustDecodeBounds reads only the dimensions. The sample size is the
     * longer side divided by the matching screen side, e.g. a 3000x2000 file on a 1080-wide screen
     * gives 3000/1080 = 2 and decodes to 1500x1000. BitmapFactory rounds sizes that are not powers
     * of two down, so 3 acts as 2, and square images take the height branch.
     */
    public Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 计算图片缩放比例
        int width = options.outWidth;
        int height = options.outHeight;

        final Display d = ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay();

        int sw = d.getWidth();
        int sh = d.getHeight();

        options.inSampleSize = 1;
        if (width > height && width > sw) {
            options.inSampleSize = width / sw;
        } else if (height >= width && height > sh) {
            options.inSampleSize = height / sh;
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }



    public class RxSimpleSubscribe<T> implements Observable.OnSubscribe<T> {
        @Override
        public void call(Subscriber<? super T> subscriber) {

        }
    }

    public class RxSimpleObserver<T> implements Observer<T> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(T t) {

        }
    }

}
