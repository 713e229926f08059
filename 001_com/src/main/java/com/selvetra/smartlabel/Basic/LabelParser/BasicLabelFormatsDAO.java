package com.selvetra.smartlabel.Basic.LabelParser;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BasicLabelFormatsDAO complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="BasicLabelFormatsDAO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="StockType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Size">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Width" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
 *                   &lt;element name="Height" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Frame">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{}ComOneLabelFieldType">
 *                 &lt;attribute name="Rotation" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 &lt;attribute name="AutoHeight" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicLabelFormatsDAO", propOrder = {
        "id",
        "name",
        "stockType",
        "size",
        "frame"
})
@XmlSeeAlso({
        Message.LabelFormatTransaction.Label.class
})
public class BasicLabelFormatsDAO {

    @XmlElement(name = "ID")
    protected int id;
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "StockType", required = true)
    protected String stockType;
    @XmlElement(name = "Size", required = true)
    protected BasicLabelFormatsDAO.Size size;
    @XmlElement(name = "Frame", required = true)
    protected BasicLabelFormatsDAO.Frame frame;

    /**
     * Gets the value of the id property.
     */
    public int getID() {
        return id;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the value of the stockType property ("DieCut" or "Continuous").
     *
     * @return possible object is
     * {@link String }
     */
    public String getStockType() {
        return stockType;
    }

    /**
     * Gets the value of the size property.
     *
     * @return possible object is
     * {@link BasicLabelFormatsDAO.Size }
     */
    public BasicLabelFormatsDAO.Size getSize() {
        return size;
    }

    /**
     * Gets the value of the frame property.
     *
     * @return possible object is
     * {@link BasicLabelFormatsDAO.Frame }
     */
    public BasicLabelFormatsDAO.Frame getFrame() {
        return frame;
    }


    /**
     * <p>Java class for the anonymous complex type of element Frame (extension of ComOneLabelFieldType).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Frame
            extends ComOneLabelFieldType {

        @XmlAttribute(name = "Rotation")
        protected String rotation;
        @XmlAttribute(name = "AutoHeight")
        protected Boolean autoHeight;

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
     * <p>Java class for the anonymous complex type of element Size (label size in printer dots).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "width",
            "height"
    })
    public static class Size {

        @XmlElement(name = "Width", required = true)
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger width;
        @XmlElement(name = "Height", required = true)
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger height;

        /**
         * Gets the value of the width property.
         *
         * @return possible object is
         * {@link BigInteger }
         */
        public BigInteger getWidth() {
            return width;
        }

        /**
         * Gets the value of the height property.
         *
         * @return possible object is
         * {@link BigInteger }
         */
        public BigInteger getHeight() {
            return height;
        }

    }

}
