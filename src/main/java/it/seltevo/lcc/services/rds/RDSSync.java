/*
 * Mirrors a remote HTTP tree of HTML resources into a local directory and renders local pages as
 * HtmlPanel objects. The constructor prepares the directory and one HTTP client, which every
 * download reuses. syncpages fetches info/rds.list, treats its first line as a version number and
 * each later non-blank line as a path, then rebuilds the local tree from those paths.
 * getRemoteVersion and getLocalVersion read that same header, so the two versions can be compared
 * before a sync. Every failure reaches callers as an RDSException carrying a code.
 */
package it.seltevo.lcc.services.rds;

import it.seltevo.appliance.gui.HelpDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.util.EntityUtils;
import org.lobobrowser.html.UserAgentContext;
import org.lobobrowser.html.gui.HtmlPanel;
import org.lobobrowser.html.parser.DocumentBuilderImpl;
import org.lobobrowser.html.parser.InputSourceImpl;
import org.lobobrowser.html.test.SimpleUserAgentContext;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class RDSSync {

    /**
     * Local path to the resources
     */
    private File localpath;
    /**
     * URL to the remote resources
     */
    private String remotepath;
    
    /**
     * Http client
     */
    private HttpClient httpclient;
    /**
     * Thread-safe manager shared by every client made in generateNewHttpClient; its registry knows
     * only plain http.
     */
    private ClientConnectionManager connectionManager;
    private SchemeRegistry schemeRegistry;
    private PlainSocketFactory socketFactory;
    
    /**
     * Percentage (0 to 100) of list entries handled by the latest syncpages run; reset to 0 at
     * construction and at the start of each sync.
     */
    private AtomicInteger progressStatus;
    
    public RDSSync(final String localpath, final String remotepath) throws RDSException {
        this.remotepath = remotepath;
        this.localpath = new File(localpath);
        // Check local storage path
        if (!this.localpath.exists() || !this.localpath.isDirectory()) {
            // Remove the path if it is neither a directory nor a regular file
            if (this.localpath.exists()
                    && !this.localpath.isFile()) {
                this.localpath.delete();
            }
            // If a regular file occupies the path, it was left in place above, so mkdirs returns
            // false and construction fails with GENERIC_ERROR.
            if (!this.localpath.mkdirs()) {
                throw new RDSException(
                        "Could not create directory '" + this.localpath.getAbsolutePath() + "'");
            }
        }
        // Init http client
        try {
            // Any failure while building the client becomes a GENERIC_ERROR that keeps only the
            // message text.
            init();
        } catch (Exception ex) {
            throw new RDSException(ex.getMessage());
        }
        progressStatus = new AtomicInteger(0);
    }
    
    /**
     * Returns true only if info/testreach downloads with HTTP 200 within a 5-second socket
     * timeout; any exception, including a non-200 answer, yields false, and the temporary copy is
     * always deleted.
     */
    public boolean reachabilityTest() {
        try {
            File remotefile = getRemoteTempRDSFile();
            try {
                downloadResource(remotepath + "/info/testreach", remotefile, 5);
            } finally {
                remotefile.delete();
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Only files already under localpath can be shown; a missing one raises MISSING_LOCAL_RESOURCE
     * (404), and parse or I/O errors raise GENERIC_ERROR. The RDSContext links the panel, the user
     * agent context and the HelpDialog for the parsed document.
     */
    public HtmlPanel readPage(final String resourcename, final HelpDialog hd) throws RDSException {
        try {
            File resfile = new File(localpath.getAbsolutePath() + "/" + resourcename);
            if (!resfile.exists()) {
                throw new RDSException("Resource '" + resourcename + "' does not exist", RDSException.MISSING_LOCAL_RESOURCE);
            }
            HtmlPanel panel = new HtmlPanel();
            UserAgentContext ucontext = new SimpleUserAgentContext();
            RDSContext rcontext = new RDSContext(panel, ucontext, hd);
            DocumentBuilderImpl dbi = new DocumentBuilderImpl(ucontext, rcontext);
            Document document = dbi.parse( new InputSourceImpl("file://" + resfile) );
            panel.setDocument(document, rcontext);
            return panel;
        } catch (SAXException ex) {
            throw new RDSException("Error while reading resource ... '" + resourcename + "' ");
        } catch (IOException ex) {
            throw new RDSException("Error while reading resource ... '" + resourcename + "' ");
        } 
    }
    
    /**
     * The local tree is deleted before anything is fetched, so a failure part-way through leaves
     * only the entries fetched before it.
     */
    public void syncpages() throws RDSException {
        // Reset progress status
        progressStatus.set(0);
        // Kill old local path
        FileUtils.deleteQuietly(localpath);
        localpath.mkdirs();
        File remotefile = getRemoteTempRDSFile();
        List<String> lfiles;
        try {
            // The list uses a 20-second timeout, and the temporary copy is deleted even when
            // download or parsing fails.
            downloadResource(remotepath + "/info/rds.list", remotefile, 20);
            lfiles = getResourceList(remotefile);
        } finally {
            remotefile.delete();
        }
        // Download each file in the remote list
        int cnt = 0;
        for (String resource : lfiles) {
            File locfile = new File(localpath + "/" + resource);
            // Entries that resolve outside localpath, such as "../x", are skipped but still count
            // toward progress.
            if (isInsideLocalPath(locfile)) {
                // A trailing slash marks a directory entry.
                if (resource.endsWith("/")) {
                    locfile.mkdirs();
                } else {
                    // Parent directories are not created here, so a file needs its directory
                    // listed earlier with a trailing slash; otherwise opening the output fails and
                    // the sync stops with an RDSException.
                    downloadResource(remotepath + "/" + resource , locfile, 20);
                }
            }
            ++cnt;
            // Integer percentage: entry 3 of 8 gives 300/8 = 37, and the last entry gives 100. An
            // empty list never enters the loop, so there is no division by zero.
            progressStatus.set((cnt * 100) / lfiles.size());
        }
    }
    
    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. Appending the
     * separator keeps a sibling such as /data/rds2 from matching the base /data/rds. If a path
     * cannot be resolved, the entry counts as outside.
     */
    private boolean isInsideLocalPath(File file) {
        try {
            String base = localpath.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException ex) {
            return false;
        }
    }
    
    /**
     * Only the first line is read and parsed with Integer.valueOf, which does not trim, so " 7"
     * fails. An unparsable or empty first line gives ERROR_READING_RESOURCE_FILE (403), and a
     * missing file gives GENERIC_ERROR.
     */
    private Integer checkVersion(File headerfile) throws RDSException {
        BufferedReader br = null;
        if (headerfile.exists()) {
            try {
                br = new BufferedReader( new FileReader(headerfile) );
                String header = br.readLine();
                if (header == null) {
                    throw new RDSException(
                            "Missing header line in: '" + headerfile.getAbsolutePath() + "'",
                            RDSException.ERROR_READING_RESOURCE_FILE);
                }
                return Integer.valueOf(header);
            } catch (NumberFormatException nex) {
                throw new RDSException(
                        "Invalid version number header in: '" + headerfile.getAbsolutePath() + "'",
                            RDSException.ERROR_READING_RESOURCE_FILE);
            } catch (IOException ex) {
                throw new RDSException(
                        "Error while parsing: '" + headerfile.getAbsolutePath() + "'",
                            RDSException.ERROR_READING_RESOURCE_FILE);
            } finally{
                // Close errors are swallowed so they cannot replace the version result or the
                // exception already thrown.
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (Exception ex) {
                    // ignore this
                }
            }
        }
        throw new RDSException(
                "Missing local resource file at path: '" + headerfile.getAbsolutePath() + "'");
    }
    
    /**
     * The timestamp makes the prefix unique; callers delete the file in finally, and deleteOnExit
     * only covers a JVM exit before that.
     */
    private File getRemoteTempRDSFile() throws RDSException {
        File remoteFile = null;
        try {
            remoteFile = File.createTempFile("temp-rds-" + System.currentTimeMillis(), "list");
        } catch (IOException ex) {
            throw new RDSException("Could not create temporary file for remote list");
        }
        // Overkill
        remoteFile.deleteOnExit();
        return remoteFile;
    }
    
    /**
     * Retrieve resources remote version. If not able to do this it throws a RDSException
     */
    public Integer getRemoteVersion() throws RDSException {
        // Downloads the whole remote list, with a 20-second timeout, only to read its header line.
        File remoteFile = getRemoteTempRDSFile();
        try {
            downloadResource(remotepath + "/info/rds.list", remoteFile, 20);
            return checkVersion(remoteFile);
        } finally {
            remoteFile.delete();
        }
    }
    
    /**
     * Retrieve resources local version. If not able to do this it throws a RDSException
     */
    public Integer getLocalVersion() throws RDSException {
        // The file is looked up under localpath, which syncpages recreates, so a missing file
        // raises GENERIC_ERROR.
        File localversionfile = new File(
                localpath.getAbsolutePath() + "/info/rds.list");
        return checkVersion(localversionfile);
    }
    
    private List<String> getResourceList(File rlfile) throws RDSException {
        List<String> reslist = new ArrayList<String>();
        BufferedReader br = null;
        if (rlfile.exists()) {
            try {
                br = new BufferedReader( new FileReader(rlfile) );
                int rdcnt = 0;
                String line = null;
                while ((line = br.readLine()) != null) {
                    if (rdcnt != 0 && line.trim().length() > 0) {
                        // The heading file header is not part of the resource list, blank lines
                        // name no resource
                        reslist.add(line);
                    }
                    ++rdcnt;
                }
                return reslist;
            } catch (IOException ex) {
                throw new RDSException(
                        "Error while parsing: '" + rlfile.getAbsolutePath() + "'",
                            RDSException.ERROR_READING_RESOURCE_FILE);
            } finally{
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (Exception ex) {
                    // ignore this
                }
            }
        }
        throw new RDSException(
                "Missing local resource file at path: '" + rlfile.getAbsolutePath() + "'");
    }
    
    private void downloadResource(final String remoteResource, final File destinationFile, final int timeout) throws RDSException {
        // The timeout is given in seconds and set on the shared client before each request, so 20
        // becomes 20000 ms and stays in force until the next download sets its own.
        httpclient.getParams().setIntParameter("http.socket.timeout", timeout * 1000);
        HttpGet httpget = new HttpGet(remoteResource);
        HttpResponse response = null;
        FileOutputStream out = null;
        try {
            // A non-200 answer raises MISSING_REMOTE_RESOURCE (504). RDSException is not an
            // IOException, so the catch below leaves it as it is, while network and write errors
            // become GENERIC_ERROR.
            response = httpclient.execute(httpget);
            // An error answer is not the resource
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new RDSException(
                        "Error while downloading resource: '" + remoteResource + "' (" + response.getStatusLine() + ")",
                        RDSException.MISSING_REMOTE_RESOURCE);
            }
            // Write to file
            out = new FileOutputStream(destinationFile);
            IOUtils.copy(response.getEntity().getContent(), out);
        } catch (IOException ex) {
            throw new RDSException(
                    "Error while downloading resource: '" + remoteResource + "'");
        } finally {
            IOUtils.closeQuietly(out);
            // Releases the connection also when the answer was not read
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
            }
        }
    }
    
    private void init() throws Exception {
        // Setup transport manager
        socketFactory = PlainSocketFactory.getSocketFactory();
        schemeRegistry = new SchemeRegistry();
        // Only the http scheme is registered, so remotepath must be an http URL for requests to
        // run.
        schemeRegistry.register(new Scheme("http", 80, socketFactory));
        connectionManager = new ThreadSafeClientConnManager(schemeRegistry);
        // Create Http Client
        httpclient = generateNewHttpClient(30 * 1000);
    }
    
    private HttpClient generateNewHttpClient( int timeout ) {
        HttpClient client = new DefaultHttpClient(connectionManager);
        // Each download sets its own socket timeout on these params, which replaces this value.
        client.getParams().setIntParameter("http.socket.timeout", timeout * 1000);
        return client;
    }
    
    
}
