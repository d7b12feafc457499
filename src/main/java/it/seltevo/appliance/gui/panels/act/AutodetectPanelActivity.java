/*
 * Polls an autodiscover client every half second on whatever thread runs it, passing each newly
 * seen identify response to a panel and updating a countdown label and percentage. run prepares
 * the panel and marks it stoppable before the loop, and undoes both once the client's
 * isStillRunning turns false. stopRunning only forwards the request to the client.
 */
package it.seltevo.appliance.gui.panels.act;

import com.muscariello.autodiscover.AutodiscoverClient;
import com.muscariello.autodiscover.AutodiscoverIdentifyResponse;

import it.seltevo.appliance.gui.panels.AutodiscoverAbstractPanel;

import java.util.ArrayList;
import java.util.List;

public class AutodetectPanelActivity implements Runnable {

    private AutodiscoverClient client;
    private AutodiscoverAbstractPanel myPanel;
    /**
     * Responses already handed to the panel, compared with equals, so a response the client
     * reports again on later polls is added at most once.
     */
    private List<AutodiscoverIdentifyResponse> shownResponses;

    public AutodetectPanelActivity(AutodiscoverClient ac, AutodiscoverAbstractPanel panel) {
        client = ac;
        myPanel = panel;
        shownResponses = new ArrayList<AutodiscoverIdentifyResponse>();
    }

    @Override
    public void run() {
        myPanel.graphPrepare();
        myPanel.setStoppable(true);
        while (client.isStillRunning()) {
            // The client's full result list is walked on every pass, so the seen-list filters out
            // repeats.
            for(AutodiscoverIdentifyResponse resp : client.getResults()) {
                if(!checkContainement(resp)) {
                    myPanel.addResult(resp);
                }
            }
            long timerem = client.getTimeRemaining();
            // Share of a 20000 ms window still left: 10000 ms gives (10000 / 20000) * 100 = 50,
            // and the int cast truncates, so 5500 ms gives 27.
            int perc = (int) (((double) timerem / 20000.0) * 100.0);
            // 5500 ms left shows as 5.5s.
            double secrem = timerem / 1000.0;
            myPanel.setProgress(String.valueOf(secrem)+"s", perc);
            // An interrupt is ignored and the loop goes on until the client stops running.
            try {
                Thread.sleep(500);
            } catch(InterruptedException ex) {
                
            }
        }
        
        myPanel.setStoppable(false);
        myPanel.graphClean();
    }

    public void stopRunning() {
        client.stopRunning();
    }

    private boolean checkContainement(AutodiscoverIdentifyResponse resp) {
        if(shownResponses.contains(resp)) {
            return true;
        }
        shownResponses.add(resp);
        return false;
    }
}
