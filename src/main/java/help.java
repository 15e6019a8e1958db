/*
 * Builds a help window with two read-only, word-wrapped text pages in a tabbed pane: a usage guide
 * at index 0 and a short description at index 1. The constructor lays everything out once, and
 * afterwards selectIndex only switches the visible tab. The caller picks the page and must show
 * the window itself, since nothing here calls setVisible.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * 
 * Hilfefenster mit zwei Seiten: Inhalt (Seite 0) und Über ... (Seite 1).
 * 
 * 
 */
public class help extends JFrame
{
	public help()
	{
		initComponents();
	}

	private void initComponents()
	{//GEN-BEGIN:initComponents
		// All components are created first because the setup steps below refer to each of them.
		tabs = new JTabbedPane();
		jScrollPane1 = new JScrollPane();
		inhalt_txt = new JTextArea();
		about_txt = new JTextArea();
		setTitle("Hilfe");
		// Schliessen beendet nur das Hilfefenster, nicht das Programm.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		inhalt_txt.setBackground(new Color(255, 255, 255));
		// Read-only with word wrapping, so lines break at spaces and the text needs no horizontal
		// scrolling.
		inhalt_txt.setEditable(false);
		inhalt_txt.setLineWrap(true);
		inhalt_txt.setWrapStyleWord(true);
		inhalt_txt.setText("So wird das Programm benutzt:\n\n"
				+ "1. Im Hauptfenster das Verzeichnis auswählen, das durchsucht werden soll.\n\n"
				+ "2. Die Intelligenz des Suchalgorithmus wählen:\n"
				+ "   Minimum: liest html-, htm-, xml- und txt-Dateien; Anführungszeichen, spitze Klammern, '=' und \"mailto:\" trennen die Wörter.\n"
				+ "   Durchschnitt: wie Minimum, wandelt aber vorher Zeichen wie &#64; in '@' um und sucht in Kleinschreibung.\n"
				+ "   Maximum: liest zusätzlich js-, css- und php-Dateien, behält nur die Zeichen von Mailadressen und entfernt '+' zwischen ihren Teilen.\n\n"
				+ "3. \"Unterverzeichnisse einschließen\" durchsucht auch alle Unterverzeichnisse.\n\n"
				+ "4. \"Suche starten\" beginnt die Suche. Die Einstellungen werden in config.ini gespeichert, "
				+ "das Ergebnis in mailtester.log, das danach angezeigt wird.\n\n"
				+ "\"Datei > Log-Datei anzeigen\" zeigt das Ergebnis der letzten Suche erneut an.");
		// Only the guide page sits in a scroll pane; the about text is added to its tab without
		// one.
		jScrollPane1.setViewportView(inhalt_txt);
		tabs.addTab("Inhalt", jScrollPane1);

		about_txt.setBackground(new Color(255, 255, 255));
		about_txt.setEditable(false);
		about_txt.setLineWrap(true);
		about_txt.setWrapStyleWord(true);
		about_txt.setText("Dieses Programm findet die Mailadressen in den Dateien eines Verzeichnisses, "
				+ "die Robots dort sammeln könnten, und listet sie mit ihren Dateien in mailtester.log auf.");
		// Added second, so this page has index 1, which is what selectIndex expects for it.
		tabs.addTab("Über ...", about_txt);

		// pack sizes the frame from its content's preferred sizes, so these 500 by 350 pixels set
		// the window size.
		tabs.setPreferredSize(new Dimension(500, 350));
		getContentPane().add(tabs, BorderLayout.CENTER);
		pack();
	}//GEN-END:initComponents

	/**
	 * Zeigt die Seite mit dem angegebenen Index: 0 ist Inhalt, 1 ist Über ...
	 */
	public void selectIndex(int index)
	{
		// JTabbedPane throws IndexOutOfBoundsException for an index outside 0 to 1.
		tabs.setSelectedIndex(index);
	}

	// variables declaration - do not modify//GEN-BEGIN:variables
	private JTextArea about_txt;

	private JTextArea inhalt_txt;

	private JScrollPane jScrollPane1;

	private JTabbedPane tabs;
	// end of variables declaration//GEN-END:variables
}
