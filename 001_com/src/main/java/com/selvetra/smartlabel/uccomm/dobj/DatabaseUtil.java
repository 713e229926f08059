/*
 * Deletes and counts label format rows in a setup database over one JDBC connection given at
 * construction. Each child table is keyed by a format number taken from label_formats: graphics,
 * graphic images, program text, nutrition facts, fields, legends and, when present, barcode
 * formats. Both deleting methods clear a format's child rows, but only deleteAllCustomFormats also
 * removes the label_formats row itself. Every method catches its own exceptions, writes them with
 * ErrorFile and returns a fallback value instead of throwing.
 */
package com.selvetra.smartlabel.uccomm.dobj;

import com.selvetra.smartlabel.uccomm.ErrorFile;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class DatabaseUtil
{
    Connection conn = null;

    public DatabaseUtil(Connection conn)
    {
        this.conn = conn;
    }

    /**
     * Returns true when a format with this name exists, after clearing its child rows but keeping
     * its label_formats row. Returns false both when no name matches and when any step throws.
     */
    public boolean checkLabelFormat(String formatName)
    {
        try
        {
            PreparedStatement pstmt = conn.prepareStatement("select number from label_formats where name = ?");
            pstmt.setString(1, formatName);
            ResultSet rs = pstmt.executeQuery();
            boolean f = rs.next();
            if (!f)
                return false;

            String f_num = new String();
            Statement stmt1 = conn.createStatement();
            // The number must be read now, because rs is reassigned to the system catalog query
            // below.
            f_num = rs.getString(1);
            stmt1.executeUpdate("delete from label_graphic where format_number = '" + f_num + "'");
            stmt1.executeUpdate("delete from label_graphic_image where format_number = '" + f_num + "'");
            stmt1.executeUpdate("delete from label_program_text where format_number = '" + f_num + "'");
            Statement stmt = conn.createStatement();
            // The barcode table is cleared only when the system catalog lists it, so databases
            // without that table don't fail at this step.
            rs = stmt.executeQuery("select name from sysobjects where name = 'label_barcode_format'");
            if (rs.next())
                stmt1.executeUpdate("delete from label_barcode_format where format_number = '" + f_num + "'");
            stmt1.executeUpdate("delete from label_nutrifact where format_number = '" + f_num + "'");
            stmt1.executeUpdate("delete from label_field where format_number = '" + f_num + "'");
            stmt1.executeUpdate("delete from label_legend where format_number = '" + f_num + "'");
            stmt1.close();
            return true;

        }
        catch (Exception e)
        {
            new ErrorFile().writeFatal("Execption in DatabaseUtil.checkLabelFormat", e.getMessage());
            return false;
        }
    }

    /**
     * Removes every format whose lab_formattype is 10, clearing the child rows first and the
     * label_formats row last. An exception stops the loop, leaving the formats already handled
     * deleted and the rest untouched.
     */
    public void deleteAllCustomFormats()
    {
        try
        {
            Statement stmt = conn.createStatement();
            // The table check runs once, before the loop; its result set is read at once because
            // the next query on stmt replaces it.
            boolean barcodeTable = stmt.executeQuery("select name from sysobjects where name = 'label_barcode_format'").next();
            ResultSet rs = stmt.executeQuery("select number from label_formats where lab_formattype = 10");
            while (rs.next())
            {
                String f_num = new String();
                Statement stmt1 = conn.createStatement();
                f_num = rs.getString(1);
                stmt1.executeUpdate("delete from label_graphic where format_number = '" + f_num + "'");
                stmt1.executeUpdate("delete from label_graphic_image where format_number = '" + f_num + "'");
                stmt1.executeUpdate("delete from label_program_text where format_number = '" + f_num + "'");
                stmt1.executeUpdate("delete from label_nutrifact where format_number = '" + f_num + "'");
                if (barcodeTable)
                    stmt1.executeUpdate("delete from label_barcode_format where format_number = '" + f_num + "'");
                stmt1.executeUpdate("delete from label_field where format_number = '" + f_num + "'");
                stmt1.executeUpdate("delete from label_legend where format_number = '" + f_num + "'");
                stmt1.executeUpdate("delete from label_formats where number = '" + f_num + "'");
            }
        }
        catch (Exception e)
        {
            new ErrorFile().writeFatal("Execption in DatabaseUtil.deleteAllCustomFormats", e.getMessage());
        }
    }

    /**
     * Returns the type stored for this program text name, adding a new row when the name is
     * missing; returns 999 on any error.
     */
    public int checkProgrammableText(String progTxt)
    {
        try
        {
            PreparedStatement pstmt = conn.prepareStatement("select type from labelpgmtext_ri where compare (name, ?) = 0");
            pstmt.setString(1, progTxt);
            ResultSet rs = pstmt.executeQuery();
            if (rs.next())
                return rs.getInt(1);

            // The new type is the current row count; for example, with types 0 to 4 present the
            // new one is 5. It stays distinct only while existing types run from 0 with no gaps.
            int maxType = 0;
            Statement stmt = conn.createStatement();
            rs = stmt.executeQuery("select count(*) from labelpgmtext_ri");
            rs.next();
            maxType = rs.getInt(1);
            rs.close();
            stmt.close();

            PreparedStatement insert = conn.prepareStatement("insert into labelpgmtext_ri (\"type\", \"name\") values (?, ?)");
            insert.setInt(1, maxType);
            insert.setString(2, progTxt);
            insert.executeUpdate();
            insert.close();
            return maxType;
        }
        catch (Exception e)
        {
            new ErrorFile().writeFatal("Execption in DatabaseUtil.checkLabelFormat", e.getMessage());
            return 999;
        }
    }

    /**
     * Returns the number of rows in label_formats, or 0 on error, so an empty table and a failure
     * give the same result.
     */
    public int countLabelFormats()
    {
        try
        {
            int count = 0;

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("select count(*) from label_formats");
            rs.next();
            count = rs.getInt(1);
            rs.close();
            stmt.close();
            return count;
        }
        catch (Exception e)
        {
            new ErrorFile().writeFatal("Execption in DatabaseUtil.countLabelFormats", e.getMessage());
            return 0;
        }
    }

    /**
     * Sums the rows for one format number across six child tables, leaving out the barcode table;
     * for example, 2 graphics and 3 fields give 5. Any failure returns 0, dropping partial sums.
     */
    public int countFieldsForOneLabel(int lbl_num)
    {
        try
        {
            int count = 0;

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("select count(*) from label_graphic where format_number = '" + lbl_num + "'");
            rs.next();
            count += rs.getInt(1);

            rs.close();
            rs = stmt.executeQuery("select count(*) from label_graphic_image where format_number = '" + lbl_num + "'");
            rs.next();
            count += rs.getInt(1);

            rs.close();
            rs = stmt.executeQuery("select count(*) from label_program_text where format_number = '" + lbl_num + "'");
            rs.next();
            count += rs.getInt(1);

            rs.close();
            rs = stmt.executeQuery("select count(*) from label_nutrifact where format_number = '" + lbl_num + "'");
            rs.next();
            count += rs.getInt(1);

            rs.close();
            rs = stmt.executeQuery("select count(*) from label_field where format_number = '" + lbl_num + "'");
            rs.next();
            count += rs.getInt(1);

            rs.close();
            rs = stmt.executeQuery("select count(*) from label_legend where format_number = '" + lbl_num + "'");
            rs.next();
            count += rs.getInt(1);

            rs.close();
            stmt.close();
            return count;
        }
        catch (Exception e)
        {
            new ErrorFile().writeFatal("Execption in DatabaseUtil.countFieldsForOneLabel", e.getMessage());
            return 0;
        }
    }
}
