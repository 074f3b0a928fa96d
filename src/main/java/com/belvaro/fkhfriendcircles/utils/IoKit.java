/*
 * Static helpers that empty or remove a folder and copy a stream into a file. FileKit creates the
 * targets, and universal-image-loader's IoUtils copies and closes the streams.
 */
package com.belvaro.fkhfriendcircles.utils;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoKit
{
    public static void cleanFolder(File folder)
    {
        if (folder == null)
            return;
        // Deletes only direct children. File.delete fails on a subfolder that is not empty, so
        // such a subfolder stays.
        File[] listFiles = folder.listFiles();
        if (listFiles != null)
        {
            for (File file : listFiles)
            {
                file.delete();
            }
        }
    }

    public static void deleteFolder(File folder)
    {
        if (folder == null)
            return;
        File[] listFiles = folder.listFiles();
        if (listFiles != null)
        {
            for (File file : listFiles)
            {
                file.delete();
            }
        }
        // Fails if any child could not be deleted above.
        folder.delete();
    }

    public static void writeStreamToFile(InputStream is, File toFile)
    {
        if (toFile == null)
            return;
        // Writing happens only when FileKit returns a created file. Copy errors are printed, not
        // thrown, and the input stream is left open.
        File createFile = FileKit.createFile(toFile.getParentFile(), toFile.getName());
        if (createFile == null)
            return;
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(toFile);
            IoUtils.copyStream(is, fos, null);
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            IoUtils.closeSilently(fos);
        }
    }

    public static File writeStreamToTempFile(InputStream is, File toFile)
    {
        if (toFile == null)
            return null;
        // The target is a new temp file in toFile's parent folder, and toFile's own name is not
        // used. The file is returned even if the copy failed.
        File tempFile = FileKit.createTempFile(toFile.getParentFile(), "Image", "temp");
        if (tempFile == null)
            return null;
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(tempFile);
            IoUtils.copyStream(is, fos, null);
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            IoUtils.closeSilently(fos);
        }
        return tempFile;
    }

}
