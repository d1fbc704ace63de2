/*
 * Adds a success string to the inherited error fields; the empty constructor leaves it null.
 */
package com.jalvaza.navigate.model.response;

public class OtherStatisticsRespones extends DefaultModelResponse {
	public String success;

	public OtherStatisticsRespones() {	}
	public OtherStatisticsRespones(String success) {
		this.success = success;
	}


}
