package com.selvetra.smartlabel.Basic.LabelParser;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NutriFactFieldType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="NutriFactFieldType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="TemplateType" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NutriFactFieldType")
@XmlSeeAlso({
        // Listing ComOneLabelFieldType.NutriFactField here pulls it into the same JAXB context, so
        // it is bound whenever this class is.
        ComOneLabelFieldType.NutriFactField.class
})
public class NutriFactFieldType {

    // TemplateType is the only bound item: child elements are not mapped. It is kept as raw text
    // and stays null when absent.
    @XmlAttribute(name = "TemplateType")
    @XmlSchemaType(name = "anySimpleType")
    protected String templateType;

    /**
     * Gets the value of the templateType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTemplateType() {
        return templateType;
    }

    /**
     * Sets the value of the templateType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTemplateType(String value) {
        this.templateType = value;
    }

}
