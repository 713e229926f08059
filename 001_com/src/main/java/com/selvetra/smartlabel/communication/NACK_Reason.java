/*
 * Turns the reason byte of a NAK reply from the scale into a localized message. Each known code
 * maps to one resource key. Any other code gets a general error text that shows the byte as a
 * character.
 */
package com.selvetra.smartlabel.communication;

import com.selvetra.smartlabel.LangResource;

public class NACK_Reason {

    public static String getReasonText(byte code) {
        String result = "";
        // The known codes are 65 to 77 (0x41 to 0x4D) and 0x50. The cases switch between decimal
        // and hex notation, but 0x48 follows 71 directly, so the first range has no gap.
        switch (code) {

            case 65: {
                result = LangResource.getString("unknowncmd");
                break;
            }
            case 66: {
                result = LangResource.getString("invalidmsgLength");
                break;
            }
            case 67: {
                result = LangResource.getString("checksumerror");
                break;
            }
            case 68: {
                result = LangResource.getString("invalidCharInDataField");
                break;
            }
            case 69: {
                result = LangResource.getString("recNotFound");
                break;
            }
            case 70: {
                result = LangResource.getString("invalidValueDataField");
                break;
            }
            case 71: {
                result = LangResource.getString("recFilefull");
                break;
            }
            case 0x48: {
                result = LangResource.getString("interScaleerr");
                break;
            }
            case 0x49: {
                result = LangResource.getString("tecDuplication");
                break;
            }
            case 0x4A: {
                result = LangResource.getString("scaleNotavail");
                break;
            }
            case 0x4B: {
                result = LangResource.getString("incomVersion");
                break;
            }
            case 0x4C: {
                result = LangResource.getString("recLocked");
                break;
            }
            case 0x4D: {
                result = LangResource.getString("vMemoryLock");
                break;
            } 
            // 0x4E and 0x4F have no case of their own, so they fall through to the default text.
            case 0x50:{
            	result= LangResource.getString("invalidLicense"); 
            	break;
            }
            // The byte is cast to a char and placed between the "error" and "receivedFromScale"
            // texts. For example, code 0x4E appears as the letter N.
            default: {
                result = LangResource.getString("error") + " : NAK: " + (char) code + LangResource.getString("receivedFromScale");
                break;
            }
        }
        return result;
    }

}
