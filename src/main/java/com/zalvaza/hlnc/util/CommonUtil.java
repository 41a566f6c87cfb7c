/*
 * Static helpers built around one application Context that init stores: typed reads and writes to
 * one private SharedPreferences file, lookups of resources and asset text, Java-serialization
 * store and read over streams, an APK install intent, and a same-year day count from a yyyy-MM-dd
 * date. Helpers that read the stored context need init to have run first; getSysShare, the Context
 * overload of addSysIntMap, installAPK, store, read and GetPassDayNum do not use it. Writes and
 * removals use commit, which finishes on disk before returning, except clearSysData, which uses
 * apply.
 */
package com.zalvaza.hlnc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class CommonUtil {
    /**
     * Holds one SimpleDateFormat per thread, created lazily by getDateFormat, because a
     * SimpleDateFormat keeps parse state and must not be shared between threads.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();//设置时间格式
    /**
     * Set only by init, to the application context, which lives as long as the process, so keeping
     * it in a static field does not hold an activity alive.
     */
    private static Context mContext;//上下文
    public static final String KEY_LOCK_SCREEN="lock_screen";

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // The application context is stored rather than the argument, so a caller may pass an
        // Activity without this static field keeping that activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * 默认sharedpreferce名称
     *
     */
    public static final String APP_CACHE_PATH = "CutFruit";

    /**
     * 获取sharedpreferce
     *
     */
    public static SharedPreferences getSysShare(Context mContext) {
        // A null context gives null instead of preferences; MODE_PRIVATE keeps the file readable
        // only by this app.
        if (mContext != null) {
            return mContext.getSharedPreferences(APP_CACHE_PATH,
                    Context.MODE_PRIVATE);
        }
        return null;
    }



    /**
     * 清除缓存数据
     */
    public static void clearSysData() {
        // apply writes to disk in the background, so this returns before the file is cleared on
        // disk, although reads through the same preferences already see an empty map.
        getSysShare(mContext).edit().clear().apply();
    }

    /**
     * 添加存储
     *
     * @param key
     * @param value
     */
    public static void addSysMap(String key, String value) {
        SharedPreferences shared = getSysShare(mContext);
        Editor editor = shared.edit();
        editor.putString(key, value);
        // commit blocks until the value is written to disk; its boolean result is ignored.
        editor.commit();
    }


    /**
     * 添加整型存储
     *
     * @param key
     * @param value
     */
    public static void addSysIntMap(String key, int value) {
        SharedPreferences shared = getSysShare(mContext);
        Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void addSysLongMap(String key, long value) {
        SharedPreferences shared = getSysShare(mContext);
        Editor editor = shared.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Same as the other int overload but uses the given context, so it works before init has
     * stored one.
     */
    public static void addSysIntMap(Context context, String key, int value) {
        SharedPreferences shared = getSysShare(context);
        Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 添加boolean型存储
     *
     * @param key
     * @param value
     */
    public static void addSysBoolMap(String key, boolean value) {
        SharedPreferences shared = getSysShare(mContext);
        Editor editor = shared.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void addSysSet(String key, Set<String> setValue) {
        SharedPreferences shared = getSysShare(mContext);
        Editor editor = shared.edit();
        editor.putStringSet(key, setValue);
        editor.commit();
    }

    /**
     * 获取缓存数据
     *
     * @param key
     */
    public static String getSysMap(String key) {
        // An absent key or absent preferences both give the empty string.
        return getSysMap(key, "");
    }


    /**
     * 获取缓存数据
     *
     * @param key
     */
    public static String getSysMap(String key, String defValue) {
        SharedPreferences shared = getSysShare(mContext);
        // defValue covers both a missing key and missing preferences.
        String value = defValue;
        if (shared != null) {
            value = shared.getString(key, defValue);
        }
        return value;
    }



    /**
     * 获取缓存数据
     *
     * @param key
     */
    public static int getSysIntMap(String key) {
        // An absent key gives 0.
        return getSysIntMap(key, 0);
    }


    /**
     * 获取缓存数据
     *
     * @param key
     */
    public static int getSysIntMap(String key, int defValue) {
        SharedPreferences shared = getSysShare(mContext);
        // Starts at 0, not defValue, so defValue applies only to an absent key: getSysIntMap(k, 5)
        // gives 5 for a missing key but 0 when there are no preferences.
        int value = 0;
        if (shared != null) {
            value = shared.getInt(key, defValue);
        }
        return value;
    }

    public static long getSysLongMap(String key, long defValue) {
        SharedPreferences shared = getSysShare(mContext);
        // As with the int getter, 0 is the result without preferences and defValue only for a
        // missing key.
        long value = 0;
        if (shared != null) {
            value = shared.getLong(key, defValue);
        }
        return value;
    }

    /**
     * 获取boolean型缓存数据
     *
     * @param key
     */
    public static boolean getSysBoolMap(String key, boolean defValue) {
        SharedPreferences shared = getSysShare(mContext);
        // defValue is returned when the key is absent.
        return shared.getBoolean(key, defValue);
    }

    public static Set<String> getSysSet(String key) {
        SharedPreferences shared = getSysShare(mContext);
        // This empty LinkedHashSet is the result both when the key is missing and when there are
        // no preferences; a set returned by getStringSet must not be modified by callers, so copy
        // it before changing it.
        Set<String> result = new LinkedHashSet<>();
        if (shared != null) {
            result = shared.getStringSet(key, result);
        }
        return result;
    }


    /**
     * 删除map存储
     *
     * @param key
     */
    public static boolean removeSysMap(String key) {
        // Returns false only when there are no preferences; removing a key that is not stored
        // still returns true.
        SharedPreferences shared = getSysShare(mContext);
        if (shared == null) {
            return false;
        }
        Editor editor = shared.edit();
        editor.remove(key);
        editor.commit();
        return true;
    }


    /**
     * 获取drawable资源
     *
     * @param id
     * @return
     */
    public static Drawable getDrawable(int id) {
        return mContext.getResources().getDrawable(id);
    }

    /**
     * 获取String资源
     *
     * @param resId
     * @return
     */
    public static String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

    /**
     * 获取String资源[]
     *
     * @param resId
     * @return
     */
    public static String[] getArrayString(int resId) {
        return mContext.getResources().getStringArray(resId);
    }

    /**
     * 获取颜色值资源
     *
     * @param id
     * @return
     */
    public static int getColor(int id) {
        return mContext.getResources().getColor(id);
    }

    /**
     * 获取dimens资源
     *
     * @param resId
     * @return
     */
    public static int getDimens(int resId) {
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density.
        return mContext.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Returns the context stored by init, or null if init has not run.
     */
    public static Context getmContext() {
        return mContext;
    }


    /**
     * 读取asset 的文件内容
     */
    public static String readAssetsFile(String name) {
        // Stays empty when the asset cannot be opened or read.
        String text = "";
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = mContext.getAssets().open(name);
            // The buffer is sized from available() and filled by one read; the bytes are then
            // decoded as UTF-8.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            text = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }


    public static void installAPK(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared in the manifest and apk must lie under
            // a path it exposes, otherwise getUriForFile throws IllegalArgumentException.
            Uri uriForFile = FileProvider.getUriForFile(activity, "com.zalvaza.hlnc.the.provider", apk);
            // setFlags replaces all flags, so it has to come before addFlags; swapped, the read
            // grant would be lost.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /**
     * 存数据
     * @param out
     * @param target
     * @return
     */
    public static boolean store(OutputStream out,Object target){
        // Serializes target and closes the stream, which also closes out; true only when writing,
        // flushing and closing all succeeded. target and everything it references must be
        // Serializable, otherwise writeObject throws NotSerializableException, an IOException, and
        // false is returned.
        boolean res = false;
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(out);
            oos.writeObject(target);
            oos.flush();
            oos.close();
            res = true;
        } catch (IOException e) {
            e.printStackTrace();
            if(oos!=null){
                try {
                    oos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * 获取数据
     * @param in
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T read(InputStream in,Class<T> type){
        // in must hold data from an ObjectOutputStream such as the one store writes; the
        // constructor reads and checks the stream header before any object is read.
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(in);

            Object res = ois.readObject();
            // Canonical names are compared, so only an exact class match is returned; a subclass
            // instance, a mismatch or any exception all give null. A failed read is logged and in
            // is closed.
            if(res.getClass().getCanonicalName().equals(type.getCanonicalName())){
                in.close();
                ois.close();
                // This unchecked cast is backed by the canonical-name check above.
                return (T) res;
            }else {
                in.close();
                ois.close();
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 计算给定日期到今天经过的天数（不在同一年时返回0）
     *
     */
    public static int GetPassDayNum(String date) {
        // Parses date as yyyy-MM-dd and subtracts day-of-year values only when it falls in the
        // current year: today at day 45 and a parsed day 40 give 5, and a later day in the same
        // year gives a negative count.
        int day = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));//现在的时间
        Calendar pre = Calendar.getInstance();
        Date preDate;
        try {
            preDate = getDateFormat().parse(date);
        } catch (ParseException e) {
            // Text that cannot be parsed gives 0, the same result as a date in another year.
            return day;
        }
        pre.setTime(preDate);
        // Only the year is compared, so a date in the previous year gives 0 even when it was
        // yesterday.
        if (pre.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            day = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
        }
        return day;
    }

    /**
     * Locale.CHINA fixes the formatting symbols only; the time zone used for parsing stays the
     * device default.
     */
    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }


}
