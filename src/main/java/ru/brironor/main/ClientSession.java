/*
 * Saves per-object records and a SessionStore into app settings as one hashed, Base64-encoded
 * string. Objects claim records in call order through obtainRecord, so a restored record goes to
 * whichever caller asks at the same position. save flushes the store, rebuilds the buffer and
 * writes it. restore reads the string back, checks the trailing hash, and only then rebuilds the
 * records and the store. The buffer is shared by both directions.
 */
package ru.brironor.main;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

import ru.brironor.core.ByteUtils;

public class ClientSession {
    /**
     * Index of the next record obtainRecord hands out; clear resets it to 0 and removeRecord
     * lowers it.
     */
    private int position = 0;
    private ArrayList records = new ArrayList();
    private StringBuilder buffer = new StringBuilder();
    public SessionStore store = new SessionStore();
    public String rootPath;

    public ClientSession() {
        // Registers the newest instance as the global session.
        GameApp.session = this;
    }

    // Layout: record count, length-prefixed records, length-prefixed store data, then a 32-char hash
    private void serialize(){
        buffer.setLength(0);

        // ISO-8859-1 maps each byte to one char and back, so the 4-char length fields and the hash
        // input stay byte-exact.
        buffer.append(EncodingUtils.getString(ByteUtils.toBytes(records.size(), false), "ISO-8859-1"));

        for (int i = 0; i < records.size(); i++) {
            buffer.append(EncodingUtils.getString(ByteUtils.toBytes(((SessionRecord)records.get(i)).data.length(), false), "ISO-8859-1"));
            buffer.append(((SessionRecord)records.get(i)).data);
        }

        buffer.append(EncodingUtils.getString(ByteUtils.toBytes(store.data.length(), false), "ISO-8859-1"));
        buffer.append(store.data);
        try {
            // The hash covers everything appended so far: count, records and store data.
            String hash = ru.brironor.oliversbar.Crypto.hashHex(EncodingUtils.getBytes(buffer.toString(), "ISO-8859-1"));
            buffer.append(hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private void deserialize(){


        // Each length field is the first 4 chars of its section, decoded by ByteUtils.toInt with
        // the same flag used when writing.
        int recordCount = ByteUtils.toInt(EncodingUtils.getBytes(buffer.substring(0, 4), "ISO-8859-1"), false);
        int i = 4;
        for (int recordIndex = 0; recordIndex < recordCount; recordIndex++) {
            SessionRecord record = new SessionRecord(null);
            int dataSize = ByteUtils.toInt(EncodingUtils.getBytes(buffer.substring(i, i + 4), "ISO-8859-1"), false);
            // Example: at i = 4 with dataSize 10, data is chars 8..17, and i then moves to 18 for
            // the next length field.
            record.data = buffer.substring(i + 4, i + dataSize + 4);
            // Loaded records are appended, so records already in the list stay ahead of them; call
            // clear first to load into an empty list.
            record.index = records.size();
            records.add(record);
            i += dataSize + 4;
        }
        int storeSize = ByteUtils.toInt(EncodingUtils.getBytes(buffer.substring(i, i+4), "ISO-8859-1"), false);
        store.data = buffer.substring(i + 4, storeSize + i + 4);
    }

    public SessionRecord obtainRecord(Object source){
        SessionRecord record;
        // Past the end a new record is appended; otherwise the existing record at position is
        // rebound to source. Example: after restoring 3 records, the first three calls get them in
        // order and the fourth creates index 3.
        if(position >= records.size()){
            record = new SessionRecord(source);
            record.index = records.size();
            records.add(record);
            position++;
        }
        else{
            ((SessionRecord)records.get(position)).source = source;
            position++;
            record = (SessionRecord)records.get(position - 1);
        }

        return record;
    }

    public void save(){
        // store.save runs first so that serialize writes the store's current data.
        store.save();
        serialize();
        upload();
    }

    public void upload(){
        // Nothing is written while the buffer is empty, for example before any serialize or
        // restore has filled it.
        if(buffer.length() > 0){
            // Flag 0 is Base64.DEFAULT.
            String data = Base64.encodeToString(EncodingUtils.getBytes(buffer.toString(), "ISO-8859-1"), 0);
            GameApp.settings.putString("ClientSession", data);
        }
    }

    public void removeRecord(Object source){
        boolean removed = false;
        for (int i = 0; i < records.size(); i++) {
            // Matching is by identity. Each removal shifts later records down, so the loop skips
            // the record after it, and the recursive call repeats the pass until nothing matches.
            if(((SessionRecord)records.get(i)).source == source){
                records.remove(i);
                position--;
                removed = true;
            }
        }

        if(removed){
            removeRecord(source);
        }
    }

    public void restore(){
        String oldData = GameApp.settings.getString("ClientSession", "");
        String data = EncodingUtils.getString(Base64.decode(oldData, 0), "ISO-8859-1");
        buffer.setLength(0);
        buffer.append(data);
        if(buffer.length() > 0){
            try {
                // the last 32 characters hold the hash of everything before them
                String oldHash = buffer.substring(0, buffer.length() - 32);
                String hash = ru.brironor.oliversbar.Crypto.hashHex(EncodingUtils.getBytes(oldHash, "ISO-8859-1"));
                String result = buffer.substring(buffer.length() - 32, buffer.length());
                // On a hash mismatch nothing is loaded, and the records and the store keep their
                // current contents.
                if(result.equalsIgnoreCase(hash)){
                    deserialize();
                    store.restore();
                }
            } catch (NoSuchAlgorithmException e) {
                // If the hash algorithm is missing, a message is shown and nothing is loaded.
                GameApp.showMessage("Application error. Please restart the application", true);
            }
        }
    }

    public void clearRecordData(){
        // Blanks each record's data but keeps the records and position, unlike clear.
        for (int i = 0; i < records.size(); i++) {
            ((SessionRecord)records.get(i)).data = "";
        }
        store.clearData();
    }

    public void clear(){
        // Drops every record and rewinds position, so the next obtainRecord starts a new list.
        records.clear();
        store.clear();
        position = 0;
    }
}
