package com.selvetra.smartlabel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scale"
})
@XmlRootElement(name = "Fonts")
public class FontsDAO
{
    // With FIELD access, JAXB binds these fields directly rather than through the getters. The
    // root Fonts element holds the Scale elements.
    @XmlElement(name = "Scale", required = true)
    protected List<Scale> scale;

    /**
     * Gets the value of the scale property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the scale property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getScale().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FontsDAO.Scale }
     * 
     */
    public List<Scale> getScale() {
        // An unset list is replaced by an empty one, so this getter never returns null. Changes to
        // the returned list change this object.
        if (scale == null) {
            scale = new ArrayList<Scale>();
        }
        return this.scale;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "type",
        "font"
    })
    public static class Scale
    {
        // Each Scale has a Type element followed by its Font elements, in the order given by
        // propOrder.
        @XmlElement(name = "Type", required = true)
        protected String type;
        @XmlElement(name = "Font", required = true)
        protected List<Font> font;

        /**
         * Gets the value of the type property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getType() {
            return type;
        }

        /**
         * Sets the value of the type property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setType(String value) {
            this.type = value;
        }

        /**
         * Gets the value of the font property.
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the font property.
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getFont().add(newItem);
         * </pre>
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link FontsDAO.Scale.Font }
         * 
         */
        public List<Font> getFont() {
            // Same lazy creation as getScale: never null, and the returned list is the live one.
            if (font == null) {
                font = new ArrayList<Font>();
            }
            return this.font;
        }

        /**
         * <p>Java class for anonymous complex type.
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "name",
            "size"
        })
        public static class Font
        {
            // Each Font has a Name element followed by one or more Size elements.
            @XmlElement(name = "Name", required = true)
            protected Name name;
            @XmlElement(name = "Size", required = true)
            protected List<Size> size;

            /**
             * Gets the value of the name property.
             * 
             * @return
             *     possible object is
             *     {@link FontsDAO.Scale.Font.Name }
             *     
             */
            public Name getName() {
                return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value
             *     allowed object is
             *     {@link FontsDAO.Scale.Font.Name }
             *     
             */
            public void setName(Name value) {
                this.name = value;
            }

            /**
             * Gets the value of the size property.
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the size property.
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getSize().add(newItem);
             * </pre>
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link FontsDAO.Scale.Font.Size }
             * 
             */
            public List<Size> getSize() {
                // Same lazy creation as getScale: never null, and the returned list is the live
                // one.
                if (size == null) {
                    size = new ArrayList<Size>();
                }
                return this.size;
            }


            /**
             * <p>Java class for anonymous complex type.
             * */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "smartLabel",
                "scale"
            })
            public static class Name
            {
                // Name carries two plain strings. Its scale field is a String, separate from the
                // Scale list in FontsDAO.
                @XmlElement(name = "SmartLabel", required = true)
                protected String smartLabel;
                @XmlElement(name = "Scale", required = true)
                protected String scale;

                /**
                 * Gets the value of the smartLabel property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getSmartLabel() {
                    return smartLabel;
                }

                /**
                 * Sets the value of the smartLabel property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setSmartLabel(String value) {
                    this.smartLabel = value;
                }

                /**
                 * Gets the value of the scale property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getScale() {
                    return scale;
                }

                /**
                 * Sets the value of the scale property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setScale(String value) {
                    this.scale = value;
                }

            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class Size
            {
                // The element text is the int value and the attributes are optional. For example,
                // ScaleFactorX="1.5" with text 12 gives value 12, scaleFactorX 1.5 and
                // scaleFactorY null.
                @XmlValue
                protected int value;
                @XmlAttribute(name = "ScaleFactorX")
                protected Double scaleFactorX;
                @XmlAttribute(name = "ScaleFactorY")
                protected Double scaleFactorY;

                /**
                 * Gets the value of the value property.
                 * 
                 */
                public int getValue() {
                    return value;
                }

                /**
                 * Sets the value of the value property.
                 * 
                 */
                public void setValue(int value) {
                    this.value = value;
                }

                /**
                 * Gets the value of the scaleFactorX property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link Double }
                 *     
                 */
                public Double getScaleFactorX() {
                    // Returns null when the attribute is absent, so unboxing it to double would
                    // throw.
                    return scaleFactorX;
                }

                /**
                 * Sets the value of the scaleFactorX property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link Double }
                 *     
                 */
                public void setScaleFactorX(Double value) {
                    this.scaleFactorX = value;
                }

                /**
                 * Gets the value of the scaleFactorY property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link Double }
                 *     
                 */
                public Double getScaleFactorY() {
                    // Returns null when the attribute is absent, so unboxing it to double would
                    // throw.
                    return scaleFactorY;
                }

                /**
                 * Sets the value of the scaleFactorY property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link Double }
                 *     
                 */
                public void setScaleFactorY(Double value) {
                    this.scaleFactorY = value;
                }

            }

        }

    }

}
