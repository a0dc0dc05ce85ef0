/*
 * Fetches the device OAID and hands it to a caller-supplied callback, running the lookup at most
 * once per singleton instance. getOaid returns early on emulators. Otherwise it uses reflection to
 * look for the MSA identifier SDK, picks a variant from which listener and init classes exist, and
 * loads the asset certificate when InitCert exists. It then starts InitSdk with a dynamic proxy of
 * the listener interface. When the classes are missing, initialization throws, or InitSdk returns
 * a non-success code, getSelfOaid asks DeviceIDManager instead. Both paths share the oaidCallback
 * field and write results and error text into OAIDConstants and SDKConstant.INSTANCE.
 */
package com.galravex.lib.oaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galravex.lib.SDKContextHolder;
import com.galravex.lib.constant.SDKConstant;
import com.galravex.lib.util.EmulatorUtils;
import com.galravex.lib.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper {


    public static final String TAG = "OaidHelper";


    /**
     * Callback that receives the final OAID. It is set by getOaid or setOAIDGotCallback, passed to
     * the proxy handler, and invoked by every outcome of getSelfOaid.
     */
    private OAIDCallback oaidCallback;

    private static OaidHelper oaidInstance;

    public interface OAIDCallback {
        void receiveOAID(String oaid);
    }

    private final String mFileName;
    /**
     * Set to true on the first getOaid call and never cleared in this class, so later calls return
     * at once without storing or invoking their callback.
     */
    private boolean mIsGet;

    private OaidHelper() {
        mIsGet = false;
        // Certificate asset name built from the package name, e.g. package com.example.app gives
        // com.example.app.cert.pem; it is read only when InitCert exists.
        mFileName = SDKContextHolder.getApplicationContext().getPackageName() + ".cert.pem";
    }

    /**
     * Creates the instance lazily on first use; the constructor needs SDKContextHolder to return a
     * non-null application context.
     */
    public static OaidHelper getInstance() {
        if (oaidInstance == null) {
            oaidInstance = new OaidHelper();
        }
        return oaidInstance;
    }

    public synchronized void getOaid(OAIDCallback callback) {
        if (mIsGet) {
            return;
        }
        mIsGet = true;
        oaidCallback = callback;
        if (EmulatorUtils.isEmulator()) {
            // On emulators no lookup runs and getSelfOaid is not called; the callback gets
            // whatever OAIDConstants.OAID already holds.
            SDKConstant.INSTANCE.setOAID_ERROR("code:10000,msg:模拟器不支持");
            if (callback != null) {
                callback.receiveOAID(OAIDConstants.OAID);
            }
            return;
        }
        // Loads the native library named by SoChecker only when it returns a non-empty name,
        // before any SDK class is looked up.
        String libsName = new SoChecker().checkSo(SDKContextHolder.getApplicationContext());
        if (!TextUtils.isEmpty(libsName)) {
            System.loadLibrary(libsName);
        }
        Class<?> idsupplierCls = null;
        // The variant defaults to V22_V25 when the newer listener class exists; finding only the
        // older listener package marks V13_V21, and if both lookups fail idsupplierCls stays null.
        OaidVar sdkVersion = OaidVar.V22_V25;
        try {
            idsupplierCls = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        } catch (Exception exception) {
            try {
                idsupplierCls = Class.forName("com.bun.supplier.IIdentifierListener");
                sdkVersion = OaidVar.V13_V21;
            } catch (ClassNotFoundException classNotFoundException) {
            }
        }
        Class<?> msaSdkCls = null;
        try {
            msaSdkCls = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        } catch (ClassNotFoundException e) {
        }
        // 读取证书
        if (null != msaSdkCls) {
            try {
                // If MdidSdkHelper has InitCert, the variant becomes V26_ whichever listener class
                // was found; if it is absent, the NoSuchMethodException is swallowed and the
                // earlier variant stands.
                Method certInit = msaSdkCls.getMethod("InitCert", Context.class, String.class);
                if (certInit != null) {
                    sdkVersion = OaidVar.V26_;
                    // An unreadable asset yields an empty string, which is still passed to
                    // InitCert.
                    String cert = loadPemFromAssetFile(SDKContextHolder.getApplicationContext(), mFileName);
                    certInit.invoke(null, SDKContextHolder.getApplicationContext(), cert);
                }
            } catch (IllegalAccessException e) {
                Log.e(TAG, e.getMessage() + " oaid读取证书失败");
                SDKConstant.INSTANCE.setOAID_ERROR("code:10002,msg:oaid读取证书失败," + e.getMessage());
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
                SDKConstant.INSTANCE.setOAID_ERROR("code:10003,msg:oaid读取证书失败," + e.getMessage());
                Log.e(TAG, e.getMessage() + " oaid读取证书失败");
            }
        }
        // Both the listener interface and MdidSdkHelper are required; if either is missing, the
        // built-in lookup runs directly.
        if (null != idsupplierCls && null != msaSdkCls) {
            try {
                // Only the V13_V21 variant calls JLibrary.InitEntry before InitSdk.
                if (sdkVersion == OaidVar.V13_V21) {
                    //主动初始化
                    Method initEntry = Class.forName("com.bun.miitmdid.core.JLibrary").getMethod("InitEntry", Context.class);
                    initEntry.invoke(null, SDKContextHolder.getApplicationContext());
                }
                // The handler receives the callback reference held at this moment; the proxy
                // implements the SDK listener interface so the SDK can report back through the
                // handler.
                InvocationHandlerHelper handler = new InvocationHandlerHelper(SDKContextHolder.getApplicationContext(), sdkVersion, getOAIDCallback());
                ClassLoader classLoader = idsupplierCls.getClassLoader();
                Class<?>[] interfaces = new Class[]{idsupplierCls};
                Object proxy = Proxy.newProxyInstance(classLoader, interfaces, handler);
                // result starts at 0, so if neither InitSdk signature works it reaches the
                // unknown-code branch. For example, both lookups fail, 10004 is recorded, then
                // overwritten by "code:0", and getSelfOaid runs.
                int result = 0;
                try {
                    Method initSdkFun = msaSdkCls.getMethod("InitSdk", Context.class, boolean.class, idsupplierCls);
                    result = (int) initSdkFun.invoke(null, SDKContextHolder.getApplicationContext(), true, proxy);
                } catch (Exception e) {
                    try {
                        // The second attempt uses the six-parameter signature and passes true for
                        // all four flags.
                        Method initSdkFun = msaSdkCls.getMethod("InitSdk", Context.class, boolean.class, boolean.class, boolean.class, boolean.class, idsupplierCls);
                        result = (int) initSdkFun.invoke(null, SDKContextHolder.getApplicationContext(), true, true, true, true, proxy);
                    } catch (Exception exception) {
                        SDKConstant.INSTANCE.setOAID_ERROR("code:10004,msg:初始化InitSdk代码执行异常");
                    }
                }
                // Records the detected variant; a completed getSelfOaid later replaces it with
                // NONE.
                OAIDConstants.OAID_VERSION = String.valueOf(sdkVersion);

                // 1008614 and 1008610 are logged as success; every other code, including 0, is
                // recorded in OAID_ERROR and falls back to the built-in lookup.
                if (result == 1008612) {
                    SDKConstant.INSTANCE.setOAID_ERROR("code:" + result + ",msg:不支持的设备");
                    Log.e(TAG, "不支持的设备");
                } else if (result == 1008613) {
                    SDKConstant.INSTANCE.setOAID_ERROR("code:" + result + ",msg:加载配置文件出错");
                    Log.e(TAG, "加载配置文件出错");
                } else if (result == 1008611) {
                    SDKConstant.INSTANCE.setOAID_ERROR("code:" + result + ",msg:不支持的设备厂商");
                    Log.e(TAG, "不支持的设备厂商");
                } else if (result == 1008615) {
                    SDKConstant.INSTANCE.setOAID_ERROR("code:" + result + ",msg:sdk调用失败");
                    Log.e(TAG, "sdk调用失败");
                } else if (result == 1008616) {
                    SDKConstant.INSTANCE.setOAID_ERROR("code:" + result + ",msg:证书未初始化或证书无效");
                    Log.e(TAG, "证书未初始化或证书无效");
                } else if (result == 1008614) {
                    Log.i(TAG, "调用成功，获取接口是异步的");
                } else if (result == 1008610) {
                    Log.i(TAG, "oaid 调用成功，获取接口是同步的");
                } else {
                    SDKConstant.INSTANCE.setOAID_ERROR("code:" + result + ",msg:unknown code of msa init");
                    Log.e(TAG, "unknown code of msa init:" + result);
                }
                // Example: result 1008612 records the unsupported-device error above and then
                // falls back to getSelfOaid, which reports through oaidCallback.
                if (result != 1008614 && result != 1008610) {
                    getSelfOaid();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                SDKConstant.INSTANCE.setOAID_ERROR("code:10004,msg:初始化InitSdk代码执行异常");
                getSelfOaid();
            }
        } else {
            getSelfOaid();
        }
    }

    /**
     * A public fallback that reports only through oaidCallback, so a direct caller should set the
     * callback first. Each call recomputes and caches support in OAIDConstants.isSupportOaid.
     */
    public void getSelfOaid() {
        OAIDConstants.isSupportOaid = DeviceIDManager.supportedOAID(SDKContextHolder.getApplicationContext());
        if (OAIDConstants.isSupportOaid) {
            DeviceIDManager.getOAID(SDKContextHolder.getApplicationContext(), new IGetter() {
                @Override
                public void onOAIDGetComplete(String s) {
                    // Validity is judged on the filtered value but the raw s is stored: if
                    // filter(s) is empty, "0" or "0-", OAID is blanked; otherwise the unfiltered s
                    // is kept.
                    String filter = StringUtil.filter(s);
                    if (TextUtils.isEmpty(filter) || "0".equals(filter) || "0-".equals(filter)) {
                        SDKConstant.INSTANCE.setOAID_ERROR("code:10005,msg:source oaid值异常," + s);
                        //确保空的OAID和异常OAID置为空
                        OAIDConstants.OAID = "";
                    } else {
                        OAIDConstants.OAID = s;
                    }
                    OAIDConstants.OAID_VERSION = String.valueOf(OaidVar.NONE);
                    Log.i(OaidHelper.TAG, "source,OAID:" + s);
                    if (oaidCallback != null) {
                        oaidCallback.receiveOAID(OAIDConstants.OAID);
                    }
                }

                @Override
                public void onOAIDGetError(Exception e) {
                    // On error, OAIDConstants.OAID is left unchanged, so the callback receives any
                    // earlier value.
                    SDKConstant.INSTANCE.setOAID_ERROR("code:10006,msg:source oaid错误," + e);
                    Log.e(OaidHelper.TAG, "source,onOAIDGetError:" + e);
                    if (oaidCallback != null) {
                        oaidCallback.receiveOAID(OAIDConstants.OAID);
                    }
                }
            });

        } else {
            Log.e(OaidHelper.TAG, "source,oaid is not supported");
            // As on error, the callback receives the unchanged OAIDConstants.OAID.
            SDKConstant.INSTANCE.setOAID_ERROR("code:10001,msg:source oaid is not supported");
            if (oaidCallback != null) {
                oaidCallback.receiveOAID(OAIDConstants.OAID);
            }
        }
    }


    /**
     * Returns the asset text with every line ending in '\n', so "A\r\nB" becomes "A\nB\n". Any
     * IOException, including a missing asset, makes it return "".
     */
    public static String loadPemFromAssetFile(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            // Read the asset line by line, keeping the line breaks.
            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            StringBuilder total = new StringBuilder();
            String line;
            while ((line = r.readLine()) != null) {
                total.append(line).append('\n');
            }
            return total.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        } finally {
            // Only the underlying stream is closed; a close failure is ignored so the chosen
            // return value stands.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    public OAIDCallback getOAIDCallback() {
        return this.oaidCallback;
    }

    /**
     * Replacing the callback changes what getSelfOaid reports to, but not the reference already
     * given to the handler built in getOaid.
     */
    public void setOAIDGotCallback(OAIDCallback callback) {

        this.oaidCallback = callback;
    }
}
