/*
 * Shows caller information when a mobile number rings in. A broadcast that arrives while the phone
 * is ringing registers one shared TelListener for call-state changes. On ringing, the listener
 * looks the number up in a local database cache and shows IncomingTelView at once on a hit.
 * Otherwise it verifies the number over the network, then caches the result and shows the view
 * when a PASS_OK reply arrives. Going idle hides the view and resets the flags; subclasses supply
 * the listener, the login check and the database.
 */
package com.belvaro.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.belvaro.common.database.DatabaseDAO;
import com.belvaro.common.entity.VerifyMobileNoEntity;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.NetworkService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.service.api.VerifyUserMobileNoServices;
import com.belvaro.common.utils.CommonUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.views.IncomingTelView;

import io.reactivex.Observable;

public abstract class CallReceiver extends BroadcastReceiver {

    /**
     * Delay in milliseconds given to showView on a cache hit, and the target time after ringing
     * that network replies are shown at.
     */
    public static final long DELAY_TIME = 850;

    /**
     * Static, so one listener is shared by all receivers and kept across broadcasts; the first
     * ringing broadcast creates it.
     */
    public static TelListener telListener = null;


    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager the broadcast is ignored.
        if (tm == null) {

        } else {
            if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                if (telListener == null) {
                    telListener = getTelListener(context);
                }

                // Clears any earlier registration of this listener before subscribing to
                // call-state events again.
                tm.listen(telListener, 0);
                tm.listen(telListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    public abstract TelListener getTelListener(Context context);

    public static abstract class TelListener extends PhoneStateListener {

        public Context context = null;
        public String phoneNumber;
        /**
         * Wall-clock time of the last RINGING state, used by handleVerifyResult to shorten the
         * display delay.
         */
        public long ringingTime = 0;
        /**
         * Set once a ringing number passes the mobile and login checks, even when the view still
         * waits for a network reply; cleared on idle.
         */
        public boolean viewShown = false;
        /**
         * True while a network check is outstanding; it blocks new lookups in onRinging until
         * onIdle clears it, and it gates showing the reply.
         */
        public boolean requesting = false;
        public IncomingTelView incomingView;

        public TelListener(Context context) {
            this.context = context;
            // Built once per listener and reused for every call.
            incomingView = new IncomingTelView(context, null);
        }

        /**
         * CALL_STATE_RINGING 手机状态：等待接电话---电话进来的时候
         *
         * CALL_STATE_IDLE 手机状态：闲置（无任何活动）
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Handle call state changes here.
            // Note that phone number may be null for caller ID services.
            super.onCallStateChanged(state, incomingNumber);

            // Exceptions from the handlers are collected, and closeDatabase runs after every state
            // change, whatever the state.
            try {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    ringingTime = System.currentTimeMillis();
                    onRinging(incomingNumber);
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    onIdle();
                }
            } catch (Exception e) {
                ExceptionCollecter.collect(e);
            } finally {

                closeDatabase(context);
            }
        }

        public void onIdle() {
            // Hides the view only if onRinging marked it shown, then resets both flags so the next
            // call starts fresh.
            if (viewShown)
                incomingView.hiddenView();
            viewShown = false;
            requesting = false;
        }

        public void onRinging(String incomingNumber) {
            // Empty numbers and numbers that fail the mobile-number check are ignored; nothing is
            // looked up unless isLogin() is true and no request is outstanding.
            if (StringUtils.isEmpty(incomingNumber))
                return;

            if (CommonUtils.validateIsMobileNum(incomingNumber)) {
                if (isLogin() && !requesting) {
                    // 先查本地缓存，未命中时再联网校验
                    VerifyMobileNoEntity user = loadUser(incomingNumber);
                    // A cache hit shows the view at once with the full DELAY_TIME; a miss triggers
                    // a network check only when the network is available.
                    if (user != null) {
                        requesting = false;
                        incomingView.showView(incomingNumber, user, DELAY_TIME);
                    } else if (NetworkService.isNetworkAvailable(context)) {
                        requesting = true;
                        verifyMobileNo(incomingNumber);
                    }

                    viewShown = true;
                    // Stored so the asynchronous reply is cached and shown under the number that
                    // started the request.
                    phoneNumber = incomingNumber;

                }
            }
        }

        private void verifyMobileNo(final String phoneNumber) {
            // Only onNext is overridden, so BaseHttpObserver's rescode routing is bypassed and
            // every reply goes to handleVerifyResult; errors use the default onError.
            HttpClient.sendRequest(null, new HttpServicesHolder<VerifyUserMobileNoServices, VerifyMobileNoEntity>() {
                @Override
                public Observable<VerifyMobileNoEntity> getHttpObservable(VerifyUserMobileNoServices servicesInterface) {
                    return servicesInterface.verifyMobileNo(phoneNumber);
                }
            }, new BaseHttpObserver<VerifyMobileNoEntity>() {

                @Override
                public void onNext(VerifyMobileNoEntity verifyResult) {
                    deliverVerifyResult(TelListener.this, verifyResult);
                }
            });
        }

        /**
         * Static entry point from the observer to the listener's private handleVerifyResult.
         */
        public static void deliverVerifyResult(TelListener listener, VerifyMobileNoEntity verifyResult) {
            listener.handleVerifyResult(verifyResult);
        }

        private void handleVerifyResult(VerifyMobileNoEntity verifyResultEntity) {
            if (verifyResultEntity == null) return;
            // Only a PASS_OK reply that arrives while the call is still marked shown is cached;
            // after onIdle, viewShown is false and the reply is dropped.
            if (verifyResultEntity.getRescode() == ResultCode.PASS_OK.getId() && viewShown) {
                cacheUser(phoneNumber, verifyResultEntity);
                long time = System.currentTimeMillis();
                if (requesting) {
                    // The last argument is the time left until DELAY_TIME has passed since ringing,
                    // otherwise 0. Ringing at 1000 ms with a reply at 1300 ms gives 550; a reply
                    // at 2000 ms gives 0.
                    if ((time - ringingTime) < DELAY_TIME) {
                        incomingView.showView(phoneNumber, verifyResultEntity, DELAY_TIME - (time - ringingTime));
                    } else {
                        incomingView.showView(phoneNumber, verifyResultEntity, 0);
                    }
                }

            }
        }

        public void cacheUser(String phoneNumber, VerifyMobileNoEntity user) {
            // Opens the database through the subclass and closes the DAO afterwards; a null
            // database skips caching.
            SQLiteDatabase db = openDatabase(context);
            if (db != null) {
                DatabaseDAO dao = new DatabaseDAO(db);
                dao.cacheUser(phoneNumber, user);
                dao.closeDB();
            }

        }
        /**
         * Returns null on a cache miss or when openDatabase gives null, which sends onRinging down
         * the network path.
         */
        public VerifyMobileNoEntity loadUser(String phoneNumber) {
            VerifyMobileNoEntity user = null;
            SQLiteDatabase db = openDatabase(context);
            if (db != null) {
                DatabaseDAO dao = new DatabaseDAO(db);
                user = dao.getUserByPhone(phoneNumber);
                dao.closeDB();
            }
            return user;

        }

        public abstract boolean isLogin();

        public abstract SQLiteDatabase openDatabase(Context context);

        /**
         * Empty hook run after every call-state change, where subclasses can release what
         * openDatabase opened.
         */
        public void closeDatabase(Context context) {
        }

        public abstract RequestInfo initRequestInfo();
    }

}
