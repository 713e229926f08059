package com.selvetra.smartlabel.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JLabel;

public class CustomLabel extends JLabel {

	public CustomLabel(int iType) {
		type = iType;
	}

	public CustomLabel(int iType, int line_style) {
		type = iType;
		this.line_style = line_style;
	}

	int type = 0;
	int line_style = 0;
	static final Color line_color = Color.black;
	static final Color fill_color = Color.lightGray;
	static final float dash1[] = { 10.0f, 5.0f };
	static final float dash2[] = { 2.0f, 5.0f };
	static final float dash3[] = { 0.5f, 2.0f };

	static final BasicStroke dashed = new BasicStroke(1.0f,
			BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
	static final BasicStroke dashed_dot = new BasicStroke(1.0f,
			BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10.0f, dash2, 0.0f);
	static final BasicStroke round_dot = new BasicStroke(1.0f,
			BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, dash3, 0.0f);
	static final BasicStroke solid = new BasicStroke(1.0f);

	public void setUpComponentLineStyle(Graphics2D g2) {
		if (line_style == 1)
			g2.setStroke(solid);
		else if (line_style == 2)
			g2.setStroke(dashed);
		else if (line_style == 3)
			g2.setStroke(dashed_dot);
		else if (line_style == 4)
			g2.setStroke(round_dot);

	}

	public boolean isDoubleBuffered() {
		return true;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;

		Stroke origlnstyle = g2.getStroke();

		setUpComponentLineStyle(g2);

		if (type == 0)
			drawHorizontalLine(g2);
		else if (type == 1)
			drawVerticalLine(g2);
		else if (type == 2) {
			drawDiagnalLine(g2);
			g2.setStroke(origlnstyle);
		} else if (type == 3)
			drawHollowRect(g2);
		else if (type == 4)
			drawFilledRect(g2);
		else if (type == 5) {
			drawEllipse(g2);
			g2.setStroke(origlnstyle);
		} else if (type == 6) {
			drawFilledEllipse(g2);
			g2.setStroke(origlnstyle);
		} else if (type == 7)
			drawRoundedRect(g2);
		else if (type == 8)
			drawFilledRoundedRect(g2);
	}

	public void drawVerticalLine(Graphics2D g2) {
		int w = getWidth();
		int h = getHeight();
		g2.setPaint(line_color);
		g2.draw(new Line2D.Double(0, 0, 0, h));
	}

	public void drawHorizontalLine(Graphics2D g2) {
		int w2 = getWidth();
		int h2 = getHeight();

		g2.setPaint(line_color);
		g2.draw(new Line2D.Double(0, h2 / 2, w2 , h2 / 2));
	}

	public void drawDiagnalLine(Graphics2D g2) {
		int w2 = getWidth();
		int h2 = getHeight();

		g2.setPaint(line_color);
		g2.draw(new Line2D.Double(0, 0, w2, h2));
	}

	public void drawHollowRect(Graphics2D g2) {
		int w2 = getWidth();
		int h2 = getHeight();

		g2.setPaint(line_color);

		g2.draw(new Rectangle2D.Double(0, 0, w2 - 1, h2 - 1));

	}

	public void drawFilledRect(Graphics2D g2) {
		int x1 = 1, y1 = 1;
		int w2 = getWidth();
		int h2 = getHeight();
		g2.setPaint(line_color);
		g2.draw(new Rectangle2D.Double(0, 0, w2 - 1, h2 - 1));

		g2.setPaint(fill_color);

		g2.fill(new Rectangle2D.Double(x1, y1, w2 - 2, h2 - 2));

	}

	public void drawEllipse(Graphics2D g2) {
		int x = 1, y = 1;
		int w2 = getWidth();
		int h2 = getHeight();

		g2.setPaint(line_color);
		g2.draw(new Ellipse2D.Double(x, y, w2 - 2, h2 - 2));

	}

	public void drawFilledEllipse(Graphics2D g2) {
		int x = 1, y = 1;
		int x1 = 2, y1 = 2;
		int w2 = getWidth();
		int h2 = getHeight();

		g2.setPaint(line_color);
		g2.draw(new Ellipse2D.Double(x, y, w2 - 2, h2 - 2));
		g2.setPaint(fill_color);
		g2.fill(new Ellipse2D.Double(x1, y1, w2 - 4, h2 - 4));

	}

	public void drawRoundedRect(Graphics2D g2) {
		int x = 0, y = 0;
		int w2 = getWidth();
		int h2 = getHeight();

		float r = 15;

		g2.setPaint(line_color);
		g2.draw(new RoundRectangle2D.Double(x, y, w2 - 1, h2 - 1, r, r));

	}

	public void drawFilledRoundedRect(Graphics2D g2) {

		int x = 0, y = 0;
		int w = getWidth();
		int h = getHeight();

		int x1 = 1, y1 = 1;

		float r = 15;

		g2.setPaint(line_color);
		g2.draw(new RoundRectangle2D.Double(x, y, w - 1, h - 1, r, r));

		g2.setPaint(fill_color);
		g2.fill(new RoundRectangle2D.Double(x1, y1, w - 2, h - 2, r, r));

	}

}
