/*
 * Looks up localized strings by key in one shared, replaceable resource bundle.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.Language.LanguageBundle;

import java.util.ResourceBundle;

public class LangResource
{
	private static LanguageBundle lang = LanguageBundle.getInstance();
	private static ResourceBundle bundle = lang.getLanguageBundle();
	
	public static String getString(String key)
	{
		return bundle.getString(key);
	}

	/**
	 * Every later getString call reads from the replacement bundle.
	 */
	public static void setBundle(ResourceBundle rbun) 
	{
		bundle = rbun;
		
	}
}
