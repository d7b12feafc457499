/*
 * Serializable message object that holds an audio clip as Base64 text, together with an id and the
 * clip's file extension. Files are read in whole, optionally under a byte limit. They are written
 * back out by decoding the text. The byte-array methods convert between raw bytes and the stored
 * text.
 */
package it.seltevo.lcc.objects;

import com.muscariello.smm.SMMException;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.yajerpc.lib.dd.annotations.DataType;
import org.yajerpc.lib.dd.annotations.Field;

@DataType
public class AudioMessagePayload {
    @Field
    private Integer id;
    
    @Field
    private String originalFormat;
    
    /**
     * Base64 text of the audio bytes; null means no data.
     */
    @Field
    private String binaryData;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOriginalFormat() {
        return originalFormat;
    }

    public void setOriginalFormat(String originalFormat) {
        this.originalFormat = originalFormat;
    }

    
    
    
    /**
     * Decodes again on each call and returns null when nothing is set.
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
        // A limit of -1 turns off the size check.
        readFromFile(file, -1);
    }

    /**
     * Reads audio from file. Specifying a limit the read will not exceed
     * the limit (n of bytes) and will throw an exception if exceeded
     * @param file
     * @param limit
     * @throws Exception
     */
    public void readFromFile(File file, Integer limit) throws Exception {
        
        // An unreadable file is ignored silently, and every field stays unchanged.
        if (file.canRead()) {
            // With limit 512000, a 600000-byte file throws with the text 500KB, since 512000/1024
            // is 500. A zero or negative limit skips the check, and a null limit throws
            // NullPointerException.
            if ((limit.intValue()>0) && ((int)file.length()>limit.intValue())) {
                throw new SMMException("Selected file exceeds limit of: "+((int) Math.floor(limit.intValue()/1024))+"KB");
            }
            // The format is the text after the last dot: clip.wav gives wav and a.b.mp3 gives mp3.
            // A name with no dot keeps the previous format.
            String [] divided=file.getName().split("\\.");
            if ((divided!=null) && (divided.length>1)) {
                this.originalFormat=divided[divided.length-1];
            }
            // The whole file goes into one buffer sized by its length cast to int.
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
        // Throws NullPointerException when no data has been set, before the file is created.
        FileUtils.writeByteArrayToFile(path, this.outAsBinaryArray());

    }
    
    /**
     * Raw Base64 text, set and returned without any check.
     */
    public String getBinaryData() {
        return this.binaryData;
    }
    
    public void setBinaryData(String binaryData) {
        this.binaryData=binaryData;
    }

    
}
