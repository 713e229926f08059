/*
 * A Swing panel that edits the extended-label settings of the label format selected in the
 * application's tree. loadFrameProperties reads that selection and gathers the sibling formats of
 * the impact V103 type into impactLFlist. It then rebuilds every combo box and selects the values
 * stored in the format's ExtendedLabelBSI, with the shared item listener detached during the
 * refresh. Afterwards ComboBoxListener writes each user choice straight back into etLabelBSI. In
 * the five format combos, index 0 means none and index i maps to impactLFlist.get(i - 1), so the
 * list and the combo items must stay in the same order.
 */
package com.selvetra.smartlabel.editor;

import com.selvetra.smartlabel.ExtendedLabelBSI;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelCategoryNode;
import com.selvetra.smartlabel.SmartLabelRootNode;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.TreeNode;

/**
 * Eight rows in two columns: a label in column 0 and the combo box it describes in column 1 of the
 * same row.
 */
public class ExtendedLabelPropertiesPane extends JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created on the first getInstance call; the constructor is public, so other instances can
	 * still be built directly.
	 */
	public static ExtendedLabelPropertiesPane pane = null;
	/**
	 * Set by loadFrameProperties from the selected tree node; etLabelBSI is the object that
	 * ComboBoxListener writes into.
	 */
	public LabelFormatBSI formatBSI;
	public ExtendedLabelBSI etLabelBSI;

	private JLabel etEnabelLbl = null;
	private JComboBox etEnabelCbm = null;
	private JLabel etOverflowLbl = null;
	private JComboBox etOverflowCbm = null;
	private JLabel secondLblETLbl = null;
	private JComboBox secondLblETCbm = null;
	
	private JLabel FirstLFwithNFlbl = null;
	private JLabel FirstLFwithoutNFlbl = null;
	private JLabel secondLFwithNFlbl = null;
	private JLabel secondLFwithoutNFlbl = null;

	private JLabel extendedLblFormatlbl = null;

	private JComboBox firstLFwithNFcmb = null;
	private JComboBox firstLFwithoutNFcmb = null;
	private JComboBox secondLFwithNFcmb = null;
	private JComboBox secondLFwithoutNFcmb = null;

	private JComboBox extendedLabelFormatcmb = null;

	/**
	 * Position i in this list corresponds to index i + 1 in each format combo, because index 0
	 * holds the none entry.
	 */
	public ArrayList<LabelFormatBSI> impactLFlist = new ArrayList<LabelFormatBSI>();
	/**
	 * One listener object serves all eight combos, so removeItemListener detaches exactly the
	 * instance that addItemListener attached.
	 */
	private ComboBoxListener comboBoxListener = new ComboBoxListener();
	
	/**
	 * Lazily builds the shared panel; main uses it.
	 */
	public static ExtendedLabelPropertiesPane getInstance() {
		if (pane == null) {
			pane = new ExtendedLabelPropertiesPane();
		}

		return pane;
	}

	/**
	 * Row numbers pair each label with its combo, for example row 3 holds the first-label-with-NF
	 * label and its combo.
	 */
	public ExtendedLabelPropertiesPane() {
		setName("ExtendedEtPanel");
		setBorder(new EtchedBorder());
		setLayout(new GridBagLayout());

		addLabels(getEtEnabelLbl(), 0);
		addLabels(getEtOverflowLbl(), 1);
		addLabels(getSecondLblETLbl(), 2);
		addLabels(getFirstLFwithNFlbl(), 3);
		addLabels(getFirstLFwithoutNFlbl(), 4);
		addLabels(getSecondLFwithNFlbl(), 5);
		addLabels(getSecondLFwithoutNFlbl(), 6);
		addLabels(getExtendedLabelFormatlbl(), 7);
		
		addCombobox(getEtEnabelCbm(), 0);
		addCombobox(getEtOverflowCbm(), 1);
		addCombobox(getSecondLblETCbm(), 2);
		addCombobox(getFirstLFwithNFcmb(), 3);
		addCombobox(getFirstLFwithoutNFcmb(), 4);
		addCombobox(getSecondLFwithNFcmb(), 5);
		addCombobox(getSecondLFwithoutNFcmb(), 6);
		addCombobox(getExtendedLabelFormatcmb(), 7);
		
	}

	/**
	 * Column 1 with weightx 0.50 gives the combo column the same share of extra width as the label
	 * column.
	 */
	private void addCombobox(JComboBox combo, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.50;
		gbc.weighty = 0.08;
		gbc.insets = new Insets(4, 4, 4, 4);
		add(combo, gbc);
	}

	/**
	 * Uses the same constraints as addCombobox, placing the text field in column 1 of row y.
	 */
	private void addTextFields(JTextField textField, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.50;
		gbc.weighty = 0.08;
		gbc.insets = new Insets(4, 4, 4, 4);
		add(textField, gbc);
	}

	/**
	 * Uses the same constraints as addCombobox, placing the spinner in column 1 of row y.
	 */
	private void addSpinners(JSpinner spinner, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.50;
		gbc.weighty = 0.08;
		gbc.insets = new Insets(4, 4, 4, 4);
		add(spinner, gbc);
	}

	/**
	 * Column 0, anchored west, so labels line up on the left edge.
	 */
	private void addLabels(JLabel label, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.50;
		gbc.weighty = 0.08;
		gbc.insets = new Insets(4, 4, 4, 4);
		add(label,gbc);
	}

	/**
	 * The order of steps matters. Listeners come off before the items are rebuilt, because adding
	 * the first item to an empty JComboBox selects it and fires a SELECTED event. That event would
	 * write index 0, meaning none or disable, into etLabelBSI and overwrite the stored value.
	 */
	void loadFrameProperties(){
		LabelFormatTreeNode labelformatnode = null;
		// Reads the last selected component of whichever tree is currently selected in
		// SmartLabelApp.currentTree.
		Object node = SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent();
		if(node instanceof LabelFormatTreeNode){
			labelformatnode = (LabelFormatTreeNode)node;
			formatBSI = labelformatnode.getLformatBSI();
			etLabelBSI = formatBSI.getExtendedLabelBSI();
		}
		if(formatBSI.getFormatname().equalsIgnoreCase("link")){
			System.out.println();
		}
		removeListeners();
		// Must run before populateComboBox, since populateCbmETlabels builds the format combos
		// from impactLFlist.
		updateLabelFormatList(labelformatnode);
		populateComboBox();
		// Stored ints are used directly as indexes, so they must be 0 or 1 for these two-item
		// combos; JComboBox.setSelectedIndex throws IllegalArgumentException for an index at or
		// above the item count.
		getEtEnabelCbm().setSelectedIndex(etLabelBSI.getEnabel());
		getEtOverflowCbm().setSelectedIndex(etLabelBSI.getEtOverFlow());
		getSecondLblETCbm().setSelectedIndex(etLabelBSI.getSecondLabelET());
		// Format combos are matched by format name, not by index, because the list of impact
		// formats can differ from when the value was saved.
		setLFCbmValue(getFirstLFwithNFcmb(),etLabelBSI.getFirstLabelWithNF());
		setLFCbmValue(getFirstLFwithoutNFcmb(),etLabelBSI.getFirstLabelWithoutNF());
		setLFCbmValue(getSecondLFwithNFcmb(),etLabelBSI.getSecondLabelWithNF());
		setLFCbmValue(getSecondLFwithoutNFcmb(),etLabelBSI.getSecondLabelWithoutNF());
		setLFCbmValue(getExtendedLabelFormatcmb(),etLabelBSI.getExtendedLabelFormat());
		// Reattached only after every stored value is shown, so later changes come from the user.
		addListeners();
	}

	/**
	 * The enable and overflow combos both get the disable/enable pair, so 0 means disable and 1
	 * means enable. The second-label combo gets repeating then continue.
	 */
	private void populateComboBox() {
			
		String cbItemName[] = { LangResource.getString("combo.disable"), LangResource.getString("combo.enabel") };
		String cbItemValue[] = {LangResource.getString("combo.repeatingET"), LangResource.getString("combo.continueET") };
		getEtEnabelCbm().removeAllItems();
		getEtOverflowCbm().removeAllItems();
		getSecondLblETCbm().removeAllItems();

		for (int i = 0; i < cbItemName.length; i++) {
			getEtEnabelCbm().addItem(cbItemName[i]);
		}
		for (int i = 0; i < cbItemName.length; i++) {
			getEtOverflowCbm().addItem(cbItemName[i]);
		}
		for (int i = 0; i < cbItemValue.length; i++) {
			getSecondLblETCbm().addItem(cbItemValue[i]);
		}

		populateCbmETlabels();
	}

	/**
	 * Each of the five format combos gets none at index 0, then the names in impactLFlist order;
	 * for the list [A, B] the items are [none, A, B].
	 */
	private void populateCbmETlabels() {
		getFirstLFwithNFcmb().removeAllItems();
		getFirstLFwithoutNFcmb().removeAllItems();
		getSecondLFwithNFcmb().removeAllItems();
		getSecondLFwithoutNFcmb().removeAllItems();
		getExtendedLabelFormatcmb().removeAllItems();
		
		getFirstLFwithNFcmb().addItem(LangResource.getString("combo.none"));
		getFirstLFwithoutNFcmb().addItem(LangResource.getString("combo.none"));
		getSecondLFwithNFcmb().addItem(LangResource.getString("combo.none"));
		getSecondLFwithoutNFcmb().addItem(LangResource.getString("combo.none"));
		getExtendedLabelFormatcmb().addItem(LangResource.getString("combo.none"));
		for(int no=0;no<impactLFlist.size();no++){
			getFirstLFwithNFcmb().addItem(impactLFlist.get(no).getFormatname());
		}
		for(int no=0;no<impactLFlist.size();no++){
			getFirstLFwithoutNFcmb().addItem(impactLFlist.get(no).getFormatname());
		}
		
		for(int no=0;no<impactLFlist.size();no++){
			getSecondLFwithNFcmb().addItem(impactLFlist.get(no).getFormatname());
		}
		for(int no=0;no<impactLFlist.size();no++){
			getSecondLFwithoutNFcmb().addItem(impactLFlist.get(no).getFormatname());
		}
		for(int no=0;no<impactLFlist.size();no++){
			getExtendedLabelFormatcmb().addItem(impactLFlist.get(no).getFormatname());
		}
		
	}

	/**
	 * Falls back to index 0 (none) when the data is null, the name is null or empty, or the name
	 * is not among the current impact formats. If two formats share a name, setSelectedItem picks
	 * the first matching entry.
	 */
	private void setLFCbmValue(JComboBox cmb,ExtendedLabelData etlabeldata){
		// Rebuilt on each call from the current impactLFlist, so it reflects the latest
		// updateLabelFormatList.
		ArrayList<String> lFlist = new ArrayList<String>();
		for (int i = 0; i < impactLFlist.size(); i++) {
			lFlist.add(impactLFlist.get(i).getFormatname());
		}
		if(etlabeldata == null){
			cmb.setSelectedIndex(0);
		}else{
			String labelFormatName = etlabeldata.getLabelformatname();
			if(labelFormatName == null || labelFormatName.length()==0){ 
				cmb.setSelectedIndex(0);
			} else { 
				if(lFlist.contains(labelFormatName)){
					cmb.setSelectedItem(labelFormatName);
				}else{
					cmb.setSelectedIndex(0);
				}
				
			}	
		}
	}
	
	/**
	 * Refills the list with every LabelFormatTreeNode child of the node's parent, whether the
	 * parent is a category node or the root node, that has the impact V103 format type. Children
	 * are taken in order, and the selected node itself is included if it matches. Any other parent
	 * type leaves the list empty, so the format combos hold only none. The node must be non-null,
	 * since getParent is called on it.
	 */
	public void updateLabelFormatList(LabelFormatTreeNode node) {
		// Cleared first so formats from an earlier selection never stay in the list.
		impactLFlist.clear();
		TreeNode parentnode = node.getParent();
		if (parentnode instanceof SmartLabelCategoryNode) {
			SmartLabelCategoryNode parentLabelformat = (SmartLabelCategoryNode) parentnode;
			int labelcount = parentLabelformat.getChildCount();
			for (int i = 0; i < labelcount; i++) {
				TreeNode innernode = parentLabelformat.getChildAt(i);
				if (innernode instanceof LabelFormatTreeNode) {
					LabelFormatTreeNode impacttreenode = (LabelFormatTreeNode) innernode;
					LabelFormatBSI lformatBSI = impacttreenode.getLformatBSI();
					if (lformatBSI.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
						impactLFlist.add(lformatBSI);
				}
			}
		} else if (parentnode instanceof SmartLabelRootNode) {
			SmartLabelRootNode parentLabelformat = (SmartLabelRootNode) parentnode;
			int labelcount = parentLabelformat.getChildCount();
			for (int i = 0; i < labelcount; i++) {
				TreeNode innernode = parentLabelformat.getChildAt(i);
				if (innernode instanceof LabelFormatTreeNode) {
					LabelFormatTreeNode impacttreenode = (LabelFormatTreeNode) innernode;
					LabelFormatBSI lformatBSI = impacttreenode.getLformatBSI();
					if (lformatBSI.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
						impactLFlist.add(lformatBSI);
				}
			}
		}
	}
	
	/**
	 * Called last in loadFrameProperties, after all selections are set.
	 */
	private void addListeners() {
		getEtEnabelCbm().addItemListener(comboBoxListener);
		getEtOverflowCbm().addItemListener(comboBoxListener);
		getSecondLblETCbm().addItemListener(comboBoxListener);
		getFirstLFwithNFcmb().addItemListener(comboBoxListener);
		getFirstLFwithoutNFcmb().addItemListener(comboBoxListener);
		getSecondLFwithNFcmb().addItemListener(comboBoxListener);
		getSecondLFwithoutNFcmb().addItemListener(comboBoxListener);
		getExtendedLabelFormatcmb().addItemListener(comboBoxListener);
	}

	/**
	 * Removing a listener that is not attached has no effect, so this is harmless on the first
	 * load.
	 */
	private void removeListeners() {
		getEtEnabelCbm().removeItemListener(comboBoxListener);
		getEtOverflowCbm().removeItemListener(comboBoxListener);
		getSecondLblETCbm().removeItemListener(comboBoxListener);
		getFirstLFwithNFcmb().removeItemListener(comboBoxListener);
		getFirstLFwithoutNFcmb().removeItemListener(comboBoxListener);
		getSecondLFwithNFcmb().removeItemListener(comboBoxListener);
		getSecondLFwithoutNFcmb().removeItemListener(comboBoxListener);
		getExtendedLabelFormatcmb().removeItemListener(comboBoxListener);
	}
	
	/**
	 * Maps each combo's selection onto the matching setter of etLabelBSI.
	 */
	class ComboBoxListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// A change fires DESELECTED for the old item and then SELECTED for the new one; only
			// the SELECTED event writes a value.
			if (e.getStateChange() == ItemEvent.DESELECTED)
				return;
			JComboBox cb = (JComboBox) e.getSource();
			int selectedindex = cb.getSelectedIndex();
			// Compared by identity against the lazily created combos, which exist once per panel
			// instance.
			if (cb == getEtEnabelCbm()) {
				// Stores the index itself: 0 for disable, 1 for enable, following the item order
				// in populateComboBox.
				etLabelBSI.setEnabel(selectedindex);
			} else if (cb == getEtOverflowCbm()) {
				etLabelBSI.setEtOverFlow(selectedindex);
			} else if (cb == getSecondLblETCbm()) {
				etLabelBSI.setSecondLabelET(selectedindex);
			} else if (cb == getFirstLFwithNFcmb()) {
				// Index 0 clears the setting. Any other index is shifted down by one, so picking
				// index 2 stores data built from impactLFlist.get(1).
				if(selectedindex==0){
					etLabelBSI.setFirstLabelWithNF(null);
				}else{
				etLabelBSI.setFirstLabelWithNF(getLabelData(impactLFlist.get(selectedindex-1)));
				}
			} else if (cb == getFirstLFwithoutNFcmb()) {
				if(selectedindex==0){
					etLabelBSI.setFirstLabelWithoutNF(null);
				}else{
				etLabelBSI.setFirstLabelWithoutNF(getLabelData(impactLFlist.get(selectedindex-1)));
				}
			} else if (cb == getSecondLFwithNFcmb()) {
				if(selectedindex==0){
					etLabelBSI.setSecondLabelWithNF(null);
				}else{
				etLabelBSI.setSecondLabelWithNF(getLabelData(impactLFlist.get(selectedindex-1)));
				}
			} else if (cb == getSecondLFwithoutNFcmb()) {
				if(selectedindex==0){
					etLabelBSI.setSecondLabelWithoutNF(null);
				}else{
				etLabelBSI.setSecondLabelWithoutNF(getLabelData(impactLFlist.get(selectedindex-1)));
				}
			}
			else if (cb == getExtendedLabelFormatcmb()) {
				if(selectedindex==0){
					etLabelBSI.setExtendedLabelFormat(null);
				}else{
				etLabelBSI.setExtendedLabelFormat(getLabelData(impactLFlist.get(selectedindex-1)));
				}
			}
		}
		/**
		 * Builds a new ExtendedLabelData from the format's stock type, label type and name, with
		 * an empty string as the fourth argument.
		 */
		private ExtendedLabelData getLabelData(LabelFormatBSI formatBSI){
			return new ExtendedLabelData(formatBSI.getStocktype(),formatBSI.getLabeltype(),formatBSI.getFormatname(),"");
		}
	}

	/**
	 * The labels and combos below are each created once on first access, with a resource key
	 * passed to SwingComponentsUtill.
	 */
	public JLabel getEtEnabelLbl() {
		if (etEnabelLbl == null) {
			etEnabelLbl = createLabel("lbl.extendedLabel");
		}
		return etEnabelLbl;
	}

	public JComboBox getEtEnabelCbm() {
		if (etEnabelCbm == null) {
			etEnabelCbm = createComboBox("combo.etcmb");
		}
		return etEnabelCbm;
	}

	public JLabel getEtOverflowLbl() {
		if (etOverflowLbl == null) {
			etOverflowLbl = createLabel("lbl.EToverflow");
		}
		return etOverflowLbl;
	}

	public JComboBox getEtOverflowCbm() {
		if (etOverflowCbm == null) {
			etOverflowCbm = createComboBox("combo.etOverflow");
		}
		return etOverflowCbm;
	}
	
	
	public JLabel getSecondLblETLbl() {
		if (secondLblETLbl == null) {
			secondLblETLbl = createLabel("lbl.secondlblET");
		}
		return secondLblETLbl;
	}

	public JComboBox getSecondLblETCbm() {
		if (secondLblETCbm == null) {
			secondLblETCbm = createComboBox("combo.secondlblET");
		}
		return secondLblETCbm;
	}
	
	/**
	 * The key given here is passed to SwingComponentsUtill.createComboBox.
	 */
	public JComboBox getFirstLFwithNFcmb() {
		if (firstLFwithNFcmb == null) {
			firstLFwithNFcmb = createComboBox("iLFwithNFcmb");
		}
		return firstLFwithNFcmb;
	}

	public JComboBox getFirstLFwithoutNFcmb() {
		if (firstLFwithoutNFcmb == null) {
			firstLFwithoutNFcmb = createComboBox("iLFwithoutNFcmb");
		}
		return firstLFwithoutNFcmb;
	}

	public JComboBox getSecondLFwithNFcmb() {
		if (secondLFwithNFcmb == null) {
			secondLFwithNFcmb = createComboBox("iiLFwithNFcmb");
		}
		return secondLFwithNFcmb;
	}

	public JComboBox getSecondLFwithoutNFcmb() {
		if (secondLFwithoutNFcmb == null) {
			secondLFwithoutNFcmb = createComboBox("iiLFwithoutNFcmb");
		}
		return secondLFwithoutNFcmb;
	}
	
	public JComboBox getExtendedLabelFormatcmb() {
		if (extendedLabelFormatcmb == null) {
			extendedLabelFormatcmb = createComboBox("extendedLabelFormatcmb");
		}
		return extendedLabelFormatcmb;
	}

	public JLabel getFirstLFwithNFlbl() {
		if (FirstLFwithNFlbl == null) {
			FirstLFwithNFlbl = createLabel("lbl.ILFwithNF");
		}
		return FirstLFwithNFlbl;
	}

	public JLabel getFirstLFwithoutNFlbl() {
		if (FirstLFwithoutNFlbl == null) {
			FirstLFwithoutNFlbl = createLabel("lbl.ILFwithoutNF");
		}
		return FirstLFwithoutNFlbl;
	}

	public JLabel getSecondLFwithNFlbl() {
		if (secondLFwithNFlbl == null) {
			secondLFwithNFlbl = createLabel("lbl.IILFwithNF");
		}
		return secondLFwithNFlbl;
	}

	public JLabel getSecondLFwithoutNFlbl() {
		if (secondLFwithoutNFlbl == null) {
			secondLFwithoutNFlbl = createLabel("lbl.IILFwithoutNF");
		}
		return secondLFwithoutNFlbl;
	}

	public JLabel getExtendedLabelFormatlbl() {
		if (extendedLblFormatlbl == null) {
			extendedLblFormatlbl = createLabel("lbl.extendedLblFormat");
		}
		return extendedLblFormatlbl;
	}
	

	/**
	 * Returns the live list, not a copy, so changes made through it affect the combo index
	 * mapping.
	 */
	public ArrayList<LabelFormatBSI> getImpactLFlist() {
		return impactLFlist;
	}

	/**
	 * The listener indexes whichever list is held when an event fires, so the combo items match
	 * only while this list equals the one used by the last populateCbmETlabels.
	 */
	public void setImpactLFlist(ArrayList<LabelFormatBSI> impactLFlist) {
		this.impactLFlist = impactLFlist;
	}

	/**
	 * Delegates to the shared SwingComponentsUtill instance, like the create methods below.
	 */
	private JLabel createLabel(String key) {
		return SwingComponentsUtill.getInstance().createLabel(key);
	}

	private JTextField createTextField(String key) {
		return SwingComponentsUtill.getInstance().createTextField(key);
	}

	private JComboBox createComboBox(String key) {
		return SwingComponentsUtill.getInstance().createComboBox(key);
	}

	@SuppressWarnings("unused")
	private JButton createBotton(String key) {
		return SwingComponentsUtill.getInstance().createButton(key);
	}
	
	/**
	 * Shows the shared panel in a 500 by 500 frame centred on screen, without loading any label
	 * data.
	 */
	public static void main(String arg[]){
		
		JFrame framept = new JFrame();
		framept.setSize(500, 500);
		framept.add(getInstance());
		framept.setLocationRelativeTo(null);
		framept.setVisible(true);
	}


}
