/*
 * Handles a language menu action. It records the previous language, stores the action command as
 * the current one, reloads the string bundle for it, saves the matching app language setting and
 * then asks AppLanguageUpdator to refresh the UI.
 */
package com.selvetra.smartlabel.Language;

import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelConstants;
import com.selvetra.smartlabel.editor.SmartProperties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LanguageSelectionListener implements ActionListener{
    
    public AppLanguageUpdator appLanguage = new AppLanguageUpdator();

    @Override
    public void actionPerformed(ActionEvent e) {
        
        GlobalLangVariables.previous_language = GlobalLangVariables.current_language;
        GlobalLangVariables.current_language = e.getActionCommand();       
        // Must follow the assignment above, because getbundle resolves the bundle from
        // current_language.
        LangResource.setBundle(LanguageBundle.getInstance().getbundle());   
        this.updateApplanguage();
        appLanguage.updateLanguage();
    }
    
    private void updateApplanguage()
    {
        // Only Chinese, English(U.S) and German are mapped here, case-insensitively; any other
        // selection keeps the previously stored appLanguage and current_Lang_Key.
        if(GlobalLangVariables.current_language.equalsIgnoreCase(GlobalLangVariables.CHINESE))
        {
         SmartProperties.setAppProperty("appLanguage", "zn");
         SmartLabelConstants.current_Lang_Key = "chi";
        }
        else
        if(GlobalLangVariables.current_language.equalsIgnoreCase(GlobalLangVariables.ENGLISH_US))
        {
           SmartProperties.setAppProperty("appLanguage", "en");
           SmartLabelConstants.current_Lang_Key = "eng";
        }
        else
        if(GlobalLangVariables.current_language.equalsIgnoreCase(GlobalLangVariables.GERMAN))
        {
           SmartProperties.setAppProperty("appLanguage", "de");
           SmartLabelConstants.current_Lang_Key = "ger";
        } 
       
    }

}
