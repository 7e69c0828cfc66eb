/*
 * Wraps Glide requests that put remote or resource images into ImageViews, adding cross-fade,
 * circle or rounded-corner transforms and placeholder or error images. Many string-URL methods
 * first pass the URL through setCdnPara or setCdnParaWithWidthScale with a width; in each branch
 * these hand the URL back unchanged, or null when setCdnPara gets an empty one. Methods that need
 * the view's measured width wait for it, either with a one-shot ViewTreeObserver pre-draw listener
 * or with View.post, and then start the load. Exceptions thrown while building a request are
 * mostly caught and printed rather than passed to the caller. loadDrawable, loadGif and the
 * cache-clearing helpers work on the GlideApp instance for the given Context.
 */
package com.obmevan.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.obmevan.common.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    /**
     * Both constants hold the same white color resource id from the common module's R class.
     */
    public static final int placeholderSoWhite = com.obmevan.common.R.color.white;
    public static final int errorSoWhite = com.obmevan.common.R.color.white;

    //加载正常图片
    public static void loadImageView(final Context context, final String path, final ImageView imageView) {
        // The load waits for the first pre-draw pass, which comes after layout, so
        // getMeasuredWidth returns the laid-out width instead of the 0 a view reports before it is
        // measured.
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            String url = setCdnPara(path, imageView.getMeasuredWidth());
                            GlideApp.with(context)
                                    .load(url)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(imageView);

                            // Unregistering here limits the load to one run per call; if anything
                            // above throws, this line is skipped and the listener fires again on
                            // the next pre-draw.
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Returning true lets the current frame draw; returning false would cancel
                        // it.
                        return true;
                    }
                });

    }

    //加载正常图片
    public static void loadImageViewWithDefaultImg(final Context context, final String path, final ImageView imageView, final int defaultResource) {
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            String url = setCdnPara(path, imageView.getMeasuredWidth());
                            // Logs the resolved URL under the imgdebug tag; the same resource id
                            // is shown while loading and again if the load fails.
                            LogUtils.dTag("imgdebug", url);
                            GlideApp.with(context)
                                    .load(url)
                                    .placeholder(defaultResource)
                                    .error(defaultResource)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(imageView);

                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return true;
                    }
                });

    }

    public static void loadImageWithCrosAnim(final Context context, final String path, final ImageView imageView) {
        // post runs the load later on the UI thread instead of right away, which gives pending
        // layout a chance to set the measured width; unlike the pre-draw variants, there is no
        // listener to remove.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    GlideApp.with(context)
                            .load(setCdnPara(path, imageView.getMeasuredWidth()))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageView.removeCallbacks(this);
            }

        });
    }

    /**
     * 加载图片（无动画）
     */
    public static void loadImageWithCorner(final Context context, final String url, final ImageView imageView, final int radius) {
        try {
            // Rounds all four corners with zero margin; optionalTransform skips resource types the
            // transformation cannot handle instead of failing, and dontAnimate drops any
            // transition.
            GlideApp.with(context)
                    .load(setCdnPara(url, radius))
                    .optionalTransform(new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL))
                    .dontAnimate()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载正常图片(屏幕宽度)
     */
    public static void loadImageWithCrosAnimWebpScreenWidth(final Context context, final String url, final ImageView imageView) {
        try {
            // The screen width from ScreenUtils is used as the width argument instead of the
            // view's size, so this method does not wait for layout.
            GlideApp.with(context)
                    .load(setCdnPara(url, ScreenUtils.getScreenWidth()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载正常图片(获取ImageView的实际宽度)
     */
    public static void loadImageWithCrosAnimWebpViewWidth(final Context context, final String url, final ImageView imageView, int maxWidth) {
        try {
            String url2;
            // A maxWidth of 0 sends the URL straight to Glide; any other value routes it through
            // setCdnPara first, which also turns an empty URL into null.
            if (maxWidth != 0) {
                url2 = setCdnPara(url, maxWidth);
            } else {
                url2 = url;
            }
            GlideApp.with(context)
                    .load(url2)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(final Context context, final String url, final ImageView imageView) {
        try {
            // The URL is loaded as given, without setCdnPara; the image is cropped to a circle and
            // cross-faded in.
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImageWithDefaultImage(final Context context, final String url, final ImageView imageView, final int DefaultVal) {
        try {
            // Same circle load as loadCircleImage, with DefaultVal shown while loading and on
            // failure.
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(DefaultVal)

                    .error(DefaultVal)

                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载带默认图的图片（无动画）
     */
    public static void loadRoundCircleImageDefault(final Context context, final String url, final int cornerRadius, final ImageView imageView, final int defaultImage) {
        try {
            // The surrounding try covers only registering the listener; onPreDraw runs later,
            // outside it, so an exception inside the callback is not caught by this block.
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    String url2 = setCdnPara(url, imageView.getMeasuredWidth());
                    GlideApp.with(context)
                            .load(url2)
                            .error(defaultImage)
                            .placeholder(defaultImage)
                            .optionalTransform(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                            .apply(new RequestOptions().dontAnimate())
                            .into(imageView);
                    // Removed before returning true, so each call issues the request once.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        } catch (Exception e) {
        }
    }

    /*
     * 加载圆形图片
     * */
    public static void loadCircleImage(final Context context, final Integer resId, final ImageView viewId) {
        try {
            // Loads a resource id instead of a URL, circle-cropped; the parameter named viewId is
            // the target ImageView.
            GlideApp.with(context)
                    .load(resId)
                    .centerCrop()
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundCircleImage(final Context context, final String url, final int cornerRadius, final ImageView imageView) {
        try {
            // This overload sets no placeholder or error image; the next overload uses
            // defaultImage for both.
            GlideApp.with(context)
                    .load(url)
                    .optionalTransform(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundCircleImage(final Context context, final String url, final int cornerRadius, final ImageView imageView, final int defaultImage) {
        try {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(defaultImage)
                    .error(defaultImage)
                    .optionalTransform(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载Bitmap图片
    public static void loadImageViewAsBitmapWithDefaultImg(final Context context, final String path, final ImageView imageView, final int defaultResource) {
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            String url = setCdnPara(path, imageView.getMeasuredWidth());
                            // asBitmap decodes to a Bitmap, so an animated source shows a still
                            // frame, and no cross-fade transition is set.
                            GlideApp.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .error(defaultResource)
                                    .placeholder(defaultResource)
                                    .into(imageView);
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
    }

    //加载Bitmap图片
    public static void loadImageViewAsBitmapWithDefaultImgAndListener(final Context context, final String path, final ImageView imageView, final int defaultResource, final RequestListener<Bitmap> requestListener) {
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            String url = setCdnPara(path, imageView.getMeasuredWidth());
                            // requestListener receives the Bitmap success or failure callbacks; if
                            // it returns true, Glide does not update the ImageView itself.
                            GlideApp.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .error(defaultResource)
                                    .placeholder(defaultResource)
                                    .listener(requestListener)
                                    .into(imageView);
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
    }

    /**
     * loading图
     */
    public interface onLoadDrawable {

        /**
         * loadDrawable calls this from the target's onStart when the request begins, before
         * onReady or onFailed.
         */
        void onStart();

        void onFailed();

        void onReady(Drawable drawable);
    }

    /**
     * Has the same start, failure and ready callbacks as onLoadDrawable, but the ready callback
     * delivers a Bitmap.
     */
    public interface onLoadBitmap {

        void onStart();

        void onFailed();

        void onReady(Bitmap bitmap);
    }

    /**
     * loading图
     */
    public static void loadDrawable(final Context context, String url, final onLoadDrawable listener) {
        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded resource on disk; the
        // result goes to a SimpleTarget instead of a view, so the caller gets the Drawable only
        // through listener, which must not be null.
        GlideApp.with(context).asDrawable().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Drawable>() {
            @Override
            public void onStart() {
                super.onStart();
                listener.onStart();
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // onResourceReady is abstract in SimpleTarget, so there is no super call; the
                // transition argument is ignored.
                listener.onReady(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                listener.onFailed();
            }
        });
    }

    /**
     * 清除缓存的图片
     */
    public static void GlideClearDiskCache(Context context) {
        // Glide requires clearDiskCache to run off the main thread and throws if it is called on
        // it.
        GlideApp.get(context).clearDiskCache();
    }

    public static void GlideClearMemory(Context context) {
        // clearMemory, unlike clearDiskCache, must be called on the main thread.
        GlideApp.get(context).clearMemory();
    }

    /**
     * 加载gif
     *
     * @param context
     * @param gif_url
     * @param img_view
     */
    public static void loadGif(Context context, String gif_url, ImageView img_view) {
        // The URL goes straight to Glide as a Drawable request, which yields an animated
        // GifDrawable when the data is a GIF.
        GlideApp.with(context).load(gif_url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false from both callbacks keeps Glide's normal handling, so
                        // the view still gets the loaded drawable or the failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(img_view);
    }


    /**
     * A null or empty url returns null; every other branch returns url as passed, whatever the
     * width.
     */
    private static String setCdnPara(String url, int width) {


        if (TextUtils.isEmpty(url)) {

            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            //判断是否为七牛云
            if (url.contains("imageView2")) {
                return url;
            }

            return url;

        } else {
            return url;
        }

    }

    /**
     * Uses the same pre-draw pattern as loadImageViewWithDefaultImg, but resolves the URL through
     * setCdnParaWithWidthScale.
     */
    public static void loadImageViewCdnParaWithWidthScale(final Context context, final String path, final ImageView imageView, final int defaultResource) {
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            String url = setCdnParaWithWidthScale(path, imageView.getMeasuredWidth());
                            GlideApp.with(context)
                                    .load(url)
                                    .placeholder(defaultResource)
                                    .error(defaultResource)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(imageView);
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
    }

    /**
     * Unlike setCdnPara, this has no empty check, so a null url throws NullPointerException at
     * startsWith and the caller's try catches it; otherwise url comes back as passed.
     */
    private static String setCdnParaWithWidthScale(String url, int width) {

        if (url.startsWith("http://") || url.startsWith("https://")) {
            //判断是否为七牛云
            if (url.contains("imageView2")) {
                return url;
            }
            return url;

        } else {
            return url;
        }

    }

}
