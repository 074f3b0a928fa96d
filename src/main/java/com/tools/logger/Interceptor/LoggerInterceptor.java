package com.tools.logger.Interceptor;

/**
 * Decides whether a log of the given level is written: true lets it through.
 */
public interface LoggerInterceptor {

    boolean intercept(String level);
}
