/*
 * JAXB object factory for the nested binding classes of BasicScaleConfigComponentDAO, registered
 * through @XmlRegistry. Each create method returns a new, empty instance of one binding type and
 * sets no fields, so list getters on the result will lazily create their lists. Two distinct
 * PresentedName types exist, one under Tab and one under Component, which is why they have
 * separate factory methods. A JAXBContext built on this factory or on the DAO class can use these
 * methods when building objects from XML.
 */
package com.selvetra.smartlabel.Basic;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Object factory for the classes of BasicScaleConfigComponentDAO.
 * 
 *
 */
@XmlRegistry
public class BasicScalComponentFactory {

   
    /**
     * Public no-argument constructor lets JAXB instantiate the registry class itself.
     */
    public BasicScalComponentFactory() {
    }

    public BasicScaleConfigComponentDAO.Model.Tab.Component.GeometricField createGeometricField() {
        return new BasicScaleConfigComponentDAO.Model.Tab.Component.GeometricField();
    }

    /**
     * Returns the component-level PresentedName, which is a different class from the tab-level one
     * produced by createTabPresentedName.
     */
    public BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName createComponentPresentedName() {
        return new BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName();
    }

    public BasicScaleConfigComponentDAO.Model.Tab createModelTab() {
        return new BasicScaleConfigComponentDAO.Model.Tab();
    }

    /**
     * Creates the root object bound to the SmartLabelComponentConfigurationDefinition element; its
     * Model list is empty until first accessed.
     */
    public BasicScaleConfigComponentDAO createBasicScaleComponentDAO() {
        return new BasicScaleConfigComponentDAO();
    }

    public BasicScaleConfigComponentDAO.Model.Tab.Component.ImageField createImageField() {
        return new BasicScaleConfigComponentDAO.Model.Tab.Component.ImageField();
    }

    public BasicScaleConfigComponentDAO.Model.Tab.Component createTabComponent() {
        return new BasicScaleConfigComponentDAO.Model.Tab.Component();
    }

    public BasicScaleConfigComponentDAO.Model createModel() {
        return new BasicScaleConfigComponentDAO.Model();
    }

    public BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField createNutriFactsField() {
        return new BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField();
    }

    public BasicScaleConfigComponentDAO.Model.Tab.Component.BarcodeField createBarcodeField() {
        return new BasicScaleConfigComponentDAO.Model.Tab.Component.BarcodeField();
    }

    public BasicScaleConfigComponentDAO.Model.Tab.Component.TextField createTextField() {
        return new BasicScaleConfigComponentDAO.Model.Tab.Component.TextField();
    }

    /**
     * Tab-level PresentedName; not interchangeable with the component-level type even though both
     * carry the same value and Language attribute.
     */
    public BasicScaleConfigComponentDAO.Model.Tab.PresentedName createTabPresentedName() {
        return new BasicScaleConfigComponentDAO.Model.Tab.PresentedName();
    }

}
