package com.selvetra.smartlabel.Basic.Import;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * JAXB binding for the reply to a file Read request: a Message root that holds ARTSCommonHeader
 * and then SystemTransaction, in the order set by propOrder. Because access is FIELD, binding goes
 * through the fields, and the getters and setters below play no part in it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "artsCommonHeader",
    "systemTransaction"
})
@XmlRootElement(name = "Message")
public class LabelsFileDAO {

    // required = true affects only schema generation. The unmarshaller used here does not
    // validate, so a missing element leaves the field null.
    @XmlElement(name = "ARTSCommonHeader", required = true)
    protected ARTSCommonHeader artsCommonHeader;
    // unmarshallLabelsFile logs getSystemTransaction().getFile().getName(), so a reply without
    // this element ends that parse with a null result.
    @XmlElement(name = "SystemTransaction", required = true)
    protected SystemTransaction systemTransaction;

    /**
     * Gets the value of the artsCommonHeader property.
     * 
     * @return
     *     possible object is
     *     {@link ARTSCommonHeader }
     *     
     */
    public ARTSCommonHeader getARTSCommonHeader() {
        return artsCommonHeader;
    }

    /**
     * Sets the value of the artsCommonHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link ARTSCommonHeader }
     *     
     */
    public void setARTSCommonHeader(ARTSCommonHeader value) {
        this.artsCommonHeader = value;
    }

    /**
     * Gets the value of the systemTransaction property.
     * 
     * @return
     *     possible object is
     *     {@link SystemTransaction }
     *     
     */
    public SystemTransaction getSystemTransaction() {
        return systemTransaction;
    }

    /**
     * Sets the value of the systemTransaction property.
     * 
     * @param value
     *     allowed object is
     *     {@link SystemTransaction }
     *     
     */
    public void setSystemTransaction(SystemTransaction value) {
        this.systemTransaction = value;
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
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ARTSCommonHeader {

        /**
         * Null when the attribute is absent.
         */
        @XmlAttribute(name = "MessageType")
        protected String messageType;

        /**
         * Gets the value of the messageType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMessageType() {
            return messageType;
        }

        /**
         * Sets the value of the messageType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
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
     *         &lt;element ref="{}File"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "file"
    })
    public static class SystemTransaction {

        // Binds a single File element. Inside LabelsFileDAO, the name File means the nested class
        // below, not java.io.File.
        @XmlElement(name = "File")
        protected File file;

        /**
         * Gets the value of the file property.
         * 
         * @return
         *     possible object is
         *     {@link File }
         *     
         */
        public File getFile() {
            return file;
        }

        /**
         * Sets the value of the file property.
         * 
         * @param value
         *     allowed object is
         *     {@link File }
         *     
         */
        public void setFile(File value) {
            this.file = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;simpleContent>
         *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
         *       &lt;attribute name="Name" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="FileType" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/extension>
         *   &lt;/simpleContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class File {

            // The element's text becomes value, and the Name and FileType attributes go to their
            // own fields. fileType is a plain String, not the FileType enum, so any text is
            // accepted unchanged.
            @XmlValue
            protected String value;
            @XmlAttribute(name = "Name")
            protected String name;
            @XmlAttribute(name = "FileType")
            protected String fileType;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Gets the value of the name property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getName() {
                return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setName(String value) {
                this.name = value;
            }

            /**
             * Gets the value of the fileType property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getFileType() {
                return fileType;
            }

            /**
             * Sets the value of the fileType property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setFileType(String value) {
                this.fileType = value;
            }

        }

    }

}
