/*
 * Serializable carrier for a database file, holding its bytes as Base64 text plus the file name.
 * readFromFile fills both fields from disk. saveToFile decodes the text and writes the bytes to
 * the given path.
 */
package it.seltevo.lcc.objects;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.yajerpc.lib.dd.annotations.DataType;
import org.yajerpc.lib.dd.annotations.Field;

@DataType
public class SqliteDBObject {
    /**
     * Base64 of the file bytes; null when nothing is loaded.
     */
    @Field
    private String binaryData;
    
    @Field
    private String dbName;

    public String getBinaryData() {
        return binaryData;
    }

    public void setBinaryData(String binaryData) {
        this.binaryData = binaryData;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }
    
    /**
     * Decodes again on each call and returns null when no data is set.
     */
    public byte [] outAsBinaryArray() {
        if (binaryData!=null) {
        return Base64.decodeBase64(binaryData);
        }
        
        return null;
    }
    
    /**
     * Passing null clears the stored data.
     */
    public void setBinaryArray(byte [] data) {
        if (data!=null) {
        this.binaryData=Base64.encodeBase64String(data);
        } else {
            this.binaryData=null;
        }
        
    }

    public void readFromFile(String filepath) throws Exception {
        readFromFile(new File(filepath));
    }
    
    public void readFromFile(File file) throws Exception {
        // An unreadable file is skipped silently, and both fields keep their previous values.
        if (file.canRead()) {
            // Only the last path element is kept, so /var/lib/app.db gives app.db.
            this.dbName=file.getName();
            // The whole file is read into one buffer sized by its length cast to int, then
            // encoded.
            byte [] b=new byte[(int) file.length()];
            FileInputStream fi=new FileInputStream(file);
            IOUtils.readFully(fi,b);
            setBinaryArray(b);
            fi.close();
        }
    }

    public void saveToFile(String path) throws Exception {
        saveToFile(new File(path));
    }

    public void saveToFile(File path) throws Exception {
        // With no data set the write throws NullPointerException before the file is created.
        FileUtils.writeByteArrayToFile(path, this.outAsBinaryArray());

    }
    
}
