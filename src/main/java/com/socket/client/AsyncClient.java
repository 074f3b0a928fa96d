/*
 * Keeps one TCP connection to the address given through initConnect, encoding outgoing messages
 * with encodeFilter and decoding incoming bytes with decodeFilter before handing them to
 * decodeHandler. start launches a SelectorManager that opens the non-blocking channel and
 * selector, finishes the connect and reads on select events, and starts the DataSender once setup
 * succeeds. The writeBuffer monitor is the shared state: send fills the buffer under it, the
 * sender drains it under it, and notifyAll on it wakes whichever side is waiting. stop closes
 * selector and channel and wakes the sender, and the listener hears of each stage.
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
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * Non-blocking client. A SelectorManager thread connects and reads, and a DataSender thread writes
 * after send(FenleNo). send(FenleNo, ICallback) writes on the caller's thread.
 */
public class AsyncClient {
    /**
     * Set by initConnect and read when SelectorManager connects; start declines to run while it is
     * null.
     */
    public InetSocketAddress address;
    public IoFilter decodeFilter = null;
    public IoHandler decodeHandler = null;
    public DataSender sender;
    public SocketChannel channel;
    public Selector selector;
    public IoFilter encodeFilter = null;
    /**
     * True until SelectorManager has opened, connected and registered the channel, and set back to
     * true by stop; both threads' loops and both send methods read it.
     */
    public boolean stopped = true;
    /**
     * Guarded by the client's monitor: start sets it before launching SelectorManager, whose
     * finally clears it, so a start made while connecting logs instead of launching a second
     * manager.
     */
    private boolean starting = false;
    public IServerStatueListener serverStatueListener = null;
    /**
     * A single channel read fills at most these 10240 bytes.
     */
    public final byte[] readBytes = new byte[10240];
    public final byte[] writeBytes = new byte[10240];
    /**
     * Each ByteBuffer wraps its array, so channel reads and writes go straight to readBytes and
     * writeBytes. The FenleNo views are built on the same arrays and are given limits by hand.
     */
    public final ByteBuffer readBuffer = ByteBuffer.wrap(this.readBytes);
    public final ByteBuffer writeBuffer = ByteBuffer.wrap(this.writeBytes);
    public final FenleNo readFenleNo = new FenleNo(this.readBytes);
    public final FenleNo writeFenleNo = new FenleNo(this.writeBytes);

    /**
     * Writes whatever lies between writeBuffer's position and limit, one batch per wake-up, until
     * it finds stopped set.
     */
    private class DataSender extends Thread {
        public DataSender() {
        }

        /**
         * notifyAll on the writeBuffer monitor also wakes a send() waiting for the previous
         * message to drain, since both wait on the same object.
         */
        public void wakeUp() {
            synchronized (AsyncClient.this.writeBuffer) {
                AsyncClient.this.writeBuffer.notifyAll();
            }
        }

        @Override
        public void run() {
            // The listener is read once into a local before the null check, so a concurrent
            // setServerStatueListener cannot null it between check and call.
            IServerStatueListener iServerStatueListener = AsyncClient.this.serverStatueListener;
            if (iServerStatueListener != null) {
                iServerStatueListener.onSenderStarted();
            }
            // Waits until send() or stop() wakes it, then flushes the prepared write buffer.
            while (true) {
                try {
                    synchronized (AsyncClient.this.writeBuffer) {
                        // Waits while nothing lies between writeBuffer's position and limit, unless
                        // stopped. The lock is held through the write, so send() cannot refill the
                        // buffer meanwhile.
                        while (!AsyncClient.this.stopped && !AsyncClient.this.writeBuffer.hasRemaining()) {
                            AsyncClient.this.writeBuffer.wait();
                        }
                        if (AsyncClient.this.stopped) {
                            AsyncClient.logMessage(AsyncClient.this, "stop sender .....");
                            IServerStatueListener iServerStatueListener2 = AsyncClient.this.serverStatueListener;
                            if (iServerStatueListener2 != null) {
                                iServerStatueListener2.onSenderStoped();
                                return;
                            }
                            return;
                        }
                        try {
                            AsyncClient.logMessage(AsyncClient.this, "begin send client data.....");
                            // On this non-blocking channel finishConnect returns false while the
                            // connection is still pending; a write before it completes throws
                            // NotYetConnectedException, caught below.
                            if (AsyncClient.this.channel.isConnectionPending()) {
                                AsyncClient.this.channel.finishConnect();
                            }
                            AsyncClient.logMessage(AsyncClient.this, "sendding data.....");
                            // A non-blocking write may take only part of the bytes, or none, so
                            // the loop repeats until position reaches limit.
                            while (AsyncClient.this.writeBuffer.hasRemaining()) {
                                AsyncClient.this.channel.write(AsyncClient.this.writeBuffer);
                            }
                        } catch (IOException | NotYetConnectedException e) {
                            // A write failure is only printed, the unsent bytes are dropped, and the
                            // thread goes back to waiting.
                            e.printStackTrace();
                            AsyncClient.this.writeBuffer.position(AsyncClient.this.writeBuffer.limit());
                        }
                        // The buffer is now empty, so this wakes any send() blocked in its wait
                        // loop.
                        AsyncClient.this.writeBuffer.notifyAll();
                    }
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Each start launches one of these; it owns connecting, the select loop and reading, and
     * starts the sender once setup succeeds.
     */
    private class SelectorManager extends Thread {
        public SelectorManager() {
        }

        @Override
        public void run() {
            AsyncClient client = AsyncClient.this;
            synchronized (client.writeBuffer) {
                // Bytes an earlier connection left unsent are not written on this one.
                client.writeBuffer.position(client.writeBuffer.limit());
            }
            // A fresh sender is made on every start and replaces the field before the connect; it
            // is started only after setup succeeds.
            client.sender = client.new DataSender();
            IServerStatueListener listener = AsyncClient.this.serverStatueListener;
            if (listener != null) {
                listener.onConnectStarted();
            }
            try {
                try {
                    AsyncClient.logMessage(AsyncClient.this, "try to init connection.....");
                    if (AsyncClient.this.serverStatueListener != null) {
                        AsyncClient.this.serverStatueListener.onConnectInited();
                    }
                    AsyncClient.this.channel = SocketChannel.open();
                    AsyncClient.this.selector = Selector.open();
                    AsyncClient.logMessage(AsyncClient.this, "try to config socket channel.....");
                    AsyncClient.this.channel.configureBlocking(false);
                    // connect on the non-blocking channel returns at once; the OP_CONNECT
                    // registration lets the select loop finish the connection when it is ready.
                    AsyncClient.this.channel.connect(AsyncClient.this.address);
                    AsyncClient.this.channel.register(AsyncClient.this.selector, SelectionKey.OP_CONNECT);
                    // The only place stopped becomes false; the sender started below relies on it,
                    // or its loop would exit straight away.
                    AsyncClient.this.stopped = false;
                } catch (Exception initError) {
                    // stopped is set before stop() runs, so the flag is already true while stop
                    // closes whatever was opened; the sender was never started.
                    AsyncClient.this.stopped = true;
                    AsyncClient.this.stop();
                    LogUtil.println("init connect failure .....");
                    if (AsyncClient.this.serverStatueListener != null) {
                        AsyncClient.this.serverStatueListener.onConnectInitFailure(initError);
                    }
                    return;
                } finally {
                    synchronized (AsyncClient.this) {
                        AsyncClient.this.starting = false;
                    }
                }
                if (AsyncClient.this.serverStatueListener != null) {
                    AsyncClient.this.serverStatueListener.onConnectPrepeared();
                }
                AsyncClient.this.sender.start();
                LogUtil.println("manager is runnging.....");
                while (true) {
                    // A stop made inside this loop skips the select on the closed selector.
                    if (!AsyncClient.this.stopped) {
                        // select blocks until a key is ready; stop closing the selector wakes it,
                        // and the stopped check below then ends the thread.
                        AsyncClient.this.selector.select();
                    }
                    if (AsyncClient.this.stopped) {
                        LogUtil.println("manager is stop.....");
                        if (AsyncClient.this.serverStatueListener != null) {
                            AsyncClient.this.serverStatueListener.onConnectStoped();
                        }
                        return;
                    }
                    // Each key is removed as it is taken, since the selector does not clear its
                    // selected set by itself and would report the key again.
                    Iterator<SelectionKey> iterator = AsyncClient.this.selector.selectedKeys().iterator();
                    while (iterator.hasNext()) {
                        SelectionKey key = iterator.next();
                        iterator.remove();
                        // Connect completion: finishConnect throws if the connection failed, which
                        // reaches the outer catch; on success the same channel is re-registered
                        // for OP_READ, replacing the connect interest.
                        if (key.isConnectable()) {
                            SocketChannel socketChannel = (SocketChannel) key.channel();
                            if (socketChannel.isConnectionPending()) {
                                socketChannel.finishConnect();
                            }
                            socketChannel.configureBlocking(false);
                            socketChannel.register(AsyncClient.this.selector, SelectionKey.OP_READ);
                            if (AsyncClient.this.serverStatueListener != null) {
                                AsyncClient.this.serverStatueListener.onConnectConected(AsyncClient.this.address);
                            }
                            continue;
                        }
                        // Reads run on this thread, so decodeHandler runs here too and holds up
                        // the next select until it returns.
                        if (key.isReadable()) {
                            AsyncClient.handleRead(AsyncClient.this, key);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure after setup, a refused connection among them, stops the client and is
                // reported through onConnectInitFailure, the same callback as a setup failure.
                AsyncClient.this.stopped = true;
                AsyncClient.this.stop();
                e.printStackTrace();
                IServerStatueListener failureListener = AsyncClient.this.serverStatueListener;
                if (failureListener != null) {
                    failureListener.onConnectInitFailure(e);
                }
            }
        }
    }

    /**
     * flip on the new buffer sets limit to 0, so nothing counts as pending and the sender starts
     * out waiting.
     */
    public AsyncClient() {
        this.writeBuffer.flip();
    }

    private void debugLog(String str) {
        if (Constant.opDebugLog) {
            System.out.println(str);
        }
    }

    /**
     * Any code other than SOCKET_WRITE_SUCCESS stops the client before the callback runs; the
     * callback always gets null as its second argument.
     */
    private void notifyCallback(ICallback iCallback, int i) {
        if (i != Constant.SOCKET_WRITE_SUCCESS) {
            LogUtil.println("system 关闭连接");
            stop();
        }
        if (iCallback != null) {
            iCallback.onResult(i, null);
        }
    }

    /**
     * Called on the selector thread for each readable key; decodes one read into a pooled buffer
     * and hands it to decodeHandler.
     */
    private void readServerData(SelectionKey selectionKey) throws IOException {
        debugLog("begin read server data.....");
        SocketChannel socketChannel = (SocketChannel) selectionKey.channel();
        try {
            // One read per readiness event, at most 10240 bytes. Example: 300 bytes read give
            // limit 300 and a 512-byte pooled buffer. An empty read gives limit 0, and no pooled
            // buffer. End of stream stops the client.
            this.readBuffer.clear();
            if (socketChannel.read(this.readBuffer) < 0) {
                stop();
                return;
            }
            this.readBuffer.flip();
            if (this.decodeFilter != null) {
                BufferWrapper obtain = BufferCache.obtain(this.readBuffer.limit());
                if (obtain != null) {
                    // readFenleNo is reset and given the read length as its limit, so the decoder
                    // sees exactly the bytes just read.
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
                    // The pooled buffer goes back to the free list once the handler returns and
                    // may be handed out again on the next read.
                    obtain.recycle();
                } else {
                    debugLog("obtained buffer is null!");
                }
            } else {
                debugLog("decoder handler is null.....");
            }
        } catch (IOException e) {
            // The IOException is not passed on; the channel is closed and the client stopped here
            // instead.
            e.printStackTrace();
            socketChannel.close();
            stop();
        }
    }

    /**
     * Only stores the address; it takes effect on the next start.
     */
    public void initConnect(InetSocketAddress inetSocketAddress) {
        this.address = inetSocketAddress;
    }

    /**
     * Encodes into the shared writeBuffer, wakes the sender and returns without waiting for this
     * write. It first waits while a running sender still holds an earlier message. stopped is not
     * checked here.
     */
    public void send(FenleNo fenleNo) {
        if (this.encodeFilter != null) {
            synchronized (this.writeBuffer) {
                // Waits only while a running sender still has bytes pending; with no sender, a
                // dead one or a stopped client, the encode below replaces any pending bytes at
                // once.
                while (!this.stopped && this.writeBuffer.hasRemaining() && this.sender != null && this.sender.isAlive()) {
                    try {
                        this.writeBuffer.wait();
                    } catch (InterruptedException e) {
                        // An interrupt restores the thread's flag and drops this message without
                        // encoding it.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                this.writeFenleNo.clear();
                // The encoder writes into writeFenleNo from a cleared state, and its limit
                // afterwards is the message length.
                this.encodeFilter.doFilter(fenleNo, this.writeFenleNo);
                this.writeBuffer.clear();
                // Position 0 and limit taken from writeFenleNo after encoding. For example, a limit
                // of 120 leaves bytes 0 to 119 for the sender.
                this.writeBuffer.limit(this.writeFenleNo.limit());
            }
            // Before the first start sender is null and the bytes stay pending; SelectorManager
            // discards them when it next connects.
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

    /**
     * Synchronized with the starting flag so concurrent calls launch at most one manager; while a
     * connect is in progress it logs "server is already started".
     */
    public synchronized void start() {
        if (this.stopped && !this.starting && this.address != null) {
            this.starting = true;
            new SelectorManager().start();
        } else if (this.address == null) {
            LogUtil.print("server address is not set");
        } else {
            LogUtil.print("server is already started");
        }
    }

    /**
     * Not synchronized and called from the selector thread, from notifyCallback and from outside;
     * closing the selector ends a blocked select, and setting stopped first makes both threads
     * exit.
     */
    public void stop() {
        this.stopped = true;
        LogUtil.println(" system disconnect....");
        try {
            if (this.selector != null) {
                this.selector.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.println(" system Exception...." + e);
        }
        try {
            if (this.channel != null) {
                this.channel.close();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            LogUtil.println(" system  mSocketChannel.close Exception...." + e2);
        }
        // Woken only after the channel is closed, since a sender still writing holds the lock.
        DataSender dataSender = this.sender;
        if (dataSender != null) {
            dataSender.wakeUp();
        }
    }

    /**
     * Encodes and writes on the calling thread, blocking while the write loop spins; each outcome
     * is mapped to a result code for notifyCallback, and every code but success also stops the
     * client.
     */
    public void send(FenleNo fenleNo, ICallback iCallback) {
        // A stopped client answers SOCKET_WITHOUT_CONNECT without encoding anything.
        if (this.stopped) {
            notifyCallback(iCallback, Constant.SOCKET_WITHOUT_CONNECT);
            LogUtil.println("manager is stop.....");
            return;
        }
        if (this.encodeFilter != null) {
            // The catches below go from specific to general: ClosedChannelException and
            // SocketTimeoutException extend IOException, so they must precede its catch, and
            // anything else maps to SOCKET_WRITE_ERROR.
            try {
                this.writeFenleNo.clear();
                this.encodeFilter.doFilter(fenleNo, this.writeFenleNo);
                this.writeBuffer.clear();
                this.writeBuffer.limit(this.writeFenleNo.limit());
                debugLog("begin send client data.....");
                if (this.channel.isConnectionPending()) {
                    this.channel.finishConnect();
                }
                debugLog("sendding data.....");
                // Spins on the non-blocking channel until every encoded byte is written.
                while (this.writeBuffer.hasRemaining()) {
                    this.channel.write(this.writeBuffer);
                }
                notifyCallback(iCallback, Constant.SOCKET_WRITE_SUCCESS);
            } catch (ClosedChannelException e) {
                notifyCallback(iCallback, Constant.SOCKET_WRITE_ERROR);
            } catch (SocketTimeoutException e) {
                notifyCallback(iCallback, Constant.SOCKET_TIME_OUT);
            } catch (NotYetConnectedException e) {
                notifyCallback(iCallback, Constant.SOCKET_WRITE_ERROR);
            } catch (IOException e) {
                notifyCallback(iCallback, Constant.SOCKET_WRITE_ERROR);
                e.printStackTrace();
            } catch (Exception e2) {
                notifyCallback(iCallback, Constant.SOCKET_WRITE_ERROR);
                e2.printStackTrace();
            }
        } else {
            System.out.println("IOFilter is null");
            notifyCallback(iCallback, Constant.SOCKET_WITHOUT_ENCODE_FILTER);
        }
    }

    /**
     * Static forwarders the inner thread classes call to reach the private read and log methods.
     */
    public static void handleRead(AsyncClient asyncClient, SelectionKey selectionKey) throws IOException {
        asyncClient.readServerData(selectionKey);
    }

    public static void logMessage(AsyncClient asyncClient, String str) {
        asyncClient.debugLog(str);
    }
}
