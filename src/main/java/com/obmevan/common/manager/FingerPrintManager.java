/*
 * Wraps the platform fingerprint service in a lazily created singleton. Two check methods report
 * whether fingerprint hardware is present and whether a secure lock screen and at least one
 * enrolled finger exist; each can toast the first failing condition. startListener generates a
 * Keystore AES key that needs user authentication, builds an encrypting cipher on it and starts a
 * scan with that cipher, passing each system callback on to the caller's OnFingerprintCallBack.
 * stopListener cancels the scan through the signal saved by the last start. The key store, cipher,
 * service and signal are instance fields shared by these calls.
 */
package com.obmevan.common.manager;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ToastUtils;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Callers must run on API 23 or later; the SDK checks inside the two check methods are the runtime
 * guard.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerPrintManager {
    /**
     * Holder idiom: the JVM creates the instance once, during class initialization on the first
     * getInstance call, and class initialization makes this thread-safe.
     */
    private static class SingletonClassInstance {
        private static final FingerPrintManager instance = new FingerPrintManager();
    }
    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private FingerPrintManager() {

    }
    public static FingerPrintManager getInstance() {
        return FingerPrintManager.SingletonClassInstance.instance;
    }

    /**
     * Alias of the Keystore key, shared by keyInit and cipherInit, and also used as the log tag.
     */
    private static final String DEFAULT_KEY_NAME = "FingerPrintManager";
    /**
     * Set only by startListener; the check methods use locals of the same name and leave this
     * field untouched.
     */
    private FingerprintManager mFingerprintManager;
    private KeyStore keyStore;
    private Cipher mCipher ;
    /**
     * Signal of the scan in progress; it is null before the first start and after stopListener.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Returns true only when the API level is 23 or higher, the service exists and hardware is
     * detected. Every other branch falls through to return false, and it toasts only when isTip is
     * set.
     */
    public boolean isCurrDeviceSupportFingerPrint(Context mcontext, boolean isTip){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isTip) {
                Toast.makeText(mcontext, "您的系统版本过低，不支持指纹功能", Toast.LENGTH_SHORT).show();
            }
        } else {
            FingerprintManager mFingerprintManager = mcontext.getSystemService(FingerprintManager.class);
            if (null == mFingerprintManager) {
                if (isTip) {
                    Toast.makeText(mcontext, "您的手机系统不支持指纹功能", Toast.LENGTH_SHORT).show();
                }
            } else if (!mFingerprintManager.isHardwareDetected()) {
                if (isTip) {
                    Toast.makeText(mcontext, "您的手机不支持指纹功能", Toast.LENGTH_SHORT).show();
                }
            } else return true;
        }
        return false;
    }

    /**
     * Returns true only when the lock screen is secure and at least one fingerprint is enrolled.
     * The lock screen is checked first, so a device with neither gets only the lock-screen
     * message.
     */
    public boolean isCurrDeviceSettingFingerPrint(Context context, boolean isTip) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isTip) {
                Toast.makeText(context, "您的系统版本过低，不支持指纹功能", Toast.LENGTH_SHORT).show();
            }
        } else {
            KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
            FingerprintManager mFingerprintManager =  context.getSystemService(FingerprintManager.class);
            if (keyguardManager == null) {
                if (isTip) {
                    Toast.makeText(context, "您还未设置锁屏，请先设置锁屏并添加一个指纹", Toast.LENGTH_SHORT).show();
                }
            } else if (!keyguardManager.isKeyguardSecure()) {
                if (isTip) {
                    Toast.makeText(context, "您还未设置锁屏，请先设置锁屏并添加一个指纹", Toast.LENGTH_SHORT).show();
                }
            } else if (mFingerprintManager == null) {
                if (isTip) {
                    Toast.makeText(context, "您至少需要在系统设置中添加一个指纹", Toast.LENGTH_SHORT).show();
                }
            } else if (!mFingerprintManager.hasEnrolledFingerprints()) {
                if (isTip) {
                    Toast.makeText(context, "您至少需要在系统设置中添加一个指纹", Toast.LENGTH_SHORT).show();
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors the four platform authentication callbacks one-for-one so callers need not subclass
     * the platform type.
     */
    public interface OnFingerprintCallBack {
        /**
         * 当出现错误的时候回调此函数
         */
        public void onAuthenticationError(int errMsgId,CharSequence errString);

        /**
         * 当指纹验证失败的时候会回调此函数
         */
        public void onAuthenticationFailed();

        /**
         * 当验证的指纹成功时会回调此函数
         */
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);

        /**
         * 验证过程中有提示信息时会回调此函数
         */
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString);
    }


    /**
     * keyInit must run before cipherInit, because cipherInit reads the key through the keyStore
     * field that keyInit assigns. A new signal is created on every call and replaces the stored
     * one.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void startListener(Context mcontext, FingerPrintManager.OnFingerprintCallBack callBack, boolean isTip){
        mFingerprintManager = mcontext.getSystemService(FingerprintManager.class);
        keyInit();
        cipherInit();
        mCancellationSignal = new CancellationSignal();
        mFingerprintManager.authenticate(new FingerprintManager.CryptoObject(mCipher), mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                if (callBack != null) {
                    callBack.onAuthenticationError(errMsgId, errString);
                }
                if (isTip) {
                    // Only error code 7 gets a toast; every other error reaches the caller's
                    // callback alone.
                    if (errMsgId == 7) {
                        ToastUtils.showShort(errString);
                    }
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                if (callBack != null) {
                    callBack.onAuthenticationHelp(helpMsgId, helpString);
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (callBack != null) {
                    callBack.onAuthenticationSucceeded(result);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (callBack != null) {
                    callBack.onAuthenticationFailed();
                }
            }
        }, null);

    }

    /**
     * 取消扫描
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void stopListener() {
        // Clearing the field after cancel makes a second stop call do nothing.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    /**
     * 初始化加密
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void cipherInit() {
        try {
            // Looks up the key by alias with no password; it is the key that keyInit has just
            // generated.
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            // Builds "AES/CBC/PKCS7Padding", which must match the block mode and padding declared
            // in the key spec, or init throws.
            mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Because the key requires user authentication, the cipher can perform operations only
            // after a successful scan through the CryptoObject.
            mCipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            // Errors are only logged, so startListener goes on and starts the scan regardless.
            Log.e(DEFAULT_KEY_NAME, "" + e.getLocalizedMessage());
        }
    }
    /**
     * 初始化密匙
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void keyInit() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // A Keystore must be loaded before use; the Android Keystore takes no input stream,
            // hence null.
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // Each call generates a key under the same alias. setUserAuthenticationRequired ties
            // use of the key to authentication, and the spec's mode and padding set what
            // cipherInit may request.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            // Like cipherInit, a failure here is only logged and not thrown.
            Log.e(DEFAULT_KEY_NAME, "" + e.getLocalizedMessage());
        }
    }
}
