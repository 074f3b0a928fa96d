/*
 * Acts as a JT/T 808 terminal client over an AsyncClient socket. It builds registration (0x0100),
 * authentication (0x0102) and location report (0x0200) frames, encodes them into a buffer and
 * sends them on a new thread once connected. Incoming bytes pass through JTT808Decoder and then
 * JTT808Handler: a successful 0x8100 registration reply stores the auth code and sends
 * authentication at once, and a 0x8001 general reply is copied into commonResp.
 * ServerStatueListener keeps the `connected` flag that sendMessage checks. The intended order is
 * initClient/startJT808Service, wait for the connection, registerTerminal, then sendlLocation;
 * terminal phone and plate persist through PrefUtils.
 */
package com.belvaro.jtt808;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belvaro.jtt808.interfaces.IJT808ConnectionListener;
import com.belvaro.jtt808.interfaces.IJT808SendDataListener;
import com.fenleno.core.FenleNo;
import com.fenleno.util.HexStringUtils;
import com.zenvivio.constant.LocationStatue;
import com.zenvivio.core.MsgBody;
import com.zenvivio.core.MsgFrame;
import com.zenvivio.core.MsgHeader;
import com.zenvivio.req.TerminalAuthentication;
import com.zenvivio.req.TerminalLocationReport;
import com.zenvivio.req.TerminalRegisterMsg;
import com.zenvivio.resp.CmdRegisterRespMsg;
import com.zenvivio.resp.TerminalCommonResp;
import com.zenvivio.util.JTT808ConvertUtil;
import com.zenvivio.util.LogUtils;
import com.message.publish.MessagePublish;
import com.socket.cache.BufferCache;
import com.socket.cache.BufferWrapper;
import com.socket.client.AsyncClient;
import com.socket.constant.Constant;
import com.socket.interfac.ICallback;
import com.socket.interfac.IServerStatueListener;
import com.socket.interfac.IoFilter;
import com.socket.interfac.IoHandler;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;

public class JTT808Manager {

    public static final String TAG = "JTT808Manager";

    public static final String EMPTY_STRING = "";

    public String licensePlate; //车牌号

    public TerminalPhone terminalPhoneInfo = new TerminalPhone(); //设备号信息

    /**
     * Written into every outgoing header; stays empty until initTerminalPhone or saveRegisterInfo
     * fills it.
     */
    public String terminalPhone = EMPTY_STRING; //设备号

    /**
     * Its encode/decode filters, handler and status listener are all attached in the constructor,
     * before any connect.
     */
    public final AsyncClient client = new AsyncClient();

    /**
     * Holds the auth code from the registration reply; authentication() refuses to send while it
     * is empty.
     */
    public final TerminalAuthentication authentication = new TerminalAuthentication();

    /**
     * Latest general reply from the server, overwritten by every 0x8001 whatever message it
     * answers; resetAuthRest puts result to 0xFF to mean "no answer yet".
     */
    public final TerminalCommonResp commonResp = new TerminalCommonResp();

    /**
     * Only saveRegisterInfo sets this; while null, PrefUtils falls back to the application
     * context.
     */
    public Context context;

    public IJT808ConnectionListener connectionListener;

    public InetSocketAddress address;

    /**
     * Shared encode buffer for registration and authentication; location reports take their own
     * pooled buffer instead.
     */
    public FenleNo buffer = BufferCache.obtain(1024).getFenleNo();

    /**
     * Message sequence number; sendMessage post-increments it, so the first frame sent carries 0.
     */
    public int flowId = 0;

    /**
     * Set and cleared only by ServerStatueListener; sendMessage refuses to send while false.
     */
    public boolean connected = false;

    public static JTT808Manager instance;

    /**
     * Also sets the auth code to empty so authentication() will not send until a registration
     * reply supplies one.
     */
    public JTT808Manager() {
        client.setEncodeFilter(new JTT808Encoder());
        client.setDecodeFilter(new JTT808Decoder());
        client.setDecodeHandler(new JTT808Handler());
        client.setServerStatueListener(new ServerStatueListener());
        this.buffer = BufferCache.obtain(1024).getFenleNo();
        authentication.setAuthenticationMsg(EMPTY_STRING);
    }

    public static final String PREF_FILE_NAME = "file_808";

    public static final String KEY_TERMINAL_PHONE = "terminalPhone";

    public static final String KEY_LICENSE_PLATE = "licensePlate";

    /**
     * Pattern gives twelve digits: two each for year, month, day, hour, minute and second.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat();
    static {
        dateFormat.applyPattern("yyMMddHHmmss");
    }

    static {
        // Builds the shared instance once, at class load.
        instance = new JTT808Manager();
    }

    /**
     * Prints the GBK byte lengths of the nine-space default plate and a sample plate: 9 and 9,
     * since the Chinese character takes 2 bytes and the seven ASCII characters 1 each.
     */
    public static void main(String[] args) {
        byte[] bt = "         ".getBytes(Charset.forName("GBK"));

        byte[] bt2 = "京A-12345".getBytes(Charset.forName("GBK"));

        System.out.println(bt.length);
        System.out.println(bt2.length);

    }

    /**
     * 鉴权
     */
    public void authentication() {
        LogUtils.d("acme", "authentication");
        // The result callback only reports the socket write; whether authentication succeeded
        // arrives later as a 0x8001 reply with msgId 0x0102.
        if (!TextUtils.isEmpty(authentication.getAuthenticationMsg())) {
            LogUtils.d("acme", "authentication 鉴权111");
            MsgHeader header = createDefaultHeader();
            header.setTerminalPhone(terminalPhone);
            header.setMsgId(0x0102);
            this.sendMessage(buffer, header, authentication, new ICallback() {
                @Override
                public void onResult(int result, Object obj) {
                    LogUtils.d("acme", "authentication 鉴权" + " 返回: " + result);
                }
            });
        } else {
            Log.e(TAG, "authentication is empty");
        }
    }

    /**
     * 停止
     */
    public void close(Context con) {
        if (client != null) {
            client.stop();
        }

        // Clears only the persisted phone and plate; the in-memory fields keep their values, so
        // later sends in this process still use them.
        saveTerminalInfo(con, EMPTY_STRING, EMPTY_STRING);
    }

    /**
     * 设置连接服务器
     */
    public void connectServer() {
        // Needs initClient first. start() runs on its own thread so the caller returns at once;
        // the outcome arrives through ServerStatueListener.
        if (address != null) {
            client.initConnect(address);
            new Thread() {
                @Override
                public void run() {
                    client.start();
                }
            }.start();
        } else {
            Log.e(TAG, "invalid ip or port!");
            if (connectionListener != null) {
                connectionListener.onConnectionFail("请先调用initClient");
            }
        }
    }

    public String getLicensePlate() {
        return PrefUtils.getStringPreferences(context, PREF_FILE_NAME, KEY_LICENSE_PLATE, null);
    }

    public String getTerminalPhone() {
        return PrefUtils.getStringPreferences(context, PREF_FILE_NAME, KEY_TERMINAL_PHONE, null);
    }

    /**
     * 初始化
     */
    public void initClient(String ip, int port) {
        Log.d("acme", "initClient ip: " + ip + " port: " + port);
        // Bad input returns silently and leaves address unchanged, so connectServer then either
        // uses the older address or reports failure; a port above 65535 makes InetSocketAddress
        // throw IllegalArgumentException.
        if (TextUtils.isEmpty(ip) || port <= 0) {
            return;
        }
        address = new InetSocketAddress(ip, port);
    }

    public void initTerminalPhone() {
        terminalPhone = getTerminalPhone();
        licensePlate = getLicensePlate();
    }

    /**
     * False straight after resetAuthRest (result 0xFF); true after any general reply with result
     * 0, not only an authentication reply.
     */
    public boolean isAuthenticationSuccess() {
        return commonResp.getResult() == 0;
    }

    /**
     * 终端注册
     */
    public void registerTerminal() {
        // Clears the previous auth result so isAuthenticationSuccess reads false until the server
        // answers this new registration.
        resetAuthRest();

        Log.d("acme", "registerTerminalregisterTerminalregisterTerminal");

        // Falls back to stored preferences; if the phone is still empty, nothing is sent.
        if (TextUtils.isEmpty(terminalPhone)) {
            Log.d("acme", "mTerminalPhone 为空，从文件获取");
            initTerminalPhone();
            if (TextUtils.isEmpty(terminalPhone)) {
                Log.d("acme", "registerTerminal mTerminalPhone为空");
                return;
            }
        }
        if (TextUtils.isEmpty(licensePlate)) {
            // Nine spaces, which main shows encode to 9 GBK bytes, the same length as a plate such
            // as the sample.
            licensePlate = EMPTY_STRING + "         ";
            Log.d("acme", "registerTerminal mTerminalPhone为空");
        }
        MsgHeader header = createDefaultHeader();
        header.setTerminalPhone(terminalPhone);
        TerminalRegisterMsg registerMsg = new TerminalRegisterMsg();

        registerMsg.setCityId(0);
        registerMsg.setProvinceId(0);
        // 填充车牌
        registerMsg.setLicensePlate(licensePlate);
        // Yellow has code 2.
        registerMsg.setLicensePlateColor(JTTCarPlantType.COLOR_YELLOW.code);
        registerMsg.setTerminalType("acmephone");
        registerMsg.setTerminalId("andoird");
        registerMsg.setManufacturerId("ACMEINC");

        // Overrides the 0x8100 default that createDefaultHeader sets.
        header.setMsgId(0x0100);
        // The registration result comes back as a 0x8100 reply in JTT808Handler, which goes on to
        // send authentication.
        this.sendMessage(buffer, header, registerMsg, new ICallback() {
            @Override
            public void onResult(int result, Object obj) {
                Log.d("acme", "注册808服务器完成响应:" + result);
            }
        });
    }

    /**
     * 重置鉴权结果
     */
    public void resetAuthRest() {
        commonResp.setFlowId((short) 0);
        commonResp.setMsgId((short) 0);
        commonResp.setResult((byte) 0xFF);
    }

    /**
     * 保存设备号
     */
    public void saveRegisterInfo(TerminalType type, long keyId, String licensePlate, Context context) {
        // reserved is left as it was. For example, FKH_APP with keyId 42 builds "1" + "000" +
        // "00000042" = "100000000042", which is stored in memory and in preferences.
        terminalPhoneInfo.setType(type);
        terminalPhoneInfo.setKeyId(keyId);
        Log.d("acme", "after save register info");
        this.terminalPhone = terminalPhoneInfo.build();
        Log.d(KEY_TERMINAL_PHONE, terminalPhone);
        this.licensePlate = licensePlate;
        this.context = context;
        saveTerminalInfo(this.context, this.terminalPhone, this.licensePlate);
    }

    /**
     * 发送位置信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param type      位置类型
     * @param timestamp 时间
     */
    public void sendlLocation(double latitude, double longitude, LocationType type, long timestamp,
                              final IJT808SendDataListener listener) {
        // Reloads both fields from preferences when either is empty, but only a missing phone
        // aborts; listener must not be null.
        if (TextUtils.isEmpty(terminalPhone) || TextUtils.isEmpty(licensePlate)) {
            initTerminalPhone();
            if (TextUtils.isEmpty(terminalPhone)) {
                listener.onFailure("sendlLocation 还未注册，不发送数据: mTerminalPhone is null");
                return;
            }
        }
        // Authentication state is only logged; the report is sent either way.
        if (isAuthenticationSuccess()) {
            Log.d("acme", "已鉴权成功!");
        }
        TerminalLocationReport msgBody = buildLocationReport(type);
        msgBody.setLat(latitude);
        msgBody.setLon(longitude);
        msgBody.setTime(timestamp);

        MsgHeader msgHeader = createDefaultHeader();
        msgHeader.setTerminalPhone(terminalPhone);
        msgHeader.setMsgId(0x0200);

        // The per-call buffer goes back through recycle() in the callback, which also runs
        // synchronously when sendMessage finds no connection.
        final BufferWrapper wrapper = BufferCache.obtain(1024);
        sendMessage(wrapper.getFenleNo(), msgHeader, msgBody, new ICallback() {
            @Override
            public void onResult(int result, Object t) {
                wrapper.recycle();
                Log.d("acme", "onResult: " + result);
                // Any other code, including SOCKET_WITHOUT_CONNECT, is reported as a failure.
                if (result != Constant.SOCKET_WRITE_SUCCESS) {
                    listener.onFailure("发送失败");
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    public void setConnectionListener(IJT808ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * If initClient rejects the input, connectServer still runs with whatever address was set
     * earlier, or fails if none was.
     */
    public void startJT808Service(String ip, int port) {
        initClient(ip, port);
        connectServer();
    }

    private void saveTerminalInfo(Context con, String terminal, String lic) {
        Log.d("acme", "saveTerminalPhone: " + terminal + ": " + lic);
        PrefUtils.setStringPreferences(con, PREF_FILE_NAME, KEY_TERMINAL_PHONE, terminal);
        PrefUtils.setStringPreferences(context, PREF_FILE_NAME, KEY_LICENSE_PLATE, lic);
    }

    // 构造位置数据
    private TerminalLocationReport buildLocationReport(LocationType type) {
        TerminalLocationReport report = new TerminalLocationReport();
        report.setSign(0);
        report.setState(LocationStatue.normalStatus);
        report.setSpeed((short) 0);
        report.setDirection((short) 0);
        TerminalLocationReport.KeyInfoAttachMent attachMent =
                new TerminalLocationReport.KeyInfoAttachMent();
        attachMent.setAttachId((byte) 0x05);
        attachMent.setAttachLength((byte) 1);
        attachMent.setAttachMsg(type.getCode());
        report.setAttachMent(attachMent);
        return report;
    }

    // 创建默认消息头
    private MsgHeader createDefaultHeader() {
        MsgHeader msgHeader = new MsgHeader();
        msgHeader.setMsgId(0x8100);
        msgHeader.setEncryptionType(0);
        msgHeader.setReservedBit(0x0);
        msgHeader.setHasSubPackage(false);
        msgHeader.setTotalSubPackage(0);
        msgHeader.setSubPackageSeq(0);
        msgHeader.setMsgBodyLength(0);
        msgHeader.setFlowId(flowId);
        return msgHeader;
    }

    /**
     * synchronized serialises the flowId post-increment and the encode into the buffer; the send
     * itself runs on a new thread after the lock is released. For example, flowId 5 goes into this
     * header and the field becomes 6.
     */
    private synchronized void sendMessage(final FenleNo buffer, MsgHeader header,
                                          MsgBody body, final ICallback callback) {
        buffer.clear();
        header.setTerminalPhone(terminalPhone);
        header.setFlowId(flowId++);
        MsgFrame frame = new MsgFrame();
        frame.setMsgHeader(header);
        frame.setMsgBody(body);
        frame.encode(buffer);
        // Flips after encoding so the client reads the frame from its start.
        buffer.flip();

        // With no connection the callback fires at once on the caller's thread and nothing is
        // sent, but the sequence number is still used up.
        if (connected) {
            new Thread() {
                @Override
                public void run() {
                    client.send(buffer, callback);
                }
            }.start();
        } else {
            Log.e(TAG, "jtt 客户端没有初始化");
            if (callback != null) {
                callback.onResult(Constant.SOCKET_WITHOUT_CONNECT, "jtt 客户端没有初始化");
            }
        }
    }

    /**
     * Only the connected, stopped and init-failure events change `connected` and reach
     * connectionListener; the others do nothing.
     */
    private class ServerStatueListener implements IServerStatueListener {

        @Override
        public void onConnectConected(InetSocketAddress remoteAddr) {
            LogUtils.d("acme", "onConnectConected  ");
            connected = true;
            if (connectionListener != null) {
                connectionListener.onConnectionSuccess(remoteAddr);
            }
        }

        @Override
        public void onConnectStoped() {
            LogUtils.d("acme", "onConnectStoped  ");
            connected = false;
            if (connectionListener != null) {
                connectionListener.onConnectionStop();
            }
        }

        @Override
        public void onConnectPrepeared() {
            LogUtils.d("acme", "onConnectPrepeared : ");
        }

        @Override
        public void onConnectInitFailure(Exception error) {
            LogUtils.d("acme", "onConnectInitFailure : " + Log.getStackTraceString(error));
            connected = false;
            if (connectionListener != null) {
                connectionListener.onConnectionFail("连接失败" + error);
            }
        }

        @Override
        public void onConnectInited() {
        }
        @Override
        public void onConnectStarted() {
        }
        @Override
        public void onSenderStarted() {
        }
        @Override
        public void onSenderStoped() {
        }
    }

    /**
     * Unescapes the raw bytes into outputBuffer with JTT808ConvertUtil.decode, clearing the buffer
     * first and flipping it after so JTT808Handler reads from the start; hex dumps tagged dB/dA go
     * to the "jtt808_code" topic.
     */
    public class JTT808Decoder implements IoFilter {
        @Override
        public void doFilter(FenleNo buffer, FenleNo outputBuffer) {
            MessagePublish.publish("jtt808_code", "dB[" + HexStringUtils.toHexString(buffer.getBuffer(),
                    buffer.getSectionManager().getStart(), buffer.getSectionManager().remaining()) + "]");
            outputBuffer.clear();
            JTT808ConvertUtil.decode(buffer, outputBuffer);
            outputBuffer.flip();
            MessagePublish.publish("jtt808_code", "dA[" + HexStringUtils.toHexString(buffer.getBuffer(),
                    buffer.getSectionManager().getStart(), buffer.getSectionManager().remaining()) + "]");
        }
    }

    /**
     * Mirror of the decoder for outgoing frames: JTT808ConvertUtil.encode into a cleared then
     * flipped outputBuffer, with eB/eA hex dumps.
     */
    public class JTT808Encoder implements IoFilter {
        @Override
        public void doFilter(FenleNo buffer, FenleNo outputBuffer) {
            MessagePublish.publish("jtt808_code", "eB[" + HexStringUtils.toHexString(buffer.getBuffer(),
                    buffer.getSectionManager().getStart(), buffer.getSectionManager().remaining()) + "]");
            outputBuffer.clear();
            JTT808ConvertUtil.encode(buffer, outputBuffer);
            outputBuffer.flip();
            MessagePublish.publish("jtt808_code", "eA[" + HexStringUtils.toHexString(buffer.getBuffer(),
                    buffer.getSectionManager().getStart(), buffer.getSectionManager().remaining()) + "]");
        }
    }

    /**
     * Each parsed frame goes to the callback as SOCKET_READ_SUCCESS before dispatch, even when the
     * header could not be parsed.
     */
    public class JTT808Handler implements IoHandler {
        @Override
        public void handle(FenleNo receiveBuffer, ICallback callback) {
            MsgFrame frame = new MsgFrame();
            frame.decode(receiveBuffer);
            MsgHeader header = frame.getMsgHeader();
            if (callback != null) {
                callback.onResult(Constant.SOCKET_READ_SUCCESS, frame);
            }

            if (header != null) {
                MsgBody body = frame.getMsgBody();
                int msgId = header.getMsgId();
                switch (msgId) {
                    // A registration reply with result 0 stores the auth code and sends
                    // authentication right away on this receive thread.
                    case 0x8100: {
                        Log.d(TAG, "注册结果 : " + body.toString());
                        if (body instanceof CmdRegisterRespMsg) {
                            CmdRegisterRespMsg registerMsg = (CmdRegisterRespMsg) body;
                            if (registerMsg.getResult() == 0) {
                                Log.d("acme", "注册完成去鉴权");
                                authentication.setAuthenticationMsg(registerMsg.getAuthCode());
                                authentication();
                            } else {
                                Log.d("acme", "注册失败");
                            }
                        } else {
                            Log.d("acme", "注册应答 解析失败[body]!");
                        }
                        break;
                    }
                    // The general reply is copied field by field into the shared commonResp; only
                    // replies to 0x0102 are logged as an authentication outcome.
                    case 0x8001: {
                        if (!(frame.getMsgBody() instanceof TerminalCommonResp)) {
                            Log.d("acme", "通用应答 解析失败[body]!");
                            return;
                        }
                        TerminalCommonResp resp = (TerminalCommonResp) body;
                        commonResp.setResult(resp.getResult());
                        commonResp.setMsgId(resp.getMsgId());
                        commonResp.setFlowId(resp.getFlowId());
                        Log.d(TAG, "通用应答 : " + commonResp.toString());
                        if (resp.getMsgId() == 0x0102) {
                            if (resp.getResult() == 0) {
                                Log.i(TAG, "鉴权成功");
                            } else {
                                Log.i(TAG, "鉴权失败");
                            }
                        }
                        break;
                    }
                    // Other server message ids are ignored.
                    default:
                        break;
                }
            } else {
                Log.i(TAG, "解析JTT808Header失败");
            }
        }
    }

}
