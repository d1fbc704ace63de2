/*
 * Carries a single resource ID alongside the device fields inherited from DefaultModelRequest.
 */
package com.jalvaza.navigate.model.request;

public class AppDetailsRequest extends DefaultModelRequest {

        public String resourceId; // 应用资源ID

        public AppDetailsRequest(String resourceId) {
            this.resourceId = resourceId;
        }
 
}
