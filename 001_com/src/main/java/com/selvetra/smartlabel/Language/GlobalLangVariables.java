/*
 * Shared static language state: the current and previous display names, both starting as
 * English(U.S), plus the fixed names that selections are compared against.
 */
package com.selvetra.smartlabel.Language;

public class GlobalLangVariables {

    
    public static String  current_language = "English(U.S)";
    public static String  previous_language = "English(U.S)";
    public static final String  ENGLISH_US = "English(U.S)";
    public static final String  GERMAN = "German";
    public static final String  ITALY = "Italian";
    public static final String  SPANISH = "Spanish";
    public static final String  FRENCH = "French";
    public static final String  CHINESE = "Chinese";
}
