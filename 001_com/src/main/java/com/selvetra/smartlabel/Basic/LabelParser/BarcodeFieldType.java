package com.selvetra.smartlabel.Basic.LabelParser;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BarcodeFieldType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="BarcodeFieldType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="BarcodeID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="InlineDefinition" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Alignment" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TextPosition" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Symbology" type="{}SymbologyType"/>
 *         &lt;element name="Magnification" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BarcodeFieldType", propOrder = {
        "barcodeID",
        "inlineDefinition",
        "alignment",
        "textPosition",
        "symbology",
        "magnification"
})
@XmlSeeAlso({
        // Listing ComOneLabelFieldType.BarcodeField here pulls it into the same JAXB context, so
        // it is bound whenever this class is.
        ComOneLabelFieldType.BarcodeField.class
})
public class BarcodeFieldType {

    // Field names must stay in step with the propOrder list above, which fixes the order of child
    // elements on output. BarcodeID and InlineDefinition may be absent, leaving the field null.
    @XmlElement(name = "BarcodeID")
    protected String barcodeID;
    @XmlElement(name = "InlineDefinition")
    protected String inlineDefinition;
    // Alignment, TextPosition and Symbology are marked required. Without schema validation, a
    // missing element still leaves the field null, so callers should check for null.
    @XmlElement(name = "Alignment", required = true)
    protected String alignment;
    @XmlElement(name = "TextPosition", required = true)
    protected String textPosition;
    // Read and written through the @XmlEnumValue strings of SymbologyType. For example, the text
    // "UPC-A" binds to UPC_A.
    @XmlElement(name = "Symbology", required = true)
    protected SymbologyType symbology;
    // Magnification is a primitive int. A missing element reads as 0, so an absent value cannot be
    // told apart from an explicit 0, and the element is always written on output.
    @XmlElement(name = "Magnification")
    protected int magnification;

    /**
     * Gets the value of the barcodeID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getBarcodeID() {
        return barcodeID;
    }

    /**
     * Sets the value of the barcodeID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBarcodeID(String value) {
        this.barcodeID = value;
    }

    /**
     * Gets the value of the inlineDefinition property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getInlineDefinition() {
        return inlineDefinition;
    }

    /**
     * Sets the value of the inlineDefinition property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setInlineDefinition(String value) {
        this.inlineDefinition = value;
    }

    /**
     * Gets the value of the alignment property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAlignment() {
        return alignment;
    }

    /**
     * Sets the value of the alignment property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAlignment(String value) {
        this.alignment = value;
    }

    /**
     * Gets the value of the textPosition property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTextPosition() {
        return textPosition;
    }

    /**
     * Sets the value of the textPosition property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTextPosition(String value) {
        this.textPosition = value;
    }

    /**
     * Gets the value of the symbology property.
     *
     * @return possible object is
     * {@link SymbologyType }
     */
    public SymbologyType getSymbology() {
        return symbology;
    }

    /**
     * Sets the value of the symbology property.
     *
     * @param value allowed object is
     *              {@link SymbologyType }
     */
    public void setSymbology(SymbologyType value) {
        this.symbology = value;
    }

    /**
     * Gets the value of the magnification property.
     */
    public int getMagnification() {
        return magnification;
    }

    /**
     * Sets the value of the magnification property.
     */
    public void setMagnification(int value) {
        this.magnification = value;
    }

}
