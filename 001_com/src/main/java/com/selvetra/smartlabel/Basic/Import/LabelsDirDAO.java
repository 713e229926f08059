package com.selvetra.smartlabel.Basic.Import;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the ReadDir response of a Basic scale.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;element name="Message">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element name="SystemTransaction">
 *             &lt;complexType>
 *               &lt;complexContent>
 *                 &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                   &lt;sequence>
 *                     &lt;element name="File">
 *                       &lt;complexType>
 *                         &lt;complexContent>
 *                           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                             &lt;sequence>
 *                               &lt;element name="List" maxOccurs="unbounded" minOccurs="0">
 *                                 &lt;complexType>
 *                                   &lt;complexContent>
 *                                     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                                       &lt;attribute name="Type" type="{}FileType" />
 *                                       &lt;attribute name="Name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                                       &lt;attribute name="Size" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                                     &lt;/restriction>
 *                                   &lt;/complexContent>
 *                                 &lt;/complexType>
 *                               &lt;/element>
 *                             &lt;/sequence>
 *                             &lt;attribute name="Name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                           &lt;/restriction>
 *                         &lt;/complexContent>
 *                       &lt;/complexType>
 *                     &lt;/element>
 *                   &lt;/sequence>
 *                 &lt;/restriction>
 *               &lt;/complexContent>
 *             &lt;/complexType>
 *           &lt;/element>
 *         &lt;/sequence>
 *       &lt;/restriction>
 *     &lt;/complexContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "systemTransaction"
})
@XmlRootElement(name = "Message")
public class LabelsDirDAO {

    @XmlElement(name = "SystemTransaction", required = true)
    protected LabelsDirDAO.SystemTransaction systemTransaction;

    /**
     * Gets the value of the systemTransaction property.
     * 
     * @return
     *     possible object is
     *     {@link LabelsDirDAO.SystemTransaction }
     *     
     */
    public LabelsDirDAO.SystemTransaction getSystemTransaction() {
        return systemTransaction;
    }


    /**
     * <p>Java class for anonymous complex type of element SystemTransaction.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "file"
    })
    public static class SystemTransaction {

        @XmlElement(name = "File", required = true)
        protected LabelsDirDAO.SystemTransaction.File file;

        /**
         * Gets the value of the file property.
         * 
         * @return
         *     possible object is
         *     {@link LabelsDirDAO.SystemTransaction.File }
         *     
         */
        public LabelsDirDAO.SystemTransaction.File getFile() {
            return file;
        }


        /**
         * <p>Java class for anonymous complex type of element File (the directory that was read).
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "list"
        })
        public static class File {

            @XmlElement(name = "List")
            protected java.util.List<LabelsDirDAO.SystemTransaction.File.List> list;
            @XmlAttribute(name = "Name")
            protected String name;

            /**
             * Gets the value of the list property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the list property.
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link LabelsDirDAO.SystemTransaction.File.List }
             * 
             * 
             */
            public java.util.List<LabelsDirDAO.SystemTransaction.File.List> getList() {
                if (list == null) {
                    list = new ArrayList<LabelsDirDAO.SystemTransaction.File.List>();
                }
                return this.list;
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
             * <p>Java class for anonymous complex type of element List (one entry of the directory).
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class List {

                @XmlAttribute(name = "Type")
                protected FileType type;
                @XmlAttribute(name = "Name")
                protected String name;
                @XmlAttribute(name = "Size")
                protected String size;

                /**
                 * Gets the value of the type property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link FileType }
                 *     
                 */
                public FileType getType() {
                    return type;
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
                 * Gets the value of the size property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getSize() {
                    return size;
                }

            }

        }

    }

}
