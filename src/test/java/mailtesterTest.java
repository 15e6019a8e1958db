/*
 * Tests the scan through mailtester.start by writing small files into a temporary folder, scanning
 * with a subdirectory flag and a level from 1 to 3, and reading mailtester.log from the working
 * directory. The tests fix which file types each level reads, how text is split and normalised,
 * and the exact log layout: sorted distinct addresses, each after a space, then the files that
 * contain them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the scan, through mailtester.start on a folder that each test writes. The log is
 * read from the working directory, where start writes it.
 */
public class mailtesterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the file so tests can expect its path in the log text.
     */
    private File write(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String scan(boolean follow, int level) throws Exception {
        return scan(folder.getRoot(), follow, level);
    }

    private String scan(File start, boolean follow, int level) throws Exception {
        mailtester.start(start, follow, level);
        // The log is read as soon as start returns, so start is expected to have written it by
        // then.
        return new String(Files.readAllBytes(new File("mailtester.log").toPath()), StandardCharsets.UTF_8);
    }

    private void writePages() throws Exception {
        // The upper-case extension is expected to be read, so extension matching must ignore case.
        write("Seite.HTML", "<a href=\"mailto:Info@Example.com\">Info</a>\n</html>\n");
        write("liste.txt", "eva&#64;entity.de\n(klammer@test.de)\nzuletzt@ende.de");
        write("code.js", "var m = \"js\"+\"@js.de\";\n");
        write("mailtester-alt.txt", "alt@log.de\n");
    }

    @Test
    public void levelOneSplitsMarkupAndKeepsCase() throws Exception {
        writePages();
        String log = scan(false, 1);
        assertTrue(log, log.contains("\n Info@Example.com\n"));
        // At level 1 parentheses do not separate words, so the address keeps them; at level 3 they
        // are stripped.
        assertTrue(log, log.contains("\n (klammer@test.de)\n"));
        // The last line has no trailing newline and must still be found.
        assertTrue(log, log.contains("\n zuletzt@ende.de\n"));
        // The entity is not decoded at level 1, so this address never forms.
        assertFalse(log, log.contains("eva@entity.de"));
        assertFalse(log, log.contains("js.de"));
        // The file's name matches the log's name, and its address is expected to be left out.
        assertFalse(log, log.contains("alt@log.de"));
    }

    @Test
    public void levelTwoDecodesEntitiesAndLowerCases() throws Exception {
        writePages();
        String log = scan(false, 2);
        assertTrue(log, log.contains("\n info@example.com\n"));
        assertTrue(log, log.contains("\n eva@entity.de\n"));
        assertFalse(log, log.contains("js.de"));
    }

    @Test
    public void levelThreeReadsScriptsAndKeepsOnlyAddressCharacters() throws Exception {
        writePages();
        String log = scan(false, 3);
        assertTrue(log, log.contains("\n js@js.de\n"));
        assertTrue(log, log.contains("\n klammer@test.de\n"));
        // The file list is expected to end each path with a newline.
        assertTrue(log, log.contains(new File(folder.getRoot(), "code.js") + "\n"));
    }

    @Test
    public void subdirectoriesOnlyWithFlag() throws Exception {
        write("unter/seite.txt", "unter@sub.de ok\n");
        // With the flag off, the subfolder is not read and this exact no-result text is the whole
        // log.
        assertEquals("Es wurden keinerlei Mailadressen gefunden.\n", scan(false, 1));
        assertTrue(scan(true, 1).contains("\n unter@sub.de\n"));
        // A folder that can't be listed is skipped and the log is still written.
        assertEquals("Es wurden keinerlei Mailadressen gefunden.\n", scan(new File(folder.getRoot(), "fehlt"), true, 1));
    }

    @Test
    public void logListsEachAddressOnceSortedThenFiles() throws Exception {
        File a = write("a.txt", "zora@x.de ada@x.de\n");
        File b = write("b.txt", "ada@x.de\n");
        // Worked case: a.txt holds zora and ada and b.txt holds ada, so ada appears once and sorts
        // before zora, then both files follow in the order a, b.
        assertEquals("Warnung! Es konnten folgende Mailadressen extrahiert werden:\n\n ada@x.de\n zora@x.de\n"
                + "\nDas betrifft die folgenden Dateien:\n" + a + "\n" + b + "\n\n", scan(false, 2));
    }
}
