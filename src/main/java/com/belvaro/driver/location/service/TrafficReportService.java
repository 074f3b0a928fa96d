/*
 * Holds SharedPreferences key names; the daemon service saves the report JSON under
 * TRAFFIC_REPORT_DATA_KEY on start and removes it in stopWork.
 */
package com.belvaro.driver.location.service;

public class TrafficReportService {
    public static final String TRAFFIC_REPORT_DATA_KEY = "TRAFFIC_REPORT_DATA_KEY";
    public static final String TRAFFIC_REPORT_CONFIG_CHANGED_KEY = "TRAFFIC_REPORT_CONFIG_CHANGED_KEY";
    public static final String TRAFFIC_REPORT_IS_SENDING_KEY = "TRAFFIC_REPORT_IS_SENDING_KEY";
}
