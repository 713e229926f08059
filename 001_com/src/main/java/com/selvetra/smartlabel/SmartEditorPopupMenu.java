/*
 * A right-click menu that aligns the components of the current group in the label editor to a
 * shared left, right, top or bottom edge. Each menu item's key is used for its display text, its
 * name and its action command. One PopupListener reads that command and calls the matching update
 * method with the group list from SmartEditor. The menu opens only when the editor's direction has
 * a degree of 0; otherwise a warning is shown instead. The left and top methods copy a stored
 * field value to every component, while the right and bottom methods work out new positions from
 * on-screen pixel bounds.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.editor.LabelComponent;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.Accessible;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

public class SmartEditorPopupMenu extends JPopupMenu 
                                                  implements Accessible, MenuElement {

     private static final long serialVersionUID = 1L;

     private static SmartEditorPopupMenu popup = null;
     
     /**
      * Creates the shared menu on first call and returns that same object afterwards; the
      * constructor is public, so separately built menus are possible too.
      */
     public static SmartEditorPopupMenu getInstance() {
    	 if (popup == null)
    		 popup = new SmartEditorPopupMenu();
    	 return popup;
     }

     private PopupListener listener;

     /**
      * Default Constructor
      */
     public SmartEditorPopupMenu() {
                 super();
                 initilize();
     }

     private void initilize() {
                 listener = new PopupListener();
                 // The separators sit between items, so the menu shows four entries split by three
                 // lines.
                 add(this.createMenuItem("combo.left"));
                 addSeparator();
                 add(this.createMenuItem("combo.right"));
                 addSeparator();
                 add(this.createMenuItem("combo.top"));
                 addSeparator();
                 add(this.createMenuItem("combo.bottom"));
     }

     /**
      * Create the Menu Item from the key string passed to it
      *
      * @param key
      * @return JMenuItem
      */
     private JMenuItem createMenuItem(String key) {
                 // The key supplies the translated text through LangResource and is also stored as
                 // the action command, which PopupListener compares against the same literal
                 // strings.
                 JMenuItem item = new JMenuItem(LangResource.getString(key));
                 item.setName(key);
                 item.setActionCommand(key);
                 item.addActionListener(listener);
                 return item;
     }

     /**
      * Shows the menu, unless the label is rotated, in which case a warning is shown instead.
      */
     public void showPopup(JPanel invoker, int x, int y){
    	 int degree = SmartEditor.getInstance().getDirection().degree;
    	 if (degree != 0) {
    		 HandleUIMessge.showMessageFromKey("editRestriction", JOptionPane.WARNING_MESSAGE);
    		 return;
    	 }
    	 super.show(invoker, x, y);
     }
     
     /**
      * This works the same way as the JPanel overload, so a right-click on a single component gets
      * the same rotation check.
      */
     public void showPopup(LabelComponent component, int x, int y){
    	 int degree = SmartEditor.getInstance().getDirection().degree;
    	 if (degree != 0) {
    		 HandleUIMessge.showMessageFromKey("editRestriction", JOptionPane.WARNING_MESSAGE);
    		 return;
    	 }
    	 super.show(component, x, y);
     }
     
     /**
      * Use the inner class to handle Menu events
      *
      */
     class PopupListener implements ActionListener {
    	 public void actionPerformed(ActionEvent actionevent) {
    		JMenuItem source = (JMenuItem) actionevent.getSource();
            String action = source.getActionCommand();
            // Any exception thrown while aligning is caught here, so it does not reach Swing's
            // event thread; only an empty line is printed.
            try {
            	if(action.equals("combo.left")){
            		updateComponentsToLeft(SmartEditor.getInstance().getGroupComponentList());
            	} else if(action.equals("combo.right")){
            		updateComponentsToRight(SmartEditor.getInstance().getGroupComponentList());
            	} else if(action.equals("combo.top")){
            		updateComponentsToTop(SmartEditor.getInstance().getGroupComponentList());
            	} else if(action.equals("combo.bottom")){
            		updateComponentsToBottom(SmartEditor.getInstance().getGroupComponentList());
            	}
            
            } catch (Exception exception) {
                    System.out.println();
            }
         }
    }
 	
	/**
	 * The group's smallest stored left value wins, and the pixel X of that same component is used
	 * for all of them. For example, left values 30, 10 and 20 give minLeft 10 and the X of the
	 * second component. An empty list leaves everything unchanged.
	 */
	public void updateComponentsToLeft(ArrayList<LabelComponent> groupComponents){
		long minLeft = Long.MAX_VALUE;
		int x = 0;
		for(LabelComponent element : groupComponents){
			LabelFieldBSI field = SmartEditor.getInstance().getComponentProperties(element);
			if(minLeft >  field.getLeft()){
				minLeft = field.getLeft();
				x = element.getX();
			}
		}
		
		for(LabelComponent element : groupComponents){
			LabelFieldBSI field = SmartEditor.getInstance().getComponentProperties(element);
			field.setLeft(minLeft);
			element.setBounds(new Rectangle(x, element.getY(), element.getWidth(), element.getHeight()));
			// The updated field is saved back under the component's hash code as a string, the
			// same key the fields table is indexed by here.
			SmartEditor.getInstance().getFieldsTable().put(String.valueOf(element.hashCode()), field);
		}
	}
	
	public void updateComponentsToTop(ArrayList<LabelComponent> groupComponents){
		long minTop = 0;
		int y = 0;
		Iterator<LabelComponent> iterator = groupComponents.iterator();
		// The first element seeds minTop and y, so the comparison starts from a real value rather
		// than 0; an empty list skips straight to a loop that does nothing.
		if(iterator.hasNext()){
			LabelComponent element = iterator.next();
			LabelFieldBSI field = SmartEditor.getInstance().getComponentProperties(element);
			minTop = field.getTop();
			y = element.getY();
			while(iterator.hasNext()){
				element = iterator.next();
				field = SmartEditor.getInstance().getComponentProperties(element);
				if(minTop > field.getTop()){
					minTop = field.getTop();
					y = element.getY();
				}
			}
		}
		
		for(LabelComponent element : groupComponents){
			LabelFieldBSI field = SmartEditor.getInstance().getComponentProperties(element);
			field.setTop(minTop);
			element.setBounds(new Rectangle(element.getX(), y, element.getWidth(), element.getHeight()));
			SmartEditor.getInstance().getFieldsTable().put(String.valueOf(element.hashCode()), field);
		}
		
	}
	
	public void updateComponentsToRight(ArrayList<LabelComponent> groupComponents) {
		// maxRight starts at 0 and becomes the largest pixel right edge (x plus width) in the
		// group.
		int maxRight = 0;
		for(LabelComponent element : groupComponents){
			int right = element.getX() + element.getWidth();
			if(maxRight < right){
				maxRight = right;
			}
		}
		
		int distance = 0;;
		int x = 0;
		int width = 0;
		for(LabelComponent element : groupComponents){
			LabelFieldBSI field = SmartEditor.getInstance().getComponentProperties(element);
			// Each component moves right by its gap to maxRight. For example, x 10 and width 20
			// against maxRight 50 gives a distance of 20 and a new x of 30, and the stored left
			// becomes 30 times LABEL_PROPORTION.
			distance = Math.abs(maxRight - (element.getX()  + element.getWidth()));
			x = element.getX() + distance;
			field.setLeft(x * SmartEditor.LABEL_PROPORTION);
			element.setBounds(new Rectangle(x, element.getY(), element.getWidth(), element.getHeight()));
		}
	}

	public void updateComponentsToBottom(ArrayList<LabelComponent> groupComponents) {
		int maxBottom = 0;
		for(LabelComponent element : groupComponents){
			int bottom = element.getY() + element.getHeight();
			if(maxBottom < bottom){
				maxBottom = bottom;
			}
		}
		
		int distance = 0;;
		int y = 0;
		int height = 0;
		for(LabelComponent element : groupComponents){
			LabelFieldBSI field = SmartEditor.getInstance().getComponentProperties(element);
			// This is the vertical version of the right alignment: the new y is the current y plus
			// the gap to the lowest bottom edge, and the stored top is that y times
			// LABEL_PROPORTION.
			distance = Math.abs(maxBottom - (element.getY() + element.getHeight()));
			y = element.getY() + distance;
			field.setTop(y * SmartEditor.LABEL_PROPORTION);
			element.setBounds(new Rectangle(element.getX(), y, element.getWidth(), element.getHeight()));
		}
	}
	
}
