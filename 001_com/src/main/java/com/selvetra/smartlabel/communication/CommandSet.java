/*
 * Holds the two command codes sent to the scale: LB opens an import and LR opens an export.
 */
package com.selvetra.smartlabel.communication;

public class CommandSet {
    public static final String IMPORT_COMMAND = "LB";
    public static final String EXPORT_COMMAND = "LR";

    public static String getImportCommand() {
        return IMPORT_COMMAND;
    }

    public static String getExportCommand() {
        return EXPORT_COMMAND;
    }
}
