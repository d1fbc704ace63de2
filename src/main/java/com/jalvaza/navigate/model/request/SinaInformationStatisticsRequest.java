/*
 * Wraps a raw statistics list, kept as the reference passed in, alongside the inherited device
 * fields.
 */
package com.jalvaza.navigate.model.request;

import java.util.ArrayList;

public class SinaInformationStatisticsRequest extends DefaultModelRequest {
	public ArrayList statisticsList;
	public SinaInformationStatisticsRequest(ArrayList statisticsList) {
		this.statisticsList = statisticsList;
	}
	
}
