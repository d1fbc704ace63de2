/*
 * Carries a count string from the constructor and an appID that stays null until assigned, plus
 * the device fields.
 */
package com.jalvaza.navigate.model.request;

public class SpiritClickStatisticsRequest extends DefaultModelRequest {
    public String appID;
    public String count;

    public SpiritClickStatisticsRequest(String count) {
        this.count = count;
    }
}
