package com.selvetra.smartlabel.Basic.LabelParser;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ImageFieldType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ImageFieldType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ImageType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Index" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ScaleFactor" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="FitToSize" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ReverseVideo" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Image" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="Source" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImageFieldType", propOrder = {
        "imageType",
        "index",
        "scaleFactor",
        "fitToSize",
        "reverseVideo",
        "image",
        "source"
})
@XmlSeeAlso({
        // Listing ComOneLabelFieldType.ImageField here pulls it into the same JAXB context, so it
        // is bound whenever this class is.
        ComOneLabelFieldType.ImageField.class
})
public class ImageFieldType {

    // Field names must match propOrder, which fixes the child element order on output.
    @XmlElement(name = "ImageType", required = true)
    protected String imageType;
    // Index, ScaleFactor, FitToSize and ReverseVideo are primitive ints. A missing element reads
    // as 0, and each is always written on output.
    @XmlElement(name = "Index")
    protected int index;
    @XmlElement(name = "ScaleFactor")
    protected int scaleFactor;
    @XmlElement(name = "FitToSize")
    protected int fitToSize;
    @XmlElement(name = "ReverseVideo")
    protected int reverseVideo;
    // Image is xs:base64Binary. JAXB decodes the text into raw bytes on read and encodes them on
    // write; for example, "AQID" becomes the bytes 1, 2, 3.
    @XmlElement(name = "Image", required = true)
    protected byte[] image;
    @XmlElement(name = "Source", required = true)
    protected String source;

    /**
     * Gets the value of the imageType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getImageType() {
        return imageType;
    }

    /**
     * Sets the value of the imageType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setImageType(String value) {
        this.imageType = value;
    }

    /**
     * Gets the value of the index property.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     */
    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Gets the value of the scaleFactor property.
     */
    public int getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Sets the value of the scaleFactor property.
     */
    public void setScaleFactor(int value) {
        this.scaleFactor = value;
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
     * Gets the value of the image property.
     *
     * @return possible object is
     * byte[]
     */
    public byte[] getImage() {
        // Returns the stored array itself, so changing its bytes changes this object.
        return image;
    }

    /**
     * Sets the value of the image property.
     *
     * @param value allowed object is
     *              byte[]
     */
    public void setImage(byte[] value) {
        // The cast has no effect. The caller's array is kept by reference, not copied.
        this.image = ((byte[]) value);
    }

    /**
     * Gets the value of the source property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSource(String value) {
        this.source = value;
    }

}
