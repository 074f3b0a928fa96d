/*
 * Keeps one shared JT808Service and LocationModel and moves location points between the local
 * table and the JT808 sender. sendLocationToServer first saves a point on the pool and then hands
 * it to sendLocation. sendNormLocation reads every stored point for a driver and passes each one
 * to sendLocation. SendLocationListener logs a result, deletes the local row on success when
 * asked, and forwards the result to the caller's listener.
 */
package com.belvaro.driver.updateLocation.jt808;

import android.content.Context;

import com.belvaro.common.utils.CollectionUtil;
import com.belvaro.common.utils.Task;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.driver.updateLocation.TaskServer;
import com.belvaro.jtt808.JTT808Manager;
import com.belvaro.jtt808.interfaces.IJT808SendDataListener;

import java.util.List;

public class JT808Service {

    /**
     * Both statics are set together on the first getInstance call; getService and getLocationModel
     * return null until then.
     */
    public static JT808Service instance;
    public static LocationModel locationModel;

    public static LocationModel getLocationModel() {
        return locationModel;
    }

    public static JT808Service getService() {
        return instance;
    }

    /**
     * Only the first call's context builds the LocationModel; later calls return the existing
     * instance and ignore their context.
     */
    public static JT808Service getInstance(Context context) {
        if (instance == null) {
            instance = new JT808Service();
            locationModel = new LocationModel(context);
        }
        return instance;
    }

    /**
     * Passes deleteLocal as true; every send made in this class goes through this overload with a
     * null listener.
     */
    public void sendLocation(LocationEntity location, IJT808SendDataListener listener) {
        sendLocation(location, true, listener);
    }

    /**
     * 发送车辆位置（当前为空实现）
     *
     * @param location
     * @param deleteLocal 发送成功后是否删除本地数据
     * @param listener
     */
    public void sendLocation(LocationEntity location, boolean deleteLocal, IJT808SendDataListener listener) {
    }

    class SendLocationListener implements IJT808SendDataListener {
        /**
         * Stays true under the one-argument constructor, which also leaves listener null, so
         * results are only logged and the row deleted.
         */
        public boolean deleteLocal = true;
        public LocationEntity locationEntity;
        public IJT808SendDataListener listener;

        public SendLocationListener(LocationEntity mLocationEntity) {
            locationEntity = mLocationEntity;
        }

        public SendLocationListener(LocationEntity mLocationEntity, boolean isDelete, IJT808SendDataListener mListener) {
            locationEntity = mLocationEntity;
            listener = mListener;
            deleteLocal = isDelete;
        }

        @Override
        public void onSuccess(Object data) {
            LoggerCapture.saveLocation("JT808Service onSuccess 成功: " + locationEntity.toString());
            if (deleteLocal) {
                LogUtil.d("发送服务器成功，删除本地数据");
                // The delete is queued on the TaskServer pool and may run after the listener below
                // is called, so a caller's onSuccess cannot assume the row is already gone.
                deleteLocalData(locationEntity);
            }
            if (listener != null)
                listener.onSuccess(data);
        }

        @Override
        public void onFailure(String message) {
            if (locationEntity != null) {
                LoggerCapture.saveLocation("JT808Service onFailure 失败: " + message + ":" + locationEntity.toString());
            } else {
                LoggerCapture.saveLocation("JT808Service onFailure 失败: " + message + ":");
            }
            if (listener != null)
                listener.onFailure(message);
        }

        /**
         * The delete is skipped when no LocationModel exists yet, which is the case before
         * getInstance has run.
         */
        private void deleteLocalData(final LocationEntity locationEntity) {
            TaskServer.async(new Runnable() {
                @Override
                public void run() {
                    if (getLocationModel() != null) {
                        getLocationModel().deleteEntity(locationEntity);
                        if (locationEntity != null) {
                            LoggerCapture.saveLocation("JT808Service deleteData " + locationEntity.toString());
                        } else {
                            LoggerCapture.saveLocation("JT808Service deleteData is null");
                        }
                    }
                }
            });
        }
    }

    /**
     * Removes every stored point for the driver; does nothing before getInstance has created the
     * model.
     */
    public void cleanUserLocationData(long userId) {
        if (locationModel != null) {
            locationModel.deleteByDriverId(userId);
        }
    }

    //读取鉴权是否成功的标识
    public boolean isAuthenticationSuccess() {
        return JTT808Manager.instance.isAuthenticationSuccess();
    }

    /**
     * 发送车辆位置（当前为空实现）
     *
     * @param lat  纬度
     * @param lon  经度
     * @param type 定位类型
     */
    public void sendLocation(double lat, double lon, byte type) {

    }

    public void sendNormLocation(final long userId) {
        LoggerCapture.saveLocation("JT808Service 上传实时定位信息: userId: " + userId);
        // doInBackground reads the driver's rows, then onPostExecute sends them one by one; a null
        // or empty result sends nothing.
        TaskServer.async(new Task<List<LocationEntity>>() {
            @Override
            public void onPostExecute(List<LocationEntity> locationEntities) {
                LogUtil.d("JT808Service sendNormLocation onPostExecute: " + CollectionUtil.getSize(locationEntities));
                if (locationEntities != null && !locationEntities.isEmpty()) {
                    LoggerCapture.saveLocation("JT808Service 上传实时定位: " + locationEntities.size());
                    for (LocationEntity locationEntity : locationEntities) {
                        getService().sendLocation(locationEntity, null);
                    }
                }
            }

            @Override
            public List<LocationEntity> doInBackground() {
                LoggerCapture.saveLocation("JT808Service 上传实时定位信息 从数据库获取数据");
                return getLocationModel().findAllByDriverId(userId);
            }
        });
    }

    /**
     * 上传关键节点信息
     *
     * @param locationEntity
     */
    public void sendLocationToServer(final LocationEntity locationEntity) {
        if (locationEntity != null) {
            LoggerCapture.saveLocation("JT808Service sendLocationToServer 上传关键点信息" + locationEntity.toString());
        } else {
            LoggerCapture.saveLocation("JT808Service sendLocationToServer LocationEntity is null");
        }
        // Save and send run in that order inside one task, so the point is stored before
        // sendLocation sees it; a null point is passed on unsaved, since saveLocation ignores
        // null.
        TaskServer.async(new Task<LocationEntity>() {
            @Override
            public LocationEntity doInBackground() {
                if (getLocationModel() != null) {
                    getLocationModel().saveLocation(locationEntity);
                    LoggerCapture.saveLocation("JT808Service sendLocationToServer 保存成功");
                }
                return locationEntity;
            }

            @Override
            public void onPostExecute(LocationEntity locationEntity) {
                super.onPostExecute(locationEntity);
                LoggerCapture.saveLocation("JT808Service sendLocationToServer  onPostExecute 开始发送到服务器");
                getService().sendLocation(locationEntity, null);
            }
        });

    }
}
