/*
 * Wraps the ad SDK behind a lazily created singleton. init configures and starts the SDK once, and
 * its async callback sets sdkInitialized, which gates both the splash and banner loaders. Splash
 * loading waits for the container's measured size, builds an AdSlot, shows the rendered ad in the
 * container and reports load, show and close through FkhAdListener. Banner loading keeps a single
 * TTNativeExpressAd in bannerAd, destroys the previous one on each new load and swaps the rendered
 * view into the container. Code IDs the user dislikes are kept in memory and skipped by later
 * banner loads.
 */
package com.obnotia.support.ad.csj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obnotia.support.ad.utils.FkhAdListener;
import com.obnotia.support.ad.utils.FkhAdModulesListener;
import com.obnotia.support.ad.utils.FkhDisLikeAdListener;
import com.belvaro.common.utils.stringUtils.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @desc: 穿山甲广告
 */
public class FkhCsjAd implements FkhAdModulesListener {

    public static final String TAG = "fkhCsjAd";

    public static FkhCsjAd instance;


    /***
     * 横幅
     */
    public TTNativeExpressAd bannerAd;

    /**
     * Set only in the SDK's init success callback; until then both loaders report loadFail instead
     * of requesting ads.
     */
    public  boolean sdkInitialized=false;

    /**
     * Guards init so the SDK config is built and started at most once per instance.
     */
    public boolean isInit=false;

    //开屏广告加载超时时间
    public static final Integer splashTimeout=4000;

    /**
     * 不喜欢的广告codeId
     * 点了广告不喜欢的时候 需要存下该广告的codeId
     * 下次广告加载前进行判定 不喜欢的就不加载
     * 存储于内存
     */
    public Set<String> disLikeAdCodeId=new HashSet<>();


    /**
     * Lazily creates the shared instance; every static helper routes through it, so the dislike
     * set and bannerAd are shared across the app.
     */
    public static FkhCsjAd getInstance(){
        if(instance==null){
            instance=new FkhCsjAd();
        }
        return instance;
    }


    @Override
    public void init(final Application application, final String appId, final String appName, final boolean isInDebug) {
        //如果未经初始化 进行初始化处理
        if(!isInit){
            // Marked before the SDK call, so a later init call is ignored even if this attempt
            // ends in fail.
            isInit=true;
            printLog("fkhCsjAd","穿山甲SDK初始化开始，appId:"+appId);
            // Built with asyncInit true, so success can arrive after init returns; callers cannot
            // assume sdkInitialized is set right away.
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(isInDebug) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                    .directDownloadNetworkType(4, 5, 6) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程
                    .needClearTaskReset()
                    .asyncInit(true)//告知SDK是否是异步调用init方法,若是异步调用该方法设置为true，同步调用设置为false，默认false。
                    .build();
            // The controller returns false from alist, which the inline note ties to denying
            // phone-state permission use.
            config.setCustomController(new TTCustomController() {
                @Override
                public boolean alist() {
                    return false;//是否能使用手机状态权限
                }
            });
            // Only success flips sdkInitialized; on fail the flag stays false and the message goes
            // to printLog.
            TTAdSdk.init(application, config, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    sdkInitialized=true;
                    printLog("穿山甲SDK初始化成功");
                }

                @Override
                public void fail(int code, String msg) {
                    printLog("穿山甲SDK初始化失败："+"s = " + msg);
                }
            });
        }
    }

    @Override
    public void unInit() {

    }

    /**
     * Static shortcut to the singleton's set; because putDisLike rejects empty IDs, an empty or
     * null codeId reads as not disliked.
     */
    public static boolean isDisLike(String codeId){
        return getInstance().isDisLikeCodeId(codeId);
    }

    private boolean isDisLikeCodeId(String codeId) {
        return disLikeAdCodeId.contains(codeId);
    }

    /**
     * Unblocks every disliked codeId at once.
     */
    public void clearDisLike(){
        disLikeAdCodeId.clear();
    }

    /**
     * Empty codeIds are rejected, and the set keeps a repeated codeId only once.
     */
    public void putDisLike(String codeId){
        if(StringUtils.isNotEmpty(codeId) && !disLikeAdCodeId.contains(codeId)){
            this.disLikeAdCodeId.add(codeId);
        }
    }

    ////////////// 开屏 Splash ///////////////////////////

    public static void loadSplashAd(Context context,String codeId,ViewGroup container,FkhAdListener<CSJSplashAd> adListener) {
        getInstance().loadSplashAdInner(context,codeId,container,adListener);
    }
    //开屏广告加载发起回调接口
    public void loadSplashAdInner(final Context context, final String codeId, final ViewGroup container, final FkhAdListener<CSJSplashAd> adListener) {

        //SDK未初始化时延迟后再检查
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted. A load started before
                // init succeeds is delayed 2200 ms to give the async init time. If init still has
                // not succeeded, the container is cleared and hidden and the listener gets
                // loadFail.
                if(!sdkInitialized){
                    printLog("穿山甲SDK未初始化");
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                    if(adListener!=null){
                        adListener.loadFail("穿山甲SDK未初始化");
                    }
                    return;
                }

                //step2:创建TTAdNative对象,用于调用广告请求接口
                TTAdNative mTTAdNative = createTTAdNative(context);

                //step3:创建广告请求参数AdSlot,具体参数含义参考文档
                final int width =  container.getMeasuredWidth();
                // Size is read inside the posted runnable so layout has had a chance to run; an
                // unmeasured container yields 0 by 0.
                final int height = container.getMeasuredHeight();
                //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
                loadSplashAdInternal(mTTAdNative,codeId,container,width,height,adListener);
            }
        },sdkInitialized?0:2200);
    }


     /**
      * Empties and hides the splash container, and ignores a null container; the splash activity's
      * close view calls this.
      */
     public void closeSplashAdInner(ViewGroup adContainer){
         if(adContainer!=null){
             adContainer.removeAllViews();
             adContainer.setVisibility(View.GONE);
         }
     }


    ////////////// 开屏 end ///////////////////////////


    //////////////起始Banner///////////////////////////

    public static void loadBannerAd(Activity activity, String codeId, ViewGroup container, FkhAdListener<TTNativeExpressAd> adListener) {
        // Passes no dislike listener, so a dislike is still recorded but no caller is notified.
        getInstance().loadBannerAdInner(activity,codeId,container,adListener,null);
    }

    public static void destroyBannerAd(){
        getInstance().destroyBannerAdInner();
    }

    public void loadBannerAdInner(final Activity activity, final String codeId, final ViewGroup container, final FkhAdListener<TTNativeExpressAd> adListener, final FkhDisLikeAdListener disLikeAdListener){
        // Unlike splash, there is no delay here: if init has not succeeded yet, the banner fails
        // at once.
        if(!sdkInitialized){
            printLog("穿山甲SDK未初始化");
            container.removeAllViews();
            container.setVisibility(View.GONE);
            if(adListener!=null){
                adListener.loadFail("穿山甲SDK未初始化");
            }
            return;
        }


        // Uses the singleton's in-memory set, so a disliked codeId stays blocked until
        // clearDisLike is called.
        if(FkhCsjAd.isDisLike(codeId)){
            printLog("不喜欢广告，不加载");
            container.removeAllViews();
            container.setVisibility(View.GONE);
            if(adListener!=null){
                adListener.loadFail("不喜欢广告，不加载");
            }
            return;
        }

        TTAdNative mTTAdNative = createTTAdNative(activity);
        // A GONE view takes no layout space and may measure 0 by 0. INVISIBLE keeps it in layout,
        // so the posted runnable reads a real size while nothing shows yet.
        if(container.getVisibility()==View.GONE){
            container.setVisibility(View.INVISIBLE);
        }
        // Posting defers the request until after the pending layout pass, so the measured size is
        // available.
        container.post(new Runnable() {
            @Override
            public void run() {
                //step3:创建广告请求参数AdSlot,具体参数含义参考文档
                int width =  container.getMeasuredWidth();
                int height = container.getMeasuredHeight();
                // The image size is given in pixels while the express view size is converted to
                // dp; for example, 1080 px at density 3.0 gives 360 dp.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(width,height)
                        .setExpressViewAcceptedSize(px2dp(width), px2dp(height)) //期望模板广告view的size,单位dp
                        .setAdLoadType(TTAdLoadType.PRELOAD)//用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载
                        .build();
                //step4:请求广告，对请求回调的广告作渲染处理
                printLog(TAG,"---bannerLoad start---");
                mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        printLog(TAG,"---bannerLoad onError---"+message);
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                        if(adListener!=null){
                            adListener.loadFail(message);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty result is dropped silently: neither loadFail nor loadSuccess is
                        // called, and the container keeps its current state.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // The previous banner is destroyed before the new one replaces it, so only
                        // one banner is held at a time.
                        destroyBannerAd();
                        bannerAd = ads.get(0);
                        bannerAd.setSlideIntervalTime(30*1000);//设置轮播间隔 ms,不调用则不进行轮播展示
                        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdDismiss() {
                                printLog(TAG,"---banner onAdDismiss---");
                                container.removeAllViews();
                                container.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                printLog(TAG,"---banner RenderFail---"+msg);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                printLog(TAG,"---banner onRenderSuccess---");
                                // The rendered view replaces any earlier content and becomes
                                // VISIBLE only now, undoing the INVISIBLE state set before
                                // loading.
                                if(container!=null){
                                    container.removeAllViews();
                                    container.addView(view);
                                    container.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        setDislikeCallback(activity,bannerAd,container,codeId,disLikeAdListener);
                        if (bannerAd != null) {
                            bannerAd.render();
                        }

                        // loadSuccess fires right after render is requested, before its outcome is
                        // known; a later render failure is only logged.
                        if(adListener!=null){
                            adListener.loadSuccess();
                        }
                    }
                });
            }
        });
    }


    ///////////// 广告加载区域 ///////////////////
    public TTAdNative createTTAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    //开屏广告真正发起请求的地方
    private void loadSplashAdInternal(TTAdNative ttAdNative,final String adCodeId,final ViewGroup container,final int width,final int height,final FkhAdListener<CSJSplashAd> listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setImageAcceptedSize(width,height)
                .setExpressViewAcceptedSize(px2dp(width), px2dp(height)) //期望模板广告view的size,单位dp
                .build();

        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        printLog(TAG,"---splashLoad start---");

        // splashTimeout (4000 ms) is passed as the load timeout.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                // Unlike the banner path, the listener is used here without a null check, so
                // splash callers must pass a non-null listener.
                listener.loadSuccess();
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                printLog(TAG,"---onSplashLoadFail---"+error.getMsg());
                listener.loadFail(error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // The ad is shown only once rendering succeeds; a null ad or null container is
                // reported as loadFail.
                if(csjSplashAd!=null && container!=null){
                    container.removeAllViews();
                    csjSplashAd.showSplashView(container);
                    csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd1) {
                            listener.showSuccess(csjSplashAd1);
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                            //当开屏广告点击时回调,用户自定义逻辑可在这里实现
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                            //当开屏广告关闭时回调,用户自定义逻辑可在这里实现
                            container.removeAllViews();
                            // Close only empties the container; hiding it and moving on are left
                            // to the listener's onClose.
                            listener.onClose();
                        }
                    });
                }else{
                    listener.loadFail("ad is null");
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                printLog(TAG,"---onSplashRenderFail---");
                // A render failure also goes through loadFail, so listeners see it the same way as
                // a load failure.
                listener.loadFail(error.getMsg());
            }
        },splashTimeout);
    }


    //banner广告的删除监听
    private void setDislikeCallback(Activity activity,TTNativeExpressAd ad,ViewGroup container,String codeId,final FkhDisLikeAdListener mFkhDisLikeAdListener){
        // Picking a dislike reason hides the banner and records codeId so later loads of it are
        // skipped, then notifies the optional listener.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value,boolean enforce) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                putDisLike(codeId);
                if(mFkhDisLikeAdListener !=null){
                    mFkhDisLikeAdListener.disLike();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }


    /**
     * Releases the held banner and clears the field; with no banner held it does nothing.
     */
    public void destroyBannerAdInner(){
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }


    /**
     * Empty body, so every printLog call in this class produces no output.
     */
    public static void printLog(String tag,String msg) {
    }

    public static void printLog(String msg) {
        printLog(TAG,msg);
    }

    /**
     * Converts pixels to dp using the system density and rounds to the nearest value: 1080 px at
     * density 2.75 is 392.73, plus 0.5, truncated to 393.
     */
    public int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
