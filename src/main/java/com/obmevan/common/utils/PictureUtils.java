/*
 * Saves bitmaps, local image files and downloaded images to disk, and for the gallery variants
 * registers them with the media store; it also builds bitmaps from views, draws text on copies and
 * rescales them. The list entry point asks for storage permission first. It then works on an io
 * thread: local paths are decoded, http(s) URLs are loaded through Glide, and each result is
 * written through one of the two saveImageToGalleryNoToast overloads. Results reach
 * OnSaveImgCallBack on the main thread. Bitmap gallery writes stage a JPEG in an external folder,
 * then savePhotoToMedia inserts it into MediaStore and has the media scanner index the inserted
 * copy.
 */
package com.obmevan.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.base.BaseApplication;
import com.obmevan.common.mrytNetwork.mrytApi.DownloadFileApi;
import com.obmevan.common.mrytNetwork.mrytRetrofit.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PictureUtils {
    private static String TAG = PictureUtils.class.getSimpleName();

    /**
     * 二维码宽度
     */
    private static int CODE_WIDTH = 60;

    /**
     * 二维码高度
     */
    private static int CODE_HEIGHT = 60;

    /**
     * Private, so the class is only a holder of static helpers.
     */
    private PictureUtils(){

    }




    /**
     * 保存图片列表（本地或网络，可选gif）至相册
     *
     * @param context   activity
     * @param imgList   List<图片地址>
     * @param callBack  保存图片回调
     */
    public static void saveImageListToGallery(final BaseActivity context, final List<String> imgList, final OnSaveImgCallBack callBack) {
        // A null activity ends the call after logging, with no callback invoked, so not even
        // onSaveStart fires.
        if (context == null) {
            LogUtils.dTag(TAG, "context 不能为null");
            return;
        }

        // 如果没有权限则请求权限
        RxPermissionsUtils.getInstance()
                .requestPermission(context, RxPermissionsUtils.READ_AND_WRITE_PERMISSION, new RxPermissionsUtils.OnPermissionRequestCallBack() {
                    @Override
                    public void onSuccess() {
                        // 判空
                        if (imgList == null) {
                            // A null list also returns without touching the callback; an empty
                            // list goes on and ends in onSaveFail, as traced in the flatMap below.
                            LogUtils.dTag(TAG, "图片数组为 null");
                            return;
                        }

                        // 保存图片至相册
                        saveImageListToGalleryPrivate(context, imgList, callBack);
                    }

                    @Override
                    public void onFail() {
                        // On denial the user is told to grant storage in settings and the app
                        // details screen is opened; the callback is not told of the failure.
                        ToastUtils.showShort("请在设置授予应用存储权限^_^");
                        PermissionUtils.launchAppDetailsSettings();
                    }
                });
    }

    /**
     * @param imgList  图片地址
     * @param callBack 保存图片回调
     */
    private static void saveImageListToGalleryPrivate(final BaseActivity activity, final List<String> imgList, final OnSaveImgCallBack callBack) {
        // This observeOn sits before flatMap so the blocking decode, Glide and download calls run
        // off the main thread; the second observeOn moves toasts and callbacks back to the main
        // thread.
        Observable.just(imgList).observeOn(Schedulers.io())
                .flatMap(new Function<List<String>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(List<String> strings) throws Exception {
                        // Overwritten on each pass, so only the last entry's path is emitted.
                        // RxJava 2 throws on a null item in Observable.just, so if the last save
                        // returns null, or the list is empty, apply throws and the subscriber gets
                        // onError and onSaveFail, even when earlier entries were written.
                        String filePath = null;
                        for (String imgUrl : strings) {
                            if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
                                Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
                                filePath = PictureUtils.saveImageToGalleryNoToast(BaseApplication.getInstance(), bitmap);
                            } else {
                                // get() blocks this io thread until Glide has the bitmap; a load
                                // failure throws and aborts the rest of the list through onError.
                                // The bitmap is fetched for gif URLs as well, even though they
                                // take the download branch.
                                Bitmap bitmap = Glide.with(BaseApplication.getInstance())
                                        .asBitmap()
                                        .load(imgUrl)
                                        .submit()
                                        .get();
                                // gif 链接直接下载原文件保存
                                if (imgUrl.endsWith(".gif")) {
                                    // .gif URLs are downloaded byte for byte so the animation is
                                    // kept; other URLs are re-encoded as JPEG from the decoded
                                    // bitmap.
                                    filePath = PictureUtils.saveImageToGalleryNoToast(imgUrl);
                                } else {
                                    filePath = PictureUtils.saveImageToGalleryNoToast(BaseApplication.getInstance(), bitmap);
                                }
                            }
                        }
                        return Observable.just(filePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable mD;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mD = d;
                        // Runs on the thread that subscribes, before any file work starts.
                        if (callBack != null) callBack.onSaveStart();
                    }

                    @Override
                    public void onNext(String filePath) {
                        if (!TextUtils.isEmpty(filePath)) {
                            // Shows the folder holding the last saved file, not each file's path.
                            ToastUtils.showShort("文件已保存至" + new File(filePath).getParent());
                        }
                        if (callBack != null) callBack.onSaveSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mD != null) mD.dispose();
                        if (callBack != null) callBack.onSaveFail();
                    }

                    @Override
                    public void onComplete() {
                        if (mD != null) mD.dispose();
                    }
                });

    }


    /**
     * 保存图片至相册，不 toast 提醒
     *
     * @param context 上下文
     * @param bmp     图片 bitmap
     * @return 图片地址 path
     */
    public static String saveImageToGalleryNoToast(Context context, Bitmap bmp) {
        // A missing bitmap or unavailable external storage returns null without a toast.
        if (bmp == null) {
            LogUtils.dTag(TAG, "传入图片为空");
            return null;
        }
        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            LogUtils.dTag(TAG, "内存卡不可用");
            return null;
        }

        // sd根目录地址
        File rootAppDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "mryt_share_code_img");
        // Every call removes earlier staged bitmap copies before writing. Files downloaded there
        // by the URL variant are kept.
        if (!rootAppDir.exists()) {
            boolean mkdirSuccess = rootAppDir.mkdir();
            if (!mkdirSuccess) {
                return null;
            }
        }

        // 删除该目录下文件
        FileUtils.deleteFilesInDirWithFilter(rootAppDir, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Only names of the form mryt_share_code_<digits>.jpg match, so
                // mryt_share_code_123.jpg is removed and mryt_share_code_a.gif stays; a download
                // whose URL ends in a digits-only .jpg name also matches.
                return pathname.getName().matches("mryt_share_code_\\d+\\.jpg");
            }
        });

        // 生成本机可读取到的文件名
        String fileName = "mryt_share_code_" + System.currentTimeMillis() + ".jpg";
        // The name carries the current millisecond in a folder just cleared of earlier copies. If
        // the file already exists, its path is returned without writing.
        File file = new File(rootAppDir, fileName);
        if (FileUtils.isFileExists(file)) {
            LogUtils.dTag(TAG, file.getAbsolutePath() + "");
            return file.getAbsolutePath();
        }
        FileOutputStream fos = null;
        try {
            // Quality 100 asks for the least lossy JPEG; a false result from compress returns
            // null, and the finally block still closes the stream on that early return and on both
            // exception paths.
            fos = new FileOutputStream(file);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 保存图片至相册
        try {
            // savePhotoToMedia catches its own exceptions, so a failed media insert is only logged
            // and the staged path is still returned.
            savePhotoToMedia(context, file, fileName);
            System.gc();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }


    /**
     * 保存网络图片（可选gif）至相册
     *
     * @param url 网络图片地址
     * @return 图片地址 path
     */
    public static String saveImageToGalleryNoToast(String url) {
        // Runs a synchronous Retrofit call, so it has to be called off the main thread, as the
        // list saver does on its io thread.
        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            LogUtils.dTag(TAG, "内存卡不可用");
            return null;
        }

        // sd根目录地址
        File rootAppDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mryt_share_code_img");
        // Unlike the bitmap overload, nothing in this folder is deleted.
        if (!rootAppDir.exists()) {
            boolean mkdirSuccess = rootAppDir.mkdir();
            if (!mkdirSuccess) return null;
        }

        ResponseBody body = null;
        Response<ResponseBody> response = null;
        try {
            // An IOException is only logged and leaves response null, which the check below turns
            // into a null return.
            response = RetrofitFactory.getInstance().buildDownloadFileRetrofit()
                    .create(DownloadFileApi.class).downloadFile(url).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        body = response == null ? null : response.body();
        if (body == null) {
            LogUtils.dTag(TAG, "下载：接口返回的文件流为null");
            return null;
        }

        // 获取文件输入流，写入本机，并同步到相册
        // 生成本机可读取到的文件名
        // url 最后一个 / 后面
        String[] split = url.split("/");
        // Uses the text after the last '/', so a URL ending in /a/b.gif is stored as
        // mryt_share_code_b.gif; a query string stays in the name, and two URLs with the same last
        // segment share one file.
        String fileName = "mryt_share_code_" + (split[split.length - 1]);
        File file = new File(rootAppDir.getAbsolutePath() + "/" + fileName);
        // An existing file counts as already saved: the unread body is closed and the old path
        // returned without downloading again.
        if (FileUtils.isFileExists(file)) {
            LogUtils.dTag(TAG, file.getAbsolutePath() + "");
            body.close();
            return file.getAbsolutePath();
        }

        try {
            // 写入文件
            if (!FileIOUtils.writeFileFromIS(file, body.byteStream())) {
                // A failed write deletes the partial file so the existence check above cannot
                // later return it as saved.
                FileUtils.delete(file);
                return null;
            }
            MediaStore.Video.Media.getContentUri(file.getName());
            // Asks the media scanner to index the file in place; unlike the bitmap path, no
            // MediaStore copy is inserted.
            BaseApplication.getInstance().getBaseContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            // Other exceptions are logged and the path is still returned.
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }


    /**
     * 保存图片至 APP 缓存目录，不同步相册
     *
     * @param bmp 保存图片
     * @return 返回值 为空 或 文件路径
     */
    public static String saveImageToAppData(Bitmap bmp) {
        if (bmp == null) {
            LogUtils.eTag(TAG, "所传 Bitmap 不能为 null !!!");
            return null;
        }

        // Writes under the app cache dir, never deletes earlier files, and registers nothing with
        // the media store.
        File publicAppDir = new File(BaseApplication.getInstance().getCacheDir().getAbsolutePath(), "mryt_community_img");
        if (!publicAppDir.exists()) {
            boolean mkdirSuccess = publicAppDir.mkdir();
            if (!mkdirSuccess) return null;
        }

        // 生成本机可读取到的文件名
        String fileName = "mryt_community_" + System.nanoTime() + ".jpg";
        File file = new File(publicAppDir, fileName);
        if (FileUtils.isFileExists(file)) {
            LogUtils.dTag("appdev", file.getAbsolutePath() + "");
            return file.getAbsolutePath();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The compress result is not checked and exceptions are only logged, so the path comes
            // back whether or not the write succeeded.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * 保存图片至 APP 外部私有目录
     *
     * @param bmp 保存图片
     * @return 返回值 为空 或 文件路径
     */
    public static String saveImageToMrytShareDir(Bitmap bmp) {
        if (bmp == null) {
            LogUtils.eTag(TAG, "所传 Bitmap 不能为 null !!!");
            return null;
        }

        // getExternalFilesDir returns null when shared storage is unavailable, which ends the call
        // with null.
        File publicAppDir = BaseApplication.getInstance().getExternalFilesDir("mryt_share_img");
        if (publicAppDir == null) return null;
        if (!publicAppDir.exists()) {
            boolean mkdirSuccess = publicAppDir.mkdir();
            if (!mkdirSuccess) return null;
        }

        // 生成本机可读取到的文件名
        String fileName = "mryt_community_" + System.nanoTime() + ".jpg";
        File file = new File(publicAppDir, fileName);
        if (FileUtils.isFileExists(file)) {
            LogUtils.dTag("appdev", file.getAbsolutePath() + "");
            return file.getAbsolutePath();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // As in saveImageToAppData, the path is returned even if compress or the write fails.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }


    /**
     * 保存Bitmap图片至相册
     *
     * @param context 上下文
     * @param bmp     bitmap
     * @return 图片地址
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        if (bmp == null) {
            LogUtils.dTag(TAG, "传入图片为空");
            return null;
        }

        // Stages the JPEG in the app-specific external folder rather than the shared root used by
        // saveImageToGalleryNoToast, and reports the outcome with a toast.
        File rootAppDir = context.getExternalFilesDir("mryt_share_code_img");
        if (rootAppDir != null && !rootAppDir.exists()) {
            boolean mkdirSuccess = rootAppDir.mkdir();
            if (!mkdirSuccess) {
                return null;
            }
        }

        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            LogUtils.dTag(TAG, "内存卡不可用");
            return null;
        }

        // Every file in the folder is deleted, not only matching names, so only the newest staged
        // copy remains.
        if (rootAppDir != null) {
            // 删除该目录下文件
            FileUtils.deleteAllInDir(rootAppDir);
        }

        // 生成本机可读取到的文件名
        String fileName = "mryt_share_code_" + System.currentTimeMillis() + ".jpg";
        File file = new File(rootAppDir, fileName);
        if (FileUtils.isFileExists(file)) {
            LogUtils.dTag(TAG, file.getAbsolutePath() + "");
            return file.getAbsolutePath();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 保存图片至相册
        try {
            savePhotoToMedia(context, file, fileName);
            System.gc();
            // Shown whenever savePhotoToMedia returns, since that method handles its own
            // exceptions.
            ToastUtils.showShort("图片已成功保存到相册");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShort("图片保存失败");
        }
        return file.getAbsolutePath();
    }

    /**
     * draw the view onto a white bitmap
     *
     * @param view view
     * @return bitmap
     */
    public static Bitmap getBitmapFromView(View view) {
        if (view == null) {
            return null;
        }

        // A view that has not been laid out has zero width or height, and createBitmap rejects
        // that with an IllegalArgumentException.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Filling white first makes transparent parts of the view come out white in the bitmap.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        return returnedBitmap;
    }


    /**
     * will get view cache bitmap, save with view background
     *
     * @param view view
     * @return bitmap
     */
    public static Bitmap getBitmapFromViewWithBg(View view) {
        return ConvertUtils.view2Bitmap(view);
    }


    /**
     * 在图片的指定位置写字
     *
     * @param bitmap 待处理的图片资源
     * @param str    需要写入图片的字符串
     * @param paint  画笔
     * @param rect   所划区域（未使用）
     * @param x,     y 位置
     * @return Bitmap
     */
    public static Bitmap drawTextToBitmap(Bitmap bitmap, String str, Paint paint, Rect rect, int x, int y) {
        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
        // These flags are set on the caller's Paint, so the change stays after the call.
        paint.setDither(true);
        paint.setFilterBitmap(true);
        if (bitmapConfig == null) {
            // getConfig can return null for formats with no public config; ARGB_8888 is then used
            // for the copy.
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // Copying into a mutable bitmap leaves the input untouched and gives the Canvas a bitmap
        // it can draw on.
        bitmap = bitmap.copy(bitmapConfig, true);
        // As Canvas.drawText defines, x is the left edge for the default alignment and y is the
        // text baseline, not its top.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(str, x, y, paint);// 设置bitmap上面的文字位置

        return bitmap;
    }


    /**
     * 改变原图大小，返回一个新的图
     *
     * @return bitmap
     */
    public static Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        // 获取这个图片的宽和高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Example: 200x100 to 100x100 gives scaleWidth 0.5 and scaleHeight 1.0, so the aspect
        // ratio is not kept.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The last argument filters while scaling; the original bitmap is not recycled.
        bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return bm;
    }


    /**
     * 保存照片到媒体库
     *
     * @param context ApplicationContext
     * @param file    文件
     * @param pic     照片文件名（不带路径）
     * @throws FileNotFoundException -
     */
    public static void savePhotoToMedia(Context context, File file, String pic) throws FileNotFoundException {
        if (null == file) return;

        try {
            // insertImage copies the file into the media store with pic as its title and returns
            // the new content URI as a string, or null on failure.
            String imageUrl =
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(),
                            pic,
                            null);

            if (TextUtils.isEmpty(imageUrl)) return;

            // The content URI is turned back into a file path so the scanner is pointed at the
            // inserted copy; if the query yields no cursor the path is the empty string.
            File f = new File(getRealPathFromURI(Uri.parse(imageUrl), context));
            updatePhotoMedia(f, context);
        } catch (Exception e) {
            // Every exception ends here, so the method returns normally whatever fails inside.
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for one file URI so the gallery picks the file up.
     */
    private static void updatePhotoMedia(File path, Context context) {
        if (null == path) return;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(path);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    private static String getRealPathFromURI(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Reads the DATA column, which holds the file path behind a content URI.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

        if (null == cursor) return "";

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Reads the first row only, and closes the cursor before returning.
        cursor.moveToFirst();
        String string = cursor.getString(column_index);
        cursor.close();
        return string;
    }

    /**
     * @description 保存图片回调
     */
    public interface OnSaveImgCallBack {
        /**
         * onSaveStart fires at subscription, onSaveSuccess once after the whole list, and
         * onSaveFail on any error, including a null path from the last entry.
         */
        void onSaveStart();
        void onSaveSuccess();
        void onSaveFail();
    }
}
