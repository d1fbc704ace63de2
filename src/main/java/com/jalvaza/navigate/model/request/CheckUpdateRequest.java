/*
 * Carries one integer code given at construction, plus the inherited device fields.
 */
package com.jalvaza.navigate.model.request;

public class CheckUpdateRequest extends DefaultModelRequest {
    public int code;

    public CheckUpdateRequest(int code) {
        this.code = code;
    }

}
