package com.selvetra.smartlabel;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.selvetra.smartlabel package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class FontObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.selvetra.smartlabel
     * 
     */
    public FontObjectFactory() {
    }

    /**
     * Create an instance of {@link FontsDAO }
     * 
     */
    public FontsDAO createFonts() {
        // JAXB finds this registry through @XmlRegistry. Each call returns a new, empty instance,
        // and its list getters create their lists on first use.
        return new FontsDAO();
    }

    /**
     * Create an instance of {@link FontsDAO.Scale.Font.Size }
     * 
     */
    public FontsDAO.Scale.Font.Size createFontsScaleFontSize() {
        // A new Size has value 0 and both scale factors null, because the attributes are boxed
        // Doubles.
        return new FontsDAO.Scale.Font.Size();
    }

    /**
     * Create an instance of {@link FontsDAO.Scale.Font }
     * 
     */
    public FontsDAO.Scale.Font createFontsScaleFont() {
        return new FontsDAO.Scale.Font();
    }

    /**
     * Create an instance of {@link FontsDAO.Scale.Font.Name }
     * 
     */
    public FontsDAO.Scale.Font.Name createFontsScaleFontName() {
        return new FontsDAO.Scale.Font.Name();
    }

    /**
     * Create an instance of {@link FontsDAO.Scale }
     * 
     */
    public FontsDAO.Scale createFontsScale() {
        return new FontsDAO.Scale();
    }

}
