/*
 * Maps the SmartLabelComponentConfigurationDefinition XML document onto a tree of nested classes.
 * The root holds a list of Model elements; each Model has a ModelName and a list of Tab elements;
 * each Tab has PresentedName entries and a list of Component elements. Each Component has its own
 * PresentedName entries plus optional TextField, ImageField, BarcodeField, GeometricField and
 * NutriFactsField children. Field-level access means JAXB reads and writes the fields directly,
 * and the propOrder lists fix the element order used when marshalling. List properties have no
 * setters: their getters create an empty list on first call and return the live list, so callers
 * populate them by adding to the returned list.
 */
package com.selvetra.smartlabel.Basic;

import java.io.Serializable;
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
 * JAXB binding of the SmartLabelComponentConfigurationDefinition document.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "model" })
@XmlRootElement(name = "SmartLabelComponentConfigurationDefinition")
public class BasicScaleConfigComponentDAO implements Serializable {

	// Holds the repeated Model children in document order; stays null until unmarshalling fills it
	// or getModel is first called.
	@XmlElement(name = "Model", required = true)
	protected List<BasicScaleConfigComponentDAO.Model> model;

	// Never returns null: a missing list is replaced by a new empty ArrayList that is stored in
	// the field. The live list is returned, so adding or removing entries changes this object
	// directly.
	public List<BasicScaleConfigComponentDAO.Model> getModel() {
		if (model == null) {
			model = new ArrayList<BasicScaleConfigComponentDAO.Model>();
		}
		return this.model;
	}

	// Binding for one Model element; ModelName is written before the Tab elements because of
	// propOrder.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "modelName", "tab" })
	public static class Model implements Serializable {

		// Text of the ModelName child; null if the element was absent in the parsed document.
		@XmlElement(name = "ModelName", required = true)
		protected String modelName;
		@XmlElement(name = "Tab", required = true)
		protected List<BasicScaleConfigComponentDAO.Model.Tab> tab;

		public String getModelName() {
			return modelName;
		}

		public void setModelName(String value) {
			this.modelName = value;
		}

		// Same lazy pattern as getModel: creates, stores and returns the live list, never null.
		public List<BasicScaleConfigComponentDAO.Model.Tab> getTab() {
			if (tab == null) {
				tab = new ArrayList<BasicScaleConfigComponentDAO.Model.Tab>();
			}
			return this.tab;
		}

		// Binding for one Tab element; on output its PresentedName entries come before its
		// Component entries.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "presentedName", "component" })
		public static class Tab implements Serializable {

			// Several PresentedName elements can appear, each carrying its own Language attribute,
			// so a tab can have one display name per language.
			@XmlElement(name = "PresentedName", required = true)
			protected List<BasicScaleConfigComponentDAO.Model.Tab.PresentedName> presentedName;
			@XmlElement(name = "Component", required = true)
			protected List<BasicScaleConfigComponentDAO.Model.Tab.Component> component;

			public List<BasicScaleConfigComponentDAO.Model.Tab.PresentedName> getPresentedName() {
				if (presentedName == null) {
					presentedName = new ArrayList<BasicScaleConfigComponentDAO.Model.Tab.PresentedName>();
				}
				return this.presentedName;
			}

			// Lazily created live list; components keep their document order.
			public List<BasicScaleConfigComponentDAO.Model.Tab.Component> getComponent() {
				if (component == null) {
					component = new ArrayList<BasicScaleConfigComponentDAO.Model.Tab.Component>();
				}
				return this.component;
			}

			// Binding for one Component element. propOrder emits PresentedName entries first, then
			// TextField, ImageField, BarcodeField, GeometricField and NutriFactsField in that
			// order.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "presentedName", "textField",
					"imageField", "barcodeField", "geometricField",
					"nutriFactsField" })
			public static class Component implements Serializable {

				@XmlElement(name = "PresentedName", required = true)
				protected List<BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName> presentedName;
				// Each field child is optional and null when absent; nothing here limits a
				// component to a single field type, so any combination can be set.
				@XmlElement(name = "TextField")
				protected BasicScaleConfigComponentDAO.Model.Tab.Component.TextField textField;
				@XmlElement(name = "ImageField")
				protected BasicScaleConfigComponentDAO.Model.Tab.Component.ImageField imageField;
				@XmlElement(name = "BarcodeField")
				protected BasicScaleConfigComponentDAO.Model.Tab.Component.BarcodeField barcodeField;
				@XmlElement(name = "GeometricField")
				protected BasicScaleConfigComponentDAO.Model.Tab.Component.GeometricField geometricField;
				@XmlElement(name = "NutriFactsField")
				protected BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField nutriFactsField;

				// Lazily created live list of this component's localized names, never null.
				public List<BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName> getPresentedName() {
					if (presentedName == null) {
						presentedName = new ArrayList<BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName>();
					}
					return this.presentedName;
				}

				public BasicScaleConfigComponentDAO.Model.Tab.Component.TextField getTextField() {
					return textField;
				}

				public void setTextField(
						BasicScaleConfigComponentDAO.Model.Tab.Component.TextField value) {
					this.textField = value;
				}

				public BasicScaleConfigComponentDAO.Model.Tab.Component.ImageField getImageField() {
					return imageField;
				}

				public void setImageField(
						BasicScaleConfigComponentDAO.Model.Tab.Component.ImageField value) {
					this.imageField = value;
				}

				public BasicScaleConfigComponentDAO.Model.Tab.Component.BarcodeField getBarcodeField() {
					return barcodeField;
				}

				public void setBarcodeField(
						BasicScaleConfigComponentDAO.Model.Tab.Component.BarcodeField value) {
					this.barcodeField = value;
				}

				public BasicScaleConfigComponentDAO.Model.Tab.Component.GeometricField getGeometricField() {
					return geometricField;
				}

				public void setGeometricField(
						BasicScaleConfigComponentDAO.Model.Tab.Component.GeometricField value) {
					this.geometricField = value;
				}

				public BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField getNutriFactsField() {
					return nutriFactsField;
				}

				public void setNutriFactsField(
						BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField value) {
					this.nutriFactsField = value;
				}

				// Binding for BarcodeField; both BarcodeID and Definition are optional and stay
				// null when missing.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "barcodeID", "definition" })
				public static class BarcodeField implements Serializable {

					@XmlElement(name = "BarcodeID")
					protected String barcodeID;
					@XmlElement(name = "Definition")
					protected String definition;

					public String getBarcodeID() {
						return barcodeID;
					}

					public void setBarcodeID(String value) {
						this.barcodeID = value;
					}

					public String getDefinition() {
						return definition;
					}

					public void setDefinition(String value) {
						this.definition = value;
					}

				}

				// Binding for GeometricField, whose only content is the GeometricShape text.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "geometricShape" })
				public static class GeometricField implements Serializable {

					@XmlElement(name = "GeometricShape", required = true)
					protected String geometricShape;

					public String getGeometricShape() {
						return geometricShape;
					}

					public void setGeometricShape(String value) {
						this.geometricShape = value;
					}

				}

				// Binding for ImageField; ImageType is written before Reference.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "imageType", "reference" })
				public static class ImageField implements Serializable {

					@XmlElement(name = "ImageType", required = true)
					protected String imageType;
					@XmlElement(name = "Reference", required = true)
					protected String reference;

					public String getImageType() {
						return imageType;
					}

					public void setImageType(String value) {
						this.imageType = value;
					}

					public String getReference() {
						return reference;
					}

					public void setReference(String value) {
						this.reference = value;
					}

				}

				// The XML element is spelled NutrifactType, with a lowercase f, unlike the class
				// name; the element name, not the field name, must match the document.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "nutrifactType" })
				public static class NutriFactsField implements Serializable {

					@XmlElement(name = "NutrifactType", required = true)
					protected String nutrifactType;

					public String getNutrifactType() {
						return nutrifactType;
					}

					public void setNutrifactType(String value) {
						this.nutrifactType = value;
					}

				}

				// Binds an element whose text content becomes value and whose Language attribute
				// becomes language. For example, an element PresentedName with Language set to en
				// and text Price yields value "Price" and language "en"; without the attribute,
				// language is null.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "value" })
				public static class PresentedName implements Serializable {

					@XmlValue
					protected String value;
					@XmlAttribute(name = "Language")
					protected String language;

					public String getValue() {
						return value;
					}

					public void setValue(String value) {
						this.value = value;
					}

					public String getLanguage() {
						return language;
					}

					public void setLanguage(String value) {
						this.language = value;
					}

				}

				// Binding for TextField, holding the required Text child as a plain string.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "text" })
				public static class TextField implements Serializable {

					@XmlElement(name = "Text", required = true)
					protected String text;

					public String getText() {
						return text;
					}

					public void setText(String value) {
						this.text = value;
					}

				}

			}

			// Tab-level counterpart of Component.PresentedName with identical mapping, text
			// content as value and Language as an attribute, but a separate Java type.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "value" })
			public static class PresentedName implements Serializable {

				@XmlValue
				protected String value;
				@XmlAttribute(name = "Language")
				protected String language;

				public String getValue() {
					return value;
				}

				public void setValue(String value) {
					this.value = value;
				}

				public String getLanguage() {
					return language;
				}

				public void setLanguage(String value) {
					this.language = value;
				}

			}

		}

	}

}
