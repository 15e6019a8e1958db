/*
 * Scans a folder for text that looks like an email address and writes what it finds to
 * mailtester.log in the working directory. start sets the level and the subfolder flag.
 * processDirectory then walks the tree and hands each matching file to processFile, which
 * normalises the text according to the level and collects address tokens and their files into two
 * static sorted maps. start finally drains both maps into the log, which also empties them for the
 * next call.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.TreeMap;

/**
 * All state is static, so calls share the level and the flag. The maps act as sorted sets whose
 * values are always empty strings.
 */
public class mailtester {
    /**
     * Keys are address tokens that include the single leading space they were cut with, sorted as
     * strings.
     */
    static TreeMap mails = new TreeMap();
    static TreeMap datei = new TreeMap();
    static int stufe = 3;
    static boolean follow = true;

    public static void start(File folder, boolean follow2, int stufe2) throws FileNotFoundException, IOException {


        // A level outside 1 to 3 leaves stufe at its previous value, which is 3 on a first call;
        // main relies on this by passing 0.
        if (stufe2 > 0 && stufe2 < 4) {
            stufe = stufe2;
        }
        follow = follow2;



        System.out.println("Beginne zu suchen...");

        processDirectory(folder);



        // Wir sind fertig
        System.out.println();
        System.out.println("---------------------------------------------");
        System.out.println("Suche beendet. Speichere Mailadressen in mailtester.log");

        // Speichere Ergebnis in mailtester.log
        File outfile = new File("mailtester.log");

        // If the log cannot be created or is not writable, the process exits with status 0, so no
        // exception reaches the caller.
        if (!outfile.exists()) {
            try {
                outfile.createNewFile();
            } catch (IOException e) {
                System.exit(0);
            }
        } else if (!outfile.canWrite()) {
            System.exit(0);
        }
        PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(outfile)));
        if (mails.size() > 0) {
            out.print("Warnung! Es konnten folgende Mailadressen extrahiert werden:\n\n");
            // Drains each map in ascending key order. Removing entries as they are printed leaves
            // both maps empty for the next scan.
            while (mails.size() > 0) {
                out.print(mails.firstKey() + "\n");
                mails.remove(mails.firstKey());
            }

            out.print("\nDas betrifft die folgenden Dateien:\n");
            while (datei.size() > 0) {
                out.print(datei.firstKey() + "\n");
                datei.remove(datei.firstKey());
            }
            out.println();
        } else {
            out.println("Es wurden keinerlei Mailadressen gefunden.");
        }
        out.close();
        System.out.println();
        System.out.println("---------------------------------------------");
        System.out.println("Programm beendet: oeffnen sie die Datei mailtester.log mit einem Texteditor um die Suchergebnisse zu sehen.");
    }

    public static void main(String[] args) throws FileNotFoundException, IOException {
        start(new File("."), true, 0);
    }

    private static void processDirectory(File folder) throws FileNotFoundException, IOException {
        System.out.println("Bearbeite Verzeichnis: " + folder);
        // acceptable fornames
        // Check for files in stufe 3
        String[] fileNames = folder.list(new FilenameFilter() {
            // Names containing mailtester in any case are skipped, which keeps the log itself out
            // of the scan. Suffixes are compared after lower-casing.
            public boolean accept(File testPath, String name) {
                name = name.toLowerCase();
                return (name.indexOf("mailtester") == -1) && (name.endsWith("html") || name.endsWith("htm") || name.endsWith("xml") || name.endsWith("txt"));
            }
        });
        // At level 3 the list is rebuilt, and it also accepts js, css and php.
        if (stufe == 3) {
            fileNames = folder.list(new FilenameFilter() {
                public boolean accept(File testPath, String name) {
                    name = name.toLowerCase();
                    return (name.indexOf("mailtester") == -1) && (name.endsWith("html") || name.endsWith("htm") || name.endsWith("xml") || name.endsWith("txt") || name.endsWith("js") || name.endsWith("css") || name.endsWith("php"));
                }
            });
        }
        // list() gives null for a folder that can't be read or doesn't exist; it is skipped, so
        // the scan goes on and the log is still written.
        if (fileNames == null) {
            return;
        }

        for (int i = 0; i < fileNames.length; i++) {
            processFile(new File(folder + File.separator + fileNames[i]));
        }

        // recursive operation
        String[] dirNames = folder.list();
        // All files of a folder are processed before any subfolder. Recursion happens only when
        // follow is set, and each subfolder is finished before the next begins.
        for (int i = 0; i < dirNames.length; i++) {
            if (follow && (new File(folder + File.separator + dirNames[i])).isDirectory()) {
                processDirectory(new File(folder + File.separator + dirNames[i]));
            }
        }
    }

    private static void processFile(File file) throws FileNotFoundException, IOException {
        // A listed file that has vanished or become unreadable ends the whole process with status
        // 0.
        if (!file.exists()) {
            System.exit(0);
        } else if (!file.canRead()) {
            System.exit(0);
        }
        System.out.println("Bearbeite die Datei: " + file);
        BufferedReader in = new BufferedReader(new FileReader(file));
        String tmpline = " ";
        String tmpline2 = " ";
        String text = " ";
        int wordend = 0;
        // Reads line by line while the reader reports ready and normalises each line for the
        // current level.
        while (in.ready()) {
            String line = in.readLine();
            switch (stufe) {
                case 1:


                    // Level 1 keeps the case and only turns quotes, angle brackets, equals signs
                    // and mailto: into spaces, so an address inside an href attribute becomes its
                    // own word.
                    tmpline2 = replace(line, "\"", " ");
                    tmpline2 = replace(tmpline2, ">", " ");
                    tmpline2 = replace(tmpline2, "<", " ");
                    tmpline2 = replace(tmpline2, "=", " ");
                    tmpline2 = replace(tmpline2, "mailto:", " ");
                    line = tmpline2;

                    break;
                case 2:


                    // Level 2 first decodes numeric entities from &#32; to &#99;, so "&#64;"
                    // becomes "@" and "&#46;" becomes ".". It then lower-cases and splits as level
                    // 1 does.
                    for (int m = 32; m < 100; m++) {
                        line = replace(line, "&#" + m + ";", (char) m + "");
                    }
                    tmpline2 = replace(line.toLowerCase(), "\"", " ");
                    tmpline2 = replace(tmpline2, ">", " ");
                    tmpline2 = replace(tmpline2, "<", " ");
                    tmpline2 = replace(tmpline2, "=", " ");
                    tmpline2 = replace(tmpline2, "mailto:", " ");
                    line = tmpline2;

                    break;
                case 3:
                    for (int m = 32; m < 100; m++) {
                        line = replace(line, "&#" + m + ";", (char) m + "");
                    }
                    // Level 3 lower-cases, removes double quotes and plus signs and turns
                    // apostrophes into spaces, so address pieces joined with + in scripts run
                    // together.
                    tmpline = replace(line.toLowerCase(), "  ", " "); // Mehrere Leerzeichen zwischen den Tags machen uns sonst einen Strich durch die Rechnung
                    tmpline = replace(tmpline, "\"", ""); // Anführungszeichen stören beim Auseinanderbklamustern von Zeilen
                    tmpline = replace(tmpline, "'", " ");
                    tmpline = replace(tmpline, "\" + \"", ""); // Spezialeinträge
                    tmpline = replace(tmpline, "' + '", ""); // Spezialeinträge
                    tmpline = replace(tmpline, "\" + '", ""); // Spezialeinträge
                    tmpline = replace(tmpline, "' + \"", ""); // Spezialeinträge
                    tmpline = replace(tmpline, "+", ""); // Plussen u.Ä. stören sonst
                    tmpline = replace(tmpline, "mailto:", " "); // mailto: entfernen



                    // Starts with a space so that the filtered line always begins with a word
                    // break.
                    tmpline2 = " ";

                    // Durchsuche Zielstring nach gültigen Zeichen
                    for (int i = 0; i < tmpline.length(); i++) {
                        // The range '0' to ':' is the digits and ':'. Upper case was already lowered
                        // above.
                        if ((tmpline.charAt(i) >= '0' && tmpline.charAt(i) <= ':') || (tmpline.charAt(i) == '@') || (tmpline.charAt(i) == '.') || (tmpline.charAt(i) == '-') || (tmpline.charAt(i) == '_') || (tmpline.charAt(i) == '~') || (tmpline.charAt(i) >= 'a' && tmpline.charAt(i) <= 'z')) {
                            // Gueltige Zeichen werden uebernommen
                            tmpline2 = tmpline2 + tmpline.charAt(i);
                        } else {
                            // Ungueltige Zeichen werden zu Leerzeichen umgewandelt
                            tmpline2 = tmpline2 + " ";
                        }
                    }
                    line = tmpline2;
                    break;
            }


            // Die Zeile wird dem bisher gelesenen Text zur Weiterverarbeitung angehängt
            text = text + " " + line;
        }

        // Erzeuge bessere Lesbarkeit: zeilenumbrüche werden zu Leerzeichen umgewandelt. Das
        // Leerzeichen am Ende schliesst auch eine Adresse am Dateiende ab.
        tmpline2 = replace(text + " ", "\n", " ");

        // Suche nach gefundenen - rudimentären - Mailadressen
        int wordstart;

        while ((tmpline2.indexOf("@") != -1) && (tmpline2.indexOf(".") != -1)) {

            wordstart = tmpline2.substring(0, tmpline2.indexOf("@")).lastIndexOf(" ");
            if (wordstart > -1) {
                wordend = tmpline2.indexOf(" ", wordstart + 1);
            } else {
                wordend = -1;
            }
            if (wordend > wordstart) {
                tmpline = tmpline2.substring(wordstart, wordend);
                // Every copy of the word is blanked at once, so repeats within the same file are
                // stored once. The word always contains the '@' being examined, so each pass
                // lowers the count of '@'.
                tmpline2 = replace(tmpline2, tmpline, " ");
                // Index 0 is the leading space, so an '@' beyond index 1 means at least one
                // character comes before it; a dot must also follow the '@'.
                if (tmpline.indexOf("@") > 1 && tmpline.indexOf(".", tmpline.indexOf("@")) != -1) {
                    mails.put(tmpline, "");
                    datei.put(file, "");
                }
            } else if (wordstart < tmpline2.length() && wordstart > 0) {
                tmpline2 = tmpline2.substring(0, wordstart) + tmpline2.substring(wordstart + 1, tmpline2.length());
            } else {
                tmpline2 = replace(tmpline2, "@", " ");
            }

        }

        try {
            in.close();
        } catch (IOException e) {
            System.out.println("Konnte Datei " + file + " nicht schliessen.");
        }

    }

    /**
     * Literal replace-all, working left to right. Scanning resumes after the inserted replacement,
     * so text formed by a replacement is not matched again: replacing two spaces with one turns
     * three spaces into two.
     */
    private static String replace(String haystack, String needle, String replacement) {
        int index = 0;

        while (haystack.indexOf(needle, index) != -1) {
            index = haystack.indexOf(needle, index);
            haystack = haystack.substring(0, index) + replacement + haystack.substring(index + needle.length());
            index = index + replacement.length();
        }
        return haystack;
    }
}
