/*
 * Shows a driver's payment-collection QR code for a chosen payout method and lets the driver
 * switch methods from a slide-up list. On create, loadCards fetches the card list, and its
 * listener picks the first entry, which drives showSelectedCard for the header and loadQrCode for
 * the image. bankCards is shared by the adapter and loadCards. cardListResp caches the last OK
 * card response, so later list openings skip the network until onActivityResult clears it after a
 * card is added. Selecting a row updates selectedCard, re-requests the code and redraws the
 * selection flags.
 */
package com.belvaro.driver.ui.person.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.CollectionUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.widget.qrcode.QRCodeView;
import com.belvaro.common.widget.qrcode.uitl.QRCodeHelper;
import com.belvaro.driver.R;
import com.belvaro.driver.serverApi.IDriverService;
import com.belvaro.paylib.entity.PayBankListEntity;
import com.belvaro.paylib.entity.PayBankListResp;
import com.belvaro.paylib.service.api.ICreditCardService;
import com.belvaro.paylib.ui.card.AddCreditCardActivity;
import com.belvaro.paylib.ui.card.Utils;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.google.zxing.EncodeHintType;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class QRCollectionActivity extends CommonAbstractBaseActivity {

    /**
     * Sentinel ids compared against PayBankListEntity.getId() to mark the balance row and the
     * add-card row; the adapter and showSelectedCard branch on them instead of treating these rows
     * as real cards.
     */
    public static final int BALANCE_ID = -1;
    public static final int ADD_CARD_ID = -11;

    @ViewResource("function_recv_qr")
    public View qrLayout;
    @ViewResource("qr_image")
    public QRCodeView qrImage;
    @ViewResource("tv_error_reson")
    public View errorReasonView;

    @ViewResource("img_way_icon")
    public ImageView wayIcon;        //选择的支付方式图标
    @ViewResource("tv_use_way")
    public TextView useWayText;        //选择的支付方式说明

    @ViewResource("fl_bank_card_body")
    public View bankCardBody;

    @ViewResource("listview")
    public ListView bankListView;
    /**
     * Draws bankCards in place, so every change to that list must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    public CommonAdapter<PayBankListEntity> adapter;

    public List<PayBankListEntity> bankCards = new ArrayList<>();
    /**
     * Cached card-list response: null makes the next loadCards call request from the server,
     * non-null makes it replay this object through Observable.just.
     */
    public PayBankListResp cardListResp = null;

    /**
     * Current payout method; it stays null if the first load yields no card, and refresh then
     * requests with id -1.
     */
    public PayBankListEntity selectedCard = null;

    /**
     * Collapses the card list when its backdrop or the hide icon is tapped.
     */
    @OnClickEvent({"fl_bank_card_body" , "img_hide_select"})
    public void min_body(View view){
        setCardBodyVisible(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one used to launch AddCreditCardActivity. Clearing the cache does
        // not reload now; it makes the next loadCards call fetch the list again so the new card
        // appears.
        if (10 == requestCode && Activity.RESULT_OK == resultCode) {
            cardListResp = null;            // 添加了卡--重新加载拉取
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_collection);
        ViewInjector.inject(this);

        adapter = new CommonAdapter<PayBankListEntity>(this , this.bankCards , R.layout.list_item_qr_collection) {
            @Override
            public void convert(ViewHolder holder, PayBankListEntity t) {
                // The add-card and balance rows use fixed icons and their plain name; real cards
                // get a bank icon and the masked name from formatCardName.
                if (t.getId() == ADD_CARD_ID) {
                    holder.setImageResource(R.id.bank_icon , R.drawable.icon_add_small);
                    holder.setText(R.id.tv_bank_desc , t.getBankName());
                } else if (t.getId() == BALANCE_ID) {
                    holder.setImageResource(R.id.bank_icon , R.drawable.icon_user_money);
                    holder.setText(R.id.tv_bank_desc , t.getBankName());
                } else {
                    PayUtils.setBankIcon(t.getIcon(), t.getBankCode(), (ImageView) holder.getView(R.id.bank_icon));
                    holder.setText(R.id.tv_bank_desc , formatCardName(t));
                }

                // Compared by id, so the selected card keeps its flag after the list is re-fetched.
                if (selectedCard != null && selectedCard.getId() == t.getId()) {
                    holder.setImageResource(R.id.img_selected_flag , R.drawable.icon_selected_red);
                } else {
                    holder.setImageResource(R.id.img_selected_flag , R.drawable.translate);
                }
            }
        };

        bankListView.setAdapter(adapter);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is selectable without the binding check; any other row returns early when
                // Utils.isCanBindBlankCar is false, leaving the list open and the selection
                // unchanged.
                if (position != 0 && !Utils.isCanBindBlankCar(app , QRCollectionActivity.this)) {
                    return;
                }

                PayBankListEntity selected = adapter.getItem(position);
                // The add-card row opens the add screen for request code 10 rather than becoming
                // the selection.
                if (selected.getId() == ADD_CARD_ID) {
                    // 点击 添加新的
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_TEXT" , "添加提现银行卡");
                    bundle.putBoolean("hide_checkbox_mask" , true);
                    UIHelper.startActivityForResult(QRCollectionActivity.this.getActivity() , 10 , AddCreditCardActivity.class , bundle);
                } else {
                    // 点击 切换
                    selectedCard = selected;
                    showSelectedCard(selectedCard);
                    loadQrCode(selectedCard);
                    adapter.notifyDataSetChanged();
                }
                // Both branches collapse the list after handling the tap.
                setCardBodyVisible(false);
            }
        });


        // 首先加载银行卡，并且默认选择第一项生成二维码
        loadCards(false, new IResultListener<PayBankListEntity>() {
            @Override
            public void onResult(PayBankListEntity t) {
                if (t != null) {
                    selectedCard = t;
                    showSelectedCard(selectedCard);
                    loadQrCode(selectedCard);
                }
            }
        });

    }

    @OnClickEvent({"tv_refresh" , "tv_error_reson"})
    public void refresh(View v){
        loadQrCode(selectedCard);
    }

    @OnClickEvent(value = "rl_select_use_way")
    public void rl_select_use_way(View view){
        // Opens the list, reusing cardListResp if cached; the body is shown only after the
        // response arrives.
        loadCards(true, null);
    }

    /**
     * A null entity falls back to a fixed label text and leaves the icon unchanged.
     */
    private void showSelectedCard(PayBankListEntity entity) {
        if (entity != null) {
            if (entity.getId() == BALANCE_ID) {
                wayIcon.setImageResource(R.drawable.icon_user_money);
                useWayText.setText(entity.getBankName());
            } else {
                PayUtils.setBankIcon(entity.getIcon(), entity.getBankCode(), wayIcon);
                useWayText.setText(this.formatCardName(entity));
            }
        } else {
            ViewUtil.setText(useWayText , "余额收款");
        }
    }

    private void loadQrCode(final PayBankListEntity entity) {
        // The QR area is hidden, not removed, when there is no card, yet the request is still
        // sent.
        if (entity != null) {
            ViewUtil.setVisibility(qrLayout , View.VISIBLE);
        } else {
            ViewUtil.setVisibility(qrLayout , View.INVISIBLE);
        }

        HttpClient.sendRequest(QRCollectionActivity.this, new HttpServicesHolder<IDriverService, EntityResp<String>>() {
            @Override
            public Observable<EntityResp<String>> getHttpObservable(IDriverService iDriverService) {
                if (entity != null) {
                    return iDriverService.getDriverPaymentQrCode(app.getUserId_2() , entity.getId());
                } else {
                    // Without a card the id -1 is sent, the same value as BALANCE_ID.
                    return iDriverService.getDriverPaymentQrCode(app.getUserId_2() , -1l);
                }
            }
        }, new BaseHttpObserver<EntityResp<String>>() {
            @Override
            public void handleResultOkResp(EntityResp<String> resp) {
                // Non-null data is the text to encode; it is drawn with zero quiet-zone margin and
                // the error view hidden. Null data or a failed call shows the default image and
                // the tappable error view, which retries through refresh.
                if (resp.getData() != null) {
                    Hashtable<EncodeHintType, Object> hashtable = QRCodeHelper.makeDefaultParam();
                    hashtable.put(EncodeHintType.MARGIN, 0);
                    ViewUtil.setVisibility(errorReasonView, false);
                    qrImage.update(resp.getData(), hashtable);
                } else {
                    qrImage.setImageResource(R.drawable.icon_recv_money_default);
                    ViewUtil.setVisibility(errorReasonView, true);
                }
            }

            @Override
            public void onError(String msg) {
                qrImage.setImageResource(R.drawable.icon_recv_money_default);
                ViewUtil.setVisibility(errorReasonView, true);
                super.onError(msg);
            }
        });
    }


    private void setCardBodyVisible(boolean visible) {
        ViewUtil.setVisibility(bankCardBody , visible);
    }

    /**
     * Appends the last four characters of the account number, e.g. name "X" with number
     * "6222001234567890" gives "X(7890)"; an empty or null number returns the name alone.
     */
    private String formatCardName(PayBankListEntity bank) {
        String num = bank.getBankAccountNo();
        if (TextUtils.isEmpty(num)) {
            return bank.getBankName();
        }
        num = num.substring(num.length() - 4);
        return bank.getBankName() + "(" + num + ")";
    }

    /**
     * visible decides whether the list body is shown once data is ready; cardListener, if given,
     * receives the first card of the loaded list.
     */
    private void loadCards(final boolean visible , final IResultListener<PayBankListEntity> cardListener) {
        HttpClient.sendRequest(this, new HttpServicesHolder<ICreditCardService, PayBankListResp>() {
            @Override
            public Observable<PayBankListResp> getHttpObservable(ICreditCardService iCreditCardService) {
                if (cardListResp == null) {
                    return iCreditCardService.getCreditCardList(app.getUserId_2() , 0);
                } else {
                    return Observable.just(cardListResp);
                }
            }
        }, new BaseHttpObserver<PayBankListResp>() {
            @Override
            public void handleResultOkResp(PayBankListResp resp) {
                // Only an OK response is cached, so later loads reuse it without a request.
                cardListResp = resp;
                CollectionUtil.copy(bankCards, resp.getUserbankcards());
            }

            @Override
            public void onNext(PayBankListResp payBankListResp) {
                // Cleared before delegating to the base observer, so the response's cards are
                // copied into an empty list instead of stacking on the previous contents and the
                // earlier add-card row.
                bankCards.clear();

                super.onNext(payBankListResp);

                if (cardListener != null) {
                    // The first item is taken before the add-card row is appended, so that row is
                    // never picked as the default; with no cards the listener gets whatever
                    // findFirstItem returns for an empty list, which onCreate checks for null.
                    cardListener.onResult(CollectionUtil.findFirstItem(bankCards));
                }

                // A fresh add-card row is appended on every load, including cached replays, and
                // always sits last.
                PayBankListEntity item = new PayBankListEntity();
                item.setId(ADD_CARD_ID);
                item.setBankName("添加新的银行卡");
                bankCards.add(item);

                adapter.notifyDataSetChanged();
                setCardBodyVisible(visible);
            }

        });
    }

    /**
     * Launches without extras; the screen reads no input from its intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context , QRCollectionActivity.class);
        context.startActivity(intent);
    }

}
