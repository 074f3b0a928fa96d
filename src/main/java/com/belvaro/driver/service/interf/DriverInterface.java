/*
 * Reports whether the driver owns the car, as one of three int codes.
 */
package com.belvaro.driver.service.interf;

public interface DriverInterface {

    int IS_NOT_OWNER_CAR = 0;

    int IS_OWNER_CAR = 1;

    int IS_OWNER_CAR_UNKNOW = -1;

    void setIsOwnerCar(int isOwnerCar);
    int isOwnerCar();
}
