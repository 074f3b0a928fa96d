package com.tools.logger.config;

import com.tools.logger.Interceptor.LoggerInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the logger settings: the configuration text, the root folder of the log files and the
 * interceptor that Logger asks before each log.
 */
public class LoggerConfigManager {

    private static String config;
    private static String rootDir;
    private static LoggerInterceptor interceptor;

    /**
     * Reads and closes the configuration stream.
     */
    public static void install(InputStream in, String root, LoggerInterceptor loggerInterceptor) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            config = out.toString("UTF-8");
        } finally {
            in.close();
        }
        rootDir = root;
        interceptor = loggerInterceptor;
    }

    public static String getConfig() {
        return config;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static LoggerInterceptor getInterceptor() {
        return interceptor;
    }
}
