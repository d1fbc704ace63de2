/*
 * Carries a type, a page and a page size of 20. Its own type field hides the inherited device-type
 * field.
 */
package com.jalvaza.navigate.model.request;

public class NewsMoreRequest extends DefaultModelRequest {
	public String type;
	public int page;
	public int psize = 20;
	public NewsMoreRequest(String type, int page) {
		this.type = type;
		this.page = page;
	}
	
}
