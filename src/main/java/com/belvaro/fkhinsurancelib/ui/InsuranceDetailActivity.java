/*
 * Shows one insurance policy as a filled-in HTML page inside a WebView. initViews takes the policy
 * id from the launching intent, shows a loading dialog and calls getDetail, which asks
 * IInsurService for that policy under the runtime user id. On a passing result code the WebView is
 * configured first, then showHTMLContent reads the insurance.html asset, replaces each $$name$$
 * marker with an encoded field value or a prebuilt table row, and loads the page. The
 * LoadingDialog is shared by the request observer, the page-finish callback and the progress
 * callback, each of which shows or hides it, so it can be hidden and shown again while the page
 * loads.
 */
package com.belvaro.fkhinsurancelib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.constant.GlobalConstant;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.fkhinsurancelib.R;
import com.belvaro.fkhinsurancelib.entity.GetOrderDetailResp;
import com.belvaro.fkhinsurancelib.service.IInsurService;
import com.belvaro.fkhinsurancelib.service.InsuranceRuntime;
import com.belvaro.pay.domain.CreateInsuranceEntity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 保险
 */
@Route(path = "/insurance/detail")
public class InsuranceDetailActivity extends CommonAbstractBaseActivity {

	/**
	 * Extra keys exposed for callers; the policy id this screen reads comes from the literal key
	 * "insuranceId" in initViews.
	 */
	public static final String KEY_URL = "key_url"; 
	public static final String KEY_TITLE = "key_title";
    /**
     * Bound by ViewInjector.inject from the view id named in each annotation, so these fields stay
     * null until onCreate has run the injection.
     */
    @ViewResource("tv_title")
    public TextView mTitle;
    @ViewResource("btn_back")
    public Button   btn_back;
    @ViewResource("wv_html_details")
    public WebView wv_html_details;

    public AlertDialog alertDialog=null;
    /**
     * Policy id sent with the detail request; it stays 0 when the intent has no extras, and
     * getLong also yields 0 when the key is absent.
     */
    public long insuranceId;

    /**
     * A click is dropped when RepeatClickUtils.check() returns true; otherwise the screen closes
     * through onBackEvent.
     */
    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View view) {
    	if(RepeatClickUtils.check()) {
    		return;
    	}
        onBackEvent();
    }

    /**
     * 从服务器获取保险单详情
     */
    private void getDetail(){
        // HttpClient pairs the request factory below with the observer; the observer's onCompleted
        // hides the dialog that initViews showed.
        HttpClient.sendRequest(this, new HttpServicesHolder<IInsurService, GetOrderDetailResp>() {
            @Override
            public Observable<GetOrderDetailResp> getHttpObservable(IInsurService iInsurService) {

                // The request carries both the runtime user id and insuranceId, so initViews must
                // read the id before this call.
                return iInsurService.getInsuranceDetail(InsuranceRuntime.getUserId(),insuranceId);
            }
        }, new BaseHttpObserver<GetOrderDetailResp>() {
            @Override
            public void onNext(GetOrderDetailResp resp) {
                // Only the PASS_OK code renders the page; any other code goes to onError with the
                // server message and nothing is loaded into the WebView.
                if(resp.getRescode()==ResultCode.PASS_OK.getId()){
                    CreateInsuranceEntity insuranceEntity = resp.getInsurance();
                    // Settings and clients are set before showHTMLContent loads data, so the
                    // progress and error callbacks below see that load.
                    initWebView();
                    showHTMLContent(insuranceEntity);
                    
                }else{
                    onError(resp.getMessage());
                }
            }

            @Override
            public void onCompleted() {
                // Hides the dialog once the stream completes; the WebChromeClient can show it
                // again while the page is still loading.
                LoadingDialog.hide();
            }
        });
    }

    private void initWebView() {
        // Cache and saved form data are wiped on each successful detail response, and JavaScript
        // plus DOM storage are turned on for the template page.
        wv_html_details.clearCache(true);
        wv_html_details.clearFormData();
        WebSettings settings=wv_html_details.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        
        
        wv_html_details.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading dialog at page end only when progress has reached 70; any
                // exception from hiding is swallowed.
                if (view.getProgress() >= 70) {
                    try {
                        LoadingDialog.hide();
                    } catch (Exception e) {
                    }
                }
            }

            // String-based error callback; it puts the description in alertDialog and shows it,
            // and any exception while building or showing the dialog is swallowed.
            public void onReceivedError(WebView view, final int errorCode,final  String description, String failingUrl) {
            try {
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        if(RepeatClickUtils.check()) {
                        	return;
                        }
                    }
                });
                alertDialog.show();
            }catch (Exception e){}
        }
        
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
            // Any certificate error is logged and the request is cancelled, so that resource is
            // not loaded.
            LoggerCapture.e("HelpActivity/initWebView # onReceivedSslError....");
            handler.cancel();
        }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link navigations are loaded in this same WebView; returning true keeps the
                // system from handing them to another app.
                view.loadUrl(url);
                return true;
            }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            try {
                String text = "";
                // WebResourceError.getDescription exists from API 23 (M), so older devices get
                // only the fixed load-failed text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    text = "加载失败:" + error.getDescription().toString();
                } else {
                    text = "加载失败";
                }
                ToastUtil.showMessage(text);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      });

        
        wv_html_details.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    // Each update below 100 shows the dialog with the base class's context, and
                    // reaching 100 hides it; exceptions are swallowed.
                    if (newProgress == 100) {
                        LoadingDialog.hide();
                    } else {
                        LoadingDialog.show(context);
                    }
                } catch (Exception e) {}
            }
        });
    }

    /**
     * 读取保险单文件内容
     * @return
     */
    private String parseHTMLString(){
        // Reads the insurance.html asset into a buffer sized by available() and decodes it as
        // UTF-8; on IOException it returns null.
        String documentBiaoChe=null;
        try {

            InputStream inputStream = getAssets().open("insurance.html");
            int size =inputStream.available();

            byte [] buffer =new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            documentBiaoChe=new String(buffer,"utf-8");


        } catch (IOException e) {
        }

        return documentBiaoChe;
    }

    /**
     * 填充保险单信息，在webView上显示
     * @param insuranceEntity
     */
    private void showHTMLContent(CreateInsuranceEntity insuranceEntity) {

        // Each step below replaces a $$name$$ marker with replaceAll, so every occurrence of it is
        // filled; null or the text "null" from the server becomes empty, and plain text values
        // pass through TextUtils.htmlEncode first.
        String mendInfo = parseHTMLString();

        //将保险单HTML源码中的所有需要填充的字段，用参数替换掉
        String kindName = insuranceEntity.getKindName();    //货物名称
        mendInfo = mendInfo.replaceAll("\\$\\$kindName\\$\\$",(kindName==null||"null".equals(kindName))?"":TextUtils.htmlEncode(kindName));

        //装箱方式
        String packerCode;
        Integer insuranceCompanyId = insuranceEntity.getInsuranceCompany();
        
        boolean isPICC = false;
        // Company id 2 sets isPICC: packer code alone, its logo, TP_Agreement and no claim-site
        // row. Any other id, or null, uses packer name plus code, the other logo and YG_Agreement;
        // for example name "Box" and code "B1" give "Box B1".
        if(insuranceCompanyId!=null&&insuranceCompanyId==2){
        	isPICC = true;
        	packerCode = insuranceEntity.getPackerCode();
        	
            String logo = "file:///android_asset/insurance_detail_logo_the_pacific.png";         //保险公司logo
            mendInfo = mendInfo.replaceAll("\\$\\$logo\\$\\$",logo);
        }else{
        	packerCode = insuranceEntity.getPackerName()+" "+insuranceEntity.getPackerCode();
        	
            String logo = "file:///android_asset/insurance_detail_logo_sun.png";         //保险公司logo
            mendInfo = mendInfo.replaceAll("\\$\\$logo\\$\\$",logo);
        }
        mendInfo = mendInfo.replaceAll("\\$\\$packerCode\\$\\$",(packerCode==null||"null".equals(packerCode))?"":TextUtils.htmlEncode(packerCode));

        //保险协议
        String SpecialAgreement;    
        if(isPICC){
        	SpecialAgreement =  TP_Agreement;
        }else{
            SpecialAgreement =  YG_Agreement;
        }
        
        // The agreement constants hold markup, so they are inserted without encoding.
        mendInfo = mendInfo.replaceAll("\\$\\$SpecialAgreement\\$\\$",SpecialAgreement);	//保险协议

        //赔付地
        String claimSite = insuranceEntity.getClaimSite();  //赔付地
        // The claim site is built as a whole table row so the isPICC branch can drop the row
        // entirely by replacing the marker with an empty string.
        String claimMdInfo="<tr><td><span class=\"t_title\">赔付地址:</span></td><td>"+((claimSite==null||"null".equals(claimSite))?"":TextUtils.htmlEncode(claimSite))+"</td></tr>";
        if(isPICC){
        	claimMdInfo = "";
        }
        mendInfo = mendInfo.replaceAll("\\$\\$claimSite\\$\\$",claimMdInfo);	//赔付地

        //保单号
        int status = insuranceEntity.getStatus();
        String protocolNo = insuranceEntity.getProtocolNo();    //保险单号
        String protocolNoStr="";
        // Status 2 with a non-empty policy number shows the number row; any other status, or
        // status 2 without a number, shows a row with the name from GlobalConstant.getStatusName.
        if(status==2&&StringUtils.isNotEmpty(insuranceEntity.getProtocolNo())){
            //保单号
        	protocolNoStr = "<tr>\r\n" + 
        				"<td><span class=\"t_title\">保单号:</span></td>\r\n" + 
        				"<td><span>" + TextUtils.htmlEncode(protocolNo) +"</span></td>\r\n" + 
        				"</tr>";
        }else{
            //投保状态
            String statusName = GlobalConstant.getStatusName(status);
        	protocolNoStr = "<tr>\r\n" + 
    				"<td><span class=\"t_title\">保单状态:</span></td>\r\n" + 
    				"<td><span class=\"t_amount\">" + statusName +"</span></td>\r\n" + 
    				"</tr>";
        }
        
        mendInfo = mendInfo.replaceAll("\\$\\$protocolNo\\$\\$",protocolNoStr);		//保单号或投保单状态

        String sumAmount = insuranceEntity.getSumAmount();      //投保金额
        if(sumAmount==null||"null".equals(sumAmount)){
            sumAmount="";
        }
        mendInfo = mendInfo.replaceAll("\\$\\$sumAmount\\$\\$",TextUtils.htmlEncode(sumAmount));

        //保险费率
        Float insureRate = insuranceEntity.getRate();       //投保费率
        String ratePercent="";
        // The rate becomes a percent through a BigDecimal built from the Float's string form,
        // which keeps binary float noise out: 0.003f gives "0.003", times 100 is 0.300, and
        // stripTrailingZeros then toPlainString yields "0.3"; 0.5f gives 50.0, stripped to 5E+1,
        // printed as "50". A null rate leaves the marker empty.
        if(insureRate!=null&& !"null".equals(sumAmount)){
            BigDecimal bigDecimal=new BigDecimal(""+insureRate);
            BigDecimal bigDecimal2=new BigDecimal("100");
            ratePercent = bigDecimal.multiply(bigDecimal2).stripTrailingZeros().toPlainString();
        }

        mendInfo = mendInfo.replaceAll("\\$\\$insuredRate\\$\\$",ratePercent);	//保险费率

        String sumPremium = insuranceEntity.getSumPremium();    //保费
        mendInfo = mendInfo.replaceAll("\\$\\$sumPremium\\$\\$",(sumPremium==null||"null".equals(sumPremium))?"":TextUtils.htmlEncode(sumPremium));

        //托运人基本信息
        String insuredName = insuranceEntity.getInsuredName();      //托运人姓名
        mendInfo = mendInfo.replaceAll("\\$\\$insuredName\\$\\$",(insuredName==null||"null".equals(insuredName))?"":TextUtils.htmlEncode(insuredName));

        String identifyNumber = insuranceEntity.getIdentifyNumber();    //托运人身份证号
        mendInfo = mendInfo.replaceAll("\\$\\$identifyNumber\\$\\$",(identifyNumber==null||"null".equals(identifyNumber))?"":TextUtils.htmlEncode(identifyNumber));

        String insuredAddress = insuranceEntity.getInsuredAddress();    //托运人住址
        mendInfo = mendInfo.replaceAll("\\$\\$insuredAddress\\$\\$",(insuredAddress==null||"null".equals(insuredAddress))?"":TextUtils.htmlEncode(insuredAddress));

        String phoneNumber = insuranceEntity.getPhoneNumber();          //托运人电话
        mendInfo = mendInfo.replaceAll("\\$\\$phoneNumber\\$\\$",(phoneNumber==null||"null".equals(phoneNumber))?"":TextUtils.htmlEncode(phoneNumber));

        //托运信息
        String startSiteDetail = insuranceEntity.getStartSiteDetail();  //始发地
        mendInfo = mendInfo.replaceAll("\\$\\$startSiteDetail\\$\\$",(startSiteDetail==null||"null".equals(startSiteDetail))?"":TextUtils.htmlEncode(startSiteDetail));

        String endSiteDetail = insuranceEntity.getEndSiteDetail();      //目的地
        mendInfo = mendInfo.replaceAll("\\$\\$endSiteDetail\\$\\$",(endSiteDetail==null||"null".equals(endSiteDetail))?"":TextUtils.htmlEncode(endSiteDetail));

        //装车时间
        String startTransportDate = insuranceEntity.getStartTransportDate();    //装车时间
        String dateStr = "";
        // The loading time arrives as epoch milliseconds in a string; null or non-numeric text
        // throws and leaves the field empty, and valid input is printed as yyyy-MM-dd HH:mm.
        try {
			Long startTransportLong = Long.valueOf(startTransportDate);
			Date startDate = new Date(startTransportLong);
			dateStr = DateTimeUtils.formatDateTime(startDate, "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			dateStr = "";
		}
        mendInfo = mendInfo.replaceAll("\\$\\$startTransportDate\\$\\$",dateStr);	//装车时间

        //货物信息
        String blName = insuranceEntity.getBlName();        //货品
        mendInfo = mendInfo.replaceAll("\\$\\$blName\\$\\$",(blName==null||"null".equals(blName))?"":TextUtils.htmlEncode(blName));

        //托运信息
        String startSiteDetail2 = insuranceEntity.getStartSiteDetail();     //始发地
        mendInfo = mendInfo.replaceAll("\\$\\$startSiteDetail\\$\\$",(startSiteDetail2==null||"null".equals(startSiteDetail2))?"":TextUtils.htmlEncode(startSiteDetail2));

        String endSiteDetail2 = insuranceEntity.getEndSiteDetail();     //目的地
        mendInfo = mendInfo.replaceAll("\\$\\$endSiteDetail\\$\\$",(endSiteDetail2==null||"null".equals(endSiteDetail2))?"":TextUtils.htmlEncode(endSiteDetail2));

        String waybillNo = insuranceEntity.getWaybillNo();              //提单（运单）号
        mendInfo = mendInfo.replaceAll("\\$\\$waybillNo\\$\\$",(waybillNo==null||"null".equals(waybillNo))?"":TextUtils.htmlEncode(waybillNo));

        String bigClass = insuranceEntity.getBigClass();                //大类
        String classStr="";
        // Class and description fields get a label and a trailing <br/> only when non-empty, so an
        // empty value leaves no blank labelled line; null or "null" also becomes empty.
        if(bigClass==null||"null".equals(bigClass)){
            bigClass="";
        }else{
            if(StringUtils.isNotEmpty(bigClass)){
                classStr="大类："+TextUtils.htmlEncode(bigClass)+"<br/>";
                bigClass = classStr;
            }
        }

        mendInfo = mendInfo.replaceAll("\\$\\$bigClass\\$\\$",bigClass);

        String smallClass = insuranceEntity.getSmallClass();            //小类
        if(smallClass==null||"null".equals(smallClass)){
            smallClass="";
        }else{
            if(StringUtils.isNotEmpty(smallClass)){
                classStr="小类："+TextUtils.htmlEncode(smallClass)+"<br/>";
                smallClass = classStr;
            }
        }

        mendInfo = mendInfo.replaceAll("\\$\\$smallClass\\$\\$",smallClass);

        String detailName = insuranceEntity.getDetailName();                //货物名称
        mendInfo = mendInfo.replaceAll("\\$\\$detailName\\$\\$",(detailName==null||"null".equals(detailName))?"":TextUtils.htmlEncode(detailName));

        String detailDescribe = insuranceEntity.getDetailDescribe();    //货物描述
        String describeStr="";
        if(detailDescribe==null||"null".equals(detailDescribe)){
            detailDescribe="";
        }else{
            if(StringUtils.isNotEmpty(detailDescribe)){
                describeStr="货物描述："+TextUtils.htmlEncode(detailDescribe)+"<br/>";
                detailDescribe = describeStr;
            }
        }

        mendInfo = mendInfo.replaceAll("\\$\\$detailDescribe\\$\\$",detailDescribe);

        wv_html_details.loadDataWithBaseURL("file://", mendInfo, "text/html", "utf-8", null);


    }

    /**
     * Left empty; this screen updates only through the request observer in getDetail.
     */
    @Override
    public void onUpdateUI(Object result, boolean isSuccess) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected after the layout is set and before initViews, which uses mTitle.
        setContentView(R.layout.activity_help);
        onInit();
        ViewInjector.inject(this);
        initViews();
    }

    @Override
    public void onBackEvent() {
        finish();
    }

    @Override
    public void initViews() {
        // A launch without an intent or extras keeps insuranceId at 0 instead of failing here.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
        	insuranceId = getIntent().getExtras().getLong("insuranceId");
        }
        mTitle.setText("保单明细");
        // Hidden later by the observer's onCompleted or by the WebView callbacks.
        LoadingDialog.show(this);
       
        getDetail();
        
    }

    /**
     * Claim terms used for every company id other than 2; its </br> tags act as line breaks
     * because the text is inserted unencoded.
     */
    public static final String YG_Agreement = 
    		"理赔提示：</br>"+ 
    		"如在本保险责任范围内发生货损并由此可能引起索赔的，被保险人或索赔者必须仔细阅读所附“货物运输保险理赔操作程序”，并遵照执行。</br>"+ 
    		"理赔时效: 当发生保险责任范围内事故后，在贵公司提供完整、齐备的索赔单证的前提下，双方达成赔偿协议后，我司将在十个工作日内支付赔款。" +
    		"若保险标的发生保险事故且损失金额较大时，在责任明确的情况下，保险公司根据保险人的申请按估计损失金额的"+"50％在三个工作日内予以预付赔款。";
    
   
    /**
     * Claim steps used when the company id is 2, inserted the same unencoded way as YG_Agreement.
     */
    public static final String TP_Agreement = 
    		"理赔处理:</br>"+
    		"1、被保险人在知悉保险事故发生时，应立即通知承保人或承保人在当地的代理人进行检验、理赔，并协助收集并向承保人提供有关索赔单证。（拨打全国统一服务热线：95500报案，该电话号码覆盖全国范围，24小时不间断服务）</br>"+
    		"2、索赔单证：保险单正本、提单（运单）、发票、装箱单、及相关货损货差证明。如涉及第三方责任，还须提供向有关责任方追偿的函电及其他必要单证或文件。</br>"+
    		"3、当单个事故损失超过RMB100万元时，由双方共同认可的理算人负责理算。</br>"+
    		"4、保险人应在确定保险责任并在收齐有关单证后的10个工作日内确定赔偿金额。</br>"+
    		"5、赔款支付币种必须和保费支付币种一致。";
}
