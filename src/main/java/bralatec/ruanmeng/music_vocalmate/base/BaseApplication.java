/*
 * Application singleton whose onCreate stores itself in a static field, creates the activity list
 * and initialises multidex, LitePal, OkGo, Umeng pre-init, ARouter, the X5 kernel, a global
 * exception handler and Bugly. getHeaders builds an Authorization header from the stored access
 * token on each call; initOkHttpUtils registers one such header set as OkGo's common headers.
 * addActivity and exit let any caller finish every tracked activity at once.
 */
package bralatec.ruanmeng.music_vocalmate.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.ExceptionHandler;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

public class BaseApplication extends Application {
    /**
     * Null until onCreate runs; getInstance returns this field.
     */
    public static BaseApplication instance;
    /**
     * Entries are only ever added; exit finishes them but never removes them from the list.
     */
    public static ArrayList<Activity> activityList;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initOkHttpUtils because getHeaders builds SharePreferenceUtils from this
        // field.
        instance = this;
        activityList = new ArrayList<>();

        //增加MultiDex支持
        MultiDex.install(this);
        //初始化数据库存轨
        LitePal.initialize(this);
        // OkGo is configured here, before the later SDK setup calls.
        initOkHttpUtils();
        //PreInit预初始化接口则只进行友盟日志和缓存信息初始化
        UMConfigure.preInit(this, "", "");
        // 这两行必须写在init之前，否则这些配置在init过程中将无效
        if (!MyHttpUtils.isRelease) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
        }

        //初始化ARouter
        ARouter.init(this);
        // x5内核初始化接口
        QbSdk.initX5Environment(this, null);
        //初始化全局异常捕获
        ExceptionHandler.getInstance().initConfig(this);
        initBugly();
    }

    /**
     * 初始化错误上报机制
     */
    public void initBugly() {
        // Restricts crash uploading to the main process: reporting is on when the process name
        // equals the package name, or when the name could not be read (null); a process named with
        // a ":" suffix, such as "pkg:remote", does not report.
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly

        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process name followed by NUL bytes; String.trim drops
            // those trailing NULs because it strips every character at or below U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtil.isNull(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    public void initOkHttpUtils() {
        //创建okhttp对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log日志管理
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("Music");
        //log打印级别，决定了log显示的详细程度
        if (!MyHttpUtils.isRelease) {
            // BODY logs complete request and response bodies in non-release builds; release builds
            // log nothing.
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            //log颜色级别，决定了log在控制台显示的颜色
            loggingInterceptor.setColorLevel(Level.INFO);
        } else {
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        }
        builder.addInterceptor(loggingInterceptor);

        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置会使用默认的
                .addCommonHeaders(getHeaders())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1L)     //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(0);                               //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
    }

    /**
     * 单例获取Application
     *
     * @return BaseApplication实例
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 全局设置请求头的统一方法
     *
     * @return HttpHeaders
     */
    public HttpHeaders getHeaders() {
        HttpHeaders headers = new HttpHeaders();
        // Concatenating with "" always yields a String; a null stored token becomes the text
        // "null".
        headers.put("Authorization", "" + new SharePreferenceUtils(instance).getAccessToken());
        return headers;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit() {
        // Null entries are skipped; finished activities stay in the list.
        for (Activity activity : activityList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }
}
