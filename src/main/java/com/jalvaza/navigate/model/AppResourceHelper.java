/*
 * A serializable type that declares no fields or methods of its own.
 */
package com.jalvaza.navigate.model;

import java.io.Serializable;

public class AppResourceHelper implements Serializable
{

}
