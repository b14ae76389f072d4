/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package com.zalbevo.lib;

public class AnalysisSDK {

}
