/*
 * Loads translated UI strings as a ResourceBundle. Each load first reads a properties file that
 * maps a language display name to a short code, then opens res/lang
 * res/SL_language_<code>.properties as UTF-8. getbundle works on the static singleton from
 * getInstance and uses GlobalLangVariables.current_language, while the one-argument overload takes
 * the name directly. Read failures are logged and leave the previously loaded bundle in place.
 */
package com.selvetra.smartlabel.Language;

import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class LanguageBundle {
    
    private Properties langproperty;
    private ResourceBundle rsb;
    /**
     * Prefix of every translation file; the code and .properties are appended, so a code xx yields
     * SL_language_xx.properties.
     */
    private String localPath = "res" + File.separator + 
                              "lang res" + File.separator + 
                              "SL_language";
    private String lang_support_file = "res" + File.separator +
                              "lang res" + File.separator +
                              "SL_Language_support.properties";
    public static LanguageBundle lang = null;
    
    /**
     * getLanguageBundle()
     * @return
     *        Method for getting the currently set language bundle
     */
    public ResourceBundle getLanguageBundle(){
        
        // Rereads the name-to-code map on every call, so it must run before the lookup below.
        this.LanguageSelector();
        
        String currentlanguage = GlobalLangVariables.current_language;
        // A name missing from the map gives null, so the path becomes SL_language_null.properties
        // and the open fails.
        String langCode = (String) langproperty.get(currentlanguage);
        
    try {
        
        rsb= new PropertyResourceBundle(new InputStreamReader
                (new FileInputStream(localPath + "_" + langCode + ".properties"), 
                        Charset.forName("UTF-8")));
        
	} catch (FileNotFoundException e) {
		SmartLabelLog.getInstance().write(20, 30, e, "");
	}catch (IOException e) {
            SmartLabelLog.getInstance().write(20, 30, e, "");
        }
        // On failure this is the bundle from the last successful load, or null if none has
        // succeeded.
        return rsb;
    }
    
    /**
     * Loads the mapping of language names to language codes.
     */
    public void LanguageSelector(){
        
        try {
	
	    // Created before loading, so a missing or unreadable support file leaves an empty map
	    // rather than null, and every lookup then returns null.
	    langproperty = new Properties();
	    langproperty.load(new InputStreamReader
                    (new FileInputStream(lang_support_file), Charset.forName("UTF-8")));
	
        } catch (FileNotFoundException e) {
		SmartLabelLog.getInstance().write(20, 30, e, "");
	} catch (IOException e) {
            SmartLabelLog.getInstance().write(20, 30, e, "");
        }   
    }

    public ResourceBundle getLanguageBundle(String language) {
        
        this.LanguageSelector();

        String langCode = (String) langproperty.get(language);
        
        try {
        
            rsb= new PropertyResourceBundle(new InputStreamReader
                    (new FileInputStream(localPath + "_" + langCode + ".properties"),
                            Charset.forName("UTF-8")));
            
        } catch (FileNotFoundException e) { 		
            SmartLabelLog.getInstance().write(20, 30, e, "");
        } catch (IOException e) {
            SmartLabelLog.getInstance().write(20, 30, e, "");
        }  
        
        return rsb;
    }
    
    /**
     * getInstance()
     * @return
     *     returns the default Singleton instance of the lang bundle
     */
    public static LanguageBundle getInstance(){
         
         if(lang == null){
             
            lang = new LanguageBundle();
         }
         return lang;
    }
    
    /**
     * getbundle()
     * @return
     *         default Resource bundle of currently set language
     */
    public ResourceBundle getbundle(){
        
        return lang.getLanguageBundle();
    }

}
