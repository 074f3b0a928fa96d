/*
 * Loads bitmaps for URLs through three tiers: an in-memory LRU cache keyed by the raw URL, a disk
 * cache in cacheDir keyed by the URL with every non-word character stripped, and a download run on
 * a fixed pool of ten threads. setImageView shows a cached bitmap at once, or a placeholder, and
 * then calls loadImage. The loadImage worker downloads the image either directly or through a temp
 * file in tempDir, retries once on failure, and posts the result to a Handler so the listener runs
 * on the caller's Looper thread. It then stores the bitmap in memory and on disk. retryCounts is
 * shared state: loadImage seeds it, the download methods bump it, and the cache wipe clears it.
 * After cancelTasks the executor is gone, so loadImage has nothing left to run on.
 */
package com.belvaro.fkhfriendcircles.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.network.download.IResultHandler;
import com.belvaro.common.network.download.NetResourceHelper;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.elmeno.view.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownLoader
{
    private static final String TAG = ImageDownLoader.class.getName();
    private Context context;
    private ExecutorService executor;
    /**
     * Retries made per URL. loadImage sets it to 0, a failed download raises it, and it is cleared
     * when the disk cache is wiped.
     */
    private Hashtable<String, Integer> retryCounts;
    /**
     * Maps each URL to its temp file, filled by downloadFile and by getTempFileFromCache.
     */
    private Hashtable<String, File> downloadedFiles;
    private File cacheDir;
    // 临时缓存目录
    private File tempDir;
    /**
     * Keyed by the raw URL. Capacity and entry sizes are both counted in kilobytes.
     */
    private LruCache<String, Bitmap> memoryCache;

    public interface AsyncImageLoaderListener
    {

        public void onImageLoader(Bitmap bitmap);
    }

    /**
     * Built inside loadImage with the no-argument Handler constructor, so it binds to the calling
     * thread's Looper. The listener therefore runs there and receives the bitmap, which may be
     * null.
     */
    static class BItmapCreatedHandler extends Handler
    {
        public AsyncImageLoaderListener listener;

        public BItmapCreatedHandler(AsyncImageLoaderListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            listener.onImageLoader((Bitmap) msg.obj);
        }
    }

    public ImageDownLoader(Context context)
    {
        this.context = context;
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the maximum heap in KB. For example, a 256 MB heap gives 262144 KB, so the
        // cache holds 32768 KB.
        final int cacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, Bitmap>(cacheSize)
        {
            @Override
            protected int sizeOf(String key, Bitmap value)
            {
                // Counts in KB to match cacheSize. A 100x100 ARGB_8888 bitmap has 400 row bytes ×
                // 100 rows = 40000 bytes, which gives 39 by integer division. A bitmap under 1 KB
                // counts as 0.
                return value.getRowBytes() * value.getHeight() / 1024;
            }

        };
        retryCounts = new Hashtable<String, Integer>();
        downloadedFiles = new Hashtable<String, File>();
        // Every loadImage task queues on these ten threads.
        executor = Executors.newFixedThreadPool(10);
        // 创建缓存目录
        cacheDir = FileUtils.createFileDir(context , "cache" );
		tempDir = FileUtils.createFileDir(context , "cache/temp" );

    }
    public interface OnFileDownloadFinished
    {
        public void onFileDownloaded(File destFile);
    }

    /**
     * shutdownNow interrupts running downloads and drops queued ones. Nulling the field makes any
     * later call do nothing.
     */
    public synchronized void cancelTasks()
    {
        if (executor != null)
        {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Looks in memory first, then on disk. A disk hit is decoded and promoted into memory. The
     * method returns null for an empty name, a missing or zero-length file, or a failed decode.
     */
    public Bitmap getBitmapCache(String fileName)
    {
        Bitmap bitmap = null;
        if (StringUtils.isEmpty(fileName))
        {
            return bitmap;
        }
        String cacheName = fileName.replaceAll("[^\\w]", "");
        if (getMemoryBitmap(fileName) != null)
        {
            return getMemoryBitmap(fileName);
        }

        if (FileUtils.isFileExists(cacheDir, cacheName) && FileUtils.getFileSize(new File(cacheDir, cacheName)) > 0)
        {
            try
            {
                bitmap = BitmapFactory.decodeFile(cacheDir.getPath() + File.separator + cacheName);
                // putMemoryBitmap skips null, so a failed decode leaves nothing in memory.
                putMemoryBitmap(fileName, bitmap);
            } catch (Throwable e)
            {
                e.printStackTrace();
                return null;
            }
        }

        return bitmap;
    }

    public Hashtable<String, Integer> getTaskCollection()
    {
        // Returns the live map itself, which the worker threads also change.
        return retryCounts;
    }

    /**
     * Checks the URL map first, then tempDir by the name from tempFileName. A file found on disk
     * is recorded in the map, and null means neither has it.
     */
    public File getTempFileFromCache(String Url)
    {
        File imagefile = null;
        imagefile = downloadedFiles.get(Url);
        if (imagefile == null)
        {
            String name = tempFileName(Url);
            File file = new File(tempDir, name);
            if (file.exists())
            {
                imagefile = file;
                downloadedFiles.put(Url, imagefile);
            }
        }
        return imagefile;
    }

    /**
     * load Image
     *
     * @param imageUrl
     * @param width
     * @param height
     * @param listener
     */
    public void loadImage(final String imageUrl, final int width, final int height, AsyncImageLoaderListener listener)
    {
        // Uses the direct download, not the temp-file path.
        loadImage(imageUrl, width, height, false, listener);
    }

    /**
     * Removes the same two keys getBitmapCache reads: the stripped name on disk and the raw name
     * in memory. Any exception, including one from a null name, is swallowed.
     */
    public void removeBitmapCache(String fileName)
    {
        try
        {
            String cacheName = fileName.replaceAll("[^\\w]", "");
            FileUtils.delSDFile(cacheDir.getAbsolutePath() + "/", cacheName);
            memoryCache.remove(fileName);
        } catch (Exception e)
        {
        }
    }

    public void resetTempCache()
    {
        if (tempDir != null)
        {
            // Deletes the files inside tempDir but keeps the folder.
            IoKit.cleanFolder(tempDir);
        }
    }

    /**
     * setImageView
     *
     * @param imageView
     * @param imageUrl
     * @param defaultWidth
     * @param defaultHeight
     * @param isDownloadViaFile 是否先下载到临时文件再解码，否则直接下载Bitmap
     * @param placeholderId
     * @param rounded           是否为圆角
     */
    public void setImageView(final ImageView imageView, final String imageUrl, final int defaultWidth, final int defaultHeight,
                             boolean isDownloadViaFile, final int placeholderId, final boolean rounded)
    {
        if (imageView == null)
        {
            return;
        }

        if (StringUtils.isEmpty(imageUrl))
        {
            imageView.setImageDrawable(context.getResources().getDrawable(placeholderId));
            return;
        }

        Bitmap bitmap = null;
        try
        {
            // Runs on the calling thread, so a disk hit is decoded here before any download
            // starts.
            bitmap = getBitmapCache(imageUrl);
        } catch (Exception e)
        {
            e.printStackTrace();
            imageView.setImageDrawable(context.getResources().getDrawable(placeholderId));
            return;
        }
        if (bitmap != null)
        {
            if (rounded)
            {
                imageView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap));
            } else
            {
                imageView.setImageBitmap(bitmap);
            }

        } else
        {
            // The placeholder stays until the listener replaces it.
            imageView.setImageDrawable(context.getResources().getDrawable(placeholderId));
            // 运行期间的时候，imageview.getWidth()可以获得实际宽度
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            // Before layout the view reports 0, so the given defaults size the download instead.
            loadImage(imageUrl, width > 0 ? width : defaultWidth, height > 0 ? height : defaultHeight, isDownloadViaFile,
                    new AsyncImageLoaderListener()
                    {

                        @Override
                        public void onImageLoader(Bitmap bitmap)
                        {
                            if (bitmap != null)
                            {
                                if (rounded)
                                {
                                    imageView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap));
                                } else
                                {
                                    imageView.setImageBitmap(bitmap);
                                }
                            } else
                            {
                                imageView.setImageDrawable(context.getResources().getDrawable(placeholderId));
                            }
                        }
                    });
        }
    }

    public void setImageView(final ImageView imageView, final String imageUrl, final int placeholderId, boolean rounded)
    {
        // Falls back to 144×144 and downloads directly.
        setImageView(imageView, imageUrl, 48 * 3, 48 * 3, false, placeholderId, rounded);
    }

    /**
     * @param imageUrl
     * @param width
     * @param height
     * @param isDownloadViaFileDescriptor 是否先下载到临时文件再解码，否则直接下载Bitmap
     * @param listener
     */
    public void loadImage(final String imageUrl, final int width, final int height, final boolean isDownloadViaFileDescriptor, final AsyncImageLoaderListener listener)
    {
        Log.i(TAG, "download:" + imageUrl);
        // The Handler must be created on the caller's thread, which therefore needs a Looper.
        final BItmapCreatedHandler handler = new BItmapCreatedHandler(listener);
        Runnable runnable = new Runnable()
        {

            @Override
            public void run()
            {

                Bitmap bitmap;
                if (isDownloadViaFileDescriptor)
                {
                    bitmap = downloadBitmapViaFile(imageUrl, width, height, true);
                } else
                {
                    bitmap = downloadBitmapDirect(imageUrl, width, height, true);
                }
                // The bitmap is posted before it is cached, so the listener gets it, or null, even
                // if saving fails.
                Message msg = handler.obtainMessage();
                msg.obj = bitmap;
                handler.sendMessage(msg);
                // Checked after every task. Past 10485760 bytes (10 × 1024 × 1024), the whole disk
                // cache is deleted and the retry counts are reset.
                long cacheSize = FileUtils.getFileSize(cacheDir);
                // 缓存图片超过最大值
                // 清掉所有缓存
                if (cacheSize > 10485760L)
                {
                    Log.i(TAG, cacheDir + " size has exceed limit." + cacheSize);
                    FileUtils.delFile(cacheDir, false);
                    retryCounts.clear();
                }

                if (bitmap != null)
                {
                    // Memory uses the raw URL and disk uses the stripped name, the same keys
                    // getBitmapCache reads.
                    putMemoryBitmap(imageUrl, bitmap);
                    String filename = imageUrl.replaceAll("[^\\w]", "");
                    FileUtils.savaBitmap(cacheDir, filename, bitmap);
                }
            }
        };

        // Seeding 0 before the task runs gives the download methods a non-null count. Without it
        // they skip the retry.
        retryCounts.put(imageUrl, 0);
        executor.execute(runnable);
    }

    private Bitmap downloadBitmapViaFile(final String url, final int width, final int heigth, boolean retry)
    {
        // An array, so the anonymous callback can write the result. It is read right after
        // downloadFile returns, so a decode counts only if the callback has run by then.
        final Bitmap[] result = {null};
        downloadFile(url, new OnFileDownloadFinished()
        {
            @Override
            public void onFileDownloaded(File destFile)
            {
                if (destFile == null)
                {
                    return;
                }
                try
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(destFile.getAbsolutePath(), options);
                    // For example, outHeight 1000 and heigth 300 give 4.
                    int h = (options.outHeight + heigth - 1) / heigth;
                    int w = (options.outWidth + width - 1) / width;
                    // Samples down only when both ratios exceed 1, and uses the larger one. Height
                    // 1000 at 300 gives 4 and width 800 at 400 gives 2, so inSampleSize is 4.
                    // Otherwise the image decodes at full size. width and heigth must be above
                    // zero for these divisions.
                    if (h > 1 && w > 1)
                    {
                        options.inSampleSize = h <= w ? w : h;
                    }
                    options.inJustDecodeBounds = false;
                    result[0] = BitmapFactory.decodeFile(destFile.getAbsolutePath(), options);

                } catch (Throwable e)
                {
                    e.printStackTrace();
                    result[0] = null;
                }
            }
        });
        // Only the top-level call, with retry true, may retry. The nested call passes false, so
        // each call retries at most once, and a count already at 2 blocks the retry.
        Integer retryCount = retry ? retryCounts.get(url) : null;
        if (retryCount != null)
        {
            int count = retryCount.intValue();
            if (result[0] == null && count < 2)
            {
                count++;
                retryCounts.put(url, count);
                result[0] = downloadBitmapViaFile(url, width, heigth, false);
                Log.i(TAG, "Re-download " + url + ":" + count);
            }
        }
        return result[0];
    }

    private void putMemoryBitmap(final String fileName, final Bitmap bitmap)
    {
        // An existing entry is kept rather than replaced, and null is never stored.
        if (getMemoryBitmap(fileName) == null)
        {
            if (bitmap != null)
            {
                memoryCache.put(fileName, bitmap);
            }
        }
    }

    private Bitmap getMemoryBitmap(final String fileName)
    {
        return memoryCache.get(fileName);
    }

    private static String tempFileName(String url)
    {
        // Hex of the URL's hashCode, then the last path segment. For example, ".../a/pic.jpg"
        // gives "<hex>_pic.jpg". URLs that share both a hash and a last segment map to one file.
        return Integer.toHexString(url.hashCode()) + "_" + UrlKit.getNameFromUrl(url);
    }

    private void downloadFile(final String url, final OnFileDownloadFinished listener)
    {
        NetResourceHelper helper = new NetResourceHelper();
        helper.get(url, null, new IResultHandler()
        {
            @Override
            public void handleResult(int code, InputStream content) throws IOException
            {
                // Only a 200 response writes the file and calls the listener. Other codes, or a
                // null tempDir, leave the caller's result null.
                if (code == 200)
                {

                    // 下载图片到TEMPDIR
                    if (tempDir != null)
                    {
                        // Named by tempFileName, the same name getTempFileFromCache
                        // looks for.
                        File file = new File(tempDir, tempFileName(url));
                        IoKit.writeStreamToFile(content, file);
                        // Recorded by URL so getTempFileFromCache finds the file without checking
                        // the disk.
                        downloadedFiles.put(url, file);

                        if (listener != null)
                        {
                            listener.onFileDownloaded(file);
                        }
                    } else
                    {
                        LogUtils.e("create cache errror!");
                    }
                }
            }
        });
    }

    private Bitmap downloadBitmapDirect(final String url, final int width, final int height, boolean retry)
    {
        // ImageUtils does the fetch and sizing. The retry logic below works the same way as
        // downloadBitmapViaFile's.
        Bitmap bitmap = ImageUtils.downloadBitmap(url, width, height);
        Integer retryCount = retry ? retryCounts.get(url) : null;
        if (retryCount != null)
        {
            int count = retryCount.intValue();
            if (bitmap == null && count < 2)
            {
                count++;
                retryCounts.put(url, count);
                bitmap = downloadBitmapDirect(url, width, height, false);
                Log.i(TAG, "Re-download " + url + ":" + count);
            }
        }
        return bitmap;
    }

}
