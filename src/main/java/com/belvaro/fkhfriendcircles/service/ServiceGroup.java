/*
 * Holds one shared instance of each network service class as static constants, created when the
 * class first loads, so every screen calls through the same objects.
 */
package com.belvaro.fkhfriendcircles.service;

import com.belvaro.fkhfriendcircles.network.CategoryService;
import com.belvaro.fkhfriendcircles.network.CircleService;
import com.belvaro.fkhfriendcircles.network.FileService;
import com.belvaro.fkhfriendcircles.network.MessageSerivce;

public class ServiceGroup {

    public static final CategoryService mCategoryService=new CategoryService();

    public static final CircleService mCircleService=new CircleService();

    public static final MessageSerivce mMessageSerivce=new MessageSerivce();

    public static final FileService mFileService=new FileService();
}
