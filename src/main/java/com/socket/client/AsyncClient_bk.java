/*
 * Keeps one TCP connection to the address set by initConnect: start launches a SelectorManager
 * that opens the non-blocking channel and selector, starts the DataSender, and then loops on
 * select, finishing the connect and decoding each read through decodeFilter into decodeHandler.
 * send encodes into the shared writeBuffer under its lock and wakes the sender, which writes the
 * bytes in the background. The sender sleeps on its own monitor with a woken flag, while
 * writeBuffer's lock only keeps encoding and writing apart. stop sets stopped, wakes the sender
 * and closes selector and channel, after which both threads end.
 */
package com.socket.client;

import com.fenleno.core.FenleNo;
import com.fenleno.util.LogUtil;
import com.socket.cache.BufferCache;
import com.socket.cache.BufferWrapper;
import com.socket.constant.Constant;
import com.socket.interfac.IServerStatueListener;
import com.socket.interfac.IoFilter;
import com.socket.interfac.IoHandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class AsyncClient_bk {
    public InetSocketAddress address;
    public IoFilter decodeFilter = null;
    public IoHandler decodeHandler = null;
    public DataSender sender;
    public SocketChannel channel;
    public Selector selector;
    public IoFilter encodeFilter = null;
    /**
     * start sets it false before the manager runs; a setup failure and stop set it back to true.
     */
    public boolean stopped = true;
    public IServerStatueListener serverStatueListener = null;
    public final byte[] readBytes = new byte[10240];
    public final byte[] writeBytes = new byte[10240];
    /**
     * Channel I/O goes straight into readBytes and writeBytes through these wrappers. The
     * FenleNo views over the same arrays get their limits set by hand.
     */
    public final ByteBuffer readBuffer = ByteBuffer.wrap(this.readBytes);
    public final ByteBuffer writeBuffer = ByteBuffer.wrap(this.writeBytes);
    public final FenleNo readFenleNo = new FenleNo(this.readBytes);
    public final FenleNo writeFenleNo = new FenleNo(this.writeBytes);

    /**
     * Waits for a wake-up, then writes whatever lies between writeBuffer's position and limit,
     * until a wake-up finds stopped set.
     */
    private class DataSender extends Thread {
        /**
         * Guarded by this thread's monitor; several wakeUp calls before the sender gets to run
         * merge into a single write pass.
         */
        private boolean woken = false;

        public DataSender() {
        }

        /**
         * Setting the flag before notify means a wake-up made while the sender is busy writing is
         * not lost; it is seen at the next check.
         */
        public void wakeUp() {
            synchronized (this) {
                this.woken = true;
                notify();
            }
        }

        @Override
        public void run() {
            IServerStatueListener iServerStatueListener = AsyncClient_bk.this.serverStatueListener;
            if (iServerStatueListener != null) {
                iServerStatueListener.onSenderStarted();
            }
            // Waits until send() or stop() wakes it, then flushes the prepared write buffer.
            while (true) {
                try {
                    synchronized (this) {
                        // The flag, not the notify, decides: spurious wake-ups loop back, and a
                        // flag already set skips wait entirely.
                        while (!this.woken) {
                            wait();
                        }
                        this.woken = false;
                    }
                    // stop sets stopped before calling wakeUp, so the wake-up it sends ends the
                    // thread here.
                    if (AsyncClient_bk.this.stopped) {
                        AsyncClient_bk.logMessage(AsyncClient_bk.this, "stop sender .....");
                        IServerStatueListener iServerStatueListener2 = AsyncClient_bk.this.serverStatueListener;
                        if (iServerStatueListener2 != null) {
                            iServerStatueListener2.onSenderStoped();
                            return;
                        }
                        return;
                    }
                    try {
                        AsyncClient_bk.logMessage(AsyncClient_bk.this, "begin send client data.....");
                        // finishConnect returns false while the connect is pending; a write before
                        // it completes throws NotYetConnectedException, which is caught and
                        // printed.
                        if (AsyncClient_bk.this.channel.isConnectionPending()) {
                            AsyncClient_bk.this.channel.finishConnect();
                        }
                        AsyncClient_bk.logMessage(AsyncClient_bk.this, "sendding data.....");
                        // send takes the same lock, so it cannot replace the bytes in the middle
                        // of this write loop.
                        synchronized (AsyncClient_bk.this.writeBuffer) {
                            // A non-blocking write may take part of the bytes or none, so this
                            // repeats until position reaches limit.
                            while (AsyncClient_bk.this.writeBuffer.hasRemaining()) {
                                AsyncClient_bk.this.channel.write(AsyncClient_bk.this.writeBuffer);
                            }
                        }
                    } catch (IOException e) {
                        // On failure position stays where the write stopped, so the remaining
                        // bytes go out at the next wake-up unless send has replaced them first.
                        e.printStackTrace();
                    } catch (NotYetConnectedException e) {
                        e.printStackTrace();
                    }
                } catch (InterruptedException e2) {
                    // An interrupt is printed and the loop waits again.
                    e2.printStackTrace();
                }
            }
        }
    }

    private void debugLog(String str) {
        if (Constant.opDebugLog) {
            System.out.println(str);
        }
    }

    /**
     * Runs on the selector thread. End of stream is turned into an IOException, for which the
     * catch below closes the channel and rethrows, so it reaches SelectorManager's catch and stops
     * the client.
     */
    private void readServerData(SelectionKey selectionKey) throws IOException {
        debugLog("begin read server data.....");
        SocketChannel socketChannel = (SocketChannel) selectionKey.channel();
        try {
            this.readBuffer.clear();
            if (socketChannel.read(this.readBuffer) < 0) {
                throw new IOException("end of stream");
            }
            this.readBuffer.flip();
            if (this.decodeFilter != null) {
                // Example: a 700-byte read takes a 1024-byte pooled buffer. A read of nothing
                // leaves limit 0, and obtain returns null.
                BufferWrapper obtain = BufferCache.obtain(this.readBuffer.limit());
                if (obtain != null) {
                    this.readFenleNo.clear();
                    this.readFenleNo.limit(this.readBuffer.limit());
                    FenleNo fenleNo = obtain.getFenleNo();
                    this.decodeFilter.doFilter(this.readFenleNo, fenleNo);
                    if (this.decodeHandler != null) {
                        debugLog("handle data begin");
                        this.decodeHandler.handle(fenleNo, null);
                        debugLog("handle data end");
                    } else {
                        debugLog("handle is null!");
                    }
                    // Returned to the free list after the handler finishes, and may be handed out
                    // again on the next read.
                    obtain.recycle();
                } else {
                    debugLog("obtained buffer is null!");
                }
            } else {
                debugLog("decoder handler is null.....");
            }
        } catch (IOException e) {
            e.printStackTrace();
            socketChannel.close();
            throw e;
        }
    }

    /**
     * Only stores the address for the next start.
     */
    public void initConnect(InetSocketAddress inetSocketAddress) {
        this.address = inetSocketAddress;
    }

    /**
     * Does not wait for earlier bytes to be sent: any still pending are replaced. Before the first
     * start there is no sender, so nothing is woken and the bytes wait for a later wake-up.
     */
    public void send(FenleNo fenleNo) {
        if (this.encodeFilter != null) {
            synchronized (this.writeBuffer) {
                this.writeFenleNo.clear();
                this.encodeFilter.doFilter(fenleNo, this.writeFenleNo);
                this.writeBuffer.clear();
                // Limit taken from writeFenleNo after encoding. For example, 64 leaves bytes 0 to
                // 63 pending for the sender.
                this.writeBuffer.limit(this.writeFenleNo.limit());
            }
            DataSender dataSender = this.sender;
            if (dataSender != null) {
                dataSender.wakeUp();
                return;
            }
            return;
        }
        System.out.println("IOFilter is null");
    }

    public void setDecodeFilter(IoFilter ioFilter) {
        this.decodeFilter = ioFilter;
    }

    public void setDecodeHandler(IoHandler ioHandler) {
        this.decodeHandler = ioHandler;
    }

    public void setEncodeFilter(IoFilter ioFilter) {
        this.encodeFilter = ioFilter;
    }

    public void setServerStatueListener(IServerStatueListener iServerStatueListener) {
        this.serverStatueListener = iServerStatueListener;
    }

    public void start() {
        // Runs only when stopped and an address is set. stopped turns false here, before the
        // manager thread starts.
        if (this.stopped && this.address != null) {
            this.stopped = false;
            new SelectorManager().start();
        } else if (this.address == null) {
            LogUtil.print("server address is not set");
        } else {
            LogUtil.print("server is already started");
        }
    }

    /**
     * Wakes the sender before closing anything; the sender sees stopped and exits. Before any
     * start the selector is null, and the exception from closing it is caught and printed.
     */
    public void stop() {
        this.stopped = true;
        LogUtil.println("disconnect....");
        DataSender dataSender = this.sender;
        if (dataSender != null) {
            dataSender.wakeUp();
        }
        try {
            this.selector.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.channel != null) {
                this.channel.close();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * flip on the new buffer makes limit 0, so nothing is pending at first.
     */
    public AsyncClient_bk() {
        this.writeBuffer.flip();
    }

    private class SelectorManager extends Thread {
        public SelectorManager() {
        }

        @Override
        public void run() {
            // The sender is created before connecting but started only after setup succeeds.
            AsyncClient_bk client = AsyncClient_bk.this;
            client.sender = client.new DataSender();
            IServerStatueListener listener = AsyncClient_bk.this.serverStatueListener;
            if (listener != null) {
                listener.onConnectStarted();
            }
            try {
                try {
                    AsyncClient_bk.logMessage(AsyncClient_bk.this, "try to init connection.....");
                    if (AsyncClient_bk.this.serverStatueListener != null) {
                        AsyncClient_bk.this.serverStatueListener.onConnectInited();
                    }
                    AsyncClient_bk.this.channel = SocketChannel.open();
                    AsyncClient_bk.this.selector = Selector.open();
                    AsyncClient_bk.logMessage(AsyncClient_bk.this, "try to config socket channel.....");
                    AsyncClient_bk.this.channel.configureBlocking(false);
                    AsyncClient_bk.this.channel.connect(AsyncClient_bk.this.address);
                    // connect returns at once on the non-blocking channel; OP_CONNECT lets the
                    // select loop finish it.
                    AsyncClient_bk.this.channel.register(AsyncClient_bk.this.selector, SelectionKey.OP_CONNECT);
                    // Cleared again once open, connect and register all succeed.
                    AsyncClient_bk.this.stopped = false;
                } catch (Exception initError) {
                    // On setup failure the flag returns to true so start can run again, and the
                    // listener receives the error.
                    AsyncClient_bk.this.stopped = true;
                    if (AsyncClient_bk.this.channel != null) {
                        try {
                            AsyncClient_bk.this.channel.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    LogUtil.println("init connect failure .....");
                    if (AsyncClient_bk.this.serverStatueListener != null) {
                        AsyncClient_bk.this.serverStatueListener.onConnectInitFailure(initError);
                    }
                    return;
                }
                if (AsyncClient_bk.this.serverStatueListener != null) {
                    AsyncClient_bk.this.serverStatueListener.onConnectPrepeared();
                }
                // A wakeUp made between the sender's creation and this start has already set
                // woken, so the sender writes those bytes as soon as it runs.
                AsyncClient_bk.this.sender.start();
                LogUtil.println("manager is runnging.....");
                while (true) {
                    // Blocks until a key is ready; stop closing the selector wakes it so the
                    // stopped check can end the loop.
                    AsyncClient_bk.this.selector.select();
                    if (AsyncClient_bk.this.stopped) {
                        LogUtil.println("manager is stop.....");
                        if (AsyncClient_bk.this.serverStatueListener != null) {
                            AsyncClient_bk.this.serverStatueListener.onConnectStoped();
                        }
                        return;
                    }
                    // Each key is removed as taken, since the selector otherwise keeps it in the
                    // selected set.
                    Iterator<SelectionKey> iterator = AsyncClient_bk.this.selector.selectedKeys().iterator();
                    while (iterator.hasNext()) {
                        SelectionKey key = iterator.next();
                        iterator.remove();
                        // finishConnect throws if the connection failed, reaching the IOException
                        // catch; on success the channel is re-registered for OP_READ.
                        if (key.isConnectable()) {
                            SocketChannel socketChannel = (SocketChannel) key.channel();
                            if (socketChannel.isConnectionPending()) {
                                socketChannel.finishConnect();
                            }
                            socketChannel.configureBlocking(false);
                            socketChannel.register(AsyncClient_bk.this.selector, SelectionKey.OP_READ);
                            if (AsyncClient_bk.this.serverStatueListener != null) {
                                AsyncClient_bk.this.serverStatueListener.onConnectConected(AsyncClient_bk.this.address);
                            }
                            continue;
                        }
                        // decodeHandler runs on this thread, so a slow handler delays the next
                        // select.
                        if (key.isReadable()) {
                            AsyncClient_bk.handleRead(AsyncClient_bk.this, key);
                        }
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught here. It is printed, the client is stopped and the
                // listener is told.
                e.printStackTrace();
                AsyncClient_bk.this.stop();
                if (AsyncClient_bk.this.serverStatueListener != null) {
                    AsyncClient_bk.this.serverStatueListener.onConnectStoped();
                }
            }
        }
    }

    /**
     * Static forwarders the inner thread classes use to reach the private read and log methods.
     */
    public static void handleRead(AsyncClient_bk asyncClient_bk, SelectionKey selectionKey) throws IOException {
        asyncClient_bk.readServerData(selectionKey);
    }

    public static void logMessage(AsyncClient_bk asyncClient_bk, String str) {
        asyncClient_bk.debugLog(str);
    }
}
