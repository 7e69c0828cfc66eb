/*
 * Static helpers over an Android Context that report storage paths, network state and type, device
 * identifiers, installed-package and foreground status, save a bitmap and register it with the
 * media store, style text, read assets, remove tasks and rewrite image URLs with query commands.
 * The only shared state is the log tag, and each call reads system services or the environment
 * afresh. saveImageToLocal calls insertImageToLocal only after the bitmap is flushed. getUUID
 * hashes its result through MD5, and getNetType asks isFastMobileNetwork about the radio type.
 */
package com.obmevan.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 上下文工具类
 */
public class ContextUtils {
	
		/**
		 * Return codes of getNetType; getNetType can also return -1, which is not among these
		 * constants, for a connected network whose type name is neither WIFI nor MOBILE.
		 */
		public static interface NetType{
		public static final int net_none = 1001;
		public static final int net_t_2g = 2001;
		public static final int net_t_3g = 3001;
		public static final int net_t_wifi = 4001;
	}
	
	/*
	 * TAG
	 */
	private static final String TAG = "ContextUtils";
	
	
	/**
	 * 获取sd是否正常
	 * 
	 * @return boolean
	 */
	public static boolean isSdCardAvailable() {
		// Compared ignoring case against the mounted state; any other state, including read-only
		// mounting, counts as unavailable.
		return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment
				.getExternalStorageState());
	}

	/**
	 * 获取sd卡路径
	 * 
	 * @return string
	 */
	public static String getSdCardPath() {
		// Stays null when external storage is not mounted, so callers must handle a null path.
		String rs = null;
		if (isSdCardAvailable()) {
			rs = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return rs;
	}

	
	/**
	 * 获取activity
	 *           Context
	 * @return Activity
	 */
	public static Activity getActivity(Context context) {
		if (context == null) {
			return null;
		} else if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			// Walks the wrapper chain through getBaseContext until an Activity is found; a chain
			// that ends in a context that is neither an Activity nor a wrapper yields null.
			return getActivity(((ContextWrapper) context).getBaseContext());
		}
		return null;
	}

	/**
	 * 得到缓存路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getDiskCacheDir(Context context) {
		String rs = null;
		// External cache is used only when storage is mounted and the context reports an external
		// cache directory; otherwise the internal cache directory is used.
		if (isSdCardAvailable()
				&& context.getExternalCacheDir() != null) {
			rs = context.getExternalCacheDir().getAbsolutePath();
		} else {
			rs = context.getCacheDir().getAbsolutePath();
		}
		return rs;
	}
	
	/**
	 * 获取手机型号<获取失败返回空>
	 * @return
	 */
	public static String getSystemModel(){
		// Starts empty so a failure while reading the model yields an empty string rather than
		// null.
		String model="";
		try{
			model=android.os.Build.MODEL;
		}catch(Exception e){
			e.printStackTrace();
		}
		return model;
	}	
	
	
	/**
	 * 判断是否能联互网络<true为有网络，false和其它为无网络>
	 *                               判断是否能联互网络
	 * @param context
	 * @return
	 */
	public static boolean isConnectedInternet(Context context){
		boolean vrs=false;
		if( context != null ){
			// Uses the application context for the service lookup; a network that is still
			// connecting counts as connected here, unlike getNetType, which requires isConnected.
			ConnectivityManager connseting = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		    if( connseting != null ){
		    	NetworkInfo nkif = connseting.getActiveNetworkInfo();
		    	if (nkif != null && nkif.isConnectedOrConnecting()) {
		    		vrs=true;
		    	}
		    }
		}
		return vrs;
	}
	
	
	/**
	 * 获取UUID
	 * @return
	 */
	public static String getUUID(Application me){
		String uuid = null;
		// From API 29 the identifier comes from PhoneUtils.getUUID hashed with MD5; below that it
		// is built from telephony and secure settings values, and null is returned if any step
		// throws.
		if(Build.VERSION.SDK_INT >= 29){
			uuid = MD5(PhoneUtils.getUUID());
		}else{
			try{
				final TelephonyManager tm = (TelephonyManager) me.getSystemService(Context.TELEPHONY_SERVICE);

			    final String tmDevice, androidId, tmSerial;
			    // Concatenating with an empty string turns a null result into the text null, so
			    // the hashCode calls below never see a null reference.
			    tmDevice = "" + tm.getDeviceId();
			    tmSerial = "" + tm.getSimSerialNumber();
			    androidId = "" + android.provider.Settings.Secure.getString(me.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
			    // The ANDROID_ID hash becomes the high 64 bits of the UUID; the low 64 bits hold
			    // the device id hash shifted into the upper 32 bits, ORed with the serial hash
			    // widened to long.
			    UUID deviceUuid = new UUID((long)androidId.hashCode(), (((long)tmDevice.hashCode() << 32) | ((long)tmSerial.hashCode())));
			    uuid = MD5(deviceUuid.toString());
		    }catch(Exception ex){
				LogUtils.e(TAG, ex);
			}
			
		}
		
		return uuid;
	}
	
	
	  /**
		 * 计算MD5
		 * @param str
		 * @return
		 */
		public static String MD5(String str) {
		    MessageDigest md;
		    try {
		        // If the digest algorithm cannot be obtained the method returns an empty string
		        // instead of a hash.
		        md = MessageDigest.getInstance("MD5");
		    } catch (Exception ex) {
				LogUtils.e(TAG, ex);
		    	return "";
		    }
		    // Each char is cast to a byte, keeping only its low 8 bits; for ASCII input this
		    // matches the usual byte encoding of the text.
		    char[] charStr = str.toCharArray();
		    byte[] byteStr = new byte[charStr.length];
		    for (int i = 0;i < charStr.length;i++) {
		    	byteStr[i] = (byte)charStr[i];
		    }
		    byte[] md5Byte = md.digest(byteStr);
		    StringBuffer hexValue = new StringBuffer();
		    for (int i = 0;i < md5Byte.length;i++) {
		        // Masking with 0xff maps the signed byte to 0 to 255, and values below 16 get a
		        // leading zero, so every byte yields two hex digits: byte -1 becomes ff and byte
		        // 10 becomes 0a, giving a 32-character result.
		        int val = ((int)md5Byte[i]) & 0xff;
		        if(val < 16){
			        hexValue.append("0");
		        }
		        hexValue.append(Integer.toHexString(val));
		    }
		    return hexValue.toString();
		}
	
	
	
	/**
	 * 获取当前网络类型
	 * @param cxt
	 * @return 	 ContextUtils.NetType.net_none,
		 * @return   ContextUtils.NetType.net_t_2g,
		 * @return   ContextUtils.NetType.net_t_3g,
		 * @return   ContextUtils.NetType.net_t_wifi
	 */
	public static int getNetType(Context cxt){
		int rs=ContextUtils.NetType.net_none;
		ConnectivityManager cm=(ConnectivityManager)cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager tm=(TelephonyManager)cxt.getSystemService(Context.TELEPHONY_SERVICE);
		
		NetworkInfo nkif=cm.getActiveNetworkInfo();
		// Only a fully connected network counts; a network that is still connecting yields
		// net_none.
		if(nkif == null || !nkif.isConnected()){
			rs=ContextUtils.NetType.net_none;
		}else{	
			String tps=nkif.getTypeName();
			if( tps.equalsIgnoreCase("WIFI") ){
				rs=ContextUtils.NetType.net_t_wifi;
			}else if( tps.equalsIgnoreCase("MOBILE")){
				// Mobile defaults to 2g and is promoted to 3g only when a non-empty default proxy
				// host exists and isFastMobileNetwork accepts the radio type; with no proxy host,
				// even an LTE link reports 2g.
				String proxy=Proxy.getDefaultHost();
				rs=ContextUtils.NetType.net_t_2g;
				if(proxy != null && !proxy.equals("") && isFastMobileNetwork(tm)){
					rs=ContextUtils.NetType.net_t_3g;
				}
			}else{
				// -1 marks a connected network with any other type name and lies outside the
				// NetType codes.
				rs=-1;
			}
		}
		LogUtils.i(TAG,"[getNetType]...end.rs:"+rs );
		return rs;
	}
	
	
	private static boolean isFastMobileNetwork(TelephonyManager telephonyManager) {
		// Listed radio types map to true or false as shown; any code not listed falls to the
		// default and yields false.
		switch (telephonyManager.getNetworkType()) {  
        case TelephonyManager.NETWORK_TYPE_1xRTT:  
            return false; // ~ 50-100 kbps  
        case TelephonyManager.NETWORK_TYPE_CDMA:  
            return false; // ~ 14-64 kbps  
        case TelephonyManager.NETWORK_TYPE_EDGE:  
            return false; // ~ 50-100 kbps  
        case TelephonyManager.NETWORK_TYPE_EVDO_0:  
            return true; // ~ 400-1000 kbps  
        case TelephonyManager.NETWORK_TYPE_EVDO_A:  
            return true; // ~ 600-1400 kbps  
        case TelephonyManager.NETWORK_TYPE_GPRS:  
            return false; // ~ 100 kbps  
        case TelephonyManager.NETWORK_TYPE_HSDPA:  
            return true; // ~ 2-14 Mbps  
        case TelephonyManager.NETWORK_TYPE_HSPA:  
            return true; // ~ 700-1700 kbps  
        case TelephonyManager.NETWORK_TYPE_HSUPA:  
            return true; // ~ 1-23 Mbps  
        case TelephonyManager.NETWORK_TYPE_UMTS:  
            return true; // ~ 400-7000 kbps  
        case TelephonyManager.NETWORK_TYPE_EHRPD:  
            return true; // ~ 1-2 Mbps  
        case TelephonyManager.NETWORK_TYPE_EVDO_B:  
            return true; // ~ 5 Mbps  
        case TelephonyManager.NETWORK_TYPE_HSPAP:  
            return true; // ~ 10-20 Mbps  
        case TelephonyManager.NETWORK_TYPE_IDEN:  
            return false; // ~25 kbps   
        case TelephonyManager.NETWORK_TYPE_LTE:  
            return true; // ~ 10+ Mbps  
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:  
            return false;  
		default:
			return false;
	}
  }
	
	 /** 
     * 获取手机 IMEI 
     *  
     * @param context 
     * @return 
     */  
    public static String  getPhoneIMEI( Context context ){  
         String strIMEI       = "";     
         TelephonyManager tm = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );   
         // Returns whatever getDeviceId yields, which may be null; the empty string remains only
         // when no telephony service is returned.
         if( null != tm )    strIMEI = tm.getDeviceId();  
         return strIMEI;   
    }  
      
    
    /** 
     * 获取手机 Mac 地址 
     *  
     * @param context 
     * @return 
     */  
    public static String  getMacAddress( Context context ){  
         String strMacAddress = ""; 
         WifiManager wifi = (WifiManager) context.getSystemService( Context.WIFI_SERVICE );  
         WifiInfo info = wifi.getConnectionInfo();   
         // An empty string is returned only when there is no connection info; otherwise the
         // reported address is passed through as is.
         if( info != null ){
              strMacAddress = info.getMacAddress();  
         }
         return strMacAddress;  
    }
    
    
    
    /** 
     * 判断手机是否安装微信 
     * 
     * @param ctx 
     * @return 
     */  
    public static boolean isWeixinAvilible(Context ctx) {// 判断微信是否安装  
         final PackageManager packageManager = ctx.getPackageManager();
         // Scans every installed package, fetched with flags 0, for one fixed package name and
         // returns true at the first match.
         List<PackageInfo> pInfo = packageManager.getInstalledPackages( 0 );   
         if(pInfo != null ){  
             for(int i = 0; i < pInfo.size();i++){  
                 if(pInfo.get(i).packageName.equals("com.tencent.mm")){  
                       return true ;  
                }
            }
        }  
         return  false;
    }
    
    
	/**
	 * 判断当前应用程序处于前台还是后台
	 */
	public static boolean isAppOnForeground(Context cxt) {
	    // Returns a list of application processes that are running on the device
	     
		ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
	    // The app counts as foreground only if some running process has a name exactly equal to
	    // the package name and foreground importance, so a secondary process whose name has a
	    // suffix never matches.
	    String packageName = cxt.getPackageName();	 
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    if (appProcesses == null)
	        return false;
	     
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	    	 
	        // The name of the process that this object is associated with.
	        if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)  {
	            return true;
	        }
	    }
	    return false;
	}
	
	
	/**
	 * 保存图片到本地
	 * @param cxt
	 * @param b
	 * @return
	 */
	public static String saveImageToLocal(Context cxt,Bitmap b){
		String rs="";
		FileOutputStream fos=null;
		
		try{
			File fi=null;
			// Files go to the public pictures directory when storage is mounted, else to the app
			// cache; the name is shop_ plus a seconds-resolution timestamp, so two saves within
			// the same second write to the same file.
			if( isSdCardAvailable() ){
				File pf=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				String fName="shop_" + new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.CHINA).format(new Date());			
				fi = new File(pf,fName+".jpg");
			}else{
				fi = new File(cxt.getCacheDir() ,"shop_" + new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.CHINA).format(new Date())  + ".jpg");
			}	
			fos=new FileOutputStream(fi);
			Bitmap.CompressFormat bcf;
			// Bitmaps with alpha are compressed as PNG and others as JPEG, both at quality 100,
			// while the file name keeps the .jpg extension.
			if (b.hasAlpha()){
				bcf = Bitmap.CompressFormat.PNG;
			}else{
				bcf = Bitmap.CompressFormat.JPEG;
			}
			b.compress(bcf, 100, fos);
			// Flushing before the media store insert lets fi.length report the bytes already
			// written.
			fos.flush();
			//插入ContentProvider
			insertImageToLocal(cxt,fi);
			
			// Set only after compress and insert succeed; any exception leaves the empty string as
			// the result.
			rs=fi.getAbsolutePath();
		}catch(Exception ex){
			LogUtils.e(TAG, ex);
		}finally{
			// Closing in finally releases the stream on both success and failure; a close error is
			// logged and does not change the result.
			if( fos!=null ){
				try{
					fos.close();
				}catch(IOException io){
					LogUtils.e(TAG, io);
				}
			}
		}
		
		return rs;
	}
	
	
	
	private static void insertImageToLocal(Context cxt,File fi){
		// Registers the file in the external images table with its path and size, the current
		// millis as title and a fixed image/jpeg MIME type.
		ContentValues rs=new ContentValues(7);
		rs.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis());
		rs.put(MediaStore.Images.Media.DISPLAY_NAME, "");
		rs.put(MediaStore.Images.Media.DATE_TAKEN, "");
		rs.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");	
		rs.put(MediaStore.Images.Media.ORIENTATION, 0);
		rs.put(MediaStore.Images.ImageColumns.DATA, fi.getPath());
		rs.put(MediaStore.Images.Media.SIZE, fi.length() );
		cxt.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rs);
	}
	
	
	/**
	 * 设置横线
	 * @param tv
	 * @param bl
	 */
	public static void setTextFlag(TextView tv,boolean bl){
		// setFlags replaces every paint flag, so true sets strike-through plus anti-aliasing and
		// false clears all flags, anti-aliasing included.
		if( bl)  tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		else  tv.getPaint().setFlags(0);  
		
	}
	
	
	
	
	
	/**
	 * 读取asset目录下文件
	 * @return byte[]
	 *         null为异常
	 */
	public static byte[] getAssetFile(Context cxt,String name){
		byte[] vrs=null;
		try{
			InputStream is=cxt.getResources().getAssets().open(name);
			// The buffer is sized from available and filled by a single read; any exception,
			// including a missing asset, leaves the result null.
			vrs=new byte[is.available()];
			is.read(vrs);
			is.close();
		}catch( Exception ex){
			// 读取失败时返回null
		}
		return vrs;
	}
	
	
	/**
	 * 系统退出
	 */
	public static void systemExit(Context context){
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.AppTask> appTaskList = mActivityManager.getAppTasks();
		// Finishes and removes each task of this app returned by getAppTasks; with no tasks it
		// returns at once.
		if(appTaskList.size() == 0){
			return;
		}else{
			for(ActivityManager.AppTask appTask : appTaskList){
				appTask.finishAndRemoveTask();
			}
		}
	}	
	
	public static String converImgUrl2Webp(String url){
		// Width 0 requests format conversion only, with no thumbnail step.
		return converImgUrl2WebpAndFitWidth(url,0);
	}
	
    public static String converImgUrl2WebpAndFitWidth(String url,int witdth){
        // Below API 18 every URL is returned unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return url;
        }
        if(!StringUtil.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https"))) {
            // The query is stripped from a lowercased copy so the extension test ignores
            // parameters and case, while all edits are applied to the original url.
            String tempUrl = url.toLowerCase();
            if (tempUrl.contains("?")) {
                tempUrl = tempUrl.substring(0, tempUrl.indexOf("?"));
            }
            if (!tempUrl.endsWith(".jpg") && !tempUrl.endsWith(".jpeg") && !tempUrl.endsWith(".png") ) {
                return url;
            }
            // Reached only on API 18 itself, where PNG URLs are returned unchanged.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 && (tempUrl.endsWith(".png") || tempUrl.endsWith(".gif"))) {
                return url;
            }

            // Captures scheme and host up to the first slash after the host; only URLs on the
            // listed hosts receive query commands.
            String regexStr = "^(http://|https://)[^\\/]+\\/";
            Pattern p = Pattern.compile(regexStr);
            Matcher m = p.matcher(url);
            if(m.find()) {
                String str = m.group().toLowerCase();
                if (str.contains("image.shop.example") || str.contains("ufile.ucloud.cn") || str.contains("ufile.ucloud.com.cn") || str.contains("images.shop.example")) {
                    if (!url.contains("iopcmd=convert&dst=webp")) {
                        if (!url.contains("?")) {
                            url = url.concat("?").concat("iopcmd=convert&dst=webp");
                        } else {
                            if (url.contains("iopcmd")) {
                                url = url.concat("|");
                            } else {
                                url = url.concat("&");
                            }
                            url = url.concat("iopcmd=convert&dst=webp");
                        }
                    }
                    if(witdth > 0 && !url.contains("iopcmd=thumbnail")){
                        url = url.concat("|iopcmd=thumbnail&type=4&width=" + witdth);
                    }

                    // The quality parameter is added only when no thumbnail command is present,
                    // including one the caller already supplied.
                    if(!url.contains("iopcmd=thumbnail")){
                        url = url.concat("&q=85");
                    }
                }
            }
        }
        return url;
    }
	
	
	public static void openScheme(Activity activity , String url){
        // Empty URLs are ignored; a URL that fails to parse or that no activity can handle is
        // logged instead of thrown.
        if(!StringUtil.isEmpty(url)){
            try{
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                activity.startActivity(intent);
            }catch (Exception ex){
                LogUtils.e(TAG, ex);
            }
        }
    }	
	
	
	public static String getPhoneVersion(){
        return android.os.Build.VERSION.RELEASE;
    }
	
	
    
    /**
     * 获取指定pid的进程名,获取失败返回null
     * @param context
     * @param pid
     * @return
     */
    public static String getProgressName(Context context,int pid){
    	// Returns the name of the running process whose pid matches, or null for a null context, a
    	// missing process list or no match.
    	if(context == null){
    		return null;
    	}
    	ActivityManager actvityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	List<ActivityManager.RunningAppProcessInfo> procInfos = actvityManager.getRunningAppProcesses();  
        if (procInfos == null) {  
            return null;  
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {  
            if (appProcess.pid == pid) {  
                return appProcess.processName;  
            }  
        }  
        return null;
    }
    
    
    
    public static boolean checkReloadSplashActivity(Activity activity){
		// True when the activity is not the root of its task, meaning it sits on top of another
		// activity in that task; a null activity gives false.
		return activity==null?false:!activity.isTaskRoot();
	}
    
    
    
    //设置末尾省略的字符
	public static void setFixTextWithEnd(TextView textView, String text, int maxDp) {
		
		// maxDp is passed straight to ellipsize as the available width; values below 1 set the
		// text without truncation.
		if(maxDp<1){
			textView.setText(text);
		}else{
			
			if (StringUtil.isEmpty(text)) {
				textView.setText(text);
			} else {
				CharSequence textCS = TextUtils.ellipsize(text, textView.getPaint(), maxDp, TextUtils.TruncateAt.END);
				textView.setText((String) textCS);
			}
		}
	}	
	
	
	//获取当前应用程序版本，当前固定返回空串
	public static String getAppVersion(){
		String rs="";
		
		return rs;	

	} 

}
