/*
 * Carries a raw list of package names, empty until filled, plus inherited device fields.
 */
package com.jalvaza.navigate.model.request;

import java.util.ArrayList;

public class AppVersionRequest extends DefaultModelRequest {
    public ArrayList packNameList = new ArrayList();
}
