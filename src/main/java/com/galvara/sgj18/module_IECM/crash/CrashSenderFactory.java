/*
 * ACRA factory that ignores the given context and configuration and returns a new CrashSender on
 * each call, so reports go through CrashSender's upload.
 */
package com.galvara.sgj18.module_IECM.crash;

import android.content.Context;
import android.support.annotation.NonNull;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class CrashSenderFactory implements ReportSenderFactory {
    @NonNull
    @Override
    public ReportSender create(@NonNull Context context, @NonNull ACRAConfiguration config) {
        return new CrashSender();
    }
}
