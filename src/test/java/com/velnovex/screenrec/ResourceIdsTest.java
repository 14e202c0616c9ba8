/*
 * Checks that resource ids pinned in public.xml hold in both R classes: each matched declaration's
 * hex id must equal the field of the same type and name in this package's R$ class, and that field
 * must equal the one in the app's generated R. The test also fails when the pattern matches no
 * declaration at all.
 */
package com.velnovex.screenrec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Each resource pinned in public.xml keeps, in the generated R, the number its R$* twin holds. */
public class ResourceIdsTest {
    @Test
    public void pinnedResourcesKeepTheirNumbers() throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"([\\w.]+)\" id=\"0x([0-9a-f]+)\"").matcher(xml);
        int count = 0;
        while (m.find()) {
            // Dotted names map to R field names with underscores, e.g. Theme.Dark becomes
            // Theme_Dark.
            String type = m.group(1), name = m.group(2).replace('.', '_');
            int pinned = (int) Long.parseLong(m.group(3), 16);
            int twin = Class.forName("com.velnovex.screenrec.R$" + type).getField(name).getInt(null);
            int generated = Class.forName("com.liuniantech.luping.R$" + type).getField(name).getInt(null);
            assertEquals(type + "/" + name, twin, pinned);
            assertEquals(type + "/" + name, twin, generated);
            count++;
        }
        assertTrue(count > 0);
    }
}
