/*
 * Replaces the process default uncaught-exception handler with a singleton. On a crash it shows a
 * toast, writes a text report with device, user and stack details to a file under
 * LhjUtlis.file_log, and kills the process after three seconds. init must run first to store the
 * Context and the previous handler. uncaughtException calls handleException, which uses
 * saveCrashInfo2File to build the report and writeFileSdcardFile to store it.
 */
package com.talvilia.box.blind.config;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 综述：异常捕获类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{
    public static final String TAG="CrashHandler";
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler();
    // 程序的Context对象
    private Context mContext;

    // 用于格式化异常时间
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public static final String LogName ="Talvilia";
    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {

    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        // The previous handler is read before this one is installed, so it can still be chained
        // to; swapping the two lines would store this handler as its own fallback.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the default handler is used
        // just in that case; if that handler is also null, the else branch runs and the process is
        // killed anyway.
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The three-second pause gives the toast thread time to display before the process
                // is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存日志文件.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        //使用Toast来显示异常信息
        new Thread() {
            @Override
            public void run() {
                // A Toast needs a Looper on its thread, and the crashing thread may be the main
                // one, so a fresh thread prepares its own Looper. Looper.loop does not return, so
                // that thread stays alive until the process ends.
                Looper.prepare();
                Toast.makeText(mContext, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        //保存日志文件

        String fileName= LogName+System.currentTimeMillis()+".txt";
        // The name is LogName followed by the current milliseconds, so each crash gets its own
        // file; the throwable's message is passed along as info.
        writeFileSdcardFile(LhjUtlis.file_log.getAbsolutePath()+File.separator,fileName,saveCrashInfo2File(ex),ex.getMessage());
        JLog.e(LhjUtlis.file_log +fileName);
        return true;
    }


    /**
     * 生成错误信息文本
     */
    public String saveCrashInfo2File(Throwable ex) {
        StringBuilder result=new StringBuilder();
        result.append("生产厂商："+"\n");
        result.append(android.os.Build.MANUFACTURER+"\n\n");
        result.append("手机型号："+"\n");
        result.append(android.os.Build.MODEL+"\n\n");
        result.append("UserId："+"\n");
        result.append(UserDataManager.newInstance().getUserInfo().getId()+"\n\n");
        result.append("系统版本："+"\n");
        result.append(android.os.Build.VERSION.RELEASE+LogName+ JUtils.getAppVersionName(mContext)+"\n\n");
        result.append("异常时间："+"\n");
        String time = formatter.format(Calendar.getInstance().getTimeInMillis());
        result.append(time+"\n\n");
        result.append("异常类型："+"\n");
        result.append(ex.getClass().getName()+"\n\n");
        result.append("异常信息："+"\n");
        result.append(ex.getMessage()+"\n\n");
        result.append("异常堆栈："+"\n");

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Appends the trace of each cause after the main trace, following getCause until it
        // returns null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result2 = writer.toString();
        result.append(result2);
        return result.toString();
    }

    public void writeFileSdcardFile(String filePath, String fileName, String write_str,String info) {
        try {

            // The file is opened in append mode, and getBytes uses the platform default charset.
            // Any failure is caught below, so handleException still reports the crash as handled.
            FileOutputStream fout = new FileOutputStream(filePath+fileName,true);
            try {
                byte[] bytes = write_str.getBytes();

                fout.write(bytes);
            } finally {
                fout.close();
            }
            JLog.e("保存成功"+filePath+fileName);
            uploadLogFile(new File(filePath+fileName),info);
        }

        catch(Exception e){
            e.printStackTrace();
            JLog.e("保存失败");
        }
    }
    public void uploadLogFile(File file,String info){

    }
}
