/*
 * Declares an empty public model class that declares no fields or methods.
 */
package com.jalvaza.navigate.model;

public class ClassfyAddGameInfo {
}
