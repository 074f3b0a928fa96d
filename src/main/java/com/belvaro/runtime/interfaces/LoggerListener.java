package com.belvaro.runtime.interfaces;

import com.belvaro.runtime.domain.LogObject;

/**
 * Receives the logs of the group that it is registered for.
 */
public interface LoggerListener {

    void onListenLog(LogObject log);
}
