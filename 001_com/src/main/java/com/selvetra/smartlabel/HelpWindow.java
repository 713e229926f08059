/*
 * Shows a modal help dialog over the main application frame, sized to three quarters of that frame
 * and centered on screen. The dialog displays an HTML page read from res/properties/browse.html
 * under the working directory. Clicking a link loads the target into the same pane, and the Close
 * button hides and disposes the dialog. The constructor builds the components through jbInit
 * before sizing and showing the window.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpWindow extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel bottom_panel = new JPanel();
    JButton close_button = new JButton();
    JEditorPane jEditorPane = new JEditorPane();
    JScrollPane scroll = new JScrollPane(jEditorPane);

    public HelpWindow() {
        // The main frame is the owner, the title comes from LangResource, and true makes the
        // dialog modal.
        super(SmartLabelApp.theSmartLabelFrame, LangResource.getString("helpContents"), true);

        try {
            jbInit();

            // The cast applies to each dimension before the integer arithmetic, so a 1000x700
            // frame gives 3000/4 = 750 by 2100/4 = 525.
            setSize((int)SmartLabelApp.theSmartLabelFrame.getSize().getWidth() * 3 /4, (int)SmartLabelApp.theSmartLabelFrame.getSize().getHeight() * 3 /4);
            WindowsUtils.centerWindow(this);
            // For a modal dialog this call blocks until the dialog is hidden, so the constructor
            // does not return while help is open.
            this.setVisible(true);
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    close_button.requestFocus();
                    close_button.grabFocus();
                }
            });
        } catch (Exception e) {
            // Any setup failure is only printed, and construction carries on with whatever was
            // already built.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        // The window's own close control then releases the dialog the same way the Close button
        // does.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        close_button.setText(LangResource.getString("btn.close"));
        close_button.setMnemonic('c');
        close_button.addActionListener(new HelpWindow_close_button_actionAdapter(this));
        // The placeholder text stays visible only if setHelpPageInEditor fails to load the page.
        jEditorPane.setText("jEditorPane1");
        jPanel1.setLayout(new BorderLayout());
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        // JEditorPane delivers hyperlink events only while it is not editable, so
        // HyperActiveListener depends on this setting.
        jEditorPane.setEditable(false);
        jEditorPane.addHyperlinkListener(new HyperActiveListener());
        setHelpPageInEditor();
        jPanel1.add(scroll, BorderLayout.CENTER);
        jPanel1.add(bottom_panel, BorderLayout.SOUTH);
        bottom_panel.add(close_button, null);

    }

    /**
     * Opens the dialog on its own, but it still reads SmartLabelApp.theSmartLabelFrame for its
     * owner and size.
     */
    public static void main(String[] args) {
        new HelpWindow();
    }

    void close_button_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        this.dispose();
    }

   private void setHelpPageInEditor() {
      try {
            // The path depends on the directory the program was launched from, not on where its
            // classes live.
            File helpFile= new File (System.getProperty("user.dir") + File.separatorChar + "res" + File.separatorChar + "properties" + File.separatorChar + "browse.html");
            jEditorPane.setPage(helpFile.toURL());
      }
      catch (Exception ex) {
          // A missing or unreadable page is only logged and is not reported to the user.
          Logger.getInstance().log(5, 30, ex.toString());
      }
  }

  class HyperActiveListener implements HyperlinkListener {
      public void hyperlinkUpdate (HyperlinkEvent e) {
           // Only clicks are acted on; hover ENTERED and EXITED events are ignored.
           if (e.getEventType() ==  HyperlinkEvent.EventType.ACTIVATED) {
                JEditorPane pane = (JEditorPane) e.getSource();
                try {
                    // Put the new page into a pane
                    pane.setPage (e.getURL());
                }
                catch (Throwable t) {
                    // On failure the pane keeps showing the current page.
                    t.printStackTrace();
                }
            }
      }
   }
}
