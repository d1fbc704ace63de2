/*
 * A response type that adds no members to what DefaultModelResponse provides.
 */
package com.jalvaza.navigate.model.response;

public class UrlADResponse extends DefaultModelResponse
{

}
