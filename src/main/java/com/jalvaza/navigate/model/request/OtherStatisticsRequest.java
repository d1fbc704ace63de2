/*
 * Adds no fields, so it carries only the inherited device fields.
 */
package com.jalvaza.navigate.model.request;

public class OtherStatisticsRequest extends DefaultModelRequest {
	
}
