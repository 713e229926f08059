package com.selvetra.smartlabel.Basic.LabelParser;

import java.math.BigInteger;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element name="ARTSCommonHeader">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="MessageType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="LabelFormatTransaction">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element ref="{}Label" maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="ActionCode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 &lt;attribute name="Signature" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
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
@XmlType(name = "", propOrder = {
        "artsCommonHeader",
        "labelFormatTransaction"
})
@XmlRootElement(name = "Message")
public class Message {

    // Message is the only root element here, so documents are read into this class. The header
    // precedes the transaction on output, per propOrder.
    @XmlElement(name = "ARTSCommonHeader", required = true)
    protected ARTSCommonHeader artsCommonHeader;
    // Marked required, but without schema validation a missing LabelFormatTransaction element
    // leaves this field null.
    @XmlElement(name = "LabelFormatTransaction", required = true)
    protected LabelFormatTransaction labelFormatTransaction;

    /**
     * Gets the value of the artsCommonHeader property.
     *
     * @return possible object is
     * {@link ARTSCommonHeader }
     */
    public ARTSCommonHeader getARTSCommonHeader() {
        return artsCommonHeader;
    }

    /**
     * Sets the value of the artsCommonHeader property.
     *
     * @param value allowed object is
     *              {@link ARTSCommonHeader }
     */
    public void setARTSCommonHeader(ARTSCommonHeader value) {
        this.artsCommonHeader = value;
    }

    /**
     * Gets the value of the labelFormatTransaction property.
     *
     * @return possible object is
     * {@link LabelFormatTransaction }
     */
    public LabelFormatTransaction getLabelFormatTransaction() {
        return labelFormatTransaction;
    }

    /**
     * Sets the value of the labelFormatTransaction property.
     *
     * @param value allowed object is
     *              {@link LabelFormatTransaction }
     */
    public void setLabelFormatTransaction(LabelFormatTransaction value) {
        this.labelFormatTransaction = value;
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
     *       &lt;attribute name="MessageType" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ARTSCommonHeader {

        /**
         * MessageType stays null when the attribute is absent, and it is not written when null.
         */
        @XmlAttribute(name = "MessageType")
        protected String messageType;

        /**
         * Gets the value of the messageType property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getMessageType() {
            return messageType;
        }

        /**
         * Sets the value of the messageType property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setMessageType(String value) {
            this.messageType = value;
        }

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
     *         &lt;element ref="{}Label" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="ActionCode" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="Signature" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "label"
    })
    public static class LabelFormatTransaction {

        // Label elements may occur zero or more times, so an empty transaction is valid. The list
        // has no setter; callers change the list returned by getLabel().
        @XmlElement(name = "Label")
        protected java.util.List<Label> label;
        // ActionCode and Signature are plain strings. Each stays null when its attribute is
        // absent, and neither is checked here.
        @XmlAttribute(name = "ActionCode")
        protected String actionCode;
        @XmlAttribute(name = "Signature")
        protected String signature;

        /**
         * Gets the value of the label property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a {@code set} method for the label property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getLabel().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Label }
         */
        public java.util.List<Label> getLabel() {
            // Created on first access, so this getter never returns null. A transaction with no
            // Label elements yields an empty list.
            if (label == null) {
                label = new ArrayList<Label>();
            }
            // This is the live list: entries added here are marshalled as Label elements in list
            // order.
            return this.label;
        }

        /**
         * Gets the value of the actionCode property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getActionCode() {
            return actionCode;
        }

        /**
         * Sets the value of the actionCode property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setActionCode(String value) {
            this.actionCode = value;
        }

        /**
         * Gets the value of the signature property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getSignature() {
            return signature;
        }

        /**
         * Sets the value of the signature property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setSignature(String value) {
            this.signature = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         *
         * <p>The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;extension base="{}BasicLabelFormatsDAO">
         *       &lt;attribute name="PrintHeadWidth" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
         *       &lt;attribute name="PixelsPer_mm" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
         *       &lt;attribute name="Version" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/extension>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Label
                extends BasicLabelFormatsDAO {

            /**
             * Label adds three attributes to the BasicLabelFormatsDAO content. PrintHeadWidth and
             * PixelsPer_mm use BigInteger, so values beyond the long range still parse.
             */
            @XmlAttribute(name = "PrintHeadWidth")
            @XmlSchemaType(name = "positiveInteger")
            protected BigInteger printHeadWidth;
            /**
             * The Java name differs from the XML attribute name. Only the annotation's
             * "PixelsPer_mm" decides what is read and written.
             */
            @XmlAttribute(name = "PixelsPer_mm")
            @XmlSchemaType(name = "positiveInteger")
            protected BigInteger pixelsPerMm;
            @XmlAttribute(name = "Version")
            protected String version;

            /**
             * Gets the value of the printHeadWidth property.
             *
             * @return possible object is
             * {@link BigInteger }
             */
            public BigInteger getPrintHeadWidth() {
                return printHeadWidth;
            }

            /**
             * Sets the value of the printHeadWidth property.
             *
             * @param value allowed object is
             *              {@link BigInteger }
             */
            public void setPrintHeadWidth(BigInteger value) {
                this.printHeadWidth = value;
            }

            /**
             * Gets the value of the pixelsPerMm property.
             *
             * @return possible object is
             * {@link BigInteger }
             */
            public BigInteger getPixelsPerMm() {
                // May be null when the attribute is absent. Converting with intValueExact throws
                // ArithmeticException if the value does not fit an int.
                return pixelsPerMm;
            }

            /**
             * Sets the value of the pixelsPerMm property.
             *
             * @param value allowed object is
             *              {@link BigInteger }
             */
            public void setPixelsPerMm(BigInteger value) {
                this.pixelsPerMm = value;
            }

            /**
             * Gets the value of the version property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getVersion() {
                return version;
            }

            /**
             * Sets the value of the version property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setVersion(String value) {
                this.version = value;
            }

        }

    }

}
