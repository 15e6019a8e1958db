/*
 * Shows the contents of the log file mailtester.log in a read-only text area inside a window,
 * under a fixed header saying the search is finished. initComponents must run first, because
 * readFromFile writes into the text area it creates. start builds the frame, reads the file and
 * shows the window. The OK button only hides the window, while closing it or choosing the quit
 * menu item ends the whole program, and the help menu items open a separate help window.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * 
 * Container-Klasse mit Methoden zur Anzeige der Ergebnisse.
 * 
 * 
 */
public class result extends JFrame
{
	private boolean follow = false;

	public result()
	{
		initComponents();

		// This call must follow initComponents, since result_txt is null until then.
		readFromFile();
	}

	private void initComponents()
	{//GEN-BEGIN:initComponents
		workspace = new JSplitPane();
		topFrame = new JPanel();
		jPanel1 = new JPanel();
		label2 = new JLabel();
		label3 = new JLabel();
		jScrollPane1 = new JScrollPane();
		result_txt = new JTextArea();
		bottomFrame = new JPanel();
		submit_btn = new JButton();
		MenuBar = new JMenuBar();
		FileMenu = new JMenu();
		FileOption01 = new JMenuItem();
		HelpMenu = new JMenu();
		HelpOption01 = new JMenuItem();
		AboutOption02 = new JMenuItem();
		setTitle("Verzeichnis durchsuchen");
		setBackground(new Color(255, 255, 255));
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				// exitForm calls System.exit, so closing this window ends the program even if
				// other windows are open.
				exitForm(evt);
			}
		});

		workspace.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// A resize weight of 1.0 gives all extra height to the top panel with the results, so the
		// button strip keeps its size when the window grows.
		workspace.setResizeWeight(1.0);
		workspace.setPreferredSize(new Dimension(502, 500));
		topFrame.setLayout(new BoxLayout(topFrame, BoxLayout.Y_AXIS));

		topFrame.setBackground(new Color(255, 255, 255));
		topFrame.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		topFrame.setPreferredSize(new Dimension(500, 250));
		topFrame.setAutoscrolls(true);
		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

		jPanel1.setBackground(new Color(255, 255, 255));
		label2.setHorizontalAlignment(SwingConstants.LEFT);
		// The leading slash resolves the icon from the classpath root, so the gif files must be
		// packaged there.
		label2.setIcon(new ImageIcon(getClass().getResource("/smile23.gif")));
		label2.setLabelFor(jScrollPane1);
		label2.setText("Ergebnisse");
		label2.setVerticalAlignment(SwingConstants.TOP);
		label2.setMinimumSize(new Dimension(0, 15));
		label2.setHorizontalTextPosition(SwingConstants.LEFT);
		jPanel1.add(label2);

		label3.setFont(new Font("Dialog", Font.BOLD, 10));
		label3.setHorizontalAlignment(SwingConstants.LEFT);
		label3.setLabelFor(jScrollPane1);
		label3.setText("zeigt die Ergebnisse der Suche");
		label3.setMinimumSize(new Dimension(0, 15));
		label3.setHorizontalTextPosition(SwingConstants.LEFT);
		jPanel1.add(label3);

		topFrame.add(jPanel1);

		result_txt.setBackground(new Color(224, 224, 224));
		result_txt.setColumns(50);
		// The text area is read-only, so it changes only through setText calls in readFromFile.
		result_txt.setEditable(false);
		result_txt.setLineWrap(true);
		result_txt.setRows(50);
		jScrollPane1.setViewportView(result_txt);

		topFrame.add(jScrollPane1);

		workspace.setTopComponent(topFrame);
		bottomFrame.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 10));

		bottomFrame.setBackground(new Color(224, 224, 224));
		bottomFrame.setMinimumSize(new Dimension(500, 30));
		bottomFrame.setPreferredSize(new Dimension(500, 50));
		submit_btn.setText("OK");
		submit_btn.setMargin(new Insets(2, 20, 2, 20));
		submit_btn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				submit_btnActionPerformed(evt);
			}
		});

		bottomFrame.add(submit_btn);

		workspace.setBottomComponent(bottomFrame);
		getContentPane().add(workspace, BorderLayout.CENTER);

		FileMenu.setIcon(new ImageIcon(getClass().getResource("/smile23.gif")));
		FileMenu.setText("Datei");
		FileMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				FileMenuActionPerformed(evt);
			}
		});

		FileOption01.setText("Programm beenden");
		FileOption01.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				FileOption01ActionPerformed(evt);
			}
		});

		FileMenu.add(FileOption01);

		MenuBar.add(FileMenu);

		HelpMenu.setIcon(new ImageIcon(getClass().getResource("/smile31.gif")));
		HelpMenu.setText("Hilfe");
		HelpOption01.setIcon(new ImageIcon(getClass().getResource("/smile28.gif")));
		HelpOption01.setText("Inhalt");
		HelpOption01.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				HelpOption01ActionPerformed(evt);
			}
		});

		HelpMenu.add(HelpOption01);

		AboutOption02.setIcon(new ImageIcon(getClass().getResource("/smile36.gif")));
		AboutOption02.setText("Über ...");
		AboutOption02.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				AboutOption02ActionPerformed(evt);
			}
		});

		HelpMenu.add(AboutOption02);

		MenuBar.add(HelpMenu);

		setJMenuBar(MenuBar);
		pack();
	}//GEN-END:initComponents

	private void FileMenuActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_FileMenuActionPerformed
	}//GEN-LAST:event_FileMenuActionPerformed

	private void FileOption01ActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_FileOption01ActionPerformed
		// Ends the JVM with status 0, not just this window.
		System.exit(0);
	}//GEN-LAST:event_FileOption01ActionPerformed

	private void AboutOption02ActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_AboutOption02ActionPerformed
		help lhelp = new help();
		// Works like the help entry below but selects index 1 on the new help window before
		// showing it; each click creates a new help window.
		lhelp.selectIndex(1);
		lhelp.show();
	} //GEN-LAST:event_AboutOption02ActionPerformed

	private void HelpOption01ActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_HelpOption01ActionPerformed
		help lhelp = new help();
		lhelp.show();
	}//GEN-LAST:event_HelpOption01ActionPerformed

	private void submit_btnActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_submit_btnActionPerformed
		// Hides the frame rather than disposing it, so the program keeps running and the same
		// frame can be shown again.
		hide();
	}//GEN-LAST:event_submit_btnActionPerformed

	/** Exit the Application */
	private void exitForm(WindowEvent evt)
	{//GEN-FIRST:event_exitForm
		System.exit(0);
	}//GEN-LAST:event_exitForm

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[])
	{
		start();
	}

	public static void start()
	{
		result lresult = new result();

		// Reads the log a second time after the constructor already did; because readFromFile
		// starts with setText rather than appending, the text is replaced, not doubled.
		lresult.readFromFile();

		lresult.show();
	}

	void readFromFile()
	{
		// This is a relative path, resolved against the process working directory.
		File logFile = new File("mailtester.log");

		String input = "";
		try (BufferedReader datafile = new BufferedReader(new FileReader(logFile)))
		{
			// The header is set only once the file has opened; if the file is missing, the
			// FileReader constructor throws, the catch returns, and the text area keeps its
			// previous content (empty on the first call).
			result_txt.setText("Suche beendet.\n\n");
			// readLine drops the line terminator, so "\n" is added back after each line. For
			// example, a file with lines a and b yields the text "Suche beendet.\n\na\nb\n".
			while (datafile.ready())
			{
				input = datafile.readLine();
				result_txt.setText(result_txt.getText() + input + "\n");
			}

		}
		catch (Exception ignore)
		{
			// A read error part way through also ends here, leaving the lines already appended in
			// place.
			return;
		}
	}

	// variables declaration - do not modify//GEN-BEGIN:variables
	private JMenuItem AboutOption02;

	private JMenu FileMenu;

	private JMenuItem FileOption01;

	private JMenu HelpMenu;

	private JMenuItem HelpOption01;

	private JMenuBar MenuBar;

	private JPanel bottomFrame;

	private JPanel jPanel1;

	private JScrollPane jScrollPane1;

	private JLabel label2;

	private JLabel label3;

	/**
	 * Holds the header and the log lines; only readFromFile writes to it.
	 */
	private JTextArea result_txt;

	private JButton submit_btn;

	private JPanel topFrame;

	private JSplitPane workspace;
	// end of variables declaration//GEN-END:variables
}
