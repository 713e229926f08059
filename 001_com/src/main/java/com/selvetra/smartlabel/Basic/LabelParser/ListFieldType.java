package com.selvetra.smartlabel.Basic.LabelParser;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ListFieldType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ListFieldType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Column" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Header">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;extension base="{}TextFieldType">
 *                           &lt;attribute name="Enable" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                           &lt;attribute name="Left" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                           &lt;attribute name="Top" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                           &lt;attribute name="Width" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                           &lt;attribute name="Height" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                           &lt;attribute name="Rotation" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                           &lt;attribute name="AutoHeight" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *                         &lt;/extension>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="FieldValue" type="{}TextFieldType"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="Context" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="RowHeight" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListFieldType", propOrder = {
        "column"
})
@XmlSeeAlso({
        // Listing ComOneLabelFieldType.List here pulls it into the same JAXB context, so it is
        // bound whenever this class is.
        ComOneLabelFieldType.List.class
})
public class ListFieldType {

    // Each Column pairs a Header with a FieldValue. The schema allows any number of columns but at
    // least one. There is no setter; callers change the list returned by getColumn().
    @XmlElement(name = "Column", required = true)
    protected List<Column> column;
    // Context is declared anySimpleType and is kept as raw text with no conversion. It stays null
    // when the attribute is absent.
    @XmlAttribute(name = "Context")
    @XmlSchemaType(name = "anySimpleType")
    protected String context;
    // RowHeight uses a wrapper Integer, so a missing attribute stays null rather than 0. Check for
    // null before unboxing it to an int.
    @XmlAttribute(name = "RowHeight")
    protected Integer rowHeight;

    /**
     * Gets the value of the column property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the column property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColumn().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Column }
     */
    public List<Column> getColumn() {
        // Created on first access, so this getter never returns null. A document with no Column
        // elements can leave the field null until this call.
        if (column == null) {
            column = new ArrayList<Column>();
        }
        // This is the live list: adding or removing entries changes what is marshalled. An empty
        // list writes no Column elements.
        return this.column;
    }

    /**
     * Gets the value of the context property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getContext() {
        return context;
    }

    /**
     * Sets the value of the context property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setContext(String value) {
        this.context = value;
    }

    /**
     * Gets the value of the rowHeight property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getRowHeight() {
        return rowHeight;
    }

    /**
     * Sets the value of the rowHeight property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setRowHeight(Integer value) {
        this.rowHeight = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Header">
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
     *               &lt;/extension>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="FieldValue" type="{}TextFieldType"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "header",
            "fieldValue"
    })
    public static class Column {

        // Header and FieldValue are both required and are written in that order, per propOrder.
        // Header carries the extra position attributes; FieldValue does not.
        @XmlElement(name = "Header", required = true)
        protected Header header;
        // FieldValue is a plain TextFieldType, so it has no Left, Top, Width, Height, Rotation or
        // AutoHeight attributes.
        @XmlElement(name = "FieldValue", required = true)
        protected TextFieldType fieldValue;

        /**
         * Gets the value of the header property.
         *
         * @return possible object is
         * {@link Header }
         */
        public Header getHeader() {
            return header;
        }

        /**
         * Sets the value of the header property.
         *
         * @param value allowed object is
         *              {@link Header }
         */
        public void setHeader(Header value) {
            this.header = value;
        }

        /**
         * Gets the value of the fieldValue property.
         *
         * @return possible object is
         * {@link TextFieldType }
         */
        public TextFieldType getFieldValue() {
            return fieldValue;
        }

        /**
         * Sets the value of the fieldValue property.
         *
         * @param value allowed object is
         *              {@link TextFieldType }
         */
        public void setFieldValue(TextFieldType value) {
            this.fieldValue = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         *
         * <p>The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;extension base="{}TextFieldType">
         *       &lt;attribute name="Enable" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="Left" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="Top" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="Width" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="Height" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="Rotation" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="AutoHeight" type="{http://www.w3.org/2001/XMLSchema}boolean" />
         *     &lt;/extension>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Header
                extends TextFieldType {

            /**
             * Header inherits all TextFieldType child elements and adds the attributes below.
             * Enable is kept as a string, not a boolean, so any text is accepted as is.
             */
            @XmlAttribute(name = "Enable")
            protected String enable;
            /**
             * Left, Top, Width and Height are wrapper Integers. Each stays null when its attribute
             * is absent, and setting one to null drops it from the output.
             */
            @XmlAttribute(name = "Left")
            protected Integer left;
            @XmlAttribute(name = "Top")
            protected Integer top;
            @XmlAttribute(name = "Width")
            protected Integer width;
            @XmlAttribute(name = "Height")
            protected Integer height;
            /**
             * Rotation is free text. Nothing here limits it to particular angles.
             */
            @XmlAttribute(name = "Rotation")
            protected String rotation;
            /**
             * AutoHeight follows xs:boolean, so "true", "false", "1" and "0" are read. It stays
             * null when the attribute is absent.
             */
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
             * Sets the value of the enable property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setEnable(String value) {
                this.enable = value;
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
             * Sets the value of the left property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setLeft(Integer value) {
                this.left = value;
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
             * Sets the value of the top property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setTop(Integer value) {
                this.top = value;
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
             * Sets the value of the width property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setWidth(Integer value) {
                this.width = value;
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
             * Sets the value of the height property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setHeight(Integer value) {
                this.height = value;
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
             * Sets the value of the rotation property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setRotation(String value) {
                this.rotation = value;
            }

            /**
             * Gets the value of the autoHeight property.
             *
             * @return possible object is
             * {@link Boolean }
             */
            public Boolean isAutoHeight() {
                // May return null. Using the result directly in a condition unboxes it and throws
                // NullPointerException when AutoHeight was absent.
                return autoHeight;
            }

            /**
             * Sets the value of the autoHeight property.
             *
             * @param value allowed object is
             *              {@link Boolean }
             */
            public void setAutoHeight(Boolean value) {
                this.autoHeight = value;
            }

        }

    }

}
