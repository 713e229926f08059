package com.selvetra.smartlabel.Basic.LabelParser;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TextFieldType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="TextFieldType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Text" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Font" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FontSize" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Alignment" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Bold" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Italic" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Underline" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ReverseVideo" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Autosize" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="FitToSize" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="XMagnitude" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="YMagnitude" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="InterlineDistance" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="WordBreak" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="StrikeThrough" type="{http://www.w3.org/2001/XMLSchema}int" default="0" />
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextFieldType", propOrder = {
        "text",
        "font",
        "fontSize",
        "alignment",
        "bold",
        "italic",
        "underline",
        "reverseVideo",
        "autosize",
        "fitToSize",
        "xMagnitude",
        "yMagnitude",
        "interlineDistance",
        "wordBreak",
        "strikeThrough"
})
@XmlSeeAlso({
        // Listing these two classes pulls them into the same JAXB context.
        // ListFieldType.Column.Header extends this class, so every change here reaches list
        // headers too.
        ComOneLabelFieldType.TextField.class,
        ListFieldType.Column.Header.class
})
public class TextFieldType {

    // Field names must match propOrder, which fixes the order of all fifteen child elements. Text,
    // Font and Alignment are the required string elements.
    @XmlElement(name = "Text", required = true)
    protected String text;
    @XmlElement(name = "Font", required = true)
    protected String font;
    // FontSize and every int below are primitives. A missing element reads as 0, and each is
    // always written on output.
    @XmlElement(name = "FontSize")
    protected int fontSize;
    @XmlElement(name = "Alignment", required = true)
    protected String alignment;
    // Bold, Italic, Underline, ReverseVideo, Autosize, FitToSize and WordBreak are ints, not
    // booleans. This class stores any value unchecked.
    @XmlElement(name = "Bold")
    protected int bold;
    @XmlElement(name = "Italic")
    protected int italic;
    @XmlElement(name = "Underline")
    protected int underline;
    @XmlElement(name = "ReverseVideo")
    protected int reverseVideo;
    @XmlElement(name = "Autosize")
    protected int autosize;
    @XmlElement(name = "FitToSize")
    protected int fitToSize;
    // The XML names are "XMagnitude" and "YMagnitude", taken from the annotations. With field
    // access, the field names only need to match propOrder.
    @XmlElement(name = "XMagnitude")
    protected int xMagnitude;
    @XmlElement(name = "YMagnitude")
    protected int yMagnitude;
    @XmlElement(name = "InterlineDistance")
    protected int interlineDistance;
    @XmlElement(name = "WordBreak")
    protected int wordBreak;
    // The declared default of 0 equals the primitive's own default, so an absent StrikeThrough
    // reads as 0 either way.
    @XmlElement(name = "StrikeThrough", defaultValue = "0")
    protected int strikeThrough;

    /**
     * Gets the value of the text property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the value of the font property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFont() {
        return font;
    }

    /**
     * Sets the value of the font property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFont(String value) {
        this.font = value;
    }

    /**
     * Gets the value of the fontSize property.
     */
    public int getFontSize() {
        return fontSize;
    }

    /**
     * Sets the value of the fontSize property.
     */
    public void setFontSize(int value) {
        this.fontSize = value;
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
     * Gets the value of the bold property.
     */
    public int getBold() {
        return bold;
    }

    /**
     * Sets the value of the bold property.
     */
    public void setBold(int value) {
        this.bold = value;
    }

    /**
     * Gets the value of the italic property.
     */
    public int getItalic() {
        return italic;
    }

    /**
     * Sets the value of the italic property.
     */
    public void setItalic(int value) {
        this.italic = value;
    }

    /**
     * Gets the value of the underline property.
     */
    public int getUnderline() {
        return underline;
    }

    /**
     * Sets the value of the underline property.
     */
    public void setUnderline(int value) {
        this.underline = value;
    }

    /**
     * Gets the value of the reverseVideo property.
     */
    public int getReverseVideo() {
        return reverseVideo;
    }

    /**
     * Sets the value of the reverseVideo property.
     */
    public void setReverseVideo(int value) {
        this.reverseVideo = value;
    }

    /**
     * Gets the value of the autosize property.
     */
    public int getAutosize() {
        return autosize;
    }

    /**
     * Sets the value of the autosize property.
     */
    public void setAutosize(int value) {
        this.autosize = value;
    }

    /**
     * Gets the value of the fitToSize property.
     */
    public int getFitToSize() {
        return fitToSize;
    }

    /**
     * Sets the value of the fitToSize property.
     */
    public void setFitToSize(int value) {
        this.fitToSize = value;
    }

    /**
     * Gets the value of the xMagnitude property.
     */
    public int getXMagnitude() {
        // Named getXMagnitude to match the XML name. The field itself is xMagnitude.
        return xMagnitude;
    }

    /**
     * Sets the value of the xMagnitude property.
     */
    public void setXMagnitude(int value) {
        this.xMagnitude = value;
    }

    /**
     * Gets the value of the yMagnitude property.
     */
    public int getYMagnitude() {
        return yMagnitude;
    }

    /**
     * Sets the value of the yMagnitude property.
     */
    public void setYMagnitude(int value) {
        this.yMagnitude = value;
    }

    /**
     * Gets the value of the interlineDistance property.
     */
    public int getInterlineDistance() {
        return interlineDistance;
    }

    /**
     * Sets the value of the interlineDistance property.
     */
    public void setInterlineDistance(int value) {
        this.interlineDistance = value;
    }

    /**
     * Gets the value of the wordBreak property.
     */
    public int getWordBreak() {
        return wordBreak;
    }

    /**
     * Sets the value of the wordBreak property.
     */
    public void setWordBreak(int value) {
        this.wordBreak = value;
    }

    /**
     * Gets the value of the strikeThrough property.
     */
    public int getStrikeThrough() {
        return strikeThrough;
    }

    /**
     * Sets the value of the strikeThrough property.
     */
    public void setStrikeThrough(int value) {
        this.strikeThrough = value;
    }

}
