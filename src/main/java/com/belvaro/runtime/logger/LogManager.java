/*
 * Appends lines to one file per log name per day. init records the path of a properties file and
 * loads it. A LogConfig for a name reads and writes "name.dir" in those properties, and saveConfig
 * stores them back. writeLog resolves the directory through LogConfig, creates it, and appends one
 * UTF-8 line to the current day's file. All public methods of the manager synchronize on it, so
 * lines from several threads are never interleaved within one file.
 */
package com.belvaro.runtime.logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * File logs by name. The directory of each log is kept in a properties file (name.dir=path);
 * a log without one goes to a folder of its name beside that file. Each day gets its own file,
 * name_yyyyMMdd plus the suffix.
 */
public class LogManager {

    /**
     * Single shared manager.
     */
    public static final LogManager instance = new LogManager();

    /**
     * Holds the "name.dir" entries: loaded by init, changed through LogConfig, stored by
     * saveConfig.
     */
    private final Properties properties = new Properties();
    /**
     * One LogConfig per name, created the first time it is asked for.
     */
    private final Map<String, LogConfig> configs = new HashMap<String, LogConfig>();
    private String configPath;
    /**
     * Appended after the day in each file name. With the default, name app gives app_ plus the
     * eight-digit day plus ".log".
     */
    private String suffix = ".log";

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Loads the properties file when it exists; the folder is made when it does not.
     */
    public synchronized void init(String path) {
        configPath = path;
        File file = new File(path);
        // Creates the folder so saveConfig can later write the properties file there even if it
        // does not exist yet.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(in);
            }
        }
    }

    /**
     * init 之后才写文件
     */
    public synchronized boolean isInited() {
        // Set at the start of init, whether or not the properties loaded.
        return configPath != null;
    }

    public synchronized LogConfig getLogConfig(String name) {
        LogConfig config = configs.get(name);
        if (config == null) {
            // LogConfig keeps only the name and reads the properties on each call, so a setLogDir
            // takes effect at the next writeLog.
            config = new LogConfig(name);
            configs.put(name, config);
        }
        return config;
    }

    public synchronized void saveConfig() {
        if (configPath == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(configPath);
            // Rewrites the whole file with the current properties.
            properties.store(out, "log config");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public synchronized void writeLog(String name, String line) {
        // writeLog does not check isInited. Without init, a name with no dir entry goes to a
        // folder under the working directory.
        File dir = new File(getLogConfig(name).getLogDir());
        // Runs on every write; mkdirs on an existing folder simply returns false.
        dir.mkdirs();
        // The day comes from the default time zone, so the first line after local midnight starts
        // a new file.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        Writer writer = null;
        try {
            // Append mode keeps the earlier lines of the day.
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, name + "_" + day + suffix), true), "UTF-8");
            writer.write(line);
            writer.write("\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(writer);
        }
    }

    /**
     * Accepts null so finally blocks can pass a stream that never opened; close errors are
     * printed.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Settings of one log, stored in the properties of the manager.
     */
    public class LogConfig {
        private final String name;

        LogConfig(String name) {
            this.name = name;
        }

        /**
         * Example: with configPath cfg/log.properties and no app.dir entry, name app resolves to
         * the absolute path of cfg/app.
         */
        public String getLogDir() {
            String dir = properties.getProperty(name + ".dir");
            if (dir == null) {
                File parent = configPath == null ? new File(".") : new File(configPath).getParentFile();
                dir = new File(parent, name).getAbsolutePath();
            }
            return dir;
        }

        /**
         * Changes only the in-memory properties; saveConfig writes them to disk.
         */
        public void setLogDir(String dir) {
            properties.setProperty(name + ".dir", dir);
        }
    }
}
