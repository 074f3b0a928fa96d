/*
 * Blocks the calling thread while it downloads. A non-2xx answer or a missing body throws
 * IOException carrying the status code. Otherwise the body streams into target plus ".tmp" in 8 KB
 * pieces and is then renamed onto target. Once execute has returned, the response is closed on
 * every path.
 */
package com.belvaro.common.network;

import com.obnotia.network.BaseHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步下载文件。先写到临时文件，完整下载后再改名为目标文件，失败时不留下半个文件。
 */
public class FileDownloader {

    public static void downloadFile(String url, File target) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = BaseHttpClient.getHttpclient().getOkHttpClient().newCall(request).execute();
        try {
            // isSuccessful covers only codes 200 to 299.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("下载失败: " + response.code());
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result is not checked; if the folder cannot be made, opening the temp file
                // throws.
                parent.mkdirs();
            }
            File temp = new File(target.getPath() + ".tmp");
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                temp.delete();
                throw e;
            } finally {
                out.close();
            }
            // File.renameTo reports failure by returning false rather than by throwing, so the
            // result is checked.
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("保存失败: " + target);
            }
        } finally {
            response.close();
        }
    }
}
