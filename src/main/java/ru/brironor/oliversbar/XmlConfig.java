/*
 * Holds string settings grouped by section. load fills a map from section name to an ordered
 * key/value map, and the getters read that map, falling back to an empty map or a caller's default
 * when a section or key is absent.
 */
package ru.brironor.oliversbar;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import ru.brironor.main.GameApp;

// Sections of key/value entries read from an XML file: <Root><Section><Item key="..." value="..."/></Section></Root>
public class XmlConfig {
    private HashMap<String, LinkedHashMap<String, String>> sections = new HashMap<String, LinkedHashMap<String, String>>();

    public XmlConfig(Context context) {
    }

    // Reads the file at url; on failure the config stays empty
    public void load(String url) {
        // The whole document is parsed before any section is stored, so a failed open or parse
        // leaves the earlier contents as they were.
        try (InputStream in = new URL(url).openStream()) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            // Only element children count, so whitespace text between tags is skipped; neither the
            // root's tag name nor the item tag names are checked.
            for (Node section = root.getFirstChild(); section != null; section = section.getNextSibling()) {
                if (section instanceof Element) {
                    // A key repeated within a section keeps its first position in the order but
                    // takes the last value.
                    LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
                    for (Node item = section.getFirstChild(); item != null; item = item.getNextSibling()) {
                        if (item instanceof Element)
                            items.put(((Element) item).getAttribute("key"), ((Element) item).getAttribute("value"));
                    }
                    // A section name seen again, in this file or in a later load, replaces the
                    // earlier section whole rather than merging with it.
                    sections.put(section.getNodeName(), items);
                }
            }
        } catch (Exception e) {
            GameApp.logger.log("Config " + url + " not loaded: " + e);
        }
    }

    /**
     * The list is a copy in file order, so changing it leaves the config as it was.
     */
    public ArrayList getKeys(String section) {
        return new ArrayList<String>(getSection(section).keySet());
    }

    /**
     * A known section is returned live, so changes to it alter the config. An unknown section
     * gives a fresh empty map, and changes to that map are lost.
     */
    public LinkedHashMap<String, String> getSection(String section) {
        LinkedHashMap<String, String> items = sections.get(section);
        return items != null ? items : new LinkedHashMap<String, String>();
    }

    /**
     * A missing section and a missing key both end in defValue.
     */
    public String getValue(String section, String key, String defValue) {
        String value = getSection(section).get(key);
        return value != null ? value : defValue;
    }
}
