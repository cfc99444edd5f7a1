/*
 * Reports an uncaught exception by starting DebugActivity with the exception's class name and
 * stack trace in one intent extra, then kills the current process.
 */
package com.lannoto.app;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import gallenex.XorCodec;

import java.io.PrintWriter;
import java.io.StringWriter;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;

    CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));

        // First line: the label DebugActivity looks up, then the stack trace
        Intent intent = new Intent(context, DebugActivity.class);
        // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK discards the
        // crashed task's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(XorCodec.decode(""), ex.getClass().getName() + "\n" + trace);
        context.startActivity(intent);

        Process.killProcess(Process.myPid());
    }
}
