/*
 * Lets the user search either for groups by name or for a user by phone number, chosen by the
 * "isGroup" intent extra read in onCreate. The keyboard search action or the Enter key calls
 * searchPerson, which checks the keyword and sends a request through RetrofitHelper. Successful
 * responses refill the shared searchResults list with maps keyed "icon", "name" and "imId", then
 * redraw the RecyclerView. The adapter reads the same list and the same isGroup flag to pick and
 * bind its row holders. Tapping a group row opens the group profile; tapping a person row first
 * asks whether that user has IM open before opening their profile.
 */
package com.tools.fkhimlib.ui.function;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.filters.RegexConstant;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.viewUtils.KeyboardUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.imlib.api.ISocialService;
import com.belvaro.imlib.domain.SearchFkhUserInfoResp;
import com.belvaro.imlib.ui.user.FkhUserInfoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.api.IIMGroupApi;
import com.tencent.domain.IMGroupInfo;
import com.tencent.domain.IMGroupSearch;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.IMApplyUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.helper.IMAccountUtils;
import com.tools.fkhimlib.ui.contact.GroupProfileActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通过手机号搜索好友，或按名称搜索群组
 */
public class AddMoreActivity extends CommonAbstractBaseActivity {
    private static final String TAG = "AddMoreActivity";

    private TitleBarLayout titleBar;
    private EditText searchEditText;
    private RecyclerView recyclerView;

    /**
     * Defaults to false when the extra is absent. It decides the hint, length filter, input type,
     * title, row holder type and which request searchPerson sends, so it must stay fixed once the
     * adapter exists.
     */
    private boolean isGroup;
    /**
     * Rows shared by the search callbacks and the adapter. Each map holds String values under
     * "icon", "name" and "imId"; in group mode "imId" carries the group id.
     */
    List<HashMap<String, Object>> searchResults = new ArrayList<>();
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent the activity stays in phone-search mode.
        if (getIntent() != null) {
            isGroup = getIntent().getBooleanExtra("isGroup", false);
        }
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.contact_add_activity);

        titleBar = findViewById(R.id.add_friend_titlebar);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.getRightGroup().setVisibility(View.GONE);
        searchEditText = findViewById(R.id.et_key_search);
        // Makes the keyboard show a search key, whose action id the editor listener below handles.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        recyclerView = findViewById(R.id.recyclerView);

        // Group mode allows free text up to 30 characters, although searchPerson needs at least 3.
        // Person mode allows digits only, up to 11, and the phone pattern is checked later.
        if (isGroup) {
            searchEditText.setHint("\u641c\u7d22\u7fa4\u540d\u79f0");
            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            titleBar.setTitle(getResources().getString(R.string.add_group), ITitleBarLayout.POSITION.MIDDLE);
        } else {
            searchEditText.setHint("\u641c\u7d22\u624b\u673a\u53f7");
            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            titleBar.setTitle(getResources().getString(R.string.add_friend), ITitleBarLayout.POSITION.MIDDLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both row types inflate the same list_item_search layout and differ only in their bind
        // logic and fallback icon.
        recyclerView.setAdapter(new RecyclerView.Adapter() {

            @Override
            public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The holder class chosen here must match the cast in onBindViewHolder, and both
                // branches test the same isGroup flag.
                if (isGroup) {
                    return new GroupSearchHolder(View.inflate(context, R.layout.list_item_search, null));
                } else {
                    return new PersonSearchHolder(View.inflate(context, R.layout.list_item_search, null));
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (isGroup) {
                    GroupSearchHolder groupHolder = (GroupSearchHolder) holder;
                    groupHolder.bind(searchResults.get(position));
                } else {
                    PersonSearchHolder personHolder = (PersonSearchHolder) holder;
                    personHolder.bind(searchResults.get(position));
                }
            }

            @Override
            public int getItemCount() {
                return searchResults.size();
            }

            // Holds one row's IM id. A tap asks IMApplyUtils.checkUserOpenIM, which reports a
            // Boolean. True opens FkhUserInfoActivity with the id under "key_im_id". False shows a
            // one-button dialog whose click listener does nothing further.
            class ItemClickListener implements View.OnClickListener {
                String imId;

                public ItemClickListener(String imId) {
                    this.imId = imId;
                }

                @Override
                public void onClick(View v) {
                    IMApplyUtils.checkUserOpenIM(imId, new IResultListener() {
                        @Override
                        public void onResult(Object data) {
                            handleResult((Boolean) data);
                        }

                        private void handleResult(Boolean isContain) {
                            if(isContain) {
                                startActivity(new Intent(mThisActivity, FkhUserInfoActivity.class).putExtra("key_im_id", imId));
                            } else {
                                DialogUtils.SingleButtonStyle.showNegativeButton(context, "\u5bf9\u65b9\u672a\u5f00\u901a\u804a\u5929\u529f\u80fd", "\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                            }
                        }
                    });
                }
            }

            // Opens GroupProfileActivity with the row's group info under the extra key
            // "IMGroupInfo".
            class GroupClickListener implements View.OnClickListener {
                IMGroupInfo groupInfo;

                public GroupClickListener(IMGroupInfo groupInfo) {
                    this.groupInfo = groupInfo;
                }

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mThisActivity, GroupProfileActivity.class).putExtra("IMGroupInfo", groupInfo));
                }
            }

            class PersonSearchHolder extends RecyclerView.ViewHolder {
                ImageView iconImage;
                TextView nameText;

                public PersonSearchHolder(View itemView) {
                    super(itemView);
                    iconImage = itemView.findViewById(R.id.img_header);
                    nameText = itemView.findViewById(R.id.tv_name);
                }

                public void bind(HashMap<String, Object> itemInfo) {
                    // An empty or failing icon URL falls back to the member drawable.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.fkh_icon_group_member)
                            .showImageOnFail(R.drawable.fkh_icon_group_member)
                            .build();
                    ImageLoader.getInstance().displayImage((String) itemInfo.get("icon"), iconImage, options);
                    nameText.setText((String)itemInfo.get("name"));
                    // The listener is replaced on every bind, so a recycled row view always points
                    // at the imId of the row it currently shows.
                    itemView.setOnClickListener(new ItemClickListener((String)itemInfo.get("imId")));
                }
            }

            class GroupSearchHolder extends RecyclerView.ViewHolder {
                ImageView iconImage;
                TextView nameText;

                public GroupSearchHolder(View itemView) {
                    super(itemView);
                    iconImage = itemView.findViewById(R.id.img_header);
                    nameText = itemView.findViewById(R.id.tv_name);
                }

                public void bind(HashMap<String, Object> itemInfo) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.fkh_icon_group)
                            .showImageOnFail(R.drawable.fkh_icon_group)
                            .build();
                    ImageLoader.getInstance().displayImage((String) itemInfo.get("icon"), iconImage, options);
                    nameText.setText((String)itemInfo.get("name"));
                    // Rebuilds a group object from the row map. Only id, name and icon are set, so
                    // other fields keep their defaults when passed to the profile screen.
                    IMGroupInfo info = new IMGroupInfo();
                    info.setGroupId((String)itemInfo.get("imId"));
                    info.setGroupName((String)itemInfo.get("name"));
                    info.setGroupIcon((String)itemInfo.get("icon"));
                    itemView.setOnClickListener(new GroupClickListener(info));
                }
            }
        });
        // Runs a search for the DONE or SEARCH action, or for a hardware Enter key-down, and
        // consumes the event. Other events, including Enter key-up, return false, so one key press
        // starts one search.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPerson();
                    return true;
                }
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        searchPerson();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Handles both modes. It hides the keyboard first, then validates the keyword. In group mode a
     * keyword under 3 characters is rejected, so "ab" shows a toast and "abc" is sent. In person
     * mode, empty text and text that fails the phone pattern each get their own toast, and only a
     * match is sent.
     */
    public void searchPerson() {
        KeyboardUtils.hideKeyboard(this, searchEditText);
        // The text is not trimmed, so spaces count toward the 3-character minimum. It is final so
        // the anonymous request holders can capture it.
        final String keyword = searchEditText.getText().toString();
        if (isGroup) {
            if (keyword.length() < 3) {
                ToastUtil.toastShortMessage("\u8bf7\u8f93\u5165\u81f3\u5c113\u4e2a\u5b57\u7684\u7fa4\u540d\u79f0");
                return;
            }
            // The helper is given a holder that builds the Observable from the API object it
            // supplies, plus an observer whose three handlers split the outcome into ok, no-data
            // and other. The cast to IIMGroupApi depends on the helper passing that interface.
            RetrofitHelper.sendRequest(this, new HttpServicesHolder() {

                @Override
                public Observable getHttpObservable(Object httpApi) {
                    return searchGroup((IIMGroupApi)httpApi);
                }

                public Observable<EntityResp<IMGroupSearch>> searchGroup(IIMGroupApi api) {
                    return api.searchGroupByName(keyword);
                }
            }, new BaseHttpObserver() {
                @Override
                public void handleResultNoDataResp(Object obj) {
                    onGroupNoData((EntityResp<IMGroupSearch>)obj);
                }

                @Override
                public void handleResultOkResp(Object obj) {
                    onGroupFound((EntityResp<IMGroupSearch>)obj);
                }

                @Override
                public void handleResultOtherResp(Object obj) {
                    onGroupOther((EntityResp<IMGroupSearch>)obj);
                }

                // The list is cleared before the data is checked. A null body or null group list
                // therefore leaves an empty list with no toast, while an empty group list shows a
                // toast. Each group becomes one row, and the redraw runs in every case.
                protected void onGroupFound(EntityResp<IMGroupSearch> resp) {
                    searchResults.clear();
                    if (resp.getData() != null && resp.getData().getGroup() != null) {
                        List<IMGroupInfo> groups = resp.getData().getGroup();
                        if (groups.isEmpty()) {
                            ToastUtil.toastShortMessage("\u672a\u67e5\u8be2\u5230\u8be5\u7fa4\u7ec4");
                        } else {
                            for (IMGroupInfo info : groups) {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("icon", info.getGroupIcon());
                                hashMap.put("name", info.getGroupName());
                                hashMap.put("imId", info.getGroupId());
                                searchResults.add(hashMap);
                            }
                        }
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

                // The no-data and other outcomes show the same toast and do not clear the list, so
                // earlier results stay on screen.
                protected void onGroupNoData(EntityResp<IMGroupSearch> resp) {
                    ToastUtil.toastShortMessage("\u672a\u67e5\u8be2\u5230\u8be5\u7fa4\u7ec4");
                }

                protected void onGroupOther(EntityResp<IMGroupSearch> resp) {
                    ToastUtil.toastShortMessage("\u672a\u67e5\u8be2\u5230\u8be5\u7fa4\u7ec4");
                }
            });
        } else {
            if (TextUtils.isEmpty(keyword)) {
                ToastUtil.toastShortMessage("\u8bf7\u8f93\u5165\u597d\u53cb\u624b\u673a\u53f7");
            } else if (!RegexConstant.Phone_RegexPattern.matcher(keyword).matches()) {
                ToastUtil.toastShortMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            } else {
                // Same request pattern as the group branch; the holder casts the supplied API
                // object to ISocialService.
                RetrofitHelper.sendRequest(this, new HttpServicesHolder() {
                    @Override
                    public Observable getHttpObservable(Object httpApi) {
                        return searchUser((ISocialService) httpApi);
                    }

                    public Observable<SearchFkhUserInfoResp> searchUser(ISocialService api) {
                        return api.getSocialUserInfo(keyword);
                    }
                }, new BaseHttpObserver() {
                    @Override
                    public void handleResultNoDataResp(Object obj) {
                        onUserNoData((SearchFkhUserInfoResp) obj);
                    }

                    @Override
                    public void handleResultOkResp(Object obj) {
                        onUserFound((SearchFkhUserInfoResp) obj);
                    }

                    @Override
                    public void handleResultOtherResp(Object obj) {
                        onUserOther((SearchFkhUserInfoResp) obj);
                    }

                    protected void onUserFound(SearchFkhUserInfoResp resp) {
                        // A phone search yields at most one row. The list is emptied and redrawn
                        // here, redrawn again when the IM check returns, and the row is added only
                        // if the user has IM enabled.
                        searchResults.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // Built before the IM check and declared final so the callback can add it
                        // once the check returns.
                        final HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("icon", resp.getUserAvatar());
                        hashMap.put("name", resp.getUserName());
                        // The IM id is derived from the user type and user id. The same id is
                        // checked here and checked again by ItemClickListener when the row is
                        // tapped.
                        hashMap.put("imId", IMAccountUtils.getUserName(resp.getUserType(), resp.getUserId()));

                        IMApplyUtils.checkUserOpenIM((String) hashMap.get("imId"), new IResultListener() {
                            @Override
                            public void onResult(Object data) {
                                handleResult((Boolean) data);
                            }

                            // If IM is not open, no row is added and the dialog is shown instead.
                            // The redraw below runs in both branches.
                            private void handleResult(Boolean isOpen) {
                                if(isOpen) {
                                    searchResults.add(hashMap);
                                } else {
                                    DialogUtils.SingleButtonStyle.showNegativeButton(AddMoreActivity.this.context, "\u5bf9\u65b9\u672a\u5f00\u901a\u804a\u5929\u529f\u80fd", "\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    });
                                }
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        });
                    }

                    // Like the no-data case, this leaves any previous result list untouched.
                    protected void onUserOther(SearchFkhUserInfoResp resp) {
                        ToastUtil.toastShortMessage("\u672a\u67e5\u8be2\u5230\u8be5\u7528\u6237");
                    }

                    protected void onUserNoData(SearchFkhUserInfoResp resp) {
                        ToastUtil.toastShortMessage("\u672a\u67e5\u8be2\u5230\u8be5\u7528\u6237");
                    }
                });
            }
        }
    }

}
