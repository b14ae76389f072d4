/*
 * Declares two native string getters, two methods that print fixed text to standard output, and a
 * check of the default locale.
 */
package com.example.aaaa;

import android.util.Log;

import java.util.Locale;

public class MyClass {
	private static String TAG = "MyClass";
	public static native String getString1();
	public native String getString2();
	public void middle() {
		System.out.println("MyClass  middle  sihuchengognle");
		System.out.println("dayin");
	}

	public static void middle2() {
		System.out.println("MyClass static middle");
		System.out.println("dayin");
	}

	/**
	 * Returns true only when the default locale's language is zh and its country is TW or HK; for
	 * example zh-CN gives false and zh-HK gives true.
	 */
	public static boolean isTraditional(){
		String lan = Locale.getDefault().getLanguage();
		Log.e(TAG, "lan: " + lan);
		String country = Locale.getDefault().getCountry();
		Log.e(TAG, "country: " + country);
      if ("zh".equals(lan) && ("TW".equals(country) || "HK".equals(country))){
		Log.e(TAG, "return true");
        return true;
      }else
        return false;
	}



}
