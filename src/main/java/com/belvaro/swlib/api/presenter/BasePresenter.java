/*
 * Helpers shared by room presenters. They turn friend lists into comma-separated member id strings
 * and map encrypted account ids back to UserBean entries. getUserIds sends ids out as
 * AES-encrypted strings. getdecryptStringUserId turns them back into numbers, and getUserByAccount
 * and getUserBeanFromAccounts look those numbers up in a UserBean list.
 */
package com.belvaro.swlib.api.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvaro.common.encrypt.AESUtil;
import com.belvaro.swlib.bean.FriendsEntity;
import com.belvaro.swlib.bean.GroupListBean;
import com.belvaro.swlib.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class BasePresenter {
    //创房人拼接人员
    public String getMembers(List<FriendsEntity> friendsEntities, Long user) {
        // The creator's id comes first and friends marked old are skipped; for example, user 7
        // with friends old 3, new 5 and new 9 gives "7,5,9".
        String uids = "" + user;
        for (FriendsEntity friendsEntity : friendsEntities) {
            if (friendsEntity.isOld()) {
                continue;
            } else {
                uids += "," + friendsEntity.getFriendId();
            }
        }
        return uids;
    }

    //新增人员 拼接方法
    public String getAddMembers(List<FriendsEntity> friendsEntityList) {
        String uids = "";
        for (FriendsEntity friendsEntity : friendsEntityList) {
            if (friendsEntity.isOld()) {
                continue;
            } else {
                // A comma is added only before ids after the first, so old 3, new 5 and new 9 give
                // "5,9", and an empty or all-old list gives an empty string.
                if (TextUtils.isEmpty(uids)) {
                    uids += "" + friendsEntity.getFriendId();
                } else {
                    uids += "," + friendsEntity.getFriendId();
                }
            }
        }
        return uids;
    }

    /**
     * 获取加密后的userids
     */
    public List<String> getUserIds(GroupListBean groupListBean,long myuserId, Context context) {
        String members = groupListBean.getMemberIds();
        String[] memberIds = null;
        if (members != null) {
            memberIds = members.split(",");

        }
        List<String> itemsBeans = new ArrayList<>();
        if (memberIds != null) {
            for (String id : memberIds) {
                // split keeps inner empty pieces, so "4,,8" gives three pieces and this check
                // leaves two encrypted ids; a null member string gives an empty list.
                if (!TextUtils.isEmpty(id)){
                    itemsBeans.add(AESUtil.encrypt(context,id));
                }
            }
        }
        return itemsBeans;
    }

    public UserBean getFriendBeanByUserId(List<UserBean> userInfos, long userId) {

        if (userInfos == null) {
            // Returns an empty UserBean rather than null, here and when no id matches, so callers
            // always get an object back.
            return new UserBean();
        }

        for (int i = 0; i < userInfos.size(); i++) {
            UserBean userBean = userInfos.get(i);
            if (userBean != null) {
                if (userBean.getUserId() == userId) {
                    return userBean;
                }
            }
        }
        return new UserBean();
    }

    /**
     * 解密 User ID
     */
    public long getdecryptStringUserId(Context context,String id) {
        String decryptId = AESUtil.decrypt(context,id);
        long userId = 0;
        // A null or empty decryption gives 0, and a non-numeric one makes parseLong throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(decryptId)){
            userId = Long.parseLong(decryptId);
        }
       return userId;
    }

    public UserBean getUserByAccount(String account, Context context, List<UserBean> fData) {
        long userId = getdecryptStringUserId(context, account);
        return getFriendBeanByUserId(fData, userId);


    }

    public List<UserBean> getUserBeanFromAccounts(Context context, List<UserBean> beanList,String[] accounts){

        List<UserBean> userBeans = null;
        // Null accounts give a null list. Otherwise each account gives one bean, in the same
        // order, and an unmatched account gives an empty UserBean.
        if (accounts!=null){

            userBeans = new ArrayList<>();
            for (String account : accounts) {
                userBeans.add(getFriendBeanByUserId(beanList,
                        getdecryptStringUserId(context, account)));
            }
        }
        return  userBeans;
    }
}
