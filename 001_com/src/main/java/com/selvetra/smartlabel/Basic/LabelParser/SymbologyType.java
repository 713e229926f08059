package com.selvetra.smartlabel.Basic.LabelParser;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SymbologyType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SymbologyType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ITF14"/>
 *     &lt;enumeration value="GS1DataBarStacked"/>
 *     &lt;enumeration value="GS1DataBarExpandedStacked"/>
 *     &lt;enumeration value="GS1DataBarStackedOmnidirectional"/>
 *     &lt;enumeration value="GS1DataBarLimited"/>
 *     &lt;enumeration value="GS1DataBarExpanded"/>
 *     &lt;enumeration value="GS1DataBarOmnidirectional"/>
 *     &lt;enumeration value="GS1DataBarComposite"/>
 *     &lt;enumeration value="GS1DataBarTruncated"/>
 *     &lt;enumeration value="GS1DataMatrix"/>
 *     &lt;enumeration value="QRCode"/>
 *     &lt;enumeration value="UPC-A"/>
 *     &lt;enumeration value="UPC-E"/>
 *     &lt;enumeration value="EAN8"/>
 *     &lt;enumeration value="EAN13"/>
 *     &lt;enumeration value="EAN14"/>
 *     &lt;enumeration value="EAN-128"/>
 *     &lt;enumeration value="Interleaved2Of5"/>
 *     &lt;enumeration value="Code39"/>
 *     &lt;enumeration value="Code93"/>
 *     &lt;enumeration value="Code128"/>
 *     &lt;enumeration value="PDF417"/>
 *     &lt;enumeration value="MicroPDF417"/>
 *     &lt;enumeration value="MaxiCode"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "SymbologyType")
@XmlEnum
public enum SymbologyType {

    @XmlEnumValue("ITF14")
    ITF_14("ITF14"),
    @XmlEnumValue("GS1DataBarStacked")
    GS_1_DATA_BAR_STACKED("GS1DataBarStacked"),
    @XmlEnumValue("GS1DataBarExpandedStacked")
    GS_1_DATA_BAR_EXPANDED_STACKED("GS1DataBarExpandedStacked"),
    @XmlEnumValue("GS1DataBarStackedOmnidirectional")
    GS_1_DATA_BAR_STACKED_OMNIDIRECTIONAL("GS1DataBarStackedOmnidirectional"),
    @XmlEnumValue("GS1DataBarLimited")
    GS_1_DATA_BAR_LIMITED("GS1DataBarLimited"),
    @XmlEnumValue("GS1DataBarExpanded")
    GS_1_DATA_BAR_EXPANDED("GS1DataBarExpanded"),
    @XmlEnumValue("GS1DataBarOmnidirectional")
    GS_1_DATA_BAR_OMNIDIRECTIONAL("GS1DataBarOmnidirectional"),
    @XmlEnumValue("GS1DataBarComposite")
    GS_1_DATA_BAR_COMPOSITE("GS1DataBarComposite"),
    @XmlEnumValue("GS1DataBarTruncated")
    GS_1_DATA_BAR_TRUNCATED("GS1DataBarTruncated"),
    @XmlEnumValue("GS1DataMatrix")
    GS_1_DATA_MATRIX("GS1DataMatrix"),
    @XmlEnumValue("QRCode")
    QR_CODE("QRCode"),
    @XmlEnumValue("UPC-A")
    UPC_A("UPC-A"),
    @XmlEnumValue("UPC-E")
    UPC_E("UPC-E"),
    @XmlEnumValue("EAN8")
    EAN_8("EAN8"),
    @XmlEnumValue("EAN13")
    EAN_13("EAN13"),
    @XmlEnumValue("EAN14")
    EAN_14("EAN14"),
    @XmlEnumValue("EAN-128")
    EAN_128("EAN-128"),
    @XmlEnumValue("Interleaved2Of5")
    INTERLEAVED_2_OF_5("Interleaved2Of5"),
    @XmlEnumValue("Code39")
    CODE_39("Code39"),
    @XmlEnumValue("Code93")
    CODE_93("Code93"),
    @XmlEnumValue("Code128")
    CODE_128("Code128"),
    @XmlEnumValue("PDF417")
    PDF_417("PDF417"),
    @XmlEnumValue("MicroPDF417")
    MICRO_PDF_417("MicroPDF417"),
    @XmlEnumValue("MaxiCode")
    MAXI_CODE("MaxiCode");
    /**
     * Holds the XML string, not the constant name.
     */
    private final String value;

    SymbologyType(String v) {
        value = v;
    }

    /**
     * Returns the XML form. UPC_A.value() is "UPC-A", while name() gives "UPC_A".
     */
    public String value() {
        return value;
    }

    /**
     * Looks for an exact, case-sensitive match in declaration order, so "upc-a" does not match
     * UPC_A.
     */
    public static SymbologyType fromValue(String v) {
        for (SymbologyType c : SymbologyType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any unmatched text, including null, because no constant's value equals null.
        throw new IllegalArgumentException(v);
    }

}
