/*
 * Manual test that renders a local HTML page with the lobobrowser HTML toolkit. The page is parsed
 * into a DOM Document and attached to an HtmlPanel. The panel is then shown in a frame obtained
 * from GUIContext. Parse and read failures are logged, and no frame is shown.
 */
package it.seltevo.appliance.gui.test;

import it.seltevo.appliance.gui.sys.GUIContext;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lobobrowser.html.UserAgentContext;
import org.lobobrowser.html.gui.HtmlPanel;
import org.lobobrowser.html.parser.DocumentBuilderImpl;
import org.lobobrowser.html.parser.InputSourceImpl;
import org.lobobrowser.html.test.SimpleHtmlRendererContext;
import org.lobobrowser.html.test.SimpleUserAgentContext;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class TestBrowser {
    public static void main(String [] args) {
        try {

            
            
             HtmlPanel panel = new HtmlPanel();
              UserAgentContext ucontext = new SimpleUserAgentContext();
            // The same user-agent and renderer contexts go to the document builder here and to
            // setDocument below, so the parser and the panel share one configuration.
            SimpleHtmlRendererContext rcontext = new SimpleHtmlRendererContext(panel, ucontext);
            DocumentBuilderImpl dbi=new DocumentBuilderImpl(ucontext,rcontext);
          Document document=dbi.parse(new InputSourceImpl("file:///Users/devuser/Documents/recupero-nix/unit-work-netbeans/hgproj/ApplianceGUI/docs/pages/lcr.html"));
            
            panel.setDocument(document, rcontext);
            // GUIContext is initialised explicitly before getInstance is called, and the frame
            // creation below relies on it.
            GUIContext.explicitInit();
            GUIContext ctx=GUIContext.getInstance();
            final Frame frame=ctx.getNewFrame(panel);

              ctx.isResolverEnabled();
            // The frame is made visible on the AWT event dispatch thread, and main returns as soon
            // as the task is queued.
            try { EventQueue.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          frame.setVisible(true);
        }
      });
      } catch (Exception ex) {
          ex.printStackTrace();
      }
            
            
        } catch (SAXException ex) {
            Logger.getLogger(TestBrowser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(TestBrowser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
