package it.seltevo.lcc.services.rds;

import it.seltevo.appliance.gui.HelpDialog;
import it.seltevo.appliance.gui.panels.ErrorDialog;

import java.io.File;
import java.net.URL;

import org.lobobrowser.html.UserAgentContext;
import org.lobobrowser.html.gui.HtmlPanel;
import org.lobobrowser.html.test.SimpleHtmlRendererContext;
import org.w3c.dom.html2.HTMLElement;

/**
 * Renderer context of a help page: a link to another local page of the documentation replaces
 * the page in the same help window; any other link only gets a message.
 */
public class RDSContext extends SimpleHtmlRendererContext {

    private HelpDialog hd;

    public RDSContext(HtmlPanel panel, UserAgentContext ucontext, HelpDialog hd) {
        super(panel, ucontext);
        this.hd = hd;
    }

    @Override
    public void linkClicked(HTMLElement linkNode, URL url, String target) {
        // Only an existing regular file on the local disk is followed; a null url, another
        // protocol or a missing file gets the message.
        if (url != null && "file".equals(url.getProtocol()) && new File(url.getPath()).isFile()) {
            // The target is ignored, so the page never opens in a browser window of its own.
            navigate(url, null);
        } else {
            // Without a help dialog the message has no parent window; a null url prints as "null"
            // in the text.
            ErrorDialog ed = new ErrorDialog(hd != null ? hd.getMyParent() : null, "Pagina non disponibile nella documentazione locale: " + url);
            ed.setVisible(true);
        }
    }

    /**
     * Local pages load at once, on the thread of the click.
     */
    @Override
    protected boolean isNavigationAsynchronous() {
        return false;
    }
}
