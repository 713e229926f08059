/*
 * Runs a print preview request off the Swing event thread. handlePreviewRequest shows a progress
 * bar and starts a worker. The worker builds a BasicPrintPreview for the singleton's current ip
 * and port and calls requestPP. When the worker finishes, done closes the progress bar and opens
 * the preview window only if that request returned true.
 */
package com.selvetra.smartlabel.PrintPreview;

import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.utils.HandleProgressBar;

import javax.swing.SwingWorker;

public class BasicPPRequestHandler {
    
    private String ip = null;
    /**
     * Port used unless setPort is called before a request; ip stays null until setIp.
     */
    private int port = 2305;
    private int plu = 0;
    private int dID = 0;
    
    private static BasicPPRequestHandler preview = null;
    
    public void handlePreviewRequest() {
    
        HandleProgressBar progressBar = new HandleProgressBar(true, LangResource.getString("PB.pprequest"));
        // The worker starts before the progress bar is shown, and done disposes that same bar.
        new PrintPreviewWorker(progressBar).execute();    
        progressBar.setVisible();
    }
    
    public static BasicPPRequestHandler getInstance() {
        
        if(preview ==null) 
            preview = new BasicPPRequestHandler();
        
        return preview;      
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPlu() {
        return plu;
    }

    public void setPlu(int plu) {
        this.plu = plu;
    }

    public int getdID() {
        return dID;
    }

    public void setdID(int dID) {
        this.dID = dID;
    }
    
    class PrintPreviewWorker extends SwingWorker {
        
        HandleProgressBar progressBar = null;
        BasicPrintPreview preview = null;
        /**
         * Written in doInBackground and read in done, which SwingWorker runs on the event thread
         * after the background work ends.
         */
        boolean is_ppSuccess = false;
        
        public PrintPreviewWorker(HandleProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        protected Object doInBackground() throws Exception {
            
            preview = new BasicPrintPreview(ip, port);
            is_ppSuccess = preview.requestPP();
            return null;
        }
        
        @Override
        protected void done() {
            
            progressBar.dispose();
            if(is_ppSuccess) {
                preview.initialize();
                preview.setVisible(true);
            }
        }
    }

}
