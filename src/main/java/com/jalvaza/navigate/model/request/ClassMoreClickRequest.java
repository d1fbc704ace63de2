/*
 * Keeps the raw list it is given as the same reference, plus the inherited device fields.
 */
package com.jalvaza.navigate.model.request;

import java.util.ArrayList;

public class ClassMoreClickRequest extends DefaultModelRequest {

	public ArrayList data;
	public ClassMoreClickRequest(ArrayList data) {
		this.data = data;
	}
	
}
