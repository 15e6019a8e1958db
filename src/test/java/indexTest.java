/*
 * Drives the main, result and help windows through their Swing components the way a user would,
 * finding buttons, menu items and fields by type and label text. Windows are built on the event
 * thread and clicks run there through doClick; the tests then inspect visible frames, config.ini
 * and mailtester.log. Those two files live in the working directory and are shared with the
 * program, so tests that depend on them write them first. Every frame is disposed after each test
 * so that shown never returns a window left over from an earlier test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the windows index, result and help, clicked as a person would. They need a display
 * (xvfb-run) and use config.ini and mailtester.log in the working directory.
 */
public class indexTest {
    /**
     * Each test gets its own directory, deleted afterwards, to hold the pages to scan.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void closeWindows() {
        // getFrames also lists frames that are already disposed, so disposing each one is harmless
        // and leaves nothing visible.
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    /**
     * Depth-first search that returns the first component of the type whose button text equals
     * text, or the first of that type when text is null. A JMenu keeps its items in a popup rather
     * than among its children, so getMenuComponents is walked for it. Because of the cast, a
     * non-null text may only be passed with button types such as JButton, JMenuItem, JCheckBox or
     * JRadioButton.
     */
    private static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first visible frame of the type, or null; hidden or disposed frames count as
     * absent, which is how a closed window is detected.
     */
    private static <T extends Frame> T shown(Class<T> type) {
        for (Frame frame : Frame.getFrames()) {
            if (type.isInstance(frame) && frame.isVisible()) {
                return type.cast(frame);
            }
        }
        return null;
    }

    private static void click(AbstractButton button) throws Exception {
        // invokeAndWait makes the listeners that run during doClick finish before the test goes on
        // to check state.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    // The window is built on the event thread, as the file chooser in it is updated there.
    private static index newIndex() throws Exception {
        // The one-element array lets the lambda hand the window back, since a lambda cannot assign
        // a local variable.
        index[] window = new index[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new index());
        return window[0];
    }

    private static void write(File file, String text) throws Exception {
        // Creates parent folders for nested paths such as unter/code.js.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String shownLog() {
        result window = shown(result.class);
        assertNotNull("kein Ergebnisfenster", window);
        return find(window, JTextArea.class, null).getText();
    }

    @Test
    public void searchUsesAndSavesSettingsAndShowsResult() throws Exception {
        write(new File(folder.getRoot(), "seite.html"), "<a href=\"mailto:info@seite.de\">Info</a>\n");
        write(new File(folder.getRoot(), "unter/code.js"), "var m = \"unter\"+\"@sub.de\";\n");
        // Three lines of settings: start directory, include-subdirectories flag and search level.
        // The assertions below expect the window to open at the root with the box unchecked and
        // Minimum selected.
        write(new File("config.ini").getAbsoluteFile(), folder.getRoot().getPath() + "\nfalse\n1\n");

        index window = newIndex();
        assertEquals(folder.getRoot(), find(window, JFileChooser.class, null).getCurrentDirectory());
        JCheckBox follow = find(window, JCheckBox.class, "Unterverzeichnisse einschließen");
        assertFalse(follow.isSelected());
        assertTrue(find(window, JRadioButton.class, "Minimum").isSelected());

        click(follow);
        click(find(window, JRadioButton.class, "Maximum"));
        click(find(window, JButton.class, "Suche starten"));

        // After ticking the box and choosing Maximum, starting the search is expected to save the
        // lines root, "true" and "3".
        assertEquals(Arrays.asList(folder.getRoot().getPath(), "true", "3"), Files.readAllLines(new File("config.ini").toPath()));
        String log = shownLog();
        assertTrue(log, log.startsWith("Suche beendet.\n\nWarnung!"));
        assertTrue(log, log.contains("\n info@seite.de\n"));
        // Found only because the script lies in a subfolder, is read at level 3, and has its '+'
        // between quoted parts removed.
        assertTrue(log, log.contains("\n unter@sub.de\n"));
    }

    @Test
    public void resultShowsLogAndOkHidesIt() throws Exception {
        write(new File("mailtester.log").getAbsoluteFile(), "Es wurden keinerlei Mailadressen gefunden.\n");
        // Calling main with no arguments is expected to open the result window on the current log.
        result.main(new String[0]);
        assertEquals("Suche beendet.\n\nEs wurden keinerlei Mailadressen gefunden.\n", shownLog());
        click(find(shown(result.class), JButton.class, "OK"));
        // OK is expected to hide the window, so shown finds no result window.
        assertEquals(null, shown(result.class));

        write(new File("mailtester.log").getAbsoluteFile(), " neu@log.de\n");
        // The menu item is expected to read the file again, so the replaced content appears.
        click(find(newIndex(), JMenuItem.class, "Log-Datei anzeigen"));
        assertEquals("Suche beendet.\n\n neu@log.de\n", shownLog());
    }

    private static int closeHelpAndGetPage() {
        help window = shown(help.class);
        assertNotNull("kein Hilfefenster", window);
        int page = find(window, JTabbedPane.class, null).getSelectedIndex();
        // Closing the help window must close only it, not end the program.
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        // dispatchEvent handles the event before it returns, so an undisplayable frame shows that
        // the close disposed the window.
        assertFalse(window.isDisplayable());
        return page;
    }

    @Test
    public void helpMenuOpensHelpOnItsPage() throws Exception {
        // Both windows must offer the same help menu; result is built directly on the test thread
        // here, while index is built on the event thread.
        for (JFrame window : new JFrame[] { newIndex(), new result() }) {
            click(find(window, JMenuItem.class, "Inhalt"));
            assertEquals(0, closeHelpAndGetPage());
            click(find(window, JMenuItem.class, "Über ..."));
            assertEquals(1, closeHelpAndGetPage());
        }
    }
}
