/*
 * Shows a Swing window in which the user browses to a folder in an embedded file chooser, picks a
 * search level from three radio buttons and decides whether subfolders are included. The start
 * button and the first File entry both run doIndex, which saves these settings, passes the
 * chooser's current directory, the checkbox and the level to mailtester.start, and then calls
 * result.start. Settings persist in config.ini in the working directory as three lines: the
 * constructor reads them once the components exist, and each doIndex rewrites them before
 * scanning. Closing the window or choosing the last File entry ends the process.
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Main window. Every component field is created and wired in initComponents, so all of them are
 * non-null once the constructor's first call returns.
 */
public class index extends JFrame {
    private boolean follow = false;
    private JMenuItem AboutOption02;
    private JMenu FileMenu;
    private JMenuItem FileOption01;
    private JMenuItem FileOption02;
    private JMenuItem FileOption03;
    private JMenu HelpMenu;
    private JMenuItem HelpOption01;
    private JMenuBar MenuBar;
    private JPanel bottomFrame;
    private JLabel dlg_lbl1;
    private JCheckBox follow_subdir;
    private JLabel label2;
    private JLabel label3;
    private JDialog please_wait;
    private JFileChooser search_dir;
    /**
     * Makes the three level buttons mutually exclusive. The level number is derived from which
     * button reports isSelected, checked in the order 1, 2, 3.
     */
    private ButtonGroup stufe;
    private JRadioButton stufe1;
    private JRadioButton stufe2;
    private JRadioButton stufe3;
    private JLabel stufe_lbl;
    private JButton submit_btn;
    private JPanel topFrame;
    private JSplitPane workspace;

    /**
     * initComponents must run first, because readFromFile writes the saved directory, checkbox
     * state and level straight into those components.
     */
    public index() {
        initComponents();
        readFromFile();
    }

    /**
     * All components are created before any is configured, because the setup refers across them.
     * For example, setLabelFor(search_dir) is used here, and setNextFocusableComponent(submit_btn)
     * is set before that button is added. The final pack() sizes the frame to the preferred sizes
     * set here.
     */
    private void initComponents() {
        please_wait =    new JDialog();
        dlg_lbl1 =       new JLabel();
        stufe =          new ButtonGroup();
        workspace =      new JSplitPane();
        topFrame =       new JPanel();
        label2 =         new JLabel();
        label3 =         new JLabel();
        search_dir =     new JFileChooser();
        bottomFrame =    new JPanel();
        stufe_lbl =      new JLabel();
        stufe1 =         new JRadioButton();
        stufe2 =         new JRadioButton();
        stufe3 =         new JRadioButton();
        follow_subdir =  new JCheckBox();
        submit_btn =     new JButton();
        MenuBar =        new JMenuBar();
        FileMenu =       new JMenu();
        FileOption01 =   new JMenuItem();
        FileOption02 =   new JMenuItem();
        FileOption03 =   new JMenuItem();
        HelpMenu =       new JMenu();
        HelpOption01 =   new JMenuItem();
        AboutOption02 =  new JMenuItem();

        /**
           Dialog zum Warten.
        */
        please_wait.setTitle("Bitte warten");
        // The wait dialog is not packed here; doIndex gives it fixed bounds each time it is shown.
        please_wait.setName("dialog1");
        please_wait.setResizable(false);
        dlg_lbl1.setHorizontalAlignment(SwingConstants.CENTER);
        dlg_lbl1.setIcon(new ImageIcon(getClass().getResource("/smile42.gif")));
        dlg_lbl1.setText("Der Prozess wurde gestartet. Bitte haben sie einen Moment Geduld...");
        please_wait.getContentPane().add(dlg_lbl1, BorderLayout.CENTER);

        /**
           Rahmen einrichten.
        */
        setTitle("Verzeichnis durchsuchen");
        setBackground(new Color(255, 255, 255));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        // The top part holds the labels and the chooser, and the bottom part holds the options and
        // the start button. A resize weight of 1.0 gives all extra height to the top part, so the
        // options panel keeps its size when the window grows.
        workspace.setOrientation(JSplitPane.VERTICAL_SPLIT);
        workspace.setResizeWeight(1.0);
        topFrame.setLayout(new BoxLayout(topFrame, BoxLayout.Y_AXIS));

        topFrame.setBackground(new Color(255, 255, 255));
        label2.setHorizontalAlignment(SwingConstants.LEFT);
        label2.setIcon(new ImageIcon(getClass().getResource("/smile30.gif")));
        label2.setLabelFor(search_dir);
        label2.setText("Homepage");
        label2.setMinimumSize(new Dimension(0, 15));
        label2.setHorizontalTextPosition(SwingConstants.LEFT);
        topFrame.add(label2);
        label3.setFont(new Font("Dialog", Font.BOLD, 10));
        label3.setHorizontalAlignment(SwingConstants.LEFT);
        label3.setLabelFor(search_dir);
        label3.setText("Verzeichnis angeben, das durchsucht werden soll");
        label3.setMinimumSize(new Dimension(0, 15));
        label3.setHorizontalTextPosition(SwingConstants.LEFT);
        topFrame.add(label3);

        /**
           Workspace

           Verzeichnisauswahl
        */
        search_dir.setApproveButtonText("Index erstellen");
        search_dir.setBackground(new Color(204, 204, 204));
        // With its own buttons hidden, the chooser serves only as a navigator. doIndex scans the
        // directory currently shown in it, not a selected file.
        search_dir.setControlButtonsAreShown(false);
        // This is the starting folder until readFromFile replaces it with the saved one, or with
        // the same path when no config exists.
        search_dir.setCurrentDirectory(new File("C:\\"));
        search_dir.setDialogType(JFileChooser.CUSTOM_DIALOG);
        // This filter only limits what the chooser lists: folders whose names begin with '_' are
        // hidden, and of plain files only .html and .htm ones show. The scan in mailtester applies
        // its own suffix rules, and with subfolders on it also descends into underscore folders.
        search_dir.setFileFilter(new FileFilter() {
            public String getDescription() {
                return "Hypertext-Dokumente (*.html)";
            }

            public boolean accept(File f) {
                String filename = f.getName();
                return (f.isDirectory() && !filename.startsWith("_")) || (f.isFile() && (filename.endsWith(".html") || filename.endsWith(".htm")));
            }
        });
        search_dir.setFileHidingEnabled(false);
        search_dir.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        search_dir.setForeground(new Color(0, 0, 0));
        search_dir.setToolTipText("Bitte geben sie das Verzeichnis an, das durchsucht werden soll");
        search_dir.setMinimumSize(new Dimension(0, 0));
        search_dir.setOpaque(true);
        topFrame.add(search_dir);
        workspace.setTopComponent(topFrame);

        /**
           Suchoptionen und Startknopf
        */
        bottomFrame.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 10));

        bottomFrame.setBackground(new Color(224, 224, 224));
        // The minimum of 500 by 80 keeps the split divider from squeezing the options row below
        // that height.
        bottomFrame.setMinimumSize(new Dimension(500, 80));
        bottomFrame.setPreferredSize(new Dimension(500, 90));

        stufe_lbl.setLabelFor(stufe1);
        stufe_lbl.setText("Intelligenz des Suchalgorithmus");
        bottomFrame.add(stufe_lbl);
        stufe1.setBackground(bottomFrame.getBackground());
        stufe1.setText("Minimum");
        stufe.add(stufe1);
        stufe1.setName("1");
        bottomFrame.add(stufe1);
        stufe2.setBackground(bottomFrame.getBackground());
        // Level 2 is the initial selection. readFromFile may move it, and doIndex falls back to 2
        // as well.
        stufe2.setSelected(true);
        stufe2.setText("Durchschnitt");
        stufe.add(stufe2);
        stufe2.setName("2");
        bottomFrame.add(stufe2);
        stufe3.setBackground(bottomFrame.getBackground());
        stufe3.setText("Maximum");
        stufe.add(stufe3);
        stufe3.setName("3");
        bottomFrame.add(stufe3);
        follow_subdir.setBackground(getBackground());
        follow_subdir.setSelected(true);
        follow_subdir.setLabel("Unterverzeichnisse einschließen");
        follow_subdir.setMargin(new Insets(10, 10, 10, 10));
        // Tab from the checkbox goes straight to the start button.
        follow_subdir.setNextFocusableComponent(submit_btn);
        follow_subdir.setOpaque(false);
        bottomFrame.add(follow_subdir);
        submit_btn.setText("Suche starten");
        submit_btn.setMargin(new Insets(2, 20, 2, 20));
        // The button and the first File entry both lead to doIndex, so a scan behaves the same
        // from either.
        submit_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                submit_btnActionPerformed(evt);
            }
        });

        bottomFrame.add(submit_btn);
        workspace.setBottomComponent(bottomFrame);
        getContentPane().add(workspace, BorderLayout.CENTER);

        FileMenu.setIcon(new ImageIcon(getClass().getResource("/smile23.gif")));
        FileMenu.setText("Datei");
        // Both this listener and the second File entry call result.start without running a scan
        // first.
        FileMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FileMenuActionPerformed(evt);
            }
        });

        FileOption01.setText("Suche starten");
        FileOption01.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FileOption01ActionPerformed(evt);
            }
        });

        FileMenu.add(FileOption01);
        FileOption02.setText("Log-Datei anzeigen");
        FileOption02.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FileOption02ActionPerformed(evt);
            }
        });

        FileMenu.add(FileOption02);
        FileOption03.setText("Programm beenden");
        FileOption03.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FileOption03ActionPerformed(evt);
            }
        });

        FileMenu.add(FileOption03);
        MenuBar.add(FileMenu);
        HelpMenu.setIcon(new ImageIcon(getClass().getResource("/smile31.gif")));
        HelpMenu.setText("Hilfe");
        HelpOption01.setIcon(new ImageIcon(getClass().getResource("/smile28.gif")));
        HelpOption01.setText("Inhalt");
        HelpOption01.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpOption01ActionPerformed(evt);
            }
        });

        HelpMenu.add(HelpOption01);
        AboutOption02.setIcon(new ImageIcon(getClass().getResource("/smile36.gif")));
        AboutOption02.setText("Über ...");
        AboutOption02.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AboutOption02ActionPerformed(evt);
            }
        });

        HelpMenu.add(AboutOption02);
        MenuBar.add(HelpMenu);
        setJMenuBar(MenuBar);
        pack();
    }

    private void FileOption02ActionPerformed(ActionEvent evt) {
        result.start();
    }

    private void FileOption03ActionPerformed(ActionEvent evt) {
        // Exits at once with status 0. Settings are only saved inside doIndex, so changes made
        // since the last scan are not written.
        System.exit(0);
    }

    private void FileMenuActionPerformed(ActionEvent evt) {
        result.start();
    }

    private void FileOption01ActionPerformed(ActionEvent evt) {
        doIndex();
    }

    private void AboutOption02ActionPerformed(ActionEvent evt) {
        // Each help action builds a new help instance; the About entry differs only by calling
        // selectIndex(1) before show.
        help lhelp = new help();
        lhelp.selectIndex(1);
        lhelp.show();
    }

    private void HelpOption01ActionPerformed(ActionEvent evt) {
        help hhelp = new help();
        hhelp.show();
    }

    private void submit_btnActionPerformed(ActionEvent evt) {
        doIndex();
    }

    /**
       Der Nutzer beendet mit dem X das Programm.
     */
    private void exitForm(WindowEvent evt) {
        System.exit(0);
    }

    /**
       Diese Methode startet die Suche sowie das Anzeigen des Suchergebnisses.
     */
    void doIndex() {
        // The dialog is created modeless, so show returns at once and the scan below starts
        // immediately on the calling thread.
        please_wait.setBounds(150, 200, 500, 100);
        please_wait.show();
        please_wait.toFront();

        // Falls back to 2 only if no button is selected. Since stufe2 starts selected inside the
        // group, one of the three is normally on.
        int tmpstufe = 2;
        if (stufe1.isSelected()) {
            tmpstufe = 1;
        } else if (stufe2.isSelected()) {
            tmpstufe = 2;
        } else if (stufe3.isSelected()) {
            tmpstufe = 3;
        }

        // Settings are saved before the scan and any exception is dropped, so a failed write does
        // not prevent the search. writeToFile can still end the whole process if config.ini cannot
        // be created or written.
        try {
            writeToFile();
        } catch (Exception e) {}

        try {
            // Starte eigentliche Operation
            // The scan starts at the chooser's current directory. If it fails, the wait dialog is
            // closed and the error is shown instead of an old or empty log.
            mailtester.start(search_dir.getCurrentDirectory(), follow_subdir.isSelected(), tmpstufe);
        } catch (Exception e) {
            please_wait.hide();
            JOptionPane.showMessageDialog(this, "Die Suche ist fehlgeschlagen: " + e, "Fehler", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Wartedialog schliessen
        please_wait.hide();

        // Ergebnis anzeigen
        result.start();
    }

    public static void main(String[] args) {
        // Builds the window, which also loads config.ini, and shows it from the main thread.
        new index().show();
    }

    /**
     * Reads up to three lines from config.ini: the folder path, a line checked for the text true,
     * and the level number. Each line is read only while the reader reports ready, so a shorter
     * file keeps the defaults for the remaining values. A missing file or a non-numeric level
     * throws and is ignored, but values read before the failure are kept. Example: the lines docs,
     * false and 3 give that folder, subfolders off and Maximum selected.
     */
    void readFromFile() {
        File configfile = new File("config.ini");
        String tmpdir = "C:\\";
        boolean tmpfollow = true;
        int tmpstufe = 2;
        try (BufferedReader in = new BufferedReader(new FileReader(configfile))) {
            if (in.ready()) {
                tmpdir = in.readLine();
            }
            if (in.ready()) {
                // Any line containing true anywhere counts as on, such as the true written by
                // println(boolean) in writeToFile.
                tmpfollow = in.readLine().indexOf("true") > -1;
            }
            if (in.ready()) {
                tmpstufe = Integer.parseInt(in.readLine());
            }
        } catch (Exception e) {}
        search_dir.setCurrentDirectory(new File(tmpdir));
        follow_subdir.setSelected(tmpfollow);
        // A level outside 1 to 3 selects nothing new, leaving the current selection in place,
        // which is Durchschnitt unless it was changed.
        if (tmpstufe == 1) {
            stufe1.setSelected(true);
        } else if (tmpstufe == 2) {
            stufe2.setSelected(true);
        } else if (tmpstufe == 3) {
            stufe3.setSelected(true);
        }
    }

    /**
       Speichert die Einstellungen in config.ini.
     */
    void writeToFile() throws IOException {
        // Writes the same three-line format that readFromFile expects. If config.ini is missing
        // and cannot be created, or exists but is not writable, a message is printed and the
        // process exits with status 0 instead of throwing.
        File configfile = new File("config.ini");
        if (!configfile.exists()) {
            try {
                configfile.createNewFile();
            } catch (IOException e) {
                System.out.println(
                        "Die Datei config.ini konnte nicht angelegt werden. "
                        + "Pruefen sie ob ihre Rechte fuer diesen Vorgang ausreichen "
                        + "und genuegend Speicherplatz zur Verfuegung steht."
                );
                System.exit(0);
            }
        } else {
            if (!configfile.canWrite()) {
                System.out.println(
                        "In die Datei config.ini konnte nicht geschrieben "
                        + "werden. Pruefen sie ob ihre Rechte fuer diesen Vorgang "
                        + "ausreichen und genuegend Speicherplatz zur Verfuegung steht."
                );
                System.exit(0);
            }
        }
        // FileWriter without append replaces the previous contents.
        PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(configfile)));
        out.println(search_dir.getCurrentDirectory().getPath());
        out.println(follow_subdir.isSelected());
        if (stufe1.isSelected()) {
            out.println(1);
        } else if (stufe2.isSelected()) {
            out.println(2);
        } else if (stufe3.isSelected()) {
            out.println(3);
        } else {
            // Level 2 is written when no button is selected, matching the fallback in doIndex.
            out.println(2);
        }

        out.close();
    }
}
