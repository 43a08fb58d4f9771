/*
 * Checks that Prova.main prints a line containing Schema{MAP}, by capturing System.out in a UTF-8
 * buffer for the call.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ProvaTest {

    @Test
    public void mainPrintsTheMapSchema() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Prova.main();
        } finally {
            System.setOut(original);
        }
        assertTrue(out.toString("UTF-8").contains("Schema{MAP}"));
    }
}
