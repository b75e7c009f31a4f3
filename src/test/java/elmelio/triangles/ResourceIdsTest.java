/*
 * Parses the R.java generated under target/aapt-r and, by reflection, compares each int constant
 * with the same-named field of the compiled R class.
 */
package elmelio.triangles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Every resource that aapt packages from res/ must keep the id the committed R.java gives it.
 */
public class ResourceIdsTest {

    @Test
    public void aaptIdsMatchCommittedR() throws Exception {
        String generated = new String(Files.readAllBytes(Paths.get("target/aapt-r/elmelio/triangles/R.java")));
        // Each match is one nested class and its body; [^}]* stops at the first closing brace.
        Matcher type = Pattern.compile("class (\\w+) \\{([^}]*)\\}").matcher(generated);
        int checked = 0;
        while (type.find()) {
            Matcher entry = Pattern.compile("int (\\w+)=(0x[0-9a-f]+);").matcher(type.group(2));
            while (entry.find()) {
                Field field = Class.forName("elmelio.triangles.R$" + type.group(1)).getField(entry.group(1));
                assertEquals(type.group(1) + "." + entry.group(1),
                        Integer.decode(entry.group(2)).intValue(), field.getInt(null));
                checked++;
            }
        }
        // Guards against a file that matched nothing, which would otherwise pass.
        assertTrue(checked > 0);
    }
}
