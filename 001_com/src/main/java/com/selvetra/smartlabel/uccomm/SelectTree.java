/*
 * JTree of SelectNode items, wired with the check-box renderer, the press listener that toggles
 * check states and an expand listener, with root handles shown. The no-argument constructor shows
 * a fixed sample tree. Callers read the outcome through getSelectedLeaves for plain names or
 * getSelectedLeavesPath for path-qualified names, and each call walks the tree again from the
 * model's root.
 */
package com.selvetra.smartlabel.uccomm;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public class SelectTree extends JTree {
	/**
	 * Output of the two walks; each getter replaces it with a new list, so a list already returned
	 * isn't changed by later calls.
	 */
	ArrayList selectedLeaves = new ArrayList();
	public SelectTree()
	{
		super(getSampleTree());
		setCellRenderer(new CheckRenderer());
		addMouseListener(new CheckListener());
		addTreeWillExpandListener(new SelectTreeWillExpandListener());
		setShowsRootHandles(true);
    }

	public SelectTree(SelectNode root)
	{
		super(root);

		setCellRenderer(new CheckRenderer());
		addMouseListener(new CheckListener());
		addTreeWillExpandListener(new SelectTreeWillExpandListener());
		setShowsRootHandles(true);
	}

	public SelectTree(DefaultTreeModel model)
	{
		super(model);

		setCellRenderer(new CheckRenderer());
		addMouseListener(new CheckListener());
		addTreeWillExpandListener(new SelectTreeWillExpandListener());
		setShowsRootHandles(true);

	}
	public ArrayList getSelectedLeaves(){
		selectedLeaves = new ArrayList();
		checkLeaves((SelectNode)this.getModel().getRoot());
		return selectedLeaves;
	}

	/**
	 * Depth-first over the children, collecting only leaves whose checked flag is set; parents are
	 * descended whatever their own flags, and the root itself is never tested.
	 */
	private  void checkLeaves (SelectNode n) {	
		Enumeration e = n.children();
			while(e.hasMoreElements()) 
			{
				SelectNode c = (SelectNode)e.nextElement();
				if(c.isLeaf()){
					if(c.getChecked()){
						selectedLeaves.add(c.getText());
					}
				}
				else{
					checkLeaves(c);
				}
			}



	}	  
	  

	public ArrayList getSelectedLeavesPath(){
		selectedLeaves = new ArrayList();
		checkLeavesNodePath((SelectNode)this.getModel().getRoot());
		return selectedLeaves;
	}

	private  void checkLeavesNodePath (SelectNode n) {	
		Enumeration e = n.children();
			while(e.hasMoreElements()) 
			{
				SelectNode c = (SelectNode)e.nextElement();
				if(c.isLeaf()){
				if(c.getChecked()){
					// Joins the node's stored path and text with a backslash, so path "A\B" and
					// text "x.xml" give "A\B\x.xml".
					selectedLeaves.add((c).getAbsolutePath()+"\\"+c.getText());
				}
				}
					else{
					checkLeavesNodePath(c);
				}
			}



	}	  
	/**
	 * Fixed demo tree of three groups with four leaves each, used only by the no-argument
	 * constructor.
	 */
	private static DefaultTreeModel getSampleTree() {   
		SelectNode root = new SelectNode("SelectTree");

		SelectNode colors = new SelectNode("colors");
		root.add(colors);
		colors.add(new SelectNode("blue"));
		colors.add(new SelectNode("violet"));
		colors.add(new SelectNode("red"));
		colors.add(new SelectNode("yellow"));


		SelectNode sports = new SelectNode("sports");
		root.add(sports);
		sports.add(new SelectNode("basketball"));
		sports.add(new SelectNode("soccer"));
		sports.add(new SelectNode("football"));
		sports.add(new SelectNode("hockey"));


		SelectNode food = new SelectNode("food");
		root.add(food);
		food.add(new SelectNode("hot dogs"));
		food.add(new SelectNode("pizza"));
		food.add(new SelectNode("ravioli"));
		food.add(new SelectNode("bananas"));

		return new DefaultTreeModel(root);

	  }

}
