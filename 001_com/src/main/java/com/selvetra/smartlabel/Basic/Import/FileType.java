/*
 * Maps the XML enumeration values "File" and "Dir" to constants for JAXB; fromValue reverses this
 * by exact, case-sensitive match and throws IllegalArgumentException for any other string,
 * including null.
 */
package com.selvetra.smartlabel.Basic.Import;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FileType")
@XmlEnum
public enum FileType {

    @XmlEnumValue("File")
    FILE("File"),
    @XmlEnumValue("Dir")
    DIR("Dir");
    private final String value;

    FileType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static FileType fromValue(String v) {
        for (FileType c: FileType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
