/*
 * Installs one shared handler as the process-wide default for uncaught exceptions. It logs each
 * exception with the thread's name, then passes it on to whatever default handler was installed
 * before, so the platform's usual crash handling still runs afterwards.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常捕获: logs an uncaught exception, then hands it to the handler that was there before.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final ExceptionHandler INSTANCE = new ExceptionHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static ExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context) {
        // This check stops a second call from saving this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("ExceptionHandler", "uncaught in " + thread.getName(), throwable);
        // When no handler was installed before, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
