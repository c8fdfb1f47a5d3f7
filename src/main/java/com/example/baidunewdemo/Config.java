/*
 * Holds one global static int array, null until some code assigns it.
 */
package com.example.baidunewdemo;

public class Config {
	
	public static int[] deviceWidthHeight;

}
