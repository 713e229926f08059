/*
 * Keeps one shared JDBC connection to the local database and builds the label tree from it.
 * getDBConnection opens the connection on first use through the private constructor, which reads
 * the driver, URL parts and credentials from SmartProperties and stores the result in a static
 * field. While that field stays null, every call tries to connect again. buildCategoryNodes fills
 * a root with category nodes; buildFormatNodes adds format nodes to each category and
 * buildFieldNodes adds field nodes to each format, all from joined queries.
 * insertIntoFormatsAndEntities writes one format node and its fields back as new rows.
 */
package com.selvetra.smartlabel.Sybase;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFieldTreeNode;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.SmartLabelCategoryNode;
import com.selvetra.smartlabel.SmartLabelRootNode;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.SmartLabelTreeModel;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

class SmartLabelDBManager {

	private String driver;
	/**
	 * Assembled as prefix:server:port, so with every default it reads
	 * jdbc:sybase:Tds:localhost:2638.
	 */
	private StringBuffer url = new StringBuffer();
	private String user;
	private String pwd;
	static private Connection dbConnection;
	
	/**
	 * Only the static field matters here: a failed driver load or connect is logged and leaves
	 * dbConnection null, and the instance itself is discarded by getDBConnection.
	 */
	private SmartLabelDBManager() {
		try {
			driver = SmartProperties.getProperty("SYBASE_DB_DRIVER", "com.sybase.jdbc2.jdbc.SybDriver");
			url.append(SmartProperties.getProperty("SYBASE_URL_PREFIX", "jdbc:sybase:Tds"));
			url.append(":");
			url.append(SmartProperties.getProperty("SYBASE_DB_SERVER", "localhost"));
			url.append(":");
			url.append(SmartProperties.getProperty("SYBASE_DB_PORT", "2638"));
			user = SmartProperties.getProperty("SYBASE_DB_USER", "dba");
			pwd = SmartProperties.getProperty("SYBASE_DB_PWD", "sql");
			// Loads the driver class by name so that DriverManager can find a driver for the URL.
			Class.forName(driver);
			setDBConnection(DriverManager.getConnection(url.toString(), user, pwd));
			Timestamp timestamp = new Timestamp(System.currentTimeMillis());	
			Logger.getInstance().log(5, 30, timestamp.toString() + " >> DB Connection Established...");
		} catch (ClassNotFoundException cnfExp) {
			Logger.getInstance().log(5, 30, "cnfExp: " + cnfExp);
		} catch (SQLException sqlExp) {
			Logger.getInstance().log(5, 30, "sqlExp: " + sqlExp);
		}
	}
	private void setDBConnection(Connection con){
		dbConnection = con;
	}
	
	/**
	 * Returns the cached connection, or else tries to open one and returns whatever the
	 * constructor stored, which is null on failure; pollToConnect depends on this retry on each
	 * call.
	 */
	static Connection getDBConnection() {
		if(dbConnection == null){
			new SmartLabelDBManager();
		}else
			return dbConnection;
		return dbConnection;
	}
	
	/**
	 * Closes the shared connection if there is one; an SQLException is printed, not rethrown.
	 */
	static void closeDBConnection(){
		try {
		if(dbConnection != null)
			dbConnection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static void buildCategoryNodes(SmartLabelRootNode root) {
		try {
			String CHILD_CAT = "S";
			String TREE_DATA_SET = "D";
			// Only categories whose type matches the bound value "D" become top-level nodes, in
			// ascending category code order.
			String sql = "SELECT category categoryCode, name categoryName, child_category child FROM categories WHERE type = ? order by category";
			boolean loadDataFromCache = false;
			if(loadDataFromCache)
				return;
			else{
				Connection con = getDBConnection();
				// Without a connection the user sees the dbConnFail message and the root gets no
				// category nodes.
				if(con == null){
					HandleUIMessge.showMessageFromKey("dbConnFail", JOptionPane.ERROR_MESSAGE);
				}else{
					PreparedStatement selectCategory = con.prepareStatement(sql );
					selectCategory.setString(1, TREE_DATA_SET);
					ResultSet categories = selectCategory.executeQuery();
					while(categories.next()){
						// Each category node carries its database code and is filled with its
						// formats before it is attached to the root.
						SmartLabelCategoryNode categoryRoot = new SmartLabelCategoryNode(categories.getString("categoryName"));
						categoryRoot.setDBCode(categories.getInt("categoryCode"));
						if(TREE_DATA_SET.equalsIgnoreCase("C")){
							SmartLabelCategoryNode node = categoryRoot;
							int child = categories.getInt("child");
							if(child == -1)
								continue;
							// Follows the child_category links one row at a time, nesting each
							// child under the previous node; a child value of -1 skips the whole
							// category, and 0 ends the chain.
							while(child > 0){
								PreparedStatement firstChildCategory = con.prepareStatement("SELECT category categoryCode, name categoryName, child_category child FROM categories WHERE type = ? and category = ?");
								firstChildCategory.setString(1, CHILD_CAT);
								firstChildCategory.setInt(2, child);
								ResultSet fcc = firstChildCategory.executeQuery();
								if(fcc.next()){
									SmartLabelCategoryNode childNode = new SmartLabelCategoryNode(fcc.getString("categoryName"));
									childNode.setDBCode(fcc.getInt("categoryCode"));
									node.add(childNode);
									child = fcc.getInt("child");
									node = childNode;
								}
							}
							
						}
						buildFormatNodes(categoryRoot);
						root.add(categoryRoot);
						
					}
				}
			}
		} catch (SQLException sqlExp) {
			// A query failure ends the loop, and categories already added stay on the root.
			sqlExp.printStackTrace();
		}
	}

	/**
	 * Formats are matched by category name, not code: the node label is joined through
	 * category_formats to formats, so every format linked to a category of that name is added.
	 */
	private static void buildFormatNodes(SmartLabelCategoryNode categoryRoot) {
		try {
			String sql = "SELECT c.format formatCode, c.name formatName FROM categories a, category_formats b, formats c WHERE a.name = ? AND b.category = a.category AND c.format = b.format";
			Connection con = getDBConnection();
			PreparedStatement pStmt = con.prepareStatement(sql);
			pStmt.setString(1, categoryRoot.getNodeLabel());
			ResultSet rsFormats = pStmt.executeQuery();
			while (rsFormats.next()) {
					// Every format object is created with the constant 3, whatever number of field
					// rows buildFieldNodes adds later.
					int no_of_fields = 3;
					LabelFormatBSI labelFormatBSI = new LabelFormatBSI(no_of_fields);
					labelFormatBSI.setFormatname(rsFormats.getString("formatName"));
					LabelFormatTreeNode lFormatNode = new LabelFormatTreeNode(labelFormatBSI);
					// Fields are loaded and attached before the format node joins the category, so
					// the node is complete when it enters the tree.
					buildFieldNodes(lFormatNode, labelFormatBSI);
					categoryRoot.add(lFormatNode);
			}

		} catch (SQLException sqlExp) {
			sqlExp.printStackTrace();
		}
	}

	/**
	 * Looks up field rows by format name. Each row becomes a LabelFieldBSI that is both registered
	 * on the shared format object and wrapped in its own tree node, so the format data and the
	 * tree hold the same fields.
	 */
	private static void buildFieldNodes(LabelFormatTreeNode lFormatNode,LabelFormatBSI labelFormatBSI) {
		String sql = "SELECT b.entity entityCode, b.name entityName, b.type fieldType, b.rank fieldNum, "
				+ " c.direction direction, c.font font, c.field_top fieldTop, c.field_left fieldLeft, c.field_width fieldWidth, c.field_height fieldHeight, c.horz_just hJust, c.vert_just vJust, c.kerning kerning, c.leading leading "
				+ "FROM formats a, entities b, format_entities c "
				+ "WHERE a.name = ? AND c.format = a.format AND c.entity = b.entity";
		int no_of_elts = 0;
		try {
			Connection con = getDBConnection();
			PreparedStatement pStmt = con.prepareStatement(sql);
			pStmt.setString(1, labelFormatBSI.getFormatname());
			ResultSet rsEntitiesForThisFormat = pStmt.executeQuery();
			while (rsEntitiesForThisFormat.next()) {
				// A separate LabelFieldBSI supplies the FieldIdentifier, whose type and number are
				// then taken from the entity row.
				LabelFieldBSI.FieldIdentifier field_identifier = new LabelFieldBSI().getFieldIdentifier();
				field_identifier.field_type = rsEntitiesForThisFormat.getInt("fieldType");
				field_identifier.field_num = rsEntitiesForThisFormat.getInt("fieldNum");
				// The ten layout values are passed in this order: direction, font, top, left,
				// width, height, horizontal and vertical justification, kerning, leading.
				LabelFieldBSI lFieldBSI = new LabelFieldBSI(field_identifier, rsEntitiesForThisFormat.getLong("direction"), rsEntitiesForThisFormat.getLong("font"),
						rsEntitiesForThisFormat.getLong("fieldTop"), rsEntitiesForThisFormat.getLong("fieldLeft"), rsEntitiesForThisFormat.getLong("fieldWidth"), rsEntitiesForThisFormat.getLong("fieldHeight"), rsEntitiesForThisFormat.getLong("hJust"), rsEntitiesForThisFormat.getLong("vJust"), rsEntitiesForThisFormat.getLong("kerning"), rsEntitiesForThisFormat.getLong("leading"));
				labelFormatBSI.addLabelFieldBSI(lFieldBSI);
				LabelFieldTreeNode fieldNode = new LabelFieldTreeNode(labelFormatBSI, lFieldBSI);
				lFormatNode.add(fieldNode);
				no_of_elts++;
			}
		} catch (SQLException sqlExp) {
			sqlExp.printStackTrace();
		}
	}
	
	/**
	 * Reads the model of SmartLabelTree.getDefaultFormatsTree(), sums getNo_of_fields over every
	 * format under every category, and returns false.
	 */
	private static boolean saveTree(SmartLabelTree tree){
		SmartLabelTreeModel model = (SmartLabelTreeModel)SmartLabelTree.getDefaultFormatsTree().getModel();
		int categories = model.getChildCount(model.getRoot());
		int fields_total = 0;
		for(int i=0; i<categories; i++){
			TreeNode cNode = ((TreeNode) model.getRoot()).getChildAt(i);
			int formats = cNode.getChildCount();
			for(int j=0; j<formats; j++){
				// Each child of a category is cast to LabelFormatTreeNode, so any other node type
				// throws ClassCastException here.
				LabelFormatTreeNode fNode = (LabelFormatTreeNode) cNode.getChildAt(j);
				int fields = fNode.getLformatBSI().getNo_of_fields();
				fields_total += fields;
			}
		}
		return false;
	}

	/**
	 * Inserts the node as a new formats row, then one format_entities row for each child field,
	 * and returns the new format id.
	 */
	private static int insertIntoFormatsAndEntities(LabelFormatTreeNode node){
		
		String getMaxidFromFormats = "SELECT max(format) currentMaximumId FROM formats";
		String getEid_SQL = "SELECT entity entityCode FROM entities WHERE type = ? AND rank = ?";
		String insertIntoFormats = "INSERT INTO formats (format, name, format_desc, height, width, revision_string, num_of_entities) VALUES (?, ?, ?, ?, ?, ?, ?)";
		String linkFormatIdToCategory = "INSERT INTO category_formats (category, format) VALUES (?, ?)";
		String insertIntoEntities = "INSERT INTO format_entities (format, entity, fe_desc, demo_type, demo_direction, font, direction, field_top, field_left, field_width, field_height, horz_just, vert_just, kerning, leading) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
		try {
			Statement maxId = getDBConnection().createStatement();
			ResultSet aMaximumIdFromFormats = maxId.executeQuery(getMaxidFromFormats);
			
			PreparedStatement formats = getDBConnection().prepareStatement(insertIntoFormats);
			
			PreparedStatement entities = getDBConnection().prepareStatement(getEid_SQL);
			PreparedStatement formatEntities = getDBConnection().prepareStatement(insertIntoEntities);
			
			int fId = 0;
			int eId = 0;

			// MAX over formats yields one row, and on an empty table the SQL NULL is read by
			// getInt as 0.
			while (aMaximumIdFromFormats.next())
				fId = aMaximumIdFromFormats.getInt("currentMaximumId");
			
			
			// The new id is the current maximum plus one: a maximum of 7 gives 8, and an empty
			// table gives 1.
			fId=fId+1;
			formats.setInt(1, fId);
			String formatName = null;
			if(node.getDisplayableText()!=null)
			formatName = node.getDisplayableText();
			else 
			formatName = "Format "+fId+"' Label";
			formats.setString(2, formatName);
			formats.setString(3, formatName);
			// Height and width are fixed at 10, and the name also fills the description and
			// revision columns.
			formats.setInt(4, 10);
			formats.setInt(5, 10);
			formats.setString(6, formatName);
			formats.setInt(7, node.getLformatBSI().getNo_of_fields());
			if(formats.execute())
				Logger.getInstance().log(5, 30, "A New Format Has Been Inserted Successfully...");
			// The format row is committed right after its insert, before any of its field rows are
			// written.
			getDBConnection().commit();
			@SuppressWarnings("rawtypes")
			Enumeration fields = node.children();
			long type = 0;
			long rank = 0;
			while(fields.hasMoreElements())
			{
				// Each field runs in its own try, so an SQLException on one field is printed and
				// the loop goes on to the next, while the format row stays committed.
				try{
					LabelFieldTreeNode field = (LabelFieldTreeNode) fields.nextElement();
					LabelFieldBSI fbsi = field.getLfieldBSI();
					LabelFieldBSI.FieldIdentifier fIdentifer =  fbsi.getFieldIdentifier();
					 type = fIdentifer.field_type;
					 rank = fIdentifer.field_num;
					entities.setLong(1, type);
					entities.setLong(2, rank);
					ResultSet resultSet = entities.executeQuery();
					// The entity id comes from the entities row whose type and rank match the
					// field's identifier; when several rows match, the last one is used.
					while(resultSet.next())
						eId = resultSet.getInt("entityCode");
					// Links the new format id to that entity. Columns 3 to 5 are fixed at 1, font
					// takes getFont_size and direction takes getRotation.
					formatEntities.setInt(1, fId);
					formatEntities.setInt(2, eId);
					formatEntities.setInt(3, 1);
					formatEntities.setInt(4, 1);
					formatEntities.setInt(5, 1);
					formatEntities.setLong(6, fbsi.getFont_size());
					formatEntities.setLong(7, fbsi.getRotation());
					formatEntities.setLong(8, fbsi.getTop());
					formatEntities.setLong(9, fbsi.getLeft());
					formatEntities.setLong(10, fbsi.getWidth());
					formatEntities.setLong(11, fbsi.getHeight());
					formatEntities.setLong(12, fbsi.getH_just());
					formatEntities.setLong(13, fbsi.getV_just());
					formatEntities.setLong(14, fbsi.getKerning());
					formatEntities.setLong(15, fbsi.getLeading());
					if(formatEntities.execute())
					Logger.getInstance().log(5, 30, "A Record Into FIELD_ENTITIES has been inserted...");
					getDBConnection().commit();				
				}catch(SQLException sqlE){
					sqlE.printStackTrace();
				}
			}
			// Field failures do not change the result; 0 is returned only for an SQLException
			// outside the per-field try.
			return fId;
		} catch (SQLException sqlExp) {
			sqlExp.printStackTrace();
		}
		return 0;
	}

}
