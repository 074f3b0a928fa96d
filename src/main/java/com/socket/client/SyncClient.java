/*
 * Blocking request-and-response socket client: `initConnect` stores an address, `start` opens a
 * socket to it, and each `send` encodes one message, writes it, reads one reply, decodes it and
 * hands it on. The message goes through `encodeFilter` into the shared write array and is written
 * to the socket. The reply is read once into the shared read array, decoded by `decodeFilter` into
 * a pooled buffer from `BufferCache`, and passed to `decodeHandler`. Outcomes reach the
 * `ICallback` as `Constant` codes, not as exceptions. Every `send` reuses the same instance-wide
 * buffers, and `send` does nothing until `start` has cleared `stopped`.
 */
package com.socket.client;

import com.fenleno.core.FenleNo;
import com.fenleno.util.LogUtil;
import com.socket.cache.BufferCache;
import com.socket.cache.BufferWrapper;
import com.socket.constant.Constant;
import com.socket.interfac.ICallback;
import com.socket.interfac.IServerStatueListener;
import com.socket.interfac.IoFilter;
import com.socket.interfac.IoHandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

/**
 * 同步socket 请求(此时io操作是阻塞的，默认所有的方法都在线程中)
 */
public class SyncClient {

    public IServerStatueListener statueListener = null;
    public IoFilter encodeFilter = null;
    public IoFilter decodeFilter = null;
    public IoHandler decodeHandler = null;
    public InetSocketAddress address;
    public Socket socket;
    public ReadableByteChannel readChannel;
    public WritableByteChannel writeChannel;
    /**
     * Starts true, so `send` refuses until `start` succeeds; `stop` sets it back.
     */
    public boolean stopped = true;

    /**
     * Each 10240-byte array is shared by a ByteBuffer and a FenleNo. Whatever a filter writes
     * through the FenleNo is what the channel sends, and what a read fills is what the filter
     * sees, with no copying.
     */
    public final byte[] readBytes = new byte[10 * 1024];
    public final byte[] writeBytes = new byte[10 * 1024];
    public final ByteBuffer readBuffer = ByteBuffer.wrap(readBytes);
    public final ByteBuffer writeBuffer = ByteBuffer.wrap(writeBytes);
    public final FenleNo readFenleNo = new FenleNo(readBytes);
    public final FenleNo writeFenleNo = new FenleNo(writeBytes);


    /**
     * Flipping a fresh buffer sets position 0 and limit 0, so the write buffer starts with nothing
     * pending.
     */
    public SyncClient() {
        ((Buffer) writeBuffer).flip();
    }


    /**
     * Every result is reported with null data, and a null callback is simply skipped.
     */
    private void notifyResult(ICallback callback, int requestCode) {
        if (callback != null) {
            callback.onResult(requestCode, null);
        }
    }

    public void initConnect(InetSocketAddress address) {
        this.address = address;
    }

    /**
     * 发送 socketBuffer
     *
     * @param sendBuffer 待发送的数据
     * @param callback   回调
     */
    public void send(FenleNo sendBuffer, ICallback callback) {

        // Reports `SOCKET_WITHOUT_CONNECT` without touching the channels, which may not exist yet.
        if (stopped) {
            notifyResult(callback, Constant.SOCKET_WITHOUT_CONNECT);
            LogUtil.println("manager is stop.....");
            return;
        }

        if (encodeFilter != null) {
            try {
                writeFenleNo.clear();
                // The encoded length is taken from writeFenleNo.limit(), so the ByteBuffer
                // sends exactly the bytes the filter produced, and no more than 10240.
                encodeFilter.doFilter(sendBuffer, writeFenleNo);
                ((Buffer) writeBuffer).clear();
                ((Buffer) writeBuffer).limit(writeFenleNo.limit());
                printDebug("sendding data.....");
                // One channel write may send fewer bytes than remain, so it loops until the limit
                // is reached.
                while (writeBuffer.hasRemaining()) {
                    writeChannel.write(writeBuffer);
                }
                // This is reported before the reply is read, so one `send` can deliver two codes,
                // for example `SOCKET_WRITE_SUCCESS` and then `SOCKET_TIME_OUT`.
                notifyResult(callback, Constant.SOCKET_WRITE_SUCCESS);
                ((Buffer) readBuffer).clear();
                // Only a single read is made, so a reply that arrives in pieces is decoded from
                // the first piece alone. End of stream returns -1, which falls to
                // `SOCKET_WITHOUT_READ_DATA`.
                int readCount = readChannel.read(readBuffer);
                ((Buffer) readBuffer).flip();
                if (readCount > 0) {
                    if (decodeFilter != null) {
                        // The pooled buffer is requested with the number of bytes just read. A
                        // null result is reported as `SOCKET_MALLOC_BUFFER_FAILURE`.
                        BufferWrapper bufferWrapper = BufferCache.obtain(readBuffer.limit());
                        if (bufferWrapper != null) {
                            readFenleNo.clear();
                            // readFenleNo wraps readBytes, so setting its limit exposes exactly
                            // the bytes just read.
                            readFenleNo.limit(readBuffer.limit());
                            FenleNo decodeBuffer = bufferWrapper.getFenleNo();
                            decodeFilter.doFilter(readFenleNo, decodeBuffer);
                            if (decodeHandler != null) {
                                printDebug("handle data begin");
                                // The handler receives the callback, so the code for a decoded
                                // reply is left to the handler to report.
                                decodeHandler.handle(decodeBuffer, callback);
                                printDebug("handle data end");
                            } else {
                                printDebug("handle is null!");
                                notifyResult(callback, Constant.SOCKET_WITHOUT_DECODE_HANDLER);
                            }
                            bufferWrapper.recycle();
                        } else {
                            printDebug("obtained buffer is null!");
                            notifyResult(callback, Constant.SOCKET_MALLOC_BUFFER_FAILURE);
                        }
                    } else {
                        printDebug("decoder handler is null.....");
                        notifyResult(callback, Constant.SOCKET_WITHOUT_DECODE_FILTER);
                    }
                } else {
                    notifyResult(callback, Constant.SOCKET_WITHOUT_READ_DATA);
                }
            } catch (SocketTimeoutException sTimeOut) {
                notifyResult(callback, Constant.SOCKET_TIME_OUT);
            } catch (IOException ioe) {
                notifyResult(callback, Constant.SOCKET_WRITE_ERROR);
                ioe.printStackTrace();
            } catch (Exception e) {
                notifyResult(callback, Constant.SOCKET_WRITE_ERROR);
                e.printStackTrace();
            }
        } else {
            // Without an encoder nothing is written or read.
            System.out.println("IOFilter is null");
            notifyResult(callback, Constant.SOCKET_WITHOUT_ENCODE_FILTER);
        }
    }

    public void setDecodeFilter(IoFilter decodeFilter) {
        this.decodeFilter = decodeFilter;
    }

    public void setDecodeHandler(IoHandler decodeHandler) {
        this.decodeHandler = decodeHandler;
    }

    public void setEncodeFilter(IoFilter encodeFilter) {
        this.encodeFilter = encodeFilter;
    }

    public void setServerStatueListener(IServerStatueListener statueListener) {
        this.statueListener = statueListener;
    }

    /**
     * 启动设备管理
     */
    public void start() {
        // Only logs, with no listener calls, when already running or when `initConnect` was never
        // called.
        if (!stopped || address == null) {
            if (address == null) {
                LogUtil.print("server address is not set");
            } else {
                LogUtil.print("server is already started");
            }
        } else {
            if (statueListener != null) {
                statueListener.onConnectStarted();
            }
            try {
                printDebug("try to init connection.....");
                if (statueListener != null) {
                    statueListener.onConnectInited();
                }
                socket = new Socket();
                printDebug("try to config socket channel.....");
                // Waits up to 30000 ms to connect. The 5000 ms read timeout then bounds each reply
                // read in `send`.
                socket.connect(address, 30000);
                socket.setSoTimeout(5000);
                readChannel = Channels.newChannel(socket.getInputStream());
                writeChannel = Channels.newChannel(socket.getOutputStream());
                if (statueListener != null) {
                    statueListener.onConnectConected(address);
                }
                // Cleared only after both channels exist. Any exception leaves `stopped` true,
                // calls `onConnectInitFailure`, and skips `onConnectPrepeared`.
                this.stopped = false;
            } catch (Exception e) {
                stopped = true;
                LogUtil.println("init connect failure .....");
                if (statueListener != null) {
                    statueListener.onConnectInitFailure(e);
                }
                return;
            }
            if (statueListener != null) {
                statueListener.onConnectPrepeared();
            }
            LogUtil.println("manager is runnging.....");
        }
    }

    /**
     * Closes both channels but keeps the references and does not call the listener. A later
     * `start` builds a new socket and new channels.
     */
    public void stop() {
        stopped = true;
        LogUtil.println("disconnect....");
        closeChannel(readChannel);
        closeChannel(writeChannel);
    }

    /**
     * The null check covers `stop` being called before any successful `start`.
     */
    private void closeChannel(Channel channel) {
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printDebug(String msg) {
        if (Constant.opDebugLog) {
            System.out.println(msg);
        }
    }

}
