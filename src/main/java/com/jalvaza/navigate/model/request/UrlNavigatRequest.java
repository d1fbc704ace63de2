/*
 * A request type that adds no members to what DefaultModelRequest provides.
 */
package com.jalvaza.navigate.model.request;

public class UrlNavigatRequest extends DefaultModelRequest
{

}
