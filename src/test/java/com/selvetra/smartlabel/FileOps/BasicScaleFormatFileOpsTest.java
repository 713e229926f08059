package com.selvetra.smartlabel.FileOps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.Basic.LabelParser.SymbologyType;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.SmartLabelApp;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BasicScaleFormatFileOpsTest {

	/** A label file as 003 Basic/BasicLabelFormat2XML.emitXMLOutput(list, false) writes it. */
	private static final String LABEL_FILE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<Message xsi:noNamespaceSchemaLocation=\"ComOneDeviceConfigurationSchemaV2.2.xsd\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n"
			+ "\t<ARTSCommonHeader MessageType=\"Request\"/>\n"
			+ "\t<LabelFormatTransaction ActionCode=\"Write\">\n"
			+ "\t\t<Label PrintHeadWidth=\"200\" PixelsPer_mm=\"8\" Version=\"1.0\">\n"
			+ "\t\t\t<ID>17</ID>\n"
			+ "\t\t\t<Name>Meat 58mm</Name>\n"
			+ "\t\t\t<StockType>DieCut</StockType>\n"
			+ "\t\t\t<Size>\n\t\t\t\t<Width>464</Width>\n\t\t\t\t<Height>480</Height>\n\t\t\t</Size>\n"
			+ "\t\t\t<Frame Enable=\"Yes\" Left=\"0\" Top=\"0\" Width=\"464\" Height=\"480\" Rotation=\"90\" AutoHeight=\"true\">\n"
			+ "\t\t\t\t<TextField Enable=\"Yes\" Left=\"16\" Top=\"24\" Width=\"200\" Height=\"40\" Rotation=\"0\" AutoHeight=\"true\" FieldName=\"eng=Price,chi=Jiage\">\n"
			+ "\t\t\t\t\t<Text>Price</Text>\n"
			+ "\t\t\t\t\t<Font>Arial</Font>\n"
			+ "\t\t\t\t\t<FontSize>12</FontSize>\n"
			+ "\t\t\t\t\t<Alignment>center</Alignment>\n"
			+ "\t\t\t\t\t<Bold>1</Bold>\n"
			+ "\t\t\t\t\t<StrikeThrough>1</StrikeThrough>\n"
			+ "\t\t\t\t</TextField>\n"
			+ "\t\t\t\t<GeometricField Enable=\"Yes\" Left=\"0\" Top=\"80\" Width=\"464\" Height=\"0\" Rotation=\"0\" >\n"
			+ "\t\t\t\t\t<GeometricShape>Line</GeometricShape>\n"
			+ "\t\t\t\t\t<ArcWidth>0</ArcWidth>\n"
			+ "\t\t\t\t\t<ArcHeight>0</ArcHeight>\n"
			+ "\t\t\t\t\t<Style>Dashed</Style>\n"
			+ "\t\t\t\t\t<Thickness>3</Thickness>\n"
			+ "\t\t\t\t</GeometricField>\n"
			+ "\t\t\t\t<ImageField Enable=\"Yes\" Left=\"8\" Top=\"96\" Width=\"120\" Height=\"80\" Rotation=\"180\" >\n"
			+ "\t\t\t\t\t<ImageType>Store Logo</ImageType>\n"
			+ "\t\t\t\t\t<Index>2</Index>\n"
			+ "\t\t\t\t\t<ScaleFactor>1</ScaleFactor>\n"
			+ "\t\t\t\t\t<Source>logo.bmp</Source>\n"
			+ "\t\t\t\t</ImageField>\n"
			+ "\t\t\t\t<BarcodeField Enable=\"Yes\" Left=\"8\" Top=\"200\" Width=\"300\" Height=\"100\" Rotation=\"270\" >\n"
			+ "\t\t\t\t\t<BarcodeID>3</BarcodeID>\n"
			+ "\t\t\t\t\t<Alignment>left</Alignment>\n"
			+ "\t\t\t\t\t<TextPosition>Below</TextPosition>\n"
			+ "\t\t\t\t\t<Symbology>EAN13</Symbology>\n"
			+ "\t\t\t\t</BarcodeField>\n"
			+ "\t\t\t\t<NutriFactField Enable=\"Yes\" Left=\"240\" Top=\"96\" Width=\"200\" Height=\"304\" Rotation=\"0\" AutoHeight=\"true\"  TemplateType=\"US Standard\">\n"
			+ "\t\t\t\t</NutriFactField>\n"
			+ "\t\t\t</Frame>\n"
			+ "\t\t</Label>\n"
			+ "\t</LabelFormatTransaction>\n"
			+ "</Message>\n";

	@Test
	void labelFileWrittenByBasicLabelFormat2XMLIsReadBackAsTreeNode(@TempDir Path install) throws Exception {
		System.setProperty("user.dir", install.toString());
		new File(install.toFile(), "res/temp").mkdirs();
		File file = install.resolve("label.xml").toFile();
		Files.write(file.toPath(), LABEL_FILE.getBytes(StandardCharsets.UTF_8));
		BasicScaleConfigComponentDAO components = new BasicScaleConfigComponentDAO();
		components.getModel().add(new BasicScaleConfigComponentDAO.Model());
		SmartLabelApp.setBscDAO(components);

		LabelFormatTreeNode[] nodes = BasicScaleFormatFileOps.getInstance().getBasicFileAsTreeNode(file, 0);

		assertEquals(1, nodes.length);
		LabelFormatBSI format = nodes[0].getLformatBSI();
		assertEquals(17, format.getId());
		assertEquals("Meat 58mm", format.getFormatname());
		assertEquals(1, format.getRotation(), "90 degrees");
		assertEquals(1, format.getLabelAutoHeight_idx());
		assertEquals(4, format.getLabelWidth_idx(), "464 dots is a custom width");
		assertEquals(58.0, format.getCustomLabelWidth(), 0.001);
		assertEquals(10, format.getLabelLength_idx(), "DieCut of 480 dots is a custom length");

		ArrayList<LabelFieldBSI> fields = format.getLabelFieldList();
		assertEquals(5, fields.size());

		LabelFieldBSI text = fields.get(0);
		assertEquals(8L, text.field_type);
		assertEquals("Price", text.getComponent().getTextField().getText());
		assertEquals("Jiage", text.getComponent().getPresentedName().get(1).getValue());
		assertEquals(20, text.getLeft(), "16 dots = 2.0 mm");
		assertEquals("Arial", text.getFontname());
		assertEquals(1, text.getStrikeThrough());
		assertEquals(1, text.getAutoHeight());

		LabelFieldBSI geo = fields.get(1);
		assertEquals(5L, geo.field_type);
		assertEquals("Line", geo.getGeoShape());
		assertEquals(1, geo.getStyle(), "Dashed");
		assertEquals(3, geo.getThickness());

		LabelFieldBSI image = fields.get(2);
		assertEquals(6L, image.field_type);
		assertEquals("Store Logo", image.getImageType());
		assertEquals(2, image.getImageIndex());
		assertEquals(2, image.getRotation(), "180 degrees");

		LabelFieldBSI barcode = fields.get(3);
		assertEquals(7L, barcode.field_type);
		assertEquals("3", barcode.getBarcodeID());
		assertEquals(SymbologyType.EAN_13.ordinal(), barcode.getSymbology());
		assertEquals(2, barcode.getTextposition(), "Below");

		LabelFieldBSI nutri = fields.get(4);
		assertEquals(4L, nutri.field_type);
		assertEquals("US Standard", nutri.getTemplateType());
		assertEquals(380, nutri.getHeight(), "304 dots = 38.0 mm");
	}
}
