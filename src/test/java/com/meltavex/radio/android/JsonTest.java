/*
 * Exercises the JSON reader and writer in both directions. One test parses a text holding every
 * value kind, escapes and nesting, then checks the typed getters, including their null or default
 * results for keys that are missing or hold the wrong type. The other builds values, prints them
 * compactly, and checks that parsing the printed text and printing it again gives the same string.
 */
package com.meltavex.radio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.BooleanValue;
import unnamed.JsonArray;
import unnamed.JsonObject;
import unnamed.JsonValue;
import unnamed.MessageParser;
import unnamed.NullValue;

/** The JSON the server's answers are read with, and the requests' client_info written with. */
public class JsonTest {

    @Test
    public void parsesNestedValuesOfEveryKind() {
        JsonObject o = (JsonObject) MessageParser.parse(" { \"name\" : \"a \\\"b\\\" \\\\ c\\n\\u4e2d\\/\", \"n\": -999,"
                + " \"big\": 12345678901, \"t\": true, \"f\": false, \"nothing\": null,"
                + " \"list\": [1, [2, 3], {\"k\": \"v,]}\"}], \"empty\": {}, \"none\": [ ] } ");

        assertEquals("a \"b\" \\ c\n中/", o.getString("name"));
        assertEquals(-999, o.getLong("n"));
        // 12345678901 is beyond the int range, so getLong must keep the full long value.
        assertEquals(12345678901L, o.getLong("big"));
        assertTrue(o.getBoolean("t"));
        assertFalse(o.getBoolean("f"));
        assertTrue(o.has("nothing"));
        assertNull(o.getString("nothing"));
        assertNull(o.getString("absent"));
        assertEquals(7, o.getLong("absent", 7));
        // "name" holds a string, so the default 7 comes back just as it does for an absent key.
        assertEquals(7, o.getLong("name", 7));

        JsonArray list = o.getArray("list");
        JsonValue[] items = new JsonValue[list.size()];
        list.copyTo(items);
        assertEquals(3, items.length);
        assertEquals("1", items[0].asString());
        assertEquals(2, ((JsonArray) items[1]).size());
        // The comma and brackets inside the quoted "v,]}" must not end the array or the object
        // early.
        assertEquals("v,]}", ((JsonObject) items[2]).getString("k"));
        assertNotNull(o.getObject("empty"));
        assertEquals(0, o.getArray("none").size());
        assertNull(o.getArray("name"));
        assertNull(o.getObject("list"));
    }

    @Test
    public void printsWhatIsPutAndReadsItBack() {
        JsonObject o = new JsonObject();
        o.put("s", "x\"y\\\n\t");
        o.put("l", 5L);
        o.put("i", -3);
        JsonArray a = new JsonArray();
        a.add(o);
        a.add(new BooleanValue(true));
        a.add(new NullValue());

        String text = a.toJsonString();
        // Fields print in put order with no spaces, and the int and long puts print as plain
        // integers.
        assertEquals("[{\"s\":\"x\\\"y\\\\\\n\\t\",\"l\":5,\"i\":-3},true,null]", text);
        assertEquals(text, MessageParser.parse(text).toJsonString());
    }
}
