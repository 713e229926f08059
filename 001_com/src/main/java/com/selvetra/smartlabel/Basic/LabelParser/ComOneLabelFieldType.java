package com.selvetra.smartlabel.Basic.LabelParser;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ComOneLabelFieldType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ComOneLabelFieldType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="TextField">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{}TextFieldType">
 *                 &lt;attribute name="Enable" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 &lt;attribute name="Left" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                 &lt;attribute name="Top" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                 &lt;attribute name="Width" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                 &lt;attribute name="Height" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                 &lt;attribute name="Rotation" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 &lt;attribute name="AutoHeight" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *                 &lt;attribute name="FieldName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="ImageField">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{}ImageFieldType">
 *                 &lt;attribute name="Enable" ... AutoHeight (as TextField) />
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="BarcodeField">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{}BarcodeFieldType">
 *                 &lt;attribute name="Enable" ... AutoHeight (as TextField) />
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="GeometricField">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="GeometricShape" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="ArcWidth" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                   &lt;element name="ArcHeight" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                   &lt;element name="Style" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="Thickness" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="Enable" ... AutoHeight (as TextField) />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="NutriFactField">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{}NutriFactFieldType">
 *                 &lt;attribute name="Enable" ... Rotation (as TextField) />
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="List">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{}ListFieldType">
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Frame">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{}ComOneLabelFieldType">
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComOneLabelFieldType", propOrder = {
        "textFieldOrImageFieldOrBarcodeField"
})
@XmlSeeAlso({
        BasicLabelFormatsDAO.Frame.class,
        ComOneLabelFieldType.Frame.class
})
public class ComOneLabelFieldType {

    @XmlElements({
            @XmlElement(name = "TextField", type = ComOneLabelFieldType.TextField.class),
            @XmlElement(name = "ImageField", type = ComOneLabelFieldType.ImageField.class),
            @XmlElement(name = "BarcodeField", type = ComOneLabelFieldType.BarcodeField.class),
            @XmlElement(name = "GeometricField", type = ComOneLabelFieldType.GeometricField.class),
            @XmlElement(name = "NutriFactField", type = ComOneLabelFieldType.NutriFactField.class),
            @XmlElement(name = "List", type = ComOneLabelFieldType.List.class),
            @XmlElement(name = "Frame", type = ComOneLabelFieldType.Frame.class)
    })
    protected java.util.List<Object> textFieldOrImageFieldOrBarcodeField;

    /**
     * Gets the value of the textFieldOrImageFieldOrBarcodeField property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the textFieldOrImageFieldOrBarcodeField property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComOneLabelFieldType.TextField }
     * {@link ComOneLabelFieldType.ImageField }
     * {@link ComOneLabelFieldType.BarcodeField }
     * {@link ComOneLabelFieldType.GeometricField }
     * {@link ComOneLabelFieldType.NutriFactField }
     * {@link ComOneLabelFieldType.List }
     * {@link ComOneLabelFieldType.Frame }
     */
    public java.util.List<Object> getTextFieldOrImageFieldOrBarcodeField() {
        if (textFieldOrImageFieldOrBarcodeField == null) {
            textFieldOrImageFieldOrBarcodeField = new ArrayList<Object>();
        }
        return this.textFieldOrImageFieldOrBarcodeField;
    }


    /**
     * <p>Java class for the anonymous complex type of element BarcodeField (extension of BarcodeFieldType).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class BarcodeField
            extends BarcodeFieldType {

        @XmlAttribute(name = "Enable")
        protected String enable;
        @XmlAttribute(name = "Left")
        protected Integer left;
        @XmlAttribute(name = "Top")
        protected Integer top;
        @XmlAttribute(name = "Width")
        protected Integer width;
        @XmlAttribute(name = "Height")
        protected Integer height;
        @XmlAttribute(name = "Rotation")
        protected String rotation;
        @XmlAttribute(name = "AutoHeight")
        protected Boolean autoHeight;

        /**
         * Gets the value of the enable property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getEnable() {
            return enable;
        }

        /**
         * Gets the value of the left property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getLeft() {
            return left;
        }

        /**
         * Gets the value of the top property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getTop() {
            return top;
        }

        /**
         * Gets the value of the width property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getWidth() {
            return width;
        }

        /**
         * Gets the value of the height property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getHeight() {
            return height;
        }

        /**
         * Gets the value of the rotation property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getRotation() {
            return rotation;
        }

        /**
         * Gets the value of the autoHeight property.
         *
         * @return possible object is
         * {@link Boolean }
         */
        public Boolean isAutoHeight() {
            return autoHeight;
        }

    }


    /**
     * <p>Java class for the anonymous complex type of element Frame (a frame nested in a frame).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Frame
            extends ComOneLabelFieldType {

    }


    /**
     * <p>Java class for the anonymous complex type of element GeometricField.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "geometricShape",
            "arcWidth",
            "arcHeight",
            "style",
            "thickness"
    })
    public static class GeometricField {

        @XmlElement(name = "GeometricShape", required = true)
        protected String geometricShape;
        @XmlElement(name = "ArcWidth")
        protected int arcWidth;
        @XmlElement(name = "ArcHeight")
        protected int arcHeight;
        @XmlElement(name = "Style", required = true)
        protected String style;
        @XmlElement(name = "Thickness")
        protected int thickness;
        @XmlAttribute(name = "Enable")
        protected String enable;
        @XmlAttribute(name = "Left")
        protected Integer left;
        @XmlAttribute(name = "Top")
        protected Integer top;
        @XmlAttribute(name = "Width")
        protected Integer width;
        @XmlAttribute(name = "Height")
        protected Integer height;
        @XmlAttribute(name = "Rotation")
        protected String rotation;
        @XmlAttribute(name = "AutoHeight")
        protected Boolean autoHeight;

        /**
         * Gets the value of the geometricShape property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getGeometricShape() {
            return geometricShape;
        }

        /**
         * Sets the value of the geometricShape property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setGeometricShape(String value) {
            this.geometricShape = value;
        }

        /**
         * Gets the value of the arcWidth property.
         */
        public int getArcWidth() {
            return arcWidth;
        }

        /**
         * Gets the value of the arcHeight property.
         */
        public int getArcHeight() {
            return arcHeight;
        }

        /**
         * Gets the value of the style property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getStyle() {
            return style;
        }

        /**
         * Gets the value of the thickness property.
         */
        public int getThickness() {
            return thickness;
        }

        /**
         * Gets the value of the enable property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getEnable() {
            return enable;
        }

        /**
         * Gets the value of the left property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getLeft() {
            return left;
        }

        /**
         * Gets the value of the top property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getTop() {
            return top;
        }

        /**
         * Gets the value of the width property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getWidth() {
            return width;
        }

        /**
         * Gets the value of the height property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getHeight() {
            return height;
        }

        /**
         * Gets the value of the rotation property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getRotation() {
            return rotation;
        }

        /**
         * Gets the value of the autoHeight property.
         *
         * @return possible object is
         * {@link Boolean }
         */
        public Boolean isAutoHeight() {
            return autoHeight;
        }

    }


    /**
     * <p>Java class for the anonymous complex type of element ImageField (extension of ImageFieldType).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ImageField
            extends ImageFieldType {

        @XmlAttribute(name = "Enable")
        protected String enable;
        @XmlAttribute(name = "Left")
        protected Integer left;
        @XmlAttribute(name = "Top")
        protected Integer top;
        @XmlAttribute(name = "Width")
        protected Integer width;
        @XmlAttribute(name = "Height")
        protected Integer height;
        @XmlAttribute(name = "Rotation")
        protected String rotation;
        @XmlAttribute(name = "AutoHeight")
        protected Boolean autoHeight;

        /**
         * Gets the value of the enable property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getEnable() {
            return enable;
        }

        /**
         * Gets the value of the left property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getLeft() {
            return left;
        }

        /**
         * Gets the value of the top property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getTop() {
            return top;
        }

        /**
         * Gets the value of the width property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getWidth() {
            return width;
        }

        /**
         * Gets the value of the height property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getHeight() {
            return height;
        }

        /**
         * Gets the value of the rotation property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getRotation() {
            return rotation;
        }

        /**
         * Gets the value of the autoHeight property.
         *
         * @return possible object is
         * {@link Boolean }
         */
        public Boolean isAutoHeight() {
            return autoHeight;
        }

    }


    /**
     * <p>Java class for the anonymous complex type of element List (extension of ListFieldType).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class List
            extends ListFieldType {

    }


    /**
     * <p>Java class for the anonymous complex type of element NutriFactField (extension of NutriFactFieldType).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class NutriFactField
            extends NutriFactFieldType {

        @XmlAttribute(name = "Enable")
        protected String enable;
        @XmlAttribute(name = "Left")
        protected Integer left;
        @XmlAttribute(name = "Top")
        protected Integer top;
        @XmlAttribute(name = "Width")
        protected Integer width;
        @XmlAttribute(name = "Height")
        protected Integer height;
        @XmlAttribute(name = "Rotation")
        protected String rotation;

        /**
         * Gets the value of the enable property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getEnable() {
            return enable;
        }

        /**
         * Gets the value of the left property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getLeft() {
            return left;
        }

        /**
         * Gets the value of the top property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getTop() {
            return top;
        }

        /**
         * Gets the value of the width property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getWidth() {
            return width;
        }

        /**
         * Gets the value of the height property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getHeight() {
            return height;
        }

        /**
         * Gets the value of the rotation property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getRotation() {
            return rotation;
        }

    }


    /**
     * <p>Java class for the anonymous complex type of element TextField (extension of TextFieldType).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class TextField
            extends TextFieldType {

        @XmlAttribute(name = "Enable")
        protected String enable;
        @XmlAttribute(name = "Left")
        protected Integer left;
        @XmlAttribute(name = "Top")
        protected Integer top;
        @XmlAttribute(name = "Width")
        protected Integer width;
        @XmlAttribute(name = "Height")
        protected Integer height;
        @XmlAttribute(name = "Rotation")
        protected String rotation;
        @XmlAttribute(name = "AutoHeight")
        protected Boolean autoHeight;
        @XmlAttribute(name = "FieldName")
        protected String fieldName;

        /**
         * Gets the value of the enable property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getEnable() {
            return enable;
        }

        /**
         * Gets the value of the left property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getLeft() {
            return left;
        }

        /**
         * Gets the value of the top property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getTop() {
            return top;
        }

        /**
         * Gets the value of the width property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getWidth() {
            return width;
        }

        /**
         * Gets the value of the height property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getHeight() {
            return height;
        }

        /**
         * Gets the value of the rotation property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getRotation() {
            return rotation;
        }

        /**
         * Gets the value of the autoHeight property.
         *
         * @return possible object is
         * {@link Boolean }
         */
        public Boolean isAutoHeight() {
            return autoHeight;
        }

        /**
         * Gets the value of the fieldName property
         * (presented names, "lang=value,lang=value").
         *
         * @return possible object is
         * {@link String }
         */
        public String getFieldName() {
            return fieldName;
        }

    }

}
