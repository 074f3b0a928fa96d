/*
 * A checked exception carrying a message, so callers must catch or declare it.
 */
package com.belvaro.common.encrypt;

/**
 * 缺少所需的权限
 */
public class PermissionDeniedException extends Exception {

    public PermissionDeniedException(String message) {
        super(message);
    }
}
