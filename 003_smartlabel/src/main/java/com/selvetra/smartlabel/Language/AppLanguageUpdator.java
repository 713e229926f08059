/*
 * Re-applies translated text to the running Swing interface after the current language changes.
 * updateLanguage runs a fixed sequence of per-area passes over file chooser defaults, menus,
 * toolbar, popups, format explorer, format editor, components panel and properties panels. Most
 * passes flatten one container through recursiveFindJComponents into the shared validate field,
 * then use each named component's name as a LangResource key for its new text. Combo boxes are
 * rebuilt in their original item order and their selected index is restored. Some passes detach
 * the first item listener while they do this. Lookup failures are logged through log.write rather
 * than thrown to the caller.
 */
package com.selvetra.smartlabel.Language;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.Basic.HandleBasicScaleComponents;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldGraphic;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldGraphicImage;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldNutriFax;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartEditorPopupMenu;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelConstants;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.SmartlabelStatusBar;
import com.selvetra.smartlabel.editor.BasicPropertiesPane;
import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.LabelComponent;
import com.selvetra.smartlabel.editor.LabelTextFieldComponent;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class AppLanguageUpdator {
	/**
	 * Holds the flattened component list of the most recent pass; every pass that walks a
	 * container overwrites it, so its contents only mean something during that pass.
	 */
	public Vector<JComponent> validate = null;
	/**
	 * Prefix put in front of the log message by the label handlers in the format editor and
	 * components panel passes.
	 */
	private String loggerClass = "UpdateAppLanguage:";
	public SmartLabelLog log = SmartLabelLog.getInstance();
	/**
	 * Runs every refresh in a fixed order and ends by refreshing the license status text. File
	 * chooser strings go first because they are only UIManager defaults, read when a file chooser
	 * UI is next installed. The properties pass comes after the components pass and ends with
	 * refreshComponentsList, which rebuilds the component tabs whose titles the components pass
	 * set.
	 */
	public void updateLanguage()
	{
		updateFileChooserLanguage();
		updateMenuItemsLang();
		updateToolBarLang();
		updateTreePopUpLang();
		updateSmartEditorPopUpLang();
		updateFormatExplorerLang();
		updateformateEditorLang();
		updateComponentsPanelLang();
		updatePropertiesPanelLang();
		SmartlabelStatusBar.getInstance().updateLicenseStatus();
	}
	/**
	 * Depth-first, pre-order walk: each JComponent child is added before its own descendants,
	 * while a plain AWT Container is searched but not added itself. The root c is never in the
	 * result. Example: a root holding label L and panel P, with P holding button B, yields [L, P,
	 * B]. A container with no children yields an empty Vector.
	 */
	private static Vector<JComponent> recursiveFindJComponents(Container c) {
		Component[] comps = c.getComponents();
		Vector<JComponent> foundComps = new Vector<JComponent>();
		for (int i = 0; i < comps.length; i++) {
		    // A leaf and a non-leaf JComponent are both added; only the non-leaf one is also
		    // descended into.
		    if (comps[i] instanceof JComponent) {
		        JComponent jc = (JComponent) comps[i];
		        if (jc.getComponentCount() == 0)
		            foundComps.add(jc);
		        else {
		            foundComps.add(jc);
		            foundComps.addAll(recursiveFindJComponents(jc));
		        }
		    } else if (comps[i] instanceof Container) {
		        Container nestedC = (Container) comps[i];
		        foundComps.addAll(recursiveFindJComponents(nestedC));
		    }
		}
		return foundComps;
	}
	/**
	 * Retitles the items of the main frame's popup menu. The try sits inside the loop, so a
	 * missing key only skips that one item and the walk goes on.
	 */
	private void updateTreePopUpLang()
	{
		validate = recursiveFindJComponents(SmartLabelApp.slFrameMenu.slPopupMenu);
	    Enumeration elements = validate.elements();
	    while(elements.hasMoreElements())
	    {
	    	try
	    	{
		    	Object o = elements.nextElement();
		    	if(o instanceof JMenuItem)
		    	{
		    		JMenuItem mItem = (JMenuItem)o;
		    		// Unnamed items have no key and keep whatever text they already show.
		    		if(mItem.getName() != null)
		    		{	mItem.setText(LangResource.getString(mItem.getName()));
		    			mItem.revalidate();
		    		}
		    	}
	    	}
	    	catch(MissingResourceException mre)
	    	{
	    		log.write(30,40,mre,"MissingResourceException: updatePopUpLang");
	    	}
	    	catch(Exception e)
	    	{
	    		log.write(30,40,e,"updatePopUpLang");
	    	}
	    }	
	}
	/**
	 * Same per-item retitling as the tree popup, applied to the SmartEditorPopupMenu singleton,
	 * again with a per-item try so one missing key skips only that item.
	 */
	private void updateSmartEditorPopUpLang()
	{
		validate = recursiveFindJComponents(SmartEditorPopupMenu.getInstance());
	    Enumeration elements = validate.elements();
	    while(elements.hasMoreElements())
	    {
	    	try
	    	{
		    	Object o = elements.nextElement();
		    	if(o instanceof JMenuItem)
		    	{
		    		JMenuItem mItem = (JMenuItem)o;
		    		if(mItem.getName() != null)
		    		{	mItem.setText(LangResource.getString(mItem.getName()));
		    			mItem.revalidate();
		    		}
		    	}
	    	}
	    	catch(MissingResourceException mre)
	    	{
	    		log.write(30,40,mre,"MissingResourceException: updatePopUpLang");
	    	}
	    	catch(Exception e)
	    	{
	    		log.write(30,40,e,"updatePopUpLang");
	    	}
	    }
	}
	/**
	 * Retitles the menu bar. A JMenu keeps its items in its popup menu and reaches them through
	 * getItem, so each named menu's items are visited explicitly here, with handling chosen by the
	 * menu's name. One try wraps the whole walk, so a missing key in any menu ends the pass for
	 * every menu after it.
	 */
	private void updateMenuItemsLang()
	{
		try
		{
			validate = recursiveFindJComponents(SmartLabelApp.slFrameMenu.menuBar);
			Enumeration e = validate.elements();
			while(e.hasMoreElements())
		    {
				Object o = e.nextElement();
				if(o instanceof JMenu)
				{
					JMenu menu = (JMenu)o;
					if(menu.getName() != null)
					{	menu.setText(LangResource.getString(menu.getName()));
						menu.revalidate();
						// "options" may hold check boxes, nested submenus and plain items. Each
						// type goes to its own handler, and plain items are looked up by name.
						if(menu.getName().equals("options"))
						{
							for(int i=0; i < menu.getItemCount();i++)
							{
								if(menu.getItem(i) instanceof JCheckBoxMenuItem)
								{
									// Besides the text, this also ticks the check box whose name
									// equals the current language.
									handleJCheckBoxMenuItem((JCheckBoxMenuItem)menu.getItem(i));		
								}
								else if(menu.getItem(i) instanceof JMenu)
								{
									handleSubMenu((JMenu)menu.getItem(i)); 
								}
								else
								{
									// An unnamed plain item keeps its text but is still
									// revalidated.
									if(menu.getItem(i).getName() != null)
										menu.getItem(i).setText(LangResource.getString((menu.getItem(i).getName())));
									menu.getItem(i).revalidate();
								}
							}
						}
						else if(menu.getName().equals("convertTo"))
						{
							for(int i=0; i < menu.getItemCount();i++)
							{
								if(menu.getItem(i) instanceof JRadioButtonMenuItem)
								{	handleJRadioButtonMenuItem((JRadioButtonMenuItem)menu.getItem(i));		}
							}
						}
						else if(menu.getName().equals("help"))
						{
							for(int i=0; i < menu.getItemCount();i++)
							{
								if(menu.getItem(i) instanceof JMenu)
								{
									JMenu subMenu = (JMenu) menu.getItem(i); 
									// The submenu's name is used as a key without a null check,
									// unlike the outer menu.
									subMenu.setText( LangResource.getString(subMenu.getName()));
									for(int j=0; j < subMenu.getItemCount();j++)
									{
										if(subMenu.getItem(j) instanceof JCheckBoxMenuItem)
										{
											handleJCheckBoxMenuItem((JCheckBoxMenuItem)subMenu.getItem(j));		
										}	
									}
								}
								else
								{
									Object obj = menu.getItem(i);
									if(obj instanceof JMenuItem)
									{
										JMenuItem mItem = (JMenuItem)obj;
										if(mItem.getName() != null)
										{	mItem.setText(LangResource.getString(mItem.getName()));
										}
										mItem.revalidate();
									}
								}
							}
						}
						else
						{	
							for(int i=0; i < menu.getItemCount();i++)
							{
								if(menu.getItem(i) instanceof JMenu)
								{
									// When an item is a submenu, this branch retitles the outer
									// menu again and re-handles the outer menu's own check box
									// items by index j.
									menu.setText( LangResource.getString(menu.getName()));
									for(int j=0; j < menu.getItemCount();j++)
									{
										if(menu.getItem(j) instanceof JCheckBoxMenuItem)
										{
											handleJCheckBoxMenuItem((JCheckBoxMenuItem)menu.getItem(j));		
										}	
									}
								}
								else
								{
									// Plain entries are retitled by name, and each one is
									// revalidated whether or not it has a name.
									Object obj = menu.getItem(i);
									if(obj instanceof JMenuItem)
									{
										JMenuItem mItem = (JMenuItem)obj;
										if(mItem.getName() != null)
										{	mItem.setText(LangResource.getString(mItem.getName()));
										}
										mItem.revalidate();
									}
								}
							}
						}
					}
				}
		    }
		}
		catch(MissingResourceException mre)
	    {
		  log.write(30,40,mre,"MissingResourceException: updateMenuItemsLang"); 
	    }
		catch(Exception e)
		{
			log.write(30,40,e,"updateMenuItemsLang");
		}
	}
	/**
	 * Only JButton tooltips are localized here, and button text is left as is. A single try wraps
	 * the walk, so the first missing key stops the remaining buttons.
	 */
	private void updateToolBarLang()
	{
		try
		{
			validate = recursiveFindJComponents(SmartLabelApp.slFrameMenu.toolBar);
			Enumeration elements = validate.elements();
			while(elements.hasMoreElements())
		    {
				Object o = elements.nextElement();
				if( o instanceof JButton)
				{
					JButton btn = (JButton)o;
					btn.setToolTipText(LangResource.getString(btn.getName()));
				}
		    }
		}
		catch(MissingResourceException mre)
	    {
			log.write(30,40,mre,"MissingResourceException: updateToolBarLang");
	    }
		catch(Exception e)
		{
			log.write(30,40,e,"updateToolBarLang");
		}
	}
	/**
	 * Retitles the format explorer's labels. Its title goes through updateChineseText, which also
	 * sets a language-dependent bold font. The one try means a missing key ends the rest of this
	 * pass.
	 */
	private void updateFormatExplorerLang()
	{
		try
		{
			validate = recursiveFindJComponents(SmartLabelApp.slFrontPanel.formatExplorerSplitPane);
			Enumeration elements = validate.elements();
			while(elements.hasMoreElements())
		    {
				Object o = elements.nextElement();
				if(o instanceof JLabel)
				{
					JLabel lbl = (JLabel)o;
					if(lbl.getName() != null)
					{
						if(lbl.getName().equals("title.formatExplorer"))
						{ updateChineseText(lbl);	}
						else
	        		 	{	lbl.setText(LangResource.getString(lbl.getName()));   	}
						lbl.revalidate();
					}
				}
				else if(o instanceof SmartLabelTree)
				{
				}
		    }
			// The split pane is revalidated once after all labels so the layout picks up the new
			// text widths together.
			SmartLabelApp.slFrontPanel.formatExplorerSplitPane.revalidate();
		}
		catch(MissingResourceException mre)
	    {
			log.write(30,40,mre,"MissingResourceException: updateFormatExplorerLang");
	    }
		catch(Exception e)
		{
			log.write(30,40,e,"updateFormatExplorerLang");
		}
	}
	/**
	 * The standard and basic property panes are relabelled first. The components list is then
	 * rebuilt for the current format type.
	 */
	private void updatePropertiesPanelLang()
	{
		updatePropertiesPanel();
		updateBasicPropertiesPanel();
		refreshComponentsList(SmartLabelApp.currentFormatType);
	}
	/**
	 * Relabels the basic-scale property pane, then shows the selected text field's value for the
	 * current language. A per-element try means one bad label or combo does not stop the others.
	 */
	private void updateBasicPropertiesPanel() {
		validate = recursiveFindJComponents(SmartLabelApp.slFrontPanel.basicPropertiesPane);
		Enumeration elements = validate.elements();
		while(elements.hasMoreElements())
		{
			try
			{
				Object o = elements.nextElement();
				if(o instanceof JLabel)
				{
					JLabel lbl  = (JLabel) o;
					if(lbl.getName() != null)
					{
						lbl.setText(LangResource.getString(lbl.getName()));
						lbl.revalidate();
					}	
				}
				else if(o instanceof JComboBox)
				{
					JComboBox cmb = (JComboBox)o ;
					int index = cmb.getSelectedIndex();
					// Unnamed combos are skipped before any listener is touched.
					if(cmb.getName() == null)
						continue;
					// Every named combo here must carry at least one item listener. The first one
					// is detached so that clearing, re-adding and reselecting items do not reach
					// it. With no listener, index 0 throws, and the catch below logs it before any
					// item changes.
					ItemListener[ ] itemListeners = cmb.getItemListeners();
					cmb.removeItemListener(itemListeners[0]);
					// These combos are all rebuilt as [no, yes], so index 0 still means no and
					// index 1 still means yes. Example: a bold combo at index 1 is refilled with
					// the translated words and reselected at 1.
					if ("wordBreakCmb".equals(cmb.getName()) || "boldCmb".equals(cmb.getName()) ||
						"italicCmb".equals(cmb.getName()) || "underLineCmb".equals(cmb.getName()) ||
						"reverseVideoCmb".equals(cmb.getName()) || "autoSizeCmb".equals(cmb.getName()) ||
						"strikeThrough".equals(cmb.getName()) || "fitToSizeCmb".equals(cmb.getName()) ||
						"autoHeightCmb".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("no"),
								LangResource.getString("yes")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("alignmentCmb".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("combo.left"),
								LangResource.getString("combo.center"),
								LangResource.getString("combo.right")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("stylecbm".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("combo.solid"),
								LangResource.getString("combo.dashed")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("textPositionCbm".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("combo.none"),
								LangResource.getString("combo.above"),
								LangResource.getString("combo.below")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					}
					// A named combo not matched above keeps its items, and only its previous index
					// is set again. An index of -1 (nothing selected) stays unselected.
					cmb.setSelectedIndex(index);
					// The listener is reattached only after the selection is restored, so the
					// refresh itself never notifies it.
					cmb.addItemListener(itemListeners[0]);
					cmb.revalidate();
				}
			}
			catch(MissingResourceException mre)
		    {
			  log.write(30,40,mre,
					  "MissingResourceException: updatePropertiesPanelLang"); 
		    }
			catch(Exception e)
			{
				log.write(30,40,e,
						"updatePropertiesPanelLang");
			}
		}
		
	    // Basic scale: show the selected field's name in the current language
	    if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC)
	    {
	    	try
	    	{
		    	LabelComponent labelComp = SmartEditor.getInstance().drag_component_ref;
		    	if (labelComp instanceof LabelTextFieldComponent)
		    	{
		    		LabelTextFieldComponent compField = (LabelTextFieldComponent) labelComp;
		    		for (int i = 0; i < (compField.getBasicComponentList()).size(); i++)
		    			if(compField.getBasicComponentList().get(i).
		    				getLanguage().equals(SmartLabelConstants.current_Lang_Key))
		    			{
		    				BasicPropertiesPane.getInstance().getUserTextTxt().setText(compField.getBasicComponentList().get(i).
		    					getValue());
		    				break;
		    			}
		    	}
		    }
		    catch(MissingResourceException mre)
		    {
		    	log.write(30,40,mre,"MissingResourceException: updatePropertiesPanelLang");
		    }
	    	catch(Exception e)
	    	{
	    		log.write(30,40,e,
						"updatePropertiesPanelLang");
	    	}
	    }
	}
	
	/**
	 * Relabels the standard properties pane and rebuilds its option combos. It uses the same
	 * per-element try and detach/restore of the first item listener as the basic pane, with a
	 * different set of combo names.
	 */
	private void updatePropertiesPanel() {
		validate = recursiveFindJComponents(SmartLabelApp.slFrontPanel.propertiesPane);
		Enumeration elements = validate.elements();
		while(elements.hasMoreElements())
		{
			try
			{
				Object o = elements.nextElement();
				if(o instanceof JLabel)
				{
					JLabel lbl  = (JLabel) o;
					if(lbl.getName() != null)
					{
						lbl.setText(LangResource.getString(lbl.getName()));
						lbl.revalidate();
					}	
				}
				else if(o instanceof JComboBox)
				{
					JComboBox cmb = (JComboBox)o ;
					int index = cmb.getSelectedIndex();
					if(cmb.getName() == null)
						continue;
					ItemListener[ ] itemListeners = cmb.getItemListeners();
					cmb.removeItemListener(itemListeners[0]);
					if ("barcode_textprint_combo".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("no"),
								LangResource.getString("yes")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("direction_combo".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("combo.horizontal"),
								LangResource.getString("combo.vertical")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					}
					else if ("Hjustify_combo".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("combo.left"),
								LangResource.getString("combo.center"),
								LangResource.getString("combo.right")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("Vjustify_combo".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("combo.top"),
								LangResource.getString("combo.center"),
								LangResource.getString("combo.bottom")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("fontstyle_combo".equals(cmb.getName())) {
						cmb.removeAllItems();
						// The font style entries come from LabelFieldFonts for the current format
						// type, not from fixed LangResource keys.
						String[] list = LabelFieldFonts.getFontStyleList(SmartLabelApp.currentFormatType);
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("linestyle_combo".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("combo.solid"),
								LangResource.getString("combo.dashed"),
								LangResource.getString("combo.dashedDot"),
								LangResource.getString("combo.roundDot")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("combo.etcmb".equals(cmb.getName())) { 
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("combo.disable"),
								LangResource.getString("combo.enabel")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("combo.etOverflow".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("combo.disable"),
								LangResource.getString("combo.enabel")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("combo.secondlblET".equals(cmb.getName())) {
						cmb.removeAllItems();
						String[] list = {
								LangResource.getString("combo.repeatingET"),
								LangResource.getString("combo.continueET")
						};
						for (int i = 0 ; i < list.length; i++ )
							cmb.addItem(list[i]);
					} else if ("iLFwithNFcmb".equals(cmb.getName()) || "iLFwithoutNFcmb".equals(cmb.getName())
							|| "iiLFwithNFcmb".equals(cmb.getName()) || "iiLFwithoutNFcmb".equals(cmb.getName())
							|| "extendedLabelFormatcmb".equals(cmb.getName())) {
						// Only the first entry of these label format combos is translated. It is
						// removed and re-inserted at position 0, so the item count and the
						// positions of the other entries stay the same for the index restore
						// below.
						String noOptionText = LangResource.getString("combo.none");
						cmb.removeItemAt(0);
						cmb.insertItemAt(noOptionText,0);
					} 
					
					cmb.setSelectedIndex(index);
					cmb.addItemListener(itemListeners[0]);
					cmb.revalidate();
				}
			}
			catch(MissingResourceException mre)
		    {
			  log.write(30,40,mre,
					  "MissingResourceException: updatePropertiesPanel"); 
		    }
			catch(Exception e)
			{
				log.write(30,40,e,
						"updatePropertiesPanel");
			}
		}
		
	}
	/**
	 * Relabels the format editor panel, rebuilds its length, width and auto-height combos, then
	 * refreshes the editor canvas. Labels have their own try for missing keys. Any other exception
	 * hits the outer catch and skips everything after it, including updateSmartEditorLang.
	 */
	private void updateformateEditorLang() {
		try
		{
			validate = recursiveFindJComponents(SmartLabelApp.slFrontPanel.formatEditorPanel);
			Enumeration elements = validate.elements();
			while(elements.hasMoreElements())
		    {
				Object o = elements.nextElement();
				if(o instanceof JLabel)
				{
					JLabel label=(JLabel)o;
			        if(label.getName() != null)
			        {
			        	try
			        	{
			        		if(label.getName().equals("title.formatEditor"))
			        		{
			        			// The title gets the format type's display string in parentheses,
			        			// in the form title(display). Its font is bold 20 point: Courier
			        			// when the language is "Chinese", Dialog otherwise.
			        			String temp = LangResource.getString(label.getName());
			        			temp=temp+"("+LabelFormatConstants.getScaleDisplayString(SmartLabelApp.currentFormatType)+")";
			        			label.setText(temp);
			        			// adding national font
					        	if(GlobalLangVariables.current_language.equals("Chinese"))
					        	{
					        	 	Font cFont= new Font("Courier", Font.BOLD, 20);
					        	 	label.setFont(cFont);
					        	}
					        	else
				        		{
					        		Font cFont= new Font("Dialog", Font.BOLD, 20);
					        		label.setFont(cFont);
				        		}					        	
			        		}
			        		else
			        			label.setText(LangResource.getString(label.getName()));
			        		label.revalidate();
			        	}
			        	catch(MissingResourceException mre)
			        	{
			        		log.write(30,40,mre,
			        				loggerClass+"modifyformateEditor");
			        	}
			        }
				}
				else if(o instanceof JButton)
				{
					handleJButton((JButton)o);
			    
				}
				else if(o instanceof JComboBox)
				{
					JComboBox cmb = (JComboBox)o;
					if(cmb.getName() != null)
					{	if(cmb.getName().equals("label_length_combo"))
						{	
							// Both length lists have 11 entries at the same positions,
							// metric-first for basic and inch-first otherwise. The saved index
							// therefore points at the same size after the list is switched. Item
							// listeners stay attached here, so they see the clearing, re-adding
							// and reselection.
							int selectedIndex = cmb.getSelectedIndex();
							String[] cboString = null;
							if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC)
							{	 cboString = new String[] { "48.3mm (1.9\")",
										 				"53.3mm (2.1\")", 
			        				 						"61.0mm (2.4\")", 
			        				 						"83.8mm (3.3\")",
			        				 						"94.0mm (3.7\")", 
			        				 						"106.7mm (4.2\")", 
			        				 						"119.4mm (4.7\")",
			        				 						"129.5mm (5.1\")", 
			        				 						LangResource.getString("combo.continuous")+" (mm)", 
			        				 						LangResource.getString("combo.dayglo"),
			        				 						LangResource.getString("combo.customLength")+" (mm)"};
							}
							else
							{	cboString = new String[] { "1.9\" (48.3mm)",
															 "2.1\" (53.3mm)", 
															 "2.4\" (61.0mm)",
															 "3.3\" (83.8mm)",
															 "3.7\" (94.0mm)", 
															 "4.2\" (106.7mm)", 
															 "4.7\" (119.4mm)",
															 "5.1\" (129.5mm)",
															 LangResource.getString("combo.continuous"), 
															 LangResource.getString("combo.dayglo"),
															 LangResource.getString("combo.customLength")+" (Inches)"};
							}
							cmb.removeAllItems();
							for(int i=0;i<cboString.length;i++)
					 		{	cmb.addItem(cboString[i]);	}
							cmb.setSelectedIndex(selectedIndex);
							cmb.revalidate();
						}
						else if(cmb.getName().equals("label_width_combo"))
						{	
							// The basic width list has 5 entries including the custom entry, and
							// the other list has 4. The previous index must exist in the new list.
							// setSelectedIndex throws for an index past the end, and the outer
							// catch then skips the rest of this method.
							int selectedIndex = cmb.getSelectedIndex();
							String[] cboString = null;
							if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC)
							{	
								cboString = new String[] {"80mm (3.1\" - UC-PW Only)",
															"72mm (2.8\")", 
															"64mm (2.5\")", 
															"51mm (2.0\")", 
															LangResource.getString("combo.customLength")+" (mm)"};
							}
							else
							{	
								cboString = new String[] {" 3.1\" (80mm - UC-PW Only)",
														  " 2.8\" (72mm)", 
														  " 2.5\" (64mm)", 
														  " 2.0\" (51mm)" };
							}
							cmb.removeAllItems();
							// Impact format types drop the last entry. Example: a non-basic impact
							// format gets 4-1 = 3 widths (3.1", 2.8", 2.5"), while other non-basic
							// formats get all 4.
							int length  = (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) ? cboString.length-1 : cboString.length;
							for(int i=0;i<length;i++)
					 		{	cmb.addItem(cboString[i]);	}
							cmb.setSelectedIndex(selectedIndex);
							cmb.revalidate();
						}
						else if(cmb.getName().equals("formatAutoHeighCmb"))
						{
							// This combo follows the same [no, yes] rebuild as the property panes,
							// with its first item listener detached during the rebuild and
							// restored after it.
							int selectedIndex = cmb.getSelectedIndex();				
							ItemListener[ ] itemListeners = cmb.getItemListeners();
							cmb.removeItemListener(itemListeners[0]);
							cmb.removeAllItems();
							String[] list = {
									LangResource.getString("no"),
									LangResource.getString("yes")
							};
							for (int i = 0 ; i < list.length; i++ )
								cmb.addItem(list[i]);
							cmb.setSelectedIndex(selectedIndex);
							cmb.addItemListener(itemListeners[0]);
							cmb.revalidate();
						}
					}
				}
		    }
			// Runs inside this method's try, so an error earlier in the format editor pass also
			// skips the canvas refresh.
			updateSmartEditorLang();
		}
		catch(MissingResourceException mre)
	    {
		  log.write(30,40,mre,
				  "MissingResourceException: updateformateEditorLang"); 
	    }
		catch(Exception e)
		{
			log.write(30,40,e,
					"updateformateEditorLang");
		}
	}
	
	/**
	 * Refreshes the editor canvas. Named text fields get either their stored per-language value
	 * (basic format) or the text keyed by their name. Named buttons go through handleJButton. The
	 * text field test comes first, so any component matching it is not also handled as a button.
	 */
	private void updateSmartEditorLang()
	{
		try
		{
			validate = recursiveFindJComponents(SmartEditor.getInstance());
			Enumeration elements = validate.elements();
			while (elements.hasMoreElements())
			{
				Object o = elements.nextElement();
				if (o instanceof LabelTextFieldComponent)
				{
					LabelTextFieldComponent labelTextField = (LabelTextFieldComponent) o;
					if (labelTextField.getName() != null && labelTextField.getName().length() > 0)
					{
						try
						{
							if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC)
							{
								// Only the first entry whose language equals current_Lang_Key is
								// used. With none, the field keeps its current text.
								for (int i = 0 ; i< labelTextField.getBasicComponentList().size(); i++)
								{
									if (labelTextField.getBasicComponentList().get(i).getLanguage().equals(SmartLabelConstants.current_Lang_Key))
									{
										labelTextField.setText(labelTextField.getBasicComponentList().get(i).getValue());
										break;
									}
								}
							}
							else
							{
								labelTextField.setText(LangResource.getString(labelTextField.getName()));
							}
							labelTextField.revalidate();
						}
						catch (MissingResourceException mre)
						{
							log.write(30, 40, mre, 
							"MissingResourceException: updateSmartEditorLang");
						}
					}
				}
				else if (o instanceof JButton)
				{
					JButton btn = (JButton) o;
		            if (btn.getName() != null && btn.getName().length() > 0)
						handleJButton(btn);
				}
			}
		}
		catch(MissingResourceException mre)
		{
			  log.write(30, 40, mre, "MissingResourceException: updateSmartEditorLang"); 
		}
		catch(Exception e)
		{
			log.write(30, 40, e, "modifySmartEditor");
		}
	}
	/**
	 * Relabels the format editor's top panel labels. The only button that gets text is the print
	 * preview button; the others are just revalidated.
	 */
	@SuppressWarnings("unused")
	private void updateFormatEditorTopPanelLang()
	{
		try
		{
			validate = recursiveFindJComponents(FormatEditor.getInstance().ivjtop_panel);
			Enumeration elements = validate.elements();
			while(elements.hasMoreElements())
		    {
				Object o = elements.nextElement();
				if(o instanceof JLabel)
				{
					JLabel lbl  = (JLabel) o;
					if(lbl.getName() != null)
					{
						lbl.setText(LangResource.getString(lbl.getName()));
						lbl.revalidate();
					}	
				}
				else if(o instanceof JButton)
				{
					JButton btn = (JButton)o;
					if(btn.getName() != null && "btn.printPreview".equals(btn.getName()))
					{
						btn.setText(LangResource.getString(btn.getName()));
					}
					btn.revalidate();
				}
		    }
		}
		catch(MissingResourceException mre)
	    {
		  log.write(30,40,mre,
				  "MissingResourceException: updateFormatEditorTopPanelLang"); 
	    }
		catch(Exception e)
		{
			log.write(30,40,e,
					"updateFormatEditorTopPanelLang");
		}
	}
	/**
	 * Titles the six component tabs by fixed position for non-basic formats, then relabels the
	 * components panel's labels and buttons. The pane must have at least six tabs; otherwise
	 * setTitleAt throws, and the outer catch skips the label pass. Basic-format tab titles are set
	 * in refreshComponentsList instead.
	 */
	private void updateComponentsPanelLang()
	{
		try
		{
			JTabbedPane componentsTabPane =  SmartLabelApp.slFrontPanel.componentsTabbedPane;
			
			if(SmartLabelApp.currentFormatType != LabelFormatConstants.FORMAT_TYPE_BASIC)
			{
				componentsTabPane.setTitleAt(0, LangResource.getString("tab.fields"));
				componentsTabPane.setTitleAt(1, LangResource.getString("tab.legends"));
				componentsTabPane.setTitleAt(2, LangResource.getString("tab.programmableText"));
				componentsTabPane.setTitleAt(3, LangResource.getString("tab.nutritionPanel"));
				componentsTabPane.setTitleAt(4, LangResource.getString("tab.graphics"));
				componentsTabPane.setTitleAt(5, LangResource.getString("tab.graphicsImages"));
				
			}
	      
			componentsTabPane.repaint();
			componentsTabPane.revalidate();
			
			validate = recursiveFindJComponents(SmartLabelApp.slFrontPanel.componentsPanel);
		    Enumeration elements = validate.elements();
		    
		    while(elements.hasMoreElements())
		    {
		    	
		      Object o=elements.nextElement();
		      if(o instanceof JLabel)
		      {
		    	  JLabel label=(JLabel)o;
		    	  if(label.getName() != null && label.getName().length() > 0)
		    	  {
		    		  try
		    		  {
				    	  // The panel title uses updateChineseText for its language-dependent
				    	  // font. Other labels only get new text, and a missing key skips just
				    	  // that label.
				    	  if(label.getName().equals("title.components"))
				    	  { updateChineseText(label); 	}
				    	  else
		        		  { label.setText(LangResource.getString(label.getName())); }
				    	  label.revalidate();
		    		  }
		    		  catch(MissingResourceException mre)
		    		  {
		    			  log.write(30,40,mre,
		        				loggerClass+"modifyComponentsPanel");
		    		  }
		    	  }
		      }
		      else if(o instanceof JButton)
		      {
		        JButton btn =(JButton)o;
		        
		        if(btn.getName() != null && btn.getName().length() > 0)
		          handleJButton(btn);
		      }
		    }
		}
		catch(MissingResourceException mre)
	    {
	  	  log.write(30,40,mre,
	  			 "MissingResourceException: updateComponentsPanelLang");
	    }
	    catch (Exception e)
	    {
	    	log.write(30,40,e,
	    			"updateComponentsPanelLang");
	    }
	}
	
	/**
	 * Rebuilds the component lists shown in the components tab pane for the given format type. Any
	 * exception is logged here and not rethrown, so the caller carries on.
	 */
	public static void refreshComponentsList(int formatType) {
		try {
			
			// Basic scale: one components tab per configured tab group
			if (formatType == LabelFormatConstants.FORMAT_TYPE_BASIC)
			{
				// Basic format: the tab list and all tabs are cleared, then one tab is added per
				// configured tab group in the model picked by getBasicScaleindexFrmType.
				SmartLabelApp.slFrontPanel.listOfBasicScaleTabComponentList.clear();
				SmartLabelApp.slFrontPanel.componentsTabbedPane.removeAll();
				
				int indexFrmType = SmartLabelApp.slFrontPanel.getBasicScaleindexFrmType(formatType);
				BasicScaleConfigComponentDAO.Model m = SmartLabelApp.getBscDAO().getModel().get(indexFrmType);
				for (int index = 0; index < m.getTab().size(); index++)
				{
					
					String cTabLanguage = HandleBasicScaleComponents.getTabPresentationName(SmartLabelConstants.current_Lang_Key,
																		indexFrmType, index);
					// The new JList for this tab is stored in listOfBasicEntities before
					// getBasicFieldsPanel() is called for the tab. The field therefore holds the
					// last tab's list once the loop ends.
					SmartLabelApp.slFrontPanel.listOfBasicEntities = new JList<>(HandleBasicScaleComponents.getBasicComponents(
												m.getTab().get(index)));
					SmartLabelApp.slFrontPanel.componentsTabbedPane.add(cTabLanguage, SmartLabelApp.slFrontPanel.getBasicFieldsPanel());
				}
			}
			else
			{
				// Other formats: the tab pane is emptied and then refilled through
				// getComponentsTabbedPane, and each entity list is refilled for the format type.
				// The graphics list is the only one that does not take the format type.
				SmartLabelApp.slFrontPanel.componentsTabbedPane.removeAll();
				SmartLabelApp.slFrontPanel.getComponentsTabbedPane();
				SmartLabelApp.slFrontPanel.listOfFieldEntities.setListData(LabelFieldConstants.getListOfFields(formatType));
				SmartLabelApp.slFrontPanel.listOfLegendEntities.setListData(LabelFieldConstants.getListOfLegends(formatType));
				
				
				
				SmartLabelApp.slFrontPanel.listOfGraphicEntities.setListData(LabelFieldGraphic.getListOfGraphicEntities());
				
				SmartLabelApp.slFrontPanel.listOfGraphicImageEntities.setListData(LabelFieldGraphicImage.getListOfGraphicImageEntities(formatType));
				SmartLabelApp.slFrontPanel.listOfNutritionPanelEntities.setListData(LabelFieldNutriFax.getListOfNutriFactsEntities(formatType));
				
			// If a format node is selected in the current tree, programmable text entries come
			// from that format. Otherwise the padded default list is translated entry by entry.
			Object obj=SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent();
			 
			 if(obj instanceof LabelFormatTreeNode)
		      {	
				 LabelFormatTreeNode node=(LabelFormatTreeNode)obj;
				 LabelFormatBSI fmtBsi=node.getLformatBSI();
				 SmartLabelApp.slFrontPanel.smartLabelTreeSelectionListener.setPrgTextEntitiesList(fmtBsi.getPgmTextList());
		   
		      }
		      else
		      {	
		    	  Object[] pgmTextEntities = LabelFieldPgmText.getPaddedListOfProgrammableText().toArray();
			
		    	  for (int i=0 ;i< pgmTextEntities.length; i++)
		    	  {
		    		  try
		    		  {
						// Each entry is looked up under the key "pt." plus the entry, so entry X
						// uses key pt.X. The catch sits inside the loop, so a missing key leaves
						// only that entry untranslated.
						pgmTextEntities[i] = LangResource.getString("pt."+pgmTextEntities[i]);
		    		 	 }
		    		  catch(MissingResourceException mre)
		    		  {
		    		  SmartLabelLog.getInstance().write(30,40,mre,
		    				  	"MissingResourceException: refreshComponentsList"); 
		    		  }
		    	  }
		    	  
		    	  SmartLabelApp.slFrontPanel.listOfProgrammableTextEntities.removeAll();
				
		    	  SmartLabelApp.slFrontPanel.listOfProgrammableTextEntities.setListData(pgmTextEntities);
				}
				
			} 
    	}
		catch(Exception e)
		{
			SmartLabelLog.getInstance().write(30,40,e,"refreshComponentsList");
		}
	}
	/**
	 * Writes translated strings into the UIManager FileChooser defaults. Both dialog titles reuse
	 * the open and save button text keys. A missing key stops the puts that follow it, leaving the
	 * earlier ones already changed.
	 */
	public static void  updateFileChooserLanguage()
	{
		try
        {
		 UIManager.put("FileChooser.lookInLabelText",LangResource.getString("FileChooser.lookInLabelText"));
		 UIManager.put("FileChooser.upFolderToolTipText",LangResource.getString("FileChooser.upFolderToolTipText"));
		 UIManager.put("FileChooser.newFolderToolTipText",LangResource.getString("FileChooser.newFolderToolTipText"));
		 UIManager.put("FileChooser.listViewButtonToolTipText",LangResource.getString("FileChooser.listViewButtonToolTipText"));
		 UIManager.put("FileChooser.detailsViewButtonToolTipText",LangResource.getString("FileChooser.detailsViewButtonToolTipText"));
		 UIManager.put("FileChooser.fileNameLabelText",LangResource.getString("FileChooser.fileNameLabelText"));
		 UIManager.put("FileChooser.filesOfTypeLabelText",LangResource.getString("FileChooser.filesOfTypeLabelText"));
		 UIManager.put("FileChooser.openButtonText",LangResource.getString("FileChooser.openButtonText"));
		 UIManager.put("FileChooser.openButtonToolTipText",LangResource.getString("FileChooser.openButtonToolTipText"));
		 UIManager.put("FileChooser.cancelButtonText",LangResource.getString("FileChooser.cancelButtonText"));
		 UIManager.put("FileChooser.cancelButtonToolTipText",LangResource.getString("FileChooser.cancelButtonToolTipText"));
		 UIManager.put("FileChooser.openDialogTitleText",LangResource.getString("FileChooser.openButtonText"));
		 
		 UIManager.put("FileChooser.saveInLabelText",LangResource.getString("FileChooser.saveInLabelText"));
		 UIManager.put("FileChooser.saveButtonText",LangResource.getString("FileChooser.saveButtonText"));
		 UIManager.put("FileChooser.saveButtonToolTipText",LangResource.getString("FileChooser.saveButtonToolTipText"));
		 UIManager.put("FileChooser.saveDialogTitleText",LangResource.getString("FileChooser.saveButtonText"));
		 UIManager.put("FileChooser.acceptAllFileFilterText",LangResource.getString("FileChooser.acceptAllFileFilterText"));
		 }
		 catch(MissingResourceException mre)
		 {
			 SmartLabelLog.getInstance().write(30,40,mre,
			  		"MissingResourceException: updateFileChooserLanguage");
		 }
		 catch(Exception ex)
		 {
			 SmartLabelLog.getInstance().write(30,40,
					ex,"updateFileChooserLanguage");
		 }
	}
	/**
	 * Sets the label's text from its name key and gives it a bold 20-point font. The font is
	 * Courier when current_language equals "Chinese" exactly, and Times New Roman otherwise.
	 */
	public static void updateChineseText(JLabel lbl)
	{
		lbl.setText(LangResource.getString(lbl.getName()));
    	if(GlobalLangVariables.current_language.equals("Chinese"))
    	{
    	 	Font cFont= new Font("Courier", Font.BOLD, 20);
    	 	lbl.setFont(cFont);
    	}
    	else
  		{
    		Font cFont= new Font("Times New Roman", Font.BOLD, 20);
    		lbl.setFont(cFont);
  		}
	}
	/**
	 * Retitles a submenu and recurses through nested submenus to any depth. Check box and radio
	 * items go to their handlers, and plain items are left unchanged. Missing keys for this
	 * submenu's title or its check box items propagate to the caller's try, while radio items
	 * catch their own.
	 */
	private void handleSubMenu(JMenu subMenu)
	{
		subMenu.setText( LangResource.getString(subMenu.getName()));
		subMenu.revalidate();
		for(int i=0; i < subMenu.getItemCount();i++)
		{
			if(subMenu.getItem(i) instanceof JCheckBoxMenuItem)
			{
				handleJCheckBoxMenuItem((JCheckBoxMenuItem)subMenu.getItem(i));		
			}
			else if(subMenu.getItem(i) instanceof JRadioButtonMenuItem)
			{	handleJRadioButtonMenuItem((JRadioButtonMenuItem)subMenu.getItem(i));	}
			else if(subMenu.getItem(i) instanceof JMenu)
			{	handleSubMenu((JMenu)subMenu.getItem(i)); }
		}
	}
	/**
	 * Only ever ticks the item whose name equals current_language. It never clears a check box, so
	 * any deselection has to happen elsewhere.
	 */
	private void handleJCheckBoxMenuItem(JCheckBoxMenuItem checkBoxMenuItem)
	{	
		if(checkBoxMenuItem.getName() != null)
			checkBoxMenuItem.setText(LangResource.getString(checkBoxMenuItem.getName()));
		if(GlobalLangVariables.current_language.equals(checkBoxMenuItem.getName()))
		{	checkBoxMenuItem.setSelected(true);		}
		checkBoxMenuItem.revalidate();
	}
	/**
	 * Catches its own missing key, so a loop over radio items in the caller continues past it.
	 */
	private void handleJRadioButtonMenuItem(JRadioButtonMenuItem radioBtnMenuItem)
	{
		try
		{
			if(radioBtnMenuItem.getName() != null)
			{	radioBtnMenuItem.setText(LangResource.getString(radioBtnMenuItem.getName()));	}
			radioBtnMenuItem.revalidate();
		}
		catch(MissingResourceException mre)
		{
			log.write(30,40,mre,
					"MissingResourceException: handelJRadioButtonMenuItem");
		}
	}
	/**
	 * Sets a named button's text from its name key. A missing key is logged here, so the calling
	 * pass continues with the next component.
	 */
	private void handleJButton(JButton btn)
	{
		try
    	{
	    	if(btn.getName() != null)
	    	{	
	    		if("btn.printPreview".equals(btn.getName()))
	    			System.out.println();
	        	btn.setText(LangResource.getString(btn.getName()));
	        	btn.revalidate();
	    	}
    	}
    	catch(MissingResourceException mre)
    	{
    		log.write(30,40,mre,
    				"MissingResourceException: handleJButton");
    	}
	}
}
